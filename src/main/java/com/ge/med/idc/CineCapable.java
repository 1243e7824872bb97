/*
 * Cine playback over a frame range: callers turn playback on or off, set its rate, skip and mode,
 * and move the start, end and current offsets.
 */
package com.ge.med.idc;

public interface CineCapable extends Capable {

    /**
     * String names for the cine state, rate and mode.
     */
    public static final String CINE = "Cine";
    public static final String CINE_RATE = "CineRate";
    public static final String CINE_MODE = "CineMode";
    /**
     * Declared values for setCineMode and getCineMode: 0 for loop, 1 for bounce.
     */
    public static final int CINE_LOOP_MODE = 0;
    public static final int CINE_BOUNCE_MODE = 1;

    public void setCine(boolean CineState); 
    public boolean getCine(); 
    public void setCineRate( int CineRate);
    public int getCineRate();
    public void setOffset(int frameOffset);
    public void setEndOffset(int frameEndOffset);
    public int getEndOffset();
    public void setStartOffset(int frameStartOffset);
    public int getStartOffset();
    public int getOffset();
    public int getMaxFrame();
    public int getNumberShown();
    public int getCineSkip();
    
    public void setCineSkip(int skip);
    public int getCineMode();
    public void setCineMode(int mode);
    
}

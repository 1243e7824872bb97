/*
 * Capable exposing a frame count and a settable current frame index, named FRAME_INDEX.
 */
package com.ge.med.idc;

public interface FramePositioningCapable extends Capable {
    public static final String FRAME_INDEX = "FrameIndex";
    public int getNumFrames();
    public void setFrameIndex(int frame);
    public int getFrameIndex();
}

package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.CineCapable;

/**
 * Cine control with skip, offsets and pause, each announced on its own channel.
 */
public interface XpCineCapable extends CineCapable{
	
	/**
	 * Channel name for cine skip.
	 */
	public static final String CINE_SKIP = "CineSkip";
	
	/**
	 * Channel name for cine start offset.
	 */
	public static final String CINE_START_OFFSET = "CineStartOffset";
	
	/**
	 * Channel name for cine end offset.
	 */
	public static final String CINE_END_OFFSET = "CineEndOffset";
	
	/**
	 * Channel name for cine pause.
	 */
	public static final String CINE_PAUSE = "CinePause";
	
	/**
	 * Pause and resume are paired, and isPaused reflects the current state.
	 */
	public void pauseCine(); 
	
	public void resumeCine();
	
	public boolean isPaused();

}

package com.ge.med.idc;

/**
 * An interface for objects that can choose various 2D render styles.
 * 
 */
public interface T2DRenderStyleCapable {
	
	/**
	 * Property keys naming the 2D render styles; the int constants below are the matching numeric
	 * codes.
	 */
	public static final String IMAGE_2D_RENDER = "IMAGE_2D_RENDER";
	public static final String LARGE_IMAGE_2D_RENDER = "LARGE_IMAGE_2D_RENDER";
	
	public static final int T2D_IMAGE_2D_RENDER = 60001;
	public static final int T2D_LARGE_IMAGE_2D_RENDER = 60002;
	
}

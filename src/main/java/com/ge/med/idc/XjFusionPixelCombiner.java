package com.ge.med.idc;

/**
 * Interface defines how RGB values are combined for a fusion or any other use.
 * 
 */
public interface XjFusionPixelCombiner {

	/**
	 * Blend multiple RGB values for each pixel.
	 * 
	 * @param values [# of input images][# of bands]
	 * @param w the raster width
	 * @param h the raster height
	 * @param rgb the output RGB values
	 */
	public void blendRGB(int[][] values, int w, int h, int[] rgb);

}

package com.ge.med.terra.jami.filter;

import java.awt.image.RenderedImage;

/**
 * Represent an image operation. 
 */
public interface XpImageOp {

	/**
	 * Execute the image operation on the given image.
	 * @param input the source image
	 * @param output the destination image
	 */
	public void execute(RenderedImage input, RenderedImage output);
	
	/**
	 * Get the name of the image operator.
	 * @return the image operator name
	 */
	public String getImageOpName();
}

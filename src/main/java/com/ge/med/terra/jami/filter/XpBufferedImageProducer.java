package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;

/**
 * A method of providing input data to a BufferedImage.
 */
public interface XpBufferedImageProducer {
	/**
	 * This is used to fill the BufferedImage with data
	 * @param bi	The BufferedImage to fill
	 * @param subIndex The subIndex into this XpBufferedImageProducer (such as a frame number or subvolume). This has no
	 * use when a BufferedImageProducer only supports one dataset to return.
	 * @return true if ok, false if there is a problem
	 */
	public boolean fillBufferedImage(BufferedImage bi, int subIndex);
	
	/**
	 * Get the width of the source image (i.e. in pixels)
	 * @return the width
	 */
	public int getWidth();
	
	/**
	 * Get the height of the source image (i.e. in pixels)
	 * @return the height
	 */
	public int getHeight();
	
	/**
	 * Get the BufferedImage type that fillBufferedImage would use to fill in a BufferedImage. This used by consumers
	 * of a XpBufferedImageProducer to determine what type of BufferedImage to create (empty) for fillBufferedImage
	 * @return The BufferedImage type expected in fillBufferedImage 
	 */
	public int getBufferedImageType();
}

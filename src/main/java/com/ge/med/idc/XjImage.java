package com.ge.med.idc;

import java.awt.image.RenderedImage;

/**
 * Interface that defines any XjDicomObject that contains
 * image data. There is currently no way of setting image data through this
 * interface
 * 
 * <P>
 * Note: any implementing class instantiated is not to be reused, as it's state
 * is undefined when it has been released.
 * </P>
 */

public interface XjImage extends XjDicomObject, XjImageBase
{
	/**
	 * The pixel data of this object. An instance must not be used again once it has been released.
	 */
	RenderedImage	getImageData();
}

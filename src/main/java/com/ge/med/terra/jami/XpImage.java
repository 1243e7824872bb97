package com.ge.med.terra.jami;

import java.awt.image.RenderedImage;

/**
 * An XpImage get's added to the component tree as it's
 * frame.  A frame is the abstraction of a 'unit of imagery'
 * that can be handled and manipulated via the system.
 * 
 */
public interface XpImage extends XpImageBase {
	/**
	 * Pixels backing this frame, in the form the renderers draw from.
	 */
	public RenderedImage getPixelData();
}

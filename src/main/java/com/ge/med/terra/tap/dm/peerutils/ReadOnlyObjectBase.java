package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.awt.image.BufferedImage;

/**
 * Holds the wrapped object of a ReadOnlyObject and
 * delegates pixel data requests to it.
 */
public abstract class ReadOnlyObjectBase {
	protected DMiObject object;

	/**
	 * Pixel data is read straight from the wrapped object; no write is involved.
	 */
	public BufferedImage[] getPixelData(DMTag[] tags) {
		return object.getPixelData(tags);
	}
}

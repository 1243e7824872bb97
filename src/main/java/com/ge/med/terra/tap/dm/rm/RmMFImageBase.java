/*
 * Gives multi-frame images a paint method that draws nothing, and pixel data taken from the
 * subclass's frame image.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public abstract class RmMFImageBase
{
	public void paintIcon(Component c,Graphics g,int x,int y)
	{
	}
	public BufferedImage getPixelData() {
		return getImage().getPixelData();
	}
	protected abstract DMiImage getImage();
}

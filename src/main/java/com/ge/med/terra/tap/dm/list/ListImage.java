/*
 * Wraps an image from a source session. Every call is delegated unchanged to the wrapped image
 * except getComposite, which returns the ListComposite that created the wrapper instead of the
 * source image's own composite.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class ListImage implements DMiImage {
	protected ListComposite composite;
	protected DMiImage dmi;
	
	/**
	 * Package-private: instances come from ListComposite.getImages, which passes itself as the
	 * composite.
	 */
	ListImage(ListComposite composite, DMiImage dmi) {
		this.composite = composite;
		this.dmi = dmi;
	}

	public int getAccess() {
		return dmi.getAccess();
	}

	/**
	 * Returns the stored wrapper, not dmi.getComposite(), so callers going from an image to its
	 * composite stay within list objects.
	 */
	public DMiComposite getComposite() {
		return composite;
	}

	public int getIconHeight() {
		return dmi.getIconHeight();
	}

	public int getIconWidth() {
		return dmi.getIconWidth();
	}

	public BufferedImage getPixelData() {
		return dmi.getPixelData();
	}

	public Object getProperty(Object key) {
		return dmi.getProperty(key);
	}

	public int getState() {
		return dmi.getState();
	}

	public Object getValue(DMTag tag) {
		return dmi.getValue(tag);
	}

	public void loadImage() {
		dmi.loadImage();
	}

	public int memorySize() {
		return dmi.memorySize();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		dmi.paintIcon(c, g, x, y);
	}

	public void preLoad() {
		dmi.preLoad();
	}

	public void preUnload() {
		dmi.preUnload();
	}

	public void refresh() {
		dmi.refresh();
	}

	public void setAccess(int access) {
		dmi.setAccess(access);
	}

	public void setState(int state) {
		dmi.setState(state);
	}

	public void unloadImage() {
		dmi.unloadImage();
	}

	public int getFrameNumber() {
		return dmi.getFrameNumber();
	}
}

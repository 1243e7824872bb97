/*
 * Wraps a DMiImage so that each call, including loading, unloading and painting, runs under a
 * monitor shared with the composite, object or session that produced it. The composite it reports
 * is wrapped with that same monitor, so moving from an image back to its composite stays under one
 * lock.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

class SyncImage implements DMiImage {
	private DMiImage image;
	private Object monitor;

	/**
	 * obj is the shared lock owner, passed down from the wrapper that created this image.
	 */
	public SyncImage(Object obj, DMiImage img) {
		image = img;
		monitor = obj;
	}

	public BufferedImage getPixelData() {
		synchronized(monitor) {
			return image.getPixelData();
		}
	}

	public Object getProperty(Object propertyName) {
		synchronized(monitor) {
			return image.getProperty(propertyName);
		}
	}

	public void preLoad() {
		synchronized(monitor) {
			image.preLoad();
		}
	}

	public void preUnload() {
		synchronized(monitor) {
			image.preUnload();
		}
	}

	public void refresh() {
		synchronized(monitor) {
			image.refresh();
		}
	}

	public Object getValue(DMTag tag) {
		synchronized(monitor) {
			return image.getValue(tag);
		}
	}

	/**
	 * Builds a new SyncComposite on every call, so repeated calls return distinct wrappers around
	 * the same underlying composite.
	 */
	public DMiComposite getComposite() {
		synchronized(monitor) {
			return new SyncComposite(monitor, image.getComposite());
		}
	}

	public void setState(int state) {
		synchronized(monitor) {
			image.setState(state);
		}
	}

	public int getState() {
		synchronized(monitor) {
			return image.getState();
		}
	}

	public void setAccess(int access) {
		synchronized(monitor) {
			image.setAccess(access);
		}
	}

	public int getAccess() {
		synchronized(monitor) {
			return image.getAccess();
		}
	}

	public int memorySize() {
		synchronized(monitor) {
			return image.memorySize();
		}
	}

	public void unloadImage() {
		synchronized(monitor) {
			image.unloadImage();
		}
	}

	public void loadImage() {
		synchronized(monitor) {
			image.loadImage();
		}
	}

	public int getIconHeight() {
		synchronized(monitor) {
			return image.getIconHeight();
		}
	}

	public int getIconWidth() {
		synchronized(monitor) {
			return image.getIconWidth();
		}
	}

	/**
	 * The monitor is held for the whole paint, so other threads that use the same owner wait until
	 * painting finishes.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		synchronized(monitor) {
			image.paintIcon(c, g, x, y);
		}
	}

    /**
     * A null array gives null; otherwise each element is wrapped with owner, so a three-image
     * array yields three SyncImage wrappers in the same order.
     */
    public static DMiImage[] wrap(Object owner, DMiImage[] c) {
    	if(c == null)
    		return null;
    	DMiImage[] o = new DMiImage[c.length];
    	for(int i=0; i<c.length; ++i)
    		o[i] = new SyncImage(owner, c[i]);
    	return o;
    }

	public int getFrameNumber() {
		synchronized(monitor) {
			return image.getFrameNumber();
		}
	}
}

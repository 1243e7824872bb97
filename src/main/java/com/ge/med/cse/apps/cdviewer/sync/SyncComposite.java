/*
 * Wraps a DMiComposite so that every call holds a shared monitor object, and all wrappers built
 * from one owner serialize their access to the underlying data. Images fetched through it are
 * wrapped with the same monitor, so they share the same lock.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;

class SyncComposite implements DMiComposite {
	private DMiComposite composite;
	private Object monitor;
	
	/**
	 * The monitor is passed in, not created here: the caller supplies the owner whose lock must
	 * guard this composite.
	 */
	public SyncComposite(Object obj, DMiComposite c) {
		composite = c;
		monitor = obj;
	}

	public Object getValue(DMTag tag) {
		synchronized(monitor) {
			return composite.getValue(tag);
		}
	}

	public void getValues(DMElement[] values) {
		synchronized(monitor) {
			composite.getValues(values);
		}
	}

	public void setValues(DMElement[] values) {
		synchronized(monitor) {
			composite.setValues(values);
		}
	}

	public String getType() {
		synchronized(monitor) {
			return composite.getType();
		}
	}

	public DMTag[] getTags() {
		synchronized(monitor) {
			return composite.getTags();
		}
	}

	public void delete() {
		synchronized(monitor) {
			composite.delete();
		}
	}

	public BufferedImage[] getPixelData(DMTag[] tags) {
		synchronized(monitor) {
			return composite.getPixelData(tags);
		}
	}

	public String getID() {
		synchronized(monitor) {
			return composite.getID();
		}
	}

	/**
	 * Only the call that obtains the stream holds the lock; reads from the returned stream happen
	 * outside it.
	 */
	public InputStream getInputStream() {
		synchronized(monitor) {
			return composite.getInputStream();
		}
	}

	public DMiImage[] getImages(DMTag[] tags) {
		synchronized(monitor) {
			return SyncImage.wrap(monitor, composite.getImages(tags));
		}
	}

	public String getFilePath() {
		synchronized(monitor) {
			return composite.getFilePath();
		}
	}

    /**
     * A null array gives null; otherwise a new array of the same length, with each element wrapped
     * using owner as its monitor.
     */
    public static DMiComposite[] wrap(Object owner, DMiComposite[] c) {
    	if(c == null)
    		return null;
    	DMiComposite[] o = new DMiComposite[c.length];
    	for(int i=0; i<c.length; ++i)
    		o[i] = new SyncComposite(owner, c[i]);
    	return o;
    }
}

/*
 * Wraps a DMiObject so that reads, queries, locking and deletion run under a shared monitor, and
 * every object, composite or image it returns is wrapped with that same monitor. Writes are
 * refused: setValues always throws, so this wrapper never changes values. Related-object queries
 * return either a wrapped array or results through a receiver that wraps each object as it is
 * delivered.
 */
package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;

class SyncObject implements DMiObject, DMTagValueInterface {
	private DMiObject object;
	private Object monitor;

	public SyncObject(Object p, DMiObject obj) {
		object = obj;
		monitor = p;
	}

	public String getType() {
		synchronized(monitor) {
			return object.getType();
		}
	}

	public Object getValue(DMTag tag) {
		synchronized(monitor) {
			return object.getValue(tag);
		}
	}

	public void getValues(DMElement[] values) {
		synchronized(monitor) {
			object.getValues(values);
		}
	}

	/**
	 * Throws without taking the monitor and without reaching the wrapped object.
	 */
	public void setValues(DMElement[] values) {
		throw new DMException("read-only object");
	}

	public DMiComposite[] getComposites(DMQuery q) {
		synchronized(monitor) {
			return SyncComposite.wrap(monitor, object.getComposites(q));
		}
	}

	public int getNumberOfComposites(DMQuery q) {
		synchronized(monitor) {
			return object.getNumberOfComposites(q);
		}
	}

	/**
	 * Uses this class's static wrap, so each related object becomes a SyncObject that shares this
	 * monitor.
	 */
	public DMiObject[] getRelated(String ieType, DMQuery q) {
		synchronized(monitor) {
			return wrap(monitor, object.getRelated(ieType, q));
		}
	}
	
	/**
	 * The receiver is wrapped so that each delivered object is a SyncObject on the same monitor;
	 * if the peer delivers during this call, the receiver runs while the lock is held.
	 */
	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
		synchronized(monitor) {
			object.getRelated(type, q, new SyncObjectReceiver(monitor, cb));
		}
	}

	public int getNumberOfRelated(String relation, DMQuery q) {
		synchronized(monitor) {
			return object.getNumberOfRelated(relation, q);
		}
	}

	public void setLock(int lockType) {
		synchronized(monitor) {
			object.setLock(lockType);
		}
	}

	public int getLock() {
		synchronized(monitor) {
			return object.getLock();
		}
	}

	public void delete() {
		synchronized(monitor) {
			object.delete();
		}
	}

	public DMTag[] getTags() {
		synchronized(monitor) {
			return object.getTags();
		}
	}

	public BufferedImage[] getPixelData(DMTag[] path) {
		synchronized(monitor) {
			return object.getPixelData(path);
		}
	}

	public void attach() {
		synchronized(monitor) {
			object.attach();
		}
	}

	public void detach() {
		synchronized(monitor) {
			object.detach();
		}
	}

	public String getID() {
		synchronized(monitor) {
			return object.getID();
		}
	}

	public DMiImage[] getImages(DMTag[] tags) {
		synchronized(monitor) {
			return SyncImage.wrap(monitor, object.getImages(tags));
		}
	}
	
    /**
     * A null array gives null; otherwise one SyncObject per element, in the same order.
     */
    public static DMiObject[] wrap(Object owner, DMiObject[] c) {
    	if(c == null)
    		return null;
    	DMiObject[] o = new DMiObject[c.length];
    	for(int i=0; i<c.length; ++i)
    		o[i] = new SyncObject(owner, c[i]);
    	return o;
    }
}

package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

/**
 * Wrapper around a DMiObject which delegates reading to the
 * wrapped object. Writing values throws a DMException and
 * locking throws an UnsupportedOperationException. Related
 * objects are handed out wrapped as well.
 */
public class ReadOnlyObject extends ReadOnlyObjectBase
    implements DMiObject, DMTagValueInterface {

	/**
	 * Every related object or receiver this hands out wraps what it got in a new ReadOnlyObject,
	 * so read-only access carries over to everything reached from it.
	 */
	public ReadOnlyObject(DMiObject object) {
		this.object = object;
	}

    /* wrapped method */
    public String getType() { return object.getType(); }

    /* wrapped method */
    public Object getValue(DMTag tag) {
        return object.getValue(tag);
    }

    /* wrapped method */
    public void getValues(DMElement[] tags) {
        object.getValues(tags);
    }

    /* new method: object is read only */
    public void setValues(DMElement[] tags) {
        throw new DMException("read-only object");
    }

    /* wrapped method - composite list in an composite set*/
    public DMiComposite[] getComposites(DMQuery q) {
        // Composites are returned as the wrapped object gives them, not wrapped.
        return object.getComposites(q);
    }

    public int getNumberOfComposites(DMQuery q) {
        return object.getNumberOfComposites(q);
     }

    /* wrapped method - object "array" set */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
    	DMiObject[] inner = object.getRelated(ieType, q);
        // A null result from the wrapped object stays null, as wrap passes null through.
        return wrap(inner);
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver r) {
        // Each object the wrapped object delivers goes to the caller's receiver already wrapped,
        // so the callback never sees a writable object.
        object.getRelated(ieType, q, new ReadOnlyObjectReceiver(r));
    }

    public int getNumberOfRelated(String ieType, DMQuery q) {
        return object.getNumberOfRelated(ieType, q);
    }

    /* new method - locking */
    public void setLock(int type) {
        // Locking is refused outright rather than passed on.
        throw new UnsupportedOperationException("UnsupportedOperation:setLock()");
    }

    public int getLock() {
        throw new UnsupportedOperationException("UnsupportedOperation:getLock()");
    }

    /* wrapped method - deletion */
    public void delete() { object.delete(); }

    /* wrapped method - tags */
    public DMTag[] getTags() {
        return object.getTags();
    }

    /* wrapped method - attach */
    public void attach() { object.attach(); }

    /* wrapped method - detach */
    public void detach() { object.detach(); }

    /* wrapped method - ID */
    public String getID() { return object.getID(); }

    /* wrapped method - get image */
    public DMiImage[] getImages(DMTag tags[]) {
        return object.getImages(tags);
    }
    
	/**
	 * Builds a new array of the same length with each element wrapped; a null array gives null, an
	 * empty array gives an empty array.
	 */
	public static DMiObject[] wrap(DMiObject[] inner) {
        if(inner==null)
            return null;
    	DMiObject[] wrap = new DMiObject[inner.length];
    	for(int i=0;i<inner.length;i++) {
    		wrap[i] = new ReadOnlyObject(inner[i]);
    	}
    	return wrap;
		
	}


}

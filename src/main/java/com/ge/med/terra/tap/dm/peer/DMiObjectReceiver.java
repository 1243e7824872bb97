package com.ge.med.terra.tap.dm.peer;

/**
 interface to receive DMiObjects asynchronously
 */
public interface DMiObjectReceiver {

    /**	a single object is sent per call
     * 	The receiver should return true if further objects are accepted, otherwise return false.
     */
    public boolean gotOne(DMiObject object);
}

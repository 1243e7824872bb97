package com.ge.med.terra.tap.dm.peer;

/**
 interface to receive DMiComposite asynchronously
 */
public interface DMiCompositeReceiver {

    /**	a single composite is sent per call
     * 	The receiver should return true if further composites are accepted, otherwise return false.
     */
    public boolean gotOne(DMiComposite composite);
}

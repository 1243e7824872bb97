package com.ge.med.terra.tap.dm;

public interface DMObjectReceiver {
    
    /**
     * Return true to continue, false to stop early.
     */
    public boolean gotOne(DMObject obj);
}

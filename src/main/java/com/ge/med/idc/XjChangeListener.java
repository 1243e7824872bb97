package com.ge.med.idc;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listens for changes in components over a period of time. These calls may be made quite often and 
 * should be processed as fast as possible.
 */

public interface XjChangeListener extends EventListener {
    /**
     * Listens for changes to the state of an object.
     * @param e the event describing the change.
     */
    void stateChanged(EventObject e);
}

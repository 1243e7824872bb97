package com.ge.med.idc;

import java.io.InputStream;

/**
 * An interface for objects that support reading and writing their current three-dimensional state to and from streams.
 * 
 * 
 */
public interface T3DStateCapable {

    /**
     * Restores the three-dimensional view to a saved state.
     * 
     * @param state
     *            the stream holding the saved state
     */
    public void setT3DState(InputStream state);

    /**
     * Returns current three-dimensional view state.
     * 
     * @return current three-dimensional view state.
     */
    public InputStream getT3DState();

}

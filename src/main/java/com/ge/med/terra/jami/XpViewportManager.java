package com.ge.med.terra.jami;

/**
 * This interface should be implemented by any class that wishes to receive
 * XpFrameVisualizer objects for visualization.
 *
 */
public interface XpViewportManager {
    /**
     * Allows a callback service to display a viewport on a receiving object.
     *
     * @param h is a handle to an object which represents a viewport primitive
     */
    public void createViewportCB( XpFrameVisualizer h );
}

package com.ge.med.terra.jami;

/**
 * This interface allows objects to accept instances of XpViewport.
 *
 */
public interface XpViewportDirector {
    /**
     * Hands a viewport to this director; the matching disconnect reverses it.
     */
    public void connectViewport( XpViewport vp );
    public void disconnectViewport( XpViewport vp );
    public void disconnectAllViewports();
}

package com.ge.med.terra.jami;

import com.ge.med.terra.jami.remote.RmRenderSession;

/**
 * A port showing a series as a grid of images (rows by columns), paged a screen or an image at a
 * time: the series displayer under the name the viewers and printing code use for it.
 */
public class XpMultiImageViewport extends XpSeriesDisplayer {
    public XpMultiImageViewport() {
        super();
    }

    /**
     * Selection policy and mode are passed unchanged to the series displayer.
     */
    public XpMultiImageViewport(int selectionPolicy, int selectionMode) {
        super(selectionPolicy, selectionMode);
    }

    public XpMultiImageViewport(String rendererType) {
        super(rendererType);
    }

    public XpMultiImageViewport(String rendererType, int selectionPolicy, int selectionMode) {
        super(rendererType, selectionPolicy, selectionMode);
    }

    /**
     * Renders through the given remote session, using the named remote 2D renderer.
     */
    public XpMultiImageViewport(RmRenderSession rs, String remote2DRenderer) {
        super(rs, remote2DRenderer);
    }
}

package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * 	This is a base class that contains common image methods
 */
public abstract class RmImageBase {

    // does nothing
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }
    /**
     * This stray semicolon is an empty member declaration and has no effect.
     */
    ;

    /**
     * Delegates to the subclass image, so this may block until the data loads.
     */
    public BufferedImage getPixelData() {
        return getImage().getPixelData();
    }

    protected abstract DMiImage getImage();

}

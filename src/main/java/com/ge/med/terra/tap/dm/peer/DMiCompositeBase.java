package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;

/**
 * Pixel-only view that DMiComposite extends.
 */
public interface DMiCompositeBase {

    /**
     * get pixel data from all the images.
     */
    public BufferedImage[] getPixelData(DMTag tagGroup[]);
}

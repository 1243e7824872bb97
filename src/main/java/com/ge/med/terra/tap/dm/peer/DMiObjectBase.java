package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;

/**
 * This interface provides the pixel data of the images of a DMobject.
 */

public interface DMiObjectBase {

    //-------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------

    /**
     * returns the pixel data of the images
     */
    public BufferedImage[] getPixelData(DMTag tagGroup[]);
}

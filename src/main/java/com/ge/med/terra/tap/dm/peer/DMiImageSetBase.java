package com.ge.med.terra.tap.dm.peer;

import java.awt.image.BufferedImage;

/**
 <p>Image set base interface to provide control for 'set'' of images</p>
 */

public interface DMiImageSetBase {

    /**
     * returns the pixel data associated with the image
     */
    public BufferedImage getPixelData(int i);
}

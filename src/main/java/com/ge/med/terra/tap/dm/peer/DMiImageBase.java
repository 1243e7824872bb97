package com.ge.med.terra.tap.dm.peer;

import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 <p>Graphic image interface</p>
 */

public interface DMiImageBase extends Icon {

    //-------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------

    /**
     *	a proprietary method that allows another party, e.g. FilmComposer to acces the image
     */
    public BufferedImage getPixelData();
}

package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;

/**
 * 		This class is abstract and is used as a base to hold common methods that must
 * 		be backed by extending classes
 */

public abstract class RmCompositeBase {

    /**
     * Goes through getComposite, so this blocks until the subclass has its data.
     */
    public BufferedImage[] getPixelData(DMTag[] tags) {
        return getComposite().getPixelData(tags);
    }

    protected abstract PesiComposite getComposite();

}

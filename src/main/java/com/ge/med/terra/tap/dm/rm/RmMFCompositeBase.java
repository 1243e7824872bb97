/*
 * Gives subclasses a getPixelData that delegates to the PesiComposite returned by their getComp.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;

public abstract class RmMFCompositeBase {
    public BufferedImage[] getPixelData(DMTag[] tags) {
        return getComp().getPixelData(tags);
    }

    public abstract PesiComposite  getComp();

}

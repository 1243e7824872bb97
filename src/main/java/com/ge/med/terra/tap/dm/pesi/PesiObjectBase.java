/*
 * Supplies getPixelData to PESI objects by gathering all composites from the subclass's
 * getComposites and joining, in composite order, the images each composite returns.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Base get-methods for PESI.
 */

public abstract class PesiObjectBase {

    public abstract DMiComposite []getComposites(DMQuery q);

    public BufferedImage []getPixelData(DMTag []tags){
        DMiComposite []comp = getComposites(null);
        ArrayList al = new ArrayList(comp.length);
        for(int i=0;i<comp.length;i++) {
            // Example: composites giving 3 and 2 images yield one array of 5.
            BufferedImage []imgs = comp[i].getPixelData(tags);
            for(int k=0;k<imgs.length;k++) al.add(imgs[k]);
        }
        return (BufferedImage[])al.toArray(new BufferedImage[al.size()]);
    }

}

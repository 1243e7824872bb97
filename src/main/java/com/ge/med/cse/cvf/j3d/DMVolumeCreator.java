/*
 * Builds a DMVolume named "DMObjectVolume" from an image array: each element's first image
 * supplies its composite, and the composites go to DMVolume.buildVolume together; arrays of any
 * other kind yield null.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.DMVolume;

public class DMVolumeCreator implements VolumeCreator {

    public DMVolumeCreator() {
    }

    @Override
    public XjVolumeInfo createVolume(DMTagValueInterface[] images) {
        // The test is on the array's runtime type, so a DMTagValueInterface[] holding only
        // DMObject elements still returns null.
        if (images instanceof DMObject[]) {
            DMComposite composite[] = new DMComposite[images.length];
            for (int i = 0; i < images.length; ++i) {
                composite[i] = ((DMObject) images[i]).getImages(null)[0].getComposite();
            }
            return (DMVolume.buildVolume("DMObjectVolume", new Object[]{composite}));
        } else {
            return null;
        }
    }
}

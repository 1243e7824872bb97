package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Builds a volume from the images of a dataset; null when it cannot.
 */
public interface VolumeCreator {

    /**
     * Callers must check the result for null before using it.
     */
    public XjVolumeInfo createVolume(DMTagValueInterface[] images);
}

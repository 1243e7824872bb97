package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.filter.XpMultiImageOp;

/**
 * Implement this on any XpView that generates an image with multiple source images
 * and thus requires a XpMultiImageOp to operate
 */
public interface MultiImageOpCapable extends Capable {
    /**
     * One op that combines the several source images.
     */
    public void setMultiImageOp(XpMultiImageOp multimop);
    public XpMultiImageOp getMultiImageOp();
}

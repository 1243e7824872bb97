package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.filter.XpImageOp;

import java.util.List;

/**
 * Implement this on any XpView that generates an image.
 * will allow filters and contrast enhancers to be applied to the image.
 */
public interface ImageOpCapable extends Capable {
    //property change events
    String IMAGEOP_ADDED = "IMAGEOP_ADDED";
    /**
     * Names of property change events sent after an op is added or all ops are cleared.
     */
    String IMAGEOPS_CLEARED = "IMAGEOPS_CLEARED";
    
    public void addImageOp(XpImageOp op);
    /**
     * Ops in the order in which they were added.
     */
    public List getImageOps();
    public void clearImageOps();
}

/*
 * Extends XpImage with a remembered, resyncable reference slice plus access to the render engine
 * and the owning ROI actor.
 */
package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;

public interface Roi3DStatImage
        extends XpImage
 {
    public void syncReferenceSlice();
    public XpSlice getReferenceSlice();
    public T3DRenderEngine getT3DRenderEngine();
    public RoiActor getRoiActor();
}

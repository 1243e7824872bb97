/*
 * Capability for components that hold RoiActor regions; remove reports a boolean, and getRoi
 * returns a single actor alongside the full list from getRois.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.RoiActor;

import java.util.List;

public interface ROICapable extends ComponentCapable {
    String ROI_ADDED = "ROI_ADDED";
    String ROI_REMOVED = "ROI_REMOVED";
    
    public void add(RoiActor roi);
    public boolean remove(RoiActor roi);
    public List getRois();
    public RoiActor getRoi();
}

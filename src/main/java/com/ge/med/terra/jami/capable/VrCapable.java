package com.ge.med.terra.jami.capable;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DDepthCapable;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;

/**
 * A basic VrCapable XpView is capable of:
 * 1) sampling a 3D volume
 * 2) having various rendering presets applied
 * 3) having various segmentation states applied
 */
public interface VrCapable extends VrPresetsCapable, SegmentationCapable, T3DCapable, T3DDepthCapable{
    
    /**
     * Color table used for volume rendering.
     */
    public void setColorLut(VrColorLut cLut);
    /**
     * Ray tracer that does the volume sampling.
     */
    public void setRayTracer(RayTracer tracer);
    public RayTracer getRayTracer();
}

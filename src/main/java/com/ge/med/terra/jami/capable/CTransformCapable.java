/*
 * Capability for transforming CPoint values by a byte operator code, either into a supplied
 * destination with a boolean result or as a returned point.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;

public interface CTransformCapable extends Capable {
    
    public boolean transform(CPoint src, CPoint dst, byte operator);
    public CPoint transform(CPoint pt, byte operator);
    public CTransform getTransform(byte on, byte off);
}

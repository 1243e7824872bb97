/*
 * Base image operation that keeps a mask item given at construction, for subclasses to read
 * through getMaskItem.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.terra.jami.filter.XpImageOp;

public abstract class DSAImageOp implements XpImageOp {

    private CvDSAImageUtils.MaskItem mask = null;

    public DSAImageOp(CvDSAImageUtils.MaskItem mask) {
        this.mask = mask;
    }

    public CvDSAImageUtils.MaskItem getMaskItem() {
        return mask;
    }
}

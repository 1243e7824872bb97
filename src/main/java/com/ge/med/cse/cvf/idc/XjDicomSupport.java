/*
 * Capability that exposes an underlying DICOM object through one getter.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;
import com.ge.med.idc.XjDicomObject;

public interface XjDicomSupport extends Capable {
	XjDicomObject getDicomObject();
}

/*
 * Declares one method that returns a com.garberex.dicom DicomObject.
 */
package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomObject;

public interface UsesJdt {
	public DicomObject getDicomObject();

}

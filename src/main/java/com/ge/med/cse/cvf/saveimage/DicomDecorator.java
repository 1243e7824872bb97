/*
 * Contract for fillers: set the reference composite and parameters, then call Decorate on the
 * export composite.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.terra.tap.util.dicom.DicomComposite;

public interface DicomDecorator {
	void setReferenceComposite(DicomComposite referenceComposite);
	void setReferenceParameters(XpSaveParameters parsms);
	void Decorate(XpDicomComposite composite);	
}

package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;

/**
 * Callback interface for handling Dicom objects as they arrive.
 * This interface is analogous to the DicomObjectReceiver interface.
 */
public interface CompositeListener {
	/**
	 * Called as soon as each new image has been retrieved.
	 * @param obj the image as a DicomObject
	 */
	public void gotOne(DicomObject obj);
}

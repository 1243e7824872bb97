package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;

/**
 * Callback interface type for receiving DicomObjectS from a DM server.
 */
public interface DicomObjectReceiver
{
	/**
	 * Called as soon as each new image has been retrieved.
	 * @param obj the image as a DicomObject
	 * @return <code>true</code> to continue receiving
	 */
	public boolean gotOne(DicomObject obj);
}

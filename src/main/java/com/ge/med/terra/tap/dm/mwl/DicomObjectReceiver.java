package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;

/**
 * Callback for streamed query results; returning false stops further delivery.
 */
public interface DicomObjectReceiver {
	/**
	 * Method that receives a DicomObject
	 * @param object The DicomObject that caused the callback
	 * @return true if this receiver wants to receive more objects,
	 * else false
	 */
	public boolean gotOne(DicomObject object);
}

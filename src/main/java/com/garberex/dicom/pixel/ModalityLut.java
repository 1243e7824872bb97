/*
 * Lut subclass that always reads descriptor tag 506 and data tag 509.
 */
package com.garberex.dicom.pixel;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

public class ModalityLut extends Lut
{
	public ModalityLut(DicomObject attrs, PixelRepresentation repr) throws DicomException
	{
		super(repr, attrs, 506, 509);
	}
}

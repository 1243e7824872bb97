/*
 * Lut subclass using the same tags, 506 and 509, as ModalityLut.
 */
package com.garberex.dicom.pixel;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

public class VoiLut extends Lut
{
	public VoiLut(DicomObject attrs, PixelRepresentation repr) throws DicomException
	{
		super(repr, attrs, 506, 509);
	}
}

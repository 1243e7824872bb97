/*
 * Lookup table built from caller-chosen descriptor and data tags; the Lut constructor does all
 * parsing.
 */
package com.garberex.dicom.pixel;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

public class GenericLut extends Lut
{
	public GenericLut(PixelRepresentation repr, DicomObject attrs, int descriptorTag, int dataTag) throws DicomException
	{
		super(repr, attrs, descriptorTag, dataTag);
	}
}

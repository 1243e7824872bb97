package com.ge.med.terra.jami;

/**
 * Interface defines what a DICOM object needs to provide to be compatable
 * with the XpDicomElement class operations.
 */
public interface XpDicomObject
{
	/**
	 * This method returns an array of DICOM values, given a preconstructed
	 * set of XpDicomElement entries.
	 */
	public int getValues(XpDicomElement[] values);	

	/**
	 * This method returns a single DICOM value, represented by a XpDicomElement.
	 */
	public int getValue(XpDicomElement value);
}

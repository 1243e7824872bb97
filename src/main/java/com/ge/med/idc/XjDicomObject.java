package com.ge.med.idc;

/**
 * Read access to DICOM tag values addressed by group and element numbers.
 */
public interface XjDicomObject
{
	/**
	* Returns the value of the tag of the given group and element.
	*
	* @param group the DICOM group identifier of the given tag.
	* @param element the DICOM element identifier of the given tag.
	* @return one of an int, a double an array of doubles, a string, an array of
	* 		strings, a date, an array of dates, a xjoffset, an array of xjoffsets,
	*		a few other(?).
	*/
	public Object 				getValue(int group, int element);


	/**
	* Reads all the values of this dicom file associated with the tags in the
	* given list.
	*
	* @param tagList the array of the tags whose values you intend to get.
	* @return the number of values that are returned by the read.
	*/
	public int 				getValues(XjTagValue[] tagList);
}

/*
 * Parses text to a Double, returning null for null input.
 */
package com.garberex.dicom.pixel;

public class NumberParser
{
	public static Double parseDouble(String s)
	{
		return s == null ? null : Double.valueOf(s);
	}
}

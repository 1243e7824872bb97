/*
 * Fixed pair of pixel representation constants, mapped from their numeric codes by fromCode.
 */
package com.garberex.dicom.pixel;

public class PixelRepresentation
{
	public static final PixelRepresentation UNSIGNED_INTEGER = new PixelRepresentation("UNSIGNED_INTEGER");
	public static final PixelRepresentation TWOS_COMPLEMENT = new PixelRepresentation("TWOS_COMPLEMENT");

	private final String name;

	private PixelRepresentation(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}

	public static PixelRepresentation fromCode(int value)
	{
		switch(value)
		{
		case 0: return UNSIGNED_INTEGER;
		case 1: return TWOS_COMPLEMENT;
		// Any code other than 0 or 1 yields null, and Lut treats null as unsigned.
		default:
			return null;
		}
	}
}

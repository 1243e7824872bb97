/*
 * Fixed pair of planar configuration constants whose toString gives a description; fromCode maps
 * codes 0 and 1 to them.
 */
package com.garberex.dicom.pixel;

public class PlanarConfiguration
{
	public static final PlanarConfiguration BY_PIXEL = new PlanarConfiguration("COLOR_BY_PIXEL");
	public static final PlanarConfiguration BY_PLANE = new PlanarConfiguration("COLOR_BY_PLANE");

	private final String description;

	private PlanarConfiguration(String description)
	{
		this.description = description;
	}

	public String toString()
	{
		return description;
	}

	public static PlanarConfiguration fromCode(int value)
	{
		switch(value)
		{
			case 0: return BY_PIXEL;
			case 1: return BY_PLANE;
			// Other codes give null rather than an exception.
			default:
				return null;
		}
	}
}

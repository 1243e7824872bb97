/*
 * Registry of named photometric interpretation constants that are looked up by name regardless of
 * letter case. Each constant stores itself in a shared map under its lower-cased name as it is
 * constructed. FromName lower-cases its argument the same way, so MONOCHROME2 and monochrome2
 * resolve to one instance.
 */
package com.garberex.dicom.pixel;

import java.util.HashMap;
import java.util.Map;

public class PhotometricInterpretation
{
	/**
	 * Must be declared before the constants, because static fields initialise in text order and
	 * each constructor writes into this map.
	 */
	private static Map byName = new HashMap();
	private String name;

	public static PhotometricInterpretation MONOCHROME1 = new PhotometricInterpretation("MONOCHROME1");
	public static PhotometricInterpretation MONOCHROME2 = new PhotometricInterpretation("MONOCHROME2");
	public static PhotometricInterpretation PALETTE_COLOR = new PhotometricInterpretation("PALETTE COLOR");
	public static PhotometricInterpretation RGB = new PhotometricInterpretation("RGB");
	public static PhotometricInterpretation YBR_FULL = new PhotometricInterpretation("YBR_FULL");
	public static PhotometricInterpretation YBR_FULL_422 = new PhotometricInterpretation("YBR_FULL_422");
	public static PhotometricInterpretation YBR_PARTIAL_422 = new PhotometricInterpretation("YBR_PARTIAL_422");
	public static PhotometricInterpretation YBR_PARTIAL_420 = new PhotometricInterpretation("YBR_PARTIAL_420");
	public static PhotometricInterpretation YBR_ICT = new PhotometricInterpretation("YBR_ICT");
	public static PhotometricInterpretation YBR_RCT = new PhotometricInterpretation("YBR_RCT");

	private PhotometricInterpretation(String name)
	{
		this.name = name;
		byName.put(name.toLowerCase(), this);
	}

	public static PhotometricInterpretation fromName(String name)
	{
		return name == null ? null : (PhotometricInterpretation)byName.get(name.toLowerCase());
	}

	public String toString()
	{
		return "PhotometricInterpretation [" + name + "]";
	}
}

package com.garberex.dicom.pixel;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

/**
 * 'Lookup table': translates original pixel values into derived values.
 */
public abstract class Lut
{
	/** the 'count' value i.e. number of entries in this lookup table */
	private int numEntries;

	/** the 'first mapped' value i.e. the first original value that get mapped to the first table entry */
	private int firstMapped;

	/** the 'bit depth' value */
	private int bits;
	private int[] table;

	/**
	 * Reads a three-value descriptor (entry count, first mapped value, bit depth) and the table
	 * data from the given tags. A null representation is treated as unsigned.
	 */
	protected Lut(PixelRepresentation repr, DicomObject attrs, int descriptorTag, int dataTag) throws DicomException
	{
		if (repr == null) repr = PixelRepresentation.UNSIGNED_INTEGER;

		if (attrs.get(descriptorTag) == null || attrs.get(dataTag) == null)
			throw new DicomException("no lut descriptor or data found");

		numEntries = attrs.getI(descriptorTag, 0);
		// The first mapped value is signed only for two's complement, e.g. 0xFFFF becomes -1.
		firstMapped = PixelValues.applyRepresentation(attrs.getI(descriptorTag, 1), repr);
		bits = attrs.getI(descriptorTag, 2);

		if (numEntries < 0)
			throw new DicomException("invalid lut descriptor entry count: " + numEntries);
		// A count of 0 stands for 65536 entries, since 65536 does not fit in the 16-bit descriptor
		// value.
		if (numEntries == 0) numEntries = 65536;
		table = new int[numEntries];

		// Type code 24 means the data is a raw byte array. Each entry takes two bytes, the first
		// as the high byte: bytes 0x01,0x02 give 258.
		if (DDict.getTypeCode(dataTag) == 24)
		{
			// raw bytes, two per table entry
			byte[] data = (byte[])attrs.get(dataTag);
			if (data.length / 2 < table.length)
				throw new DicomException("lut data too short for descriptor entry count: " + numEntries);
			for (int idx = 0; idx < table.length; idx++)
				table[idx] = PixelValues.combineBytes(data[2 * idx], data[2 * idx + 1]);
		}
		else
		{
			// The data holds one integer value per table entry.
			for (int idx = 0; idx < table.length; idx++)
				table[idx] = attrs.getI(dataTag, idx);
		}
	}

	public int getNumEntries()
	{
		return numEntries;
	}

	public int getFirstMapped()
	{
		return firstMapped;
	}

	public int getBits()
	{
		return bits;
	}

	public int[] getTable()
	{
		return table;
	}

	/**
	 * Values below the mapped range clamp to the first entry and values above it to the last. For
	 * example, with firstMapped 100 and 4 entries, 99 gives table[0], 102 gives table[2] and 200
	 * gives table[3].
	 */
	public final int lookup(int value)
	{
		if (value <= firstMapped)
			return table[0];
		else if (value >= firstMapped + numEntries)
			return table[numEntries - 1];

		return table[value - firstMapped];
	}

	/**
	 * Scans the whole table; the constructor always makes it at least one entry long.
	 */
	public int getMin()
	{
		int tmp, min = Integer.MAX_VALUE;
		for (int idx = 0; idx < table.length; idx++)
			if ((tmp = table[idx]) < min)
				min = tmp;
		return min;
	}

	public int getMax()
	{
		int tmp, max = Integer.MIN_VALUE;
		for (int idx = 0; idx < table.length; idx++)
			if ((tmp = table[idx]) > max)
				max = tmp;
		return max;
	}
}

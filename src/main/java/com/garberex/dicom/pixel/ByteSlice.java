package com.garberex.dicom.pixel;

/**
 * View of a range of a shared byte array, plus the byte order its multi-byte values use. The array
 * is held, not copied.
 */
public class ByteSlice
{
	byte[] data;
	int offset;
	int length;
	boolean bigEndian;

	public ByteSlice(boolean bigEndian, byte[] data)
	{
		this(bigEndian, data, 0, data.length);
	}

	public ByteSlice(boolean bigEndian, byte[] data, int offset, int length)
	{
		this.bigEndian = bigEndian;
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getData()
	{
		return data;
	}

	public int getOffset()
	{
		return offset;
	}

	public int getLength()
	{
		return length;
	}

	/** @param idx relative index starting at 0 */
	public byte getByte(int idx)
	{
		// No bounds check against length; only the backing array's own bounds are enforced.
		return data[idx + offset];
	}
	
	/** @returns the slice in a new byte array, or the original array if its whole length is used */
	public byte[] getBytes()
	{
		// Whole-array slices return the backing array itself, so writes to the result change this
		// slice.
		if ( offset == 0 && length == data.length )
			return data;

		byte[] bs = new byte[ length ];
		System.arraycopy(data, offset, bs, 0, length);
		return bs;
	}

	public boolean isBigEndian()
	{
		return bigEndian;
	}
}

package com.garberex.dicom.pixel;

public class PixelValues
{
	/**
	 * Take integer value and apply 'representation' i.e.
	 * interpret as signed 16 bit if value is two's complement.
	 */
	public static int applyRepresentation(int value, PixelRepresentation repr)
	{
		// Casting to short keeps only the low 16 bits, read as signed: 0xFFFF becomes -1 and
		// 0x8000 becomes -32768.
		return (repr == PixelRepresentation.TWOS_COMPLEMENT) ? (short)value : value;
	}
	public static int combineBytes(byte msb, byte lsb)
	{
		// Masking stops sign extension of each byte: msb 0xFF, lsb 0x01 gives 65281.
		return ( (msb & 0xff) << 8) + (lsb & 0xff);
	}
	public static int combineWithBits(int pixelValue, int bits)
	{
		// Splits the low 16 bits into high and low bytes. Bits above 16 are dropped.
		return signExtend((byte)((pixelValue & 0xff00) >> 8), (byte)(pixelValue & 0xff), bits);
	}
	public static int signExtend(byte msb, byte lsb, int bits)
	{
		// idea: right shift arithmetic (>>) preserves sign bit
		int rshift = -(bits - 8) + 32;
		return ( (msb << rshift) >> rshift << 8) + (lsb & 0xff);
	}
}

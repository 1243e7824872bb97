/*
 * Writes the values of one data element and returns the number of bytes written, with writeValues
 * choosing a write strategy from the VR type constant. The joined, single, first-value and float
 * strategies add a pad byte when the count is odd, so their result is even. The per-value strategy
 * returns its sum unpadded.
 */
package com.garberex.dicom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Stream to write data element values to a DICOM stream.
 */
class DicomWriter2 extends ValueOutputStream {

	Vector values;

    private static final int BACKSLASH_BYTE = '\\';

	DicomWriter2(OutputStream out) {
		super(out);
	}

	DicomWriter2(OutputStream out, long filePos) {
		super(out, filePos);
	}

	/**
	 * The pad byte is zero for VR types 2, 8, 22 and 24 and a space for every other type.
	 */
	private int paddingFor(int vr) {
		switch (vr) {
		case 2:
		case 8:
		case 22:
		case 24:
			return 0;
		default:
			return ' ';
		}
	}

	/**
	 * Each element goes through the inherited writeValue, and the byte counts it returns are
	 * summed.
	 */
	private int writeEachValue(Vector values, int vrType) throws IOException {
		int length = 0;

		for (int i = 0; i < values.size(); i++)
			length += writeValue(values.elementAt(i), vrType);

		return length;
	}

	private int writeFirstValue(Vector values, int vrType) throws IOException {
		byte[] value = (byte[]) values.firstElement();
		write(value);
		return value.length;
	}

	/**
	 * Byte arrays are written with one separator byte between neighbours, and the separator counts
	 * in the length: "AB" and "C" give AB\C, 4 bytes.
	 */
	private int writeJoinedValues(Vector values, int vrType)
			throws IOException {
		int length = 0;

		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				write(BACKSLASH_BYTE);
				length++;
			}
			byte[] value = (byte[]) values.elementAt(i);
			write(value);
			length += value.length;
		}
		return length;
	}

	private int writeSingleValue(Vector values, int vrType)
			throws IOException {
		byte[] value = (byte[]) values.elementAt(0);

		/*
		 * for VR type 24 with byte order 8195 the byte pairs are swapped on a
		 * copy, leaving the caller's array untouched
		 */
		if ((vrType == 24)
				&& (getByteOrder() == TransferSyntax.ExplicitVRBigEndian)) {
			byte[] clone = new byte[value.length];
			System.arraycopy(value, 0, clone, 0, clone.length);
			VectorSorter.swapBytePairs(clone);
			write(clone);
			return clone.length;
		} else {
			write(value);
			return value.length;
		}
	}

	/**
	 * The first element must be a float array. Each float is written as its int bits, so the
	 * length is 4 per float and never needs padding.
	 */
	int writeFloatValues(Vector values) throws IOException {
		float[] value = ((float[]) values.elementAt(0));

		for (int i = 0; i < value.length; i++) {
			writeInt(Float.floatToIntBits(value[i]));
		}
		return value.length * 4;
	}

	int writeValues(Vector values, int vrType) throws IOException {
		int length = 0;
		switch (vrType) {
		case 0:
		case 8:
		case 22:
		case 24:
			length = writeSingleValue(values, vrType);
			break;
		case 1:
		case 3:
		case 5:
		case 19:
		case 20:
		case 21:
		case 23:
		case 26:
			return writeEachValue(values, vrType);
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 28:
			length = writeJoinedValues(values, vrType);
			break;
		case 13:
		case 18:
		case 27:
			length = writeFirstValue(values, vrType);
			break;
		case 29:
			length = writeFloatValues(values);
			break;
		// Any unlisted type constant ends in an Error, after an assertion failure when assertions
		// are enabled.
		default:
			assert false;
			throw new Error("unknown DICOM VR type constant: " + vrType);
		}

		// An odd length gets one pad byte; a single 3-byte value becomes 4 bytes.
		if ((length % 2) == 1) {
			write(paddingFor(vrType));
			length++;
		}

		return length;
	}
}

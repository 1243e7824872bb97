package com.garberex.dicom;

import java.io.IOException;
import java.io.OutputStream;

/*
 * Output stream that writes values according to their VR.
 */

class ValueOutputStream extends DicomOutputStream {

	ValueOutputStream(OutputStream out) {
		super(out);
	}

	ValueOutputStream(OutputStream out, long offset) {
		super(out, offset);
	}
	
	int writeString(Object value) throws IOException {
		return writeString((String) value);
	}
	int writeATValue(Object value) throws IOException {
		ATValue tag = (ATValue) value;
		// Group then element, each as a 16-bit value. The return value is the number of bytes
		// written.
		return writeShort(tag.getGroup()) + writeShort(tag.getElement());
	}

	/**
	 * Writes a float to the stream (according to IEEE 754 floating-point "float
	 * format" bit layout).
	 *
	 * @param	value	the Float to write to the stream
	 * @exception	java.io.IOException	if writing fails
	 * @see	java.lang.Float#floatToIntBits
	 */
	int writeFloat(Object value) throws IOException {
		return writeInt(Float.floatToIntBits(((Float) value).floatValue()));
	}
	
	int writeDouble(Object value) throws IOException {
		return writeLong(Double.doubleToLongBits(((Double) value).doubleValue()));
	}


	int writeLong(Object value) throws IOException {
		// Only the low 32 bits of the Long are written.
		return writeInt(((Long) value).intValue());
	}
			
	int writeShort(Object value) throws IOException {
		return writeShort(((Short) value).intValue());
	}

	int writeLongAsInt(Object value) throws IOException {
		return writeInt(((Long) value).intValue());
	}
	
	int writeInteger(Object value) throws IOException {
		// Only the low 16 bits are written, the same as writeInt.
		return writeShort(((Integer) value).intValue());
	}

	int writeInt(Object value) throws IOException {
		return writeShort(((Integer) value).intValue());
	}

	int writeValue(Object value, int type) throws IOException {
		switch (type) {
			case 1:
				return writeLongAsInt(value);
			case 3:
				return writeInteger(value);
			case 5:
				return writeATValue(value);
			case 17:
				return writeString(value);
			case 19:
				return writeLong(value);
			case 20:
				return writeDouble(value);
			case 21:
				return writeInt(value);
			case 23:
				return writeShort(value);
			case 26:
				return writeFloat(value);
			default:
				// Types not listed write nothing and report 0 bytes, so callers must write those
				// values in some other way.
				return 0;
		}
	}
}

package com.garberex.dicom;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream to read typed values from a DICOM stream.
 */
class DicomValueInputStream extends ByteOrderInputStream {

	/**
	 * Construct a new DicomValueInputStream.
	 *
	 * @param in
	 *            the IO.InputStream from which value should be read
	 */
	DicomValueInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Construct a new DicomValueInputStream with a given byte order.
	 *
	 * @param in
	 *            the IO.InputStream from which value should be read
	 * @param byteOrder
	 *            the byte order to be used
	 */
	DicomValueInputStream(InputStream in, int byteOrder) {
		super(in, byteOrder);
	}

	/**
	 * Read 4 bytes from the stream and return it as String.
	 *
	 * @return the String that represents the value
	 * @exception IOException
	 *                an IO error occurred on the stream
	 */
	String readFourByteString() throws IOException {
		// Reads exactly four bytes.
		return readString(4);
	}

	/**
	 * Read two unsigned short values from the stream and return them as an
	 * attribute tag.
	 *
	 * @return the ATValue made of the 2 unsigned short values
	 * @exception IOException
	 *                an IO error occurred on the stream
	 */
	ATValue readAttributeTag() throws IOException {
		// Java evaluates arguments left to right, so the first unsigned short read becomes the
		// first ATValue argument. Swapping the calls swaps the two halves of the tag.
		return new ATValue(readUnsignedShort(), readUnsignedShort());
	}

	/**
	 * Read 4 bytes from the stream and return it as Float
	 *
	 * @return the Float
	 * @exception IOException
	 *                an IO error occured on the stream
	 */
	Float readFloat() throws IOException {
		// The bits come from readInt, so the stream's byte order applies before they are
		// reinterpreted as a float.
		return new Float(Float.intBitsToFloat(readInt()));
	}

	Double readDouble() throws IOException {
		// Same as readFloat, for 8 bytes read through readLong.
		return new Double(Double.longBitsToDouble(readLong()));
	}

	Long readSignedLong() throws IOException {
		return new Long(readSignedInt());
	}

	Short readSignedShort() throws IOException {
		// The cast keeps the sign of the 16-bit value.
		return new Short((short) readShort());
	}

	Long readUnsignedInt() throws IOException {
		// Held in a Long because an unsigned 32-bit value can reach 4294967295, which is beyond
		// int.
		return new Long(unsignedInt(readInt()));
	}

	/**
	 * Read an unsigned short from the stream and return it as an Integer
	 *
	 * @return the Integer
	 * @exception IOException
	 *                an IO error occured on the stream
	 */
	Integer readInteger() throws IOException {
		// Same read as readIntegerValue; readValue uses this one for type 3 and the other for type
		// 21.
		return new Integer(readUnsignedShort());
	}

	/**
	 * Read an unsigned short from the stream and return it as an Integer.
	 *
	 * @return the Integer that represents the value
	 * @exception IOException
	 *                an IO error occurred on the stream
	 */
	Integer readIntegerValue() throws IOException {
		return new Integer(readUnsignedShort());
	}

	/**
	 * Read the value of a Dicom tag, According to the vrType
	 *
	 * @param vrType
	 *            vrType of the Dicom Tag
	 * @return Object the read value, or null for any other vrType
	 * @exception IOException
	 *                an IO error occured on the stream
	 */
	Object readValue(int vrType) throws IOException {
		// Types without a case read no bytes and return null, so the caller must consume those
		// bytes itself.
		Object value = null;

		switch (vrType) {
		case 1:
			value = readUnsignedInt();
			break;
		case 3:
			value = readInteger();
			break;
		case 5:
			value = readAttributeTag();
			break;
		case 17:
			value = readFourByteString();
			break;
		case 19:
			value = readSignedLong();
			break;
		case 20:
			value = readDouble();
			break;
		case 21:
			value = readIntegerValue();
			break;
		case 23:
			value = readSignedShort();
			break;
		case 26:
			value = readFloat();
			break;
		}

		return value;
	}

}

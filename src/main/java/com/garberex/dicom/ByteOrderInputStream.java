/*
 * Reads binary values from a pushback stream, assembling 2-, 4- and 8-byte integers in either big-
 * or little-endian order. Every multi-byte read fills a reusable buffer with readFully and then
 * combines the bytes with shifts. The order set by setByteOrder or setTransferSyntax governs all
 * later reads until it is changed. unreadShort pushes a value back in that same order, so a caller
 * can peek at a 16-bit value and restore it. The shared buffers and the lastInt and lastLong
 * fields hold state between calls.
 */
package com.garberex.dicom;

import java.io.IOException;
import java.io.InputStream;

/*
 * Input stream that reads multi-byte values in a configurable byte order.
 * A byte order of 8195 reads big endian, any other value little endian.
 */

class ByteOrderInputStream extends DicomPushbackInputStream {

	/**
	 * Only TransferSyntax.ExplicitVRBigEndian selects big endian; every other value, including
	 * this default, selects little endian.
	 */
	int byteOrder = TransferSyntax.ImplicitVRLittleEndian;  //default
	/**
	 * lastInt holds the result of the latest readInt or readSignedInt, and lastLong holds that of
	 * readLong; readLongIntMath leaves lastLong untouched.
	 */
	int lastInt = 0;
	long lastLong = 0;
	
	/**
	 * Each buffer is reused by every read of its width, so the next read overwrites its contents;
	 * unreadShort also writes into shortBuffer.
	 */
	byte[] shortBuffer = new byte[2];
	byte[] intBuffer = new byte[4];
	byte[] longBuffer = new byte[8];

	ByteOrderInputStream(InputStream in) {
		super(in);
	}

	ByteOrderInputStream(InputStream in, int size) {
		super(in, size);
	}

	private int unsignedByte(byte b) {
		return b & 0xff;
	}

	/**
	 * Widens to long without sign extension, so an int of -1 becomes 4294967295.
	 */
	long unsignedInt(int uInt) {
		return 0xffffffffL & uInt;
	}

	void setByteOrder(int newByteOrder) {
		byteOrder = newByteOrder;
	}
	
	int getByteOrder() {
		return byteOrder;
	}

	/**
	 * The transfer syntax code is stored directly as the byte order, so only the big-endian syntax
	 * switches reads to big endian.
	 */
	void setTransferSyntax(int transferSyntax) {
		setByteOrder(transferSyntax);
	}

	long getOffset() {
		return getPosition();
	}


	/**
	 * The result lies in 0..65535; the little-endian bytes 0x34 0x12 give (0x12 << 8) + 0x34 =
	 * 0x1234.
	 */
	int readUnsignedShort() throws IOException {
		readFully(shortBuffer);
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			return (unsignedByte(shortBuffer[0]) << 8) + unsignedByte(shortBuffer[1]);
		} else {
			return (unsignedByte(shortBuffer[1]) << 8) + unsignedByte(shortBuffer[0]);
		}
	}


	/**
	 * Writes the low 16 bits of n into shortBuffer in the current byte order and pushes them back,
	 * so the next readUnsignedShort returns n & 0xffff; any higher bits of n are dropped.
	 */
	void unreadShort(int n) throws IOException {
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			shortBuffer[1] = (byte) n;
			shortBuffer[0] = (byte) (n >>> 8);
		} else {
			shortBuffer[0] = (byte) n;
			shortBuffer[1] = (byte) (n >>> 8);
		}
		unread(shortBuffer);
	}


	/**
	 * The high byte is not masked, so it is sign-extended and the result lies in -32768..32767;
	 * the little-endian bytes 0xFF 0xFF give (-1 << 8) + 255 = -1.
	 */
	int readShort() throws IOException {
		readFully(shortBuffer);
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			return (shortBuffer[0] << 8) + unsignedByte(shortBuffer[1]);
		} else {
			return (shortBuffer[1] << 8) + unsignedByte(shortBuffer[0]);
		}
	}


	/**
	 * Each byte is masked before shifting, but the top byte shifted by 24 sets bit 31, so values
	 * of 0x80000000 and above come back negative; unsignedInt recovers the unsigned value.
	 */
	int readInt() throws IOException {
		readFully(intBuffer);
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			lastInt = unsignedByte(intBuffer[3]);
			lastInt += unsignedByte(intBuffer[2]) << 8;
			lastInt += unsignedByte(intBuffer[1]) << 16;
			lastInt += unsignedByte(intBuffer[0]) << 24;
		} else {
			lastInt = unsignedByte(intBuffer[0]);
			lastInt += unsignedByte(intBuffer[1]) << 8;
			lastInt += unsignedByte(intBuffer[2]) << 16;
			lastInt += unsignedByte(intBuffer[3]) << 24;
		}
		
		return lastInt;
	}


	int readSignedInt() throws IOException {
		readFully(intBuffer);
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			lastInt = unsignedByte(intBuffer[3]);
			lastInt += unsignedByte(intBuffer[2]) << 8;
			lastInt += unsignedByte(intBuffer[1]) << 16;
			lastInt += (intBuffer[0] << 24);
		} else {
			lastInt = unsignedByte(intBuffer[0]);
			lastInt += unsignedByte(intBuffer[1]) << 8;
			lastInt += unsignedByte(intBuffer[2]) << 16;
			lastInt += (intBuffer[3] << 24);
		}
		return lastInt;
	}

	/**
	 * Each byte is cast to long before shifting, because an int shift by 32 or more wraps around;
	 * the eight bytes form a two's-complement long, which is also kept in lastLong.
	 */
	long readLong() throws IOException {
		readFully(longBuffer);
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			lastLong = unsignedByte(longBuffer[7]) + (((long) unsignedByte(longBuffer[6])) << 8)
					+ (((long) unsignedByte(longBuffer[5])) << 16) + (((long) unsignedByte(longBuffer[4])) << 24)
					+ (((long) unsignedByte(longBuffer[3])) << 32) + (((long) unsignedByte(longBuffer[2])) << 40)
					+ (((long) unsignedByte(longBuffer[1])) << 48) + (((long) unsignedByte(longBuffer[0])) << 56);
		} else {
			lastLong = unsignedByte(longBuffer[0]) + (((long) unsignedByte(longBuffer[1])) << 8)
					+ (((long) unsignedByte(longBuffer[2])) << 16) + (((long) unsignedByte(longBuffer[3])) << 24)
					+ (((long) unsignedByte(longBuffer[4])) << 32) + (((long) unsignedByte(longBuffer[5])) << 40)
					+ (((long) unsignedByte(longBuffer[6])) << 48) + (((long) unsignedByte(longBuffer[7])) << 56);
		}
		return lastLong;
	}


	/**
	 * Assembles the bytes the same way as readLong, but into a local variable, so lastLong is left
	 * unchanged.
	 */
	long readLongIntMath() throws IOException {
		readFully(longBuffer);
		long l;
		if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
			l = (long) unsignedByte(longBuffer[7]) + ((long) unsignedByte(longBuffer[6]) << 8) + ((long) unsignedByte(longBuffer[5]) << 16)
				+ ((long) unsignedByte(longBuffer[4]) << 24) + ((long) unsignedByte(longBuffer[3]) << 32)
				+ ((long) unsignedByte(longBuffer[2]) << 40) + ((long) unsignedByte(longBuffer[1]) << 48)
				+ ((long) unsignedByte(longBuffer[0]) << 56);

		} else {
			l = (long) unsignedByte(longBuffer[0]) + ((long) unsignedByte(longBuffer[1]) << 8) + ((long) unsignedByte(longBuffer[2]) << 16)
					+ ((long) unsignedByte(longBuffer[3]) << 24) + ((long) unsignedByte(longBuffer[4]) << 32)
					+ ((long) unsignedByte(longBuffer[5]) << 40) + ((long) unsignedByte(longBuffer[6]) << 48)
					+ ((long) unsignedByte(longBuffer[7]) << 56);
		}
		return l;
	}


	/**
	 * Allocates a fresh array of length bytes and decodes it with the platform default charset; a
	 * length of 0 gives an empty string, and a negative length throws NegativeArraySizeException.
	 */
	String readString(int length) throws IOException {
		byte[] buffer = new byte[length];
		readFully(buffer);
		return new String(buffer);
	}
}

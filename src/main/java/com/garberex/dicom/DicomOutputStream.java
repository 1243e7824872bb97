/*
 * Encodes integers and strings as bytes and hands them to the byte-counting base class, using the
 * byteOrder field to pick the byte order. Callers set the order, directly or through
 * setTransferSyntax, before writing. The numeric writers return the number of bytes they wrote, so
 * callers can add up lengths.
 */
package com.garberex.dicom;

import java.io.IOException;
import java.io.OutputStream;

class DicomOutputStream extends ByteCountingOutputStream {

  // 8195 selects big endian byte order, anything else little endian
  int byteOrder = TransferSyntax.ImplicitVRLittleEndian;

  int count2 = 0;

  /**
   * These scratch buffers are reused by every write call, so each call overwrites the previous
   * bytes before passing them to write.
   */
  byte[] buffer2 = new byte[2];

  byte[] buffer4 = new byte[4];

  byte[] buffer8 = new byte[8];

  DicomOutputStream(OutputStream o) {
    super(o);
  }

  DicomOutputStream(OutputStream o, long startPosition) {
    super(o, startPosition);
  }

  void setByteOrder(int theByteOrder) {
    this.byteOrder = theByteOrder;
  }

  int getByteOrder() {
    return byteOrder;
  }

  /**
   * The transfer syntax value is stored as the byte order, so only ExplicitVRBigEndian gives big
   * endian output and every other syntax gives little endian.
   */
  void setTransferSyntax(int transferSyntax) {
    setByteOrder(transferSyntax);
  }

  int getTransferSyntax() {
    return byteOrder;
  }

  // writeShort, writeInt, writeLong in the selected byte order
  int writeShort(int i) throws IOException {
    // Only the low 16 bits of i are written, e.g. 0x1234 goes out as 12 34 in big endian and 34 12
    // otherwise.
    if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
      buffer2[1] = (byte) i;
      buffer2[0] = (byte) (i >>> 8);
    }
    else {
      buffer2[0] = (byte) i;
      buffer2[1] = (byte) (i >>> 8);
    }
    write(buffer2);
    return 2;
  }

  int writeInt(int i) throws IOException {
    if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
      buffer4[3] = (byte) i;
      buffer4[2] = (byte) (i >>> 8);
      buffer4[1] = (byte) (i >>> 16);
      buffer4[0] = (byte) (i >>> 24);
    }
    else {
      buffer4[0] = (byte) i;
      buffer4[1] = (byte) (i >>> 8);
      buffer4[2] = (byte) (i >>> 16);
      buffer4[3] = (byte) (i >>> 24);
    }
    write(buffer4);
    return 4;
  }

  int writeLong(long i) throws IOException {
    if (byteOrder == TransferSyntax.ExplicitVRBigEndian) {
      buffer8[7] = (byte) i;
      buffer8[6] = (byte) (i >>> 8);
      buffer8[5] = (byte) (i >>> 16);
      buffer8[4] = (byte) (i >>> 24);
      buffer8[3] = (byte) (i >>> 32);
      buffer8[2] = (byte) (i >>> 40);
      buffer8[1] = (byte) (i >>> 48);
      buffer8[0] = (byte) (i >>> 56);
    }
    else {
      buffer8[0] = (byte) i;
      buffer8[1] = (byte) (i >>> 8);
      buffer8[2] = (byte) (i >>> 16);
      buffer8[3] = (byte) (i >>> 24);
      buffer8[4] = (byte) (i >>> 32);
      buffer8[5] = (byte) (i >>> 40);
      buffer8[6] = (byte) (i >>> 48);
      buffer8[7] = (byte) (i >>> 56);
    }
    write(buffer8);
    return 8;
  }

  /**
   * The bytes come from the platform default charset.
   */
  int writeString(String s) throws IOException {
    write(s.getBytes());
    return s.length();
  }
}

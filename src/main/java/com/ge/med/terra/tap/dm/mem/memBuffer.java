/*
 * Holds a byte array that can be read as a stream or replaced by writing to a stream:
 * getInputStream reads the current array, and the stream from getOutputStream buffers its writes
 * and swaps them in as the new array when closed.
 */
package com.ge.med.terra.tap.dm.mem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class memBuffer {

  int used;
  byte[] mem;

  public memBuffer(int size) {
    mem = new byte[size];
    int used = 0;
  }

  public memBuffer(byte[] buff) {
    mem = buff;
    int used = buff.length;
  }

  public InputStream getInputStream() {
    return new ByteArrayInputStream(mem);
  }

  public OutputStream getOutputStream() {
    return new ByteArrayOutputStream() {

      /**
       * @see java.io.ByteArrayOutputStream#close()
       */
      @Override
      public void close() throws IOException {
        // The old bytes stay until close; input streams opened before that keep reading the old
        // array.
        mem = toByteArray();
        super.close();
      }
    };
  }

}

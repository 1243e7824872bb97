package com.garberex.dicom.network;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A buffer for PDU's.
 */
class PduBuffer
{
   /*
    * max. size of PDU to be accepted from other party, actual size should be limited
    * to buffer size on receiver side
    */
   final static int MAX_PDU_LENGTH = 1048576;
   private byte[] buffer = new byte[6];

   /**
    * Default constructor. Initializes a minimal buffer.
    */
   public PduBuffer ()
   {
   }

   public int getPduType ()
   {
      return buffer[0] & 0xFF;
   }

   public int getPduLength ()
   {
      return (((buffer[2] & 0xFF) << 24) | ((buffer[3] & 0xFF) << 16)
                 | ((buffer[4] & 0xFF) << 8) | ((buffer[5] & 0xFF) << 0)) + 6;
   }

   /** Returns the contents of the buffer. */
   public byte[] getBuffer ()
   {
      return buffer;
   }

   /**
    * Sets the contents of the buffer. The header's length must match the byte-array
    * length - 6.
    */
   public void setBuffer (byte[] buffer) throws PduException
   {
      if (buffer.length < 6)
      {
         throw new PduException ("byte array length must be >= 6");
      }
      final int pduLength = (((buffer[2] & 0xFF) << 24) | ((buffer[3] & 0xFF) << 16)
                  | ((buffer[4] & 0xFF) << 8) | ((buffer[5] & 0xFF) << 0));
      if (buffer.length != (pduLength + 6))
      {
         throw new PduException ("byte array length different from pdu length + 6");
      }
      this.buffer = buffer;
   }

   /**
    * Reads a complete PDU, buffering the contents. The PDU's contents can be received
    * with the getBuffer() method. The PDU can be decoded with the decoder returned by
    * PduFactory.getPdu().
    * 
    * @throws IOException
    *             if an IOException occured using the input stream
    */
   public void read (InputStream in) throws IOException
   {
      ensureCapacity (6);
      readFully (in, buffer, 0, 6);
      final int pduType = buffer[0] & 0xFF;
      final int pduLength = (((buffer[2] & 0xFF) << 24) | ((buffer[3] & 0xFF) << 16)
                  | ((buffer[4] & 0xFF) << 8) | ((buffer[5] & 0xFF) << 0));
      if (pduLength < 0 || pduLength > MAX_PDU_LENGTH)
      {
         throw new IOException ("Specified length (" + pduLength
                     + ") of PDU exceeds limit: " + MAX_PDU_LENGTH);
      }
      ensureCapacity (6 + pduLength);
      readFully (in, buffer, 6, pduLength);
   }

   private void readFully (InputStream in, byte[] b, int off, int len) throws IOException
   {
      int remaining = len;
      while (remaining > 0)
      {
         int n = in.read (b, off + (len - remaining), remaining);
         if (n >= 0)
         {
            remaining -= n;
         }
         else
         {
            throw new EOFException ();
         }
      }
   }

   /**
    * Ensures a minimum capacity of the buffer.
    */
   private void ensureCapacity (int len)
   {
      if (buffer.length < len)
      {
         final byte[] tmp = new byte[len];
         System.arraycopy (buffer, 0, tmp, 0, buffer.length);
         buffer = tmp;
      }
   }

   /**
    * Writes the previously read PDU with read().
    */
   public void write (OutputStream out) throws IOException
   {
      out.write (buffer, 0, getPduLength ());
   }
}

package com.garberex.dicom.network;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class PresentationDataWriter extends FilterOutputStream
{
   public final static byte COMMAND = 0x01;
   public final static byte DATA = 0x00;

   private int maxPduLength;
   private DataOutputStream out2;
   private byte[] buf;
   private int count;
   private byte messageControl;
   private int contextId;

   public PresentationDataWriter (OutputStream out, int maxPduLength, int contextId,
              byte messageControl)
   {
      super (out);
      out2 = new DataOutputStream (out);
      if (maxPduLength == 0)
      {
         // default value if buffer is disabled
         maxPduLength = 100000;
      }
      else
      {
         this.maxPduLength = maxPduLength;
      }

      this.messageControl = messageControl; // Command or data ??
      this.contextId = contextId;
      buf = new byte[maxPduLength - 6]; // 6 is pdu length with fields PDU-type,
      // reserved and PDV-length
   }

   @Override
   public synchronized void write (int b) throws IOException
   {
      if (count >= buf.length)
      {
         // PDV full, send bytes of this PDV before we continue
         flushFragment ();
      }
      buf[count++] = (byte) b;
   }

   @Override
   public synchronized void write (byte[] b) throws IOException
   {
      write (b, 0, b.length);
   }

   @Override
   public synchronized void write (byte[] b, int off, int len) throws IOException
   {
      if (count >= buf.length)
      {
         flushFragment ();
      }

      if (len <= buf.length - count)
      {
         System.arraycopy (b, off, buf, count, len);
         count += len;
      }
      else
      {
         // fill the current PDV, then send the rest in full and partial PDV's
         System.arraycopy (b, off, buf, count, buf.length - count);
         final int ofx = off + (buf.length - count);
         int lenx = len - (buf.length - count);
         count += (buf.length - count);
         flushFragment ();

         final int parts = lenx / buf.length;
         for (int i = 0; i < parts; i++)
         {
            System.arraycopy (b, ofx + (i * buf.length), buf, 0, buf.length);
            lenx -= buf.length;
            count += buf.length;
            flushFragment ();
         }
         if (lenx > 0)
         {
            System.arraycopy (b, ofx + (parts * buf.length), buf, 0, lenx);
            count += lenx;
         }
      }
   }

   private void flushFragment () throws IOException
   {
      out2.writeByte (4); // type PData-TF
      out2.writeByte (0x00); // reserved
      out2.writeInt (count + 6); // length PDV pdu
      out2.writeInt (count + 2); // length presentation data value field
      out2.writeByte (contextId); // presentation context ID
      out2.writeByte (messageControl); // message control header

      out.write (buf, 0, count);

      count = 0;
   }

   @Override
   public void close () throws IOException
   {
      if (count > 0)
      {
         // send all remaining data so far as last pdv
         out2.writeByte (4); // type PData-TF
         out2.writeByte (0x00); // reserved
         out2.writeInt (count + 6); // length PDV pdu
         out2.writeInt (count + 2); // length presentation data value field
         out2.writeByte (contextId); // presentation context ID
         out2.writeByte (messageControl + 2); // message control header, last fragment

         out.write (buf, 0, count);
      }
      else
      {
         // generate empty pdv
         out2.writeByte (4); // type PData-TF
         out2.writeByte (0x00); // reserved
         out2.writeInt (6); // length PDV pdu
         out2.writeInt (2); // length presentation data value field
         out2.writeByte (contextId); // presentation context ID
         out2.writeByte (messageControl + 2); // message control header, last fragment
      }
   }
}

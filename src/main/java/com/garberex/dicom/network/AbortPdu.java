package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

// class represents Abort PDU
class AbortPdu
{
   private int pduType = PduType.abortType;
   private int pduLength;
   private int source;
   private int reason;

   /**
    * Constructor, needed for read
    */
   public AbortPdu ()
   {
   }

   /**
    * Constructor, needed for write
    */
   public AbortPdu (int source, int reason)
   {
      this.source = source;
      this.reason = reason;
   }

   public Abort getAbort ()
   {
      return new Abort (source, reason);
   }

   /**
    * Reads AbortPdu
    * 
    * @throws IllegalValueException
    *             if PDU-type field of AbortPdu is not equal to <i>pduType</i>
    * @throws IOException
    *             if an IOException occured during read action
    */
   public void read (InputStream in) throws IOException, IllegalValueException
   {
      PushbackInputStream inb = new PushbackInputStream (in);
      DataInputStream ind = new DataInputStream (inb);

      if (ind.read () != pduType)
      {
         throw new IllegalValueException ("PDU-type field of Abort PDU not " + pduType);
      }
      in.read (); // reserved
      pduLength = ind.readInt ();
      in.read (); // reserved
      in.read (); // reserved
      source = in.read ();
      reason = in.read ();
   }

   /**
    * Writes AbortPdu
    * 
    * @throws IOException
    *             if an IOException occured during write action
    */
   public void write (OutputStream out) throws IOException
   {
      DataOutputStream outd = new DataOutputStream (out);

      out.write (pduType); // type
      out.write (0x00); // reserved
      outd.writeInt (4); // length
      /* variable field */
      out.write (0x00); // reserved
      out.write (0x00); // reserved
      out.write (source);
      out.write (reason);
   }
}

package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Class represents Associate Reject PDU
 */
class AssociateRejectPdu
{
   private int pduType = PduType.associateRejectType;
   private int pduLength;
   private int result;
   private int source;
   private int reason;

   /**
    * Default constructor, needed for read
    * */
   public AssociateRejectPdu ()
   {

   }

   /**
    * Constructor
    */
   public AssociateRejectPdu (int result, int source, int reason)
   {
      this.result = result;
      this.source = source;
      this.reason = reason;
   }

   public Reject toReject ()
   {
      return new Reject (result, source, reason);
   }

   /**
    * Reads AssociateRjPdu
    * 
    * @throws IllegalValueException
    *            if PDU-type field of AssociateRjPdu is not equal to
    *            <i>pduType</i>
    * @throws IOException
    *             if an IOException occured during read action
    */
   public void read (InputStream in) throws IOException, IllegalValueException
   {
      PushbackInputStream inb = new PushbackInputStream (in);
      DataInputStream ind = new DataInputStream (inb);
      if (ind.read () != pduType)
      {
         throw new IllegalValueException ("PDU-type field of Associate Reject PDU not "
                     + pduType);
      }
      ind.read ();

      pduLength = ind.readInt ();
      ind.read (); // reserved

      result = in.read ();
      source = in.read ();
      reason = in.read ();
   }

   /**
    * Writes AssociateRjPdu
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
      out.write (result);
      out.write (source);
      out.write (reason);

      out.flush ();
   }
}

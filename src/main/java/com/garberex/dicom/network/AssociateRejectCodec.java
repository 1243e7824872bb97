/*
 * Converts between a Reject message and the bytes of an associate-reject PDU. AssociateRejectPdu
 * handles the byte layout, and a PduBuffer holds the whole PDU. Encoding serializes into memory
 * and passes the array to setBuffer, which checks the header length against the array size.
 * Decoding reads only the PDU's own bytes back out of the buffer.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes and decodes AssociateRejectPdu's.
 */
class AssociateRejectCodec implements PduCodec
{
   /**
    * Default constructor.
    */
   protected AssociateRejectCodec ()
   {
   }

   public void encode (Pdu pdu, PduBuffer buffer) throws PduException
   {
      // Both the type code and the runtime class must match, because the code below casts the pdu
      // to Reject.
      if (pdu.getType () != PduType.associateRejectType || pdu instanceof Reject == false) // associate reject
      {
         throw new PduException ("class " + getClass ().getName ()
                     + " can only format Associate Reject PDU");
      }
      else
      {
         try
         {
            Reject req = (Reject) pdu;
            AssociateRejectPdu ass = new AssociateRejectPdu (req.getResult (),
                        req.getSource (), req.getReason ());
            ByteArrayOutputStream baos = new ByteArrayOutputStream ();
            ass.write (baos);
            buffer.setBuffer (baos.toByteArray ());
         }
         catch (IOException e)
         {
            throw new PduException (e);
         }
      }
   }

   public Pdu decode (PduBuffer buffer) throws PduException
   {
      AssociateRejectPdu ass = new AssociateRejectPdu ();
      try
      {
         // The buffer array only ever grows, so it can be longer than this PDU. getPduLength
         // already includes the 6 header bytes, so the stream covers exactly this PDU.
         final ByteArrayInputStream bais = new ByteArrayInputStream (
                     buffer.getBuffer (), 0, buffer.getPduLength ());
         ass.read (bais);
         bais.close ();
         return ass.toReject ();
      }
      catch (IllegalValueException e)
      {
         throw new PduException (e);
      }
      catch (IOException e)
      {
         throw new PduException (e);
      }
   }
}

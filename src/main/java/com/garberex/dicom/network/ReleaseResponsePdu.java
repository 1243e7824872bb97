/*
 * Codec for the release-response PDU, which has one fixed 10-byte form. The form is a type byte, a
 * reserved byte, a four-byte big-endian length of 4, and four reserved bytes. Encoding emits that
 * constant, and decoding checks only the length.
 */
package com.garberex.dicom.network;

/**
 * Encodes and decodes ReleaseResponse PDU's.
 */
class ReleaseResponsePdu implements PduCodec
{
   /**
    * Default constructor.
    */
   protected ReleaseResponsePdu ()
   {
   }

   public void encode (Pdu pdu, PduBuffer buffer) throws PduException
   {
      if (pdu.getType () != PduType.releaseResponseType // release response
                  || pdu instanceof ReleaseResponse == false)
      {
         throw new PduException ("class " + getClass ().getName ()
                     + " can only format release response PDU");
      }
      else
      {
         // The length bytes 0,0,0,4 satisfy setBuffer's check: 4 + 6 = 10 array bytes.
         buffer.setBuffer (new byte[] {6, 0, 0, 0, 0, 4, 0, 0, 0, 0});
      }
   }

   public Pdu decode (PduBuffer buffer) throws PduException
   {
      // getPduLength includes the 6 header bytes, so they are removed before comparing with the
      // body length of 4.
      int pduLength = buffer.getPduLength () - 6;
      if (pduLength != 4)
      {
         throw new PduException ("Incorrect pdu length " + pduLength
                     + "for release response , should be 4");
      }
      return new ReleaseResponse ();
   }
}

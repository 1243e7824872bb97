/*
 * Contract for converting one PDU kind between a Pdu object and a PduBuffer.
 */
package com.garberex.dicom.network;

interface PduCodec
{
   public void encode (Pdu pdu, PduBuffer buffer) throws PduException;

   public Pdu decode (PduBuffer buffer) throws PduException;
}

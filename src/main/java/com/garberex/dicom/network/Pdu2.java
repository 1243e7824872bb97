package com.garberex.dicom.network;

interface Pdu2
{
   public void encode (Pdu pdu, PduBuffer buffer) throws PduException;

   public Pdu decode (PduBuffer buffer) throws PduException;
}

package com.garberex.dicom.network;

/**
 * Interface specifying behavior of Protocol Data Units
 */
interface Pdu
{
   public int getType ();
}

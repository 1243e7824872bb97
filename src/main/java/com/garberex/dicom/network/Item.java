/*
 * Base type for the sub-items inside a PDU. Each sub-item reports its encoded size, writes itself
 * and reads itself back. read returns the number of bytes it consumed so a parent item can track
 * how much of its declared length is left.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Root abstract class for all items in PDU's
 */

abstract class Item
{

   public abstract int getLength ();

   public abstract void write (DataOutputStream out) throws IOException;

   public abstract int read (DataInputStream in) throws IOException,
              IllegalValueException, UnknownUIDException;
}

/*
 * Encodes and decodes the application context item. It is a type byte, one reserved byte, a
 * two-byte big-endian length and then the name bytes. Only the one fixed name is written, and read
 * rejects any item whose type or name differs.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class ApplicationContextItem {

  private byte itemType = 0x10;
  private String applicationContextName = "1.2.840.10008.3.1.1.1";

  /**
   * The 4 covers the type, reserved and length bytes, so the 21-character default name gives 25.
   */
  int getLength() { return 4 + applicationContextName.length(); }

  void write(DataOutputStream out) throws IOException {

    out.write(itemType);
    out.write(0); // one byte unused
    out.writeChar(applicationContextName.length());
    out.write(applicationContextName.getBytes());
  }


 /** for server side: parsing the received bytes */
  protected int read(DataInputStream in) throws IOException,IllegalValueException {

    if (in.read()!= itemType)
     throw new IllegalValueException (
       "itemtype field of received Application Context Item "
        + " not " + itemType);

    in.read(); // one byte unused
    int lengthOfApplicationContextItem = in.readChar();

    byte[] accessArray = new byte[lengthOfApplicationContextItem];
    in.readFully(accessArray, 0, lengthOfApplicationContextItem);
    accessArray = StringTool.trimZeros(accessArray);

    String receivedName = new String(accessArray);

    if (!applicationContextName.equals(receivedName))
     throw new IllegalValueException (
       "received Application Context Name "
        + " not " + applicationContextName);

    // Counts every received byte, including any that trimZeros dropped before the name comparison.
    return 4 + lengthOfApplicationContextItem;
  }

}

package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class AbstractSyntaxItem {

  private byte itemType = 0x30;

  private UIDEntry abstractSyntax;

  public AbstractSyntaxItem(UIDEntry as) {
    abstractSyntax = as;
  }
  public AbstractSyntaxItem() {
  }

  public UIDEntry getAbstractSyntax() {
    return abstractSyntax;
  }

  public int getLength() {
    // Counts characters, while write sends getBytes(); the two agree only for single-byte
    // characters such as the digits and dots of a UID.
    return abstractSyntax.getValue().length() + 4;
  }

  public void write(DataOutputStream outStream) throws IOException {

    outStream.write(itemType);
    outStream.write(0); // one byte unused
    outStream.writeChar(abstractSyntax.getValue().length());
    outStream.write(abstractSyntax.getValue().getBytes());
  }

  

  /**
   * Reads the item type, the length and the abstract syntax uid from the stream.
   * An unknown uid gets a placeholder entry.
   *
   * @param inStream DataInputStream to read from
   * @return       the number of bytes read
   * @exception    IOException when reading fromt the stream
   * @exception    IllegalValueException when the item type is wrong
   
   */
  public int read(DataInputStream inStream) throws IOException,IllegalValueException {

    if (inStream.read()!= itemType) {
     throw new IllegalValueException (
       "wrong itemtype of abstract syntax");
    }
    inStream.read(); // one byte unused
    int length = inStream.readChar();
 
    byte[] subDataArray = new byte[length];
  
    inStream.readFully(subDataArray, 0, length);

    // Trailing zero padding is removed before the UID is looked up.
    byte[] trimmed = StringTool.trimZeros(subDataArray);

    String uid = new String ( trimmed );

    try {
      abstractSyntax =
       UID.getUIDEntry(uid); }
    catch (UnknownUIDException e){
        // An unrecognised UID is kept with constant 0 instead of failing the read, so later code
        // must treat constant 0 as unknown.
        abstractSyntax =
        new UIDEntry(
          0, // 0 = unknown
          uid,
          "unknown uid",
          "??",
          UIDEntry.SOPClass);
    }
    // Bytes consumed: 4-byte header plus the UID length field.
    return 4 + length;
    
  }
}

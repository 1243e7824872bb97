package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class represents the SCU/SCP role selection.
 */

class ScuScpRoleSelection extends Item {

  /**
   * Item type 0x54 is both written and required on read.
   */
  private int ITEM_TYPE = 0x54;
  private int scuRole;
  private int scpRole;
  private UIDEntry abstractSyntax;

  /**
   * Construct an empty Object.
   */
  public ScuScpRoleSelection() {}

  /**
   * Construct a ScuScpRoleSelection object with the following values.
   *
   * @param abstractSyntax the abstract syntax for this sub item.
   * @param scuRole the SCU role.
   * @param scpRole the SCP role.
   */
  public ScuScpRoleSelection(UIDEntry abstractSyntax, int scuRole, int scpRole) {
    this.abstractSyntax = abstractSyntax;
    this.scuRole = scuRole;
    this.scpRole = scpRole;
  }

  /**
   * Get the total length (PDU Length) of this item.
   */
  @Override
  public int getLength() {
    // The 4-byte header, the 2-byte UID length and two role bytes make 8. A 20-character UID gives
    // 28; a null abstract syntax counts only the 8.
    int itemLength = 4 + 4;

    if (abstractSyntax != null)
      itemLength += (abstractSyntax.getValue().length());

    return itemLength;
  }

  /**
   * Get the abstruct syntax for the ScuScpRoleSelection object.
   */
  public UIDEntry getAbstractSyntax() {
    return abstractSyntax;
  }

  /**
   * Get the SCU role for the ScuScpRoleSelection object.
   */
  public int getScuRole() {
    return scuRole;
  }

  /**
   * Get the SCP role for the ScuScpRoleSelection object.
   */
  public int getScpRole() {
    return scpRole;
  }

  /**
   * Write the ScuScpRoleSelection object to the outputstream.
   *
   * @param dos the DataOutputStream.
   */
  @Override
  public void write(DataOutputStream dos) throws IOException {
    dos.write(ITEM_TYPE);
    dos.write(0);
    // The item length excludes the 4-byte header: the UID length field (2) plus the UID plus the
    // two role bytes (2).
    dos.writeChar(abstractSyntax.getValue().length() + 4);
    dos.writeChar(abstractSyntax.getValue().length());
    // The lengths count characters, so they match the bytes written only for single-byte
    // characters.
    dos.write(abstractSyntax.getValue().getBytes());
    // Only the low 8 bits of each role are written.
    dos.write(scuRole);
    dos.write(scpRole);
  }

  @Override
  public int read(DataInputStream dis) throws IOException, IllegalValueException {


    int itm = dis.read();
    if (itm != ITEM_TYPE) {
      throw new IllegalValueException("itemtype field of received ScuScpRoleSubItem " +
                                      " not " + ITEM_TYPE);
    }

    dis.read(); // reserved

    // The item length is skipped, and the UID length field alone drives how much is read.
    dis.readChar(); // item length
    int uidLength = dis.readChar();

    byte[] abBuf = new byte[uidLength];
    dis.readFully(abBuf);
    abBuf = StringTool.trimZeros(abBuf);
    String value = new String(abBuf);
    try {
      abstractSyntax = UID.getUIDEntry(value);
    }
    catch (UnknownUIDException e) {
      // An unregistered UID is kept as a placeholder entry with constant 0 rather than failing the
      // read.
      abstractSyntax = new UIDEntry(0, value, "unknown uid", "??", UIDEntry.SOPClass);
    }
    // At end of stream read() returns -1, and that is stored as the role.
    scuRole = dis.read();
    scpRole = dis.read();
    // header and uid length field, the uid, and the two role bytes
    return 6 + uidLength + 2;
  }
}

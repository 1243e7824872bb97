/*
 * Encodes and decodes the extended negotiation sub-item of type 86: an abstract syntax UID
 * followed by opaque negotiation bytes. getLength, write and read share one layout: type, reserved
 * byte, 2-byte item length, 2-byte UID length, the UID, then the data.
 */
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
 * Item that contains an extended negotiation.
 * 
 */
class ExtendedNegotiationItem extends Item {

    private int itemType = 86; // extended negotiations

    private UIDEntry abstractSyntax;

    /**
     * Starts empty rather than null, so data.length is defined before read.
     */
    private byte[] data = new byte[0];

    public ExtendedNegotiationItem() {

    }

    /**
     * @see {@link ExtendedNegotiation}
     * @param abstractSyntax
     *            the abstract syntax the negotiation applies to
     * @param data
     *            the negotiation data, must not be null
     */
    public ExtendedNegotiationItem(UIDEntry abstractSyntax, byte[] data) {
        // Data is required because getLength and write use its length.
        if (data == null)
            throw new NullPointerException();
        this.abstractSyntax = abstractSyntax;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public UIDEntry getAbstractSyntax() {
        return abstractSyntax;
    }

    @Override
    public int getLength() {
        // Four header bytes plus the 2-byte UID length, the UID and the data; e.g. UID 1.2.3 with
        // 3 data bytes gives 6+5+3 = 14, while the length field written is 10.
        return 6 + abstractSyntax.getValue().length() + data.length;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.write(itemType);
        stream.write(0); // skip reserved
        stream.writeChar(2 + abstractSyntax.getValue().length() + data.length);
        stream.writeChar(abstractSyntax.getValue().length());
        stream.write(abstractSyntax.getValue().getBytes());
        stream.write(data);
    }

    @Override
    public int read(DataInputStream stream) throws IOException,
            IllegalValueException, UnknownUIDException {
        if (stream.read() != itemType)
            throw new IllegalValueException(
                    "itemtype field of received Implementation Version Name Item  not "
                            + itemType);
        stream.read(); // skip reserved
        char length = stream.readChar();
        char uidLength = stream.readChar();
        // The UID length plus its own 2 bytes must fit in the item length, so the data length
        // computed below cannot be negative.
        if (uidLength + 2 > length)
            throw new IllegalValueException(
                    "uid length of received Extended Negotiation Item exceeds item length");
        byte[] uidBytes = new byte[uidLength];
        stream.readFully(uidBytes);
        uidBytes = StringTool.trimZeros(uidBytes);
        String value = new String(uidBytes);
        try {
            abstractSyntax = UID.getUIDEntry(value);
        } catch (UnknownUIDException ex) {
            // A UID absent from the UID table is kept as a UIDEntry with constant 0 instead of
            // failing the read.
            abstractSyntax = new UIDEntry(0, value, "unknown uid", "??",
                    UIDEntry.SOPClass);
        }
        data = new byte[length - uidLength - 2];
        stream.readFully(data);
        return 4 + length; // four header bytes plus the length
    }

}

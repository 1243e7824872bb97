/*
 * Writes and parses the Implementation Version Name sub-item of type 85: a 4-byte header (type,
 * reserved, 2-byte length) followed by the name's bytes.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.tool.StringTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Item that contains the Implementation Version Name
 * 
 */

class ImplementationVersionItem extends Item {

    private int itemType = 85;

    private String implementationVersionName;

    public ImplementationVersionItem() {
    }

    public ImplementationVersionItem(String implementationVersionName) {
        this.implementationVersionName = implementationVersionName;
    }

    public String getImplementationVersionName() {
        return implementationVersionName;
    }

    /**
     * For example, a 5-character name gives 4 + 5 = 9 bytes, while the length field written holds
     * 5.
     */
    @Override
    public int getLength() {
        // length = 2 (length field) + 1 (itemtype) + 1 (reserved)
        return 4 + implementationVersionName.length();
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.write(itemType);
        stream.write(0); // skip reserved
        // The length field counts only the name, not the header.
        stream.writeChar(implementationVersionName.length());
        stream.write(implementationVersionName.getBytes());
    }

    @Override
    public int read(DataInputStream stream) throws IOException,
            IllegalValueException {
        if (stream.read() != itemType)
            throw new IllegalValueException(
                    "itemtype field of received Implementation Version Name Item  not "
                            + itemType);
        stream.read(); // skip reserved
        char length = stream.readChar();
        byte[] variableBytes = new byte[length];
        stream.readFully(variableBytes);
        // The name is built from the bytes after StringTool.trimZeros, but the returned count uses
        // the length field, so the caller's remaining byte count stays exact.
        variableBytes = StringTool.trimZeros(variableBytes);
        implementationVersionName = new String(variableBytes);
        return 4 + length; // four header bytes plus the length
    }

}

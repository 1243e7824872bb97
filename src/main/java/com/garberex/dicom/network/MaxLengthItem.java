/*
 * Writes and parses the maximum-length sub-item of type 81, an 8-byte item carrying the largest
 * PDU size as a 4-byte int.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class MaxLengthItem extends Item {

    private int itemType = 81;

    private int maxPduSize;

    public MaxLengthItem() {
    }

    public MaxLengthItem(int maxPduSize) {
        this.maxPduSize = maxPduSize;
    }

    @Override
    public int getLength() {
        // 4 header bytes plus the 4-byte size.
        return 8;
    }

    public int getMaxPduSize() {
        return maxPduSize;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.write(itemType);
        stream.write(0); // skip reserved
        stream.writeChar(4); // length
        stream.writeInt(maxPduSize);
    }

    @Override
    public int read(DataInputStream stream) throws IOException,
            IllegalValueException {
        if (stream.read() != itemType)
            throw new IllegalValueException(
                    "itemtype field of received Implementation Class UID Item  not "
                            + itemType);
        stream.read(); // skip reserved
        char length = stream.readChar();
        // Exactly 4 value bytes are read, while the return value uses the received length field,
        // so the caller's count follows that field.
        this.maxPduSize = stream.readInt();
        return 4 + length; // four header bytes plus the length
    }

}

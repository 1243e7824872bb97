package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class that represents a async Window Sub Negotiation item
 * 
 */

class AsyncOperationsWindowItem extends Item {

    private int itemType = 83;

    private int maxOperationsInvoked;

    private int maxOperationsPerformed;

    /**
     * Constructor to create an Async Sub Negotiation item whose values are set later.
     */
    public AsyncOperationsWindowItem() {
    }

    /**
     * Constructor to create an Async Sub Negotiation item
     * 
     * @param maxOperationsInvoked
     *            maximum number of operations this AE can invoke asynchronously.
     * @param maxOperationsPerformed
     *            maximum number of operations this AE can perform asynchronously.
     */
    public AsyncOperationsWindowItem(int maxOperationsInvoked, int maxOperationsPerformed) {
        this.maxOperationsInvoked = maxOperationsInvoked;
        this.maxOperationsPerformed = maxOperationsPerformed;
    }

    int getMaxOperationsInvoked() {
        return maxOperationsInvoked;
    }

    int getMaxOperationsPerformed() {
        return maxOperationsPerformed;
    }

    void setMaxOperationsInvoked(int maxOperationsInvoked) {
        this.maxOperationsInvoked = maxOperationsInvoked;
    }

    void setMaxOperationsPerformed(int maxOperationsPerformed) {
        this.maxOperationsPerformed = maxOperationsPerformed;
    }

    @Override
    public int getLength() {
        // 1 type, 1 reserved, 2 length and two 2-byte counts give 8.
        return 8;
    }

    @Override
    public int read(DataInputStream stream) throws IOException, IllegalValueException {
        if (stream.read() != itemType)
            throw new IllegalValueException("wrong itemtype of abstract syntax");
        stream.read(); // skip reserved
        // The item length field must be exactly 4, covering the two 2-byte counts.
        if (stream.readChar() != 4)
            throw new IllegalValueException("length of AsynchronousOperationsWindowSubItem should be 4");
        // readChar yields an unsigned 16-bit value, so each count is in 0..65535.
        maxOperationsInvoked = stream.readChar();
        maxOperationsPerformed = stream.readChar();
        return 8;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.write(itemType);
        stream.write(0); // skip reserved
        stream.writeChar(4);
        // writeChar writes only the low 16 bits, so a count above 65535 is truncated on the wire.
        stream.writeChar(maxOperationsInvoked);
        stream.writeChar(maxOperationsPerformed);
    }

}

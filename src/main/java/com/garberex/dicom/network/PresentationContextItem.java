/*
 * Holds one requested presentation context (an ID, an abstract syntax item and its transfer syntax
 * items) and reads or writes it as item type 0x20. computeLength gives the body size used for the
 * length field, and getLength adds the 4 header bytes so callers can sum whole items.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Item that represents 1 PresentationContext, as requested in by the calling AET.
 * 
 */

class PresentationContextItem {
    private byte itemType = (byte) 0x20; // Presentation Context item

    private int presentationContextId;

    /**
     * Null after the no-argument constructor until read fills it, so addSubItem and computeLength
     * need a prior read or the full constructor.
     */
    private Vector subItems; // transfer syntax items

    private AbstractSyntaxItem abstractSyntax;

    public PresentationContextItem() {
    }

    public PresentationContextItem(int presentationContextId,
            AbstractSyntaxItem abstractSyntax, Vector subItems) {
        this.presentationContextId = presentationContextId;
        this.abstractSyntax = abstractSyntax;
        this.subItems = subItems;
    }

    public int getPresentationContextId() {
        return presentationContextId;
    }

    public int getLength() {
        // itemtype, reserved and the length field are 4 bytes
        return 4 + computeLength();
    }

    public AbstractSyntaxItem getAbstractSyntax() {
        return abstractSyntax;
    }

    public Vector getSubItems() {
        return subItems;
    }

    public void addSubItem(TransferSyntaxItem transferSyntax) {
        subItems.addElement(transferSyntax);
    }

    /**
     * Counts the body only: 4 bytes for the ID and 3 reserved bytes, the abstract syntax and each
     * transfer syntax; e.g. a 20-byte abstract syntax and one 21-byte transfer syntax give 45, and
     * getLength returns 49.
     */
    private int computeLength() {
        int total = 0;
        // presentationContextId, reserved bytes are 4 bytes
        total += 4;
        total += abstractSyntax.getLength();
        for (int i = 0; i < subItems.size(); i++) {
            TransferSyntaxItem transferSyntax = (TransferSyntaxItem) subItems
                    .elementAt(i);
            total += transferSyntax.getLength();
        }
        return total;
    }

    public void write(DataOutputStream stream) throws IOException {
        stream.write(itemType);// itemtype
        stream.write(0); // skip reserved
        stream.writeChar(computeLength());
        stream.write(presentationContextId);
        stream.write(0); // skip reserved
        stream.write(0); // skip reserved
        stream.write(0); // skip reserved
        abstractSyntax.write(stream);
        for (int i = 0; i < subItems.size(); i++)
            ((TransferSyntaxItem) subItems.elementAt(i)).write(stream);
    }

    int read(DataInputStream stream) throws IOException,
            IllegalValueException {
        if (stream.read() != itemType)
            throw new IllegalValueException(
                    "wrong item type of presentation context item");
        // read the presentation context fields
        stream.read(); // skip reserved
        int length = stream.readChar();
        // The length field is saved before it is counted down, so the return value covers the
        // whole item even after the loop.
        int bytesRead = length;
        presentationContextId = stream.read();
        stream.read(); // skip reserved
        stream.read(); // skip reserved
        stream.read(); // skip reserved
        length -= 4;
        // read the abstract syntax
        abstractSyntax = new AbstractSyntaxItem();
        length -= abstractSyntax.read(stream);
        // read the transfersyntaxes
        subItems = new Vector();
        // Transfer syntax items are read until the counted length reaches zero or below.
        while (length > 0) {
            TransferSyntaxItem transferSyntax = new TransferSyntaxItem();
            length -= transferSyntax.read(stream);
            subItems.addElement(transferSyntax);
        }
        // Adds the 4 header bytes not included in the length field.
        return bytesRead + 4;
    }
}

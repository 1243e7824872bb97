package com.garberex.dicom.network;

import com.garberex.dicom.UIDEntry;

/**
 * SOP class extended negotiation of an association: the application information sent for one
 * abstract syntax (PS3.7 annex D.3.3.5).
 */
public class ExtendedNegotiation {

    /**
     * Null until setAbstractSyntax is called.
     */
    private UIDEntry abstractSyntax;

    /**
     * The array is kept as given, not copied, so later changes by the caller show through getData.
     */
    private byte[] data;

    public UIDEntry getAbstractSyntax() {
        return abstractSyntax;
    }

    public void setAbstractSyntax(UIDEntry abstractSyntax) {
        this.abstractSyntax = abstractSyntax;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

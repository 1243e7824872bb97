package com.garberex.dicom.network;

import com.garberex.dicom.UIDEntry;

import java.util.List;

/**
 * One presentation context of an association: as proposed in a Request (its id, abstract syntax
 * and proposed transfer syntaxes) or as answered in an Acknowledge (its id, result and accepted
 * transfer syntax).
 */
public class PresentationContext {

    private int id;
    private UIDEntry abstractSyntax;
    /**
     * Stored as given, not copied. It is null for an answered context.
     */
    private List proposedTS;
    /**
     * Set only by the answer constructor. A proposed context leaves it 0 and acceptedTS null.
     */
    private int result;
    private UIDEntry acceptedTS;

    /** A proposed context. */
    public PresentationContext(int id, UIDEntry abstractSyntax, List proposedTS) {
        this.id = id;
        this.abstractSyntax = abstractSyntax;
        this.proposedTS = proposedTS;
    }

    /** An answered context; result 0 is acceptance. */
    public PresentationContext(int id, int result, UIDEntry acceptedTS) {
        this.id = id;
        this.result = result;
        this.acceptedTS = acceptedTS;
    }

    public int getID() {
        return id;
    }

    public UIDEntry getAbstractSyntax() {
        return abstractSyntax;
    }

    public List getProposedTS() {
        return proposedTS;
    }

    public int getResult() {
        return result;
    }

    public UIDEntry getAcceptedTS() {
        return acceptedTS;
    }
}

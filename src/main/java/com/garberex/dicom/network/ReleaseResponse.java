/*
 * Stateless like the release request; its message number 1006 follows the request's 1005 in the
 * upper layer numbering.
 */
package com.garberex.dicom.network;

/**
 * The A-RELEASE response (PDU type 6).
 */
public class ReleaseResponse implements Pdu, ULServiceMessage {

    public int getType() {
        return PduType.releaseResponseType;
    }

    public int getMessageType() {
        return 1006;
    }

    public String toString() {
        return "[release response]";
    }
}

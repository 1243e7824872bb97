/*
 * Has no fields, so every instance is the same message, told apart only by its two type codes.
 */
package com.garberex.dicom.network;

/**
 * The A-RELEASE request (PDU type 5).
 */
public class ReleaseRequest implements Pdu, ULServiceMessage {

    public int getType() {
        return PduType.releaseRequestType;
    }

    public int getMessageType() {
        return 1005;
    }

    public String toString() {
        return "[release request]";
    }
}

/*
 * Holds the three rejection codes, fixed at construction and only read afterwards; getType gives
 * the PDU type from PduType and getMessageType the upper layer message number 1003, so one object
 * serves as both.
 */
package com.garberex.dicom.network;

/**
 * The A-ASSOCIATE-RJ response (PDU type 3): result, source and reason as in PS3.8 table 9-21.
 */
public class Reject extends Response implements ULServiceMessage {

    public static final int REJECTED_PERMANENT = 1;

    public static final int DICOM_UL_SERVICE_USER = 1;

    /** reasons given by the service user */
    public static final int USER_NO_REASON_GIVEN = 1;
    /**
     * Reason codes are numbered per source, so these values mean what their names say only with a
     * source of DICOM_UL_SERVICE_USER.
     */
    public static final int USER_CALLING_AETITLE_NOT_RECOGNIZED = 3;
    public static final int USER_CALLED_AETITLE_NOT_RECOGNIZED = 7;

    private int result;
    private int source;
    private int reason;

    public Reject(int result, int source, int reason) {
        this.result = result;
        this.source = source;
        this.reason = reason;
    }

    public int getType() {
        return PduType.associateRejectType;
    }

    public int getMessageType() {
        return 1003;
    }

    public int getResult() {
        return result;
    }

    public int getSource() {
        return source;
    }

    public int getReason() {
        return reason;
    }

    public String toString() {
        return "[reject, result: " + result + ", source: " + source + ", reason: " + reason + "]";
    }
}

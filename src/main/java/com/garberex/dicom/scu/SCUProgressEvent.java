/*
 * Describes one step of an SCU exchange, such as opening the socket, an association request or a
 * C-STORE response, paired with whether that step is starting or ending. getMessage turns the pair
 * into readable text, and toString wraps that text in brackets.
 */
package com.garberex.dicom.scu;

public class SCUProgressEvent {

    /**
     * Step codes for the first constructor argument; each has a label in getMessage, and any other
     * value prints as UNKNOWN.
     */
    public static final int OPEN_SOCKET = 1;
    public static final int ASSOCIATE_REQUEST = 2;
    public static final int ASSOCIATE_RESPONSE = 3;
    public static final int C_ECHO_REQUEST = 4;
    public static final int C_ECHO_RESPONSE = 5;
    public static final int ASSOCIATE_RELEASE_REQUEST = 6;
    public static final int ASSOCIATE_RELEASE_RESPONSE = 7;
    public static final int CLOSE_SOCKET = 8;
    public static final int C_STORE_REQUEST = 9;
    public static final int C_STORE_RESPONSE = 10;
    public static final int C_FIND_REQUEST = 11;
    public static final int C_FIND_RESPONSE = 12;
    public static final int C_CANCEL_REQUEST = 13;
    public static final int C_MOVE_REQUEST = 14;
    public static final int C_MOVE_RESPONSE = 15;

    /**
     * Phase codes; START and OPEN_SOCKET share the value 1, but they are stored in different
     * fields, so they never clash.
     */
    public static final int START = 1;
    public static final int END = 2;

    /**
     * Neither field has a setter, so an event keeps its step and phase once built.
     */
    private int step;
    private int phase;

    /**
     * evType is stored as the step; neither argument is checked against the constants, so
     * out-of-range values are kept and only show up as UNKNOWN or END in getMessage.
     */
    public SCUProgressEvent(int evType, int phase) {
        this.step = evType;
        this.phase = phase;
    }

    public int getStep() {
        return step;
    }

    public int getPhase() {
        return phase;
    }

    public String getMessage() {
        StringBuffer result = new StringBuffer();
        // Any phase other than START, including END and unknown values, prints as END.
        if (phase == START)
            result.append("START ");
        else
            result.append("END ");
        // Example: step 9 with phase 2 gives "END C-STORE REQUEST".
        switch (step) {
            case OPEN_SOCKET:
                result.append("OPEN SOCKET");
                break;
            case ASSOCIATE_REQUEST:
                result.append("ASSOCIATE REQUEST");
                break;
            case ASSOCIATE_RESPONSE:
                result.append("ASSOCIATE RESPONSE");
                break;
            case C_ECHO_REQUEST:
                result.append("C-ECHO REQUEST");
                break;
            case C_ECHO_RESPONSE:
                result.append("C-ECHO RESPONSE");
                break;
            case ASSOCIATE_RELEASE_REQUEST:
                result.append("ASSOCIATE RELEASE REQUEST");
                break;
            case ASSOCIATE_RELEASE_RESPONSE:
                result.append("ASSOCIATE RELEASE RESPONSE");
                break;
            case CLOSE_SOCKET:
                result.append("CLOSE SOCKET");
                break;
            case C_STORE_REQUEST:
                result.append("C-STORE REQUEST");
                break;
            case C_STORE_RESPONSE:
                result.append("C-STORE RESPONSE");
                break;
            case C_FIND_REQUEST:
                result.append("C-FIND REQUEST");
                break;
            case C_FIND_RESPONSE:
                result.append("C-FIND RESPONSE");
                break;
            case C_CANCEL_REQUEST:
                result.append("C-CANCEL REQUEST");
                break;
            case C_MOVE_REQUEST:
                result.append("C-MOVE REQUEST");
                break;
            case C_MOVE_RESPONSE:
                result.append("C-MOVE RESPONSE");
                break;
            default:
                result.append("UNKNOWN");
                break;
        }
        return result.toString();
    }

    /**
     * Example: new SCUProgressEvent(OPEN_SOCKET, START) prints as "SCUProgressEvent [START OPEN
     * SOCKET]".
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("SCUProgressEvent [");
        result.append(getMessage());
        result.append("]");
        return result.toString();
    }
}

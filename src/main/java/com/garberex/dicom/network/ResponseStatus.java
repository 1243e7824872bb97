/*
 * Turns DIMSE status codes from C-FIND, C-MOVE and C-STORE responses into a category and a
 * description. Each factory checks the code against that service's values and ranges in turn and
 * falls back to UNKNOWN. The is methods and toString use only the stored category, code and text.
 * The constructor is package-private, so code outside the package gets instances only from the
 * factories.
 */
package com.garberex.dicom.network;

/**
 * Represents a response status code.
 */
public class ResponseStatus {

    /**
     * Internal category values stored in category; they are separate from the wire status codes,
     * so a FAILED status has category 3 whatever its code.
     */
    private static final int SUCCESS = 0x0000;
    private static final int PENDING = 0x0001;
    private static final int CANCEL = 0x0002;
    private static final int FAILED = 0x0003;
    private static final int WARNING = 0x0004;
    private static final int UNKNOWN = 0x0005;

    /**
     * The raw code as passed to the factory, kept for getStatusCode and toString.
     */
    private int statusCode;
    private int category;
    private String description;


    /**
     * The category is stored unchecked; only the constants above are recognised by the is methods
     * and toString.
     */
    ResponseStatus(int statusCode, int category, String description) {
        this.statusCode = statusCode;
        this.category = category;
        this.description = description;
    }


    public boolean isSuccess() {
        return category == SUCCESS;
    }


    public boolean isPending() {
        return category == PENDING;
    }


    public boolean isFailed() {
        return category == FAILED;
    }


    public boolean isWarning() {
        return category == WARNING;
    }


    public boolean isCancel() {
        return category == CANCEL;
    }


    public boolean isUnknown() {
        return category == UNKNOWN;
    }


    public String getDescription() {
        return description;
    }


    public static ResponseStatus fromCFindStatus(int statusCode) {
        // Codes in the range 0xC000 to 0xCFFF count as FAILED, so 0xC123 gives "Unable to
        // process". 0xB000 is not listed here and becomes UNKNOWN, and its text shows the code in
        // decimal as 45056.
        if (statusCode == 0x0000)
            return new ResponseStatus(statusCode, SUCCESS,
                    "Matching is complete - No final identifier is supplied");
        else if (statusCode == 0xA700)
            return new ResponseStatus(statusCode, FAILED, "Out of Resources");
        else if (statusCode == 0xA900)
            return new ResponseStatus(statusCode, FAILED, "Identifier does not match SOP Class");
        else if (statusCode >= 0xC000 && statusCode <= 0xCFFF)
            return new ResponseStatus(statusCode, FAILED, "Unable to process");
        else if (statusCode == 0xFE00)
            return new ResponseStatus(statusCode, CANCEL, "Matching terminated due to Cancel request");
        else if (statusCode == 0xFF00)
            return new ResponseStatus(statusCode, PENDING, "Matches are continuing");
        else if (statusCode == 0xFF01)
            return new ResponseStatus(statusCode, PENDING,
                    "Matches are continuing - Warning: one or more optional keys not supported for existence and/or matching");
        else
            return new ResponseStatus(statusCode, UNKNOWN, "Unknown status code for C-FIND: " + statusCode);
    }


    /**
     * Unlike C-FIND, 0xB000 maps to WARNING here, while 0xA701 and 0xA702 are distinct FAILED
     * cases. Unknown codes are again printed in decimal.
     */
    public static ResponseStatus fromCMoveStatus(int statusCode) {
        if (statusCode == 0x0000)
            return new ResponseStatus(statusCode, SUCCESS, "Sub-operations Complete - No Failures");
        else if (statusCode == 0xA701)
            return new ResponseStatus(statusCode, FAILED, "Out of Resources - Unable to calculate number of matches");
        else if (statusCode == 0xA702)
            return new ResponseStatus(statusCode, FAILED, "Out of Resources - Unable to perform sub-operations");
        else if (statusCode == 0xA801)
            return new ResponseStatus(statusCode, FAILED, "Move Destination unknown");
        else if (statusCode == 0xA900)
            return new ResponseStatus(statusCode, FAILED, "Identifier does not match SOP Class");
        else if (statusCode >= 0xC000 && statusCode <= 0xCFFF)
            return new ResponseStatus(statusCode, FAILED, "Unable to Process");
        else if (statusCode == 0xFE00)
            return new ResponseStatus(statusCode, CANCEL, "Sub-operations terminated due to Cancel indication");
        else if (statusCode == 0xB000)
            return new ResponseStatus(statusCode, WARNING, "Sub-operations complete - One or more Failures");
        else if (statusCode == 0xFF00)
            return new ResponseStatus(statusCode, PENDING, "Sub-operations are continuing");
        else
            return new ResponseStatus(statusCode, UNKNOWN, "Unknown status code for C-MOVE: " + statusCode);
    }


    public static ResponseStatus fromCStoreStatus(int statusCode) {
        // Out-of-resources and mismatch failures are whole ranges (0xA7xx, 0xA9xx), not single
        // codes. Unknown codes appear in uppercase hex without leading zeros, so 0xFF00 gives
        // "FF00".
        if (statusCode == 0)
            return new ResponseStatus(statusCode, SUCCESS, "Success");
        else if (statusCode >= 0xA700 && statusCode <= 0xA7FF)
            return new ResponseStatus(statusCode, FAILED, "Refused: Out of Resources");
        else if (statusCode >= 0xA900 && statusCode <= 0xA9FF)
            return new ResponseStatus(statusCode, FAILED, "Error: Data Set does not match SOP Class");
        else if (statusCode >= 0xC000 && statusCode <= 0xCFFF)
            return new ResponseStatus(statusCode, FAILED, "Error: Cannot understand");
        else if (statusCode == 0xB000)
            return new ResponseStatus(statusCode, WARNING, "Coercion of Data Elements");
        else if (statusCode == 0xB007)
            return new ResponseStatus(statusCode, WARNING, "Data Set does not match SOP Class");
        else if (statusCode == 0xB006)
            return new ResponseStatus(statusCode, WARNING, "Elements Discarded");
        else
            return new ResponseStatus(statusCode, UNKNOWN, "Unknown status code for C-STORE: "
                    + Integer.toHexString(statusCode).toUpperCase());
    }


    public int getStatusCode() {
        return statusCode;
    }


    /**
     * For code 0 from fromCStoreStatus this builds "[ SUCCESS (0) Success]"; the hex code is
     * printed without leading zeros.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("[");
        // An unrecognised category adds no label, leaving only the code and description.
        if (category == SUCCESS)
            sb.append(" SUCCESS");
        else if (category == FAILED)
            sb.append(" FAILED");
        else if (category == WARNING)
            sb.append(" WARNING");
        else if (category == PENDING)
            sb.append(" PENDING");
        else if (category == UNKNOWN)
            sb.append(" UNKNOWN");
        else if (category == CANCEL)
            sb.append(" CANCEL");
        sb.append(" (");
        sb.append(Integer.toHexString(statusCode).toUpperCase());
        sb.append(") ");
        sb.append(description);
        sb.append("]");

        return sb.toString();
    }
}

package com.garberex.dicom;

/**
 * Thrown when DICOM data cannot be read, written or converted.
 */
public class DicomException extends Exception {

    /**
     * For errors tied to no single tag; the message is used unchanged.
     */
    public DicomException(String message) {
        super(message);
    }

    /**
     * The message names the tag, for example "(0010,0010): message".
     */
    public DicomException(int group, int element, String message) {
        super(DumpUtils.tagString(group, element) + ": " + message);
    }
}

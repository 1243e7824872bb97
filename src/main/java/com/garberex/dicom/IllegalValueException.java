package com.garberex.dicom;

/**
 * Thrown when a value, a constant or a received field is not allowed where it
 * is used.
 */
public class IllegalValueException extends DicomException {

    /**
     * A DicomException, so handlers for DicomException also catch it.
     */
    public IllegalValueException(String message) {
        super(message);
    }
}

package com.garberex.dicom.xml;

/**
 * Exception class for the dicom2xml package.
 */
public class Dicom2XmlException extends Exception {

    public Dicom2XmlException(String msg) {
        super(msg);
    }

    /**
     * Keeps the parser or transformer exception as the cause, reachable through getCause.
     */
    public Dicom2XmlException(String msg, Throwable t) {
        super(msg, t);
    }
}

package com.garberex.dicom.network;

import java.io.IOException;

/**
 * Signals a malformed, unexpected or unknown PDU. It is an IOException, so the PDV input stream of
 * PduDecoder can throw it from read().
 */
public class PduException extends IOException {

    public PduException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying error as the cause, so its stack trace is not lost.
     */
    public PduException(Throwable cause) {
        super(cause);
    }
}

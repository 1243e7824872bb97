package com.garberex.dicom.scu;

/**
 * An <b>SCUException</b> is thrown when an exceptional event occurs.
 */
public class SCUException extends Exception {

    /**
     * Creates a <b>SCUException</b>.
     */
    public SCUException() {
    }

    /**
     * Creates an <b>SCUException</b>.
     * <p>
     * 
     * @param message
     *            the message describing the cause of the exception
     */
    public SCUException(String message) {
        // Carries only the message; getCause() returns null.
        super(message);
    }

    /**
     * Creates an <b>SCUException</b>.
     * <p>
     * 
     * @param message
     *            the message describing the cause of the exception
     * @param cause
     *            the nested cause
     */
    public SCUException(String message, Throwable cause) {
        // Keeps the underlying exception so its stack trace is not lost when wrapping.
        super(message, cause);
    }

    /**
     * Creates an <b>SCUException</b>.
     * <p>
     * 
     * @param cause
     *            the nested cause
     */
    public SCUException(Throwable cause) {
        // The message is taken from the cause, per Throwable(Throwable).
        super(cause);
    }

}

package com.ge.med.terra.tap.dm;

/**
 * Unchecked exception thrown by the DM classes and their sessions.
 */
public class DMException extends RuntimeException {

    public DMException(String message) {
        super(message);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public DMException(Throwable cause) {
        super(cause);
    }

    public DMException(String message, Throwable cause) {
        super(message, cause);
    }
}

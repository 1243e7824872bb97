package com.ge.hc.cse.commons.selection;

/**
 * Checked exception from SelectionReader.readSelection when the file yields no data, has no line
 * separator, or cannot be decoded.
 */
public class InvalidSelectionFileException extends Exception {

    /**
     * Constructs a new {@link InvalidSelectionFileException} with given
     * message.
     * 
     * @param message The message describing the exception.
     */
    public InvalidSelectionFileException(String message) {
        super(message);
    }

    /**
     * Constructs a new {@link InvalidSelectionFileException} with given message
     * and inner exception.
     * 
     * @param message The message describing the exception.
     * @param innerException The actual cause for the exception.
     */

    public InvalidSelectionFileException(String message, Throwable innerException) {
        super(message, innerException);
    }
}

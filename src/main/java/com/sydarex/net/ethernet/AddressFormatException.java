package com.sydarex.net.ethernet;

/**
 * An AddressFormatException is thrown when an ethernet address given as
 * bytes or as text has an invalid format.
 */
public final class AddressFormatException extends IllegalArgumentException {
    /**
     * Package-private, so only this package creates it. It is unchecked, so callers need not catch
     * it.
     */
    AddressFormatException(String text) {
        super(text);
    }
}

/*
 * Checked exception for reader failures, with the four usual Exception constructors for message
 * and cause.
 */
package com.garberex.dicom.iioplugin;

public class ImageReaderException extends Exception {

	public ImageReaderException() {
		super();
	}

	public ImageReaderException(String message) {
		super(message);
	}

	public ImageReaderException(String message, Throwable cause) {
		super(message, cause);
	}

	public ImageReaderException(Throwable cause) {
		super(cause);
	}
}

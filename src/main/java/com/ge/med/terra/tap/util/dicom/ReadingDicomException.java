package com.ge.med.terra.tap.util.dicom;

import java.io.FileNotFoundException;

/**
 * Thrown if a specified dicom file cannot be read.
 */
public class ReadingDicomException extends FileNotFoundException {
	
	/**
	 * Constructs a ReadingDicomException with no details.
	 */
	public ReadingDicomException() { 
		// Extends FileNotFoundException, so callers that catch FileNotFoundException or
		// IOException also catch this.
		super();
	}
	
	/**
	 * Constructs a ReadingDicomException with a custom message.
	 */
	public ReadingDicomException(String message) { 
		super(message);
	}

}

/*
 * Unchecked error raised by the charset coder when encoding or decoding fails.
 */
package com.garberex.dicom.charset;

public class DicomCharsetException extends RuntimeException
{
	public DicomCharsetException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
	
	public DicomCharsetException(String msg)
	{
		super(msg);
	}
}

/*
 * Pairs an exception message with an Abort, which getAbort returns unchanged.
 */
package com.garberex.dicom.network;

public class AbortException extends PduException {

	Abort abort;

	public AbortException(String message, Abort abort) {
		super(message);
		this.abort = abort;
	}

	public Abort getAbort() {
		return abort;
	}

}

/*
 * Checked exception that keeps a UID string apart from its message.
 */
package com.garberex.dicom;

public class UnknownUIDException extends Exception {

	private String uid;

	public UnknownUIDException(String uid, String message) {
		super(message);
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}
}

/*
 * Holds the source and reason codes of an aborted association and renders them as readable text.
 * The constructor stores both values without checking them. toString maps each known code to its
 * constant's name and falls back to UNKNOWN for any other value.
 */
package com.garberex.dicom.network;

public class Abort extends Response implements ULServiceMessage {

	public static int DICOM_UL_SERVICE_USER     = 0;
	public static int DICOM_UL_SERVICE_PROVIDER = 2;

	public static int REASON_NOT_SPECIFIED = 0;
	public static int UNRECOGNIZED_PDU = 1;
	public static int UNEXPECTED_PDU = 2;
	public static int UNRECOGNIZED_PDU_PARAMETER = 4;
	public static int UNEXPECTED_PDU_PARAMETER = 5;
	public static int INVALID_PDU_PARAMETER_VALUE = 6;

	private int source;
	private int reason;

	/**
	 * Any int is accepted for either argument, so a code with no matching constant survives here
	 * and only shows up as UNKNOWN in toString.
	 */
	public Abort(int source, int reason) {
		this.source = source;
		this.reason = reason;
	}

	/**
	 * @return the type of the message
	 */
	public int getType() {
		return PduType.abortType;
	}

	/**
	 * @see com.garberex.dicom.network.ULServiceMessage#getMessageType()
	 */
	public int getMessageType() {
		return 1007;
	}

	/**
	 * Gets the source value.
	 * 
	 * @return int source 
	 */
	public int getSource() {
		return source;
	}

	/**
	 * Gets the reason code
	 * 
	 * @return int reason
	 */
	public int getReason() {
		return reason;
	}

	public String toString() {
		String s = "[abort, source: ";
		// Source 2 prints DICOM_UL_SERVICE_PROVIDER, while source 1 matches neither constant and
		// prints UNKNOWN.
		if (source == DICOM_UL_SERVICE_USER) s += "DICOM_UL_SERVICE_USER";
		else if (source == DICOM_UL_SERVICE_PROVIDER) s += "DICOM_UL_SERVICE_PROVIDER";
		else s += "UNKNOWN";

		s += ", reason: ";

		// Reason 3 has no constant, so Abort(0, 3) prints "[abort, source: DICOM_UL_SERVICE_USER,
		// reason: UNKNOWN]".
		if (reason == REASON_NOT_SPECIFIED) s += "REASON_NOT_SPECIFIED";
		else if (reason == UNRECOGNIZED_PDU) s += "UNRECOGNIZED_PDU";
		else if (reason == UNEXPECTED_PDU) s += "UNEXPECTED_PDU";
		else if (reason == UNRECOGNIZED_PDU_PARAMETER) s += "UNRECOGNIZED_PDU_PARAMETER";
		else if (reason == UNEXPECTED_PDU_PARAMETER) s += "UNEXPECTED_PDU_PARAMETER";
		else if (reason == INVALID_PDU_PARAMETER_VALUE) s += "INVALID_PDU_PARAMETER_VALUE";
		else s += "UNKNOWN";

		s += "]";

		return s;
	}

}

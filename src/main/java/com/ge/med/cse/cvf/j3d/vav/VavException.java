/*
 * Unchecked exception that carries an optional VavErrorCodes value alongside the usual message and
 * cause, and each code maps to readable text through getMessage. The constructors pass the message
 * and cause to RuntimeException and store the code, so the exception's own message stays null
 * unless one is passed in.
 */
package com.ge.med.cse.cvf.j3d.vav;

/**
 * Exception type for Vav generated errors
 * 
 */
public class VavException extends RuntimeException {

	/**
	 * All Vav Error codes should be added to this enum, with viewable
	 * descriptions.
	 * 
	 * 
	 */
	public static enum VavErrorCodes {

		/**
		 * Constant order sets ordinal() and the order of values(), so codes appended at the end
		 * keep the existing ordinals.
		 */
		VAV_ERROR("Vav Error"), VAV_RESERVE_SPACE_FAILED(
				"Reserve Space Failed"), VAV_INVALID_VOLUME("Invalid Volume"), VAV_UNSUPPORTED_DATA_TYPE(
				"Unsupported Data Type"), VAV_VOLUME_SIZE_TOO_BIG(
				"Volume Size Too Big"), VAV_INVALID_BATCH_PROTOCOL(
				"Invalid Batch Protocol"), VAV_BATCH_PROTOCOL_LOAD_FAILED(
				"Batch Protocol Load Failed"), VAV_LOAD_VOLUME_FAILED(
				"Volume Loading Failed"), VAV_BATCH_JOB_FAILED(
				"Batch Job Failed"), VAV_BATCH_PROCESSING_ERROR(
				"Batch Job Processing Error"), VAV_BATCH_IMAGE_SAVE_FAILED(
				"Batch Job Image Save Failed"), VAV_LOADED_INCORRECT_VOLUME(
				"loaded volume data is not matching with the given inputSeriesUID data");

		// Viewable error message
		private String message = "";

		private VavErrorCodes(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	};

	// Vav error code for the thrown exception
	private VavErrorCodes errorCode = null;

	/**
	 * Leaves errorCode null, so getErrorCode can return null.
	 */
	public VavException() {
	}

	public VavException(VavErrorCodes errorCode) {
		this.errorCode = errorCode;
	}

	public VavException(Throwable cause, VavErrorCodes errorCode) {
		super(cause);
		this.errorCode = errorCode;
	}

	public VavException(String message, VavErrorCodes errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public VavException(String message, Throwable cause, VavErrorCodes errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * Return this exception errorCode
	 */
	public VavErrorCodes getErrorCode() {
		return this.errorCode;
	}
}

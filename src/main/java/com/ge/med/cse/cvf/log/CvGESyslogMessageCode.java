package com.ge.med.cse.cvf.log;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.GESyslogMessageCode;

import java.util.ResourceBundle;

/**
 * Commonly used Message codes and associated messages.
 */
public class CvGESyslogMessageCode implements GESyslogMessageCode {
	/**
	 * The application message code.
	 */
	protected int code;
	/**
	 * The application message key.
	 */
	protected String messageKey;

	/**
	 * a resource bundle used for retrieving the localized message
	 */
	private static ResourceBundle resources = CvUtils.getResourceBundle();

	// Base value for the message codes
	private static final int CV_BASE = 600500400;

	public static final GESyslogMessageCode CV_ERROR = new CvGESyslogMessageCode(
			CV_BASE, "CV_ERROR");

	/**
	 * Codes are consecutive offsets from CV_BASE, so a new code must take the next free offset to
	 * stay unique.
	 */
	public static final GESyslogMessageCode EM_CV_NULL_IMAGE_ERROR = new CvGESyslogMessageCode(
			CV_BASE + 1, "CV_NULL_IMAGE_ERROR");

	public static final GESyslogMessageCode CV_PRINT_ERROR = new CvGESyslogMessageCode(
			CV_BASE + 2, "CV_PRINT_ERROR");

	public static final GESyslogMessageCode CV_NO_PRINT_SERVICE_ERROR = new CvGESyslogMessageCode(
			CV_BASE + 3, "CV_NO_PRINT_SERVICE_ERROR");

	public static final GESyslogMessageCode CV_PRINT_JOB_ERROR = new CvGESyslogMessageCode(
			CV_BASE + 4, "CV_PRINT_JOB_ERROR");

	/**
	 * Used to get the localized message.
	 * 
	 * @return <code>String</code> representing the localized message.
	 */
	public String getLocalizedMessage() {
		// Without a resource bundle the raw key is returned instead of a localized text, so
		// logging still works.
		if (resources == null) {
			return messageKey;
		}
		// ResourceBundle.getString throws MissingResourceException when the key is absent, so
		// every key used here must exist in the bundle.
		return resources.getString(messageKey);
	}

	/**
	 * Gets the integer value associated with this message code.
	 * 
	 * @return <code>int</code> representing this code.
	 * @see com.ge.med.idc.GESyslogMessageCode#getMessageCode()
	 */
	public int getMessageCode() {
		return code;
	}

	/**
	 * Used to return the key for use in i18n of this code.
	 * 
	 * @return <code>String</code> representing the message key for this code.
	 * 
	 * @see com.ge.med.idc.GESyslogMessageCode#getMessageKey()
	 */
	public String getMessageKey() {
		return messageKey;
	}

	/**
	 * 
	 * Constructor for an ApplicationMessageCode.
	 * 
	 * @param code
	 *            The code value.
	 * @param key
	 *            The key value.
	 */
	protected CvGESyslogMessageCode(int code, String key) {
		this.code = code;
		this.messageKey = key;
	}

}

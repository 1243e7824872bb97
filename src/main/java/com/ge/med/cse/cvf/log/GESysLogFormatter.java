package com.ge.med.cse.cvf.log;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class GESysLogFormatter extends Formatter {

	/**
	 * Regular expression for containing a single newline.
	 */
	private final String newline_regex = "[\n]";

	/**
	 * Regular expression for containing TID flag.
	 */
	private final String tid_regex = "TID=[^ ]+";

	/**
	 * Regular expression for containing SEV flag.
	 */
	private final String sev_regex = "SEV[0-9]+";

	/**
	 * Format the given LogRecord.
	 * 
	 * @param record
	 *            the log record to be formatted.
	 * @return a formatted log record
	 */
	public synchronized String format(LogRecord record) {
		StringBuffer result = new StringBuffer();

		result.append(record.getLevel().getName() + " ");

		Date date = new Date(record.getMillis());
		result.append(date.toString() + " ");

		String message = formatMessage(record);
		// TID and SEV tokens are removed before newlines are escaped, so a token followed by a
		// newline is still matched up to the next space.
		message = message.replaceAll(tid_regex, "");
		message = message.replaceAll(sev_regex, "");
		// Each newline becomes the two characters backslash and n, keeping one record on one
		// output line.
		result.append(message.replaceAll(newline_regex, "\\\\n"));

		result.append('\n');
		return result.toString();
	}

	/**
	 * Write an array to string buffer, but tolerate a null array. In the case
	 * of an array of arrays, it is called recursively.
	 * 
	 * Arrays with more than 3 elements output the first 3 elements followed by
	 * ", ...".
	 * 
	 * @param array
	 *            the array to be written to the string.
	 * 
	 * @return the stringified array, limited to 3 elements.
	 */
	public static String toLoggableString(Object[] array) {
		// A null array gives "<null>" and an empty one "{}"; a null element inside a non-empty
		// array would fail on toString.
		if (array == null) {
			return "<null>";
		} else if (array.length == 0) {
			return "{}";
		}

		StringBuffer buf = new StringBuffer("{");
		int len = array.length;
		if (len > 3)
			len = 3;

		for (int i = 0; i < len; i++) {
			Object arg = array[i];
			if (arg instanceof Object[]) {
				buf.append(toLoggableString((Object[]) array[i]));
			} else {
				buf.append(array[i].toString());
			}
			buf.append(", ");
		}

		// Only the first three elements are shown; for five elements the output is "{a, b, c,
		// ...}".
		if (len < array.length) {
			buf.append("...");
		}
		buf.append('}');
		return buf.toString();
	}

}

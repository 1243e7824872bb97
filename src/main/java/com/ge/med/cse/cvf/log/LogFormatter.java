package com.ge.med.cse.cvf.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

	/**
	 * Regular expression for containing a single newline.
	 */
	private final String newline_regex = "[\n]";

	/**
	 * The process id is computed once per formatter; -1 means it could not be determined.
	 */
	private final String pid = "" + getPid();

	/**
	 * Format the given LogRecord.
	 * 
	 * @param record
	 *            the log record to be formatted.
	 * @return a formatted log record
	 */
	public synchronized String format(LogRecord record) {
		StringBuffer result = new StringBuffer();
		// A new SimpleDateFormat per call is used because that class is not thread safe; the US
		// locale keeps month names stable.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss:SSS",
				Locale.US);

		result.append(record.getLevel().getName());
		result.append(":");
		result.append(pid);
		result.append(":");
		result.append(sdf.format(new Date(record.getMillis())));
		result.append(" ");

		// Source class and logger name are separated by different characters, ":" and ";", so
		// readers can tell which one was recorded.
		if (record.getSourceClassName() != null) {
			result.append(":");
			result.append(record.getSourceClassName());
		} else {
			result.append(";");
			result.append(record.getLoggerName());
		}

		if (record.getSourceMethodName() != null) {
			result.append(";");
			result.append(record.getSourceMethodName());
		}

		String message = formatMessage(record);
		result.append(";");
		result.append(message.replaceAll(newline_regex, "\\\\n"));

		Object[] params = record.getParameters();
		// Throwables passed as parameters are printed as well, with their stack trace flattened
		// onto the same line.
		for (int i = 0; params != null && i < params.length; i++) {
			if (params[i] instanceof Throwable) {
				result.append(" trace: ");
				try {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					((Throwable) params[i]).printStackTrace(pw);
					pw.close();
					result.append(sw.toString().replaceAll(newline_regex, "\\\\n"));
				} catch (Exception ex) {
					result.append("<error: " + ex.getMessage() + ">");
				}
			}
		}

		// A failure while printing the thrown exception's trace is ignored so the record is still
		// written.
		if (record.getThrown() != null) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				result.append(" trace: ");
				result.append(sw.toString().replaceAll(newline_regex, "\\\\n"));
			} catch (Exception ex) {
			}
		}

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

		if (len < array.length) {
			buf.append("...");
		}

		buf.append('}');
		return buf.toString();
	}

	private static int getPid() {
		try {
			// The runtime name is usually "pid@host"; any other form falls through to the catch
			// and yields -1.
			return Integer.parseInt(ManagementFactory.getRuntimeMXBean()
					.getName().split("@")[0]);
		} catch (Exception ex) {
			return -1;
		}
	}

}

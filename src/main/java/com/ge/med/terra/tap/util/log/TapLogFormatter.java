/*
 * Formats a record as one line ending in the platform line separator: the padded level, then the
 * quoted message with any thrown exception appended, then a location. Records at INFO's numeric
 * level get only (file:line). Other records also get the source class and method, thread id and
 * raw epoch milliseconds. They also get a (T<id>) suffix when Tid.getTID() is not -1.
 */
package com.ge.med.terra.tap.util.log;

import com.ge.med.terra.tap.util.SimpleUtilities;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Format log messages into human readable textual form.
 *
 * @see java.util.logging.Formatter
 */
public class TapLogFormatter extends Formatter {
    public synchronized String format(LogRecord record) {
        Level logLevel = record.getLevel();
        String method = record.getSourceMethodName();
        int lineno = -1;
        String fileName = "?";
        // File and line come from the first frame on this formatter's call stack whose method name
        // matches the record's source method, so a same-named method there can be picked; with no
        // match they stay "?" and -1.
        StackTraceElement[] el = new Throwable().getStackTrace();
        for (int i = 0; i < el.length; i++) {
            if (el[i].getMethodName().equals(method)) {
                lineno = el[i].getLineNumber();
                fileName = el[i].getFileName();
                break;
            }
        }
        StringBuffer result = new StringBuffer();
        result.append(logLevel);
        result.append("       |\"".substring(logLevel.getName().length()));
        String message = formatMessage(record);
        result.append(message);
        Throwable thrown = record.getThrown();
		if( null != thrown ) {
			result.append(thrown);
        }
        result.append("\" at ");
        if (logLevel.intValue() == Level.INFO.intValue()) {
            result.append("(");
            result.append(fileName);
            result.append(":");
            result.append(lineno);
            result.append(")");
		} else {
			result.append(record.getSourceClassName());
			result.append(".");
			result.append(method);
			result.append("(");
			result.append(fileName);
			result.append(":");
			result.append(lineno);
			result.append(")[");
			result.append(record.getThreadID());
			result.append("/");
			long time = record.getMillis();
			result.append(time);
			result.append("]");
			long t = Tid.getTID();
			if(t != -1) {
				result.append("(T");
				result.append(t);
				result.append(")");
			}
		}
		result.append(SimpleUtilities.getLineSeparator());
        return result.toString();
    }
}

/*
 * Logging handler that prints each record directly to System.out and never uses a Formatter set on
 * it. A record whose level is exactly Level.INFO prints as a padded level name followed by the raw
 * message. Every other record goes through printline, which adds quotes, the source class and
 * method, file and line, thread id and a timestamp.
 */
package com.ge.med.terra.tap.util.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A Handler that publishes log records to STDOUT.
 */
public class TapHandler
extends Handler
{
	/**
	 * Ignored.
	 *
	 */
	public void close()
	{
	}
	
	/**
	 * Ignored.
	 */
	public void flush()
	{
	}
	
	/**
	 * Compose the message, and write it to the STDOUT.
	 * @param record the log record being handled
	 */
	public void publish(LogRecord record)
	{
		Level logLevel = record.getLevel();
                if(logLevel == Level.INFO){
                	System.out.print(logLevel);
                	// Pads the level name into a 7-character column before the bar, e.g. INFO
                	// gives "INFO   |"; a name longer than 8 characters makes substring throw.
                	System.out.print("       |".substring(logLevel.getName().length()));
                    System.out.println(record.getMessage());
		} else {
			printline(record);
		}
	}

   private void printline(LogRecord record) {
	   
                long time = record.getMillis();
                String method = record.getSourceMethodName();
                int lineno = -1;
	        Level logLevel = record.getLevel();
	        String fileName = "?";
                // Takes the first frame on this handler's own call stack whose method name matches
                // the record's source method; with no match, or a null name, file stays "?" and
                // line -1.
                StackTraceElement [] el = new Throwable().getStackTrace();
                for (int i=0;i<el.length;i++) {
                        if (el[i].getMethodName().equals(method)) {
                                lineno = el[i].getLineNumber();
                                fileName = el[i].getFileName();
                                break;
                        }
                }
                StringBuffer s = new StringBuffer();
		s.append(logLevel);
		s.append("       |\"".substring(logLevel.getName().length()));
		
		s.append(record.getMessage());
		s.append("\"|");
		s.append(record.getSourceClassName());
		s.append(".");
                s.append(method);
		s.append("(");
                s.append(fileName);
		s.append(":");
                s.append(lineno);
		s.append(")[");
                s.append(record.getThreadID());
		s.append("/");
		
        SimpleDateFormat  df = new SimpleDateFormat("yyyyMMdd.HH:mm.ss.SSS");
        s.append(df.format(new Date(time)));
        
              s.append("]");
                System.out.println(s);
    
   } 
}

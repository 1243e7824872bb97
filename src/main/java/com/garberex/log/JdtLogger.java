package com.garberex.log;

/**
 * Logger used throughout JDT. Instances are supplied by the JdtLoggerFactory
 * set in Jdt.
 */
public interface JdtLogger {

    boolean isDebugEnabled();

    void debug(String message);

    void debug(String message, Throwable t);

    void info(String message);

    void info(String message, Throwable t);

    void warn(String message);

    void warn(String message, Throwable t);

    void error(String message);

    void error(String message, Throwable t);

    void fatal(String message);

    void fatal(String message, Throwable t);
}

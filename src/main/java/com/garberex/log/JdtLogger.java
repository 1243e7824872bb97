package com.garberex.log;

/**
 * Logger used throughout JDT. Instances are supplied by the JdtLoggerFactory
 * set in Jdt. A message may be any object, such as an exception; its text is
 * logged.
 */
public interface JdtLogger {

    /**
     * Check this before building costly debug messages, which are converted to text only when
     * logged.
     */
    boolean isDebugEnabled();

    void debug(Object message);

    void debug(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    void warn(Object message);

    void warn(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);

    void fatal(Object message);

    void fatal(Object message, Throwable t);
}

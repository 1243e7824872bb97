package com.garberex.log;

/**
 * Supplies the JdtLogger of a class.
 */
public interface JdtLoggerFactory {

    /**
     * Called with the class whose messages the logger will carry.
     */
    JdtLogger getJdtLogger(Class clazz);
}

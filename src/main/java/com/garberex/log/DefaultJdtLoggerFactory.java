/*
 * Each getJdtLogger call wraps, in a new DefaultJdtLogger, the java.util.logging Logger named by
 * the class's fully qualified name; Logger.getLogger returns the same Logger for the same name, so
 * the wrappers of one class share its level and handlers. The wrapper maps debug to FINE, info to
 * INFO, warn to WARNING, and both error and fatal to SEVERE.
 */
package com.garberex.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The default JdtLoggerFactory: its loggers write through java.util.logging,
 * under the name of the class they were made for.
 */
public class DefaultJdtLoggerFactory implements JdtLoggerFactory {

    public JdtLogger getJdtLogger(Class clazz) {
        return new DefaultJdtLogger(Logger.getLogger(clazz.getName()));
    }

    static class DefaultJdtLogger implements JdtLogger {

        private final Logger logger;

        DefaultJdtLogger(Logger logger) {
            this.logger = logger;
        }

        public boolean isDebugEnabled() {
            // Checks FINE, the level debug writes at, so a call guarded by this test is skipped
            // exactly when its message would be dropped.
            return logger.isLoggable(Level.FINE);
        }

        public void debug(Object message) {
            // String.valueOf turns a null message into the text null rather than failing.
            logger.log(Level.FINE, String.valueOf(message));
        }

        public void debug(Object message, Throwable t) {
            logger.log(Level.FINE, String.valueOf(message), t);
        }

        public void info(Object message) {
            logger.log(Level.INFO, String.valueOf(message));
        }

        public void info(Object message, Throwable t) {
            logger.log(Level.INFO, String.valueOf(message), t);
        }

        public void warn(Object message) {
            logger.log(Level.WARNING, String.valueOf(message));
        }

        public void warn(Object message, Throwable t) {
            logger.log(Level.WARNING, String.valueOf(message), t);
        }

        public void error(Object message) {
            logger.log(Level.SEVERE, String.valueOf(message));
        }

        public void error(Object message, Throwable t) {
            logger.log(Level.SEVERE, String.valueOf(message), t);
        }

        public void fatal(Object message) {
            // Logged at the same level as error, since java.util.logging has no level above
            // SEVERE.
            logger.log(Level.SEVERE, String.valueOf(message));
        }

        public void fatal(Object message, Throwable t) {
            logger.log(Level.SEVERE, String.valueOf(message), t);
        }
    }
}

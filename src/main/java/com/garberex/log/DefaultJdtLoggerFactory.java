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
            return logger.isLoggable(Level.FINE);
        }

        public void debug(String message) {
            logger.log(Level.FINE, message);
        }

        public void debug(String message, Throwable t) {
            logger.log(Level.FINE, message, t);
        }

        public void info(String message) {
            logger.log(Level.INFO, message);
        }

        public void info(String message, Throwable t) {
            logger.log(Level.INFO, message, t);
        }

        public void warn(String message) {
            logger.log(Level.WARNING, message);
        }

        public void warn(String message, Throwable t) {
            logger.log(Level.WARNING, message, t);
        }

        public void error(String message) {
            logger.log(Level.SEVERE, message);
        }

        public void error(String message, Throwable t) {
            logger.log(Level.SEVERE, message, t);
        }

        public void fatal(String message) {
            logger.log(Level.SEVERE, message);
        }

        public void fatal(String message, Throwable t) {
            logger.log(Level.SEVERE, message, t);
        }
    }
}

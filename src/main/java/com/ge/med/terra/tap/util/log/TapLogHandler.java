/*
 * Console handler that, after ConsoleHandler's own setup, reads "<class name>.level" and "<class
 * name>.formatter" from the LogManager properties. An absent or unparsable level becomes ALL. A
 * formatter class that is absent, or fails to load or instantiate, is replaced by TapLogFormatter.
 */
package com.ge.med.terra.tap.util.log;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * An implementation of Java Logging API Handler.
 */
public class TapLogHandler
    extends ConsoleHandler
{
    private static final Level DEF_LEVEL = Level.ALL;

    public TapLogHandler()
    {
        try {
            // A SecurityException from setLevel or setFormatter is swallowed, leaving the settings
            // ConsoleHandler applied.
            configure();
        }
        catch (SecurityException ex) {
        }
    }

    private void configure()
    {
        Level level = null;
        Formatter formatter = null;

        LogManager manager = LogManager.getLogManager();

        // Uses the runtime class name, so a subclass reads its own property keys.
        String cname = getClass().getName();

        String val = manager.getProperty(cname + ".level");
        if (val == null) {
            level = DEF_LEVEL;
        }
        else {
            try {
                level = Level.parse(val.trim());
            }
            catch (Exception ex) {
                level = DEF_LEVEL;
            }
        }
        setLevel(level);

        val = manager.getProperty(cname + ".formatter");
        if (val != null) {
            try {
                Class clz = ClassLoader.getSystemClassLoader().loadClass(val);
                formatter = (Formatter)clz.newInstance();
            }
            catch (Exception ex) {
            }
        }
        if (null == formatter) {
            formatter = new TapLogFormatter();
        }
        setFormatter(formatter);
    }
}

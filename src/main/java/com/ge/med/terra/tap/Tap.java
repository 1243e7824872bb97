package com.ge.med.terra.tap;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The TAP package's shared logger and settings.
 * <p>
 * Settings are looked up in {@link #properties}: values set through {@link #setProperty}, then
 * those of a <code>Tap.properties</code> file at the root of the classpath (if there is one),
 * then the system properties, so <code>-Dtap.dm.ImageMemory=300</code> works too.
 * <p>
 * {@link #logLevel} mirrors the level of {@link #log} as a number that grows with verbosity, so
 * <code>Tap.logLevel >= Tap.LEVEL_FINE</code> means that FINE messages are logged.
 */
public class Tap {
    /**
     * SEVERE minus the level: WARNING gives 100, FINE 500 and FINEST 700, so a larger number means
     * more verbose.
     */
    public static final int LEVEL_WARNING = toLogLevel(Level.WARNING);
    public static final int LEVEL_FINE = toLogLevel(Level.FINE);
    public static final int LEVEL_FINEST = toLogLevel(Level.FINEST);

    /**
     * System properties are only defaults, so Tap.properties and setProperty override them.
     */
    public static Properties properties = new Properties(System.getProperties());

    public static Logger log = Logger.getLogger("com.ge.med.terra.tap");

    /**
     * Taken once at class load from the nearest level set up the logger tree; change the level
     * through setLogLevel to keep the two in step.
     */
    public static int logLevel = toLogLevel(effectiveLevel(log));

    static {
        InputStream in = Tap.class.getResourceAsStream("/Tap.properties");
        if (in != null) {
            try {
                properties.load(in);
                in.close();
            } catch (Exception ex) {
                log.log(Level.WARNING, "Unable to read Tap.properties", ex);
            }
        }
    }

    private Tap() {
    }

    private static int toLogLevel(Level level) {
        return Level.SEVERE.intValue() - level.intValue();
    }

    private static Level effectiveLevel(Logger l) {
        while (l.getLevel() == null && l.getParent() != null) {
            l = l.getParent();
        }
        // With no level set anywhere up the tree, INFO is assumed.
        return l.getLevel() == null ? Level.INFO : l.getLevel();
    }

    public static void setLogLevel(Level level) {
        log.setLevel(level);
        logLevel = toLogLevel(level);
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public static Properties getProperties() {
        return properties;
    }
}

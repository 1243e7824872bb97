package com.ge.med.cse.cvf.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * A static holder that manages all of the properties.
 */
public class CvPropertiesManager {

    /**
     * Shared by every caller and filled once by the static initializer; later loads and
     * setProperty calls change this same instance.
     */
    private static Properties prop = null;

    private static Logger logger = Logger.getLogger("com.ge.med.cse.cvf");

    static {
        init();
    }

    private static void init() {
        try {
            prop = new Properties();
            // Load order sets precedence: bundled defaults first, then system properties, then
            // each user file, so a later source wins on duplicate keys.
            loadDefaults();
            //overwrite defaults with system properties
            prop.putAll(System.getProperties());
            //load user properties
            if (getProperty("cvf.properties") != null) {
                // The cvf.properties value may list several files separated by '#'; files load
                // left to right, so the last file wins on a duplicate key.
                String[] propertyFiles = getProperty("cvf.properties").split("#");
                for (int i = 0; i < propertyFiles.length; i++) {
                    loadPropertyValues(propertyFiles[i]);
                }
            }
        } catch (Exception exp) {
            // A failure here is only logged, so the class still loads with whatever properties
            // were read before the failure.
            logger.log(Level.WARNING, "Error during init", exp);
        }
    }

    private CvPropertiesManager() {
    }

    static void loadDefaults() {
        // Both resources are looked up relative to this class's package; a missing one yields null
        // and makes prop.load fail, which is logged and skipped.
        InputStream inStream = CvPropertiesManager.class.getResourceAsStream("cvf.properties");
        InputStream iconStream = CvPropertiesManager.class.getResourceAsStream("Icons.properties");
        CvPropertiesManager.loadPropertyValues(inStream);
        CvPropertiesManager.loadPropertyValues(iconStream);
        try {
            // A null stream was never opened, so there is nothing to close.
            if (inStream != null) {
                inStream.close();
            }
        } catch (java.io.IOException e) {
            logger.log(Level.WARNING, "Exception while loading the properties", e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            try {
                if (iconStream != null) {
                    iconStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Load properties from an external properties file, not part of the
     * distributed jar. Values found there override the ones already loaded.
     * @param propertyFile name of the property file
     */
    public static void loadPropertyValues(String propertyFile) {
        try {
            // A missing or unreadable file is logged and skipped, so one bad entry in the list
            // does not stop the files after it.
            FileInputStream fis = new FileInputStream(propertyFile);
            loadPropertyValues(fis);
            fis.close();
        } catch (Exception exp) {
            logger.log(Level.WARNING, "Error during external property load, exception stack trace ", exp);
        }
    }

    public static void loadPropertyValues(InputStream is) {
        try {
            prop.load(is);
        } catch (Exception exp) {
            logger.log(Level.WARNING, "Error during external property load, exception stack trace ", exp);
        }
    }

    /**
     * Loads the properties into the shared properties
     * @param propToLoad
     */
    public static void loadProperties(Properties propToLoad) {
        prop.putAll(propToLoad);
    }

    /**
     * This returns all the properties defined.
     * @return the properties
     */
    public static Properties getProperties() {
        // Returns the shared instance itself, so changes made by the caller affect every later
        // lookup.
        return prop;
    }

    /**
     * Returns the property value.
     * @param propName name of the property
     * @return the value of the property
     */
    public static String getProperty(String propName) {
        return getProperty(propName, null);
    }

    /**
     * Returns the property value or default.
     * @param propName name of the property
     * @param defaultValue default value of the property
     * @return the value of the property or default
     */
    public static String getProperty(String propName, String defaultValue) {
        return prop.getProperty(propName, defaultValue);
    }

    /**
     * Returns boolean based on string value of the property
     * @param strkey name of the property
     * @param defValue default value
     * @return value of property or default
     */
    public static boolean getBoolean(String strkey, boolean defValue) {
        // With the default passed as text, only "true" or "yes" in any case gives true; any other
        // stored value gives false.
        String val = getProperty(strkey, Boolean.toString(defValue));
        return (val != null && (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes")));
    }

    /**
     * Sets the property value.
     * @param propName name of the property
     * @param value value of the property
     */
    public static void setProperty(String propName, String value) {
        prop.setProperty(propName, value);
        logger.finer("Setting Key=" + propName + "  Value=" + value);
    }
    private static Preferences userPrefs = null;

    public static Preferences getUserPreferences() {
        // Created lazily on first call without synchronization.
        return (userPrefs != null ? userPrefs : (userPrefs = Preferences.userRoot()));
    }
}

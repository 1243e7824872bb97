package com.ge.med.terra.jami;

import com.ge.med.StdAnno.ApdPropertiesMgr;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The jami.* settings of the toolkit (renderer class, annotation generator, ROI tolerances...).
 * A program sets them at start; until then the callers' own defaults apply. System properties of
 * the same name are seen too, so a setting can also be given with -D on the command line.
 */
public final class XpPropertiesManager {
    /**
     * One table shared by the whole program. Properties is a Hashtable, so single calls are
     * synchronized.
     */
    private static final Properties props = new Properties();

    private XpPropertiesManager() {
    }

    public static String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * A value set through setProperty wins over a system property; without either the default is
     * returned.
     */
    public static String getProperty(String name, String def) {
        String val = props.getProperty(name);
        if (val == null) {
            // The default applies only when there is neither a set value nor a system property.
            val = System.getProperty(name, def);
        }
        return val;
    }

    public static void setProperty(String name, String value) {
        // A null name or value throws NullPointerException, as with any Hashtable.
        props.setProperty(name, value);
    }

    /**
     * Creates an instance of the named class with its public no-argument constructor; returns
     * null (and logs) when the class cannot be made.
     */
    public static Object create(String className) {
        if (className == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a missing constructor or a
            // throwing constructor all end in the catch below.
            return Class.forName(className).getConstructor().newInstance();
        } catch (Exception ex) {
            XpLog.logger().warning("Cannot create " + className + ": " + ex);
            return null;
        } catch (LinkageError er) {
            XpLog.logger().warning("Cannot create " + className + ": " + er);
            return null;
        }
    }

    public static int[] parseIntList(String value, String delim) {
        return ApdPropertiesMgr.parseIntList(value, delim);
    }

    public static void printProperties() {
        // Prints only values set through setProperty, never system properties.
        for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            System.out.println(key + "=" + props.getProperty(key));
        }
    }
}

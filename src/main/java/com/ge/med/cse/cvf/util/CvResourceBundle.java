/*
 * Serves localized resources by layering an optional user bundle, named by the cuiPanel.resources
 * property, over a fixed default bundle. The constructor looks both bundles up into static fields
 * that every instance shares, getKeys lists the user keys followed by the default keys, and
 * handleGetObject asks the user bundle first and falls back to the default bundle when the key is
 * missing there.
 */
package com.ge.med.cse.cvf.util;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class CvResourceBundle extends ResourceBundle {

    private final static String DEF_RES_PROPERTY_FILE = "com.ge.med.cse.cvf.resource.cvfResource";
    private static ResourceBundle DEFAULT_CV_RES = null;
    private static ResourceBundle USER_RES = null;

    public CvResourceBundle() {
        try {
            DEFAULT_CV_RES = ResourceBundle.getBundle(DEF_RES_PROPERTY_FILE);
            //get user resources
            final String ures = CvPropertiesManager.getProperty("cuiPanel.resources");
            // No separate user bundle is loaded when its name equals the default bundle name,
            // ignoring case, so lookups then go to the default bundle alone.
            if (ures != null && !ures.equalsIgnoreCase(DEF_RES_PROPERTY_FILE)) {
                USER_RES = ResourceBundle.getBundle(ures);
            }
        } catch (NullPointerException ne) {
            USER_RES = null;
        }
    }

    /**
     * merge keys from the default bundle and user bundle and return
     */
    @Override
    public Enumeration<String> getKeys() {

        Enumeration<String> temp = null;
        Enumeration<String> est = null;

        final Vector<String> vect = new Vector<String>();

        if (USER_RES != null) {
            temp = USER_RES.getKeys();
        }
        // User keys go into the vector first and default keys after them; the vector's enumeration
        // is returned as built, so a key present in both bundles appears twice.
        if (temp != null) {
            while (temp.hasMoreElements()) {
                vect.add(temp.nextElement());
            }
        }

        if (DEFAULT_CV_RES != null) {
            temp = DEFAULT_CV_RES.getKeys();
        }
        if (temp != null) {
            while (temp.hasMoreElements()) {
                vect.add(temp.nextElement());
            }
        }
        est = vect.elements();
        return est;
    }

    /**
     * retrieve the object from user bundle if specified
     * else get from default bundle
     */
    @Override
    protected Object handleGetObject(String key) {
        Object obj = null;
        try {
            if (USER_RES != null) {
                obj = USER_RES.getObject(key);
            } else {
                obj = DEFAULT_CV_RES.getObject(key);
            }
        } catch (MissingResourceException me) {
            obj = DEFAULT_CV_RES.getObject(key);
        }
        return obj;
    }
}

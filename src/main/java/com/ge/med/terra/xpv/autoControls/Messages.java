package com.ge.med.terra.xpv.autoControls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings of the autoControls package, read from messages.properties beside this class.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ge.med.terra.xpv.autoControls.messages";

    /**
     * Loaded when the class is initialized; if the bundle is absent, that first use of the class
     * fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    /** The string of a key, or the key between '!' when the bundle lacks it. */
    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing key appears in the interface as, for example, "!Title!" instead of
            // throwing, so the gap is visible but not fatal.
            return '!' + key + '!';
        }
    }
}

package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings of the presets editor, read from messages.properties beside this class.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ge.med.terra.jami.j3d.vr.presetsEditor.messages";

    /**
     * The bundle is loaded once, when the class initializes. If it cannot be found, the class
     * fails to load.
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
            // A missing key shows up in the UI as "!key!" instead of throwing.
            return '!' + key + '!';
        }
    }
}

package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.util.XPutil;

import java.util.ResourceBundle;

/**
 * Strings of the auto controls (tool tips, labels), read from AutoControlResources.properties
 * beside this class, in the default locale.
 */
public class AutoControlResources {
    /**
     * Loaded when the class is initialized, and shared by every control that reads it.
     */
    public final static ResourceBundle STRING_RESOURCES = XPutil.getLocalResourceBundle("com.ge.med.terra.xpv.autoControls.AutoControlResources");
}

package com.ge.med.terra.tap.dmui;

import java.util.ResourceBundle;

/**
 * The display strings of the dmu formatters and editors, read from the bundle
 * com/ge/med/terra/tap/dmui/DmuResources(_locale).properties.
 */
public class DmuResourceManager {

  /**
   * The bundle is loaded once, for the default locale at class loading. getString throws
   * MissingResourceException for an unknown key.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle("com.ge.med.terra.tap.dmui.DmuResources");

  public static String getString(String key) {
    return bundle.getString(key);
  }
}

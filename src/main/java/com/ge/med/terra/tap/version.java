package com.ge.med.terra.tap;

import java.util.Properties;

/**
 * The version of TAP, read from version.properties beside this class when a release ships one.
 */
public final class version {
  private String versionNo = "TAP_XXXXXXXX";
  private static Properties prop = new Properties();
  private static version singleton = null;

  private version() {
    try {
      // A missing file gives a null stream. Properties.load then throws, and the catch below keeps
      // the placeholders.
      prop.load(version.class.getResourceAsStream("version.properties"));
      // "XXXXXX" when the file lacks tap.version; "TAP_XXXXXXXX" when there is no file.
      versionNo = prop.getProperty("tap.version", "XXXXXX");
    }
    // no version.properties: not a release build
    catch (Exception ex) {
    }
  }

  public static final version getVersion() {
    if (singleton == null) {
      singleton = new version();
    }
    return singleton;
  }

  public final String getVersionString() {
    return versionNo;
  }

  /**
   * The build date as yyyyMMdd.
   */
  public String getBuildDate() {
    // "99999999" when no build date is recorded.
    return prop.getProperty("tap.build_date", "99999999");
  }
}

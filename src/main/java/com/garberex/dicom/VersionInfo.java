/*
 * Holds fixed build version numbers and a build time behind static getters, and the private
 * constructor blocks instantiation.
 */
package com.garberex.dicom;

/* build version information */
class VersionInfo {

  static String getMajorVersion() {
    return "2";
  }

  static String getMinorVersion() {
    return "50";
  }

  static int getBuildNumber() {
    return 51;
  }

  static long getBuildTime() {
    return (1328519608128L);
  }

  private VersionInfo () {
  }
}

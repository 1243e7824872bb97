/*
 * Checks at startup that a key resource read from the classpath permits use. If it does not, the
 * code prints a message and stops the JVM with exit status 0. checkLicense reads the key line by
 * line in a fixed order: 19 numeric lines give the expiry in milliseconds, then 3 lines give a
 * version string, so these reads must stay in that order. The version must be numeric and either
 * "000" or the major and minor version joined as text. The stored expiry must then lie in the
 * future.
 */
package com.garberex.dicom;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class reads the license from jdt.key and makes sure the access is admissible. If this is not the case,
 * the program will exit.
 */
class LicenseChecker  {

  /**
   * Every numeric line of the key is reduced by this remainder before it is used.
   */
  private long modulus = 122;

  /** the date when the license expires in milliseconds since 1970 */
  private long expiry = Long.MAX_VALUE;
   
   private long readKeyNumber(BufferedReader keyIn) {
    long number = 0;
    
    try {
      for (int i = 0; i < 19; i++) {
        number = number * 10 + Long.parseLong(keyIn.readLine()) % modulus;
      }
    } catch (Throwable t) {
      t.printStackTrace();
      number = 0;
    }
    
    return number;
  }
  
  /**
   * Each of the three lines, reduced by modulus, becomes one char; 171 gives 49, the char '1'. A
   * missing or non-numeric line yields null.
   */
  private String readKeyString(BufferedReader reader) {
    String result = "";
    long hex = 0;
    
    try {
      for (int i = 0; i < 3; i ++) {
        String line = reader.readLine();
        if (line != null) {
          hex = Long.parseLong(line) % modulus;
          result += (char) hex;
        } else {
          return null;
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
      return null;
    }
    
    return result;
  }

  /**
   * Integer division truncates, so 36 hours remaining reports 1 day.
   */
  private long daysUntilExpiry() {
    return (expiry - System.currentTimeMillis()) / (24 *60 * 60 * 1000);
  }


  /**
   * Long.MAX_VALUE passes with no date check, and 0 always fails; any other expiry passes only
   * while it is in the future, and then the days left are printed.
   */
  private boolean isLicenseValid() {
    if (expiry == Long.MAX_VALUE) {
      return true;
    } else if (expiry == 0) {
      return false;
    } else if (expiry > System.currentTimeMillis()) {
      System.out.println("Your evaluation copy of JDT expires in " +
        daysUntilExpiry() + " days.");
      return true;
    } else return false;
  }

  private void printExpired() {
    System.out.println("Your evaluation copy of Acme Imaging JDT has expired.");
    System.out.println("Please contact Acme Imaging (www.vendor.example) for a license.");
  }
  
  private void printKeyFileMissing() {
    System.out.println("Unable to find key file 'jdt.key' in classpath");
  }
  
  private void printVersionTooOld() {
    System.out.println("Key is for JDT version < 1.19. This is JDT version: " + Jdt.getVersion());
    System.out.println("Please contact Acme Imaging (www.vendor.example) for a new key.");
  }
  
  private void printKeyVersionMismatch(String keyVersion) {
    System.out.println("Key is for JDT version " + keyVersion + ". This is JDT version " + Jdt.getVersion());
    System.out.println("Please contact Acme Imaging (www.vendor.example) for a new key.");
  }
  
  void checkLicense () {
    InputStream keyStream = getClass().getResourceAsStream("/jdt.key");
    // Exiting here keeps the reader from wrapping a null stream.
    if (keyStream == null) {
      printKeyFileMissing();
      System.exit(0);
    }
    BufferedReader keyIn = new BufferedReader(new InputStreamReader(keyStream));
    
    expiry = readKeyNumber(keyIn);
    
    String keyVersion = readKeyString(keyIn);
    
    // Long.parseLong also throws NumberFormatException for null, so both a failed read and a
    // non-numeric version end up as null.
    try {
      Long.parseLong(keyVersion);
    } catch (NumberFormatException e) {
      keyVersion = null;
    }
    
    if (keyVersion == null) {
      printVersionTooOld();
      System.exit(0);
    } else if (!keyVersion.equals("000")) {
      if (!keyVersion.equals("" + Jdt.MAJOR_VERSION + Jdt.MINOR_VERSION)) {
        printKeyVersionMismatch(keyVersion);
        System.exit(0);
      }
    }
    
    if (!isLicenseValid()) {
      printExpired();
      System.exit(0);
    }
  }

  /**
   * args is ignored; each call builds a new checker, so no state carries over between calls.
   */
  public static void run(String[] args) {
    LicenseChecker checker = new LicenseChecker();
    checker.checkLicense();
  }
}

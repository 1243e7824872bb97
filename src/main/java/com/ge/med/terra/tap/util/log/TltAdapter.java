/*
 * Connects Logger to the optional TLT library through reflection alone. The constructor loads the
 * Tltjni native library, then blocks until a CheckTlt thread has probed TLT and possibly set the
 * static tltUp flag. send builds a TltMessage whose category formattable holds the level name,
 * then sends the text. Any reflective failure turns the flag off and hands the message back to
 * Logger, which then writes it to its stream.
 */
package com.ge.med.terra.tap.util.log;

import java.lang.reflect.Method;

public class TltAdapter {
  /**
   * Shared by all adapters; in this code only CheckTlt sets it true, and a failed send sets it
   * false.
   */
  protected static boolean tltUp = false;
  private static final String TltMessage = "com.ge.med.tlt.TltMessage";
  private static final String TltFormattable = "com.ge.med.tlt.TltFormattable";

  public TltAdapter() {
    try {
      System.loadLibrary("Tltjni");
      CheckTlt t = new CheckTlt();
      t.start();
    
      // Spins until the probe thread ends, so isTltUp is settled when the constructor returns.
      while(t.isAlive()) {}
      t = null;
    }
    catch (UnsatisfiedLinkError e) {
      System.out.println("Unable to Load library Tltjni");
    }
  }

  public boolean isTltUp() {
    return tltUp;
  }

  public int send(int level, String msg) {
    int retVal = 1;
    String logLevel;
    switch (level) {
      case 0:
        logLevel = "Error";
        break;
      case 1:
        logLevel = "Warning";
        break;
      case 2:
        logLevel = "Status";
        break;
      case 3:
        logLevel = "Debug";
        break;
      default:
        logLevel = "Unknown";
        break;
    }
    
    //Now try to log the message using the reflected methods
    
    Class tltMessage = null;
    Class tltFormattable = null;
    Method[] tltMessageMethods = null;
    Method[] tltFormattableMethods = null;
    int send = -1;
    int setField = -1;
    int getField = -1;

    try {
      tltMessage = Class.forName(TltMessage);
      tltFormattable = Class.forName(TltFormattable);
      Object tltMessageObj = tltMessage.newInstance();
      Object tltFormattableObj = tltFormattable.newInstance();
      tltMessageMethods = tltMessage.getMethods();
      tltFormattableMethods = tltFormattable.getMethods();

      // Stores the index of the last public method with each name, so with overloads the last one
      // listed wins.
      for (int k = 0; k < tltMessageMethods.length; k++) {
        if (tltMessageMethods[k].getName().equals("setField")) {
          setField = k;
        }
        if (tltMessageMethods[k].getName().equals("getField")) {
          getField = k;
        }
        if (tltMessageMethods[k].getName().equals("send")) {
          send = k;
        }
      }
      
      for (int k = 0; k < tltFormattableMethods.length; k++) {
        if (tltFormattableMethods[k].getName().equals("setString")) {
          tltFormattableMethods[k].invoke(tltFormattableObj, logLevel);
        }
      }
      
      if (getField == -1 || setField == -1) {
        Logger.send("setField/getField not found in tltMessageObj");
      }
      else {
        String s = "eCategory";
        // The int value of the eCategory field selects which message field receives the level
        // formattable.
        int i = tltMessage.getField("eCategory").getInt(tltMessageObj);
        tltMessageMethods[setField].invoke(tltMessageObj, new Integer(i), tltFormattableObj);
      }
      
      if (send == -1){throw new Exception();}
    
      //Disregard the return value
      tltMessageMethods[send].invoke(tltMessageObj, msg, new Integer(0));
    }
    catch (Exception ex) {
      tltUp = false;
      Logger.send("Tlt classes could not be instantiated");
      Logger.send(level, msg);
    }
    
    return retVal;
  }
}

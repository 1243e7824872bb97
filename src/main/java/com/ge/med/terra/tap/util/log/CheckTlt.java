/*
 * Probes the TLT library on a background thread. It loads TltMessage by name, invokes each public
 * method named send with a fixed text and 0, and parses the last result as an integer. Only a
 * result of 0 sets TltAdapter's static tltUp flag, which the adapter reads after this thread ends.
 */
package com.ge.med.terra.tap.util.log;

import java.lang.reflect.Method;

class CheckTlt extends Thread {
  
  private final String TltMessage = "com.ge.med.tlt.TltMessage";
  
  public void run() {
    
    Integer i = null;
    try {
      Class tltMessage = Class.forName(TltMessage); 
      Object tltMessageObj = tltMessage.newInstance();   
      
      Method[] tltMethods = tltMessage.getMethods();
      
      for (int k=0; k < tltMethods.length; k++) {
        if (tltMethods[k].getName().equals("send")) {
          Object o =  tltMethods[k].invoke(tltMessageObj, new String ("TAP logger checked Tlt status"), new Integer(0));
          // The result's toString must parse as an integer; a null or non-numeric result throws
          // and is reported below as a load failure.
          i = new Integer(o.toString());
        }
      }
    }
    catch (Exception e) {
      System.out.println("Tlt classes could not be instantiated");
      return;
    }

    if (null != i  && (i.intValue() == 0)) {
      System.out.println("TLT libraries initialized successfully ... ");
      TltAdapter.tltUp = true;
    }
    else 
      System.out.println("TLT server maybe down");
  } 
 
}

/*
 * A singleton that reads the "PortControls" property as a list of class@location entries, loads
 * each class and maps each location to a BorderLayout constant. Controls are then looked up and
 * instantiated by index. main loads xpv.properties and then an optional file named by the
 * XPVCONFIG system property.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

public class XPopControlFactory {

  private Class[] controlClasses = new Class[0];
  private String [] controlLocations = new String[0];

  static XPopControlFactory factory = new XPopControlFactory();

  private XPopControlFactory() {
  }

  public static XPopControlFactory getFactory() {
    return factory;
  }

  public void setProperties(Properties prop) {
    String controlNames = prop.getProperty("PortControls");
    // Without the property, the empty arrays are kept and getNumOfControls returns 0.
    if (controlNames == null) {
      return;
    }
    // Commas and spaces both separate entries, so "a.B@SOUTH, c.D@north" yields two tokens.
    StringTokenizer st = new StringTokenizer(controlNames, ", ");
    int numOfControls = st.countTokens();

    // A new property replaces both arrays. An entry that fails below leaves its slots null while
    // the loop moves on to the next entry.
    controlClasses = new Class[numOfControls];
    controlLocations = new String[numOfControls];


    for (int i =0; i<numOfControls; i++) {
      try {
      String control = st.nextToken();

      StringTokenizer stCont = new StringTokenizer(control,"@");
      controlClasses[i] = Class.forName(stCont.nextToken());

      // An entry without '@' makes nextToken throw, and the catch below logs it. Any location
      // other than SOUTH, NORTH or WEST becomes EAST.
      String loc = stCont.nextToken();
      if (loc.equalsIgnoreCase("SOUTH"))
        controlLocations[i] = BorderLayout.SOUTH;
      else if (loc.equalsIgnoreCase("NORTH"))
        controlLocations[i] = BorderLayout.NORTH;
      else if (loc.equalsIgnoreCase("WEST"))
        controlLocations[i] = BorderLayout.WEST;
      else
        controlLocations[i] = BorderLayout.EAST;
      }
      catch (Exception ex) {
        XPutil.getLogger().log(Level.INFO,"fail to read port controls",ex);
      }

    }

  }

  public int getNumOfControls() {
    return controlClasses.length;
  }

  public String getControlLocation(int contNum) {
    if (contNum < 0 || contNum >= controlLocations.length) {
      throw new IllegalArgumentException("control "+contNum+" does not exist.");
    }
    return controlLocations[contNum];
  }

  public XPopPanel createControl(int contNum)  {
    if (contNum < 0 || contNum >= controlLocations.length) {
      throw new IllegalArgumentException("control "+contNum+" does not exist.");
    }
    XPopPanel cont = null;
    try {
      // Needs an accessible no-argument constructor and an XPopPanel subtype; on any failure the
      // trace is printed and null is returned.
      cont = (XPopPanel) controlClasses[contNum].newInstance();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return cont;
  }

  public static void main(String[] args) {
    Properties prop = new Properties();
    XPopControlFactory contFactory = XPopControlFactory.getFactory();

    try {
      prop.load(contFactory.getClass().getResourceAsStream("xpv.properties"));
      String config = System.getProperties().getProperty("XPVCONFIG");
      if (config != null) {
        // Loading into the same Properties lets keys from the XPVCONFIG file override those from
        // xpv.properties.
        prop.load(new FileInputStream(config));
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    contFactory.setProperties(prop);
  }
}

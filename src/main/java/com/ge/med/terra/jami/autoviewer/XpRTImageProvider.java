/*
 * Front end that picks a real-time image provider implementation by name and forwards listener
 * registration and event counts to it. A type is first looked up in a static table of names and
 * class names, and otherwise taken as a fully qualified class name. It is then created by
 * reflection through its no-argument constructor. Any failure falls back to the null provider, so
 * peer is never null.
 */
package com.ge.med.terra.jami.autoviewer;

import java.util.HashMap;

public class  XpRTImageProvider{
  
  XpiRTImageProvider peer;
  /**
   * Shared by all instances; insertRTImageProvider can add or override a mapping, and the change
   * applies to providers created after it.
   */
  static HashMap factory = new HashMap(10);

  public static void insertRTImageProvider(String name, String className){
    factory.put(name, className);
  }

  static
  {
    insertRTImageProvider("default",    "com.ge.med.terra.jami.autoviewer.XpNullRTImageProvider");
    insertRTImageProvider("tap",        "com.ge.med.terra.jami.platform.dm.XpDMRTImageProvider");
  }

  private static XpiRTImageProvider getRTImageProvider(String type){
    try{
      // Example: "tap" resolves to its registered class, while an unregistered value such as a
      // full class name is loaded exactly as given.
      String className = (String) factory.get(type);
      if(className == null) className = type;
      Class c = Class.forName(className);
      if(c == null){
        System.err.println("Error: Unable to find real-time image provider of type: "+type+"using \"null\" real-time image provider.");
        return new XpNullRTImageProvider();
      }
      XpiRTImageProvider rtip = (XpiRTImageProvider)c.newInstance();
      return rtip;
    }catch(Exception ex){
      ex.printStackTrace();
    }
    return new XpNullRTImageProvider();
  }

  /**
   * Does not call init on the peer, unlike the two-argument constructor.
   */
  public XpRTImageProvider(){
    peer = getRTImageProvider("default");
  }
  
  public XpRTImageProvider(String type, String[] args){
    peer = getRTImageProvider(type);
    peer.init(args);
  }
  
  public void addMedicalImageListener(XpMedicalImageListener miListener){
    peer.addMedicalImageListener(miListener);
  }

  public void removeMedicalImageListener(XpMedicalImageListener miListener){
    peer.removeMedicalImageListener(miListener);
  }

  public long getEventCount(){
    return peer.getEventCount();
  }
}

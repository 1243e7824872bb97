package com.ge.med.terra.jami.autoviewer;

/**
 * No-op provider used as the fallback: it ignores arguments and listeners, delivers no images and
 * always reports zero events.
 */
public class XpNullRTImageProvider implements XpiRTImageProvider{

  public XpNullRTImageProvider(){}

  public void init(String[] args){}

  public void addMedicalImageListener(XpMedicalImageListener miListener){}

  public void removeMedicalImageListener(XpMedicalImageListener miListener){}

  public long getEventCount(){return 0;}

}

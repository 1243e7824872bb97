/*
 * Contract for real-time image sources: set up with string arguments, then delivering images to
 * registered listeners and reporting an event count.
 */
package com.ge.med.terra.jami.autoviewer;

public interface XpiRTImageProvider{
  
  public void init(String[] args);

  public void addMedicalImageListener(XpMedicalImageListener miListener);

  public void removeMedicalImageListener(XpMedicalImageListener miListener);

  public long getEventCount();

}

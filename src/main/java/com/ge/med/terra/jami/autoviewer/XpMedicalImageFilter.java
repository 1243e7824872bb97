/*
 * Contract for a test on a single medical image frame that returns a boolean.
 */
package com.ge.med.terra.jami.autoviewer;

import com.ge.med.terra.jami.XpMedicalImage;

public interface XpMedicalImageFilter{
   
  public boolean filter(XpMedicalImage frame);
  
}

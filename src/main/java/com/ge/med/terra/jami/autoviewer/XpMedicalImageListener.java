/*
 * Callback contract through which registered listeners receive each new medical image event.
 */
package com.ge.med.terra.jami.autoviewer;

import java.util.EventListener;

public interface XpMedicalImageListener extends EventListener{

  public void newImage(XpMedicalImageEvent miEvent);

}

/*
 * Declares a template that reports scan names for series objects and runs them on a screen and
 * control area for a chosen scan type.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

public  interface Template {
  public void setConfigProp(java.util.Properties prop);
  public String [] getScans(DMObject seriesObj[]);
  public String getName();
  public void run(DMObject seriesObj[], XPscreen screen, XPcontrolArea contArea, String scanType);
  public  String getSeriesName();
}

/*
 * Declares a template source: names for given series, an icon, lookup by index, and shared
 * properties.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;

import javax.swing.Icon;

public   interface TemplateFactory {
  public  String[] getNames(DMObject[] seriesObj) ;
  Icon getTemplateIcons();
  Template getTemplate(int index);
  public void setProperties(java.util.Properties prop);
}

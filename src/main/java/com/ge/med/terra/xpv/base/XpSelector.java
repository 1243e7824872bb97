/*
 * Abstract panel contract for selectors that are configured from properties, filled with XPcaPanel
 * entries, and report selection to action listeners.
 */
package com.ge.med.terra.xpv.base;

import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JPanel;

public abstract class XpSelector extends JPanel
{

  
  public abstract void setProperties(Properties props);
    public abstract void addActionListener(ActionListener listener);
  public abstract void setSelectedItem(String name);
  public abstract String getSelectedItem();
  public abstract void setSelectedApplication(String appName);
  /**
   * Does nothing unless a subclass overrides it.
   */
  public void setScreen(XPscreen screen) {}
  public abstract void addElement(XPcaPanel pan, String name , Icon icon ,String desc);

}

/*
 * Forwards action events from the load button to the owning gsps panel's
 * loadButton_actionPerformed, so the panel itself need not implement ActionListener.
 */
package com.ge.med.terra.jami.apps.gsps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class gsps_loadButton_actionAdapter implements java.awt.event.ActionListener {
  private gsps adaptee;
  gsps_loadButton_actionAdapter(gsps adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.loadButton_actionPerformed(e);
  }
}

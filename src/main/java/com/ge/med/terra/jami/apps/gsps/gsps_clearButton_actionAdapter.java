/*
 * Forwards action events from the clear button to the owning gsps panel's
 * clearButton_actionPerformed, so the panel itself need not implement ActionListener.
 */
package com.ge.med.terra.jami.apps.gsps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class gsps_clearButton_actionAdapter implements java.awt.event.ActionListener {
  private gsps adaptee;
  gsps_clearButton_actionAdapter(gsps adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}

/*
 * Forwards render-style combo box action events to MprApp.renderComboBox_actionPerformed on the
 * panel passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MprApp_renderComboBox_actionAdapter implements ActionListener {
  private MprApp adaptee;
  MprApp_renderComboBox_actionAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.renderComboBox_actionPerformed(e);
  }
}

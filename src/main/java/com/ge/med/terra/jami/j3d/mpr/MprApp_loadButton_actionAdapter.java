/*
 * Forwards the Load button's action events to MprApp.loadButton_actionPerformed on the panel
 * passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MprApp_loadButton_actionAdapter implements ActionListener {
  private MprApp adaptee;
  MprApp_loadButton_actionAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.loadButton_actionPerformed(e);
  }
}

/*
 * Forwards the Rectangle button's action events to MprApp.rectButton_actionPerformed on the panel
 * passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MprApp_rectButton_actionAdapter implements ActionListener {
  MprApp adaptee;

  MprApp_rectButton_actionAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rectButton_actionPerformed(e);
  }
}

/*
 * Forwards the User Annot button's action events to MprApp.uannoButton_actionPerformed on the
 * panel passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MprApp_uannoButton_actionAdapter implements ActionListener {
  MprApp adaptee;

  MprApp_uannoButton_actionAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.uannoButton_actionPerformed(e);
  }
}

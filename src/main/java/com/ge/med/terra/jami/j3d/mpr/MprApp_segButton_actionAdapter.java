/*
 * Forwards the segmentation button's action events to MprApp.segButton_actionPerformed on the
 * panel passed at construction.
 */
package com.ge.med.terra.jami.j3d.mpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MprApp_segButton_actionAdapter implements ActionListener {
  MprApp adaptee;

  MprApp_segButton_actionAdapter(MprApp adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.segButton_actionPerformed(e);
  }
}

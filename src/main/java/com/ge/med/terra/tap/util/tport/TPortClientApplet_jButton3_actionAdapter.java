package com.ge.med.terra.tap.util.tport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TPortClientApplet_jButton3_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;
  TPortClientApplet_jButton3_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}

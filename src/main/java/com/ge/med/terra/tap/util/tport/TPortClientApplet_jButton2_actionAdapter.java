package com.ge.med.terra.tap.util.tport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TPortClientApplet_jButton2_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;
  TPortClientApplet_jButton2_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}

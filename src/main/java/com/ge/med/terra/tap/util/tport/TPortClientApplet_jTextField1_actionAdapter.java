package com.ge.med.terra.tap.util.tport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TPortClientApplet_jTextField1_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;
  TPortClientApplet_jTextField1_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}

package com.ge.med.terra.tap.util.tport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Invert button clicks to the applet's invert_actionPerformed.
 */
class TPortClientApplet2_invert_actionAdapter implements ActionListener {
  TPortClientApplet2 adaptee;
  TPortClientApplet2_invert_actionAdapter(TPortClientApplet2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.invert_actionPerformed(e);
  }
}

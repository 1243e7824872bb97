package com.ge.med.terra.tap.util.tport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the listing to the applet's jList2_mouseClicked.
 */
class TPortClientApplet2_jList2_mouseAdapter extends MouseAdapter {
  TPortClientApplet2 adaptee;
  TPortClientApplet2_jList2_mouseAdapter(TPortClientApplet2 adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.jList2_mouseClicked(e);
  }
}

/*
 * Lays out the four pan buttons in a three-by-three grid with an empty centre cell, and puts the
 * pan indicator east of that grid.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Pan Control Panel: up, left, right and down pan buttons in a cross, with the pan position
 * indicator beside them.
 */
public class XPwPanControl extends JPanel {
  JPanel jPanel1 = new JPanel();
  XPwPanUp panUp = new XPwPanUp();
  XPwPanLeft panLeft = new XPwPanLeft();
  XPwPanRight panRight = new XPwPanRight();
  XPwPanDown panDown = new XPwPanDown();
  XPwPanIndicator panIndicator = new XPwPanIndicator();

  public XPwPanControl() {
    setLayout(new BorderLayout());
    // Cells (1,0), (0,1), (2,1) and (1,2) form the cross, and (1,1) stays empty.
    jPanel1.setLayout(new GridBagLayout());
    jPanel1.add(panUp, cell(1, 0));
    jPanel1.add(panLeft, cell(0, 1));
    jPanel1.add(panRight, cell(2, 1));
    jPanel1.add(panDown, cell(1, 2));
    add(jPanel1, BorderLayout.CENTER);
    add(panIndicator, BorderLayout.EAST);
    // A null background makes the inner panel show the outer panel's background.
    jPanel1.setBackground(null);
  }

  private static GridBagConstraints cell(int x, int y) {
    // Zero weights and NONE fill keep each button at its preferred size, centred in its cell, with
    // no insets or padding.
    return new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
  }
}

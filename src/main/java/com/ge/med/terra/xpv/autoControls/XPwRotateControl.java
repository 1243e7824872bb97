/*
 * Builds a fixed row of four 50x45 buttons (flip vertical, flip horizontal, rotate left, rotate
 * right) centred between two small spacer panels. jbInit assembles the nested GridBag layouts, and
 * the constructor then clears the inner panels' backgrounds and gives each button its border. Each
 * button finds its own target, so this panel only arranges them.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.ptk.PtkBorderFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class XPwRotateControl extends JPanel {
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JPanel jPanel6 = new JPanel();
  XPwFlipHorizontal fipHoz = new XPwFlipHorizontal();
  JPanel jPanel4 = new JPanel();
  XPwRotateLeft rotateLeft = new XPwRotateLeft();
  XPwFlipVertical flipVert = new XPwFlipVertical();
  XPwRotateRight rotateRight = new XPwRotateRight();
  JPanel jPanel5 = new JPanel();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();

  public XPwRotateControl() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // A null background makes each inner panel take its color from its parent, so the wrapper
    // panels blend into whatever background this panel has.
    jPanel5.setBackground(null);
    jPanel4.setBackground(null);
    jPanel6.setBackground(null);
    jPanel7.setBackground(null);
    // Only flipVert, first in the row, sets the second flag, and only rotateRight, last in the
    // row, sets the fourth; the two middle buttons set neither.
    flipVert.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
    rotateRight.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
    fipHoz.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));
    rotateLeft.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));

  }

  private void jbInit() throws Exception {
    jPanel4.setLayout(gridBagLayout6);
    jPanel6.setMinimumSize(new Dimension(9, 10));
    jPanel6.setPreferredSize(new Dimension(9, 10));
    jPanel5.setLayout(gridBagLayout7);
    jPanel5.setRequestFocusEnabled(true);
    jPanel7.setMinimumSize(new Dimension(10, 10));
    jPanel7.setOpaque(true);
    jPanel7.setPreferredSize(new Dimension(10, 10));
    this.setLayout(borderLayout1);
    // All four buttons get equal minimum, preferred and maximum sizes, so with fill NONE the row
    // is exactly 4 x 50 = 200 pixels wide and 45 tall.
    flipVert.setMaximumSize(new Dimension(50, 45));
    flipVert.setMinimumSize(new Dimension(50, 45));
    flipVert.setPreferredSize(new Dimension(50, 45));
    fipHoz.setMaximumSize(new Dimension(50, 45));
    fipHoz.setMinimumSize(new Dimension(50, 45));
    fipHoz.setMnemonic('0');
    fipHoz.setPreferredSize(new Dimension(50, 45));
    rotateLeft.setMaximumSize(new Dimension(50, 45));
    rotateLeft.setMinimumSize(new Dimension(50, 45));
    rotateLeft.setOpaque(true);
    rotateLeft.setPreferredSize(new Dimension(50, 45));
    rotateRight.setMaximumSize(new Dimension(50, 45));
    rotateRight.setMinimumSize(new Dimension(50, 45));
    rotateRight.setMnemonic('0');
    rotateRight.setPreferredSize(new Dimension(50, 45));
    // Grid columns 0 to 3 fix the left-to-right order; changing the gridx values reorders the
    // buttons without touching the borders set in the constructor.
    jPanel4.add(flipVert, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(fipHoz, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(rotateLeft, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(rotateRight, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // In jPanel5 the spacers sit in columns 0 and 2 and the button row in column 1; they are added
    // out of order, but gridx, not add order, decides position.
    jPanel5.add(jPanel6, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel5.add(jPanel7, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The 8-pixel top and bottom insets make the middle cell 45 + 16 = 61 pixels tall, and the
    // equal weights spread spare width across all three columns.
    jPanel5.add(jPanel4, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 8, 0), 0, 0));
    this.add(jPanel5, BorderLayout.CENTER);
  }
}

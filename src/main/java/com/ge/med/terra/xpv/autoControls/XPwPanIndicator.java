/*
 * Lays out a small panel that shows the X and Y pan values. Two bold labels, "X:" on the top row
 * and "Y:" below, sit beside XPwPanXTextField and XPwPanYTextField in a GridBagLayout, and that
 * panel fills the centre of this component's BorderLayout.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XPwPanIndicator extends JComponent {

  XPwPanXTextField panXText = new XPwPanXTextField();
  JPanel jPanel1 = new JPanel();
  JLabel yLocLabel = new JLabel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  XPwPanYTextField panYText = new XPwPanYTextField();
  JLabel xLocLabel = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();

  public XPwPanIndicator(){
    try {
      jbInit();
    }

    catch (Exception e) {
      e.printStackTrace();
    }
    // Clearing the background after the layout lets the panel take its background from its parent,
    // as Swing does when a component's background is null.
    jPanel1.setBackground(null);
  }

  private void jbInit() throws Exception {
    jPanel1.setLayout(gridBagLayout4);
    yLocLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    yLocLabel.setText("Y:");
    xLocLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    xLocLabel.setText("X:");
    this.setLayout(borderLayout1);
    // Labels share column 0 with weightx 0.5; the X row alone gets 5-pixel space above and below.
    jPanel1.add(yLocLabel,       new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(xLocLabel,    new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    // The Y field starts at column 1 and the X field at column 2, each spanning five columns,
    // filling horizontally with a 40-pixel right inset.
    jPanel1.add(panYText, new GridBagConstraints(1, 1, 5, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 40), 0, 0));
    jPanel1.add(panXText, new GridBagConstraints(2, 0, 5, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 40), 0, 0));
    this.add(jPanel1, BorderLayout.CENTER);
  }
}

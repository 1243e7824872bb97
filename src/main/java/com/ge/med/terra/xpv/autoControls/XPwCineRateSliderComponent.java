/*
 * Wraps a frames-per-second cine rate slider in a panel with a text label at each end, anchored to
 * the top of this component. The panel uses a two-column grid: the labels share row 0 and the
 * slider spans both columns in row 1.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XPwCineRateSliderComponent extends JComponent {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  XPwCineRateSlider cineRate = new XPwCineRateSlider();
  JLabel fast = new JLabel();
  JLabel slow = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public XPwCineRateSliderComponent() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Clearing these backgrounds after layout lets the panel and slider take their parent's
    // background.
    jPanel1.setBackground(null);
    cineRate.setBackground(null);
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    // Field names and texts are swapped on purpose. The left label (column 0, west) reads slow,
    // which matches the slider's low end, where value 1 means one frame per second.
    fast.setText(res.getString("slow"));      // reversed
    slow.setText(res.getString("fast"));      // labels
    jPanel1.setLayout(gridBagLayout1);
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel1.add(cineRate, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(fast, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));
    jPanel1.add(slow, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                             , GridBagConstraints.EAST,
                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 25), 0, 0));
  }
}

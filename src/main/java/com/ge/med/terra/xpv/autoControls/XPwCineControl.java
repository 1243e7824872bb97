/*
 * Builds a titled cine panel: a single-row strip of stop, previous, pause, play and next buttons,
 * placed above slow and fast labels and a cine rate slider. The controls are created as fields and
 * only laid out here; each one handles its own behaviour, and setProperties and setScreen do
 * nothing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title: XPwCineControl
 *
 * Titled panel with stop, previous, pause, play and next cine buttons
 * and a cine rate slider.
 */
public class XPwCineControl extends JPanel {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  XPwStop stop = new XPwStop();
  GridLayout gridLayout3 = new GridLayout();
  TitlePanel tpan1 = new TitlePanel();
  JPanel jPanel8 = new JPanel();
  XPwPrevious backone1 = new XPwPrevious();
  XPwCineRateSliderComponent cineRate = new XPwCineRateSliderComponent();
  JLabel fast = new JLabel();
  XPwCine play = new XPwCine();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel slow = new JLabel();
  JPanel jPanel7 = new JPanel();
  XPwNext forwardOne = new XPwNext();

  XPwPause pause1 = new XPwPause();


  public void setProperties(Properties properties) {

  }

  public void setScreen(XPscreen screen){

  }
  

  public XPwCineControl() {

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }


    // Borders are applied after jbInit, even if it failed. Only the second flag is set for stop,
    // the first button in the strip, and only the fourth for forwardOne, the last; the three
    // middle buttons set neither.
    stop.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));


    forwardOne.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
    play.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));
    backone1.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));
    pause1.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));


  }
  boolean inPause = false;
  BorderLayout borderLayout1 = new BorderLayout();




  private void jbInit() throws Exception {

    tpan1.setLayout(borderLayout3);

    tpan1.setTitle(res.getString("Cine"));
    // A default GridLayout puts all components in one row with one column each, so the buttons
    // share the strip's width equally, in the order they are added below.
    jPanel8.setLayout(gridLayout3);
    jPanel7.setLayout(gridBagLayout5);

    setLayout(borderLayout1);
    this.setMinimumSize(new Dimension(190, 150));
    // Row 2: a gridwidth of 0 is GridBagConstraints.REMAINDER, so the slider spans the whole row
    // and, with BOTH fill and weight 1.0, takes the spare space.
    jPanel7.add(cineRate,
                new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                       new Insets(0, 10, 15, 10), 0, 0));


    // Row 1: slow sits at the west of column 0 and fast at the east of column 2, marking the two
    // ends of the slider below.
    jPanel7.add(slow,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(10, 5, 0, 0), 0, 0));
    jPanel7.add(fast,
                new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                       new Insets(10, 0, 0, 5), 0, 0));


    // Row 0: the button strip stretches horizontally only, with wider insets than the rows beneath
    // it.
    jPanel7.add(jPanel8,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(20, 15, 15, 11), 0, 0));

    jPanel8.add(stop, null);

    jPanel8.add(backone1, null);

    jPanel8.add(pause1, null);


    jPanel8.add(play, null);
    jPanel8.add(forwardOne, null);
    add(tpan1, BorderLayout.CENTER);
    tpan1.add(jPanel7, BorderLayout.CENTER);

  }
}

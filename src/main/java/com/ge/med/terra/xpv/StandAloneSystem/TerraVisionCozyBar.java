/*
 * Builds a panel of three 50x50 icon buttons for viewer, browser and configure whose click
 * handlers do nothing, plus a main that shows it in a 256x60 frame.
 */
package com.ge.med.terra.xpv.StandAloneSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TerraVisionCozyBar extends JPanel {
  /**
   * Any exception from jbInit, such as a failing icon lookup, is printed and construction still
   * completes.
   */
  public TerraVisionCozyBar() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * main
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    TerraVisionCozyBar terravisioncozybar = new TerraVisionCozyBar();
    JFrame frame = new JFrame();
    frame.setContentPane(terravisioncozybar);
    frame.setBounds(0,0,256,60);
    frame.setVisible(true);
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    btBrowser.setSelectedIcon(null);
    btBrowser.setPreferredSize(new Dimension(50,50));
  // A resource path without a leading slash resolves relative to this class's package.
  btBrowser.setIcon(new ImageIcon(getClass().getResource("icons/UB_CW_b_patientsList_off_C.png")));
  btBrowser.addActionListener(new java.awt.event.ActionListener() {
  public void actionPerformed(ActionEvent e) {
    btBrowser_actionPerformed(e);
    }
  });

  btViewer.setPreferredSize(new Dimension(50,50));
  btViewer.setIcon(new ImageIcon(getClass().getResource("icons/UB_CW_b_viewer_off_C.png")));
  btViewer.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      btViewer_actionPerformed(e);
    }
  });

  btConfig.setPreferredSize(new Dimension(50,50));
  btConfig.setIcon(new ImageIcon(getClass().getResource("icons/config.png")));
  btConfig.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      btConfig_actionPerformed(e);
    }
  });
    // jPanel1 keeps JPanel's default FlowLayout, so the buttons line up as viewer, browser,
    // configure.
    this.add(jPanel1,BorderLayout.CENTER);
    jPanel1.add(btViewer);
    jPanel1.add(btBrowser);
    jPanel1.add(btConfig);

  }
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton btBrowser = new JButton();
    JButton btViewer = new JButton();
    JButton btConfig = new JButton();
  /**
   * Empty handler, as are btViewer_actionPerformed and btConfig_actionPerformed, so the buttons
   * change nothing.
   */
  public void btBrowser_actionPerformed(ActionEvent e) {
  }
  public void btViewer_actionPerformed(ActionEvent e) {
  }

  public void btConfig_actionPerformed(ActionEvent e) {  }

}

/*
 * A padded panel that shows the color map list inside a scroll pane. The list fills the centre of
 * a border layout, with a 10-pixel empty border on each side. The scroll pane asks for 100 by 100
 * pixels.
 */
package com.ge.med.terra.xpv.autoControls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class XPwColorMap
    extends JPanel {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  XPwColorMapList colorMapList = new XPwColorMapList();
  Border border1;

  public XPwColorMap() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Null backgrounds, set after layout, make the scroll pane and the panel take their parent's
    // background.
    jScrollPane1.setBackground(null);
    this.setBackground(null);
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    this.setLayout(borderLayout1);
    colorMapList.setToolTipText(res.getString("Available_ColorMap_"));
    jScrollPane1.setMinimumSize(new Dimension(100, 100));
    jScrollPane1.setPreferredSize(new Dimension(100, 100));
    this.setBorder(border1);
    this.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jScrollPane1.getViewport().add(colorMapList, null);
  }

}

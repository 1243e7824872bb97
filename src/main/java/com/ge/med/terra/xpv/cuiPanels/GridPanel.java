package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * This panel is for displaying a "Grid" on the image.
 */
public class GridPanel extends XPcaAutoControlPanel {
  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

  /**
   * The title is set after jbInit, so it is still set even when layout building throws.
   */
  public GridPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    subTitlePanel.setTitle(res.getString("GridPanel.GRID_TITLE"));
    // A null background makes the panel take its background from its parent.
    setBackground(null);
  }

  /**
   * This method adds and configures all of the components to this panel.
   * @throws Exception on error
   */
  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    label.setText(res.getString("GridPanel.GRID_MSG"));
    subTitlePanel.setLayout(new BorderLayout());
    label.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    // The label sits at the top of the subtitle panel, so any extra height is left empty below it.
    this.add(subTitlePanel, java.awt.BorderLayout.CENTER);
    subTitlePanel.add(label, java.awt.BorderLayout.NORTH);
  }

  SubTitlePanel subTitlePanel = new SubTitlePanel();
  JLabel label = new JLabel();
}

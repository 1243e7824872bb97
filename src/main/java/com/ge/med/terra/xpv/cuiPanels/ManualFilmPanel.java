package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

/**
 * The panel for the manual film function.
 */
public class ManualFilmPanel extends XPcaAutoControlPanel {
  /**
   * Only the icon is set; the panel has no content and no title.
   */
  public ManualFilmPanel() {
    this.setIcon(CuiPanelUtils.getIcon("MANUAL_FILM_ICO"));
  }
}

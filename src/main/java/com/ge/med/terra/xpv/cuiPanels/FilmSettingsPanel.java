package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

/**FilmSettingsPanel.
 *
 */



public class FilmSettingsPanel extends XPcaAutoControlPanel {

  // ===========================================================
  // Constructors
  // ===========================================================

  /**
   * Creates a new FilmSettingsPanel object.
   */
  public FilmSettingsPanel() {
    // default construction
    setIcon(CuiPanelUtils.getIcon("DISPLAY_PREF_ICO"));
  } // end of constructor

} // end of class

package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

/**DisplayPreferencePanel.
 *
 */
public class DisplayPreferencePanel extends XPcaAutoControlPanel {

  // ===========================================================
  // Constructors
  // ===========================================================

  /**
   * Creates a new DisplayPreferencePanel object.
   */
  public DisplayPreferencePanel() {
    // default construction
    setIcon(CuiPanelUtils.getIcon("DISPLAY_PREF_ICO"));
  } // end of constructor

} // end of class

/*
 * Makes a toggle button that flips video inversion on the WindowLevelCapable found through the
 * screen. Each click reads the current inversion, negates it, records the new value as the string
 * "true" or "false" in the port's "inverted" client property, then applies it with
 * setVideoInverted.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelResources;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class XPwInvertControl extends JToggleButton implements CapableListener {

  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwInvertControl() {
	  panelSeek = new AutoControlPanelSeek(this);
	  addAncestorListener(panelSeek);
	  setIcon(CuiPanelUtils.getIcon("COLOR_INVERT_ICO"));
	  setToolTipText(res.getString("INVT_VIDEO_TOOLTIP"));
	  setOpaque(true);
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
    	  // The lookup goes through screen rather than panelSeek, so setScreen must have been
    	  // called before the first click.
    	  WindowLevelCapable wlc = (WindowLevelCapable)screen.getCapable("com.ge.med.idc.WindowLevelCapable");
    	  if (wlc != null) {
    		  boolean isInverted = wlc.isVideoInverted();
    		  isInverted = !isInverted;
    		  ((JComponent) wlc).putClientProperty("inverted", Boolean.toString(isInverted));
    		  // Because the state is negated from the port each time, the toggle follows the
    		  // port's inversion, not this button's selected state.
    		  wlc.setVideoInverted(isInverted);
    	  }
      }
    });
  }
  /**
   * Enabled state is never updated on selection here, so the button stays enabled whatever port is
   * selected.
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort) {

  }

  public void setScreen(XPscreen screen) {
    this.screen = screen;
  }

  public void setControlArea(XPcontrolArea ca) {}

  public void setProperties(java.util.Properties properties) {}


}

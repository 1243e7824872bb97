/*
 * Makes the pan button that moves the image down by one PAN_UNIT per step, using the
 * press-and-repeat behaviour of XPwPan.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.ui.XPui;

public class XPwPanDown extends XPwPan {

  public XPwPanDown(){
  	setIcon(XPui.downIcon());
    this.setToolTipText(res.getString("Move_Down_by_10_pixels_"));
  }
  
  protected void doPan(PanZoomCapable pzPort)
  {
  	// Adds to the Y pan: a pan of 25.0 becomes 35.0.
  	pzPort.setPanY( pzPort.getPanY() + XPwPan.PAN_UNIT);
	}
	
  /**
   * Returns null when no PanZoomCapable is found.
   */
  public Double getPanY(){
    PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    if (pzPort == null) return null;
    return new Double(pzPort.getPanY());
  }

}

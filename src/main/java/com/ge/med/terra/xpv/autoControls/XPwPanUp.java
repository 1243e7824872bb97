package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.ui.XPui;

/**
 * XPwPanUp is a concrete implementation of XPwPan.
 * XPwPanUp decreases the pan Y value of the image port.
 */
public class XPwPanUp extends XPwPan implements CapableListener {

  /**
  * Constructs an instance of XPwPanUp.
  *
  */
    public XPwPanUp() {
        this.setIcon(XPui.upIcon());
        this.setToolTipText(res.getString("Move_Up_by_10_pixels_"));
    }

    /**
     * Updates pan Y value of the image port.
     *
     * The PanZoomCapable is given as an argument.
     * The pan Y value of the capable is decreased by 10 pixels.
     *
     * @param pzPort PanZoomCapable
     */
    protected void doPan(PanZoomCapable pzPort) {
        // Up lowers pan Y by 10 pixels per call, so from 20 one press gives 10.
        pzPort.setPanY(pzPort.getPanY()-10);
    }

    /**
     * Gets the pan Y value.
     * @return  Double pan y value.
     */
    public Double getPanY() {
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                        "com.ge.med.idc.PanZoomCapable");
        // Null means no PanZoomCapable port is currently selected.
        if (pzPort==null) return null;
        return new Double(pzPort.getPanY());
    }
}

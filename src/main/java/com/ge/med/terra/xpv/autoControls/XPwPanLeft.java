package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.ui.XPui;

/**
 * XPwPanLeft is a concrete implementation of XPwPan.
 * XPwPanLeft moves the image port rendering position to the left.
 */
public class XPwPanLeft extends XPwPan {

  /**
  * Constructs an instance of XPwPanLeft.
  *
  */
    public XPwPanLeft() {
        this.setIcon(XPui.leftIcon());
        this.setToolTipText(res.getString("Move_Left_by_10_pixels_"));
    }

    /**
     * Updates the pan X value of the image port.
     *
     * The PanZoomCapable is used given as an argument.
     * The pan X value of the capable is decremented by 10 pixels.
     *
     * @param pzPort PanZoomCapable
     */
    protected void doPan(PanZoomCapable pzPort) {
        // Each call shifts 10 pixels left, so pressing the button three times from pan X 0 ends at
        // -30.
        pzPort.setPanX(pzPort.getPanX()-10);
    }

   /**
    * Gets pan X value.
    */
    public Double getPanX() {
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                             "com.ge.med.idc.PanZoomCapable");
        // Null means no PanZoomCapable port is currently selected.
        if (pzPort==null) return null;
        return new Double(pzPort.getPanX());
    }
}

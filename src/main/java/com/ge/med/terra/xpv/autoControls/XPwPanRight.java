package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.ui.XPui;

/**
 * XPwPanRight is a concrete implementation of XPwPan.
 * XPwPanRight increments the pan X value.
 */
public class XPwPanRight extends XPwPan {

  /**
  * Constructs an instance of XPwPanRight.
  *
  */
    public XPwPanRight() {
        this.setToolTipText(res.getString("Move_Right_by_10_pixels_"));
        this.setIcon(XPui.rightIcon());
    }

    /**
     * Increases the pan X value for the PanZoomCapable instance (image port).
     *
     * The PanZoomCapable is given as an argument.
     * The pan X value of the capable is incremented by 10 pixels.
     *
     * @param pzPort PanZoomCapable
     */
    protected void doPan(PanZoomCapable pzPort) {
        // Each call shifts 10 pixels right, so two presses from pan X -5 end at 15.
        pzPort.setPanX(pzPort.getPanX()+10);
    }

   /**
    * Gets the pan x value.
    *
    * @return Pan X value.
    */
    public Double getPanX() {
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                        "com.ge.med.idc.PanZoomCapable");
        // Null means no PanZoomCapable port is currently selected, so callers must handle a null
        // Double.
        if (pzPort==null) return null;
        return new Double(pzPort.getPanX());
    }
}

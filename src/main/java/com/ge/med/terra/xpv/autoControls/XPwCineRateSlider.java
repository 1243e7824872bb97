/*
 * A slider that sets the playback speed of the cine port found for the current selection, in
 * frames per second from 1 to 60. Each change of value is turned into a per-frame delay in
 * milliseconds and pushed to the port. The screen and property hooks are empty, so the slider
 * never reads the rate back by itself.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwCineRateSlider
    extends JSlider
    implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;

  public XPwCineRateSlider() {
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setData(DMObject[] objs) {}

  private void jbInit() throws Exception {
    // A minimum of 1 keeps the divisor in this_stateChanged above zero. A new slider's default
    // value of 50 already lies within 1 to 60.
    setMaximum(60);
    this.setMinimum(1);
    setToolTipText(res.getString("Cine_Rate_Control_"));
    this.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        this_stateChanged(e);
      }
    });
  }

  public void setProperties(Properties p) {}

  public void selectionChanged(JComponent oldPort, JComponent newPort) {}

  public void setScreen(XPscreen screen) {}

  public void setControlArea(XPcontrolArea controlArea) {}

  void this_stateChanged(ChangeEvent e) {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCineRateSlider>  " + Tid.newTid());
    CineCapable port = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (port == null) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider>");
      Tid.popTID();
      return;
    }
    // slider value is frames per second, cine rate is milliseconds per frame
    port.setCineRate( (int) (1000. / getValue()));
    XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider>");
    Tid.popTID();
  }

  /**
   * Returns the port's current rate in milliseconds per frame, not the slider value, or null when
   * no port is found.
   */
  public Integer getCineRate() {
    CineCapable port = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (port == null) {
      return null;
    }
    return new Integer(port.getCineRate());
  }
}

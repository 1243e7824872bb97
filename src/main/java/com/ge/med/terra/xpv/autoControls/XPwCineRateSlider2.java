/*
 * Applies the same frames-per-second to milliseconds conversion as the plain rate slider, on a
 * numbered thumb slider. The range is 1 to 40 and the start value is 10. Changes are pushed to the
 * cine port of the current selection, and the screen hooks are empty.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.NumberedThumbSlider;
import com.ge.med.terra.xpv.util.XPutil;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Cine rate slider using a thumb that displays its value
 */
public class XPwCineRateSlider2
    extends NumberedThumbSlider
    implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;

  public XPwCineRateSlider2() {
    super();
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
    setMaximum(40);
    // Set before the change listener is added, so the start value of 10 is not sent to any port.
    setValue(10);
    // A minimum of 1 keeps the divisor in this_stateChanged above zero.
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
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCineRateSlider2>  " + Tid.newTid());
    CineCapable port = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (port == null) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider2>");
      Tid.popTID();
      // The id is popped on this early exit too, so every path pairs one newTid with one popTID.
      return;
    }
    // slider value is frames per second, cine rate is milliseconds per frame
    port.setCineRate( (int) (1000. / getValue()));
    XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider>");
    Tid.popTID();
  }

  /**
   * Null when no port is found; otherwise the port's rate in milliseconds per frame.
   */
  public Integer getCineRate() {
    CineCapable port = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (port == null) {
      return null;
    }
    return new Integer(port.getCineRate());
  }
}

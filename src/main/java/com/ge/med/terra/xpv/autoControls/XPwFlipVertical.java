/*
 * Builds a toolbar button that flips the active image port vertically when clicked. An
 * AutoControlPanelSeek attached as ancestor listener supplies the port lookups: selectionChanged
 * enables the button only while a PanZoomCapable is found, and the click handler first refuses to
 * act while cine playback is on, then calls flipVertical on that port.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFlipVertical extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;

  public XPwFlipVertical() {
    // panelSeek is created before anything else because every lookup in selectionChanged and the
    // click handler goes through it, and registering it as ancestor listener ties it to this
    // button's place in the component tree.
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    setIcon(new ImageIcon(XPwFlipVertical.class.getResource("/com/ge/med/terra/xpv/icons/icofliphorizontal1.gif")));
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }



  public void setData(DMObject[] objs) {
  }

  public void setControlArea(XPcontrolArea ca) {
  }

  /**
   * Enabled state follows the PanZoomCapable lookup alone: any non-null result enables the button,
   * null disables it, and the two ports passed in are not read.
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    if (pzPort != null) {
      setEnabled(true);
    }
    else {
      setEnabled(false);
    }

  }

  public void setScreen(XPscreen screen) {
  }

  private void jbInit() throws Exception {
    this.setToolTipText(res.getString("Flip_Vertically_"));
    this.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  /**
   * Each of the three exits logs an End line and calls Tid.popTID, pairing with the Tid.newTid in
   * the Start line, so a new early return must do the same.
   */
  void this_actionPerformed(ActionEvent e) {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwFlipVertical>  " + Tid.newTid() );
    CineCapable cine = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    // A CineCapable whose getCine is true stops the flip; a missing cine port does not block it.
    if ( cine != null && cine.getCine()) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
      Tid.popTID();
      return;
    }
    PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    if (pzPort == null) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
      Tid.popTID();
      return;
    }
    // The flip happens only after both checks pass: cine off or absent, and a PanZoomCapable
    // found.
    pzPort.flipVertical();
    XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
    Tid.popTID();

  }

  public void setProperties(Properties properties) {
  }
}

/*
 * Clicking starts cine on whatever port panelSeek reports as CineCapable. Each selection change
 * checks that port again to enable or disable the button. The other CapableListener callbacks do
 * nothing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Button that starts cine playback on the selected port, enabled only while a CineCapable port is
 * available; XPwPause and XPwStop end it.
 */
public class XPwCine extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  transient AutoControlPanelSeek panelSeek = null;

  public XPwCine() {
    // panelSeek is added as an ancestor listener, so it is told when the button is placed in or
    // removed from a container.
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/play.png")));
    setToolTipText(res.getString("Play_Images_"));
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  public void setData(DMObject[] objs) {
  }

  void this_actionPerformed(ActionEvent e) {
    // Each click opens a new Tid before the first FINEST line and pops it after the last, so both
    // log lines bracket one action. The pop runs even when no cine port is found.
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort != null) {
      cinePort.setCine(true);
    }
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
    Tid.popTID();
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    // The button is enabled only when a CineCapable port is found at this selection change. It
    // keeps that state until the next change.
    setEnabled(panelSeek.getCapable("com.ge.med.idc.CineCapable") != null);
  }

  public void setProperties(Properties properties) {
  }

  public void setScreen(XPscreen screen) {
  }

  public void setControlArea(XPcontrolArea ca) {
  }
}

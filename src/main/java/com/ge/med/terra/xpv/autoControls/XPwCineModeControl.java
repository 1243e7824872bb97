/*
 * A toggle button that applies one fixed cine mode, loop or bounce, to the cine port of the
 * current selection. The constructor flag fixes the mode. Clicks reach that port through the
 * ancestor-listener seek helper. The screen passed to setScreen sends property changes back, so
 * the button is disabled during playback and selected when its mode is the active one. The button
 * shows no screen state until setScreen has been called with a non-null screen.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 *  Set cine mode between loop and yo-yo
 */
public class XPwCineModeControl
    extends JToggleButton
    implements CapableListener, Serializable {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  transient XPscreen screen = null;

  transient AutoControlPanelSeek panelSeek=null;

  /**
   * Fixed for the life of the button: true means loop, false means bounce. It decides the icon,
   * the tooltip, the mode sent on click and the selection test.
   */
  private boolean loop_;

  /**
   * Shared by all instances and loaded from the classpath once, when the class is initialised.
   */
  static Icon loopIcon = new ImageIcon(XPwCineModeControl.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/loop_latest.png"));
  static Icon yoyoIcon = new ImageIcon(XPwCineModeControl.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/ping-pong_latest.png"));

  public XPwCineModeControl(boolean loop) {
    loop_ = loop;
    setIcon(loop ? loopIcon : yoyoIcon);
    // The seek helper is registered as an ancestor listener. Each click and each isCine call then
    // asks it for the cine port by the interface's name.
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

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void jbInit() throws Exception {
    this.setMaximumSize(new Dimension(600, 600));
    setToolTipText(loop_ ? res.getString("loop") : res.getString("pingpong"));
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  /**
   * Does not flip loop_; it only pushes this button's own mode to the port. Selection is then set
   * from any CineMode change the screen reports.
   */
  void this_actionPerformed(ActionEvent e) {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
      // the mode can only be changed while cine is stopped
      if (cinePort != null && !cinePort.getCine()) {
        cinePort.setCineMode(loop_ ? CineCapable.CINE_LOOP_MODE : CineCapable.CINE_BOUNCE_MODE);
      }
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
    // Pops the transaction id pushed by newTid in the start log, so the two stay paired.
    Tid.popTID();
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {}

  public void setScreen(XPscreen screen) {

    // Detaching from the old screen first stops a replaced screen from still driving this button.
    if (this.screen != null) {
      this.screen.removePropertyChangeListener(modeChangeListener);
    }
    this.screen = screen;
    if (null != screen) {
      screen.addPropertyChangeListener(modeChangeListener);
      CineCapable cc = (CineCapable) screen.getCapable("com.ge.med.idc.CineCapable");
      // Syncs at once instead of waiting for an event: disabled while cine plays, and selected
      // only if the screen's current mode equals this button's mode.
      setEnabled(!cc.getCine());
      if (loop_) {
        setSelected(cc.getCineMode() == CineCapable.CINE_LOOP_MODE);
      }
      else {
        setSelected(cc.getCineMode() == CineCapable.CINE_BOUNCE_MODE);
      }
    }
    else {
      System.err.println("screen is null");
    }
  }

  /**
   * The same instance is used to attach and to detach in setScreen. It casts the event source to
   * CineCapable.
   */
  PropertyChangeListener modeChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      if ("Cine".equals(evt.getPropertyName())) {
        setEnabled(! ( (CineCapable) evt.getSource()).getCine());
      }
      else if ("CineMode".equals(evt.getPropertyName())) {
	if(loop_){
          setSelected( ((CineCapable)evt.getSource()).getCineMode() == CineCapable.CINE_LOOP_MODE);
	} else {
          // For the bounce button any mode other than loop counts as selected. For example, a
          // change to bounce selects this button and deselects the loop button.
          setSelected( ((CineCapable)evt.getSource()).getCineMode() != CineCapable.CINE_LOOP_MODE);
	}
      }
    }
  };

  /**
   * Returns false when no port is found or its max frame is zero; otherwise returns the port's
   * cine flag.
   */
  public boolean isCine() {
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null)
      return false;
    if (cinePort.getMaxFrame() == 0)
      return false;
    return cinePort.getCine();
  }

  // implementation of CapableListener interface
  public void setProperties(Properties p) {}

  public void setControlArea(XPcontrolArea controlArea) {}

}

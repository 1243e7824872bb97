/*
 * A number spinner, from 1 to 100 in steps of 1, that sets the cine skip value on the port of the
 * current selection. Each value change is sent to the port found through the seek helper. The
 * spinner disables itself while the screen given to setScreen reports that cine is playing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Skip control.
 */
public class XPwCineSkipControl
    extends JSpinner
    implements CapableListener, Serializable, ChangeListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;

  Icon beginIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
  Icon endIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));
  Icon nextIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
  Icon previousIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));

  public XPwCineSkipControl() {
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setOpaque(false);
    // The spinner is its own change listener, so every value change, typed or stepped, runs
    // stateChanged.
    addChangeListener(this);
    // Start 1, minimum 1, maximum 100, step 1. The values are Integers, which stateChanged casts
    // directly.
    setModel(new SpinnerNumberModel(1, 1, 100, 1));
  }

  // implementation of CapableListener interface
  public void setProperties(Properties p) {}

  /**

      This method is empty
   **/
   public void selectionChanged(JComponent oldPort, JComponent newPort) {}

  /**
   * On each Cine property change the spinner is disabled while playing, and enabled when stopped
   * or when no port or frames are found.
   */
  public void setScreen(XPscreen screen) {
    this.screen = screen;
    if (screen != null) {
      screen.addPropertyChangeListener("Cine",
                                       new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          setEnabled(!isCine());
        }
      });
    }
  }

  public void setControlArea(XPcontrolArea controlArea) {}
  /**
   * False when no port is found or its max frame is zero; otherwise the port's cine flag.
   */
  public boolean isCine() {
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null)
      return false;
    if (cinePort.getMaxFrame() == 0)
      return false;
    return cinePort.getCine();
  }

  /**
   * Does nothing without a port. Otherwise the spinner's Integer value goes straight to the port's
   * skip setting, between start and end log lines with a paired transaction id.
   */
  public void stateChanged(ChangeEvent e){
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
      CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
      if (cinePort != null) {
	cinePort.setCineSkip((Integer)this.getValue());
      } 
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
    Tid.popTID();
  }

}

/*
 * A push button that starts and stops cine playback on the port of the current selection,
 * switching its icon and tooltip between play and pause. A click flips the port's cine flag
 * through the seek helper. The look changes only when the screen given to setScreen reports a Cine
 * property change, and it then re-reads the state through isCine.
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
import javax.swing.JButton;
import javax.swing.JComponent;

/**
*  Toggle button to stop/run a moving image
*
*/

public class XPwCinePlayPause
    extends JButton
    implements CapableListener, Serializable {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  transient XPscreen screen = null;

  transient AutoControlPanelSeek panelSeek = null;

  /**
   * Per-instance icons, loaded relative to XPwCine's class.
   */
  Icon playIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/play_latest.png"));

  Icon pauseIcon = new ImageIcon(XPwCine.class.getResource(
      "/com/ge/med/terra/xpv/cuiIcons/icopause1.gif"));

  public XPwCinePlayPause() {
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
   *  This method is called from within the constructor to
   *  initialize the form.
   */
  private void jbInit() throws Exception {
    // Starts in the play look, which stays until a Cine property change arrives.
    this.setIcon(playIcon);
    this.setMaximumSize(new Dimension(600, 600));
    setToolTipText(res.getString("Play_Images_"));
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  /**
   * Toggle cine playback
   * @param e - an action event
   */
  void this_actionPerformed(ActionEvent e) {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
      if (cinePort != null) {
        cinePort.setCine(!cinePort.getCine());
      }
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
    Tid.popTID();
  }

  /**
   * true shows the pause icon and Pause tooltip, meaning a click will stop playback; false shows
   * the play icon and tooltip.
   */
  void setButtonProp(boolean isCine) {
    setIcon(isCine ? pauseIcon : playIcon);
    setToolTipText(isCine ? res.getString("Pause") : res.getString("Play_Images_"));
  }

  public void setScreen(XPscreen screen) {
    if (this.screen != null) {
      this.screen.removePropertyChangeListener(cineStateListener);
    }
    this.screen = screen;
    if (screen != null) {
      // Registered only for the Cine property, so other property changes do not refresh the
      // button.
      screen.addPropertyChangeListener("Cine", cineStateListener);
    }
  }

  PropertyChangeListener cineStateListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      // Ignores the event's values and asks isCine instead, so a port with zero frames shows the
      // play look even if its cine flag is set.
      setButtonProp(isCine());
    }
  };

  /**
   * No port, or a max frame of zero, gives false; otherwise this returns the port's own cine flag.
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

  /**

      This method is empty
   **/
   public void selectionChanged(JComponent oldPort, JComponent newPort) {}

}

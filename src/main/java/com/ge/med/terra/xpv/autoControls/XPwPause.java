/*
 * A toolbar button that stops cine playback on the port found through the panel seek.
 * selectionChanged enables the button only when a CineCapable is found. A click turns cine off,
 * and isNotCine reports the current playback state. The CapableListener methods not listed here
 * are empty.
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

public class XPwPause extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek;

  public XPwPause(){

    // The seek is given this button as its listener and is also added as an ancestor listener.
    // Every getCapable lookup below goes through it.
    this.panelSeek = new AutoControlPanelSeek((CapableListener)this);
    this.addAncestorListener(
        this.panelSeek);

    this.setIcon(new ImageIcon(XPwPause.class.getResource(
      "/com/ge/med/terra/xpv/icons/pause.png")));

    try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

  public void setData(DMObject[] objs){
  }

  public void setControlArea(XPcontrolArea ca){
  }

  public void selectionChanged(JComponent oldPort,
                          JComponent newPort){

     CineCapable cinePort = (CineCapable)panelSeek.getCapable(
                              "com.ge.med.idc.CineCapable");
     // With no CineCapable the button is disabled, so clicks only reach this_actionPerformed when
     // a cine port was present at the last selection change.
     if (cinePort!=null) this.setEnabled(true);
     else this.setEnabled(false);
  }

  public void setScreen(XPscreen screen){
  }

  private void jbInit() throws Exception {

    this.setToolTipText(res.getString("Pause"));
    this.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            this_actionPerformed(e);
        }
    });
  }

  void this_actionPerformed(ActionEvent e) {
       // Tid.newTid() opens a trace id for this action. Both exit paths call Tid.popTID(), so any
       // new return added here must also pop it.
       XPutil.getLogger().log(Level.FINEST,"Start <XPwPause> "+Tid.newTid());
       CineCapable cinePort =
               (CineCapable)this.panelSeek.getCapable(
                             "com.ge.med.idc.CineCapable");
       if (cinePort==null) {
           XPutil.getLogger().log(Level.FINEST,"End <XPwPause> ");
           Tid.popTID();
           return;
       }
       // Passing false stops playback. It does not toggle, so clicking while already paused
       // changes nothing.
       cinePort.setCine(false);
       XPutil.getLogger().log(Level.FINEST,"End <XPwPause> ");
       Tid.popTID();
  }

  public void setProperties(Properties p){
  }

    public boolean isNotCine() {
        CineCapable cinePort =
                (CineCapable)this.panelSeek.getCapable(
                              "com.ge.med.idc.CineCapable");
        // When no cine port is available, it counts as not playing and returns true.
        if (cinePort==null) return true;
        return !cinePort.getCine();
    }

}

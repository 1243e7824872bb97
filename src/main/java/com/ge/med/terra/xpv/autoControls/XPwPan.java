/*
 * Holds the shared logic of the directional pan buttons; subclasses supply the direction through
 * doPan. A mouse press pans once and starts a repeating 300 ms Swing Timer that keeps panning
 * until release stops it. Each pan step is skipped while cine playback is on or when no
 * PanZoomCapable is found, and selectionChanged enables the button only while that lookup
 * succeeds.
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
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public abstract class XPwPan extends JButton implements CapableListener {
	/**
	 * Distance moved by one pan step; subclasses add or subtract it on one axis.
	 */
	public static final double PAN_UNIT	= 10.0;

	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;


  public XPwPan(){
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setData(DMObject [] objs) {}

  public void setControlArea(XPcontrolArea ca) {}

  /**
   * Subclasses inherit this enable rule, so every direction button tracks the same PanZoomCapable
   * lookup.
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    setEnabled(pzPort != null);
  }

  private void jbInit() throws Exception {
    this.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });
  }

  /**
   * Runs once per pan step, from the press and from each timer tick, and every exit pops the Tid
   * pushed in the Start log line.
   */
  private void realMove(){
    XPutil.getLogger().log(Level.FINEST, "Start <XPwPan> " + Tid.newTid() );
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    // A CineCapable with getCine true blocks panning; an absent cine port does not.
    if ( cinePort != null && cinePort.getCine()) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
      Tid.popTID();
      return;
    }
    PanZoomCapable pzPort = (PanZoomCapable)panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    if (pzPort == null) {
      XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
      Tid.popTID();
      return;
    }
    doPan(pzPort);
    XPutil.getLogger().log(Level.FINEST, "End <XPwPan>");
    Tid.popTID();

  }

	/**
	 * Called only with a non-null port and with cine off; it should change the pan by one PAN_UNIT
	 * in the subclass's direction.
	 */
	protected abstract void doPan(PanZoomCapable pzPort);
  
  /**
   * Pans once immediately, then every 300 ms. As in XPwNext, the previous timer is stopped
   * first before tm is replaced.
   */
  private void move(){
		stopTimer();
		realMove();
		tm =  new Timer(300 /*ms*/,
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            realMove();
                        } 
                    });
		tm.start();
  }
  
  public void setProperties(Properties properties) {}
  /**
   * Holds the repeat timer between press and release; null when no repeat is running.
   */
  Timer tm = null;

	void this_mousePressed(MouseEvent e) {
   move();
  }

  /**
   * Stops and drops the timer; with no timer it returns at once, so a repeated release is
   * harmless.
   */
  private void stopTimer(){
    if(tm == null)
      return;
    if(tm.isRunning()) {
        tm.stop();
    }
    tm = null;
  }


	/**
	 * Release ends the repeat started by the press.
	 */
	void this_mouseReleased(MouseEvent e) {
    stopTimer();
  }

  public void setScreen(XPscreen screen) {}
}

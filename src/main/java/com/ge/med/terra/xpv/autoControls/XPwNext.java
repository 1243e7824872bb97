/*
 * Builds a button that steps the selected port to its next frame, wrapping from the last frame to
 * the first. Mouse press or key press calls moveToNextFrame, which steps once and starts a
 * repeating 500 ms Swing Timer that keeps stepping until the matching release calls stopTimer.
 * Each step does nothing while cine playback is on or when no FramePositioningCapable is found.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class XPwNext extends JButton implements CapableListener {
	
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;  
  AutoControlPanelSeek panelSeek = null;
  
  public XPwNext(){
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    this.setIcon(new ImageIcon(XPwNext.class.getResource("/com/ge/med/terra/xpv/icons/nextFrame.png")));
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void setData(DMObject [] objs) {}

  public void setControlArea(XPcontrolArea ca) {}

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    // Any non-null FramePositioningCapable enables the button, and null disables it.
    FramePositioningCapable FPPort = (FramePositioningCapable)panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if(FPPort !=null){    
      setEnabled(true);    
    }
    else{
      setEnabled(false);      
    }
    
  }

  public void setScreen(XPscreen screen) {}
  
  private void jbInit() throws Exception {
    this.setToolTipText(res.getString("Next_Image_"));
    // Stepping is driven by press and release events rather than an action listener, which is what
    // lets a held key or mouse button repeat.
    this.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        this_keyPressed(e);
      }

      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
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
   * Returns the current frame index boxed, or null when no FramePositioningCapable is found;
   * getMaxFrame below returns the frame count the same way.
   */
  public Integer getFrameIndex() {
    FramePositioningCapable FPPort = (FramePositioningCapable)panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (FPPort == null) {
      return null;
    }
    else {
      return new Integer(FPPort.getFrameIndex());
    }
  }

  public Integer getMaxFrame() {
    FramePositioningCapable FPPort = (FramePositioningCapable)panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (FPPort == null) {
      return null;
    }
    else {
      return new Integer(FPPort.getNumFrames());
    }
  }
  
  /**
   * Every exit logs End and calls Tid.popTID, pairing with the Tid.newTid in the Start line.
   */
  void moveNext(){
  XPutil.getLogger().log(Level.FINEST, "Start <XPwNext>  " + Tid.newTid() );
  CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");

  if ( cinePort != null && cinePort.getCine() ) {
    XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
    Tid.popTID();
    return;
  }
  FramePositioningCapable FPPort = (FramePositioningCapable)panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
  if (FPPort == null){
	  XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
	  Tid.popTID();
	  return;
  }
  int nf = FPPort.getNumFrames();
  int fi = FPPort.getFrameIndex();
  // A zero frame count returns early, which also keeps the modulo below from dividing by zero.
  if (nf == 0){
    XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
    Tid.popTID();
    return;
  }
  // The modulo wraps the index: with nf = 5, fi = 3 moves to 4, and fi = 4 gives (4 + 1) % 5 = 0,
  // the first frame.
  FPPort.setFrameIndex((fi+1) % nf);
  ((JComponent)FPPort).repaint();
  XPutil.getLogger().log(Level.FINEST, "End <XPwNext>");
  Tid.popTID();
}
  
  public void setProperties(Properties properties) {}
  
  /**
   * Holds the repeat timer while a press is held; null when no repeat is running.
   */
  Timer tm = null;
  
  /**
   * A press steps once at once and then keeps stepping until release.
   */
  void this_mousePressed(MouseEvent e) {
  	
      moveToNextFrame();
    }

  /**
   * Stops the timer if it is running and drops it; calling it again, or with no timer, returns
   * with no effect.
   */
  void stopTimer(){
    if(tm == null)
      return;
    if(tm.isRunning()) {
        tm.stop();
    }
    tm = null;
  }
  
  
  void this_mouseReleased(MouseEvent e) {
      stopTimer();
    }
  
  void moveToNextFrame() {
      // key auto-repeat may press again before release; drop the previous timer
      stopTimer();
      moveNext();
      // The Swing Timer repeats by default and waits 500 ms before its first tick, so a held press
      // gives one immediate step and then one step each 500 ms.
      tm =  new Timer(500 /*ms*/,
                      new ActionListener() {
                          public void actionPerformed(ActionEvent event) {
                              moveNext();
                          }
                      });
      tm.start();
  }

  void this_keyPressed(KeyEvent e) {
      moveToNextFrame();
  }

  void this_keyReleased(KeyEvent e) {
      stopTimer();
  }
 
  
  
}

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * XPwPrevious is the "Previous" button used in the image
 * port navigation toolbar.
 */
public class XPwPrevious extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;

  /**
  * Constructs an instance of XPwPrevious.
  *
  */
  public XPwPrevious(){

    this.panelSeek = new AutoControlPanelSeek((CapableListener)this);
    this.addAncestorListener(
        this.panelSeek);

  // The icon is looked up relative to XPwNext's class; the absolute path makes the result the same
  // as from this class.
  this.setIcon(new ImageIcon(XPwNext.class.getResource(
      "/com/ge/med/terra/xpv/icons/prevFrame.png")));

    try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

  /**
   * Implements the CapableListener.
   * It always needs to be implemented, but it is empty for this implementation.
   */
  public void setData(DMObject[] objs){
  }

  /**
   * Implements the CapableListener.
   * It always needs to be implemented, but it is empty for this implementation.
   */
  public void setControlArea(XPcontrolArea ca){
  }

  /**
   * Implements the CapableListener.
   * Enables the button only when a frame positioning capable port is available.
   */
  public void selectionChanged(JComponent oldPort,
                          JComponent newPort){
        	     FramePositioningCapable FPPort =
        	          (FramePositioningCapable)panelSeek.getCapable(
                                      "com.ge.med.idc.FramePositioningCapable");
        	   	    // Enabled only when a FramePositioningCapable port exists.
        	   	    if (FPPort!=null) this.setEnabled(true);
        	   	 else this.setEnabled(false);
        	    }

  /**
   * Implements the CapableListener.
   * It always needs to be implemented, but it is empty for this implementation.
   */
  public void setScreen(XPscreen screen){
  }

  private void jbInit() throws Exception {
    this.setToolTipText(res.getString("Previous_Image_"));
    // Press and release are used instead of action events so that holding the button auto-repeats.
    this.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            this_mousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            this_mouseReleased(e);
        }
    });

  }

  /**
   * Gets the frame index.
   * @return the frame index.
   */
  public Integer getFrameIndex() {
        FramePositioningCapable FPPort =
               (FramePositioningCapable)this.panelSeek.getCapable(
                              "com.ge.med.idc.FramePositioningCapable");
        if (FPPort==null) return null;
        return new Integer(FPPort.getFrameIndex());
  }

   /**
   * Gets the max frame number.
   * @return the max frame number.
   */
    public Integer getMaxFrame() {
	 FramePositioningCapable FPPort =
        	          (FramePositioningCapable)this.panelSeek.getCapable(
				                        "com.ge.med.idc.FramePositioningCapable");
	 if (FPPort==null) return null;
	 return new Integer(FPPort.getNumFrames());
    }

    void backOne() {
       XPutil.getLogger().log(Level.FINEST,"Start <XPwPrevious> "+Tid.newTid());
       //if source is in cine mode, return
       CineCapable cinePort =
               (CineCapable)this.panelSeek.getCapable(
                             "com.ge.med.idc.CineCapable");
       // Stepping is ignored while cine plays so it does not fight the playback.
       if (cinePort!=null && cinePort.getCine()){
           XPutil.getLogger().log(Level.FINEST,"End <XPwPrevious> ");
           Tid.popTID();
           return;
       }

       //source
       FramePositioningCapable FPPort =
               (FramePositioningCapable)this.panelSeek.getCapable(
                             "com.ge.med.idc.FramePositioningCapable");
       //validate source
       if (FPPort==null){
           XPutil.getLogger().log(Level.FINEST,"End <XPwPrevious> ");
           Tid.popTID();
           return;
       }

       //frame index
       int fi = FPPort.getFrameIndex();
       //at the first frame, wrap around to the last frame
       if (fi >0) FPPort.setFrameIndex(fi-1);
       else FPPort.setFrameIndex(FPPort.getNumFrames()-1);

       // Repaint shows the new frame at once.
       FPPort.repaint();
       XPutil.getLogger().log(Level.FINEST,"End <XPwPrevious> ");
       Tid.popTID();
    }

    public void setProperties(Properties properties) {
    }

    Timer tm = null;
    void this_mousePressed(MouseEvent e) {
        backOneA();
    }

    /**
     * Steps once immediately, then every 500 ms until the button is released.
     */
    void backOneA() {
        stopTimer();
        backOne();
        tm = new Timer(500,new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backOne();
            }
        });
        tm.start();
    }

    /**
     * Clears tm so a later press starts a fresh timer; safe to call when none is running.
     */
    void stopTimer () {
        if (tm==null) return;
        if (tm.isRunning()) tm.stop();
        tm=null;
    }

    void this_mouseReleased(MouseEvent e) {
        stopTimer();
    }

}

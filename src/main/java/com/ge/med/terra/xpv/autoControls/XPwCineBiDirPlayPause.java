/*
 * Puts a backward and a forward play button side by side, plus a pause button, and drives cine on
 * whatever port AutoControlPanelSeek finds for this panel. A press goes through actionPerformed,
 * which sets the sign of the port's cine skip and starts or stops cine. Through set1on1 it also
 * saves the port's rows and columns, shows the port 1x1, and restores the saved layout on pause.
 * The buttons' enabled state follows the port: setScreen subscribes cineStateListener to the
 * screen's "Cine" property, and selectionChanged reads the port again when the selection moves.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.GridLayout;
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
import javax.swing.JPanel;

/**
 * Play backward, play forward and pause buttons for cine.
 * Starting playback switches the port to a 1x1 layout,
 * pausing restores the previous layout.
 */
public class XPwCineBiDirPlayPause extends JPanel implements com.ge.med.terra.xpv.base.CapableListener, Serializable, ActionListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    /** XPscreen we belong to  */
    transient XPscreen screen = null;

    /**
     * Registered as an ancestor listener in the constructor; every port lookup in this class goes
     * through its getCapable, and callers treat a null result as no port to act on.
     */
    transient AutoControlPanelSeek panelSeek = null;


    Icon playForwardIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/play_latest.png"));

    Icon playBackwardIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/play_backward.png"));

    Icon pauseIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/icopause1.gif"));

    public XPwCineBiDirPlayPause() {
        super();
        
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);

        
        try {
          jbInit();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs){}


    JButton playForwardButton = new JButton();
    JButton playBackwardButton = new JButton();

    JButton pauseButton = new JButton();


    private void jbInit() throws Exception {
      
      this.setOpaque(false);
      
      
      // The two play buttons share a single-row grid so they sit flush and equal in width, while
      // the pause button is added beside that strip on its own.
      JPanel p = new JPanel(new GridLayout(1,0));
      p.setOpaque(false);
      p.setBackground(null);
      
      p.add(playBackwardButton);
      p.add(playForwardButton);
      
      add(p);
      add(pauseButton);
          
      playForwardButton.setIcon(playForwardIcon);
      playBackwardButton.setIcon(playBackwardIcon);
      
      // The border flags differ only in the second and fourth arguments, so the backward button,
      // first in the strip, and the forward button, last, get complementary edges.
      playBackwardButton.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
      playForwardButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
      
      

          
      pauseButton.setIcon(pauseIcon);

      
      setToolTipText(res.getString("Play_Images_"));
      playForwardButton.addActionListener(this);
      playBackwardButton.addActionListener(this);
      pauseButton.addActionListener(this);
      
      // Nothing is playing when the panel is built, so only the play buttons start enabled;
      // setButtonProp and selectionChanged change this later.
      pauseButton.setEnabled(false);

      // Non-focusable buttons leave keyboard focus where it was when they are clicked.
      playForwardButton.setFocusable(false);
      playBackwardButton.setFocusable(false);
      pauseButton.setFocusable(false);
  }


    public void actionPerformed(ActionEvent e) {

      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
      
      
      // With no cine port found, a press does nothing apart from the logging.
      CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
      if (cinePort != null) {
        
        
        Object src = e.getSource();
        
        // Forward and backward differ only in the sign forced onto the existing skip magnitude:
        // with a skip of 2 or -2, forward plays with 2 and backward with -2. The layout is
        // switched to 1x1 before cine is started.
        if (src == playForwardButton) {
          set1on1(true);
          cinePort.setCineSkip(Math.abs(cinePort.getCineSkip()));
          cinePort.setCine(true);
        }
        else if (src == playBackwardButton) {
          set1on1(true);
          cinePort.setCineSkip(-Math.abs(cinePort.getCineSkip()));
          cinePort.setCine(true);
        }
        else  {
          cinePort.setCine(false);
          cinePort.setCineSkip(Math.abs(cinePort.getCineSkip()));
          set1on1(false);
        }


        

      }

      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
      // No early return lies between the start log, which calls Tid.newTid, and this pop, so a
      // normal pass pairs them.
      Tid.popTID();
    }

  /**
   * Rows and columns saved before switching to 1x1; -1 in either one means nothing is saved.
   */
  int olerows = -1;
  int olecols = -1;

    /**
     * With b true, saves the port's current grid and sets 1x1, so a 2x3 layout is remembered and
     * replaced by 1x1. With b false, restores the saved grid only when both values are positive,
     * then clears them to -1 so a second pause restores nothing. Without a RowColCapable port,
     * neither branch changes anything.
     */
    private void set1on1(boolean b){

     final  String rowcolCapable = "com.ge.med.idc.RowColCapable";
      if(b){
        RowColCapable rcc =  (RowColCapable)panelSeek.getCapable(rowcolCapable);
          if (rcc != null){
            olerows = rcc.getRows();
            olecols = rcc.getCols();
            rcc.setRowCol(1,1);
          }
      }else{
        RowColCapable rcc =  (RowColCapable)panelSeek.getCapable(rowcolCapable);
          if (rcc != null && olecols > 0 && olerows > 0){
            rcc.setRowCol(olerows, olecols);
            olerows = -1; olecols = -1;
          }

      }

    }

    /**
     * The enabled states are exclusive: while cine runs only pause can be pressed, and otherwise
     * only the two play buttons can.
     */
    void setButtonProp(boolean cine) {
      playForwardButton.setEnabled(!cine);
      playBackwardButton.setEnabled(!cine);
      pauseButton.setEnabled(cine);
   }
  
   public void setProperties(Properties properties){}

  /**
   * Reads the port again after a selection change; with no cine port all three buttons are
   * disabled, which setButtonProp alone never does.
   */
  public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort){

    CineCapable cc = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    playForwardButton.setEnabled( (cc != null) && !(cc.getCine()) );
    playBackwardButton.setEnabled( (cc != null) && !(cc.getCine()) );
    pauseButton.setEnabled((cc != null) && (cc.getCine()));
    
    
    
  }

  /**
   * The listener is removed from the previous screen first, so at most one screen set through here
   * notifies this panel; passing null only detaches it.
   */
  public void setScreen(XPscreen screen) {

   if (this.screen != null) {
        this.screen.removePropertyChangeListener(cineStateListener);
    }

    this.screen = screen;

    if (screen != null) {
      screen.addPropertyChangeListener("Cine", cineStateListener);
    }

  }

  public void setControlArea(com.ge.med.terra.xpv.base.XPcontrolArea ca){}

  PropertyChangeListener cineStateListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      setButtonProp(isCine());
    }
  };

  /**
   * Reports false when there is no cine port or the port has zero frames, whatever getCine would
   * return.
   */
  public boolean isCine() {
    
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null) return false;
    if (cinePort.getMaxFrame() == 0) return false;
    return cinePort.getCine();
    
  }
    
    
}

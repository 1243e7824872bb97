/*
 * Shows a row of begin, previous, next and end buttons that move the current frame offset of the
 * cine port AutoControlPanelSeek finds for this panel. Each press goes through actionPerformed,
 * which reads the port's start, end or current offset and its skip, then writes the new offset
 * back. setScreen registers a listener for the screen's "Cine" property that disables all four
 * buttons while cine plays and enables them otherwise. Nothing else in this class changes their
 * enabled state.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.XPcontrolArea;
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
 * This gives 4 buttons with color images.
 * 1. Begin button. Sets the offset to startOffset.
 * 2. Previous button. Decrements the offset with Skip amount.
 * 3. Next button. Increments the offset with skip amount.
 * 4. End button. Sets offset to end offset.
 */
public class XPwCineFrameControl 
  extends JPanel 
  implements com.ge.med.terra.xpv.base.CapableListener, Serializable, ActionListener
          {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;    
    /** XPscreen we belong to  */
    transient XPscreen screen = null;

    /**
     * Registered as an ancestor listener in the constructor and used for every port lookup; a null
     * result leaves a press without effect.
     */
    transient AutoControlPanelSeek panelSeek = null;


    Icon beginIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
    Icon endIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));

    Icon nextIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
    Icon previousIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));


    public XPwCineFrameControl() {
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


    JButton beginButton = new JButton();
    JButton endButton = new JButton();
    JButton nextButton = new JButton();
    JButton previousButton = new JButton();


    private void jbInit() throws Exception {
      
      this.setOpaque(false);
      
      
      // One grid row keeps the four buttons equal in width, in begin, previous, next, end order.
      // The border flags below follow that order, with the second flag set only on the first
      // button and the fourth only on the last.
      JPanel p = new JPanel(new GridLayout(1,0));
      p.setOpaque(false);
      p.add(beginButton);
      p.add(previousButton);
      p.add(nextButton);
      p.add(endButton);
      
      add(p);
      
      beginButton.setIcon(beginIcon);
      previousButton.setIcon(previousIcon);
      nextButton.setIcon(nextIcon);
      endButton.setIcon(endIcon);
      
      
      
      beginButton.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
      previousButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));
      nextButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));
      endButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
      
      beginButton.addActionListener(this);
      endButton.addActionListener(this);
      nextButton.addActionListener(this);
      previousButton.addActionListener(this);

      // Non-focusable buttons leave keyboard focus where it was when they are clicked.
      beginButton.setFocusable(false);
      endButton.setFocusable(false);
      nextButton.setFocusable(false);
      previousButton.setFocusable(false);
      
  }


    public void actionPerformed(ActionEvent e) {

      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());
      
      
      // Each press looks the port up again, so the buttons act on whatever port is current at that
      // moment.
      CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
      if (cinePort != null) {
        
        
        Object src = e.getSource();
        
        // Begin and end jump to the port's own range limits. Previous and next move by the cine
        // skip: offset 10 with skip 3 gives 7 or 13. A negative skip reverses both steps because
        // its sign is used as is, and no clamping is done here. Any source other than the first
        // three buttons counts as next.
        if (src == beginButton) { cinePort.setOffset(cinePort.getStartOffset()); }
        else if (src == endButton) { cinePort.setOffset(cinePort.getEndOffset()); }
        else if (src == previousButton) { cinePort.setOffset(cinePort.getOffset() - cinePort.getCineSkip()); }
        else { cinePort.setOffset(cinePort.getOffset() + cinePort.getCineSkip()); }
        
      }


      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
      Tid.popTID();
    }


    /**
     * During cine all four buttons are disabled; otherwise all four are enabled.
     */
    void setButtonProp(boolean cine) {
      beginButton.setEnabled(!cine);
      endButton.setEnabled(!cine);
      nextButton.setEnabled(!cine);
      previousButton.setEnabled(!cine);
   }
   
   public void setProperties(Properties properties){}

  /**
   * Selection changes are ignored, so the buttons keep their state until the next "Cine" property
   * event.
   */
  public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort) {}

  /**
   * Adds a new listener for each non-null screen passed in. The listener ignores the event's
   * values and works out the state again through isCine.
   */
  public void setScreen(XPscreen screen){

    this.screen = screen;
    if(screen != null){
      screen.addPropertyChangeListener("Cine",  new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            setButtonProp( isCine() );
        }
      });
    }
  }
  
      
  public void setControlArea(XPcontrolArea ca){
    
  }

  /**
   * False when no cine port is found or the port has zero frames; otherwise the port's own cine
   * flag.
   */
  public boolean isCine() {
    
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null) return false;
    if (cinePort.getMaxFrame() == 0) return false;
    return cinePort.getCine();
    
  }
    
}

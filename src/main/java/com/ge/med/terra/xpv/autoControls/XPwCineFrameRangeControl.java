/*
 * A spinner that edits either the start or the end offset of a cine port, chosen once by the
 * constructor flag. The spinner shows 1-based frame numbers while the port stores 0-based offsets,
 * so stateChanged writes the value minus one. setScreen loads the current offset plus one and
 * bounds the spinner to 1..maxFrame. setModeChangeAllowed switches between applying the spinner's
 * value and forcing the full range, and while it is true the screen's "Cine" events disable the
 * spinner during playback.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This gives a single spinner with images count as the model and
 * 1 as the SpinningStep.
 */
public class XPwCineFrameRangeControl extends JSpinner 
                                implements CapableListener, Serializable, ChangeListener{

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  
  /** XPscreen we belong to  */
  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;
  Icon beginIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
  Icon endIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));

  Icon nextIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
  Icon previousIcon = new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));

  /**
   * True for the start-offset spinner and false for the end-offset spinner; fixed at construction.
   */
  private boolean isfrom_;

  /**
   * Gates the Cine listener in setScreen; with false, the spinner's enabled state is left alone.
   */
  private boolean modeChangeAllowed = true;

  /**
   * With b true, the spinner's value is pushed back to the port, so 8 becomes a start or end
   * offset of 7. With b false, the port is reset to the full range, 0 to maxFrame-1, so 20 frames
   * give 0..19. The port is looked up through screen rather than panelSeek, and nothing happens
   * before a screen is set.
   */
  public void setModeChangeAllowed(boolean b){
    modeChangeAllowed = b;

    CineCapable cc = null;
    if (screen != null) cc = (CineCapable)screen.getCapable("com.ge.med.idc.CineCapable" );

    if (cc != null){
      if (b){
        // the spinner shows 1-based frame numbers
        if (isfrom_) cc.setStartOffset(numberModel.getNumber().intValue() - 1);
        else cc.setEndOffset(numberModel.getNumber().intValue() - 1);
      }
      else{
        cc.setStartOffset(0);
        cc.setEndOffset(cc.getMaxFrame()-1);
      }
    }

  }


  public XPwCineFrameRangeControl(boolean isfrom) {
    super();

    this.isfrom_ = isfrom;

    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);


    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void setData(DMObject[] objs){

  }

  /**
   * Starts as value 0 in the range 0..0 with step 1; setScreen replaces the value and bounds once
   * a screen is known.
   */
  SpinnerNumberModel numberModel = new SpinnerNumberModel(0,0,0,1);

  private void jbInit() throws Exception {
    this.setOpaque(false);
    this.setModel(numberModel);
    // Listening on the model means both user edits and setValue calls from setScreen reach
    // stateChanged.
    numberModel.addChangeListener(this);

  }


  public void setProperties(Properties properties){}

  public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort){}

    public void setScreen(final XPscreen screen) {

      this.screen = screen;
      if (screen != null) {
        screen.addPropertyChangeListener("Cine", new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            if(modeChangeAllowed) setEnabled( ! isCine() );
          }
        });

        CineCapable cc = ((CineCapable)screen.getCapable("com.ge.med.idc.CineCapable" ));

        // The value is set before the bounds; SpinnerNumberModel.setValue does not check bounds,
        // so a value of 5 is accepted while the range is still 0..0. A change fires stateChanged,
        // which writes the same offset back when panelSeek finds a port.
        if (isfrom_) numberModel.setValue(new Integer(cc.getStartOffset() + 1));
        else numberModel.setValue(new Integer(cc.getEndOffset() + 1));

        // A port with maxFrame 20 gives the range 1..20, matching offsets 0..19.
        numberModel.setMinimum(new Integer(1));
        numberModel.setMaximum(new Integer(cc.getMaxFrame()));
      }
    }

    public void setControlArea(XPcontrolArea ca){}

    public boolean isCine() {

      CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
      if (cinePort == null) return false;
      if (cinePort.getMaxFrame() == 0) return false;
      return cinePort.getCine();

    }


  /**
   * Spinner value n becomes offset n-1; without a cine port (no port selected yet) nothing is set.
   */
  public void stateChanged(ChangeEvent e) {

      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + Tid.newTid());


      CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
  
      // isfrom_ picks which end of the range is written, the same choice setModeChangeAllowed
      // makes with b true.
      if (cinePort != null && isfrom_){
        cinePort.setStartOffset(numberModel.getNumber().intValue() -1);
      }
      else if (cinePort != null){
        cinePort.setEndOffset(numberModel.getNumber().intValue() - 1);
      }
        

      com.ge.med.terra.xpv.util.XPutil.getLogger().log(Level.FINEST, "End <XPwCine>");
      Tid.popTID();


  }
}

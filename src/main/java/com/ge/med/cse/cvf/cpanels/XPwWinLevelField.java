package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

/**
 * The <code>XPwWinLevelField</code> class implements a widget that displays the window level and allows the user to change it.
 *  
 */
public class XPwWinLevelField extends JFormattedTextField
        implements CapableListener, ActionListener, PropertyChangeListener {

    transient XPscreen screen = null;

    transient AutoControlPanelSeek panelSeek = null;
    
    /** underlying WLC capable */
    WindowLevelCapable wlc_;

    /** 
     * constructor - derived from JFormattedTextField
     */
    public XPwWinLevelField() {
        super();
        addActionListener( this );

        panelSeek = new AutoControlPanelSeek( this );
        addAncestorListener( panelSeek );

        setHorizontalAlignment( SwingConstants.RIGHT );
    }

    /** 
     * removes the action listener from the display enabling setting updated values without
     * retriggering WLC value changes
     */
    public void removeActionListener() {
        removeActionListener( this );
    }

    /** 
     * adds the action listener from the display enabling non-triggering of  
     * updating the WLC values
     */
    public void addActionListener() {
        addActionListener( this );
    }

    /** 
     * method from CapableListener
     */
    public void setScreen( XPscreen screen ) {
        this.screen = screen;
    }

    /**
     * method from CapableListener to set properties
     * @param properties - not used
     */
    public void setProperties( Properties properties ) {

    }
    
    /**
     * method from derived aspect of CapableListener, scaling update to WLC selection changes
     */
    public void selectionChanged( JComponent oldPort, JComponent newPort ) {

        // The window level is taken as the midpoint of the window, truncated to an int: min 100,
        // max 300 gives 200.
        WindowLevelCapable wlc = ( WindowLevelCapable ) screen.getCapable( WindowLevelCapable.class.getName() );

        // Detach from the previous capable before replacing it, so only the current one is
        // listened to.
        if ( wlc_ != null ) {
            wlc_.removePropertyChangeListener( this );
        }
        wlc_ = wlc;

        if ( wlc != null ) {

            int newWL = ( int ) ( ( wlc.getWinMax() + wlc.getWinMin() ) / 2.0 );
            setValue( new Double( newWL ) );
            invalidate();
            setEnabled( true );

            // Removing first keeps one registration if the same capable is selected again.
            wlc.removePropertyChangeListener( this );
            wlc.addPropertyChangeListener( "winMax", this );

        } else {
            // The field is disabled when there is no capable; it is re-enabled when one is selected.
            setEnabled( false );
        }
    }

    /** 
     * method from CapableListener
     */
    public void setControlArea( XPcontrolArea ca ) {

    }

    /** 
     * method from ActionListener
     */
    public void actionPerformed( ActionEvent ce ) {
        setWindowLevel();
    }

    /** 
     * method from PropertyChangeListener
     */
    public void propertyChange( PropertyChangeEvent evt ) {
    }

    /** 
     * sets new value and updates the logic accordingly
     */
    private void setWindowLevel() {
    	XpSeriesDisplayer sd = null;
        
    	// When a screen is set but its first port is not a series displayer, the edit is ignored.
    	if ( screen != null ) {
    		if ( screen.getPort( 0 ) instanceof XpSeriesDisplayer) {
    			sd = ( XpSeriesDisplayer ) screen.getPort( 0 );
    			sd.getFrame();
    		} else {
    			return;
    		}
        }

        // The capable is looked up through the panel seek, not from the screen used in
        // selectionChanged.
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable(
				WindowLevelCapable.class.getName());
        if (wlc==null) {
        	return;
        }
        
        // An empty modality is passed to the bounds lookup when the frame is not a medical image.
        String mod = "";
        if ( wlc instanceof FrameOwner && ((FrameOwner)wlc).getFrame() instanceof XpMedicalImage ) {
        	mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner)wlc).getFrame());
        }

        // check bounds
        double newWL = ( Double ) getValue();
        double maxwl = CvUtils.getMaxWL(mod);
        double minwl = CvUtils.getMinWL(mod);
        if ( newWL > maxwl ) {
            newWL = maxwl;
            setValue( new Double( newWL ) );
        } else if ( newWL < minwl ) {
            newWL = minwl;
            setValue( new Double( newWL ) );
        }

        // The current width is kept and the window is re-centred on the new level: width 200,
        // level 500 gives 400..600.
        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        double currentWW = max - min;
        
        wlc.setWinMinMax( newWL - currentWW * 0.5, newWL + currentWW * 0.5 );
    }
}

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
 * The <code>XPwWinWidthField</code> class implements a text field that displays the WinWidth and allows the user to view and change it.
 * 
 */
@SuppressWarnings("serial")
public class XPwWinWidthField extends JFormattedTextField
        implements CapableListener, ActionListener, PropertyChangeListener {

    transient XPscreen screen = null;

    transient AutoControlPanelSeek panelSeek = null;
    
    WindowLevelCapable wlc_;

    /**
     * constructor - derived from JFormattedTextField
     */
    public XPwWinWidthField() {
        super();
        addActionListener( this );

        panelSeek = new AutoControlPanelSeek( this );
        addAncestorListener( panelSeek );

        setHorizontalAlignment( SwingConstants.RIGHT );
    }

    /**
     * removes the action listener from the display, enabling updates without
     * retriggering WLC value changes
     */
    public void removeActionListener() {
        removeActionListener( this );
    }

    /**
     * adds the action listener from the display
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
     * 
     * @param oldPort Not Used
     * @param newPort Not Used
     */
    public void selectionChanged( JComponent oldPort, JComponent newPort ) {

        // The width is the window span truncated to an int: min 100.5, max 300 gives 199.
        WindowLevelCapable wlc = ( WindowLevelCapable ) screen.getCapable( WindowLevelCapable.class.getName() );

        // Detach from the previous capable before replacing it, so only the current one is
        // listened to.
        if ( wlc_ != null ) {
            wlc_.removePropertyChangeListener( this );
        }
        wlc_ = wlc;

        if ( wlc != null ) {

            setEnabled( true );
            int newWW = ( int ) (( wlc.getWinMax() - wlc.getWinMin() ));
            setValue( new Double( newWW ) );
            invalidate();
            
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
        double newWW = ( Double ) getValue();
        double maxww = CvUtils.getMaxWW(mod);
        double minww = CvUtils.getMinWW(mod);
        if ( newWW > maxww ) {
            newWW = maxww;
            setValue( new Double( newWW ) );
        } else if ( newWW < minww ) {
            newWW = minww;
            setValue( new Double( newWW ) );
        }

        // The current centre is kept and the width changes around it: min 100, max 300, new width
        // 400 gives 0..400.
        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        double currentWL = ( max + min ) / 2.0;
        
        wlc.setWinMinMax( currentWL - newWW * 0.5, currentWL + newWW * 0.5 );
    }
}

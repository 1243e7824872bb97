package com.ge.med.terra.xpv.base;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * CapableListener interface
 */

public interface CapableListener {
    /**
     * Receives the application properties used to configure the listener.
     */
    public void setProperties( Properties properties );
    
    
    /**
     *  @param oldPort The port that just lost the <CODE>selection</CODE> status.
     *  @param newPort The port that just earned the <CODE>selection</CODE> status.
     */
    public void selectionChanged( JComponent oldPort, JComponent newPort );
    
    
    /**
     *  Sets screen where this listener is used.
     */
    public void setScreen( XPscreen screen );
    
    
    /**
     *  Sets control area to be able to access elements outside the panel.
     */
    public void setControlArea( XPcontrolArea controlArea );
    
    
}

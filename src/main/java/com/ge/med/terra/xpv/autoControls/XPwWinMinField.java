package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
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

/**
 * Text field controller for the window minimum
 */
public class XPwWinMinField extends JFormattedTextField
implements CapableListener,  ActionListener, PropertyChangeListener
{
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;
    WindowLevelCapable wlc_;

    /**
     * Constructor
     */
    public XPwWinMinField()
    {
        addActionListener (this);
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
    }

    /**
     * Removal of the action listener
     */
    public void removeActionListener ()
    {
        removeActionListener(this);
    }

    /**
     * Adding the ActionListener to the component
     */
    public void addActionListener()
    {
        addActionListener (this);
    }

    /**
     * Setting the XPScreen reference
     * @param screen XPscreen
     */
    public void setScreen (XPscreen screen)
    {
        this.screen = screen;
    }

    /**
     * Saved control area properties
     * @param prop Properties
     */
    public void setProperties(Properties prop)
    {
        // no control area for this control
    }

    /**
     * processing the selection changed event
     * @param oldVP JComponent
     * @param newVP JComponent
     */
    public void selectionChanged(JComponent oldVP, JComponent newVP)
    {
        // Looks up the capability for the newly selected view before detaching from the old one.
        WindowLevelCapable wlc = (WindowLevelCapable)screen.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc_ != null)
        {
            wlc_.removePropertyChangeListener(this);
        }
        wlc_ = wlc;
        // On a present capability the field shows its current minimum and listens only to
        // "winMin".
        if (wlc != null)
        {
            setValue(new Double(wlc.getWinMin()));
            invalidate();
            setEnabled(true);
            // Removing before adding keeps one registration if the same capability is selected
            // again.
            wlc.removePropertyChangeListener(this);
            wlc.addPropertyChangeListener("winMin", this);
        }
        else
        {
            // Disabled while there is no capability; re-enabled when a later selection has one.
            setEnabled(false);
        }
    }

    /**
     * Adding Control Area reference
     * @param ca XPcontrolArea
     */
    public void setControlArea(XPcontrolArea ca)
    {
    }

    /**
     * High level ActionListener call
     * @param ce ActionEvent
     */
    public void actionPerformed (ActionEvent ce)
    {
        setWindowLevel();
    }

    /**
     * Setting the Window level
     */
    private void setWindowLevel()
    {                
        // Applies only the minimum; the maximum is left unchanged, so nothing here keeps minimum
        // below maximum.
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return;
        }
        // Get the value entered
        double wmin = ((Double) this.getValue()).doubleValue();
        wlc.setWinMin(wmin);
    }

    /**
     * Listener for property change
     * @param evt PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Mirrors the capability minimum back into the field so external changes are shown.
        if (wlc_ != null)
        {
            setValue(new Double(wlc_.getWinMin()));
        }
    }
}

/*
 * Text field that shows and edits the upper window bound of the selected viewport's
 * WindowLevelCapable. The screen must be given through setScreen before selectionChanged runs,
 * because selectionChanged fetches the capability from it and keeps it in wlc_. That capability's
 * "winMax" change events then refresh the field through propertyChange. Pressing Enter fires
 * actionPerformed, which looks the capability up again through panelSeek and writes the typed
 * value into it.
 */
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

public class XPwWinMaxField extends JFormattedTextField
implements CapableListener,  ActionListener, PropertyChangeListener
{
    /**
     * Both are transient, so they are left out when the component is serialized.
     */
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;
    /**
     * The capability this field is currently listening to; it is swapped on every selection
     * change.
     */
    WindowLevelCapable wlc_;

    public XPwWinMaxField()
    {
        // The field is its own action listener, so Enter reaches actionPerformed.
        addActionListener (this);
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
    }

    /**
     * Detaches the field's own listener so Enter stops writing to the capability;
     * addActionListener() reattaches it.
     */
    public void removeActionListener ()
    {
        removeActionListener(this);
    }

    public void addActionListener()
    {
        addActionListener (this);
    }

    public void setScreen (XPscreen screen)
    {
        this.screen = screen;
    }

    /**
     * Saved control area properties
     */
    public void setProperties(Properties prop)
    {
        // no control area for this control
    }

    public void selectionChanged(JComponent oldVP, JComponent newVP)
    {
        WindowLevelCapable wlc = (WindowLevelCapable)screen.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc_ != null)
        {
            // Stop listening to the previous capability so its changes no longer overwrite this
            // field.
            wlc_.removePropertyChangeListener(this);
        }
        wlc_ = wlc;

        if (wlc != null)
        {
            setValue(new Double(wlc.getWinMax()));
            invalidate();
            setEnabled(true);
            // Removing before adding keeps a single registration when the same capability is
            // selected again.
            wlc.removePropertyChangeListener(this);
            wlc.addPropertyChangeListener("winMax", this);
        }
        else
        {
            // Disabled while there is no capability; re-enabled when one is selected.
            setEnabled(false);
        }
    }

    public void setControlArea(XPcontrolArea ca)
    {
    }

    /* Process the action from user  */
    public void actionPerformed (ActionEvent ce)
    {
        setWindowLevel();
    }

    /* Set the window level for this field */
    private void setWindowLevel() 
    {                
        // The write goes through panelSeek rather than the cached wlc_, so a missing capability
        // makes Enter do nothing.
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return;
        }
        // Get the value entered
        double wmax = ((Double) this.getValue()).doubleValue();
        wlc.setWinMax(wmax);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (wlc_ != null)
        {
            // Any "winMax" event re-reads the value from the capability rather than using the
            // event's new value.
            setValue(new Double(wlc_.getWinMax()));
        }
    }
}

package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Spinner controller for Window Level
 */
public class XPwWindowLevelSpinner extends JSpinner
implements CapableListener, ChangeListener
{
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;

    /**
     * Constructor
     */
    public XPwWindowLevelSpinner()
    {
        // The spinner listens to itself, so any value change, including setValue below, triggers
        // setWindowLevel again.
        addChangeListener (this);
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
    }

    /**
     * Removal of the change listener
     */
    public void removeChangeListener ()
    {
        removeChangeListener(this);
    }

    /**
     * Adding the ChangeListener to the component
     */
    public void addChangeListener()
    {
        addChangeListener (this);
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
    }

    /**
     * Adding Control Area reference
     * @param ca XPcontrolArea
     */
    public void setControlArea(XPcontrolArea ca)
    {
    }

    /**
     * High level ChangeListener call
     * @param ce ChangeEvent
     */
    public void stateChanged (ChangeEvent ce)
    {
        setWindowLevel();
    }

    /**
     * Setting the Window level
     */
    private void setWindowLevel()
    {
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return;
        }
        // Get the value entered
        double wl = ((Double) this.getValue()).doubleValue();
        // The level is clamped to -32767..32767, e.g. 40000 becomes 32767.
        if (wl > 32767)
        {
            wl = 32767;
            // Writing the clamped value fires another change event, which re-enters with an
            // in-range value.
            setValue (new Double (wl));
        }
        else if (wl < -32767)
        {
            wl = -32767;
            setValue (new Double (wl));
        }
        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        // The current width is kept and the window recentred on the new level, e.g. level 50 with
        // min 0 max 200 gives -50..150.
        double ww = max - min;
        wlc.setWinMinMax(wl - ww * 0.5, wl + ww * 0.5);
        XPutil.getLogger().log(Level.FINEST, "{0} Set WWWL");
        // Pops a transaction id this method never pushed.
        Tid.popTID();
    }
}

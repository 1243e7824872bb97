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
 * Spinner controller for Window Width
 */
public class XPwWindowWidthSpinner extends JSpinner
implements CapableListener, ChangeListener
{
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;

    /**
     * Constructor
     */
    public XPwWindowWidthSpinner()
    {
        // Self-registration means programmatic setValue calls also re-enter setWindowWidth.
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
     * Plain delegation to JSpinner; keeps the one-argument overloads beside the no-argument ones.
     */
    @Override
    public void addChangeListener(ChangeListener listener)
    {
        super.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(ChangeListener listener)
    {
        super.removeChangeListener(listener);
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
     * High level StateChanged call
     * @param ce ChangeEvent
     */
    public void stateChanged (ChangeEvent ce)
    {
        setWindowWidth();
    }

    /**
     * Setting the Window Width
     */
    private void setWindowWidth()
    {
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return;
        }
        double ww = ((Double) this.getValue()).doubleValue();
        // Width is clamped to 0..65535, e.g. -5 becomes 0, giving a zero-width window.
        if (ww > 65535)
        {
            ww = 65535;
            // Resetting the value fires a new change event that re-runs this method with the
            // clamped width.
            setValue (new Double (ww));
        }
        else if (ww < 0)
        {
            ww = 0;
            setValue (new Double (ww));
        }
        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        // The centre is kept and the new width spread evenly, e.g. min 0 max 200 with width 100
        // gives 50..150.
        double wl = (max+min)/2;
        wlc.setWinMinMax(wl-ww*0.5, wl + ww*0.5);
        XPutil.getLogger().log(Level.FINEST, "{0} Set WWWL");
        // Pops a transaction id without a matching push in this method.
        Tid.popTID();
    }
}

package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcaPanel;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Ancestor listener of an auto control: when the control is placed in the window it seeks the
 * control panel (XPcaPanel) above it, and an XPcaAutoControlPanel then takes the control as one
 * of its capable listeners (screen, properties, control area and selection changes). The port
 * accessors answer through that panel, so they follow its selected port and its "all" setting;
 * they answer null while no panel is found.
 */
public class AutoControlPanelSeek implements AncestorListener
{
    private final CapableListener listener;
    private XPcaPanel panel = null;

    public AutoControlPanelSeek(CapableListener listener)
    {
        this.listener = listener;
    }

    /** The nearest control panel above the control, or null. */
    private XPcaPanel seek()
    {
        // A listener that is not a component never finds a panel, so every accessor below answers
        // null, and isAll answers false.
        if (listener instanceof Component)
        {
            Component c = (Component) listener;
            // The cached panel is kept while the control still lies inside it; once the control is
            // moved out of it, the search starts again from the control's current ancestors.
            if (panel == null || !SwingUtilities.isDescendingFrom(c, panel))
            {
                panel = (XPcaPanel) SwingUtilities.getAncestorOfClass(XPcaPanel.class, c);
            }
        }
        return panel;
    }

    public void ancestorAdded(AncestorEvent event)
    {
        // addCapableListener ignores a listener it already holds, so repeated ancestor events
        // register the control only once.
        XPcaPanel p = seek();
        if (p instanceof XPcaAutoControlPanel)
        {
            ((XPcaAutoControlPanel) p).addCapableListener(listener);
        }
    }

    /** A control that left its panel is no longer told of the panel's changes. */
    public void ancestorRemoved(AncestorEvent event)
    {
        XPcaPanel old = panel;
        // The panel is saved before seek refreshes it. The control is dropped only when the panel
        // it now finds differs from the old one; that includes no panel at all.
        if (old instanceof XPcaAutoControlPanel && seek() != old)
        {
            ((XPcaAutoControlPanel) old).removeCapableListener(listener);
        }
    }

    public void ancestorMoved(AncestorEvent event)
    {
    }

    public Capable getCapable(String capableIFName)
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getCapable(capableIFName);
    }

    public boolean isAll()
    {
        XPcaPanel p = seek();
        return p != null && p.isAll();
    }

    public AnnotCapable getAnnotPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getAnnotPort();
    }

    public ColorMapCapable getCMapPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getCMapPort();
    }

    public ImageOpCapable getImageOpPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getImageOpPort();
    }

    public PanZoomCapable getPZPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getPZPort();
    }

    public RowColCapable getRCPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getRCPort();
    }

    public ROICapable getROIPort()
    {
        XPcaPanel p = seek();
        return p == null ? null : p.getROIPort();
    }
}

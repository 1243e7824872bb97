package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * Control panel for auto controls: every control placed in it finds it through its
 * AutoControlPanelSeek and is handed on what the control area gives the panel (screen,
 * properties, control area) and each change of the selected port. A control that joins later
 * gets the values already set, then a selection change to the current port.
 */
@SuppressWarnings("serial")
public class XPcaAutoControlPanel extends XPcaPanel implements CapableListener
{
    private final List listeners = new ArrayList();

    public void addCapableListener(CapableListener l)
    {
        // The panel is refused as its own listener: setScreen and the other setters forward to
        // every listener and would call themselves without end.
        if (l == this || listeners.contains(l))
        {
            return;
        }
        listeners.add(l);
        // Properties and control area come before the screen. By the time the control gets its
        // first selection change, it already holds the other two values. The old port is null
        // because the control had none before.
        if (properties_ != null)
        {
            l.setProperties(properties_);
        }
        if (base_ != null)
        {
            l.setControlArea(base_);
        }
        if (screen_ != null)
        {
            l.setScreen(screen_);
            l.selectionChanged(null, screen_.getSelectedPort());
        }
    }

    public void removeCapableListener(CapableListener l)
    {
        listeners.remove(l);
    }

    private CapableListener[] listeners()
    {
        // The loop runs over a copy, so a control that joins or leaves during a call does not
        // change who is told this round.
        return (CapableListener[]) listeners.toArray(new CapableListener[listeners.size()]);
    }

    public void setScreen(XPscreen screen)
    {
        // The superclass stores the screen first, so controls that ask the panel for ports during
        // the calls below already see the new screen.
        super.setScreen(screen);
        CapableListener[] l = listeners();
        for (int i = 0; i < l.length; i++)
        {
            l[i].setScreen(screen);
            // A null screen tells every control that there is no selected port.
            l[i].selectionChanged(null, screen == null ? null : screen.getSelectedPort());
        }
    }

    public void setProperties(Properties properties)
    {
        super.setProperties(properties);
        CapableListener[] l = listeners();
        for (int i = 0; i < l.length; i++)
        {
            l[i].setProperties(properties);
        }
    }

    public void setControlArea(XPcontrolArea ca)
    {
        super.setControlArea(ca);
        CapableListener[] l = listeners();
        for (int i = 0; i < l.length; i++)
        {
            l[i].setControlArea(ca);
        }
    }

    /**
     * The port numbers of the screen become the ports themselves, for this panel and for each of
     * its controls.
     */
    public void selectionChanged(int oldPort, int newPort)
    {
        // Port numbers are looked up on the current screen; without a screen, both ports are null.
        JComponent o = screen_ == null ? null : screen_.getPort(oldPort);
        JComponent n = screen_ == null ? null : screen_.getPort(newPort);
        // The panel itself follows the change before its controls are told.
        selectionChanged(o, n);
        CapableListener[] l = listeners();
        for (int i = 0; i < l.length; i++)
        {
            l[i].selectionChanged(o, n);
        }
    }

    /** Should be overridden by a panel that follows the selected port itself. */
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
    }
}

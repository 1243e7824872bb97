/*
 * Toggles whether the ports on the current screen are linked, and keeps the button's icon,
 * tooltip, selected flag and enabled state in step with the capable. setCapable moves three
 * property-change listeners from the old capable to the new one. Link changes swap the icon and
 * tooltip, cine changes disable the action while cine runs, and port changes recount the ports.
 * actionPerformed only flips the linked flag; the visual update is done by the link listener.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Action to link multiple ports.
 */
public class XpLinkPortAction extends BaseAction {

    private Icon link_icon = null;
    private Icon unlink_icon = null;
    /**
     * Defaults used until configure replaces them with localised strings.
     */
    private String link_tooltip = "Click to unlink ports";
    private String unlink_tooltip = "Click to link ports";

    @Override
    protected void configure() {

        link_icon = CvUtils.getIcon("XP_LINK_PORT_ICON");
        unlink_icon = CvUtils.getIcon("XP_UNLINK_PORT_ICON");
        link_tooltip = getI18NString("XP_LINK_PORT_TOOLTIP");
        unlink_tooltip = getI18NString("XP_UNLINK_PORT_TOOLTIP");
        // The unlinked look is the starting state.
        setToolTip(unlink_tooltip);
        setIcon(unlink_icon);
    }

    @Override
    protected String getName() {
        return "XP_LINK_PORT";
    }

    @Override
    public void setCapable(Capable cap) {
        // Listeners are removed from the previous capable first, so events from a replaced capable
        // no longer update this action.
        if (getCapable() != null) {
            getCapable().removePropertyChangeListener("link_ports", linkListener);
            getCapable().removePropertyChangeListener("port_change_property", portChangeListener);
            getCapable().removePropertyChangeListener("Cine", cineListener);
        }
        super.setCapable(cap);
        // getCapable is used right after super.setCapable, so cap must not be null here.
        getCapable().addPropertyChangeListener("link_ports", linkListener);
        getCapable().addPropertyChangeListener("port_change_property", portChangeListener);
        getCapable().addPropertyChangeListener("Cine", cineListener);
        // The enabled state is computed immediately instead of waiting for the first port change
        // event.
        updateState();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (getCapable() != null) {
            final XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().getCapable(XpLinkPortCapable.class.getName());
            if (lpcap != null) {
                lpcap.setPortsLinked(!lpcap.getPortsLinked());
            }
        }
    }
    PropertyChangeListener linkListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().getCapable(XpLinkPortCapable.class.getName());
            if (lpcap != null) {
                // configure runs on each link change. It reloads icons and tooltips and resets the
                // unlinked look before the branch below sets the right one.
                configure();
                if (lpcap.getPortsLinked()) {
                    setIcon(link_icon);
                    setToolTip(link_tooltip);
                    setSelected(true);
                } else {
                    setIcon(unlink_icon);
                    setToolTip(unlink_tooltip);
                    setSelected(false);
                }
            }
        }
    };
    PropertyChangeListener cineListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final Capable cap = getCapable();
            final XpLinkPortCapable lpc = (XpLinkPortCapable) cap.getCapable(XpLinkPortCapable.class.getName());
            if (lpc != null) {
                // Enabled only when cine is not running: a link capable that is not CineCapable
                // counts as not running, while a missing link capable disables the action.
                if (lpc instanceof CineCapable && ((CineCapable) lpc).getCine()) {
                    XpLinkPortAction.this.setEnabled(false);
                } else {
                    XpLinkPortAction.this.setEnabled(true);
                }
            } else {
                XpLinkPortAction.this.setEnabled(false);
            }
        }
    };
    PropertyChangeListener portChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateState();
        }
    };

    /**
     * Update the state of the action based on the context.
     */
    private void updateState() {
        final Capable cap = getCapable();
        final XpLinkPortCapable lpc = (XpLinkPortCapable) cap.getCapable(XpLinkPortCapable.class.getName());
        if (lpc != null) {
            // On a screen, the action needs at least two Capable ports; for example, three ports
            // of which one is not Capable gives a count of 2, which enables it.
            if (cap instanceof XPscreen) {
                int capablePortCount = 0;
                final JComponent ports[] = ((XPscreen) cap).getAllPorts();
                for (int i = 0; i < ports.length; i++) {
                    if (ports[i] instanceof Capable) {
                        capablePortCount++;
                    }
                }
                if (capablePortCount > 1) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
            } else if (lpc != null && lpc instanceof SelectionCapable) {
                // Outside a screen, the link capable's own component count must be greater than
                // one.
                if (((SelectionCapable) lpc).getNumComponents() > 1) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
            } else {
                setEnabled(false);
            }
        } else {
            setEnabled(false);
        }
    }
}

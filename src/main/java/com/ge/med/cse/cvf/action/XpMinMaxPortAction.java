/*
 * Toggles the chosen display between one maximized image and its normal row/column layout, and
 * keeps the button's icon, tooltip, selected and enabled state matched to the viewer. setCapable
 * moves three property listeners from the old capable to the new one, then recomputes enablement.
 * The minmax listener swaps the icon and tooltip, the port-change listener reruns updateState, and
 * the cine listener sets enablement from the cine flag. actionPerformed does nothing while cine
 * runs; otherwise it flips the maximized state through the row/column capability.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpRowColCapable;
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
 * <code>MinMaxPort</code> class is a Action related to minimize/maximize
 * image(s) inside a xpScreen
 */

public class XpMinMaxPortAction extends BaseAction {
    /**
     * The min pair is shown while maximized and the max pair otherwise; configure loads all four.
     */
    private Icon min_icon = null;
    private Icon max_icon = null;
    private String min_tooltip = null;
    private String max_tooltip = null;

    @Override
    protected void configure() {
        min_icon = CvUtils.getIcon("XP_MIN_PORT_ICON");
        max_icon = CvUtils.getIcon("XP_MAX_PORT_ICON");
        min_tooltip = getI18NString("XP_MIN_PORT_TOOLTIP");
        max_tooltip = getI18NString("XP_MAX_PORT_TOOLTIP");
        // The starting state assumes the view is not maximized, so the button offers to maximize.
        setToolTip(max_tooltip);
        setIcon(max_icon);
    }

    @Override
    protected String getName() {
        return "XP_MIN_PORT";
    }

    @Override
    public void setCapable(Capable cap) {
        // Listeners are removed from the previous capable before super replaces it, so events from
        // the old capable no longer reach this action.
        if (getCapable() != null) {
            getCapable().removePropertyChangeListener("minmax_property",
                            minmaxListener);
            getCapable().removePropertyChangeListener("port_change_property",
                            portChangeListener);
            getCapable().removePropertyChangeListener("Cine",cineListener);
        }
        
        super.setCapable(cap);
        // cap must not be null, because both these calls and updateState dereference getCapable().
        getCapable().addPropertyChangeListener("minmax_property",
                        minmaxListener);
        getCapable().addPropertyChangeListener("port_change_property",
                        portChangeListener);
        getCapable().addPropertyChangeListener("Cine",cineListener);
        
        // Enablement is computed now instead of waiting for the first port-change event.
        updateState();
    }

    /**
     * handle maximize/minimize
     */
    public void actionPerformed(ActionEvent e) {
        if (getCapable() != null) {
            // Get the cine cap from the owner
            CineCapable cc = (CineCapable) getCapable().getCapable(
                            CineCapable.class.getName());
            if (cc != null) {
                // Running cine blocks the toggle, but a missing cine capability does not.
                if (cc.getCine()) {
                    return; // Can't minimize/maximize while cine is running.
                }
            }
            XpRowColCapable rccap = (XpRowColCapable) getCapable().getCapable(
                            XpRowColCapable.class.getName());
            if (rccap != null) {
                // Each click flips the state: a maximized view returns to its layout, and any
                // other view is maximized.
                if (rccap.isMaximized()) {
                    rccap.minimize();
                } else {
                    rccap.maximize();
                }
                return;
            }
        }
    }

    PropertyChangeListener minmaxListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            XpRowColCapable lpcap = (XpRowColCapable) getCapable()
                            .getCapable(XpRowColCapable.class.getName());

            if (lpcap != null) {
                // configure reloads the icons and tooltips and resets to the max pair, and the
                // branch below then picks the pair that matches the current state.
                configure();
                if (lpcap.isMaximized()) {
                    setSelected(true);
                    setIcon(min_icon);
                    setToolTip(min_tooltip);
                } else {
                    setSelected(false);
                    setIcon(max_icon);
                    setToolTip(max_tooltip);
                }
            }
        }
    };

	PropertyChangeListener cineListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			Capable cap = getCapable();
			XpRowColCapable rcc = (XpRowColCapable) cap
					.getCapable(XpRowColCapable.class.getName());
			if (rcc != null) {
				// Here the cine state is read from the row/column capability itself; a capability
				// without cine support leaves the action enabled.
				if (rcc instanceof CineCapable) {
					if (((CineCapable)rcc).getCine()) { 
						setEnabled(false);
					} else {
						setEnabled(true);
					}
				} else {
					setEnabled(true);
				}
			} else {
				// With no row/column capability there is nothing to maximize.
				setEnabled(false);
			}
			
		}
	};
	
	PropertyChangeListener portChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
        	updateState();
        }
	};

	/**
	 * Enables the action only when one port or none can be acted on. For example, a screen whose
	 * ports hold two Capable components disables it, and a screen with one enables it.
	 */
	private void updateState() {
		Capable cap = getCapable();
		XpRowColCapable rcc = (XpRowColCapable) cap
				.getCapable(XpRowColCapable.class.getName());
		
		if (rcc != null) {
			// For a whole screen, only ports that are themselves Capable are counted, and other
			// components are ignored.
			if (cap instanceof XPscreen) {
				int capablePortCount = 0;
				JComponent ports[] = ((XPscreen)cap).getAllPorts();
				for (int i = 0; i < ports.length; i++) {
					if (ports[i] instanceof Capable) {
						capablePortCount++;
					}
				}
				
				if (capablePortCount > 1) {
					setEnabled(false);
				} else {
					setEnabled(true);
				}
			} else {
				if (rcc != null) {
					// Outside a screen, a selection with more than one component disables the
					// action, and a capable without selection support leaves it enabled.
					if ((rcc instanceof SelectionCapable) && 
						((SelectionCapable)rcc).getNumComponents() > 1) {
						setEnabled(false);
					} else {
						setEnabled(true);
					}
				} else {
					setEnabled(true);
				}
			}
		} else {
			setEnabled(false);
		}
	}
}

/*
 * Removes reference images for the selected viewport only, passing true as the selected flag to
 * XpReferenceImageApp.removeReferenceImage. The viewport is found by descending through nested
 * XPscreen containers. A JMenuItem source also records SELECTED_OFF as the shared context that
 * XpReferenceImageAction later replays. Parameters are discarded and any exception is logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * This class responds to action.
 */
@SuppressWarnings("serial")
public class XpReferenceImageSelOffAction extends BaseAction {

	/**
	 * @return the name of the action.
	 */
	protected String getName() {
		return "XP_REFERENCE_IMAGE_SEL_OFF";
	}

	/**
	 * Performs action associated with this context
	 * 
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// Clears parameters before anything else, as this command ignores them.
			setParams(null);
			final JComponent com = getSelectedPort();
			if (com == null) {
				getLogger().log(Level.WARNING, "Selected port is null."); //$NON-NLS-1$
			} else {
				// Sources other than a JMenuItem remove the images but leave the shared context as
				// it was.
				if (e.getSource() instanceof JMenuItem) {
					XpReferenceImageApp.setRefImageContext(XpReferenceImageApp.SELECTED_OFF);
				}
				if (com instanceof XpViewport) {
					XpReferenceImageApp.removeReferenceImage((XpViewport) com,true);
				} else {
					getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");//$NON-NLS-1$
				}
			}
		} catch (Exception exp) {
			getLogger()
					.log(
							Level.WARNING,
							"Exception during 'selected reference image viewport off' operation, stack trace {0}", //$NON-NLS-1$
							new Object[] { exp });
		}
	}

	/**
	 * Returns currently Selected Port/Viewport
	 * 
	 * @return currently Selected Port/Viewport
	 */
	private JComponent getSelectedPort() {
		JComponent com = (JComponent) getCapable();
		while (com != null && com instanceof XPscreen) {
			com = ((XPscreen) com).getSelectedPort();
		}
		return com;
	}
}

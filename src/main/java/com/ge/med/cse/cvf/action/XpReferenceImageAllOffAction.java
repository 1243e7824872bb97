/*
 * Removes reference images from all viewports rather than only the selected one, acting through
 * the selected viewport found by descending through XPscreen containers. When triggered from a
 * JMenuItem it also records ALL_OFF as the shared context in XpReferenceImageApp, so
 * XpReferenceImageAction repeats this operation later. Parameters are discarded and exceptions are
 * logged.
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
public class XpReferenceImageAllOffAction extends BaseAction {

	
	/**
	 * @return the name of the action.
	 */
	protected String getName() {
		return "XP_REFERENCE_IMAGE_ALL_OFF";
	}

	/**
	 * Performs action associated with this context
	 * 
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// Clears any parameters first, since this command ignores them.
			setParams(null);
			final JComponent com = getSelectedPort();
			if (com == null) {
				getLogger().log(Level.WARNING, "Selected port is null."); //$NON-NLS-1$
			} else {
				// Only menu invocations update the shared context; other event sources remove the
				// images without changing what XpReferenceImageAction replays.
				if (e.getSource() instanceof JMenuItem) {
					XpReferenceImageApp.setRefImageContext(XpReferenceImageApp.ALL_OFF);
				}
				if (com instanceof XpViewport) {
					XpReferenceImageApp.removeReferenceImage((XpViewport) com, false);
				} else {
					getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");//$NON-NLS-1$
				}
			}
		} catch (Exception exp) {
			getLogger()
					.log(
							Level.WARNING,
							"Exception during 'all reference image viewport off' operation, stack trace {0}", //$NON-NLS-1$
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

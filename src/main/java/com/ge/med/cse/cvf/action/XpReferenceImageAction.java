/*
 * Replays the reference-image operation last chosen from a menu on the currently selected
 * viewport. It reads the shared context held by XpReferenceImageApp, which the All and Selected
 * On/Off actions set when they are invoked from a JMenuItem. It maps that context to a post or
 * remove call with the matching selected-only flag. The target viewport is found by descending
 * through nested XPscreen containers, and any exception is logged rather than thrown.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * This class responds to action.
 */
@SuppressWarnings("serial")
public class XpReferenceImageAction extends BaseAction {

	/**
	 * XpReferenceImageAction constructor.
	 */
	public XpReferenceImageAction() {
		this.putValue("showActionText", "show"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * @return the name of the action.
	 */
	protected String getName() {
		return "XP_REFERENCE_IMAGE";
	}

	/**
	 * Performs action associated with this context
	 * 
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			final JComponent com = getSelectedPort();
			if (com == null) {
				getLogger().log(Level.WARNING, "Selected port is null."); //$NON-NLS-1$
			} else {
				if (com instanceof XpViewport) {
					// An unrecognised context value falls to the default branch, which posts to
					// all viewports, the same as ALL_ON.
					switch (XpReferenceImageApp.getRefImageContext()) {
					
					case XpReferenceImageApp.ALL_ON:
						XpReferenceImageApp.postReferenceImage((XpViewport) com,false);
						break;
					case XpReferenceImageApp.ALL_OFF:
						XpReferenceImageApp.removeReferenceImage((XpViewport) com, false);
						break;
					case XpReferenceImageApp.SELECTED_ON:
						XpReferenceImageApp.postReferenceImage((XpViewport) com,true);
						break;
					case XpReferenceImageApp.SELECTED_OFF:
						XpReferenceImageApp.removeReferenceImage((XpViewport) com, true);
						break;
					default:
						XpReferenceImageApp.postReferenceImage((XpViewport) com,false);
					}

				} else {
					getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");//$NON-NLS-1$
				}

			}
		} catch (Exception exp) {
			getLogger()
					.log(
							Level.WARNING,
							"Exception during reference image viewport operation, stack trace {0}", //$NON-NLS-1$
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
		// Screens can nest, so the loop keeps asking each XPscreen for its selected port until it
		// reaches a non-screen component or null; a null capable returns null at once.
		while (com != null && com instanceof XPscreen) {
			com = ((XPscreen) com).getSelectedPort();
		}
		return com;
	}

}

/*
 * Posts reference images for the selected viewport only, optionally restricted to a series and
 * image number given as parameters. Without parameters a JMenuItem source first records
 * SELECTED_ON as the shared context in XpReferenceImageApp, then the two-argument post runs with
 * the selected flag true. One or two parameters are parsed as integers for the four-argument post,
 * while three or more produce a TOO_MANY_PARAM user message and no post. Parameters are cleared
 * right after being read.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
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
public class XpReferenceImageSelOnAction extends BaseAction {
	/**
	 * @return the name of the action.
	 */
	protected String getName() {
		return "XP_REFERENCE_IMAGE_SEL_ON"; //$NON-NLS-1$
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
				final String params[] = getParams();
				setParams(null);
				if (params != null && params.length > 0) {
					// -1 stands for a number not supplied: {"2"} gives senum 2 and imnum -1, and
					// {"x","5"} fails on the first parse, so both stay -1.
					int senum = -1;
					int imnum = -1;
					if (params.length < 3) {
						try {
							switch (params.length) {
							case 1:
								senum = Integer.parseInt(params[0]);
								break;
							case 2:
								senum = Integer.parseInt(params[0]);
								imnum = Integer.parseInt(params[1]);
								break;
							}
						} catch (NumberFormatException ex) {
							getLogger().log(Level.INFO, "Serial/Image no. is not integer, stack trace {0}",
									new Object[] { ex }); //$NON-NLS-1$
						}
						// Reached even when parsing failed, so the post still happens with the
						// default values.
						if (com instanceof XpViewport) {
							XpReferenceImageApp.postReferenceImage((XpViewport) com, true, senum, imnum);
						} else {
							getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");//$NON-NLS-1$
						}
					} else {
						// The INFO entry goes only to the log, while the USER_MSG level carries
						// the localized text meant for the user.
						getLogger().log(Level.INFO, "Too many parameters."); //$NON-NLS-1$
						getLogger().log(UserMessageLevel.USER_MSG,
								CvUtils.getResourceBundle().getString("TOO_MANY_PARAM")); //$NON-NLS-1$
					}
				} else {
					if (e.getSource() instanceof JMenuItem) {
						XpReferenceImageApp.setRefImageContext(XpReferenceImageApp.SELECTED_ON);
					}
					if (com instanceof XpViewport) {
						XpReferenceImageApp.postReferenceImage((XpViewport) com, true);
					} else {
						getLogger().log(Level.WARNING, "Selected port is not instance of XpViewport.");//$NON-NLS-1$
					}
				}
			}
		} catch (Exception exp) {
			getLogger()
					.log(Level.WARNING,
							"Exception during 'selected reference image viewport on' operation, stack trace {0}", //$NON-NLS-1$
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

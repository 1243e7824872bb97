package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * XpCinePlayPauseAction toggles cine between the paused and playing states.
 */

public class XpCinePlayPauseAction extends BaseAction {
	private static final Logger logger = Logger.getLogger(XpCinePlayPauseAction
			.class.getName());

	/**
	 * Values passed to updateUI; each names the state the button will trigger next, not the
	 * current state.
	 */
	private static final int pause = 0;
	private static final int resume = 1;

	public XpCinePlayPauseAction() {
		super();
	}

	public void setCapable(Capable cap) {
		super.setCapable(cap);
		// Every cine change while playing resets the button to "pause". A new listener is added on
		// each setCapable call.
		getCapable().addPropertyChangeListener("Cine",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						XpCineCapable cc = (XpCineCapable) getCapable()
								.getCapable(XpCineCapable.class.getName());
						if (cc != null && cc.getCine() && !cc.isPaused()) {
							updateUI(pause);
						}
					}
				});
	}

	/**
	 * Static, so the icons loaded by configure are shared by all instances and replaced whenever
	 * any instance is configured.
	 */
	private static Icon pauseIcon = null;
	private static Icon resumeIcon = null;

	/**
	 * Sets the action command that actionPerformed switches on, and keeps the icon and tooltip
	 * matching that command.
	 */
	private void updateUI(int state) {
		switch (state) {
		case pause:
			setActionCommand("pause");
			if(pauseIcon != null)
			{
				putValue(Action.SMALL_ICON, pauseIcon);
			}
			if (CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP") != null) {
				setToolTip(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
			}
			break;
		case resume:
			setActionCommand("resume");
			if(resumeIcon != null)
			{
				putValue(Action.SMALL_ICON, resumeIcon);
			}
			if (CvUtils.getResourceBundle().getString("PLAY_TOOLTIP") != null) {
				setToolTip(CvUtils.getResourceBundle().getString("PLAY_TOOLTIP"));
			}
			break;
		}
	}

	public void actionPerformed(ActionEvent e) {
		logger.log(Level.INFO, "XpCinePlayPauseAction.actionPerformed()");
		XpCineCapable ccap = (XpCineCapable) getCapable().getCapable(
				XpCineCapable.class.getName());
		if (ccap != null) {
			// Clicks have no effect while cine is off.
			if (ccap.getCine()) {
				if (e.getActionCommand().equals("pause")) {
					pauseCine(ccap);
				} else if (e.getActionCommand().equals("resume")) {
					resumeCine(ccap);
				}
			}
		}
	}

	private void resumeCine(XpCineCapable ccap) {
		logger.log(Level.INFO, "XpCinePlayPauseAction.resumeCine()");
		ccap.resumeCine();
		// After resuming, the button offers pause; after pausing, it offers resume.
		updateUI(pause);
	}

	private void pauseCine(XpCineCapable ccap) {
		logger.log(Level.INFO, "XpCinePlayPauseAction.pauseCine()");
		ccap.pauseCine();
		updateUI(resume);
	}

	protected String getName() {
		return "XP_CINE_PLAY_PAUSE";
	}

	/**
	 * Starts in the "pause" state, which assumes cine plays as soon as it is turned on.
	 */
	protected void configure() {
		super.configure();
		pauseIcon = CvUtils.getIcon("XP_CINE_PAUSE_ICON");
		resumeIcon = CvUtils.getIcon("XP_CINE_PLY_FW_ICON");
		setActionCommand("pause");
		if(pauseIcon != null)
		{
			putValue(Action.SMALL_ICON, pauseIcon);
		}
		if (CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP") != null) {
			setToolTip(CvUtils.getResourceBundle().getString("PAUSE_TOOLTIP"));
		}
	}

}

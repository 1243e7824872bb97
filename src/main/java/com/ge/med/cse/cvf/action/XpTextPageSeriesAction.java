/*
 * Opens the series text page through the shared text page manager, but only for series that are
 * not too large. The enabled state tracks the capable's content changes, selection changes and
 * reference viewport selection through one listener. Each recompute is mirrored to the manager, so
 * the series page availability matches this action.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.textpage.TextPageManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

/**
 * Class define the action for Text page Series
 *
 */
public class XpTextPageSeriesAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_TEXTPAGE_SERIES";
	}

	/**
	 * Detaches the listener from the previous capable before attaching it to the new one, so a
	 * single capable drives the state.
	 */
	@Override
	public void setCapable(Capable cap) {
		if (getCapable() != null) {
			getCapable().removePropertyChangeListener("CONTENT_CHANGED",
					dataLsnr);
			getCapable().removePropertyChangeListener("ComponentSelection",
					dataLsnr);
			getCapable().removePropertyChangeListener("reference_vp_selection",
					dataLsnr);
		}

		super.setCapable(cap);

		getCapable().addPropertyChangeListener("CONTENT_CHANGED", dataLsnr);
		getCapable().addPropertyChangeListener("ComponentSelection", dataLsnr);
		getCapable().addPropertyChangeListener("reference_vp_selection", dataLsnr);

		// Computes the state at once, without waiting for the first property change.
		updateState();
	}

	private PropertyChangeListener dataLsnr = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateState();
		}
	};

	/**
	 * The action is disabled when the frame count exceeds the large series size. For example, with
	 * a limit of 500, 600 frames disables it and 500 frames keeps it enabled. A missing
	 * FrameCapable leaves it enabled.
	 */
	private void updateState() {
		FrameCapable fc = getFrameCapable();
		if (fc != null && fc.getNumFrames() > CvUtils
				.getLargeSeriesSize())
			setEnabled(false);
		else
			setEnabled(true);
		
		TextPageManager.getInstance().setTextPageEnabled(
				TextPageManager.TextPageType.SERIES, isEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The size is checked again at invocation, because the frame count may have grown since
		// the last event. An oversized series reports a user message and returns without launching
		// the page.
		FrameCapable fc = getFrameCapable();
		if (fc != null) {
			if (fc.getNumFrames() > CvUtils
					.getLargeSeriesSize()) {
				TextPageManager.getInstance().setTextPageEnabled(
						TextPageManager.TextPageType.SERIES, isEnabled());
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
				getLogger().log(Level.WARNING, "Series Text page not supported for series size > " + CvUtils
						.getLargeSeriesSize());
				return;
			}
		}
		try {
			// Set the capable before launching the text page
			TextPageManager.getInstance().setCapable(getCapable());
			TextPageManager.getInstance().launchTextPage(
					TextPageManager.TextPageType.SERIES);

		} catch (Exception ex) {
			getLogger().log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("TP_DISPLAY_FAIL"));
			getLogger().log(Level.WARNING, "Unable to launch Text page series",
					ex);
		}
	}
}

/*
 * A display-preferences combo-box container that reports the fixed name "UserPrefs", a settings
 * icon and a localized title.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.ui.XpComboBoxControlContainer;
import com.ge.med.cse.cvf.util.CvUtils;

import javax.swing.Icon;

/**
 * UI for Display Preferences
 *
 */


public class XpDisplayPrefPanel extends XpComboBoxControlContainer {

	@Override
	public String getName() {
		return "UserPrefs";
	}

	@Override
	public Icon getIcon() {
		return CvUtils.getIcon("XP_SETTINGS_ICON");
	}

	@Override
	public String getTitle() {
		return CvUtils.getResourceBundle().getString("XP_USER_PREFS_NAME");
	}
}

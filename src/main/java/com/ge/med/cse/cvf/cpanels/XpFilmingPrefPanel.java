/*
 * Container of combo-box controls for filming preferences, with the fixed name "FilmingPrefs", the
 * settings icon, and a title taken from the resource bundle.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.ui.XpComboBoxControlContainer;
import com.ge.med.cse.cvf.util.CvUtils;

import javax.swing.Icon;

public class XpFilmingPrefPanel extends XpComboBoxControlContainer {

	public XpFilmingPrefPanel() {
		super();
		subPanelsList.setName("filmPrefCtrlsContainer");
	}

	@Override
	public String getName() {
		return "FilmingPrefs";
	}

	@Override
	public Icon getIcon() {
		return CvUtils.getIcon("XP_SETTINGS_ICON");
	}

	@Override
	public String getTitle() {
		return CvUtils.getResourceBundle().getString("XP_FILM_ANNOT_SETTINGS_TITLE");
	}

}

/*
 * Switches the control area's selector to the film panel when triggered. The control area arrives
 * through the CapableListener setControlArea callback; until that happens, the action does
 * nothing. The other listener callbacks are intentionally empty.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JComponent;

public class XpPrintSeriesAction extends BaseAction implements CapableListener {
	private XPcontrolArea controlArea;

	@Override
	protected String getName() {
		return "XP_PRINT_SERIES";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (controlArea != null) {
			controlArea.getSelector().setSelectedItem(XpFilmPanel.class.getName());
		}
	}

	@Override
	public void selectionChanged(JComponent oldComp, JComponent newComp) {
	}

	@Override
	public void setControlArea(XPcontrolArea ca) {
		controlArea = ca;
	}

	@Override
	public void setProperties(Properties props) {
	}

	@Override
	public void setScreen(XPscreen scr) {
	}
}

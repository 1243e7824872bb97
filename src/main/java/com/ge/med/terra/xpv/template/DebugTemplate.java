/*
 * Offers one fixed scan name and, when run, opens a debug window on the given screen.
 * setConfigProp must precede getName.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

public class DebugTemplate implements Template {

	Properties prop;
	DebugTemplateUI ui;

	public DebugTemplate() {
	}

	/**
	 * @see Template#setConfigProp(Properties)
	 */
	public void setConfigProp(Properties prop) {
		this.prop = prop;
	}

	public String getSeriesName() {
		return null;
	}

	/**
	 * @see Template#getScans(DMObject[])
	 */
	public String[] getScans(DMObject[] dmobject) {
		return new String[] { "Test Template" };
	}

	public String getName() {
		return prop.getProperty("name", "debug");
	}

	public void run(DMObject[] data, XPscreen screen, XPcontrolArea ctlArea, String name) {
		// The window is built and loaded with data only on the first run. Later runs reuse that
		// data and only change the screen.
		if (ui == null) {
			ui = new DebugTemplateUI();
			ui.load(data);
		}

		ui.setScreen(screen);
		ui.setVisible(true);

	}
}

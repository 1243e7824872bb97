/*
 * Builds a plain XPscreenLayout from a layout string.
 */
package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.terra.xpv.base.XPscreenLayout;

public class LayoutGenerator {
	public XPscreenLayout build (String layoutStr) {
		return new XPscreenLayout (layoutStr);
	};
}

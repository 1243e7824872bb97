/*
 * Exposes the line ROI action under the XP_SEGMENT command name and passes every invocation
 * straight to the superclass.
 */
package com.ge.med.cse.cvf.action;

import java.awt.event.ActionEvent;

public class XpSegmentAction extends XpLineROIAction {

	@Override
	protected String getName() {
		return "XP_SEGMENT";
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
	}
}

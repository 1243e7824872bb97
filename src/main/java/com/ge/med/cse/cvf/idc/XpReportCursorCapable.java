/*
 * Capability to show or hide a report cursor and check its visibility, with its property name.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

public interface XpReportCursorCapable extends Capable
{
	public static final String REPORT_CURSOR_PROPERTY = "report_cursor_property";
	
	public void setReportCursorVisible(boolean show);
	
	public boolean isReportCursorVisible();
}

/*
 * Row and column capability that adds maximize, minimize and a check of the maximized state.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.RowColCapable;

public interface XpRowColCapable extends RowColCapable
{
	public static final String MINMAX_PROPERTY = "minmax_property";
	
	public void maximize();
	
	public void minimize();
	
	public boolean isMaximized();
}

/*
 * Capability to add or remove tick marks by type, with separate property names for additions and
 * removals.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

public interface XpTickMarkCapable extends Capable
{
	public static final String TICK_MARK_ADDED_PROPERTY = "tick_mark_added_property";
	public static final String TICK_MARK_REMOVED_PROPERTY = "tick_mark_removed_property";
	/**
	 * HORIZONTAL and VERTICAL are the tick mark type codes meant for the int argument of
	 * addTickMark and removeTickMark.
	 */
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 0;
	
	public void addTickMark(int tickMarkType);

	public void removeTickMark(int tickMarkType);
}

package com.ge.med.cse.cvf.idc;

import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.capable.CPICapable;

/**
 * Graphics visibility changes are reported as SHOWHIDE_PROPERTY, and clearing as GRAPHICS_CLEARED.
 */
public interface XpCPICapable extends CPICapable
{
	/**
	 * The property name when showing/hiding graphics
	 */
	public static final String SHOWHIDE_PROPERTY = "showhide_property";
	
	/**
	 * The property name for clearing graphics
	 */
	public static final String GRAPHICS_CLEARED = "graphics_cleared";
	
	/**
	 * Shows or hides the graphics in the view
	 * @param show True to show the graphics, false otherwise
	 */
	public void showGraphics(boolean show);
	
	/**
	 * Tells if the graphics are currently showing
	 * @return True if the graphics are showing, false otherwise.
	 */
	public boolean isGraphicsShowing();

	/**
	 * @param cvCPI
	 */
	public void setCvCPI(XpCPI cvCPI);
}

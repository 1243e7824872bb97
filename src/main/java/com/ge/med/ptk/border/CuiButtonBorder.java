package com.ge.med.ptk.border;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Insets;

/**
 * This is a button border.
 * The interior edge is shown on all sides, the exterior edge only on the given sides.
 */
public class CuiButtonBorder extends CuiBorder {
	public static void main(String[] argv) {
		VersionStamp.handleVersionQuery(argv,
				"@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|jdoe)");
	}


	// /////////////////////////////////////////////////////////////////////////////////////////
	/**
	* The minimum margin on every side keeps the content clear of a look and feel corner,
	* i.e. (corner radius - interior edge) * (1 - sqrt(2) / 2).
	*/
    public CuiButtonBorder(
		double interiorEdge,
		double exteriorEdge,
		double[] cornerRadii,
		boolean top, boolean left, boolean bottom, boolean right) {
		// The interior edge is always visible. The exterior edge shows only on the requested
		// sides.
		super(
			interiorEdge, exteriorEdge,
			cornerRadii,
			new boolean[] { true, true, true, true },
			new boolean[] { top, left, bottom, right },
			new Insets(
				(int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - CuiLookAndFeel.getInteriorEdge(), 0) * (1 - Math.sqrt(2) / 2)), 
				(int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - CuiLookAndFeel.getInteriorEdge(), 0) * (1 - Math.sqrt(2) / 2)), 
				(int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - CuiLookAndFeel.getInteriorEdge(), 0) * (1 - Math.sqrt(2) / 2)), 
				(int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - CuiLookAndFeel.getInteriorEdge(), 0) * (1 - Math.sqrt(2) / 2))),
			0); // maximizeArea
	}

    public CuiButtonBorder(
		double interiorEdge,
		double exteriorEdge,
		double cornerRadius,
		boolean top, boolean left, boolean bottom, boolean right)
	{
		this(interiorEdge, exteriorEdge, new double[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius },
			 top, left, bottom, right);
	}
	
    public CuiButtonBorder(
		double interiorEdge,
		double exteriorEdge,
		double cornerRadius)
	{
		// All four exterior edges are shown and all corners are rounded.
		this(interiorEdge, exteriorEdge, cornerRadius, true, true, true, true);
	}
	
    // UIResource for coloring =====================================================================
    /**
	 * This class should be treated as a "protected" inner class.
	 * Instantiate it only within subclasses of CuiButtonBorder.
     */
    public static class UIResource extends CuiButtonBorder implements javax.swing.plaf.UIResource {
	    public UIResource(double interiorEdge, double exteriorEdge, double[] cornerRadii, boolean top, boolean left, boolean bottom, boolean right) {
			super(interiorEdge, exteriorEdge, cornerRadii, top, left, bottom, right);
		}
	    public UIResource(double interiorEdge, double exteriorEdge, double cornerRadius, boolean top, boolean left, boolean bottom, boolean right) {
			super(interiorEdge, exteriorEdge, cornerRadius, top, left, bottom, right);
		}
	    public UIResource(double interiorEdge, double exteriorEdge, double cornerRadius) {
			super(interiorEdge, exteriorEdge, cornerRadius);
		}
	} //: class UIResource
}

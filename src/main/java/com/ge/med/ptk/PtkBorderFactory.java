package com.ge.med.ptk;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.border.CuiButtonBorder;
import com.ge.med.ptk.border.RenderedShapeBorder;
import com.ge.med.ptk.border.RoundedMatteBorder;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileFrame;
import com.ge.med.ptk.shape.RoundRectangleShapeGenerator;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.Border;

public class PtkBorderFactory {
    public static final int MAXIMIZE_AREA = 0;
    public static final int MAXIMIZE_WIDTH = 1;
    public static final int MAXIMIZE_HEIGHT = 2;

    public static void main(String[] argv) {
		VersionStamp.handleVersionQuery(argv,
				"@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|jdoe)");
    }


    public static Border createRoundedCornerBorder(int top, int left, int bottom, int right,
												   double corner, Color matteColor, Color cornerColor)
    {
        return new RoundedMatteBorder(top, left, bottom, right, corner, matteColor, cornerColor);
    }

    public static Border createRoundedCornerBorder(int top, int left, int bottom, int right,
												   double[] corners, Color matteColor, Color cornerColor)
    {
        return new RoundedMatteBorder(new Insets(top, left, bottom, right), corners, matteColor, cornerColor);
    }

    /**
     * Creates a border without edges whose inset rule depends on which sides of the insets can hold the corners.
     */
    public static Border createRoundedCornerBorder(Insets insets, double[] corners) {
        // Picks MAXIMIZE_HEIGHT when the left and right insets each hold both of their corners,
        // otherwise MAXIMIZE_WIDTH when top and bottom do, otherwise MAXIMIZE_AREA. The array must
        // have at least four entries.
        return new CuiBorder(
			0.0, 0.0, corners,
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			insets,
			(int)Math.ceil(Math.max(corners[0], corners[1])) <= insets.left && (int)Math.ceil(Math.max(corners[3], corners[2])) <= insets.right ? CuiBorder.MAXIMIZE_HEIGHT :
			(int)Math.ceil(Math.max(corners[0], corners[3])) <= insets.top && (int)Math.ceil(Math.max(corners[1], corners[2])) <= insets.bottom ? CuiBorder.MAXIMIZE_WIDTH : CuiBorder.MAXIMIZE_AREA);
    }

    /**
     * This factory creates a <code>Border</code> that produces a
     * visual effect that something is being pushed inward.
     * @return the Border object
     */
    public static Border createLoweredBorder() {
		// Only the exterior edge is set, so nothing is drawn inside the component's shape and the
		// border reads as lowered.
		return new CuiBorder(
			0.0, CuiLookAndFeel.getExteriorEdge(),
			new double[] { 0, 0, 0, 0 },
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			new Insets(0, 0, 0, 0),
			CuiBorder.MAXIMIZE_AREA);
    }

    /**
     * This factory creates a <code>Border</code> that produces a
     * visual effect that something is being popped up.
     * @return the Border object
     */
    public static Border createRaisedBorder() {
        // Only the interior edge is set, so the border reads as raised.
        return new CuiBorder(
			CuiLookAndFeel.getInteriorEdge(), 0.0,
			new double[] { 0, 0, 0, 0 },
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			new Insets(0, 0, 0, 0),
			CuiBorder.MAXIMIZE_AREA);
    }

    
    /**
	 * This factory creates a border with the look and feel's edges and 4 rounded corners.
     * @return the Border object
     */
    public static Border createCuiBorder() {
        return new CuiBorder();
    }

    /**
	 * This factory creates a border with the given edge's appearing.
	 * Corners with the given corners rounded and unrounded.
	 * The corners are rounded with a radius of CuiLookAndFeel.getCornerRadius().
     * @return the Border object
     */
    public static Border createCuiBorder(boolean interiorEdge, boolean exteriorEdge,
										   boolean cornerRoundedTopLeft, boolean cornerRoundedLeftBottom, boolean cornerRoundedBottomRight, boolean cornerRoundedRightTop) {
        // The corner order is top-left, left-bottom, bottom-right, right-top, matching the
        // cornerRadii order in CuiBorder.
        return new CuiBorder(
			interiorEdge ? CuiLookAndFeel.getInteriorEdge() : 0.0,
			exteriorEdge ? CuiLookAndFeel.getExteriorEdge() : 0.0,
			new double[] { (cornerRoundedTopLeft ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedLeftBottom ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedBottomRight ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedRightTop ? CuiLookAndFeel.getCornerRadius() : 0.0) },
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			new Insets(0, 0, 0, 0),
			CuiBorder.MAXIMIZE_AREA);
    }

    /**
	 * This factory creates a border with the given edge's appearing.
	 * Corners with the given corners rounded and unrounded.
	 * The minimumMargin is the smallest soft inset on each side.
	 * The insetRule controls how the soft insets make room for the corners.
     * @return the Border object
     */
    public static Border createCuiBorder(boolean interiorEdge, boolean exteriorEdge,
										   boolean cornerRoundedTopLeft, boolean cornerRoundedLeftBottom, boolean cornerRoundedBottomRight, boolean cornerRoundedRightTop,
										   Insets minimumMargin, int insetRule) {
        return new CuiBorder(
			interiorEdge ? CuiLookAndFeel.getInteriorEdge() : 0.0,
			exteriorEdge ? CuiLookAndFeel.getExteriorEdge() : 0.0,
			new double[] { (cornerRoundedTopLeft ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedLeftBottom ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedBottomRight ? CuiLookAndFeel.getCornerRadius() : 0.0), (cornerRoundedRightTop ? CuiLookAndFeel.getCornerRadius() : 0.0) },
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			minimumMargin,
			insetRule);
    }

    /**
	 * This factory creates a border with the given edge's appearing.
	 * Corners with the given radius or unrounded.
	 * The minimumMargin is the smallest soft inset on each side.
	 * The insetRule controls how the soft insets make room for the corners.
     * @return the Border object
     */
    public static Border createCuiBorder(boolean interiorEdge, boolean exteriorEdge,
										   double cornerRadiusTopLeft, double cornerRadiusLeftBottom, double cornerRadiusBottomRight, double cornerRadiusRightTop,
										   Insets minimumMargin, int insetRule) {
        // The radii are passed through unchecked. A radius smaller than the interior edge adds no
        // soft inset.
        return new CuiBorder(
			interiorEdge ? CuiLookAndFeel.getInteriorEdge() : 0.0,
			exteriorEdge ? CuiLookAndFeel.getExteriorEdge() : 0.0,
			new double[] { cornerRadiusTopLeft, cornerRadiusLeftBottom, cornerRadiusBottomRight, cornerRadiusRightTop },
			new boolean[] { true, true, true, true },
			new boolean[] { true, true, true, true },
			minimumMargin,
			insetRule);
    }

    /**
     * Creates a button border.
     * A corner is rounded when both of its sides are set.
     * @param top True for the top exterior edge.
     * @param left True for the left exterior edge.
     * @param bottom True for the bottom exterior edge.
     * @param right True for the right exterior edge.
     * @return the Border object
     */
	public static Border createButtonBorder(final boolean top, final boolean left, final boolean bottom, final boolean right) {
        // A corner is rounded only when both adjacent exterior edges are shown. For example, top
        // only gives four square corners.
        return new CuiButtonBorder(CuiLookAndFeel.getInteriorEdge(), CuiLookAndFeel.getExteriorEdge(),
								 new double[] {
									 top && left ? CuiLookAndFeel.getCornerRadius() : 0.0, left && bottom ? CuiLookAndFeel.getCornerRadius() : 0.0,
									 bottom && right ? CuiLookAndFeel.getCornerRadius() : 0.0, right && top ? CuiLookAndFeel.getCornerRadius() : 0.0 },
								 top, left, bottom, right);
    }

    /**
     * Creates a frame border of the specified width.
     */
    public static Border createFrameBorder(int width) {
        // The frame's exterior and interior edges are the opposite way round from the CuiBorder
        // argument order.
        EdgeProfile profileFrame = new EdgeProfileFrame(width, CuiLookAndFeel.getExteriorEdge(), CuiLookAndFeel.getInteriorEdge());
        RoundRectangleShapeGenerator shapeFrame = new RoundRectangleShapeGenerator(profileFrame, 0.0);
        // The insets come from the shape generator, so they follow the frame width and edges.
        return new RenderedShapeBorder(shapeFrame.getInsets(), shapeFrame, profileFrame);
    }
}

package com.ge.med.ptk.shape;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.VersionStamp;

/**
 * Defines the slopes associated with a frame consisting of a flat central
 * section and curved rings on the exterior and interior edge of the frame.
 * The profile of the edge initially slopes upwards and then turns downwards
 * back to the level of the shape.
 */
public class EdgeProfileFrame implements EdgeProfile {
    protected double width_;
    protected double innerEdge_;
    protected double outerEdge_;


    /**
     * The main method for the class. Passes the command line arguments and the
     * version stamp of the class to <code>VersionStamp</code> for a version query.
     *
     * @param argv The array of supplied arguments.
     */
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv,
                "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }


    /**
     * Create the edge with a width and edge bands taken from the exterior and
     * interior edges of the LAF.
     */
    public EdgeProfileFrame() {
        // By default the width is the sum of both edges, rounded up. That leaves no flat central
        // section, at most a fraction of a pixel.
        this(Math.ceil(
            CuiLookAndFeel.getExteriorEdge() + CuiLookAndFeel.getInteriorEdge()),
        CuiLookAndFeel.getExteriorEdge(),
        CuiLookAndFeel.getInteriorEdge());
    }


    /**
     * Create the edge with the specified width and appropriate inner and outer
     * band widths as taken from the LAF.
     */
    public EdgeProfileFrame(double width) {
        // The exterior edge is passed as innerEdge and the interior edge as outerEdge, matching
        // the order of the constructor's parameters.
        this(width,
            CuiLookAndFeel.getExteriorEdge(),
            CuiLookAndFeel.getInteriorEdge());
    }


    /**
     * Construct the edge profile.
     */
    public EdgeProfileFrame(double width, double innerEdge, double outerEdge) {
        width_ = width;
        innerEdge_ = innerEdge;
        outerEdge_ = outerEdge;
    }


    /**
     * Returns the slope of the shape at the specified x-location from the shape.
     * Also, the method returns 0.0 if specified at or outside the shape boundary.
     *
     * <p>The slope falls off quadratically across the outer band, is zero in the
     * flat central section, and rises quadratically (negated) across the inner band.
     */
    public double getSlope(double x) {
        double slope;
        if ((x <= 0.0d) || (x >= width_)) {
            slope = 0.0;
        } else if (x < outerEdge_) {
            // Falls from 1 at x=0 to 0 at outerEdge. Example: with outerEdge 4 and x 2, slope =
            // 4/16 = 0.25. outerEdge must not be 0.
            slope = (outerEdge_ - x) * (outerEdge_ - x) / (outerEdge_ * outerEdge_);
        } else if (x < width_ - innerEdge_) {
            slope = 0.0;
        } else {
            // x is re-measured from the far edge, so the inner band mirrors the outer band with
            // the opposite sign. Example: width 10, innerEdge 4, x 8 gives a distance of 2 and a
            // slope of -0.25.
            x = width_ - x;
            slope = -1 * (innerEdge_ - x) * (innerEdge_ - x) / (innerEdge_ * innerEdge_);
        }
        return slope;
    }


    /**
     * Returns the width of the arc increase to the outside of the <code>Frame</code>.
     */
    public double getExteriorWidth() {
        // The frame lies entirely inside the shape, so it has no exterior extent.
        return 0.0d;
    }


    /**
     * Returns the width of the arc increase to the inside of the <code>Frame</code>.
     */
    public double getInteriorWidth() {
        return width_;
    }


    /**
     * Returns a <code>string</code> representation.
     */
    public String toString() {
        return "EdgeProfileFrame[" + width_ + "," + innerEdge_ + "," + outerEdge_ + "]";
    }

}

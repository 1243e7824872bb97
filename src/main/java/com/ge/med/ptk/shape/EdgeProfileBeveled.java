package com.ge.med.ptk.shape;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.VersionStamp;

/**
 * Defines a beveled (chamfered) edge slope. Note that the slope defaults to 0.2 but can be specified in the
 * constructor.
 */
public class EdgeProfileBeveled implements EdgeProfile {
    protected int interiorWidth_;
    protected int exteriorWidth_;
    protected double slope_;


    /**
     * The main method for the class. Passes the command line arguments and the version stamp of the class to
     * <code>VersionStamp</code> for a version query.
     *
     * @param argv The array of supplied arguments.
     */
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv,
                "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }


    /**
     * Create the bevel, with the widths and slope taken from the LAF.
     */
    public EdgeProfileBeveled() {
        // The look-and-feel edge widths are rounded up to whole pixels. Example: an edge of 2.3
        // becomes a width of 3.
        this((int)Math.ceil(CuiLookAndFeel.getInteriorEdge()),
                (int)Math.ceil(CuiLookAndFeel.getExteriorEdge()),
                CuiLookAndFeel.getBevelSlope());
    }


    /**
     * Create the bevel with the specified widths and the default slope.
     */
    public EdgeProfileBeveled(int interiorWidth, int exteriorWidth) {
        // When no slope is given, 0.2 is used.
        this(interiorWidth, exteriorWidth, 0.2d);
    }


    /**
     * Create the chamfer (bevel).
     */
    public EdgeProfileBeveled(int interiorWidth, int exteriorWidth, double slope) {
        interiorWidth_ = interiorWidth;
        exteriorWidth_ = exteriorWidth;
        slope_ = slope;
    }


    /**
     * Returns the slope of the shape at the specified distance from the shape edge.
     * Also, this method returns <code>0.0</code> if the distance does not correspond to a defined edge (i.e., the shape
     * level, the exterior, or the interior).
     */
    public double getSlope(double x) {
        // Constant slope on each side: -slope over the exterior band (-exteriorWidth, 0) and
        // +slope over the interior band [0, interiorWidth). It is 0 everywhere else. The value
        // jumps at 0.
        return ((x <= -exteriorWidth_) || (x >= interiorWidth_)) ? 0.0 :
            (x < 0) ? -slope_ : slope_;
    }


    /**
     * Returns the width of the arc increase to the outside the shape.
     */
    public double getExteriorWidth() {
        return exteriorWidth_;
    }


    /**
     * Returns the width of the arc increase to the inside the shape.
     */
    public double getInteriorWidth() {
        return interiorWidth_;
    }


    /**
     * Returns a <code>String</code> representation.
     */
    public String toString() {
        return "EdgeProfileBeveled[" +
            getInteriorWidth() + "," +
            getExteriorWidth() + "," +
            slope_ + "]";
    }

}

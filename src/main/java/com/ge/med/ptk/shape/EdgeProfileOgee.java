package com.ge.med.ptk.shape;

import com.ge.med.ptk.utilities.VersionStamp;

/**
 * Defines the slopes associated with a flat edge with an ogee (S-shaped curve).
 */
public class EdgeProfileOgee implements EdgeProfile {
    protected double interiorWidth_;
    protected double exteriorWidth_;
    protected double slope_;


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
     * Create the ogee
     */
    public EdgeProfileOgee(double interiorWidth, double exteriorWidth, double slope) {
        interiorWidth_ = interiorWidth;
        exteriorWidth_ = exteriorWidth;
        slope_ = slope;
    }


    /**
     * Returns the slope of the shape at the specified distance from the shape edge.
     * Also, this method returns <code>0.0</code> if the distance does not
     * correspond to a defined edge (i.e., the shape level, the exterior, or the
     * interior).
     */
    public double getSlope(double x) {
        if ((x <= -exteriorWidth_) || (x >= interiorWidth_)) {
            return 0.0;
        } else if (x < 0) {
            // Both bands take the same sign as slope_, unlike the rounded profile, where the
            // exterior band is negated. The value reaches 0 at the far ends and slope_ at x=0.
            return slope_ * (exteriorWidth_ + x) * (exteriorWidth_ + x) / (exteriorWidth_ * exteriorWidth_);
        } else {
            // Example: interiorWidth 4, slope 1, x 1 gives slope = 9/16 = 0.5625. A width of 0
            // never gets here, because the range check returns first.
            return slope_ * (interiorWidth_ - x) * (interiorWidth_ - x) / (interiorWidth_ * interiorWidth_);
        }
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
        return "EdgeProfileOgee[" +
            getInteriorWidth() + "," +
            getExteriorWidth() + "," +
            slope_ + "]";
    }

}

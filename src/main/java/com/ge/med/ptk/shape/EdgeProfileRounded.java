package com.ge.med.ptk.shape;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.VersionStamp;

/**
 * Defines the slopes associated with a rounded edge.
 */
public class EdgeProfileRounded implements EdgeProfile {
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
     * Create the edge with the interior and exterior widths and the slope
     * taken from the LAF.
     */
    public EdgeProfileRounded() {
        this(CuiLookAndFeel.getInteriorEdge(),
                CuiLookAndFeel.getExteriorEdge(),
                CuiLookAndFeel.getRoundoverSlope());
    }


    /**
     * Create the rounded edge.
     */
    public EdgeProfileRounded(double interiorWidth, double exteriorWidth) {
        // When no slope is given, the maximum slope is 1.
        this(interiorWidth, exteriorWidth, 1.0);
    }


    /**
     * Create the rounded edge with a maximum slope other than unity.
     */
    public EdgeProfileRounded(double interiorWidth, double exteriorWidth, double slope) {
        interiorWidth_ = interiorWidth;
        exteriorWidth_ = exteriorWidth;
        slope_ = slope;
    }


    /**
     * Returns the slope of the shape at the specified x-location from the shape
     * edge. Returns 0.0 for x-locations corresponding to the shape level,
     * outside the exterior, or internal from the interior extent.
     */
    public double getSlope(double d) {
        if ((d <= -exteriorWidth_) || (d >= interiorWidth_)) {
            return 0.0;
        } else if (d < 0) {
            // The exterior band is negated. Its magnitude rises quadratically from 0 at
            // -exteriorWidth to slope_ at 0. Example: exteriorWidth 4, d -2 gives -0.25 times
            // slope_.
            return -slope_ * (exteriorWidth_ + d) * (exteriorWidth_ + d) / (exteriorWidth_ * exteriorWidth_);
        } else {
            // The interior band is positive and falls from slope_ at d=0 to 0 at interiorWidth.
            // Example: interiorWidth 4, d 2 gives 0.25 times slope_.
            return slope_ * (interiorWidth_ - d) * (interiorWidth_ - d) / (interiorWidth_ * interiorWidth_);
        }
    }


    /**
     * Returns the exterior width of the shape, relative to a zero point
     * corresponding to the edge of the corresponding path.
     */
    public double getExteriorWidth() {
        return exteriorWidth_;
    }


    /**
     * Returns the interior width of the shape, relative to a zero point corresponding
     * to the edge of the corresponding path.
     */
    public double getInteriorWidth() {
        return interiorWidth_;
    }


    /**
     * Returns a <code>String</code> representation.
     */
    public String toString() {
        return "EdgeProfileRounded[" +
            getInteriorWidth() + "," +
            getExteriorWidth() + "," +
            slope_ + "]";
    }

}

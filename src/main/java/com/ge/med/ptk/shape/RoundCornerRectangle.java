package com.ge.med.ptk.shape;

import java.awt.geom.Path2D;
import java.util.Arrays;

/**
 * Rectangle whose corners are each rounded with their own arc. The arrays give the arc widths and
 * heights (twice the radii) in the order top-left, left-bottom, bottom-right, right-top. An arc is
 * limited to the width or height of the rectangle, as in <code>RoundRectangle2D</code>.
 */
public class RoundCornerRectangle extends Path2D.Double {
    /** Control point distance of a cubic quarter circle, as a fraction of the radius. */
    private static final double KAPPA = 0.5522847498;

    protected double x_, y_, width_, height_;
    protected double[] arcWidths_, arcHeights_;

    public RoundCornerRectangle(double x, double y, double width, double height,
                                double[] arcWidths, double[] arcHeights) {
        x_ = x;
        y_ = y;
        width_ = width;
        height_ = height;
        // The copies keep toString describing the path that was built, even if the caller later
        // changes its arrays.
        arcWidths_ = arcWidths.clone();
        arcHeights_ = arcHeights.clone();

        double[] rw = new double[4];
        double[] rh = new double[4];
        for (int i = 0; i < 4; i++) {
            // Each radius is half the arc, capped at half the side, so opposite corners cannot
            // overlap. For example, width 10 with arc 30 gives radius 5. The abs keeps radii
            // positive for negative sizes or arcs.
            rw[i] = Math.min(Math.abs(width), Math.abs(arcWidths[i])) / 2;
            rh[i] = Math.min(Math.abs(height), Math.abs(arcHeights[i])) / 2;
        }
        double r = x + width;
        double b = y + height;
        // The path starts where the top-left arc ends and runs clockwise on screen through the
        // right-top, bottom-right and left-bottom corners. Array index i always belongs to the
        // same corner.
        moveTo(x + rw[0], y);
        lineTo(r - rw[3], y);
        // Each control point sits KAPPA times the radius from its arc end, i.e. (1 - KAPPA) times
        // the radius from the corner. A radius of 0 collapses the curve onto the corner point.
        curveTo(r - rw[3] * (1 - KAPPA), y, r, y + rh[3] * (1 - KAPPA), r, y + rh[3]);
        lineTo(r, b - rh[2]);
        curveTo(r, b - rh[2] * (1 - KAPPA), r - rw[2] * (1 - KAPPA), b, r - rw[2], b);
        lineTo(x + rw[1], b);
        curveTo(x + rw[1] * (1 - KAPPA), b, x, b - rh[1] * (1 - KAPPA), x, b - rh[1]);
        lineTo(x, y + rh[0]);
        curveTo(x, y + rh[0] * (1 - KAPPA), x + rw[0] * (1 - KAPPA), y, x + rw[0], y);
        closePath();
    }

    /**
     * Tells the geometry, so that equal rectangles give equal strings (the rendered shape cache
     * keys on it).
     */
    public String toString() {
        return "RoundCornerRectangle[" + x_ + "," + y_ + "," + width_ + "," + height_ + ","
            + Arrays.toString(arcWidths_) + "," + Arrays.toString(arcHeights_) + "]";
    }
}

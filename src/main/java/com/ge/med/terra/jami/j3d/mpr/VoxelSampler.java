package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.RayBox;
import com.ge.med.terra.jami.j3d.Commons3D;

/**
 * Base class for sampling a volume along a scan plane.  setView() stores the
 * view parameters and computes which rows and columns of the scan plane
 * intersect the volume bounds.
 */
public abstract class VoxelSampler {
    //
    // Constants:
    //
    public static final int INTERPOLATION_NN = 0;
    public static final int INTERPOLATION_LINEAR = 1;
    public static final int INTERPOLATION_CUBIC = 2;

    protected static final int SHIFT = 15;
    protected static final int SCALE = 0x1 << SHIFT;
    /**
     * This is the low SHIFT bits: 15-bit fixed-point fraction, 32767.
     */
    protected static final int FRAC_MASK = 0xffffffff & (SCALE - 1);
    protected static final double ARITH_ROUND_CONST = 1e-6;

    // Member variables:
    //
    private JnVector3d minb = new JnVector3d();
    private JnVector3d maxb = new JnVector3d();
    //
    // Step down and rightward:
    private JnVector3d delta_x = new JnVector3d();
    private JnVector3d delta_y = new JnVector3d();

    // Rowstart variables:
    private JnVector3d rowPt = new JnVector3d();

    // The ray bounding box:
    private RayBox rb = new RayBox();

    // The ray box clipping indices:
    private int[][] tidx = null;

    // The [ystart -> yend] range:
    private int ystart = 0;
    private int yend = 0;

    // The output image 'current' width and height:
    private int width = 0;
    private int height = 0;

    // Private view parameters:
    //
    // Local scanplane space variables:
    private double[] xstep = new double[3];
    private double[] ystep = new double[3];
    private double[] zstep = new double[3];

    private double[] lookpt = new double[3];
    private double nsteps = 0;

    // Some explicit variables for easier parallel access:
    private int dx = 0;
    private int dy = 0;
    private int dz = 0;
    private boolean majorAxisView = false;
    private int nocontentPixel = 0;

    /**
     * A value of 0 or less selects the automatic inset in setView(); only positive values are used
     * as given.
     */
    private int scooch = -1;    // # pixels to "scooch-in" from the boundary, -1 means auto (default)

    private int interpolation = INTERPOLATION_LINEAR;

    /**
     * Default constructor; the 'scooch' amount is determined automatically.
     */
    public VoxelSampler() {
    }

    /**
     * Other constructor that allows you to set the 'scooch' amount.
     *
     * @param scooch The 'scooch' amount.
     */
    public VoxelSampler(int scooch) {
        this.scooch = scooch;
    }

    /**
     * Sets the view parameters for rendering.
     *
     * @param lookpt              the scanplane anchor point in voxel space.
     * @param xstep               the offset along the X axis for one "step".
     * @param ystep               the offset along the Y axis for one "step".
     * @param zstep               the offset along the Z axis for one "step".
     * @param nsteps              number of steps to take in the projection direction
     * @param w                   width of the region to scan
     * @param h                   height of the region to scan
     * @param dx                  the data volume's x dimension
     * @param dy                  the data volume's y dimension
     * @param dz                  the data volume's z dimension
     * @param interpolation       the interpolation mode
     * @param nocontentPix        value of pixel to trap during "no-content-check"
     */

    public void setView(double[] lookpt, double[] xstep, double[] ystep, double[] zstep, double nsteps, int w, int h, int dx, int dy, int dz, int interpolation, int nocontentPix) {
        // Make a copy of the view:
        System.arraycopy(lookpt, 0, this.lookpt, 0, 3);
        System.arraycopy(xstep, 0, this.xstep, 0, 3);
        System.arraycopy(ystep, 0, this.ystep, 0, 3);
        System.arraycopy(zstep, 0, this.zstep, 0, 3);
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.width = w;
        this.height = h;
        this.nsteps = nsteps;
        this.nocontentPixel = nocontentPix;
        this.interpolation = interpolation;

        // Set the major-axis view flag:
        majorAxisView = Commons3D.isMajorAxis(xstep, ystep, zstep);

        // Apply the "scooch" offset to the intersection box:
        int xy_scooch = (majorAxisView) ? 1 : 2;
        // A supplied scooch insets all six faces equally. The automatic mode insets only the upper
        // x/y faces, by 1 for major-axis views or 2 otherwise, and upper z by 0.5.
        if (scooch > 0) {
            // Use the scooch value directly since the value was supplied by the constructor:
            minb.set(scooch, scooch, scooch);
            maxb.set(dx - scooch, dy - scooch, dz - scooch);
        } else {
            // Autodetermine the 'scooch' value:
            minb.set(0, 0, 0);
            // Assuming the samplers read the next voxel along each axis, the inset keeps the last
            // sample's neighbour inside dx × dy × dz.
            maxb.set(dx - xy_scooch, dy - xy_scooch, dz - 0.5);
        }

        // Compute the start point of the scan plane:
        double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
        double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
        double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);

        rowPt.set(startX, startY, startZ);

        delta_x.set(xstep);
        delta_y.set(ystep);

        // Calculate and save which rows will intersect the bounding parallelpiped.
        if (tidx == null || tidx.length != h)
            tidx = new int[h][2];

        ystart = 0;
        yend = -1;
        boolean first = true;
        for (int i = 0; i < h; i++) {
            // tidx[i] receives the first and last column of row i inside the box. A row counts
            // only if the start is below the end.
            boolean hit = rb.hitScanLine(minb, maxb, rowPt, delta_x, w, tidx[i]);
            if (hit && first && tidx[i][0] < tidx[i][1]) {
                // If no row hits, ystart stays 0 and yend stays -1, an empty range.
                ystart = i;
                first = false;
            }
            if (hit && tidx[i][0] < tidx[i][1])
                yend = i;

            rowPt.add(delta_y);
        }
    }

    /**
     * Computes the start coordinate along given axis for starting the raytracing.
     * @param coord the coordinate axis (0 = X, 1 = Y, 2 = Z)
     * @param w Width of the view.
     * @param h Height of the view.
     * @param lookpt The look point in voxel space.
     * @param xstep Direction in X of scanlines.
     * @param ystep Direction in Y of rows.
     * @param dim Volume dimension along the given axis.
     * @return The starting coordinate along given axis coord.
     */
    protected final static double getViewStartCoord(int coord, int w, int h, double[] lookpt, double[] xstep, double[] ystep, int dim) {
        // This is the position of pixel (0,0): half of (w - 1) steps back from the centre. For
        // example, w = 5 with xstep 1 starts 2 voxels left of lookpt.
        double startCoord = lookpt[coord] - (w - 1) * 0.5 * xstep[coord] - (h - 1) * 0.5 * ystep[coord];
        startCoord = nudgeStartCoord(dim, startCoord);
        return startCoord;
    }

    /**
     * Nudges a coordinate lying just outside [0, dim - 1] inward by 1e-6.
     * @param dim The volume dimension along the axis.
     * @param value Value to adjust.
     * @return Nudged value.
     */
    protected final static double nudgeStartCoord(int dim, double value) {
        double diffBelow = Math.abs(value);
        double diffAbove = Math.abs(value - (dim - 1));
        // Only values within 1e-6 outside the bounds are moved, so that round-off at an exact face
        // still counts as inside. Values further out are returned unchanged.
        if (value < 0 && diffBelow <= ARITH_ROUND_CONST) {
            return value + ARITH_ROUND_CONST;
        }
        if (value > dim - 1 && diffAbove <= ARITH_ROUND_CONST) {
            return value - ARITH_ROUND_CONST;
        } else {
            return value;
        }
    }

    protected final int getYStart() {
        return ystart;
    }

    protected final int getYEnd() {
        return yend;
    }

    // Returns a handle to the view plane bounding box info:
    protected final int[][] getViewPlaneIntersectBounds() {
        return tidx;
    }

    protected final int getInterpolation() {
        return interpolation;
    }

    // Property retrieval:
    public double getNumSteps() {
        return nsteps;
    }

    public int getVolDimX() {
        return dx;
    }

    public int getVolDimY() {
        return dy;
    }

    public int getVolDimZ() {
        return dz;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNoContentPixel() {
        return nocontentPixel;
    }

    public boolean isMajorAxisView() {
        return majorAxisView;
    }

    public double[] getXStep() {
        return xstep;
    }

    public double[] getYStep() {
        return ystep;
    }

    public double[] getZStep() {
        return zstep;
    }

    public double[] getLookPt() {
        return lookpt;
    }
}

/*
 * Renders thick-slab reformats of a 16-bit volume: each output pixel keeps the maximum, minimum or
 * mean of trilinear samples taken along the view normal through a slab of whole slices. setView
 * first clips every slice's scan line against a box inside the volume. It stores, per pixel, the
 * first and last slice offset that landed inside the box, plus per-row column extents and the
 * overall row range, so setView must run before any caster. The casters walk fixed-point positions
 * with 15 fractional bits and write the winning value, and its step index, into the image and the
 * caller's depth buffer. thick_mip, thick_minip and thick_avg choose between the inherited thin
 * path and these region casters; on major-axis views, edge columns and trailing rows are filled by
 * a slower double-precision sampler that checks bounds.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.RayBox;

import com.ge.med.terra.jami.j3d.Commons3D;
import java.util.Arrays;

/**
 * Oblique reformatted image with thick MIP/MinIP/average rendering.
 */
public class thickmpr extends mpr
{
    /**
     * Scratch ray-box helper reused by every setView call; setView reads the pair of column
     * indices it leaves in tidx after each hitScanLine call.
     */
    private RayBox rb = new RayBox();
    /**
     * Copies of the per-pixel x and y step vectors; setView passes delta_x to the scan-line test
     * and adds delta_y to rowPt once per output row.
     */
    private JnVector3d delta_x = new JnVector3d();
    private JnVector3d delta_y = new JnVector3d();
    /**
     * rowPt holds the volume position of column 0 of the current row; startPt is that position
     * shifted along zstep to one slab slice.
     */
    private JnVector3d rowPt = new JnVector3d();
    private JnVector3d startPt = new JnVector3d();
    /**
     * First and last output rows in which any slab slice hit the clip box. setView resets them to
     * 9999 and -9999, so a view with no hits leaves ystart above yend, and the checks in every
     * caster then reject all rows.
     */
    private int ystart = 0;
    private int yend = 0;

    /**
     * Per-row union of hit columns over all slices: xstart_arr[i] is the smallest t0 and
     * xend_arr[i] the largest t1. Rows with no hit keep 9999 and -9999. Both arrays are replaced
     * together, but only when xstart_arr is shorter than h.
     */
    private int[] xstart_arr = null;
    private int[] xend_arr = null;
    /**
     * Per-pixel slab range, indexed row-major as y*w+x: t0_raster holds the first slice offset
     * whose scan span covered the pixel and t1_raster the last one. Offsets are small signed whole
     * numbers stored as short; -32766 marks a pixel no slice reached.
     */
    private short[] t0_raster = null;
    private short[] t1_raster = null;
    /**
     * Depth output supplied through setDepthBuffer and never allocated here. Every region and
     * single-ray caster writes into it, so it must be set, and large enough for the image, before
     * those run.
     */
    private short[] depth_buffer = null;

    /**
     * Mode selectors for fillLineEdges and fillLine: AVG_EDGE sums samples and divides by their
     * count, MIP_EDGE keeps the largest and MINIP_EDGE the smallest.
     */
    private final static int AVG_EDGE = 0;
    private final static int MIP_EDGE = 1;
    private final static int MINIP_EDGE = 2;

    /**
     * Reformat parameters
     * @param lookpt Lookpoint pixel coordinate
     * @param xstep Spacing between adjacent pixels in the horizontal(x) direction within the rendered output image
     * @param ystep Spacing between adjacent pixels in the vertical(y) direction within the rendered output image
     * @param zstep Spacing between adjacent pixels along a normal to the image (z) direction within the rendered output image, used for cast ray starting offset
     * @param nsteps Number of steps in oblique reformat direction
     * @param w Width of MPR view in pixels
     * @param h Height of MPR view in pixels
     * @param dx Volume x dimensions
     * @param dy Volume y dimensions
     * @param dz Volume z dimensions
     * @param interpolation Interpolation option to apply
     * @param nocontentPix No-content pixel value
     */
    @Override
    public void setView(double[] lookpt, double[] xstep, double[] ystep, double[] zstep, // cached 3D view params
            double nsteps, // thick rendering
            int w, int h, // output rsrc dimension (pixels)
            int dx, int dy, int dz, // volume dimensions
            int interpolation, int nocontentPix)
    {
        // nominal MPR setup
        super.setView(lookpt, xstep, ystep, zstep, nsteps, w, h, dx, dy, dz, interpolation, nocontentPix);

        // The thick tables are built only from 1.5 steps up. Below that only the base setup runs,
        // and the rasters and extents keep whatever an earlier call left in them.
        if (nsteps >= 1.5) {
            int len = w * h;
            // Arrays only grow. A smaller view reuses larger buffers, so their lengths can exceed
            // h and w*h, and the fills below cover the whole reused length.
            if (xstart_arr == null || xstart_arr.length < h) {
                xstart_arr = new int[h];
                xend_arr = new int[h];
            }
            if (t0_raster == null || t0_raster.length < len) {
                t0_raster = new short[(w * h)];
                t1_raster = new short[(w * h)];
            }
            // ---------------------------------------------------------------------
            boolean majorAxisMode = isMajorAxisView();
            // Margin subtracted from the far x and y box limits: one voxel for major-axis views,
            // two for oblique ones, where sample positions have fractional parts in more than one
            // axis.
            int xy_scooch = (majorAxisMode ? 1 : 2);

            // -32766 sits below the -30000 test used further down, so any real slice offset
            // written later can be told apart from "not yet reached".
            Arrays.fill(t0_raster, (short) -32766);
            Arrays.fill(t1_raster, (short) -32766);
            // Min/max sentinels: the first real hit in a row, or in the view, replaces them
            // through the comparisons below.
            Arrays.fill(xstart_arr, 9999);
            Arrays.fill(xend_arr, -9999);
            ystart = 9999;
            yend = -9999;

            // The clip box runs from the volume origin to maxb, so the scan-line test only reports
            // columns whose start samples stay inside it.
            JnVector3d minb = new JnVector3d();
            JnVector3d maxb = new JnVector3d();
            minb.set(0, 0, 0);
            // Far box limits are dimension minus the neighbour margin in x and y and minus one
            // voxel in z. For dx = 512 in an oblique view, the clip runs from x = 0 to 510.
            maxb.set(dx - xy_scooch, dy - xy_scooch, dz - 1);

            // delta_x is the per-column step passed to the scan-line test; delta_y moves rowPt
            // from one row to the next.
            delta_x.set(xstep);
            delta_y.set(ystep);

            // View-plane origin per axis, the position of output pixel (0,0); the casters rebuild
            // the same origin, so any pixel maps to origin + x*xstep + y*ystep.
            double sX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double sY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double sZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);
            // start point of pixel row 0
            rowPt.set(sX, sY, sZ);
            // Receives the first and last hit column from each hitScanLine call; it is reused for
            // every slice of every row.
            int[] tidx = new int[2];

            // Round the slab depth up to whole samples and centre it on the view plane. For nsteps
            // = 4.3 that gives 5 slices at z = -2, -1, 0, 1, 2; an even count starts half a voxel
            // further back on whole voxels, so 4 gives -2, -1, 0, 1.
            double i_nsteps = Math.ceil(nsteps);
            double half_nsteps = (i_nsteps - 1) * 0.5;
            // Outer loop over output rows; rowPt advances by one ystep at the end of each pass, so
            // row i starts at origin + i*ystep.
            for (int i = 0; i < h; i++) {
                int yoffset = i * w;
                // z restarts at the nearest slab slice for every row; for 5 steps that is -2.
                double z = Math.floor(-half_nsteps); // start at skew z-ing depth per pixel
                int zidx = 0;
                // One pass per slab slice, i_nsteps in all, each moving one whole zstep further
                // along the view normal.
                while (zidx < i_nsteps) {
                    // Shift the row start along the view normal by z slices; with zstep (0,0,1)
                    // and z = -2, a row starting at (10,20,30) is tested from (10,20,28).
                    double startX = rowPt.x + z * zstep[0];
                    double startY = rowPt.y + z * zstep[1];
                    double startZ = rowPt.z + z * zstep[2];
                    startPt.set(startX, startY, startZ);

                    // Tests the w samples of this slice's row, spaced by delta_x from startPt,
                    // against the box; a hit leaves the covered column range in tidx.
                    boolean hit = rb.hitScanLine(minb, maxb, startPt, delta_x, w, tidx);
                    int t0 = tidx[0];
                    int t1 = tidx[1];
                    // Spans with t0 == t1 are dropped as well as misses, so a slice touching a
                    // single column leaves no mark.
                    if (hit && t0 < t1) {
                        // Both indices are in the row-major pixel space of the rasters: row i,
                        // columns t0 and t1.
                        int ridx0 = yoffset + t0;
                        int ridx1 = yoffset + t1;

                        // scan relevant x-region for r0 closest to viewpoint
                        Arrays.fill(t1_raster, ridx0, ridx1, (short) ((int) z));
                        // This loop includes ridx1 and writes only while the sentinel is still
                        // present, so the first covering slice sticks as the pixel's t0.
                        for (int ii = ridx0; ii <= ridx1; ii++) {
                            if (t0_raster[ii] < -30000) {
                                t0_raster[ii] = (short) ((int) z);
                            }
                        }
                        // Any hit on row i widens the overall row range; rows are visited in
                        // order, so ystart ends up as the first hit row and yend as the last.
                        if (yend < i) {
                            yend = i;
                        }
                        if (ystart > i) {
                            ystart = i;
                        }
                        // The union over slices keeps the widest span seen for the row, so a pixel
                        // can lie inside [xstart, xend] while some slices missed it.
                        if (t0 < xstart_arr[i]) {
                            xstart_arr[i] = t0;
                        }
                        if (t1 > xend_arr[i]) {
                            xend_arr[i] = t1;
                        }
                    }
                    zidx++;
                    z += 1.0; // 1 voxel deep
                }
                // Move to the start of the next output row.
                rowPt.add(delta_y);
            }
        }
    }

    /**
     * The getters hand out the live arrays, not copies, so writes by a caller change what the
     * casters read until the next setView; the arrays may be longer than the current view needs.
     */
    protected int[] getXStartArray()
    {
        return xstart_arr;
    }

    protected int[] getXEndArray()
    {
        return xend_arr;
    }

    protected short[] getT0Raster()
    {
        return t0_raster;
    }

    protected short[] getT1Raster()
    {
        return t1_raster;
    }

    /**
     * Stores the caller's array as is; casters index it row-major, the single-ray ones with
     * getWidth() as the row length and the region ones with their w argument.
     */
    public void setDepthBuffer(short[] dbuffer)
    {
        depth_buffer = dbuffer;
    }

    public short[] getDepthBuffer()
    {
        return depth_buffer;
    }

    /**
     * Cast ray at pixel coordinates (x0,y0)
     * Optionally use segmentation grid.
     * @param x0 Rendered image's pixel x coordinate
     * @param y0 Rendered image's pixel y coordinate
     * @param vol Volume data source
     * @param seggrid Segmentation grid
     * @param vol_offset Volume slice base offset [dimx*dimy*(start z-slice)]
     * @param w Rendered image width
     * @param h Rendered image height
     * @return max pixel value along cast ray from starting pixel-coordinate
     */
    public int castray_thickmip_tl(int x0, int y0, short[] vol, byte[] seggrid, int vol_offset, int w, int h)
    {
        // A non-null segmentation grid selects the variant that skips samples whose base voxel bit
        // is clear; otherwise every sample along the span counts.
        if (seggrid != null) {
            return cray_thickmip_tl(x0, y0, vol, seggrid, vol_offset, w, h);
        }
        else {
            return cray_thickmip_tl(x0, y0, vol, vol_offset, w, h);
        }
    }

    /**
     * Casts one thick MIP ray at pixel (x0, y0) without a segmentation grid. It rejects pixels on
     * or outside the hit extents, walks the pixel's slab span from t0 to t1 and returns the
     * brightest trilinear sample, recording the step that produced it in depth_buffer.
     */
    private int cray_thickmip_tl(int x0, int y0, short[] vol, int vol_offset, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        if (y0 > yend - 1) {
            return nocontentPixel; // start 1 pixel in from bounding box extents
        }
        // The y tests come first, so xstart_arr is indexed only for rows strictly between ystart
        // and yend; after a view with no hits, ystart is 9999 and no row passes.
        if (y0 < ystart + 1) {
            return nocontentPixel;
        }
        // Columns must lie strictly inside the row's hit span: with xstart_arr[y0] = 10 and
        // xend_arr[y0] = 200, only x0 from 11 to 199 is cast.
        if (x0 < xstart_arr[y0] + 1) {
            return nocontentPixel;
        }
        if (x0 > xend_arr[y0] - 1) {
            return nocontentPixel;
        }
        // The maximum starts at the no-content value, so a ray whose samples never rise above it
        // returns that value and keeps khit at NO_CONTENT_STEP.
        int mval = nocontentPixel;
        int khit = Commons3D.NO_CONTENT_STEP;

        // width comes from getWidth() and is used only for the depth index, while the raster index
        // uses the w argument; the two must agree for the writes to line up.
        int width = getWidth();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        // Steps converted to fixed point with 15 fractional bits: a zstep component of 0.5 becomes
        // 16384. The stride values equal izstep and are the ones added after each sample.
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int izstep_stride_x = (int) (zstep[0] * 32768.0), izstep_stride_y = (int) (zstep[1] * 32768.0), izstep_stride_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            // Position of this pixel on the view plane: origin plus x0 column steps plus y0 row
            // steps, per axis.
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) + (x0 * xstep[0]) + (y0 * ystep[0]);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) + (x0 * xstep[1]) + (y0 * ystep[1]);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) + (x0 * xstep[2]) + (y0 * ystep[2]);

            // The cast to int truncates the scaled value, so 10.25 becomes 335872, that is 10 *
            // 32768 + 8192.
            int rix = (int) (startX * 32768.0);
            int riy = (int) (startY * 32768.0);
            int riz = (int) (startZ * 32768.0);

            int yoffset = y0 * w;
            // These are slice offsets along the view normal, not columns: t0 = -2 and t1 = 2 give
            // five samples centred on the view plane.
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            // Jump from the plane point to the first slice of the span in one step: start + t0 *
            // zstep in fixed point.
            int jix = rix + t0 * izstep_x, jiy = riy + t0 * izstep_y, jiz = riz + t0 * izstep_z;
            int poffset0, roffset0, roffset1, poffset1, voxel1, voxel2, voxel3, voxel4, voxel5, voxel6, voxel7;
            // The bound is inclusive, so a span from t0 to t1 yields t1 - t0 + 1 samples.
            for (int k = t0; k <= t1; k++) {
                // The low 15 bits give the fraction and the shift gives the voxel index; for
                // 335872, 335872 & 32767 = 8192 (0.25) and 335872 >> 15 = 10. The arithmetic shift
                // rounds negative positions down.
                int frac0_x = jix & 32767, frac0_y = jiy & 32767, frac0_z = jiz & 32767;
                ix = (jix >> 15);
                iy = (jiy >> 15);
                iz = (jiz >> 15);
                // Volume layout is plane-major from vol_offset: index = vol_offset + z*dx*dy +
                // y*dx + x; poffset1 and roffset1 step to the next plane and the next row.
                poffset0 = vol_offset + iz * psize;
                roffset0 = iy * dx;
                roffset1 = roffset0 + dx;
                poffset1 = poffset0 + psize;
                // The eight corners of the cell: the +1 reads take the next voxel in x, the next
                // row in y and the next plane in z, which is why the clip box keeps a margin.
                int voxel0 = vol[poffset0 + roffset0 + ix];
                voxel1 = vol[poffset0 + roffset0 + ix + 1];
                voxel2 = vol[poffset0 + roffset1 + ix];
                voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                voxel4 = vol[poffset1 + roffset0 + ix];
                voxel5 = vol[poffset1 + roffset0 + ix + 1];
                voxel6 = vol[poffset1 + roffset1 + ix];
                voxel7 = vol[poffset1 + roffset1 + ix + 1];

                // lerp along x,y,z
                int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                // Blends the two x-interpolated rows by the y fraction on the near plane; the same
                // is repeated on the far plane.
                int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                // The final blend across planes by the z fraction gives the trilinear value, at
                // the same integer scale as the input voxels.
                int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                // Strict comparison keeps the earliest step on ties, so khit points at the nearest
                // slice that reached the maximum.
                if (voxel > mval) {
                    mval = voxel;
                    khit = k;
                }
                // Step one slice further along the view normal in fixed point.
                jix += izstep_stride_x;
                jiy += izstep_stride_y;
                jiz += izstep_stride_z;
            } // end k
            // Depth is written only after the whole span is walked; if an index exception cuts the
            // walk short, the entry keeps its old value.
            depth_buffer[y0 * width + x0] = (short) khit;
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            // On a bad index the last voxel coordinates are reported and the maximum found before
            // the failure is returned.
            System.err.println("cray_thickmip_tl[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "] x0=" + x0 + " y0=" + y0);
        }
        return mval;
    }

    /**
     * Same thick MIP ray as above, except each sample is taken only when the segmentation grid bit
     * of its base voxel is set; masked samples are skipped but the position still advances.
     */
    private int cray_thickmip_tl(int x0, int y0, short[] vol, byte[] seggrid, int vol_offset, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        if (y0 > yend - 1) {
            return nocontentPixel; // start 1 pixel in from bounding box extents
        }
        if (y0 < ystart + 1) {
            return nocontentPixel;
        }
        if (x0 < xstart_arr[y0] + 1) {
            return nocontentPixel;
        }
        if (x0 > xend_arr[y0] - 1) {
            return nocontentPixel;
        }
        int mval = nocontentPixel;
        int khit = Commons3D.NO_CONTENT_STEP;

        int width = getWidth();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int izstep_stride_x = (int) (zstep[0] * 32768.0), izstep_stride_y = (int) (zstep[1] * 32768.0), izstep_stride_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) + (x0 * xstep[0]) + (y0 * ystep[0]);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) + (x0 * xstep[1]) + (y0 * ystep[1]);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) + (x0 * xstep[2]) + (y0 * ystep[2]);

            int rix = (int) (startX * 32768.0);
            int riy = (int) (startY * 32768.0);
            int riz = (int) (startZ * 32768.0);

            int yoffset = y0 * w;
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            int jix = rix + t0 * izstep_x, jiy = riy + t0 * izstep_y, jiz = riz + t0 * izstep_z;
            int bpoffset, poffset0, poffset1, roffset0, roffset1, vidx, bidx, bmod, voxel1, voxel2, voxel3, voxel4, voxel5, voxel6, voxel7;
            for (int k = t0; k <= t1; k++) {
                int frac0_x = jix & 0x7fff; // fractionals for interpolation
                int frac0_y = jiy & 0x7fff;
                int frac0_z = jiz & 0x7fff;

                ix = (jix >> 15);
                iy = (jiy >> 15);
                iz = (jiz >> 15);

                // bpoffset leaves out vol_offset, so grid bit n corresponds to vol[vol_offset +
                // n], and the grid covers the same voxel range as the data that starts there.
                bpoffset = iz * psize;
                poffset0 = vol_offset + bpoffset;
                roffset0 = iy * dx;
                roffset1 = roffset0 + dx;
                poffset1 = poffset0 + psize;

                // check segmentation grid membership (one bit per voxel)
                vidx = bpoffset + roffset0 + ix;
                // One bit per voxel, eight voxels per byte: vidx = 21 tests byte 2 with mask 1 <<
                // 5 = 32.
                bidx = vidx >> 3;
                bmod = vidx % 8;
                // Only the base corner's bit decides; the seven neighbours are read even when
                // their own bits are clear.
                if ((seggrid[bidx] & (1 << bmod)) != 0) {
                    int voxel0 = vol[poffset0 + roffset0 + ix];
                    voxel1 = vol[poffset0 + roffset0 + ix + 1];
                    voxel2 = vol[poffset0 + roffset1 + ix];
                    voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                    voxel4 = vol[poffset1 + roffset0 + ix];
                    voxel5 = vol[poffset1 + roffset0 + ix + 1];
                    voxel6 = vol[poffset1 + roffset1 + ix];
                    voxel7 = vol[poffset1 + roffset1 + ix + 1];
                    // lerp along x,y,z
                    int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                    int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                    int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                    int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                    int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                    int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                    int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                    if (voxel > mval) {
                        mval = voxel;
                        khit = k;
                    }
                }
                // The position advances whether or not the sample was masked, so later samples
                // stay on their slices.
                jix += izstep_stride_x;
                jiy += izstep_stride_y;
                jiz += izstep_stride_z;
            } // end k
            depth_buffer[y0 * width + x0] = (short) khit;
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("cray_thickmip_tl[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "] x0=" + x0 + " y0=" + y0);
        }
        return mval;
    }

    /**
     * Returns val moved forward by whole steps of modval until it lies strictly above vstart,
     * keeping the result on val's lattice: val 0, vstart 5, modval 4 gives 8. A value already
     * above vstart is returned as is. modval must be positive for the loop to end.
     */
    private static int startval(int val, int vstart, int modval)
    {
        int v = val;
        while (v < vstart + 1) {
            v += modval;
        }
        return v;
    }

    /**
     * Chooses the masked or plain region MIP caster by whether a segmentation grid was passed.
     */
    private void castrays_thickmip_tl(int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, byte[] seggrid, int vol_offset, short[] img, int w, int h)
    {
        if (seggrid != null) {
            thickmip_tl(x0, y0, x1, y1, xskip, yskip, vol, seggrid, vol_offset, img, w, h);
        }
        else {
            thickmip_tl(x0, y0, x1, y1, xskip, yskip, vol, vol_offset, img, w, h);
        }
    }

    /**
     * Computes the thick MIP value for a single pixel and returns it through imgval[0] and its
     * step through depthval[0]. Unlike the castray methods, it does not check the pixel against
     * the hit extents, so the caller decides which pixels to query.
     */
    public void thickmip_pixel_tl(int x0, int y0, short[] vol, int vol_offset, short[] imgval, short[] depthval, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);
            // Same plane position as the other casters: origin + x0*xstep + y0*ystep, in volume
            // coordinates.
            double sample_x = startX + (xstep[0] * x0) + (ystep[0] * y0);
            double sample_y = startY + (xstep[1] * x0) + (ystep[1] * y0);
            double sample_z = startZ + (xstep[2] * x0) + (ystep[2] * y0);

            int six = (int) (sample_x * 32768.0);
            int siy = (int) (sample_y * 32768.0);
            int siz = (int) (sample_z * 32768.0);

            int yoffset = y0 * w;
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            // The maximum starts at the no-content value, as in the single-ray caster.
            int mval = nocontentPixel, voxel1, voxel2, voxel3, voxel4, voxel5, voxel6, voxel7;
            int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
            int khit = Commons3D.NO_CONTENT_STEP;
            for (int k = t0; k <= t1; k++) {
                int frac0_x = jix & 32767, frac0_y = jiy & 32767, frac0_z = jiz & 32767;
                ix = (jix >> 15);
                iy = (jiy >> 15);
                iz = (jiz >> 15);
                int poffset0 = vol_offset + iz * psize;
                int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                int poffset1 = poffset0 + psize;
                int voxel0 = vol[poffset0 + roffset0 + ix];
                voxel1 = vol[poffset0 + roffset0 + ix + 1];
                voxel2 = vol[poffset0 + roffset1 + ix];
                voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                voxel4 = vol[poffset1 + roffset0 + ix];
                voxel5 = vol[poffset1 + roffset0 + ix + 1];
                voxel6 = vol[poffset1 + roffset1 + ix];
                voxel7 = vol[poffset1 + roffset1 + ix + 1];

                // lerp along x,y,z
                int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                if (voxel > mval) {
                    mval = voxel;
                    khit = k;
                }
                jix += izstep_x;
                jiy += izstep_y;
                jiz += izstep_z;
            } // end k
            // Outputs are written only after the span is walked; on an index exception both output
            // arrays are left unchanged.
            imgval[0] = (short) mval;
            depthval[0] = (short) khit;
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickmip[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
        }
    }

    /**
     * Fills a whole image region with thick MIP values, row by row. Rows and columns are visited
     * on the skip lattice set by x0 and y0, only strictly inside the hit extents, with fixed-point
     * positions advanced incrementally. Major-axis views then get their edges and remaining rows
     * filled by the double-precision samplers.
     */
    private void thickmip_tl(int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int izstep_stride_x = (int) (zstep[0] * 32768.0), izstep_stride_y = (int) (zstep[1] * 32768.0), izstep_stride_z = (int) (zstep[2] * 32768.0);
        // In-plane steps in the same 15-bit fixed point, used to advance between rows and columns
        // without recomputing from doubles.
        int iystep_x = (int) (ystep[0] * 32768.0), iystep_y = (int) (ystep[1] * 32768.0), iystep_z = (int) (ystep[2] * 32768.0);
        int ixstep_x = (int) (xstep[0] * 32768.0), ixstep_y = (int) (xstep[1] * 32768.0), ixstep_z = (int) (xstep[2] * 32768.0);

        // Per-skip increments: with xskip 2 and xstep (1,0,0), each visited column moves 65536,
        // two whole voxels, in x.
        int xskip_x = ixstep_x * xskip, xskip_y = ixstep_y * xskip, xskip_z = ixstep_z * xskip;
        int yskip_x = iystep_x * yskip, yskip_y = iystep_y * yskip, yskip_z = iystep_z * yskip;
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        // First row on the y0 + n*yskip lattice strictly below... above ystart: y0 0, ystart 3,
        // yskip 2 gives 4.
        int ybegin = startval(y0, ystart, yskip);
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);
            // Fixed-point start of row ybegin, built from doubles once; later rows add yskip_* to
            // it.
            int rix = (int) ((startX + ystep[0] * ybegin) * 32768.0);
            int riy = (int) ((startY + ystep[1] * ybegin) * 32768.0);
            int riz = (int) ((startZ + ystep[2] * ybegin) * 32768.0);
            int ylast = ybegin;
            // Row loop stops before yend, matching the single-ray rule that a row must be below
            // yend to be cast.
            for (int i = ybegin; i < yend; i += yskip) {
                int yoffset = i * w;
                // First column on the x0 lattice strictly right of the row's first hit column, so
                // skipped rendering stays on a fixed grid in every row.
                int xstart = startval(x0, xstart_arr[i], xskip);
                int xend = xend_arr[i];
                ylast = i;

                // Fixed-point plane position of column xstart in this row; it then moves by
                // xskip_* per visited column.
                int six = rix + ixstep_x * xstart;
                int siy = riy + ixstep_y * xstart;
                int siz = riz + ixstep_z * xstart;
                int xlast = xstart;
                // Columns stop before xend_arr[i], so pixels on the row's last hit column are not
                // cast.
                for (int j = xstart; j < xend; j += xskip) {
                    int t0 = t0_raster[yoffset + j];
                    int t1 = t1_raster[yoffset + j];

                    int mval = nocontentPixel;
                    // Move along the view normal to the pixel's first slab slice before sampling.
                    int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
                    int khit = Commons3D.NO_CONTENT_STEP;
                    for (int k = t0; k <= t1; k++) {
                        int frac0_x = jix & 0x7fff, frac0_y = jiy & 0x7fff, frac0_z = jiz & 0x7fff;
                        ix = (jix >> 15);
                        iy = (jiy >> 15);
                        iz = (jiz >> 15);

                        int poffset0 = vol_offset + iz * psize;
                        int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                        int poffset1 = poffset0 + psize;
                        int voxel0 = vol[poffset0 + roffset0 + ix];
                        int voxel1 = vol[poffset0 + roffset0 + ix + 1];
                        int voxel2 = vol[poffset0 + roffset1 + ix];
                        int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                        int voxel4 = vol[poffset1 + roffset0 + ix];
                        int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                        int voxel6 = vol[poffset1 + roffset1 + ix];
                        int voxel7 = vol[poffset1 + roffset1 + ix + 1];
                        // lerp along x,y,z
                        int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                        int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                        int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                        int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                        int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                        int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                        int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                        if (voxel > mval) {
                            mval = voxel;
                            khit = k;
                        }
                        jix += izstep_stride_x;
                        jiy += izstep_stride_y;
                        jiz += izstep_stride_z;
                    } // end k
                    // Results go to row-major index i*w + j in both image and depth buffer; the
                    // cast to short keeps the low 16 bits of the int result.
                    img[yoffset + j] = (short) mval;
                    depth_buffer[yoffset + j] = (short) khit;
                    six += xskip_x;
                    siy += xskip_y;
                    siz += xskip_z;
                    // xlast tracks the last column actually cast, so the edge filler starts right
                    // after it; if no column was cast it stays at xstart.
                    xlast = j;
                } // end j

                // In major-axis views, columns outside the cast span of this row are filled by
                // fillLineEdges, stepping outward by xskip from both ends.
                if (isMajorAxisView()) {
                    fillLineEdges(vol, vol_offset, img, i, w, xstart, xlast, xskip, startX, startY, startZ, xstep, ystep, zstep, MIP_EDGE);
                }
                // Advance the fixed-point row start by yskip rows.
                rix += yskip_x;
                riy += yskip_y;
                riz += yskip_z;
            }
            // Rows after the last cast row are filled with fillLine across x0..w-1, stopping at
            // the first row where no sample fell inside the volume.
            if (isMajorAxisView()) {
                for (int i = (ylast + yskip); i < h; i += yskip) {
                    int npix = fillLine(vol, vol_offset, img, i, w, x0, w - 1, xskip, startX, startY, startZ, xstep, ystep, zstep, MIP_EDGE);
                    if (npix <= 0) {
                        break;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickmip[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
        }
    }

    /**
     * Masked twin of the region MIP caster: the same row, column and edge handling, with each
     * sample counted only when its base voxel's bit is set in seggrid.
     */
    private void thickmip_tl(int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, byte[] seggrid, int vol_offset, short[] img, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int izstep_stride_x = (int) (zstep[0] * 32768.0), izstep_stride_y = (int) (zstep[1] * 32768.0), izstep_stride_z = (int) (zstep[2] * 32768.0);
        int iystep_x = (int) (ystep[0] * 32768.0), iystep_y = (int) (ystep[1] * 32768.0), iystep_z = (int) (ystep[2] * 32768.0);
        int ixstep_x = (int) (xstep[0] * 32768.0), ixstep_y = (int) (xstep[1] * 32768.0), ixstep_z = (int) (xstep[2] * 32768.0);

        int xskip_x = ixstep_x * xskip, xskip_y = ixstep_y * xskip, xskip_z = ixstep_z * xskip;
        int yskip_x = iystep_x * yskip, yskip_y = iystep_y * yskip, yskip_z = iystep_z * yskip;
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;

        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);

            int ybegin = startval(y0, ystart, yskip);
            int rix = (int) ((startX + ystep[0] * ybegin) * 32768.0);
            int riy = (int) ((startY + ystep[1] * ybegin) * 32768.0);
            int riz = (int) ((startZ + ystep[2] * ybegin) * 32768.0);
            int ylast = ybegin;
            for (int i = ybegin; i < yend; i += yskip) {
                int yoffset = i * w;
                int xstart = startval(x0, xstart_arr[i], xskip);
                int xend = xend_arr[i];

                ylast = i;

                int six = rix + ixstep_x * xstart;
                int siy = riy + ixstep_y * xstart;
                int siz = riz + ixstep_z * xstart;
                int xlast = xstart;
                for (int j = xstart; j < xend; j += xskip) {
                    int t0 = t0_raster[yoffset + j];
                    int t1 = t1_raster[yoffset + j];

                    int mval = nocontentPixel;
                    int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
                    int khit = Commons3D.NO_CONTENT_STEP;
                    for (int k = t0; k <= t1; k++) {
                        int frac0_x = jix & 0x7fff;
                        int frac0_y = jiy & 0x7fff;
                        int frac0_z = jiz & 0x7fff;

                        ix = (jix >> 15);
                        iy = (jiy >> 15);
                        iz = (jiz >> 15);

                        int bpoffset = iz * psize;
                        int poffset0 = vol_offset + bpoffset;
                        int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                        int poffset1 = poffset0 + psize;
                        // check segmentation grid membership (one bit per voxel)
                        int vidx = bpoffset + roffset0 + ix;
                        int bidx = vidx >> 3;
                        int bmod = vidx % 8;
                        if ((seggrid[bidx] & (1 << bmod)) != 0) {
                            int voxel0 = vol[poffset0 + roffset0 + ix];
                            int voxel1 = vol[poffset0 + roffset0 + ix + 1];

                            int voxel2 = vol[poffset0 + roffset1 + ix];
                            int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible

                            int voxel4 = vol[poffset1 + roffset0 + ix];
                            int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                            int voxel6 = vol[poffset1 + roffset1 + ix];
                            int voxel7 = vol[poffset1 + roffset1 + ix + 1];

                            // lerp along x,y,z
                            int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                            int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                            int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                            int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                            int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                            int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                            int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                            if (voxel > mval) {
                                mval = voxel;
                                khit = k;
                            }
                        }
                        jix += izstep_stride_x;
                        jiy += izstep_stride_y;
                        jiz += izstep_stride_z;
                    } // end k
                    img[yoffset + j] = (short) mval;
                    depth_buffer[yoffset + j] = (short) khit;
                    six += xskip_x;
                    siy += xskip_y;
                    siz += xskip_z;
                    xlast = j;
                } // end j
                if (isMajorAxisView()) {
                    fillLineEdges(vol, vol_offset, img, i, w, xstart, xlast, xskip, startX, startY, startZ, xstep, ystep, zstep, MIP_EDGE);
                }
                rix += yskip_x;
                riy += yskip_y;
                riz += yskip_z;
            }
            if (isMajorAxisView()) {
                for (int i = (ylast + yskip); i < h; i += yskip) {
                    int npix = fillLine(vol, vol_offset, img, i, w, x0, w - 1, xskip, startX, startY, startZ, xstep, ystep, zstep, MIP_EDGE);
                    if (npix <= 0) {
                        break;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickmip_seggrid[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
        }
    }

    /**
     * Casts one thick MinIP ray at pixel (x0, y0) and returns the darkest trilinear sample over
     * the pixel's slab span, recording its step in depth_buffer. It takes no segmentation grid.
     */
    public int castray_thickminip_tl(int x0, int y0, short[] vol, int vol_offset, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        if (y0 > yend - 1) {
            return nocontentPixel;
        }
        if (y0 < ystart + 1) {
            return nocontentPixel;
        }
        if (x0 < xstart_arr[y0] + 1) {
            return nocontentPixel;
        }
        if (x0 > xend_arr[y0] - 1) {
            return nocontentPixel;
        }
        // Only samples below 9999 can become the minimum; if none are, 9999 is returned with khit
        // still NO_CONTENT_STEP.
        int mval = 9999; // initialize minimum as high threshold
        int khit = Commons3D.NO_CONTENT_STEP;

        int width = getWidth();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) + (x0 * xstep[0]) + (y0 * ystep[0]);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) + (x0 * xstep[1]) + (y0 * ystep[1]);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) + (x0 * xstep[2]) + (y0 * ystep[2]);

            int rix = (int) (startX * 32768.0);
            int riy = (int) (startY * 32768.0);
            int riz = (int) (startZ * 32768.0);

            int yoffset = y0 * w;
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            // MinIP needs at least two slices: a span with t0 == t1 gives T = 0 and returns the
            // no-content value, where the MIP caster would still take its one sample.
            int T = t1 - t0;
            if (T > 0) {
                int jix = rix + t0 * izstep_x, jiy = riy + t0 * izstep_y, jiz = riz + t0 * izstep_z;
                for (int k = t0; k <= t1; k++) {
                    int frac0_x = jix & 0x7fff;
                    int frac0_y = jiy & 0x7fff;
                    int frac0_z = jiz & 0x7fff;
                    ix = (jix >> 15);
                    iy = (jiy >> 15);
                    iz = (jiz >> 15);
                    int poffset0 = vol_offset + iz * psize;
                    int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                    int poffset1 = poffset0 + psize;
                    int voxel0 = vol[poffset0 + roffset0 + ix];
                    int voxel1 = vol[poffset0 + roffset0 + ix + 1];
                    int voxel2 = vol[poffset0 + roffset1 + ix];
                    int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                    int voxel4 = vol[poffset1 + roffset0 + ix];
                    int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                    int voxel6 = vol[poffset1 + roffset1 + ix];
                    int voxel7 = vol[poffset1 + roffset1 + ix + 1];

                    // lerp along x,y,z
                    int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                    int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                    int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                    int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                    int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                    int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                    int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                    // Strict comparison keeps the nearest step among equal minima.
                    if (voxel < mval) {
                        mval = voxel;
                        khit = k;
                    }
                    jix += izstep_x;
                    jiy += izstep_y;
                    jiz += izstep_z;
                } // end k
                // Depth is recorded only for spans that were walked; the no-content branch leaves
                // the entry untouched.
                depth_buffer[y0 * width + x0] = (short) khit;
            }
            else {
                mval = nocontentPixel;
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("thickminip_castray[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "] x0=" + x0 + " y0=" + y0);
        }
        return mval;
    }

    /**
     * Single-pixel MinIP that returns the value through imgval[0] and the step through
     * depthval[0]. It has no extent check and no T test, so a one-slice span is sampled, and 9999
     * comes back when no sample falls below it.
     */
    public void thickminip_pixel_tl(int x0, int y0, short[] vol, int vol_offset, short[] imgval, short[] depthval, int w, int h)
    {
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0);
        int izstep_y = (int) (zstep[1] * 32768.0);
        int izstep_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);
            double sample_x = startX + (xstep[0] * x0) + (ystep[0] * y0);
            double sample_y = startY + (xstep[1] * x0) + (ystep[1] * y0);
            double sample_z = startZ + (xstep[2] * x0) + (ystep[2] * y0);

            int six = (int) (sample_x * 32768.0);
            int siy = (int) (sample_y * 32768.0);
            int siz = (int) (sample_z * 32768.0);

            int yoffset = y0 * w;
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            // Minimum starts at 9999, the same threshold as the other MinIP casters.
            int mval = 9999, voxel1, voxel2, voxel3, voxel4, voxel5, voxel6, voxel7;
            int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
            int khit = Commons3D.NO_CONTENT_STEP;
            for (int k = t0; k <= t1; k++) {
                int frac0_x = jix & 32767, frac0_y = jiy & 32767, frac0_z = jiz & 32767;
                ix = (jix >> 15);
                iy = (jiy >> 15);
                iz = (jiz >> 15);
                int poffset0 = vol_offset + iz * psize;
                int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                int poffset1 = poffset0 + psize;
                int voxel0 = vol[poffset0 + roffset0 + ix];
                voxel1 = vol[poffset0 + roffset0 + ix + 1];
                voxel2 = vol[poffset0 + roffset1 + ix];
                voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                voxel4 = vol[poffset1 + roffset0 + ix];
                voxel5 = vol[poffset1 + roffset0 + ix + 1];
                voxel6 = vol[poffset1 + roffset1 + ix];
                voxel7 = vol[poffset1 + roffset1 + ix + 1];

                // lerp along x,y,z
                int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                if (voxel < mval) {
                    mval = voxel;
                    khit = k;
                }
                jix += izstep_x;
                jiy += izstep_y;
                jiz += izstep_z;
            }
            // Both outputs are set only after a complete walk; an index exception leaves them as
            // they were.
            imgval[0] = (short) mval;
            depthval[0] = (short) khit;
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickminip[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
        }
    }

    /**
     * Region MinIP caster: same lattice, extent, edge and trailing-row handling as the region MIP
     * caster, with a minimum instead of a maximum, the two-slice rule and no segmentation grid.
     */
    private void castrays_thickminip_tl(int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int iystep_x = (int) (ystep[0] * 32768.0), iystep_y = (int) (ystep[1] * 32768.0), iystep_z = (int) (ystep[2] * 32768.0);
        int ixstep_x = (int) (xstep[0] * 32768.0), ixstep_y = (int) (xstep[1] * 32768.0), ixstep_z = (int) (xstep[2] * 32768.0);

        int xskip_x = ixstep_x * xskip, xskip_y = ixstep_y * xskip, xskip_z = ixstep_z * xskip;
        int yskip_x = iystep_x * yskip, yskip_y = iystep_y * yskip, yskip_z = iystep_z * yskip;
        int psize = dx * dy, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);

            int ybegin = startval(y0, ystart, yskip);
            int rix = (int) ((startX + ystep[0] * ybegin) * 32768.0);
            int riy = (int) ((startY + ystep[1] * ybegin) * 32768.0);
            int riz = (int) ((startZ + ystep[2] * ybegin) * 32768.0);
            int ylast = ybegin;
            for (int i = ybegin; i < yend; i += yskip) {
                int yoffset = i * w;
                int xstart = startval(x0, xstart_arr[i], xskip);
                int xend = xend_arr[i];

                ylast = i;

                int six = rix + ixstep_x * xstart;
                int siy = riy + ixstep_y * xstart;
                int siz = riz + ixstep_z * xstart;
                int xlast = xstart;
                for (int j = xstart; j < xend; j += xskip) {
                    int t0 = t0_raster[yoffset + j];
                    int t1 = t1_raster[yoffset + j];

                    int mval = 9999;
                    // Spans of a single slice are not sampled and produce the no-content value, as
                    // in the single-ray MinIP caster.
                    int T = t1 - t0;
                    int khit = Commons3D.NO_CONTENT_STEP;
                    if (T > 0) {
                        int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
                        for (int k = t0; k <= t1; k++) {
                            int frac0_x = jix & 0x7fff;
                            int frac0_y = jiy & 0x7fff;
                            int frac0_z = jiz & 0x7fff;
                            ix = (jix >> 15);
                            iy = (jiy >> 15);
                            iz = (jiz >> 15);
                            int poffset0 = vol_offset + iz * psize;
                            int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                            int poffset1 = poffset0 + psize;
                            int voxel0 = vol[poffset0 + roffset0 + ix];
                            int voxel1 = vol[poffset0 + roffset0 + ix + 1];
                            int voxel2 = vol[poffset0 + roffset1 + ix];
                            int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                            int voxel4 = vol[poffset1 + roffset0 + ix];
                            int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                            int voxel6 = vol[poffset1 + roffset1 + ix];
                            int voxel7 = vol[poffset1 + roffset1 + ix + 1];
                            // lerp along x,y,z
                            int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                            int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                            int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                            int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                            int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                            int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                            int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                            if (voxel < mval) {
                                mval = voxel;
                                khit = k;
                            }
                            jix += izstep_x;
                            jiy += izstep_y;
                            jiz += izstep_z;
                        } // end k
                    }
                    else {
                        mval = nocontentPixel;
                    }
                    // Unlike the single-ray version, the depth entry is written for every visited
                    // pixel, with NO_CONTENT_STEP when the span was too short.
                    img[yoffset + j] = (short) mval;
                    depth_buffer[yoffset + j] = (short) khit;
                    six += xskip_x;
                    siy += xskip_y;
                    siz += xskip_z;
                    xlast = j;
                } // end j
                // Edge columns use the minimum mode of the double-precision filler, so they match
                // the cast pixels.
                if (isMajorAxisView()) {
                    fillLineEdges(vol, vol_offset, img, i, w, xstart, xlast, xskip, startX, startY, startZ, xstep, ystep, zstep, MINIP_EDGE);
                }
                rix += yskip_x;
                riy += yskip_y;
                riz += yskip_z;
            }
            if (isMajorAxisView()) {
                for (int i = (ylast + yskip); i < h; i += yskip) {
                    int npix = fillLine(vol, vol_offset, img, i, w, x0, w - 1, xskip, startX, startY, startZ, xstep, ystep, zstep, MINIP_EDGE);
                    if (npix <= 0) {
                        break;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickminip[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
        }
    }

    /**
     * Cast ray at pixel coordinates (x0,y0)
     * @param x0 Rendered image's pixel x coordinate
     * @param y0 Rendered image's pixel y coordinate
     * @param vol Volume data source
     * @param vol_offset Volume slice base offset [dimx*dimy*(start z-slice)]
     * @param w Rendered image width
     * @param h Rendered image height
     * @return average pixel value along cast ray from starting pixel-coordinate
     */
    public int castray_thickavg_tl(int x0, int y0, short[] vol, int vol_offset, int w, int h)
    {
        // Averages the trilinear samples over the pixel's slab span. Pixels outside the hit
        // extents return the no-content value, and the depth entry is set to 0 because no single
        // step stands out.
        int nocontentPixel = getNoContentPixel();
        if (y0 > yend - 1) {
            return nocontentPixel;
        }
        if (y0 < ystart + 1) {
            return nocontentPixel;
        }
        if (x0 < xstart_arr[y0] + 1) {
            return nocontentPixel;
        }
        if (x0 > xend_arr[y0] - 1) {
            return nocontentPixel;
        }
        int width = getWidth();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int psize = dx * dy;
        int mval = 0, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) + (x0 * xstep[0]) + (y0 * ystep[0]);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) + (x0 * xstep[1]) + (y0 * ystep[1]);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) + (x0 * xstep[2]) + (y0 * ystep[2]);

            int rix = (int) (startX * 32768.0);
            int riy = (int) (startY * 32768.0);
            int riz = (int) (startZ * 32768.0);

            int yoffset = y0 * w;
            int t0 = t0_raster[yoffset + x0];
            int t1 = t1_raster[yoffset + x0];

            // Sample count of the inclusive span: t0 = -2, t1 = 2 gives T = 5; only t1 < t0 leads
            // to the no-content branch.
            int T = t1 - t0 + 1;
            if (T > 0) {
                // The reciprocal is computed once per ray and applied to the integer sum after the
                // loop.
                double AVG_SCALE = 1.0 / T;
                int jix = rix + t0 * izstep_x, jiy = riy + t0 * izstep_y, jiz = riz + t0 * izstep_z;
                for (int k = t0; k <= t1; k++) {
                    int frac0_x = jix & 0x7fff, frac0_y = jiy & 0x7fff, frac0_z = jiz & 0x7fff; // fractionals for interpolation
                    ix = (jix >> 15);
                    iy = (jiy >> 15);
                    iz = (jiz >> 15);
                    int poffset0 = vol_offset + iz * psize;
                    int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                    int poffset1 = poffset0 + psize;
                    int voxel0 = vol[poffset0 + roffset0 + ix];
                    int voxel1 = vol[poffset0 + roffset0 + ix + 1];
                    int voxel2 = vol[poffset0 + roffset1 + ix];
                    int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                    int voxel4 = vol[poffset1 + roffset0 + ix];
                    int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                    int voxel6 = vol[poffset1 + roffset1 + ix];
                    int voxel7 = vol[poffset1 + roffset1 + ix + 1];

                    // lerp along x,y,z
                    int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                    int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                    int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                    int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                    int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                    int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                    int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                    // Samples are summed in an int; with 16-bit voxels this stays in range for any
                    // slab shorter than 32768 slices.
                    mval += voxel;
                    jix += izstep_x;
                    jiy += izstep_y;
                    jiz += izstep_z;
                } // end k
                // The depth entry is written before the scaling and only when the span was walked.
                depth_buffer[y0 * width + x0] = 0; // relevant depth N/A for averaging

                // Compound assignment converts the double product back to int by truncating toward
                // zero: samples 100, 101 and 103 sum to 304, and 304 * (1/3) gives 101; a sum of
                // -304 gives -101.
                mval *= AVG_SCALE;
            }
            else {
                mval = nocontentPixel;
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("thickavg_castray[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "] x0=" + x0 + " y0=" + y0);
        }
        return mval;
    }

    /**
     * Region average caster with the same lattice, extents and major-axis edge filling as the MIP
     * and MinIP region casters. Each pixel gets the truncated mean of its span and a depth entry
     * of 0.
     */
    private void castrays_thickavg_tl(int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
    {
        int nocontentPixel = getNoContentPixel();
        double[] lookpt = getLookPt();
        double[] xstep = getXStep();
        double[] ystep = getYStep();
        double[] zstep = getZStep();

        int dx = getVolDimX(), dy = getVolDimY(), dz = getVolDimZ();
        int izstep_x = (int) (zstep[0] * 32768.0), izstep_y = (int) (zstep[1] * 32768.0), izstep_z = (int) (zstep[2] * 32768.0);
        int iystep_x = (int) (ystep[0] * 32768.0), iystep_y = (int) (ystep[1] * 32768.0), iystep_z = (int) (ystep[2] * 32768.0);
        int ixstep_x = (int) (xstep[0] * 32768.0), ixstep_y = (int) (xstep[1] * 32768.0), ixstep_z = (int) (xstep[2] * 32768.0);

        int xskip_x = ixstep_x * xskip, xskip_y = ixstep_y * xskip, xskip_z = ixstep_z * xskip;
        int yskip_x = iystep_x * yskip, yskip_y = iystep_y * yskip, yskip_z = iystep_z * yskip;
        int psize = dx * dy, mval = 0, ix = 0, iy = 0, iz = 0;
        try {
            double startX = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
            double startY = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
            double startZ = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);

            int ybegin = startval(y0, ystart, yskip);
            int rix = (int) ((startX + ystep[0] * ybegin) * 32768.0);
            int riy = (int) ((startY + ystep[1] * ybegin) * 32768.0);
            int riz = (int) ((startZ + ystep[2] * ybegin) * 32768.0);
            int ylast = ybegin;
            for (int i = ybegin; i < yend; i += yskip) {
                int yoffset = i * w;
                int xstart = startval(x0, xstart_arr[i], xskip);
                int xend = xend_arr[i];

                ylast = i;

                int six = rix + ixstep_x * xstart;
                int siy = riy + ixstep_y * xstart;
                int siz = riz + ixstep_z * xstart;
                int xlast = xstart;
                for (int j = xstart; j < xend; j += xskip) {
                    int t0 = t0_raster[yoffset + j];
                    int t1 = t1_raster[yoffset + j];

                    // The sum is declared once for the method and reset here for every pixel, so
                    // nothing carries over from the previous column.
                    mval = 0;
                    int T = t1 - t0 + 1;
                    if (T > 0) {
                        double AVG_SCALE = 1.0 / T;
                        int jix = six + t0 * izstep_x, jiy = siy + t0 * izstep_y, jiz = siz + t0 * izstep_z;
                        for (int k = t0; k <= t1; k++) {
                            int frac0_x = jix & 0x7fff;
                            int frac0_y = jiy & 0x7fff;
                            int frac0_z = jiz & 0x7fff;
                            ix = (jix >> 15);
                            iy = (jiy >> 15);
                            iz = (jiz >> 15);
                            int poffset0 = vol_offset + iz * psize;
                            int roffset0 = iy * dx, roffset1 = roffset0 + dx;
                            int poffset1 = poffset0 + psize;
                            int voxel0 = vol[poffset0 + roffset0 + ix];
                            int voxel1 = vol[poffset0 + roffset0 + ix + 1];
                            int voxel2 = vol[poffset0 + roffset1 + ix];
                            int voxel3 = vol[poffset0 + roffset1 + ix + 1]; // make these neighbors accessible
                            int voxel4 = vol[poffset1 + roffset0 + ix];
                            int voxel5 = vol[poffset1 + roffset0 + ix + 1];
                            int voxel6 = vol[poffset1 + roffset1 + ix];
                            int voxel7 = vol[poffset1 + roffset1 + ix + 1];
                            // lerp along x,y,z
                            int voxel_z0_x1 = voxel0 + (((voxel1 - voxel0) * frac0_x) >> 15);
                            int voxel_z0_x2 = voxel2 + (((voxel3 - voxel2) * frac0_x) >> 15);
                            int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);
                            int voxel_z1_x1 = voxel4 + (((voxel5 - voxel4) * frac0_x) >> 15);
                            int voxel_z1_x2 = voxel6 + (((voxel7 - voxel6) * frac0_x) >> 15);
                            int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);
                            int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                            mval += voxel;
                            jix += izstep_x;
                            jiy += izstep_y;
                            jiz += izstep_z;
                        } // end k
                        mval *= AVG_SCALE;
                    }
                    else {
                        mval = nocontentPixel;
                    }
                    img[yoffset + j] = (short) mval;
                    // A depth of 0 is written for every visited pixel, whether averaged or
                    // no-content.
                    depth_buffer[yoffset + j] = 0;
                    six += xskip_x;
                    siy += xskip_y;
                    siz += xskip_z;
                    xlast = j;
                } // end j
                if (isMajorAxisView()) {
                    // Edge pixels are averaged over the samples that fell inside the volume, which
                    // can be fewer than the slab count.
                    fillLineEdges(vol, vol_offset, img, i, w, xstart, xlast, xskip, startX, startY, startZ, xstep, ystep, zstep, AVG_EDGE);
                }
                rix += yskip_x;
                riy += yskip_y;
                riz += yskip_z;
            }
            if (isMajorAxisView()) {
                for (int i = (ylast + yskip); i < h; i += yskip) {
                    int npix = fillLine(vol, vol_offset, img, i, w, x0, w - 1, xskip, startX, startY, startZ, xstep, ystep, zstep, AVG_EDGE);
                    if (npix <= 0) {
                        break;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aie) {
            System.err.println("castrays_thickavg[trilinear]: Bad array idx: [" + ix + "," + iy + "," + iz + "]");
            // This caster also prints the stack trace, and leaves the rest of the region unwritten
            // once the exception is thrown.
            aie.printStackTrace();
        }
    }

    /**
     * Thin slabs below 1.5 steps go to the inherited mpr_tl with the grid and overlay; thicker
     * ones go to the region MIP caster. The region end is passed as x0 + ww, y0 + hh. The
     * threshold matches the one at which setView builds the slab rasters.
     */
    public void thick_mip(int x0, int y0, int ww, int hh, int xskip, int yskip, short[] vol, byte[] bingrid, int vol_offset, short[] img, short[] outoverlay, int w, int h)
    {

        double nsteps = getNumSteps();
        if (nsteps < 1.5) {
            mpr_tl(x0, y0, ww, hh, xskip, yskip, vol, bingrid, vol_offset, img, outoverlay, w, h);
        }
        else {
            castrays_thickmip_tl(x0, y0, x0 + ww, y0 + hh, xskip, yskip, vol, bingrid, vol_offset, img, w, h);
        }
    }

    /**
     * Same split as thick_mip. On the thick path the region MinIP caster takes no grid, so bingrid
     * and outoverlay are used only by the thin path.
     */
    public void thick_minip(int x0, int y0, int width, int height, int xskip, int yskip, short[] vol, byte[] bingrid, int vol_offset, short[] img, short[] outoverlay, int w, int h)
    {
        double nsteps = getNumSteps();
        if (nsteps < 1.5) {
            mpr_tl(x0, y0, width, height, xskip, yskip, vol, bingrid, vol_offset, img, outoverlay, w, h);
        }
        else {
            castrays_thickminip_tl(x0, y0, x0 + width, y0 + height, xskip, yskip, vol, vol_offset, img, w, h);
        }
    }

    /**
     * Same split again; the thick average ignores bingrid and outoverlay, which only the thin
     * mpr_tl call receives.
     */
    public void thick_avg(int x0, int y0, int width, int height, int xskip, int yskip, short[] vol, byte[] bingrid, int vol_offset, short[] img, short[] outoverlay, int w, int h)
    {
        double nsteps = getNumSteps();
        if (nsteps < 1.5) {
            mpr_tl(x0, y0, width, height, xskip, yskip, vol, bingrid, vol_offset, img, outoverlay, w, h);
        }
        else {
            castrays_thickavg_tl(x0, y0, x0 + width, y0 + height, xskip, yskip, vol, vol_offset, img, w, h);
        }
    }

    /**
     * Fills one row's columns left of x0 and right of x1, stepping outward by xskip, using
     * double-precision trilinear sampling that checks bounds. Each pixel combines its slab samples
     * that fall inside the volume. It returns how many pixels it wrote.
     */
    private int fillLineEdges(short[] vol, int vol_offset, short[] outimg, int y, int width, int x0, int x1, int xskip, double sx, double sy, double sz, double[] xstep, double[] ystep, double[] zstep, int EDGE_MODE)
    {
        int dimx = getVolDimX(), dimy = getVolDimY(), dimz = getVolDimZ();
        int noContent = getNoContentPixel();

        int psize = dimx * dimy;
        int npixels = 0;
        // Row start in volume coordinates as doubles: origin + y*ystep, without the fixed-point
        // rounding of the casters.
        double rix = sx + (ystep[0] * y);
        double riy = sy + (ystep[1] * y);
        double riz = sz + (ystep[2] * y);
        int yoffset = y * width;

        double numSteps = getNumSteps();
        // Slice offsets here are k - half_nsteps: 5 steps give -2..2, but 4 give -1.5, -0.5, 0.5,
        // 1.5, whereas setView places even counts on whole offsets -2..1.
        double i_nsteps = Math.ceil(numSteps);
        double half_nsteps = (i_nsteps - 1) * 0.5;
        // Walks left from one skip before x0 down to column 0; the starting column x0 itself is
        // not touched.
        for (int j = x0 - xskip; j >= 0; j -= xskip) // out from center
        {
            // The accumulator starts at the identity of each mode: the smallest int for max, the
            // largest for min and 0 for the sum.
            int mval = 0;
            if (EDGE_MODE == MIP_EDGE) {
                mval = Integer.MIN_VALUE;
            }
            else if (EDGE_MODE == MINIP_EDGE) {
                mval = Integer.MAX_VALUE;
            }
            int ksteps = 0;
            for (int k = 0; k < i_nsteps; k++) {
                double six = rix + (xstep[0] * j) + (zstep[0] * (k - half_nsteps));
                double siy = riy + (xstep[1] * j) + (zstep[1] * (k - half_nsteps));
                double siz = riz + (xstep[2] * j) + (zstep[2] * (k - half_nsteps));

                // Every corner defaults to the no-content value, so neighbours outside the volume
                // blend toward it instead of being read.
                int v0 = noContent, v1 = noContent, v2 = noContent, v3 = noContent, v4 = noContent, v5 = noContent, v6 = noContent, v7 = noContent;
                // The int cast truncates toward zero, so -0.4 gives 0 and fractions can come out
                // negative; the cases below handle that.
                int ix = (int) six, iy = (int) siy, iz = (int) siz; // integer parts of (six,siy,siz)
                double fx = six - ix, fy = siy - iy, fz = siz - iz; // fractional parts of (six,siy,siz)
                // The offset is only used after the range check on the integer parts, so it is
                // never read for a base voxel outside the volume.
                int voffset = vol_offset + (psize * iz) + (iy * dimx) + ix; // offset
                // Samples whose integer base lies outside the volume are skipped entirely and do
                // not count toward ksteps.
                if (ix >= 0 && ix < dimx && iy >= 0 && iy < dimy && iz >= 0 && iz < dimz) {
                    v0 = vol[voffset];
                    // Neighbours past the last index in x, y or z keep the no-content default, so
                    // a sample on the far face blends toward it.
                    if (ix < dimx - 1) {
                        v1 = vol[voffset + 1];
                    }
                    if (iy < dimy - 1) {
                        v2 = vol[voffset + dimx];
                    }
                    if (ix < dimx - 1 && iy < dimy - 1) {
                        v3 = vol[voffset + dimx + 1];
                    }
                    // check z
                    if (iz < dimz - 1) {
                        v4 = vol[voffset + psize];
                        if (ix < dimx - 1) {
                            v5 = vol[voffset + psize + 1];
                        }
                        if (iy < dimy - 1) {
                            v6 = vol[voffset + psize + dimx];
                        }
                        if (ix < dimx - 1 && iy < dimy - 1) {
                            v7 = vol[voffset + psize + dimx + 1];
                        }

                    }
                    // A position in (-1, 0) truncates to 0 and passes the check; its far-side
                    // neighbours are dropped and the fraction flipped: six = -0.4 blends v0 with
                    // the no-content value by 0.4.
                    if (six < 0) {
                        v1 = noContent;
                        v3 = noContent;
                        v5 = noContent;
                        v7 = noContent;
                        fx = -fx;
                    }
                    if (siy < 0) {
                        v2 = noContent;
                        v3 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fy = -fy;
                    }
                    if (siz < 0) {
                        v4 = noContent;
                        v5 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fz = -fz;
                    }
                    // The same order as the fixed-point casters: x first, then y, then z, but in
                    // doubles with the result truncated to int.
                    double p00 = v0 + (v1 - v0) * fx;
                    double p01 = v2 + (v3 - v2) * fx;
                    double p02 = v4 + (v5 - v4) * fx;
                    double p03 = v6 + (v7 - v6) * fx;

                    double p0 = p00 + (p01 - p00) * fy;
                    double p1 = p02 + (p03 - p02) * fy;
                    double p = p0 + (p1 - p0) * fz;
                    int vval = (int) p;

                    if (EDGE_MODE == MIP_EDGE) {
                        if (vval > mval) {
                            mval = vval;
                        }
                    }
                    else if (EDGE_MODE == MINIP_EDGE) {
                        if (vval < mval) {
                            mval = vval;
                        }
                    }
                    else {
                        mval += vval;
                    }
                    ksteps++;
                }
            }
            // A pixel is written only if at least one sample landed inside; the average divides by
            // that count, so two in-range samples of 100 and 120 give 110.
            if (ksteps > 0) {
                if (EDGE_MODE == AVG_EDGE) {
                    mval = (int) (mval * 1.0 / ksteps);
                }
                outimg[yoffset + j] = (short) mval;
                npixels++;
            }
        }
        // Walks right from one skip past x1 to the last column of the row.
        for (int j = x1 + xskip; j < width; j += xskip) // out from center
        {
            int mval = 0;
            if (EDGE_MODE == MIP_EDGE) {
                mval = Integer.MIN_VALUE;
            }
            else if (EDGE_MODE == MINIP_EDGE) {
                mval = Integer.MAX_VALUE;
            }
            int ksteps = 0;
            for (int k = 0; k < i_nsteps; k++) {
                double six = rix + (xstep[0] * j) + (zstep[0] * (k - half_nsteps));
                double siy = riy + (xstep[1] * j) + (zstep[1] * (k - half_nsteps));
                double siz = riz + (xstep[2] * j) + (zstep[2] * (k - half_nsteps));

                int v0 = noContent, v1 = noContent, v2 = noContent, v3 = noContent, v4 = noContent, v5 = noContent, v6 = noContent, v7 = noContent;
                int ix = (int) six, iy = (int) siy, iz = (int) siz; // integer parts of (six,siy,siz)
                double fx = six - ix, fy = siy - iy, fz = siz - iz; // fractional parts of (six,siy,siz)
                int voffset = vol_offset + (psize * iz) + (iy * dimx) + ix; // offset
                if (ix >= 0 && ix < dimx && iy >= 0 && iy < dimy && iz >= 0 && iz < dimz) {
                    v0 = vol[voffset];
                    if (ix < dimx - 1) {
                        v1 = vol[voffset + 1];
                    }
                    if (iy < dimy - 1) {
                        v2 = vol[voffset + dimx];
                    }
                    if (ix < dimx - 1 && iy < dimy - 1) {
                        v3 = vol[voffset + dimx + 1];
                    }
                    // check z
                    if (iz < dimz - 1) // if z is a valid coordinate, set neighbors
                    {
                        v4 = vol[voffset + psize];
                        if (ix < dimx - 1) {
                            v5 = vol[voffset + psize + 1];
                        }
                        if (iy < dimy - 1) {
                            v6 = vol[voffset + psize + dimx];
                        }
                        if (ix < dimx - 1 && iy < dimy - 1) {
                            v7 = vol[voffset + psize + dimx + 1];
                        }

                    }
                    if (six < 0) {
                        v1 = noContent;
                        v3 = noContent;
                        v5 = noContent;
                        v7 = noContent;
                        fx = -fx; // works for ensuring [0<fx<1], [0<fy<1], [0<fz<1]
                    }
                    if (siy < 0) {
                        v2 = noContent;
                        v3 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fy = -fy;
                    }
                    if (siz < 0) {
                        v4 = noContent;
                        v5 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fz = -fz;
                    }
                    double p00 = v0 + (v1 - v0) * fx;
                    double p01 = v2 + (v3 - v2) * fx;
                    double p02 = v4 + (v5 - v4) * fx;
                    double p03 = v6 + (v7 - v6) * fx;

                    double p0 = p00 + (p01 - p00) * fy;
                    double p1 = p02 + (p03 - p02) * fy;
                    double p = p0 + (p1 - p0) * fz;
                    int vval = (int) p;

                    if (EDGE_MODE == MIP_EDGE) {
                        if (vval > mval) {
                            mval = vval;
                        }
                    }
                    else if (EDGE_MODE == MINIP_EDGE) {
                        if (vval < mval) {
                            mval = vval;
                        }
                    }
                    else {
                        mval += vval;
                    }
                    ksteps++;
                }
            }
            if (ksteps > 0) {
                if (EDGE_MODE == AVG_EDGE) {
                    mval = (int) (mval * 1.0 / ksteps);
                }
                outimg[yoffset + j] = (short) mval;
                npixels++;
            }
        }
        // The count lets callers see whether the row held any content at all.
        return npixels;
    }

    /**
     * Fills columns x0..x1 of row y, x1 included, with the same double-precision slab sampling and
     * modes as fillLineEdges. It returns the number of pixels written, which the region casters
     * use to stop filling trailing rows.
     */
    private int fillLine(short[] vol, int vol_offset, short[] outimg, int y, int width, int x0, int x1, int xskip, double sx, double sy, double sz, double[] xstep, double[] ystep, double[] zstep, int EDGE_MODE)
    {
        int dimx = getVolDimX(), dimy = getVolDimY(), dimz = getVolDimZ();

        int psize = dimx * dimy;
        int npixels = 0;
        int noContent = getNoContentPixel();
        // Row start for row y, computed directly rather than stepped, so any row can be filled on
        // its own.
        double rix = sx + (ystep[0] * y);
        double riy = sy + (ystep[1] * y);
        double riz = sz + (ystep[2] * y);
        double xstep_x = xstep[0], xstep_y = xstep[1], xstep_z = xstep[2];
        int yoffset = y * width;
        double numSteps = getNumSteps();
        double i_nsteps = Math.ceil(numSteps);
        double half_nsteps = (i_nsteps - 1) * 0.5;
        // Inclusive bound: the region casters pass w - 1, so the last column of the image is
        // filled.
        for (int j = x0; j <= x1; j += xskip) {
            int mval = 0;
            int ksteps = 0;
            if (EDGE_MODE == MIP_EDGE) {
                mval = Integer.MIN_VALUE;
            }
            else if (EDGE_MODE == MINIP_EDGE) {
                mval = Integer.MAX_VALUE;
            }

            for (int k = 0; k < i_nsteps; k++) {
                double six = rix + (xstep_x * j) + (zstep[0] * (k - half_nsteps));
                double siy = riy + (xstep_y * j) + (zstep[1] * (k - half_nsteps));
                double siz = riz + (xstep_z * j) + (zstep[2] * (k - half_nsteps));

                int ix = (int) six, iy = (int) siy, iz = (int) siz; // integer parts of (six,siy,siz)
                double fx = six - ix, fy = siy - iy, fz = siz - iz; // fractional parts of (six,siy,siz)
                int voffset = vol_offset + (psize * iz) + (iy * dimx) + ix; // offset
                int v0 = noContent, v1 = noContent, v2 = noContent, v3 = noContent, v4 = noContent, v5 = noContent, v6 = noContent, v7 = noContent;
                // This test uses the double positions, so a sample at -0.4 is rejected here even
                // though its truncated index is 0, unlike in fillLineEdges.
                if (six >= 0 && six < dimx && siy >= 0 && siy < dimy && siz >= 0 && siz < dimz) {
                    v0 = vol[voffset];
                    if (ix < dimx - 1) {
                        v1 = vol[voffset + 1];
                    }
                    if (iy < dimy - 1) {
                        v2 = vol[voffset + dimx];
                    }
                    if (ix < dimx - 1 && iy < dimy - 1) {
                        v3 = vol[voffset + dimx + 1];
                    }
                    // check z
                    if (iz < dimz - 1) // if z is a valid coordinate, set neighbors
                    {
                        v4 = vol[voffset + psize];
                        if (ix < dimx - 1) {
                            v5 = vol[voffset + psize + 1];
                        }
                        if (iy < dimy - 1) {
                            v6 = vol[voffset + psize + dimx];
                        }
                        if (ix < dimx - 1 && iy < dimy - 1) {
                            v7 = vol[voffset + psize + dimx + 1];
                        }
                    }
                    if (six < 0) {
                        v1 = noContent;
                        v3 = noContent;
                        v5 = noContent;
                        v7 = noContent;
                        fx = -fx; // works for ensuring [0<fx<1], [0<fy<1], [0<fz<1]
                    }
                    if (siy < 0) {
                        v2 = noContent;
                        v3 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fy = -fy;
                    }
                    if (siz < 0) {
                        v4 = noContent;
                        v5 = noContent;
                        v6 = noContent;
                        v7 = noContent;
                        fz = -fz;
                    }
                    double p00 = v0 + (v1 - v0) * fx;
                    double p01 = v2 + (v3 - v2) * fx;
                    double p02 = v4 + (v5 - v4) * fx;
                    double p03 = v6 + (v7 - v6) * fx;

                    double p0 = p00 + (p01 - p00) * fy;
                    double p1 = p02 + (p03 - p02) * fy;
                    double p = p0 + (p1 - p0) * fz;
                    int vval = (int) p;

                    if (EDGE_MODE == MIP_EDGE) {
                        if (vval > mval) {
                            mval = vval;
                        }
                    }
                    else if (EDGE_MODE == MINIP_EDGE) {
                        if (vval < mval) {
                            mval = vval;
                        }
                    }
                    else {
                        mval += vval;
                    }
                    ksteps++;
                }
            }
            // Same rule as fillLineEdges: no in-range samples leaves the pixel unwritten and adds
            // nothing to the count.
            if (ksteps > 0) {
                if (EDGE_MODE == AVG_EDGE) {
                    mval = (int) (mval * 1.0 / ksteps);
                }
                outimg[yoffset + j] = (short) mval;
                npixels++;
            }
        }
        // Zero here makes the trailing-row loops in the region casters stop at this row.
        return npixels;
    }
}

/*
 * Renders an endoscopic-style depth image of a 16-bit volume and shades it into a gray image.
 * setSession supplies the volume and must come before setView, which copies the camera vectors,
 * sizes the z-buffer and fixes the depth range and inside-volume flag that later calls share.
 * render casts one ray per pixel from the image plane around the look point and marches along
 * zstep one unit at a time. It stores in the z-buffer the interpolated depth where the density
 * crosses THRESHOLD. post_render turns that z-buffer into gray levels, using a cumulative depth
 * histogram for brightness and the z-buffer slope for relief; main drives the whole sequence on a
 * volume read from disk.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.marker.XpPointMarker;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JFrame;

public class segend {
    /** private fields ********************************************************/
    private static final double ZHIST_SCALE = 4.0;
    /**
     * ZMIN is the nearest depth any ray starts at; ZMAX equals the number of cache slots in
     * RenderCtxt, and the far depth is capped at ZMAX - 1 so that the step index, which never
     * exceeds the current depth, stays below 255.
     */
    private static final int ZMIN = 2, ZMAX = 256;
    /**
     * Density level whose crossing defines the surface; it is compared with trilinearly
     * interpolated values, not raw voxels.
     */
    private static final int THRESHOLD = 1038;
    /**
     * Number of gray levels in the output and in the histograms; shaded values stay below it so
     * they can index a histogram directly.
     */
    private static final int MAX_LEVEL = 4096;

    /**
     * Z-buffer of width*height depths in row-major order, filled by render and read by
     * post_render; a depth at or near zminmax[1] means the ray found no surface.
     */
    private double[] pixels = null;
    /**
     * Camera vectors are copied in setView, so later changes to the caller's arrays do not affect
     * rendering.
     */
    private double[] lookpt = new double[3];
    private double[] xstep = new double[3];
    private double[] ystep = new double[3];
    private double[] zstep = new double[3];
    /**
     * True when lookpt lies strictly inside the volume with a one-voxel margin; the ray marchers
     * then end a ray at zmax on reaching a cell marked outside.
     */
    private boolean from_inside = false;
    private int width = 0;
    private int height = 0;
    /**
     * zminmax[0] is the start depth and zminmax[1] the end depth of every ray, counted in
     * multiples of zstep.
     */
    private double[] zminmax = new double[2];

    /**
     * Volume being rendered; it must be set through setSession before setView, which reads its
     * sizes.
     */
    private JVolume.LinearShort jvolume = null;

    /** private structures ****************************************************/
    public static class ZImageCtxt {
        /**
         * Working state for the gradient-shaded translation: the z-buffer, depth table, end depth
         * and output image it reads and writes, plus histograms and scratch vectors reused between
         * pixels.
         */
        public double[] zimage;
        public double[] zhist;
        public double zmax;
        public short[] img;
        /**
         * Gray-level counts incremented by the shading loop, indexed by the output value, and
         * later read by adjust_histo_mean.
         */
        public long[] histo = new long[MAX_LEVEL];
        public long[] thread_histo = new long[MAX_LEVEL];
        /**
         * ray_sl is the direction for the current row, ray_cur for the current pixel, and
         * hit_point the position passed to the gradient sampler.
         */
        public double[] ray_cur = new double[3],
                ray_sl = new double[3],
                hit_point = new double[3];
        /* 4x4x4 neighbourhood of density samples */
        public short[] samples = new short[64];
    }

    /**
     * Single context reused on every call of endo_translatezimage_igrad.
     */
    private ZImageCtxt ctxt = new ZImageCtxt();

    /**
     * Scratch state for one render caller: the row and pixel start points and one Cached_values
     * per integer depth step, so neighbouring rays that reach the same voxel cell at the same step
     * reuse its eight loaded densities.
     */
    public static class RenderCtxt {
        public double[] point_sl = new double[3];
        public double[] point_cur = new double[3];
        public Cached_values[] caches = new Cached_values[256];

        /**
         * Every slot is created up front because the ray marchers read and write slots by index
         * without null checks.
         */
        public RenderCtxt() {
            for (int i = 0; i < caches.length; i++) {
                caches[i] = new Cached_values();
            }
        }
    }

    /** private methods *******************************************************/
    private void debug(String function, String msg) {

    }

    /**
     * Must be called before setView, which reads the volume sizes to bound the rays.
     */
    public void setSession(JVolume.LinearShort volume) {
        jvolume = volume;
    }

    /**
     * Sets the camera for following render calls: lookpt is the centre of the image plane, xstep
     * and ystep the offsets between neighbouring pixels, zstep the offset between samples along a
     * ray, and w by h the image size.
     */
    public void setView(double[] lookpt,
                        double[] xstep, double[] ystep, double[] zstep,
                        int w, int h) {
        // Create the Z-Buffer if not already created/size has changed
        if (pixels == null || width != w || height != h) {
            // Reallocated only when the size changes; a reused buffer keeps its old depths until
            // render overwrites them.
            pixels = new double[w * h];
        }
        this.width = w;
        this.height = h;
        System.arraycopy(lookpt, 0, this.lookpt, 0, 3);
        System.arraycopy(xstep, 0, this.xstep, 0, 3);
        System.arraycopy(ystep, 0, this.ystep, 0, 3);
        System.arraycopy(zstep, 0, this.zstep, 0, 3);

        // Reads jvolume and the copied lookpt and zstep, so it has to run after the copies.
        endo_compute_zminmax(zminmax);

        /*check if we are inside the volume*/
        this.from_inside = (lookpt[0] > 0) && (lookpt[1] > 0) && (lookpt[2] > 0) &&
                lookpt[0] < jvolume.dx - 1 && lookpt[1] < jvolume.dy - 1 && lookpt[2] < jvolume.dz - 1;
    }

    /**
     * Fills the z-buffer for pixels x0..x1 and y0..y1 inclusive, stepping by xskip and yskip;
     * skipped pixels keep their previous depth. Each ray starts at lookpt + (y - h/2)*ystep + (x -
     * w/2)*xstep, so pixel (w/2, h/2) starts at lookpt, and every ray marches along the same
     * zstep. Always returns 0.
     */
    public int render(int x0, int y0, int x1, int y1,
                      int xskip, int yskip, RenderCtxt rctxt) {
        for (int y = y0; y <= y1; y += yskip) {
            /*point_sl = lookpt + ystep * y*/
            scaleAdd(lookpt, y - height * 0.5, ystep, rctxt.point_sl);
            for (int x = x0; x <= x1; x += xskip) {
                /*point_cur = point_sl + xstep*/
                scaleAdd(rctxt.point_sl, x - width * 0.5, xstep, rctxt.point_cur);
                // Uses the variant that ends a ray where the interpolated density falls to
                // THRESHOLD or below.
                this.endo_raytrace_nothresh_n(rctxt.point_cur, zstep, pixels, x, y, rctxt);
            }
        }
        return 0;
    }

    /**
     * Converts the z-buffer into gray levels in img, which must hold width*height values, for the
     * rows whose lines flag is true; the first and last rows are always set to background. render
     * must already have filled the selected rows.
     */
    public void post_render(short[] img, boolean[] lines) {
        endo_translatezimage(img, pixels, zminmax[1], lines);
    }

    /**
     * Marches one ray from zmin toward zmax in whole zstep units and stores the depth where the
     * interpolated density first reaches THRESHOLD, moved by the fractional correction from
     * voxel_analyze_nothresh_p. The cache slot is the integer part of the start depth plus the
     * step count, so a start of at least ZMIN leaves slot cache_cur - 1 for the previous sample. A
     * ray that meets nothing stores a depth at or just past zmax. Always returns 1.
     */
    private int endo_raytrace_nothresh_p(double[] point,
                                         double[] ray_cur,
                                         double[] pixels, int x, int y,
                                         RenderCtxt rctxt) {
        double zmin = zminmax[0], zmax = zminmax[1];
        int idx = y * width + x;
        double z_cur = zmin;
        double[] dz = new double[1];
        double[] point_cur = new double[3];
        Cached_values[] caches = rctxt.caches;
        //point_cur = point + z_cur * ray_cur
        scaleAdd(point, z_cur, ray_cur, point_cur);
        int cache_cur = (int) z_cur; /*index to global cache array*/
        while (z_cur < zmax) {
            if (voxel_analyze_nothresh_p(THRESHOLD, point_cur, ray_cur, caches, cache_cur, dz)) {
                /*if dz is above the voxel*/
                z_cur += dz[0]; /*compute final dz*/
                break;
            } else { /*below*/
                // With the camera inside the volume, a cell outside the tested interior ends the
                // search at zmax, which post-processing paints as background.
                if (this.from_inside && caches[cache_cur].out) {
                    z_cur = zmax; /*not under the current voxel*/
                    break;
                }
            }
            // Point, depth and cache slot advance together, one zstep per iteration.
            z_cur++;
            JnVector3d.add(point_cur, ray_cur, point_cur);
            cache_cur++;
        }
        pixels[idx] = z_cur;
        return 1;
    }

    private static int totalpix = 0;

    /**
     * Same march as endo_raytrace_nothresh_p, but a surface is where the interpolated density
     * drops to THRESHOLD or below, and the slot before the first step is seeded first.
     */
    private int endo_raytrace_nothresh_n(double[] point,
                                         double[] ray_cur,
                                         double[] pixels, int x, int y,
                                         RenderCtxt rctxt) {
        double zmin = zminmax[0], zmax = zminmax[1];
        int idx = y * width + x;
        double z_cur = zmin;
        double[] dz = new double[1];
        double[] point_cur = new double[3];

        Cached_values[] caches = rctxt.caches;
        //point_cur = point + z_cur * ray_cur
        scaleAdd(point, z_cur, ray_cur, point_cur);
        int cache_cur = (int) z_cur; /*index to global cache array*/

        // Seeds the slot before the first step with the value at the start point, so the first
        // call of voxel_analyze_nothresh_n compares against this ray rather than against what an
        // earlier ray left in that slot.
        caches[cache_cur - 1].fvalues = get_value_nothresh_n(point_cur, THRESHOLD, caches[cache_cur - 1]);

        while (z_cur < zmax) {
            dz[0] = 0.0;
            if (voxel_analyze_nothresh_n(THRESHOLD, point_cur, ray_cur, caches, cache_cur, dz)) {
                /*if dz is above the voxel*/
                z_cur += dz[0]; /*compute final dz*/
                break;
            } else { /*below*/
                // A repeat visit to an outside cell comes back from the cache as -1.0 and lands
                // here; with the camera inside the volume the ray then ends at zmax.
                if (this.from_inside && caches[cache_cur].out) {
                    z_cur = zmax; /*not under the current voxel*/
                    break;
                }
            }
            z_cur++;
            JnVector3d.add(point_cur, ray_cur, point_cur);
            cache_cur++;
        }
        pixels[idx] = z_cur;
        return 1;
    }

    /**
     * Returns the trilinear density at point from the eight voxels of the cell whose lower corner
     * is the point's integer part, caching those corners in the slot under a packed cell key.
     * Returns -1.0 when all eight corners are below threshold and 0.0, setting out, when the cell
     * fails the interior test. A repeat call for the same cell reuses the stored corners, or
     * returns -1.0 if the cell was not interpolated.
     */
    private double
    get_value_nothresh_p(double[] point, int threshold, Cached_values caches) {

        int xf = (int) point[0];
        int yf = (int) point[1];
        int zf = (int) point[2];
        short[] points = caches.values;

        // Packs the cell into one int with z in the low 12 bits, y from bit 12 and x from bit 22,
        // e.g. cell (3, 5, 7) gives 7 | 5<<12 | 3<<22 = 12603399.
        int xyz = zf | (yf << 12) | (xf << 22);
        if (caches.xyz != xyz) {
            // Row and slice offsets below shift by size and 2*size, e.g. dx = 512 gives size 9, a
            // row shift of 9 and a slice shift of 18.
            int size = LN_2(jvolume.dx);
            int vsize_ = jvolume.dx, vsize = vsize_ - 1;
            caches.xyz = xyz;
            if (xf >= 1 && xf < vsize && yf >= 1 && yf < vsize && zf >= 1 && zf < jvolume.dz - 1) {
                caches.out = false;
                short[] dens_list = jvolume.volume;
                int dens_ptr = 0;
                // Cell base index: PAD plus x plus y shifted by size; the OR equals an addition
                // while xf is below 2^size.
                int dens_list_xy = jvolume.PAD + (((xf) | (yf << size)));


                double dx, dy;
                double t1, t3;

                dx = point[0] - xf;
                dy = point[1] - yf;

                // Corners are stored x fastest: 0 and 1 at (xf, yf) and (xf+1, yf) on slice zf, 2
                // and 3 one row further, then 4 to 7 the same on slice zf+1; every interpolation
                // of values relies on this order.
                dens_ptr = dens_list_xy + ((zf) << (size << 1));
                points[0] = dens_list[dens_ptr];
                points[1] = dens_list[dens_ptr + 1];
                dens_ptr += vsize_;
                points[2] = dens_list[dens_ptr];
                points[3] = dens_list[dens_ptr + 1];
                dens_ptr = dens_list_xy + ((zf + 1) << (size << 1));
                points[4] = dens_list[dens_ptr];
                points[5] = dens_list[dens_ptr + 1];
                dens_ptr += vsize_;
                points[6] = dens_list[dens_ptr];
                points[7] = dens_list[dens_ptr + 1];

                // When all eight corners are below threshold the surface cannot cross this cell,
                // so -1.0 marks it empty and later calls for the same cell skip loading and
                // interpolation.
                if (points[0] < threshold && points[1] < threshold && points[2] < threshold && points[3] < threshold
                        && points[4] < threshold && points[5] < threshold && points[6] < threshold
                        && points[7] < threshold) {
                    caches.notempty = false;
                    return -1.0;
                }
                caches.notempty = true;
                /* Interpolate between populated values */

                t1 = LININT(points[0], points[1], dx);
                // t1 blends the first row in x and t3 blends both rows of slice zf in y; the next
                // two lines do the same for slice zf+1 before the final blend in z.
                t3 = LININT(t1, LININT(points[2], points[3], dx), dy);
                t1 = LININT(points[4], points[5], dx);
                t1 = LININT(t1, LININT(points[6], points[7], dx), dy);

                return LININT(t3, t1, point[2] - zf);
            } else {
                // A cell that fails the interior test returns 0.0, which the p analysis treats as
                // below threshold.
                caches.notempty = false;
                caches.out = true;
                return 0.0;
            }
        } else if (caches.notempty == true) {
            /* Interpolate between populated values */
            double dx = point[0] - xf;
            double dy = point[1] - yf;
            double t1, t3;
            t1 = LININT(points[0], points[1], dx);
            t3 = LININT(t1, LININT(points[2], points[3], dx), dy);
            t1 = LININT(points[4], points[5], dx);
            t1 = LININT(t1, LININT(points[6], points[7], dx), dy);
            return LININT(t3, t1, point[2] - zf);
        } else {
            return -1.0;
        }
    }

    /**
     * Same cell lookup and caching as get_value_nothresh_p, but a cell is empty when all eight
     * corners are above threshold, and fresh and cached cells share one interpolation. Returns
     * -1.0 for an empty cell, 0.0 on the first visit to a cell outside the tested interior, and
     * the trilinear value otherwise.
     */
    private double get_value_nothresh_n(double[] point, int threshold, Cached_values caches) {
        int xf = (int) point[0];
        int yf = (int) point[1];
        int zf = (int) point[2];
        short[] points = caches.values;
        int dens_ptr = 0;

        int xyz = zf | (yf << 12) | (xf << 22);
        if (caches.xyz != xyz) {
            int size = LN_2(jvolume.dx);
            int vsize = jvolume.dx - 1;
            caches.xyz = xyz;
            if (xf >= 1 && xf < vsize && yf >= 1 && yf < vsize && zf >= 1 && zf < jvolume.dz - 1) {
                caches.out = false;
                short[] dens_list = jvolume.volume;
                int dens_list_xy = jvolume.PAD + ((yf << size) + xf);

                dens_ptr = dens_list_xy + ((zf) << (size << 1));
                points[0] = dens_list[dens_ptr];
                points[1] = dens_list[dens_ptr + 1];
                dens_ptr += jvolume.dx;
                points[2] = dens_list[dens_ptr];
                points[3] = dens_list[dens_ptr + 1];
                dens_ptr = dens_list_xy + ((zf + 1) << (size << 1));
                points[4] = dens_list[dens_ptr];
                points[5] = dens_list[dens_ptr + 1];
                dens_ptr += jvolume.dx;
                points[6] = dens_list[dens_ptr];
                points[7] = dens_list[dens_ptr + 1];

                // A cell wholly above threshold cannot contain the downward crossing this variant
                // looks for.
                if (points[0] > threshold && points[1] > threshold && points[2] > threshold && points[3] > threshold
                        && points[4] > threshold && points[5] > threshold && points[6] > threshold
                        && points[7] > threshold) {
                    caches.notempty = false;
                    return -1.0;
                }
                caches.notempty = true;
            } else {
                // The first visit returns 0.0; because notempty is false, a later call for the
                // same cell returns -1.0 instead.
                caches.notempty = false;
                caches.out = true;
                return 0.0;
            }
        }
        // Reached both for a freshly loaded cell and for a cached one whose corners straddle
        // threshold.
        if (caches.notempty) {
            double dx = point[0] - xf;
            double dy = point[1] - yf;
            double dz = point[2] - zf;
            double t1, t3;
            /* Interpolate between populated values */
            t1 = LININT(points[0], points[1], dx);
            t3 = LININT(t1, LININT(points[2], points[3], dx), dy);
            t1 = LININT(points[4], points[5], dx);
            t1 = LININT(t1, LININT(points[6], points[7], dx), dy);
            return LININT(t3, t1, dz);
        }
        return -1.0;
    }


    /**
     * Samples the current step into slot cidx and reports a surface when the value is at or above
     * threshold. The correction written to retdz places the crossing by linear interpolation
     * between the previous sample and this one, e.g. previous 1000 and current 1100 give -(1100 -
     * 1038) / (1100 - 1000) = -0.62, a crossing 0.38 of a step after the previous sample.
     */
    private boolean
    voxel_analyze_nothresh_p(int threshold, double[] point_cur, double[] ray_cur,
                             Cached_values[] caches, int cidx, double[] retdz) {

        double dz = retdz[0];
        caches[cidx].fvalues = get_value_nothresh_p(point_cur, threshold, caches[cidx]);
        if (caches[cidx].fvalues < threshold) {
            /* Below threshold, don't compute values */
            return false;
        }

        int cached_prev = cidx - 1;
        // A negative previous value is the -1.0 marker, not a density; if that slot's cell is
        // outside, the crossing is put at the current sample.
        if (caches[cached_prev].fvalues < 0.0) {
            if (caches[cached_prev].out) {
                //reached the outside offset
                retdz[0] = 0.0;
                return true;
            }
            short[] points = caches[cached_prev].values;

            /* Interpolate between populated values */
            double _dx = point_cur[0] - ray_cur[0];
            _dx -= (int) _dx;
            double _dy = point_cur[1] - ray_cur[1];
            _dy -= (int) _dy;
            double t1 = LININT(points[0], points[1], _dx);
            double t3 = LININT(t1, LININT(points[2], points[3], _dx), _dy);
            t1 = LININT(points[4], points[5], _dx);
            t1 = LININT(t1, LININT(points[6], points[7], _dx), _dy);
            double _dz = point_cur[2] - ray_cur[2];
            _dz -= (int) _dz;
            caches[cached_prev].fvalues = LININT(t3, t1, _dz);
        }
        dz = -(caches[cidx].fvalues - threshold) / (caches[cidx].fvalues - caches[cached_prev].fvalues);
        retdz[0] = dz;
        return true;
    }

    /**
     * Mirror of voxel_analyze_nothresh_p: a surface is reported when the current value is at or
     * below threshold and is not the -1.0 marker, so the 0.0 from a first visit outside also
     * counts. Example: previous 1100 and current 1000 give dz = -(1000 - 1038) / (1000 - 1100) =
     * -0.38, a crossing 0.62 of a step after the previous sample.
     */
    private boolean
    voxel_analyze_nothresh_n(int threshold, double[] point_cur, double[] ray_cur,
                             Cached_values[] caches, int cidx, double[] retdz) {

        double dz = retdz[0];
        caches[cidx].fvalues = get_value_nothresh_n(point_cur, threshold, caches[cidx]);
        // The -1.0 test is needed because -1.0 is also below threshold and would otherwise count
        // as a hit.
        if (caches[cidx].fvalues == -1.0 || (caches[cidx].fvalues > threshold)) {
            retdz[0] = 0.0;
            return false;
        }

        int cached_prev = cidx - 1;
        if (caches[cached_prev].fvalues < 0.0) {
            if (caches[cached_prev].out) {
                //reached the outside offset
                retdz[0] = 0.0;
                return true;
            }
            short[] points = caches[cached_prev].values;

            /* Interpolate between populated values */
            double t1, t3;
            double _dx = point_cur[0] - ray_cur[0];
            _dx -= (int) _dx;
            double _dy = point_cur[1] - ray_cur[1];
            _dy -= (int) _dy;
            t1 = LININT(points[0], points[1], _dx);
            t3 = LININT(t1, LININT(points[2], points[3], _dx), _dy);
            t1 = LININT(points[4], points[5], _dx);
            t1 = LININT(t1, LININT(points[6], points[7], _dx), _dy);
            double _dz = point_cur[2] - ray_cur[2];
            _dz -= (int) _dz;
            caches[cached_prev].fvalues = LININT(t3, t1, _dz);
        }
        // Equal values, such as two first visits outside that both give 0.0, would divide by zero,
        // so the crossing is then placed at the current sample.
        if (caches[cidx].fvalues != caches[cached_prev].fvalues) {
            dz = -(caches[cidx].fvalues - threshold) / (caches[cidx].fvalues - caches[cached_prev].fvalues);
        } else {
            dz = 0.0;
        }
        retdz[0] = dz;
        return true;
    }

    /**
     * Prints a cell's coordinates, its corner densities and a value to standard error.
     */
    private void vprint(int x, int y, int z, short[] pts, double val) {
        System.err.print("(" + x + "," + y + "," + z + ") [");
        for (int i = 0; i < pts.length; i++) {
            System.err.print(" " + pts[i]);
        }
        System.err.println("] " + val);
    }

    /**
     * The start depth is ZMIN when the look point is inside the volume box and otherwise its
     * distance to the box, never below ZMIN. The end depth is the farthest qualifying box corner,
     * capped at ZMAX - 1. Both are distances in voxels, used as counts of zstep.
     */
    private void endo_compute_zminmax(double[] zminmax) {
        double zmin = 0, zmax = 0;

        zmax = find_maxdist_to_vertices(this.lookpt, this.zstep);
        // E.g. a farthest corner at 300 gives an end depth of 255.
        if (zmax > ZMAX - 1)
            zmax = ZMAX - 1;

        // zmin is a function of where our hit point is relative to the limits
        // of our camera.  If within the JVolume, then it will be the minimum 
        // distance.  If not in the image volume, then we compute the minimum
        // distance to get there.

        if ((this.lookpt[0] >= 0) && (this.lookpt[1] >= 0) && (this.lookpt[2] >= 0) &&
                (this.lookpt[0] < jvolume.dx) && (this.lookpt[1] < jvolume.dy) &&
                (this.lookpt[2] < jvolume.dz))
            zmin = ZMIN;
        else
            zmin = find_mindist_to_side(this.lookpt);

        zmin = (zmin > ZMIN ? zmin : ZMIN);
        // Raising the end to the start leaves no steps, so every ray stores the start depth, which
        // post-processing treats as no surface.
        if (zmin > zmax)
            zmax = zmin;
        zminmax[0] = zmin;
        zminmax[1] = zmax;
        debug("endo_compute_zminmax", "" + zmin + " " + zmax);
    }

    /**
     * Scratch vectors for find_mindist_to_side, reused on every call.
     */
    private double[] limit = new double[3];
    private double[] Vdist = new double[3];

    /**
     * Distance from point to the box [0, dx] x [0, dy] x [0, dz]: each axis contributes how far
     * the point lies beyond that side and zero within its range, e.g. (-3, 10, -4) with dy above
     * 10 gives 5.
     */
    private double find_mindist_to_side(double[] point) {
        limit[0] = jvolume.dx;
        limit[1] = jvolume.dy;
        limit[2] = jvolume.dz;
        for (int i = 0; i < 3; i++) {
            if (point[i] < 0) {
                Vdist[i] = -point[i];
            } else if (point[i] > limit[i]) {
                // This difference is negative, but only its square enters the length, so the sign
                // does not matter.
                Vdist[i] = limit[i] - point[i];
            } else {
                Vdist[i] = 0;
            }
        }
        return JnVector3d.length(Vdist);
    }

    /**
     * Scratch vectors for find_maxdist_to_vertices, reused on every call.
     */
    private double[] sx = new double[3];
    private double[] sy = new double[3];
    private double[] sz = new double[3];
    private double[] center = new double[3];
    private double[] vertex = new double[3];
    private double[] centerRpoint = new double[3];

    /**
     * Returns the longest of the eight vectors point - corner for the box centred on center with
     * half-sizes sx, sy and sz, counting only vectors whose dot product with ray is non-negative.
     * The loops run i, j and k over -1 and 1. If no vector qualifies, or all have zero length,
     * ZMIN is returned.
     */
    private double find_maxdist_to_vertices(double[] point, double[] ray) {
        for (int a = 0; a < 3; a++)
            sx[a] = sy[a] = sz[a] = 0;
        sx[0] = 0.5 * jvolume.dx;
        sy[1] = 0.5 * jvolume.dy;
        sz[2] = 0.5 * jvolume.dz;

        center[0] = center[1] = 0.5 * (jvolume.dx - 1);
        center[2] = 0.5 * (jvolume.dz - 1);
        JnVector3d.sub(point, center, centerRpoint);

        double maxdist = 0;
        for (int i = -1; i <= 2; i += 2) {
            for (int j = -1; j <= 2; j += 2) {
                for (int k = -1; k <= 2; k += 2) {
                    scaleAdd(centerRpoint, i, sx, vertex);
                    scaleAdd(vertex, j, sy, vertex);
                    scaleAdd(vertex, k, sz, vertex);
                    if (JnVector3d.dot(vertex, ray) >= 0) {
                        double hypot3 = JnVector3d.length(vertex);
                        if (hypot3 > maxdist) {
                            maxdist = hypot3;
                        }
                    }
                }
            }
        }

        if (maxdist == 0)
            maxdist = ZMIN;
        return maxdist;
    }

    /**
     * res = v0 + s*v1 component-wise; res may be the same array as v0, as find_maxdist_to_vertices
     * uses, because each component is read before it is written.
     */
    private void scaleAdd(double[] v0, double s, double[] v1, double[] res) {
        res[0] = v0[0] + s * v1[0];
        res[1] = v0[1] + s * v1[1];
        res[2] = v0[2] + s * v1[2];
    }

    /**
     * Linear interpolation: dx = 0 gives x0 and dx = 1 gives x1, e.g. LININT(1000, 1100, 0.38) =
     * 1038.
     */
    private double LININT(double x0, double x1, double dx) {
        return x0 + dx * (x1 - x0);
    }

    /**
     * Smallest i in 0..19 with val <= 2^i, so 512 gives 9, 500 gives 9 and 513 gives 10; values
     * above 2^19 give 0.
     */
    private static int LN_2(int val) {
        for (int i = 0; i < 20; i++) {
            if (val <= (1 << i))
                return i;
        }
        return 0;
    }

    /**
     * Euclidean length of (dx, dy), used as the z-buffer slope.
     */
    private static double hypot(double dx, double dy) {
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** private structures ****************************************************/
    private static class Cached_values {
        /**
         * Densities of the eight cell corners in the order described in get_value_nothresh_p.
         */
        public short[] values = new short[8];
        /**
         * Last value computed for this slot: interpolated density, -1.0 for an empty or
         * repeat-outside cell, or 0.0 for a first visit outside.
         */
        public double fvalues;
        /**
         * Packed coordinates of the cell held in values; a matching key skips reloading.
         */
        public int xyz;
        /**
         * True when values were loaded and straddle threshold, so they can be interpolated.
         */
        public boolean notempty;
        /**
         * True when the cell failed the interior test in a get_value method.
         */
        public boolean out;
    };

    /** post process **********************************************************/
    private void
    get_normalized_z(double[] zhist, double[] zimage, boolean[] lines,
                     double zmax, double maximg) {
        // Builds a depth histogram of the rows selected by lines, then rewrites zhist in place
        // into a brightness table indexed by ZHIST_SCALE times depth. Brightness starts at maximg
        // and falls with the cumulative share of pixels nearer than that depth, so the nearest
        // surfaces are brightest. The light level splits the curve into two fourth-root pieces
        // that meet at three quarters of maximg.
        double light = 3.0; /*light intencity*/
        /*
		  get a histogram about the zimage, this uses ZHIST_SCALE as a constant.
		  */
        Arrays.fill(zhist, 0.0);
        int numpixels = 0;

        for (int y = 0; y < height; y++) {
            if (lines[y]) {
                int ystart = y * width;
                for (int i = ystart; i < ystart + width; i++) {
                    // Depths below 256 land in bins below 1024, inside the 1028 entries.
                    int zidx = (int) (ZHIST_SCALE * zimage[i]);
                    zhist[zidx]++;
                }
                numpixels += width;
            }
        }

        // k scales counts so that the running sum reaches ZHIST_SCALE once every counted pixel
        // below bin 1028 is added, e.g. 262144 pixels give k = 4/262144.
        double k = ZHIST_SCALE / numpixels;
//adding the light contribution
        int maxi = 1028;
        double v = 0.0;
        double vt = maximg;
        int last_i = 0;
        double last_vt = vt;
        // Each bin first receives the current brightness; an occupied bin then lowers it by its
        // cumulative share.
        for (int i = 0; i < maxi; i++) {
            double vn = k * zhist[i]; /*normalized*/
            zhist[i] = vt;
            if (vn != 0) {
                v += vn;
                if (v < light) {
                    // E.g. maximg 4095 and v = 0.75 give 4095 - 4095 * 0.25^(1/4) / 4, about 3371.
                    vt = maximg - maximg * Math.sqrt(Math.sqrt(v / light)) / ZHIST_SCALE;
                } else {
                    double lightdiff = ZHIST_SCALE - v;
                    // A negative difference from rounding is forced to 0, so the square root never
                    // sees a negative value.
                    if (lightdiff < 0.0)
                        lightdiff = 0.0;
                    double lval = Math.sqrt(lightdiff);
                    // Past the light level the brightness is three quarters of maximg times the
                    // fourth root of the remaining share, reaching 0 when v reaches ZHIST_SCALE.
                    vt = maximg - maximg * (1 - light * Math.sqrt(lval) / ZHIST_SCALE);
                }
                // Empty bins between two occupied ones are overwritten with a linear ramp from the
                // earlier brightness toward the new one, so interpolation across a gap does not
                // jump.
                if (last_i < i) {
                    double dvt = (vt - last_vt) / (i + 1 - last_i);
                    for (int j = last_i + 1; j <= i; j++) {
                        last_vt += dvt;
                        zhist[j] = last_vt;
                    }
                }
                last_i = i + 1;
                last_vt = vt;
            }
        }
    }

    /**
     * Depth-to-brightness table rebuilt by get_normalized_z on each translation; its 1028 entries
     * match maxi there.
     */
    private double[] zhist = new double[1028];

    private void
    endo_translatezimage(short[] img, double[] zimage, double zmax,
                         boolean[] lines) {
        // Each selected pixel takes the depth table's brightness at its depth, interpolated
        // between bins, times 3 / (3 + slope length), where the slope is the central difference of
        // the z-buffer in x and y. A flat pixel keeps full brightness and a slope of length 3
        // halves it.
        double thresh = 3.0;
        // Mid-gray, 2047.5 before truncation to 2047, used for the border rows and for rays
        // without a surface.
        double background = 0.5 * (MAX_LEVEL - 1);
        double zsample = 4.0;
        get_normalized_z(zhist, zimage, lines, zmax, MAX_LEVEL - 1);

        short var;
        int i;

        // Start of the last row; stopping the interior loop there keeps i + width inside the
        // buffer, and starting at width keeps i - width non-negative.
        int viewsize = width * height - width;
        // The margin also treats depths within 0.001 below zmax as no surface.
        zmax -= 0.001;
        for (i = 0; i < width; i++) {
            var = (short) background;
            img[i] = var;
        }
        for (i = width; i < viewsize; i++) {
            int lineno = i / width;
            if (lines[lineno]) {
                double z = zimage[i];
                if (z >= zmax) {
                    var = (short) background;
                    img[i] = var;
                } else {
                    double dx = zimage[i + 1] - zimage[i - 1];
                    double dy = zimage[i + width] - zimage[i - width];
                    double v = 3.0 / (thresh + hypot(dx, dy));
                    // E.g. z = 10.3 gives iz 41 and dz 0.2, blending zhist[41] and zhist[42].
                    int iz = (int) (zsample * z);
                    double dz = zsample * z - iz;

                    var = (short) (v * ((1.0 - dz) * zhist[iz] + dz * zhist[iz + 1]));
                    img[i] = var;
                }
            }
        }
        for (i = 0; i < width; i++) {
            var = (short) background;
            img[viewsize + i] = var;
        }

    }

    /**
     * Alternative translation that shades by the angle between each pixel's viewing direction and
     * the volume's density gradient instead of the z-buffer slope, optionally followed by a
     * histogram stretch into adjust_histo_min..adjust_histo_max. The steps run in the order init,
     * loop, stop on the shared ctxt, covering every row whose lines flag is set.
     */
    private void
    endo_translatezimage_igrad(short[] img, double[] zimage, double zmax,
                               boolean adjust_histo, int adjust_histo_min, int adjust_histo_max,
                               boolean[] lines) {
        get_normalized_z(zhist, zimage, lines, zmax, MAX_LEVEL - 1);
        ctxt.zimage = zimage;
        ctxt.zhist = zhist;
        ctxt.zmax = zmax;
        ctxt.img = img;
        translatezimage_igrad_init(ctxt);
        translatezimage_igrad_w_nothresh_loop(0, 0 + height - 1, 1, 1, lines, ctxt);
        translatezimage_igrad_stop(ctxt);
        if (adjust_histo) {
            adjust_histo_mean(img, ctxt.histo, lines, adjust_histo_min, adjust_histo_max);
        }
    }

    /**
     * Clears the per-run histogram before the loop; always returns 0.
     */
    private int translatezimage_igrad_init(ZImageCtxt ctxt) {
        Arrays.fill(ctxt.thread_histo, 0);
        return 0;
    }

    /**
     * Adds the per-run counts in thread_histo into the accumulated histo.
     */
    private void translatezimage_igrad_stop(ZImageCtxt ctxt) {
        long[] histo_thread = ctxt.thread_histo;
        long[] histo_work = ctxt.histo;
        for (int i = 0; i < MAX_LEVEL; i++) {
            histo_work[i] += histo_thread[i];
        }
    }

    /**
     * Shades rows v0..v1 stepping by yskip and columns stepping by xskip. A pixel's direction is
     * zstep + (y - h/2)*ystep + (x - w/2)*xstep. The gradient term val, between 0 and 1, sets the
     * factor 0.2 + 0.799*val, which multiplies the depth table's brightness. Every shaded level
     * therefore stays below 4095 * 0.999 and can index histo.
     */
    private void translatezimage_igrad_w_nothresh_loop(int v0, int v1, int xskip, int yskip,
                                                       boolean[] lines, ZImageCtxt ctxt) {
        // pxyz remembers which 4x4x4 block ctxt.samples holds; -1 forces the first load.
        int[] pxyz = {-1};
        // The same mid-gray as the border rows in endo_translatezimage.
        short background = 2047;
        double zmax = ctxt.zmax;
        double[] zimage = ctxt.zimage;
        short[] img = ctxt.img;
        long[] histo = ctxt.histo;

        for (int y = v0; y <= v1; y += yskip) {
            if (lines[y]) {
                int yoffset = y * width;
                scaleAdd(zstep, y - 0.5 * height, ystep, ctxt.ray_sl);
                for (int x = 0; x <= width - 1; x += xskip) {
                    int idx = yoffset + x;
                    double zm = zimage[idx];

                    if (zm >= zmax) {
                        img[idx] = background;
                    } else {
                        scaleAdd(ctxt.ray_sl, x - 0.5 * width, xstep, ctxt.ray_cur);
                        double nrm_ray_cur = JnVector3d.length(ctxt.ray_cur);
                        System.arraycopy(ctxt.ray_cur, 0, ctxt.hit_point, 0, 3);

                        JnVector3d.scale(ctxt.hit_point, zm / nrm_ray_cur);
                        // Depth table position as in endo_translatezimage: ZHIST_SCALE times
                        // depth, split into bin and fraction.
                        double zmprod = ZHIST_SCALE * zm;
                        int iz = (int) zmprod;
                        double dz = zmprod - iz;
                        JnVector3d.add(ctxt.ray_cur, lookpt, ctxt.hit_point);
                        double val = value_at_nothresh_sh(ctxt.hit_point, ctxt.ray_cur, pxyz, ctxt.samples);
                        img[idx] = (short) ((0.2 + 0.799 * val) * ((1.0 - dz) * zhist[iz] + dz * zhist[iz + 1]));
                        histo[img[idx]]++;
                    }
                }
            }
        }
    }

    /************************************************************************* 
     ************************************************************************* 
     *************************************************************************/
    private void CLEARSAMPLES(short[] samples) {
        Arrays.fill(samples, (short) 0);
    }

    /**
     * Copies four consecutive densities of one volume row into samples at sidx.
     */
    private void LOADROW(short[] samples, int sidx, short[] dens, int idx) {
        System.arraycopy(dens, idx, samples, sidx, 4);
    }

    /**
     * Loads a 4x4 patch of one slice: four rows lsize apart into 16 consecutive samples.
     */
    private void LOADPLANE(short[] samples, int sidx, short[] dens, int idx, int lsize) {
        LOADROW(samples, sidx + 0, dens, idx);
        idx += lsize;
        LOADROW(samples, sidx + 4, dens, idx);
        idx += lsize;
        LOADROW(samples, sidx + 8, dens, idx);
        idx += lsize;
        LOADROW(samples, sidx + 12, dens, idx);
    }

    /**
     * Loads the 4x4x4 densities whose first voxel is (x-1, y-1, z-1) into samples, x fastest, so
     * the cell at (x, y, z) and the neighbours needed for central differences are present. Returns
     * false when the block was loaded now or matches the block last requested in pxyz, leaving
     * samples unchanged in that case. Returns true after clearing samples for a block that is not
     * inside the volume with a one-voxel margin.
     */
    private boolean
    sample_values_nothresh(int x, int y, int z, int[] pxyz, short[] samples) {
        short[] dens_list = jvolume.volume;
        int dx = jvolume.dx;
        int dy = jvolume.dy;
        int pgsize = dx * dy;

        x--;
        y--;
        z--;

        int xy = x + y * dx;
        // Offset of the block's first voxel without PAD, used only as the cache key.
        int tpxyz = (z * pgsize + xy);
        if (pxyz[0] == tpxyz) {
            return false; //cached
        }
        pxyz[0] = tpxyz;
        // Blocks that would start at index 0 on any axis are cleared.
        if (x < 1 || y < 1 || z < 1) {
            CLEARSAMPLES(samples);
            return true;
        }
        int ixsize = dx - 3;
        int iysize = dy - 3;
        int icount = jvolume.dz - 3;
        // x - 1 < dx - 3 means the last loaded column, x + 2, is at most dx - 1; the same holds
        // for y and z.
        if (x < ixsize && y < iysize && z < icount) {
            int offset = jvolume.PAD + z * pgsize;
            int dens = offset + xy;
            LOADPLANE(samples, 0, dens_list, dens, dx);
            dens += pgsize;
            LOADPLANE(samples, 16, dens_list, dens, dx);
            dens += pgsize;
            LOADPLANE(samples, 32, dens_list, dens, dx);
            dens += pgsize;
            LOADPLANE(samples, 48, dens_list, dens, dx);
        } else {
            CLEARSAMPLES(samples);
            return true;
        }
        return false;
    }

    /**
     * Index into the 4x4x4 block of cell offset (x, y, z), each 0 or 1 here, shifted by one
     * because the block starts one voxel before the cell; strides are 1, 4 and 16, e.g. (0, 0, 0)
     * gives 21 and (1, 1, 1) gives 42.
     */
    private int XYZ_SAMPLE_ADDR(int x, int y, int z) {
        return x + 1 + ((y + 1) << 2) + ((z + 1) << 4);
    }

    /* accumulates the weighted central-difference gradient at a sample */
    private void VALUE2W_AT(short[] samples, int x, int y, int z, double w, double[] xyzg) {
        // Differences span plus and minus one step on each axis and are not halved; offsets 1..2,
        // plus or minus one, stay within 0..3 on each axis, so indices stay within the 64 samples.
        xyzg[0] += w * (samples[XYZ_SAMPLE_ADDR(x, y, z) + 1] - samples[XYZ_SAMPLE_ADDR(x, y, z) - 1]);
        xyzg[1] += w * (samples[XYZ_SAMPLE_ADDR(x, y, z) + (1 << 2)] - samples[XYZ_SAMPLE_ADDR(x, y, z) - (1 << 2)]);
        xyzg[2] += w * (samples[XYZ_SAMPLE_ADDR(x, y, z) + (1 << 4)] - samples[XYZ_SAMPLE_ADDR(x, y, z) - (1 << 4)]);
    }

    /**
     * Trilinearly blends the density gradients at the eight corners of the cell containing point,
     * then returns |dr . g| / (|dr| |g|), the absolute cosine between dr and the gradient, between
     * 0 and 1. A squared gradient length below 0.1 returns 0.1, and a block outside the volume
     * returns 0.
     */
    private double value_at_nothresh_sh(double[] point, double[] dr, int[] pxyz, short[] samples) {
        double[] xyzg = new double[3];
        // A ratio of 1.0 leaves the z components of the gradient and of dr unscaled.
        double ratio = 1.0;
        int x = (int) point[0];
        int y = (int) point[1];
        int z = (int) point[2];

        if (!sample_values_nothresh(x, y, z, pxyz, samples)) {
            double dx = point[0] - x;
            double dy = point[1] - y;
            double dz = point[2] - z;
            double w;
            xyzg[0] = xyzg[1] = xyzg[2] = 0.0;
            // The eight weights sum to 1, e.g. dx = dy = dz = 0.5 gives 0.125 for each corner.
            w = (1 - dx) * (1 - dy) * (1 - dz);
            VALUE2W_AT(samples, 0, 0, 0, w, xyzg);
            w = (dx) * (1 - dy) * (1 - dz);
            VALUE2W_AT(samples, 1, 0, 0, w, xyzg);
            w = (1 - dx) * (dy) * (1 - dz);
            VALUE2W_AT(samples, 0, 1, 0, w, xyzg);
            w = (dx) * (dy) * (1 - dz);
            VALUE2W_AT(samples, 1, 1, 0, w, xyzg);
            w = (1 - dx) * (1 - dy) * (dz);
            VALUE2W_AT(samples, 0, 0, 1, w, xyzg);
            w = (dx) * (1 - dy) * (dz);
            VALUE2W_AT(samples, 1, 0, 1, w, xyzg);
            w = (1 - dx) * (dy) * (dz);
            VALUE2W_AT(samples, 0, 1, 1, w, xyzg);
            w = (dx) * (dy) * (dz);
            VALUE2W_AT(samples, 1, 1, 1, w, xyzg);
            xyzg[2] = xyzg[2] / ratio;
            double nrm = JnVector3d.dot(xyzg, xyzg);
            if (nrm < 0.1) {
                return 0.1;
            } else {
                /*normalization*/
                double r2 = dr[2] * ratio;
                return Math.abs(dr[0] * xyzg[0] + dr[1] * xyzg[1] + r2 * xyzg[2]) / Math.sqrt(nrm * (dr[0] * dr[0] + dr[1] * dr[1] + r2 * r2));
            }
        } else {
            return 0;
        }
    }

    /** adjust histogram ***************************** ;*/

    private int adjust_histo_mean(short[] img, long[] histo,
                                  boolean[] lines, int mmin, int mmax) {
        // Linear contrast stretch: hmin and hmax are the levels reached after skipping 5 percent
        // of the counted pixels from the bottom and the top of histo. Levels hmin..hmax are mapped
        // onto mmin..mmax, clamped to 0..MAX_LEVEL-1, for every pixel in the selected rows.
        // Returns -1 without changing img when histo is empty or the cut points meet, otherwise 0.
        double percent = 0.05;
        int[] adjust = new int[MAX_LEVEL];
        int i, stop, hmin, hmax, cumul, tmp;
        long npixel;
        double a, b;


        npixel = 0;
        for (i = 0; i < MAX_LEVEL; i++) {
            npixel += histo[i];
        }
        if (npixel == 0) {
            return -1;
        }
        // With fewer than 20 pixels stop is 0, so hmin stays 0 and hmax stays MAX_LEVEL - 1.
        stop = (int) (percent * npixel);
        hmin = 0;
        cumul = 0;
        // hmin ends one level past the last level added; hmax likewise ends one below.
        while (cumul < stop) {
            cumul += histo[hmin];
            hmin++;
        }
        hmax = MAX_LEVEL - 1;
        cumul = 0;
        while (cumul < stop) {
            cumul += histo[hmax];
            hmax--;
        }
        if (hmin >= hmax) {
            return -1;
        }
        // E.g. mmin 0, mmax 4095, hmin 1000 and hmax 3000 give a of about 2.0475 and b of about
        // -2047.5, so level 1000 maps to about 0, 2000 to about 2047 and 3000 to about 4095.
        a = (float) (mmax - mmin) / (hmax - hmin);
        b = mmax - hmax * a;
        for (i = 0; i < MAX_LEVEL; i++) {
            tmp = (int) (a * i + b);
            if (tmp < 0)
                adjust[i] = 0;
            else if (tmp >= MAX_LEVEL)
                adjust[i] = MAX_LEVEL - 1;
            else
                adjust[i] = tmp;
        }
        for (int y = 0; y < height; y++) {
            if (lines[y]) {
                int ystart = y * width;
                for (i = ystart; i < ystart + width; i++) {
                    // img values are used as indices here, so they must lie in 0..MAX_LEVEL-1.
                    img[i] = (short) adjust[img[i]];
                }
            }
        }
        return 0;
    }

    /**
     * Demo: loads the first series found in directory args[0] and shows a DIM by DIM 16-bit gray
     * image, where DIM is args[1] or 512. It renders the image twice from the volume centre and
     * prints render and post-processing times to standard error.
     */
    public static void main(String[] args) {
        double ZOOM = 0.35;
        if (args.length == 0) {
            System.err.println("segend <volume dirname> <window dim>");
            return;
        }

        DMSession dms = new DMSession(new String[] {"file", args[0]});
        DMObject[] dmo = dms.getRelated("series");
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] {dmo[0]});
        JVolume.LinearShort jv = new JVolume.LinearShort(vol);

        int DIM = (args.length > 1) ? Integer.parseInt(args[1]) : 512;
        XpImageViewport iv = new XpImageViewport();
        iv.setPreferredSize(new Dimension(DIM, DIM));
        BufferedImage buffimg = new BufferedImage(DIM, DIM, BufferedImage.TYPE_USHORT_GRAY);
        // lumdata is the image's own pixel array, so post_render writes straight into what the
        // viewport displays.
        short[] lumdata = ((DataBufferUShort) buffimg.getRaster().getDataBuffer()).getData();
        XpBufferedImage medimg = new XpBufferedImage(buffimg, 1024.0, 1.0);
        iv.setImages(new XpMedicalImage[] {medimg});
        iv.setWindowing(5000.0, 1500.0);

        boolean[] lines = new boolean[DIM];

        // Marker at the image centre; its listener prints each new VALUE_PROP value with the
        // marker's image point.
        XpPointMarker pm = new XpPointMarker(DIM * 0.5, DIM * 0.5);
        pm.addPropertyChangeListener(
                "VALUE_PROP",
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        XpPointMarker pm = (XpPointMarker) evt.getSource();
                        System.err.println("Value: " + evt.getNewValue() + " : " + pm.getImagePoint());
                    }
                }
        );
        iv.getMedicalImageVc().getImageVc().add(pm);

        JFrame jf = new JFrame("SEGEND");
        jf.setContentPane(iv);
        jf.pack();
        jf.setLocation(250, 0);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setVisible(true);

        int ncpus = ParallelTaskManager.getNumCPU();
        System.out.println("--- NCPUS = " + ncpus);
        segend renderer = new segend();
        renderer.setSession(jv);
        // Camera at the volume centre, stepping 0.99 voxel along +y per sample; the image spans
        // ZOOM times the volume's x and z extents across DIM pixels.
        double[] lookpt = {jv.dx * 0.5, jv.dy * 0.5, jv.dz * 0.5},
                xstep = {((double) jv.dx) * ZOOM / DIM, 0.0, 0.0},
                ystep = {0.0, 0.0, ((double) jv.dz) * ZOOM / DIM},
                zstep = {0.0, 0.99, 0.0};
        renderer.setView(lookpt, xstep, ystep, zstep, DIM, DIM);

        RenderCtxt rctxt = new RenderCtxt();

        // The second pass reuses the cache slots that rctxt kept from the first.
        for (int i = 0; i < 2; i++) {
            long t0 = System.currentTimeMillis();
            renderer.render(0, 0, DIM - 1, DIM - 1, 1, 1, rctxt);
            long t1 = System.currentTimeMillis();
            // Every row is marked so that post_render translates the full image.
            Arrays.fill(lines, true);
            renderer.post_render(lumdata, lines);
            iv.refreshContents();
            long t2 = System.currentTimeMillis();
            long trender = t1 - t0;
            long tpost = t2 - t1;
            jf.repaint();
            System.err.println("Time = " + trender + " " + tpost);
        }
        System.err.println("----------------- END ----------------- " + totalpix);
    }

}

package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.render.PixelWindowing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: The ProjectedMPR class is a 3D helper class used to backproject
 * MPR directly on the raytraced display, as if the MPR were slice-planes through
 * the 3D volume.  The input buffer consists of a list of quadrilateral
 * slice-plane polygons.
 *
 * For each quad (MPR) we rasterize the quad on the display and deduce the
 * transformation necessary to rescan the MPR in 3D voxel-space.  To determine
 * visible samples we calculate a Z-buffer value for each rasterized sample.
 *
 * Additionally we maintain a hitmap which can be referenced by x/y point to
 * determine which quad (index) was rasterized at that coordinate.
 */

public class ProjectedMPR {

// Static variables:
    private static ParallelTaskManager pmpr_ptm = new ParallelTaskManager();

    // Marker values in the luminance buffer:
    private static final short BORDER_VALUE = -1024;
    /**
     * NO_CONTENT_VALUE fills the luminance buffers before sampling, and its negation (8192) fills
     * the Z-buffer as the "no MPR here" marker that later passes compare against.
     */
    private static final short NO_CONTENT_VALUE = -8192;

    // Members:
    private List<MprQuad> mquads = new ArrayList<MprQuad>();
    /**
     * outimg, the two bitmaps, lumimg, zbuffer, _lumbuffer and _hitmap are all sized together in
     * syncBuffers(); every per-pixel index below assumes width * height entries.
     */
    private BufferedImage outimg = null;
    private BufferedImage filled_bmap = null;
    private BufferedImage outline_bmap = null;
    private BufferedImage lumimg = null;
    private short[] zbuffer = null;
    private short[] _lumbuffer = null;
    /**
     * The hitmap holds the quad index as a byte, so quad ids above 127 wrap negative and can no
     * longer be told apart from the -1 "no quad" marker.
     */
    private byte[] _hitmap = null;
    private int width = 0;
    private int height = 0;
    private J3DVolumeModel jvm = null;
    private CPoint[] vox_pts = null;
    private CPoint[] disp_pts = null;
    private PixelWindowing pw = new PixelWindowing();
    /**
     * The table has one entry per 16-bit pattern; wwwlPolys() indexes it with the unsigned value
     * of a luminance short, so BORDER_VALUE and NO_CONTENT_VALUE land in its upper half.
     */
    private int[] rgb = new int[65536];
    private double wl = 600;
    private double ww = 1200;
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;
    private boolean iv_video = false;
    private IndexColorModel cmap = null;
    private PMprWorker[] pmpr_workers = null;
    private mpr mpr_engine = new mpr();

    private Color borderColor = new Color(0, 255, 0, 128);
    private Color backgroundColor = new Color(0, 0, 0);
    private double backgroundAlpha = 1.0d;
    private double occlusionAlpha = 0.0d;

    // Constructor:
    public ProjectedMPR() {
        // Allocate the workers:
        pmpr_workers = new PMprWorker[ParallelTaskManager.NCPUS];
        // One worker per CPU, all sharing the same mpr engine; each worker scans its own share of
        // the rows through mpr_tl.
        for (int i = 0; i < pmpr_workers.length; i++)
            pmpr_workers[i] = new PMprWorker(pmpr_ptm, i, mpr_engine);

        // These four-element arrays are reused for every quad; paintPolys() reads indices 0..3, so
        // a quad must yield four points.
        vox_pts = new CPoint[4];
        disp_pts = new CPoint[4];
        for (int i = 0; i < vox_pts.length; i++) {
            vox_pts[i] = new CPoint((byte) 0);
            disp_pts[i] = new CPoint(CPoint.DISPLAY);
        }

        // Initialize the lookup table:
        this.setWindowing(750, 150, false, null, 1.0, -1024);
    }

    // Accessors:
    public int contains(int x, int y) {
        // No bounds check: x and y must lie inside the last syncBuffers() size. The result is the
        // quad index, or -1 where no quad is visible or where blendToT3D() hid it.
        if (_hitmap != null)
            return _hitmap[(y * width) + x];
        else
            return -1;
    }

    /**
     * The color table is rebuilt only when some parameter changes; cmap is compared by reference,
     * so changing a color model's contents in place does not trigger a rebuild.
     */
    public void setWindowing(double ww, double wl, boolean iv_video, IndexColorModel cmap, double rescaleSlope, double rescaleIntercept) {
        if (ww != this.ww || wl != this.wl
                || rescaleSlope != this.rescaleSlope || rescaleIntercept != this.rescaleIntercept
                || iv_video != this.iv_video || cmap != this.cmap) {
            // Fill the rgb table with a new windowing:
            pw.fillColorTable(ww, wl, iv_video, cmap, rgb, rescaleSlope, rescaleIntercept, 1);
        }
        this.cmap = cmap;
        this.iv_video = iv_video;
        this.ww = ww;
        this.wl = wl;
        this.rescaleIntercept = rescaleIntercept;
        this.rescaleSlope = rescaleSlope;
    }

    public boolean isInverseVideo() {
        return iv_video;
    }

    public double getWW() {
        return ww;
    }

    public double getWL() {
        return wl;
    }

    // Private parallelization helper classes:
    private static class PMprWorkData {
        public int width = 0;
        public int height = 0;
        public int vol_offset = 0;
        public short[] voldata = null;
        public short[] outimg = null;

        public PMprWorkData(int width,
                            int height,
                            int vol_offset,
                            short[] voldata,
                            short[] outimg
                            ) {
            this.width = width;
            this.height = height;
            this.vol_offset = vol_offset;
            this.voldata = voldata;
            this.outimg = outimg;
        }

    } // End PMprWorkData  Class.


    private static class PMprWorker extends Worker {
        private mpr mpr_engine = null;

        public PMprWorker(ParallelTaskManager ptm, int workerId, mpr mpr_engine) {
            super(ptm, workerId);
            this.mpr_engine = mpr_engine;
        }

        @Override
        public void work(int workerId, int nWorkers, Object data) {
            PMprWorkData wd = (PMprWorkData) data;
            mpr_engine.mpr_tl(workerId, 0, wd.width - 1, wd.height - 1,
                    nWorkers, 1, wd.voldata, null,
                    wd.vol_offset, wd.outimg, null,
                    wd.width, wd.height);
        }

    } // End PMprWorker Class.


    // Public methods:

    // Gets the number of valid quads:
    public int getNumQuads() {
        return mquads.size();
    }

    /**
     * Ids are list positions, so they stay valid only as long as quads are never removed.
     */
    public int addQuad(CPoint ul, CPoint ur, CPoint br) {
        int id = mquads.size();
        MprQuad quad = new MprQuad(ul, ur, br);
        mquads.add(quad);
        return id;
    }

    public void setQuad(int id, CPoint ul, CPoint ur, CPoint br) {
        mquads.get(id).set(ul, ur, br);
    }

    public MprQuad getQuad(int id) {
        return mquads.get(id);
    }

    // Set our draw region to equal the parent Component parameters, if necessary
    // re-allocate our Z-buffer:
    public void syncBuffers(int width, int height) {
        this.width = width;
        this.height = height;
        // Buffers are reallocated only on a size change, and their contents are then lost;
        // initView() and paintPolys() clear them in any case.
        if (outimg == null || outimg.getWidth() != width || outimg.getHeight() != height) {
            outimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            filled_bmap = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
            outline_bmap = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
            lumimg = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
            zbuffer = new short[width * height];
            _lumbuffer = new short[width * height];
            _hitmap = new byte[width * height];
        }
    }

    // Zeros out the output buffers.
    public void initView(J3DVolumeModel jvm) {
        // syncBuffers() must have run first, or outimg is null here.
        this.jvm = jvm;

        // Get reference to the pixel buffer:
        int[] outdata = ((DataBufferInt) outimg.getRaster().getDataBuffer()).getData();
        Arrays.fill(outdata, 0);
        byte[] fbmdata = ((DataBufferByte) filled_bmap.getRaster().getDataBuffer()).getData();
        Arrays.fill(fbmdata, (byte) 0);
        byte[] obmdata = ((DataBufferByte) outline_bmap.getRaster().getDataBuffer()).getData();
        Arrays.fill(obmdata, (byte) 0);
    }

    // Calculate three point dirs from a matrix:
    private static void calcDirVectors(JnMatrix4d m, double[] xdir, double[] ydir, double[] p) {
        // The unit points (0,0), (1,0) and (0,1) are given homogeneous 1 in the third slot, so
        // m.transform picks up the translation column; p becomes the image of the origin, and xdir
        // and ydir the images of a one-pixel step.
        p[0] = 0.0;
        p[1] = 0.0;
        p[2] = 1.0;
        double[] px = new double[]{1.0, 0.0, 1.0};
        double[] py = new double[]{0.0, 1.0, 1.0};

        // Transform the three points by the matrix:
        m.transform(p);
        m.transform(px);
        m.transform(py);

        // Convert to direction vectors.
        JnVector3d.sub(px, p, xdir);
        JnVector3d.sub(py, p, ydir);
    }

    /**
     * Only x and y are measured: a quad edge that runs purely along display Z counts as
     * degenerate.
     */
    private static double vlen(double[] v) {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1]);
    }

    // Renders the quads into the Z-buffer, the hitmap and the luminance buffer,
    // sampling each quad's MPR from the volume and marking its border pixels.
    public void paintPolys(JnMatrix4d ras2display) {
        if (jvm != null) {
            // Create the display to vox matrix:
            JnMatrix4d display2vox = new JnMatrix4d(ras2display);
            display2vox.invert();
            JnMatrix4d ras2vox = jvm.getRAS2VoxelTransform();
            // display2vox first inverts ras2display and then multiplies by ras2vox, so it maps
            // display coordinates to voxel coordinates, given JnMatrix4d's mul order.
            display2vox.mul(ras2vox);

            int PAD = jvm.j_vol.PAD;
            int dx = jvm.j_vol.dx;
            int dy = jvm.j_vol.dy;
            int dz = jvm.j_vol.dz;
            int pgsize = dx * dy;
            short[] voldata = ((JVolume.LinearShort) jvm.j_vol).volume;

            int width = outimg.getWidth();
            int height = outimg.getHeight();
            JnMatrix4d ras2voxel = jvm.getRAS2VoxelTransform();

            // Scratch objects:
            GeneralPath poly = new GeneralPath();
            double[] d_xdir = new double[3];
            double[] d_ydir = new double[3];
            JnMatrix4d tx_m = new JnMatrix4d();
            JnMatrix4d mm = new JnMatrix4d();

            // Setup our "fill" map as a 1-bit image:
            Graphics2D gf_bmap = (Graphics2D) filled_bmap.getGraphics();
            gf_bmap.setColor(Color.white);

            // Setup our "outline" map as a 1-bit image with anti-aliasing on:
            Graphics2D go_bmap = (Graphics2D) outline_bmap.getGraphics();
            go_bmap.setColor(Color.white);
            go_bmap.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            go_bmap.setStroke(new BasicStroke(2.0f));

            // Reset the hitmap array to "no quad" (-1):
            Arrays.fill(_hitmap, (byte) 0xFF);

            // Clear our ZBuffer (which is separate from the output image in this routine):
            Arrays.fill(_lumbuffer, NO_CONTENT_VALUE);
            // The Z-buffer starts at +8192, which acts as "farther than anything"; a nearer sample
            // must be below it, and the loop below also tests for this exact value as "empty".
            Arrays.fill(zbuffer, (short) -NO_CONTENT_VALUE);

            short[] lumbuffer = ((DataBufferUShort) lumimg.getRaster().getDataBuffer()).getData();
            // The worker data points at lumimg's raster, not _lumbuffer: the engine writes each
            // quad's samples there, and only the visible ones are copied into _lumbuffer.
            PMprWorkData pmpr_wd = new PMprWorkData(width, height, PAD, voldata, lumbuffer);

            // Set the workers (in the task manager):
            pmpr_ptm.setWorkers(pmpr_workers);

            // Pre-cache:
            CPoint tx_raspt = new CPoint(CPoint.RAS);

            // Traverse each quadrilateral polygon:
            for (int i = 0; i < mquads.size(); i++) {
                MprQuad q = mquads.get(i);

                // Zero out the "fill/outline" masks:
                byte[] fbmdata = ((DataBufferByte) filled_bmap.getRaster().getDataBuffer()).getData();
                // The masks are cleared for every quad, so a set bit always refers to the current
                // quad i alone.
                Arrays.fill(fbmdata, (byte) 0);
                byte[] obmdata = ((DataBufferByte) outline_bmap.getRaster().getDataBuffer()).getData();
                Arrays.fill(obmdata, (byte) 0);

                // Transform the points to voxel and display:
                for (int j = 0; j < q.getNumPoints(); j++) {
                    q.getPoint(j, tx_raspt);
                    ras2voxel.transform(tx_raspt, vox_pts[j]);
                    ras2display.transform(tx_raspt, disp_pts[j]);
                }

                // Update the AWT polygon (for rasterization):
                poly.reset();
                // The path runs 0→1→2→3; corners 1 and 3 are taken as the quad's x and y edges
                // from corner 0.
                poly.moveTo((float) disp_pts[0].x, (float) disp_pts[0].y);
                poly.lineTo((float) disp_pts[1].x, (float) disp_pts[1].y);
                poly.lineTo((float) disp_pts[2].x, (float) disp_pts[2].y);
                poly.lineTo((float) disp_pts[3].x, (float) disp_pts[3].y);
                poly.closePath();

                // Compute the quad's edge directions in display space:
                dirCalc(disp_pts[0], disp_pts[1], d_xdir);
                dirCalc(disp_pts[0], disp_pts[3], d_ydir);

                // Setup our affine transform:
                mm.set(d_xdir[0], d_ydir[0], disp_pts[0].x, 0,
                        d_xdir[1], d_ydir[1], disp_pts[0].y, 0,
                        0, 0, 1, 0,
                        0, 0, 0, 1
                );

                // Skip quads that are degenerate on the display:
                if (vlen(d_xdir) < 0.0000001 || vlen(d_ydir) < 0.0000001)
                    continue;
                // The skip comes before the inversion, so mm is never inverted while singular.
                // Note that dirCalc already returns NaN for a zero-length edge, and the NaN
                // comparison is false, so that case is not skipped.
                tx_m.invert(mm);

                // Fill the polygon on the filled_bmap:
                gf_bmap.fill(poly);

                // Now draw the polygon outline to the outline_bmap:
                go_bmap.draw(poly);

                // Now update the matrix to include a row for Z normal (Z-buffering):
                mm.set(d_xdir[0], d_ydir[0], disp_pts[0].x, 0,
                        d_xdir[1], d_ydir[1], disp_pts[0].y, 0,
                        d_xdir[2], d_ydir[2], disp_pts[0].z, 0,
                        0, 0, 0, 1
                );

                // Update the display polygon xfm with z-coord info:
                tx_m.mul(mm);

                // Update mm to include our display to voxel space transform as well:
                mm.mul(display2vox, tx_m);

                // Scan the bitmap to build the Z buffer:
                int rowlen = (width + 7) >> 3;  // # bytes per row in our bitmap.
                double[] d2v_xdir = new double[3];
                double[] d2v_ydir = new double[3];
                double[] d2v_rowpt = new double[3];
                double[] d2v_lookpt = new double[3];

                calcDirVectors(mm, d2v_xdir, d2v_ydir, d2v_rowpt);

                // Start the lookpoint at the center of the image plane:
                d2v_lookpt[0] = d2v_rowpt[0] + 0.5 * width * d2v_xdir[0] + 0.5 * height * d2v_ydir[0];
                d2v_lookpt[1] = d2v_rowpt[1] + 0.5 * width * d2v_xdir[1] + 0.5 * height * d2v_ydir[1];
                d2v_lookpt[2] = d2v_rowpt[2] + 0.5 * width * d2v_xdir[2] + 0.5 * height * d2v_ydir[2];

                // Buildup a matrix to transform from display to image space:
                double[] d2d_xdir = new double[3];
                double[] d2d_ydir = new double[3];
                double[] d2d_pt = new double[3];
                calcDirVectors(tx_m, d2d_xdir, d2d_ydir, d2d_pt);

                // Depth is stepped incrementally: d2d_xdir[2] per pixel and d2d_ydir[2] per row,
                // starting at the depth mapped from pixel (0,0).
                double row_z = d2d_pt[2];

                Arrays.fill(lumbuffer, NO_CONTENT_VALUE);
                mpr_engine.setView(d2v_lookpt, d2v_xdir, d2v_ydir, new double[3], 0,
                        width, height,
                        dx, dy, dz, VoxelSampler.INTERPOLATION_LINEAR, NO_CONTENT_VALUE);
                // This runs synchronously enough that lumbuffer is read right after it; the scan
                // below relies on launch() having finished all workers.
                pmpr_ptm.launch(pmpr_wd);

                // Now turn on the corresponding pixels, and set the Z seperately:
                for (int y = 0; y < height; y++) {
                    int yoffset = y * rowlen;
                    double _z = row_z;
                    for (int x = 0; x < width; x++) {
                        int idx = yoffset + (x >> 3);
                        int mod = 7 - (x % 8);
                        int modmask = 1 << mod;

                        // Check our filled and outline bitmaps:
                        int zidx = y * width + x;
                        if ((fbmdata[idx] & modmask) != 0 || (obmdata[idx] & modmask) != 0) {
                            // The Z test is strict, so a later quad at exactly equal depth does
                            // not overwrite an earlier one. Depth is truncated to a short, so
                            // depths outside ±32767 wrap.
                            if (zbuffer[zidx] == -NO_CONTENT_VALUE || _z < zbuffer[zidx]) {
                                // Now set the z-buffer -- we must use a short to fill since the range of values
                                // exceeds our unsigned byte, etc.
                                // Now set the hitmap to the quad id:

                                zbuffer[zidx] = (short) _z;
                                short voxval = lumbuffer[zidx];

                                _hitmap[zidx] = (byte) i;
                                // Outline pixels take the border marker instead of a sample, so
                                // wwwlPolys() tints them with the border color.
                                if ((obmdata[idx] & modmask) != 0) {
                                    _lumbuffer[zidx] = BORDER_VALUE;
                                } else {
                                    _lumbuffer[zidx] = voxval;
                                }
                            }
                        }

                        // Continue scanning the row:
                        _z += d2d_xdir[2];
                    }
                    row_z += d2d_ydir[2];

                    // Add the Y-step to the d2v_rowpoint:
                    JnVector3d.add(d2v_rowpt, d2v_ydir, d2v_rowpt);
                }

                // Now traverse the Lum buffer one more time to add the border:
                for (int y = 1; y < height - 1; y++) {
                    int yoffset = y * width;

                    for (int x = 1; x < width - 1; x++) {
                        int idx = yoffset + x;

                        // Reference the neighbors in the luminance buffer:
                        int up = idx - width;
                        int down = idx + width;
                        int left = idx - 1;
                        int right = idx + 1;

                        // Skip pixels that are already border:
                        if (_lumbuffer[idx] != BORDER_VALUE) {
                            byte hval = _hitmap[idx];
                            byte upval = _hitmap[up];
                            byte downval = _hitmap[down];
                            byte leftval = _hitmap[left];

                            short upvox = _lumbuffer[up];
                            short downvox = _lumbuffer[down];
                            short leftvox = _lumbuffer[left];

                            // Check our neighbors:
                            if ((hval != upval || hval != leftval || hval != downval)
                                    && upvox != BORDER_VALUE
                                    && leftvox != BORDER_VALUE
                                    && downvox != BORDER_VALUE) {
                                // Set this pixel as border:
                                _lumbuffer[idx] = BORDER_VALUE;

                            }
                        }
                    }
                }
            }
        }
    }

    // Determine how to color for each polygon:
    public void wwwlPolys() {
        int[] outdata = ((DataBufferInt) outimg.getRaster().getDataBuffer()).getData();
        double alpha = borderColor.getAlpha() / 255.0;
        double _alpha = 1.0 - alpha;
        double ared = borderColor.getRed() * alpha;
        double agreen = borderColor.getGreen() * alpha;
        double ablue = borderColor.getBlue() * alpha;

        for (int idx = 0; idx < outdata.length; idx++) {
            // Set our output pixel:
            int wwwl_idx = ((int) _lumbuffer[idx]) & 0x0000ffff;
            if (_lumbuffer[idx] == BORDER_VALUE) {
                // Mix (alpha blend) the image pixel with the border color
                int rgbimg = this.rgb[wwwl_idx];
                int ired = (rgbimg >> 16) & 0xFF;
                int igreen = (rgbimg >> 8) & 0xFF;
                int iblue = rgbimg & 0xFF;

                // The border color is premultiplied by its alpha and blended over the windowed
                // pixel. For example, alpha 128/255 ≈ 0.502 gives green 255 → 128 added to about
                // half the image green.
                int red = (int) (ired * _alpha + ared) & 0xFF;
                int green = (int) (igreen * _alpha + agreen) & 0xFF;
                int blue = (int) (iblue * _alpha + ablue) & 0xFF;
                int rgb = 0xff000000 | (red << 16) | (green << 8) | blue;

                outdata[idx] = rgb;
            } else {
                outdata[idx] = this.rgb[wwwl_idx];
            }
        }
    }

    // Sets the alpha of the output image against the 3D render: rasBuff holds the RAS
    // coordinate (x,y,z triplet) of the rendered 3D surface for each display pixel, and
    // MPR pixels lying behind that surface are faded to the occlusion alpha.
    public void blendToT3D(float[] rasBuff, JnMatrix4d ras2display, boolean blend) {
        int width = outimg.getWidth();
        int height = outimg.getHeight();
        int[] outdata = ((DataBufferInt) outimg.getRaster().getDataBuffer()).getData();
        // The third row of ras2display yields display depth, the same depth scale the Z-buffer was
        // filled with.
        double z0 = ras2display.m20;
        double z1 = ras2display.m21;
        double z2 = ras2display.m22;
        double z3 = ras2display.m23;

        // Do we have a buffer yet?
        if (rasBuff == null)
            return;

        int ibgColor = (0xff000000 | backgroundColor.getRGB());
        int backAlpha = (int) ((double) 0xFF * backgroundAlpha);
        int occlAlpha = (int) ((double) 0xFF * occlusionAlpha);

        // Perform alpha fade-out of obscured pixels (below current Z buffer)
        for (int y = 0; y < height; y++) {
            int yoffset = y * width;
            // rasBuff packs three floats per pixel, so its row stride is 3 * width.
            int ryoffset = (y * 3) * width;

            for (int x = 0; x < width; x++) {
                int idx = yoffset + x;
                int ridx = ryoffset + x * 3;
                // Without blending, every pixel is forced opaque. With blending, pixels where no
                // MPR landed get alpha 0.
                int b0 = blend ? 0 : 0xFF;
                int rgbval = outdata[idx];
                // Is there an MPR here at all?
                if (blend && zbuffer[idx] != -NO_CONTENT_VALUE) {
                    // Compare the buffered ras pixel to the z-buffer located
                    // at (x,y,z)
                    float rx = rasBuff[ridx];
                    float ry = rasBuff[ridx + 1];
                    float rz = rasBuff[ridx + 2];
                    double _z = (rx * z0 + ry * z1 + rz * z2 + z3);

                    // Are we occluded (to 3D volume render)?
                    if (!(zbuffer[idx] < _z) && !(rx < -99999f)) {
                        // Turn-off the hitmap (since it's invisible in the 3D)
                        //  but keep our Z-buffer intact.
                        _hitmap[idx] = -1;

                        // Fade-out this pixel:
                        b0 = occlAlpha;
                    } else {
                        b0 = 0xFF;

                        // Background-colored pixels get the background alpha.
                        boolean isBackground = rgbval == ibgColor;

                        if (isBackground)
                            b0 = backAlpha;
                    }
                }

                outdata[idx] = (b0 << 24) | (0xFFFFFF & rgbval);
            }
        }
    }

    // Support methods:
    private static void dirCalc(JnVector3d v0, JnVector3d v1, double[] dir) {
        // The result is normalised to unit length. A zero-length edge divides by zero and gives
        // NaN components.
        dir[0] = v1.x - v0.x;
        dir[1] = v1.y - v0.y;
        dir[2] = v1.z - v0.z;

        double len = Math.sqrt(dir[0] * dir[0] + dir[1] * dir[1] + dir[2] * dir[2]);
        dir[0] /= len;
        dir[1] /= len;
        dir[2] /= len;
    }

    // Returns a reference to the output image:
    public BufferedImage getOutput() {
        return outimg;
    }


    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public double getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(double backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public double getOcclusionAlpha() {
        return occlusionAlpha;
    }

    public void setOcclusionAlpha(double occlusionAlpha) {
        this.occlusionAlpha = occlusionAlpha;
    }
}

/*
 * Renders a volume into a camera's pixel buffers by casting one ray per pixel and passing each ray
 * to a pluggable RayTracer. render_vr picks a parallel or a perspective loop. Both loops walk a
 * pixel rectangle, skip pixels whose ray_raster code is not 64, seed one shared VrColor from the
 * depth, luminance and stencil rasters, and call traceRay. They then blend the returned colour
 * with the background and write output, depth_buffer and lum_raster back in place. The nested
 * tracers step through the volume in 16.16 fixed point: the compositing ones shade with occupancy
 * bits, opacity and colour tables, and the luminance ones keep a maximum or minimum mapped through
 * a window table. A tracer reads its volume, grids and tables from fields that setVrSession fills,
 * so that call must come before traceRay; cast_ray_depth makes it itself.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.Commons3D;

/**
 * Holds the active tracer, the jitter and colour-enhance switches, and a scratch array for the
 * view direction. majorDirs is an instance field, so one instance's render_vr calls all write the
 * same array.
 */
public class vr
{
    /**
     * A ray counts as having met content when its remaining transmittance falls below this value.
     * For example, light 0.97 stores the step number in depth_buffer, while light 0.99 stores
     * NO_CONTENT_STEP.
     */
    private static final double OBJECT_CONTENT_THRESH = 0.98;
    /**
     * Four times this size, 131072, is the scale used to turn remaining light into a
     * colour-enhance table index in every render path below.
     */
    private static final int LIGHT_TABLE_SIZE = 32768;
    /**
     * Square-root table over [0,1) in 32768 steps, filled once by the static block; entry i holds
     * sqrt(i/32768).
     */
    private static final double LIGHT_TABLE[] = new double[LIGHT_TABLE_SIZE];
        
    /**
     * The shaded tracers give a sample AMBIENT_LIGHT plus DIRECTIONAL_LIGHT times |cos| of the
     * angle between gradient and light. The factor therefore runs from 0.2 for a surface edge-on
     * to the light up to 1.0 for one facing it.
     */
    public static final float AMBIENT_LIGHT = 0.2f;
    public static final float DIRECTIONAL_LIGHT = 0.8f;

    /**
     * 16.16 fixed point: a coordinate times SCALE keeps the voxel index in the high 16 bits and
     * the fraction in the low 16. For example, 3.75 becomes 245760; >>SHIFT gives 3 and &FRAC_MASK
     * gives 49152.
     */
    private static final int SHIFT = 16;
    private static final int SCALE = 1<<SHIFT;
    private static final int FRAC_MASK = SCALE-1;
    private static final double INV_SCALE = 1.0/SCALE;
    /**
     * Maps a 16-bit fraction to its double value, so FRAC[49152] is 0.75. It is filled once by the
     * static block and shared by the double and float tracers.
     */
    private static final double FRAC[] = new double[SCALE];

    /**
     * Constants for integer interpolation. LININTD shifts by SHIFT_MINUS_INTNBITS (8), matching
     * the 8-bit fractions that tracers take as (six&FRAC_MASK)>>8. SCALEF equals 1/65536.
     */
    private static final int INTNBITS = 8;
    private static final int SCALE1 = 256;
    private static final int DIV_SCALEF = 16;
    private static final double SCALEF = 1.52587890625e-05;
    private static final int SHIFT_MINUS_INTNBITS = 8;

    static {
        // Runs once per class load. The local INV_SCALE holds the same value as the field it
        // shadows.
        double INV_SCALE=1.0/SCALE;
        for (int i=0; i<SCALE; i++)
            FRAC[i]=i*INV_SCALE;
      
        double x=0.0;
        double dx = 1.0/LIGHT_TABLE_SIZE;
        // x tracks i/LIGHT_TABLE_SIZE, so entry 8192 holds sqrt(0.25) = 0.5 and entry 0 holds 0.
        for (int i=0; i<LIGHT_TABLE_SIZE; i++,x+=dx)
        {
            LIGHT_TABLE[i]=Math.sqrt(x);
        }
    }

    /**
     * The default tracer addresses the volume by multiplication, so it does not depend on
     * power-of-two dimensions. setRayTracer replaces it.
     */
    private RayTracer rayTracer = new RaySplitColorLut_NonPower2_i();

    /**
     * When true and the context has a colour-enhance table, the composited colour is scaled by a
     * factor looked up from the remaining transmittance.
     */
    private boolean vxColorEnhance = true;

    /**
     * Unit axis vectors against which render_vr measures the view direction into majorDirs.
     */
    private double[] XX = {1.0, 0.0, 0.0};
    private double[] YY = {0.0, 1.0, 0.0};
    private double[] ZZ = {0.0, 0.0, 1.0};
    private double[] majorDirs = new double[3];
    
    /**
     * The new tracer still needs setVrSession before rendering, because render_vr and cast_ray
     * never bind a session themselves.
     */
    public void setRayTracer(RayTracer ray_tracer)
    {
        this.rayTracer = ray_tracer;
    }
    
    public RayTracer getRayTracer()
    {
        return rayTracer;
    }
    
    /**
     * Turning jitter off makes random() return 0, so repeated renders of the same view give
     * identical start points.
     */
    private boolean dojitter = true;
    public void setRayJitter(boolean dojitter) { this.dojitter = dojitter; }
    public boolean isRayJitter() { return dojitter; }
    /**
     * Returns a uniform offset in [-0.5, 0.5) when jitter is on, otherwise 0. The float literals
     * widen to double.
     */
    private double random()
    {
        if (dojitter) {
            return Math.random()-0.5f;
        }
        else {
            return 0.0f;
        }
    }

    /**
     * Convenience overload that renders from (x0,y0) to the full output width and height with the
     * given skips, and returns the number of rays traced.
     */
    public int render_vr(int x0, int y0, int xskip, int yskip, VrCamera cam, VrColor color)
    {
        return render_vr(x0,y0,cam.owidth,cam.oheight,xskip,yskip,cam,color);
    }

    /**
     * Absolute dot product of two 3-vectors; with unit vectors it is |cos| of the angle between
     * them.
     */
    private double dotabs(double[] v0, double[] v1)
    {
        return Math.abs(v0[0]*v1[0] + v0[1]*v1[1] + v0[2]*v1[2]);
    }

    /**
     * Renders columns x0..x1-1 and rows y0..y1-1, taking every xskip-th column and yskip-th row,
     * and returns how many rays were traced. A skip of 2 traces a quarter of the pixels and leaves
     * the others as they were.
     */
    public int render_vr(int x0, int y0, int x1, int y1, int xskip, int yskip, VrCamera cam, VrColor color)
    {
        // majorDirs receives the size of zstep's component along each axis, and md the index of
        // the largest. For example, zstep (0.2, 0.9, 0.4) gives md 1; a tie keeps the lower axis.
        majorDirs[0] = dotabs(cam.zstep, XX);
        majorDirs[1] = dotabs(cam.zstep, YY);
        majorDirs[2] = dotabs(cam.zstep, ZZ);
        int md = (majorDirs[1] > majorDirs[0]) ? 1 : 0;
        md = (majorDirs[2] > majorDirs[md]) ? 2 : md;

        int retval = 0;
        
        // Perspective cameras take per-pixel directions from cam.directions; parallel cameras use
        // zstep for every ray.
        if (cam.isPerspective())
            retval = render_perspectivevr(x0,y0,x1,y1,xskip, yskip, cam, color);
        else
           retval = render_projectionvr(x0,y0,x1,y1, xskip, yskip, cam, color);

        return(retval);
    }
    
    /**
     * In the parallel loop every ray shares direction zstep and fixed-point step ivd*, and its
     * start moves by xstep per pixel and ystep per row. Start points are therefore built by
     * addition rather than recomputed for each pixel.
     */
    private int render_projectionvr(int x0, int y0, int x1, int y1, int xskip, int yskip, VrCamera cam, VrColor color)
    {
        VrContext ctxt = cam.vr_ctxt;
  
        double[] bg = cam.getBackgroundf();
        byte[] bingrid = ctxt.getBingrid();
        int owidth = cam.owidth;
        int oheight = cam.oheight;
        int olen = cam.lum_raster.length;
        int[] start = cam.startBuff;
        int[] end = cam.endBuff;

        // All four rasters are indexed y*owidth+x and are read and rewritten in place for each
        // traced pixel.
        int[] output=cam.output;
        byte[] stencil=cam.stencil_raster;
        short[] lum_raster=cam.lum_raster;
        short[] dbuffer=cam.depth_buffer;
        
        VrPresetCurves pCurves = ctxt.presetCurves;
        // A null presetCurves or a null table turns colour enhancement off for this render,
        // whatever vxColorEnhance says.
        double[] ceTable = pCurves != null ? pCurves.colorEnhanceTable : null; 
        
        // Per-column and per-row increments of the ray start, pre-multiplied by the skips so a
        // skipped column or row costs one addition.
        double rayx_x=xskip*cam.xstep[0];
        double rayx_y=xskip*cam.xstep[1];
        double rayx_z=xskip*cam.xstep[2];

        double rayy_x=yskip*cam.ystep[0];
        double rayy_y=yskip*cam.ystep[1];
        double rayy_z=yskip*cam.ystep[2];

        // Start of the first ray: the upper-left corner moved x0 columns and y0 rows.
        double row_x=cam.ul[0] + x0*cam.xstep[0] + y0*cam.ystep[0];
        double row_y=cam.ul[1] + x0*cam.xstep[1] + y0*cam.ystep[1];
        double row_z=cam.ul[2] + x0*cam.xstep[2] + y0*cam.ystep[2];

        int totalrays=0;
        int totalvox=0;
        // Background packed as 0xRRGGBB with the top byte cleared. It pre-fills each pixel, so
        // skipped or empty rays show the background.
        int bgval = cam.getBackground() & (0xffffff);
        
        double vdx=cam.zstep[0];
        double vdy=cam.zstep[1];
        double vdz=cam.zstep[2];
        
        // Per-step increments in 16.16 fixed point; a direction component of 0.5 becomes 32768.
        // The cast truncates toward zero.
        int ivdx=(int)(SCALE*vdx);
        int ivdy=(int)(SCALE*vdy);
        int ivdz=(int)(SCALE*vdz);

        // The smaller of the two pixel spacings bounds the jitter amplitude per row below.
        double xstep_size = JnVector3d.length(cam.xstep);
        double ystep_size = JnVector3d.length(cam.ystep);
        double minStepSize = Math.min(xstep_size,ystep_size);
                
        // Without an occupancy grid nothing is traced, 0 is returned and output is left untouched.
        if (bingrid == null) return 0;

        for (int y=y0; y<y1; y+=yskip) 
        {
            // Row base shared by every y*owidth-addressed raster.
            int offset = y*owidth;

            // Running ray start for this row, moved by rayx_* after each column whether traced or
            // skipped.
            double ex = row_x;
            double ey = row_y;
            double ez = row_z;

            // One jitter value per row, shared by all its pixels: a uniform offset within ±0.5
            // times min(1, 0.75*minStepSize) steps. For example, a spacing of 0.5 gives an offset
            // within ±0.1875 steps.
            double RAY_JITTER = random()*Math.min(1.0,minStepSize*0.75);

            for (int x=x0; x<x1; x+=xskip) 
            {
                int pix_position = offset+x;

                // clear out the pixel and skip those that are behind others
                output[pix_position]=bgval;

                // this pixel was encoded to not render!
                if (cam.ray_raster[pix_position] != (byte)64) {
                    // The start still advances for a skipped pixel, so later pixels in the row
                    // stay aligned with their columns.
                    ex+=rayx_x;
                    ey+=rayx_y;
                    ez+=rayx_z;
                    continue;
                }

                // The ray covers the steps strictly inside the pixel's [start,end] range. If
                // end-start is below 2, t0 exceeds t1 and the tracer's loops do not run.
                int t0=start[pix_position]+1;
                int t1=end[pix_position]-1;

                double jitter=RAY_JITTER;
                // First sample position: t0 whole steps plus the row jitter along the ray
                // direction.
                double vx=ex+vdx*(t0+jitter);
                double vy=ey+vdy*(t0+jitter);
                double vz=ez+vdz*(t0+jitter);

                // The one VrColor is reused for every pixel. The previous depth, luminance and
                // stencil go in so tracers that honour filled can reuse them, and light starts
                // fully transparent at 1.0.
                color.step_num=dbuffer[pix_position];
                color.luminance_val=lum_raster[pix_position];
                color.filled=stencil[pix_position];
                color.light=1.0;

                // The tracer leaves the colour in red/green/blue, the remaining transmittance in
                // light and a step number in step_num. Its returned count only feeds totalvox.
                totalvox+=rayTracer.traceRay(vx, vy, vz, vdx, vdy, vdz, ivdx, ivdy, ivdz, t0, t1, color);
                // Setting the stencil marks this pixel as computed. On later passes the MIP and
                // MINIP tracers see filled != 0 and return the stored luminance without stepping.
                stencil[pix_position] = 1;

                totalrays++;

                double valf = 1.0;
                // The index scales light by 131072; for example, light 0.25 reads entry 32768. The
                // table must have an entry for every value light can reach, up to 131072 for a ray
                // that kept all its light.
                if (vxColorEnhance && ceTable != null) {
                    int cidx = (int)(color.light*131072.0);
                    valf = ceTable[cidx];
                }

                // Background shows through in proportion to the remaining transmittance. With
                // light 0.3 and a background red of 1.0, 0.3 is added to the composited red.
                double redf = valf*color.red + bg[0] * color.light;
                double greenf = valf*color.green + bg[1] * color.light;
                double bluef = valf*color.blue + bg[2] * color.light;

                // Channels are scaled to 0..255 by truncation; the clamp below caps only the top.
                int red = (int)(redf*255.0);
                int green = (int)(greenf*255.0);
                int blue = (int)(bluef*255.0);


                // saturate
                red = (red < 255) ? red : 255;
                green = (green < 255) ? green : 255;
                blue = (blue < 255) ? blue : 255;

                // Packs 0xRRGGBB with no alpha byte, the same layout as bgval.
                int pixval=(red<<16) | (green<<8) | blue;
                output[pix_position]=pixval;

                // Depth is written only for rays that absorbed at least 2% of the light. Others
                // get NO_CONTENT_STEP, so later depth reads treat the pixel as empty.
                dbuffer[pix_position] = (color.light < OBJECT_CONTENT_THRESH) ? color.step_num : Commons3D.NO_CONTENT_STEP;
                // The tracer's luminance is stored back as a short for reuse on the next pass
                // through this pixel.
                lum_raster[pix_position] = (short)color.luminance_val;

                ex+=rayx_x;
                ey+=rayx_y;
                ez+=rayx_z;
            }

            // The next row starts one ystep*yskip further on; the per-pixel start is reset from
            // row_* at the top of the loop.
            row_x+=rayy_x;
            row_y+=rayy_y;
            row_z+=rayy_z;
        }
 

        // Counts traced rays only; skipped pixels are not included.
        return(totalrays);
    }

    /**
     * The perspective loop follows the parallel one, except that each pixel reads its own
     * direction from cam.directions and derives its own fixed-point step. cam.directions holds
     * three doubles per pixel in row-major order.
     */
    private int render_perspectivevr(int x0, int y0, int x1, int y1, int xskip, int yskip, VrCamera cam, VrColor color)
    {
        VrContext ctxt = cam.vr_ctxt;

        double[] bg = cam.getBackgroundf();
        byte[] bingrid = ctxt.getBingrid();
        int owidth = cam.owidth;
        int[] start = cam.startBuff;
        int[] end = cam.endBuff;
        int[] output = cam.output;
        byte[] stencil = cam.stencil_raster;
        short[] lum_raster = cam.lum_raster;
        short[] dbuffer = cam.depth_buffer;
        double[] ceTable = ctxt.presetCurves != null ? ctxt.presetCurves.colorEnhanceTable : null;
        
        double rayx_x=xskip*cam.xstep[0];
        double rayx_y=xskip*cam.xstep[1];
        double rayx_z=xskip*cam.xstep[2];

        double rayy_x=yskip*cam.ystep[0];
        double rayy_y=yskip*cam.ystep[1];
        double rayy_z=yskip*cam.ystep[2];
        
        double xstep_size = JnVector3d.length(cam.xstep);
        double ystep_size = JnVector3d.length(cam.ystep);
        double minStepSize = Math.min(xstep_size,ystep_size);
 
        int bgval = cam.getBackground() & (0xffffff);
        
        double row_x=cam.ul[0] + x0*cam.xstep[0] + y0*cam.ystep[0];
        double row_y=cam.ul[1] + x0*cam.xstep[1] + y0*cam.ystep[1];
        double row_z=cam.ul[2] + x0*cam.xstep[2] + y0*cam.ystep[2];

        int totalrays=0;
        int totalvox=0;

        if (bingrid == null) return 0;

        // Row length in the directions array: three components per pixel, so pixel (x,y) starts at
        // 3*owidth*y + 3*x. For example, owidth 512 and pixel (2,1) start at 1542.
        int rowlen = owidth*3;

        for (int y=y0; y<y1; y+=yskip) 
        {
           int offset = y*owidth;
           int diroffset = rowlen*y;

           double ex = row_x;
           double ey = row_y;
           double ez = row_z;

           double RAY_JITTER = random()*Math.min(1.0,minStepSize*0.75);

           for (int x=x0; x<x1; x+=xskip) 
           {
                int pix_position = offset+x;
                output[pix_position]=bgval;

                int xx = 3*x;

                // this pixel was encoded to not render!
                if (cam.ray_raster[pix_position] != (byte)64) {
                    ex+=rayx_x;
                    ey+=rayx_y;
                    ez+=rayx_z;
                    continue;
                }

                // Direction of this pixel's ray; neighbouring pixels differ, so nothing is carried
                // over from the previous pixel.
                double vdx=cam.directions[diroffset+xx];
                double vdy=cam.directions[diroffset+xx+1];
                double vdz=cam.directions[diroffset+xx+2];

                // Fixed-point step recomputed per pixel, since each ray has its own direction.
                int ivdx=(int)(SCALE*vdx);
                int ivdy=(int)(SCALE*vdy);
                int ivdz=(int)(SCALE*vdz);

                int t0=start[pix_position]+1;
                int t1=end[pix_position]-1;
                
                double jitter=RAY_JITTER;
                // First sample, placed the same way as in the parallel loop but along this pixel's
                // direction.
                double vx=ex+vdx*(t0+jitter);
                double vy=ey+vdy*(t0+jitter);
                double vz=ez+vdz*(t0+jitter);


                // Same seeding as the parallel path: stored depth, luminance and stencil in, full
                // light.
                color.step_num=dbuffer[pix_position];
                color.luminance_val=lum_raster[pix_position];
                color.filled=stencil[pix_position];
                color.light=1.0;

                // Uses the session last bound to the tracer; this loop does not bind one.
                totalvox+=rayTracer.traceRay(vx, vy, vz, vdx, vdy, vdz, ivdx, ivdy, ivdz, t0, t1, color);
                stencil[pix_position] = 1;

                totalrays++;

                double valf = 1.0;
                // As in the parallel path, enhancement is skipped when ceTable is absent.
                if (vxColorEnhance && ceTable != null) {
                    // Same 131072 scale as the parallel path: light 0.5 reads entry 65536.
                    int cidx = (int)(color.light*131072.0);
                    valf = ceTable[cidx];
                }

                // Residual light lets the background through, as in the parallel path.
                double redf = valf*color.red + bg[0] * color.light;
                double greenf = valf*color.green + bg[1] * color.light;
                double bluef = valf*color.blue + bg[2] * color.light;

                int red = (int)(redf*255.0);
                int green = (int)(greenf*255.0);
                int blue = (int)(bluef*255.0);


                // saturate
                red = (red < 255) ? red : 255;
                green = (green < 255) ? green : 255;
                blue = (blue < 255) ? blue : 255;

                int pixval=(red<<16) | (green<<8) | blue;
                output[pix_position]=pixval;

                // Same 2% rule for depth as the parallel path.
                dbuffer[pix_position] = (color.light < OBJECT_CONTENT_THRESH) ? color.step_num : Commons3D.NO_CONTENT_STEP;
                lum_raster[pix_position] = (short)color.luminance_val;

                ex+=rayx_x;
                ey+=rayx_y;
                ez+=rayx_z;
            }

            row_x+=rayy_x;
            row_y+=rayy_y;
            row_z+=rayy_z;
        }
 
        return(totalrays);
    }
 
    /**
     * Return the depth of the voxel in the line of sight.
     */
    public final int cast_ray_depth(int x0, int y0, double RAY_JITTER, VrCamera cam, VrColor color) 
    {
        // Casts one ray for pixel (x0,y0) with the caller's jitter and returns the step where it
        // met content, or NO_CONTENT_STEP. It returns 0 when either raster is missing or the pixel
        // is not marked 64.
        int owidth = cam.owidth;
        int[] start = cam.startBuff;
        int[] end = cam.endBuff;
        short[] dbuffer = cam.depth_buffer;
        int[] output=cam.output;
        short[] lum_raster=cam.lum_raster;
        byte[] ray_raster = cam.ray_raster;
        
        // Start of the ray for this one pixel, built directly from the upper-left corner.
        double row_x=cam.ul[0] + x0*cam.xstep[0] + y0*cam.ystep[0];
        double row_y=cam.ul[1] + x0*cam.xstep[1] + y0*cam.ystep[1];
        double row_z=cam.ul[2] + x0*cam.xstep[2] + y0*cam.ystep[2];

        int bgval = cam.getBackground() & (0xffffff);
 
        // default direction is parallel (zstep)
        double vdx=cam.zstep[0];
        double vdy=cam.zstep[1];
        double vdz=cam.zstep[2];
        // Fixed-point step for the parallel default; perspective pixels overwrite it below.
        int ivdx=(int)(SCALE*vdx);
        int ivdy=(int)(SCALE*vdy);
        int ivdz=(int)(SCALE*vdz);
        
        int offset=y0*owidth;
        int pix_position=offset+x0;

        int nsteps=0;
        // Both rasters must exist or nothing is traced and 0 is returned.
        if (ray_raster != null && output != null) {
            
            // only pixels encoded for rendering are traced
            if (ray_raster[pix_position] == (byte)64) {
                 // clear out the pixel and skip those that are behind others
                output[pix_position]=bgval;

                // Perspective rendering
                if (cam.isPerspective()) {
                    // Index of this pixel's direction triple; for example, owidth 512 and pixel
                    // (2,1) read entries 1542..1544.
                    int diridx = owidth*3*y0 + 3*x0;
                    vdx=cam.directions[diridx];
                    vdy=cam.directions[diridx+1];
                    vdz=cam.directions[diridx+2];
                    ivdx=(int)(SCALE*vdx);
                    ivdy=(int)(SCALE*vdy);
                    ivdz=(int)(SCALE*vdz);
                }

                // Same inner step range as the render loops: endpoints excluded.
                int t0=start[pix_position]+1;
                int t1=end[pix_position]-1;
                
                double vx=row_x+vdx*(t0+RAY_JITTER);
                double vy=row_y+vdy*(t0+RAY_JITTER);
                double vz=row_z+vdz*(t0+RAY_JITTER);
    
                // filled is forced to 0, so luminance tracers recompute along the ray instead of
                // reusing the stored value.
                color.step_num=dbuffer[pix_position];
                color.luminance_val=lum_raster[pix_position];
                color.filled=0;
                color.light=1.0;
    
                // Binds the tracer to this camera before tracing, so the call works without a
                // prior render. The binding stays in place for any later render with the same
                // tracer.
                rayTracer.setVrSession(cam);
                rayTracer.traceRay(vx, vy, vz, vdx, vdy, vdz, ivdx, ivdy, ivdz, t0, t1, color);
    
                // Same 2% rule as the depth buffer: a ray that kept 98% or more of its light
                // reports no content. The stencil, depth and luminance rasters are not written
                // here.
                nsteps = (color.light < OBJECT_CONTENT_THRESH) ? (int)color.step_num : Commons3D.NO_CONTENT_STEP;
            }
        }

        return(nsteps);
    }

    /**
     * Cast a single ray and return the resulting pixel value.
     */
    public int cast_ray(int x0, int y0, double RAY_JITTER, VrCamera cam, VrColor color) 
    {
        // Traces one pixel as the render loops do and returns its packed colour. If either raster
        // is missing or the pixel is not marked 64, it returns bgval and writes nothing.
        VrContext ctxt = cam.vr_ctxt;
        double[] bg = cam.getBackgroundf();
        int owidth = cam.owidth;
        int[] start = cam.startBuff;
        int[] end = cam.endBuff;
        byte[] stencil = cam.stencil_raster;
        short[] dbuffer = cam.depth_buffer;
        int[] output=cam.output;
        short[] lum_raster=cam.lum_raster;
        byte[] ray_raster = cam.ray_raster;
        VrPresetCurves pCurves = ctxt.presetCurves;
        double[] ceTable = pCurves != null ? pCurves.colorEnhanceTable : null; 

        
        // Ray start for this one pixel, built from the upper-left corner.
        double row_x=cam.ul[0] + x0*cam.xstep[0] + y0*cam.ystep[0];
        double row_y=cam.ul[1] + x0*cam.xstep[1] + y0*cam.ystep[1];
        double row_z=cam.ul[2] + x0*cam.xstep[2] + y0*cam.ystep[2];

        int bgval = cam.getBackground() & (0xffffff);
 
        // default direction is parallel (zstep)
        double vdx=cam.zstep[0];
        double vdy=cam.zstep[1];
        double vdz=cam.zstep[2];
        int ivdx=(int)(SCALE*vdx);
        int ivdy=(int)(SCALE*vdy);
        int ivdz=(int)(SCALE*vdz);
        
        int offset=y0*owidth;
        int pix_position=offset+x0;
        int pixval=bgval;
        if (ray_raster != null && output != null) {
            
            // only pixels encoded for rendering are traced
            if (ray_raster[pix_position] == (byte)64) {
                 // clear out the pixel and skip those that are behind others
                output[pix_position]=bgval;

                // Perspective rendering
                if (cam.isPerspective()) {
                    // Perspective pixels use their stored direction and its own fixed-point step.
                    int diridx = owidth*3*y0 + 3*x0;
                    vdx=cam.directions[diridx];
                    vdy=cam.directions[diridx+1];
                    vdz=cam.directions[diridx+2];
                    ivdx=(int)(SCALE*vdx);
                    ivdy=(int)(SCALE*vdy);
                    ivdz=(int)(SCALE*vdz);
                }

                int t0=start[pix_position]+1;
                int t1=end[pix_position]-1;
                
                double vx=row_x+vdx*(t0+RAY_JITTER);
                double vy=row_y+vdy*(t0+RAY_JITTER);
                double vz=row_z+vdz*(t0+RAY_JITTER);
    
                color.step_num=dbuffer[pix_position];
                color.luminance_val=lum_raster[pix_position];
                // Unlike cast_ray_depth, this passes the stencil on, so luminance tracers may
                // reuse a stored value, and it marks the pixel filled afterwards.
                color.filled=stencil[pix_position];
                color.light=1.0;
    
                // Relies on a session already bound through setVrSession; this method does not
                // bind one.
                rayTracer.traceRay(vx, vy, vz, vdx, vdy, vdz, ivdx, ivdy, ivdz, t0, t1, color);
                stencil[pix_position] = 1;
    
                double valf = 1.0;
                if (vxColorEnhance && ceTable != null) {
                    // Same enhancement index as the render loops: light times 131072.
                    int cidx = (int)(color.light*131072.0);
                    valf = ceTable[cidx];
                }
    
                // Residual light blends the background in, as in the render loops.
                double redf = valf*color.red + bg[0] * color.light;
                double greenf = valf*color.green + bg[1] * color.light;
                double bluef = valf*color.blue + bg[2] * color.light;
    
                int red = (int)(redf*255.0);
                int green = (int)(greenf*255.0);
                int blue = (int)(bluef*255.0);
    
    
                // saturate
                red = (red < 255) ? red : 255;
                green = (green < 255) ? green : 255;
                blue = (blue < 255) ? blue : 255;
    
                // The packed colour is both written to output and returned.
                pixval=(red<<16) | (green<<8) | blue;
                output[pix_position]=pixval;
                // Depth and luminance are updated with the same rules as the render loops.
                dbuffer[pix_position] = (color.light < OBJECT_CONTENT_THRESH) ? color.step_num : Commons3D.NO_CONTENT_STEP;
                lum_raster[pix_position] = (short)color.luminance_val;
            }
        }

        return pixval;
    }

    
    /**
     * Self-contained parallel ray caster for LinearShort volumes that inlines stepping,
     * interpolation and shading instead of calling rayTracer. It writes only output, with an
     * opaque alpha byte, leaves the stencil, depth and luminance rasters alone, and returns the
     * number of rays traced.
     */
    public int render_voxtool(int x0, int y0, int x1, int y1, int xskip, int yskip, VrCamera cam, VrColor color)
    {
        
        VrContext ctxt = cam.vr_ctxt;
        // The cast requires a 16-bit volume; VOL_OFFSET is added to every voxel index below.
        JVolume.LinearShort vol = (JVolume.LinearShort)ctxt.vol;
        int VOL_OFFSET = vol.PAD;
        short[] volume = vol.volume;
        byte[] bingrid = ctxt.getBingrid();
        // presetCurves must be non-null here. Its enhancement table is read for every traced pixel
        // while vxColorEnhance is on.
        double[] ceTable = ctxt.presetCurves.colorEnhanceTable;
        double[] lightDir = cam.light;

        int owidth = cam.owidth;
        int[] start = cam.startBuff;
        int[] end = cam.endBuff;
        int dx = vol.dx;
        int dy = vol.dy;
        
        int[] output=cam.output;
        double rayx_x=xskip*cam.xstep[0];
        double rayx_y=xskip*cam.xstep[1];
        double rayx_z=xskip*cam.xstep[2];

        double rayy_x=yskip*cam.ystep[0];
        double rayy_y=yskip*cam.ystep[1];
        double rayy_z=yskip*cam.ystep[2];

        double row_x=cam.ul[0] + x0*cam.xstep[0] + y0*cam.ystep[0];
        double row_y=cam.ul[1] + x0*cam.xstep[1] + y0*cam.ystep[1];
        double row_z=cam.ul[2] + x0*cam.xstep[2] + y0*cam.ystep[2];

        int totalrays=0;
        int n_interesting=0;
        int n_contributing=0;
        // Shift-based addressing: (z<<SHIFT_PG)+(y<<SHIFT_X)+x equals z*dx*dy+y*dx+x only when dx
        // and dy are powers of two. For example, dx = dy = 256 gives SHIFT_X 8 and SHIFT_PG 16.
        int pg_size=dx*dy;
        int SHIFT_Y=LN_2(dy);
        int SHIFT_X=LN_2(dx);
        int SHIFT_PG=SHIFT_Y+SHIFT_X;

        // default direction is parallel (zstep)
        double vdx=cam.zstep[0];
        double vdy=cam.zstep[1];
        double vdz=cam.zstep[2];
        int ivdx=(int)(SCALE*vdx);
        int ivdy=(int)(SCALE*vdy);
        int ivdz=(int)(SCALE*vdz);

        for (int y=y0; y<y1; y+=yskip) 
        {
            int offset=y*owidth;

            double ex=row_x;
            double ey=row_y;
            double ez=row_z;

            // The row jitter is a full ±0.5 step, not scaled by pixel spacing as in the render_vr
            // loops.
            double RAY_JITTER = random();

            for (int x=x0; x<x1; x+=xskip) 
            {

                int pix_position = offset+x;
                // Skipped pixels keep whatever output already held, since this loop writes no
                // background first.
                if (cam.ray_raster[offset+x] != (byte)64) {
                    ex+=rayx_x;
                    ey+=rayx_y;
                    ez+=rayx_z;
                    continue;
                }

                // Inner step range, endpoints excluded, as in the other loops.
                int t0=start[pix_position]+1;
                int t1=end[pix_position]-1;

                totalrays++;

                // No half-voxel shift here, unlike the tracer classes: position 3.5 samples index
                // 3 with fraction 0.5.
                double vx=ex+cam.zstep[0]*(t0+RAY_JITTER);
                double vy=ey+cam.zstep[1]*(t0+RAY_JITTER);
                double vz=ez+cam.zstep[2]*(t0+RAY_JITTER);

                int six=(int)(SCALE*vx);
                int siy=(int)(SCALE*vy);
                int siz=(int)(SCALE*vz);
                
                // light is the remaining transmittance and vr1/vg/vb the accumulated colour for
                // this ray.
                double light=1.0;
                
                double vr1=0.0,vg=0.0,vb=0.0;
                
                for (int z=t0; z<=t1; z++) 
                {
                    int ix=six>>SHIFT;
                    int iy=siy>>SHIFT;
                    int iz=siz>>SHIFT;

                    int bx = ix;
                    int by = iy;
                    int bz = iz;
                    // One occupancy bit per voxel: the linear voxel index picks byte index>>3 and
                    // bit index&7. For example, index 19 tests bit 3 of byte 2.
                    int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
                    int bgrid_pos = bgrid_offset >> 3;
                    int bgrid_mod = bgrid_offset & 7;
                    int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);
                    
                    // Only voxels flagged in the bit grid are sampled; the others are stepped
                    // over.
                    if (interesting!=0)
                    {
                        // Double fractions for the value interpolation; the gradient below uses
                        // 8-bit integer fractions instead.
                        double fx=FRAC[six&FRAC_MASK];
                        double fy=FRAC[siy&FRAC_MASK];
                        double fz=FRAC[siz&FRAC_MASK];
                        double _fx = (1.0-fx);
                        double _fy = (1.0-fy);
                        double _fz = (1.0-fz);
                                
                        n_interesting++;
                        
                        // Row offsets for rows iy-1 to iy+2 and the base of plane iz. The gradient
                        // samples reach one voxel before the cell and two after on each axis, so
                        // those neighbours must lie inside the array.
                        int iy_0 = iy<<SHIFT_X;
                        int iy_down = ((iy+1)<<SHIFT_X);
                        int iy_downdown = ((iy+2)<<SHIFT_X);
                        int iy_up = ((iy-1)<<SHIFT_X);
                        int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                        
                        short v0,v1,v2,v3,v4,v5,v6,v7,v8,v9,v10,v11,v12,v13,v14,v15;
                        short v16,v17,v18,v19,v20,v21,v22,v23,v24,v25,v26,v27,v28,v29,v30,v31;
                        // The eight corners of the cell: v7, v8, v11, v12 in plane iz and v19,
                        // v20, v23, v24 in plane iz+1. The shorts widen to match the int overload
                        // of trilineard.
                        v7 = volume[BASE_PG_1 + iy_0+ix];
                        v8 = volume[BASE_PG_1 + iy_0+ix+1];
                        v11 = volume[BASE_PG_1 + iy_down+ix];
                        v12 = volume[BASE_PG_1 + iy_down+ix+1];
                        int BASE_PG_2 = BASE_PG_1+pg_size;
                        v19 = volume[BASE_PG_2 + iy_0+ix];
                        v20 = volume[BASE_PG_2 + iy_0+ix+1];
                        v23 = volume[BASE_PG_2 + iy_down+ix];
                        v24 = volume[BASE_PG_2 + iy_down+ix+1];
                        double val=trilineard(v7,v8,v11,v12, v19,v20,v23,v24, fx,fy,fz,_fx,_fy,_fz);

                        // The interpolated value is truncated toward zero and offset by
                        // TABLE_OFFSET, so negative values still land inside opacity_table.
                        int ival=(int)val;
                        double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                        // Samples with opacity at or below 0.0001 add nothing and skip the 24
                        // extra neighbour reads.
                        if (opacity>0.0001) 
                        {   
                            // 8-bit fractions (0..255) for the integer interpolator; a 16-bit
                            // fraction of 49152 gives 192.
                            int ifx = (six&FRAC_MASK)>>8;
                            int ify = (siy&FRAC_MASK)>>8;
                            int ifz = (siz&FRAC_MASK)>>8;
                            
                            v4 = volume[BASE_PG_1 + iy_up+ix];
                            v5 = volume[BASE_PG_1 + iy_up+ix+1];
                            v6 = volume[BASE_PG_1 + iy_0+ix-1];
                            v9 = volume[BASE_PG_1 + iy_0+ix+2];
                            v10 = volume[BASE_PG_1 + iy_down+ix-1];
                            v13 = volume[BASE_PG_1 + iy_down+ix+2];
                            v14 = volume[BASE_PG_1 + iy_downdown+ix];
                            v15 = volume[BASE_PG_1 + iy_downdown+ix+1];
                            v16 = volume[BASE_PG_2 + iy_up+ix];
                            v17 = volume[BASE_PG_2 + iy_up+ix+1];
                            v18 = volume[BASE_PG_2 + iy_0+ix-1];
                            v21 = volume[BASE_PG_2 + iy_0+ix+2];
                            v22 = volume[BASE_PG_2 + iy_down+ix-1];
                            v25 = volume[BASE_PG_2 + iy_down+ix+2];
                            v26 = volume[BASE_PG_2 + iy_downdown+ix];
                            v27 = volume[BASE_PG_2 + iy_downdown+ix+1];
                         
                            int BASE_PG_0 = VOL_OFFSET + ((iz-1)<<SHIFT_PG);
                            v0 = volume[BASE_PG_0 + iy_0+ix];
                            v1 = volume[BASE_PG_0 + iy_0+ix+1];
                            v2 = volume[BASE_PG_0 + iy_down+ix];
                            v3 = volume[BASE_PG_0 + iy_down+ix+1];

                            n_contributing++;
                            
                            int BASE_PG_3 = BASE_PG_2+pg_size;
                            v28 = volume[BASE_PG_3 + iy_0+ix];
                            v29 = volume[BASE_PG_3 + iy_0+ix+1];
                            v30 = volume[BASE_PG_3 + iy_down+ix];
                            v31 = volume[BASE_PG_3 + iy_down+ix+1];
                            
                            // Central differences of interpolated values one voxel either side on
                            // each axis, each taken from the cell shifted by one voxel, so gr_x is
                            // f(x+1)-f(x-1). The results stay in trilineardi's 65536-scaled units.
                            double vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, ifx,ify,ifz ); // x-1
                            double vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, ifx,ify,ifz ); // x+1
                            double gr_x = (vx1-vx0);

                            double vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, ifx,ify,ifz ); // y-1
                            double vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, ifx,ify,ifz ); // y+1
                            double gr_y = (vy1-vy0);

                            double vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, ifx,ify,ifz); // z-1
                            double vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, ifx,ify,ifz); // z+1
                            double gr_z = (vz1-vz0);
                            
                            // Squared gradient length. gcomponent divides by its root, so the
                            // 65536 scale cancels out of the shading factor.
                            double gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;
                            // Samples whose squared gradient is 1 or less are skipped entirely:
                            // they neither colour the ray nor reduce its light.
                            if (gnrm>1.0) 
                            {
                                // Front-to-back compositing: each sample takes its opacity times
                                // the light still left, and light drops by that amount. With
                                // opacity 0.5 throughout, light goes 0.5, 0.25, 0.125 … and falls
                                // below 0.02 after the sixth sample.
                                double contrib=opacity*light;
                            
                                // With a unit-length lightDir this is |cos| in 0..1, so lightval
                                // runs from 0.2*contrib up to contrib.
                                double gcomponent = Math.abs(gr_x * lightDir[0] + gr_y * lightDir[1] + gr_z*lightDir[2])/Math.sqrt(gnrm);
                                double lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                                
                                // The colour table holds three doubles per entry, indexed by the
                                // same offset value as opacity_table.
                                int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                                double r=ctxt.presetCurves.lutrgb[rgbidx];
                                double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                                double b=ctxt.presetCurves.lutrgb[rgbidx+2];

                                vr1+= r*lightval;
                                vg+= g*lightval;
                                vb+= b*lightval;
                                light-=contrib;
                                
                                // Stops the ray once less than 2% of the light remains, since
                                // later samples could add at most that much.
                                if (light<0.02f) break;
                            }
                        }
                    }
                    
                    six+=ivdx;
                    siy+=ivdy;
                    siz+=ivdz;
                }
                
                // Same 131072 scale as the render_vr loops; an empty ray with light 1.0 reads
                // entry 131072.
                int cidx = (int)(light*LIGHT_TABLE_SIZE * 4.0);
                double valf = vxColorEnhance ? ceTable[cidx] : 1.0;

                // No background is blended in here, so an empty ray comes out black whatever the
                // enhancement factor.
                double redf = valf*vr1;
                double greenf = valf*vg;
                double bluef = valf*vb;

                int red = (int)(redf*255.0);
                int green = (int)(greenf*255.0);
                int blue = (int)(bluef*255.0);

                // clamp
                red = (red<255) ? red : 255;
                green = (green<255) ? green : 255;
                blue = (blue<255) ? blue : 255;

                // Sets an opaque alpha byte, unlike the 0xRRGGBB values that render_vr writes.
                int pixel = 0xff000000 | (red<<16) | (green<<8) | blue;

                output[pix_position]=pixel;

                ex+=rayx_x;
                ey+=rayx_y;
                ez+=rayx_z;
            }
            
            // The next row starts one ystep*yskip further on.
            row_x+=rayy_x;
            row_y+=rayy_y;
            row_z+=rayy_z;
        }

        return totalrays;
    }

    
    /**
     * Tests one voxel's bit in a packed occupancy grid using the shift-based layout. It returns
     * the masked bit itself, not 0 or 1, so a set voxel at index 19 returns 8.
     */
    public static int bingrid_query(byte[] bingrid, int x, int y, int z, int SHIFT_PG, int SHIFT_X)
    {
        int bx = x;
        int by = y;
        int bz = z;
        int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
        int bgrid_pos = bgrid_offset >> 3;
        int bgrid_mod = bgrid_offset & 7;
        int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);
        
        return interesting;
    }
    
    /**
     * Trilinear interpolation with corners named vXYZ: it blends along x on two rows of each
     * plane, then along y, then along z, and the _f arguments are the complementary weights 1-f.
     * Corners of 100 at x=0 and 200 at x=1 with fx 0.25 give 125 whatever fy and fz are.
     */
    private static double trilineard(int v000, int v100, int v010, int v110, int v001, int v101, int v011, int v111,
            double fx, double fy, double fz,
            double _fx, double _fy, double _fz
            )
    {

        double px1 = v000 * _fx + v100 * fx;
        double px2 = v010 * _fx + v110 * fx;
        double py1 = px1*_fy + px2 * fy;

        px1 = v001*_fx + v101*fx;
        px2 = v011*_fx + v111*fx;
        double py2 = px1*_fy + px2 * fy;

        return (py1 *_fz + py2 * fz);
    }
    
    /**
     * Double-argument twin of trilineard, used where neighbour values are already held as doubles.
     */
    private static double trilineard(double v000, double v100, double v010, double v110, double v001, double v101, double v011, double v111,
            double fx, double fy, double fz,
            double _fx, double _fy, double _fz
            )
    {

        double px1 = v000 * _fx + v100 * fx;
        double px2 = v010 * _fx + v110 * fx;
        double py1 = px1*_fy + px2 * fy;

        px1 = v001*_fx + v101*fx;
        px2 = v011*_fx + v111*fx;
        double py2 = px1*_fy + px2 * fy;

        return (py1 *_fz + py2 * fz);
    }   
    
    /**
     * Float version used by RaySplitColorLut_f, with the same corner order and weight convention.
     */
    private static float trilinearf(float v000, float v100, float v010, float v110, float v001, float v101, float v011, float v111,
            float fx, float fy, float fz,
            float _fx, float _fy, float _fz
            )
    {

        float px1 = v000 * _fx + v100 * fx;
        float px2 = v010 * _fx + v110 * fx;
        float py1 = px1*_fy + px2 * fy;

        px1 = v001*_fx + v101*fx;
        px2 = v011*_fx + v111*fx;
        float py2 = px1*_fy + px2 * fy;

        return (py1 *_fz + py2 * fz);
    }    
    
    /**
     * Linear blend between two samples along z, with weights _fz and fz.
     */
    private static double nneighbord(int v000, int v001, double fz, double _fz)
    {
        return(v000 * _fz + v001 * fz);
    }
    
    /**
     * Fixed-point lerp with an 8-bit weight: it returns x0*256 + dx*(x1-x0), the blended value
     * scaled by 256. For example, x0 100, x1 200 and dx 128 give 38400 = 150*256.
     */
    private static int LININTD(int x0, int x1, int dx)
    {
        return((x0<<SHIFT_MINUS_INTNBITS) + dx*(x1-x0));
    }
    
    /**
     * Integer trilinear interpolation with 8-bit weights dx, dy, dz (0..255), whose result is
     * scaled by 65536. The x and y passes each multiply by 256, and the y result is shifted back
     * by 8 before the z pass. Callers take >>16 for the integer value; all corners at 150 give
     * 150*65536. Because weights stop at 255, the far corner gets at most 255/256 of the blend.
     */
    private static int trilineardi(int v000, int v100, int v010, int v110, int v001, int v101, int v011, int v111,
            int dx, int dy, int dz)
    {
        int t1 = LININTD(v000,v100,dx);
        int t2 = LININTD(v010,v110,dx);
              
        int ty1 = LININTD(t1,t2,dy) >> SHIFT_MINUS_INTNBITS;
        int t3 = LININTD(v001,v101,dx);
        int t4 = LININTD(v011,v111,dx);
        int ty2 = LININTD(t3,t4,dy) >> SHIFT_MINUS_INTNBITS;
        
        return LININTD(ty1,ty2,dz);
    }
    
    /**
     * Two-axis version of trilineardi; its result is scaled by 65536 because the second pass is
     * not shifted back.
     */
    private static int bilineardi(int v00, int v10, int v01, int v11, int dx, int dy)
    {
        int t1 = LININTD(v00,v10,dx);
        int t2 = LININTD(v01,v11,dx);

        return LININTD(t1,t2,dy);
    }
    
    // ceiling of log2 for values up to 2^19, otherwise 0
    private static int LN_2(int val)
    {
        // Returns the smallest i with val <= 2^i: 256 gives 8, 300 gives 9, and 0 or 1 give 0.
        for (int i=0; i<20; i++) {
            if (val<=(1<<i)) {
                return i;
            }
        }
        return 0;
    }
    
    /**
     * Gradient-shaded compositing tracer for 16-bit volumes with power-of-two dimensions, working
     * in doubles. setVrSession caches the camera's volume, bit grid, light direction and shift
     * amounts in protected fields, which the subclasses' traceRay methods also read.
     */
    public static class RaySplitColorLut implements RayTracer
    {
        
        protected VrCamera cam = null;
        /**
         * Copy of the camera background taken at session binding.
         */
        protected double[] vrbg = new double[3];
        protected VrContext ctxt = null;
        protected JVolume.LinearShort vol = null;
        protected short[] volume = null;
        protected int VOL_OFFSET = 0;
        protected byte[] bingrid = null;
        protected double[] lightDir = null;
        protected int dx = 0;
        protected int dy = 0;
        protected int dz = 0;
        protected int pg_size = 0;
        /**
         * Shift amounts from LN_2; they equal the row and plane strides only when dx and dy are
         * powers of two.
         */
        protected int SHIFT_Y = 0;
        protected int SHIFT_X = 0;
        protected int SHIFT_PG = 0;
        /**
         * Subtracted from the start before fixed-point conversion, so a coordinate of 3.5 becomes
         * index 3 with fraction 0.
         */
        protected static final float HALF_VOXEL = 0.5f;

        /**
         * Returns the number of occupied voxels stepped through from the first hit onward. It
         * fills color with the composited RGB, the remaining light and the step of the strongest
         * contribution, or NO_CONTENT_STEP when no occupied voxel is met. Stepping uses the
         * fixed-point irayX..irayZ.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {

            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;

            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            // light starts from the caller's value (1.0 from the render loops) and ends as the
            // transmittance left after compositing.
            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;

            // Largest single contribution so far. step_num follows it, and a tie keeps the earlier
            // step.
            double contrib_max1 = 0.0;

            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            boolean hit = false;
            
            // First pass: walks empty space testing only occupancy bits until the first set bit.
            for (int z=t0; z<=t1; z++) 
            {

                int ix=six>>SHIFT;
                int iy=siy>>SHIFT;
                int iz=siz>>SHIFT;

                int bx = ix;
                int by = iy;
                int bz = iz;
                int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
                int bgrid_pos = bgrid_offset >> 3;
                int bgrid_mod = bgrid_offset & 7;
                int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

                if (interesting!=0) 
                {
                    color.step_num=(short)z;
                    // The position is not advanced on a hit, so the second pass resumes at exactly
                    // this sample, with t0 set to this step.
                    t0 = z;
                    hit = true;
                    break;
                }
                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }
 
            // Second pass: composites from the first occupied voxel to t1. Without a hit the
            // colour stays zero and light keeps its starting value.
            if (hit) {
                for (int z=t0; z<=t1; z++) 
                {
                    int ix=six>>SHIFT;
                    int iy=siy>>SHIFT;
                    int iz=siz>>SHIFT;

                    int bx = ix;
                    int by = iy;
                    int bz = iz;
                    int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
                    int bgrid_pos = bgrid_offset >> 3;
                    int bgrid_mod = bgrid_offset & 7;
                    int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

                    if (interesting!=0) 
                    {
                        totalvoxels++;
                        
                        int fracx = six&FRAC_MASK;
                        int fracy = siy&FRAC_MASK;
                        int fracz = siz&FRAC_MASK;
                        // Double fractions looked up from the 16-bit fixed-point remainders.
                        double fx=FRAC[fracx];
                        double fy=FRAC[fracy];
                        double fz=FRAC[fracz];
                        double _fx = (1.0-fx);
                        double _fy = (1.0-fy);
                        double _fz = (1.0-fz);

                        int iy_0 = iy<<SHIFT_X;
                        int iy_down = ((iy+1)<<SHIFT_X);
                        int iy_downdown = ((iy+2)<<SHIFT_X);
                        int iy_up = ((iy-1)<<SHIFT_X);

                        // Base of plane iz. The neighbour reads reach plane iz-1 and rows and
                        // columns one before the cell, all offset by VOL_OFFSET.
                        int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                        // Reads 21 neighbours before the opacity test; the other 11 (v25..v31 and
                        // v0..v3) are read only for visible samples.
                        double v4 = volume[BASE_PG_1 + iy_up+ix];
                        double v5 = volume[BASE_PG_1 + iy_up+ix+1];
                        double v6 = volume[BASE_PG_1 + iy_0+ix-1];
                        double v7 = volume[BASE_PG_1 + iy_0+ix];
                        double v8 = volume[BASE_PG_1 + iy_0+ix+1];
                        double v9 = volume[BASE_PG_1 + iy_0+ix+2];
                        double v10 = volume[BASE_PG_1 + iy_down+ix-1];
                        double v11 = volume[BASE_PG_1 + iy_down+ix];
                        double v12 = volume[BASE_PG_1 + iy_down+ix+1];
                        double v13 = volume[BASE_PG_1 + iy_down+ix+2];
                        double v14 = volume[BASE_PG_1 + iy_downdown+ix];
                        double v15 = volume[BASE_PG_1 + iy_downdown+ix+1];

                        int BASE_PG_2 = BASE_PG_1+pg_size;
                        
                        double v16 = volume[BASE_PG_2 + iy_up+ix];
                        double v17 = volume[BASE_PG_2 + iy_up+ix+1];
                        double v18 = volume[BASE_PG_2 + iy_0+ix-1];
                        double v19 = volume[BASE_PG_2 + iy_0+ix];
                        double v20 = volume[BASE_PG_2 + iy_0+ix+1];
                        double v21 = volume[BASE_PG_2 + iy_0+ix+2];
                        double v22 = volume[BASE_PG_2 + iy_down+ix-1];
                        double v23 = volume[BASE_PG_2 + iy_down+ix];
                        double v24 = volume[BASE_PG_2 + iy_down+ix+1];

                        // Value at the sample from the eight cell corners.
                        double val=trilineard(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz,_fx,_fy,_fz);

                        int ival=(int)val;

                        // The offset index keeps negative values inside the opacity table.
                        double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                        if (opacity>0.0001) 
                        {   
                        
                            double v25 = volume[BASE_PG_2 + iy_down+ix+2];
                            double v26 = volume[BASE_PG_2 + iy_downdown+ix];
                            double v27 = volume[BASE_PG_2 + iy_downdown+ix+1];            

                            int BASE_PG_0 = VOL_OFFSET + ((iz-1)<<SHIFT_PG);
                            double v0 = volume[BASE_PG_0 + iy_0+ix];
                            double v1 = volume[BASE_PG_0 + iy_0+ix+1];
                            double v2 = volume[BASE_PG_0 + iy_down+ix];
                            double v3 = volume[BASE_PG_0 + iy_down+ix+1];

                            int BASE_PG_3 = BASE_PG_2+pg_size;
                            
                            double v28 = volume[BASE_PG_3 + iy_0+ix];
                            double v29 = volume[BASE_PG_3 + iy_0+ix+1];
                            double v30 = volume[BASE_PG_3 + iy_down+ix];
                            double v31 = volume[BASE_PG_3 + iy_down+ix+1];
                            
                            // Central differences in double, left in voxel-value units, so gnrm >
                            // 1 tests a gradient longer than one value step.
                            double vx0 = trilineard(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz, _fx, _fy, _fz ); // x-1

                            double vx1 = trilineard(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz, _fx, _fy, _fz ); // x+1
                            double gr_x = (vx1-vx0);

                            double vy0 = trilineard(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz, _fx, _fy, _fz ); // y-1
                            double vy1 = trilineard(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz, _fx, _fy, _fz ); // y+1

                            double gr_y = (vy1-vy0);

                            double vz0 = trilineard(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz, _fx, _fy, _fz ); // z-1

                            double vz1 = trilineard(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz, _fx, _fy, _fz ); // z+1

                            double gr_z = (vz1-vz0);

                            double gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                            if (gnrm>1.0) {
                            
                                // Same front-to-back compositing as render_voxtool: contribution
                                // is opacity times the light left.
                                double contrib=opacity*light;
                            
                                double gcomponent = Math.abs(gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2])/Math.sqrt(gnrm);

                                double lightval = contrib*( AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                                
                                int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                                double r=ctxt.presetCurves.lutrgb[rgbidx];
                                double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                                double b=ctxt.presetCurves.lutrgb[rgbidx+2];
                                
                                vr1+= r*lightval;
                                vg+= g*lightval;
                                vb+= b*lightval;
                                light-=contrib;
                                
                                // step_num tracks the strongest single contribution, which the
                                // render loops store as depth.
                                if (contrib>contrib_max1) {
                                    contrib_max1 = contrib;
                                    color.step_num = (short)z;
                                }
                                
                                // Stops once less than 2% of the light remains.
                                if (light<0.02f) break;
                            }
                        }
                    }

                    six+=irayX;
                    siy+=irayY;
                    siz+=irayZ;
                }
            }

            // The render loop uses light for background blending, for the depth threshold and for
            // the enhancement lookup.
            color.red = vr1;
            color.green = vg;
            color.blue = vb;
            color.light=light;

            return(totalvoxels);
        }

        /**
         * Drops the references to camera, context and volume arrays and zeroes the dimensions. The
         * shift amounts, light direction and vrbg keep their old values.
         */
        public void clear()
        {
            cam = null;
            ctxt = null;
            vol = null;
            volume = null;
            bingrid = null;
            dz = 0;
            dy = 0;
            dx = 0;
            pg_size = 0;
        }
        
        /**
         * Null clears the session. Otherwise the context's volume must be a LinearShort, or the
         * cast throws ClassCastException. Dimensions, shifts and the bit grid are read fresh on
         * every call.
         */
        @Override
        public void setVrSession(VrCamera cam)
        {
            if (cam == null) {
                clear();
                return;
            }
            else
            {
                this.cam = cam;
                this.ctxt = cam.vr_ctxt;
                vol = (JVolume.LinearShort)ctxt.vol;
                VOL_OFFSET = vol.PAD;
                volume = vol.volume;           
                bingrid = ctxt.getBingrid();
                // vrbg is overwritten only when the camera returns a background array; otherwise
                // it keeps its previous values.
                double[] bg = cam.getBackgroundf();
                if (bg != null) {
                    vrbg[0] = bg[0]; 
                    vrbg[1] = bg[1]; 
                    vrbg[2] = bg[2]; 
                }
                lightDir = cam.light;
                dx = vol.dx;
                dy = vol.dy;
                dz = vol.dz;
                pg_size = dx * dy;
                SHIFT_Y = LN_2(dy);
                SHIFT_X = LN_2(dx);
                SHIFT_PG = SHIFT_Y+SHIFT_X;
            }
        }
                
    }

    
    /**
     * Same two-pass algorithm as RaySplitColorLut, with samples, weights and accumulation in
     * float. The light-direction dot product and square root still run in double and are cast
     * back.
     */
    public static class RaySplitColorLut_f extends RaySplitColorLut
    {
    
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {
            
            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;

            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            // Light accumulates in float and is widened back to double when written to color.
            float light=(float)color.light;
            float vr1=0.0f,vg=0.0f,vb=0.0f;

            float contrib_max1 = 0.0f;

            color.step_num=Commons3D.NO_CONTENT_STEP;

            boolean hit = false;

            for (int z=t0; z<=t1; z++) 
            {

                int ix=six>>SHIFT;
                int iy=siy>>SHIFT;
                int iz=siz>>SHIFT;

                int bx = ix;
                int by = iy;
                int bz = iz;
                int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
                int bgrid_pos = bgrid_offset >> 3;
                int bgrid_mod = bgrid_offset & 7;
                // Same occupancy bit test as the shift-based tracers; dx and dy must be powers of
                // two.
                int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

                if (interesting!=0) 
                {
                    color.step_num=(short)z;
                    // Resumes the second pass at the hit sample, as in the double version.
                    t0 = z;
                    hit = true;
                    break;
                }
                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }

            if (hit) {
                for (int z=t0; z<=t1; z++) 
                {
                    int ix=six>>SHIFT;
                    int iy=siy>>SHIFT;
                    int iz=siz>>SHIFT;

                    int bx = ix;
                    int by = iy;
                    int bz = iz;
                    int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
                    int bgrid_pos = bgrid_offset >> 3;
                    int bgrid_mod = bgrid_offset & 7;
                    int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

                    if (interesting!=0) 
                    {
                        totalvoxels++;

                        int fracx = six&FRAC_MASK;
                        int fracy = siy&FRAC_MASK;
                        int fracz = siz&FRAC_MASK;
                        // Double fractions narrowed to float.
                        float fx=(float)FRAC[fracx];
                        float fy=(float)FRAC[fracy];
                        float fz=(float)FRAC[fracz];
                        float _fx = (1.0f-fx);
                        float _fy = (1.0f-fy);
                        float _fz = (1.0f-fz);

                        int iy_0 = iy<<SHIFT_X;
                        int iy_down = ((iy+1)<<SHIFT_X);
                        int iy_downdown = ((iy+2)<<SHIFT_X);
                        int iy_up = ((iy-1)<<SHIFT_X);

                        int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                        float v4 = (float)volume[BASE_PG_1 + iy_up+ix];
                        float v5 = (float)volume[BASE_PG_1 + iy_up+ix+1];
                        float v6 = (float)volume[BASE_PG_1 + iy_0+ix-1];
                        float v7 = (float)volume[BASE_PG_1 + iy_0+ix];
                        float v8 = (float)volume[BASE_PG_1 + iy_0+ix+1];
                        float v9 = (float)volume[BASE_PG_1 + iy_0+ix+2];
                        float v10 = (float)volume[BASE_PG_1 + iy_down+ix-1];
                        float v11 = (float)volume[BASE_PG_1 + iy_down+ix];
                        float v12 = (float)volume[BASE_PG_1 + iy_down+ix+1];
                        float v13 = (float)volume[BASE_PG_1 + iy_down+ix+2];
                        float v14 = (float)volume[BASE_PG_1 + iy_downdown+ix];
                        float v15 = (float)volume[BASE_PG_1 + iy_downdown+ix+1];

                        int BASE_PG_2 = BASE_PG_1+pg_size;
                        float v16 = (float)volume[BASE_PG_2 + iy_up+ix];
                        float v17 = (float)volume[BASE_PG_2 + iy_up+ix+1];
                        float v18 = (float)volume[BASE_PG_2 + iy_0+ix-1];
                        float v19 = (float)volume[BASE_PG_2 + iy_0+ix];
                        float v20 = (float)volume[BASE_PG_2 + iy_0+ix+1];
                        float v21 = (float)volume[BASE_PG_2 + iy_0+ix+2];
                        float v22 = (float)volume[BASE_PG_2 + iy_down+ix-1];
                        float v23 = (float)volume[BASE_PG_2 + iy_down+ix];
                        float v24 = (float)volume[BASE_PG_2 + iy_down+ix+1];

                        // Float interpolation of the eight cell corners.
                        float val=trilinearf(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz,_fx,_fy,_fz);

                        int ival=(int)val;

                        // Opacity narrowed to float; the 0.0001 floor below compares in double
                        // after widening.
                        float opacity=(float)ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET]; 

                        if (opacity > 0.0001) 
                        {   

                            float v25 = (float)volume[BASE_PG_2 + iy_down+ix+2];
                            float v26 = (float)volume[BASE_PG_2 + iy_downdown+ix];
                            float v27 = (float)volume[BASE_PG_2 + iy_downdown+ix+1];            

                            int BASE_PG_0 = VOL_OFFSET + ((iz-1)<<SHIFT_PG);
                            float v0 = (float)volume[BASE_PG_0 + iy_0+ix];
                            float v1 = (float)volume[BASE_PG_0 + iy_0+ix+1];
                            float v2 = (float)volume[BASE_PG_0 + iy_down+ix];
                            float v3 = (float)volume[BASE_PG_0 + iy_down+ix+1];

                            int BASE_PG_3 = BASE_PG_2+pg_size;

                            float v28 = (float)volume[BASE_PG_3 + iy_0+ix];
                            float v29 = (float)volume[BASE_PG_3 + iy_0+ix+1];
                            float v30 = (float)volume[BASE_PG_3 + iy_down+ix];
                            float v31 = (float)volume[BASE_PG_3 + iy_down+ix+1];

                            // Central differences in float, in voxel-value units.
                            float vx0 = trilinearf(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz, _fx, _fy, _fz ); // x-1
                            float vx1 = trilinearf(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz, _fx, _fy, _fz ); // x+1
                            float gr_x = (vx1-vx0);

                            float vy0 = trilinearf(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz, _fx, _fy, _fz ); // y-1
                            float vy1 = trilinearf(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz, _fx, _fy, _fz ); // y+1

                            float gr_y = (vy1-vy0);

                            float vz0 = trilinearf(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz, _fx, _fy, _fz ); // z-1

                            float vz1 = trilinearf(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz, _fx, _fy, _fz ); // z+1

                            float gr_z = (vz1-vz0);

                            float gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                            // Same gradient floor as the double version.
                            if (gnrm>1.0f) {

                               float contrib=opacity*light;

                               // The dot product with the double lightDir is computed in double,
                               // then cast to float.
                               float gcomponent = (float)(Math.abs(gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2])/Math.sqrt(gnrm));

                               float lightval = contrib*( AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);

                               int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                               float r=(float)ctxt.presetCurves.lutrgb[rgbidx];
                               float g=(float)ctxt.presetCurves.lutrgb[rgbidx+1];
                               float b=(float)ctxt.presetCurves.lutrgb[rgbidx+2];

                               vr1+= r*lightval;
                               vg+= g*lightval;
                               vb+= b*lightval;
                               light-=contrib;

                               if (contrib>contrib_max1) {
                                   contrib_max1 = contrib;
                                   color.step_num = (short)z;
                               }

                               if (light<0.02f) break;
                            }
                        }
                    }

                    six+=irayX;
                    siy+=irayY;
                    siz+=irayZ;
                }
            }
            // Float accumulators widen to double in color.
            color.red = vr1;
            color.green = vg;
            color.blue = vb;
            color.light=light;

            return(totalvoxels);
        }

    }    
      
    
    /**
     * Approximates 1/sqrt(x) with the well-known bit-pattern estimate followed by one
     * Newton-Raphson step. For x = 4 it returns about 0.4992 instead of 0.5. The integer tracers
     * pass their int gnrm, which converts to float.
     */
    private static float fastInvSqrt(float x) {
       float xhalf = 0.5f * x;
       int i = Float.floatToRawIntBits(x);
       i = 0x5f3759df - (i >> 1);
       x = Float.intBitsToFloat(i);
       x *= (1.5f - xhalf * x * x);
       return x;
    }
        
    // baseline ray tracer
    public static class RaySplitColorLut_i extends RaySplitColorLut
    {
    
        /**
         * Multiplier on the step increments; at 1 the ray advances one step per iteration, as in
         * the other tracers.
         */
        private static final int ZSKIP = 1; 

        /**
         * Integer version of the two-pass tracer. Interpolation uses 8-bit weights through
         * trilineardi, gradients are shifted down to integer units, and 1/|g| comes from
         * fastInvSqrt.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) {
            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;
            
            // Guards the one-time step_num write at the first occupied sample of the second pass.
            boolean first=true;
            
            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            // Scales the per-step increments by ZSKIP before either pass.
            irayX *= ZSKIP;
            irayY *= ZSKIP;
            irayZ *= ZSKIP;
            
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            boolean hit = false;
            for (int z=t0; z<=t1; z++) 
            {
               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               // The hit leaves the position unadvanced, so the second pass starts on this sample.
               if (interesting!=0) {
                   color.step_num=(short)z;
                   t0 = z;
                   hit = true;
                   break;
                   
               }
               six+=irayX;
               siy+=irayY;
               siz+=irayZ;
            }
            
            if (hit) {
            for (int z=t0; z<=t1; z++) 
            {
               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions (0..255) for trilineardi.
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   // Writes the same step the first pass stored; a stronger contribution later
                   // overrides it.
                   if (first) 
                   {
                        color.step_num=(short)z;		
                         first=false;
                    }
                   
                    int iy_0 = iy<<SHIFT_X;
                    int iy_down = ((iy+1)<<SHIFT_X);
                    int iy_downdown = ((iy+2)<<SHIFT_X);
                    int iy_up = ((iy-1)<<SHIFT_X);
                    int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                    
                    int v7 = volume[BASE_PG_1 + iy_0+ix];
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1];
                    int v11 = volume[BASE_PG_1 + iy_down+ix];
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1];

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix];
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1];
                    int v23 = volume[BASE_PG_2 + iy_down+ix];
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1];

                    
                    // val is the interpolated value times 65536. Shifting by SHIFT recovers the
                    // integer and floors negatives, so -1.5 becomes -2.
                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    int ival=val>>SHIFT;

                    // The offset index keeps negative values inside the opacity table.
                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   
                    
                        // Gradient neighbours are fetched only for visible samples.
                        int v4 = volume[BASE_PG_1 + iy_up+ix];
                        int v5 = volume[BASE_PG_1 + iy_up+ix+1];
                        int v6 = volume[BASE_PG_1 + iy_0+ix-1];
                        int v9 = volume[BASE_PG_1 + iy_0+ix+2];
                        int v10 = volume[BASE_PG_1 + iy_down+ix-1];
                        int v13 = volume[BASE_PG_1 + iy_down+ix+2];
                        int v14 = volume[BASE_PG_1 + iy_downdown+ix];
                        int v15 = volume[BASE_PG_1 + iy_downdown+ix+1];
                        int v16 = volume[BASE_PG_2 + iy_up+ix];
                        int v17 = volume[BASE_PG_2 + iy_up+ix+1];
                        int v18 = volume[BASE_PG_2 + iy_0+ix-1];
                        int v21 = volume[BASE_PG_2 + iy_0+ix+2];
                        int v22 = volume[BASE_PG_2 + iy_down+ix-1];
                        int v25 = volume[BASE_PG_2 + iy_down+ix+2];
                        int v26 = volume[BASE_PG_2 + iy_downdown+ix];
                        int v27 = volume[BASE_PG_2 + iy_downdown+ix+1];            

                        int BASE_PG_0 = VOL_OFFSET + ((iz-1)<<SHIFT_PG);
                        int v0 = volume[BASE_PG_0 + iy_0+ix];
                        int v1 = volume[BASE_PG_0 + iy_0+ix+1];
                        int v2 = volume[BASE_PG_0 + iy_down+ix];
                        int v3 = volume[BASE_PG_0 + iy_down+ix+1];

                        int BASE_PG_3 = BASE_PG_2+pg_size;
                        
                        int v28 = volume[BASE_PG_3 + iy_0+ix];
                        int v29 = volume[BASE_PG_3 + iy_0+ix+1];
                        int v30 = volume[BASE_PG_3 + iy_down+ix];
                        int v31 = volume[BASE_PG_3 + iy_down+ix+1];
                       
                        int vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz); // x-1
                        int vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz ); // x+1
                        // Differences are shifted back to whole units, so gnrm stays a small int.
                        // For example, f(x+1)-f(x-1) of 40 gives gr_x 40 and adds 1600 to gnrm.
                        int gr_x = (vx1-vx0)>>SHIFT;

                        int vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz ); // y-1
                        int vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz ); // y+1
                        int gr_y = (vy1-vy0)>>SHIFT;

                        int vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz); // z-1
                        int vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz); // z+1
                        int gr_z = (vz1-vz0)>>SHIFT;

                        int gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                        // With integer components, gnrm > 1 needs one component of magnitude 2 or
                        // more, or two of magnitude 1. Flatter samples are skipped.
                        if (gnrm>1) {
                            double contrib=opacity*light;
                            double DOT = gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2];
                            // |DOT| times the approximate inverse length gives |cos| for a unit
                            // lightDir.
                            double gcomponent = Math.abs(DOT)*fastInvSqrt(gnrm);

                            double lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                            
                            int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                            double r=ctxt.presetCurves.lutrgb[rgbidx];
                            double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                            double b=ctxt.presetCurves.lutrgb[rgbidx+2];

                            vr1+= r*lightval;
                            vg+= g*lightval;
                            vb+= b*lightval;
                            // Light drops by the full contribution, so early termination follows
                            // the same schedule as the double tracer.
                            light-=contrib;
                            
                            if (contrib>contrib_max1) {
                                contrib_max1 = contrib;
                                color.step_num = (short)z;
                            }
                            
                            if (light<0.02f) break;
                        }
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }
            }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }
    }
     
    // compositing without gradient shading
    public static class RaySplitColorLutNoGrad_i extends RaySplitColorLut
    {

        /**
         * Two-pass integer tracer without gradients. Every sample above the opacity floor
         * contributes with a fixed shading factor, so only the eight cell corners are read and no
         * gnrm test applies.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) {
            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;
            
            boolean first=true;
            
            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            // Stays NO_CONTENT_STEP if the first pass finds no occupied voxel.
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            boolean hit = false;
            for (int z=t0; z<=t1; z++) 
            {

               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               // Stops at the first occupied voxel without advancing, so the second pass resumes
               // on it.
               if (interesting!=0) {
                   color.step_num=(short)z;
                   t0 = z;
                   hit = true;
                   break;
                   
               }
               six+=irayX;
               siy+=irayY;
               siz+=irayZ;
            }

           if (hit) {
            for (int z=t0; z<=t1; z++) 
            {
               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions for trilineardi.
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   if (first) 
                   {
                        color.step_num=(short)z;		
                         first=false;
                    }
                   
                    int iy_0 = iy<<SHIFT_X;
                    int iy_down = ((iy+1)<<SHIFT_X);
                    int iy_downdown = ((iy+2)<<SHIFT_X);
                    int iy_up = ((iy-1)<<SHIFT_X);
                    int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                    int v7 = volume[BASE_PG_1 + iy_0+ix];
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1];
                    int v11 = volume[BASE_PG_1 + iy_down+ix];
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1];

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix];
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1];
                    int v23 = volume[BASE_PG_2 + iy_down+ix];
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1];

                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    // Integer value recovered from the 65536-scaled interpolation.
                    int ival=val>>SHIFT;

                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   

                       double contrib=opacity*light;
                    
                       // A fixed factor of 0.9 replaces ambient plus directional shading. Light
                       // still drops by the full contribution, so early termination behaves as in
                       // the shaded tracers.
                       double lightval=contrib*0.9;
                           
                       int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                       double r=ctxt.presetCurves.lutrgb[rgbidx];
                       double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                       double b=ctxt.presetCurves.lutrgb[rgbidx+2];
                           
                       vr1+= r*lightval;
                       vg+= g*lightval;
                       vb+= b*lightval;
                       light-=contrib;
                           
                       // step_num follows the strongest contribution, as in the shaded tracers.
                       if (contrib>contrib_max1) {
                           contrib_max1 = contrib;
                           color.step_num = (short)z;
                       }
                            
                       // Stops once less than 2% of the light remains.
                       if (light<0.02f) break;
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }
           }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }
    }
    
    /**
     * Integer two-pass tracer that recomputes the gradient only on alternate contributing samples
     * and reuses the last gnrm and gcomponent in between.
     */
    public static class RaySplitColorLut_CheapGradient_i extends RaySplitColorLut
    {
        private static final int ZSKIP = 1; 

        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) {
            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;
             
            boolean first=true;
            
            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
               
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            // True when the next visible sample must recompute the gradient.
            boolean everyother = true;
                    
            // Carried-over shading state: gnrm starts at 1 and gcomponent at 1.0. Because
            // everyother starts true, the first visible sample computes fresh values before either
            // is used.
            int gnrm = 1;
            double gcomponent = 1.0f;
            double lightval = 0;
            
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            boolean hit = false;
            for (int z=t0; z<=t1; z++) 
            {
               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               // First-pass hit: the position is not advanced, so compositing resumes on this
               // sample.
               if (interesting!=0) {
                   color.step_num=(short)z;
                   t0 = z;
                   hit = true;
                   break;
                   
               }
               six+=irayX;
               siy+=irayY;
               siz+=irayZ;
            }
 
            if (hit) {
    
            for (int z=t0; z<=t1; z++) 
            {
               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               int bgrid_offset= (bz<<SHIFT_PG) + (by<<SHIFT_X) + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions for trilineardi.
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   if (first) 
                   {
                        color.step_num=(short)z;
                         first=false;
                    }
                   
                    int iy_0 = iy<<SHIFT_X;
                    int iy_down = ((iy+1)<<SHIFT_X);
                    int iy_downdown = ((iy+2)<<SHIFT_X);
                    int iy_up = ((iy-1)<<SHIFT_X);
                    int BASE_PG_1 = VOL_OFFSET + (iz<<SHIFT_PG);
                    int v7 = volume[BASE_PG_1 + iy_0+ix];
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1];
                    int v11 = volume[BASE_PG_1 + iy_down+ix];
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1];

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix];
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1];
                    int v23 = volume[BASE_PG_2 + iy_down+ix];
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1];

 
                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    // Integer value recovered from the 65536-scaled interpolation.
                    int ival=val>>SHIFT;

                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   

                       // the gradient is recomputed only on every other contributing sample
                       if (everyother) {

                           // The neighbour reads and gradient below run only on recomputing
                           // samples; the others reuse the last gnrm and gcomponent.
                           int v4 = volume[BASE_PG_1 + iy_up+ix];
                           int v5 = volume[BASE_PG_1 + iy_up+ix+1];
                           int v6 = volume[BASE_PG_1 + iy_0+ix-1];
                           int v9 = volume[BASE_PG_1 + iy_0+ix+2];
                           int v10 = volume[BASE_PG_1 + iy_down+ix-1];
                           int v13 = volume[BASE_PG_1 + iy_down+ix+2];
                           int v14 = volume[BASE_PG_1 + iy_downdown+ix];
                           int v15 = volume[BASE_PG_1 + iy_downdown+ix+1];
                           int v16 = volume[BASE_PG_2 + iy_up+ix];
                           int v17 = volume[BASE_PG_2 + iy_up+ix+1];
                           int v18 = volume[BASE_PG_2 + iy_0+ix-1];
                           int v21 = volume[BASE_PG_2 + iy_0+ix+2];
                           int v22 = volume[BASE_PG_2 + iy_down+ix-1];
                           int v25 = volume[BASE_PG_2 + iy_down+ix+2];
                           int v26 = volume[BASE_PG_2 + iy_downdown+ix];
                           int v27 = volume[BASE_PG_2 + iy_downdown+ix+1];            

                           int BASE_PG_0 = VOL_OFFSET + ((iz-1)<<SHIFT_PG);
                           int v0 = volume[BASE_PG_0 + iy_0+ix];
                           int v1 = volume[BASE_PG_0 + iy_0+ix+1];
                           int v2 = volume[BASE_PG_0 + iy_down+ix];
                           int v3 = volume[BASE_PG_0 + iy_down+ix+1];

                           int BASE_PG_3 = BASE_PG_2+pg_size;
                        
                           int v28 = volume[BASE_PG_3 + iy_0+ix];
                           int v29 = volume[BASE_PG_3 + iy_0+ix+1];
                           int v30 = volume[BASE_PG_3 + iy_down+ix];
                           int v31 = volume[BASE_PG_3 + iy_down+ix+1];
                       
                           int vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz); // x-1
                           int vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz ); // x+1
                           // Differences shifted back to whole units, as in RaySplitColorLut_i.
                           int gr_x = (vx1-vx0)>>SHIFT;

                           int vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz ); // y-1
                           int vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz ); // y+1
                           int gr_y = (vy1-vy0)>>SHIFT;

                           int vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz); // z-1
                           int vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz); // z+1
                           int gr_z = (vz1-vz0)>>SHIFT;

                           gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;
                            
                           double DOT = gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2];
                           // Stored in the carried-over variables for reuse by the next
                           // contributing sample.
                           gcomponent = Math.abs(DOT)*fastInvSqrt(gnrm);
                            
                       }

                       // everyother flips only when a sample passes the gnrm test. With samples A,
                       // B and C all passing, A computes, B reuses A's values and C computes
                       // again. A recomputing sample that fails the test keeps the flag set, so
                       // the next visible sample recomputes.
                       if (gnrm>1) {
                                   
                           everyother = !everyother;
                            
                           // Same front-to-back compositing as the other shaded tracers.
                           double contrib=opacity*light;
                            
                           lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                            
                           int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                           double r=ctxt.presetCurves.lutrgb[rgbidx];
                           double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                           double b=ctxt.presetCurves.lutrgb[rgbidx+2];
                           
                           vr1+= r*lightval;
                           vg+= g*lightval;
                           vb+= b*lightval;
                           light-=contrib;
                           
                           // step_num follows the strongest contribution.
                           if (contrib>contrib_max1) {
                                contrib_max1 = contrib;
                                color.step_num = (short)z;
                            }
                            
                            // Stops once less than 2% of the light remains.
                            if (light<0.02f) break;
                       }
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }
            }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }
        
    }
    
    // ray tracer for volume dimensions that are not powers of two
    public static class RaySplitColorLut_NonPower2_i extends RaySplitColorLut
    {
        /**
         * Single-pass integer tracer that addresses the volume and the bit grid by multiplying by
         * dx and pg_size, so any dimensions work. Unlike the shift-based tracers it returns 0 at
         * once when no session is bound.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {

            byte[] bingrid = this.bingrid;
            short[] volume = this.volume;
            
            // A null grid or volume, with no session or after a null setVrSession, returns 0 and
            // leaves color untouched.
            if (bingrid == null || volume == null) return 0;

            boolean first=true;
            
            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            // No separate empty-space pass: the occupancy bit is tested at every step.
            for (int z=t0; z<=t1; z++) 
            {

               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               // Linear voxel index by multiplication. For example, dx 300, dy 200 and voxel
               // (5,2,1) give 60000+600+5 = 60605, which tests byte 7575, bit 5.
               int bgrid_offset= (bz*pg_size) + by*dx + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions for trilineardi.
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   // Records the first occupied step; the strongest contribution later overrides
                   // it.
                   if (first) 
                   {
                        color.step_num=(short)z;		
                         first=false;
                    }
                   
                    // Row offsets for rows iy-1 to iy+2, by multiplication so non-power-of-two
                    // widths index correctly.
                    int iy_0 = iy*dx;
                    int iy_down = (iy+1)*dx;
                    int iy_downdown = (iy+2)*dx;
                    int iy_up = (iy-1)*dx;

                    // Base of plane iz; plane offsets add pg_size, which equals dx*dy.
                    int BASE_PG_1 = VOL_OFFSET + iz*pg_size;
                    int v7 = volume[BASE_PG_1 + iy_0+ix];
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1];
                    int v11 = volume[BASE_PG_1 + iy_down+ix];
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1];

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix];
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1];
                    int v23 = volume[BASE_PG_2 + iy_down+ix];
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1];

 
                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    // Integer value recovered from the 65536-scaled interpolation.
                    int ival=val>>SHIFT;

                    // The offset index keeps negative values inside the opacity table.
                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   

 
                        // Gradient neighbours are read only for visible samples.
                        int v4 = volume[BASE_PG_1 + iy_up+ix];
                        int v5 = volume[BASE_PG_1 + iy_up+ix+1];
                        int v6 = volume[BASE_PG_1 + iy_0+ix-1];
                        int v9 = volume[BASE_PG_1 + iy_0+ix+2];
                        int v10 = volume[BASE_PG_1 + iy_down+ix-1];
                        int v13 = volume[BASE_PG_1 + iy_down+ix+2];
                        int v14 = volume[BASE_PG_1 + iy_downdown+ix];
                        int v15 = volume[BASE_PG_1 + iy_downdown+ix+1];
                        int v16 = volume[BASE_PG_2 + iy_up+ix];
                        int v17 = volume[BASE_PG_2 + iy_up+ix+1];
                        int v18 = volume[BASE_PG_2 + iy_0+ix-1];
                        int v21 = volume[BASE_PG_2 + iy_0+ix+2];
                        int v22 = volume[BASE_PG_2 + iy_down+ix-1];
                        int v25 = volume[BASE_PG_2 + iy_down+ix+2];
                        int v26 = volume[BASE_PG_2 + iy_downdown+ix];
                        int v27 = volume[BASE_PG_2 + iy_downdown+ix+1];            

                        // Plane iz-1 for the z-1 difference.
                        int BASE_PG_0 = VOL_OFFSET + ((iz-1)*pg_size);
                        int v0 = volume[BASE_PG_0 + iy_0+ix];
                        int v1 = volume[BASE_PG_0 + iy_0+ix+1];
                        int v2 = volume[BASE_PG_0 + iy_down+ix];
                        int v3 = volume[BASE_PG_0 + iy_down+ix+1];

                        int BASE_PG_3 = BASE_PG_2+pg_size;
                        int v28 = volume[BASE_PG_3 + iy_0+ix];
                        int v29 = volume[BASE_PG_3 + iy_0+ix+1];
                        int v30 = volume[BASE_PG_3 + iy_down+ix];
                        int v31 = volume[BASE_PG_3 + iy_down+ix+1];
  
                        int vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz); // x-1
                        int vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz ); // x+1
                        // Differences shifted back to whole units.
                        int gr_x = (vx1-vx0)>>SHIFT;

                        int vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz ); // y-1
                        int vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz ); // y+1
                        int gr_y = (vy1-vy0)>>SHIFT;

                        int vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz); // z-1
                        int vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz); // z+1
                        int gr_z = (vz1-vz0)>>SHIFT;

                        int gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                        // Samples with gnrm of 1 or less neither colour the ray nor reduce its
                        // light.
                        if (gnrm>1) {
                        
                           
                            // Front-to-back compositing: the contribution is opacity times the
                            // light left.
                            double contrib=opacity*light;
                            
                            double DOT = gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2];
                            // |cos| between gradient and light via the approximate inverse square
                            // root.
                            double gcomponent = Math.abs(DOT)*fastInvSqrt(gnrm);

                            double lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                            
                            int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                            double r=ctxt.presetCurves.lutrgb[rgbidx];
                            double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                            double b=ctxt.presetCurves.lutrgb[rgbidx+2];
        
                            vr1+= r*lightval;
                            vg+= g*lightval;
                            vb+= b*lightval;
                            light-=contrib;
                            
                            // step_num follows the strongest contribution.
                            if (contrib>contrib_max1) {
                                contrib_max1 = contrib;
                                color.step_num = (short)z;
                            }
                            
                            // Stops once less than 2% of the light remains.
                            if (light<0.02f) break;
                        }
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }
        
    }    
 
    
    /**
     * Byte-volume counterpart of RaySplitColorLut_NonPower2_i with its own session state. Samples
     * are unsigned 0..255, and colour and opacity come from presetCurves as in the 16-bit tracers.
     */
    public static class ByteRaySplitColorLut_NonPower2_i implements RayTracer
    {
        protected VrCamera cam = null;
        protected VrContext ctxt = null;
        protected JVolume.LinearByte vol = null;
        protected byte[] volume = null;
        protected int VOL_OFFSET = 0;
        protected byte[] bingrid = null;
        protected double[] lightDir = null;
        protected int dx = 0;
        protected int dy = 0;
        protected int dz = 0;
        protected int pg_size = 0;
        protected double[] rgblut = new double[256*3];
        protected static final float HALF_VOXEL = 0.5f;
        
        /**
         * Null clears the references but keeps the dimensions. Otherwise the context's volume must
         * be a LinearByte, or the cast throws ClassCastException.
         */
        @Override
        public void setVrSession(VrCamera cam) {
                      
            if (cam == null) 
            {
                this.cam = null;
                ctxt = null;
                vol = null;
                volume = null;
                bingrid = null;
            }
            else
            {
                this.cam = cam;
                ctxt = cam.vr_ctxt;
                vol = (JVolume.LinearByte)ctxt.vol;
                VOL_OFFSET = vol.PAD;
                volume = vol.volume;           
                bingrid = ctxt.getBingrid();
                lightDir = cam.light;
                dx = vol.dx;
                dy = vol.dy;
                dz = vol.dz;
                pg_size = dx * dy;
            }
        }

        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {

            byte[] bingrid = this.bingrid;
            byte[] volume = this.volume;
            
            // With no bound session, returns 0 and leaves color untouched.
            if (bingrid == null || volume == null) return 0;

            boolean first=true;
            
            int totalvoxels = 0;

            int six=(int)(SCALE*(fromX-HALF_VOXEL));
            int siy=(int)(SCALE*(fromY-HALF_VOXEL));
            int siz=(int)(SCALE*(fromZ-HALF_VOXEL));
 
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            for (int z=t0; z<=t1; z++) 
            {

               int ix=six>>SHIFT;
               int iy=siy>>SHIFT;
               int iz=siz>>SHIFT;

               int bx = ix;
               int by = iy;
               int bz = iz;
               // Linear voxel index by multiplication, so any dimensions work.
               int bgrid_offset= (bz*pg_size) + by*dx + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions for trilineardi.
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   if (first) 
                   {
                        color.step_num=(short)z;		
                         first=false;
                    }
                   
                    int iy_0 = iy*dx;
                    int iy_down = (iy+1)*dx;
                    int iy_downdown = (iy+2)*dx;
                    int iy_up = (iy-1)*dx;

                    int BASE_PG_1 = VOL_OFFSET + iz*pg_size;
                    // &0xff reads each byte as unsigned, so a stored -1 becomes 255.
                    int v7 = volume[BASE_PG_1 + iy_0+ix]&0xff;
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1]&0xff;
                    int v11 = volume[BASE_PG_1 + iy_down+ix]&0xff;
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1]&0xff;

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix]&0xff;
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1]&0xff;
                    int v23 = volume[BASE_PG_2 + iy_down+ix]&0xff;
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1]&0xff;

 
                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    // Interpolating unsigned bytes keeps ival in 0..255.
                    int ival=val>>SHIFT;

                    // Same offset lookup into the opacity table as the 16-bit tracers.
                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   

 
                        // Gradient neighbours, read as unsigned, only for visible samples.
                        int v4 = volume[BASE_PG_1 + iy_up+ix]&0xff;
                        int v5 = volume[BASE_PG_1 + iy_up+ix+1]&0xff;
                        int v6 = volume[BASE_PG_1 + iy_0+ix-1]&0xff;
                        int v9 = volume[BASE_PG_1 + iy_0+ix+2]&0xff;
                        int v10 = volume[BASE_PG_1 + iy_down+ix-1]&0xff;
                        int v13 = volume[BASE_PG_1 + iy_down+ix+2]&0xff;
                        int v14 = volume[BASE_PG_1 + iy_downdown+ix]&0xff;
                        int v15 = volume[BASE_PG_1 + iy_downdown+ix+1]&0xff;
                        int v16 = volume[BASE_PG_2 + iy_up+ix]&0xff;
                        int v17 = volume[BASE_PG_2 + iy_up+ix+1]&0xff;
                        int v18 = volume[BASE_PG_2 + iy_0+ix-1]&0xff;
                        int v21 = volume[BASE_PG_2 + iy_0+ix+2]&0xff;
                        int v22 = volume[BASE_PG_2 + iy_down+ix-1]&0xff;
                        int v25 = volume[BASE_PG_2 + iy_down+ix+2]&0xff;
                        int v26 = volume[BASE_PG_2 + iy_downdown+ix]&0xff;
                        int v27 = volume[BASE_PG_2 + iy_downdown+ix+1]&0xff;            

                        int BASE_PG_0 = VOL_OFFSET + ((iz-1)*pg_size);
                        int v0 = volume[BASE_PG_0 + iy_0+ix]&0xff;
                        int v1 = volume[BASE_PG_0 + iy_0+ix+1]&0xff;
                        int v2 = volume[BASE_PG_0 + iy_down+ix]&0xff;
                        int v3 = volume[BASE_PG_0 + iy_down+ix+1]&0xff;

                        int BASE_PG_3 = BASE_PG_2+pg_size;
                        int v28 = volume[BASE_PG_3 + iy_0+ix]&0xff;
                        int v29 = volume[BASE_PG_3 + iy_0+ix+1]&0xff;
                        int v30 = volume[BASE_PG_3 + iy_down+ix]&0xff;
                        int v31 = volume[BASE_PG_3 + iy_down+ix+1]&0xff;
  
                        int vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz); // x-1
                        int vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz ); // x+1
                        // Differences shifted back to whole units.
                        int gr_x = (vx1-vx0)>>SHIFT;

                        int vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz ); // y-1
                        int vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz ); // y+1
                        int gr_y = (vy1-vy0)>>SHIFT;

                        int vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz); // z-1
                        int vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz); // z+1
                        int gr_z = (vz1-vz0)>>SHIFT;

                        int gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                        // Flat samples neither colour the ray nor reduce its light.
                        if (gnrm>1) {
                        
                           
                            // Front-to-back compositing, as in the 16-bit tracers.
                            double contrib=opacity*light;
                            
                            double DOT = gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2];
                            double gcomponent = Math.abs(DOT)*fastInvSqrt(gnrm);

                            double lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                            
                            // Colour comes from the preset colour table by the offset value.
                            int rgbidx=3*(ival+VrPresetCurves.TABLE_OFFSET);
                            double r=ctxt.presetCurves.lutrgb[rgbidx];
                            double g=ctxt.presetCurves.lutrgb[rgbidx+1];
                            double b=ctxt.presetCurves.lutrgb[rgbidx+2];
         
                            vr1+= r*lightval;
                            vg+= g*lightval;
                            vb+= b*lightval;
                            light-=contrib;
                            
                            // step_num follows the strongest contribution.
                            if (contrib>contrib_max1) {
                                contrib_max1 = contrib;
                                color.step_num = (short)z;
                            }
                            
                            // Stops once less than 2% of the light remains.
                            if (light<0.02f) break;
                        }
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }        
    }
    
     /**
      * Byte-volume tracer that takes colours from the volume's own cmap rather than the preset
      * colour table; opacity still comes from presetCurves.
      */
     public static class ByteColorLut_NonPower2_i implements RayTracer
    {
        protected VrCamera cam = null;
        protected VrContext ctxt = null;
        protected JVolume.LinearByte vol = null;
        protected byte[] volume = null;
        protected int VOL_OFFSET = 0;
        protected byte[] bingrid = null;
        protected double[] lightDir = null;
        protected int dx = 0;
        protected int dy = 0;
        protected int dz = 0;
        protected int pg_size = 0;
        /**
         * Colour lookup built from vol.cmap: entry i holds the red, green and blue of cmap[i]
         * divided by 255, with room for 256 entries.
         */
        protected double[] rgblut = new double[256*3];
        protected static final float HALF_VOXEL = 0.5f;
        
        /**
         * Null clears the references. Otherwise the context's volume must be a LinearByte, and the
         * colour table is refreshed when the volume object changes.
         */
        @Override
        public void setVrSession(VrCamera cam) {
                      
            if (cam == null) 
            {
                this.cam = null;
                ctxt = null;
                vol = null;
                volume = null;
                bingrid = null;
            }
            else
            {
                this.cam = cam;
                ctxt = cam.vr_ctxt;
                // Compares against the previously bound volume before it is replaced, so the table
                // is rebuilt only when a different volume object arrives.
                boolean init = false;
                if (vol != ctxt.vol) init = true;
                vol = (JVolume.LinearByte)ctxt.vol;
                VOL_OFFSET = vol.PAD;
                volume = vol.volume;           
                bingrid = ctxt.getBingrid();
                lightDir = cam.light;
                dx = vol.dx;
                dy = vol.dy;
                dz = vol.dz;
                pg_size = dx * dy;
                
                if (init) {
                    // Each cmap entry is unpacked as 0xRRGGBB; for example, 0x80FF00 gives 0.502,
                    // 1.0 and 0.0. cmap must not hold more than 256 entries.
                    int[] cmap = vol.cmap;
                    for (int i=0; i<cmap.length; i++)
                    {
                        int r = ((cmap[i]& 0xff0000)>>16) & 0xff; 
                        int g = ((cmap[i]& 0xff00)>>8) & 0xff; 
                        int b = (cmap[i]& 0xff) & 0xff;
                        rgblut[i*3] = (double)r/255.0;
                        rgblut[i*3+1] = (double)g/255.0;
                        rgblut[i*3+2] = (double)b/255.0;
                    }
                }
            }
        }

        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {

            byte[] bingrid = this.bingrid;
            byte[] volume = this.volume;
            
            boolean first=true;
            
            int totalvoxels = 0;

            // The literal 65536 and the shifts by 16 below are the same values as SCALE and SHIFT.
            int six=(int)(65536.0*(fromX-HALF_VOXEL));
            int siy=(int)(65536.0*(fromY-HALF_VOXEL));
            int siz=(int)(65536.0*(fromZ-HALF_VOXEL));
 
            double contrib_max1 = 0.0;

            double light=color.light;
            double vr1=0.0,vg=0.0,vb=0.0;
            
            color.step_num=Commons3D.NO_CONTENT_STEP;
            
            for (int z=t0; z<=t1; z++) 
            {

               int ix=six>>16;
               int iy=siy>>16;
               int iz=siz>>16;

               int bx = ix;
               int by = iy;
               int bz = iz;
               // Linear voxel index by multiplication, so any dimensions work.
               int bgrid_offset= (bz*pg_size) + by*dx + bx;
               int bgrid_pos = bgrid_offset >> 3;
               int bgrid_mod = bgrid_offset & 7;
               int interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

               if (interesting!=0) 
               {
                   totalvoxels++;
                    
                   // 8-bit fractions; 0xffff is FRAC_MASK.
                   int fx = (six&0xffff)>>8;
                   int fy = (siy&0xffff)>>8;
                   int fz = (siz&0xffff)>>8;

                   if (first) 
                   {
                        // Records the first occupied step; the strongest contribution later
                        // overrides it.
                        color.step_num=(short)z;		
                         first=false;
                    }
                   
                    int iy_0 = iy*dx;
                    int iy_down = (iy+1)*dx;
                    int iy_downdown = (iy+2)*dx;
                    int iy_up = (iy-1)*dx;

                    int BASE_PG_1 = VOL_OFFSET + iz*pg_size;
                    // Unsigned byte reads of the eight cell corners.
                    int v7 = volume[BASE_PG_1 + iy_0+ix]&0xff;
                    int v8 = volume[BASE_PG_1 + iy_0+ix+1]&0xff;
                    int v11 = volume[BASE_PG_1 + iy_down+ix]&0xff;
                    int v12 = volume[BASE_PG_1 + iy_down+ix+1]&0xff;

                    int BASE_PG_2 = BASE_PG_1+pg_size;
                    int v19 = volume[BASE_PG_2 + iy_0+ix]&0xff;
                    int v20 = volume[BASE_PG_2 + iy_0+ix+1]&0xff;
                    int v23 = volume[BASE_PG_2 + iy_down+ix]&0xff;
                    int v24 = volume[BASE_PG_2 + iy_down+ix+1]&0xff;

 
                    int val=trilineardi(v7,v8,v11,v12, v19,v20,v23, v24, fx,fy,fz);

                    // Integer value from the 65536-scaled interpolation; with unsigned bytes it
                    // lies in 0..255.
                    int ival=val>>16;

                    // Opacity still comes from the preset table through TABLE_OFFSET.
                    double opacity=ctxt.presetCurves.opacity_table[ival+VrPresetCurves.TABLE_OFFSET];
 
                    if (opacity>0.0001) 
                    {   

 
                        // Gradient neighbours are read only for visible samples.
                        int v4 = volume[BASE_PG_1 + iy_up+ix]&0xff;
                        int v5 = volume[BASE_PG_1 + iy_up+ix+1]&0xff;
                        int v6 = volume[BASE_PG_1 + iy_0+ix-1]&0xff;
                        int v9 = volume[BASE_PG_1 + iy_0+ix+2]&0xff;
                        int v10 = volume[BASE_PG_1 + iy_down+ix-1]&0xff;
                        int v13 = volume[BASE_PG_1 + iy_down+ix+2]&0xff;
                        int v14 = volume[BASE_PG_1 + iy_downdown+ix]&0xff;
                        int v15 = volume[BASE_PG_1 + iy_downdown+ix+1]&0xff;
                        int v16 = volume[BASE_PG_2 + iy_up+ix]&0xff;
                        int v17 = volume[BASE_PG_2 + iy_up+ix+1]&0xff;
                        int v18 = volume[BASE_PG_2 + iy_0+ix-1]&0xff;
                        int v21 = volume[BASE_PG_2 + iy_0+ix+2]&0xff;
                        int v22 = volume[BASE_PG_2 + iy_down+ix-1]&0xff;
                        int v25 = volume[BASE_PG_2 + iy_down+ix+2]&0xff;
                        int v26 = volume[BASE_PG_2 + iy_downdown+ix]&0xff;
                        int v27 = volume[BASE_PG_2 + iy_downdown+ix+1]&0xff;            

                        int BASE_PG_0 = VOL_OFFSET + ((iz-1)*pg_size);
                        int v0 = volume[BASE_PG_0 + iy_0+ix]&0xff;
                        int v1 = volume[BASE_PG_0 + iy_0+ix+1]&0xff;
                        int v2 = volume[BASE_PG_0 + iy_down+ix]&0xff;
                        int v3 = volume[BASE_PG_0 + iy_down+ix+1]&0xff;

                        int BASE_PG_3 = BASE_PG_2+pg_size;
                        int v28 = volume[BASE_PG_3 + iy_0+ix]&0xff;
                        int v29 = volume[BASE_PG_3 + iy_0+ix+1]&0xff;
                        int v30 = volume[BASE_PG_3 + iy_down+ix]&0xff;
                        int v31 = volume[BASE_PG_3 + iy_down+ix+1]&0xff;
  
                        int vx0 = trilineardi(v6,v7,v10,v11, v18,v19,v22, v23, fx,fy,fz); // x-1
                        int vx1 = trilineardi(v8,v9,v12,v13,  v20,v21,v24, v25, fx,fy,fz ); // x+1
                        // Differences shifted back to whole units.
                        int gr_x = (vx1-vx0)>>16;

                        int vy0 = trilineardi(v4,v5,v7,v8,  v16,v17,v19,v20, fx,fy,fz ); // y-1
                        int vy1 = trilineardi(v11,v12,v14,v15,  v23,v24,v26,v27, fx,fy,fz ); // y+1
                        int gr_y = (vy1-vy0)>>16;

                        int vz0 = trilineardi(v0,v1,v2,v3,  v7,v8,v11,v12, fx,fy,fz); // z-1
                        int vz1 = trilineardi(v19,v20,v23,v24,  v28,v29,v30,v31, fx,fy,fz); // z+1
                        int gr_z = (vz1-vz0)>>16;

                        int gnrm=gr_x*gr_x + gr_y*gr_y + gr_z*gr_z;

                        // Flat samples neither colour the ray nor reduce its light.
                        if (gnrm>1) {
                        
                           
                            // Front-to-back compositing, as in the other shaded tracers.
                            double contrib=opacity*light;
                            
                            double DOT = gr_x*lightDir[0] + gr_y*lightDir[1]+ gr_z*lightDir[2];
                            double gcomponent = Math.abs(DOT)*fastInvSqrt(gnrm);

                            double lightval=contrib*(AMBIENT_LIGHT+DIRECTIONAL_LIGHT*gcomponent);
                            
                            // Colour is read directly by the sample value, without TABLE_OFFSET.
                            // Interpolating unsigned bytes keeps ival in 0..255, the range the
                            // table covers.
                            double r=rgblut[ival*3];         
                            double g=rgblut[ival*3+1];        
                            double b=rgblut[ival*3+2];
        
                            vr1+= r*lightval;
                            vg+= g*lightval;
                            vb+= b*lightval;
                            light-=contrib;
                            
                            // step_num follows the strongest contribution.
                            if (contrib>contrib_max1) {
                                contrib_max1 = contrib;
                                color.step_num = (short)z;
                            }
                            
                            // Stops once less than 2% of the light remains.
                            if (light<0.02f) break;
                        }
                    }
                }

                six+=irayX;
                siy+=irayY;
                siz+=irayZ;
            }

           // Results go back through color for the render loop.
           color.red = vr1;
           color.green = vg;
           color.blue = vb;
           color.light=light;

           return(totalvoxels);
        }        
    }   
    
    /**
     * Base for the 16-bit luminance tracers. setVrSession caches the volume, its dimensions, the
     * window table that maps a value to a packed RGB, and the camera's air value that a maximum
     * search starts from.
     */
    public static abstract class RayLuminance implements RayTracer
    {
        /**
         * Converts a 0..255 channel to 0..1.
         */
        protected static final double INV255 = 1/255.0;
        protected VrCamera cam = null;
        protected VrContext ctxt = null;
        protected JVolume.LinearShort vol = null;
        protected short[] volume = null;
        protected int VOL_OFFSET = 0;
        protected int[] wlTable = null;
        protected int dx = 0;
        protected int dy = 0;
        protected int dz = 0;
        protected int pg_size = 0;
        protected int MSHIFT_Y = 0;
        protected int MSHIFT_X = 0;
        protected int MSHIFT_PG = 0;
        /**
         * Starting value for the maximum search; samples not above it never become the result.
         */
        protected int air = 0;

        protected static final float HALF_VOXEL = 0.5f;

        @Override
        public void setVrSession(VrCamera cam) 
        {     
             // Null drops the volume, camera, context and window table references.
             if (cam == null)  {
                volume = null;
                this.cam = null;
                ctxt = null;
                wlTable = null;
             } else {
                this.cam = cam;
                ctxt = cam.vr_ctxt;
                air = cam.getAirValue();
                // The context volume must be a LinearShort here, or the cast throws
                // ClassCastException.
                JVolume.LinearShort vol = (JVolume.LinearShort)ctxt.vol;
                VOL_OFFSET = vol.PAD;
                volume = vol.volume;
                // The tracers index this table by value & 0xffff, so it needs 65536 entries.
                wlTable = ctxt.wlTable;
                dx = vol.dx;
                dy = vol.dy;
                dz = vol.dz;
                pg_size = dx * dy;
            }
        }
    }

    /**
     * Byte-volume twin of RayLuminance, with the same session fields and binding order.
     */
    public static abstract class ByteRayLuminance implements RayTracer
    {
        protected static final double INV255 = 1/255.0;
        protected VrCamera cam = null;
        protected VrContext ctxt = null;
        protected JVolume.LinearByte vol = null;
        protected byte[] volume = null;
        protected int VOL_OFFSET = 0;
        protected int[] wlTable = null;
        protected int dx = 0;
        protected int dy = 0;
        protected int dz = 0;
        protected int pg_size = 0;
        protected int MSHIFT_Y = 0;
        protected int MSHIFT_X = 0;
        protected int MSHIFT_PG = 0;
        protected int air = 0;

        protected static final float HALF_VOXEL = 0.5f;

        @Override
        public void setVrSession(VrCamera cam) 
        {     
             if (cam == null)  {
                volume = null;
                this.cam = null;
                ctxt = null;
                wlTable = null;
             } else {
                this.cam = cam;
                ctxt = cam.vr_ctxt;
                air = cam.getAirValue();
                // The context volume must be a LinearByte here, or the cast throws
                // ClassCastException.
                JVolume.LinearByte vol = (JVolume.LinearByte)ctxt.vol;
                VOL_OFFSET = vol.PAD;
                volume = vol.volume;
                // Indexed by value & 0xffff in the byte tracers as well.
                wlTable = ctxt.wlTable;
                dx = vol.dx;
                dy = vol.dy;
                dz = vol.dz;
                pg_size = dx * dy;
            }
        }
    }

    // mip ray tracer using volume data directly
    public static class RayLuminanceMIP_raw extends RayLuminance
    {
        /**
         * Maximum intensity projection that samples every step of the ray, with no bin grid or
         * occupancy test. If the pixel's stencil is already set, it reuses the stored luminance
         * instead of stepping.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {
            short[] volume = this.volume;
            int totalvoxels = 0;
            // Starting at the air value means samples at or below air never count. An all-air ray
            // maps air through the window table and keeps step_num at NO_CONTENT_STEP.
            int final_val = air;
        
            if (color.filled != 0) {
                // A filled pixel skips the ray entirely; only the colour mapping below runs, and
                // step_num keeps the depth the caller passed in.
                final_val = color.luminance_val;
            }
            else
            {
                // No half-voxel shift here: position 3.5 samples index 3 with fraction 0.5.
                int six=(int)(SCALE*(fromX));
                int siy=(int)(SCALE*(fromY));
                int siz=(int)(SCALE*(fromZ));

                color.step_num=Commons3D.NO_CONTENT_STEP;

                for (int z=t0; z<=t1; z++)
                {
                   int ix=six>>SHIFT;
                   int iy=siy>>SHIFT;
                   int iz=siz>>SHIFT;

                   // get fractional weights
                   int fx = (six&FRAC_MASK)>>8;
                   int fy = (siy&FRAC_MASK)>>8;
                   int fz = (siz&FRAC_MASK)>>8;

                   // get trilinearly interpolated value
                   int iy_0 = iy*dx;
                   int iy_1 = (iy+1)*dx;
                   int BASE_PG_0 = VOL_OFFSET + iz*pg_size;
                   int v0 = volume[BASE_PG_0 + iy_0+ix];
                   int v1 = volume[BASE_PG_0 + iy_0+ix+1];
                   int v2 = volume[BASE_PG_0 + iy_1+ix];
                   int v3 = volume[BASE_PG_0 + iy_1+ix+1];
                   int BASE_PG_1 = BASE_PG_0+pg_size;
                   int v4 = volume[BASE_PG_1 + iy_0+ix];
                   int v5 = volume[BASE_PG_1 + iy_0+ix+1];
                   int v6 = volume[BASE_PG_1 + iy_1+ix];
                   int v7 = volume[BASE_PG_1 + iy_1+ix+1];
                   int val = trilineardi(v0,v1,v2,v3,v4,v5,v6,v7, fx,fy,fz);
                   // Integer value from the 65536-scaled interpolation; negatives floor.
                   int ival=val>>16;

                   // keep the maximum along the ray
                   if (ival>final_val) {
                       final_val=ival;
                       color.step_num=(short)z;
                   }

                   six+=irayX;
                   siy+=irayY;
                   siz+=irayZ;
                }
            }
            
            color.blue=0.0;
            color.green=0.0;
            color.red=0.0f;
            color.luminance_val = -2000;

            // The packed RGB from the window table is scaled to 0..1. Negative values wrap through
            // &0xffff, so -1000 reads entry 64536.
            int rgb = this.wlTable[final_val&0xffff];
            int ired = (rgb&0xff0000)>>16;
            int igreen = (rgb&0xff00)>>8;
            int iblue = (rgb&0xff);

            color.red = ired*INV255;
            color.green = igreen*INV255;
            color.blue = iblue*INV255;
            color.luminance_val = final_val;
            // light 0 means no background blends in. The render loop also stores step_num as
            // depth, since 0 is below OBJECT_CONTENT_THRESH.
            color.light=0.0;

            // Returns 0; this tracer counts no samples.
            return(totalvoxels);

        }
    }

    // mip ray tracer
    public static class RayLuminanceMIP extends RayLuminance
    {
        /**
         * Per-bin maxima for 4x4x4 voxel blocks, and a segmentation bit grid; both are fetched
         * from the context in setVrSession.
         */
        private short[] maxgrid = null;
        private byte[] seggrid = null;

        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {
            short[] maxgrid = this.maxgrid;
            byte[] seggrid = this.seggrid;
            short[] volume = this.volume;

            // The bin grid dimensions are the volume's divided by 4, rounded down; bin (mx,my,mz)
            // sits at mz*mpgsize+my*mdx+mx.
            int mdx = dx>>2;
            int mdy = dy>>2;
            int mpgsize = mdx*mdy;

            int totalvoxels = 0;
            int final_val = air;
            // Fixed at 1, so every step is visited; skipping saves only the sampling work.
            int stepsize = 1;
            int stepXInc = stepsize*irayX;
            int stepYInc = stepsize*irayY;
            int stepZInc = stepsize*irayZ;

            if (color.filled != 0) {
                // A filled pixel skips the ray and keeps the depth passed in.
                final_val = color.luminance_val;
            }
            else
            {
                int six=(int)(SCALE*(fromX));
                int siy=(int)(SCALE*(fromY));
                int siz=(int)(SCALE*(fromZ));
                color.step_num=Commons3D.NO_CONTENT_STEP;
                // The bin in which the last skip decision was made; -99 matches no real bin.
                int skip_mx=-99;
                int skip_my=-99;
                int skip_mz=-99;

                for (int z=t0; z<=t1; z++)
                {
                   int ix=six>>SHIFT;
                   int iy=siy>>SHIFT;
                   int iz=siz>>SHIFT;

                   // test max
                   // mx/my/mz index the 4x4x4 max bins
                   int mx = ix>>2;
                   int my = iy>>2;
                   int mz = iz>>2;
                   // The bin maximum is consulted only when the sample lies outside the last
                   // skipped bin; inside that bin, samples are passed over without any lookup.
                   if (mx!=skip_mx || my!=skip_my || mz!=skip_mz) {

                      int mgrid_pos=mz*mpgsize+my*mdx+mx;
                      short maxval = maxgrid[mgrid_pos];

                      // Cleared first, so a bin that is worth sampling is checked again on every
                      // step.
                      skip_mx=-99;
                      skip_my=-99;
                      skip_mz=-99;

                      // bin cannot raise the maximum: skip it
                      if (final_val>=maxval) {
                          // Records a bin that cannot raise the maximum. For example, a running
                          // maximum of 900 against a bin maximum of 850 skips the bin, while a bin
                          // maximum of 1200 is sampled.
                          skip_mx=mx;
                          skip_my=my;
                          skip_mz=mz;
                      }
                      else {

                         // get fractional weights
                         int fx = (six&FRAC_MASK)>>8;
                         int fy = (siy&FRAC_MASK)>>8;
                         int fz = (siz&FRAC_MASK)>>8;

                         // get trilinearly interpolated value
                         int iy_0 = iy*dx;
                         int iy_1 = (iy+1)*dx;
                         int BASE_PG_0 = VOL_OFFSET + iz*pg_size;
                         // Row bases in planes iz and iz+1 for the eight cell corners.
                         int BASE_PG_0_PLUS_IY_0_IX = BASE_PG_0 + iy_0+ix;
                         int BASE_PG_0_PLUS_IY_1_IX = BASE_PG_0 + iy_1+ix;
                         int v0 = volume[BASE_PG_0_PLUS_IY_0_IX];
                         int v1 = volume[BASE_PG_0_PLUS_IY_0_IX+1];
                         int v2 = volume[BASE_PG_0_PLUS_IY_1_IX];
                         int v3 = volume[BASE_PG_0_PLUS_IY_1_IX+1];
                         int BASE_PG_1 = BASE_PG_0+pg_size;
                         int BASE_PG_1_PLUS_IY_0_IX = BASE_PG_1 + iy_0+ix;
                         int BASE_PG_1_PLUS_IY_1_IX = BASE_PG_1 + iy_1+ix;
                         int v4 = volume[BASE_PG_1_PLUS_IY_0_IX];
                         int v5 = volume[BASE_PG_1_PLUS_IY_0_IX+1];
                         int v6 = volume[BASE_PG_1_PLUS_IY_1_IX];
                         int v7 = volume[BASE_PG_1_PLUS_IY_1_IX+1];
                         int val = trilineardi(v0,v1,v2,v3,v4,v5,v6,v7, fx,fy,fz);
                         // Integer value from the 65536-scaled interpolation.
                         int ival=val>>SHIFT;

                         // keep the maximum along the ray
                         if (ival>final_val) {
                             final_val=ival;
                             color.step_num=(short)z;
                         }
                      }
                  }
                  // One step per iteration, whether the bin was skipped or sampled.
                  six+=stepXInc;
                  siy+=stepYInc;
                  siz+=stepZInc;
                }
            }

            color.blue=0.0;
            color.green=0.0;
            color.red=0.0f;
            color.luminance_val = -2000;

            // The window-table colour and luminance are written as in RayLuminanceMIP_raw.
            int rgb = this.wlTable[final_val&0xffff];
            int ired = (rgb&0xff0000)>>16;
            int igreen = (rgb&0xff00)>>8;
            int iblue = (rgb&0xff);

            color.red = ired*INV255;
            color.green = igreen*INV255;
            color.blue = iblue*INV255;
            color.luminance_val = final_val;
            color.light=0.0;

            // Returns 0; this tracer counts no samples.
            return(totalvoxels);

        }

        /**
         * Runs the base binding first, since it sets ctxt, then fetches the max grid and the
         * segmentation grid.
         */
        @Override
        public void setVrSession(VrCamera cam) 
        {     
            super.setVrSession(cam);
            
             if (cam == null)  {
                seggrid = null;
                maxgrid = null;
             } else {
                seggrid = ctxt.getSegBingrid();
                maxgrid = ctxt.getMaxgrid();
             }
        }

    }

    // minip ray tracer
    public static class RayLuminanceMINIP extends RayLuminance
    {
        /**
         * A starting minimum above any 16-bit value, so the first sampled value always replaces
         * it. A ray that samples nothing keeps it and reports 0 at the end.
         */
        private static final int INIT_VAL = 131072;
        private short[] mingrid = null;
        private byte[] seggrid = null;

        @Override
        public int traceRay(double fromX, double fromY, double fromZ,
                            double rayX, double rayY, double rayZ,
                            int irayX, int irayY, int irayZ,
                            int t0, int t1, VrColor color) 
        {
            short[] mingrid = this.mingrid;
            byte[] seggrid = this.seggrid;
            short[] volume = this.volume;

            int mdx = dx>>2;
            int mdy = dy>>2;
            int mpgsize = mdx*mdy;

            int totalvoxels = 0;

            int final_val = INIT_VAL;

            if (color.filled != 0) {
                // A filled pixel skips the ray and reuses the stored luminance.
                final_val = color.luminance_val;
            }
            else
            {
                // No half-voxel shift, as in the MIP tracers.
                int six=(int)(SCALE*(fromX));
                int siy=(int)(SCALE*(fromY));
                int siz=(int)(SCALE*(fromZ));

                color.step_num=Commons3D.NO_CONTENT_STEP;

                // The loop advances z itself, by 1 or 2 steps per iteration.
                for (int z=t0; z<=t1; )
                {
                    int ix=six>>SHIFT;
                    int iy=siy>>SHIFT;
                    int iz=siz>>SHIFT;

                    // test min
                    // mx/my/mz index the 4x4x4 min bins
                    int stepsize = 1;
                    // Bin coordinates for the 4x4x4 minimum grid.
                    int mx = ix>>2;
                    int my = iy>>2;
                    int mz = iz>>2;
                    int mgrid_pos=mz*mpgsize+my*mdx+mx;
                    short minval = mingrid[mgrid_pos];

                    // bin cannot lower the minimum: step faster
                    if (final_val<=minval) {
                        // A bin whose minimum is not below the running minimum cannot lower it, so
                        // the ray moves two steps. For example, a running minimum of -500 against
                        // a bin minimum of -400 jumps, while a bin minimum of -600 samples. The
                        // jumped steps are added to totalvoxels.
                        stepsize = 2;
                        totalvoxels+=2;
                    }
                    else {

                        int bx = ix;
                        int by = iy;
                        int bz = iz;
                        // Only voxels whose bit is set in the segmentation grid are sampled; unset
                        // voxels are stepped over without changing the minimum.
                        int bgrid_offset= (bz*pg_size) + by*dx + bx;
                        int bgrid_pos = bgrid_offset >> 3;
                        int bgrid_mod = bgrid_offset & 7;
                        int interesting = seggrid[bgrid_pos] & (1 << bgrid_mod);

                        if (interesting!=0)
                        {
                            // get fractional weights
                             int fx = (six&FRAC_MASK)>>8;
                             int fy = (siy&FRAC_MASK)>>8;
                             int fz = (siz&FRAC_MASK)>>8;

                             // get trilinearly interpolated value
                             int iy_0 = iy*dx;
                             int iy_1 = (iy+1)*dx;
                             int BASE_PG_0 = VOL_OFFSET + iz*pg_size;
                             int v0 = volume[BASE_PG_0 + iy_0+ix];
                             int v1 = volume[BASE_PG_0 + iy_0+ix+1];
                             int v2 = volume[BASE_PG_0 + iy_1+ix];
                             int v3 = volume[BASE_PG_0 + iy_1+ix+1];
                             int BASE_PG_1 = BASE_PG_0+pg_size;
                             int v4 = volume[BASE_PG_1 + iy_0+ix];
                             int v5 = volume[BASE_PG_1 + iy_0+ix+1];
                             int v6 = volume[BASE_PG_1 + iy_1+ix];
                             int v7 = volume[BASE_PG_1 + iy_1+ix+1];
                             int val = trilineardi(v0,v1,v2,v3,v4,v5,v6,v7, fx,fy,fz);
                             // Integer value from the 65536-scaled interpolation.
                             int ival=val>>SHIFT;

                              // keep the minimum along the ray
                              if (ival<final_val) {
                                  final_val=ival;
                                  color.step_num=(short)z;
                              }
                         }
                     }
                     // Position and z move by the same stepsize, so z stays matched to the sample
                     // position.
                     six+=stepsize*irayX;
                     siy+=stepsize*irayY;
                     siz+=stepsize*irayZ;
                     z+=stepsize;
                 }
            }

            color.blue=0.0;
            color.green=0.0;
            color.red=0.0f;

            // A ray that sampled nothing reports 0 instead of the starting value.
            if (final_val == INIT_VAL) final_val = 0;

            // Negative minima wrap through &0xffff into the upper half of the window table.
            int rgb = this.wlTable[final_val&0xffff];
            int ired = (rgb&0xff0000)>>16;
            int igreen = (rgb&0xff00)>>8;
            int iblue = (rgb&0xff);

            color.red = ired*INV255;
            color.green = igreen*INV255;
            color.blue = iblue*INV255;
            color.luminance_val = final_val;
            color.light=0.0;

            // Returns the number of steps jumped by the bin test, not the number sampled.
            return(totalvoxels);
        }

        /**
         * Runs the base binding first, since it sets ctxt, then fetches the segmentation and
         * minimum grids.
         */
        @Override
        public void setVrSession(VrCamera cam) 
        {     
            super.setVrSession(cam);
            
             if (cam == null)  {
                mingrid = null;
                seggrid = null;
             } else {
                seggrid = ctxt.getSegBingrid();
                mingrid = ctxt.getMingrid();
             }
        }
    }
    
    // byte mip ray tracer
    public static class ByteRayLuminanceMIP extends ByteRayLuminance
    {
        private byte[] seggrid = null;
        private short[] maxgrid=null;

        /**
         * Byte-volume MIP that combines the 4x4x4 max bins with the segmentation bit grid. Bins
         * that cannot raise the maximum are crossed two steps at a time, and inside other bins
         * only voxels flagged in the segmentation grid are sampled.
         */
        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {
            short[] maxgrid = this.maxgrid;
            byte[] seggrid = this.seggrid;
            byte[] volume = this.volume;

            int mdx = dx>>2;
            int mdy = dy>>2;
            int mpgsize = mdx*mdy;

            int totalvoxels = 0;
            // Starts from the air value, as in RayLuminanceMIP.
            int final_val = air;

            if (color.filled != 0) {
                // A filled pixel skips the ray and reuses the stored luminance.
                final_val = color.luminance_val;
            }
            else
            {
                // 65536 and the shifts by 16 below are the same values as SCALE and SHIFT.
                int six=(int)(65536d*(fromX));
                int siy=(int)(65536d*(fromY));
                int siz=(int)(65536d*(fromZ));
                color.step_num=Commons3D.NO_CONTENT_STEP;

                for (int z=t0; z<=t1; )
                {
                    int ix=six>>16;
                    int iy=siy>>16;
                    int iz=siz>>16;

                    // test max
                    int stepsize = 1;
                    // Bin coordinates for the 4x4x4 maximum grid; there is no cached skip bin
                    // here, so the grid is read on every iteration.
                    int mx = ix>>2;
                    int my = iy>>2;
                    int mz = iz>>2;
                    int mgrid_pos=mz*mpgsize+my*mdx+mx;
                    short maxval = maxgrid[mgrid_pos];

                    // bin cannot raise the maximum: step faster
                    if (final_val>=maxval) {
                        // When the running maximum is at least the bin maximum, the ray advances
                        // two steps and counts both in totalvoxels. For example, a running maximum
                        // of 200 against a bin maximum of 180 jumps.
                        stepsize = 2;
                        totalvoxels+=2;
                    }
                    else {

                        int bx = ix;
                        int by = iy;
                        int bz = iz;
                        // Segmentation bit for this voxel; unflagged voxels are stepped over
                        // without sampling.
                        int bgrid_offset= (bz*pg_size) + by*dx + bx;
                        int bgrid_pos = bgrid_offset >> 3;
                        int bgrid_mod = bgrid_offset & 7;
                        int interesting = seggrid[bgrid_pos] & (1 << bgrid_mod);

                        if (interesting!=0) 
                        {
                              // get fractional weights
                             int fx = (six&0xffff)>>8;
                             // 8-bit fractions for trilineardi.
                             int fy = (siy&0xffff)>>8;
                             int fz = (siz&0xffff)>>8;

                             // get trilinearly interpolated value
                             int iy_0 = iy*dx;
                             int iy_1 = (iy+1)*dx;
                             int BASE_PG_0 = VOL_OFFSET + iz*pg_size;
                             // Unsigned byte reads of the eight cell corners.
                             int v0 = volume[BASE_PG_0 + iy_0+ix]&0xff;
                             int v1 = volume[BASE_PG_0 + iy_0+ix+1]&0xff;
                             int v2 = volume[BASE_PG_0 + iy_1+ix]&0xff;
                             int v3 = volume[BASE_PG_0 + iy_1+ix+1]&0xff;
                             int BASE_PG_1 = BASE_PG_0+pg_size;
                             int v4 = volume[BASE_PG_1 + iy_0+ix]&0xff;
                             int v5 = volume[BASE_PG_1 + iy_0+ix+1]&0xff;
                             int v6 = volume[BASE_PG_1 + iy_1+ix]&0xff;
                             int v7 = volume[BASE_PG_1 + iy_1+ix+1]&0xff;
                             int val = trilineardi(v0,v1,v2,v3,v4,v5,v6,v7, fx,fy,fz);
                             // Interpolating unsigned bytes keeps ival within 0..255.
                             int ival=val>>16;

                              // keep the maximum along the ray
                              if (ival>final_val) 
                              {
                                  final_val=ival;
                                  color.step_num=(short)z;
                              }
                          }
                     }
                     // z and position advance together by 1 or 2 steps.
                     six+=stepsize*irayX;
                     siy+=stepsize*irayY;
                     siz+=stepsize*irayZ;
                     z+=stepsize;
                 }
            }
            
            color.blue=0.0;
            color.green=0.0;
            color.red=0.0f;
            color.luminance_val = -2000;
            
            // The window table maps the maximum to a packed RGB, scaled to 0..1 below.
            int rgb = this.wlTable[final_val&0xffff];
            int ired = (rgb&0xff0000)>>16;
            int igreen = (rgb&0xff00)>>8;
            int iblue = (rgb&0xff);
            
            color.red = ired*INV255;
            color.green = igreen*INV255;
            color.blue = iblue*INV255;
            color.luminance_val = final_val;
            color.light=0.0;

            // Returns the number of steps jumped by the bin test.
            return(totalvoxels);

        }

        /**
         * Runs the base binding first, then fetches the max grid and the segmentation grid from
         * the context.
         */
        @Override
        public void setVrSession(VrCamera cam) 
        {     
            super.setVrSession(cam);
            
             if (cam == null)  {
                maxgrid = null;
                seggrid = null;
             } else {
                seggrid = ctxt.getSegBingrid();
                maxgrid = ctxt.getMaxgrid();
             }
        }
    }
    
    // byte minip ray tracer
    public static class ByteRayLuminanceMINIP extends ByteRayLuminance
    {
        /**
         * A starting minimum above any byte value, so the first sample always replaces it.
         */
        private static final int INIT_VAL = 131072;
        private short[] mingrid = null;
        private byte[] seggrid = null;

        @Override
        public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ, int irayX, int irayY, int irayZ, int t0, int t1, VrColor color) 
        {
            short[] mingrid = this.mingrid;
            byte[] seggrid = this.seggrid;
            byte[] volume = this.volume;

            int mdx = dx>>2;
            int mdy = dy>>2;
            int mpgsize = mdx*mdy;

            int totalvoxels = 0;

            int final_val = INIT_VAL;

            if (color.filled != 0) {
                // A filled pixel skips the ray and reuses the stored luminance.
                final_val = color.luminance_val;
            }
            else
            {
                int six=(int)(65536d*(fromX));
                int siy=(int)(65536d*(fromY));
                int siz=(int)(65536d*(fromZ));

                color.step_num=Commons3D.NO_CONTENT_STEP;

                for (int z=t0; z<=t1; )
                {
                    int ix=six>>16;
                    int iy=siy>>16;
                    int iz=siz>>16;

                    // test min
                    // mx/my/mz index the 4x4x4 min bins
                    int stepsize = 1;
                    // Bin coordinates for the 4x4x4 minimum grid.
                    int mx = ix>>2;
                    int my = iy>>2;
                    int mz = iz>>2;
                    int mgrid_pos=mz*mpgsize+my*mdx+mx;
                    short minval = mingrid[mgrid_pos];

                    // bin cannot lower the minimum: step faster
                    if (final_val<=minval) {
                        // A bin whose minimum is not below the running minimum cannot lower it, so
                        // the ray jumps two steps and counts them.
                        stepsize = 2;
                        totalvoxels+=2;
                    }
                    else {

                        int bx = ix;
                        int by = iy;
                        int bz = iz;
                        // Segmentation bit for this voxel; unflagged voxels are stepped over.
                        int bgrid_offset= (bz*pg_size) + by*dx + bx;
                        int bgrid_pos = bgrid_offset >> 3;
                        int bgrid_mod = bgrid_offset & 7;
                        int interesting = seggrid[bgrid_pos] & (1 << bgrid_mod);

                        if (interesting!=0) 
                        {
                              // get fractional weights
                             int fx = (six&0xffff)>>8;
                             // 8-bit fractions for trilineardi.
                             int fy = (siy&0xffff)>>8;
                             int fz = (siz&0xffff)>>8;

                             // get trilinearly interpolated value
                             int iy_0 = iy*dx;
                             int iy_1 = (iy+1)*dx;
                             int BASE_PG_0 = VOL_OFFSET + iz*pg_size;
                             // Unsigned byte reads of the eight cell corners.
                             int v0 = volume[BASE_PG_0 + iy_0+ix]&0xff;
                             int v1 = volume[BASE_PG_0 + iy_0+ix+1]&0xff;
                             int v2 = volume[BASE_PG_0 + iy_1+ix]&0xff;
                             int v3 = volume[BASE_PG_0 + iy_1+ix+1]&0xff;
                             int BASE_PG_1 = BASE_PG_0+pg_size;
                             int v4 = volume[BASE_PG_1 + iy_0+ix]&0xff;
                             int v5 = volume[BASE_PG_1 + iy_0+ix+1]&0xff;
                             int v6 = volume[BASE_PG_1 + iy_1+ix]&0xff;
                             int v7 = volume[BASE_PG_1 + iy_1+ix+1]&0xff;
                             int val = trilineardi(v0,v1,v2,v3,v4,v5,v6,v7, fx,fy,fz);
                             // Interpolating unsigned bytes keeps ival within 0..255.
                             int ival=val>>16;

                              // keep the minimum along the ray
                              if (ival<final_val) 
                              {
                                  final_val=ival;
                                  color.step_num=(short)z;
                              }
                          }
                     }
                     // z and position advance together by the chosen stepsize.
                     six+=stepsize*irayX;
                     siy+=stepsize*irayY;
                     siz+=stepsize*irayZ;
                     z+=stepsize;
                 }
            }
            color.blue=0.0;
            color.green=0.0;
            color.red=0.0f;
            // A ray that sampled nothing reports 0 instead of the starting value.
            if (final_val == INIT_VAL) final_val = 0;
            int rgb = this.wlTable[final_val&0xffff];
            int ired = (rgb&0xff0000)>>16;
            int igreen = (rgb&0xff00)>>8;
            int iblue = (rgb&0xff);
            color.red = ired*INV255;
            color.green = igreen*INV255;
            color.blue = iblue*INV255;
            color.luminance_val = final_val;
            color.light=0.0;

            // Returns the number of steps jumped by the bin test.
            return(totalvoxels);
        }

        /**
         * Runs the base binding first, then fetches the segmentation and minimum grids.
         */
        @Override
        public void setVrSession(VrCamera cam) 
        {     
            super.setVrSession(cam);
            
             if (cam == null)  {
                mingrid = null;
                seggrid = null;
             } else {
                seggrid = ctxt.getSegBingrid();
                mingrid = ctxt.getMingrid();
             }
        }
    }

     /**
      * Whether the final colour is scaled by the colour-enhance table.
      */
     public boolean isVxColorEnhance() {
        return vxColorEnhance;
    }

    /**
     * Takes effect from the next traced pixel. render_voxtool reads the same flag but, unlike the
     * render_vr paths, does not check the table for null.
     */
    public void setVxColorEnhance(boolean vxColorEnhance) {
        this.vxColorEnhance = vxColorEnhance;
    }
}

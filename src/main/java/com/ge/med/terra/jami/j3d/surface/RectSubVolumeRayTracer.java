package com.ge.med.terra.jami.j3d.surface;

import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.vr.VrColor;
import com.ge.med.terra.jami.j3d.vr.VrPresetCurves;
import com.ge.med.terra.jami.j3d.vr.vr;

public class RectSubVolumeRayTracer extends vr.RaySplitColorLut
{
   private final static int FRAC_MASK = 0xFFFF;
   private final static int INTNBITS = 8;
   private final static int DIV_SCALEF = 16;
   
   public static final float AMBIENT_LIGHT  = 0.20f;
   public static final float DIRECTIONAL_LIGHT = (1.0f - AMBIENT_LIGHT);

   public RectSubVolumeRayTracer()
   {
      super();
   }

   /**
    * Implements ray casting using a shading lookup table. The ray tracer
    * looks for areas of interest of data by traversing the gradient bin
    * bitmask. Once it has found an area of interest, it does the lighting
    * computation for that sample.
    * 
    * @param rx
    *           double ray start x position, in range 0..vol.dx-1
    * @param ry
    *           double ray start y position, in range 0..vol.dy-1
    * @param rz
    *           double ray start z position, in range 0..vol.dz-1
    * @param rdx
    *           double ray direction in x axis
    * @param rdy
    *           double ray direction in y axis
    * @param rdz
    *           double ray direction in z axis
    * @param trayx
    *           integer quantized ray direction in x axis
    * @param trayy
    *           integer quantized ray direction in y axis
    * @param trayz
    *           integer quantized ray direction in z axis
    * @param rasteps
    *           first step of the ray to cast
    * @param rasteps1
    *           last step of the ray to cast
    * @param out
    *           the color value of the ray
    * @return returns the number of interesting voxels traversed by the ray
    */
   @Override
   public int traceRay(double rx, double ry, double rz, double rdx, double rdy,
                       double rdz, int trayx, int trayy, int trayz, int rasteps,
                       int rasteps1, VrColor out)
   {
      byte[] bingrid = this.bingrid;
      short[] vol_ = volume;

      // prevent MT issues if volume or grid goes away
      if (bingrid == null || vol_ == null)
      {
         return 0;
      }

      boolean started = true;
      int totalvoxels = 0;

      // interpolation start points, scaled to fixed point
      int six = (int) (65536.0 * (rx - 0.5));
      int siy = (int) (65536.0 * (ry - 0.5));
      int siz = (int) (65536.0 * (rz - 0.5));

      // variables for storing accumulated opacity and color
      // contrib_max1 is the maximum single contribution along the ray
      double accum, contrib_max1 = 0.0, light = out.light;
      double vr = 0;
      double vg = 0;
      double vb = 0;
      int bgrid_offset, bgrid_pos, bgrid_mod, interesting, bx, by, bz;
      // 8192 marks a ray that never met an interesting voxel; it is replaced by the first
      // interesting step and then by the step of the largest single contribution.
      out.step_num = Commons3D.NO_CONTENT_STEP;
      for (int z = rasteps; z <= rasteps1; z++)
      {
         bx = six >> 16;
         by = siy >> 16;
         bz = siz >> 16;

         // see if we're in a place of interest
         bgrid_offset = bz * pg_size + by * dx + bx;
         // The bin grid holds one bit per voxel, eight voxels per byte: offset 21 reads byte 2,
         // bit 5.
         bgrid_pos = bgrid_offset >> 3;
         bgrid_mod = bgrid_offset & 7;
         interesting = bingrid[bgrid_pos] & (1 << bgrid_mod);

         // skip the sub volume below half of y and z
         interesting = (by < vol.dy / 2 && bz < vol.dz / 2) ? 0 : interesting;

         if (interesting != 0)
         {
            // add to the number of volumes that we traversed
            totalvoxels++;

            // set up for random access based in interpolation
            int fx_ = (six & FRAC_MASK) >> INTNBITS;
            int fy_ = (siy & FRAC_MASK) >> INTNBITS;
            int fz_ = (siz & FRAC_MASK) >> INTNBITS;

            if (started)
            {
               out.step_num = (short) z;
               started = false;
            }

            // interpolate
            int iy_0 = by * dx;
            int iy_down = (by + 1) * dx;
            int iy_downdown = (by + 2) * dx;
            int iy_up = (by - 1) * dx;

            // VOL_OFFSET is added to every index, and the gradient fetches reach one voxel before
            // and two after the cell on each axis, so the volume must have that margin around it.
            int BASE_PG_1 = VOL_OFFSET + bz * pg_size;
            int v7 = vol_[BASE_PG_1 + iy_0 + bx];
            int v8 = vol_[BASE_PG_1 + iy_0 + bx + 1];
            int v11 = vol_[BASE_PG_1 + iy_down + bx];
            int v12 = vol_[BASE_PG_1 + iy_down + bx + 1];
            int BASE_PG_2 = BASE_PG_1 + pg_size;
            int v19 = vol_[BASE_PG_2 + iy_0 + bx];
            int v20 = vol_[BASE_PG_2 + iy_0 + bx + 1];
            int v23 = vol_[BASE_PG_2 + iy_down + bx];
            int v24 = vol_[BASE_PG_2 + iy_down + bx + 1];

            int val = trilineardi(v7, v8, v11, v12, v19, v20, v23, v24, fx_, fy_,
                  fz_);

            // Two LININTD passes of 8 bits each leave the value scaled by 2^16; shifting gives the
            // sample, and the +8192 bias maps negative samples down to -8192 onto index 0 of the
            // tables.
            int ival = val >> 16;
            accum = ctxt.presetCurves.opacity_table[ival + VrPresetCurves.TABLE_OFFSET];
            // Samples with opacity at or below 1E-4 contribute nothing, so the 24 extra neighbour
            // fetches and gradient work are skipped for them.
            if (accum > 1E-4)
            {
               int v4 = vol_[BASE_PG_1 + iy_up + bx];
               int v5 = vol_[BASE_PG_1 + iy_up + bx + 1];
               int v6 = vol_[BASE_PG_1 + iy_0 + bx - 1];
               int v9 = vol_[BASE_PG_1 + iy_0 + bx + 2];
               int v10 = vol_[BASE_PG_1 + iy_down + bx - 1];
               int v13 = vol_[BASE_PG_1 + iy_down + bx + 2];
               int v14 = vol_[BASE_PG_1 + iy_downdown + bx];
               int v15 = vol_[BASE_PG_1 + iy_downdown + bx + 1];

               int v16 = vol_[BASE_PG_2 + iy_up + bx];
               int v17 = vol_[BASE_PG_2 + iy_up + bx + 1];
               int v18 = vol_[BASE_PG_2 + iy_0 + bx - 1];
               int v21 = vol_[BASE_PG_2 + iy_0 + bx + 2];
               int v22 = vol_[BASE_PG_2 + iy_down + bx - 1];
               int v25 = vol_[BASE_PG_2 + iy_down + bx + 2];
               int v26 = vol_[BASE_PG_2 + iy_downdown + bx];
               int v27 = vol_[BASE_PG_2 + iy_downdown + bx + 1];

               int BASE_PG_0 = VOL_OFFSET + (bz - 1) * pg_size;
               int v0 = vol_[BASE_PG_0 + iy_0 + bx];
               int v1 = vol_[BASE_PG_0 + iy_0 + bx + 1];
               int v2 = vol_[BASE_PG_0 + iy_down + bx];
               int v3 = vol_[BASE_PG_0 + iy_down + bx + 1];
               int BASE_PG_3 = BASE_PG_2 + pg_size;
               int v28 = vol_[BASE_PG_3 + iy_0 + bx];
               int v29 = vol_[BASE_PG_3 + iy_0 + bx + 1];
               int v30 = vol_[BASE_PG_3 + iy_down + bx];
               int v31 = vol_[BASE_PG_3 + iy_down + bx + 1];
               // a 3D interpolation like this does 7 interpolation calls: 4 calls
               // to interpolation in X, 2 calls to interpolate in Y, and 1 call
               // to interpolate in Z
               // 1. get corresponding values that would describe the area of interest
               int vx0 = trilineardi(v6, v7, v10, v11, v18, v19, v22, v23, fx_, fy_,
                     fz_); // x axis
               int vx1 = trilineardi(v8, v9, v12, v13, v20, v21, v24, v25, fx_, fy_,
                     fz_); // x axis
               int vy0 = trilineardi(v4, v5, v7, v8, v16, v17, v19, v20, fx_, fy_,
                     fz_); // y axis
               int vy1 = trilineardi(v11, v12, v14, v15, v23, v24, v26, v27, fx_, fy_,
                     fz_); // y axis
               int vz0 = trilineardi(v0, v1, v2, v3, v7, v8, v11, v12, fx_, fy_,
                     fz_); // z axis
               int vz1 = trilineardi(v19, v20, v23, v24, v28, v29, v30, v31, fx_,
                     fy_, fz_); // z axis

               // 2. subtract previous values to get the directional derivative
               int gr_x = (vx1 - vx0) >> 16;
               int gr_y = (vy1 - vy0) >> 16;
               int gr_z = (vz1 - vz0) >> 16;

               // 3. compute the squared magnitude of the gradient
               int gnrm = gr_x * gr_x + gr_y * gr_y + gr_z * gr_z;
               // if the gradient magnitude is not above 1, then this is probably
               // not interesting
               if (gnrm > 1)
               {
                  // Opacity is scaled by the light still left, so each sample is weighted by the
                  // transmittance remaining in front of it.
                  double alpha_dot = accum * light;

                  double DOT = gr_x * lightDir[0] + gr_y * lightDir[1] + gr_z
                        * lightDir[2];
                  // Abs makes surfaces lit the same from either side; the product is the cosine
                  // between gradient and light, in 0..1 up to the approximation error.
                  double gcomponent = Math.abs(DOT) * fastInvSqrt(gnrm);
                  // With ambient 0.2 and directional 0.8 the factor spans 0.2 to 1.0 of alpha_dot.
                  double lightval = alpha_dot * (AMBIENT_LIGHT + DIRECTIONAL_LIGHT * gcomponent);

                  // accumulate the light value into the color channels
                  int rgbidx = 3 * (ival + VrPresetCurves.TABLE_OFFSET);
                  double r = ctxt.presetCurves.lutrgb[rgbidx];
                  double g = ctxt.presetCurves.lutrgb[rgbidx + 1];
                  double b = ctxt.presetCurves.lutrgb[rgbidx + 2];
                  vr += (r * lightval);
                  vg += (g * lightval);
                  vb += (b * lightval);

                  // extinguish the light by the alpha contribution
                  light -= alpha_dot;
                  if (alpha_dot > contrib_max1)
                  {
                     contrib_max1 = alpha_dot;
                     out.step_num = (short) z;
                  }
                  // go out of loop if the light is almost completely absorbed
                  if (light < 0.02f)
                  {
                     break;
                  }
               }
            } // if interesting
         }
         six += trayx;
         siy += trayy;
         siz += trayz;
      }
      // Colour and remaining light are written back even after an early break, so out reflects the
      // partial accumulation.
      out.red = vr;
      out.green = vg;
      out.blue = vb;
      out.light = light;
      return totalvoxels;
   }

   /**
    * Returns the value scaled by 2^16; weights dx, dy, dz are 0..255, and the >> 8 after each Y
    * step keeps intermediates from growing past 2^24.
    */
   private static int trilineardi(int v000, int v100, int v010, int v110, int v001,
                                  int v101, int v011, int v111, int dx, int dy,
                                  int dz)
   {
      int t1, t2, ty1, t3, t4, ty2;

      t1 = LININTD(v000, v100, dx);
      t2 = LININTD(v010, v110, dx);
      ty1 = LININTD(t1, t2, dy) >> 8;

      t3 = LININTD(v001, v101, dx);
      t4 = LININTD(v011, v111, dx);
      ty2 = LININTD(t3, t4, dy) >> 8;

      return (LININTD(ty1, ty2, dz));
   }

   /**
    * Result is x0 + t*(x1-x0) with t = dx/256, scaled by 256: x0=10, x1=20, dx=128 gives 3840,
    * i.e. 15 * 256.
    */
   private static int LININTD(int x0, int x1, int dx)
   {
      return (x0 << 8) + (dx * (x1 - x0));
   }

   /**
    * Approximate 1/sqrt(x) by bit manipulation plus one Newton step; relative error is about 0.2%,
    * enough for shading but not for exact normalisation.
    */
   private static float fastInvSqrt(float x)
   {
      float xhalf = 0.5f * x;
      int i = Float.floatToRawIntBits(x);
      i = 0x5f3759df - (i >> 1);
      x = Float.intBitsToFloat(i);
      x *= (1.5f - xhalf * x * x);
      return x;
   }

}

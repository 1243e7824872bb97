package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;

import java.util.Arrays;

public class RayCastPlaneVolume extends RayCastPlaneVolumeBase {

   public static final boolean DEBUG = System.getProperty("jnu.RayCastPlaneVolume.DEBUG", null) != null;

   public static final byte INSIDE = 0x40;
   /**
    * Sentinel for a raster row that no box edge has touched.
    */
   public static final int OUTOFHERE = 999999;

   private double ratio = 1, costilt = 1, sintilt = 1;
   private double[] vol_origin = new double[3];
   private double[] dir_x = new double[3];
   private double[] dir_y = new double[3];
   private double[] dir_z = new double[3];
   private double[] txzero = new double[3];
   private double[] view = new double[3];
   private double[] vox_eyept = new double[3];
   private double[] vox_zvec = new double[3];
   private Frustum frustum = new Frustum();

   private double[][] _bboxPts = new double[8][3];
   private double[] _cbbox1 = new double[3];
   private double[] _cbbox2 = new double[3];
   private int dx = 0, dy = 0, dz = 0;
   private double len_x = 0, len_y = 0, len_z = 0;
   private double sp_x = 0, sp_y = 0, sp_z = 0;
   private double z_distance = 0;
   private JnMatrix3d basisMat = new JnMatrix3d();
   private RayBox rb = new RayBox();
   int[] minX = null, maxX = null;

   private static class RayBox {

      public static final double FORGET_ABOUT_IT = -99999;
      private static final int NUMDIM = 3;
      private double[] Tmin = new double[NUMDIM];
      private double[] Tmax = new double[NUMDIM];
      private boolean[] hit = new boolean[NUMDIM];

      public final int hitBoundingBox(double[] minB, double[] maxB, double[] origin, double[] dir, double[] idir,
         double[] t) {
         /*
          * Quick calculation of entrance and exit points of cube/ray intersection using "slab method".
          * First calculate the T-parameters for the points of intersection with the min and max planes
          * of each axis.
          */
         for (int i = 0; i < 3; i++) {
            // A zero component means the ray is parallel to that pair of slabs and can never cross
            // their planes; the callers set idir to 0 for it, and the hit flag keeps it from being
            // used.
            if (dir[i] != 0.0) {
               Tmin[i] = (minB[i] - origin[i]) * idir[i];
               Tmax[i] = (maxB[i] - origin[i]) * idir[i];
               hit[i] = true;
            }
            else { //  PARALLEL
               hit[i] = false;
            }
         }

         double tc;
         double x, y, z;
         int n_intersections = 0;

         // The crossing point with each face plane is tested against the other two axes. The first
         // two faces that pass give the entry and exit; order is not sorted, so callers swap t[0]
         // and t[1] when needed.
         if (hit[0]) {
            tc = Tmin[0];
            y = origin[1] + dir[1] * tc;
            z = origin[2] + dir[2] * tc;
            if (y >= minB[1] && y <= maxB[1] && z >= minB[2] && z <= maxB[2]) {
               // INTERSECTS FACE ZERO
               t[n_intersections] = tc;
               ++n_intersections;
            }
            tc = Tmax[0];
            y = origin[1] + dir[1] * tc;
            z = origin[2] + dir[2] * tc;
            if (y >= minB[1] && y <= maxB[1] && z >= minB[2] && z <= maxB[2]) {
               // INTERSECTS FACE ONE
               t[n_intersections] = tc;
               // A ray through an edge or corner can pass two face tests at the same point;
               // returning at the second hit keeps t at two entries.
               if (++n_intersections == 2) {
                  return 2;
               }
            }
         }
         if (hit[1]) {
            tc = Tmin[1];
            x = origin[0] + dir[0] * tc;
            z = origin[2] + dir[2] * tc;
            if (x >= minB[0] && x <= maxB[0] && z >= minB[2] && z <= maxB[2]) {
               t[n_intersections] = tc;
               if (++n_intersections == 2) {
                  return 2;
               }
            }
            tc = Tmax[1];
            x = origin[0] + dir[0] * tc;
            z = origin[2] + dir[2] * tc;
            if (x >= minB[0] && x <= maxB[0] && z >= minB[2] && z <= maxB[2]) {
               t[n_intersections] = tc;
               if (++n_intersections == 2) {
                  return 2;
               }
            }
         }
         if (hit[2]) {
            tc = Tmin[2];
            x = origin[0] + dir[0] * tc;
            y = origin[1] + dir[1] * tc;
            if (x >= minB[0] && x <= maxB[0] && y >= minB[1] && y <= maxB[1]) {
               t[n_intersections] = tc;
               if (++n_intersections == 2) {
                  return 2;
               }
            }

            tc = Tmax[2];
            x = origin[0] + dir[0] * tc;
            y = origin[1] + dir[1] * tc;
            if (x >= minB[0] && x <= maxB[0] && y >= minB[1] && y <= maxB[1]) {
               t[n_intersections] = tc;
               if (++n_intersections == 2) {
                  return 2;
               }
            }
         }
         // 0 means a miss, and 1 can occur when only one face test passes, such as a grazing ray;
         // callers treat anything but 2 as a miss.
         return n_intersections;
      }

   }

   private static short[] volume(int dx, int dy, int dz) {
      short[] v = new short[dx * dy * dz];
      int hz = dz >> 1;
      for (int y = 0; y < dy; y++) {
         for (int x = 0; x < dx; x++) {
            double rx = x - (dx * .5);
            double ry = y - (dy * .5);
            double rad = Math.sqrt(rx * rx + ry * ry);
            if (rad < dx * .45) {
               v[hz * dx * dy + y * dx + x] = 30000;
            }
            else {
               v[hz * dx * dy + y * dx + x] = (short) (20000.0 * Math.random());
            }
         }
      }
      return v;
   }

   /**
    * @param xnOrigin       xnVolume ras coordinate origin i.e. Voxel [0,0,0]
    * @param xnDir_x        xVoxel size and unit direction X, Y, Z of voxel element
    * @param xnDir_y        xVoxel size and unit direction X, Y, Z of voxel element
    * @param xnDir_z        xVoxel size and unit direction X, Y, Z of voxel element
    * @param dim_x          3d dimension  X, Y, Z of volume
    * @param dim_y          3d dimension  X, Y, Z of volume
    * @param dim_z          3d dimension X, Y, Z of volume
    * 
    */
   public RayCastPlaneVolume(double[] xnOrigin, double[] xnDir_x, double[] xnDir_y, double[] xnDir_z, int dim_x,
      int dim_y, int dim_z) {
      setVolume(xnOrigin, xnDir_x, xnDir_y, xnDir_z, dim_x, dim_y, dim_z);
   }

   public void setVolume(double[] xnOrigin, double[] xnDir_x, double[] xnDir_y, double[] xnDir_z, int dim_x,
      int dim_y, int dim_z) {
      System.arraycopy(xnOrigin, 0, this.vol_origin, 0, 3);
      System.arraycopy(xnDir_x, 0, this.dir_x, 0, 3);
      System.arraycopy(xnDir_y, 0, this.dir_y, 0, 3);
      System.arraycopy(xnDir_z, 0, this.dir_z, 0, 3);
      Arrays.fill(txzero, 0.0);

      double ras_spx = JnVector3d.length(xnDir_x), ras_spy = JnVector3d.length(xnDir_y), ras_spz = JnVector3d
         .length(xnDir_z);
      double dot = xnDir_y[0] * xnDir_z[0] + xnDir_y[1] * xnDir_z[1] + xnDir_y[2] * xnDir_z[2];
      // Tilt is the departure of the Y and Z voxel axes from a right angle, from their normalised
      // dot product. Orthogonal axes give dot 0, acos 90 degrees, and tilt 0, so costilt 1 and
      // sintilt 0.
      double tilt = (Math.PI * .5) - Math.acos(dot / (ras_spy * ras_spz));

      // The slice spacing relative to the mean in-plane spacing. For example, 0.5 mm pixels with 2
      // mm slices give ratio 4.
      ratio = ras_spz / ((ras_spx + ras_spy) * .5);
      costilt = Math.cos(tilt);
      sintilt = Math.sin(tilt);
      sp_x = length(xnDir_x);
      sp_y = length(xnDir_y);
      sp_z = length(xnDir_z);
      len_x = dim_x * sp_x;
      len_y = dim_y * sp_y;
      len_z = dim_z * sp_z;
      // The largest side of the volume in millimetres; the parallel view backs the ray start plane
      // off by this much so that it lies in front of the whole box.
      z_distance = Math.max(len_x, len_y);
      z_distance = Math.max(z_distance, len_z);
      this.dx = dim_x;
      this.dy = dim_y;
      this.dz = dim_z;

      basisMat.m00 = xnDir_x[0];
      basisMat.m01 = xnDir_y[0];
      basisMat.m02 = xnDir_z[0];
      basisMat.m10 = xnDir_x[1];
      basisMat.m11 = xnDir_y[1];
      basisMat.m12 = xnDir_z[1];
      basisMat.m20 = xnDir_x[2];
      basisMat.m21 = xnDir_y[2];
      basisMat.m22 = xnDir_z[2];

      // The columns are the voxel step vectors, so after inversion basisMat takes a world offset
      // from vol_origin to fractional voxel indices. The direction vectors must be linearly
      // independent for this to work.
      basisMat.invert();

      // The bounds are in voxel indices and inclusive, so the last index on each axis is dim - 1.
      calc_bbox(new int[] { 0, 0, 0 }, new int[] { dim_x - 1, dim_y - 1, dim_z - 1 }); // first assume whole volume

      from_phys_slices(txzero);
   }

   private void from_phys_slices(double[] v) {
      double r = 1;
      // Shifts Y by the Z offset from the middle slice, scaled by sintilt, and shortens Z by
      // costilt; with no tilt Y is unchanged and Z is scaled by 1.
      v[1] += (v[2] - (.5f * dz)) * r * sintilt;
      v[2] *= r * costilt;
   }

   /**
    * Set rendering bounds; defaults to entire volume dimension.
    */
   public final void updateBoundingBox(int[] min, int[] max) {
      calc_bbox(min, max);
   }

   /**
    * @param v     [xyz] vector output
    * @param srcv  [xyz] origin
    * @param dir_x [xyz] vector x direction
    * @param sx    length scale x
    * @param dir_y [xyz] vector y direction
    * @param sy    length scale y
    * @param dir_z [xyz] vector z direction
    * @param sz    length scale z
    */
   private static void set(double[] v, double[] srcv, double[] dir_x, double sx, double[] dir_y, double sy,
      double[] dir_z, double sz) {
      v[0] = srcv[0] + dir_x[0] * (sx) + dir_y[0] * (sy) + dir_z[0] * (sz);
      v[1] = srcv[1] + dir_x[1] * (sx) + dir_y[1] * (sy) + dir_z[1] * (sz);
      v[2] = srcv[2] + dir_x[2] * (sx) + dir_y[2] * (sy) + dir_z[2] * (sz);
   }

   /**
    * Either order of n0 and n1 is accepted, since corner 0 can map to larger world coordinates
    * than corner 7 when an axis direction is negative.
    */
   private static boolean between(double n, double n0, double n1) {
      if (n >= n0 && n <= n1 || n >= n1 && n <= n0) {
         return true;
      }
      return false;
   }

   /**
    * Only corners 0 and 7 are used, so this is a test against the world axis-aligned extent of
    * those two corners; it agrees with the voxel box only when the voxel axes follow the world
    * axes.
    */
   private boolean insideVolume(double[] pt) {
      double x0 = _bboxPts[0][0];
      double y0 = _bboxPts[0][1];
      double z0 = _bboxPts[0][2];
      double x1 = _bboxPts[7][0];
      double y1 = _bboxPts[7][1];
      double z1 = _bboxPts[7][2];
      double x = pt[0];
      double y = pt[1];
      double z = pt[2];
      if (between(x, x0, x1) && between(y, y0, y1) && between(z, z0, z1)) {
         return true;
      }
      return false;
   }

   /**
    * Pulling each face in by two voxels keeps every sample and its +1 neighbour inside the data on
    * both sides.
    */
   private static final int SHRINK = 2; // voxel even edges, because trilinear sampling calls for every X,Y,Z,
                                        // X+1,Y+1,Z+1

   private void calc_bbox(int[] min_bb, int[] max_bb) {
      // Very small bounds, under about five voxels on an axis, leave the start beyond the end
      // after the inset.
      int sx = min_bb[0] + SHRINK;
      int sy = min_bb[1] + SHRINK;
      int sz = min_bb[2] + SHRINK;
      int ex = max_bb[0] - SHRINK;
      int ey = max_bb[1] - SHRINK;
      int ez = max_bb[2] - SHRINK;
      set(_bboxPts[0], vol_origin, dir_x, sx, dir_y, sy, dir_z, sz);
      set(_bboxPts[1], vol_origin, dir_x, ex, dir_y, sy, dir_z, sz);
      set(_bboxPts[2], vol_origin, dir_x, sx, dir_y, ey, dir_z, sz);
      set(_bboxPts[3], vol_origin, dir_x, ex, dir_y, ey, dir_z, sz);
      set(_bboxPts[4], vol_origin, dir_x, sx, dir_y, sy, dir_z, ez);
      set(_bboxPts[5], vol_origin, dir_x, ex, dir_y, sy, dir_z, ez);
      set(_bboxPts[6], vol_origin, dir_x, sx, dir_y, ey, dir_z, ez);
      set(_bboxPts[7], vol_origin, dir_x, ex, dir_y, ey, dir_z, ez);
      // The same inset bounds in voxel indices, used for the ray and box test after rays are moved
      // into voxel space.
      _cbbox1[0] = sx;
      _cbbox1[1] = sy;
      _cbbox1[2] = sz;
      _cbbox2[0] = ex;
      _cbbox2[1] = ey;
      _cbbox2[2] = ez;
   }

   private double length(double[] v) {
      return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
   }

   private JnMatrix3d inv = new JnMatrix3d();
   private JnVector3d tmpv = new JnVector3d();
   private double[] ray_origin = new double[3];
   private double[] idir = new double[3];
   private double[] t = new double[2];
   private JnMatrix4d ras2img = new JnMatrix4d();
   /**
    * Moves from the centre of the raster back half the width minus one along X and half the height
    * minus one along Y, giving pixel (0,0). For example, w = 512 goes back 255.5 pixel steps.
    */
   private static final double getViewStartCoord(int coord, int w, int h, double[] lookpt, double[] xnDir_x,
      double[] xnDir_y) {
      double startCoord = lookpt[coord] - (w - 1) * .5 * xnDir_x[coord] - (h - 1) * .5 * xnDir_y[coord];
      return startCoord;
   }

   /**
    * Parallel projection. Marks the raster pixels whose rays can hit the box, fills start and end
    * with step ranges per pixel, and fills ul_vol, xvec, yvec and zvec in voxel space for the
    * caller's ray loop. start and end must hold w*h entries; the return value is the count of rays
    * with an entry and an exit.
    */
   public int raycastPlaneVolume(double fovX, double fovY, JnMatrix3d rot, double[] look_pt, int w, int h, int[] start,
      int[] end, double[] ul_vol, double[] xvec, double[] yvec, double[] zvec, byte[] raster) {
      // Size of voxels in world coordinates that approximates pixel dims in raster.

      double pixel_sx = fovX / w, pixel_sy = fovY / h;

      /* Center coordinate of raster array */
      double hw = w * .5, hh = h * .5;
      if (DEBUG) {
         raycast_debug1(w, h);
      }

      // The per-row span buffers are reused while the raster height stays the same.
      if (minX == null || minX.length != h) {
         minX = new int[h];
         maxX = new int[h];
      }
      // Row bounds start reversed so that the first edge pixel in a row sets both its min and its
      // max.
      Arrays.fill(minX, OUTOFHERE);
      Arrays.fill(maxX, -OUTOFHERE);
      // render the bbox into raster to get min/max x's for each row
      inv.invert(rot);

      // Pixel steps and the view axis are moved from view space into world space through the
      // inverse rotation.
      tmpv.set(pixel_sx, 0, 0);
      inv.transform(tmpv);
      double[] xnDir_x = new double[3];
      double[] xnDir_y = new double[3];
      xnDir_x[0] = tmpv.x;
      xnDir_x[1] = tmpv.y;
      xnDir_x[2] = tmpv.z;
      tmpv.set(0, pixel_sy, 0);
      inv.transform(tmpv);
      xnDir_y[0] = tmpv.x;
      xnDir_y[1] = tmpv.y;
      xnDir_y[2] = tmpv.z;
      tmpv.set(0, 0, 1);
      inv.transform(tmpv);
      tmpv.normalize();
      double view_x = tmpv.x;
      double view_y = tmpv.y;
      double view_z = tmpv.z;

      // Columns are the pixel X step, the pixel Y step, the unit view axis, and the upper-left
      // origin; after inversion, world points map to pixel coordinates with depth in Z.
      ras2img.setIdentity();
      ras2img.m00 = xnDir_x[0];
      ras2img.m10 = xnDir_x[1];
      ras2img.m20 = xnDir_x[2];
      ras2img.m01 = xnDir_y[0];
      ras2img.m11 = xnDir_y[1];
      ras2img.m21 = xnDir_y[2];
      ras2img.m02 = tmpv.x;
      ras2img.m12 = tmpv.y;
      ras2img.m22 = tmpv.z;

      double ul_x = getViewStartCoord(0, w, h, look_pt, xnDir_x, xnDir_y) - view_x * z_distance;
      double ul_y = getViewStartCoord(1, w, h, look_pt, xnDir_x, xnDir_y) - view_y * z_distance;
      double ul_z = getViewStartCoord(2, w, h, look_pt, xnDir_x, xnDir_y) - view_z * z_distance;

      ras2img.m03 = ul_x;
      ras2img.m13 = ul_y;
      ras2img.m23 = ul_z;
      // The inverse needs independent columns, so a zero fovX or fovY gives a matrix that cannot
      // be inverted.
      ras2img.invert(); // now maps world coordinates to raster coordinates
      renderBox(w, h, ras2img, raster, minX, maxX);

      // The box outline is convex on screen, so filling from each row's leftmost edge pixel to its
      // rightmost marks every pixel whose ray can cross the box.
      for (int i = 0; i < h; i++) {
         int offset = i * w;
         // fill the span between the box edges of this row
         int x0 = minX[i], x1 = maxX[i];
         // Rows that no edge crossed keep their sentinel and stay unmarked.
         if (x0 != OUTOFHERE && x1 != OUTOFHERE) {
            x0 = x0 < 0 ? 0 : x0;
            x0 = x0 >= w ? w - 1 : x0;
            x1 = x1 < 0 ? 1 : x1;
            x1 = x1 >= w ? w - 1 : x1;
            for (int j = x0; j <= x1; j++) {
               raster[offset + j] = INSIDE;
            }
         }
      }
      // assume that front face and back face were drawn by now
      if (DEBUG) {
         raycast_debug2(raster);
      }
      // project unit vector look_x,look_y,look_z onto xyz plane extents of volume
      double zstep_x = view_x * sp_x;
      double zstep_y = view_y * sp_y; // for now assume cartesian coords (cartesian axes skew/orthog)
      double zstep_z = view_z * sp_z;
      /*
       * Find the size of the voxels that approximates view cone that is parallel to view axis;
       * approximates back projecting view axis onto reoriented volume axes.
       */
      double zstep_sz = Math.sqrt(zstep_x * zstep_x + zstep_y * zstep_y + zstep_z * zstep_z);
      double zstep_factor = 1.0;
      zstep_sz *= zstep_factor;

      zvec[0] = view_x * zstep_sz;
      zvec[1] = view_y * zstep_sz;
      zvec[2] = view_z * zstep_sz;

      yvec[0] = xnDir_y[0];
      yvec[1] = xnDir_y[1];
      yvec[2] = xnDir_y[2];
      xvec[0] = xnDir_x[0];
      xvec[1] = xnDir_x[1];
      xvec[2] = xnDir_x[2];

      // Pixel steps and the view step are moved into voxel-index units through basisMat, so ray
      // stepping works directly on indices.
      tmpv.set(xvec[0], xvec[1], xvec[2]);
      basisMat.transform(tmpv);
      xvec[0] = tmpv.x;
      xvec[1] = tmpv.y;
      xvec[2] = tmpv.z;
      tmpv.set(yvec[0], yvec[1], yvec[2]);
      basisMat.transform(tmpv);
      yvec[0] = tmpv.x;
      yvec[1] = tmpv.y;
      yvec[2] = tmpv.z;
      tmpv.set(zvec[0], zvec[1], zvec[2]);
      basisMat.transform(tmpv);
      zvec[0] = tmpv.x;
      zvec[1] = tmpv.y;
      zvec[2] = tmpv.z;
      // The origin is a point, so vol_origin is subtracted before the basis change, unlike the
      // direction vectors.
      tmpv.set(ul_x - vol_origin[0], ul_y - vol_origin[1], ul_z - vol_origin[2]);
      basisMat.transform(tmpv);
      // Half a voxel is subtracted in X and Y only, for pixel-centre sampling; Z is left as it is.
      ul_vol[0] = tmpv.x - .5;
      ul_vol[1] = tmpv.y - .5;
      ul_vol[2] = tmpv.z;
      // A zero component gives idir 0; hitBoundingBox then skips that axis through its
      // zero-direction test.
      idir[0] = zvec[0] != 0 ? 1 / zvec[0] : 0;
      idir[1] = zvec[1] != 0 ? 1 / zvec[1] : 0;
      idir[2] = zvec[2] != 0 ? 1 / zvec[2] : 0;
      int sum = 0, nc_sum = 0;
      double row_x = ul_vol[0];
      double row_y = ul_vol[1];
      double row_z = ul_vol[2];
      for (int y = 0; y < h; y++) { /* y offset */
         int offset = y * w;
         double ex = row_x;
         double ey = row_y;
         double ez = row_z;
         for (int x = 0; x < w; x++) {
            ray_origin[0] = ex;
            ray_origin[1] = ey;
            ray_origin[2] = ez;
            // Only pixels marked by the box outline pass are tested.
            if (raster[offset + x] != 0) {
               ++nc_sum;
               // The box is tested in voxel index space, _cbbox1.._cbbox2, and zvec is one step
               // along the view, so t comes back in steps, not millimetres.
               int n_int = rb.hitBoundingBox(_cbbox1, _cbbox2, ray_origin, zvec, idir, t);
               if (n_int == 2) {
                  double t0 = t[0], t1 = t[1];
                  if (t1 < t0) { // ... swap
                     t0 = t1;
                     t1 = t[0];
                  }
                  // Entry is rounded up to the first whole step inside the box and exit is
                  // truncated to the last whole step inside, so a ray gets only steps that fall
                  // within [t0, t1]. For example, t0 = 3.2 and t1 = 17.9 give start 4 and end 17.
                  int min_t = (int) (t0 + 1.0);
                  int max_t = (int) (t1);
                  start[offset + x] = min_t;
                  end[offset + x] = max_t;
                  ++sum;
               }
               else { // no entry/exit pair: mark the ray as empty
                  // The pair -1/-2 makes end < start, so a loop from start to end does no steps
                  // for this pixel.
                  start[offset + x] = -1;
                  end[offset + x] = -2;
               }
            }
            // step to the next pixel along the row
            ex += xvec[0];
            ey += xvec[1];
            ez += xvec[2];
         }
         row_x += yvec[0];
         row_y += yvec[1];
         row_z += yvec[2];
      }
      return sum;
   }

   private JnMatrix4d modelView = new JnMatrix4d();
   private JnVector3d unit_xvec = new JnVector3d();
   private JnVector3d unit_yvec = new JnVector3d();
   private JnVector3d unit_zvec = new JnVector3d();
   private JnVector3d eye_point = new JnVector3d();
   private JnMatrix4d world2win = new JnMatrix4d();

   /**
    * @param viewfovX   field of view in mm of raster wide
    * @param viewfovY   field of view in mm of raster tall
    * @param eye_pt     eye point
    * @param look_pt    picture plane (Z) coordinates
    * @param w          raster cols
    * @param h          raster rows
    * @param start      ray casting start steps
    * @param end        ray casting end steps
    * @param ul_vol     FIRST RAY CASTING coordinates for volume
    * @param xvec       Transformed X direction unit vector for volume need to scale by voxel dims
    * @param yvec       Transformed Y
    * @param zvec       Transformed Z   (look vector)
    * @param directions Directions matrix for rays from each pixel.
    * @param raster     returns bitmask of bbox cube orthoganolized about LookPt plane
    * @return number of rays that hit the bounding box
    */
   public final int raycastPerspectivePlaneVolume(double viewfovX, double viewfovY, JnMatrix3d rot,
      double[] eye_pt, double[] look_pt, int w, int h, int[] start, int[] end, double[] ul_vol, double[] xvec,
      double[] yvec, double[] zvec, float[] directions, byte[] raster) {
      // Size of voxels in world coordinates that approximates pixel dims in raster.

      JnVector3d.sub(look_pt, eye_pt, view);
      double focal_len = JnVector3d.length(view);
      // The projection plane sits at 0.15 of the focal length from the eye, and the fov is scaled
      // down in proportion, so the viewing angle stays the same.
      double proj_len = focal_len * .15;

      // For example, a 300 mm fov at a focal length of 1000 gives proj_len 150 and a plane 45 mm
      // wide.
      double fovX = viewfovX * proj_len / focal_len;
      double fovY = viewfovY * proj_len / focal_len;

      double pixel_sx = (fovX) / w, pixel_sy = (fovY) / h;

      /* Center coordinate of raster array */
      double hw = w * .5, hh = h * .5;
      if (DEBUG) {
         raycast_debug1(w, h);
      }

      if (minX == null || minX.length != h) {
         minX = new int[h];
         maxX = new int[h];
      }
      Arrays.fill(minX, OUTOFHERE);
      Arrays.fill(maxX, -OUTOFHERE);
      // render the bbox into raster to get min/max x's for each row
      inv.invert(rot);

      tmpv.set(pixel_sx, 0, 0);
      inv.transform(tmpv);
      double xnDir_x_x = tmpv.x;
      double xnDir_x_y = tmpv.y;
      double xnDir_x_z = tmpv.z;
      tmpv.set(0, pixel_sy, 0);
      inv.transform(tmpv);
      double xnDir_y_x = tmpv.x;
      double xnDir_y_y = tmpv.y;
      double xnDir_y_z = tmpv.z;
      tmpv.set(0, 0, 1);
      inv.transform(tmpv);
      tmpv.normalize();
      double view_x = tmpv.x;
      double view_y = tmpv.y;
      double view_z = tmpv.z;

      ras2img.setIdentity();
      ras2img.m00 = xnDir_x_x;
      ras2img.m10 = xnDir_x_y;
      ras2img.m20 = xnDir_x_z;
      ras2img.m01 = xnDir_y_x;
      ras2img.m11 = xnDir_y_y;
      ras2img.m21 = xnDir_y_z;
      ras2img.m02 = tmpv.x;
      ras2img.m12 = tmpv.y;
      ras2img.m22 = tmpv.z;

      // Moves back from look_pt by focal_len - proj_len, so ul lies on the projection plane at
      // pixel (0,0).
      double ul_x = look_pt[0] - xnDir_x_x * hw - xnDir_y_x * hh - view_x * (focal_len - proj_len);
      double ul_y = look_pt[1] - xnDir_x_y * hw - xnDir_y_y * hh - view_y * (focal_len - proj_len);
      double ul_z = look_pt[2] - xnDir_x_z * hw - xnDir_y_z * hh - view_z * (focal_len - proj_len);

      ras2img.m03 = ul_x;
      ras2img.m13 = ul_y;
      ras2img.m23 = ul_z;
      ras2img.invert(); // now maps world coordinates to raster coordinates

      // When the eye and the look point are both inside, the clipped outline could miss the
      // screen, so every pixel is marked instead.
      if (insideVolume(eye_pt) && insideVolume(look_pt)) {
         // eye and look point both inside the box: every pixel may hit it
         Arrays.fill(raster, INSIDE);

      }
      else {
         // model-view: X/Y along the raster axes, Z along the view axis, origin at the eye point
         unit_xvec.set(xnDir_x_x, xnDir_x_y, xnDir_x_z);
         unit_xvec.normalize();
         unit_yvec.set(xnDir_y_x, xnDir_y_y, xnDir_y_z);
         unit_yvec.normalize();
         unit_zvec.set(view_x, view_y, view_z);
         unit_zvec.normalize();
         eye_point.set(eye_pt);
         // After inversion, modelView takes world points to eye space with the eye at the origin
         // and +Z along the view.
         modelView.setColumns(unit_xvec, unit_yvec, unit_zvec, eye_point);
         modelView.invert();
         // Maps pixel indices to positions on the projection plane centred on the axis; inverted,
         // it turns plane positions into pixel coordinates.
         world2win.set(pixel_sx, 0, 0, -fovX * .5, 0, pixel_sy, 0, -fovY * .5, 0, 0, 1, proj_len, 0, 0, 0, 1);
         world2win.invert();
         renderPerspectiveBox(w, h, raster, minX, maxX, proj_len);
         for (int i = 0; i < h; i++) {
            int offset = i * w;
            // fill the span between the box edges of this row
            int x0 = minX[i], x1 = maxX[i];
            if (x0 != OUTOFHERE && x1 != OUTOFHERE) {
               x0 = x0 < 0 ? 0 : x0;
               x0 = x0 >= w ? w - 1 : x0;
               x1 = x1 < 0 ? 1 : x1;
               x1 = x1 >= w ? w - 1 : x1;
               for (int j = x0; j <= x1; j++) {
                  raster[offset + j] = INSIDE;
               }
            }
         }
      }
      // assume that front face and back face were drawn by now
      if (DEBUG) {
         raycast_debug2(raster);
      }
      // project unit vector look_x,look_y,look_z onto xyz plane extents of volume
      double zstep_x = view_x * sp_x;
      double zstep_y = view_y * sp_y; // for now assume cartesian coords (cartesian axes skew/orthog)
      double zstep_z = view_z * sp_z;
      /*
       * Find the size of the voxels that approximates view cone that is parallel to view axis;
       * approximates back projecting view axis onto reoriented volume axes.
       */

      double zstep_factor = .9;
      // A step of 0.9 of a voxel along the view; a smaller step samples more densely.
      double zstep_sz = zstep_factor * Math.sqrt(zstep_x * zstep_x + zstep_y * zstep_y + zstep_z * zstep_z);

      zvec[0] = view_x * zstep_sz;
      zvec[1] = view_y * zstep_sz;
      zvec[2] = view_z * zstep_sz;

      yvec[0] = xnDir_y_x;
      yvec[1] = xnDir_y_y;
      yvec[2] = xnDir_y_z;

      xvec[0] = xnDir_x_x;
      xvec[1] = xnDir_x_y;
      xvec[2] = xnDir_x_z;

      // W1) Transform planar vectors, upper-left corner and eye point into voxel space.
      tmpv.set(xvec[0], xvec[1], xvec[2]);
      basisMat.transform(tmpv);
      tmpv.get(xvec);
      tmpv.set(yvec[0], yvec[1], yvec[2]);
      basisMat.transform(tmpv);
      tmpv.get(yvec);
      tmpv.set(zvec[0], zvec[1], zvec[2]);
      basisMat.transform(tmpv);
      tmpv.get(zvec);
      tmpv.set(ul_x - vol_origin[0], ul_y - vol_origin[1], ul_z - vol_origin[2]);
      basisMat.transform(tmpv);
      tmpv.get(ul_vol);
      tmpv.set(eye_pt[0] - vol_origin[0], eye_pt[1] - vol_origin[1], eye_pt[2] - vol_origin[2]);
      basisMat.transform(tmpv);
      tmpv.get(vox_eyept);
      // W2) Transform eye pixels in the raster, to directions.

      frustum.genFrustumView(w, h, ul_vol, vox_eyept, xvec, yvec, zvec, directions);

      int sum = 0;
      double row_x = ul_vol[0];
      double row_y = ul_vol[1];
      double row_z = ul_vol[2];
      for (int y = 0; y < h; y++) { /* y offset */
         // Three floats for each pixel, so a row of direction data is 3*w wide.
         int diroffset = y * w * 3;
         int offset = y * w;
         double ex = row_x;
         double ey = row_y;
         double ez = row_z;
         int xx = 0;
         for (int x = 0; x < w; x++, xx += 3) {
            ray_origin[0] = ex;
            ray_origin[1] = ey;
            ray_origin[2] = ez;
            if (raster[offset + x] != 0) {
               {
                  // for now look-up and recalc inverse/dirs
                  int dir_idx = diroffset + xx;
                  vox_zvec[0] = directions[dir_idx + 0];
                  vox_zvec[1] = directions[dir_idx + 1];
                  vox_zvec[2] = directions[dir_idx + 2];
                  idir[0] = vox_zvec[0] != 0 ? 1 / vox_zvec[0] : 0;
                  idir[1] = vox_zvec[1] != 0 ? 1 / vox_zvec[1] : 0;
                  idir[2] = vox_zvec[2] != 0 ? 1 / vox_zvec[2] : 0;
               }
               // The direction for this pixel comes from the frustum table, so each ray has its
               // own inverse direction and its t values are in units of that direction's length.
               int n_int = rb.hitBoundingBox(_cbbox1, _cbbox2, ray_origin, vox_zvec, idir, t);
               if (n_int == 2) {
                  double t0 = t[0], t1 = t[1];
                  if (t1 < t0) { // ... swap
                     t0 = t1;
                     t1 = t[0];
                  }
                  // In perspective the ray origin is on the projection plane, so a box entry
                  // behind that plane is not reachable.
                  if (t0 < 0) {
                     t0 = 0;
                  }
                  if (t1 < 0) {
                     t1 = 0;
                  }
                  // Negative t values lie behind the ray origin on the near plane; clamping them
                  // to 0 makes sampling start at the raster plane when the eye is inside or close
                  // to the box.
                  int min_t = (int) (t0 + 1);
                  int max_t = (int) (t1);
                  start[offset + x] = min_t;
                  end[offset + x] = max_t;
                  ++sum;
               }
               else { // no entry/exit pair: mark the ray as empty
                  // The pair -1/-2 makes end < start, so a loop from start to end does no steps
                  // for this pixel.
                  start[offset + x] = -1;
                  end[offset + x] = -2;
               }
            }
            // step to the next pixel along the row
            ex += xvec[0];
            ey += xvec[1];
            ez += xvec[2];
         }
         row_x += yvec[0];
         row_y += yvec[1];
         row_z += yvec[2];

      }
      return sum;
   }

   private JnVector3d tmp_prj2 = new JnVector3d();

   /**
    * Only X and Y are kept and truncated toward zero; the depth from the transform is dropped.
    */
   private void project2(double[] pt, int[] r, JnMatrix4d projtx) {
      tmp_prj2.set(pt);
      projtx.transform(tmp_prj2);
      r[0] = (int) tmp_prj2.x;
      r[1] = (int) tmp_prj2.y;
   }

   private int[] p0 = new int[2], p1 = new int[2];

   /**
    * Clears the raster and draws the twelve box edges: four on the min-Z face, four on the max-Z
    * face, and four joining the faces. minX and maxX must be reset to the sentinels beforehand.
    */
   private void renderBox(int w, int h, /* view point to obj projection */JnMatrix4d ras2img, byte[] raster, int[] minX,
      int[] maxX) {

      Arrays.fill(raster, (byte) 0);

      double[][] b = _bboxPts;
      project2(b[0], p0, ras2img);
      project2(b[1], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[0], p0, ras2img);
      project2(b[2], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[2], p0, ras2img);
      project2(b[3], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[1], p0, ras2img);
      project2(b[3], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);

      project2(b[4], p0, ras2img);
      project2(b[5], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[4], p0, ras2img);
      project2(b[6], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[6], p0, ras2img);
      project2(b[7], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[5], p0, ras2img);
      project2(b[7], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);

      project2(b[0], p0, ras2img);
      project2(b[4], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[1], p0, ras2img);
      project2(b[5], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[2], p0, ras2img);
      project2(b[6], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      project2(b[3], p0, ras2img);
      project2(b[7], p1, ras2img);
      lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);

   }

/* temps for clipLine */
   private double[] tmppt0 = new double[3];
   private double[] tmppt1 = new double[3];

   /**
    * Moves an edge to eye space, clips it against the near plane z = proj_len, divides by depth,
    * and gives pixel ends in p0 and p1. It always returns true.
    */
   private boolean clipLine(double proj_len, double[][] b, int idx0, int idx1, int[] p0, int[] p1) {
      // transform points to eye coords
      System.arraycopy(b[idx0], 0, tmppt0, 0, 3);
      System.arraycopy(b[idx1], 0, tmppt1, 0, 3);
      modelView.transform(tmppt0);
      modelView.transform(tmppt1);
      // edge entirely in front of the projection plane: clamp both ends onto it
      if (tmppt0[2] < proj_len && tmppt1[2] < proj_len) {
         tmppt1[2] = tmppt0[2] = proj_len;
      }
      // ensure tmppt0 is closer to viewpoint
      if (tmppt1[2] < tmppt0[2]) {
         tmp_prj2.set(tmppt1);
         System.arraycopy(tmppt0, 0, tmppt1, 0, 3);
         tmp_prj2.get(tmppt0);
      }
      // clip line to project length
      if (tmppt0[2] < proj_len) {
         // Linear interpolation factor to the plane. For example, z 50 to 250 with a plane at 150
         // gives t = 0.5.
         double t = (proj_len - tmppt0[2]) / (tmppt1[2] - tmppt0[2]);
         tmppt0[0] += t * (tmppt1[0] - tmppt0[0]);
         tmppt0[1] += t * (tmppt1[1] - tmppt0[1]);
         tmppt0[2] = proj_len;
      }
      // project to screen space
      double x0 = tmppt0[0];
      double y0 = tmppt0[1];
      double z0 = tmppt0[2];
      double x1 = tmppt1[0];
      double y1 = tmppt1[1];
      double z1 = tmppt1[2];
      // Perspective divide: X and Y are scaled by proj_len / z, which puts them on the projection
      // plane.
      double xx0 = proj_len * x0 / z0;
      double yy0 = proj_len * y0 / z0;
      tmp_prj2.set(xx0, yy0, proj_len);
      world2win.transform(tmp_prj2);
      p0[0] = (int) tmp_prj2.x;
      p0[1] = (int) tmp_prj2.y;
      double xx1 = proj_len * x1 / z1;
      double yy1 = proj_len * y1 / z1;
      tmp_prj2.set(xx1, yy1, proj_len);
      world2win.transform(tmp_prj2);
      p1[0] = (int) tmp_prj2.x;
      p1[1] = (int) tmp_prj2.y;
      return true;
   }

   private void renderPerspectiveBox(int w, int h, byte[] raster, int[] minX, int[] maxX, double proj_len) {
      Arrays.fill(raster, (byte) 0);
      double[][] b = _bboxPts;
      if (clipLine(proj_len, b, 0, 1, p0, p1)) { // project to pixel window
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 0, 2, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 2, 3, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 1, 3, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }

      if (clipLine(proj_len, b, 4, 5, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 4, 6, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 6, 7, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 5, 7, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }

      if (clipLine(proj_len, b, 0, 4, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 1, 5, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 2, 6, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }
      if (clipLine(proj_len, b, 3, 7, p0, p1)) {
         lineBresenham(p0[0], p0[1], p1[0], p1[1], raster, w, h, minX, maxX);
      }

   }

   /**
    * Integer Bresenham line that records every point's X in that row's min and max, including
    * off-screen X, so spans can be clipped later. Only points on the raster are written, as -1.
    * The row must be in 0..h-1 for anything to be recorded.
    */
   private static void lineBresenham(int x0, int y0, int x1, int y1, byte[] raster, int w, int h, int[] minX,
      int[] maxX) {
      // Draw a line from x0,y0 to x1,y1
      // Basic setup

      int dy = (y1 - y0);
      int dx = (x1 - x0);
      int stepy, stepx;
      if (dy < 0) {
         dy = -dy;
         stepy = -1;
      }
      else {
         stepy = 1;
      }
      if (dx < 0) {
         dx = -dx;
         stepx = -1;
      }
      else {
         stepx = 1;
      }

      // Doubling keeps the error term whole with no half-pixel fraction.
      dy <<= 1; // dy is now 2*dy
      dx <<= 1; // dx is now 2*dx

      if (y0 >= 0 && y0 < h) {
         if (x0 < minX[y0]) {
            minX[y0] = x0;
         }
         if (x0 > maxX[y0]) {
            maxX[y0] = x0;
         }
         if (x0 >= 0 && x0 < w) {
            int idx = y0 * w + x0;
            raster[idx] = -1;
         }
      }

      if (dx > dy) {
         // Error starts at dy minus half of dx. Since dx and dy are already doubled, this is the
         // usual 2*dy - dx.
         int fraction = dy - (dx >> 1); // same as 2*dy - dx
         while (x0 != x1) {
            if (fraction >= 0) {
               y0 += stepy;
               fraction -= dx; // same as fraction -= 2*dx
            }
            x0 += stepx;
            fraction += dy; // same as fraction += 2*dy

            if (y0 >= 0 && y0 < h) {
               if (x0 < minX[y0]) {
                  minX[y0] = x0;
               }
               if (x0 > maxX[y0]) {
                  maxX[y0] = x0;
               }
               if (x0 >= 0 && x0 < w) {
                  int idx = y0 * w + x0;
                  raster[idx] = -1;
               }
            }
         }
      }
      else {
         int fraction = dx - (dy >> 1);
         while (y0 != y1) {
            if (fraction >= 0) {
               x0 += stepx;
               fraction -= dy;
            }
            y0 += stepy;
            fraction += dx;

            if (y0 >= 0 && y0 < h) {
               if (x0 < minX[y0]) {
                  minX[y0] = x0;
               }
               if (x0 > maxX[y0]) {
                  maxX[y0] = x0;
               }
               if (x0 >= 0 && x0 < w) {
                  int idx = y0 * w + x0;
                  raster[idx] = -1;
               }
            }
         }
      }
   }

}

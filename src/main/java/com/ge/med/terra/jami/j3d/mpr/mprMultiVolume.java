package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.terra.jami.j3d.VoxelCombiner;

import java.util.Arrays;

/**
 * mprMultiVolume
 * Captures an image from multiple volumes, combining the
 * data using the given VoxelCombiner algorithm.
 */
public class mprMultiVolume extends majoraxisThickmpr
{
   private VoxelCombiner m_combiner = null;

   public void setCombiner(VoxelCombiner vc)
   {
      m_combiner = vc;
   }
   public VoxelCombiner getCombiner()
   {
      return m_combiner;
   }

   /**
    * Returns the smallest v >= vstart with v % mod == modres, e.g. vstart=6, modres=1, mod=4 gives
    * 9. It only returns if modres lies in 0..mod-1, so callers must keep it there.
    */
   private static int startval(int vstart, int modres, int mod)
   {
      int v = vstart;
      while (v % mod != modres)
         v++;
      return v;
   }

   /**
    * mprMultiVolume_tl
    * Renders the view plane from all volumes, combining the 8 neighbouring
    * voxels of each volume before trilinear interpolation.
    */
   public void mprMultiVolume_tl(int threadNo,
      int x0, int y0, int x1, int y1, int xskip, int yskip,
      short[][] vols, int vol_offset, short[] img, int w, int h)
   {
      double[] lookpt = getLookPt();
      double[] xstep = getXStep();
      double[] ystep = getYStep();

      int ystart = getYStart();
      int yend = getYEnd();

      int dx = getVolDimX();
      int dy = getVolDimY();
      int dz = getVolDimZ();
      int psize = dx * dy;

      // support to speed up a major-axis-aligned view:
      int[][] tidx = getViewPlaneIntersectBounds();

      double startX =
         getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx);
      double startY =
         getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy);
      double startZ =
         getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz);

      // Positions and steps are fixed point with 15 fraction bits: 1.0 becomes 32768, so a step of
      // 0.5 becomes 16384. The >> 15 and & 0x7fff below depend on this scale.
      int iystep_x = (int)(ystep[0] * 32768.0);
      int iystep_y = (int)(ystep[1] * 32768.0);
      int iystep_z = (int)(ystep[2] * 32768.0);
      int ixstep_x = (int)(xstep[0] * 32768.0);
      int ixstep_y = (int)(xstep[1] * 32768.0);
      int ixstep_z = (int)(xstep[2] * 32768.0);

      // Per-sample increments pre-multiplied by the skip, so each rendered pixel needs only three
      // integer adds.
      int xskip_x = ixstep_x * xskip;
      int xskip_y = ixstep_y * xskip;
      int xskip_z = ixstep_z * xskip;

      int yskip_x = iystep_x * yskip;
      int yskip_y = iystep_y * yskip;
      int yskip_z = iystep_z * yskip;

      int ix = 0;
      int iy = 0;
      int iz = 0;

      short[][] vals = new short[vols.length][8];
      short[] combined = new short[8];

      try
      {
         // iterate across the view plane in skip-sized steps,
         // through height (yoffset) first:
         int ybegin = ystart - (ystart % yskip);
         ybegin += y0;

         int rix = (int) ((startX + (ystep[0] * ybegin)) * 32768);
         int riy = (int) ((startY + (ystep[1] * ybegin)) * 32768);
         int riz = (int) ((startZ + (ystep[2] * ybegin)) * 32768);

         int ylast = ybegin;
         for (int i = ybegin; i < yend; i += yskip)
         {
            int yoffset = i * w;

            // Starts each row at the first column inside the view-plane bounds whose remainder mod
            // xskip equals x0. Threads using different x0 phases therefore write disjoint columns.
            int xstart = startval(tidx[i][0], x0, xskip);
            int xend = tidx[i][1];
            ylast = i;

            int six = rix + (ixstep_x * xstart);
            int siy = riy + (ixstep_y * xstart);
            int siz = riz + (ixstep_z * xstart);
            int xlast = xstart;

            for (int j = xstart; j < xend; j += xskip)
            {
            	///////////////////////////////////////////////////////////////////////
            	// Indexing and offset
            	// caution: position index is actually placed in the
            	//          next pixel to the upper-left-front...
            	int frac0_x = six & 0x7fff;
            	// The low 15 bits are the fraction towards the next voxel, in 0..32767.
            	int frac0_y = siy & 0x7fff;
            	int frac0_z = siz & 0x7fff;

            	// The arithmetic shift floors toward negative infinity, so the integer index and
            	// the fraction stay consistent.
            	ix = six >> 15;
            	iy = siy >> 15;
            	iz = siz >> 15;

                // No bounds check is made here. The 8-neighbour fetch reads up to vidx + psize +
                // dx + 1, so the row bounds from getViewPlaneIntersectBounds must keep ix <
                // dimx-1, iy < dimy-1 and iz < dimz-1. Any index outside the arrays is caught
                // below, and it ends the whole render for this call.
                int poffset0 = vol_offset + (iz * psize);
                int roffset0 = iy * dx;
                int vidx = poffset0
                   + roffset0 + ix;
                int vidx_n = vidx + psize;

                ///////////////////////////////////////////////////////////////////////
                // Get the 8 volelments
                // z0:
                // row 0
                for (int v = 0; v < vols.length; v++)
                {
	                // Neighbour order is x fastest, then y, then z: 0..3 come from slice iz and
	                // 4..7 from slice iz+1. The interpolation below relies on this order.
	                vals[v][0] = vols[v][vidx];
	                vals[v][1] = vols[v][vidx + 1];
	                vals[v][2] = vols[v][vidx + dx];
	                vals[v][3] = vols[v][vidx + dx + 1];
	                // z1:
	                vals[v][4] = vols[v][vidx_n];
	                vals[v][5] = vols[v][vidx_n + 1];
	                vals[v][6] = vols[v][vidx_n + dx];
	                vals[v][7] = vols[v][vidx_n + dx + 1];
                }
                // now combine:
                m_combiner.combine(threadNo, combined, vals, 0, 0, 1, 1, 8);

                ///////////////////////////////////////////////////////////////////////
                // now trilinear interpolation across 3 axes,
                // but still treating frac value as integers:
                // meant to reduce expensive floating point ops:
                // first interpolate across x axis:
				int voxel_z0_x1 = combined[0] + (((combined[1] - combined[0]) * frac0_x) >> 15);
				// The product cannot overflow int for short data: a difference of at most 65535
				// times a fraction of at most 32767 is 2147385345.
				int voxel_z0_x2 = combined[2] + (((combined[3] - combined[2]) * frac0_x) >> 15);

				// now interpolate across y axis:
				int voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15);

				int voxel_z1_x1 = combined[4] + (((combined[5] - combined[4]) * frac0_x) >> 15);
				int voxel_z1_x2 = combined[6] + (((combined[7] - combined[6]) * frac0_x) >> 15);

				// now interpolate across y axis:
				int voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15);

				// now interpolate across z axis:
				int voxel = voxel_z0 + (((voxel_z1 - voxel_z0) * frac0_z) >> 15);

                ///////////////////////////////////////////////////////////////////////
                // Set the pixel:
                img[yoffset + j] = (short) voxel;
                ///////////////////////////////////////////////////////////////////////
                six += xskip_x;
                siy += xskip_y;
                siz += xskip_z;
                xlast = j;
             }

             // Major-axis views also fill the pixels left and right of the span at full
             // resolution, reading straight from the volumes.
             if (isMajorAxisView())
                fillLineEdges(threadNo,
                   vols, vol_offset, img, i, w,
                   xstart, xlast, xskip, startX, startY, startZ, xstep, ystep);

             // The row origin advances by whole skip steps, so it always matches row i. It is
             // never recomputed from doubles.
             rix += yskip_x;
             riy += yskip_y;
             riz += yskip_z;
          }

          // if we're in major axis view, we can fill in the bottom of the image:
          int vbegin = ylast + yskip;
          if (isMajorAxisView())
          {
             for (int i = vbegin; i < h; i += yskip)
              {
                 // the line fill function checks bounds itself;
                 // stop once a row yields no pixels
                 int npix = fillLine(threadNo,
                    vols, vol_offset, img, i, w,
                    x0, w - 1, xskip, startX, startY, startZ, xstep, ystep);
                 // Stops at the first row that lands fully outside the volume, since every later
                 // row is further out.
                 if (npix <= 0) break;
              }
           }
       }
       // report array index out of bounds exceptions
       catch (ArrayIndexOutOfBoundsException aie)
       {
          // ix, iy and iz hold the last computed sample position, which identifies where the
          // out-of-range access happened. Rows not yet processed stay unwritten.
          System.err.println("ERROR: mpr[nn] Bad array idx: [" + ix + "," + iy + "," + iz + "]");
          aie.printStackTrace();
       }
   }

   /**
    * fillLineEdges
    * Fill line in output image, from voxels from the original data.
    */
   private int fillLineEdges(int threadNo,
      short[][] vols, int vol_offset, short[] outimg, int y, int width, int x0, int x1, int xskip,
      double sx, double sy, double sz, double[] xstep, double[] ystep)
   {
      int dimx = getVolDimX();
      int dimy = getVolDimY();
      int dimz = getVolDimZ();
      int psize = dimx * dimy;
      int npixels = 0;

      // Value given to neighbours that fall outside the volume. At the far edges, interpolation
      // blends toward it.
      int noContent = -2000;
      double rix = sx + (ystep[0] * y);
      double riy = sy + (ystep[1] * y);
      double riz = sz + (ystep[2] * y);

      int yoffset = y * width;
      // loops through output image, interpolating from input volume where
      // indicies are in range

      int vollen = vols.length;
      short[][] vals = new short[vollen][8];
      short[] combined = new short[8];

      // Walks leftward from one skip before the rendered span down to column 0, keeping the same
      // skip phase as the span.
      for (int j = x0 - xskip; j >= 0; j -= xskip)
      {
         double six = rix + (xstep[0] * j);
         double siy = riy + (xstep[1] * j);
         double siz = riz + (xstep[2] * j);

         int v0 = noContent;
         int v1 = noContent;
         int v2 = noContent;
         int v3 = noContent;
         int v4 = noContent;
         int v5 = noContent;
         int v6 = noContent;
         int v7 = noContent;

         // The cast truncates toward zero, so a coordinate in (-1, 0) gives index 0, passes the
         // range check and is handled by the negative-coordinate branches below.
         int ix = (int) six;
         int iy = (int) siy;
         int iz = (int) siz;

         double fx = six - ix;
         double fy = siy - iy;
         double fz = siz - iz;

         // This offset is only used after the range check below has passed.
         int voffset = vol_offset + (psize * iz) + (dimx * iy) + ix;

         if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz)
         {
            continue;
         }

         for (int v = 0; v < vollen; v++)
         {
            // Neighbours past the last voxel on an axis keep noContent instead of reading the next
            // row or slice.
            Arrays.fill(vals[v], (short) noContent);
	        vals[v][0] = vols[v][voffset];
	        if (ix < dimx - 1)
	           vals[v][1] = vols[v][voffset + 1];
	        if (iy < dimy - 1)
	           vals[v][2] = vols[v][voffset + dimx];
	        if (ix < dimx - 1 && iy < dimy - 1)
	           vals[v][3] = vols[v][voffset + dimx + 1];
	        if (iz < dimz - 1)
	        {
	           vals[v][4] = vols[v][voffset + psize];
	           if (ix < dimx - 1)
	              vals[v][5] = vols[v][voffset + psize + 1];
	           if (iy < dimy - 1)
	              vals[v][6] = vols[v][voffset + psize + dimx];
	           if (ix < dimx - 1 && iy < dimy - 1)
	              vals[v][7] = vols[v][voffset + psize + dimx + 1];
	        }
         }

         // now combine the voxel  values:
         m_combiner.combine(threadNo, combined, vals, 0, 0, 1, 1, 8);
         // For clarity and speed::
         v0 = combined[0];
    	 v1 = combined[1];
    	 v2 = combined[2];
    	 v3 = combined[3];
	     v4 = combined[4];
    	 v5 = combined[5];
    	 v6 = combined[6];
	     v7 = combined[7];

         // when a coordinate is negative, the neighbours on that side
         // lie outside the volume: set them to no-content and
         // mirror the fraction:
         if (six < 0)
         {
            v1 = noContent;
            v3 = noContent;
            v5 = noContent;
            v7 = noContent;
            fx = -fx;
         }
         if (siy < 0)
         {
            v2 = noContent;
            v3 = noContent;
            v6 = noContent;
            v7 = noContent;
            fy = -fy;
         }
         if (siz < 0)
         {
            v4 = noContent;
            v5 = noContent;
            v6 = noContent;
            v7 = noContent;
            fz = -fz;
         }

         // trilinear interpolation of the 8 voxels into one:
         double p00 = v0 + ((v1 - v0) * fx);
         double p01 = v2 + ((v3 - v2) * fx);
         double p02 = v4 + ((v5 - v4) * fx);
         double p03 = v6 + ((v7 - v6) * fx);
         // ...now along Y axis:
         double p0 = p00 + ((p01 - p00) * fy);
         double p1 = p02 + ((p03 - p02) * fy);
         // ... now along z axis:
         double p = p0 + ((p1 - p0) * fz);
         outimg[yoffset + j] = (short) p;

         npixels++;
      }

      // now fill the part of the line to the right of the
      // already rendered span, from the original data:
      for (int j = x1 + xskip; j < width; j += xskip)
      {
         double six = rix + (xstep[0] * j);
         double siy = riy + (xstep[1] * j);
         double siz = riz + (xstep[2] * j);

         int v0 = 0;
         int v1 = 0;
         int v2 = 0;
         int v3 = 0;
         int v4 = 0;
         int v5 = 0;
         int v6 = 0;
         int v7 = 0;

         int ix = (int) six;
         int iy = (int) siy;
         int iz = (int) siz;

         double fx = six - ix;
         double fy = siy - iy;
         double fz = siz - iz;

         int voffset = vol_offset + (psize * iz) + (dimx * iy) + ix;
         // prevent abberated array access:
         if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz)
         {
            // Pixels outside the volume are counted here but are not written.
            npixels++;
            continue;
         }

         for (int v = 0; v < vollen; v++)
         {
            Arrays.fill(vals[v], (short) noContent);
	        vals[v][0] = vols[v][voffset];
	        if (ix < dimx - 1)
	           vals[v][1] = vols[v][voffset + 1];
	        if (iy < dimy - 1)
	           vals[v][2] = vols[v][voffset + dimx];
	        if (ix < dimx - 1 && iy < dimy - 1)
	           vals[v][3] = vols[v][voffset + dimx + 1];
	        if (iz < dimz - 1)
	        {
	           vals[v][4] = vols[v][voffset + psize];
	           if (ix < dimx - 1)
	              vals[v][5] = vols[v][voffset + psize + 1];
	           if (iy < dimy - 1)
	              vals[v][6] = vols[v][voffset + psize + dimx];
	           if (ix < dimx - 1 && iy < dimy - 1)
	              vals[v][7] = vols[v][voffset + psize + dimx + 1];
	        }
         }

         // now combine the voxel  values:
         m_combiner.combine(threadNo, combined, vals, 0, 0, 1, 1, 8);
         // For clarity and speed::
         v0 = combined[0];
    	 v1 = combined[1];
    	 v2 = combined[2];
    	 v3 = combined[3];
	     v4 = combined[4];
    	 v5 = combined[5];
    	 v6 = combined[6];
	     v7 = combined[7];
         // when a coordinate is negative, the neighbours on that side
         // lie outside the volume: set them to no-content and
         // mirror the fraction:
         if (six < 0)
         {
            v1 = noContent;
            v3 = noContent;
            v5 = noContent;
            v7 = noContent;
            fx = -fx;
         }
         if (siy < 0)
         {
            v2 = noContent;
            v3 = noContent;
            v6 = noContent;
            v7 = noContent;
            fy = -fy;
         }
         if (siz < 0)
         {
            v4 = noContent;
            v5 = noContent;
            v6 = noContent;
            v7 = noContent;
            fz = -fz;
         }

         // trilinear interpolation of the 8 voxels into one:
         double p00 = v0 + ((v1 - v0) * fx);
         double p01 = v2 + ((v3 - v2) * fx);
         double p02 = v4 + ((v5 - v4) * fx);
         double p03 = v6 + ((v7 - v6) * fx);
         // ...now along Y axis:
         double p0 = p00 + ((p01 - p00) * fy);
         double p1 = p02 + ((p03 - p02) * fy);
         // ... now along z axis:
         double p = p0 + ((p1 - p0) * fz);
         outimg[yoffset + j] = (short) p;

         npixels++;
      }
      return npixels;
   }

   /**
    * fillLine
    * Fill line in output image, using voxels from the original data.
    * Fills pixels from x0 to x1, stepping by xskip, from y-th row of
    * output image, using the orientation described by the given step vectors
    * sx, sy, and sz are the starting coordinates.
    **/
   private int fillLine(int threadNo,
      short[][] vols, int vol_offset, short[] outimg, int y, int width, int x0, int x1, int xskip,
      double sx, double sy, double sz, double[] xstep, double[] ystep)
   {
      int dimx = getVolDimX();
      int dimy = getVolDimY();
      int dimz = getVolDimZ();
      int psize = dimx * dimy;
      int npixels = 0;

      double rix = sx + (ystep[0] * y);
      double riy = sy + (ystep[1] * y);
      double riz = sz + (ystep[2] * y);

      double xstep_x = xstep[0];
      double xstep_y = xstep[1];
      double xstep_z = xstep[2];

      double vx = rix + (xstep[0] * x0);
      double vy = riy + (xstep[1] * x0);
      double vz = riz + (xstep[2] * x0);

      int noContent = -2000;

      // Fills columns x0..x1 inclusive in steps of xskip. The return value counts only pixels
      // written, and 0 means the row misses the volume.
      int yoffset = y * width;
      int vollen = vols.length;
      short[][] vals = new short[vollen][8];
      short[] combined = new short[8];

      for (int j = x0; j <= x1; j += xskip)
      {
         int ix = (int) vx;
         int iy = (int) vy;
         int iz = (int) vz;

         double fx = vx - ix;
         double fy = vy - iy;
         double fz = vz - iz;

         int voffset = vol_offset + (psize * iz) + (dimx * iy) + ix;

         int v0 = noContent;
         int v1 = noContent;
         int v2 = noContent;
         int v3 = noContent;
         int v4 = noContent;
         int v5 = noContent;
         int v6 = noContent;
         int v7 = noContent;

         // The range test uses the doubles rather than the truncated indices, so positions in (-1,
         // 0) are skipped here.
         if (vx >= 0.0 && vx < dimx && vy >= 0.0 && vy < dimy && vz >= 0.0 && vz < dimz)
         {
	         for (int v = 0; v < vollen; v++)
	         {
	            Arrays.fill(vals[v], (short) noContent);
		        vals[v][0] = vols[v][voffset];
		        if (ix < dimx - 1)
		           vals[v][1] = vols[v][voffset + 1];
		        if (iy < dimy - 1)
		           vals[v][2] = vols[v][voffset + dimx];
		        if (ix < dimx - 1 && iy < dimy - 1)
		           vals[v][3] = vols[v][voffset + dimx + 1];
		        if (iz < dimz - 1)
		        {
		           vals[v][4] = vols[v][voffset + psize];
		           if (ix < dimx - 1)
		              vals[v][5] = vols[v][voffset + psize + 1];
		           if (iy < dimy - 1)
		              vals[v][6] = vols[v][voffset + psize + dimx];
		           if (ix < dimx - 1 && iy < dimy - 1)
		              vals[v][7] = vols[v][voffset + psize + dimx + 1];
		        }
	         }

	         // now combine the voxel  values:
	         m_combiner.combine(threadNo, combined, vals, 0, 0, 1, 1, 8);
	         // For clarity and speed::
	         v0 = combined[0];
	    	 v1 = combined[1];
	    	 v2 = combined[2];
	    	 v3 = combined[3];
		     v4 = combined[4];
	    	 v5 = combined[5];
	    	 v6 = combined[6];
		     v7 = combined[7];

            // when a coordinate is negative, the neighbours on that side
            // lie outside the volume: set them to no-content and
            // mirror the fraction:
            if (vx < 0)
            {
               v1 = noContent;
               v3 = noContent;
               v5 = noContent;
               v7 = noContent;
               fx = -fx;
            }
            if (vy < 0)
            {
               v2 = noContent;
               v3 = noContent;
               v6 = noContent;
               v7 = noContent;
               fy = -fy;
            }
            if (vz < 0)
            {
               v4 = noContent;
               v5 = noContent;
               v6 = noContent;
               v7 = noContent;
               fz = -fz;
            }

            // trilinear interpolation of the 8 voxels into one:
            double p00 = v0 + ((v1 - v0) * fx);
            double p01 = v2 + ((v3 - v2) * fx);
            double p02 = v4 + ((v5 - v4) * fx);
            double p03 = v6 + ((v7 - v6) * fx);
            // ...now along Y axis:
            double p0 = p00 + ((p01 - p00) * fy);
            double p1 = p02 + ((p03 - p02) * fy);
            // ... now along z axis:
            double p = p0 + ((p1 - p0) * fz);
            outimg[yoffset + j] = (short) p;

            npixels++;
         }
         // end if inside the volume

         // now increment for next trial:
         vx += xstep_x * xskip;
         vy += xstep_y * xskip;
         vz += xstep_z * xskip;
      }
      return npixels;
   }
}

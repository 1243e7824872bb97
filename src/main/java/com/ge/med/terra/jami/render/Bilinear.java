package com.ge.med.terra.jami.render;

import com.ge.med.jnu.geom.JnPoint2D;

public class Bilinear
    extends Interpolation
{
   /**
    * Coordinates are 16.16 fixed point: the integer part is the pixel index and the low 16 bits
    * are the fraction. For example, 2.75 is stored as 2*65536 + 49152 = 180224.
    */
   private static final int SHIFT = 16;
   private static final int SCALE = (1 << SHIFT);
   /**
    * MASK keeps the fractional 16 bits of a fixed-point value. For example, 180224 & MASK gives
    * 49152, which is 0.75 of a pixel.
    */
   private static final int MASK  = (SCALE - 1);


   /////////////////////////////////////////////////////////////////////
   // Resamples the input raster into the output buffer with bilinear
   // interpolation, then fills the border with fillBorderLinear.
   //
   //    i2r   input index to output transform (6 affine coefficients)
   //    r2i   output to input index transform (6 affine coefficients)
   //    bgr   input raster buffer data
   //    ioff  input data offset into the input raster
   //    iw    input raster width
   //    ih    input raster height
   //    dat   output short buffer data (size = wd x dep)
   //    wd    output buffer width
   //    dep   output buffer depth
   //    offx  x-position in this data to begin filling at
   //    offy  y-position in this data to begin filling at
   //    xlen  number of x positions to fill in
   //    ylen  number of y positions to fill in
   //    stepx, stepy  sampling steps along x and y
   //
   /////////////////////////////////////////////////////////////////////
   public final void shortToshort(
      double[] i2r, double [] r2i, short[] bgr, int ioff, int iw, int ih,
      short[] dat, int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx, int stepy)
   {
      // The output-to-input transform is truncated to fixed point once, so the inner loop uses
      // only integer adds and shifts. A coefficient of 0.5 becomes 32768. Coefficients whose
      // magnitude is 32768 or more overflow int.
      int m00 = (int)(r2i[0]*SCALE); int m10 = (int)(r2i[1]*SCALE);
      int m01 = (int)(r2i[2]*SCALE); int m11 = (int)(r2i[3]*SCALE);
      int m02 = (int)(r2i[4]*SCALE); int m12 = (int)(r2i[5]*SCALE);

      // The input-space step for one output pixel along x is just the first column of r2i. The
      // multiplications by 1.0 and 0.0 leave that column unchanged.
      double xdir_x = r2i[0] * 1.0 + r2i[2] * 0.0;
      double xdir_y = r2i[1] * 1.0 + r2i[3] * 0.0;

      // Find the output plane boundary box

      int ixdir_x = (int)(stepx*xdir_x*SCALE);
      // This is the fixed-point increment for one stepx move along an output row. Rounding error
      // in it accumulates across a row, so pixels far from x_start can drift by a fraction of an
      // input pixel.
      int ixdir_y = (int)(stepx*xdir_y*SCALE);
      JnPoint2D pointCoord = new JnPoint2D.Double();

      double xxul, xxbl, xxbr, xxur;
      double yyul, yybl, yybr, yyur;
      double dx1, dx2, dy1, dy2;

      // The corners are pulled in by PAD input pixels, and the bounding box below is also capped
      // at wd-2 and dep-2. Together these keep the samples at xc+1 and the next row inside the
      // input raster.
      int PAD = 2;

      //------------------- Image corner position -------------
      // Map an index to image coordinates 
      // UL corner use full interpolator 
      pointCoord.setLocation(0,   0);
      // Corners are mapped input-to-output with the full double-precision i2r. Their min and max
      // give the output box that this input raster can cover.
      xxul = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yyul = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      // The running min and max of the box are seeded with the first corner.
      dx1 = dx2 = xxul; dy1 = dy2 = yyul;

      // BL corner use full interpolator 
      pointCoord.setLocation(0, ih-1-PAD);
      xxbl = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yybl = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxbl); dx2 = Math.max (dx2, xxbl);
      dy1 = Math.min (dy1, yybl); dy2 = Math.max (dy2, yybl);

      // UR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, 0);
      xxur = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yyur = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxur); dx2 = Math.max (dx2, xxur);
      dy1 = Math.min (dy1, yyur); dy2 = Math.max (dy2, yyur);

      // BR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, ih-1-PAD);
      xxbr = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yybr = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxbr); dx2 = Math.max (dx2, xxbr);
      dy1 = Math.min (dy1, yybr); dy2 = Math.max (dy2, yybr);

      // Clip to output plane boundary
      int x1 = (int)Math.max(Math.ceil (dx1), 0);
      // The box is rounded inward: ceil on the low edge and floor on the high edge. This keeps
      // only output pixels whose centres map inside the padded input area.
      int x2 = (int)Math.min(Math.floor(dx2), wd -2 );
      int y1 = (int)Math.max(Math.ceil (dy1), 0 ); 
      int y2 = (int)Math.min(Math.floor(dy2), dep-2);

      // An empty intersection returns without writing anything. In that case fillBorderLinear is
      // not called either.
      if ((y2 < 0)||(x2 < 0)||(x1 >= wd)||(y1 >= dep)) {
         return; // none of the data plane will be coverd with this raster chip.
      }

      int x_start, y_start;

      // The start positions are advanced from offx/offy in whole steps, so the sampled grid stays
      // aligned with the caller's stepping. A stepy of zero or less would loop forever here.
      for(y_start = offy;   y_start < y1 ; y_start += stepy);
      for(x_start = offx;   x_start < x1 ; x_start += stepx);

      // The requested region is clipped to the output buffer before it is clipped to the raster
      // box.
      int xend = Math.min( offx + xlen , wd);
      int yend = Math.min( offy + ylen , dep);

      int x_end, y_end;
      // The end positions are walked back in whole steps to at most x2/y2. They are exclusive
      // bounds in the loops below.
      for(y_end = yend ; y_end > y2 ; y_end -= stepy);
      for(x_end = xend ; x_end > x2 ; x_end -= stepx);

      int X = 0; 
      int Y = 0;
      int pos_x, pos_y;
      int offset,offset0,offset1;
      // Write data to output
      for (int y = y_start; y < y_end; y+=stepy) {
         offset = y *wd;

         // Each row restarts from the exact fixed-point transform of (x_start, y). This stops
         // rounding drift from carrying between rows.
         pos_x = m00*x_start + m01*y + m02;
         pos_y = m10*x_start + m11*y + m12;

         Y = y;

         for (int x = x_start; x < x_end; x+=stepx) {
            // Arithmetic shift floors toward negative infinity. This gives the integer index only
            // because the box clip keeps positions non-negative.
            int xc = pos_x >> SHIFT;
            int yc = pos_y >> SHIFT;

            offset0 = ioff + yc * iw; offset1 = offset0 + iw;

            int xfrac = pos_x & MASK;
            int yfrac = pos_y & MASK;

            int v00 = bgr[offset0 + xc];
            int v01 = bgr[offset0 + xc+1];
            int v10 = bgr[offset1 + xc];
            int v11 = bgr[offset1 + xc + 1];
            // Each axis interpolates as a + ((b-a)*frac >> 16). The product must fit in int, so
            // the neighbour difference times 65535 must stay under 2^31. Differences across the
            // whole short range fit.
            int tp0 = v00 + (((v01 - v00)*xfrac) >> SHIFT);
            int tp1 = v10 + (((v11 - v10)*xfrac) >> SHIFT);
            int v = tp0 + (((tp1 - tp0)*yfrac) >> SHIFT);

            // The cast to short wraps results above 32767 to negative values. Interpolating
            // between two shorts always stays in range, so this wrap does not happen.
            dat[offset + x] =  (short)v;

            pos_x += ixdir_x;
            pos_y += ixdir_y;

            // Remember last pixel filled.
            X = x;
         }
      }

      // The border runs after the interior and takes the unclipped xend/yend. It covers the
      // requested output that lies outside the padded interior box.
      fillBorderLinear(r2i, bgr, ioff, iw, ih,
            dat, wd, dep, xdir_x, xdir_y, stepx, stepy, offx, offy, xend, yend, x_start, x_end,
            y_start, y_end, X, Y);

   }

   /////////////////////////////////////////////////////////////////////
   // Resamples an RGB byte raster (3 bytes per pixel) into an ARGB int
   // buffer with bilinear interpolation.
   //
   //    tx      input index to output transform (6 affine coefficients)
   //    itx     output to input index transform (6 affine coefficients)
   //    input   input raster RGB byte data
   //    ioffset input pixel offset into the input raster
   //    iw      input raster width
   //    ih      input raster height
   //    output  output ARGB int data (size = wd x dep)
   //    wd      output buffer width
   //    dep     output buffer depth
   //    offx    x-position in this data to begin filling at
   //    offy    y-position in this data to begin filling at
   //    xlen    number of x positions to fill in
   //    ylen    number of y positions to fill in
   //    stepx, stepy  sampling steps along x and y
   //
   /////////////////////////////////////////////////////////////////////
   public static final void rgbTorgb(
      double[] tx, double [] itx, byte[] input, int ioffset, int iw, int ih,
      int[] output, int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx, int stepy)
   {
      // This is the same 16.16 fixed-point setup as shortToshort, applied to itx for the RGB
      // raster.
      int m00 = (int)(itx[0]*SCALE); int m10 = (int)(itx[1]*SCALE);
      int m01 = (int)(itx[2]*SCALE); int m11 = (int)(itx[3]*SCALE);
      int m02 = (int)(itx[4]*SCALE); int m12 = (int)(itx[5]*SCALE);

      double xdir_x = itx[0] * 1.0 + itx[2] * 0.0;
      double xdir_y = itx[1] * 1.0 + itx[3] * 0.0;

      // Find the output plane boundary box

      int ixdir_x = (int)(stepx*xdir_x*SCALE);
      int ixdir_y = (int)(stepx*xdir_y*SCALE);
      JnPoint2D pointCoord = new JnPoint2D.Double();

      double xxul, xxbl, xxbr, xxur;
      double yyul, yybl, yybr, yyur;
      double dx1, dx2, dy1, dy2;

      int PAD = 2;

      //------------------- Image corner position -------------
      // Map an index to image coordinates 
      // UL corner use full interpolator 
      pointCoord.setLocation(0,   0);
      xxul = tx[0] * pointCoord.getX() + tx[2] * pointCoord.getY() + tx[4];
      yyul = tx[1] * pointCoord.getX() + tx[3] * pointCoord.getY() + tx[5];

      dx1 = dx2 = xxul; dy1 = dy2 = yyul;

      // BL corner use full interpolator 
      pointCoord.setLocation(0, ih-1-PAD);
      xxbl = tx[0] * pointCoord.getX() + tx[2] * pointCoord.getY() + tx[4];
      yybl = tx[1] * pointCoord.getX() + tx[3] * pointCoord.getY() + tx[5];

      dx1 = Math.min (dx1, xxbl); dx2 = Math.max (dx2, xxbl);
      dy1 = Math.min (dy1, yybl); dy2 = Math.max (dy2, yybl);

      // UR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, 0);
      xxur = tx[0] * pointCoord.getX() + tx[2] * pointCoord.getY() + tx[4];
      yyur = tx[1] * pointCoord.getX() + tx[3] * pointCoord.getY() + tx[5];

      dx1 = Math.min (dx1, xxur); dx2 = Math.max (dx2, xxur);
      dy1 = Math.min (dy1, yyur); dy2 = Math.max (dy2, yyur);

      // BR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, ih-1-PAD);
      xxbr = tx[0] * pointCoord.getX() + tx[2] * pointCoord.getY() + tx[4];
      yybr = tx[1] * pointCoord.getX() + tx[3] * pointCoord.getY() + tx[5];

      dx1 = Math.min (dx1, xxbr); dx2 = Math.max (dx2, xxbr);
      dy1 = Math.min (dy1, yybr); dy2 = Math.max (dy2, yybr);

      // Clip to output plane boundary
      int x1 = (int)Math.max(Math.ceil (dx1), 0);
      int x2 = (int)Math.min(Math.floor(dx2), wd -2 );
      int y1 = (int)Math.max(Math.ceil (dy1), 0 ); 
      int y2 = (int)Math.min(Math.floor(dy2), dep-2);

      if ((y2 < 0)||(x2 < 0)||(x1 >= wd)||(y1 >= dep)) {
         return; // none of the data plane will be coverd with this raster chip.
      }

      int x_start, y_start;

      for(y_start = offy;   y_start < y1 ; y_start += stepy);
      for(x_start = offx;   x_start < x1 ; x_start += stepx);

      int xend = Math.min( offx + xlen , wd);
      int yend = Math.min( offy + ylen , dep);

      int x_end, y_end;
      for(y_end = yend ; y_end > y2 ; y_end -= stepy);
      for(x_end = xend ; x_end > x2 ; x_end -= stepx);

      int X = 0; 
      int Y = 0;
      int pos_x, pos_y;
      int offset,offset0,offset1;
      // Write data to output
      for (int y = y_start; y < y_end; y+=stepy) {
         offset = y *wd;

         pos_x = m00*x_start + m01*y + m02;
         pos_y = m10*x_start + m11*y + m12;

         for (int x = x_start; x < x_end; x+=stepx) {

            int xc = pos_x >> SHIFT;
            int yc = pos_y >> SHIFT;

            // Here X and Y hold the input sample indices, not the output position. No border fill
            // follows in this method.
            X = xc; Y =yc;

            offset0 = ioffset + yc * iw;
            offset1 = offset0 + iw;

            int xfrac = pos_x & MASK;
            int yfrac = pos_y & MASK;

            int rv00, rv01, rv10, rv11, rp0, rp1, rv;
            int gv00, gv01, gv10, gv11, gp0, gp1, gv;
            int bv00, bv01, bv10, bv11, bp0, bp1, bv;
            rv00 = 0;

            // Only the first red read is guarded. If the index is out of range, the state is
            // dumped to stderr and the break stops the current row. The remaining rows are still
            // processed.
            try {
               // Input pixels are packed 3 bytes each in R, G, B order. Masking with 0xff reads
               // each byte as unsigned 0..255.
               rv00 = input[3*(offset0 + xc)] & 0xff;
            }
            catch ( Exception ex)
            {
               System.err.println (">>> Input length = "+input.length);
               System.err.println (">>> yoffset0 = "+offset0);
               System.err.println (">>> yoffset1 = "+offset1);
               System.err.println (">>> ioffset = "+ioffset);
               System.err.println (">>> xc = "+xc);
               System.err.println (">>> yc = "+yc);
               System.err.println (">>> rv00 = "+rv00);

               System.err.println (">>> iw = "+iw);
               System.err.println (">>> ih = "+ih);
               System.err.println (">>> ow = "+wd);
               System.err.println (">>> oh = "+dep);
               System.err.println (">>> x = "+x);
               System.err.println (">>> y = "+y);
               System.err.println (">>> pos_x = "+pos_x);
               System.err.println (">>> pos_y = "+pos_y);
               System.err.print ("tx = ");
               for (int i=0 ; i < tx.length; i++)
                  System.err.print (" "+tx[i]);

               System.err.println ("\n");
               System.err.print ("itx = ");
               for (int i=0 ; i < itx.length; i++)
                  System.err.print (" "+itx[i]);
               System.err.println ("\n");

               break;
            }


            // These reads are not guarded. An index error here propagates to the caller.
            rv01 = input[3*(offset0 + xc + 1)] & 0xff;
            rv10 = input[3*(offset1 + xc)] & 0xff;
            rv11 = input[3*(offset1 + xc + 1)] & 0xff;

            // Each channel is interpolated separately and stays in 0..255, so shifting by 16 and 8
            // cannot overlap the other channels.
            rp0 = rv00 + (((rv01 - rv00)*xfrac) >> SHIFT);
            rp1 = rv10 + (((rv11 - rv10)*xfrac) >> SHIFT);
            rv = rp0 + (((rp1 - rp0)*yfrac) >> SHIFT);

            gv00 = input[3*(offset0 + xc) +1] & 0xff;     
            gv01 = input[3*(offset0 + xc + 1) +1] & 0xff;
            gv10 = input[3*(offset1 + xc) +1] & 0xff;
            gv11 = input[3*(offset1 + xc + 1) +1] & 0xff;
            gp0 = gv00 + (((gv01 - gv00)*xfrac) >> SHIFT);
            gp1 = gv10 + (((gv11 - gv10)*xfrac) >> SHIFT);
            gv = gp0 + (((gp1 - gp0)*yfrac) >> SHIFT);

            bv00 = input[3*(offset0 + xc) +2 ] & 0xff;     
            bv01 = input[3*(offset0 + xc + 1)+2  ] & 0xff;
            bv10 = input[3*(offset1 + xc) +2] & 0xff;
            bv11 = input[3*(offset1 + xc + 1) +2] & 0xff;
            bp0 = bv00 + (((bv01 - bv00)*xfrac) >> SHIFT);
            bp1 = bv10 + (((bv11 - bv10)*xfrac) >> SHIFT);
            bv = bp0 + (((bp1 - bp0)*yfrac) >> SHIFT);

            // Alpha is always written as fully opaque.
            output[offset + x] = 0xFF000000 | (rv << 16) | (gv << 8) | bv;        

            pos_x += ixdir_x;
            pos_y += ixdir_y;
         }
      }

   }

   /////////////////////////////////////////////////////////////////////
   // Same as shortToshort, but samples an XZ plane of a volume of
   // iw x hw x ih voxels: the output y axis maps to the volume z axis.
   /////////////////////////////////////////////////////////////////////
   public final void shortToshortXZ(
      double[] i2r, double [] r2i, short[] bgr, int ioff, int iw, int hw, int ih,
      short[] dat, int wd, int dep, int offx, int offy, int xlen, int ylen, int stepx, int stepy)
   {
      // The volume is stored slice by slice, iw*hw voxels per z slice. Moving one step in z
      // therefore skips pgsize entries, while x stays contiguous within a slice.
      int pgsize = iw *hw;
      int m00 = (int)(r2i[0]*SCALE); int m10 = (int)(r2i[1]*SCALE);
      int m01 = (int)(r2i[2]*SCALE); int m11 = (int)(r2i[3]*SCALE);
      int m02 = (int)(r2i[4]*SCALE); int m12 = (int)(r2i[5]*SCALE);

      double xdir_x = r2i[0] * 1.0 + r2i[2] * 0.0;
      double xdir_y = r2i[1] * 1.0 + r2i[3] * 0.0;

      // Find the output plane boundary box

      int ixdir_x = (int)(stepx*xdir_x*SCALE);
      int ixdir_y = (int)(stepx*xdir_y*SCALE);
      JnPoint2D pointCoord = new JnPoint2D.Double();

      double xxul, xxbl, xxbr, xxur;
      double yyul, yybl, yybr, yyur;
      double dx1, dx2, dy1, dy2;

      int PAD = 2;

      //------------------- Image corner position -------------
      // Map an index to image coordinates 
      // UL corner use full interpolator 
      pointCoord.setLocation(PAD,   PAD);
      xxul = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yyul = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = dx2 = xxul; dy1 = dy2 = yyul;

      // BL corner use full interpolator 
      pointCoord.setLocation(PAD, ih-1-PAD);
      xxbl = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yybl = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxbl); dx2 = Math.max (dx2, xxbl);
      dy1 = Math.min (dy1, yybl); dy2 = Math.max (dy2, yybl);

      // UR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, PAD);
      xxur = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yyur = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxur); dx2 = Math.max (dx2, xxur);
      dy1 = Math.min (dy1, yyur); dy2 = Math.max (dy2, yyur);

      // BR corner use full interpolator 
      pointCoord.setLocation(iw-1-PAD, ih-1-PAD);
      xxbr = i2r[0] * pointCoord.getX() + i2r[2] * pointCoord.getY() + i2r[4];
      yybr = i2r[1] * pointCoord.getX() + i2r[3] * pointCoord.getY() + i2r[5];

      dx1 = Math.min (dx1, xxbr); dx2 = Math.max (dx2, xxbr);
      dy1 = Math.min (dy1, yybr); dy2 = Math.max (dy2, yybr);

      // Clip to output plane boundary
      int x1 = (int)Math.max(Math.ceil (dx1), 0);
      int x2 = (int)Math.min(Math.floor(dx2), wd -2 );
      int y1 = (int)Math.max(Math.ceil (dy1), 0 ); 
      int y2 = (int)Math.min(Math.floor(dy2), dep-2);

      if ((y2 < 0)||(x2 < 0)||(x1 >= wd)||(y1 >= dep)) {
         return; // none of the data plane will be coverd with this raster chip.
      }

      int x_start, y_start;

      for(y_start = offy;   y_start < y1 ; y_start += stepy);
      for(x_start = offx;   x_start < x1 ; x_start += stepx);


      int xend = Math.min( offx + xlen , wd);
      int yend = Math.min( offy + ylen , dep);

      int x_end, y_end;
      for(y_end = yend ; y_end > y2 ; y_end -= stepy);
      for(x_end = xend ; x_end > x2 ; x_end -= stepx);

      int X = 0; 
      int Y = 0;
      int pos_x, pos_z;
      int offset,offset0,offset1;
      // Write data to output
      for (int y = y_start; y < y_end; y+=stepy) {
         offset = y *wd;

         pos_x = m00*x_start + m01*y + m02;
         // The second output coordinate maps to the volume z axis. Only the first row of each z
         // slice is read, at offset ioff within the slice.
         pos_z = m10*x_start + m11*y + m12;

         Y = y;

         for (int x = x_start; x < x_end; x+=stepx) {
            int xc = pos_x >> SHIFT;
            int zc = pos_z >> SHIFT;

            // The two z-neighbours are whole slices apart: offset1 is offset0 plus pgsize.
            offset0 = ioff + zc * pgsize; offset1 = offset0 + pgsize;

            int xfrac = pos_x & MASK;
            int zfrac = pos_z & MASK;

            int v00 = bgr[offset0 + xc];
            int v01 = bgr[offset0 + xc+1];
            int v10 = bgr[offset1 + xc];
            int v11 = bgr[offset1 + xc + 1];
            int tp0 = v00 + (((v01 - v00)*xfrac) >> SHIFT);
            int tp1 = v10 + (((v11 - v10)*xfrac) >> SHIFT);
            // Blending between the two slices uses the z fraction, where shortToshort uses the y
            // fraction.
            int v = tp0 + (((tp1 - tp0)*zfrac) >> SHIFT);

            dat[offset + x] =  (short)v;

            pos_x += ixdir_x;
            pos_z += ixdir_y;

            // Remember last pixel filled.
            X = x;
         }
      }

      // The XZ border fill receives the volume dimensions iw, hw and ih so that it can use the
      // same slice indexing.
      fillBorderLinearXZ(r2i, bgr, ioff, iw, hw, ih,
            dat, wd, dep, xdir_x, xdir_y, stepx, stepy, offx, offy, xend, yend, x_start, x_end,
            y_start, y_end, X, Y);

   }
}

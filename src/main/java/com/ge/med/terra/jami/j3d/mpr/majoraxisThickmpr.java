/*
 * Renders a thick slab through a short-valued volume as a per-pixel maximum, minimum or average
 * projection. setView must run before any rendering call. It picks the volume axis closest to the
 * slab's depth direction, works out the inclusive range of whole slices the slab covers and the 2D
 * transform from display pixels to in-slice coordinates, and sizes the scratch buffers. In
 * major-axis mode, ma_mip, ma_minip and ma_avg resample each slice of that range into outbuff with
 * bicubic or bilinear interpolation and fold it into the output image; otherwise they hand off to
 * the inherited thick_* routines. The MIP and MinIP paths also stamp each pixel with the winning
 * slice's offset from the slab centre, which getDepthStep and getVolumeCoords read back to map a
 * display pixel to volume coordinates.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.JnAffineTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.render.Bicubic;
import com.ge.med.terra.jami.render.Bilinear;

import java.util.Arrays;

public class majoraxisThickmpr extends thickmpr
{
  /**
   * Sets how many X-axis plane buffers temp_yz holds, so any worker_id passed to the ma_* methods
   * must be below this count.
   */
  private static final int NCPUS = ParallelTaskManager.getNumCPU();
  
  /**
   * Maps display pixel coordinates to coordinates within the chosen slice plane and is rebuilt on
   * every setView; inv_at holds its inverse.
   */
  private JnAffineTransform at = new JnAffineTransform();
  private JnAffineTransform inv_at = new JnAffineTransform();
  /**
   * Holds one resampled slice. Unlike temp_yz, outbuff and avgbuff are single arrays shared by all
   * workers, so each worker's results stay separate only while the rectangles they pass do not
   * overlap.
   */
  private short[] outbuff = null;
  private int[] avgbuff = null;
  /**
   * Six-element matrix forms of inv_at and at, handed to the interpolators for every slice and
   * returned by the getters as the live arrays that the next setView overwrites.
   */
  private double[] img2display = new double[6];
  private double[] display2img = new double[6];
  /**
   * Index of the chosen axis (0, 1 or 2); it selects the case in every render method.
   */
  private int viewdir = 0;
  /**
   * slice_start and slice_end bound an inclusive slice range, and slice_center is subtracted from
   * each slice index to produce the depth values.
   */
  private int slice_start = 0;
  private int slice_end = 0;
  private int slice_center = 0;
  private Bicubic bicubic = new Bicubic();
  private Bilinear bilinear = new Bilinear();
  private XpGeomUtils gu = new XpGeomUtils();
  /**
   * One dy*dz plane per worker, filled by fillYZ_plane so an X-axis slice can be handed to the
   * interpolators as a plain 2D image.
   */
  private short[][] temp_yz = new short[NCPUS][];
  
  /**
   * Besides storing the view in the superclass, this derives every piece of per-view state the
   * major-axis renderers read, so it must complete before any ma_* call for the new view.
   */
  public void setView(double[] lookpt, double[] xstep, double[] ystep, double[] zstep,
      double nsteps, int w, int h, int dx, int dy, int dz,
      int interpolation, int nocontentPix)
  {
    super.setView(lookpt, xstep, ystep, zstep, nsteps, w, h, dx, dy, dz, interpolation, nocontentPix);
    
    int len = w*h;
    // Buffers only grow, and both are replaced together, so each is always at least w*h long after
    // this step.
    if (outbuff == null || outbuff.length < len)
    {
      outbuff = new short[len];
      avgbuff = new int[len];
    }
    double half_nsteps = nsteps*0.5;
    // The axis with the largest absolute zstep component wins, and ties resolve by the strict
    // comparisons. For example, zstep (0.6, 0.6, 0.5) gives viewdir 1 because 0.6 is not greater
    // than 0.6, and 0.5 does not beat 0.6.
    double[] dotvec = new double[3];
    dotvec[0] = Math.abs(JnVector3d.dot(zstep, new double[] {1,0,0}));
    dotvec[1] = Math.abs(JnVector3d.dot(zstep, new double[] {0,1,0}));
    dotvec[2] = Math.abs(JnVector3d.dot(zstep, new double[] {0,0,1}));
    viewdir = dotvec[0] > dotvec[1] ? 0 : 1;
    viewdir = dotvec[2] > dotvec[viewdir] ? 2 : viewdir;
    
    // Start coordinates of the slab's front face (minus half the steps along zstep) and back face
    // (plus half); only the chosen axis's pair sets the slice range.
    double x_ul = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) - half_nsteps*zstep[0];
    double y_ul = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) - half_nsteps*zstep[1];
    double z_ul = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) - half_nsteps*zstep[2];
    double x1_ul = getViewStartCoord(0, w, h, lookpt, xstep, ystep, dx) + half_nsteps*zstep[0];
    double y1_ul = getViewStartCoord(1, w, h, lookpt, xstep, ystep, dy) + half_nsteps*zstep[1];
    double z1_ul = getViewStartCoord(2, w, h, lookpt, xstep, ystep, dz) + half_nsteps*zstep[2];
    int nslices = 0;

    switch (viewdir)
    {
      case 0:  // Xaxis view
        {
         // Built from the xstep and ystep components on the two axes other than X, with the
         // front-face start coordinates on those axes as the offset.
         at.setTransform(xstep[1], xstep[2], ystep[1], ystep[2], y_ul, z_ul);
         double xx0 = Math.min(x_ul, x1_ul);
         double xx1 = Math.max(x_ul, x1_ul);
         
         // The range keeps only whole slices inside the slab. For example, faces at 10.3 and 19.7
         // give start ceil(10.3)=11, end 19 and centre (int)15.0=15.
         slice_start = (int) Math.ceil(xx0);
         slice_center = (int) ((xx1+xx0)*0.5);
         slice_end = (int) xx1;
         nslices = dx;
        }
        break;
      case 1: // Yaxis view
        {
          at.setTransform(xstep[0], xstep[2], ystep[0], ystep[2], x_ul, z_ul);
          double yy0 = Math.min(y_ul, y1_ul);
          double yy1 = Math.max(y_ul, y1_ul);
          
          slice_start = (int) Math.ceil(yy0);
          slice_center = (int) ((yy1+yy0)*0.5);
          slice_end = (int) yy1;
          nslices = dy;
        }
        break;
      case 2: // Zaxis view
        {
          at.setTransform(xstep[0], xstep[1], ystep[0], ystep[1], x_ul, y_ul);
          double zz0 = Math.min(z_ul, z1_ul);
          double zz1 = Math.max(z_ul, z1_ul);
          
          slice_start = (int) Math.ceil(zz0);
          slice_center = (int) ((zz1+zz0)*0.5);
          slice_end = (int) zz1;
          
          nslices = dz;
        }
        break;
    }

    // Needed when the slab spans less than one slice: faces at 10.2 and 10.8 give start 11 and end
    // 10, which the swap turns into 10..11.
    if (slice_start > slice_end)
    { // swap the starting and ending slices
      int temp = slice_start;
      slice_start = slice_end;
      slice_end = temp;
    }
    
    // Only a slab entirely below 0 or entirely at or beyond nslices is rejected; one straddling an
    // edge is clipped instead, e.g. -3..5 with nslices 100 becomes 0..5.
    if ((slice_start < 0 && slice_end < 0) ||(slice_start >= nslices && slice_end >= nslices) )
    {
      // slab lies completely outside the volume: empty slice range
      slice_start = 88888;
      // Because start exceeds end, every slice loop in the render methods runs zero times and the
      // average scaling guard is skipped, so img keeps whatever it held before.
      slice_end = -88888;
    }
    else
    {
      // Clamps both ends into 0..nslices-1, so each slice offset computed from them stays inside
      // the volume.
      slice_start = Math.min(Math.max(0,slice_start), nslices-1);
      slice_end = Math.min(Math.max(0,slice_end), nslices-1);
    }
    // display2img is the forward matrix of at and img2display is its inverse; the interpolators
    // receive both.
    at.getMatrix(display2img);
    gu.calcInverse(at, inv_at);
    inv_at.getMatrix(img2display);
    
    // Resets the whole scratch slice to the background value before any worker writes into it.
    Arrays.fill(outbuff, (short) nocontentPix);
    // Each per-worker plane must be exactly dy*dz long, so a change in volume size reallocates it,
    // while an unchanged size reuses it.
    int yzlen = dy*dz;
    for (int i = 0; i < temp_yz.length; i++ )
    {
      if ( temp_yz[i] == null || temp_yz[i].length != yzlen )
      {
        temp_yz[i] = new short[yzlen];
      }
    }
  }
  
  public int getSliceStart()
  {
    return slice_start;
  }
  public int getSliceEnd()
  {
    return slice_end;
  }
  public int getSliceCenter()
  {
    return slice_center;
  }
  
  public double[] getImage2Display()
  {
    return img2display;
  }
  
  public double[] getDisplay2Image()
  {
    return display2img;
  }
  
  public int getViewDir()
  {
    return viewdir;
  }

  /**
   * Returns the depth offset recorded for a display pixel, or Commons3D.NO_CONTENT_STEP when the
   * pixel lies outside the w-by-h view.
   */
  public int getDepthStep(int x, int y)
  {
    int width = getWidth();
    int height = getHeight();
    double nsteps = getNumSteps();
    short[] depth_buffer = getDepthBuffer();
    int dsteps = Commons3D.NO_CONTENT_STEP;
    
    if (x < 0 || x >= width ||
       y < 0 || y >= height)
    {
      dsteps = Commons3D.NO_CONTENT_STEP;
    }
    else
    {
      // A slab thinner than 1.5 steps is treated as a single plane, so the result is 0 whatever
      // the depth buffer holds.
      if (nsteps < 1.5)
      {
        dsteps = 0;
      }
      else
      {
        dsteps = depth_buffer[y*width + x];
      }
    }
    return dsteps;
  }


  /**
   * Maps a display pixel to volume coordinates by starting at the view's start coordinate and
   * moving x steps along xstep, y along ystep and the recorded depth along zstep. It returns null
   * for pixels without content.
   */
  public double[] getVolumeCoords(int x, int y, double[] volCoords)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int width = getWidth();
    int height = getHeight();
    double[] lookpt = getLookPt();
    double[] xstep = getXStep();
    double[] ystep = getYStep();
    double[] zstep = getZStep();
    double X, Y, Z;
    int depth_step = getDepthStep(x, y);
    if (depth_step == Commons3D.NO_CONTENT_STEP)
    {
      return null;
    }
    else
    {
    // A caller-supplied array is filled and returned, which avoids allocation on repeated calls;
    // otherwise a new three-element array is created.
    if (volCoords == null) volCoords = new double[3];
    
        X = getViewStartCoord(0, width, height, lookpt, xstep, ystep, dx) + 
          x*xstep[0] + y*ystep[0] + zstep[0]*depth_step;
        Y = getViewStartCoord(1, width, height, lookpt, xstep, ystep, dy) + 
          x*xstep[1] + y*ystep[1] + zstep[1]*depth_step;
        Z = getViewStartCoord(2, width, height, lookpt, xstep, ystep, dz) + 
          x*xstep[2] + y*ystep[2] + zstep[2]*depth_step;

      volCoords[0] = X;
      volCoords[1] = Y;
      volCoords[2] = Z;
      return volCoords;
    }
  }
  
  
  /**
   * Copies src into dest for the pixels of the rectangle on the xstep/ystep grid and stamps each
   * of those pixels with depthVal; skipped pixels are left untouched.
   */
  protected static  void copyraster(short[] src, short[] dest,short[] depth_buffer, int depthVal, 
                                int w, int h, int x0, int y0, int x1, int y1, int xstep, int ystep)
  {
    // Only the upper bounds are clamped to the image size, so x0 and y0 must already be
    // non-negative. The same holds for every raster helper below.
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    short dval = (short) depthVal;
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w;
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        dest[idx] = src[idx];
        depth_buffer[idx] = dval;
      }
    }
  }
  
  /**
   * Initialises the accumulator to val and the depth to depthVal on the rectangle's grid. The
   * averaging renderers call it with 0 for both.
   */
  protected static  void fillraster(int[] accumbuff, short[] depth_buffer, int depthVal, int w, int h,
      int x0, int y0, int x1, int y1, int xstep, int ystep, int val)
  {
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    short dval = (short) depthVal;
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w;
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        accumbuff[idx] = val;
        depth_buffer[idx] = dval;
      }
    }
  }

  /**
   * Converts the int sums back to shorts; the cast truncates toward zero, e.g. a sum of 301 with
   * scale 1/3 gives 100, and -301 gives -100.
   */
  protected static  void scaleraster(short[] buff, int[] accumbuff, int w, int h,
                                   int x0, int y0, int x1, int y1, int xstep, int ystep, double scale)
  {
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w; 
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        buff[idx] = (short) (accumbuff[idx]*scale);
      }
    }
  }
  
  /**
   * Adds one slice into the int accumulator, which avoids short overflow: 100 slices at 30000 sum
   * to 3,000,000.
   */
  protected static  void avgraster(short[] buff, int[] accumbuff, int w, int h,
                                   int x0, int y0, int x1, int y1, int xstep, int ystep)
  {
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w; 
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        accumbuff[idx] += buff[idx];
      }
    }
  }
  
  /**
   * Keeps the larger value per pixel and records the depth of the slice that set it. The
   * comparison is strict, so on equal values the earlier slice's depth is kept.
   */
  protected static  void mipraster(short[] buff, short[] accumbuff,short[] depth_buffer, int depthVal, 
                                   int w, int h, int x0, int y0, int x1, int y1, int xstep, int ystep)
  {
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    short dval = (short) depthVal;
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w;
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        if (buff[idx] > accumbuff[idx])
        {
          accumbuff[idx] = buff[idx];
          depth_buffer[idx] = dval;
        }
      }
    }
  }

  /**
   * Mirror of mipraster that keeps the smaller value, with the same strict comparison, so ties
   * keep the earlier slice.
   */
  protected static  void minipraster(short[] buff, short[] accumbuff, short[] depth_buffer, int depthVal,
                                     int w, int h, int x0, int y0, int x1, int y1, int xstep, int ystep)
  {
    y1 = Math.min(y1,h);
    x1 = Math.min(x1,w);
    short dval = (short) depthVal;
    for (int y = y0; y < y1; y+=ystep)
    {
      int offset = y*w;
      for (int x = x0; x < x1; x+= xstep)
      {
        int idx = offset + x;
        if (buff[idx] < accumbuff[idx])
        {
          accumbuff[idx] = buff[idx];
          depth_buffer[idx] = dval;
        }
      }
    }
  }
  /**
   * Gathers the plane at a fixed x into tbuff laid out as dy columns by dz rows, with
   * tbuff[z*dy+y] = vol[vol_offset + z*dx*dy + y*dx + xslice]. For example, with dx=4, dy=3, z=1,
   * y=2 and xslice=1 it reads vol offset 21 into tbuff[5].
   */
  protected static void fillYZ_plane(short[] vol, int vol_offset, int dx, int dy, int dz, short[] tbuff, int xslice)
  {
    int pgsize = dx*dy;
    for (int z = 0; z < dz; z++ )
    {
      int buffoffset = z*dy;
      int offset = vol_offset + z*pgsize;
      for (int y = 0; y < dy; y++)
      {
        int idx = offset + y*dx + xslice;
        tbuff[buffoffset + y] = vol[idx];
      }
    }
  }

  /**
   * Maximum projection over slice_start..slice_end with bicubic resampling, limited to the
   * rectangle x0..x1 by y0..y1. The first slice initialises img and the depth buffer, and later
   * slices overwrite only pixels they exceed.
   */
  private void bicubic_mip(int worker_id, int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    // worker_id picks this worker's own temp_yz plane, so concurrent workers never share the
    // X-axis buffer.
    int yzplane = worker_id;
    short[] depthBuff = getDepthBuffer();

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            // X-axis slices are strided by dx in memory, so each one is copied into a compact
            // dy-by-dz plane before resampling.
            fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bicubic.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            // The first slice is copied rather than compared, so no earlier frame's values in img
            // can win. The depth is the offset from the centre, e.g. slices 11..19 with centre 15
            // give -4..4.
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start ; i <= slice_end; i++)
          {
            // Offset of row y=i in the first z page; shortToshortXZ receives all three dimensions
            // to walk the X-Z plane from there.
            int xzoffset = vol_offset + i*dx;
            bicubic.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            // Z-axis slices are contiguous dx-by-dy pages, so each is resampled straight from the
            // volume at offset i*dx*dy.
            bicubic.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
    }
  }

  /**
   * Same per-axis structure as bicubic_mip, but minipraster keeps the smaller value per pixel.
   */
  private void bicubic_minip(int worker_id, int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    int yzplane = worker_id;
    short[] depthBuff = getDepthBuffer();

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bicubic.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start ; i <= slice_end; i++)
          {
            int xzoffset = vol_offset + i*dx;
            bicubic.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            bicubic.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
    }
  }

  /**
   * Averages all slices in the range with bicubic resampling by summing into avgbuff and dividing
   * by the slice count at the end.
   */
  private void bicubic_average(int worker_id, int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    int yzplane = worker_id;

    short[] depthBuff = getDepthBuffer();
    // Clears the sums for this rectangle and sets every depth on its grid to 0, the slab centre,
    // since an average has no winning slice.
    fillraster(avgbuff,depthBuff,0,w,h,x0,y0,x1,y1,xskip,yskip,0);

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bicubic.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            // Accumulated in int, so a thick slab of large values does not wrap before the final
            // division.
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start ; i <= slice_end; i++)
          {
            int xzoffset = vol_offset + i*dx;
            bicubic.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            bicubic.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
    }

    // Divides by the number of slices, e.g. range 11..19 scales the sums by 1/9. With the empty
    // sentinel range img is left unchanged.
    if (slice_start <= slice_end)
    scaleraster(img,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip,1.0/(slice_end-slice_start+1));
  }
  /**
   * Same flow as bicubic_mip but resamples each slice with the Bilinear interpolator.
   */
  private void bilinear_mip(int worker_id, int x0, int y0, int x1, int y1,
                            int xskip, int yskip, short[] vol, int vol_offset,
                            short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    int yzplane = worker_id;

    short[] depthBuff = getDepthBuffer();

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
              fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bilinear.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            int xzoffset = vol_offset + i*dx;
            bilinear.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {

            bilinear.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              mipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
    }
  }

  /**
   * Same flow as bicubic_minip but resamples each slice with the Bilinear interpolator.
   */
  private void bilinear_minip(int worker_id, int x0, int y0, int x1, int y1,
                              int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    int yzplane = worker_id;

    short[] depthBuff = getDepthBuffer();

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
              fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bilinear.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            int xzoffset = vol_offset + i*dx;
            bilinear.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {

            bilinear.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            if (i == slice_start)
            {
              copyraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
            else
            {
              minipraster(outbuff,img,depthBuff,i-slice_center,w,h,x0,y0,x1,y1,xskip,yskip);
            }
          }
        }
        break;
    }
  }

  /**
   * Same flow as bicubic_average but resamples each slice with the Bilinear interpolator.
   */
  private void bilinear_average(int worker_id, int x0, int y0, int x1, int y1, int xskip, int yskip, short[] vol, int vol_offset, short[] img, int w, int h)
  {
    int dx = getVolDimX();
    int dy = getVolDimY();
    int dz = getVolDimZ();
    int i;
    int yzplane = worker_id;

    short[] depthBuff = getDepthBuffer();
    fillraster(avgbuff,depthBuff,0,w,h,x0,y0,x1,y1,xskip,yskip,0);

    switch (viewdir)
    {
              case 0: // Xaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
              fillYZ_plane(vol, vol_offset, dx, dy, dz, temp_yz[yzplane], i);
            bilinear.shortToshort(img2display,
                display2img,
                temp_yz[yzplane],
                0,
                dy,
                dz,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
              case 1: // Yaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {
            int xzoffset = vol_offset + i*dx;
            bilinear.shortToshortXZ(img2display,
                display2img,
                vol,
                xzoffset,
                dx,dy,dz,
                outbuff,
                w,h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
              case 2: // Zaxis view
        {
          for (i = slice_start; i <= slice_end; i++)
          {

            bilinear.shortToshort(img2display,
                display2img,
                vol,
                vol_offset+i*dx*dy,
                dx,
                dy,
                outbuff,
                w,
                h,x0,y0,x1-x0,y1-y0,xskip,yskip);
            avgraster(outbuff,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip);
          }
        }
        break;
    }
    // Skips scaling when setView left the empty sentinel range, which also avoids dividing by a
    // non-positive slice count.
    if (slice_start <= slice_end)
    scaleraster(img,avgbuff,w,h,x0,y0,x1,y1,xskip,yskip,1.0/(slice_end-slice_start+1));
  }
  
  /**
   * Entry point for one worker's rectangle of a maximum projection. width and height are converted
   * into clamped end coordinates for the major-axis path.
   */
  public void ma_mip(int worker_id, int x0, int y0, int width, int height, int xskip, int yskip
                     ,  short[] vol, int vol_offset, short[] img,  int w, int h )
  {
    boolean majorAxisMode  = isMajorAxisView();
    int interpolation = getInterpolation();

    // End coordinates are clipped to the image, so a tile hanging over the right or bottom edge
    // renders only its visible part.
    int x1 = Math.min(x0+width,w);
    int y1 = Math.min(y0+height,h);
    
    if (majorAxisMode)
    {
      // interpolation mode 2 selects bicubic resampling
      if (interpolation == INTERPOLATION_CUBIC)
      bicubic_mip(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
      else
      bilinear_mip(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
    }
    else
    {
      // The non-major-axis path receives the original width and height rather than the clamped
      // ends and does not use worker_id or this class's per-view state.
      thick_mip(x0,y0,width,height,xskip,yskip,vol,null,vol_offset,img,null,w,h);
    }
  }
  
  /**
   * Minimum projection counterpart of ma_mip; any interpolation other than INTERPOLATION_CUBIC
   * uses the bilinear path.
   */
  public void ma_minip(int worker_id, int x0, int y0, int width, int height, int xskip, int yskip
                     ,  short[] vol, int vol_offset, short[] img,  int w, int h )
  {
    boolean majorAxisMode  = isMajorAxisView();
    int interpolation = getInterpolation();

    int x1 = Math.min(x0+width,w);
    int y1 = Math.min(y0+height,h);
    
    if (majorAxisMode)
    {
      if (interpolation == INTERPOLATION_CUBIC)
      bicubic_minip(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
      else
      bilinear_minip(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
    }
    else
    {
      thick_minip(x0,y0,width,height,xskip,yskip,vol,null,vol_offset,img,null,w,h);
    }
  }
  
  /**
   * Average projection counterpart of ma_mip with the same dispatch: cubic goes to
   * bicubic_average, anything else to bilinear_average, and non-major-axis views go to thick_avg.
   */
  public void ma_avg(int worker_id, int x0, int y0, int width, int height, int xskip, int yskip
                     ,  short[] vol, int vol_offset, short[] img,  int w, int h )
  {
    boolean majorAxisMode  = isMajorAxisView();
    int interpolation = getInterpolation();

    int x1 = Math.min(x0+width,w);
    int y1 = Math.min(y0+height,h);
    
    if (majorAxisMode)
    {
      if (interpolation == INTERPOLATION_CUBIC)
      bicubic_average(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
      else
      bilinear_average(worker_id, x0,y0,x1,y1,xskip,yskip,
            vol,vol_offset,img,w,h);
    }
    else
    {
      thick_avg(x0,y0,width,height,xskip,yskip,vol,null,vol_offset,img,null,w,h);
    }
  }

  /**
   * The following accessors return the live scratch buffers used while rendering, not copies, so
   * changes through them affect later rendering calls.
   */
  protected short[] getOutBuff()
  {
    return outbuff;
  }
  
  protected int[] getAvgBuff()
  {
    return avgbuff;
  }
  protected short[][] getTempYZ()
  {
    return temp_yz;
  }
}

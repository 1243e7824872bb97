/*
 * Renders a maximum-intensity projection of a 16-bit voxel volume into a short image buffer, with
 * each worker thread drawing one band of screen rows. setGeometry stores the volume and its
 * dimensions. setView builds the screen-to-voxel matrix R and its inverse P. Both must run before
 * render. mipproject walks the volume one plane at a time and maps each plane onto the screen
 * through a 2D affine transform. For every covered pixel it samples the plane with fixed-point
 * bilinear interpolation and keeps the largest value seen. Per-thread scratch arrays live in
 * fastmip_data, while the matrices and volume fields are shared by the workers.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javax.swing.JFrame;

public class fastmip
{
  /**
   * Slice positions are stepped in 16.16 fixed point: SHIFT bits of fraction, so SCALE is 65536
   * and FRAC_MASK keeps the low 16 bits.
   */
  private static final int SHIFT = 16;
  private static final int SCALE = (1 << SHIFT);
  private static final int FRAC_MASK = 65535;
  /**
   * Interpolation weights are cut to INTNBITS = 9 bits (0..511) by shifting the 16-bit fraction
   * right by 7. Two weighted passes each scale a sample by 512, and a shift right by DIV_SCALEF =
   * 18 bits undoes both.
   */
  private static final int INTNBITS  = 9;
  private static final int DIV_SCALEF = (2*INTNBITS);
  /**
   * Step components below EPSILON count as zero, so that axis adds no clipping to a row's span.
   */
  private static final double EPSILON = 0.00001;
  
  /**
   * Screen position of the voxel origin, and the screen displacement for one voxel step along each
   * volume axis, all filled by setView.
   */
  private JnVector3d zero_vec = new JnVector3d();
  private JnVector3d deltaX   = new JnVector3d();
  private JnVector3d deltaY   = new JnVector3d();
  private JnVector3d deltaZ   = new JnVector3d();
  /**
   * R maps screen coordinates (pixel column, row, depth) to voxel coordinates. P is its inverse,
   * and mipproject uses it to project voxels onto the screen.
   */
  private JnMatrix4d R        = new JnMatrix4d();
  private JnMatrix4d P        = new JnMatrix4d();
  /**
   * Voxel coordinates of screen pixel (0,0), used as the translation column of R.
   */
  private double[] proj_planeULHC = new double[3];
  
  /**
   * Volume samples and their dimensions. PGSIZE is the sample count of one z slice (dx*dy), which
   * is the stride between slices in the array.
   */
  private JVolume.LinearShort jls = null;
  private int PGSIZE = 0;
  
  private int dx = 0;
  private int dy = 0;
  private int dz = 0;
  
  /**
   * Voxel-to-RAS matrix built from the volume's direction vectors and origin.
   */
  private JnMatrix4d vol2ras = new JnMatrix4d();
  
  
  /**
   * Must be called before render, because mipproject reads jls, dx, dy, dz and PGSIZE, which are
   * set here.
   */
  public void setGeometry(XjVolumeInfo xjvol, JVolume.LinearShort jls)
  {
    this.jls = jls;

    double[] xdir = new double[3];
    double[] ydir = new double[3];
    double[] zdir = new double[3];
    double[] ulhc = new double[3];
    double[] spacing = new double[3];
    int[] vol_dims = new int[3];
    double[] vol_center = new double[3];
    
    dx = jls.dx;
    dy = jls.dy;
    dz = jls.dz;
    
    PGSIZE = jls.dx*jls.dy;
    
    // Get Volume Geometry
    xjvol.getXDirectionRAS(xdir);
    xjvol.getYDirectionRAS(ydir);
    xjvol.getZDirectionRAS(zdir);
    xjvol.getRASOfOrigin(ulhc);
    xjvol.getVolumeDimensions(vol_dims);
    vol2ras.setColumns(xdir,ydir,zdir,ulhc);

    // Volume centre in RAS: the origin plus half the dimension along each direction vector.
    vol_center[0] = ulhc[0] + xdir[0]*vol_dims[0]*0.5 + ydir[0]*vol_dims[1]*0.5 + zdir[0]*vol_dims[2]*0.5;
    vol_center[1] = ulhc[1] + xdir[1]*vol_dims[0]*0.5 + ydir[1]*vol_dims[1]*0.5 + zdir[1]*vol_dims[2]*0.5;
    vol_center[2] = ulhc[2] + xdir[2]*vol_dims[0]*0.5 + ydir[2]*vol_dims[1]*0.5 + zdir[2]*vol_dims[2]*0.5;
    
    // Voxel spacing per axis is the length of that axis's direction vector.
    spacing[0] = JnVector3d.length(xdir);
    spacing[1] = JnVector3d.length(ydir);
    spacing[2] = JnVector3d.length(zdir);
  }
  
  
  /**
   * xdir and ydir are the voxel-space steps for one screen pixel across and down, zdir is the step
   * in depth, and w,h give the image size in pixels. lookpt lands at the image centre.
   */
  public void setView(double[] lookpt, double[] xdir, double[] ydir, double[] zdir, int w, int h)
  {
    double hw = (double)w*0.5d;
    double hh = (double)h*0.5d;
    
    // Step back half the image along xdir and half along ydir from lookpt to reach the voxel
    // position of pixel (0,0). Example: w=h=1024, xdir=(0.5,0,0), ydir=(0,0.5,0) and
    // lookpt=(256,256,50) give (0,0,50).
    proj_planeULHC[0] = lookpt[0] - xdir[0]*hw - ydir[0]*hh;
    proj_planeULHC[1] = lookpt[1] - xdir[1]*hw - ydir[1]*hh;
    proj_planeULHC[2] = lookpt[2] - xdir[2]*hw - ydir[2]*hh;
    
    // Inverting R gives P, which takes a voxel position to screen column, row and depth.
    R.setColumns(xdir,ydir,zdir,proj_planeULHC);
    P.invert(R);
    
    // Each delta is P applied to a unit voxel step minus P of the origin. Subtracting removes the
    // translation, leaving only the per-voxel screen displacement.
    zero_vec.set(0,0,0); P.transform(zero_vec);
    deltaX.set(1,0,0);
    P.transform(deltaX); deltaX.sub(zero_vec);
    deltaY.set(0,1,0);
    P.transform(deltaY); deltaY.sub(zero_vec);
    deltaZ.set(0,0,1);
    P.transform(deltaZ); deltaZ.sub(zero_vec);
  }
  
  
  /**
   * Draws only screen columns x0..x1 and rows y0..y1 of the w-by-h image outimg, stepping xskip
   * columns and yskip rows. fd must belong to the calling thread. outimg is never cleared here, so
   * its values only rise and any reset between frames is up to the caller.
   */
  public void render(int x0, int x1, int y0, int y1, int xskip, int yskip, short[] outimg, int w, int h, fastmip_data fd)
  {
    mipproject(x0,x1,y0,y1,xskip,yskip,outimg,w,h,fd);
  }
  
  
  private void set(double[] v, double x, double y, double z)
  {
    v[0] = x; v[1] = y; v[2] = z;
  }
  
  
  /**
   * Inverts the 2D affine transform in place, using mem as scratch for its six coefficients in
   * getMatrix order (m00, m10, m01, m11, m02, m12). The linear part becomes the adjugate over det,
   * and the translation becomes minus the new linear part times the old translation. A zero
   * determinant, as when both plane axes project onto one screen line, throws instead.
   */
  private static void invert(AffineTransform at, double[] mem)
  {
    at.getMatrix(mem);
    double M00 = mem[0], M01 = mem[2], M02 = mem[4];
    double M10 = mem[1], M11 = mem[3], M12 = mem[5];
    
    double det = (M00*M11) - (M01*M10);
    if (Math.abs(det) <= Double.MIN_VALUE) throw new RuntimeException("Determinant is " + det);
    
    double m00 = M11/det,  m10 =-M10/det;
    double m01 =-M01/det,  m11 = M00/det;
    double m02 = (M01*M12-M11*M02)/det;
    double m12 = (M10*M02-M00*M12)/det;
    
    at.setTransform(m00,m10,m01,m11,m02,m12);
  }
  
  /**
   * data structure for parallel rendering
   */
  public static class fastmip_data
  {
    /**
     * Per-worker scratch: each FastMipWorker owns one, so concurrent mipproject calls do not share
     * these arrays. id is the worker number.
     */
    public int id = 0;
    public AffineTransform tx = new AffineTransform();
    public Point2D src = new Point2D.Double();
    public Point2D res = new Point2D.Double();
    public double[] ul = new double[3];  
    public double[] ur = new double[3];  
    public double[] bl = new double[3];
    public double[] ul_next = new double[3];
    /**
     * pts holds three transformed points as x,y pairs, and mem holds the six affine coefficients
     * used by invert.
     */
    public double[] pts = new double[6];
    public double[] dirx = new double[2];
    public double[] diry = new double[2];
    public double[] dirz = new double[2];
    public double[] minmaxX = new double[2];
    public double[] minmaxY = new double[2];
    public double[] mem = new double[6];
  }
  
  
  /**
   * Computes the screen bounding box of the parallelogram with corner ul and edges DX*dirx and
   * DY*diry, clamped to the image. Example: ul=(10,20), dirx=(2,0), diry=(0,2), DX=100 and DY=50
   * give x 10..210 and y 20..120, unchanged by a 1024-pixel clamp.
   */
  private static void minmax(double[] ul, double[] dirx, double[] diry, int DX, int DY, int w, int h,
                             double[] minmaxX, double[] minmaxY)
  {
    double minx = ul[0];
    double maxx = minx;
    double miny = ul[1];
    double maxy = miny;
    double mx = 0, my = 0;
    
    // (0,DX)
    mx = ul[0] + DX*dirx[0];
    my = ul[1] + DX*dirx[1];
    minx = (mx < minx) ? mx : minx;
    maxx = (mx > maxx) ? mx : maxx;
    miny = (my < miny) ? my : miny;
    maxy = (my > maxy) ? my : maxy;

    // (DX,DY)
    mx = ul[0] + DX*dirx[0]+DY*diry[0];
    my = ul[1] + DX*dirx[1]+DY*diry[1];
    minx = (mx < minx) ? mx : minx;
    maxx = (mx > maxx) ? mx : maxx;
    miny = (my < miny) ? my : miny;
    maxy = (my > maxy) ? my : maxy;
    
    // (DY,0)
    mx = ul[0] +DY*diry[0];
    my = ul[1] +DY*diry[1];
    minx = (mx < minx) ? mx : minx;
    maxx = (mx > maxx) ? mx : maxx;
    miny = (my < miny) ? my : miny;
    maxy = (my > maxy) ? my : maxy;
    
    // Clamping to the pixel range means a plane lying wholly off one side collapses onto an edge
    // row or column.
    minx = (minx < 0) ? 0 : ((minx > (w-1)) ? (w-1) : minx); 
    maxx = (maxx < 0) ? 0 : ((maxx > (w-1)) ? (w-1) : maxx); 
    miny = (miny < 0) ? 0 : ((miny > (h-1)) ? (h-1) : miny); 
    maxy = (maxy < 0) ? 0 : ((maxy > (h-1)) ? (h-1) : maxy); 

    minmaxX[0] = minx;
    minmaxX[1] = maxx;
    minmaxY[0] = miny;
    minmaxY[1] = maxy;
  }
  
  
  /**
   * Screen pixel (0,0), the pixel one column right and the pixel one row down, as x,y pairs.
   * Through the inverted transform they give the slice coordinates of pixel (0,0) and the change
   * per screen column and per screen row.
   */
  private static final double[] cornerpts = {0, 0, 1, 0, 0, 1};
  
  
  /**
   * Projects voxel unit steps to the screen to choose a sweep direction, then renders plane by
   * plane, writing the maximum of each pixel's samples into outimg. DX, DY and DZ shrink the
   * extent used for the screen bounding box by TRIM voxels, per side for x and y and once for z.
   */
  public void mipproject(int x0, int x1, int y0, int y1, int xskip, int yskip, short[] outimg, int w, int h, fastmip_data fd)
  {
    AffineTransform tx = fd.tx;
    double[] pts = fd.pts;
    double[] ul = fd.ul;
    double[] ur = fd.ur;
    double[] bl = fd.bl;
    double[] ul_next = fd.ul_next;
    double[] dirx = fd.dirx;
    double[] diry = fd.diry;
    double[] dirz = fd.dirz;
    double[] minmaxX = fd.minmaxX;
    double[] minmaxY = fd.minmaxY;

    int z = 0;
    short[] voldata = jls.volume;
    int sliceOffset = 0;
    // Sample index of slice z=0 in the padded volume array; it advances by PGSIZE after each
    // slice.
    sliceOffset = jls.PAD;
    
    final int TRIM = 2;
    int DX = dx - TRIM*2;
    int DY = dy - TRIM*2;
    int DZ = dz - TRIM;
    
    // slice an X-ray slice
    set(ul,0,0,0);
    set(ur,1,0,0);
    set(bl,0,1,0); 
    set(ul_next,0,0,1);

    // Projects the voxel origin and its three unit neighbours. The differences give the screen x,y
    // shift for one voxel step along x (dirx), y (diry) and z (dirz); depth is dropped.
    P.transform(ul);
    P.transform(ur);
    P.transform(bl);
    P.transform(ul_next);
    
    dirx[0] = ur[0] - ul[0];  dirx[1] = ur[1] - ul[1]; 
    diry[0] = bl[0] - ul[0];  diry[1] = bl[1] - ul[1];
    dirz[0] = ul_next[0] - ul[0];  dirz[1] = ul_next[1] - ul[1];
 
    // If an xy slice covers more than two pixels both across and down, the view faces it enough to
    // sweep z slices. Otherwise the slices are nearly edge-on, and the xz planes, one per y, are
    // swept instead.
    minmax(ul,dirx,diry,DX,DY,w,h,minmaxX,minmaxY);
    double lendirx = Math.abs(minmaxX[1]-minmaxX[0]);
    double lendiry = Math.abs(minmaxY[1]-minmaxY[0]);
    
    if ((lendirx > 2) && (lendiry > 2))
    {
      // display orient is sch in-plane
      for(z=0;z < dz;z++)
      {
        set(ul,TRIM,TRIM,z);
        // Screen position of this slice's corner voxel (TRIM,TRIM,z).
        P.transform(ul);

        minmax(ul,dirx,diry,DX,DY,w,h,minmaxX,minmaxY);
        final double miny = minmaxY[0];
        final double maxy = minmaxY[1];
        
        // Rows this slice can touch, cut to the caller's band. An empty intersection skips the row
        // loop.
        final int iminy = (int)Math.max(miny,y0);
        final int imaxy = (int)Math.min(maxy,y1);
        
        // tx takes slice coordinates (column, row, measured from ul) to the screen. Once inverted,
        // it takes a screen pixel back into the slice.
        tx.setTransform(dirx[0],dirx[1],diry[0],diry[1],ul[0],ul[1]);
        
        invert(tx,fd.mem);
  
        // transform canonical corners 
        tx.transform(cornerpts,0,pts,0,3);

        // oX,oY are the slice coordinates of screen pixel (0,0). dX is the slice step per screen
        // column, and dY is the step per screen row.
        double oX = pts[0], oY = pts[1];
        double dX_x = pts[2]-oX, dX_y = pts[3]-oY;
        double dY_x = pts[4]-oX, dY_y = pts[5]-oY;
       
        //------------ beginning of inner loop --------------
        double row_x = oX + (iminy*dY_x);
        double row_y = oY + (iminy*dY_y);
        
        int irow_x = (int)(row_x*SCALE);
        int irow_y = (int)(row_y*SCALE);
        int idX_x = (int)(dX_x*SCALE);
        int idX_y = (int)(dX_y*SCALE);
        int idY_x = (int)(dY_x*SCALE);
        int idY_y = (int)(dY_y*SCALE);
        //------------ end of inner loop --------------
        
        for(int y=iminy; y <= imaxy; y+= yskip)
        {
          int rowoffset = y*w;

          // for each row calc. start/end
          double xx0=x0, xx1=x1;
  
          // Solves for the column range where slice x stays within 1..dx-2. A negative step
          // reverses the range, hence the swap. Example: row_x=10, dX_x=0.5 and dx=100 give t 0
          // -18 and t1 176, so with x0=0 the span becomes 0..176.
          if (Math.abs(dX_x) > EPSILON)
          {
            double t0 = (1-row_x)/dX_x;
            double t1 = (dx-2-row_x)/dX_x;
            if (t1 < t0) { double temp=t1; t1=t0; t0=temp; }
            xx0 = Math.max(t0,xx0);
            xx1 = Math.min(t1,xx1);
          }
  
          // Applies the same clip for slice y, keeping it within 1..dy-2.
          if (Math.abs(dX_y) > EPSILON)
          {
            double t0 = (1-row_y)/dX_y;
            double t1 = (dy-2-row_y)/dX_y;
            if (t1 < t0) { double temp=t1; t1=t0; t0=temp; }
            xx0 = Math.max(t0,xx0);
            xx1 = Math.min(t1,xx1);
          }
          
          // Pulling in one column at each end keeps the +1 neighbours used by interpolation inside
          // the clipped range. Continuing the example gives 1..175, where column 175 samples
          // x=97.5 with neighbour 98.
          int ix0 = (int)(xx0+1);
          int ix1 = (int)(xx1-1);
          
          //------------ beginning of inner loop --------------
          int pt_x = irow_x + (ix0*idX_x);
          int pt_y = irow_y + (ix0*idX_y);
          //------------ end of inner loop --------------
            
          // construct into volume
          for(int x=ix0; x <= ix1; x += xskip)
          {
            // The integer part selects the sample. The 16-bit fraction is cut to a 9-bit weight;
            // for example, 0x8000 becomes 256, one half.
            int xx       = pt_x>>SHIFT    ;
            int yy       = pt_y>>SHIFT    ;
            
            // fraction = 16 bits wide
            int fx       = (pt_x&FRAC_MASK) >> 7; 
            int fy       = (pt_y&FRAC_MASK) >> 7; 
            
            // vidx1 is the sample one row down in the same slice.
            int vidx0 = sliceOffset + (yy*dx) + xx;
            int vidx1 = vidx0 + dx;
             
            try
            {
              int v00 = voldata[vidx0];
              int v01 = voldata[vidx0+1];
              int v10 = voldata[vidx1];
              int v11 = voldata[vidx1+1];
              
              // Interpolates along x on both rows, then along y. Each pass multiplies by 512, and
              // the 18-bit shift divides both out. Example: v00=100, v01=200, v10=v11=100, fx=256
              // and fy=0 give v1=76800 and v=150.
              int v1 = (v00 << INTNBITS) + (fx*(v01-v00));
              int v2 = (v10 << INTNBITS) + (fx*(v11-v10));
              short v  = (short)(((v1 << INTNBITS) + (fy*(v2-v1))) >> DIV_SCALEF);
              // replace first
              if (v > outimg[rowoffset+x])
              {
                // Keeps the brightest sample. Because outimg only rises, samples below its
                // starting contents never show.
                outimg[rowoffset+x]=v;
              }
            }
            catch(Exception e)
            {
              // An index outside an array is logged with its slice coordinates, and the pixel is
              // left unchanged.
              System.err.println(">>> array idx: xx=" + xx + "  yy=" + yy);
            }
    
            //------------ beginning of inner loop INCREMENTS --------------
            pt_x += (xskip*idX_x);
            pt_y += (xskip*idX_y);
            //------------ end of inner loop INCREMENTS --------------
          }
  
          // Both the fixed-point and the double row origins advance by yskip rows; the double one
          // feeds the next row's clipping.
          irow_x += (yskip*idY_x); 
          irow_y += (yskip*idY_y); 
        
          row_x += (yskip*dY_x);
          row_y += (yskip*dY_y);
        }

        // Moves on to the next z slice of the array.
        sliceOffset += PGSIZE;
      }
    }
    else
    {
      // slice an Z-ray slice
      System.err.println("---- SLICE ALIGNED VIEW: lendirx=" + lendirx + "  lendiry=" + lendiry);
      // Sweeps each xz plane at row y, with columns along dirx and slices along dirz.
      for(int y=0;y < dy;y++)
      {
        double oX, oY;
        double dX_x, dX_y;
        double dY_x, dY_y;

        set(ul,TRIM,y,TRIM);
        
        P.transform(ul);

        // Screen box of the plane, spanning DX columns and DZ slices from corner (TRIM,y,TRIM).
        minmax(ul,dirx,dirz,DX,DZ,w,h,minmaxX,minmaxY);
        final double miny = minmaxY[0];
        final double maxy = minmaxY[1];
        
        final int iminy = (int)Math.max(miny,y0);
        final int imaxy = (int)Math.min(maxy,y1);
        
        // tx maps (column, slice), measured from ul, to the screen. After inversion, pt_x and pt_z
        // step along those two axes.
        tx.setTransform(dirx[0],dirx[1],dirz[0],dirz[1],ul[0],ul[1]);
        
        invert(tx,fd.mem);
  
        // transform canonical corners 
        tx.transform(cornerpts,0,pts,0,3);

        oX = pts[0];
        oY = pts[1];
        dX_x = pts[2]-oX; dX_y = pts[3]-oY;
        dY_x = pts[4]-oX; dY_y = pts[5]-oY;
        
        //------------ beginning of inner loop --------------
        double row_x = oX + (iminy*dY_x);
        double row_y = oY + (iminy*dY_y);
        
        int irow_x = (int)(row_x*SCALE);
        int irow_y = (int)(row_y*SCALE);
        int idX_x = (int)(dX_x*SCALE);
        int idX_y = (int)(dX_y*SCALE);
        int idY_x = (int)(dY_x*SCALE);
        int idY_y = (int)(dY_y*SCALE);
        //------------ end of inner loop --------------
        
        for(int display_y=iminy; display_y <= imaxy; display_y+= yskip)
        {
          int rowoffset = display_y*w;

          // for each row calc. start/end
          double xx0=x0, xx1=x1;

          // explicitly IN SCREEEN PLANE
          if (Math.abs(dX_x) > EPSILON)
          {
            double t0 = (1-row_x)/dX_x;
            double t1 = (dx-2-row_x)/dX_x;
            if (t1 < t0) { double temp=t1; t1=t0; t0=temp; }
            xx0 = Math.max(t0,xx0);
            xx1 = Math.min(t1,xx1);
          }
  
          // explicitly NOT IN SCREEEN PLANE
          if (Math.abs(dX_y) > EPSILON)
          {
            double t0 = (1-row_y)/dX_y;
            // The slice index is clipped to 1..DZ, that is, up to dz-2.
            double t1 = (DZ-row_y)/dX_y;
            if (t1 < t0) { double temp=t1; t1=t0; t0=temp; }
            xx0 = Math.max(t0,xx0);
            xx1 = Math.min(t1,xx1);
          }
          
          int ix0 = (int)(xx0+1);
          int ix1 = (int)(xx1-1);
          
          //------------ beginning of inner loop --------------
          int pt_x = irow_x + (ix0*idX_x);
          // pt_z tracks the slice number in 16.16 fixed point, carried in the irow_y and idX_y
          // values.
          int pt_z = irow_y + (ix0*idX_y);
          //------------ end of inner loop --------------
            
          // construct into volume
          for(int x=ix0; x <= ix1; x += xskip)
          {
            int xx       = pt_x>>SHIFT    ;
            int zz       = pt_z>>SHIFT    ;
            
            // fraction = 16 bits wide
            int fx       = (pt_x&FRAC_MASK) >> 7; 
            int fz       = (pt_z&FRAC_MASK) >> 7; 
            
            // Sample at slice zz, row y, column xx. vidx1 is the same column one slice deeper, so
            // the second interpolation pass runs along z.
            int vidx0 = jls.PAD + zz*PGSIZE +(y*dx) + xx;
            int vidx1 = vidx0 + PGSIZE;
             
            try
            {
              int v00 = voldata[vidx0];
              int v01 = voldata[vidx0+1];
              int v10 = voldata[vidx1];
              int v11 = voldata[vidx1+1];
              
              int v1 = (v00 << INTNBITS) + (fx*(v01-v00));
              int v2 = (v10 << INTNBITS) + (fx*(v11-v10));
              short v  = (short)(((v1 << INTNBITS) + (fz*(v2-v1))) >> DIV_SCALEF);
 
              // replace first
              if (v > outimg[rowoffset+x])
              {
                outimg[rowoffset+x]=v;
              }
            }
            catch(Exception e)
            {
              System.err.println(">>> array idx: xx=" + xx + "  zz=" + zz);
            }
    
            //------------ beginning of inner loop INCREMENTS --------------
            pt_x += (xskip*idX_x);
            pt_z += (xskip*idX_y);
            //------------ end of inner loop INCREMENTS --------------
          }
  
          irow_x += (yskip*idY_x); 
          irow_y += (yskip*idY_y); 
          row_x += (yskip*dY_x);
          row_y += (yskip*dY_y);
        }

        sliceOffset += PGSIZE;
      }
    }
  }
  
  
  /**
   * Job handed to every worker alike: the shared renderer, the output image and its size.
   */
  public static class FastMipData
  {
    public fastmip fm = null;
    public short[] lumout = null;
    public int width = 0;
    public int height = 0;
  }
  
  
  
  /**
   * Renders one horizontal band of the image, using its own scratch fastmip_data.
   */
  public static class FastMipWorker extends Worker
  {
    private fastmip_data fd = new fastmip_data();

    public FastMipWorker(ParallelTaskManager ptm, int workerId)
    {
      super(ptm,workerId);
      fd.id = workerId;
    }
    
    @Override
    public void work(int workerId, int workers, Object data)
    {
      FastMipData fmd = (FastMipData)data;
      // Splits the image into equal bands of height/workers rows. With integer division, the last
      // height%workers rows are never assigned. Example: 1024 rows on 6 workers gives 170 rows
      // each, with worker 1 covering 170..339 and rows 1020..1023 left out.
      int rows = fmd.height / workers;
      int y0 = (workerId)*rows;
      int y1 = y0 + rows - 1;
      // Full width, every column, every second row (yskip 2).
      fmd.fm.render(0,fmd.width-1,y0,y1,1,2,fmd.lumout,fmd.width,fmd.height,fd);
    }
  }
  
  
  /**
   * Loads the first series found under the path in args[0] and renders a 1024x1024 projection in
   * parallel. It then maps the result through a window/level table and shows it in a window.
   */
  public static void main(String[] args)
  {
    int DIM = 1024;
    ParallelTaskManager ptm = new ParallelTaskManager();
    // One worker per CPU, registered before any launch.
    Worker[] workers = new Worker[ParallelTaskManager.NCPUS];
    for (int i=0; i < workers.length; i++)
    {
      workers[i] = new FastMipWorker(ptm,i);
    }
    ptm.setWorkers(workers);  // now ready to go...
    
    DMSession dms = new DMSession(new String[]{"file",args[0]});
    DMObject[] dmo = dms.getRelated("series");
    System.out.println("# Series: " + dmo.length);
    
    XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[]{dmo[0]});
    
    JVolume.LinearShort jv = new JVolume.LinearShort(vol);

    int dx = jv.dx;
    int dy = jv.dy;
    int dz = jv.dz;

    // Lookup from each 16-bit pattern to an opaque grey ARGB pixel. The window has centre 800 and
    // width 1200, so min is 200 and max is 1400.
    int[] wwwl = new int[65536];
    
    int ww = 1200;
    int min = 800 - (ww >> 1); 
    int max = 800 + (ww >> 1); 
    
    for(int i=0;i < wwwl.length;i++)
    {
      // The index is read as a signed short, so patterns 32768 and up are negative values and map
      // to black. Example: 800 gives (600/1200)*255 = 127.
      short v = (short)i;
      int val = 0;
      if (v >= max)
      {
        val = 255;
      }
      else
      if (v > min)
      {
        val = (int)((double)(v-min)/ww*255.); 
      }
      
      wwwl[i] = (0xff<<24) | (val<<16) | (val<<8) | val;
    }

    BufferedImage rimg = new BufferedImage(DIM,DIM,BufferedImage.TYPE_INT_ARGB);
    int[] output = ((DataBufferInt)rimg.getRaster().getDataBuffer()).getData();
    // Zero-filled, so the projection starts from 0 and negative samples never raise a pixel.
    short[] lumout = new short[DIM*DIM];

    //------------------------------------------------------------------
    double[] lookpt = { (dx*0.5f), (dy*0.5f), (dz*0.5f) };
    // The look point sits at the volume centre in voxel units. At 512/1024 voxel per pixel, the
    // 1024-pixel image spans 512 voxels, with a depth step of 0.9 voxel.
    double vox_fov  = 512;
    double[] xdir = new double[] { vox_fov/DIM, 0, 0 };
    double[] ydir = new double[] { 0, vox_fov/DIM, 0 }; 
    double[] zdir = new double[] { 0, 0, 0.9f };
    
    ydir[2] /= jv.ratio;
    
    fastmip fm = new fastmip();
    fm.setGeometry(vol,jv);
    fm.setView(lookpt,xdir,ydir,zdir,DIM,DIM);
    
    FastMipData fmd = new FastMipData();
    fmd.fm = fm;
    fmd.lumout = lumout;
    fmd.width  = DIM;
    fmd.height = DIM;
    // Prints the wall time around the parallel launch.
    long t0 = System.currentTimeMillis();
    ptm.launch(fmd);  // launch parallel task
    long t1 = System.currentTimeMillis();
    long t  = t1 - t0;
    System.err.println(">>>> mipproject: [" + t + "]");
    
    for(int i=0;i < output.length;i++)
    {
      // Masking with 65535 turns the signed short back into the unsigned table index, matching the
      // (short) cast used to build the table.
      int idx = lumout[i]&65535;
      output[i] = wwwl[idx]; 
    }
    
    JFrame jf = XpImageUtils.displayImage(rimg,"fastmip");
    jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}

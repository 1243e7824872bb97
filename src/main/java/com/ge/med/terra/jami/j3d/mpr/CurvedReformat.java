package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.jnu.geom.RayBox;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;

import java.util.Arrays;

/**
 * CurvedReformat.java
 *
 * @description	This class is the Curved Reformatting Module. A parametric curve passes through
 * the 3D volume, and for each position along the curve one row of the output image is sampled
 * from the volume with trilinear interpolation, producing a 2D view along the curved path.
 *
 */

public class CurvedReformat
{
   /**
    * Positions use 17.15 fixed point, so SCALE is 32768 and FRAC_MASK keeps the low 15 bits as the
    * interpolation fraction.
    */
   private static final int SHIFT   = 15;
   private static final int SCALE   = (1 << SHIFT);
   private static final int FRAC_MASK = (SCALE - 1);


   private ParametricCurve3D curve = null;
   private ParametricCurve3D curveCopy = null; //For local copies off curve
   private double tInc = 0;
   private double[] scanIncXvect = null;
   private J3DVolumeModel vol_model = null;
   private double[][] startRowPts = null, endRowPts = null;
   private int outWidth = 0;

   private JnVector3d lookNormal = new JnVector3d();
   
   
   private double xInc = 0;
   private double[] centerVox = new double[3];
   private int nocontentPixel = 0;
   
 
   // Samples one image row (in fixed point) centered at lookpt along xstep, using trilinear interpolation.
   private static void mprstrip_tl(double[] lookpt,
                                      double[] xstep,
                                      int y,
                                      short[] vol, int vol_offset,
                                      short[] img,
                                      int w, int h,
                                      int dx, int dy, int dz,
                                      int nocontentPix)
   {
     // The row is centered on lookpt, so it starts half the width back along xstep; for w = 512
     // that is 256 steps back.
     double startX = lookpt[0] - w*0.5*xstep[0];
     double startY = lookpt[1] - w*0.5*xstep[1];
     double startZ = lookpt[2] - w*0.5*xstep[2];
     
     int ixstep_x = (int)(xstep[0] * SCALE);
     int ixstep_y = (int)(xstep[1] * SCALE);
     int ixstep_z = (int)(xstep[2] * SCALE);
     int xskip_x = ixstep_x;
     int xskip_y = ixstep_y;
     int xskip_z = ixstep_z;
     
     int psize = dx * dy;
     int ix = 0, iy = 0, iz = 0;
     int rix = (int)(startX*SCALE);
     int riy = (int)(startY*SCALE);
     int riz = (int)(startZ*SCALE);
     
     int xy_scooch = 2;
     
     RayBox rb = new RayBox();

     JnVector3d minb = new JnVector3d(1.0,1.0,0.0);
     // The bounds stay one voxel in from the low x/y faces and two from the high ones, so the +1
     // and +dx neighbour reads stay inside the slice; z runs to dz-1 because the next slice is
     // also read.
     JnVector3d maxb = new JnVector3d(dx-xy_scooch,dy-xy_scooch,dz-1);
     JnVector3d delta_x = new JnVector3d(xstep);
     JnVector3d rowPt = new JnVector3d(startX, startY, startZ );
     int[] tidx = new int[2];
     
     
     int yoffset = y*w;
     // The fill end is exclusive, so the last pixel of the row is not reset to the no-content
     // value.
     java.util.Arrays.fill(img,yoffset,yoffset+w-1,(short)nocontentPix);
     
     try { 
       boolean hit = rb.hitScanLine(minb,maxb,rowPt,delta_x, w, tidx);
       // Only the span reported by the ray-box test is sampled; pixels outside it keep the
       // no-content value.
       int xstart = Math.max(tidx[0], 0);
       int xend   = Math.min(w, tidx[1]);
       
       // The fixed-point start is advanced to the first pixel inside the box, so the loop needs
       // only one add per step.
       int six = (rix+(ixstep_x * xstart));
       int siy = (riy+(ixstep_y * xstart));
       int siz = (riz+(ixstep_z * xstart));
 
       if (hit)
       {
        for(int j = xstart;j<xend;j++) {
            int frac0_x = six & FRAC_MASK;
            int frac0_y = siy & FRAC_MASK;
            int frac0_z = siz & FRAC_MASK;
            
            ix = six>>SHIFT;
            iy = siy>>SHIFT;
            iz = siz>>SHIFT;
            
            int poffset0 =vol_offset + iz*psize;
            int roffset0 = iy*dx;
            int vidx = poffset0 + roffset0 + ix;
            
            int vidx_n = vidx+psize;
            
            int voxel0 = vol[vidx];
            int voxel1 = vol[vidx+1];
            int voxel2 = vol[vidx+dx];
            int voxel3 = vol[vidx+dx+1];
            
            int voxel4 = vol[vidx_n];
            int voxel5 = vol[vidx_n+1];
            int voxel6 = vol[vidx_n+dx];
            int voxel7 = vol[vidx_n+dx+1];
            
            // Interpolation is done in x, then y, then z with integer fractions; the product of a
            // voxel difference and a 15-bit fraction fits in an int for short voxel values.
            int voxel_z0_x1 = voxel0 + (((voxel1-voxel0)*frac0_x) >> SHIFT);
            int voxel_z0_x2 = voxel2 + (((voxel3-voxel2)*frac0_x) >> SHIFT);
            int voxel_z0  = voxel_z0_x1 + (((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
            
            int voxel_z1_x1 = voxel4 + (((voxel5-voxel4)*frac0_x) >> SHIFT);
            int voxel_z1_x2 = voxel6 + (((voxel7-voxel6)*frac0_x) >> SHIFT);
            int voxel_z1  = voxel_z1_x1 + (((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
            
            int voxel = voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);
            
            img[  yoffset + j ] = (short)voxel;
          
            six += xskip_x;
            siy += xskip_y;
            siz += xskip_z;
           
         }
       }
     }
     catch(ArrayIndexOutOfBoundsException aie)
     {
       System.err.println("static_mprstrip[trilinear]: Bad array idx: ["  + ix + "," + iy +  "," + iz + "]");
     }
    
   }
   
   /**
    * Initialize Curved Reformat Function. Sets various initial declared values.
    *
    * @param vol
    * @param lookpt
    * @param eyept
    * @param buffWidth
    * @param buffHeight
    * @param nocontentPix
    *
    */
   public void initCurveReformat(J3DVolumeModel vol, double[] lookpt, double[] eyept, int buffWidth, int buffHeight, int nocontentPix)
   {
     // With no curve or a zero-length curve the working copy is cleared, and both reformat methods
     // then do nothing.
     if(curve==null || curve.length() <= 0)
     {
         curveCopy = null;
         return;
     }
     this.outWidth = buffWidth;
     
     // The reformat methods sample the clone, so setCurve during a pass does not change the curve
     // being sampled.
     this.curveCopy = (ParametricCurve3D)curve.clone();
     
     double[] lp;
     double[] ep;

     
     nocontentPixel = nocontentPix;

     vol_model = vol;

     // The field of view is the curve length scaled by the buffer aspect, so one output pixel
     // covers the same distance across as down; e.g. 512x256 with length 100 gives 200 and xInc
     // 0.39.
     double fov = buffWidth * (1.0/(double)buffHeight)*curve.length();

     lp = lookpt;
     ep = eyept;
     lookNormal.set(lp);
     lookNormal.sub(ep);
     lookNormal.normalize();
     
     // Row y maps to curve parameter y/buffHeight, so t stays in [0,1).
     tInc = 1.0/(double)buffHeight;
     xInc = fov/(double)buffWidth;
     
     // The endpoint arrays are reallocated only when the height changes, so getRowEndPoints serves
     // the last pass.
     if (startRowPts == null || startRowPts.length != buffHeight)
     {
       startRowPts = new double[buffHeight][3];
       endRowPts = new double[buffHeight][3];
     }
    
     double[] scanInc = lookNormal.generateArray();
     scanInc[0] *= xInc;
     scanInc[1] *= xInc;
     scanInc[2] *= xInc;
     
     double[] scanXpointVox = new double[3];
     double[] centerRAS = new double[3];
     // Converting both the origin and the step vector and subtracting turns the world-space step
     // into a voxel-space direction, removing the translation of the RAS-to-voxel transform.
     vol.rasToVoxels(centerRAS,centerVox);
     vol.rasToVoxels(scanInc,scanXpointVox);
     
     JnVector3d scanXvoxVect = new JnVector3d(scanXpointVox);
     scanXvoxVect.sub(centerVox);
     scanIncXvect = scanXvoxVect.generateArray();

    }


   
  /**
   * Lumen reformat.
   *
   * @description  Samples one row per curve position, with the row direction perpendicular to the curve velocity and facing the view direction.
   * @param y0  The initial place on the y-axis from where the volume is to be scanned from.
   * @param stepy The step size for how much to increase the scan on the y-axis (i.e. the step size of the curve).
   * @param width The width of the buffer.
   * @param height The height of the buffer.
   * @param vol The buffer of values that the volume will be passed in.
   * @param PAD  The offset of the volume data within vol.
   * @param lumbuffer The output image buffer the rows are written to.
   * @param dx The volume size in x.
   * @param dy The volume size in y.
   * @param dz The volume size in z.
   *
   */
   public void lumenReformat(int y0, int stepy,
                            int width, int height,
                            short[] vol, int PAD,
                            short[] lumbuffer,
                            int dx,int dy,int dz)
                            
   {
     if(curveCopy==null || curveCopy.length() <= 0) return;

     double[] pointRAS = new double[3];
     double[] pointVOX = new double[3];
     double[] velocity = new double[3];
     double[] projectionRAS = new double[3];
     double[] projectionVOX = new double[3];
     double[] scanIncVOX = new double[3];

     JnVector3d velocityVect = new JnVector3d();
     JnVector3d NcrossL = new JnVector3d();
     JnVector3d projectionVect = new JnVector3d();
     JnVector3d scanVect = new JnVector3d();
     
     double t = 0;
     
     // Rows from y0 in steps of stepy let several callers share one buffer by interleaving rows.
     for(int y=y0;y<height;y+=stepy)
     {
       t = y*tInc;  //paramter range [0,1];
       curveCopy.positionAt(t, pointRAS);
       vol_model.rasToVoxels(pointRAS,pointVOX);  //convert to Vox
       curveCopy.velocityAt(t, velocity);
       
       velocityVect = new JnVector3d(velocity);
       // Crossing twice gives the part of the view direction perpendicular to the curve tangent,
       // so each row lies across the curve and faces the viewer.
       NcrossL = JnVector3d.cross(velocityVect,lookNormal);
       projectionVect = JnVector3d.cross(NcrossL, velocityVect);
       projectionVect.normalize();
       projectionRAS = projectionVect.generateArray();
       projectionRAS[0] *= xInc;
       projectionRAS[1] *= xInc;
       projectionRAS[2] *= xInc;
       
       vol_model.rasToVoxels(projectionRAS,projectionVOX);
       scanVect = new JnVector3d(projectionVOX);
       scanVect.sub(centerVox);
       scanIncVOX = scanVect.generateArray();
       
       calcStartEndPoints(y, pointVOX, scanIncVOX, width);
       mprstrip_tl(pointVOX, scanIncVOX, y, 
                     vol, PAD, 
                     lumbuffer,
                     width,height,dx,dy,dz,nocontentPixel);

     }

   }


    /**
    * Curved reformat the list.
    *
    * @description  Traces the volume along the curve, sampling one row of interpolated values per curve position with a fixed row direction.
    * @param y0  The initial place on the y-axis from where the volume is to be scanned from.
    * @param stepy The step size for how much to increase the scan on the y-axis (i.e. the step size of the curve).
    * @param width The width of the buffer.
    * @param height The height of the buffer.
    * @param vol The buffer of values that the volume will be passed in.
    * @param PAD  The offset of the volume data within vol.
    * @param lumbuffer The output image buffer the rows are written to.
    * @param dx The volume size in x.
    * @param dy The volume size in y.
    * @param dz The volume size in z.
    *
    */
    public void curveReformat(int y0, int stepy,
                            int width, int height,
                            short[] vol, int PAD,
                            short[] lumbuffer,
                            int dx,int dy,int dz)
                            
   {
     if(curveCopy==null || curveCopy.length() <= 0) return;

     double[] pointRAS = new double[3];
     double[] pointVOX = new double[3];

     double t = 0;
     
     for(int y=y0;y<height;y+=stepy)
     {
       t = y*tInc;  //paramter range [0,1];
       curveCopy.positionAt(t, pointRAS);
       vol_model.rasToVoxels(pointRAS,pointVOX);  //convert to Vox
       calcStartEndPoints(y, pointVOX, scanIncXvect, width);
       mprstrip_tl(pointVOX, scanIncXvect, y, 
                     vol, PAD, 
                     lumbuffer,
                     width,height,dx,dy,dz,nocontentPixel);

     }

   }


   /**
    * Stores the row's voxel endpoints so screen positions can be mapped back to the volume after
    * rendering.
    */
   private void calcStartEndPoints(int rowNum, double[] lookpt, double[] xstep,int w)
  {

     startRowPts[rowNum][0] = lookpt[0] - w*0.5*xstep[0];
     startRowPts[rowNum][1] = lookpt[1] - w*0.5*xstep[1];
     startRowPts[rowNum][2] = lookpt[2] - w*0.5*xstep[2];

     endRowPts[rowNum][0] = lookpt[0] + w*0.5*xstep[0];
     endRowPts[rowNum][1] = lookpt[1] + w*0.5*xstep[1];
     endRowPts[rowNum][2] = lookpt[2] + w*0.5*xstep[2];

  }
  
  public boolean getRowEndPoints(int rowNum, double[] startPt, double[] endPt)
  {
     if (startRowPts == null || rowNum < 0 || rowNum >= startRowPts.length)
       return false;
     
     startPt[0] = startRowPts[rowNum][0];
     startPt[1] = startRowPts[rowNum][1];
     startPt[2] = startRowPts[rowNum][2];

     endPt[0] = endRowPts[rowNum][0];
     endPt[1] = endRowPts[rowNum][1];
     endPt[2] = endRowPts[rowNum][2];
     
     return true;
  }

  public double[] getVolumeCoords( int x, int y, double[] vCoords)
  {
     if (vCoords == null)
       vCoords = new double[3];

     if (startRowPts == null || y < 0 || y >= startRowPts.length)
       return vCoords;
     
     double[] xstep = new double[3];

     // The divisor is outWidth-1 while the stored ends are w steps apart, so x = 0 maps to the
     // start point and x = outWidth-1 to the end.
     int w = outWidth-1;
     xstep[0] = (endRowPts[y][0] - startRowPts[y][0])/w;
     xstep[1] = (endRowPts[y][1] - startRowPts[y][1])/w;
     xstep[2] = (endRowPts[y][2] - startRowPts[y][2])/w;
    
     JnVector3d.scaleAdd(startRowPts[y],xstep, x,vCoords);
     return vCoords;
  }
  
  public void setCurve( ParametricCurve3D curve )
  {
     this.curve = curve;
  }
  
  public ParametricCurve3D getCurve()
  {
     return this.curve;
  }


}// end of CurvedReformat.java

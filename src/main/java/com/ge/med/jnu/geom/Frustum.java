package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * This class computes rays for a pyramidal frustum view.
 * The view assumes a fixed eye distance in voxel space, 
 * through each output pixel.
 */
public class Frustum
{
  private double[] v_pt = new double[3];
  private double[] temprow = new double[3];
  private double[] pt = new double[3];
  
  
  public Frustum()
  {
  }
  
  
  /**
   * This fills the directions array with ray direction vectors, with each ray direction
   * normalized to the length of the voxel stepping vector. The 
   * caller may normalize the direction for any sampling distance.
   */
  public void genFrustumView(int width, int height,
  			    double[] ulhc_pt, double[] eyept,
                            double xdir[],double ydir[],double zdir[],
                            float directions[])
 {	
    temprow[0] = ulhc_pt[0];
    temprow[1] = ulhc_pt[1];
    temprow[2] = ulhc_pt[2];
   
    // Each ray is scaled to the length of zdir; with zdir of length 1 every direction is a unit
    // vector.
    final double step_len = JnVector3d.length(zdir);
    
    int rowlen = width*3;	
    for(int y=0; y<height; y++)
    {
      int yoffset = y*rowlen;
      
      int x=0;
      int xx=0;
      pt[0] = temprow[0];
      pt[1] = temprow[1];
      pt[2] = temprow[2];
      while(x < width)
      {	
       int idx = yoffset + xx;
       JnVector3d.sub(pt, eyept, v_pt);
       double lenscale=step_len/JnVector3d.length(v_pt);
       directions[idx] = (float)(v_pt[0]*lenscale);
       directions[idx+1] = (float)(v_pt[1]*lenscale);
       directions[idx+2] = (float)(v_pt[2]*lenscale);
       // The sample point moves by xdir for each pixel across and by ydir for each row down,
       // starting from the upper left corner point.
       pt[0] += xdir[0];
       pt[1] += xdir[1];
       pt[2] += xdir[2];
       x++;
       xx+=3;
      }
      temprow[0] += ydir[0];
      temprow[1] += ydir[1];
      temprow[2] += ydir[2];
    }
 		
  }
  
    
  
  /**
   * Timing harness: it fills a 1024 by 1024 view 200 times and prints the average time per fill in
   * milliseconds.
   */
  public static void main(String args[])
  {	
    final int ITER=200;
    final int DIM=1024; 
    Frustum fr = new Frustum();
    float dir[] = new float[DIM*DIM*3];
    double[] ulhc = new double[] { -DIM/2.0, -DIM/2.0, 0};
    double[] xdir = new double[] { 1, 0, 0 };
    double[] ydir = new double[] { 0, 1, 0 };
    double[] zdir = new double[] { 0, 0, 1 };
    double[] eyept = new double[] { 0, 0, -10 };
    
    long t1, t0 = System.currentTimeMillis();
    for(int i=0; i<ITER; i++)
      fr.genFrustumView(DIM, DIM, ulhc, eyept, xdir, ydir, zdir, dir);

    t1 = System.currentTimeMillis();
    long t = t1 - t0;
    double avgtime = t/(double)ITER;
    System.err.println("Avg Frustum Generation: "+avgtime);
  }
        
}

package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

public class RayBox 
{
  private final static byte RIGHT   = 0;
  private final static byte LEFT    = 1;
  private final static byte MIDDLE  = 2;
  private final static int NUMDIM = 3;

  private byte[] quadrant = new byte[NUMDIM];
  private double[] maxT   = new double[NUMDIM];
  private double[] candidatePlane = new double[NUMDIM];
  private double[] minB   = new double[NUMDIM];
  private double[] maxB   = new double[NUMDIM];
  private double[] origin = new double[NUMDIM];
  private double[] dir    = new double[NUMDIM];
  private double[] coord  = new double[NUMDIM]; // Final Ray position 
  
  private void scale(double[] v,double s) {
    v[0] *= s;
    v[1] *= s;
    v[2] *= s;
  }
  
  private void inverse(double[] arg, double[] res) {
    res[0] = 1/arg[0];
    res[1] = 1/arg[1];
    res[2] = 1/arg[2];
  }
  
  private void set(double[] arg, double[] res) {
    res[0] = arg[0];
    res[1] = arg[1];
    res[2] = arg[2];
  }
  
  /**
   * Finds the first and last step of a scan line of w steps that lie
   * inside the box and stores them in t[0] and t[1].
   */
  public final boolean hitScanLine( 
      JnVector3d minBPt, JnVector3d maxBPt, JnVector3d p0, JnVector3d step, int w, int[] t) 
  {
    minBPt.fillArray(minB);
    maxBPt.fillArray(maxB); 
    p0.fillArray(origin); 
    step.fillArray(dir);

    // This call overwrites minB, origin and the other shared arrays, so one instance must not be
    // used by two threads at once.
    int hit1 = hitRay( origin, dir );

    if ( hit1 != -1 ) {
      t[0] = hit1;
      // The far end is the last step, w - 1, from which the exit is searched backwards.
      origin[0] += dir[0] * (w - 1);
      origin[1] += dir[1] * (w - 1);
      origin[2] += dir[2] * (w - 1);
      // Reversing dir lets the same entry test find the exit, measured backwards from the far end
      // of the line.
      scale( dir, -1 );  
      int hit2 = hitRay( origin, dir );
      // hit2 counts steps back from w - 1 along the reversed ray, so (w - 1) - hit2 turns it into
      // a forward step index; with w=60 and hit2=5 the last inside step is 54.
      t[1] = (w - 1) - hit2;
      return true;
    }     

    // On a miss t[0] > t[1], so a loop from t[0] to t[1] runs zero times.
    t[0] = 1; t[1] = 0;
    return false;
  }



  /**
   * Find the intersection of a ray with this cube.
   *
   * @param origin The origin of the ray.
   * @param dir    The direction of the ray.
   * @return The intersection as a t value.
   */
  private int hitRay(final double[] origin, final double[] dir)
  {
    int  i;
    boolean inside = true;
    byte whichPlane;

    /* Find candidate planes; this loop can be avoided if
       rays cast all from the eye(assume perpsective view) */
    for (i = 0; i < NUMDIM; i++) {
      // Bounds are inclusive: an origin exactly on a face counts as inside on that axis.
      if (origin[i] < minB[i])
      {
        quadrant[i] = LEFT;
        candidatePlane[i] = minB[i];
        inside = false;
      }
      else
      if (origin[i] > maxB[i])
      {
        quadrant[i] = RIGHT;
        candidatePlane[i] = maxB[i];
        inside = false;
      }
      else
        quadrant[i] = MIDDLE;
    }

    /* Ray origin inside bounding box */
    if (inside)
      return 0;

    /* Calculate t distances to candidate planes */
    for (i = 0; i < NUMDIM; i++)
      if (quadrant[i] != MIDDLE && dir[i] != 0.)
        maxT[i] = (candidatePlane[i] - origin[i]) / dir[i];
      else
        maxT[i] = -1.;

    /* Get largest of the maxT's for final choice of intersection */
    whichPlane = 0;
    // The plane with the largest t is the entry face: the ray must have crossed every other slab
    // boundary before it.
    for (i = 1; i < NUMDIM; i++)
      if (maxT[whichPlane] < maxT[i])
        whichPlane = (byte)i;


    /* Check final candidate actually inside box */
    if (maxT[whichPlane] < 0.)  return -1;
    for (i = 0; i < NUMDIM; i++) {
      if (whichPlane != i) {
        coord[i] = origin[i] + maxT[whichPlane] * dir[i];
        // Every other axis, including the MIDDLE ones, must lie within the box at the hit point.
        if (coord[i] > maxB[i] || coord[i] < minB[i]) {
          return -1;
        }
      } else {
        coord[i] = candidatePlane[i];
      } 
    }

    // The result is truncated after adding one, so a hit at t=2.7 gives step 3, the first whole
    // step at or past the entry plane.
    return (int)(maxT[whichPlane]+1) ;
  }
  
  /**
   * Find and return hit point and return true.
   * Return false if hit point not found.
   */
  public final boolean hitBoundingBox(
      JnVector3d minBPt, JnVector3d maxBPt, JnVector3d originPt, JnVector3d dirV, JnVector3d coordP)
  {
    int  i;
    boolean inside = true;
    byte whichPlane;
    
    minBPt.fillArray(minB);
    maxBPt.fillArray(maxB); 
    originPt.fillArray(origin); 
    dirV.fillArray(dir);

    /* Find candidate planes; this loop can be avoided if
       rays cast all from the eye(assume perpsective view) */
    for (i = 0; i < NUMDIM; i++) {
      if (origin[i] < minB[i])
      {
        quadrant[i] = LEFT;
        candidatePlane[i] = minB[i];
        inside = false;
      }
      else
      if (origin[i] > maxB[i])
      {
        quadrant[i] = RIGHT;
        candidatePlane[i] = maxB[i];
        inside = false;
      }
      else
        quadrant[i] = MIDDLE;
    }

    /* Ray origin inside bounding box */
    if (inside) {
      // An origin inside the box is its own hit point.
      coordP.set(origin);
      return true;
    }

    /* Calculate t distances to candidate planes */
    for (i = 0; i < NUMDIM; i++)
      if (quadrant[i] != MIDDLE && dir[i] != 0.)
        maxT[i] = (candidatePlane[i] - origin[i]) / dir[i];
      else
        maxT[i] = -1.;

    /* Get largest of the maxT's for final choice of intersection */
    whichPlane = 0;
    for (i = 1; i < NUMDIM; i++)
      if (maxT[whichPlane] < maxT[i])
        whichPlane = (byte)i;


    /* Check final candidate actually inside box */
    if (maxT[whichPlane] < 0.)  return false;
    for (i = 0; i < NUMDIM; i++) {
      if (whichPlane != i) {
        coord[i] = origin[i] + maxT[whichPlane] * dir[i];
        if (coord[i] > maxB[i] || coord[i] < minB[i]) {
          return false;
        }
      } else {
        coord[i] = candidatePlane[i];
      } 
    }

    coordP.set(coord);
    return true;
  }


  /**
   * Timing check: the origin circles the box at radius 10 and always aims at its centre, so every
   * scan line should hit and the printed flag should be true.
   */
  public static void main(String[] args) {
    RayBox rb  = new RayBox();   
    
    int nimgs = 10000;
    int TIMES = nimgs;
    
    JnVector3d minB = new JnVector3d(0,0,0);
    JnVector3d maxB = new JnVector3d(4,4,4);
    JnVector3d o    = new JnVector3d(-2,2,2);
    JnVector3d d    = new JnVector3d(1,0,0);
    JnVector3d p    = new JnVector3d();
    JnVector3d c    = new JnVector3d(2,2,2);
    int [] t = new int[2];
    JnVector3d N0 = new JnVector3d();
    JnVector3d dL = new JnVector3d();
    JnVector3d dL2L = new JnVector3d();
    double theta = 0;
    double dtheta = 2*Math.PI/TIMES;
    long total = 0L; 
    boolean intersect = true;
    for(int i = 0; i < TIMES ; i++) {
      o.set(10.0 * Math.sin(theta), 0.0, 10.0 * Math.cos(theta));
      // A step length of 0.3 makes the 60 steps cover 18 units.
      d.sub(c, o); d.normalize(); d.scale(0.3);
      long t0 = System.currentTimeMillis();
      boolean hit = rb.hitScanLine(minB, maxB, o, d, 60, t);
      long t1 = System.currentTimeMillis();
      total += t1 - t0;
      theta+=dtheta;
      intersect = intersect && hit;
    }

    double avgTime = (double)total / (double)nimgs;
    System.out.println("AT="+avgTime+"  ["+intersect + "]"+" ["+total+"]");     
  }
  
}

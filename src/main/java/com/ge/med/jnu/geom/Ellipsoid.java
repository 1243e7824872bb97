/*
 * Models an axis-aligned ellipsoid centred on getCenterX/Y/Z, with semi-axes of half the width,
 * height and depth held by Rectangular3DShape. setRect caches inverted squared semi-axes so eval
 * gives a normalised quadratic form in which a value of at most 1 means inside; the point and box
 * tests compare eval at corners. EllipsoidDescriptor samples the surface from two angles.
 * getIntersection traces a plane's cut by casting rays from the plane rectangle's centre and
 * solving each ray with rayEllipsoid, reusing vector and rotation fields on every call.
 */
package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;

/** This class represents an ellipsoid region. */
public class Ellipsoid extends Rectangular3DShape
{
  private Rectangle3D bounds;
  
  public Ellipsoid()
  { 
    super();
    bounds = new Rectangle3D();
  }
  
  public Ellipsoid(double x, double y, double z,
                   double w, double h, double d)
  { 
    super(x, y, z, w, h, d);
    bounds = new Rectangle3D();
  }
  
  public void setRect(double x, double y, double z, 
                      double w, double h, double d)
  { 
    super.setRect(x, y, z, w, h, d);
    // The semi-axis is half the extent: w = 4 gives A = 2, then A = 0.25 after inversion, so a
    // point 2 units from the centre along x evaluates to exactly 1.
    C = d*0.5;
    A = w*0.5;
    B = h*0.5;

    // Invert the squared semi-axes so eval can multiply rather than divide.
    A = 1.0/(A*A);
    B = 1.0/(B*B);
    C = 1.0/(C*C);
  }
  
  /**
   * These hold 1/a², 1/b² and 1/c² as set by setRect.
   */
  private double A, B, C;  
  
  public ShapeDescriptor getShapeDescriptor()
  {
    return new EllipsoidDescriptor();
  }
  
  
  /**
   * The inner class reads the enclosing shape's size and centre on each evaluate call, so it
   * follows later setRect calls.
   */
  public class EllipsoidDescriptor implements ShapeDescriptor.Parametric
  {
    /**
     * Get the 3d point on the ellipsoid.
     * @param u parameter
     * @param v parameter
     * @param result storage
     */  
    public void evaluate(double u,double v,JnVector3d result)
    {
      double halfD=depth*.5;
      double halfW=width*.5;
      double halfH=height*.5;
      
      double zH=z+halfD;
      
      double radW=0, radH=0;
                         
      double xx=0;
      double yy=0;
      double zz=0;
      double theta = 2*Math.PI*v; 
      double phi = 2*Math.PI*u;


      getBounds3D(bounds);
      final double costheta = Math.cos(theta);
      final double sintheta = Math.sin(theta);
      final double cosphi = Math.cos(phi);
      final double sinphi = Math.sin(phi);
      // For u = 0, v = 0 this gives (centreX + halfW, centreY, centreZ), and u = 0.25 gives the
      // pole at centreZ + halfD. Because phi spans a full turn, (theta + π, π - phi) repeats a
      // point.
      xx=getCenterX()+halfW*costheta*cosphi;
      yy=getCenterY()+halfH*sintheta*cosphi;
      zz=getCenterZ()+halfD*sinphi;


      result.x=xx;
      result.y=yy;
      result.z=zz;
    }
  }
  
  /**
   * The ellipsoid is convex, so if all eight corners pass eval, the whole box is inside.
   */
  public boolean contains(double x, double y, double z,
                          double w, double h, double d)
  {
    boolean bb = super.contains(x, y, z, w, h, d);
    if(!bb)
      return false;
    
    if(eval(x, y, z) > 1.0)
      return false;

    if(eval(x+w, y, z) > 1.0)
      return false;

    if(eval(x, y+h, z) > 1.0)
      return false;

    if(eval(x+w, y+h, z) > 1.0)
      return false;

    if(eval(x, y, z+d) > 1.0)
      return false;

    if(eval(x+w, y, z+d) > 1.0)
      return false;

    if(eval(x, y+h, z+d) > 1.0)
      return false;

    if(eval(x+w, y+h, z+d) > 1.0)
      return false;

    return true;
  }
  
  
  public boolean intersects(double x, double y, double z,
                            double w, double h, double d)
  {
    // The query box must first overlap the ellipsoid's bounding box.
    boolean bb = super.intersects(x, y, z, w, h, d);
    if(!bb)
      return false;
    
    // Corner checks are early exits. Because eval is a sum of separate per-axis terms and the box
    // is axis-aligned, clamping each centre coordinate into the box gives the box point with the
    // least eval, so the final test is exact.
    if(eval(x, y, z) <= 1.0)
      return true;

    if(eval(x+w, y, z) <= 1.0)
      return true;

    if(eval(x, y+h, z) <= 1.0)
      return true;

    if(eval(x+w, y+h, z) <= 1.0)
      return true;

    if(eval(x, y, z+d) <= 1.0)
      return true;

    if(eval(x+w, y, z+d) <= 1.0)
      return true;

    if(eval(x, y+h, z+d) <= 1.0)
      return true;

    if(eval(x+w, y+h, z+d) <= 1.0)
      return true;

    // The box point nearest the centre, clamped per axis, decides the remaining cases.
    return eval(Math.max(x, Math.min(getCenterX(), x+w)),
                Math.max(y, Math.min(getCenterY(), y+h)),
                Math.max(z, Math.min(getCenterZ(), z+d))) <= 1.0;
  }
  
  
  public boolean contains(double x, double y, double z)
  {
    return (eval(x, y, z) <= 1.0);
  }
  
  
  /**
   * For w = 4, h = 2, d = 2 centred at the origin, the point (1, 0.5, 0) gives 1*0.25 + 0.25*1 + 0
   * = 0.5, which is inside.
   */
  private final double eval(double xx, double yy, double zz)
  {
    final double x2 = xx-getCenterX();
    final double y2 = yy-getCenterY();
    final double z2 = zz-getCenterZ();
    return x2*x2*A + y2*y2*B + z2*z2*C;
  }
  
  
  // Fields used by intersection calcs
  private JnVector3d normal = new JnVector3d();
  private JnVector3d u = new JnVector3d();
  private JnVector3d v = new JnVector3d();
  private JnVector3d br = new JnVector3d();
  private JnMatrix3d rot = new JnMatrix3d();
  private JnQuaternion quat = new JnQuaternion();


  //
  // Compute intersection with oblique plane,
  // creates a circle, otherwise intersection
  // looks like a twisted rectangle.
  // This routine will be inefficient compared to 
  // a method tuned to the specifics of this shapes
  // equation, but works with any planar orientation.
  //
  public PathIterator3D getIntersection(JnVector3d ul, JnVector3d ur, JnVector3d bl)
  {
    // ul, ur and bl are three corners of the plane rectangle; the fourth corner is bl plus the
    // ul-to-ur edge.
    u.sub(ur, ul);
    v.sub(bl, ul);
    JnVector3d.cross(u, v, normal);
    normal.normalize();
    final double len = u.length();
    
    // Bottom right corner
    double cx,cy,cz;
    br.add(bl, u);
    
    cx = (ul.x+ur.x+bl.x+br.x)*0.25;
    cy = (ul.y+ur.y+bl.y+br.y)*0.25;
    cz = (ul.z+ur.z+bl.z+br.z)*0.25;
    
    // The unit vector from the rectangle's centre towards ul is the start direction that each step
    // rotates about the normal.
    double dx = ul.x-cx;
    double dy = ul.y-cy;
    double dz = ul.z-cz;
    double len2 = Math.sqrt(dx*dx + dy*dy +dz*dz);
    dx /= len2;
    dy /= len2;
    dz /= len2;

    IntersectionPath pit = new IntersectionPath();

    double t[] = new double[2];
    
    // The step is 6 degrees; the idx limit casts 60 rays from 0 to 354 degrees, and the closing
    // point is appended after the loop.
    final int npts = 61;
    final double dAngle = 2.0*Math.PI / (npts-1);
    
    int idx=0;
    boolean skipflag=true;
    
    //
    // Rotate about normal axis and test vector against equation.
    // Not very cheap, but yields reasonably accurate circles.
    //
    for(double angle=0; angle <= 2*Math.PI && idx<npts-1; angle+=dAngle, idx++)
    {
      v.set(dx, dy, dz);
      quat.set(normal.x, normal.y, normal.z, angle);
      quat.build3dRotationMatrix(rot);
      rot.transform(v, u);
      
      // A in rayEllipsoid is negative for any nonzero direction, so t[0] is the smaller root; when
      // the centre lies inside the ellipsoid that root is negative and the point lies along -u.
      // Segment type 0 marks the first hit after a miss.
      boolean intersect = rayEllipsoid(cx, cy, cz, u, t);
      int segtype = 1;
      if(intersect)
      {
        if(skipflag)
        {
          segtype = 0;
          skipflag = false;
        }
        double scale=t[0];
        pit.add(segtype, cx+scale*u.x, cy+scale*u.y, cz+scale*u.z);
      }
      else
      {
        skipflag=true;
      }
    }

    if(pit.getNumPts() == 0)
      return pit;
    JnVector3d firstPt = pit.get(0);
    // Repeating the first point with type 1 closes the outline.
    pit.add(1, firstPt.x, firstPt.y, firstPt.z); 
    return pit;
  }
  
    
  /**
   * Finds the parameters t where r + t*u meets the ellipsoid, with the equation multiplied by
   * a²b²c² to avoid division; B is the negated linear coefficient, so the roots are (B ± √v) /
   * (2A).
   */
  private boolean rayEllipsoid(double rx, double ry, double rz, JnVector3d u, double t[])
  {
    double a = width/2.0;
    double b = height/2.0;
    double c = depth/2.0;
    
    double a2 = a*a;
    double b2 = b*b;
    double c2 = c*c;
    
    double dx = u.x;
    double dy = u.y;
    double dz = u.z;
    
    double dx2 = dx*dx;
    double dy2 = dy*dy;
    double dz2 = dz*dz;
    
    double ex = getCenterX();
    double ey = getCenterY();
    double ez = getCenterZ();
    
    double ex2 = ex*ex;
    double ey2 = ey*ey;
    double ez2 = ez*ez;
    
    double rx2 = rx*rx;
    double ry2 = ry*ry;
    double rz2 = rz*rz;
    
    double B = -2*b2*c2*dx*ex - 2*a2*c2*dy*ey - 2*a2*b2*dz*ez +
           2*b2*c2*dx*rx + 2*a2*c2*dy*ry + 2*a2*b2*dz*rz;
    
    double A = -b2*c2*dx2 - a2*c2*dy2 - a2*b2*dz2;

    double C = a2*b2*c2 - b2*c2*ex2 - a2*c2*ey2 - a2*b2*ez2 + 
           2*b2*c2*ex*rx - b2*c2*rx2 + 2*a2*c2*ey*ry - 
           a2*c2*ry2 + 2*a2*b2*ez*rz - a2*b2*rz2;
    
    // A negative discriminant means the line misses the ellipsoid.
    double v = B*B - 4*A*C;
    double inv = 1/(2*A);
    double t1 = B*B;
    double t2 = 4*A*C;
    if(v < 0)
      return false;
    
    t[0] = (B + Math.sqrt(v))*inv;
    t[1] = (B - Math.sqrt(v))*inv;

    return true;
  }
}

/*
 * Represents a rectangular slice in RAS space by three stored corners, ul, ur and br, and derives
 * the fourth as bl = ul + (br - ur). Each set call recomputes bl and then notifies every
 * registered geometry listener, passing the quad itself. The query methods derive the centre, edge
 * lengths, unit directions and normal from the corners. setSliceOrientation rebuilds the corners
 * about the current centre.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MprQuad  {
  
  
  /**
   * Field initializers run before this body, so the corners exist, and the listener set is still
   * null, so construction notifies no one.
   */
  public MprQuad(CPoint ul, CPoint ur, CPoint br) {
    set(ul, ur, br);
  }
  
  public MprQuad(double[] ul, double[] ur, double[] br) {
    set(ul, ur, br);
  }
  
  /**
   * Copies corner values only; listeners registered on mq are not carried over.
   */
  public MprQuad(MprQuad mq) {
    set(mq.ul, mq.ur, mq.br);
  }
  
  public Object clone() {
    return new MprQuad(this);
  }
  
  public void set(CPoint ul, CPoint ur, CPoint br) {
    this.ul.set(ul);
    this.ur.set(ur);
    this.br.set(br);
    calcBL();
    notifyGeometryListeners();
  }
  
  /**
   * Fill the center 3d point
   * @param center
   */
  public double[] getCenter(double[] center) {
    if (center == null)
      center = new double[3];
    // Because bl = ul + br - ur, the mean equals the midpoint of ul and br. For ul (0,0,0), ur
    // (10,0,0) and br (10,5,0), the centre is (5, 2.5, 0).
    center[0] = (ul.x+ur.x+br.x+bl.x)/4.;
    center[1] = (ul.y+ur.y+br.y+bl.y)/4.;
    center[2] = (ul.z+ur.z+br.z+bl.z)/4.;
    return center;
  }
  
  /**
   * Query length along X
   */
  public double getXLen() {
    JnVector3d vec = new JnVector3d();
    vec.sub(ur, ul);
    return vec.length();
  }

  /**
   * Query length along Y
   */
  public double getYLen() {
    // Measured along the ur-to-br edge; for the example corners, getXLen gives 10 and getYLen
    // gives 5.
    JnVector3d vec = new JnVector3d();
    vec.sub(br, ur);
    return vec.length();
  }

  /**
   * Return the normalized vector along X in the slice plane.
   */
  public double[] getXDir(double[] xdir) {
    if (xdir == null)
      xdir = new double[3];
    JnVector3d.sub(ur.toArray(), ul.toArray(), xdir);
    JnVector3d.normalize(xdir);
    return xdir;
  }

  /**
   * Return the normalized vector along Y in the slice plane.
   */
  public double[] getYDir(double[] ydir) {
    if (ydir == null)
      ydir = new double[3];
    JnVector3d.sub(br.toArray(), ur.toArray(), ydir);
    JnVector3d.normalize(ydir);
    return ydir;
  }
  
  /**
   * This method preserves the size and center of the current slice and reorients it in place.
   * This method ensures that xdir and ydir are unit vectors.
   * @param xdir
   * @param ydir
   */
  public void setSliceOrientation(double[] xdir, double[] ydir) {
    // Lengths and centre are read before set overwrites the corners.
    double xlen = getXLen();
    double ylen = getYLen();
    double[] center = getCenter(null);
    
    // Copies are normalised, so the caller's arrays keep their values. Perpendicularity is not
    // enforced, and non-perpendicular inputs yield a parallelogram.
    double[] xd = {xdir[0], xdir[1], xdir[2]};
    double[] yd = {ydir[0], ydir[1], ydir[2]};
    
    JnVector3d.normalize(xd);
    JnVector3d.normalize(yd);

    double[] ul = new double[3];
    double[] ur = new double[3];
    double[] br = new double[3];
    
    // Steps back from the centre by half of each length to reach ul, then walks full lengths to
    // reach ur and br. With centre (5, 2.5, 0), lengths 10 and 5, xd (0,1,0) and yd (1,0,0), this
    // gives ul (2.5,-2.5,0), ur (2.5,7.5,0) and br (7.5,7.5,0).
    JnVector3d.scaleAdd(center, xd, -0.5 * xlen, ul);
    JnVector3d.scaleAdd(ul, yd, -0.5 * ylen, ul);
    JnVector3d.scaleAdd(ul, xd, xlen, ur);
    JnVector3d.scaleAdd(ur, yd, ylen, br);
    
    set(ul, ur, br);
  }

  public void setSliceOrientation(JnVector3d xdir, JnVector3d ydir) {
    setSliceOrientation(xdir.toArray(), ydir.toArray());
  }

  
  public CPoint getNormal() {
    // cross product!
    JnVector3d xdir = new JnVector3d();
    JnVector3d ydir = new JnVector3d();
    xdir.sub(ur, ul);
    ydir.sub(br, ur);
    
    ydir.normalize();
    xdir.normalize();
    
    // The cross product of two unit vectors has length sin of their angle, so the normalisation
    // after it matters whenever the edges are not perpendicular. Edges (1,0,0) and (0,1,0) give
    // (0,0,1).
    JnVector3d zdir = JnVector3d.cross(xdir, ydir);
    zdir.normalize();
        
    return new CPoint(zdir.x, zdir.y, zdir.z, CPoint.RAS);
  }
  
  public void set(double[] ul, double[] ur, double[] br) {
    this.ul.set(ul);
    this.ur.set(ur);
    this.br.set(br);
    calcBL();
    notifyGeometryListeners();
  }

  
  /**
   * bl serves as scratch for br - ur before ul is added. Assigning ul, ur or br directly through
   * the public fields skips this and the listener notification.
   */
  private void calcBL() {
    bl.sub(br, ur);
    bl.add(ul, bl);
  }

  public int getNumPoints() {
    return 4;
  }
  
  /**
   * Returns the corner of the quad.
   * @param pointNum 0=ul; 1=ur; 2=br; 3=bl
   * @param pt
   */
  public void getPoint(int pointNum, CPoint pt) {
    // Any index outside 0 to 3 leaves pt untouched.
    switch (pointNum) {
      case 0 : pt.set(this.ul); break;
      case 1 : pt.set(this.ur); break;
      case 2 : pt.set(this.br); break;
      case 3 : pt.set(this.bl); break;
    }
  }
  
  public CPoint ul = new CPoint(CPoint.RAS);
  public CPoint ur = new CPoint(CPoint.RAS);
  public CPoint br = new CPoint(CPoint.RAS);
  public CPoint bl = new CPoint(CPoint.RAS);
  
  /**
   * Created on the first addGeometryListener call; a listener added twice is stored once.
   */
  private Set<MprGeometryListener> listeners = null;
  
  public void addGeometryListener(MprGeometryListener mgl) {
    if (listeners == null)
      listeners = new HashSet<MprGeometryListener>();
    listeners.add(mgl);
  }
  
  public void removeGeometryListener(MprGeometryListener mgl) {
    if (listeners != null) {
      listeners.remove(mgl);
    }
  }
  
  protected void notifyGeometryListeners() {
    if (listeners != null) {
      // HashSet order is unspecified; adding or removing listeners from within geometryChange
      // breaks this iteration.
      Iterator<MprGeometryListener> i = listeners.iterator();
      while (i.hasNext()) {
        MprGeometryListener mgl = i.next();
        mgl.geometryChange(this);
      }
    }
    
  }
}

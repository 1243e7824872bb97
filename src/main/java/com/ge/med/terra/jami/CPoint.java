package com.ge.med.terra.jami;

import com.ge.med.jnu.geom.JnPoint2D;

import java.awt.Point;
import java.awt.geom.Point2D;

/** CPoint extends CPointBase to provide computation. */
public class CPoint extends CPointBase {

	public CPoint() {
		super();
	}

	public CPoint(byte csystem) {
		super(csystem);
	}

	public CPoint(double[] p, byte csystem) {
		super(p,csystem);
	}

	public CPoint(double x, double y, double z, byte csystem) {
		super(x,y,z,csystem);
	}

	public CPoint(Point2D p, byte csystem) {
		this(p.getX(), p.getY(), 0, csystem);
	}

	public CPoint(int x, int y, int z, byte csystem) {
		super(x,y,z,csystem);
	}

	/** Copy constructor*/
	public CPoint(CPoint p) {
		super(p.x,p.y,p.z,p.csystem);
	}

	/** Copy constructor. the vector is from origin to point*/
	public CPoint(CPoint origin, CPoint point) {
		// Starts from a copy of point, so the result keeps point's csystem; origin's csystem is
		// not compared.
		this(point);
		subtract(origin);
	}

	/** 2D CPoint from origin to point, in screen coordinates*/
	public CPoint(Point origin, Point point) {
		super(  point.getX() - origin.getX(), point.getY() - origin.getY(), 0.0d, DISPLAY);
	}

	/** 2D CPoint from origin, in screen coordinates*/
	public CPoint(Point p) {
		super( p.getX(), p.getY(), 0.0d, DISPLAY);
	}


	public Object clone()
		{
		return new CPoint(this);
		}


	 public final boolean equals(Object obj) {
		 if (obj==this) return true;
		 if (obj instanceof CPoint) {
			 CPoint p = (CPoint)obj;
			 // Points with equal coordinates in different coordinate systems are unequal.
			 if (p.csystem != csystem) return false;
			 return super.equals(obj);
		 }
		 return false;
	}


	/** cross product */
	public final CPoint cross(CPoint b, CPoint c) {
		// Writes c field by field while still reading this and b, so c must be a third object. The
		// result takes this point's csystem; b's csystem is not checked.
		c.csystem = csystem;
		c.x =  y * b.z - b.y * z;
		c.y = -x * b.z + z * b.x;
		c.z =  x * b.y - y * b.x;
		return c;
	}
	/** cross product */
	public final CPoint cross(CPoint b) {
		CPoint c = new CPoint(csystem);
		return cross(b,c);
	}

	public final void setPoint(Point origin, Point point) {
		x = point.getX() - origin.getX();
		y = point.getY() - origin.getY();
		z = 0.0;
		csystem = DISPLAY;
	}

	/** 2D CPoint from origin to point*/
	public CPoint(JnPoint2D origin, JnPoint2D point) {
		super( point.getX() - origin.getX(), point.getY() - origin.getY(), 0.0d, DISPLAY);
	}


}

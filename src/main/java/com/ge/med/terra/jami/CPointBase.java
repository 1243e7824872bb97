package com.ge.med.terra.jami;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.JnPoint2D;

import java.io.Serializable;

/** class CPointBase defines a 3d geometric point, specifed by x, y, and z coordinates,
 * relative to a specified coordinate system. Constants for the coordinate systems
 * are defined in this class.
 */

public abstract class CPointBase extends JnVector3d implements Cloneable, Serializable {

	/**
	 * Each value is an index into csysname below, so the two lists must stay in the same order.
	 */
	public final static byte
		IMAGE       =0,             /** Image pixel coordinates (undistorted, uncorrected)*/
		DISPLAY     =1,             /** Display pixel coordinates */
		RAS         =2,
		NORMALIZED  =3,
		LPS         =4,
		VOXEL       =5;

	private static String[] csysname = {"IMAGE","DISPLAY","RAS","NORMALIZED",
		"LPS","VOXEL"};

	/**
	 * Values outside 0 to 5, including negative bytes, throw ArrayIndexOutOfBoundsException;
	 * toString has the same limit.
	 */
	static public String getCSystem(byte _csystem) {return csysname[_csystem];}

	/** The coordinate system constant, default to RAS*/
	public byte csystem = RAS;

	/** The default constructor */
	public CPointBase() {
		super();
	}

	/** Constructor with coordinate system passed */
	public CPointBase(byte csystem) {
		this.csystem = csystem;
	}

	/** Constructor with x, y, z, and coordinate system passed */
	public CPointBase(double[] p, byte csystem) {
		// p needs at least three elements; any beyond the third are ignored.
		setPoint(p[0],p[1],p[2],csystem);
	}

	/** Constructor with x, y, z , and coordinate system passed */
	public CPointBase(double x, double y, double z, byte csystem) {
		setPoint(x,y,z,csystem);
	}

	/** Constructor with x, y, z and cs passed */
	public CPointBase(int x, int y, int z, byte csystem) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.csystem = csystem;
	}

	/** Return a string notation of the coordinates */
	public String toString() {
		return "(" + x + "," + y + "," + z + ")_" + csysname[csystem];
	}

	public final	void setPoint(CPointBase p) {
		setPoint(p.x,p.y,p.z,p.csystem);
	}

	public final void setPoint(double x, double y, double z, byte csystem) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.csystem = csystem;
	}

	/** set point to the vector from origin to point*/
	public final void setPoint(CPointBase origin, CPointBase point) {
		x = point.x - origin.x;
		y = point.y - origin.y;
		z = point.z - origin.z;
		// The result takes point's csystem; origin's is not checked.
		csystem = point.csystem;
	}

	public final void setPoint(JnPoint2D origin, JnPoint2D point) {
		x = point.getX() - origin.getX();
		y = point.getY() - origin.getY();
		// 2D screen input: z is cleared and csystem is forced to DISPLAY, whatever it was before.
		z = 0.0;
		csystem = DISPLAY;
	}


}

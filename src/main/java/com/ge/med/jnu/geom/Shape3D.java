package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Solid region in 3D that supports bounds, containment and overlap tests against boxes, and
 * slicing by a plane.
 */
public interface Shape3D {

	public Rectangle3D getBounds3D();
	/**
	 * Writes the bounds into the caller's box instead of allocating a new one.
	 */
	public void        getBounds3D(Rectangle3D bounds);

	public boolean contains(double x, double y, double z);
	public boolean contains(JnVector3d point);

	public boolean intersects(double x, double y, double z, double w, double h, double d);
	public boolean intersects(Rectangle3D rect);

	public boolean contains(double x, double y, double z, double w, double h, double d);
	public boolean contains(Rectangle3D rect);

	public ShapeDescriptor getShapeDescriptor();

	/**
	 * Returns a "PathIterator3D" object that iterates along the boundary
	 * of the intersection of the Shape3D with the specified plane.
	 *
	 * @param ul the upper-left corner of the viewing region
	 * @param ur the upper-right corner of the viewing region
	 * @param bl the bottom-left corner of the viewing region
	 * @return a PathIterator3D for the intersection
	 */
	public PathIterator3D getIntersection(JnVector3d ul, JnVector3d ur, JnVector3d bl);

}

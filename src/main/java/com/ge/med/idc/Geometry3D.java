package com.ge.med.idc;

/** An interface for reading vertex data from a geometry object.
 */

public interface Geometry3D {
	/** Get the bounding box for this Geometry object [minX, maxX, minY, maxY, minZ, maxZ] */
	public double[]      getBoundingBox(double[] values);
	/** Go to next CGPrimitive */
    public CGPrimitive   next ();
    /** Start over */
    public void          reset();
    /** To permit the 3D renderer to get it's own unique iterator*/
    public Object        clone();
}

package com.ge.med.idc;

/** A collection of vertices all of the same primitive type (e.g. points, triangle strip)*/

public interface CGPrimitive {
	/**
	 * Primitive type codes that getType() returns. The values are consecutive, from 10000 to
	 * 10009.
	 */
	public static final int CG_POINTS         = 10000;
	public static final int CG_LINES          = 10001;
	public static final int CG_POLYGON        = 10002;
	public static final int CG_TRIANGLES      = 10003;
	public static final int CG_QUADS          = 10004;
	public static final int CG_LINE_STRIP     = 10005;
	public static final int CG_LINE_LOOP      = 10006;
	public static final int CG_TRIANGLE_STRIP = 10007;
	public static final int CG_TRIANGLE_FAN   = 10008;
	public static final int CG_QUAD_STRIP     = 10009;
	
	/** Get the type of primitive */
	public int  getType();
	/** Get the number of vertices */
	public int  getNumVertexPts();
	/** Get a vertex at index place*/
	public double[] getVertex(int nth, double[] vals);
}

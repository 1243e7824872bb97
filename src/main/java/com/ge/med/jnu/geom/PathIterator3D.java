/*
 * Cursor over 3D path vertices: reset, check isDone, read currentSegment, then call next.
 */
package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

public interface PathIterator3D {

	public static final int SEG_MOVETO = 0;
	public static final int SEG_LINETO = 1;
	

	public void reset();
	public boolean isDone();
	public void next();
	public int currentSegment(JnVector3d pos);
}

package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Fixed-capacity store of 3D points with MOVETO/LINETO tags, iterated as a PathIterator3D.
 */
public class IntersectionPath implements PathIterator3D {

	private static String[] types = { "MOVETO", "LINETO" };

	private boolean done;
	private int maxpts, numpts;

	private JnVector3d[] pts;
	private int[] type;
	
	private int cIdx;

	public IntersectionPath() {
		done = false;
		maxpts = 0;
		numpts = 0;
		pts = null;
		type = null;
		cIdx = 0;
		// Preallocates 128 reusable vectors; add() fills them in place and grows the arrays when full.
		resize(128);
		reset();
	}

	public final JnVector3d get(int idx) {
		return pts[idx];
	}
	
	private void resize(int newmax) {
		JnVector3d[] newpts = new JnVector3d[newmax];
		int[] newtype = new int[newmax];
		// Only slots beyond the old capacity get fresh vectors; existing ones are carried over
		// below.
		for (int i = maxpts; i < newmax; i++){ // new memory allocation
			newpts[i] = new JnVector3d();
		}
		for (int i = 0; i < maxpts; i++) {
			newpts[i] = pts[i];
			newtype[i] = type[i];
		}
		pts = newpts;
		type = newtype;
		maxpts = newmax;
	}

	/**
	 * Overwrites the preallocated vector rather than storing a new one; the arrays are doubled
	 * when full.
	 */
	public void add(int typeval, double x, double y, double z) {
		if (numpts >= maxpts)
			resize(maxpts * 2);
		pts[numpts].setLocation(x, y, z);
		type[numpts] = typeval;
		numpts++;
	}

	public final int getNumPts() {
		return numpts;
	}

	public void reset() {
		done = false; 
		cIdx = 0;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * done becomes true once the index reaches numpts, so an empty path is done after the first
	 * next().
	 */
	public void next() {
		cIdx++;
		if (cIdx >= numpts)
			done = true;
	}

	public int currentSegment(JnVector3d pos) {
		pos.setLocation(pts[cIdx]);
		return type[cIdx];
	}

	public String toString() {
		String str = "IntersectionPath[" + numpts + "]\n----------------------\n";
		for (int i = 0; i < numpts; i++) {
			// Indexes types by the tag, so only 0 and 1 print.
			str += types[type[i]] + "   :   " + pts[i] + "\n";
		}
		return str;
	}
	
}

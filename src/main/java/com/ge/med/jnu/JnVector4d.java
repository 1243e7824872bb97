package com.ge.med.jnu;

/**
 * Homogeneous x, y, z, w, for use with JnMatrix4d.transform.
 */
public class JnVector4d {

	public double x = 0.d;
	public double y = 0.d;
	public double z = 0.d;
	public double w = 0.d;

	public JnVector4d() {
	}

	/**
	 * Takes x, y and z from v; w is v[3] when v has four entries, else 1, so a 3D point picks up
	 * a matrix's translation.
	 */
	public final void set(double[] v) {
		x = v[0];
		y = v[1];
		z = v[2];
		// For example {1, 2, 3} gives w = 1, so the point picks up m03, m13 and m23. {1, 2, 3, 0}
		// gives w = 0, a direction that the translation leaves alone.
		w = (v.length > 3) ? v[3] : 1.0;
	}

	/** Writes x, y, z, and w too when v has room for it. */
	public final void get(double[] v) {
		v[0] = x;
		v[1] = y;
		v[2] = z;
		// A three-entry array receives x, y and z only, and w is dropped.
		if (v.length > 3) {
			v[3] = w;
		}
	}

	/** this = this - v */
	public final void sub(JnVector4d v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		w -= v.w;
	}

	public String toString() {
		return "(" + x + "," + y + "," + z + "," + w + ")";
	}
}

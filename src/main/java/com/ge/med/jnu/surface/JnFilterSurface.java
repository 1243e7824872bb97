package com.ge.med.jnu.surface;

import com.ge.med.jnu.JnMatrix4d;

/**
 * Filters that change a JnSurface in place.
 */
public class JnFilterSurface {

	/**
	 * Moves every point of the surface through the affine transform m (points are column
	 * vectors with w = 1). Point normals, if any, are made again from the moved triangles; a
	 * transform that mirrors (negative determinant) turns the triangles' winding over, so it is
	 * reversed to keep them facing out.
	 */
	public static void transform(JnSurface surface, JnMatrix4d m) {
		float[] p = surface.getPoints().getData();
		double[] v = new double[3];
		// Points are packed as x, y, z in one float array, so i steps by 3 up to three times the
		// point count.
		for (int i = 0; i < surface.getPoints().getNumTuples() * 3; i += 3) {
			v[0] = p[i];
			v[1] = p[i + 1];
			v[2] = p[i + 2];
			m.transform(v);
			// Results are stored back as float, which rounds the double values.
			p[i] = (float) v[0];
			p[i + 1] = (float) v[1];
			p[i + 2] = (float) v[2];
		}
		if (m.determinant() < 0) {
			int[] tri = new int[3];
			for (int t = 0; t < surface.getTriangles().getNumTuples(); t++) {
				surface.getTriangles().get(t, tri);
				// Swapping the last two indices reverses the triangle's winding.
				surface.getTriangles().set(t, new int[] { tri[0], tri[2], tri[1] });
			}
		}
		// Normals are rebuilt only if they existed, so a surface without normals stays without
		// them.
		if (surface.getPointNormals() != null) {
			surface.generatePointNormals();
		}
	}
}

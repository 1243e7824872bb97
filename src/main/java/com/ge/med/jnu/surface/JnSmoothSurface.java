package com.ge.med.jnu.surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Laplacian smoothing of a JnSurface: each pass moves every point by the relaxation factor
 * toward the mean of the points it shares a triangle edge with. The triangles are kept.
 */
public class JnSmoothSurface {

	/** Passes made by smoothSurface. */
	private static final int ITERATIONS = 20;

	private JnSurface surface;
	private double relaxationFactor = 0.01;

	public void setSurface(JnSurface surface) {
		this.surface = surface;
	}

	/** Fraction of the way to the neighbours' mean that a point moves each pass, 0 to 1. */
	public void setRelaxationFactor(double relaxationFactor) {
		this.relaxationFactor = relaxationFactor;
	}

	/** Smooths the surface's points in place. */
	public void smoothSurface() {
		int np = surface.getPoints().getNumTuples();
		List<Set<Integer>> nb = new ArrayList<Set<Integer>>(np);
		for (int i = 0; i < np; i++) nb.add(new HashSet<Integer>());
		int[] tri = new int[3];
		for (int t = 0; t < surface.getTriangles().getNumTuples(); t++) {
			surface.getTriangles().get(t, tri);
			for (int k = 0; k < 3; k++) {
				// Each edge is added in both directions; the sets drop duplicates from edges
				// shared by two triangles.
				nb.get(tri[k]).add(tri[(k + 1) % 3]);
				nb.get(tri[(k + 1) % 3]).add(tri[k]);
			}
		}
		float[] p = surface.getPoints().getData();
		// New positions go into q and are copied back after the pass, so a pass reads only the old
		// positions, never partly updated ones.
		float[] q = new float[np * 3];
		for (int it = 0; it < ITERATIONS; it++) {
			for (int i = 0; i < np; i++) {
				for (int c = 0; c < 3; c++) {
					double mean = 0;
					for (int j : nb.get(i)) mean += p[j * 3 + c];
					int n = nb.get(i).size();
					// A point used by no triangle stays where it is. For example, with factor
					// 0.01, a point at 0 whose neighbours' mean is 10 moves to 0.1.
					q[i * 3 + c] = (n == 0) ? p[i * 3 + c]
							: (float) (p[i * 3 + c] + relaxationFactor * (mean / n - p[i * 3 + c]));
				}
			}
			System.arraycopy(q, 0, p, 0, np * 3);
		}
		if (surface.getPointNormals() != null) {
			surface.generatePointNormals();
		}
	}
}

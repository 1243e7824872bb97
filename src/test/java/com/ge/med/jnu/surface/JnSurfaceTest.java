/*
 * ball() fills a volume with a value that falls by 100 per voxel of distance from 1000 at the
 * centre and extracts the 500 iso-surface, which lies at radius 5. The first test checks each
 * point's radius, that normals point outward and that the mesh is closed. The second scales and
 * shifts the ball, smooths it and checks the mean radius before and after.
 */
package com.ge.med.jnu.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.jnu.JnMatrix4d;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JnSurfaceTest {

	/** A ball of radius 5 voxels centred at (8, 8, 8) in a 17^3 volume. */
	private static JnSurface ball() {
		int n = 17;
		// Three extra leading entries; the voxels start at index 3, the offset given to
		// extractSurface.
		short[] vol = new short[n * n * n + 3];
		for (int z = 0; z < n; z++)
			for (int y = 0; y < n; y++)
				for (int x = 0; x < n; x++)
					vol[3 + x + n * (y + n * z)] = (short) (1000 - 100 * Math.sqrt((x - 8) * (x - 8) + (y - 8) * (y - 8) + (z - 8) * (z - 8)));
		JnSurface s = new JnSurface();
		s.extractSurface(vol, 3, new int[] { n, n, n }, (short) 500, true, 1, 1, 1, null);
		return s;
	}

	@Test
	public void extractsAClosedOutwardSphere() {
		JnSurface s = ball();
		float[] p = s.getPoints().getData(), nrm = s.getPointNormals().getData();
		int np = s.getPoints().getNumTuples();
		assertTrue(np > 100);
		for (int i = 0; i < np * 3; i += 3) {
			double dx = p[i] - 8, dy = p[i + 1] - 8, dz = p[i + 2] - 8;
			double r = Math.sqrt(dx * dx + dy * dy + dz * dz);
			assertEquals(5, r, 0.2);
			// The normal's component along the unit radial vector must exceed 0.8, so every normal
			// points outward.
			assertTrue((dx * nrm[i] + dy * nrm[i + 1] + dz * nrm[i + 2]) / r > 0.8);
		}
		// closed: every directed edge a->b is met once the other way round
		Map<Long, Integer> edges = new HashMap<Long, Integer>();
		int[] t = new int[3];
		for (int i = 0; i < s.getTriangles().getNumTuples(); i++) {
			s.getTriangles().get(i, t);
			for (int k = 0; k < 3; k++) {
				// Both indices are below np, so a·np + b gives each directed edge its own key.
				edges.merge((long) t[k] * np + t[(k + 1) % 3], 1, Integer::sum);
			}
		}
		for (Map.Entry<Long, Integer> e : edges.entrySet()) {
			long a = e.getKey() / np, b = e.getKey() % np;
			// Each edge must be met as often backwards as forwards; a hole or a flipped triangle
			// breaks that count.
			assertEquals(e.getValue(), edges.get(b * np + a));
		}
	}

	/** Mean distance of the points from (cx, cy, cz). */
	private static double radius(JnSurface s, double cx, double cy, double cz) {
		float[] p = s.getPoints().getData();
		int np = s.getPoints().getNumTuples();
		double sum = 0;
		for (int i = 0; i < np * 3; i += 3) {
			double r = Math.sqrt((p[i] - cx) * (p[i] - cx) + (p[i + 1] - cy) * (p[i + 1] - cy) + (p[i + 2] - cz) * (p[i + 2] - cz));
			sum += r;
		}
		return sum / np;
	}

	@Test
	public void transformAndSmooth() {
		JnSurface s = ball();
		JnMatrix4d m = new JnMatrix4d();
		m.setScale(2);
		m.translate(1, 0, 0);
		JnFilterSurface.transform(s, m);
		// The centre (8, 8, 8) ends at (17, 16, 16), which is 2·8 + 1 on x and 2·8 on y and z, and
		// the radius of 5 becomes 10.
		double before = radius(s, 17, 16, 16);
		assertEquals(10, before, 0.1);
		JnSmoothSurface smooth = new JnSmoothSurface();
		smooth.setSurface(s);
		smooth.setRelaxationFactor(0.33);
		smooth.smoothSurface();
		double after = radius(s, 17, 16, 16);
		// Laplacian smoothing pulls the points in a little, toward the ball's centre
		assertTrue(after < before && after > 9);
	}
}

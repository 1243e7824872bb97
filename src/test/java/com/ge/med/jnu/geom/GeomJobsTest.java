/*
 * Each test checks one geometry helper on inputs small enough to work by hand: distance to a
 * segment, frustum ray directions, ray and box hits, the order of blocks along a ray, affine
 * transform conversion and inversion, and shape containment and a plane cut.
 */
package com.ge.med.jnu.geom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.jnu.JnVector3d;

import java.awt.geom.AffineTransform;

import org.junit.Test;

public class GeomJobsTest {

	@Test
	public void segmentDistances() {
		JnSegment s = new JnSegment();
		s.setEndPoints(new JnVector3d(0, 15, 0), new JnVector3d(0, 20, 0));
		// (1, 10) lies past the y = 15 end, so the nearest point is that end: √(1 + 25).
		assertEquals(Math.sqrt(26), s.distance(new JnVector3d(1, 10, 0)), 1e-5);
		// (5, 17) projects inside the segment, so the distance is just the 5 along x.
		assertEquals(5, s.distance(new JnVector3d(5, 17, 0)), 1e-5);
		// (-2, 25) lies past the y = 20 end: √(4 + 25).
		assertEquals(Math.sqrt(29), s.distance(new JnVector3d(-2, 25, 0)), 1e-5);
	}

	@Test
	public void frustumRaysPointFromTheEyeWithStepLength() {
		float[] dir = new float[2 * 2 * 3];
		new Frustum().genFrustumView(2, 2, new double[] { 0, 0, 0 }, new double[] { 0, 0, -4 },
				new double[] { 3, 0, 0 }, new double[] { 0, 3, 0 }, new double[] { 0, 0, 2 }, dir);
		// the second pixel sits at (3, 0, 0): direction (3, 0, 4) scaled to length 2
		assertArrayEquals(new float[] { 1.2f, 0, 1.6f }, new float[] { dir[3], dir[4], dir[5] }, 1e-6f);
		// The first pixel lies on the axis, so its ray is (0, 0, 4) scaled to length 2.
		assertArrayEquals(new float[] { 0, 0, 2 }, new float[] { dir[0], dir[1], dir[2] }, 1e-6f);
	}

	@Test
	public void rayBoxHits() {
		RayBox rb = new RayBox();
		JnVector3d min = new JnVector3d(0, 0, 0), max = new JnVector3d(4, 4, 4), hit = new JnVector3d();
		// A ray from x = -2 along +x enters through the x = 0 face at (0, 2, 2).
		assertTrue(rb.hitBoundingBox(min, max, new JnVector3d(-2, 2, 2), new JnVector3d(1, 0, 0), hit));
		assertArrayEquals(new double[] { 0, 2, 2 }, hit.generateArray(), 1e-12);
		int[] t = new int[2];
		// steps x = -2.2 + 0.5k lie in the box for k = 5..12
		assertTrue(rb.hitScanLine(min, max, new JnVector3d(-2.2, 2, 2), new JnVector3d(0.5, 0, 0), 20, t));
		assertArrayEquals(new int[] { 5, 12 }, t);
		// a line that ends inside the box ends at its last step
		assertTrue(rb.hitScanLine(min, max, new JnVector3d(-2.2, 2, 2), new JnVector3d(0.5, 0, 0), 10, t));
		assertArrayEquals(new int[] { 5, 9 }, t);
		// y = 9 lies outside the 0..4 box for every step, so there is no hit.
		assertFalse(rb.hitScanLine(min, max, new JnVector3d(-2, 9, 2), new JnVector3d(0.5, 0, 0), 20, t));
	}

	@Test
	public void raysBlocksPathIsSortedAlongTheRay() {
		RaysBlocks rb = new RaysBlocks();
		rb.setVolume(8, 8, 8, 2, 2, 2);
		RaysBlocks.Context c = new RaysBlocks.Context(8);
		// idir is set by hand to match the ray direction (0, 0, -1) passed below.
		c.idir[0] = c.idir[1] = 0;
		c.idir[2] = -1;
		double[] res = new double[16];
		int[] path = new int[8];
		// straight down z through x = y = 1: blocks 4 (z 4..7) then 0 (z 0..3)
		assertEquals(2, rb.rb_intersect(c, new double[] { 1, 1, 20 }, new double[] { 0, 0, -1 }, res, path));
		assertEquals(4, path[0]);
		assertEquals(0, path[1]);
		assertEquals(13, res[8], 1e-12);
	}

	@Test
	public void affineTransformRoundTrip() throws Exception {
		AffineTransform at = new AffineTransform(2, 0.5, -1, 3, 7, -4);
		// Converting to the Jn type and back must give an AffineTransform equal to the input.
		JnAffineTransform jat = ConversionUtility.toJnAffineTransform(at);
		JnPoint2D p = new JnPoint2D.Double(1, 2), q = new JnPoint2D.Double();
		jat.transform(p, q);
		// The inverse is applied in place to q, which must land back on (1, 2).
		jat.createInverse().transform(q, q);
		assertEquals(1, q.getX(), 1e-12);
		assertEquals(2, q.getY(), 1e-12);
		assertEquals(at, ConversionUtility.toAffineTransform(jat));
		assertTrue(ConversionUtility.toJnPoint(new java.awt.Point(3, 4)) instanceof JnPoint);
	}

	@Test
	public void shapes() {
		Ellipsoid e = new Ellipsoid(0, 0, 0, 4, 2, 2);
		// The numbers fit a box 0..4 × 0..2 × 0..2 with centre (2, 1, 1): (0, 0, 0) sums to 0 and
		// (1.9/2)² = 0.9025 is inside.
		assertTrue(e.contains(2, 1, 1));
		assertTrue(e.contains(3.9, 1, 1));
		// 0.9025 + 0.81 exceeds 1, so this point is outside the ellipsoid though still inside its
		// bounding box.
		assertFalse(e.contains(3.9, 1.9, 1));
		assertTrue(e.getBounds3D().contains(3.9, 1.9, 1));
		// a plane at z = 1 cuts the box's four side faces in one closed square
		Rectangle3D box = new Rectangle3D(0, 0, 0, 2, 2, 2);
		IntersectionPath path = (IntersectionPath) box.getIntersection(new JnVector3d(-1, -1, 1),
				new JnVector3d(3, -1, 1), new JnVector3d(-1, 3, 1));
		int n = 0;
		for (path.reset(); !path.isDone(); path.next()) {
			JnVector3d v = new JnVector3d();
			path.currentSegment(v);
			assertEquals(1, v.z, 1e-12);
			assertTrue(box.contains(v));
			n++;
		}
		// Eight points, two for each of the four side faces.
		assertEquals(8, n);
	}
}

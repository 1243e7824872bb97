/*
 * Checks the vector, matrix, quaternion and tuple-array arithmetic against values worked out by
 * hand. These include cross and dot products, affine transforms and their inverses, the order in
 * which mul composes matrices, rotations from a quaternion and about z, and a singular matrix.
 * Every floating-point comparison uses the same tolerance.
 */
package com.ge.med.jnu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JnMathTest {

	/**
	 * The shared absolute tolerance for the double comparisons below.
	 */
	private static final double EPS = 1e-9;

	/**
	 * Compares the three components of v with the expected values through its array form.
	 */
	private static void assertVec(double x, double y, double z, JnVector3d v) {
		assertArrayEquals(new double[] { x, y, z }, v.generateArray(), EPS);
	}

	@Test
	public void vectorIdentities() {
		JnVector3d a = new JnVector3d(1, 2, 3), b = new JnVector3d(-4, 0.5, 2);
		// The cross product of the x and y axes is the z axis.
		assertVec(0, 0, 1, JnVector3d.cross(new JnVector3d(1, 0, 0), new JnVector3d(0, 1, 0)));
		JnVector3d c = JnVector3d.cross(a, b);
		// A cross product is perpendicular to both of its factors, so both dot products are 0.
		assertEquals(0, c.dot(a), EPS);
		assertEquals(0, c.dot(b), EPS);
		// Lagrange: |a x b|^2 = |a|^2 |b|^2 - (a.b)^2
		assertEquals(a.lengthSquared() * b.lengthSquared() - a.dot(b) * a.dot(b), c.lengthSquared(), EPS);
		JnVector3d d = new JnVector3d();
		d.sub(a, b);
		d.add(b);
		// (a - b) + b gives back a, which is checked with the vector's equals.
		assertEquals(a, d);
		d.set(a);
		// scaleAdd(2, b) adds twice b to d: (1,2,3) + (-8,1,4) = (-7,3,7).
		d.scaleAdd(2, b);
		assertVec(-7, 3, 7, d);
		// The vector (3,4,12) has length 13, and normalize leaves it at length 1.
		assertEquals(1, new JnVector3d(3, 4, 12).normalize().length(), EPS);
		// The distance of a from the origin is sqrt(1 + 4 + 9).
		assertEquals(Math.sqrt(14), a.distance(new JnVector3d()), EPS);
		double[] r = new double[3];
		// With factor -1 the static form gives a - b: (1+4, 2-0.5, 3-2) = (5, 1.5, 1).
		JnVector3d.scaleAdd(a.toArray(), b.toArray(), -1, r);
		assertArrayEquals(new double[] { 5, 1.5, 1 }, r, EPS);
	}

	@Test
	public void transformAndInverse() {
		JnMatrix4d m = new JnMatrix4d();
		// The first three columns are the images of the x, y and z axes, and the fourth is the
		// translation.
		m.setColumns(new double[] { 0, 2, 0 }, new double[] { -1, 0, 0 }, new double[] { 0, 0, 3 },
				new double[] { 10, 20, 30 });
		double[] p = { 1, 2, 3 };
		m.transform(p);
		// (1,2,3) maps to 1*(0,2,0) + 2*(-1,0,0) + 3*(0,0,3) + (10,20,30) = (8,22,39).
		assertArrayEquals(new double[] { 8, 22, 39 }, p, EPS);
		JnMatrix4d inv = new JnMatrix4d();
		inv.invert(m);
		inv.transform(p);
		assertArrayEquals(new double[] { 1, 2, 3 }, p, EPS);
		JnMatrix4d id = new JnMatrix4d();
		id.mul(m, inv);
		assertTrue(new JnMatrix(toArray(id), 4).isIdentity());
		// The linear part is a 90 degree turn that scales y by 2, combined with a scale of 3 on z,
		// so its determinant is 2 * 3 = 6.
		assertEquals(6, m.determinant(), EPS);
	}

	@Test
	public void mulAppliesTheArgumentAfter() {
		// a.mul(b) is b after a, so "translate, rotate, translate back" turns about the point
		JnMatrix4d a = new JnMatrix4d();
		a.translate(-1, 0, 0);
		JnMatrix4d rot = new JnMatrix4d();
		rot.setRotate(Math.PI / 2, 0, 0, 5);
		a.mul(rot);
		a.translate(1, 0, 0);
		JnVector3d p = new JnVector3d(2, 0, 0);
		a.transform(p);
		// (2,0,0) shifts to (1,0,0), turns about z to (0,1,0), then shifts back to (1,1,0). The
		// rotation axis (0,0,5) is not of unit length.
		assertVec(1, 1, 0, p);
	}

	@Test
	public void rotationMatrices() {
		// A 120 degree turn about the diagonal (1,1,1) cycles the axes x to y to z. The axis is
		// not normalized.
		JnMatrix3d r = new JnQuaternion(new double[] { 1, 1, 1 }, 2 * Math.PI / 3).build3dRotationMatrix();
		JnVector3d v = new JnVector3d(1, 0, 0);
		r.transform(v);
		assertVec(0, 1, 0, v);
		JnMatrix3d t = new JnMatrix3d();
		// The elements are copied row by row so that the transpose can be compared with the
		// inverse; for a rotation the two are equal.
		t.set(new double[] { r.m00, r.m01, r.m02, r.m10, r.m11, r.m12, r.m20, r.m21, r.m22 });
		t.transpose();
		JnMatrix3d inv = new JnMatrix3d();
		inv.invert(r);
		double[] a = new double[9], b = new double[9];
		t.get(a);
		inv.get(b);
		assertArrayEquals(a, b, EPS);
		JnMatrix3d z = new JnMatrix3d();
		// Turning (0,1,0) by 90 degrees about z gives (-1,0,0).
		z.rotZ(Math.PI / 2);
		z.transform(v);
		assertVec(-1, 0, 0, v);
	}

	@Test
	public void nonSquareMatrixTransformsAVector() {
		// Six values in 2 rows form [[1,2,3],[0,1,-1]]. Applied to (1,1,2) this gives (1+2+6, 1-2)
		// = (9,-1).
		JnMatrix m = new JnMatrix(new double[] { 1, 2, 3, 0, 1, -1 }, 2);
		JnVector res = new JnVector(2);
		assertTrue(m.transform(new JnVector(new double[] { 1, 1, 2 }), res));
		assertArrayEquals(new double[] { 9, -1 }, res.data, EPS);
	}

	@Test(expected = JnSingularMatrixException.class)
	public void singularMatrixThrows() {
		// The second row is twice the first, so the determinant is 0 and invert throws.
		new JnMatrix3d(new double[] { 1, 2, 3, 2, 4, 6, 0, 0, 1 }).invert();
	}

	@Test
	public void utilsJob() {
		// JnUtils.main prints 1/sqrt(2) and its fast approximation
		assertEquals(1 / Math.sqrt(2), JnUtils.fastInvSqrt(2f), 2e-3);
	}

	@Test
	public void tupleArrayAppendsAfterGrowing() {
		JnTupleArrayFloat a = new JnTupleArrayFloat(3), b = new JnTupleArrayFloat(3);
		for (int i = 0; i < 20; i++) {
			a.add(new float[] { i, i, i });
			b.add(new float[] { -i, 0, i });
		}
		// Twenty tuples in each array give 40 after the append.
		a.append(b);
		assertEquals(40, a.getNumTuples());
		// Tuple 39 is b's last tuple (-19,0,19), and its first component starts at float 117.
		assertEquals(-19f, a.getData()[39 * 3], 0f);
	}

	@Test
	public void versionJob() {
		version v = version.getVersion();
		assertEquals("JNU_1.0-SNAPSHOT", v.getVersionString());
		assertTrue(v.getBuildDate() != 1125429907108L);
	}

	/**
	 * Copies the 4 x 4 matrix into 16 doubles so JnMatrix can check it for identity.
	 */
	private static double[] toArray(JnMatrix4d m) {
		double[] d = new double[16];
		m.get(d);
		return d;
	}
}

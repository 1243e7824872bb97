package com.ge.med.jnu;

/**
 * 3x3 double matrix, element mRC at row R and column C, applied to column vectors (v' = M v).
 * mul(m) puts m after this one (this = m * this), as JnMatrix4d does.
 */
public class JnMatrix3d implements Cloneable {

	public double m00, m01, m02;
	public double m10, m11, m12;
	public double m20, m21, m22;

	/** The identity. */
	public JnMatrix3d() {
		setIdentity();
	}

	/** Nine values, row by row. */
	public JnMatrix3d(double[] v) {
		set(v);
	}

	public final void set(double m00, double m01, double m02,
			double m10, double m11, double m12,
			double m20, double m21, double m22) {
		this.m00 = m00; this.m01 = m01; this.m02 = m02;
		this.m10 = m10; this.m11 = m11; this.m12 = m12;
		this.m20 = m20; this.m21 = m21; this.m22 = m22;
	}

	/** Nine values, row by row. */
	public final void set(double[] v) {
		set(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
	}

	/** Writes the nine values row by row into v. */
	public final void get(double[] v) {
		v[0] = m00; v[1] = m01; v[2] = m02;
		v[3] = m10; v[4] = m11; v[5] = m12;
		v[6] = m20; v[7] = m21; v[8] = m22;
	}

	public final void setIdentity() {
		set(1, 0, 0, 0, 1, 0, 0, 0, 1);
	}

	/** Rotation by angle (radians) about the x axis. */
	public final void rotX(double angle) {
		// A quarter turn takes (0,1,0) to (0,0,1).
		double c = Math.cos(angle), s = Math.sin(angle);
		set(1, 0, 0, 0, c, -s, 0, s, c);
	}

	/** Rotation by angle (radians) about the z axis. */
	public final void rotZ(double angle) {
		// A quarter turn takes (1,0,0) to (0,1,0).
		double c = Math.cos(angle), s = Math.sin(angle);
		set(c, -s, 0, s, c, 0, 0, 0, 1);
	}

	public final double determinant() {
		// Takes the determinant of the transpose, which has the same value.
		return JnUtils.det3x3(m00, m10, m20, m01, m11, m21, m02, m12, m22);
	}

	/** this = a * b; either may be this. */
	public final void mul(JnMatrix3d a, JnMatrix3d b) {
		// Both operands are copied first, so a or b may be this without being overwritten partway
		// through the product.
		double[] x = new double[9], y = new double[9], r = new double[9];
		a.get(x);
		b.get(y);
		JnMatrix4d.mul(x, y, 3, r);
		set(r);
	}

	/** this = m * this: m is applied after this matrix. */
	public final void mul(JnMatrix3d m) {
		// On column vectors, m acts after this matrix.
		mul(m, this);
	}

	/** Inverts this matrix; throws JnSingularMatrixException when the determinant is 0. */
	public final void invert() {
		invert(this);
	}

	/** this = inverse of m. */
	public final void invert(JnMatrix3d m) {
		double det = m.determinant();
		// Only an exact zero throws; nearly singular matrices are still inverted.
		if (det == 0.0) {
			throw new JnSingularMatrixException();
		}
		// Adjugate times 1/det; every entry of m is read before set assigns, so m may be this.
		double s = 1.0 / det;
		set(s * (m.m11 * m.m22 - m.m12 * m.m21), s * (m.m02 * m.m21 - m.m01 * m.m22), s * (m.m01 * m.m12 - m.m02 * m.m11),
			s * (m.m12 * m.m20 - m.m10 * m.m22), s * (m.m00 * m.m22 - m.m02 * m.m20), s * (m.m02 * m.m10 - m.m00 * m.m12),
			s * (m.m10 * m.m21 - m.m11 * m.m20), s * (m.m01 * m.m20 - m.m00 * m.m21), s * (m.m00 * m.m11 - m.m01 * m.m10));
	}

	/** Transposes this matrix in place. */
	public final void transpose() {
		set(m00, m10, m20, m01, m11, m21, m02, m12, m22);
	}

	/** res = M v; res may be v. */
	public final void transform(JnVector3d v, JnVector3d res) {
		// All three results are computed before set, so res may be v.
		res.set(m00 * v.x + m01 * v.y + m02 * v.z,
				m10 * v.x + m11 * v.y + m12 * v.z,
				m20 * v.x + m21 * v.y + m22 * v.z);
	}

	/** v = M v */
	public final void transform(JnVector3d v) {
		transform(v, v);
	}

	/** v = M v, on the first three entries of v. */
	public final void transform(double[] v) {
		// The inputs are saved first, so later rows still read the original entries.
		double x = v[0], y = v[1], z = v[2];
		v[0] = m00 * x + m01 * y + m02 * z;
		v[1] = m10 * x + m11 * y + m12 * z;
		v[2] = m20 * x + m21 * y + m22 * z;
	}

	/**
	 * A shallow copy is enough, as all fields are primitive.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}

	public String toString() {
		return m00 + ", " + m01 + ", " + m02 + "\n" + m10 + ", " + m11 + ", " + m12 + "\n"
				+ m20 + ", " + m21 + ", " + m22 + "\n";
	}
}

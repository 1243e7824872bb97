package com.ge.med.jnu;

/**
 * 4x4 double matrix, element mRC at row R and column C, applied to column vectors (p' = M p).
 * An affine transform keeps its translation in m03, m13, m23 and (0, 0, 0, 1) in its last row.
 * mul(m) and translate put the new transform after this one (this = m * this), so a sequence of
 * calls applies in the order it is written.
 */
public class JnMatrix4d implements Cloneable {

	public double m00, m01, m02, m03;
	public double m10, m11, m12, m13;
	public double m20, m21, m22, m23;
	public double m30, m31, m32, m33;

	/** The identity. */
	public JnMatrix4d() {
		setIdentity();
	}

	/** Sixteen values, row by row. */
	public JnMatrix4d(double[] v) {
		set(v);
	}

	public JnMatrix4d(JnMatrix4d m) {
		set(m);
	}

	public final void set(double m00, double m01, double m02, double m03,
			double m10, double m11, double m12, double m13,
			double m20, double m21, double m22, double m23,
			double m30, double m31, double m32, double m33) {
		this.m00 = m00; this.m01 = m01; this.m02 = m02; this.m03 = m03;
		this.m10 = m10; this.m11 = m11; this.m12 = m12; this.m13 = m13;
		this.m20 = m20; this.m21 = m21; this.m22 = m22; this.m23 = m23;
		this.m30 = m30; this.m31 = m31; this.m32 = m32; this.m33 = m33;
	}

	/** Sixteen values, row by row. */
	public final void set(double[] v) {
		set(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7],
			v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15]);
	}

	public final void set(JnMatrix4d m) {
		set(m.m00, m.m01, m.m02, m.m03, m.m10, m.m11, m.m12, m.m13,
			m.m20, m.m21, m.m22, m.m23, m.m30, m.m31, m.m32, m.m33);
	}

	/** Writes the sixteen values row by row into v. */
	public final void get(double[] v) {
		v[0] = m00; v[1] = m01; v[2] = m02; v[3] = m03;
		v[4] = m10; v[5] = m11; v[6] = m12; v[7] = m13;
		v[8] = m20; v[9] = m21; v[10] = m22; v[11] = m23;
		v[12] = m30; v[13] = m31; v[14] = m32; v[15] = m33;
	}

	public final void setIdentity() {
		setScale(1.0);
	}

	/** A uniform scale: s on the first three diagonal entries, 1 in m33, 0 elsewhere. */
	public final void setScale(double s) {
		set(s, 0, 0, 0, 0, s, 0, 0, 0, 0, s, 0, 0, 0, 0, 1);
	}

	/**
	 * A rotation by angle (radians) about the axis (x, y, z) through the origin, right-handed;
	 * the axis need not be unit length. The translation is cleared.
	 */
	public final void setRotate(double angle, double x, double y, double z) {
		// The quaternion gives the 3x3 rotation part; the fourth row and column are set to those
		// of the identity.
		JnMatrix3d r = new JnQuaternion(new double[] { x, y, z }, angle).build3dRotationMatrix();
		set(r.m00, r.m01, r.m02, 0, r.m10, r.m11, r.m12, 0, r.m20, r.m21, r.m22, 0, 0, 0, 0, 1);
	}

	/** Columns x, y, z and origin o: maps (i, j, k) to o + i*x + j*y + k*z. */
	public final void setColumns(double[] x, double[] y, double[] z, double[] o) {
		set(x[0], y[0], z[0], o[0], x[1], y[1], z[1], o[1], x[2], y[2], z[2], o[2], 0, 0, 0, 1);
	}

	public final void setColumns(JnVector3d x, JnVector3d y, JnVector3d z, JnVector3d o) {
		setColumns(x.generateArray(), y.generateArray(), z.generateArray(), o.generateArray());
	}

	/** Moves by (dx, dy, dz) after this transform: this = T(d) * this. */
	public final void translate(double dx, double dy, double dz) {
		// Each row gains d times the last row, which gives T(d) * this. For an affine matrix (last
		// row 0, 0, 0, 1) only m03, m13 and m23 change; e.g. dx = 2 adds 2 to m03.
		m00 += dx * m30; m01 += dx * m31; m02 += dx * m32; m03 += dx * m33;
		m10 += dy * m30; m11 += dy * m31; m12 += dy * m32; m13 += dy * m33;
		m20 += dz * m30; m21 += dz * m31; m22 += dz * m32; m23 += dz * m33;
	}

	/** this = a * b; either may be this. */
	public final void mul(JnMatrix4d a, JnMatrix4d b) {
		// Both operands are copied out before set writes any field, so a or b may be this.
		double[] x = new double[16], y = new double[16], r = new double[16];
		a.get(x);
		b.get(y);
		mul(x, y, 4, r);
		set(r);
	}

	/** this = m * this: m is applied after this matrix. */
	public final void mul(JnMatrix4d m) {
		// This matrix is the right operand, so a point is moved by this matrix first and then by
		// m.
		mul(m, this);
	}

	/** r = a * b for n x n matrices stored row by row. */
	static void mul(double[] a, double[] b, int n, double[] r) {
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				double s = 0;
				for (int k = 0; k < n; k++) {
					// Row i of a times column j of b; element (i, j) sits at i*n + j.
					s += a[i * n + k] * b[k * n + j];
				}
				r[i * n + j] = s;
			}
		}
	}

	public final double determinant() {
		double[] v = new double[16];
		get(v);
		return new JnMatrix(v, 4).determinant();
	}

	/** Inverts this matrix; throws JnSingularMatrixException when the determinant is 0. */
	public final void invert() {
		invert(this);
	}

	/** this = inverse of m. */
	public final void invert(JnMatrix4d m) {
		double[] v = new double[16];
		m.get(v);
		JnMatrix jm = new JnMatrix(v, 4);
		// Exact comparison: only a determinant of exactly 0 throws, and a nearly singular matrix
		// is still inverted.
		if (jm.determinant() == 0.0) {
			throw new JnSingularMatrixException();
		}
		jm.invert();
		set(jm.data);
	}

	/** Transforms the point p (w = 1) into res; the translation applies. res may be p. */
	public final void transform(JnVector3d p, JnVector3d res) {
		// The last row is not used and nothing is divided by w, so this equals M p only for an
		// affine matrix. All three results are computed before res.set, which is why res may be p.
		res.set(m00 * p.x + m01 * p.y + m02 * p.z + m03,
				m10 * p.x + m11 * p.y + m12 * p.z + m13,
				m20 * p.x + m21 * p.y + m22 * p.z + m23);
	}

	/** Transforms the point p in place. */
	public final void transform(JnVector3d p) {
		transform(p, p);
	}

	/** Transforms the point held in the first three entries of p, in place. */
	public final void transform(double[] p) {
		// The inputs are copied first because p[0] is overwritten while x is still needed for p[1]
		// and p[2].
		double x = p[0], y = p[1], z = p[2];
		p[0] = m00 * x + m01 * y + m02 * z + m03;
		p[1] = m10 * x + m11 * y + m12 * z + m13;
		p[2] = m20 * x + m21 * y + m22 * z + m23;
	}

	/** v = M v with all four components. */
	public final void transform(JnVector4d v) {
		// All four inputs are copied first, since every output reads all of them.
		double x = v.x, y = v.y, z = v.z, w = v.w;
		v.x = m00 * x + m01 * y + m02 * z + m03 * w;
		v.y = m10 * x + m11 * y + m12 * z + m13 * w;
		v.z = m20 * x + m21 * y + m22 * z + m23 * w;
		v.w = m30 * x + m31 * y + m32 * z + m33 * w;
	}

	public Object clone() {
		try {
			// Every field is a double, so the field copy made by Object.clone shares nothing with
			// this matrix.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public String toString() {
		return m00 + ", " + m01 + ", " + m02 + ", " + m03 + "\n" + m10 + ", " + m11 + ", " + m12 + ", " + m13 + "\n"
				+ m20 + ", " + m21 + ", " + m22 + ", " + m23 + "\n" + m30 + ", " + m31 + ", " + m32 + ", " + m33 + "\n";
	}
}

package com.ge.med.terra.jami;

import java.awt.geom.AffineTransform;

/**
 * Class CTransformBase is the base class to CTransform.
 * Extraction of AffineTransform is placed in this class.
 */
public abstract class CTransformBase {

	/** The 4x4 elements of this CTransform. The element at row n, column c is m[c+4*n]. */
	public double[] m = new double[16];

	// temporary variables
	protected double[] x = new double[4], y = new double[4], _mat = new double[6];

	// end temporary variables

	public final void load(AffineTransform tx) {
		// Resetting first keeps the z row and column as identity. getMatrix fills {m00, m10, m01,
		// m11, m02, m12}, hence the crossed indices.
		loadIdentity();
		tx.getMatrix(_mat);
		m[0] = _mat[0];
		m[4] = _mat[1];
		m[1] = _mat[2];
		m[5] = _mat[3];
		m[3] = _mat[4];
		m[7] = _mat[5];
	}
	public abstract void loadIdentity();

/// start 2D transforms
		/** Return 2D transform in java.awt.AffineTransform */
		public final AffineTransform getTransform2D() {
		return new AffineTransform(m[0],m[4],m[1],m[5],m[3],m[7]);
	}

		/** Return 2D transformation in AffineTransform */
		public final void getTransform2D(AffineTransform at) {
		at.setTransform(m[0],m[4],m[1],m[5],m[3],m[7]);
	}

		public final void getInvTransform2D(AffineTransform at) {
		double m00=m[0], m01=m[1], m10=m[4], m11=m[5];
		double tx=-m[3], ty=-m[7];
		// No singular check: a zero determinant yields Infinity or NaN entries rather than an
		// exception.
		double det = 1 / (m00 * m11 - m01 * m10);
		at.setTransform(
		m11*det, -m10*det,
		-m01*det, m00*det,
		(m11*tx - m01*ty)*det, (m00*ty - m10*tx)*det);
	}
/// end 2D transforms




}	// class end

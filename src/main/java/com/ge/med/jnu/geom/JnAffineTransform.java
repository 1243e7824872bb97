package com.ge.med.jnu.geom;

import java.awt.geom.AffineTransform;

/**
 * 2D affine transform of this package. It is a java.awt.geom.AffineTransform, which does the
 * maths (concatenation, inversion, transform of points), so callers can pass it to code that
 * takes the AWT type; ConversionUtility copies between the two.
 */
public class JnAffineTransform extends AffineTransform {

	public JnAffineTransform() {
	}

	/** The six values in AffineTransform.getMatrix order: m00, m10, m01, m11, m02, m12. */
	public JnAffineTransform(double[] flatmatrix) {
		// AffineTransform reads six entries. With only four, the translation is left at 0.
		super(flatmatrix);
	}

	public JnAffineTransform(float m00, float m10, float m01, float m11, float m02, float m12) {
		// The float values are widened to double inside AffineTransform.
		super(m00, m10, m01, m11, m02, m12);
	}
}

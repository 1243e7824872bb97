package com.ge.med.terra.jami;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.JnAffineTransform;

import java.io.Serializable;

/** Class CTransform defines a 4D affine transformation matrix that can be used to transform
 * a 3D or 2D plane.
 * <pre>
 *   |  x'|    | m0  m1  m2  m3|   |x|
 *   |  y'| =  | m4  m5  m6  m7|   |y|
 *   |  z'|    | m8  m9  m10 m11|  |z|
 *   |  1'|    | m12 m13 m14 m15|  |1|
 * </pre>
 */

public class CTransform extends CTransformBase implements Serializable {


	public CTransform() {
		loadIdentity();
	}

	/**
	 * Clone the object.
	 * @return Object
	 */
	public final Object clone()
		{
		CTransform ct = new CTransform();
		// The scratch arrays are copied too, though only m carries state; the others are
		// per-instance buffers.
		System.arraycopy(m,0,ct.m,0,m.length);
		System.arraycopy(x,0,ct.x,0,x.length);
		System.arraycopy(y,0,ct.y,0,y.length);
		System.arraycopy(_mat,0,ct._mat,0,_mat.length);
		return ct;
		}

/// Loading
	/**
	 * Construct a CTransform and initialize with input CTransform.
	 * @param t CTransform
	 */
	public CTransform(CTransform t) {
		// Field initialisers have already allocated m, so all 16 values are copied without an
		// identity reset.
		load(t.m);
	}

	public final void loadIdentity() {
		int i;
		for (i = 0; i < 16; i++) m[i] = 0.0;
		for (i = 0; i < 4; i++) m[4*i+i] = 1.0;
	}
	public final void load(double[] vals) {
		// Copies only as many values as both arrays hold; a shorter vals leaves the remaining
		// elements unchanged.
		int len = (m.length<=vals.length)? m.length : vals.length;
		for (int i=0;i<len;i++) m[i] = vals[i];
	}

	public final void set(
		double d00, double d01, double d02, double d03,
		double d10, double d11, double d12, double d13,
		double d20, double d21, double d22, double d23,
		double d30, double d31, double d32, double d33) {
		m[0] = d00;
		m[1] = d01;
		m[2] = d02;
		m[3] = d03;

		m[4] = d10;
		m[5] = d11;
		m[6] = d12;
		m[7] = d13;

		m[8] = d20;
		m[9] = d21;
		m[10] = d22;
		m[11] = d23;

		m[12] = d30;
		m[13] = d31;
		m[14] = d32;
		m[15] = d33;
	}


	/**
	 * get values
	 * @param mat JnMatrix4d
	 */
	final public void getVals(JnMatrix4d mat)
	{
	 mat.m00 = m[0];
	 mat.m01 = m[1];
	 mat.m02 = m[2];
	 mat.m03 = m[3];
	 mat.m10 = m[4];
	 mat.m11 = m[5];
	 mat.m12 = m[6];
	 mat.m13 = m[7];
	 mat.m20 = m[8];
	 mat.m21 = m[9];
	 mat.m22 = m[10];
	 mat.m23 = m[11];
	 mat.m30 = m[12];
	 mat.m31 = m[13];
	 mat.m32 = m[14];
	 mat.m33 = m[15];
	 }
	 /**
	  * Load mat[16] with input values (m00-m33)
	  * @param m00
	  * @param m01
	  * @param m02
	  * @param m03
	  * @param m10
	  * @param m11
	  * @param m12
	  * @param m13
	  * @param m20
	  * @param m21
	  * @param m22
	  * @param m23
	  * @param m30
	  * @param m31
	  * @param m32
	  * @param m33
	  */
	 final public void load(
			 double m00, double m01, double m02, double m03,
				double m10, double m11, double m12, double m13,
				double m20, double m21, double m22, double m23,
				double m30, double m31, double m32, double m33)
				{
					m[0] = m00;
				m[1] = m01;
				m[2] = m02;
				m[3] = m03;

				m[4] = m10;
				m[5] = m11;
				m[6] = m12;
				m[7] = m13;

				m[8] = m20;
				m[9] = m21;
				m[10] = m22;
				m[11] = m23;

				m[12] = m30;
				m[13] = m31;
				m[14] = m32;
				m[15] = m33;
}
				/**
				 * Loading values from input JnMatrix4d.
				 * @param jm JnMatrix4d
				 */
				final public void load(JnMatrix4d jm)
					{
					m[0] = jm.m00;
					m[1] = jm.m01;
					m[2] = jm.m02;
					m[3] = jm.m03;

					m[4] = jm.m10;
					m[5] = jm.m11;
					m[6] = jm.m12;
					m[7] = jm.m13;

					m[8] = jm.m20;
					m[9] = jm.m21;
					m[10] = jm.m22;
					m[11] = jm.m23;

					m[12] = jm.m30;
					m[13] = jm.m31;
					m[14] = jm.m32;
					m[15] = jm.m33;
				}
				/**
				 * Loading values from input JnMatrix3d.
				 * @param jm JnMatrix3d
				 */
				final public void load(JnMatrix3d jm)
					{
					m[0] = jm.m00;
					m[1] = jm.m01;
					m[2] = jm.m02;
					m[3] = 0;

					m[4] = jm.m10;
					m[5] = jm.m11;
					m[6] = jm.m12;
					m[7] = 0;

					m[8] = jm.m20;
					m[9] = jm.m21;
					m[10] = jm.m22;
					m[11] = 0;

					m[12] = 0;
					m[13] = 0;
					m[14] = 0;
					m[15] = 1;
				}
				/**
				 * Loading values from input CTransform.
				 * @param ct CTransform
				 */
				final public void load(CTransform ct) {
					System.arraycopy(ct.m,0,m,0,m.length);
				}
	 /**
	  * Load this CTransform from a JnAffineTransform.
	  * @param tx JnAffineTransform
	  */
	 public final void load(JnAffineTransform tx) {
		loadIdentity();			// clear matrix first
		// Same six-slot mapping as the AWT load in CTransformBase; the z row and column stay
		// identity.
		tx.getMatrix(_mat);
		 m[0] = _mat[0];
		 m[4] = _mat[1];
		 m[1] = _mat[2];
		 m[5] = _mat[3];
		 m[3] = _mat[4];
		 m[7] = _mat[5];
	 }

	 /** Return 2D transformation in JnAffineTransform */
	 public final void getTransform2D(JnAffineTransform at) {
		 // Only the upper-left 2x2 and the x,y translation are used; any z terms are dropped.
		 at.setTransform(m[0],m[4],m[1],m[5],m[3],m[7]);
	 }

	 public final void getInvTransform2D(JnAffineTransform at) {
		 double m00=m[0], m01=m[1], m10=m[4], m11=m[5];
		 double tx=-m[3], ty=-m[7];
		 // Reciprocal of the 2x2 determinant; a singular matrix gives Infinity or NaN, with no
		 // exception.
		 double det = 1 / (m00 * m11 - m01 * m10);
		 at.setTransform(
				 m11*det, -m10*det,
				 -m01*det, m00*det,
				 (m11*tx - m01*ty)*det, (m00*ty - m10*tx)*det);
	 }



/// Access
        /**
         * Get the matrix elements of this CTransform.
         * @return double[]
         */
	public final double[] getElements() {return m;}
        /**
         * Get a particular element of this CTransform.
         * @param row int
         * @param col int
         * @return double
         */
	public final double getElement(int row, int col) {
		// Row-major: row 1, column 3 is m[7], the y translation.
		return m[4*row+col];
	}
        /**
         * Set a particular element of this CTransform.
         * @param row int
         * @param col int
         * @param val double
         */
	public final void setElement(int row, int col, double val) {
		m[4*row+col] = val;
	}
/// Inversion
        /**
         * Utility method: compute matrix determinant.
         * @param a double
         * @param b double
         * @param c double
         * @param d double
         * @return double
         */
	final static double det2x2(double a, double b,
			 double c, double d) {
				 return a*d-b*c;
			 }  	// det2x2
  /**
   * @param a1 double
   * @param a2 double
   * @param a3 double
   * @param b1 double
   * @param b2 double
   * @param b3 double
   * @param c1 double
   * @param c2 double
   * @param c3 double
   * @return double
   */
  final static double det3x3(double a1, double a2, double a3,
			 double b1, double b2, double b3,
			 double c1, double c2, double c3
			) {
				 return a1*det2x2(b2,b3,c2,c3)
				 -b1*det2x2(a2,a3,c2,c3)
				+c1*det2x2(a2,a3,b2,b3);
			 }  	// det3x3

	/** matrix determinant**/
	public final double determinant() {
		// Cofactor expansion along the first row; e.g. the identity scaled by 2,2,2 gives 8.
		double a1, a2, a3, a4, b1, b2, b3, b4,
		c1, c2, c3, c4, d1, d2, d3, d4;
		a1 = getElement(0,0);
		b1 = getElement(0,1);
		c1 = getElement(0,2);
		d1 = getElement(0,3);

		a2 = getElement(1,0);
		b2 = getElement(1,1);
		c2 = getElement(1,2);
		d2 = getElement(1,3);

		a3 = getElement(2,0);
		b3 = getElement(2,1);
		c3 = getElement(2,2);
		d3 = getElement(2,3);

		a4 = getElement(3,0);
		b4 = getElement(3,1);
		c4 = getElement(3,2);
		d4 = getElement(3,3);

		return  a1 * det3x3(b2, b3, b4, c2, c3, c4, d2, d3, d4)
			-b1 * det3x3(a2, a3, a4, c2, c3, c4, d2, d3, d4)
			+c1 * det3x3(a2, a3, a4, b2, b3, b4, d2, d3, d4)
			-d1 * det3x3(a2, a3, a4, b2, b3, b4, c2, c3, c4);
	}

	public final CTransform adjoint()
		{
		CTransform out = new CTransform();
		adjoint(out);
		return out;
		}

	/**
	 * Put the adjoint (transeposed cofactor matrix) of this CTransform in passed
	 * CTransform.
	 * @param out CTransform
	 */
	public final void adjoint(CTransform out)
		{
		double a1, a2, a3, a4, b1, b2, b3, b4,		// define elements
		c1, c2, c3, c4, d1, d2, d3, d4;
		a1 = getElement(0,0);
		b1 = getElement(0,1);
		c1 = getElement(0,2);
		d1 = getElement(0,3);

		a2 = getElement(1,0);
		b2 = getElement(1,1);
		c2 = getElement(1,2);
		d2 = getElement(1,3);

		a3 = getElement(2,0);
		b3 = getElement(2,1);
		c3 = getElement(2,2);
		d3 = getElement(2,3);

		a4 = getElement(3,0);
		b4 = getElement(3,1);
		c4 = getElement(3,2);
		d4 = getElement(3,3);

		// All sixteen inputs are read into locals before any write, so out may be this itself.
		out.setElement(0,0,det3x3(b2, b3, b4, c2, c3, c4, d2, d3, d4));
		out.setElement(1,0,-det3x3(a2, a3, a4, c2, c3, c4, d2, d3, d4));
		out.setElement(2,0,det3x3(a2, a3, a4, b2, b3, b4, d2, d3, d4));
		out.setElement(3,0,-det3x3(a2, a3, a4, b2, b3, b4, c2, c3, c4));

		out.setElement(0,1,-det3x3(b1, b3, b4, c1, c3, c4, d1, d3, d4));
		out.setElement(1,1,det3x3(a1, a3, a4, c1, c3, c4, d1, d3, d4));
		out.setElement(2,1,-det3x3(a1, a3, a4, b1, b3, b4, d1, d3, d4));
		out.setElement(3,1,det3x3(a1, a3, a4, b1, b3, b4, c1, c3, c4));

		out.setElement(0,2,det3x3(b1, b2, b4, c1, c2, c4, d1, d2, d4));
		out.setElement(1,2,-det3x3(a1, a2, a4, c1, c2, c4, d1, d2, d4));
		out.setElement(2,2,det3x3(a1, a2, a4, b1, b2, b4, d1, d2, d4));
		out.setElement(3,2,-det3x3(a1, a2, a4, b1, b2, b4, c1, c2, c4));

		out.setElement(0,3,-det3x3(b1, b2, b3, c1, c2, c3, d1, d2, d3));
		out.setElement(1,3,det3x3(a1, a2, a3, c1, c2, c3, d1, d2, d3));
		out.setElement(2,3,-det3x3(a1, a2, a3, b1, b2, b3, d1, d2, d3));
		out.setElement(3,3,det3x3(a1, a2, a3, b1, b2, b3, c1, c2, c3));
		}	// adjoint



	public final CTransform inverse()
		{
		CTransform out = new CTransform();
		inverse(out);
		return out;
		}
	/**
	 * Compute the inverse of this CTransform into the passed CTransform.
	 * @param result CTransform
	 */
	public final void inverse(CTransform result)
	{
		double det = determinant();
		// Only a determinant within 1e-100 of zero is rejected; tiny but larger values still
		// invert.
		if (-1.e-100<det && det<1.e-100) throw
			new ArithmeticException("matrix determinant "+det);
		adjoint(result);
		double idet = 1. / det;
		// Inverse = adjoint / det; for diag(2,2,2,1), det is 8 and the adjoint diagonal 4,4,4,8
		// becomes 0.5,0.5,0.5,1.
		for (int i=0; i<16; i++) result.m[i] *= idet;
	} // inverse



/// Arithmetic
	/** Compute tr = M*t, where M is this CTransform. */
	public final synchronized void transform(JnVector3d res) {
		// These methods are synchronized because they share the scratch arrays x and y. The w
		// result y[3] is discarded without dividing by it.
		x[0] = res.x;
		x[1] = res.y;
		x[2] = res.z;
		x[3] = 1;					 // homogeneous point
		transform(x, y);
		res.x = y[0];
		res.y = y[1];
		res.z = y[2];
	}
	/**
	 * Compute tr = M*t, where M is this CTransform.  The input array and result
	 * may be the same.
	 * @param res double[]
	 */
	public final synchronized void transform(double[] res) {
		// res needs at least three elements. A fourth is used as w and written back; otherwise w
		// is 1.
		x[0] = res[0];
		x[1] = res[1];
		x[2] = res[2];
		x[3] = (res.length>3)? res[3] : 1;					 // homogeneous point
		transform(x, y);
		res[0] = y[0];
		res[1] = y[1];
		res[2] = y[2];
		if (res.length>3) res[3] = y[3];
	}

	public final synchronized void transform(CPoint p) {
		x[0] = p.x;
		x[1] = p.y;
		x[2] = p.z;
		x[3] = 1;					 // homogeneous point
		transform(x, y);
		p.x = y[0];
		p.y = y[1];
		p.z = y[2];
	}

	public final synchronized void transform(CPoint p, CPoint out) {
		x[0] = p.x;
		x[1] = p.y;
		x[2] = p.z;
		x[3] = 1;					 // homogeneous point
		transform(x, y);
		// Reading p fully into x before writing lets out be p; out keeps its own csystem.
		out.x = y[0];
		out.y = y[1];
		out.z = y[2];
	}

	public synchronized void itransform(CPoint p) {
		x[0] = p.x;
		x[1] = p.y;
		x[2] = p.z;
		x[3] = 1;					 // homogeneous point
		// Builds a fresh inverse on every call and throws ArithmeticException when the matrix is
		// near-singular.
		itransform(x, y);
		p.x = y[0];
		p.y = y[1];
		p.z = y[2];
	}

	public synchronized void itransform(CPoint p, CPoint out) {
		x[0] = p.x;
		x[1] = p.y;
		x[2] = p.z;
		x[3] = 1;					 // homogeneous point
		itransform(x, y);
		out.x = y[0];
		out.y = y[1];
		out.z = y[2];
	}

	public final void transform(double[] a, double[] b) {
		// a and b must be different arrays: b[i] is cleared while later rows still read a.
		for (int i = 0; i < 4; i++) {
			b[i] = 0.0;
			int offset = 4*i;
			for (int j = 0; j < 4; j++) b[i] += m[offset+j] * a[j];
		}
	}

	public final void itransform(double[] a, double[] b) {
		// Allocates two CTransforms per call; when mapping many points, invert once and call
		// transform instead.
		CTransform inv = inverse();
		for (int i = 0; i < 4; i++) {
			b[i] = 0.0;
			int offset = 4*i;
			for (int j = 0; j < 4; j++) b[i] += inv.m[offset+j] * a[j];
		}
	}

/// Stringify
	/**
	 * Return a string that lists the element of the matrix.
	 * @return String
	 */
	public String toString ()
		{
		String s = getClass().getName()+"{";
		int i, j;
		for (j=0; j<4; j++)
			{
			s += "\n";
			for (i=0; i<4; i++)		s += "  "+m[i+4*j];
			}
		s += "\n}";
		return s;
		}
/// Arithmetic
        /**
         * Fast left multiply by the input CTransform into a passed output
         * CTransform, which must be distinct from both operands.
         * A.leftMultiply(B,out) is identical to out = B*A. Computations that use
         * this method are faster as they don't allocate a new CTransform.
         * @param t CTransform
         * @param result CTransform
         */
	public final void leftMultiply(CTransform t, CTransform result)
		{
		for (int i=0; i<4; i++)
			{
			for (int j=0; j<4; j++)
				{
				// result[j][i] = sum over k of t[j][k]*this[k][i], i.e. result = t*this. result
				// must differ from both operands because it is zeroed and accumulated in place.
				result.m[j*4+i] = 0.0;
				int     joffset = 4*j;
				for (int k=0; k<4; k++)
					result.m[joffset+i] += m[k*4+i] * t.m[joffset+k];
				}
			}
		}
	/**
	 * Left multiply this CTransform by the input one and
	 * return into new CTransform. Note that this CTransform is unaffected.
	 * Note: this is a costly operation as it allocates a small memory block.
	 * @param t CTransform
	 * @return CTransform
	 */
	public final CTransform multiplyBy(CTransform t) {
		CTransform result = new CTransform();
		leftMultiply(t,result);
		return result;
	}
///Transformation helper methods
        /**
         * Translate this CTransform by the given point.
         * @param delta CPoint
         */
	public final void translate(CPoint delta) {
		// With a 0 0 0 1 bottom row, this shifts the output after the existing mapping, like
		// left-multiplying by a translation.
		m[3] += delta.x;
		m[7] += delta.y;
		m[11] += delta.z;
	}

	/**
	 * scale this CTransform in x,y,z by the given factors
	 * @param sx double
	 * @param sy double
	 * @param sz double
	 */
	public final void scale(double sx, double sy, double sz) {
		// Only the diagonal is multiplied; e.g. the identity with scale(2,3,1) becomes
		// diag(2,3,1,1). Off-diagonal and translation entries keep their values.
		m[0] *= sx;
		m[5] *= sy;
		m[10] *= sz;
	}

	 final boolean ze(double x) {
		// Absolute tolerance: values strictly within 1e-10 of zero count as zero, regardless of
		// the matrix's scale.
		if (-1.0e-10<x && x<1.0e-10) return true; else return false;
	}
	final boolean eq(double x, double y) {return ze(x-y);}

	/**
	 * Check to see if this CTransform is a 2D transform.
	 * @return boolean
	 */
	public final boolean isTransform2D() {
	// Tests m2, m6, m8, m9 and m11 for zero and m10, m15 for one; m12 to m14 are not tested.
	if (
		ze(m[2])
		&& ze(m[6])
		&& ze(m[8])
			&& ze(m[9])
		&& eq( m[10],1.0)
			&& ze(m[11])
		&& eq( m[15],1.0)
						)  return true;
	else
			return false;					// not a 2D transform

}

	/**
	 * One instance shared by every caller; getElements returns its live array, so any write to it
	 * is seen everywhere.
	 */
	public static final CTransform Identity = new CTransform();

	/**
	 * Prints the identity, then a scale by 2, then scale plus rotation, each loaded from a
	 * JnAffineTransform.
	 */
	public static void main(String[] args) {
		CTransform t = new CTransform();
		System.out.println("unit = " + t);
		JnAffineTransform tx = new JnAffineTransform();
		tx.scale(2,2);
		t.load(tx);
		System.out.println("scaled 2 = " + t);
		tx.rotate(.1);
		t.load(tx);
		System.out.println("scaled 2 and rotated = " + t);
	}

}
	// CTransform

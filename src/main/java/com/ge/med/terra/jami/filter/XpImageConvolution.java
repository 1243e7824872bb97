/*
 * Wraps java.awt.image.ConvolveOp as a named image operator and supplies seven fixed 5x5 kernels:
 * three edge kernels, three blur kernels and one named lung. Each kernel has a static factory that
 * builds its operator on the first call and returns that same instance afterwards. Running the
 * operator goes through the inherited execute, which passes both images to ConvolveOp.filter. The
 * kernel accessors read the wrapped Kernel directly.
 */
package com.ge.med.terra.jami.filter;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * A simple convolution op (wrapper for ConvolveOp)
 */
public class XpImageConvolution extends XpBufferedImageOp {
	// EDGE KERNELS
	private static float[] e1Data=  {   
			-1/56f, -1/56f,   -2/56f,   -1/56f, -1/56f,
			-1/56f,  2/56f,    2/56f,    2/56f,  -1/56f,
			-2/56f,  2/56f,   60/56f,   2/56f,  -2/56f,
			-1/56f,  2/56f,    2/56f,    2/56f,  -1/56f,
			-1/56f, -1/56f,   -2/56f,   -1/56f, -1/56f   };

	/**
	 * The edge kernel weights sum to one: the e1 numerators total -6, 4, 60, 4 and -6 by row,
	 * which is 56, so flat regions keep their value and only local differences are amplified.
	 */
	private static XpImageConvolution e1 = null;

	/**
	 * Same ring pattern as e1, but the centre is 14 over 10, so the ring weights are much larger
	 * relative to it (-0.1 against about -0.018) and E3 changes the image most of the three; rows
	 * total -6+4+14+4-6 = 10.
	 */
	private static float[] e3Data=  {   
			-1/10f, -1/10f,   -2/10f,   -1/10f, -1/10f,
			-1/10f,  2/10f,    2/10f,    2/10f,  -1/10f,
			-2/10f,  2/10f,   14/10f,   2/10f,  -2/10f,
			-1/10f,  2/10f,    2/10f,    2/10f,  -1/10f,
			-1/10f, -1/10f,   -2/10f,   -1/10f, -1/10f   };

	private static XpImageConvolution e3 = null;

	/**
	 * Between e1 and e3 in strength; rows total -6+4+40+4-6 = 36.
	 */
	private static float[] e2Data=  {   
			-1/36f, -1/36f,   -2/36f,   -1/36f, -1/36f,
			-1/36f,  2/36f,    2/36f,    2/36f,  -1/36f,
			-2/36f,  2/36f,   40/36f,   2/36f,  -2/36f,
			-1/36f,  2/36f,    2/36f,    2/36f,  -1/36f,
			-1/36f, -1/36f,   -2/36f,   -1/36f, -1/36f   };

	private static XpImageConvolution e2 = null;

	// BLUR KERNELS

	private static float[] s1Data=  {   
			1.010746e-07f, 3.579121e-05f, 0.0002739383f, 3.579121e-05f, 1.010746e-07f,
			3.579121e-05f, 0.01531676f,   0.1105146f,    0.01531676f,   3.579121e-05f,
			0.0002739383f, 0.1105146f,    0.4952919f,    0.1105146f,    0.0002739383f,
			3.579121e-05f, 0.01531676f,   0.1105146f,    0.01531676f,   3.579121e-05f,
			1.010746e-07f, 3.579121e-05f, 0.0002739383f, 3.579121e-05f, 1.010746e-07f   };

	/**
	 * The blur kernels are symmetric and their weights sum to about one. The centre weight falls
	 * from about 0.495 in s1 to 0.225 in s2 and 0.130 in s3, so S3 spreads each pixel furthest.
	 */
	private static XpImageConvolution s1 = null;

	private static float[] s2Data=  {   
			0.0001111573f, 0.002220838f, 0.00627298f, 0.002220838f, 0.0001111573f,
			0.002220838f,  0.04887232f,  0.1339514f,  0.04887232f,  0.002220838f,
			0.00627298f,   0.1339514f,   0.2254019f,  0.1339514f,   0.00627298f,
			0.002220838f,  0.04887232f,  0.1339514f,  0.04887232f,  0.002220838f,
			0.0001111573f, 0.002220838f, 0.00627298f, 0.002220838f, 0.0001111573f   };

	private static XpImageConvolution s2 = null;

	private static float[] s3Data=  {   
			0.001581764f, 0.009689803f, 0.01814315f, 0.009689803f, 0.001581764f,
			0.009689803f, 0.06281581f,  0.115601f,   0.06281581f,  0.009689803f,
			0.01814315f,  0.115601f,    0.1299863f,  0.115601f,    0.01814315f,
			0.009689803f, 0.06281581f,  0.115601f,   0.06281581f,  0.009689803f,
			0.001581764f, 0.009689803f, 0.01814315f, 0.009689803f, 0.001581764f   };

	private static XpImageConvolution s3 = null;

	/**
	 * Four-neighbour kernel with centre 5 and -1 on each side, summing to 1. Only the inner 3x3 is
	 * non-zero, but it still runs as 5x5, so its zeroed border is as wide as for the other
	 * kernels.
	 */
	private static float[] luData=  {   
			0,   0,  0,  0,  0,
			0,  0,  -1,  0,  0,
			0, -1, 5,  -1,  0,
			0,  0, -1,  0, 0,
			0,   0,  0,  0,  0   };

	private static XpImageConvolution lu = null;

	/**
	 * Kept alongside the reference held by the superclass so the kernel accessors can call
	 * getKernel without a cast.
	 */
	private ConvolveOp cop=null;

	/**
	 * The constructor accepting a name and a ConvolveOp.
	 * @param convName the name of this convolution
	 * @param cop the ConvolveOp to wrap
	 */
	public XpImageConvolution(String convName, ConvolveOp cop) {
		// The superclass receives the same ConvolveOp and uses it in execute, so filtering and the
		// kernel accessors always refer to one kernel.
		super(convName, cop);
		this.cop=cop;
	}

	/**
	 * Get the width of this convolution (size of the kernel)
	 * @return the width
	 */
	public int getWidth() {
		return cop.getKernel().getWidth();
	}

	/**
	 * Get the height of this convolution (size of the kernel)
	 * @return the kernel height
	 */
	public int getHeight() {
		return cop.getKernel().getHeight();
	}

	/**
	 * Get the 2D kernel data as a flat array of data from this convolution kernel
	 * @param kdata the array receiving the kernel data
	 */
	public void getKernelData(float[] kdata) {
		// Kernel.getKernelData copies the weights row by row into kdata, which must hold at least
		// getWidth()*getHeight() elements (25 for the built-in kernels), or an
		// ArrayIndexOutOfBoundsException is thrown.
		cop.getKernel().getKernelData(kdata);
	}

	public static XpImageConvolution E1() {
		// Built on the first request and cached in the static field; every later call returns the
		// same shared operator.
		if (e1 == null) {
			Kernel k= new Kernel(5,5,e1Data);
			// The single-argument ConvolveOp uses EDGE_ZERO_FILL, so with a 5x5 kernel the
			// two-pixel border of the destination is set to zero rather than filtered.
			ConvolveOp cop = new ConvolveOp(k);
			e1 = new XpImageConvolution("E1", cop);
		}
		return e1;
	}

	public static XpImageConvolution E2() {
		if (e2 == null) {
			Kernel k= new Kernel(5,5,e2Data);
			ConvolveOp cop = new ConvolveOp(k);
			e2 = new XpImageConvolution("E2", cop);
		}
		return e2;
	}

	public static XpImageConvolution E3() {
		if (e3 == null) {
			Kernel k= new Kernel(5,5,e3Data);
			ConvolveOp cop = new ConvolveOp(k);
			e3 = new XpImageConvolution("E3", cop);
		}
		return e3;
	}

	public static XpImageConvolution S1() {
		if (s1 == null) {
			Kernel k= new Kernel(5,5,s1Data);
			ConvolveOp cop = new ConvolveOp(k);
			s1 = new XpImageConvolution("S1", cop);
		}
		return s1;
	}

	public static XpImageConvolution S2() {
		if (s2 == null) {
			Kernel k= new Kernel(5,5,s2Data);
			ConvolveOp cop = new ConvolveOp(k);
			s2 = new XpImageConvolution("S2", cop);
		}
		return s2;
	}

	public static XpImageConvolution S3() {
		if (s3 == null) {
			Kernel k= new Kernel(5,5,s3Data);
			ConvolveOp cop = new ConvolveOp(k);
			s3 = new XpImageConvolution("S3", cop);
		}
		return s3;
	}

	public static XpImageConvolution lung() {
		if (lu == null) {
			Kernel k= new Kernel(5,5,luData);
			ConvolveOp cop = new ConvolveOp(k);
			lu = new XpImageConvolution("LU", cop);
		}
		return lu;
	}
}

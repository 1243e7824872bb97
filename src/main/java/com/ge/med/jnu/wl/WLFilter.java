package com.ge.med.jnu.wl;

/**
 * <p>Title:	WLFilter</p>
 * <p>Description:	This class represents a filter for a Wavelet
 * Discrete Transform.
 * It corresponds to the low-pass and high-pass filter. Its definition
 * requires the coefficients of the filter and the offset. This offset
 * is greater than or equal to 0.
 * </p>
 */
public class
WLFilter
{
	public	double[]	coefs	= null;
	/**
	 * Offset is the index of the tap aligned with the current sample; the transforms extend by it
	 * to the left and by length-offset-1 to the right.
	 */
	public	int			offset	= 0;
	public	int			length	= 0;


	/**
	 * Constructor
	 * @param coefs	Wavelet Filter coefficients
	 */
	public
	WLFilter(final double[] coefs)
	{
		this.coefs	= coefs;
		// The coefficient array is shared, not copied.
		this.length	= this.coefs.length;
	}


	/**
	 * Constructor
	 * @param coefs		Wavelet Filter coefficients
	 * @param offset	Wavelet Filter offset
	 */
	public
	WLFilter(final double[] coefs, final int offset)
	{
		this.coefs	= coefs;
		this.offset	= offset;
		this.length	= this.coefs.length;
	}	//	public WLFilter(...)
}	//	class WLFilter

package com.ge.med.jnu.wl;

import com.ge.med.jnu.JnUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>Title:	WL</p>
 * <p>Description:	This class represents a Wavelet Transform. Its upright
 * forward and inverse transforms, its nonsubsampled
 * forward and inverse transforms, and some useful tools.
 * </p>
 */
public class
WL
{
	private static
	final
		DecimalFormat	df	= new DecimalFormat("####0.00");

	/**
	 * Status flag : Wavelet Transform has been computed with success
	 */
	public static final int		WL_OK		= 1;
	/**
	 * Status flag : Wavelet Transform computation failed
	 */
	public static final int		WL_ERROR	= 0;

	/**
	 * Work buffers are kept between calls and reallocated only when the needed size changes, so
	 * one WL instance must not be used from several threads at once.
	 */
	private	double[]	temp1		= null;
	private	double[]	upLow		= null;
	private	double[]	upHi		= null;
	private	int[]		sgnpart		= null;
	private	double[]	tempSource	= null;
	private	double[]	tempDest	= null;
	private	int[]		rSplit		= null;
	private	int[]		cSplit		= null;
	private	double[]	temp2D		= null;


	/**
	 *  Computes a fast wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param source   input vector
	 *  @param dest     output vector
	 *  @param length   length of source signal
	 *  @param levels	number levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	public final int
	FwtVector(final double[] source,
			  final double[] dest,
			  final int length,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		return( FwtVector(source, dest, 0, 0, length, levels, g, h) );
	}	//	public final int FwtVector(...)


	/**
	 *  Computes a fast wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param source   input vector
	 *  @param dest     output vector
	 *  @param offset   start point of source signal
	 *  @param length   length of source signal
	 *  @param levels	number levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	public final int
	FwtVector(final double[] source,
			  final double[] dest,
			  final int offset,
			  final int out_offset,
			  int length,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		int			hsize		= h.length;
		int			gsize		= g.length;
		double[]	hcoeffs		= h.coefs;
		double[]	gcoeffs		= g.coefs;

		// Left and right margins are the widest reach of either filter before and after the
		// current sample, so both filters can read from one extended buffer.
		int left  = Math.max(g.offset,h.offset);
		int right = Math.max((g.length-g.offset-1),(h.length-h.offset-1));

		// Example: length 8 with a 5-tap filter at offset 2 gives left 2, right 2 and a buffer of
		// 12.
		int len = (length+left+right);
		if( temp1 == null || temp1.length != len )
			temp1	= new double[len];

		// When source and dest are the same array no copy is made and the transform runs in place.
		if( source != dest )
			System.arraycopy(source, offset, dest, out_offset, length);
		int	lresult, hresult, ldata, hdata, z, i;
		for(int l = 0; l < levels; l++) {
			z = 0;
			// Periodic extension: the last left samples wrap to the front and the first right
			// samples wrap to the end, so the convolution never reads outside the signal.
			for(i = length - left; i < length; i++)
				temp1[z++] = dest[i + out_offset];

			for(i = 0; i < length; i++)
				temp1[z++] = dest[i + out_offset];

			for(i = 0; i < right; i++)
				temp1[z++] = dest[i + out_offset];

			lresult = out_offset;
			// Each level writes approximations into the first half and details into the second
			// half of the current span.
			hresult = out_offset + length/2;
			ldata	= left - g.offset;
			hdata	= left - h.offset;
			// Stepping by 2 downsamples; an odd length would drop its last sample, hence the
			// power-of-two requirement.
			for(i = 0; i < length; i+=2) {
				double	lval	= 0;
				double	hval	= 0;
				for(int j = 0; j < gsize; j++)
					lval += temp1[ldata + j] * gcoeffs[j];
				for(int k = 0; k < hsize; k++)
					hval += temp1[hdata + k] * hcoeffs[k];

				dest[lresult++]		= lval;
				dest[hresult++]		= hval;
				ldata+=2;
				hdata+=2;
			}	// for
			// Only the approximation half is transformed at the next level; example: 16, 8, 4 for
			// three levels.
			length = length/2;
		}	// for l..
		return( WL_OK );
	}	//	final public int	FwtVector(...)


	/**
	 *  Computes a inverse fast wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param	source   input vector
	 *  @param  dest     output vector
	 *  @param  length   length of source signal
	 *	@param	levels	 number of levels to compute
	 *  @param  g        low pass filter
	 *  @param  h        high pass filter
	 */
	final public int
	IwtVector(final double[] source,
			  final double[] dest,
			  final int length,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		return( IwtVector(source, dest, 0, 0, length, levels, g, h) );
	}	//	final public int IwtVector(...)


	/**
	 *  Computes a inverse fast wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param	source   input vector
	 *  @param  dest     output vector
	 *  @param  offset   start point of source signal
	 *  @param  length   length of source signal
	 *	@param	levels	 number of levels to compute
	 *  @param  g        low pass filter
	 *  @param  h        high pass filter
	 */
	final public int
	IwtVector(final double[] source,
			  final double[] dest,
			  final int offset,
			  final int out_offset,
			  int length,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		final int	hsize		= h.length;
		final int	gsize		= g.length;
		final double[]	hcoeffs		= h.coefs;
		final double[]	gcoeffs		= g.coefs;

		final int left  = Math.max(g.offset,h.offset);
		final int right = Math.max((g.length-g.offset-1),(h.length-h.offset-1));


		// sgnpart is sized here but only read by the stationary inverse.
		if( sgnpart == null || sgnpart.length != (levels+1) )
			sgnpart = new int[(levels+1)];

		final int len = (length+left+right);
		if( upLow == null || upHi == null || upLow.length != len || upHi.length != len )
		{
			upLow = new double[len];
			upHi = new double[len];
		}

		// Starts at the coarsest reconstructed span; example: length 16 with 3 levels begins at 4
		// and doubles to 8 and 16.
		length = length/JnUtils.pow2(levels-1);

		// Only the first length values are copied, so dest must not overlap the detail part of
		// source, which is read from source directly.
		System.arraycopy(source, offset, dest, out_offset, length);
		int	z, j;
		for(int l = 0; l < levels; l++) {
			z=0;
			// Upsampling: each coefficient is followed by a zero, so approximations and details
			// land on even positions of the buffers.
			for(j = left; z < (length/2); j++) {
				upLow[j] = dest  [out_offset + z];
				upHi [j] = source[offset + (length/2) + z];
				z = z+1;
				++j;
				upLow[j]  = 0.;
				upHi [j]  = 0.;
			}

			z=0;
			// Periodic wrap of the upsampled buffer, matching the extension used by FwtVector.
			for(int i = length-left; i < length; i++)
				upLow[z++] = upLow[i+left];

			for(int i = 0; i < length; i++)
				upLow[z++] = upLow[i+left];

			for(int i = 0; i < right; i++)
				upLow[z++] = upLow[i+left];

			z=0;
			for(int i = length-left; i < length; i++)
				upHi[z++] = upHi[i+left];

			for(int i = 0; i < length; i++)
				upHi[z++] = upHi[i+left];

			for(int i = 0; i < right; i++)
				upHi[z++] = upHi[i+left];

			z			= 0;
			int ldata	= left - g.offset;
			int hdata	= left - h.offset;
			// Every output sample sums the low and high branches, so the two synthesis filters
			// must be aligned by their offsets.
			for(int i = 0; i < length; i++) {
				double	val		= 0;
				for(j = 0; j < gsize; j++)
					val += upLow[ldata + j]*gcoeffs[j];
				for(j = 0; j < hsize; j++)
					val += upHi[hdata + j]*hcoeffs[j];

				dest[out_offset + z++]	= val;
				ldata++;
				hdata++;
			}	// for(int i = ...)
			length = 2*length;
		}	// for(int l = ...)
		return( WL_OK );
	}	//	final public int	IwtVector(...)




	/**
	 *  Computes a fast stationary wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param source   	input vector
	 *  @param dest     	output vector
	 *  @param length   	length of source signal
	 *	@param levels		number of levels to compute
	 *  @param lowpass      DWT low pass filter
	 *  @param hipass		DWT high pass filter
	 */
	final protected int
	FswtVector(final double[] source,
			   final double[] dest,
			   final int length,
			   final int levels,
			   final WLFilter lowpass,
			   final WLFilter hipass
			  )
	{
		return( FswtVector(source, dest, 0, 0, length, levels, lowpass, hipass) );
	}	//	final protected int FswtVector(...)


	/**
	 *  Computes a fast stationary wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param source   	input vector
	 *  @param dest     	output vector
	 *  @param offset   	start point of source signal
	 *  @param length   	length of source signal
	 *	@param levels		number of levels to compute
	 *  @param lowpass      DWT low pass filter
	 *  @param hipass		DWT high pass filter
	 */
	protected int
	FswtVector(final double[] source,
			   final double[] dest,
			   final int offset,
			   final int out_offset,
			   int length,
			   final int levels,
			   final WLFilter lowpass,
			   final WLFilter hipass
			  )
	{
		int			hisize		= hipass.length;
		int			lowsize		= lowpass.length;
		double[]	hicoefs		= hipass.coefs;
		double[]	lowcoefs	= lowpass.coefs;

		final int left  = Math.max(lowpass.offset,hipass.offset);
		final int right = Math.max((lowpass.length-lowpass.offset-1),(hipass.length-hipass.offset-1));

		final int len = (length+left+right);
		if ((temp1 == null) || (temp1.length != len))
			temp1 = new double[len];

		if ( source != dest )
			System.arraycopy(source, offset, dest, out_offset, length);

		for (int l = 0; l < levels; l++)
		{
			int	lowresult, hiresult, lowdata, hidata, z, i, j;

			// Symmetric extension depends on filter parity: odd filters mirror around the edge
			// sample, even filters repeat it.
			if(lowsize%2 != 0)
			{	/* odd-length filter: symmetric extension without repeating the edge sample */
				z = 0;
				// Mirroring reads left samples past each edge, so length must be at least left+1
				// and right+1.
				for(i = out_offset+left; i > out_offset;   i--)
					temp1[z++] = dest[i];
				for(i = out_offset;      i < length+out_offset; i++)
					temp1[z++] = dest[i];
				for(i = out_offset+length-2; i > out_offset+length-2-right; i--)
					temp1[z++] = dest[i];
			}	// if(odd filter)
			else
			{	/* even-length filter: symmetric extension repeating the edge sample */
				z = 0;
				for(i = out_offset+left-1; i >= out_offset; i--)
					temp1[z++] = dest[i];
				for(i = out_offset; i < out_offset+length; i++)
					temp1[z++] = dest[i];
				for(i = out_offset+length-1; i >= out_offset+length-right; i--)
					temp1[z++] = dest[i];
			}	// else

			lowresult	= out_offset;
			// Low part gets the ceiling of length/2; example: length 7 gives 4 low and 3 high
			// coefficients.
			hiresult	= out_offset+(length+1)/2;
			lowdata		= left - lowpass.offset;
			hidata		= left - hipass.offset;
			for(i = 0; i < length-1; i+=2) {
				double lowval = 0;
				double hival = 0;
				for(j = 0; j < lowsize; j++)
					lowval += temp1[lowdata + j] * lowcoefs[j];
				for(j = 0; j < hisize; j++)
					hival += temp1[hidata + j] * hicoefs[j];

				dest[lowresult++]		= lowval;
				dest[hiresult++]		= hival;
				lowdata+=2;
				hidata+=2;
			}	// for i < length-1

			// With odd length the last low coefficient has no high partner and is computed on its
			// own.
			if(length%2 != 0)
			{
				double lowval = 0;
				for(j = 0; j < lowsize; j++)
					lowval += (temp1[lowdata + j] * lowcoefs[j]);
				dest[lowresult]		= lowval;
			}
			// Next level works on the low part only, using the ceiling half so odd lengths are
			// supported.
			length = (length+1)/2;
		}	// for l..
		return (WL_OK);
	}	//	protected int FswtVector(...)




	/**
	 *  Computes an inverse stationary wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *  @param source   input vector
	 *  @param dest     output vector
	 *  @param length   length of source signal
	 *	@param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	public int
	IswtVector(final double[] source,
			   final double[] dest,
			   final int length,
			   final int levels,
			   final WLFilter g,
			   final WLFilter h
			  )
	{
		return( IswtVector(source, dest, 0, 0, length, levels, g, h) );
	}	//	public int IswtVector(...)




	/**
	 *  Computes an inverse stationary wavelet transform of a vector that has
	 *  <b>length=2^arbitrary_integer</b> and returns the result.
	 *
	 *	@param source   	input vector
	 *  @param dest     	output vector
	 *  @param offset   	start point of source signal
	 *  @param length   	length of source signal
	 *	@param levels		number of levels to compute
	 *  @param g        	low pass filter
	 *  @param h        	high pass filter
	 */
	protected int
	IswtVector(final double[] source,
			   final double[] dest,
			   final int offset,
			   final int out_offset,
			   int length,
			   final int levels,
			   final WLFilter g,
			   final WLFilter h
			  )
	{
		int			hsize		= h.length;
		int			gsize		= g.length;
		double[]	hcoeffs		= h.coefs;
		double[]	gcoeffs		= g.coefs;

		final int left  = Math.max(g.offset,h.offset);
		final int right = Math.max((g.length-g.offset-1),(h.length-h.offset-1));

		int	result = 0;

		if( sgnpart == null || sgnpart.length != (levels+1) )
			sgnpart	= new int [levels+1];

		final int len = length+left+right;
		if( upLow == null || upHi == null || upLow.length != len || upHi.length != len ) {
			upLow = new double[len];
			upHi  = new double[len];
		}

		// sizes of the detail parts per level; sgnpart[0] is the coarsest approximation
		int w = length;
		// Reproduces the forward split sizes from finest to coarsest; example: length 7 with 2
		// levels gives details 3 and 1 with approximation 2.
		for(int i = levels; i > 0; i--) {
			sgnpart[i]  = w/2;
			w			= (w+1)/2;
		}

		sgnpart[0]				= w;
		final int	out_width	= sgnpart[0] + sgnpart[1];
		// Only the coarsest approximation and the first detail block are copied; further detail
		// blocks are read straight from source.
		System.arraycopy(source, offset, dest, out_offset, out_width);

		// wBound is the length of the part already reconstructed and grows by each detail block.
		for(int l = 0, wBound=sgnpart[0]; l < levels; l++) {

			int z=0;
				for(int i = out_offset; i < out_offset+wBound; i++) {
				upLow[left + z]  = dest[i];
				z			= z+1;
				upLow[left + z]  = 0.;
				z			= z+1;
			}

			z=0;
			for(int i = 0; i < sgnpart[l+1]; i++) {
				// Detail coefficients always come from source, so source must still hold them
				// while dest is overwritten.
				upHi [left + z]  = source [offset + wBound + i];
				z			= z+1;
				upHi [left + z]  = 0.;
				z			= z+1;
			}

			length = wBound + sgnpart[l+1];
			int i, ldata, hdata, j;

			// Boundary extension mirrors that of FswtVector: the branch depends on filter parity
			// and on whether the current length is even or odd.
			if(gsize%2==1) {
				if ((length&1) == 0)
				{ /* even length */
					z=0;
					for(i = 2*left; i > left; i--)
						upLow[z++] = upLow[i];
					z=0;
					for(i = left+length-2; i > left+length-2-right; i--)
						upLow[length + left + z++] = upLow[i];
					// Clears the position before the first upsampled detail so the mirror starts
					// from a zero, keeping zero interleaving symmetric.
					upHi [left - 1] = 0;
					z=0;
					for(i = 2*left-2; i >= left ; i--)
						upHi[z++] = upHi[i];
					z=0;
					for(i = left+length-4; i > left+length-4-right; i--)
						upHi[length + left + z++] = upHi[i];
				}
				else
				{ /* odd length */
					z=left-1;
					for(i = left+1; i <= 2*left; i++) {
						upLow[z--] = upLow[i];
					}
					z=0;
					for(i = length+left-2; i > left+length-2-right; i--)
						upLow[length+left+z++] = upLow[i];
					upHi [left - 1] = 0;
					z=left-2;
					for(i = left  ; i < 2*left-1; i++)
						upHi[z--] = upHi[i];
					upHi[left+length-1] = upHi[left+length-3];
					z=0;
					for(i = length+left-4; i > left+length-4-right; i--)
						upHi[length + left + z++] = upHi[i];
				}
			}
			else
			{ /* even-length filter */
				if ((length&1) == 0) {
					upLow[left - 1] = 0;
					z=0;
					for(i = 2*left-2; i >= left; i--)
						upLow[z++] = upLow[i];
					z=0;
					for(i = left+length-2; i > left+length-2-right; i--)
						upLow[length+left+z++] = upLow[i];
					upHi [left - 1] = 0;
					z=0;
					// For even filters the high branch is mirrored with a sign change, giving
					// antisymmetric extension.
					for(i = 2*left-2; i >= left   ; i--)
						upHi[z++] = -upHi[i];
					z=0;
					for(i = left+length-2; i > left+length-2-right; i--)
						upHi[length+left+z++] = -upHi[i];
				} else {
					upLow[left - 1] = 0;
					z=left-2;
					for(i = left  ; i < 2*left-1; i++)
						upLow[z--] = upLow[i];
					z=0;
					for(i = length+left-2; i > left+length-2-right; i--)
						upLow[length+left+z++] = upLow[i];
					upHi [left - 1] = 0;
					z=left-2;
					for(i = left  ; i < 2*left-1; i++)
						upHi[z--] = -upHi[i];
					// With odd length the last upsampled detail slot is filled from the mirrored
					// side so the boundary stays antisymmetric.
					upHi[length+left-1] = -upHi[left+length-5];
					z=0;
					for(i = length+left-6; i > left+length-6-right; i--)
						upHi[length+left+z++] = -upHi[i];

				}
			}

			ldata	= left - g.offset;
			hdata	= left - h.offset;
			result	= out_offset;
			for(i = 0; i < length; i++) {
				double	val	= 0.;

				for(j = 0; j < gsize; j++)
					val += upLow[ldata + j]*gcoeffs[j];

				for(j = 0; j < hsize; j++)
					val += upHi [hdata + j]*hcoeffs[j];

				dest[result++] = val;
				ldata++;
				hdata++;
			}	// for(int i = ...)
			// Example: approximation 2 then details 1 and 3 gives reconstructed lengths 3 and 6.
			wBound = wBound + sgnpart[l+1];
		}	// for(int l = ...)
		return (WL_OK);
	}	//	protected int IswtVector(...)

	/**
	 *  Computes a 2D Discrete Wavelet Transform of a 2D signal stored into a
	 *  1D vector using wavelet low/high pass filters.
	 *  @param source   input image
	 *  @param dest     output vector
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	final public int
	FwtMatrix(final short[] source,
			  final double[] dest,
			  final int rows,
			  final int cols,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		int is = rows*cols;
		if( temp2D == null || temp2D.length != is )
			temp2D = new double[is];

		// Shorts are copied as signed values, so unsigned pixel data above 32767 arrives negative.
		for(int i=0; i<is; i++)
			temp2D[i] = (double)source[i];
		return( FwtMatrix(temp2D, dest, rows, cols, levels, g, h) );
	}	//	final public int FwtMatrix(...)


	/**
	 *  Computes a 2D Discrete Wavelet Transform of a 2D signal stored into a
	 *  1D vector using wavelet low/high pass filters.
	 *  @param source   input image
	 *  @param dest     output vector
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	public final int
	FwtMatrix(final double[] source,
			  final double[] dest,
			  int rows,
			  int cols,
			  final int levels,
			  final WLFilter g,
			  final WLFilter h
			 )
	{
		int		width   = cols;
		int		mat_len = rows * cols;

		// Column buffers are sized by rows because columns are processed one at a time.
		if( tempSource == null || tempDest == null || tempSource.length != rows || tempDest.length != rows )
		{
			tempSource  = new double[rows];
			tempDest    = new double[rows];
		}

		if( source != dest )
			System.arraycopy(source, 0, dest, 0, mat_len);

		for(int l = 0; l < levels; l++) {
			for(int i = 0; i < rows; i++) {
				// Rows are transformed in place within dest, each row starting at i*width.
				final int	v_stat = FwtVector(dest, dest, i*width, i*width, cols, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );
			}
			for(int j = 0; j < cols; j++) {
				// Columns are strided by width in dest, so they are copied into a contiguous
				// buffer first.
				for(int k = 0; k < rows; k++)
					tempSource[k] = dest[k*width+j];

				final int	v_stat = FwtVector(tempSource, tempDest, rows, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );

				for(int k=0; k < rows; k++)
					dest[k*width+j] = tempDest[k];
			}
			// Later levels cover only the top-left approximation quadrant; width stays the full
			// stride.
			rows /= 2;
			cols /= 2;
		}	// for(l=0...)

		return( WL_OK );
	}	// FwtMatrix(...)


	/**
	 *  Computes a 2D Inverse Discrete Wavelet Transform of a 2D signal stored into a
	 *  1D vector using wavelet inverse low/high pass filters.
	 *  @param source   input vector
	 *  @param dest     output image
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	final public int IwtMatrix(final double[] source,
							   final double[] dest,
							   final int rows,
							   final int cols,
							   final int levels,
							   final WLFilter g,
							   final WLFilter h
							  )
	{
		final int	width	= cols;

		if( tempSource == null || tempDest == null || tempSource.length != rows || tempDest.length != rows )
		{
			tempSource = new double[rows];
			tempDest   = new double[rows];
		}	// if( ...)

		// The whole source length is copied, so dest must be at least as long as source.
		System.arraycopy(source, 0, dest, 0, source.length);
		// Starts from the coarsest quadrant; example: 512 rows with 3 levels starts at 128 rows.
		int		new_rows = rows/JnUtils.pow2(levels-1);
		int		new_cols = cols/JnUtils.pow2(levels-1);

		for(int i=0; i < levels; i++) {
			// Inverse order is the reverse of the forward one: columns first, then rows.
			for(int j=0; j < new_cols; j++) {
				for(int k=0; k < new_rows; k++)
					tempSource[k] = dest[(k*width) + j];

				final int	v_stat = IwtVector(tempSource, tempDest, new_rows, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );

				for(int k=0; k < new_rows; k++)
					dest[(k*width) + j] = tempDest[k];
			}	// for(int j=0; j ...)

			for(int j=0; j < new_rows; j++) {
				final int	v_stat = IwtVector(dest, dest, (j*width), (j*width), new_cols, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );
			}	// for(int j=0; j ...)
			new_rows = (new_rows*2);
			new_cols = (new_cols*2);
		}	// for(int i=0; i ...)
		return( WL_OK );
	}	//	final public int IwtMatrix(...)


	/**
	 *  Computes a 2D Stationary Wavelet Transform of a 2D signal stored into a
	 *  1D vector using wavelet low/high pass filters.
	 *  @param source   input matrix
	 *  @param dest     output vector
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	final protected int FswtMatrix(final short[] source,
								   final double[] dest,
								   final int rows,
								   final int cols,
								   final int levels,
								   final WLFilter g,
								   final WLFilter h
								  )
	{
		int is = rows * cols;
		if ((temp2D == null) || (temp2D.length != is))
			temp2D = new double [is];

		for (int i=0; i < is; i++)
			temp2D[i] = (double)source[i];
		return( FswtMatrix(temp2D, dest, rows, cols, levels, g, h) );
	} // FswtMatrix(...)

	/**
	 *  Computes a 2D Stationary Wavelet Transform of a 2D signal stored into a
	 *  1D vector using wavelet low/high pass filters.
	 *  @param source   input matrix
	 *  @param dest     output vector
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	final protected int
	FswtMatrix(final double[] source,
			   final double[] dest,
			   int rows,
			   int cols,
			   final int levels,
			   final WLFilter g,
			   final WLFilter h
			  )
	{
		int		mat_len	= rows * cols;
		int		width	= cols;

		if( tempSource == null || tempDest == null || tempSource.length != rows || tempDest.length != rows )
		{
			tempSource	= new double [rows];
			tempDest    = new double [rows];
		}

		// The copy is unconditional, so source and dest may be the same array.
		System.arraycopy(source, 0, dest, 0, mat_len);

		for (int l = 0; l < levels; l++) {
			int status = WL_OK;
			for (int i = 0; i < rows; i++) {
				status = FswtVector(dest, dest, i*width, i*width, cols, 1, g, h);
				if (status != WL_OK)
					return (WL_ERROR);
			}
			for (int j = 0; j < cols; j++) {
				for( int k = 0; k < rows; k++ )
					tempSource[k] = dest[k*width + j];

				status = FswtVector(tempSource, tempDest, rows, 1, g, h);
				if (status != WL_OK)
					return (WL_ERROR);

				for (int k = 0; k < rows; k++)
					dest[k*width + j] = tempDest [k];
			}
			// Ceiling halving matches the low-part size produced by FswtVector for odd sizes.
			rows = (rows+1)/2;
			cols = (cols+1)/2;
		}	// for(l=0...)
		return( WL_OK );
	}	// FswtMatrix(...)


	/**
	 *  Computes a 2D Inverse Stationary Wavelet Transform of a transformed 2D signal
	 *  stored into a 1D vector using wavelet inverse low/high pass filters.
	 *  @param source   input vector
	 *  @param dest     output image
	 *  @param rows     number of rows
	 *  @param cols     number of columns
	 *  @param levels	number of levels to compute
	 *  @param g        low pass filter
	 *  @param h        high pass filter
	 */
	final protected int
	IswtMatrix(final double[] source,
			   final double[] dest,
			   final int rows,
			   final int cols,
			   final int levels,
			   final WLFilter g,
			   final WLFilter h
			  )
	{
		int	width = cols;

		if( rSplit == null || cSplit == null || rSplit.length != (levels+1) || cSplit.length != (levels+1) )
		{
			rSplit  = new int[levels+1];
			cSplit  = new int[levels+1];
		}	// if( ...)

		if( tempSource == null || tempDest == null || tempSource.length != rows || tempDest.length != rows )
		{
			tempSource = new double[rows];
			tempDest   = new double[rows];
		}	// if( ...)

		System.arraycopy(source, 0, dest, 0, source.length);
		int i, j, k, c;
        // Per-axis split sizes are recomputed exactly as FswtMatrix produced them, coarsest first.
        for( i=levels, j=rows, c=cols;      i>0;    i--)
		{
			rSplit[i] = j/2;
			j         = (j+1)/2;
			cSplit[i] = c/2;
			c         = (c+1)/2;
		}	// for(int i=...)

		rSplit[0] = j;
		cSplit[0] = c;
		j=rSplit[0];
		k=cSplit[0];

		// Each level widens the reconstructed region by one detail block on each axis, then
		// inverts columns and then rows of that region.
		for(i=1; i<levels+1; i++)
		{
			j += rSplit[i];
			k += cSplit[i];
			for(int k1=0; k1 < k; k1++) {				// columns

				for( int j1=0; j1 < j; j1++)
					tempSource[j1] = dest[(j1*width) + k1];

				// Each call runs one level, treating the first j-rSplit[i] entries as
				// approximation.
				final int	v_stat = IswtVector(tempSource, tempDest, j, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );

				for(int j1=0;j1<j;j1++)
					dest[(j1*width) + k1] = tempDest[j1];
			}	// for(int k1=...)

			for(int k1=0; k1 < j; k1++) {				// rows

				final int	v_stat = IswtVector(dest, dest, (k1*width), (k1*width), k, 1, g, h);
				if( v_stat != WL_OK )
					return( WL_ERROR );
			}	// for(int k1=...)
		}	// for(int i=...)
		return( WL_OK );
	}	//	final protected int IswtMatrix(...)



	/**
	 * Returns a luminance image from the given non-transparent
	 * <b>Image</b> object.
	 *
	 *  @param img	input image
	 *  @return		an output image of USHORT_GRAY-type
	 **/
	public static BufferedImage
	toLuminanceImage(final Image img)
	{
		final int	w	= img.getWidth( null);
		final int	h	= img.getHeight( null);
		// Drawing into a gray image makes Java2D convert the colors to luminance.
		final BufferedImage bi = new BufferedImage( w, h, BufferedImage.TYPE_USHORT_GRAY);
		final Graphics2D	g2 = (Graphics2D)bi.getGraphics( );
		g2.drawImage( img, 0, 0, null);
		return( bi);
	}	//	public static BufferedImage toLuminanceImage(...)


	/**
	 * Returns a USHORT_GRAY-type image whose pixels are the absolute raster
	 * values linearly rescaled from their min..max range to 0..64000.
	 *	@param raster	input	raster image data
	 *	@param w		input	raster image width
	 *	@param h		input	raster image height
	 */
    public static BufferedImage toLuminanceImage(final double[] raster, final int w, final int h) {

		final int	MAX = 64000;

        final BufferedImage	bi	=
                        new BufferedImage(w, h, BufferedImage.TYPE_USHORT_GRAY);
        final int	len	    = raster.length;
        final short[] out	= ((DataBufferUShort)bi.getRaster().getDataBuffer()).getData();

        double	val;
        // Example: absolute values spanning 2 to 10 map 2 to 0, 6 to 32000 and 10 to 64000.
        double	min	=  999999999.;
        double	max	= -999999999.;
        for(int i = 0; i < raster.length; i++) {
            val	= Math.abs(raster[i]);
            if( min > val )
                min	= val;
            if( max < val )
                max = val;
        }	// for( int i=0	...)

        final double	range	= max - min;
        for(int i=0; i < raster.length; i++) {
            val = Math.abs(raster[i]);
            // Values above 32767 are stored as negative shorts but read back unsigned by the gray
            // raster. A constant raster gives range 0, and the NaN cast becomes 0.
            out [i] = ( short)( MAX * ( (val-min) / range) );
        }
        return( bi);
    }


	/**
	 *	Returns a USHORT_GRAY-type image
	 *	@param raster	input	raster image data
	 *	@param w		input	raster image width
	 *	@param h		input	raster image height
	*/
	public static
	BufferedImage toShortImage(final double[] raster, final int w, final int h)
	{
		final BufferedImage	bi	= new BufferedImage(w, h, BufferedImage.TYPE_USHORT_GRAY);
		final int	len	= raster.length;
		final short[]	out	= ((DataBufferUShort)bi.getRaster().getDataBuffer()).getData();

		for(int i = 0; i < raster.length; i++)
			out[i]	= (short)raster[i];

		return( bi);
	}	//	public static BufferedImage toShortImage(...)


	/**
	 *	Displays an image
	 *	@param img	    input image
	 *	@param imgName	image title
	*/
	public static
	void showImage(final Image img, final String imgName)
	{
		showImage( img, imgName, 0, 0);
	}


	/**
	 *	Displays an image
	 *	@param img	    input image
	 *	@param imgName  image title
     *  @param x        screen location (X)
     *  @param y        screen location(Y)
	*/
	public static
	void showImage(final Image img, final String imgName, final int x, final int y)
	{
		final JFrame	jf	= new JFrame(imgName);
		final ImgPanel	ip	= new ImgPanel(img);
        jf.setContentPane( ip);
        jf.setLocation( x, y);
        jf.pack( );
        jf.setVisible( true);        
	}	//	public static void showImage(...)


	//	Class ImgPanel
	private static
	class ImgPanel extends JPanel {

		private Image	img	    = null;

		public ImgPanel(final Image img) {
			this.img		= img;
			// Width and height can be -1 if the image is not yet loaded, which would give an
			// invalid preferred size.
			final int w		= img.getWidth(this);
			final int h		= img.getHeight(this);

			setPreferredSize(new Dimension(w, h));
		}

		@Override
		public void paintComponent(final Graphics g) {
			final Graphics2D	g2	= (Graphics2D)g;
			g2.drawImage(img, 0, 0, null);
		}	//  public void paintComponent ( ...)
	}	//	private class ImgPanel


	/*  Prints the first nelem values of a signal, 16 per line  */
	private static
	void printSignal(final double[] signal, final int nelem)
	{
		final int	ELEM = 16;

		System.out.println( "");
		for (int k=0; k < nelem; k++) {
			System.out.print(" " + df.format(signal[k]));
			if ( (k+1) % ELEM == 0 )
				System.out.println("");
		}	//	for( int k=0; ...)
	}	//	private static void printSignal(...)
}	// WL

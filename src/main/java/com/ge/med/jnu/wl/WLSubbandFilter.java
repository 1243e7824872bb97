package com.ge.med.jnu.wl;

/**
 * <p>Title:	WLSubband Filter</p>
 * <p>Description:	This class represents a set of subband filters with coefficients
 * and offsets for every filter in the set (this last information
 * is needed for filtering operations as a convolution or a circular
 * convolution means).
 * </p>
 */

public
class WLSubbandFilter
{
	public WLFilter []	filters = null;

	public
	WLSubbandFilter(final double[][] blobs, final int[] offsets)
	{
		filters = new WLFilter[blobs.length];
		// Blobs and offsets are paired by index, so offsets needs at least as many entries as
		// blobs.
		for(int i=0; i < blobs.length; i++) {
			filters[i] = new WLFilter(blobs[i], offsets[i]);
		}	//	for(int i=...)
	}	//	public WLSubbandFilter(...)

	//	PREDEFINED FILTERS
	/* HAAR FILTER 0.707106781=1/sqrt(2) */
	public static WLSubbandFilter HAAR =  new WLSubbandFilter(
										   	new double[][]{
															{0.707106781, 0.707106781},
															{-0.707106781, 0.707106781},
															{0.707106781, 0.707106781},
															{0.707106781, -0.707106781}
														  	},
											new int[] { 0, 0, 1,1 }
										 );


	/* Biorthogonal filter
	 * h=[-sqrt(2)/8,sqrt(2)/4,3/(2sqrt(2)),sqrt(2)/4,-sqrt(2)/8]
	 * 2^0.5/8 =.176776695
	 * 2^0.5/4 =.35355339
	 * 3/(2*2^0.5) =1.060660172
	 * 2^0.5/4= .35355339
	 * 2^0.5/8 =0.176776695
	 *
	 * g=[sqrt(2)/4,sqrt(2)/2,sqrt(2)/4]
	 * 2^0.5/4 =.35355339
	 * 2^0.5/2 =0.707106781
	 *
	 * gi=[-sqrt(2)/4,sqrt(2)/2,-sqrt(2)/4]
	 * 2^0.5/4 =.35355339
	 * 2^0.5/2 =.707106781
	 *
	 * hi=[-sqrt(2)/8,-sqrt(2)/4,3/(2sqrt(2)),-sqrt(2)/4,-sqrt(2)/8]
	 * 2^0.5/8 =.176776695
	 * 2^0.5/4 =.35355339
	 * 3/(2*2^0.5) =1.060660172
	 * 2^0.5/4= .35355339
	 * 2^0.5/8 =0.176776695
	 */
	public static WLSubbandFilter BIORTH = new WLSubbandFilter
	(
		new double [][]
		{
			{ -0.176776695, 0.35355339, 1.060660172, 0.35355339, -0.176776695 },
			{ -0.35355339, 0.707106781, -0.35355339 },
			{ 0.35355339, 0.707106781, 0.35355339 },
			{ -0.176776695, -0.35355339, 1.060660172, -0.35355339, -0.176776695 }
		},
		new int []{ 1, 1, 2, 2 }
	);

	/**
	 * The six-tap set uses different offsets per filter so that analysis and synthesis line up;
	 * changing one offset shifts its branch and breaks reconstruction.
	 */
	public static WLSubbandFilter ALTW6 = new WLSubbandFilter
	(
		new double [][]
		{
			{ 0.33267055295, 0.806891509311, 0.459877502118, -0.13501102001, -0.085441273882, 0.035226291882},
			{ 0.035226291882, 0.085441273882, -0.13501102001, -0.459877502118, 0.806891509311, -0.33267055295 },
			{ 0.035226291882,-0.085441273882,-0.13501102001, 0.459877502118, 0.806891509311, 0.33267055295 },
			{ -0.33267055295,0.806891509311,-0.459877502118,-0.13501102001, 0.085441273882, 0.035226291882 }
		},
		new int [] { 0, 4, 5, 1 }
	);

}	//	class WLSubbandFilter

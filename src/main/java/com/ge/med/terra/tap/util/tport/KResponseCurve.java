package com.ge.med.terra.tap.util.tport;

/**
 Maps a value and a drag delta to a new value: linear for deltas
 within X1, exponential beyond it.
*/

class KResponseCurve {
	// Set parameters here
	private static double X1 = 100;
	private static double X2 = 250; 
	private static double K1 = 0.2;
	private static double K2 = 3;


	/**
	 * A = ln(K2)/(X2-X1), so the exponential part triples between X1 and X2. For x=50, delta=250:
	 * 3*(50+0.2*100) = 210.
	 */
	private static double A = Math.log(K2)/(X2-X1);

	/**
	 * Negative x is mirrored, both branches are computed on positive values, then the sign is
	 * restored. Within ±X1 the result is x+0.2*delta, e.g. 50 and 100 give 70, which meets the
	 * exponential branch at delta=X1.
	 */
	public static int response(int x,int delta) {
		int sgn = 1;
		if(x<0) {
			x = -x;
			delta = -delta;
			sgn = -1;
		}

		double result=x;

		if(delta <= X1 && delta >= 0) {
			result = Math.floor(x + K1*delta);
		}
		else if( delta<0 && delta >= -X1) {
			result = Math.ceil(x + K1*delta);
		}
		else if( delta < -X1) {
			// Keeps the curve linear here so the log below never sees a value of zero or less.
			if(x<=K1*X1) {
				result = Math.ceil(x + K1*delta);
			}
			else {
				result = Math.floor(Math.exp(A*(delta+X1)+Math.log(x-K1*X1))); 
			}
		}
		else if(delta > X1)
		{
			result = Math.ceil(Math.exp(A*(delta-X1) + Math.log(x+K1*X1)));
		}
		return (int)(sgn*result);
	}

}

package com.ge.med.terra.tap.util.tport;

/**
 * XResponseCurve calculates the response to a change delta applied to a
 * base value x. Small changes are scaled linearly, large changes
 * exponentially:
 * <pre>
 *           { floor(x + k1*delta)                                 if 0 &lt;= delta &lt;= x1
 * Y = F(x,  { ceil(x + k1*delta)                                  if -x1 &lt;= delta &lt; 0
 *   delta)  { ceil(x + k1*delta)                                  if delta &lt; -x1 , x &lt;= k1*x1
 *           { floor(exp(a*(delta + x1) + log(x - k1*x1)))         if delta &lt; -x1 , x &gt; k1*x1
 *           { ceil(exp(a*(delta - x1) + log(x + k1*x1)))          if delta &gt; x1
 *
 * a = log(k2)/(x2-x1)
 * </pre>
 * A negative x is handled by mirroring x and delta.
 */

class XResponseCurve { // class of response of the user lightness

/**Threshold of the linear part of the curve.*/
  private static double X1 = 100.0;
  /**Delta above X1 at which the response is scaled by K2.*/
  private static double X2 = 250.0;
  /**Proportional constant of the linear part.*/
  private static double K1 = 0.2;
  /**Scale factor reached at X2.*/
  private static double K2 = 3;
  /**Exponent coefficient log(k2)/(x2-x1).*/
  private static double A = Math.log(K2)/(X2-X1);

  /**
   * Calculate response of changing rate.
   *
   * @param x
   * the changing base
   *
   * @param delta
   * the change.
   *
   * @return
   * the response.
   */
  static public int response(int x, int delta) {
    double result = x;
    int sgn = 1;
    // A negative base is mirrored so the curve is only evaluated for x >= 0, then the sign is
    // restored on return.
    if (x < 0) {
      x = -x;
      delta = -delta;
      sgn = -1;
    }
    // Linear part, e.g. x 50, delta 100 gives floor(50 + 20) = 70. Rounding is away from x, so any
    // nonzero change of 5 or more moves the result.
    if (delta <= X1 && delta >= 0) {
      result = Math.floor(x + K1 * delta);
    } else if (delta < 0 && delta >= -X1) {
      result = Math.ceil(x + K1 * delta);
    } else if (delta < -X1) {
      // When x is small, the log below would be of zero or a negative number, so the linear form
      // is used instead, and the result can go past zero.
      if (x <= K1 * X1) result = Math.ceil(x + K1 * delta);
      else result = Math.floor(Math.exp(A*(delta + X1) + Math.log(x - K1 * X1)));
    } else if (delta > X1) {
      // Grows by a factor K2 (3) for every 150 of delta past X1, starting from x + 20, e.g. x 0,
      // delta 250 gives ceil(exp(log 3 + log 20)) = 60.
      result = Math.ceil(Math.exp(A*(delta - X1) + Math.log(x + K1 * X1)));
    }
    return (int)(sgn * result);
  }

}

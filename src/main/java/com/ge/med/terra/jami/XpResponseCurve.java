package com.ge.med.terra.jami;

/**
 * Maps a start value and a mouse drag delta to a new value, as window width and level follow a
 * drag: linear (a fifth of the delta) for deltas up to 100, then growing by a factor of 3 for each
 * further 150. Negative start values are mirrored, so the curve acts on magnitudes. It is the
 * lightness response curve of tap.util.tport, on doubles.
 */
public class XpResponseCurve {
    private static final double X1 = 100.0;
    private static final double X2 = 250.0;
    private static final double K1 = 0.2;
    private static final double K2 = 3;
    /**
     * A = ln 3 / 150, so the result triples for each further 150 of delta past 100.
     */
    private static final double A = Math.log(K2) / (X2 - X1);

    public double response(double x, double delta) {
        double sgn = 1;
        if (x < 0) {
            x = -x;
            delta = -delta;
            sgn = -1;
        }
        double result;
        if (delta >= -X1 && delta <= X1) {
            // For example, x = 50 and delta = 40 gives 58.
            result = x + K1 * delta;
        } else if (delta < -X1) {
            // Below K1 * X1 the log would be undefined, so the linear form goes on.
            if (x <= K1 * X1) {
                result = x + K1 * delta;
            } else {
                // At delta = -100 this gives x - 20, so it meets the linear part without a jump.
                result = Math.exp(A * (delta + X1) + Math.log(x - K1 * X1));
            }
        } else {
            // At delta = 100 this gives x + 20, matching the linear part. For example, x = 50 and
            // delta = 250 gives 3 * 70 = 210.
            result = Math.exp(A * (delta - X1) + Math.log(x + K1 * X1));
        }
        return sgn * result;
    }
}

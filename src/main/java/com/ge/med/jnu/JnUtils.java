package com.ge.med.jnu;

import java.text.DecimalFormat;
import java.util.logging.Logger;

public class JnUtils extends JnUtilsBase
{

    private static final DecimalFormat df = new DecimalFormat("####.##");

    public static final double ZERO = 1.0e-10;

    public static final boolean zero(double val) {
        // Values within 1e-10 of zero count as zero; JnVector.equals uses this tolerance.
        return (Math.abs(val) < ZERO);
    }

    public static final boolean one(double val) {
        double diff = 1.0 - val;
        return (Math.abs(diff) < ZERO);
    }

    /**
     * Number format formats two decimal digits.
     * 
     */
    public static String format(double d) {
        return df.format(d);
    }

    //approximate inverse square root: bit-level initial guess plus one Newton-Raphson step
    public static final float fastInvSqrt(float x) {
        float xhalf = 0.5f * x;
        int i = floatToIntBits(x); // reinterpret float bits as int
        // Halving the bit pattern roughly halves the exponent; subtracting from the constant
        // negates it, giving a first estimate of 1/sqrt(x).
        i = 0x5f3759df - (i >> 1); // initial guess from the bit pattern
        x = intBitsToFloat(i); // back to float for NR
        // One Newton-Raphson step y * (1.5 - 0.5 x y^2) refines the estimate; accuracy is
        // approximate, not exact.
        x *= (1.5f - xhalf * x * x); // NR step
        return x;
    }

    public static float fastSqrt(final float val) {
        int tmp = floatToIntBits(val); // cast float to int bits
        // Works on the IEEE 754 bit layout: adjusting and halving the exponent field approximates
        // the square root, with no correction step.
        tmp -= 0x00800000; // subtract 1 from the exponent
        tmp >>= 1; // divide the exponent by 2
        tmp += 0x20000000; // add 64 to the result exponent
        return intBitsToFloat(tmp);
    }

    public static double det3x3(final double a1, final double a2, final double a3, final double b1,
            final double b2, final double b3, final double c1, final double c2, final double c3) {
        // Cofactor expansion along the first column of the matrix with columns (a1,a2,a3),
        // (b1,b2,b3), (c1,c2,c3).
        return a1 * det2x2(b2, b3, c2, c3) - b1 * det2x2(a2, a3, c2, c3) + c1
                * det2x2(a2, a3, b2, b3);
    }

    public static double det2x2(final double a, final double b, final double c, final double d) {
        return a * d - b * c;
    }

    public static double log2(double val) {
        // Dividing by ln 2 converts the natural log to base 2.
        return (Math.log(val) / 0.69314718);
    }

    public static boolean isDyadic(int x) {
        //test if x is power of two
        return (x & (x - 1)) == 0;
    }

    public static int log2(int x) {
        //for power of two case
        int n = 0;
        long prod = 1;

        // Counts doublings until prod exceeds x, so the result is floor(log2 x): x = 10 gives 3; x
        // = 0 or negative gives -1.
        while (prod <= x) {
            n++;
            prod *= 2;
        }
        return n - 1;
    }

    public static int pow2(int x) {
        return 1 << x;
    }

    public static Logger getLogger() {
        return Logger.getLogger("com.ge.med.jnu");
    }

    public static long doubleToLongBits(double val) {
        return Double.doubleToLongBits(val);
    }

    public static int floatToIntBits(float val) {
        return Float.floatToIntBits(val);
    }

    public static float intBitsToFloat(int bits) {
        return Float.intBitsToFloat(bits);
    }

    public static void main(String[] args) {
        System.out.println(1.0 / Math.sqrt(2.0));
        System.out.println(fastInvSqrt(2.0f));
    }
}

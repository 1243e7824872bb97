package com.ge.med.jnu;

import java.io.PrintStream;

//-------------------------------------------------------------------------------
/**
 * <p/>
 * Object to represent n-dimensional vector of double values. Functions are similar to <br>
 * the corresponding JnPoint* representation functions.
 * <p/>
 */
public class JnVector

{
    /**
     * Vector data.
     */
    public double[] data = null;

    //---------------------------------------------------------------------------
    //
    // Contructors
    //
    //---------------------------------------------------------------------------
    /**
     *  Default Onstructor, set data to zero
     *
     * @param n - dimension of vector
     */
    public JnVector(int n) {
        data = new double[n];
    }

    //---------------------------------------------------------------------------
    /**
     * Contructor
     * Set values of vector from a copy of the given array.
     *
     * @param d - vector data
     */
    public JnVector(double[] d) {
        data = new double[d.length];
        System.arraycopy(d, 0, this.data, 0, d.length);
    }

    //---------------------------------------------------------------------------
    /**
     * Copy Constructor
     *
     * @param v - vector to copy
     */
    public JnVector(final JnVector v) {
        // The new array matches v's length, so set(v) always copies.
        data = new double[v.data.length];
        set(v);
    }

    //---------------------------------------------------------------------------
    /**
     * Get vector size.
     *
     * @return dimension
     */
    public final int getSize() {
        return data.length;
    }

    //---------------------------------------------------------------------------
    /**
     * Set components of vector data
     *
     * @param data - array to copy into vector data array
     * @return true if dimensions were the same.
     */
    public final boolean set(double[] data) {
        if (this.data.length != data.length) {
            return false;
        }

        System.arraycopy(data, 0, this.data, 0, data.length);

        return true;
    }

    //---------------------------------------------------------------------------
    /**
     * Compares two vectors component-wise within a tolerance.
     *
     * @param o - vector to compare
     * @return true if equal
     */
    public final boolean equals(Object o) {
        // Only another vector of the same dimension can compare equal.
        if (!(o instanceof JnVector)) {
            return false;
        }
        JnVector m = (JnVector) o;
        if (m.data.length != data.length) {
            return false;
        }

        for (int i = 0; i < data.length; i++) {
            // Equality is within JnUtils.ZERO per component, so hashCode is constant.
            double val = Math.abs(data[i] - m.data[i]);
            if (!JnUtils.zero(val)) {
                return false;
            }
        }

        return true;
    }

    //---------------------------------------------------------------------------
    /**
     * Copies data point data of vector to this point.
     *
     * @param v - vector to copy
     */
    public final void set(final JnVector v) {
        // Mismatched lengths leave this vector unchanged silently; add, sub and scaleAdd follow
        // the same rule.
        if (v.data.length != data.length) {
            return;
        }

        System.arraycopy(v.data, 0, this.data, 0, this.data.length);
    }

    //---------------------------------------------------------------------------
    /**
     * Add value from vector v to this one.
     *
     * @param v - vector to add
     */
    public final void add(final JnVector v) {
        if (v.data.length != data.length) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] += v.data[i];
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Add values of two vectors and set result in this point (this = v1 + v2).
     *
     * @param v1 - input vector 1
     * @param v2 - input vector 2
     */
    public final void add(final JnVector v1, final JnVector v2) {
        if (v1.data.length != data.length) {
            return;
        }

        if (v2.data.length != data.length) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = v1.data[i] + v2.data[i];
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Subtract a vector value from this vector (this = this - v).
     *
     * @param v - vector to subtract
     */
    public final void sub(final JnVector v) {
        if (v.data.length != data.length) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] -= v.data[i];
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Subtract the difference of two vectors and set result in this vector (this = v1 - v2).
     *
     * @param v1 - input vector 1
     * @param v2 - input vector 2
     */
    public final void sub(final JnVector v1, final JnVector v2) {
        if (v1.data.length != data.length) {
            return;
        }

        if (v2.data.length != data.length) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = v1.data[i] - v2.data[i];
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Scale vector: multiply each component of vector by scalar "s".
     *
     * @param s - double value to scale each component of vector
     */
    public final void scale(double s) {
        for (int i = 0; i < data.length; i++) {
            data[i] *= s;
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Scale vector "v" by "s", then add it to this vector (this = this + s * v).
     *
     * @param s - double value to scale components of v by
     * @param v - vector to scale and add
     */
    public final void scaleAdd(double s, final JnVector v) {
        if (v.data.length != data.length) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] += s * v.data[i];
        }
    }

    //---------------------------------------------------------------------------
    /**
     * Length of vector squared.
     *
     * @return length of vector squared
     */
    public final double lengthSquared() {
        double val = 0.0;
        for (int i = 0; i < data.length; i++) {
            val += data[i] * data[i];
        }
        return val;
    }

    //---------------------------------------------------------------------------
    /**
     * Length of vector.
     *
     * @return length of vector
     */
    public final double length() {
        return Math.sqrt(lengthSquared());
    }

    //---------------------------------------------------------------------------
    /**
     * Find the dot product of the vectors (this . v).
     *
     * @param v - input vector
     *
     * @return dot product, or NaN if dimensions differ
     */
    public final double dot(final JnVector v) {
        if (v.data.length != data.length) {
            return Double.NaN;
        }

        double val = 0.0;
        for (int i = 0; i < data.length; i++) {
            val += data[i] * v.data[i];
        }
        return val;
    }

    //---------------------------------------------------------------------------
    /**
     * Find the angle (in radians) between two vectors (this, v).
     *
     * @param v - input vector
     *
     * @return angle (in radians) between two vectors
     */
    public final double angle(final JnVector v) {
        double dotVal = dot(v);

        double l1 = this.length();
        double l2 = v.length();

        // Zero-length vectors or mismatched dimensions make the argument NaN, and rounding can
        // push it slightly past ±1, where acos also returns NaN.
        double angle = Math.acos(dotVal / (l1 * l2));

        return angle;
    }

    //---------------------------------------------------------------------------
    /**
     * Normalize components of vector.
     */
    public final void normalize() {
        // A zero vector divides by zero, giving NaN components.
        double len = length();

        for (int i = 0; i < data.length; i++) {
            data[i] /= len;
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Print to default output stream.
     */
    public final void printVector() {
        printVector(System.out);
    }

    //-----------------------------------------------------------------------------
    /**
     * Format data to stram
     *
     * @param ps - stream to print data
     */
    public final void printVector(PrintStream ps) {
        for (int i = 0; i < data.length; i++) {
            String val = JnUtils.format(data[i]);
            ps.print(val + " ");
            // Each value is printed on its own line.
            ps.println();
        }
    }

    /**
     * Return the hash code for this vector: constant, since equals compares within a tolerance.
     *
     * @return int
     */
    public int hashCode() {
        return 0;
    }
} //-------------------------------------------------------------------------------

package com.ge.med.jnu;

/**
 * Three-component double vector, also used as a 3D point. Instance operations change this
 * vector in place (this = this + v, this = v1 - v2, ...); the static forms work on double[3]
 * arrays and write into their last argument, as JnVector does for n dimensions.
 */
public class JnVector3d extends JnTuple3d {

	public JnVector3d() {
	}

	public JnVector3d(double x, double y, double z) {
		set(x, y, z);
	}

	/** Copies the first three entries of v. */
	public JnVector3d(double[] v) {
		set(v);
	}

	public final JnVector3d set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public final JnVector3d set(double[] v) {
		// Only v[0], v[1] and v[2] are read, so a longer array is accepted.
		return set(v[0], v[1], v[2]);
	}

	public final JnVector3d set(JnVector3d v) {
		return set(v.x, v.y, v.z);
	}

	public final void setLocation(double x, double y, double z) {
		set(x, y, z);
	}

	public final void setLocation(JnVector3d v) {
		set(v.x, v.y, v.z);
	}

	/** Writes x, y, z into the first three entries of v. */
	public final void get(double[] v) {
		v[0] = x;
		v[1] = y;
		v[2] = z;
	}

	public final void fillArray(double[] v) {
		get(v);
	}

	/** A new array {x, y, z} on each call. */
	public final double[] generateArray() {
		return new double[] { x, y, z };
	}

	public final double[] toArray() {
		return generateArray();
	}

	/** this = this + v */
	public final void add(JnVector3d v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public final void add(double[] v) {
		x += v[0];
		y += v[1];
		z += v[2];
	}

	/** this = v1 + v2 */
	public final JnVector3d add(JnVector3d v1, JnVector3d v2) {
		set(v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
		// Returns this so calls can be chained.
		return this;
	}

	/** this = this - v */
	public final JnVector3d sub(JnVector3d v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public final void subtract(JnVector3d v) {
		sub(v);
	}

	public final JnVector3d sub(double[] v) {
		x -= v[0];
		y -= v[1];
		z -= v[2];
		return this;
	}

	/** this = v1 - v2 */
	public final JnVector3d sub(JnVector3d v1, JnVector3d v2) {
		set(v1.x - v2.x, v1.y - v2.y, v1.z - v2.z);
		return this;
	}

	public final JnVector3d sub(double[] v1, double[] v2) {
		set(v1[0] - v2[0], v1[1] - v2[1], v1[2] - v2[2]);
		return this;
	}

	/** this = s * this */
	public final void scale(double s) {
		x *= s;
		y *= s;
		z *= s;
	}

	public final void multiplyBy(double s) {
		scale(s);
	}

	/** this = this + s * v */
	public final void scaleAdd(double s, JnVector3d v) {
		x += s * v.x;
		y += s * v.y;
		z += s * v.z;
	}

	public final void scaleAdd(double s, double[] v) {
		x += s * v[0];
		y += s * v[1];
		z += s * v[2];
	}

	/** this = s * v1 + v2 */
	public final void scaleAdd(double s, JnVector3d v1, JnVector3d v2) {
		set(s * v1.x + v2.x, s * v1.y + v2.y, s * v1.z + v2.z);
	}

	public final double dot(JnVector3d v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public final double dot(double[] v) {
		return x * v[0] + y * v[1] + z * v[2];
	}

	public final double lengthSquared() {
		return dot(this);
	}

	public final double magnitudeSq() {
		return lengthSquared();
	}

	public final double length() {
		return Math.sqrt(lengthSquared());
	}

	public final double magnitude() {
		return length();
	}

	public final double sqDistance(JnVector3d p) {
		double dx = x - p.x, dy = y - p.y, dz = z - p.z;
		// The squared distance skips the sqrt, which is enough when distances are only compared.
		return dx * dx + dy * dy + dz * dz;
	}

	public final double distance(JnVector3d p) {
		return Math.sqrt(sqDistance(p));
	}

	/** Makes this vector unit length and returns it; a zero vector gives NaN, as in JnVector. */
	public final JnVector3d normalize() {
		// A zero length makes 1 / length infinite, and 0 times infinity gives NaN in every
		// component.
		scale(1.0 / length());
		return this;
	}

	/**
	 * Compares x, y and z within JnUtils.ZERO, like JnVector.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof JnVector3d)) {
			return false;
		}
		JnVector3d v = (JnVector3d) o;
		// Because instanceof also accepts subclasses, a subclass instance can equal a plain
		// JnVector3d.
		return JnUtils.zero(x - v.x) && JnUtils.zero(y - v.y) && JnUtils.zero(z - v.z);
	}

	/** Constant, since equals compares within a tolerance and near-equal vectors must hash alike. */
	public int hashCode() {
		return 0;
	}

	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	// ------------------------------------------------------------------ static helpers

	/** res = a x b; res may be a or b. */
	public static void cross(JnVector3d a, JnVector3d b, JnVector3d res) {
		// The three components go into locals before res.set, so res may be a or b without its
		// inputs being overwritten.
		double cx = a.y * b.z - a.z * b.y;
		double cy = a.z * b.x - a.x * b.z;
		double cz = a.x * b.y - a.y * b.x;
		res.set(cx, cy, cz);
	}

	/** A new vector a x b. */
	public static JnVector3d cross(JnVector3d a, JnVector3d b) {
		JnVector3d res = new JnVector3d();
		cross(a, b, res);
		return res;
	}

	public static JnVector3d cross(double[] a, double[] b) {
		// Only the first three entries of each array are read.
		return cross(new JnVector3d(a), new JnVector3d(b));
	}

	/** res = a + b */
	public static void add(double[] a, double[] b, double[] res) {
		for (int i = 0; i < 3; i++) {
			// Each entry is read before the same index is written, so res may be a or b.
			res[i] = a[i] + b[i];
		}
	}

	/** res = a - b */
	public static void sub(double[] a, double[] b, double[] res) {
		for (int i = 0; i < 3; i++) {
			res[i] = a[i] - b[i];
		}
	}

	/** res = a + s * v */
	public static void scaleAdd(double[] a, double[] v, double s, double[] res) {
		for (int i = 0; i < 3; i++) {
			// res may be a or v, because each index is read before it is written.
			res[i] = a[i] + s * v[i];
		}
	}

	/** v = s * v */
	public static void scale(double[] v, double s) {
		for (int i = 0; i < 3; i++) {
			v[i] *= s;
		}
	}

	public static double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	public static double distance(double[] a, double[] b) {
		double dx = a[0] - b[0], dy = a[1] - b[1], dz = a[2] - b[2];
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public static double length(double[] v) {
		return Math.sqrt(dot(v, v));
	}

	/** Makes v unit length in place. */
	public static void normalize(double[] v) {
		// A zero vector gives NaN entries, just as normalize() does.
		scale(v, 1.0 / length(v));
	}

	/** Prints a labelled vector to standard error. */
	public static void vprint(String title, double[] v) {
		System.err.println(title + " : [" + v[0] + "," + v[1] + "," + v[2] + "]");
	}
}

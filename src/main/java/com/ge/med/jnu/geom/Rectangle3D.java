package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Axis-aligned box spanning [x, x+width] by [y, y+height] by [z, z+depth]; the OUT_* flags are
 * distinct bits so one outcode can hold one flag per axis side.
 */
public class Rectangle3D extends Rectangular3DShape {

	public static final int OUT_LEFT = 1;
	public static final int OUT_TOP = 2;
	public static final int OUT_RIGHT = 4;
	public static final int OUT_BOTTOM = 8;
	public static final int OUT_FRONT = 16;
	public static final int OUT_BACK = 32;

	public Rectangle3D() {
		super();
	}

	public Rectangle3D(double x, double y, double z, double w, double h, double d) {
		super(x, y, z, w, h, d);
	}

	/**
	 * Returns 0 only when the point lies inside or on the box on all three axes. A zero or
	 * negative extent on an axis sets both flags for that axis, so an empty box never reports a
	 * point as inside.
	 */
	public int outcode(double x, double y, double z) {
		int out = 0;
		if (width <= 0) {
			out |= OUT_LEFT|OUT_RIGHT;
		} else if (x < this.x) {
			out |= OUT_LEFT;
		} else if (x > this.x + this.width) {
			out |= OUT_RIGHT;
		}
		if (height <= 0) {
			out |= OUT_TOP|OUT_BOTTOM;
		} else if (y < this.y) {
			out |= OUT_TOP;
		} else if (y > this.y + this.height) {
			out |= OUT_BOTTOM;
		}
		if (depth <= 0) {
			out |= OUT_FRONT|OUT_BACK;
		} else if (z < this.z) {
			out |= OUT_FRONT;
		} else if (z > this.z + this.depth) {
			out |= OUT_BACK;
		}
		return out;
	}

	public int outcode(JnVector3d p) {
		return outcode(p.x, p.y, p.z);
	}

	/**
	 * Compares the six coordinate values with ==, so a NaN coordinate makes a box unequal even to
	 * a copy of itself.
	 */
	public boolean equals(Object obj) {
		if (obj == this ) {
			return true;
		}
		if (obj instanceof Rectangle3D) {
			Rectangle3D r3d = (Rectangle3D)obj;
			return (getX() == r3d.getX() && getY() == r3d.getY() && getZ() == r3d.getZ() &&
				getWidth() == r3d.getWidth() && getHeight() == r3d.getHeight() && getDepth() == r3d.getDepth());
		}
		return false;
	}

	public ShapeDescriptor getShapeDescriptor() {
		return new RectShapeDescriptor();
	}

	/**
	 * Corners are captured when the descriptor is created, so it keeps the box as it was then and
	 * does not follow later changes to the box. Each face lists four corner indices in boundary
	 * order, which getIntersection relies on when it walks the edges j to j+1.
	 */
	public class RectShapeDescriptor implements ShapeDescriptor.Polygonal {
		double[][] pts = {
			{x,       y,        z},			// 0
			{x+width, y,        z},			// 1
			{x+width, y+height, z},			// 2
			{x,       y+height, z},			// 3
			{x,       y,        z+depth},		// 4
			{x+width, y,        z+depth},		// 5
			{x+width, y+height, z+depth},		// 6
			{x,       y+height, z+depth},		// 7
		};
		int[][] faces = {
			{0, 1, 2, 3},	// front
			{4, 5, 6, 7},	// back
			{0, 1, 5, 4},	// top
			{2, 3, 7, 6},	// bottom
			{0, 3, 7, 4},	// left
			{1, 2, 6, 5},	// right
		};

		final public void getPoint(int pointIdx, JnVector3d result) {
			result.x = pts[pointIdx][0];
			result.y = pts[pointIdx][1];
			result.z = pts[pointIdx][2];
		}

		final public int[] getFace(int faceIdx) { return faces[faceIdx]; }
		public int getNumFaces() { return 6; }
	}


	/**
	 * Scratch vectors and flags reused by getIntersection, so concurrent calls on one instance
	 * overwrite each other's state.
	 */
	private JnVector3d normal = new JnVector3d();
	private JnVector3d v0 = new JnVector3d();
	private JnVector3d v1 = new JnVector3d();
	private JnVector3d res = new JnVector3d();
	private boolean[] facepos = new boolean[32];

	private static final double EPSILON = 1E-5;

	/**
	 * Intersects the line through from and to with the plane a*x + b*y + c*z = d. t is 0 at from
	 * and 1 at to; callers pass only segments whose ends lie on opposite sides, so the denominator
	 * is nonzero there.
	 */
	private void rayPlane(
		double a, double b, double c, double d,
		JnVector3d from, JnVector3d to, JnVector3d res
	) {
		double dx = to.x - from.x;
		double dy = to.y - from.y;
		double dz = to.z - from.z;
		double denom = a*dx + b*dy + c*dz;
		double num = d - a*from.x - b*from.y - c*from.z;
		double t = num / denom;

		res.set(from.x + t*dx, from.y + t*dy, from.z + t*dz);
	}

	/**
	 * The plane passes through ul, ur and bl, and its normal is (ur-ul) x (bl-ul). Each face the
	 * plane cuts adds one segment to the path, a move to the first crossing followed by a line to
	 * the next one.
	 */
	public PathIterator3D getIntersection(
		JnVector3d ul, JnVector3d ur, JnVector3d bl
	) {
		// compute plane equation:
		//
		//	Ax + By + Cz - D = 0
		//

		// compute (A, B, C) via cross product of two vectors
		v0.sub(ur, ul);
		v1.sub(bl, ul);
		JnVector3d.cross(v0, v1, normal);
		normal.normalize();

		double a = normal.x;
		double b = normal.y;
		double c = normal.z;
		// d is chosen so that ul satisfies the plane equation.
		double d = a*ul.x + b*ul.y + c*ul.z;

		IntersectionPath pit = new IntersectionPath();
		RectShapeDescriptor rsd = new RectShapeDescriptor();
		int nFaces = rsd.getNumFaces();

		for (int i=0 ; i < nFaces; i++) {
			int[] face = rsd.getFace(i);
			boolean intersects = true;

			// count the face vertices lying on each side of the plane
			int above = 0;
			int below = 0;
			for (int j=0; j < face.length; j++) {
				rsd.getPoint(face[j], v0);
				// A vertex exactly on the plane counts as below, which keeps each vertex on
				// exactly one side.
				facepos[j] = (d - a*v0.x - b*v0.y - c*v0.z > 0);
				if (facepos[j]) {
					above++;
				} else {
					below++;
				}
			}
			// all vertices on one side of the plane,
			// therefore no intersection.
			if (above == face.length || below == face.length) continue;

			// find points where segments (if any) cross plane.

			int npts = 0;
			int lface = face.length;
			// The modulo wraps the last edge back to the first vertex, so a four-vertex face is
			// checked on edges 0-1, 1-2, 2-3 and 3-0.
			for (int j=0; j < face.length; j++) {
				// look for segments whose end points lie on opposite sides,
				// indicating that the plane cuts through the face
				if (
					(facepos[j % lface] && !facepos[(j+1) % lface]) ||
					(!facepos[j % lface] && facepos[(j+1) % lface])
				) {
					// the segment j -> j+1 goes from in front to behind (or v/v).
					// compute intersection between segment and plane

					rsd.getPoint(face[j % lface], v0);
					rsd.getPoint(face[(j+1) % lface], v1);

					rayPlane(a, b, c, d, v0, v1, res);

					// first crossing point of a face starts a new segment
					if (npts == 0) {
						pit.add(0, res.x, res.y, res.z);
					} else {
						pit.add(1, res.x, res.y, res.z);
					}
					npts++;
				}
			}
		}

		return pit;
	}

}

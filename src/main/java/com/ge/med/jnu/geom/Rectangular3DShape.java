package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Base of the 3D shapes bounded by the box [x, x+width] by [y, y+height] by [z, z+depth]. The
 * point and box tests here are those of the box itself (edges included, an empty box holds
 * nothing); a shape that is not its box overrides them.
 */
public abstract class Rectangular3DShape implements Shape3D {

	public double x, y, z;
	public double width, height, depth;

	public Rectangular3DShape() {
	}

	public Rectangular3DShape(double x, double y, double z, double w, double h, double d) {
		setRect(x, y, z, w, h, d);
	}

	public void setRect(double x, double y, double z, double w, double h, double d) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.width = w;
		this.height = h;
		this.depth = d;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double getDepth() { return depth; }
	/**
	 * Centre is x + width/2; for example x = 2 and width = 4 give 4.
	 */
	public double getCenterX() { return x + width * 0.5; }
	public double getCenterY() { return y + height * 0.5; }
	public double getCenterZ() { return z + depth * 0.5; }

	public boolean isEmpty() {
		// A zero or negative size on any axis counts as empty, so a flat box holds no point.
		return width <= 0 || height <= 0 || depth <= 0;
	}

	public Rectangle3D getBounds3D() {
		return new Rectangle3D(x, y, z, width, height, depth);
	}

	public void getBounds3D(Rectangle3D bounds) {
		bounds.setRect(x, y, z, width, height, depth);
	}

	public boolean contains(double px, double py, double pz) {
		// Edges are inclusive, so a point at exactly x + width is inside.
		return !isEmpty() && px >= x && px <= x + width && py >= y && py <= y + height
				&& pz >= z && pz <= z + depth;
	}

	public boolean contains(JnVector3d p) {
		return contains(p.x, p.y, p.z);
	}

	/** True when the box (bx, by, bz, w, h, d) lies wholly inside. */
	public boolean contains(double bx, double by, double bz, double w, double h, double d) {
		// For axis-aligned boxes, checking the two opposite corners is enough. A box with a zero
		// or negative size is never contained.
		return w > 0 && h > 0 && d > 0 && contains(bx, by, bz) && contains(bx + w, by + h, bz + d);
	}

	public boolean contains(Rectangle3D r) {
		return contains(r.x, r.y, r.z, r.width, r.height, r.depth);
	}

	/** True when the box (bx, by, bz, w, h, d) and this one share some volume. */
	public boolean intersects(double bx, double by, double bz, double w, double h, double d) {
		// The comparisons are strict, so boxes that only touch at a face do not intersect; for
		// example [0, 1] and [1, 2] in x.
		return !isEmpty() && w > 0 && h > 0 && d > 0
				&& bx < x + width && bx + w > x && by < y + height && by + h > y
				&& bz < z + depth && bz + d > z;
	}

	public boolean intersects(Rectangle3D r) {
		return intersects(r.x, r.y, r.z, r.width, r.height, r.depth);
	}
}

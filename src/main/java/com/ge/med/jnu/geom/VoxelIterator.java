/*
 * Walks a shape's interior on a regular grid with steps dx, dy and dz, column by column. reset()
 * first samples the shape over its bounding box and records, for each (x, y) column, the lowest
 * and highest z index where contains() is true. next() then steps z through that range in each
 * column, taking columns in row-major order. The current point lives in cpos and is read with
 * currentVoxelPosition(); isDone() turns true once the last column is used up.
 */
package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

public class VoxelIterator {
	private Rectangle3D bounds = new Rectangle3D();
	private Shape3D shape3d = null;
	private double dx = 1;
	private double dy = 1;
	private double dz = 1;
	private JnVector3d cpos = new JnVector3d();
	private boolean eop = false;


	private int w = 0;
	private int h = 0;
	private int d = 0;
	private int zidx = -1;
	private int xyidx = -1;
	/**
	 * Per-column z limits indexed by y*w + x: row 0 holds the first z index inside the shape, row
	 * 1 the last, and -1 marks a column that never hits the shape.
	 */
	private int[][] contains = null;
	private int[][] end = null;

	public VoxelIterator(Shape3D shape3d, double dx, double dy, double dz) {
		this.shape3d = shape3d;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		reset();
	}

	public boolean reset() {
		shape3d.getBounds3D(bounds);
		double bw, bh, bd;
		bw = bounds.getWidth();
		bh = bounds.getHeight();
		bd = bounds.getDepth();

		// Sample counts are rounded to nearest, e.g. bw=10, dx=3 gives 3.83 and so 3 samples, at
		// bounds.x, +3 and +6.
		w = (int)(bw/dx + 0.5);
		h = (int)(bh/dy + 0.5);
		d = (int)(bd/dz + 0.5);

		contains = new int[2][w*h]; // indices are zmin:zmax, 0:w*h

		double x, y, z;

		for (int i=0; i<h; i++) {
			int offset = i * w;
			for (int j=0; j<w; j++) {
				contains[0][offset+j] = -1; // to sample for min/max in Z
				contains[1][offset+j] = -1; // to sample for min/max in Z
			}
		}
		y = bounds.y;
		for (int i=0; i<h; i++, y += dy) {
			int offset = i * w;
			x = bounds.x;
			for (int j=0; j<w; j++, x += dx) {
				z = bounds.z;
				for (int k=0; k<d; k++, z += dz) {
					if (shape3d.contains(x, y, z)) {
						contains[0][offset+j] = k;
						break;
					}
				}
				// Scanning down from the top slice makes contains[1] the highest hit; every z
				// between the two limits is visited later, even if the shape has gaps there.
				z = bounds.z + (d-1) * dz;
				for (int k=d-1; k>=0; k--, z -= dz) {
					if (shape3d.contains(x, y, z)) {
						contains[1][offset+j] = k;
						break;
					}
				}
			}
		}

		// Start at the first column, in row-major order, that has any interior sample.
		zidx = -1;
		xyidx = 0;
		for (int i=0; i<contains[0].length; i++) {
			if (contains[0][i] != -1) {
				zidx = contains[0][i];
				xyidx = i;
				break;
			}
		}
		if (zidx == -1) {
			System.err.println("[JNU] VoxelIterator.reset: Shape3D contains no interior points??");
			eop = true;
			return false;
		} else {
			calcPoint(zidx, xyidx);
			eop = false;
			return true;
		}
	}


	private void calcPoint(int zidx, int xyidx) {
		int xidx = (xyidx % w);
		int yidx = (xyidx / w);
		cpos.x = bounds.x + (xidx * dx);
		cpos.y = bounds.y + (yidx * dy);
		cpos.z = bounds.z + (zidx * dz);
	}

	public final boolean isDone() {
		return eop;
	}

	/**
	 * Moves up one z step in the current column while it stays at or below that column's upper
	 * limit. Otherwise it skips to the next column whose limit is not -1, and sets eop when none
	 * is left. After a failed reset zidx stays -1, so this returns at once.
	 */
	public final void next() {
		if (zidx == -1) {
			return;
		}
		zidx++;
		if (zidx <= contains[1][xyidx]) {
			calcPoint(zidx, xyidx);
			return;
		} else {
			zidx = -1;
		}
		xyidx++;
		while (xyidx<contains[0].length) {
			if (contains[0][xyidx] != -1) {
				zidx = contains[0][xyidx];
				calcPoint(zidx, xyidx);
				return;
			}
			xyidx++;
			if (xyidx >= contains[0].length) {
				zidx = -1;
				eop = true;
				return;
			}
		}
		// no columns left to visit
		eop = true;
	}

	public void currentVoxelPosition(JnVector3d pos) {
		pos.set(cpos);
	}

	public final double getDeltaX() { return dx; }
	public final double getDeltaY() { return dy; }
	public final double getDeltaZ() { return dz; }
}

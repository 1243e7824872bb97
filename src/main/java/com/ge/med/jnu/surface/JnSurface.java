package com.ge.med.jnu.surface;

import com.ge.med.jnu.JnTaskMonitor;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;

import java.util.HashMap;

/**
 * Triangle mesh: points (x, y, z), triangles (three point indices each) and optional unit point
 * normals. Triangles wind counter-clockwise seen from outside, so (p1-p0) x (p2-p0) points out.
 */
public class JnSurface {

	private JnTupleArrayFloat points = new JnTupleArrayFloat(3);
	private JnTupleArrayInt triangles = new JnTupleArrayInt(3);
	private JnTupleArrayFloat pointNormals = null;

	public JnTupleArrayFloat getPoints() { return points; }
	public JnTupleArrayInt getTriangles() { return triangles; }
	/** null until generatePointNormals has run. */
	public JnTupleArrayFloat getPointNormals() { return pointNormals; }

	public void setPoints(JnTupleArrayFloat points) {
		this.points = points;
		// New points may not match the old normals, so the normals are dropped.
		pointNormals = null;
	}

	public void setTriangles(JnTupleArrayInt triangles) {
		this.triangles = triangles;
		pointNormals = null;
	}

	/**
	 * Sets each point's normal to the unit sum of the normals of the triangles that use it, each
	 * weighted by the triangle's area.
	 */
	public void generatePointNormals() {
		int np = points.getNumTuples();
		float[] p = points.getData();
		float[] n = new float[np * 3];
		int[] tri = new int[3];
		for (int t = 0; t < triangles.getNumTuples(); t++) {
			triangles.get(t, tri);
			// Multiplying an index by 3 gives the offset of that point's x coordinate.
			int a = tri[0] * 3, b = tri[1] * 3, c = tri[2] * 3;
			float ux = p[b] - p[a], uy = p[b + 1] - p[a + 1], uz = p[b + 2] - p[a + 2];
			float vx = p[c] - p[a], vy = p[c + 1] - p[a + 1], vz = p[c + 2] - p[a + 2];
			// The unnormalized cross product has length twice the triangle's area, which is what
			// weights the sum by area.
			float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
			for (int k = 0; k < 3; k++) {
				n[tri[k] * 3] += nx;
				n[tri[k] * 3 + 1] += ny;
				n[tri[k] * 3 + 2] += nz;
			}
		}
		for (int i = 0; i < n.length; i += 3) {
			float len = (float) Math.sqrt(n[i] * n[i] + n[i + 1] * n[i + 1] + n[i + 2] * n[i + 2]);
			// A point used by no triangle, or only by degenerate ones, keeps a zero normal.
			if (len > 0) {
				n[i] /= len;
				n[i + 1] /= len;
				n[i + 2] /= len;
			}
		}
		pointNormals = new JnTupleArrayFloat(3, n, np);
	}

	/** Corners of the unit cube, and the six tetrahedra that share its diagonal 0-6. */
	private static final int[][] CORNER = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 },
			{ 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };
	/**
	 * Each tetrahedron runs from corner 0 to corner 6 through two adjacent corners, so the six
	 * fill the cube. Neighbouring cells also cut their shared faces along the same diagonal, which
	 * keeps the mesh closed.
	 */
	private static final int[][] TETRA = { { 0, 1, 2, 6 }, { 0, 2, 3, 6 }, { 0, 3, 7, 6 },
			{ 0, 7, 4, 6 }, { 0, 4, 5, 6 }, { 0, 5, 1, 6 } };

	/**
	 * Replaces this mesh by the iso-surface of a volume at threshold: voxels with a value at or
	 * above it are inside. The volume is sampled every stepX, stepY, stepZ voxels and each cell
	 * of eight samples is cut into six tetrahedra (marching cubes on tetrahedra), which gives a
	 * closed mesh with no ambiguous cases. Points are in voxel coordinates (column, row, slice).
	 *
	 * @param data voxels, x fastest then y then z, the first one at data[offset]
	 * @param dims the volume's size in x, y and z
	 * @param genNormals also generate the point normals
	 * @param monitor told of progress slice by slice; may be null
	 */
	public void extractSurface(short[] data, int offset, int[] dims, short threshold,
			boolean genNormals, int stepX, int stepY, int stepZ, JnTaskMonitor monitor) {
		int dx = dims[0], dy = dims[1], dz = dims[2];
		// Steps below 1 are raised to 1 so that the loops always advance.
		int sx = Math.max(1, stepX), sy = Math.max(1, stepY), sz = Math.max(1, stepZ);
		points = new JnTupleArrayFloat(3);
		triangles = new JnTupleArrayInt(3);
		pointNormals = null;
		// Keys name an edge or a corner, so a crossing point shared by neighbouring tetrahedra or
		// cells is added only once.
		HashMap<Long, Integer> edgePoints = new HashMap<Long, Integer>();
		// Kept as long so the edge key min * nvox + max fits. For example, a 512 x 512 x 300
		// volume already has 78,643,200 voxels.
		long nvox = (long) dx * dy * dz;

		int[] vx = new int[8], vy = new int[8], vz = new int[8];
		long[] vid = new long[8];
		float[] val = new float[8];
		if (monitor != null) monitor.taskBegin("extractSurface", dz);
		// A cell needs its far corner inside the volume. For example, dz = 10 and sz = 3 give
		// cells starting at z 0, 3 and 6, the last one reaching slice 9.
		for (int z = 0; z + sz < dz; z += sz) {
			for (int y = 0; y + sy < dy; y += sy) {
				for (int x = 0; x + sx < dx; x += sx) {
					int nin = 0;
					for (int c = 0; c < 8; c++) {
						vx[c] = x + CORNER[c][0] * sx;
						vy[c] = y + CORNER[c][1] * sy;
						vz[c] = z + CORNER[c][2] * sz;
						// The linear index is x + dx*(y + dy*z), matching the order x fastest,
						// then y, then z.
						vid[c] = vx[c] + (long) dx * (vy[c] + (long) dy * vz[c]);
						val[c] = data[offset + (int) vid[c]];
						if (val[c] >= threshold) nin++;
					}
					// A cell that is wholly inside or wholly outside has no crossing.
					if (nin == 0 || nin == 8) continue;
					for (int[] t : TETRA) {
						tetra(t, vx, vy, vz, vid, val, threshold, nvox, edgePoints);
					}
				}
			}
			if (monitor != null) monitor.taskProgress("extractSurface", z);
		}
		if (monitor != null) monitor.taskDone("done");
		if (genNormals) {
			generatePointNormals();
		}
	}

	private void tetra(int[] t, int[] vx, int[] vy, int[] vz, long[] vid, float[] val,
			float thr, long nvox, HashMap<Long, Integer> edgePoints) {
		int[] in = new int[4], out = new int[4];
		int nin = 0, nout = 0;
		for (int k = 0; k < 4; k++) {
			if (val[t[k]] >= thr) in[nin++] = t[k];
			else out[nout++] = t[k];
		}
		// All four corners are on one side, so no surface passes through this tetrahedron.
		if (nin == 0 || nout == 0) return;
		// direction from the inside corners to the outside ones, which the triangles face
		float ox = 0, oy = 0, oz = 0;
		// Mean of the outside corners minus mean of the inside ones. For example, inside at
		// (0,0,0) and outside at (1,0,0), (1,1,0), (1,1,1) gives (1, 2/3, 1/3).
		for (int k = 0; k < nout; k++) { ox += vx[out[k]] / (float) nout; oy += vy[out[k]] / (float) nout; oz += vz[out[k]] / (float) nout; }
		for (int k = 0; k < nin; k++) { ox -= vx[in[k]] / (float) nin; oy -= vy[in[k]] / (float) nin; oz -= vz[in[k]] / (float) nin; }
		// When one corner is apart from the other three, the cut is a single triangle on that
		// corner's three edges.
		if (nin == 1 || nout == 1) {
			int lone = (nin == 1) ? in[0] : out[0];
			int[] others = (nin == 1) ? out : in;
			addTriangle(point(lone, others[0], vx, vy, vz, vid, val, thr, nvox, edgePoints),
					point(lone, others[1], vx, vy, vz, vid, val, thr, nvox, edgePoints),
					point(lone, others[2], vx, vy, vz, vid, val, thr, nvox, edgePoints), ox, oy, oz);
		} else {
			// two in, two out: the cut is the quad in0-out0, in0-out1, in1-out1, in1-out0
			int a = point(in[0], out[0], vx, vy, vz, vid, val, thr, nvox, edgePoints);
			int b = point(in[0], out[1], vx, vy, vz, vid, val, thr, nvox, edgePoints);
			int c = point(in[1], out[1], vx, vy, vz, vid, val, thr, nvox, edgePoints);
			int d = point(in[1], out[0], vx, vy, vz, vid, val, thr, nvox, edgePoints);
			// The quad is split along a-c into two triangles.
			addTriangle(a, b, c, ox, oy, oz);
			addTriangle(a, c, d, ox, oy, oz);
		}
	}

	/**
	 * The point where the edge between corners i and j crosses thr, shared by all its cells; a
	 * corner whose value is thr itself is that point for every edge that meets it.
	 */
	private int point(int i, int j, int[] vx, int[] vy, int[] vz, long[] vid, float[] val,
			float thr, long nvox, HashMap<Long, Integer> edgePoints) {
		int corner = (val[i] == thr) ? i : (val[j] == thr) ? j : -1;
		// Corner keys are negative (-1 - index) and edge keys are non-negative, so the two never
		// clash. The edge key is the same whichever way round the edge is given.
		Long key = Long.valueOf(corner >= 0 ? -1 - vid[corner]
				: Math.min(vid[i], vid[j]) * nvox + Math.max(vid[i], vid[j]));
		Integer idx = edgePoints.get(key);
		if (idx != null) return idx.intValue();
		// f is how far from i to j the linear interpolation reaches thr; e.g. 100 at i, 300 at j
		// and thr 150 give 0.25. In this case val[i] and val[j] lie on opposite sides of thr, so
		// they differ.
		float f = (corner >= 0) ? (corner == i ? 0f : 1f) : (thr - val[i]) / (val[j] - val[i]);
		int n = points.addTriple(vx[i] + f * (vx[j] - vx[i]), vy[i] + f * (vy[j] - vy[i]),
				vz[i] + f * (vz[j] - vz[i]));
		edgePoints.put(key, Integer.valueOf(n));
		return n;
	}

	/** Adds a, b, c wound so that its normal points along (ox, oy, oz); drops it if two meet. */
	private void addTriangle(int a, int b, int c, float ox, float oy, float oz) {
		// Corners that lie exactly at thr can make two of the points the same, collapsing the
		// triangle.
		if (a == b || b == c || a == c) return;
		float[] p = points.getData();
		float ux = p[b * 3] - p[a * 3], uy = p[b * 3 + 1] - p[a * 3 + 1], uz = p[b * 3 + 2] - p[a * 3 + 2];
		float wx = p[c * 3] - p[a * 3], wy = p[c * 3 + 1] - p[a * 3 + 1], wz = p[c * 3 + 2] - p[a * 3 + 2];
		// This is the sign of the normal's projection on (ox, oy, oz); a negative sign swaps b and
		// c.
		float dot = (uy * wz - uz * wy) * ox + (uz * wx - ux * wz) * oy + (ux * wy - uy * wx) * oz;
		if (dot >= 0) triangles.addTriple(a, b, c);
		else triangles.addTriple(a, c, b);
	}
}

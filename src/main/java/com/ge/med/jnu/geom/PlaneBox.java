package com.ge.med.jnu.geom;

/**
 * Eight corners of a box spanned by an origin and three side vectors scaled by voxel counts.
 */
public class PlaneBox {

	// box origin
	private double[] box_origin = new double[3];

	// direction vectors for the x, y, z sides of the box
	private double[] box_sidex = new double[3];
	private double[] box_sidey = new double[3];
	private double[] box_sidez = new double[3];
	
	private int dx, dy, dz = 0;
	
	private double[][] box_vertex = new double[8][3];

	public PlaneBox(double[] bptp, double[] bsidex, double[] bsidey, double[] bsidez, int dx, int dy, int dz) {
		// Inputs are copied, so callers can reuse their arrays.
		System.arraycopy(bptp, 0, box_origin, 0, 3);
		System.arraycopy(bsidex, 0, box_sidex, 0, 3);
		System.arraycopy(bsidey, 0, box_sidey, 0, 3);
		System.arraycopy(bsidez, 0, box_sidez, 0, 3);

		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		
		calcBoxVertices();
		
	}
	
	/**
	 * Vertex order: 0 origin, 1-3 the single axes, 4 x+z, 5 x+y, 6 y+z, 7 x+y+z.
	 */
	private void calcBoxVertices(){
		//calc all vertices given the top left origin and links for sides
		//set v0 as the origin
		set(box_origin, box_vertex[0]);	
		
		//v1 is 0 + x * dx
		set(box_origin, box_sidex,  dx, box_vertex[1]);
		
		//v2 is 0 + y * dy
		set(box_origin, box_sidey, dy, box_vertex[2]);
		
		//v3 is 0 + z * dz
		set(box_origin, box_sidez, dz, box_vertex[3]);
		
		//v4 is v1 + z*dz
		set(box_vertex[1],box_sidez, dz, box_vertex[4]);
		
		//v5 is v2 + x*dx
		set(box_vertex[2],box_sidex, dx, box_vertex[5]);
		
		//v6 is v2 + z*dz
		set(box_vertex[2],box_sidez, dz, box_vertex[6]);
		
		//v7 is v5 + z*dz
		set(box_vertex[5],box_sidez, dz, box_vertex[7]);
		
		
	}
	//copies src to dest
	private void set(double[] src, double[] dest){
		// Copies dest.length values, so src must be at least as long.
		System.arraycopy(src, 0, dest, 0, dest.length);
	}
	//(new location) = origin + vec_scaled; store in double[] result
	private void set(double[] origin, double[] vec, double scale, double[] result){
		result[0] = origin[0] + (vec[0] * scale);
		result[1] = origin[1] + (vec[1] * scale);
		result[2] = origin[2] + (vec[2] * scale);
	}
	//Computes the vector, vec, between two points, p0 and p1.
	private void vector(double[] p0, double[] p1, double[] vec){
		vec[0] = p1[0] - p0[0];
		vec[1] = p1[1] - p0[1];
		vec[2] = p1[2] - p0[2];
	}
	
}

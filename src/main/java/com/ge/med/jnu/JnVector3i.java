package com.ge.med.jnu;

/**
 * Integer x, y and z, such as a voxel index.
 */
public class JnVector3i extends JnTuple3i {

	public JnVector3i() {
	}

	/**
	 * Values are not checked; negative values are kept as given.
	 */
	public JnVector3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}

package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * The "ShapeDescriptor" defines the *internal* representation of a Shape3D.
 **/
public interface ShapeDescriptor {

	/**
	 * Shape given as indexed points and faces, where each face is a closed loop of point indices.
	 */
	public interface Polygonal extends ShapeDescriptor {
		/**
		 * Get a point.
		 *
		 **/
		public void getPoint(int pointIdx, JnVector3d result);

		/**
		 * Return the indices that describe a particular face.
		 * so that pt[idx[0]], pt[idx[1]], ... describes the boundary
		 * of a polygon.
		 **/
		public int[] getFace(int faceNum);

		/**
		 * Get the total number of faces.
		 **/
		public int getNumFaces();
	}



	/**
	 * A ShapeDescriptor described by a parametric equation in (u, v).
	 **/
	public interface Parametric extends ShapeDescriptor {
		/**
		 * Evaluates parametric equation at u,v
		 **/
		public void evaluate(double u, double v, JnVector3d result);
	}

	/**
	 * A voxel mask is a region of 3d space described by a boolean quantity (e.g.
	 * a bit, byte, boolean array, etc.)
	 **/
	public interface VoxelMask extends ShapeDescriptor {
	}

}

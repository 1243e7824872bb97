/*
 * Geometry helpers for viewing a stack of DICOM slice images as a 3D volume in RAS patient
 * coordinates. One group works on points, directions and bounding boxes: fuzzy comparisons,
 * snapping near-integer voxel coordinates, voxel/RAS transforms, box bounds and centers, plane
 * classification, slice-location text, view-dependent spacing, field of view, slab thickness and
 * camera recentering. A second group builds volume geometry from tagged images. It sorts slices
 * along the line between the first two upper-left corners, derives origin, step vectors and
 * dimensions, and validates size, pixel spacing, orientation, a common axis and even spacing. The
 * validators report integer codes that getErrorString and validateInputVolumeErrorString turn into
 * text. Tolerances and validation switches are read once from properties when the class loads.
 * Static scratch elements and a formatter are shared by the calls that use them.
 */
package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.volume.DMObjectVolume;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class J3DGeomUtils
{
	/**
	 * Used at FINER by formatDouble and at INFO by the validators to record why a slice set was
	 * rejected.
	 */
	private static final Logger logger = Logger.getLogger(J3DGeomUtils.class.getName());
	
	/**
	 * Absolute tolerance shared by the fuzzyEquals overloads, the axis-alignment test in
	 * alignedToVolumeXYZ and the oblique test in getPlaneType, where it is compared against an
	 * angle in radians.
	 */
	public static final double EPSILON = 1.0E-4;
	
	 /**
	  * Tolerance in voxel units for snapping and rounding. For example 2.995 is within it of 3 and
	  * becomes 3.0, while 2.98 is left as it is.
	  */
	 private static final double TOL = 0.01;
	 
	/**
	 * Inclusive test, so a difference of exactly EPSILON still counts as equal.
	 */
	public static boolean fuzzyEquals(double d1, double d2) {
	    return (Math.abs(d2 - d1) <= EPSILON);
	}
	
	/**
	 * Compares each component on its own, so this is a box test rather than a distance test.
	 * Vectors 1e-4 apart on all three axes count as equal even though their Euclidean distance is
	 * about 1.7e-4.
	 */
	public static boolean fuzzyEquals(JnVector3d v1,  JnVector3d v2)
	{
		return (
					(Math.abs(v2.x - v1.x) <= EPSILON) &&
					(Math.abs(v2.y - v1.y) <= EPSILON) &&
					(Math.abs(v2.z - v1.z) <= EPSILON)
				);
	}
	
	 /**
	  * Uses a strict 1E-10 bound per component, far tighter than EPSILON, so a vector that
	  * fuzzyEquals treats as zero can still fail this test.
	  */
	 public static boolean isZero(JnVector3d v) {
		    if ((Math.abs(v.x) < 1E-10) && (Math.abs(v.y) < 1E-10) && (Math.abs(v.z) < 1E-10)) {
		      return true;
		    }
		    return false;
	 }
	 
	 /**
	  * Pulls each of the first three coordinates onto the nearest volume face when it lies within
	  * TOL of it, changing the array in place. With dims {512,512,100}, x = 511.004 becomes 511
	  * and z = -0.003 becomes 0, while 255.5 stays. Both arrays must hold at least three entries.
	  */
	 public static void snapPointToVolume(double[] voxPoint, int[] volDims)
	 {
		 for (int i=0; i<3; i++)
		 {
			// The lower face is tested first, so for an axis of size 1, where both faces are 0, a
			// value near 0 snaps to 0 by the first branch.
			if (Math.abs(voxPoint[i]) < TOL)
				voxPoint[i] = 0.0;
			else if (Math.abs(voxPoint[i] - (volDims[i]-1)) < TOL)
				voxPoint[i] = volDims[i]-1;
		 }
	 }
	 
	 /**
	  * Same snapping as the array overload, applied to the x, y and z fields of the vector in
	  * place.
	  */
	 public static void snapPointToVolume(JnVector3d voxPoint, int[] volDims)
	 {
		if (Math.abs(voxPoint.x) < TOL)
			voxPoint.x = 0.0;
		else if (Math.abs(voxPoint.x - (volDims[0]-1)) < TOL)
			voxPoint.x = volDims[0]-1;
		
		if (Math.abs(voxPoint.y) < TOL)
			voxPoint.y = 0.0;
		else if (Math.abs(voxPoint.y - (volDims[1]-1)) < TOL)
			voxPoint.y = volDims[1]-1;
		
		if (Math.abs(voxPoint.z) < TOL)
			voxPoint.z = 0.0;
		else if (Math.abs(voxPoint.z - (volDims[2]-1)) < TOL)
			voxPoint.z = volDims[2]-1;

	 }
	 
	 /**
	  * Unlike snapPointToVolume, this snaps to any integer, not just to the faces, and covers
	  * every entry of the array. For example {4.997, 4.98} becomes {5.0, 4.98}.
	  */
	 public static void roundPoint(double[] point)
	 {
		for (int i=0; i<point.length; i++)
		{
			// Math.round rounds halves upward, so -2.5 gives -2. The snap only happens when the
			// gap to that integer is under TOL.
			long rounded = Math.round(point[i]);
			double diff = rounded - point[i];
			if (Math.abs(diff) < TOL)
				point[i] = rounded;			
		}
	 }
	 
	 /**
	  * Vector form of the rounding above, applied to each field in turn.
	  */
	 public static void roundPoint(JnVector3d point)
	 {
		long rounded = Math.round(point.x);
		double diff = rounded - point.x;
		if (Math.abs(diff) < TOL)
			point.x = rounded;
		
		rounded = Math.round(point.y);
		diff = rounded - point.y;
		if (Math.abs(diff) < TOL)
			point.y = rounded;
		
		rounded = Math.round(point.z);
		diff = rounded - point.z;
		if (Math.abs(diff) < TOL)
			point.z = rounded;
	 }
	 
	 /**
	  * Maps the RAS point to voxel indices, snaps near-integer results, then tests the half-open
	  * range 0 to dim. With dims {512,512,100}, a voxel z of 99.996 snaps to 100 and falls
	  * outside, while -0.004 snaps to 0 and counts as inside.
	  */
	 public static boolean isInVolume(double[] rasPoint, int[] volDims, CTransform ras2vox)
	 {
		 JnVector3d pt = new JnVector3d();
		 pt.set(rasPoint);
		 ras2vox.transform(pt);
		 // Snapping before the range test lets round-off just below 0 count as inside and
		 // round-off just below a dimension count as outside.
		 roundPoint(pt);
		 
		 if ( (pt.x >= 0) && (pt.x < volDims[0]) &&
			  (pt.y >= 0) && (pt.y < volDims[1]) &&
			  (pt.z >= 0) && (pt.z < volDims[2]) )
			 return true;
		 
		 return false;
	 }
	 
	 /**
	  * Same test as the CTransform overload, with the mapping given as a 4x4 matrix.
	  */
	 public static boolean isInVolume(double[] rasPoint, int[] volDims, JnMatrix4d ras2vox)
	 {
		 JnVector3d pt = new JnVector3d();
		 pt.set(rasPoint);
		 ras2vox.transform(pt);
		 roundPoint(pt);
		 
		 if ( (pt.x >= 0) && (pt.x < volDims[0]) &&
			  (pt.y >= 0) && (pt.y < volDims[1]) &&
			  (pt.z >= 0) && (pt.z < volDims[2]) )
			 return true;
		 
		 return false;
	 }
	 
	 /**
	  * Turns a rotation matrix into three angles in degrees. It reuses the caller's array when it
	  * has at least three slots and otherwise allocates one. For the identity matrix cy is 1 and
	  * all three atan2 calls give 0, so the result is {0,0,0}.
	  */
	 public static double[] matrixToAngles(JnMatrix3d rotationMatrix, double rotationAngles[]) {
		    if ((rotationAngles == null) || (rotationAngles.length < 3)) {
		      rotationAngles = new double[3];
		    }
		    double cy = Math.sqrt((rotationMatrix.m11) * (rotationMatrix.m11) + (rotationMatrix.m21) * (rotationMatrix.m21));
		    // cy is the length of the (m11, m21) pair. Near zero, the atan2 for index 0 would have
		    // no defined direction, so the else branch fixes index 0 at 0 and takes index 1 from
		    // m20 and m22 instead.
		    if (cy > 1.0E-7) {
		      rotationAngles[1] = Math.toDegrees(Math.atan2(rotationMatrix.m02, rotationMatrix.m00));
		      rotationAngles[2] = Math.toDegrees(Math.atan2(-(rotationMatrix.m01), cy));
		      rotationAngles[0] = Math.toDegrees(Math.atan2(rotationMatrix.m21, rotationMatrix.m11));
		    } else {
		      // In this branch cy is close to zero, so atan2(-m01, cy) comes out near +90 or -90
		      // degrees whenever m01 is not zero.
		      rotationAngles[1] = Math.toDegrees(Math.atan2(-(rotationMatrix.m20), rotationMatrix.m22));
		      rotationAngles[2] = Math.toDegrees(Math.atan2(-(rotationMatrix.m01), cy));
		      rotationAngles[0] = 0.0;
		    }
		    return rotationAngles;
		  }
	 
	 /**
	  * Returns the index of the largest absolute component. Ties go to z first, then x over y:
	  * (3,-3,1) gives 0 and (2,2,2) gives 2.
	  */
	 public static int majorVectorComponent(JnVector3d vec) {
		    if ((Math.abs(vec.z) >= Math.abs(vec.x)) && (Math.abs(vec.z) >= Math.abs(vec.y))) {
		      return 2;
		    }
		    if (Math.abs(vec.x) >= Math.abs(vec.y)) {
		      return 0;
		    }
		    return 1;
	 }
	 
	  /**
	   * Returns 0, 1 or 2 when v, carried into voxel space, points along that voxel axis, and -1
	   * otherwise. "Along" means both other normalized components are below EPSILON. For an axial
	   * volume with steps 1, 1 and 2.5, the view (0,0,1) maps to (0,0,0.4), normalizes to (0,0,1)
	   * and gives 2.
	   */
	  public static int alignedToVolumeXYZ(CTransform jn_ras2vox, JnVector3d v) {
		    double zero_tx[] = {0.0, 0.0, 0.0};
		    double view[] = {v.x, v.y, v.z};
		    JnVector3d.normalize(view);
		    jn_ras2vox.transform(view);
		    jn_ras2vox.transform(zero_tx);
		    // The transform is affine, so mapping the direction as a point and subtracting the
		    // image of the origin removes the translation and leaves a pure direction.
		    JnVector3d.sub(view, zero_tx, view);
		    JnVector3d.normalize(view);
		    double x = Math.abs(view[0]);
		    double y = Math.abs(view[1]);
		    double z = Math.abs(view[2]);
		    // Normalizing again after the transform makes the test independent of voxel size, so
		    // only direction matters.
		    if ((x < EPSILON) && (y < EPSILON)) {
		      return 2;
		    }
		    if ((x < EPSILON) && (z < EPSILON)) {
		      return 1;
		    }
		    if ((y < EPSILON) && (z < EPSILON)) {
		      return 0;
		    }
		    return -1;
	 }
	  
	  /**
	   * Fills ulc with the outer corner and the three sides with the full box edges. The origin is
	   * moved back half a step along x and y, and each step vector is multiplied by its dimension.
	   * With origin (0,0,0), steps 0.5, 0.5 and 2 and dims {512,512,40}, ulc is (-0.25,-0.25,0)
	   * and the sides are 256, 256 and 80 long. A null vol returns with outputs untouched; a null
	   * output gets a local array the caller does not see.
	   */
	  public static void getWorldBounds(XjVolumeGeometry vol, double[] ulc, double[] xside, double[] yside, double[] zside) {
		    if (vol == null) {
		      return;
		    }
		    if (ulc == null) {
		      ulc = new double[3];
		    }
		    if (xside == null) {
		      xside = new double[3];
		    }
		    if (yside == null) {
		      yside = new double[3];
		    }
		    if (zside == null) {
		      zside = new double[3];
		    }
		    int dims[] = new int[3];
		    vol.getRASOfOrigin(ulc);
		    vol.getXDirectionRAS(xside);
		    vol.getYDirectionRAS(yside);
		    vol.getZDirectionRAS(zside);
		    vol.getVolumeDimensions(dims);
		    // The half-step shift is applied in x and y only, so z starts at the origin's slice
		    // position.
		    ulc[0] = ulc[0] - (0.5 * xside[0]) - (0.5 * yside[0]);
		    ulc[1] = ulc[1] - (0.5 * xside[1]) - (0.5 * yside[1]);
		    ulc[2] = ulc[2] - (0.5 * xside[2]) - (0.5 * yside[2]);
		    // Multiplying by dims rather than dims-1 makes each side span whole voxels, half a
		    // voxel beyond the first and last voxel centers in-plane.
		    xside[0] *= dims[0];
		    xside[1] *= dims[0];
		    xside[2] *= dims[0];
		    yside[0] *= dims[1];
		    yside[1] *= dims[1];
		    yside[2] *= dims[1];
		    zside[0] *= dims[2];
		    zside[1] *= dims[2];
		    zside[2] *= dims[2];
		  }

		  /**
		   * Computes into scratch arrays through the array overload, then copies into the vectors.
		   * A null vector argument gets a local object, so the caller receives nothing for it.
		   */
		  public static void getWorldBounds(XjVolumeGeometry vol, JnVector3d ulc, JnVector3d xside, JnVector3d yside, JnVector3d zside) {
		    if (vol == null) {
		      return;
		    }
		    double o[] = new double[3];
		    double x[] = new double[3];
		    double y[] = new double[3];
		    double z[] = new double[3];
		    getWorldBounds(vol, o, x, y, z);
		    if (ulc == null) {
		      ulc = new JnVector3d();
		    }
		    ulc.set(o);
		    if (xside == null) {
		      xside = new JnVector3d();
		    }
		    xside.set(x);
		    if (yside == null) {
		      yside = new JnVector3d();
		    }
		    yside.set(y);
		    if (zside == null) {
		      zside = new JnVector3d();
		    }
		    zside.set(z);
		  }
		  /**
		   * Offsets the origin by round((n-1)/2) steps on each axis, less half a step in x and y.
		   * With dims {512,512,40}, round(255.5) is 256, so x and y move 255.5 steps, and
		   * round(19.5) is 20 steps in z. With steps 0.5 and 2 that is 127.75 and 40, the same as
		   * the box center from getWorldBounds. For an odd size such as 5, x moves 1.5 steps.
		   */
		  public static final double[] getVolumeCenterRAS(XjVolumeGeometry vol, double center[]) {
			    if (center == null) {
			      center = new double[3];
			    }
			    double orig[] = vol.getRASOfOrigin(null);
			    double xdir[] = vol.getXDirectionRAS(null);
			    double ydir[] = vol.getYDirectionRAS(null);
			    double zdir[] = vol.getZDirectionRAS(null);
			    int dims[] = vol.getVolumeDimensions(null);
			    center[0] = orig[0]
			        + ((Math.round((dims[0] - 1) * 0.5) - 0.5) * xdir[0])
			        + ((Math.round((dims[1] - 1) * 0.5) - 0.5) * ydir[0])
			        + (Math.round((dims[2] - 1) * 0.5) * zdir[0]);
			    center[1] = orig[1]
			        + ((Math.round((dims[0] - 1) * 0.5) - 0.5) * xdir[1])
			        + ((Math.round((dims[1] - 1) * 0.5) - 0.5) * ydir[1])
			        + (Math.round((dims[2] - 1) * 0.5) * zdir[1]);
			    center[2] = orig[2]
			        + ((Math.round((dims[0] - 1) * 0.5) - 0.5) * xdir[2])
			        + ((Math.round((dims[1] - 1) * 0.5) - 0.5) * ydir[2])
			        + (Math.round((dims[2] - 1) * 0.5) * zdir[2]);
			    return center;
	  }
	  
	  /**
	   * Center of the box spanned by the corner and three full sides: the corner plus half of each
	   * side.
	   */
	  public static final double[] getVolumeCenterRAS(double[] ulc, double[] xside, double[] yside, double[] zside,
	            double center[]) {
	        if (center == null) {
	            center = new double[3];
	        }
	        center[0] = ulc[0] + (0.5 * xside[0]) + (0.5 * yside[0]) + (0.5 * zside[0]);
	        center[1] = ulc[1] + (0.5 * xside[1]) + (0.5 * yside[1]) + (0.5 * zside[1]);
	        center[2] = ulc[2] + (0.5 * xside[2]) + (0.5 * yside[2]) + (0.5 * zside[2]);
	        return center;
	  }
	  
	  /**
	   * Fills the four vectors with the volume's box through getWorldBounds, then reorders them in
	   * place with the four-vector overload. A null argument is replaced by a local object, so the
	   * caller does not see that output.
	   */
	  public static void alignVolumeToRAS(XjVolumeGeometry volume, JnVector3d volOrigin, JnVector3d volEdge0, JnVector3d volEdge1,
		        JnVector3d volEdge2) {
		    if (volume == null) {
		      return;
		    }
		    if (volOrigin == null) {
		      volOrigin = new JnVector3d();
		    }
		    if (volEdge0 == null) {
		      volEdge0 = new JnVector3d();
		    }
		    if (volEdge1 == null) {
		      volEdge1 = new JnVector3d();
		    }
		    if (volEdge2 == null) {
		      volEdge2 = new JnVector3d();
		    }
		    getWorldBounds(volume, volOrigin, volEdge0, volEdge1, volEdge2);
		    alignVolumeToRAS(volOrigin, volEdge0, volEdge1, volEdge2);
	  }
	  
	  /**
	   * Rewrites a box so that volOrigin is the corner nearest the componentwise RAS minimum and
	   * the edges point into the box from there. volEdge0, volEdge1 and volEdge2 then hold the
	   * edges closest to the R, A and S axes. The work is done on copies of the edges, and only at
	   * the end are the results written into the arguments.
	   */
	  public static void alignVolumeToRAS(JnVector3d volOrigin, JnVector3d volEdge0, JnVector3d volEdge1, JnVector3d volEdge2) {
		    JnVector3d edge0 = new JnVector3d();
		    JnVector3d edge1 = new JnVector3d();
		    JnVector3d edge2 = new JnVector3d();

		    edge0.set(volEdge0);
		    edge1.set(volEdge1);
		    edge2.set(volEdge2);
		    // Vertex i is the origin plus each edge whose bit is set in i: bit 0 for edge0, bit 1
		    // for edge1, bit 2 for edge2. For example vertex 5, binary 101, is origin plus edge0
		    // plus edge2.
		    JnVector3d vertices[] = new JnVector3d[8];
		    for (int i = 0; i < 8; i++) {
		      vertices[i] = new JnVector3d();
		    }
		    vertices[0].set(volOrigin);
		    vertices[1].add(volOrigin, edge0);
		    vertices[2].add(volOrigin, edge1);
		    vertices[3].add(vertices[1], edge1);
		    vertices[4].add(volOrigin, edge2);
		    vertices[5].add(vertices[1], edge2);
		    vertices[6].add(vertices[2], edge2);
		    vertices[7].add(vertices[3], edge2);
		    // For an oblique box the componentwise minimum is usually not itself a corner, hence
		    // the nearest-corner search below.
		    JnVector3d minRAS = new JnVector3d();
		    minRAS.set(vertices[0]);
		    for (int i = 1; i < 8; i++) {
		      if (vertices[i].x < minRAS.x) {
		        minRAS.x = vertices[i].x;
		      }
		      if (vertices[i].y < minRAS.y) {
		        minRAS.y = vertices[i].y;
		      }
		      if (vertices[i].z < minRAS.z) {
		        minRAS.z = vertices[i].z;
		      }
		    }
		    // Squared distances keep the same order without a square root. On a tie the lower
		    // vertex index wins, since only a strictly smaller distance replaces it.
		    JnVector3d temp = new JnVector3d();
		    double distToMinRAS = temp.sub(vertices[0], minRAS).magnitudeSq();
		    int originIndex = 0;
		    for (int i = 1; i < 8; i++) {
		      double dist = temp.sub(vertices[i], minRAS).magnitudeSq();
		      if (dist < distToMinRAS) {
		        distToMinRAS = dist;
		        originIndex = i;
		      }
		    }
		    volOrigin.set(vertices[originIndex]);
		    // Negating the edges whose bit is set in the chosen index makes them run from the new
		    // origin back across the box. If vertex 3 (origin+edge0+edge1) is chosen, edge0 and
		    // edge1 are flipped and edge2 keeps its sign.
		    if ((originIndex & 1) == 1) {
		      edge0.multiplyBy(-1.0);
		    }
		    if ((originIndex & 2) == 2) {
		      edge1.multiplyBy(-1.0);
		    }
		    if ((originIndex & 4) == 4) {
		      edge2.multiplyBy(-1.0);
		    }
		    JnVector3d rVec = null;
		    JnVector3d aVec = null;
		    JnVector3d sVec = null;
		    // acos(c/|e|) lies in 0 to π, and π/2 - |acos - π/2| folds it to 0 to π/2, the angle
		    // to the nearer of the plus and minus axis. For edge (0,0,-5), acos(-1) = π gives 0,
		    // so the edge counts as lying exactly along S.
		    double rightAngle = Math.PI / 2.0;
		    double edge2Mag = edge2.magnitude();
		    double angleToS = rightAngle - Math.abs(Math.acos(edge2.z / edge2Mag) - rightAngle);
		    double angleToA = rightAngle - Math.abs(Math.acos(edge2.y / edge2Mag) - rightAngle);
		    double angleToR = rightAngle - Math.abs(Math.acos(edge2.x / edge2Mag) - rightAngle);
		    // edge2 is assigned first, to the axis with the smallest folded angle. On equal angles
		    // S is preferred over R and A, and R over A.
		    if (angleToR < angleToS) {
		      if (angleToA < angleToR) {
		        aVec = edge2;
		      } else {
		        rVec = edge2;
		      }
		    } else if (angleToA < angleToS) {
		      aVec = edge2;
		    } else {
		      sVec = edge2;
		    }
		    // edge1 then chooses between the two axes that edge2 left free, and edge0 takes
		    // whatever remains. Because of this, each of R, A and S gets exactly one edge.
		    double edge1Mag = edge1.magnitude();
		    if (sVec != null) {
		      angleToA = rightAngle - Math.abs(Math.acos(edge1.y / edge1Mag) - rightAngle);
		      angleToR = rightAngle - Math.abs(Math.acos(edge1.x / edge1Mag) - rightAngle);
		      if (angleToR < angleToA) {
		        rVec = edge1;
		        aVec = edge0;
		      } else {
		        aVec = edge1;
		        rVec = edge0;
		      }
		    } else if (aVec != null) {
		      angleToS = rightAngle - Math.abs(Math.acos(edge1.z / edge1Mag) - rightAngle);
		      angleToR = rightAngle - Math.abs(Math.acos(edge1.x / edge1Mag) - rightAngle);
		      if (angleToR < angleToS) {
		        rVec = edge1;
		        sVec = edge0;
		      } else {
		        sVec = edge1;
		        rVec = edge0;
		      }
		    } else if (rVec != null) {
		      angleToS = rightAngle - Math.abs(Math.acos(edge1.z / edge1Mag) - rightAngle);
		      angleToA = rightAngle - Math.abs(Math.acos(edge1.y / edge1Mag) - rightAngle);
		      if (angleToA < angleToS) {
		        aVec = edge1;
		        sVec = edge0;
		      } else {
		        sVec = edge1;
		        aVec = edge0;
		      }
		    }
		    volEdge0.set(rVec);
		    volEdge1.set(aVec);
		    volEdge2.set(sVec);
	  }

	/**
	 * Returns, as text from formatDouble, one coordinate of the slice center, the midpoint of the
	 * ul and br corners. Axial types give z, coronal types give y, and sagittal or any other type
	 * gives x.
	 */
	public static String getSliceLocation(XpSlice slice)
	{
		short planeType = getPlaneType(slice);
		JnVector3d center = new JnVector3d();
		center.add(slice.ul, slice.br);
		center.scale(0.5);
		switch (planeType) {
			case PLANE_TYPE_AXIAL : // axial plane
			case PLANE_TYPE_OB_AXIAL:
				return formatDouble(center.z);
			case PLANE_TYPE_CORONAL : // coronal plane
			case PLANE_TYPE_OB_CORONAL:
				return formatDouble(center.y);
			case PLANE_TYPE_SAGITTAL : // sagittal plane
			case PLANE_TYPE_OB_SAGITTAL:
			default:
				return formatDouble(center.x);
		}
	}
	
	public static String getSliceLocationString(XpSlice slice, NumberFormat formatter)
	{
		short planeType = getPlaneType(slice);
		JnVector3d center = new JnVector3d();
		center.add(slice.ul, slice.br);
		center.scale(0.5);
		switch (planeType) {
			case PLANE_TYPE_AXIAL : // axial plane
			case PLANE_TYPE_OB_AXIAL:
				return (center.z < 0 ? ("I"+formatDouble(Math.abs(center.z), formatter)) : ("S"+formatDouble(center.z, formatter)));
			case PLANE_TYPE_CORONAL : // coronal plane
			case PLANE_TYPE_OB_CORONAL:
				return (center.y < 0 ? ("P"+formatDouble(Math.abs(center.y), formatter)) : ("A"+formatDouble(center.y, formatter)) );
			case PLANE_TYPE_SAGITTAL : // sagittal plane
			case PLANE_TYPE_OB_SAGITTAL:
			default:
				return (center.x < 0 ? ("L"+formatDouble(Math.abs(center.x), formatter)) : ("R"+formatDouble(center.x, formatter)) );
		}
	}
	
	/**
	 * Numeric form with the plane type chosen by the caller. The int argument is matched against
	 * the short constants, and unknown values fall to x.
	 */
	public static double getSliceLocation(XpSlice slice, int planeType)
	{
		JnVector3d center = new JnVector3d();
		center.add(slice.ul, slice.br);
		center.scale(0.5);
		switch (planeType) {
			case PLANE_TYPE_AXIAL : // axial plane
			case PLANE_TYPE_OB_AXIAL:
				return center.z;
			case PLANE_TYPE_CORONAL : // coronal plane
			case PLANE_TYPE_OB_CORONAL:
				return center.y;
			case PLANE_TYPE_SAGITTAL : // sagittal plane
			case PLANE_TYPE_OB_SAGITTAL:
			default:
				return center.x;
		}
	}
	
	/**
	 * Bits 0x02, 0x04 and 0x08 mark the base plane, and an oblique plane adds 0x10 (16). So 0x12
	 * is 0x02 + 0x10, an oblique axial plane.
	 */
	public static final short PLANE_TYPE_AXIAL = 0x0002;
	public static final short PLANE_TYPE_SAGITTAL = 0x0004;
	public static final short PLANE_TYPE_CORONAL = 0x0008;
	public static final short PLANE_TYPE_OB_AXIAL = 0x0012;
	public static final short PLANE_TYPE_OB_SAGITTAL = 0x0014;
	public static final short PLANE_TYPE_OB_CORONAL = 0x0018;

	/**
	 * Classifies by the slice normal N.
	 */
	public static short getPlaneType(XpSlice slice)
	{
		return getPlaneType(slice.N);
	}
	
	/**
	 * Picks the axis with the smallest folded angle to the normal, using the same formula as
	 * alignVolumeToRAS. S gives axial, A gives coronal and R gives sagittal. Sixteen is added when
	 * that angle exceeds EPSILON radians. For normal (0,0.1,1), the angle to S is acos(1/√1.01) ≈
	 * 0.0997 rad, so the result is 0x12.
	 */
	public static short getPlaneType(JnVector3d sliceNormal) {
		short planeType;
		double rightAngle = Math.PI / 2.0;
		JnVector3d normal = sliceNormal;
		double normalMag = normal.magnitude();

		double angleToS = rightAngle - Math.abs(Math.acos(normal.z / normalMag) - rightAngle);
		double angleToA = rightAngle - Math.abs(Math.acos(normal.y / normalMag) - rightAngle);
		double angleToR = rightAngle - Math.abs(Math.acos(normal.x / normalMag) - rightAngle);
		// Ties between R and S, or between A and S, resolve toward axial, and a tie between A and
		// R below S resolves to sagittal. A zero normal gives NaN angles, every comparison fails,
		// and the result is oblique axial, 0x12.
		if (angleToR < angleToS) {
			if (angleToA < angleToR) { // COR
				planeType = PLANE_TYPE_CORONAL;
				if (!fuzzyEquals(angleToA, 0.0)) {
					// Compound assignment narrows the int sum back to short without a cast.
					planeType += 16;
				}
			} else { // SAG
				planeType = PLANE_TYPE_SAGITTAL;
				if (!fuzzyEquals(angleToR, 0.0)) {
					planeType += 16;
				}
			}
		} else if (angleToA < angleToS) { // COR
			planeType = PLANE_TYPE_CORONAL;
			if (!fuzzyEquals(angleToA, 0.0)) {
				planeType += 16;
			}
		} else { // AX
			planeType = PLANE_TYPE_AXIAL;
			if (!fuzzyEquals(angleToS, 0.0)) {
				planeType += 16;
			}
		}
		return planeType;
	}
	
	/**
	 * Shared formatter fixed to US symbols, so the decimal separator is a period whatever the
	 * default locale. formatDouble changes its fraction-digit limit, and formatDouble(value, null)
	 * uses whatever limit is left.
	 */
	public static final NumberFormat decimalFormat = NumberFormat.getInstance(Locale.US);
	/**
	 * Same value as the 31.0 factor used in getMaxSpacing.
	 */
	public static final int MAX_NUM_THICK_SLICES = 31;
	static 
	{
		// Attempt to maintain as much precision as the argument.
		if (decimalFormat instanceof DecimalFormat) 
		{
			// The pattern sets no minimum fraction digits, so 2.0 formats as "2". The maximum of 8
			// applied next lets 3.14159265358 format as "3.14159265".
			String f = "##.#";
			((DecimalFormat) decimalFormat).applyPattern(f);
			decimalFormat.setMaximumFractionDigits(8);
		}
	}	
	
	/**
	 * Keeps Double.toString output when it is 16 characters or fewer, including scientific forms
	 * such as "1.0E20". Longer strings are re-formatted with 8 fraction digits, then 7 and so on,
	 * until one fits. For example 0.1+0.2 prints as "0.30000000000000004" (19 characters), and the
	 * first pass at 8 digits gives "0.3". A RuntimeException is thrown when the digit count runs
	 * out.
	 */
	public static String formatDouble(double value)
	{
		String strValue = Double.toString(value);
		int maxFracDigits = 8;
		while (strValue.length() > 16 && maxFracDigits > 0)
		{
			logger.log(Level.FINER, "Reducing double value precision to convert to string. Max fraction digits: " + maxFracDigits);
			decimalFormat.setMaximumFractionDigits(maxFracDigits);
			strValue = decimalFormat.format(value);
			if (--maxFracDigits <= 0)
				throw new RuntimeException("Error formating double to string: value="+value);
		}		
		return strValue;
	}

	/**
	 * Unlike the one-argument form, this applies no length limit and uses the given formatter
	 * directly.
	 */
	public static String formatDouble(double value, NumberFormat formatter)
	{
		if (formatter == null)
			formatter = decimalFormat;
		return formatter.format(value);
	}
	
	/**
	 * Returns the view dependent slice spacing: the voxel spacing along the
	 * volume axis closest to the view direction.
	 */
	public static double getSliceSpacing(XjVolumeGeometry geom, double[] eye, double[] look) {
		// Picks the step length of the RAS axis on which the normalized view, look minus eye, has
		// its largest component. That matches the volume axis closest to the view when the volume
		// is axis-aligned. Ties between x and y go to x, and any tie with z goes to z:
		// (0.7071,0,0.7071) gives zlen.
		double[] xdir = geom.getXDirectionRAS(null);
		double[] ydir = geom.getYDirectionRAS(null);
		double[] zdir = geom.getZDirectionRAS(null);
		
		double xlen = JnVector3d.length(xdir);
		double ylen = JnVector3d.length(ydir);
		double zlen = JnVector3d.length(zdir);
		
		double[] view = new double[3];
		JnVector3d.sub(look, eye, view);
		JnVector3d.normalize(view);
		
		double xcomp = Math.abs(view[0]);
		double ycomp = Math.abs(view[1]);
		double zcomp = Math.abs(view[2]);
		double spacing;
		
		if (xcomp >= ycomp && xcomp > zcomp) {
			spacing = xlen;
		}
		else if (ycomp >= xcomp && ycomp > zcomp) {
			spacing = ylen;
		}
		else {
			spacing = zlen;
		}
		return spacing;	}
	

	/**
	 * Returns the view dependent slice spacing for a unit view vector.
	 */
	public static double getSliceSpacing(XjVolumeGeometry geom, double[] unitView) {
		// Scaling does not change which component is largest, so a view of any length picks the
		// same axis. The axis choice and tie rules match the eye/look overload.
		double[] xdir = geom.getXDirectionRAS(null);
		double[] ydir = geom.getYDirectionRAS(null);
		double[] zdir = geom.getZDirectionRAS(null);
		
		double xlen = JnVector3d.length(xdir);
		double ylen = JnVector3d.length(ydir);
		double zlen = JnVector3d.length(zdir);
		
		double xcomp = Math.abs(unitView[0]);
		double ycomp = Math.abs(unitView[1]);
		double zcomp = Math.abs(unitView[2]);
		double spacing;
		
		if (xcomp >= ycomp && xcomp > zcomp) {
			spacing = xlen;
		}
		else if (ycomp >= xcomp && ycomp > zcomp) {
			spacing = ylen;
		}
		else {
			spacing = zlen;
		}
		return spacing;
	}
		
	/**
	 * Smallest of the three step lengths. geom must not be null.
	 */
	public static double getMinSpacing(XjVolumeGeometry geom) {
		
		double[] xdir = geom.getXDirectionRAS(null);
		double[] ydir = geom.getYDirectionRAS(null);
		double[] zdir = geom.getZDirectionRAS(null);
		
		double xlen = JnVector3d.length(xdir);
		double ylen = JnVector3d.length(ydir);
		double zlen = JnVector3d.length(zdir);
				    
	    return Math.min(xlen, Math.min(ylen,zlen));
	}


	
	/**
	 * Returns the smaller of the longest axis extent, step times (dim-1), and 31 times the longest
	 * step. With steps 0.5, 0.5 and 2 and dims {512,512,40}, the extents are 255.5, 255.5 and 78
	 * and the step bound is 62, so 62 is returned. A null vol gives 0.0.
	 */
	public static double getMaxSpacing(XjVolumeGeometry vol) {
		if (vol == null)
			return 0.0;
	
		double[] tmpx = vol.getXDirectionRAS(null);
		double[] tmpy = vol.getYDirectionRAS(null);
		double[] tmpz = vol.getZDirectionRAS(null);
		int[] vdims = vol.getVolumeDimensions(null);
			
		JnVector3d.scale(tmpx, vdims[0]-1);
		JnVector3d.scale(tmpy, vdims[1]-1);
		JnVector3d.scale(tmpz, vdims[2]-1);
	
		double xlen = JnVector3d.length(tmpx);
		double ylen = JnVector3d.length(tmpy);
		double zlen = JnVector3d.length(tmpz);
			  
		double extent = Math.max(xlen, Math.max(ylen,zlen));
		// The direction vectors are fetched again because tmpx, tmpy and tmpz were scaled in place
		// above.
		double maxSpacing = Math.max(JnVector3d.length(vol.getXDirectionRAS(null)), Math.max(JnVector3d.length(vol.getYDirectionRAS(null)),JnVector3d.length(vol.getZDirectionRAS(null))));
	
		return Math.min(extent, maxSpacing*(31.0));
	}
	
	/**
	 * Calculates the default DFOV from the volume extents along the
	 * up and right directions of the view.
	 **/
	public static double getDefaultDFOV(
		double[] ulc,
		double[] xside,
		double[] yside,
		double[] zside,
		double[] lookpt,
		double[] up,
		double[] eye)
	{
		// Each side's length is taken along the RAS axis that the up vector, and then the right
		// vector, lean on most. The larger of the two lengths is returned, so a square view of
		// that size covers both screen directions. With up along A and right along R on a 256 by
		// 256 by 80 box, the result is 256.
		double xlen = JnVector3d.length(xside);
		double ylen = JnVector3d.length(yside);
		double zlen = JnVector3d.length(zside);
		
		// get ACS view vector
		JnVector3d viewvec = new JnVector3d();
		viewvec.sub(lookpt, eye);
		viewvec.normalize();
		
		// get ACS up vector
		JnVector3d upvec = new JnVector3d(up);
		upvec.normalize();
		
		// get ACS right vector
		JnVector3d rightvec = new JnVector3d();
		// right is up cross view, normalized, so it lies perpendicular to both even when up is not
		// perpendicular to the view.
		JnVector3d.cross(upvec, viewvec, rightvec);
		
		rightvec.normalize();

		double xcomp = Math.abs(upvec.x);
		double ycomp = Math.abs(upvec.y);
		double zcomp = Math.abs(upvec.z);
		
		// -1 is only a starting value; one branch of the chain below always replaces it.
		double dfov = -1.0;
		
		if (xcomp >= ycomp && xcomp > zcomp) {
			dfov = xlen;
		} 
		else if (ycomp >= xcomp && ycomp > zcomp) {
			dfov = ylen;
		}
		else {
			dfov = zlen;
		}

		xcomp = Math.abs(rightvec.x);
		ycomp = Math.abs(rightvec.y);
		zcomp = Math.abs(rightvec.z);
		
		if (xcomp >= ycomp && xcomp > zcomp) {
			dfov = (dfov < xlen ? xlen : dfov);
		}
		else if (ycomp >= xcomp && ycomp > zcomp) {
			dfov = (dfov < ylen  ? ylen : dfov);
		}
		else {
			dfov = (dfov < zlen ? zlen : dfov);
		}
		return dfov;
	}
		
	/**
	 * Calculates the width and height of the DFOV that best fits the volume.
	 **/
	public static double[] getBestFitDfov
	(
	double[] ulc, 
	double[] xside, 
	double[] yside, 
	double[] zside,
	double[] lookpt,
	double[] up,
	double[] eye
	)
	{		
	// Returns {width, height}. When the view runs along a volume axis, it returns the lengths of
	// the other two sides, without regard to up. Otherwise it measures the chords that lines
	// through lookpt along up and along right cut through the box.
	JnVector3d x = new JnVector3d(xside);
	JnVector3d y = new JnVector3d(yside);
	JnVector3d z = new JnVector3d(zside);
	
	double[] dx = x.toArray();
	JnVector3d.normalize(dx);
	
	double[] dy = y.toArray();
	JnVector3d.normalize(dy);
	
	double[] dz = z.toArray();
	JnVector3d.normalize(dz);
	
	// get ACS view vector
	JnVector3d viewvec = new JnVector3d();
	viewvec.sub(lookpt, eye);
	viewvec.normalize();
	
	// alignedToVolumeXYZ only uses the transform on a direction, so unit axis vectors are enough.
	// The half-step origin shift inside calculateVoxelRASTransforms cancels in its subtraction.
	CTransform vox2ras = new CTransform();
	CTransform ras2vox = new CTransform();
	J3DGeomUtils.calculateVoxelRASTransforms(
			ulc, 
			dx, 
			dy, 
			dz, 
			vox2ras, 
			ras2vox);

	int edge = J3DGeomUtils.alignedToVolumeXYZ(ras2vox, viewvec);
	
	// view aligned with a volume axis: fit the other two sides
	switch (edge)
	{
		// For a view along voxel x the screen shows y by z, for voxel y it shows x by z, and for
		// voxel z it shows x by y.
		case 0 : return new double[] {JnVector3d.length(yside), JnVector3d.length(zside)};
		case 1 : return new double[] {JnVector3d.length(xside), JnVector3d.length(zside)};
		case 2 : return new double[] {JnVector3d.length(xside), JnVector3d.length(yside)};
	}
	

	// get ACS up vector
	JnVector3d upvec = new JnVector3d(up);
	upvec.normalize();
	
	// get ACS right vector
	JnVector3d rightvec = new JnVector3d();
	JnVector3d.cross(upvec, viewvec, rightvec);
	
	rightvec.normalize();
	
	double dfovh = -1.0;
	double dfovw = -1.0;
	
	JnVector3d p1 = new JnVector3d();
	JnVector3d p2 = new JnVector3d();
	
	// The chord through the box along up gives the height. The width is measured only when that
	// first line hits the box, so a missed up line leaves both values at -1.
	if (
		GeomUtils.lineParallelepipedIntersection(
				new JnVector3d(lookpt),
				upvec.normalize(),
				new JnVector3d(ulc),
				new JnVector3d(xside),
				new JnVector3d(yside),
				new JnVector3d(zside),
				p1, p2)
	)
	{
		// p1.sub(p2) overwrites p1, which is harmless because the next intersection call writes
		// new values into p1 and p2.
		dfovh = Math.abs(p1.sub(p2).magnitude());
		if (
			GeomUtils.lineParallelepipedIntersection(
					new JnVector3d(lookpt),
					rightvec.normalize(),
					new JnVector3d(ulc),
					new JnVector3d(xside),
					new JnVector3d(yside),
					new JnVector3d(zside),
					p1, p2)
		)
			dfovw = Math.abs(p1.sub(p2).magnitude());
	}
	
	return new double[]{dfovw, dfovh};
	}
	
	  /**
	   * Builds the full box with getWorldBounds, half-step corner shift included, and passes it to
	   * the box overload.
	   */
	  public static double[] getBestFitDfov(
		      XjVolumeGeometry vol, 
		      double[] lookpt, 
		      double[] up, 
		      double[] eye)
		  {
		    double[] ulc = new double[3];
		    double[] xside = new double[3];
		    double[] yside = new double[3];
		    double[] zside = new double[3];
		    
		    J3DGeomUtils.getWorldBounds(vol, ulc, xside, yside, zside);
		    return  getBestFitDfov(
		        ulc,
		        xside,
		        yside,
		        zside,
		        lookpt,
		        up,
		        eye
		        );
		  }

	/**
	 * Converts the volume to its box with getWorldBounds and delegates.
	 */
	public static double getMaxSliceThickness
	(
	XjVolumeGeometry vol, 
	double[] lookpt,
	double[] eyept
	)
	{
		double[] ulc = new double[3];
		double[] xside = new double[3];
		double[] yside = new double[3];
		double[] zside = new double[3];
		
		J3DGeomUtils.getWorldBounds(vol, ulc, xside, yside, zside);
		return getMaxSliceThickness(
		ulc,
		xside,
		yside,
		zside,
		lookpt,
		eyept
		);
	}

	/**
	 * Length of the chord that the viewing line through lookpt cuts through the box, which is the
	 * thickest slab possible along that view. For an axis-aligned box with an 80-unit z side,
	 * viewed along z through its interior, the result is 80. A line that misses the box gives 0.0.
	 */
	public static double getMaxSliceThickness
	(
	double[] ulc,
	double[] xside,
	double[] yside,
	double[] zside,
	double[] lookpt,
	double[] eyept
	)
	{
	JnVector3d viewvec = new JnVector3d();
	viewvec.sub(lookpt, eyept);
	
	JnVector3d p1 = new JnVector3d();
	JnVector3d p2 = new JnVector3d();
	
	// normalize() works on viewvec in place before it is passed as the line direction.
	if (
		GeomUtils.lineParallelepipedIntersection(
		new JnVector3d(lookpt),
		viewvec.normalize(),
		new JnVector3d(ulc),
		new JnVector3d(xside),
		new JnVector3d(yside),
		new JnVector3d(zside),
		p1, p2)
	)
	return Math.abs(p1.sub(p2).magnitude());
	
	return 0.0;
	}
	
	/**
	 * Drops the sign of each view component before delegating, so views in mirrored directions
	 * give the same result. The vector is passed without normalizing.
	 */
	public static double getMinSliceThickness(
			XjVolumeGeometry vol,
			double[] lookpt,
			double[] eyept)
	{
		JnVector3d v = new JnVector3d(
				Math.abs(lookpt[0]-eyept[0]), 
				Math.abs(lookpt[1]-eyept[1]), 
				Math.abs(lookpt[2]-eyept[2]));

			return getMinSliceThickness(vol, v);
	}

	/**
	 * Builds the RAS-to-voxel transform and the three step lengths, then returns the absolute
	 * value of what XjVolumeUtils.getViewStepSize reports for that normal.
	 */
	public static double getMinSliceThickness(XjVolumeGeometry vol, JnVector3d normal) 
	{
		CTransform vox2ras = new CTransform();
		CTransform ras2vox = new CTransform();
		J3DGeomUtils.calculateVoxelRASTransforms(vol, vox2ras, ras2vox);

		double ras_spx = JnVector3d.length(vol.getXDirectionRAS(null));
		double ras_spy = JnVector3d.length(vol.getYDirectionRAS(null));
		double ras_spz = JnVector3d.length(vol.getZDirectionRAS(null));

		return Math.abs(XjVolumeUtils.getViewStepSize(ras2vox, normal, ras_spx, ras_spy, ras_spz));		
	}

	 /**
	  * Folds the view direction to non-negative components, as the other eye/look overload does,
	  * then takes the path that honours the oblique flag.
	  */
	 public static double getMinSliceThickness(XjVolumeGeometry vol,	double[] lookpt, double[] eyept, boolean oblique) {
		
		double normal[] = new double[3];
		normal[0] = Math.abs(eyept[0]-lookpt[0]);
		normal[1] = Math.abs(eyept[1]-lookpt[1]);
		normal[2] = Math.abs(eyept[2]-lookpt[2]);

		return getMinSliceThickness(vol, normal, oblique);
	}
	 
	 /**
	  * Reads the three step vectors from the geometry and passes them on with the flag.
	  */
	 public static double getMinSliceThickness(XjVolumeGeometry vol, double[] normal, boolean oblique) {
			return getMinSliceThickness(vol.getXDirectionRAS(null), vol.getYDirectionRAS(null), vol.getZDirectionRAS(null), normal, oblique);
	 }
	 
	 /**
	  * With oblique set it returns the smallest step length. Otherwise it returns the step of the
	  * axis on which the normal is largest. A tie between x and y gives y, and a tie with z gives
	  * z: (1,1,0) gives dimY, and (0,0,0) gives dimZ.
	  */
	 public static double getMinSliceThickness(double[] ras_dx, double[] ras_dy, double[] ras_dz, double normal[], boolean oblique) {
		    double dimX = JnVector3d.length(ras_dx);
		    double dimY = JnVector3d.length(ras_dy);
		    double dimZ = JnVector3d.length(ras_dz);
		        
			if (oblique) 
				return Math.min(dimZ, Math.min(dimY,dimX));
			
		    double nx = Math.abs(normal[0]);
		    double ny = Math.abs(normal[1]);
		    double nz = Math.abs(normal[2]);
		    
		    // spacing along the major component of the normal
		    if (ny > nz) {
		    	if (nx > ny) 
		    		return dimX;
		    	else 
		    		return dimY;
		    } else if (nx > nz) {
		    	return dimX;
		    } else {
		    	return dimZ;
		    }
	 }
	 
	 /**
	  * Reads the three step vectors and delegates to the array overload, which resets result.
	  */
	 public static void getTiltOrientationTransform(XjVolumeGeometry g, JnMatrix4d result) {
			double[] xdir = g.getXDirectionRAS(null);
			double[] ydir = g.getYDirectionRAS(null);
			double[] zdir = g.getZDirectionRAS(null);
			getTiltOrientationTransform(xdir, ydir, zdir, result);
		}
	 
	 	/**
		 *     Vectors xdir, ydir and zdir are assumed to be in canonical (z+k) "right handed" order.
		 * (x + y) = k.  Further, they are assumed to be projected onto the axial [x,y] plane. This
		 * method will return the appoximate "tilt" of the object as a rotation that will map the
		 * object to it's nominal orientation.
		 *     
		 *     The best way to view this is to think of an upright "H" (or "upstairs"). This represents an
		 * upright object in either the first or third quadrant. If the vertical stroke represents xdir, 
		 * then  +k would  be "into" the plane if ydir is in the first quadrant, and out of the plane if 
		 * ydir is in the third. (this assumes that the right side of the H is the +ydir in the plane)
		 *     
		 *     If the "H" is rotated, it appears "tilted", the resulting rotation transform will
		 * be opposite to the tilt. (so to bring the object back upright)
		 **/
	 public static void getTiltOrientationTransform(double[] xdir, double[] ydir, double[] zdir, JnMatrix4d result)
	 {
		// The axis is the unit x direction, and -tilt is applied in radians, the unit that
		// getTiltAngle's Math.acos returns. Resetting to identity first leaves the matrix holding
		// only this rotation about that axis.
		JnVector3d x = new JnVector3d(xdir);
		x.normalize();

		double tilt = getTiltAngle(xdir, ydir, zdir);

		result.setIdentity();
		result.setRotate(-tilt, x.x, x.y, x.z);
		}
	 
	 /**
	  * Tilt is the angle between y and z minus 90 degrees, meaning how far z leans off
	  * perpendicular to y. The sign flips when x cross y points toward -S. With x=(1,0,0),
	  * y=(0,1,0) and z=(0,0.1736,0.9848), acos(0.1736) is 80° (1.3963 rad), so tilt is -0.1745
	  * rad. Magnitudes below 0.001 rad are treated as 0.
	  */
	 public static double getTiltAngle(double[] xdir, double[] ydir, double[] zdir)
	 {
		JnVector3d x = new JnVector3d(xdir);
		JnVector3d y = new JnVector3d(ydir);
		JnVector3d z = new JnVector3d(zdir);
		
		x.normalize();
		y.normalize();
		z.normalize();
		
		JnVector3d k = new JnVector3d();
		// k is the normal of the x-y plane; its dot with +S decides whether the volume's axes face
		// up or down.
		JnVector3d.cross(x, y, k);
		k.normalize();
		double k_dot = k.dot(new double[] {0.0, 0.0, 1.0});

		double ang = (Math.acos(y.dot(z)) - Math.PI/2.0);

		if (k_dot < 0)
			ang = -ang;

		double tilt = ang;

		if (Math.abs(tilt) < 0.001)
			tilt = 0.0;
		
		return tilt;
	 }
	 
	/**
	 * Moves the look point by the parts of (center - look) that lie along up and along right. It
	 * then puts the eye back at the same offset from the new look point, so view direction, up and
	 * distance stay unchanged. The center's offset along the view direction is not changed. A null
	 * argument does nothing.
	 */
	public static void centerOnFOV(T3DCapable t3dcap)
	{
		if (t3dcap == null)
			return; //nothing to do.
		//
    	//center the view on the volume FOV
    	//
    	double[] ulc = new double[3];
    	double[] xside = new double[3];
    	double[] yside = new double[3];
    	double[] zside = new double[3];
    	// The bounds are fetched in every case but only feed the center when the object does not
    	// expose an XjVolumeCapable volume.
    	t3dcap.getWorldBounds(ulc, xside, yside, zside);
 
    	double[] center = new double[3];
    	// A volume-capable object uses the voxel-index center from getVolumeCenterRAS(geometry);
    	// other objects use the middle of their box.
    	if (t3dcap instanceof XjVolumeCapable)
    		J3DGeomUtils.getVolumeCenterRAS(((XjVolumeCapable)t3dcap).getVolume(), center);
    	else
    		J3DGeomUtils.getVolumeCenterRAS(ulc, xside, yside, zside, center);
    	
    	// viewVector is look minus eye, taken before the look point moves, and is reused below to
    	// rebuild the eye.
    	JnVector3d viewVector = new JnVector3d(t3dcap.getLookPoint(null));
    	viewVector.sub(t3dcap.getEyePoint(null));
    	
    	JnVector3d rightVector = new JnVector3d();
    	JnVector3d upVector = new JnVector3d();
    	upVector.set(t3dcap.getUp(null));
    	
    	JnVector3d tmpV1 = new JnVector3d();
    	JnVector3d tmpV2 = new JnVector3d();

    	tmpV1.set(upVector);
    	
    	double[] look = t3dcap.getLookPoint(null); 
    	tmpV2.set(center[0] - look[0], center[1] - look[1], center[2] - look[2]);
    	
    	 //adjust the Y centering
    	tmpV1.normalize();
    	// Projects the offset onto unit up. With offset (10,5,0) and up (0,1,0) the dot is 5, so
    	// look moves by (0,5,0).
    	double dot = tmpV2.dot(tmpV1);
    	tmpV1.scale(dot);
    	look[0] += tmpV1.x;
    	look[1] += tmpV1.y;
    	look[2] += tmpV1.z;
    	    	
    	// right is view cross up. The offset is taken again from the moved look point so that the
    	// vertical part is not counted twice.
    	JnVector3d.cross(viewVector, upVector, rightVector);
    	tmpV1.set(rightVector);
    	tmpV2.set(center[0] - look[0], center[1] - look[1], center[2] - look[2]);
 
        //adjust the X centering
    	tmpV1.normalize();
    	dot = tmpV2.dot(tmpV1);
    	tmpV1.scale(dot);
    	look[0] += tmpV1.x;
    	look[1] += tmpV1.y;
    	look[2] += tmpV1.z;
    	 
    	// eye = new look - view vector, so the camera keeps the same direction and distance as
    	// before.
    	JnVector3d eyev = new JnVector3d(look);
    	eyev.sub(viewVector);
    	 
    	t3dcap.setCamera(eyev.generateArray(), look, upVector.generateArray()); 
    	t3dcap.repaint();
	}

	/**
	 * DICOM tags 0028,1053 and 0028,1052 (rescale slope and intercept) used by getVolumeGeometry.
	 * rselem and rielem are shared scratch elements whose value fields each call overwrites.
	 */
	private static DMTag rstag = new DMTag(0x28, 0x1053);
	private static DMTag ritag = new DMTag(0x28, 0x1052);
	private static XpDicomElement rselem = new XpDicomElement(0x28, 0x1053);
	private static XpDicomElement rielem = new XpDicomElement(0x28, 0x1052);

	/**
	 * Same as the full overload without reading rescale values.
	 */
	public static void getVolumeGeometry(DMTagValueInterface[] dmos, double[] ras_ulc, double[] ras_dx, double[] ras_dy, double[] ras_dz, int[] dims) {
		getVolumeGeometry(dmos, ras_ulc, ras_dx, ras_dy, ras_dz, dims, null);		
	}
	
	/**
	 * Fills caller-supplied arrays, each with room for three values, from at least two images;
	 * with fewer it returns and leaves them untouched. It sorts the slices, takes origin, in-plane
	 * steps and dims from the sorted stack, and takes the first gap as dz. A fixed vendor's CT
	 * origin gets a half-step shift. If the first gap does not account for the first-to-last
	 * distance, dz and the slice count are re-derived from the smallest real gap. Rescale values
	 * are filled only when slopeIntercept has length 2.
	 */
	public static void getVolumeGeometry(DMTagValueInterface[] dmos, double[] ras_ulc, double[] ras_dx, double[] ras_dy, double[] ras_dz, int[] dims, double[] slopeIntercept)
	{
		if (dmos == null || dmos.length < 2)
			return;
		
		// The manufacturer and modality are read only from the first image and compared after
		// trimming and ignoring case.
		Object tagValue = dmos[0].getValue(new DMTag(0x8, 0x70)); //manufacturer
		boolean manufacturedByGE = (tagValue == null ? false : tagValue.toString().trim().equalsIgnoreCase("GE MEDICAL SYSTEMS"));

		
		// check if it is a CT
		tagValue = dmos[0].getValue(new DMTag(0x8, 0x60)); //modality
		String modality = (tagValue == null ? "" : tagValue.toString().trim());
		
		XpSlice[] slices = new XpSlice[dmos.length];
		
		for (int i=0; i< dmos.length; i++)
			slices[i] = new XpSlice(J3DGeomUtils.wrapImage(dmos[i]));
						
		CPoint c0 = slices[0].getUpperLeft(); 
		CPoint c1 = slices[1].getUpperLeft();
		// v runs from the second original corner to the first, and sorting is done by projection
		// onto it.
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(slices, 
			new Comparator<XpSlice>() {
				public int compare(XpSlice s1, XpSlice s2) {
					
					CPoint c1 = new CPoint(s1.getUpperLeft());
					CPoint c2 = new CPoint(s2.getUpperLeft());
					c1.sub(c0); // sub the anchor point for precision.
					c2.sub(c0);

					double d1 = c1.dot(v);
					double d2 = c2.dot(v);
					
                    return Double.compare(d2, d1);
				}
			}
		);
	
		// assume this is a sorted list
		slices[0].getRASOfOrigin(ras_ulc);

		// Columns become dims[0] and rows dims[1]. dims[2] is the image count until the gap check
		// below may replace it.
		dims[0] = slices[0].getSliceColumns();
		dims[1] = slices[0].getSliceRows();
		dims[2] = slices.length;
		
		slices[0].getXDirectionRAS(ras_dx);
		// The y step comes from the second sorted slice and the x step from the first. dz starts
		// as the corner difference between the first two sorted slices.
		slices[1].getYDirectionRAS(ras_dy);
		
		//first pass, take it from the slice location direction.
		CPoint.sub(slices[1].getUpperLeft().generateArray(), slices[0].getUpperLeft().generateArray(), ras_dz);
		
		// Moves the origin forward by half a step along x and y for the matching vendor's CT
		// images. getWorldBounds and calculateVoxelRASTransforms later subtract the same half
		// step.
		if (modality.equalsIgnoreCase("CT") && manufacturedByGE)
		{
			JnVector3d.scaleAdd(ras_ulc, ras_dx, 0.5, ras_ulc);
			JnVector3d.scaleAdd(ras_ulc, ras_dy, 0.5, ras_ulc);
		}

		/*
		 * The first and last slice are the definitive drivers of slice location; if the
		 * first-pass spacing does not span them, the spacing is re-derived from the
		 * smallest non-duplicate gap between adjacent slices.
		 */
		CPoint s0 = slices[0].getUpperLeft();
		CPoint sn = slices[slices.length-1].getUpperLeft();
		
		// zv spans the first to the last sorted corner and is the reference the first-pass dz is
		// checked against.
		CPoint zv = new CPoint(new double[]{sn.x - s0.x, sn.y - s0.y, sn.z - s0.z}, CPoint.RAS);
		
		// First-pass span is |dz| times (n-1). For 41 slices with a first gap of 2.0 that is 80.
		// If the last corner lies only 78 away, the difference exceeds the tolerance and the gaps
		// are re-scanned.
		double zdir = JnVector3d.length(new double[] {ras_dz[0]*(dims[2]-1), ras_dz[1]*(dims[2]-1), ras_dz[2]*(dims[2]-1)});
		if (Math.abs(zdir - zv.length()) > LOC_SHIFT_TOLERANCE) {
			
			double minSpacing = 0.0;
			double spacing = 0.0;
			
			CPoint dz = new CPoint(CPoint.RAS);
			JnVector3d tmp = new JnVector3d();
			
			// Keeps the smallest adjacent gap larger than LOC_SHIFT_TOLERANCE. The minSpacing test
			// lets the first non-duplicate gap be accepted while minSpacing is still 0, and dz
			// keeps that pair's vector.
			for (int i=1; i< slices.length; i++) {
				tmp.sub(slices[i].getUpperLeft(), slices[i - 1].getUpperLeft());
				spacing = Math.abs(tmp.length());
				
				if (
					!(spacing <=  LOC_SHIFT_TOLERANCE) /* skip duplicate slice locations */ && 
					(
						minSpacing <= LOC_SHIFT_TOLERANCE
						|| 
						spacing < minSpacing						
					)
				) {
					minSpacing = spacing;
					dz.set(tmp);
				}
			}
			
			// Slice count is the span divided by the smallest gap, plus one. Example: a 10 mm span
			// with a 2.5 mm gap gives 5 slices; a span short of a whole gap by round-off within
			// LOC_SHIFT_TOLERANCE still counts it. If every gap is a duplicate, dz stays zero-length
			// and the division yields Infinity.
			int nSlices = (int) (Math.floor((zv.length()+LOC_SHIFT_TOLERANCE)/dz.length())+1);
			dims[2] = nSlices;
			// dz replaces the first-pass direction and length together, so ras_dz, multiplied by
			// dims[2]-1, reaches about as far as the last slice.
			ras_dz[0] = dz.x;
			ras_dz[1] = dz.y;
			ras_dz[2] = dz.z;		
		}
		
		// if we have a slopeIntercept array,
		//  figure out the Rescale Slope/Intercept 
		//  for the volume.
		if (slopeIntercept != null && slopeIntercept.length == 2) 
		{
			// Starting at -MAX_VALUE makes each result the largest value seen across all images.
			// The two maxima are taken separately, so they may come from different images: slopes
			// 1, 1, 2 with intercepts -1024, -1024, 0 give {2, 0}.
			double rs = -Double.MAX_VALUE;
			double ri = -Double.MAX_VALUE;

			for (DMTagValueInterface dmo : dmos)
			{
				rselem.value = dmo.getValue(rstag);
				rielem.value = dmo.getValue(ritag);			
				
				// An image with no slope tag counts as slope 1.0.
				double s = (rselem.value == null ? 1.0 : rselem.getDoubleValue());
				double i = rielem.getDoubleValue();
				
				rs = (rs < s ? s : rs);
				ri = (ri < i ? i : ri);
			}
			
			slopeIntercept[0] = rs;
			slopeIntercept[1] = ri;
		}
	}
	
	/**
	 * Wraps the images as a DMObjectVolume. The whole array is passed when its runtime type is
	 * DMComposite[]; otherwise only the first element is, which includes composites held in an
	 * array declared with the interface type. The override gives getRASOfOrigin the same vendor CT
	 * half-step shift that getVolumeGeometry applies.
	 */
	public static XjVolumeInfo getVolume(DMTagValueInterface[] dmos, DMTag[] voltags) 
	{
        Object o = (dmos instanceof DMComposite[] ? dmos : dmos[0]);
		Object[] objs = (voltags != null ? new Object[]{o, voltags}: new Object[]{o});
		
		XjVolumeInfo vol = new DMObjectVolume(objs) {
			@Override
			public double[] getRASOfOrigin(double[] rasulc)
			{	
				Object tagValue = getValue(0x8, 0x70); //manufacturer
				boolean manufacturedByGE = (tagValue == null ? false : tagValue.toString().trim().equalsIgnoreCase("GE MEDICAL SYSTEMS"));
				tagValue = getValue(0x8, 0x60); //modality	
				String modality = (tagValue == null ? "" : tagValue.toString().trim());
				
				if (rasulc == null)
					rasulc = new double[3];
				
				// The base origin is fetched first and then shifted in place, so the returned
				// array is the caller's, or a new one when null was passed.
				rasulc = super.getRASOfOrigin(rasulc);
				double[] ras_dx = super.getXDirectionRAS(null);
				double[] ras_dy = super.getYDirectionRAS(null);
				
				if (modality.equalsIgnoreCase("CT") && manufacturedByGE)
				{
					JnVector3d.scaleAdd(rasulc, ras_dx, 0.5, rasulc);
					JnVector3d.scaleAdd(rasulc, ras_dy, 0.5, rasulc);
				}
	
				return rasulc;
			}
		};
		
		return vol;
	}
	
	/**
	 * Recognised error codes.
	 *
	 */	
	public static final int DATA_INVALID              = -1;
	/**
	 * 0 means valid and is also the default of VolumeInfoStatus.error, so a status that no check
	 * has changed reads as valid.
	 */
	public static final int DATA_VALID                =  0;
	public static final int PIX_DIM_NOT_SAME          =  1;
	public static final int SLICES_NOT_COPLANAR       =  2;
	public static final int SLICES_NOT_COAXIAL        =  3;
	public static final int SLICE_SAPCING_NOT_SAME    =  4;
	public static final int DUPLICATE_SLICE_LOCATIONS =  5;
	public static final int SLICE_THICKNESS_NOT_SAME  =  6;

	/**
	 * Convert 3D viewer error code to String.
	 *
	 */	
	public static String getErrorString(int code) 
	{
		// Returns the constant's own name, and the empty string for any code not listed.
		String ans = "";
		
		switch(code) {
			case  DATA_INVALID: return "DATA_INVALID"; 
			case  DATA_VALID: return "DATA_VALID"; 
			case  PIX_DIM_NOT_SAME: return "PIX_DIM_NOT_SAME"; 
			case  SLICES_NOT_COPLANAR: return "SLICES_NOT_COPLANAR"; 
			case  SLICES_NOT_COAXIAL: return "SLICES_NOT_COAXIAL"; 
			case  SLICE_SAPCING_NOT_SAME: return "SLICE_SAPCING_NOT_SAME"; 
			case  DUPLICATE_SLICE_LOCATIONS: return "DUPLICATE_SLICE_LOCATIONS"; 
			case  SLICE_THICKNESS_NOT_SAME: return "SLICE_THICKNESS_NOT_SAME"; 
		}
		
		return ans;
	}
	
	/**
	 * Set once in the static initializer below from properties, in the same units as the RAS
	 * coordinates. A value that does not parse throws during class initialization.
	 */
	public static final double CORNER_SHIFT_TOLERANCE;
	public static final double LOC_SHIFT_TOLERANCE;
	public static final double NORMAL_SHIFT_TOLERANCE;
	public static final double PIXEL_SPACING_TOLERANCE;
	/**
	 * Fixed tolerance for comparing slice thickness values, not read from properties.
	 */
	public static final double TOLERANCE = 0.01;
	public static final boolean checkSliceThickness;
	public static final boolean ignoreDuplicates;
	/**
	 * Number of missing slices a gap may span: the allowed gap is minSpacing times (this + 1). The
	 * default 0 means every gap must match the smallest within LOC_SHIFT_TOLERANCE.
	 */
	public static final int maxAllowableMissingSlices;

	static {
		// Defaults: corner shift 1.0, location shift 0.01, normal shift 0.01, pixel spacing
		// 0.0001, thickness check off, duplicates ignored, no missing slices allowed.
		CORNER_SHIFT_TOLERANCE = Double.parseDouble(CvPropertiesManager.getProperty("vav.tolerance.slice_corner_shift", "1.0"));
		LOC_SHIFT_TOLERANCE = Double.parseDouble(CvPropertiesManager.getProperty("vav.tolerance.slice_loc_shift", "0.01"));
		NORMAL_SHIFT_TOLERANCE = Double.parseDouble(CvPropertiesManager.getProperty("vav.tolerance.slice_normal_shift", "0.01"));
		PIXEL_SPACING_TOLERANCE = Double.parseDouble(CvPropertiesManager.getProperty("vav.tolerance.slice_pixel_spacing_xy", "0.0001"));
		checkSliceThickness = CvPropertiesManager.getBoolean("vav.tolerance.check_slice_thickness",false);
		ignoreDuplicates = CvPropertiesManager.getBoolean("vav.tolerance.ignore_duplicates",true);
		maxAllowableMissingSlices = Integer.parseInt(CvPropertiesManager.getProperty("vav.tolerance.max_missing_slices_allowed","0"));
	}

	/**
	 * Result of the volume and single-image validators. msg can be set while error stays
	 * DATA_VALID, for example after an ignored duplicate. The slice indices name the lower slice
	 * of the pair that set each spacing.
	 */
	public static class VolumeInfoStatus
	{
		public int error = 0;
		public String msg = null;
		public double minSpacing = 0;
		public double maxSpacing = 0;
		public int minSpacingSliceIndex = 0;
		public int maxSpacingSliceIndex = 0;
	}
	
		  
	/**
	 * Checks that the images can form a volume and returns one of the error codes.
	 */
	public static int validateInputVolume(DMTagValueInterface[] images) 
	{
		// Returns at the first failed check. Slices are sorted as in getVolumeGeometry, and each
		// is compared with the first for size, pixel spacing and row and column direction. Each
		// corner must lie near the line from the first to the last corner, and each gap to the
		// previous slice must be consistent.
		if (images == null || images.length < 2) {
			logger.log(Level.INFO,"Volume should contain atleast 2 images");
			return DATA_INVALID;  //"Volume should contain atleast 2 images"
		}
		
		
		// 32,19 in decimal is group 0x20, element 0x13, the same image number tag the volume
		// overload reads with getVSliceValue.
		final DMTag imtag = new DMTag(32,19); //image number
		
		// The local subclass keeps the source tags reachable through getValue, so log messages can
		// quote the image number while the object still serves as an XpSlice.
		class myXpSlice extends XpSlice implements DMTagValueInterface
		{
			private DMTagValueInterface dmobject = null;
			
			myXpSlice(DMTagValueInterface dmo)
			{
				super(J3DGeomUtils.wrapImage(dmo));
				this.dmobject = dmo;
			}
			
			/**
			 * To implement DMTagValueInterface
			 */
			public String getType() {
				return dmobject.getType();
			}
			
			/**
			 * To implement DMTagValueInterface
			 */
			public Object getValue(DMTag t) {
				return dmobject.getValue(t);
			}
				
		}
		
			
		myXpSlice[] slices = new myXpSlice[images.length];
		
		for (int i=0; i< images.length; i++)
			slices[i] = new myXpSlice(images[i]);
					
		CPoint c0 = slices[0].getUpperLeft(); 
		CPoint c1 = slices[1].getUpperLeft();
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(slices, 
			new Comparator<XpSlice>() 
				{
					public int compare(XpSlice s1, XpSlice s2) {
						
						CPoint c1 = new CPoint(s1.getUpperLeft());
						CPoint c2 = new CPoint(s2.getUpperLeft());
						c1.sub(c0); // sub the anchor point for precision.
						c2.sub(c0);

						double d1 = c1.dot(v);
						double d2 = c2.dot(v);
						
						return Double.compare(d2, d1);
					}
				}
			);
		
		myXpSlice im0 = slices[0];
		CPoint c0ulc = im0.getUpperLeft();
		
		DMTag thkTag = new DMTag(0x18,0x50); //slice thickness
		double thickness = 0.0;
		int numDuplicateSlices = 0;
		double minSpacing = 0.0;
		double maxSpacing = 0.0;
			
		// The first image's thickness becomes the reference that each later slice is compared with
		// against TOLERANCE.
		if (checkSliceThickness)
		{
			String val = (String) im0.getValue(thkTag);
			thickness = Double.parseDouble(val);
		}

					
		JnVector3d tmp1 = new JnVector3d();
		JnVector3d tmp2 = new JnVector3d();
		JnVector3d edgeV = new JnVector3d();
		
		myXpSlice imN = slices[slices.length -1];
		CPoint culcN = imN.getUpperLeft();
		
		// edgeV is the unit direction from the first to the last corner; every corner must lie
		// within CORNER_SHIFT_TOLERANCE of this line.
		tmp1.sub(culcN, c0ulc);
		edgeV.set(tmp1).normalize();
			
		/*
		 * Duplicate slices are detected and, if allowed, skipped. The volume stays
		 * valid as long as at least 2 non-duplicate slices remain.
		 */		
		myXpSlice im1 = slices[1];
		CPoint culc1 = im1.getUpperLeft();
		tmp1.sub(culc1, c0ulc);
		// The gap is projected on the first slice's normal, so an in-plane offset between corners
		// does not count as spacing.
		double spacing = Math.abs(tmp1.dot(im0.N));
		
		if (spacing <= LOC_SHIFT_TOLERANCE)
		{
			logger.log(Level.INFO,"Volume contains duplicate slice locations : images " + im0.getValue(imtag) 
					+ "[ULHC:" + c0ulc.toString() + "]" + " , " + im1.getValue(imtag)
					+ "[ULHC:" + culc1.toString() + "]");
			// A duplicate first pair seeds min and max with 0. The loop revisits this pair at k =
			// 1, counts it as a duplicate there, and lets the first real gap replace the 0.
			spacing = 0.0;
				if (!ignoreDuplicates)
					return DUPLICATE_SLICE_LOCATIONS;
		}
		maxSpacing = spacing;
		minSpacing = spacing;
		

		// images.length equals slices.length, so k runs over every sorted slice after the first.
		for (int k = 1; k< images.length; k++)
		{
			myXpSlice im = slices[k];
			CPoint culc = im.getUpperLeft();
		
			if (
					(
						im0.width != im.width || 
						im0.height != im.height		
					)
					||
					(
						Math.abs(im0.pixelSizeX - im.pixelSizeX) > PIXEL_SPACING_TOLERANCE 
						|| 
						Math.abs(im0.pixelSizeY - im.pixelSizeY) > PIXEL_SPACING_TOLERANCE
					)
			)
			{
				logger.log(Level.INFO,"All images don't have the same pixel dimensions : image" + im0.getValue(imtag)
							+"[" + im0.width +" x "+im0.height+" , " + im0.pixelSizeX +"\\"+im0.pixelSizeY+ "]"
							+ " image" + im.getValue(imtag) 
							+"[" + im.width +" x "+im.height+" , " + im.pixelSizeX +"\\"+im.pixelSizeY+ "]" 
						);
			
				return PIX_DIM_NOT_SAME; //"All images don't have the same pixel dimensions";
			}
		
			//check coplanarity 
			tmp1.set(im0.I).normalize();
			tmp2.set(im.I).normalize();
			// Distance between unit row directions; for a small angle θ it is about θ radians, so
			// 0.01 allows roughly 0.57 degrees.
			double diff = Math.abs(tmp1.sub(tmp2).magnitude());
			if (diff > NORMAL_SHIFT_TOLERANCE)
			{
				logger.log(Level.INFO,"All images are not parallel : image" + im0.getValue(imtag)
						+ "[I:" + tmp1.toString() + "]"
						+ " image" + im.getValue(imtag) 
						+ "[I:" + tmp2.toString() + "]"
						+ " Diff : " + diff
						);
						
				return SLICES_NOT_COPLANAR; //"All images are not parallel"
			}
		
			tmp1.set(im0.J).normalize();
			tmp2.set(im.J).normalize();
			diff = Math.abs(tmp1.sub(tmp2).magnitude());
			if (diff > NORMAL_SHIFT_TOLERANCE)
			{
				logger.log(Level.INFO,"All images are not parallel : image" + im0.getValue(imtag) 
						+ "[J:" + tmp1.toString() + "]"
						+ " image" + im.getValue(imtag) 
						+ "[J:" + tmp2.toString() + "]"
						+ " Diff : " + diff
						);
			
				return SLICES_NOT_COPLANAR; //"All images are not parallel"
			}
									
				// distance of the corner from the edge through the first and last corners
				tmp1.sub(culc, c0ulc);
				// The perpendicular distance from the corner to the axis follows from Pythagoras,
				// |d|² - (d·e)². For d=(0.5,0,10) and e=(0,0,1) it is √(100.25-100) = 0.5, within
				// the default 1.0.
				double dot = tmp1.dot(edgeV);
				double shift = Math.sqrt(tmp1.magnitudeSq() - dot*dot);
		
				if (Math.abs(shift) > CORNER_SHIFT_TOLERANCE)
				{
					logger.log(Level.INFO,"All images are not co-axial : image" + im0.getValue(imtag) + "[ULHC:" + c0ulc.toString() + "]" +
							" image" + im.getValue(imtag) +
							"[ULHC:" + culc.toString() + "] [EdgeVector: "+edgeV.toString()+"]" +
							" shift " + shift
							);

					return SLICES_NOT_COAXIAL; //"All images are not co-axial";
				}
		
				im1 = slices[k-1];
				CPoint culc1k = im1.getUpperLeft();
				tmp1.sub(culc, culc1k);

				// Gap to the previous sorted slice, projected on that slice's normal.
				spacing = Math.abs(tmp1.dot(im1.N));

				if (spacing <= LOC_SHIFT_TOLERANCE)
				{
					numDuplicateSlices++;
					logger.log(Level.INFO,"Volume contains duplicate slice locations : images " + im1.getValue(imtag)
							+ "[ULHC:" + im1.getUpperLeft().toString() + "]" + " , "+ im.getValue(imtag)
							+ "[ULHC:" + culc.toString() + "]"
							);
					if (!ignoreDuplicates)
						return DUPLICATE_SLICE_LOCATIONS;				
				}
				else if (minSpacing <= LOC_SHIFT_TOLERANCE)
				{
					// The first non-duplicate gap seeds minSpacing while it is still at the
					// duplicate value 0.
					maxSpacing=(spacing>maxSpacing)?spacing:maxSpacing;
					minSpacing = spacing;
				}	
				else if (Math.abs(spacing - minSpacing) > LOC_SHIFT_TOLERANCE)
				{
					logger.log(Level.INFO,"Volume contains inconsistant slice spacing , missing slices between : images "  + im.getValue(imtag)
							+ " - " + im1.getValue(imtag)
							+ " , "
							+ ", Expected Spacing/Actual Spacing : " + minSpacing+"/"+spacing
							);
					// Any gap differing from the current minimum by more than the tolerance widens
					// the min/max range, and the largest gap is then checked against the
					// allowance. With min 2.5 and a new gap of 5.0 and no missing slices allowed,
					// the allowance is 2.5 and the check fails. With one missing slice allowed it
					// is 5.0 and passes.
					maxSpacing=(spacing>maxSpacing)?spacing:maxSpacing;
					minSpacing=(spacing<minSpacing)?spacing:minSpacing;
					double allowedSpacing = minSpacing*(maxAllowableMissingSlices+1);
					if ((maxSpacing-allowedSpacing)> LOC_SHIFT_TOLERANCE)
					{
						logger.log(Level.INFO,"Can allowonly upto a max of "+ allowedSpacing + " mm gap");
						return SLICE_SAPCING_NOT_SAME;
					}
					// The current gap is checked against the same allowance as maxSpacing; both
					// use the minimum just updated.
					if ((spacing-allowedSpacing)> LOC_SHIFT_TOLERANCE)
					{
						logger.log(Level.INFO,"Can allowonly upto a max of "+ allowedSpacing + " mm gap");
						return SLICE_SAPCING_NOT_SAME;
					}
						
				}
				
				if (checkSliceThickness)
				{
					String val = (String) im.getValue(thkTag);
					diff = Math.abs(thickness - Double.parseDouble(val));
					if (diff > TOLERANCE)
					{
						return SLICE_THICKNESS_NOT_SAME;
					}				
				}

				// The count check runs inside the loop, so the method returns DATA_INVALID as soon
				// as duplicates leave fewer than two distinct slices.
				if (ignoreDuplicates && (images.length-numDuplicateSlices) < 2)
				{
					logger.log(Level.INFO,"Volume should contain atleast 2 images");
					return DATA_INVALID;  //one of the slices is either a duplicate or missing.	
				}
				
			 }		

		return DATA_VALID;
	}
	

	/**
	 * Checks that the slices of the volume are consistent and reports the result in a status.
	 */
	public static VolumeInfoStatus validateInputVolume(XjVolumeInfo volInfo, boolean ignoreSpacing) 
	{
		// Reads slices in the volume's own order, without sorting, through wrapImage(volInfo, i).
		// ignoreSpacing skips the duplicate and gap checks; size, orientation, axis and thickness
		// are still checked.
		VolumeInfoStatus status = new VolumeInfoStatus ();
		
		// The null test comes first, so getVolumeDimensions is not called on a null volume.
		if (volInfo == null || (volInfo.getVolumeDimensions(null)[2] < 2)) {
			status.msg = "Volume should contain atleast 2 slices";
			status.error = DATA_INVALID;
			logger.log(Level.INFO,status.msg);
			return status;  //"Volume should contain atleast 2 images"
		}
		
		XpSlice im0 = new XpSlice(J3DGeomUtils.wrapImage(volInfo, 0));
		CPoint c0ulc = im0.getUpperLeft();
		
		double thickness = 0.0;
		int numDuplicateSlices = 0;
		// Thickness of slice 0 is the reference value, read from the volume's per-slice tags.
		if (checkSliceThickness)
		{
			String val = (String) volInfo.getVSliceValue(0, 0x18, 0x50);
			thickness = Double.parseDouble(val);
		}

					
		JnVector3d tmp1 = new JnVector3d();
		JnVector3d tmp2 = new JnVector3d();
		JnVector3d edgeV = new JnVector3d();

		int numSlices = volInfo.getVolumeDimensions(null)[2];
		
		// The last slice sets the axis direction edgeV, the same way the image-array overload
		// does.
		XpSlice imN = new XpSlice(J3DGeomUtils.wrapImage(volInfo, numSlices-1));
		CPoint culcN = imN.getUpperLeft();
		tmp1.sub(culcN, c0ulc);
		edgeV.set(tmp1).normalize();
			
		/*
		 * Duplicate slices are detected and, if allowed, skipped. The volume stays
		 * valid as long as at least 2 non-duplicate slices remain.
		 */		
		XpSlice im1 = new XpSlice(J3DGeomUtils.wrapImage(volInfo, 1));
		CPoint culc1 = im1.getUpperLeft();
		tmp1.sub(culc1, c0ulc);
		// The first pair's gap seeds both min and max. If it is a duplicate, minSpacing stays near
		// 0 until the first real gap replaces it.
		double spacing = Math.abs(tmp1.dot(im0.N)); // min spacing
		status.maxSpacing = spacing;
		status.minSpacing = spacing;
		
		// With ignoreSpacing set, a duplicate first pair produces no message and cannot fail.
		if (!ignoreSpacing && spacing <= LOC_SHIFT_TOLERANCE)
		{
			status.msg = "Volume contains duplicate slice locations : images " + volInfo.getVSliceValue(0,0x20,0x13)
					+ "[ULHC:" + c0ulc.toString() + "]" + " , " + volInfo.getVSliceValue(1,0x20,0x13)
					+ "[ULHC:" + culc1.toString() + "]";
			spacing = 0.0;
				if (!ignoreDuplicates)
				{
					status.error = DUPLICATE_SLICE_LOCATIONS;
					logger.log(Level.INFO,status.msg);
					return status;
				}
		}

		// Slice 1 is compared again at i = 1, so its gap is counted in the loop too.
		for (int i = 1; i< numSlices; i++)
		{
			XpSlice im = new XpSlice(J3DGeomUtils.wrapImage(volInfo, i));
			CPoint culc = im.getUpperLeft();
		
			if (
					(
						im0.width != im.width || 
						im0.height != im.height		
					)
					||
					(
						Math.abs(im0.pixelSizeX - im.pixelSizeX) > PIXEL_SPACING_TOLERANCE 
						|| 
						Math.abs(im0.pixelSizeY - im.pixelSizeY) > PIXEL_SPACING_TOLERANCE
					)
			)
			{
				status.msg = "All images don't have the same pixel dimensions : image" + volInfo.getVSliceValue(0,0x20,0x13)
							+"[" + im0.width +" x "+im0.height+" , " + im0.pixelSizeX +"\\"+im0.pixelSizeY+ "]"
							+ " image" + volInfo.getVSliceValue(i,0x20,0x13) 
							+"[" + im.width +" x "+im.height+" , " + im.pixelSizeX +"\\"+im.pixelSizeY+ "]"; 
				status.error = PIX_DIM_NOT_SAME;
				logger.log(Level.INFO,status.msg);
				return status;
			}
		
			//check coplanarity 
			tmp1.set(im0.I).normalize();
			// Row directions are compared as unit vectors with the same chord tolerance as the
			// image-array overload; column directions follow.
			tmp2.set(im.I).normalize();
			double diff = Math.abs(tmp1.sub(tmp2).magnitude());
			if (diff > NORMAL_SHIFT_TOLERANCE)
			{
				status.msg = "All images are not parallel : image" + volInfo.getVSliceValue(0,0x20,0x13)
						+ "[I:" + tmp1.toString() + "]"
						+ " image" + volInfo.getVSliceValue(i,0x20,0x13) 
						+ "[I:" + tmp2.toString() + "]"
						+ " Diff : " + diff; 
				status.error = SLICES_NOT_COPLANAR; //"All images are not parallel"
				logger.log(Level.INFO,status.msg);
				return status;
			}
			tmp1.set(im0.J).normalize();
			tmp2.set(im.J).normalize();
			diff = Math.abs(tmp1.sub(tmp2).magnitude());
			if (diff > NORMAL_SHIFT_TOLERANCE)
			{
				status.msg = "All images are not parallel : image" + volInfo.getVSliceValue(0,0x20,0x13) 
						+ "[J:" + tmp1.toString() + "]"
						+ " image" + volInfo.getVSliceValue(i,0x20,0x13) 
						+ "[J:" + tmp2.toString() + "]"
						+ " Diff : " + diff; 
				status.error = SLICES_NOT_COPLANAR;
				logger.log(Level.INFO,status.msg);
				return status;
			}
									
				// distance of the corner from the edge through the first and last corners
				tmp1.sub(culc, c0ulc);
				double dot = tmp1.dot(edgeV);
				// Perpendicular distance of this corner from the first-to-last axis, computed as
				// in the image-array overload.
				double shift = Math.sqrt(tmp1.magnitudeSq() - dot*dot);
		
				if (Math.abs(shift) > CORNER_SHIFT_TOLERANCE)
				{
					status.msg = "All images are not co-axial : image" + volInfo.getVSliceValue(0,0x20,0x13) + "[ULHC:" + c0ulc.toString() + "]" +
							" image" + volInfo.getVSliceValue(i,0x20,0x13) +
							"[ULHC:" + culc.toString() + "] [EdgeVector: "+edgeV.toString()+"]" +
							" shift " + shift; 
					status.error = SLICES_NOT_COAXIAL;
					logger.log(Level.INFO,status.msg);
					return status;
				}

				// The previous slice is rebuilt on each pass, and its normal gives the direction
				// for measuring the gap.
				im1 = new XpSlice(J3DGeomUtils.wrapImage(volInfo, i-1));					
				tmp1.sub(culc, im1.getUpperLeft());
				spacing = Math.abs(tmp1.dot(im1.N));
				
				// Min, max and their indices are updated before the duplicate check; a duplicate
				// pair never sets minSpacing. The index is the lower slice of the pair.
				if (spacing > LOC_SHIFT_TOLERANCE && (spacing < status.minSpacing || status.minSpacing <= LOC_SHIFT_TOLERANCE))
				{
					status.minSpacing = spacing;
					status.minSpacingSliceIndex = i-1; 
				}
				if (spacing > status.maxSpacing)
				{
					status.maxSpacing = spacing;
					status.maxSpacingSliceIndex = i-1;
				}
				
				// Because the minimum has already been lowered to this gap when it is smaller,
				// only a gap that exceeds the current minimum by more than the tolerance enters
				// the mismatch branch below.
				if (!ignoreSpacing)
				{
					if (spacing <= LOC_SHIFT_TOLERANCE)
					{
						numDuplicateSlices++;
						status.msg = "Volume contains duplicate slice locations : images " + volInfo.getVSliceValue(i-1,0x20,0x13)
								+ "[ULHC:" + im1.getUpperLeft().toString() + "]" + " , " + volInfo.getVSliceValue(i,0x20,0x13)
								+ "[ULHC:" + culc.toString() + "]";
						if (!ignoreDuplicates)
						{
							status.error = DUPLICATE_SLICE_LOCATIONS;
							logger.log(Level.INFO,status.msg);
							return status;
						}
					}	
					else if (Math.abs(spacing - status.minSpacing) > LOC_SHIFT_TOLERANCE)
					{
						logger.log(Level.INFO,"Volume contains inconsistant slice spacing , missing slices between : images "  + volInfo.getVSliceValue(i-1,0x20,0x13)
								+ " - " + volInfo.getVSliceValue(i,0x20,0x13)
								+ " , "
								+ ", Expected Spacing/Actual Spacing : " + status.minSpacing+"/"+spacing
								);
						status.maxSpacing=(spacing>status.maxSpacing)?spacing:status.maxSpacing;
						status.minSpacing=(spacing<status.minSpacing)?spacing:status.minSpacing;
						// Allowance as in the image-array overload: minimum gap times
						// (maxAllowableMissingSlices + 1).
						double allowedSpacing = status.minSpacing*(maxAllowableMissingSlices+1);
						if ((status.maxSpacing-allowedSpacing)> LOC_SHIFT_TOLERANCE)
						{
							status.msg = "Can allowonly upto a max of "+ allowedSpacing + " mm gap";
							status.error = SLICE_SAPCING_NOT_SAME;
							logger.log(Level.INFO,status.msg);
							return status;
						}
						if ((spacing-allowedSpacing)> LOC_SHIFT_TOLERANCE)
						{
							status.msg = "Can allowonly upto a max of "+ allowedSpacing + " mm gap";
							status.error = SLICE_SAPCING_NOT_SAME;
							logger.log(Level.INFO,status.msg);
							return status;
						}
							
					}
				}
				
				// Each slice is compared with slice 0's thickness; the message quotes the image
				// number of slice i-1.
				if (checkSliceThickness)
				{
					String val = (String) volInfo.getVSliceValue(i, 0x18, 0x50);
					diff = Math.abs(thickness - Double.parseDouble(val));
					if (diff > TOLERANCE)
					{
						status.msg = "Volume contains inconsistant slice thickness : images " + volInfo.getVSliceValue(i-1,0x20,0x13)
								+ " , "
								+ " Expected/Actual : " + thickness+"/"+ Double.parseDouble(val);
						status.error = SLICE_THICKNESS_NOT_SAME;
						logger.log(Level.INFO,status.msg);
						return status;
					}				
				}

				if (ignoreDuplicates && (numSlices-numDuplicateSlices) < 2)
				{
					status.msg = "Volume should contain atleast 2 images";
					status.error = DATA_INVALID;
					logger.log(Level.INFO,status.msg);
					return status;  //one of the slices is either a duplicate or missing.	
				}
				
			 }		

		// Reaching here means all checks passed; error is still DATA_VALID while msg may hold an
		// ignored duplicate.
		return status;
	}
	
	public static VolumeInfoStatus validateImage(XjVolumeInfo volInfo, XjDicomObject image)
	{
		
		// Adapter that lets XpSlice read a DMImage's values from its composite; any other object
		// is passed straight through.
		class hackXjDicomObject implements XjDicomObject
		{
			private XjDicomObject obj = null;
			
			public hackXjDicomObject(XjDicomObject obj)
			{
				super();
				this.obj = obj;
			}
			
			/**
			 * For a DMImage the values are read from its composite and
			 * sequence values are wrapped as DMSequence.
			 */
			public int getValues(XjTagValue[] tv)
			{
				if (obj instanceof DMImage)
				{
					DMImage img = (DMImage) obj;
					DMElement[] elements = DMElement.genDMelements(tv);
					img.getComposite().getValues(elements);
					for (int i=0; i< elements.length; i++)
					{
						// Sequence values are replaced with DMSequence wrappers before conversion
						// into the caller's tag values.
						if (elements[i].value instanceof DMiSequence)
							elements[i].value = new DMSequence((DMiSequence) elements[i].value);
					}
					
					// The count is simply the number of elements, one per requested tag, and each
					// tv entry is overwritten with its converted value.
					int count = 0;
					for (int i = 0; i < elements.length; i++) 
					{
						count++;
						tv[i] = elements[i].getXjTagValue(tv[i]);
					}
					
					return count;
				}
				
				return obj.getValues(tv);

			}

			public Object getValue(int group, int element) {
				return obj.getValue(group, element);
			}
		};
		
		XjDicomObject dmo = new hackXjDicomObject(image);
		
		// Geometry is checked first, and thickness only when that check passed and the thickness
		// switch is on.
		VolumeInfoStatus status = validateImage(volInfo, new XpSlice(dmo));
		if (status.error == DATA_VALID && checkSliceThickness)
		{
			// The volume-level thickness is compared with the image's, both read as strings and
			// parsed.
			String thk = (String) volInfo.getValue(0x18, 0x50);
			String val = (String) dmo.getValue(0x18, 0x50);
			if (Math.abs(Double.parseDouble(thk) - Double.parseDouble(val)) > TOLERANCE)
			{
				status.msg = "Volume contains inconsistant slice thickness :  Expected/Actual : " + thk
				+"/"+ val;
				status.error = SLICE_THICKNESS_NOT_SAME;
				logger.log(Level.INFO,status.msg);
			}
		}
		return status;
	}

	
	public static VolumeInfoStatus validateImage(XjVolumeInfo volInfo, DMComposite image)
	{
		// Wraps the composite with wrapImage, then applies the same geometry and thickness checks
		// as the XjDicomObject overload.
		XpSlice slice = new XpSlice(J3DGeomUtils.wrapImage(image));
		VolumeInfoStatus status = validateImage(volInfo, slice);
		if (status.error == DATA_VALID && checkSliceThickness)
		{
			String thk = (String) volInfo.getValue(0x18, 0x50);
			String val = (String) image.getValue(0x18, 0x50);
			if (Math.abs(Double.parseDouble(thk) - Double.parseDouble(val)) > TOLERANCE)
			{
				status.msg = "Volume contains inconsistant slice thickness :  Expected/Actual : " + thk
				+"/"+ val;
				status.error = SLICE_THICKNESS_NOT_SAME;
				logger.log(Level.INFO,status.msg);
			}
		}
		return status;
	}

	/**
	 * Checks one slice against a volume: width and height must equal dims[0] and dims[1], and
	 * pixel sizes must match the x and y step lengths. Row and column directions must match dx and
	 * dy, and the corner must lie near the line from the volume origin along dz. Position along dz
	 * and spacing are not checked.
	 */
	public static VolumeInfoStatus validateImage(XjVolumeInfo volInfo, XpSlice slice)
	{
		VolumeInfoStatus status = new VolumeInfoStatus ();
		if (volInfo == null)
		{
			status.msg = "Volume info null";
			status.error = DATA_INVALID;
			logger.log(Level.INFO,status.msg);
			return status;
		}
		
		CPoint imulc = slice.getUpperLeft();
		double[] ulc = volInfo.getRASOfOrigin(null);
		double[] dx = volInfo.getXDirectionRAS(null);
		double[] dy = volInfo.getYDirectionRAS(null);
		double[] dz = volInfo.getZDirectionRAS(null);
		int[] dims = volInfo.getVolumeDimensions(null);
		
		if (
			!
			(
				slice.width == dims[0] &&
				slice.height == dims[1]
			)
		)
		{
			status.msg = "The image does not have the same pixel dimension as the volume : image[" + slice.width +
				" x " + slice.height + " , " + slice.pixelSizeX +"\\" + slice.pixelSizeY+"]" + 
				" volume[" + dims[0] +
				" x " + dims[1] + 
				" , " + JnVector3d.length(dx) +"\\" + JnVector3d.length(dy) +"]";
			status.error = PIX_DIM_NOT_SAME;
			logger.log(Level.INFO,status.msg);
			return status;
		}

		// Pixel sizes are compared with the lengths of the volume's x and y step vectors.
		if (
			(
				Math.abs(slice.pixelSizeX - JnVector3d.length(dx)) > PIXEL_SPACING_TOLERANCE 
				|| 
				Math.abs(slice.pixelSizeY - JnVector3d.length(dy)) > PIXEL_SPACING_TOLERANCE
			)
		)
		{
			status.msg = "The image does not have the same pixel dimension as the volume : image[" + slice.width +
					" x " + slice.height + " , " + slice.pixelSizeX +"\\" + slice.pixelSizeY+"]" + 
					" volume[" + dims[0] +
					" x " + dims[1] + 
					" , " + JnVector3d.length(dx) +"\\" + JnVector3d.length(dy) + "]";
			status.error = PIX_DIM_NOT_SAME;
			logger.log(Level.INFO,status.msg);
			return status;
		}

		JnVector3d tmp1 = new JnVector3d(slice.I.toArray());
		tmp1.normalize();
		JnVector3d tmp2 = new JnVector3d(dx);
		tmp2.normalize();
		
		//check coplanarity 
		double diff = Math.abs(tmp1.sub(tmp2).magnitude());
		// Same chord tolerance as the slice-to-slice checks, applied between the image row
		// direction and the volume's unit dx.
		if (diff > NORMAL_SHIFT_TOLERANCE)
		{
			status.msg = "Image dx nor same as volume dx : image[I:" + tmp1.toString() + "]"  
					+ " volume" + "[dx:" + tmp2.toString() + "]"
					+ " Diff : " + diff; 
			status.error = SLICES_NOT_COPLANAR; //"All images are not parallel"
			logger.log(Level.INFO,status.msg);
			return status;
		}
		
		tmp1.set(slice.J.toArray());
		tmp1.normalize();
		tmp2.set(dy);
		tmp2.normalize();
		
		//check coplanarity 
		diff = Math.abs(tmp1.sub(tmp2).magnitude());
		if (diff > NORMAL_SHIFT_TOLERANCE)
		{
			status.msg = "Image dy nor same as volume dy : image[J:" + tmp1.toString() + "]"  
					+ " volume" + "[dy:" + tmp2.toString() + "]"
					+ " Diff : " + diff; 
			status.error = SLICES_NOT_COPLANAR; //"All images are not parallel"
			logger.log(Level.INFO,status.msg);
			return status;
		}
		
		// distance in mm of the corner from the axis through the volume origin along dz
		tmp1.sub(imulc.toArray(), ulc);
		tmp2.set(dz);
		tmp2.normalize();
		
		// Perpendicular distance from the corner to the axis through the volume origin along unit
		// dz, by the same Pythagoras step as the stack validators.
		double dot = tmp1.dot(tmp2);
		double shift = Math.sqrt(tmp1.magnitudeSq() - dot*dot);

		// On failure the error is set and control falls through to the shared return below.
		if (Math.abs(shift) > CORNER_SHIFT_TOLERANCE)
		{
			status.msg = "The image is not co-axial with the volume: image[ULHC:" + imulc.toString() + "]" +
					" volume" +
					"[ULHC:" + ulc.toString() + "] [EdgeVector: "+dz.toString()+"]" +
					" shift " + shift; 
			status.error = SLICES_NOT_COAXIAL;
			logger.log(Level.INFO,status.msg);
		}
		
		return status;
	}
	
	public static String validateInputVolumeErrorString(int errorCode) {
		String errorString = "Failed to create static volume. ";

		// Codes with no case, DATA_VALID included, get the "Unknown error" text.
		switch (errorCode) {
		case DATA_INVALID:
			errorString += "Input Data set is Invalid !!";
			break;
		case PIX_DIM_NOT_SAME:
			errorString += "All images do not have the same pixel dimensions (pixel Size and slice width/height) !!";
			break;
		case SLICES_NOT_COPLANAR:
			errorString += "All images are not parallel !!";
			break;
		case SLICES_NOT_COAXIAL:
			errorString += "Input volume is not coaxial. The four corners of all the images do not lie on an edge of a single parallelepiped !!";
			break;
		case SLICE_SAPCING_NOT_SAME:
			errorString += "Spacing between adjacent images is not the same for each set of adjacent images !!";
			break;
		case DUPLICATE_SLICE_LOCATIONS:
			errorString += "Spacing between adjacent images is not the same for each set of adjacent images.";
			errorString += "Duplicate image locations !!";
			break;
		case SLICE_THICKNESS_NOT_SAME:
			errorString += "All images do not have the same slice thickness !!";
			break;
		default:
			errorString += "Unknown error !!";
			break;
		}
		return errorString;
	}

	/** 
	 * This function calculates the voxel to RAS
	 * transformation matrix as well as the inverse.
	 */
	public static void calculateVoxelRASTransforms(XjVolumeGeometry xj_vol, CTransform vox2ras, CTransform ras2vox)
	{
		// Passes the geometry's origin and step vectors straight to the array overload.
		calculateVoxelRASTransforms(
			xj_vol.getRASOfOrigin(null), 
			xj_vol.getXDirectionRAS(null), 
			xj_vol.getYDirectionRAS(null), 
			xj_vol.getZDirectionRAS(null), 
			vox2ras, 
			ras2vox);
	}

	public static void calculateVoxelRASTransforms(
		double[] vol_origin,
		double[] vol_dir_x,
		double[] vol_dir_y,
		double[] vol_dir_z,
	
		CTransform vox2ras, CTransform ras2vox) 
	{
		// Voxel (i,j,k) maps to origin + (i-0.5)dx + (j-0.5)dy + k·dz. With origin 0 and
		// dx=(0.5,0,0), voxel 0 lands at x=-0.25 and voxel 1 at 0.25. z gets no half-step shift.
		double[] vol_orig = new double[3];
		//adjust to ulc
		vol_orig[0] = vol_origin[0] - vol_dir_x[0]*0.5 - vol_dir_y[0]*0.5;
		vol_orig[1] = vol_origin[1] - vol_dir_x[1]*0.5 - vol_dir_y[1]*0.5;
		vol_orig[2] = vol_origin[2] - vol_dir_x[2]*0.5 - vol_dir_y[2]*0.5;

		// Columns are the step vectors and the last column is the shifted origin; the bottom row
		// makes the matrix affine.
		vox2ras.set(  vol_dir_x[0],vol_dir_y[0],vol_dir_z[0],vol_orig[0],
				vol_dir_x[1],vol_dir_y[1],vol_dir_z[1],vol_orig[1],
				vol_dir_x[2],vol_dir_y[2],vol_dir_z[2],vol_orig[2],
				0,0,0,1);
		
		// ras2vox is the inverse of vox2ras, so both transforms always come from the same inputs.
		vox2ras.inverse(ras2vox);
	}

	/** 
	 * Parses a backslash delimited string of numbers
	 * into a double array.
	 */
	public static double[] getDoubleArrayValue(String value) {
		// Splits on a single backslash; StringTokenizer treats runs of delimiters as one and drops
		// empty tokens. For example 1.5\2.5\3 gives {1.5, 2.5, 3.0}, and a non-numeric token
		// throws NumberFormatException.
		StringTokenizer tokenizer = new StringTokenizer(value, "\\"); 
		double[] doubleArray = new double[tokenizer.countTokens()]; 
		for (int i = 0; i < doubleArray.length; i++) {
			doubleArray[i] = Double.parseDouble(tokenizer.nextToken());
		}
		return doubleArray;
	}
	
	/**
	 * This is a cheap way to wrap an DMCompisite or xpSlice
	 * with an XjDicomObject.
	 */
	public static XjDicomObject wrapImage(DMTagValueInterface comp)
	{
		return new myXjDicomObject(comp);
	}	
	
	/**
	 * This is a cheap way to wrap a slice of a volume
	 * with an XjDicomObject. XjVolumeInfo is the volume
	 * containing the image, and sliceIndex the slice
	 * number.
	 */
	public static XjDicomObject wrapImage(XjVolumeInfo vol, int sliceIndex)
	{
		return new myXjDicomObject(vol, sliceIndex);
	}	

	/**
	 * Adapter with two modes: a tag source, set by one constructor, or one slice of a volume, set
	 * by the other. Tag reads go to the tag source when there is one, and otherwise to the
	 * volume's per-slice values.
	 */
	private static class myXjDicomObject implements XjDicomObject
	{
		private DMTagValueInterface dmcomp = null;
		private XjVolumeInfo volInfo = null;
		private int sliceIndex = 0;
		
		public myXjDicomObject(XjVolumeInfo vinfo, int zindex)
		{
			volInfo = vinfo;
			sliceIndex = zindex;
		}

		public myXjDicomObject(DMTagValueInterface comp)
		{
			this.dmcomp = comp;
		}
		
		/**
		  * To implement XjDicomObject
		  */
		public Object getValue(int group, int element)
		{
			if (dmcomp != null)
				return dmcomp.getValue(new DMTag(group, element));
			
			if (volInfo != null)
				return volInfo.getVSliceValue(sliceIndex, group, element);
			
			return null;
		}
		
		/**
		 * To implement XjDicomObject
		 */
		public int getValues(XjTagValue[] tv)
		{
			// Composites and DMObjects are read in one batch; the volume path fills each entry one
			// by one. A tag source of any other type, or a null or empty tv in volume mode,
			// returns 0.
			if (dmcomp instanceof DMComposite)
			{
				DMElement[] data = DMElement.genDMelements(tv);
				((DMComposite)dmcomp).getValues(data);
				return DMElement.getXjTagValue(data, tv);
			}
			
			if (dmcomp instanceof DMObject)
			{
				DMElement[] data = DMElement.genDMelements(tv);
				((DMObject)dmcomp).getValues(data);
				return DMElement.getXjTagValue(data, tv);
			}
			
			if (volInfo != null && tv != null && tv.length > 0)
			{
				for (int i=0; i<tv.length; i++)
					tv[i].value = getValue(tv[i].group, tv[i].element);

				return tv.length;
			}
			
			return 0;			
		}
	};
	
	/**
	 * An array of XpSlice that is passed in is 
	 * sorted by its position physical coordinates.
	 * 
	 */
	public static void sortSlicesByLocation(XpSlice[] slices)
	{
		// Sorts in place by the same rule as getVolumeGeometry: from the first input slice's
		// corner toward the second's.
		if (slices == null || slices.length < 2)
			return;
		
		CPoint c0 = slices[0].getUpperLeft(); 
		CPoint c1 = slices[1].getUpperLeft();
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(slices, 
			new Comparator<XpSlice>() {
				public int compare(XpSlice s1, XpSlice s2) {
					
					CPoint c1 = new CPoint(s1.getUpperLeft());
					CPoint c2 = new CPoint(s2.getUpperLeft());
					c1.sub(c0); // sub the anchor point  for precision.
					c2.sub(c0);

					double d1 = c1.dot(v);
					double d2 = c2.dot(v);
					
					return Double.compare(d2, d1);
				}
			}
		);
	}
	
	/**
	 * 32,50 in decimal equals group 0x20, element 0x32, the same tag as locationElem. getULC
	 * parses it as the corner position.
	 */
	private static DMTag localtionTag = new DMTag(32,50);
	private static XpDicomElement locationElem = new XpDicomElement(0x20,0x32);
	private static CPoint getULC(DMTagValueInterface img) 
	{
		// Each call overwrites the shared element's value before parsing it.
		locationElem.value = img.getValue(localtionTag);
		return new CPoint(locationElem.getDoubleArrayValue(), CPoint.RAS);
	}

	/**
	 * An array of DMObjects that is passed in is 
	 * sorted by its position physical coordinates.
	 * The location array is accessed directly
	 * and the source image composite is not wrapped
	 * by a auxillary XpSlice object.
	 */
	public static void sortSlicesByLocation(DMObject[] images)
	{
		// Reads positions straight from the tag rather than building XpSlice wrappers.
		if (images == null || images.length < 2)
			return;
		
		CPoint c0 = getULC(images[0]); 
		CPoint c1 = getULC(images[1]);
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(images, 
			new Comparator<DMObject>() {
				public int compare(DMObject im1, DMObject im2) {
					
					CPoint c1 = J3DGeomUtils.getULC(im1);
					CPoint c2 = J3DGeomUtils.getULC(im2);
					c1.sub(c0); // sub the anchor point for precision.
					c2.sub(c0);

					double d1 = c1.dot(v);
					double d2 = c2.dot(v);
					
					// Compares d1 to d2, ascending along v = c0 - c1, so this overload orders from
					// the second input toward the first, the reverse of the other sorts. With c0
					// at z=0 and c1 at z=5, z=10 comes first.
					return Double.compare(d1, d2);
				}
			}
		);
	}
	
	/**
	 * An array of DMTagValueInterface that is passed in is 
	 * sorted by its position physical coordinates.
	 * 
	 */
	public static void sortSlicesByLocation(DMTagValueInterface[] images)
	{
		if (images == null || images.length < 2)
			return;
		
		// Same order as the XpSlice overload; every comparison wraps both images afresh to read
		// their corners.
		CPoint c0 = new XpSlice(J3DGeomUtils.wrapImage(images[0])).getUpperLeft(); 
		CPoint c1 = new XpSlice(J3DGeomUtils.wrapImage(images[1])).getUpperLeft();
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(images, 
			new Comparator<DMTagValueInterface>() {
				public int compare(DMTagValueInterface im1, DMTagValueInterface im2) {
					
					XpSlice s1 = new XpSlice(J3DGeomUtils.wrapImage(im1));
					XpSlice s2 = new XpSlice(J3DGeomUtils.wrapImage(im2));
					
					CPoint c1 = new CPoint(s1.getUpperLeft());
					CPoint c2 = new CPoint(s2.getUpperLeft());
					c1.sub(c0); // sub the anchor point  for precision.
					c2.sub(c0);

					double d1 = c1.dot(v);
					double d2 = c2.dot(v);
					
					return Double.compare(d2, d1);
				}
			}
		);
	}

	/**
	 * An array of DMImage that is passed in is 
	 * sorted by its position physical coordinates.
	 * 
	 */
	public static void sortSlicesByLocation(DMImage[] images)
	{
		if (images == null || images.length < 2)
			return;
		
		// DMImage is passed to XpSlice directly without wrapImage; the order matches the XpSlice
		// overload.
		CPoint c0 = new XpSlice(images[0]).getUpperLeft(); 
		CPoint c1 = new XpSlice(images[1]).getUpperLeft();
		final CPoint v = new CPoint(new double[]{c0.x - c1.x, c0.y - c1.y, c0.z - c1.z}, CPoint.RAS);

		// sort images based on the location (using the upper left corner)
		Arrays.sort(images, 
			new Comparator<DMImage>() {
				public int compare(DMImage im1, DMImage im2) {
					
					XpSlice s1 = new XpSlice(im1);
					XpSlice s2 = new XpSlice(im2);
					
					CPoint c1 = new CPoint(s1.getUpperLeft());
					CPoint c2 = new CPoint(s2.getUpperLeft());
					c1.sub(c0); // sub the anchor point  for precision.
					c2.sub(c0);

					double d1 = c1.dot(v);
					double d2 = c2.dot(v);
					
					return Double.compare(d2, d1);

				}
			}
		);
	}
	
	
	
	/** 
	 * A minimal volume geometry implementation built from
	 * images or explicit geometry values.
	 */
	public static class dummyVolume implements XjVolumeGeometry
	{
		/**
		 * Internal copies; the getters copy out of these rather than returning them, so callers
		 * cannot change the volume.
		 */
		private double[] ras_ulc = new double[3];
		private double[] ras_dx = new double[3];
		private double[] ras_dy = new double[3];
		private double[] ras_dz = new double[3];
		private int[] voldims = new int[3];
		
		public dummyVolume(DMTagValueInterface[] imgs)
		{
			// Delegates to getVolumeGeometry without rescale values. With fewer than two images
			// the fields stay zero.
			getVolumeGeometry(imgs, ras_ulc, ras_dx, ras_dy, ras_dz, voldims);
		}
		
		public dummyVolume(double[] orig, double[] xside, double[] yside, double[] zside)
		{
			ras_ulc[0] = orig[0];
			ras_ulc[1] = orig[1]; 
			ras_ulc[2] = orig[2]; 

			ras_dx[0] = xside[0];
			ras_dx[1] = xside[1];
			ras_dx[2] = xside[2];
			ras_dy[0] = yside[0];
			ras_dy[1] = yside[1];
			ras_dy[2] = yside[2];
			ras_dz[0] = zside[0];
			ras_dz[1] = zside[1];
			ras_dz[2] = zside[2];
			
			// The box sides are turned into unit step vectors, so each voxel is one RAS unit along
			// every axis.
			JnVector3d.normalize(ras_dx);
			JnVector3d.normalize(ras_dy);
			JnVector3d.normalize(ras_dz);
			
			// The cast truncates: a side 255.5 long gives 255 + 1 = 256 voxels.
			voldims[0] = (int) JnVector3d.length(xside) + 1;
			voldims[1] = (int) JnVector3d.length(yside) + 1;
			voldims[2] = (int) JnVector3d.length(zside) + 1;	
		}
		
		public dummyVolume(double[] ulc, double[] dx, double[] dy, double[] dz, int[] dims)
		{
			ras_ulc[0] = ulc[0];
			ras_ulc[1] = ulc[1]; 
			ras_ulc[2] = ulc[2]; 

			ras_dx[0] = dx[0];
			ras_dx[1] = dx[1];
			ras_dx[2] = dx[2];
			ras_dy[0] = dy[0];
			ras_dy[1] = dy[1];
			ras_dy[2] = dy[2];
			ras_dz[0] = dz[0];
			ras_dz[1] = dz[1];
			ras_dz[2] = dz[2];
			
			voldims[0] = dims[0];
			voldims[1] = dims[1];
			voldims[2] = dims[2];
		}
		
		/**
		 * Copies into the caller's array, or a new one when null is passed.
		 */
		public int[] getVolumeDimensions(int[] dims)
		{
			if (dims == null)
				dims = new int[3];
			System.arraycopy(voldims, 0, dims, 0, 3);
			return dims;
		}

		public double[] getRASOfOrigin(double[] ras_ulc)
		{
			if (ras_ulc == null)
				ras_ulc = new double[3];
			ras_ulc[0] = this.ras_ulc[0];
			ras_ulc[1] = this.ras_ulc[1];
			ras_ulc[2] = this.ras_ulc[2];
			return ras_ulc;
		}

		public double[] getXDirectionRAS(double[] ras_dx)
		{
			if (ras_dx == null)
				ras_dx = new double[3];
			ras_dx[0] = this.ras_dx[0];
			ras_dx[1] = this.ras_dx[1];
			ras_dx[2] = this.ras_dx[2];
			return ras_dx;
		}

		public double[] getYDirectionRAS(double[] ras_dy)
		{
			if (ras_dy == null)
				ras_dy = new double[3];
			ras_dy[0] = this.ras_dy[0];
			ras_dy[1] = this.ras_dy[1];
			ras_dy[2] = this.ras_dy[2];
			return ras_dy;
		}

		public double[] getZDirectionRAS(double[] ras_dz)
		{
			if (ras_dz == null)
				ras_dz = new double[3];
			ras_dz[0] = this.ras_dz[0];
			ras_dz[1] = this.ras_dz[1];
			ras_dz[2] = this.ras_dz[2];
			return ras_dz;
		}
	}
	
	/**
	 * Builds a matrix from each frame's I, J and N as columns. The product rotated ×
	 * inverse(original) maps the original frame onto the rotated one, and matrixToAngles turns
	 * that matrix into angles in degrees.
	 */
	public static double[] rotationAnglesBetweenSlices(
			JnVector3d origSliceI, JnVector3d origSliceJ, JnVector3d origSliceN,
			JnVector3d rotatedSliceI, JnVector3d rotatedSliceJ, JnVector3d rotatedSliceN,
			double[] rotationAngles)
	{
		JnMatrix3d origMatrix = new JnMatrix3d();
		origMatrix.set(
				origSliceI.x, origSliceJ.x, origSliceN.x, 
				origSliceI.y, origSliceJ.y, origSliceN.y, 
				origSliceI.z, origSliceJ.z, origSliceN.z);
		
		JnMatrix3d rotatedMatrix = new JnMatrix3d();
		rotatedMatrix.set(
				rotatedSliceI.x, rotatedSliceJ.x, rotatedSliceN.x, 
				rotatedSliceI.y, rotatedSliceJ.y, rotatedSliceN.y, 
				rotatedSliceI.z, rotatedSliceJ.z, rotatedSliceN.z);
		
		// invert works in place, so origMatrix holds the inverse from this line on.
		origMatrix.invert();
		JnMatrix3d rotationMatrix =  new JnMatrix3d();
		rotationMatrix.mul(rotatedMatrix, origMatrix);
		return matrixToAngles(rotationMatrix, rotationAngles);
	}
}

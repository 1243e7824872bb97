package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;

/**
 * Collection of geometry utility functions.
 *
 */
public class GeomUtils {
    private GeomUtils() {
        // disallow instantiation
    }
    
    /**
     * Shared scratch matrices reused by every call to the five-argument linePlaneIntersection, so
     * that method is not safe to call from two threads at once.
     */
    private static JnMatrix4d temp1 = new JnMatrix4d();
    private static JnMatrix4d temp2 = new JnMatrix4d();
    
    public static final double EPSILON = 1.0e-06;

    /**
     * Corner indices of the six faces of a parallelepiped, with vertices 0-3 on the base and 4-7
     * on the top, 4 being 0 + edgeVector2. Each face is split along its 1-3 diagonal into the
     * triangles (1,3,0) and (1,3,2).
     */
    private static int[][] FACES = {
        {0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 5, 4},
        {3, 2, 6, 7}, {0, 3, 7, 4}, {1, 2, 6, 5}};

    /**
     * Calculates intersection point of a line and a plane.
     *
     * @param A first point on the plane
     * @param B second point on the plane
     * @param C third point on the plane
     * @param p0 Line start point
     * @param p1 Line end point
     * @return The algebraic length of the vector from <code>p0</code> to the
     *         intersection in units of the length of the vector
     *         <code>p0p1</code>
     */
    public final static double linePlaneIntersection(double[] A, double[] B,
        double[] C, double[] p0, double[] p1) {
        
        // The determinant of this 4x4 is zero when p0 lies in the plane through A, B and C. The
        // ratio of the two determinants is Cramer's rule for the line parameter t in p0 + t*(p1 -
        // p0).
        temp1.set(1, 1, 1, 1,
            A[0], B[0], C[0], p0[0],
            A[1], B[1], C[1], p0[1],
            A[2], B[2], C[2], p0[2]);
        // The last column is the direction p1 - p0 with a 0 in the homogeneous row, so this
        // determinant is zero exactly when the direction is parallel to the plane, or when A, B
        // and C are collinear.
        temp2.set(1, 1, 1, 0,
            A[0], B[0], C[0], p1[0]-p0[0],
            A[1], B[1], C[1], p1[1]-p0[1],
            A[2], B[2], C[2], p1[2]-p0[2]);
        double det = temp2.determinant();
        // This is an exact comparison, so a nearly parallel line returns a very large t rather
        // than throwing.
        if (det == 0) {
            throw new RuntimeException("line parallel to plane!");
        }
        return -temp1.determinant() / det;
    }

    /**
     * Calculates intersection point of a line and a plane. The plane passes
     * through <code>look</code> and has the normal <code>look</code> -
     * <code>eye</code>.
     *
     * @param look Viewer look point
     * @param eye Viewer eye point
     * @param p0 Line start point
     * @param p1 Line end point
     * @return The algebraic length of the vector from <code>p0</code> to the
     *         intersection in units of the length of the vector
     *         <code>p0p1</code>
     */
    public final static double linePlaneIntersection(double[] look, double[] eye,
        double[] p0, double[] p1) {
        
        double[] view = new double[3];
        view[0] = look[0] - eye[0];
        view[1] = look[1] - eye[1];
        view[2] = look[2] - eye[2];
        // The dot product of the plane normal with the line direction. It is zero when the line is
        // parallel to the plane, and also when look equals eye.
        double norm = view[0] * (p1[0] - p0[0]) + view[1] * (p1[1] - p0[1]) +
            view[2] * (p1[2] - p0[2]);
        if (norm == 0) {
            throw new RuntimeException("line parallel to plane!");
        }
        // t = ((look - p0) . n) / (d . n). For example, with n = (0,0,1), look z = 5, p0 z = 0 and
        // p1 z = 10, t = 5/10 = 0.5.
        return ((look[0] - p0[0]) * view[0] + (look[1] - p0[1]) * view[1] +
            (look[2] - p0[2]) * view[2]) / norm;
    }

    /**
     * Calculates the signed distance from a point to the plane through
     * <code>look</code> with normal <code>look</code> - <code>eye</code>.
     *
     * @param look Plane point
     * @param eye Viewer eye point
     * @param p Point
     * @return Distance from point <code>p</code> to plane (if
     *         algebraically negative, point is behind plane rel to eye,
     *         positive if in front of plane)
     */
    public final static double pointDistanceToPlane(double[] look, double[] eye,
        double[] p) {
        
        double[] view = new double[3];
        view[0] = look[0] - eye[0];
        view[1] = look[1] - eye[1];
        view[2] = look[2] - eye[2];
        // When look equals eye the length is zero, this becomes Infinity, and the result is NaN.
        // No exception is thrown.
        double viewNormInv = 1. /
            Math.sqrt(view[0] * view[0] + view[1] * view[1] + view[2] * view[2]);
        // make it a unit vector
        view[0] *= viewNormInv;
        view[1] *= viewNormInv;
        view[2] *= viewNormInv;
        double[] v = new double[3];
        v[0] = look[0] - p[0];
        v[1] = look[1] - p[1];
        v[2] = look[2] - p[2];
        // This is (look - p) . n, so a point between eye and look gives a positive result. For
        // example, eye (0,0,0), look (0,0,10) and p (0,0,4) give 6.
        return v[0] * view[0] + v[1] * view[1] + v[2] * view[2];
    }

    /**
     * Calculates the signed distance from a point to a plane, scaled by the
     * length of the plane normal.
     *
     * @param planePointX Plane point
     * @param planePointY Plane point
     * @param planePointZ Plane point
     * @param planeNormalX Plane normal
     * @param planeNormalY Plane normal
     * @param planeNormalZ Plane normal
     * @param pointX Point
     * @param pointY Point
     * @param pointZ Point
     * @return Distance from the point to plane (positive on the side
     *         the normal points to, negative on the other side)
     */
    public final static double pointDistanceToPlane(
        double planePointX, double planePointY, double planePointZ,
        double planeNormalX, double planeNormalY, double planeNormalZ,
        double pointX, double pointY, double pointZ) {
        
        double pointVectorX = pointX - planePointX;
        double pointVectorY = pointY - planePointY;
        double pointVectorZ = pointZ - planePointZ;
        // The normal is not normalized, so the result is the true distance times |normal|. Callers
        // that only compare signs or take ratios, such as clipLineSegment, are unaffected by that
        // scale.
        double distance = pointVectorX * planeNormalX +
            pointVectorY * planeNormalY + pointVectorZ * planeNormalZ;
        return distance;
    }

    /**
     * Calculates the clip point of a line that intersects a plane
     * @param point1X point 1 of the line segment
     * @param point1Y point 1 of the line segment
     * @param point1Z point 1 of the line segment
     * @param point2X point 2 of the line segment
     * @param point2Y point 2 of the line segment
     * @param point2Z point 2 of the line segment
     * @param p1DistanceToPlane the signed distance of point 1 to the plane
     * @param p2DistanceToPlane the signed distance of point 2 to the plane
     * @param clipPoint the resulting clipped point
     * @param offset the offset within clipPoint to place the x, y, z 
     *              clip point results.
     */
    public final static void clipLineSegment(
        double point1X,double point1Y, double point1Z, 
        double point2X, double point2Y, double point2Z,
        double p1DistanceToPlane, double p2DistanceToPlane,
        double[] clipPoint, int offset) {
       
            // The fraction of the way from point 1 to point 2 where the signed distance reaches
            // zero. For example, distances 3 and -1 give 3/4. If the two distances are equal this
            // divides by zero and the result is Infinity or NaN, so callers must pass points on
            // opposite sides.
            double weight = p1DistanceToPlane / (p1DistanceToPlane - p2DistanceToPlane);
            clipPoint[offset] = point1X + weight*(point2X - point1X);
            clipPoint[offset + 1] = point1Y + weight*(point2Y - point1Y);
            clipPoint[offset + 2] = point1Z + weight*(point2Z - point1Z);
        }

    /**
     * Fills v with the unit view direction, u with the unit negated up vector, and r with the unit
     * u x v. u is made orthogonal to v only when their dot product exceeds 0.001. If up is
     * parallel to the view, r has zero length before it is normalized.
     */
    public static void calcDirectionVectors(double[] lookpoint, double[] eyepoint, 
                        double[] up, JnVector3d r, JnVector3d u, JnVector3d v) {
    
        v.set(lookpoint[0]-eyepoint[0], lookpoint[1]-eyepoint[1], lookpoint[2]-eyepoint[2]);
        v.normalize();
        u.set(-up[0], -up[1], -up[2]);
        u.normalize();
        JnVector3d.cross(u, v, r);
        r.normalize();

        /* If view up and view direction are not orthogonal, recalc view up */
        if (v.dot(u) > .001) { 
            // Recomputes u from v and r so that the three vectors form an orthonormal frame.
            JnVector3d.cross(v, r, u);
            u.normalize();
        }
    }

    /**
     * Finds the intersection point of a line segment and a plane
     *
     * @param planePointX x component of a point on the plane
     * @param planePointY y component of a point on the plane
     * @param planePointZ z component of a point on the plane
     * @param planeNormalX x component of the normal to the plane
     * @param planeNormalY y component of the normal to the plane
     * @param planeNormalZ z component of the normal to the plane
     * @param point1X x component of point1 of the line segment
     * @param point1Y y component of point1 of the line segment
     * @param point1Z z component of point1 of the line segment
     * @param point2X x component of point2 of the line segment
     * @param point2Y y component of point2 of the line segment
     * @param point2Z z component of point2 of the line segment
     * @param intersectionPoint array in which the intersection point is
     *                          stored
     * @param offset offset specifying where within intersectionPoint
     *               that the x, y, z coordinates of the intersection
     *               point should be placed
     *
     * @return true if there is an intersection point, false otherwise
     */
    public final static boolean linePlaneIntersection(
        double planePointX, double planePointY, double planePointZ,
        double planeNormalX, double planeNormalY, double planeNormalZ,
        double point1X, double point1Y, double point1Z,
        double point2X, double point2Y, double point2Z,
        double[] intersectionPoint, int offset) {
        
        double d1 = pointDistanceToPlane(planePointX, planePointY, planePointZ,
            planeNormalX, planeNormalY, planeNormalZ,
            point1X, point1Y, point1Z);
        double d2 = pointDistanceToPlane(planePointX, planePointY, planePointZ,
            planeNormalX, planeNormalY, planeNormalZ,
            point2X, point2Y, point2Z);
        // Points that lie exactly on the plane (distance 0) or on the same side return false, so a
        // segment that only touches the plane is not reported.
        if ((d1 < 0 && d2 > 0) || (d1 > 0 && d2 < 0)) {
            clipLineSegment(point1X, point1Y, point1Z, point2X, point2Y, point2Z,
                d1, d2, intersectionPoint, offset);
            return true;
        }
        return false;
    }

    /**
     * Finds the intersection points of a triangle and a plane
     *
     * @param planePointX x component of a point on the plane
     * @param planePointY y component of a point on the plane
     * @param planePointZ z component of a point on the plane
     * @param planeNormalX x component of the normal to the plane
     * @param planeNormalY y component of the normal to the plane
     * @param planeNormalZ z component of the normal to the plane
     * @param point1X x component of point1 of the triangle
     * @param point1Y y component of point1 of the triangle
     * @param point1Z z component of point1 of the triangle
     * @param point2X x component of point2 of the triangle
     * @param point2Y y component of point2 of the triangle
     * @param point2Z z component of point2 of the triangle
     * @param point3X x component of point3 of the triangle
     * @param point3Y y component of point3 of the triangle
     * @param point3Z z component of point3 of the triangle
     * @param intersectionPoints array in which the intersection points are
     *                          stored
     *
     * @return number of intersection line segments (0, 1 or 3)
     */
    public final static int planeTriangleIntersection(
        double planePointX, double planePointY, double planePointZ,
        double planeNormalX, double planeNormalY, double planeNormalZ,
        double point1X, double point1Y, double point1Z,
        double point2X, double point2Y, double point2Z,
        double point3X, double point3Y, double point3Z,
        double[] intersectionPoints) {

        int triangleCase = 0;
        double d1 = pointDistanceToPlane(planePointX, planePointY, planePointZ,
            planeNormalX, planeNormalY, planeNormalZ,
            point1X, point1Y, point1Z);
        double d2 = pointDistanceToPlane(planePointX, planePointY, planePointZ,
            planeNormalX, planeNormalY, planeNormalZ,
            point2X, point2Y, point2Z);
        double d3 = pointDistanceToPlane(planePointX, planePointY, planePointZ,
            planeNormalX, planeNormalY, planeNormalZ,
            point3X, point3Y, point3Z);

        // Each vertex gets two bits: the low bit means it lies exactly on the plane, and the high
        // bit means it is on the positive side. Neither bit set means negative. Point 1 uses bits
        // 0-1, point 2 uses bits 2-3, and point 3 uses bits 4-5. For example, d1 > 0, d2 = 0 and
        // d3 < 0 give 0x02 | 0x04 = 6.
        if (d1 > 0.0) 
            triangleCase |= 0x02;
        else if (d1 == 0.0)
            triangleCase |= 0x01;

        if (d2 > 0.0) 
            triangleCase |= 0x08;
        else if (d2 == 0.0)
            triangleCase |= 0x04;
        
        if (d3 > 0.0) 
            triangleCase |= 0x20;
        else if (d3 == 0.0)
            triangleCase |= 0x10;

        // The output holds 6 doubles (two xyz endpoints) for one segment, or 18 doubles for the
        // coplanar case 21. The array must be large enough for whichever case occurs.
        switch(triangleCase) {
            
        // everything's on one side...
        case 0: // 0000 0000 - everything on neg side
        case 1: // 0000 0001 - point 1 on plane, points 2 and 3 neg
        case 3: // 0000 0011 - cannot occur
        case 16: // 0001 0000 - point 3 on plane, points 1 and 2 neg
        case 26: // 0001 1010 - point 3 on plane, points 1 and 2 pos
        case 38: // 0010 0110 - point 2 on plane, points 1 and 3 pos
        case 41: // 0010 1001 - point 1 on plane, points 2 and 3 pos
        case 42: // 0010 1010 - everything on pos side
            return 0;

        // Point 1 is alone on its side, so the plane cuts edges 1-2 and 1-3. Each weight d1/(d1 -
        // dk) lies in (0,1) because the signs differ.
        case 2: // 0000 0010 - point 1 is pos, points 2 and 3 neg
        case 40: // 0010 1000 - point 1 is neg, points 2 and 3 pos
        {   // 1-2
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            double vec1z = point2Z - point1Z;
            double weight = d1 / (d1 - d2);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = point1Z + vec2z;
            
            // 1-3
            vec1x = point3X - point1X;
            vec1y = point3Y - point1Y;
            vec1z = point3Z - point1Z;
            weight = d1 / (d1 - d3);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            vec2z = vec1z * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = point1Z + vec2z;
            return 1;
        }

        // Case 37 reports the edge that lies in the plane, even though it only touches the
        // triangle.
        case 5: // 0000 0101 - edge 12 on plane, point 3 neg
        case 37: // 0010 0101 - edge 12 on plane, point 3 pos (will return that edge)
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = point1Z;
            intersectionPoints[3] = point2X;
            intersectionPoints[4] = point2Y;
            intersectionPoints[5] = point2Z;
            return 1;
            
        case 6: // 0000 0110 - point 1 is pos, point 2 on plane, point 3 neg
        case 36: // 0010 0100 - point 1 is neg, point 2 on plane, point 3 pos
        {   // intersection 1 - point 2
            intersectionPoints[0] = point2X;
            intersectionPoints[1] = point2Y;
            intersectionPoints[2] = point2Z;

            // intersection 2 - (1-3)
            double vec1x = point3X - point1X;
            double vec1y = point3Y - point1Y;
            double vec1z = point3Z - point1Z;
            double weight = d1 / (d1 - d3);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = point1Z + vec2z;
            return 1;
        }

        // Point 2 is alone on its side, so the cut edges are 1-2 and 2-3.
        case 8: // 0000 1000 - point 2 is pos, points 1 and 3 neg
        case 34: // 0010 0010 - point 2 is neg, points 1 and 3 pos
        {   // intersection 1 - (1-2)
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            double vec1z = point2Z - point1Z;
            double weight = d1 / (d1 - d2);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = point1Z + vec2z;

            // intersection 2 - (2-3)
            vec1x = point3X - point2X;
            vec1y = point3Y - point2Y;
            vec1z = point3Z - point2Z;
            weight = d2 / (d2 - d3);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            vec2z = vec1z * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = point2Z + vec2z;
            return 1;
            
        }

        case 9: // 0000 1001 - point 1 on plane, point 2 pos, point 3 neg
        case 33: // 0010 0001 - point 1 on plane, point 2 neg, point 3 pos
        {   // intersection 1 - point 1
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = point1Z;

            // intersection 2 - (2-3)
            double vec1x = point3X - point2X;
            double vec1y = point3Y - point2Y;
            double vec1z = point3Z - point2Z;
            double weight = d2 / (d2 - d3);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = point2Z + vec2z;
            return 1;
        }

        // Point 3 is alone on its side, so the cut edges are 1-3 and 2-3.
        case 10: // 0000 1010 - points 1 and 2 pos, point 3 neg
        case 32: // 0010 0000 - points 1 and 2 are neg, point 3 pos
        {   // intersection 1 - (1-3)
            double vec1x = point3X - point1X;
            double vec1y = point3Y - point1Y;
            double vec1z = point3Z - point1Z;
            double weight = d1 / (d1 - d3);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = point1Z + vec2z;

            // intersection 2 - (2-3)
            vec1x = point3X - point2X;
            vec1y = point3Y - point2Y;
            vec1z = point3Z - point2Z;
            weight = d2 / (d2 - d3);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            vec2z = vec1z * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = point2Z + vec2z;
            return 1;
        }

        case 17: // 0001 0001 - edge 13 on plane, point 2 neg
        case 25: // 0001 1001 - edge 13 on plane, point 2 pos
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = point1Z;
            intersectionPoints[3] = point3X;
            intersectionPoints[4] = point3Y;
            intersectionPoints[5] = point3Z;
            return 1;
            
        case 18: // 0001 0010 - point 1 pos, point 2 neg, point 3 on plane
        case 24: // 0001 1000 - point 1 neg, point 2 pos, point 3 on plane
        {   // intersection 1 - point 3
            intersectionPoints[0] = point3X;
            intersectionPoints[1] = point3Y;
            intersectionPoints[2] = point3Z;

            // intersection 2 - (1-2)
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            double vec1z = point2Z - point1Z;
            double weight = d1 / (d1 - d2);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            double vec2z = vec1z * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = point1Z + vec2z;
            return 1;
        }

        case 20: // 0001 0100 - edge 23 on plane, point 1 neg
        case 22: // 0001 0110 - edge 23 on plane, point 1 pos
            intersectionPoints[0] = point2X;
            intersectionPoints[1] = point2Y;
            intersectionPoints[2] = point2Z;
            intersectionPoints[3] = point3X;
            intersectionPoints[4] = point3Y;
            intersectionPoints[5] = point3Z;
            return 1;
        
        // Returns all three edges as the segments 1-2, 1-3 and 2-3, which requires at least 18
        // slots.
        case 21: // 0001 0101 - triangle in plane
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = point1Z;
            intersectionPoints[3] = point2X;
            intersectionPoints[4] = point2Y;
            intersectionPoints[5] = point2Z;
            intersectionPoints[6] = point1X;
            intersectionPoints[7] = point1Y;
            intersectionPoints[8] = point1Z;
            intersectionPoints[9] = point3X;
            intersectionPoints[10] = point3Y;
            intersectionPoints[11] = point3Z;
            intersectionPoints[12] = point2X;
            intersectionPoints[13] = point2Y;
            intersectionPoints[14] = point2Z;
            intersectionPoints[15] = point3X;
            intersectionPoints[16] = point3Y;
            intersectionPoints[17] = point3Z;
            return 3;

        // Combinations that are not listed produce no intersection. Values like 3, with both bits
        // of one vertex set, cannot arise from the if/else above.
        default:
            return 0;
        }
    }

    /**
     * Convenience method for determining intersection points 
     * of the plane Z=0 and a triangle.
     *
     * This takes in three vertices; if their z values are on the same side of
     * the z=0 plane, there are no intersections. The following cases exist:
     * exactly two of the vertices are in the plane, in which case that edge
     * is returned as the intersection line; exactly one of the vertices are in
     * the plane, in which case one of the edges will intersect the plane at
     * that point and another will intersect at some other point; two of
     * the vertices are on opposite sides of the z=0 plane, in which case two
     * of the edges will intersect the plane at exactly those locations; and
     * all three vertices are in the plane (i.e. the triangle is in the 
     * z=0 plane), in which case each edge of the triangle will be returned.
     *
     * In most cases, two points are returned (the end points of the line
     * segment that lies in the plane). The only exception is if the triangle
     * lies in the z=0 plane.
     * 
     * @param point1X x component of point1 of the triangle
     * @param point1Y y component of point1 of the triangle
     * @param point1Z z component of point1 of the triangle
     * @param point2X x component of point2 of the triangle
     * @param point2Y y component of point2 of the triangle
     * @param point2Z z component of point2 of the triangle
     * @param point3X x component of point3 of the triangle
     * @param point3Y y component of point3 of the triangle
     * @param point3Z z component of point3 of the triangle
     * @param intersectionPoints array in which the intersection points are
     *                          stored
     * @return number of line segments (0, 1 or 3) that lie in the z=0 plane.
     */
    public final static int planeZ0TriangleIntersection(
        double point1X, double point1Y, double point1Z,
        double point2X, double point2Y, double point2Z,
        double point3X, double point3Y, double point3Z,
        double[] intersectionPoints) {

        // This uses the same bit encoding as planeTriangleIntersection, with z taken as the signed
        // distance to the plane z=0. The z of every output point is written as exactly 0.0.
        int triangleCase = 0;

        if (point1Z > 0.0) 
            triangleCase |= 0x02;
        else if (point1Z == 0.0)
            triangleCase |= 0x01;

        if (point2Z > 0.0) 
            triangleCase |= 0x08;
        else if (point2Z == 0.0)
            triangleCase |= 0x04;
        
        if (point3Z > 0.0) 
            triangleCase |= 0x20;
        else if (point3Z == 0.0)
            triangleCase |= 0x10;

        switch(triangleCase) {
            
        // everything's on one side...
        case 0: // 0000 0000 - everything on neg side
        case 1: // 0000 0001 - point 1 on plane, points 2 and 3 neg
        case 3: // 0000 0011 - cannot occur
        case 16: // 0001 0000 - point 3 on plane, points 1 and 2 neg
        case 26: // 0001 1010 - point 3 on plane, points 1 and 2 pos
        case 38: // 0010 0110 - point 2 on plane, points 1 and 3 pos
        case 41: // 0010 1001 - point 1 on plane, points 2 and 3 pos
        case 42: // 0010 1010 - everything on pos side
            return 0;
        case 2: // 0000 0010 - point 1 is pos, points 2 and 3 neg
        case 40: // 0010 1000 - point 1 is neg, points 2 and 3 pos
        {   // 1-2
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            // For example, point1Z = 2 and point2Z = -2 give weight 0.5, the midpoint of the edge.
            double weight = point1Z / (point1Z - point2Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = 0.0;
            
            // 1-3
            vec1x = point3X - point1X;
            vec1y = point3Y - point1Y;
            weight = point1Z / (point1Z - point3Z);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
        }
        case 5: // 0000 0101 - edge 12 on plane, point 3 neg
        case 37: // 0010 0101 - edge 12 on plane, point 3 pos (will return that edge)
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = 0.0;
            intersectionPoints[3] = point2X;
            intersectionPoints[4] = point2Y;
            intersectionPoints[5] = 0.0;
            return 1;
        case 6: // 0000 0110 - point 1 is pos, point 2 on plane, point 3 neg
        case 36: // 0010 0100 - point 1 is neg, point 2 on plane, point 3 pos
        {   // intersection 1 - point 2
            intersectionPoints[0] = point2X;
            intersectionPoints[1] = point2Y;
            intersectionPoints[2] = 0.0;

            // intersection 2 - (1-3)
            double vec1x = point3X - point1X;
            double vec1y = point3Y - point1Y;
            double weight = point1Z / (point1Z - point3Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
        }
        case 8: // 0000 1000 - point 2 is pos, points 1 and 3 neg
        case 34: // 0010 0010 - point 2 is neg, points 1 and 3 pos
        {   // intersection 1 - (1-2)
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            double weight = point1Z / (point1Z - point2Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = 0.0;

            // intersection 2 - (2-3)
            vec1x = point3X - point2X;
            vec1y = point3Y - point2Y;
            weight = point2Z / (point2Z - point3Z);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
            
        }
        case 9: // 0000 1001 - point 1 on plane, point 2 pos, point 3 neg
        case 33: // 0010 0001 - point 1 on plane, point 2 neg, point 3 pos
        {   // intersection 1 - point 1
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = 0.0;

            // intersection 2 - (2-3)
            double vec1x = point3X - point2X;
            double vec1y = point3Y - point2Y;
            double weight = point2Z / (point2Z - point3Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
        }
        case 10: // 0000 1010 - points 1 and 2 pos, point 3 neg
        case 32: // 0010 0000 - points 1 and 2 are neg, point 3 pos
        {   // intersection 1 - (1-3)
            double vec1x = point3X - point1X;
            double vec1y = point3Y - point1Y;
            double weight = point1Z / (point1Z - point3Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[0] = point1X + vec2x;
            intersectionPoints[1] = point1Y + vec2y;
            intersectionPoints[2] = 0.0;

            // intersection 2 - (2-3)
            vec1x = point3X - point2X;
            vec1y = point3Y - point2Y;
            weight = point2Z / (point2Z - point3Z);
            vec2x = vec1x * weight;
            vec2y = vec1y * weight;
            intersectionPoints[3] = point2X + vec2x;
            intersectionPoints[4] = point2Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
        }
        case 17: // 0001 0001 - edge 13 on plane, point 2 neg
        case 25: // 0001 1001 - edge 13 on plane, point 2 pos
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = 0.0;
            intersectionPoints[3] = point3X;
            intersectionPoints[4] = point3Y;
            intersectionPoints[5] = 0.0;
            return 1;
            
        case 18: // 0001 0010 - point 1 pos, point 2 neg, point 3 on plane
        case 24: // 0001 1000 - point 1 neg, point 2 pos, point 3 on plane
        {   // intersection 1 - point 3
            intersectionPoints[0] = point3X;
            intersectionPoints[1] = point3Y;
            intersectionPoints[2] = 0.0;

            // intersection 2 - (1-2)
            double vec1x = point2X - point1X;
            double vec1y = point2Y - point1Y;
            double weight = point1Z / (point1Z - point2Z);
            double vec2x = vec1x * weight;
            double vec2y = vec1y * weight;
            intersectionPoints[3] = point1X + vec2x;
            intersectionPoints[4] = point1Y + vec2y;
            intersectionPoints[5] = 0.0;
            return 1;
        }
        case 20: // 0001 0100 - edge 23 on plane, point 1 neg
        case 22: // 0001 0110 - edge 23 on plane, point 1 pos
            intersectionPoints[0] = point2X;
            intersectionPoints[1] = point2Y;
            intersectionPoints[2] = 0.0;
            intersectionPoints[3] = point3X;
            intersectionPoints[4] = point3Y;
            intersectionPoints[5] = 0.0;
            return 1;
        case 21: // 0001 0101 - triangle in plane
            intersectionPoints[0] = point1X;
            intersectionPoints[1] = point1Y;
            intersectionPoints[2] = 0.0;
            intersectionPoints[3] = point2X;
            intersectionPoints[4] = point2Y;
            intersectionPoints[5] = 0.0;
            intersectionPoints[6] = point1X;
            intersectionPoints[7] = point1Y;
            intersectionPoints[8] = 0.0;
            intersectionPoints[9] = point3X;
            intersectionPoints[10] = point3Y;
            intersectionPoints[11] = 0.0;
            intersectionPoints[12] = point2X;
            intersectionPoints[13] = point2Y;
            intersectionPoints[14] = 0.0;
            intersectionPoints[15] = point3X;
            intersectionPoints[16] = point3Y;
            intersectionPoints[17] = 0.0;
            return 3;

        default:
            return 0;
        }
    }
    
    /**
     * Given a RAS coordinate returns display x, y, z eye coordinates
     * @param ras RAS coordinate 
     * @param eye camera eye point
     * @param look camera look point
     * @param up camera up vector
     * @param viewHeight viewable height in millimetres
     * @param portWidth viewport width in pixels
     * @param portHeight viewport height in pixels
     * @param result array to fill; a new one is created if null or too short
     * @return double[] display x, y, z coordinates
     *
     */
    public final static double[] RAStoDisplay(double[] ras, double[] eye, double[] look, double[] up, double viewHeight, int portWidth, int portHeight, double[] result) {
        if (result == null || result.length < 3) {
            result = new double[3];
        }
        // This builds a right-handed frame: view = unit(look - eye), up is normalized as given,
        // and right = view x up. The up vector is assumed to be perpendicular to the view
        // direction and is not re-orthogonalized.
        JnVector3d viewv = new JnVector3d(look);
        viewv.sub(eye);
        viewv.normalize();
        JnVector3d upv = new JnVector3d(up);
        upv.normalize();
        JnVector3d rightv = JnVector3d.cross(viewv, upv);
        JnVector3d projectionV = new JnVector3d(ras);
        projectionV.sub(look);

        // The scale comes from the viewport height alone, so x and y share the same pixels-per-mm.
        // For example, portHeight 512 and viewHeight 256 give 2 pixels per mm.
        double pixelPerMM = (double)portHeight/viewHeight;
        // The pixel origin is the top-left corner: look maps to the viewport centre, and y grows
        // downward. The >>> 1 halves the size, so an odd size such as 511 gives 255. The third
        // coordinate is the depth past look along the view direction, in pixels.
        result[0] = (projectionV.dot(rightv) * pixelPerMM) + (portWidth >>> 1);
        result[1] = (portHeight >>> 1) - (projectionV.dot(upv) * pixelPerMM);
        result[2] = projectionV.dot(viewv) * pixelPerMM;

        return result;
    }

    /**
     * Convert display coordinates to RAS coordinates
     * @param disp    display coords
     * @param eye     eye position
     * @param look    look position
     * @param up      up direction
     * @param viewHeight viewport height in millimeters.
     * @param portWidth  port width in pixels
     * @param portHeight port height in pixels.
     * @param result if the array is null, it creates a new one. You
     * cannot pass a null reference in, and then expect the method to
     * update the array - you have to reassign it with the return result.
     * @return double[] RAS coordinates.
     * @see #RAStoDisplay
     */
    public final static double[] DisplayToRAS(int[] disp, double[] eye, double[] look, double[] up, double viewHeight, int portWidth, int portHeight, double[] result) {
        if (result == null || result.length < 3) {
            result = new double[3];
        }

        JnVector3d viewv = new JnVector3d(look);
        viewv.sub(eye);
        viewv.normalize();
        JnVector3d upv = new JnVector3d(up);
        upv.normalize();
        JnVector3d rightv = JnVector3d.cross(viewv, upv);
        JnVector3d resultv = new JnVector3d(look);

        // This is the inverse of RAStoDisplay. The same integer halving of the port size must be
        // used here, or the round trip drifts by half a pixel.
        int xoff = disp[0] - (portWidth >>> 1);
        int yoff = (portHeight >>> 1) - disp[1];
        // This is a floating-point division because viewHeight is a double. A portHeight of 0
        // gives Infinity.
        double mmPerPixel = viewHeight/portHeight;

        resultv.scaleAdd(xoff*mmPerPixel, rightv);
        resultv.scaleAdd(yoff*mmPerPixel, upv);
        resultv.scaleAdd(disp[2]*mmPerPixel, viewv);

        result[0] = resultv.x;
        result[1] = resultv.y;
        result[2] = resultv.z;

        return result;
    }

    /**
     * Check if a line intersects a triangle.
     * <p> 
     * (from 'Fast Minimum Storage Ray/Triangle Intersection'
     * by Tomas Moller & Ben Trumbore)
     * <p>
     * Matrices coordinates as follows: [x]<br>
     *                                  [y]<br>
     *                                  [z]<br><br>
     * Returned Result:<br><br>
     * [0] - distance to intersection from linePoint, in units
     *       of the length of the lineVector.<br>
     * [1] - barycentric U coordinate of intersection point<br>
     * [2] - barycentric V coordinate of intersection point<br><br>
     *
     * @param linePoint the point on the line that establishes the start
     * @param lineVector the unit vector (in direction line progresses) of the line
     * @param triVert0 vert 0 for triangle
     * @param triVert1 vert 1 for triangle
     * @param triVert2 vert 2 for triangle
     * @return null if no intersection. otherwise a double array of size 3
     */
    public static double[] lineTriangleIntersection(JnVector3d linePoint, 
                           JnVector3d lineVector, JnVector3d triVert0, 
                           JnVector3d triVert1, JnVector3d triVert2) {

        // find vectors for two edges sharing triVert0
        JnVector3d edge1 = new JnVector3d();
        edge1.sub(triVert1,triVert0);
        JnVector3d edge2 = new JnVector3d();
        edge2.sub(triVert2,triVert0);

        // begin calculating determinant - also used to calculate U parameter
        JnVector3d pvec = JnVector3d.cross(lineVector,edge2);

        // if determinant is near zero, line is parallel to the triangle plane
        double det = edge1.dot(pvec);
        // EPSILON is an absolute threshold applied to a determinant that scales with the edge
        // lengths and the line vector, so very small triangles may be rejected as parallel.
        if (det > -EPSILON && det < EPSILON) 
            return null;

        double inv_det = 1.0 / det;

        // calculate vector from vert0 to line origin
        JnVector3d tvec = new JnVector3d();
        tvec.sub(linePoint,triVert0);

        double[] intersection = new double[3];

        // calculate U parameter and test bound
        intersection[1] = tvec.dot(pvec) *inv_det;
        // The bounds are widened by EPSILON so that hits on edges and vertices are kept. A line
        // through a shared edge can therefore hit both neighbouring triangles.
        if (intersection[1]< -EPSILON || intersection[1] > 1.0 + EPSILON) {
            return null;
        }

        // prepare to test V parameter
        JnVector3d qvec = JnVector3d.cross(tvec, edge1);

        // calculate V parameter and test bound
        intersection[2] = lineVector.dot(qvec) * inv_det;
        if (intersection[2] < -EPSILON || intersection[1] + intersection[2] > 1.0 + EPSILON) {
            return null;
        }

        // calculate t, ray intersects triangle
        intersection[0] = edge2.dot(qvec) * inv_det;

        return intersection;        
    }    

    /**
     * Utility function similar to lineTriangleIntersection but it returns a
     * true or false result on the success of the intersection, and also returns
     * an intersection point.
     *
     * Pass a JnVector3d for the answer to avoid creating a new object.
     */
    public static boolean lineTriangleIntersection(JnVector3d linePoint, 
                                            JnVector3d lineVector, 
                                            JnVector3d triVert0, 
                                            JnVector3d triVert1, 
                                            JnVector3d triVert2, 
                                            JnVector3d intersectionPoint) {
        
        double intersection[] = 
             lineTriangleIntersection(linePoint, lineVector, triVert0, triVert1, triVert2);
        if(intersection == null) {
            return false;
        } 
        
        // Calculate intersection using parameterized evaluation of the line...
        if(intersectionPoint == null) intersectionPoint = new JnVector3d();
        // The point is linePoint + t * lineVector.
        intersectionPoint.set(lineVector);
        intersectionPoint.multiplyBy(intersection[0]);
        intersectionPoint.add(linePoint);

        return true;
    }


    /**
     * Finds the two distinct points where a line intersects the surface of a
     * parallelepiped.
     *
     * @param linePoint point on line
     * @param lineVector line vector
     * @param origin origin point of the parallelepiped
     * @param edgeVector0 edge vector 0 along the origin origin
     * @param edgeVector1 edge vector 1 along the origin origin
     * @param edgeVector2 edge vector 2 along the origin origin
     * @param intersectionPoint1 receives the first intersection point
     * @param intersectionPoint2 receives the second intersection point
     *
     * @return true if two distinct intersection points were found,
     *         false otherwise.
     */
    public static boolean lineParallelepipedIntersection(
                                     JnVector3d linePoint, 
                                     JnVector3d lineVector, 
                                     JnVector3d origin, 
                                     JnVector3d edgeVector0, 
                                     JnVector3d edgeVector1, 
                                     JnVector3d edgeVector2,
                                     JnVector3d intersectionPoint1,
                                     JnVector3d intersectionPoint2) {

        JnVector3d vertices[] = new JnVector3d[8];

        // Vertex 0 shares the caller's origin object and is never written, while vertices 1-7 are
        // fresh objects.
        vertices[0] = origin;
        for (int vertex = 1; vertex < 8; vertex++)
            vertices[vertex] = new JnVector3d();

        vertices[1].add(origin, edgeVector0);
        vertices[2].add(vertices[1], edgeVector1);
        vertices[3].add(origin, edgeVector1);

        vertices[4].add(origin, edgeVector2);
        vertices[5].add(vertices[4], edgeVector0);
        vertices[6].add(vertices[5], edgeVector1);
        vertices[7].add(vertices[4], edgeVector1);

        int numPointsFound = 0;
        // The first hit is written into intersectionPoint1 and all later hits into
        // intersectionPoint2. Both output objects are overwritten even when the method returns
        // false.
        JnVector3d intersectionPoint = intersectionPoint1;

        for (int face = 0; face < 6; face++) {
            for (int triangle = 0; triangle < 2; triangle++) {
                boolean foundIntersection =lineTriangleIntersection(linePoint, 
                        lineVector, vertices[FACES[face][1]], 
                        vertices[FACES[face][3]], 
                        vertices[FACES[face][triangle*2]], intersectionPoint);

                if (foundIntersection) {
                    if (numPointsFound == 1) {
                        // A second hit equal to the first within EPSILON, such as the same point
                        // found on an adjacent triangle at an edge or corner, is skipped so the
                        // search can look for a distinct exit point.
                        if(fuzzyEquals(intersectionPoint1, intersectionPoint2))
                            continue;
                        return true;
                    }
                    else {
                        numPointsFound++;
                        intersectionPoint = intersectionPoint2;
                    }
                }
            }
        }
        // Returns false when the line misses, or only grazes the solid at a single point.
        return false;
    }

    /**
     * Finds the two distinct intersections of a line with the surface of a
     * parallelepiped.
     *
     * @param linePoint point on line
     * @param lineVector line vector
     * @param origin origin point of the parallelepiped
     * @param edgeVector0 edge vector 0 along the origin origin
     * @param edgeVector1 edge vector 1 along the origin origin
     * @param edgeVector2 edge vector 2 along the origin origin
     *
     * @return double[] distances from linePoint to the two intersections along
     *                  the vector, as a fraction of the vector length
     *                  (null if two distinct intersections are not found)
     */
    public static double[] lineParallelepipedIntersection(
                                        JnVector3d linePoint,
                                        JnVector3d lineVector,
                                        JnVector3d origin,
                                        JnVector3d edgeVector0,
                                        JnVector3d edgeVector1,
                                        JnVector3d edgeVector2) {
        JnVector3d vertices[] = new JnVector3d[8];
        vertices[0] = origin;
        for (int vertex = 1; vertex < 8; vertex++)
            vertices[vertex] = new JnVector3d();

        vertices[1].add(origin, edgeVector0);
        vertices[2].add(vertices[1], edgeVector1);
        vertices[3].add(origin, edgeVector1);

        vertices[4].add(origin, edgeVector2);
        vertices[5].add(vertices[4], edgeVector0);
        vertices[6].add(vertices[5], edgeVector1);
        vertices[7].add(vertices[4], edgeVector1);

        int numPointsFound = 0;
        double[] intersectionPoints = new double[2];

        for (int face = 0; face < 6; face++) {
            for (int triangle = 0; triangle < 2; triangle++) {
                double intersectionArray[] = lineTriangleIntersection(linePoint,
                             lineVector, vertices[FACES[face][1]],
                             vertices[FACES[face][3]],
                             vertices[FACES[face][triangle*2]]);

                if (intersectionArray != null) {
                    if (numPointsFound == 1) {
                        // The second slot is overwritten by each later candidate until one differs
                        // from the first by at least EPSILON. The two values are in discovery
                        // order, not sorted.
                        intersectionPoints[1] = intersectionArray[0];
                        if(fuzzyEquals(intersectionPoints[0],intersectionPoints[1]))
                            continue;
                        return intersectionPoints;
                    }
                    else {
                        numPointsFound++;
                        intersectionPoints[0] = intersectionArray[0];
                    }
                }
            }
        }
        return null;
    }


    public static boolean fuzzyEquals(double d1, double d2) {
        // The comparison is absolute and strict, so values exactly EPSILON apart are not
        // considered equal.
        return (Math.abs(d2 - d1) < EPSILON);
    }

    public static boolean fuzzyEquals(JnVector3d v1, JnVector3d v2) {
        
        return (Math.abs(v2.x - v1.x) < EPSILON) &&
               (Math.abs(v2.y - v1.y) < EPSILON) &&
               (Math.abs(v2.z - v1.z) < EPSILON);
    }

    /**
     * Convert matrix of rotation to rotation angles.
     *
     * @param rotationMatrix uses three component y*x*z rotation
     * @param rotationAngles result rotation around y, x, z axis in that order
     */
    public static double[] matrixToAngles(JnMatrix3d rotationMatrix, double[] rotationAngles) {
        if (rotationAngles==null || rotationAngles.length < 3) {
            rotationAngles = new double[3];
        }

        // When m10 is ±1 the middle angle is ±90 degrees and the other two angles are coupled.
        // That case is resolved by setting index 1 to 0 and putting the whole rotation into index
        // 0.
        if (fuzzyEquals(rotationMatrix.m10, 1.0)) {// special case Slope = 90 degrees
        // heading ends up in m02
            rotationAngles[2] = 90;
            rotationAngles[1] = 0;
            rotationAngles[0] = Math.toDegrees(Math.atan2(rotationMatrix.m02, rotationMatrix.m22));
        } 
        else  if (fuzzyEquals(rotationMatrix.m10, -1.0)) {  // special case Slope = -90 degrees
        // heading ends up in m02
            rotationAngles[2] = -90;
            rotationAngles[1] = 0;
            rotationAngles[0] = Math.toDegrees(Math.atan2(rotationMatrix.m02, rotationMatrix.m22));
        } else { // general case
            // In the general case, index 2 comes from asin(m10) and so lies in [-90, 90], while
            // indices 0 and 1 come from atan2 and lie in (-180, 180]. All angles are in degrees.
            rotationAngles[0] = Math.toDegrees(Math.atan2(-rotationMatrix.m20, rotationMatrix.m00));
            rotationAngles[2] = Math.toDegrees(Math.asin(rotationMatrix.m10));
            rotationAngles[1] = Math.toDegrees(Math.atan2(-rotationMatrix.m12, rotationMatrix.m11));
        }
        
        return rotationAngles;
    }

    /**
     * Calc rotation angles between two slices.
     *
     * @param origSliceI orientation vectorI original slice
     * @param origSliceJ orientation vectorJ original slice
     * @param origSliceN orientation vectorN original slice
     * @param rotatedSliceI orientation vectorI of rotated slice
     * @param rotatedSliceJ orientation vectorJ of rotated slice
     * @param rotatedSliceN orientation vectorN of rotated slice
     * @param rotationAngles result rotation around y, x, z axis in that order
     */
    public static double[] rotationAnglesBetweenSlices(JnVector3d origSliceI, JnVector3d origSliceJ, JnVector3d origSliceN,
                   JnVector3d rotatedSliceI, JnVector3d rotatedSliceJ, JnVector3d rotatedSliceN,
                   double[] rotationAngles) {

        JnMatrix3d origMatrix = new JnMatrix3d();
        origMatrix.set(origSliceI.x, origSliceJ.x, origSliceN.x,
                      origSliceI.y, origSliceJ.y, origSliceN.y, 
                      origSliceI.z, origSliceJ.z, origSliceN.z);   
        
        JnMatrix3d rotatedMatrix = new JnMatrix3d();
        rotatedMatrix.set(rotatedSliceI.x, rotatedSliceJ.x, rotatedSliceN.x,
                         rotatedSliceI.y, rotatedSliceJ.y, rotatedSliceN.y, 
                         rotatedSliceI.z, rotatedSliceJ.z, rotatedSliceN.z);

        // The relative rotation is rotated * orig^-1, which maps the original slice axes onto the
        // rotated ones. The columns are the I, J and N vectors.
        origMatrix.invert();
        JnMatrix3d resultMatrix = new JnMatrix3d();
        resultMatrix.mul(rotatedMatrix, origMatrix);

        return matrixToAngles(resultMatrix, rotationAngles);
    }

    /**
     * Projects ras - orig onto each direction vector and divides by that vector's squared length,
     * so the result is measured in units of the direction vectors. This is exact only when the
     * directions are mutually orthogonal. For example, with xDir (2,0,0) and an offset of 6 along
     * x, index 0 is 12/4 = 3. A zero direction vector gives NaN or Infinity.
     */
    public final static double[] RAStoVoxelIndex(double[] ras, double[] xDir, double[] yDir, double[] zDir, double[] orig, double[] result) {
        // Unlike the other helpers, a result array shorter than 3 is not replaced.
        if (result == null) {
           result = new double[3];
        }

        double distx = ras[0] - orig[0];
        double disty = ras[1] - orig[1];
        double distz = ras[2] - orig[2];
        double normxsq = xDir[0]*xDir[0]+xDir[1]*xDir[1]+xDir[2]*xDir[2];
        double normysq = yDir[0]*yDir[0]+yDir[1]*yDir[1]+yDir[2]*yDir[2];
        double normzsq = zDir[0]*zDir[0]+zDir[1]*zDir[1]+zDir[2]*zDir[2];
        result[0] = (distx*xDir[0]+disty*xDir[1]+distz*xDir[2])/normxsq;
        result[1] = (distx*yDir[0]+disty*yDir[1]+distz*yDir[2])/normysq;
        result[2] = (distx*zDir[0]+disty*zDir[1]+distz*zDir[2])/normzsq;

        return result;
    }

    /**
     * Simple utility method that checks if a RAS position is in a volume.
     */
    public final static boolean isInVolume(double[] ras, double[] orig, double[] xdir,
                                                     double[] ydir, double[] zdir, int[] dims ) {
        double volIndex[] = RAStoVoxelIndex(ras, xdir, ydir, zdir, orig, null);
        // The check is half-open, [0, dims) on each axis, so a voxel index equal to dims is
        // outside.
        return (volIndex[0] >= 0) && (volIndex[0] < dims[0]) && 
               (volIndex[1] >= 0) && (volIndex[1] < dims[1]) &&
               (volIndex[2] >= 0) && (volIndex[2] < dims[2]);
    }
    
	/**
	 * Check if a point is inside the volume. It takes the three edge vectors of
	 * the volume.
	 */
	public static boolean isInsideVolume(double[] ulc, double[] xside,
			double[] yside, double[] zside, double[] pt) {
		// vector from the first upper left corner.

		JnVector3d pt2 = new JnVector3d(pt);

		// This uses the same projection as RAStoVoxelIndex but in fractions of each side. The test
		// is closed, [0, 1], so points on the boundary count as inside.
		pt2.sub(ulc);

		double x = pt2.dot(xside)
				/ (xside[0] * xside[0] + xside[1] * xside[1] + xside[2]
						* xside[2]);
		double y = pt2.dot(yside)
				/ (yside[0] * yside[0] + yside[1] * yside[1] + yside[2]
						* yside[2]);
		double z = pt2.dot(zside)
				/ (zside[0] * zside[0] + zside[1] * zside[1] + zside[2]
						* zside[2]);

		return x >= 0 && x <= 1 && y >= 0 && y <= 1 && z >= 0 && z <= 1;
	}
}

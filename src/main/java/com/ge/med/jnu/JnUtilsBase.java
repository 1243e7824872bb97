package com.ge.med.jnu;

import java.awt.geom.Point2D;
import java.util.List;

/** static methods to do various things */
public abstract class JnUtilsBase {

    /** Compute area of polygon */
    public static double area(List points) {
        double sum = 0.0; //shoelace algorithm

        // Fewer than two points give area 0.
        int N = points.size();
        for (int i = 0; i < (N - 1); i++) {
            Point2D a0 = (Point2D) points.get(i); //process points in order
            Point2D a1 = (Point2D) points.get(i + 1);

            sum = sum + (a0.getX() * a1.getY()) - (a0.getY() * a1.getX());
        }

        // The closing edge from the last point back to the first is added only for three or more
        // points; the sign of the result follows the winding order.
        if (N > 2) {
            //loop for first and last point
            Point2D a0 = (Point2D) points.get(N - 1);
            Point2D a1 = (Point2D) points.get(0);
            sum = sum + (a0.getX() * a1.getY()) - (a0.getY() * a1.getX());
        }

        return 0.5 * sum;
    }

    /** Compute centroid of polygon, result returned in Point2D result. */
    public static void centroid(List points, Point2D result) {
        double cx = 0.0;
        double cy = 0.0; //based on shoelace algorithm

        int N = points.size();
        for (int i = 0; i < (N - 1); i++) {
            Point2D a0 = (Point2D) points.get(i); //process points in order
            Point2D a1 = (Point2D) points.get(i + 1);

            cx += (a0.getX() + a1.getX()) * ((a0.getX() * a1.getY()) - (a0.getY() * a1.getX()));
            cy += (a0.getY() + a1.getY()) * ((a0.getX() * a1.getY()) - (a0.getY() * a1.getX()));
        }

        if (N > 2) {
            //loop for first and last point
            Point2D a0 = (Point2D) points.get(N - 1);
            Point2D a1 = (Point2D) points.get(0);
            cx += (a0.getX() + a1.getX()) * ((a0.getX() * a1.getY()) - (a0.getY() * a1.getX()));
            cy += (a0.getY() + a1.getY()) * ((a0.getX() * a1.getY()) - (a0.getY() * a1.getX()));
        }

        // Centroid sums are divided by 6 times the signed area, so a degenerate polygon with area
        // 0 yields infinity or NaN.
        double ar = area(points);
        cx /= (6 * ar);
        cy /= (6 * ar);
        result.setLocation(cx, cy);
    }
}

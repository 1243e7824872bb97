package com.ge.med.ptk.shape;

/**
 * Interface of the slopes associated with an edge profile (e.g., chamfers).
 */
public interface EdgeProfile {

    /**
     * Returns the slope of the shape at the specified distance from the shape edge. Also, this method returns
     * <code>0.0</code> if the distance does not correspond to a defined edge (i.e., the shape level, the exterior,
     * or the interior).
     *
     * <p>
     *
     * Assuming that the shape exists in the x-y plane, and that the x-axis is increasing to the right of the page and
     * the y-axis is increasing towards the top of the page), the zero point for this method is the origin, the negative
     * direction starts at the origin and passes to the left (i.e., -x), and the positive direction starts at the origin
     * and passes to the right (i.e., +x). This method differs from the InteriorWidth and ExteriorWidth properties in
     * that it uses signed (two-sided) coordinates rather than single-sided values.
     *
     * @param d The distance along the x-axis from the shape. Zero maps to the shape level, positive values maps to the
     * interior surface, and negative values to the exterior edge.
     *
     * @return The slope of the edge surface at the x-coordinate.
     */
    double getSlope(double d);


    /**
     * Returns the exterior width of the edge, relative to the shape level as the zero point.
     */
    double getExteriorWidth();


    /**
     * Returns the interior thickness of the edge, relative to the shape level.
     */
    double getInteriorWidth();

}

package com.ge.med.idc;

/**
 * An interface for 3D objects that can retrieve depth information about locations on their viewport.
 * 
 * 
 */
public interface T3DDepthCapable {

    /**
     * The constant for representing position on the viewport that does not contain any renderable object.
     */
    public int OUT_OF_OBJECT = -9999999;

    /**
     * Returns the depth step at the specified position on its viewport. The depth step is a relative value over the
     * range of buffered opaque and translucent objects. The greater that the depth step is, the nearer that the object
     * is to the camera.
     * 
     * The viewport is host of various rendered subviews such as slice planes volume data. In some renderers, such as
     * those backed by OpenGL, the depth step of an object on the viewport may not be the same as the ordered depth of
     * that object. The order in which objects on the viewport are rendered may define a separate depth step.
     * 
     * @param x
     *            the x position
     * @param y
     *            the y position
     * @return the depth step at the specified position on its viewport.
     */
    public int getDepthStep(int x, int y);

    /**
     * Returns the three-dimensional RAS coordinates at the specified position on its viewport.
     * 
     * @param x
     *            the x position
     * @param y
     *            the y position
     * @param RAS
     *            storage for the three-dimensional RAS coordinates at the specified position on its viewport.
     * @return the storage for RAS coordinates.
     */
    public double[] getRASCoords(int x, int y, double[] RAS);

    /**
     * Returns the three-dimensional volume coordinates at the specified position on the viewport.
     * 
     * @param x
     *            the x position
     * @param y
     *            the y position
     * @param volCoords
     *            storage for the three-dimensional volume coordinates at the specified position on its viewport.
     * @return the storage for volume coordinates.
     */
    public double[] getVolumeCoords(int x, int y, double[] volCoords);

    /**
     * Returns the pixel intensity value of the underlying data set or the ID of the rendered object in question.
     * 
     * @param x
     *            the x position
     * @param y
     *            the y position
     * @return the pixel intensity of the underlying data set
     */
    public double getValue(int x, int y);
}

package com.ge.med.idc;

/**
 * An interface for objects that support slicing various orientations through three-dimensional data.
 * 
 */
public interface Slicer3DCapable extends Capable {

    /**
     * Returns the maximum number of slices that are currently supported.
     * 
     * @return the maximum number of slices that are currently supported.
     */
    public int getMaxSlices();

    /**
     * Sets the slice. Returns true if the slice was succesfully set.
     * 
     * @param index
     *            the slice
     * @param centerPoint
     *            the center point of the slice
     * @param northDir
     *            the direction vector pointing north
     * @param eastDir
     *            the direction vector pointing east
     * @param height
     *            the height of the slice
     * @param width
     *            the width of the slice
     * @return true if the slice was succesfully set
     */
    public boolean setSlice(int index, double[] centerPoint, double[] northDir, double[] eastDir, double height,
	    double width);

    /**
     * Sets the position of the center point of a slice. Returns true if the slice was succesfully moved.
     * 
     * @param index
     *            the slice
     * @param centerPoint
     *            the center point of the slice.
     * @return true if the slice was succesfully moved.
     */
    public boolean setSliceCenterPoint(int index, double[] centerPoint);

    /**
     * Sets the two direction vectors of a slice. The north vector defines the directed up side of a slice and the
     * east vector defines the rightward side of a slice. Returns true if the slice was succesfully reoriented. 
     * 
     * @param index
     *            the slice
     * @param northDir
     *            the direction vector pointing north
     * @param eastDir
     *            the direction vector pointing east
     * @return true if the slice was succesfully reoriented.
     */
    public boolean setSliceOrientation(int index, double[] northDir, double[] eastDir);

    /**
     * Sets the dimensions of the slice. Returns true if the slice was succesfully resized.
     * 
     * @param index
     *            the slice
     * @param newHeight
     *            the height of the slice
     * @param newWidth
     *            the width of the slice
     * @return true if the slice was succesfully resized.
     */
    public boolean setSliceDimensions(int index, double newHeight, double newWidth);

    /**
     * Sets the visibility of the slice.
     * 
     * @param index
     *            the slice
     * @param visible true sets the slice as visible
     */
    public void setSliceVisible(int index, boolean visible);

    /**
     * Removes the slice. Returns true if the slice was succesfully removed.
     * 
     * @param index
     *            the slice
     * @return true if the slice was succesfully removed.
     */
    public boolean removeSlice(int index);

    /**
     * Removes all slices from the volume.
     */
    public void clearSlices();

    /**
     * Returns the slice center point of the specified slice.
     * 
     * @param index
     *            the slice
     * @param centerPoint
     *            the array with to hold the slice center point
     * @return the slice center point of the specified slice.
     */
    public double[] getSliceCenterPoint(int index, double[] centerPoint);

    /**
     * Returns the direction vector pointing north.
     * 
     * @param index
     *            the slice
     * @param northDir
     *            the array which to hold the direction vector
     * @return the direction vector pointing north.
     */
    public double[] getSliceDirectionX(int index, double[] northDir);

    /**
     * Returns the direction vector pointing east.
     * 
     * @param index
     *            the slice
     * @param eastDir
     *            the array which to hold the direction vector
     * @return the direction vector pointing east.
     */
    public double[] getSliceDirectionY(int index, double[] eastDir);

    /**
     * Returns the width of the specified slice.
     * 
     * @param index
     *            the slice
     * @return the width of the specified slice.
     */
    public double getSliceWidth(int index);

    /**
     * Returns the height of the specified slice.
     * 
     * @param index
     *            the slice
     * @return the height of the specified slice.
     */
    public double getSliceHeight(int index);

    /**
     * Returns true if the specified slice is visible.
     * 
     * @param index
     *            the slice
     * @return true if the specified slice is visible.
     */
    public boolean isSliceVisible(int index);

}

package com.ge.med.idc;

/**
 * An interface for objects that support various window level controls.
 * 
 */
public interface WindowLevelCapable extends Capable {

    /**
     * The property name for window max property.
     */
    public static final String WIN_MAX_PROPERTY = "winMax";

    /**
     * The property name for window min property.
     */
    public static final String WIN_MIN_PROPERTY = "winMin";

    /**
     * The property name for video inverted property.
     */
    public static final String VIDEO_INVERTED_PROPERTY = "videoInverted";
    
    /**
     * Returns the range of values an object contains.
     * 
     * @return The range of values an object contains.
     */
    public double[] getRange();

    /**
     * Sets the window minimum and maximum to the specified scalar values.
     * 
     * @param winMin
     *            the lower bounds of the data at which pixels are set to 0
     * @param winMax
     *            the upper bounds of the data at which pixels are set to 255
     */
    public void setWinMinMax(double winMin, double winMax);

    /**
     * Sets the lower bounds of the data at which pixels are set to 0.
     * 
     * @param winMin
     *            the lower bounds of the data at which pixels are set to 0
     */
    public void setWinMin(double winMin);

    /**
     * Returns the lower bounds of the data at which pixels are set to 0.
     * 
     * @return the lower bounds of the data at which pixels are set to 0
     */
    public double getWinMin();

    /**
     * Sets the upper bounds of the data at which pixels are set to 255.
     * 
     * @param winMax
     *            the upper bounds of the data at which pixels are set to 255
     */
    public void setWinMax(double winMax);

    /**
     * Returns the upper bounds of the data at which pixels are set to 255.
     * 
     * @return the upper bounds of the data at which pixels are set to 255
     */
    public double getWinMax();

    /**
     * Inverts the range of intensity values.
     * 
     * @param inverted
     *            invert the range of intensity values
     */
    public void setVideoInverted(boolean inverted);

    /**
     * Returns true if intensity values are inverted.
     * 
     * @return true if intensity values are inverted.
     */
    public boolean isVideoInverted();

    /**
     * Resets the window to its default bounds.
     */
    public void resetWindowing();

    /**
     * <p>
     * Description: This routine makes the changes necessary to the camera
     * 	so that the data set is no longer windowed/leveled, except we
     *  allow the windowing only to be done to the upper limit.
     * </p>
     * @param upper
     * 		the new upper limit.
     */
    public void setWinUpperLimit(double upper);
    /**
     * <p>
     * Description: This routine returns the upper limit of this camera.
     * </p>
     * @return
     * 		the upper limit of this camera.
     */
    public double getWinUpperLimit();
    
    /**
     * <p>
     * Description: This routine makes the changes necessary to the camera
     * 	so that the data set is no longer windowed/leveled, except we
     *  allow the windowing only to be done to the lower limit.
     * </p>
     * @param lower
     * 		the new lower limit.
     */
    public void setWinLowerLimit(double lower);
    /**
     * <p>
     * Description: This routine returns the lower limit of this camera.
     * </p>
     * @return
     * 		the lower limit of this camera.
     */
    public double getWinLowerLimit();
}

package com.ge.med.idc;

/**
 * An interface for objects that support viewing three-dimensional data.
 * 
 * 
 */
public interface T3DCapable extends Capable {

	/**
	 * Property names for the camera and viewing-volume state set and read by the methods below.
	 */
	public static final String EYE_POINT_PROPERTY = "eyePoint";
	public static final String LOOK_POINT_PROPERTY = "lookPoint";
	public static final String UP_PROPERTY = "up";
	public static final String CAMERA_PROPERTY = "camera";
	public static final String VIEW_HEIGHT_PROPERTY = "viewHeight";
	public static final String PERSPECTIVE_PROPERTY = "perspective";
	public static final String VIEW_CLIP_PROPERTY = "viewClip";
	public static final String ASPECT_RATIO_PROPERTY = "aspectRatio";
	/**
	 * Property name for the bounds reported by getWorldBounds.
	 */
	public static final String WORLD_BOUNDS_PROPERTY = "worldBounds";

	/**
	 * Returns then bounding box of the current volume. This may be the data
	 * array bounds as well as the region of interest bounds.
	 * 
	 * @param dataArrayMin
	 *            the minimum range of the data array dimensions
	 * @param dataArrayMax
	 *            the maximum range of the data array dimensions
	 * @param roiMin
	 *            the minimum range of the region of interest
	 * @param roiMax
	 *            the maximum range of the region of interest.
	 */
	public void getWorldBounds(double[] dataArrayMin, double[] dataArrayMax,
			double[] roiMin, double[] roiMax);

	/**
	 * Sets the lookPoint to center the view upon.
	 * 
	 * @param lookPoint
	 *            lookPoint to center the view upon
	 */
	public void setLookPoint(double[] lookPoint);

	/**
	 * Returns the look point of the viewing volume.
	 * 
	 * @param lookPoint
	 *            array to fill contents of the look point
	 * @return the look point of the viewing volume.
	 */
	public double[] getLookPoint(double[] lookPoint);

	/**
	 * Sets the eye point from which to view. The line eyePoint-lookPoint defines
	 * the viewing direction.
	 * 
	 * @param eyePoint
	 *            the point at which the user views from
	 */
	public void setEyePoint(double[] eyePoint);

	/**
	 * Returns the eye point of the viewing volume.
	 * 
	 * @param eyePoint
	 *            array to fill contents of the eye point
	 * @return the eye point of the viewing volume.
	 */
	public double[] getEyePoint(double[] eyePoint);

	/**
	 * Sets the up vector for the user's view
	 * 
	 * @param up
	 *            up vector relative to the user's view
	 */
	public void setUp(double[] up);

	/**
	 * Returns the up vector for the user's view
	 * 
	 * @param up
	 *            array to fill contents of the up vector
	 * @return the up vector for the user's view.
	 */
	public double[] getUp(double[] up);

	/**
	 * A convenience method to set the look point, eye point and up vector
	 * all at the same time.
	 * 
	 * @param lookPoint
	 *            the point which the user is viewing
	 * @param eyePoint
	 *            the point at which the user views from
	 * @param up
	 *            up vector relative to the user's view
	 */
	public void setCamera(double[] lookPoint, double[] eyePoint, double[] up);

	/**
	 * Sets the height of the view in world distances.
	 * 
	 * @param viewHeight
	 *            the view height in world distance
	 */
	public void setViewHeight(double viewHeight);

	/**
	 * Returns the current view height.
	 * 
	 * @return the current view height in world distance
	 */
	public double getViewHeight();

	/**
	 * Sets aspect ratio for the viewing volume.
	 * 
	 * @param aspectRatio
	 *            the aspect ratio: width/height
	 */
	public void setAspectRatio(double aspectRatio);

	/**
	 * Returns the aspect ratio of the viewing volume.
	 * 
	 * @return the aspect ratio: width / height
	 */
	public double getAspectRatio();

	/**
	 * Sets the near/far clip plane distances.
	 * 
	 * @param viewClip
	 *            the near/far clip plane distances in world units
	 */
	public void setViewClip(double[] viewClip);

	/**
	 * Returns the near/far clip plane distances.
	 * 
	 * @param viewClip
	 *            array to fill contents of the viewClip
	 * @return the array with the near/far clip plane distances
	 */
	public double[] getViewClip(double[] viewClip);

	/**
	 * Sets projection for the camera.
	 * 
	 * @param perspective
	 *            true if the projection is set to be perspective, false if
	 *            parallel (ortho)
	 */
	public void setPerspective(boolean perspective);

	/**
	 * Returns true if the projection is perspective.
	 * 
	 * @return true if the projection is perspective.
	 */
	public boolean isPerspective();

}

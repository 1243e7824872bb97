package com.ge.med.idc;

/**
 * An interface to allow retrieving 3D state information directly from a
 * reference to the renderer after a rendering event has been fully processed.
 * 
 * 
 */
public interface T3DRenderedState {

	/**
	 * Returns the look point of the viewing volume.
	 * 
	 * @param lookPoint
	 *            array that the look point values are to be copied
	 * @return the array containing the copied look point values
	 */
	public double[] getRenderedLookPoint(double[] lookPoint);

	/**
	 * Returns the eye point of the viewing volume.
	 * 
	 * @param eyePoint
	 *            array that the eye point values are to be copied
	 * @return the array containing the copied eye point values
	 */
	public double[] getRenderedEyePoint(double[] eyePoint);

	/**
	 * Returns the up point of the viewing volume.
	 * 
	 * @param upPoint
	 *            array that the up point values are to be copied
	 * @return the array containing the copied up point values
	 */
	public double[] getRenderedUp(double[] upPoint);

	/**
	 * Returns the height of the viewing volume.
	 * 
	 * @return the height of the viewing volume.
	 */
	public double getRenderedViewHeight();

}

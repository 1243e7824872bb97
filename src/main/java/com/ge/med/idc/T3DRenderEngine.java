package com.ge.med.idc;

/**
 * Render engine combining camera control, render styles, depth queries and change listening; it
 * holds one or more volumes and volume models addressed by index.
 */
public interface T3DRenderEngine extends RenderEngine, T3DCapable,
        T3DRenderStyleCapable, T3DDepthCapable, T3DDepthBufferCapable,
        XjChangeListener {

	/**
	 * Coordinate-space identifiers passed as index0 and index1 to transform and getTransform.
	 */
	public static final int VOLUME_COORDS = 1000;
	public static final int RAS_COORDS = 1001;
	public static final int DISPLAY_COORDS = 1002;

	/** Property name for the volume. */
	public static final String VOLUME_PROPERTY = "VOLUME_PROPERTY";
	/**
	 * Property name for the output buffer given to setOutput.
	 */
	public static final String OUTPUTBUFFER_PROPERTY = "OUTPUTBUFFER_PROPERTY";

	public void setVolume(XjVolumeInfo v);
	
	public XjVolumeInfo getVolume();

	public void setVolumeModel(XjVolumeModel model);

	public XjVolumeModel getVolumeModel();

	/**
	 * The output holds w*h packed pixels with a matching depth array, so both arrays need at least
	 * w*h entries, e.g. 512*512 = 262144.
	 */
	public void setOutput(int[] output, short[] outputDepth, int w, int h);
	
	public void setOverlay(short[] overlay);

	/**
	 * Maps a point from the space named by index0 into the space named by index1, both one of the
	 * *_COORDS constants.
	 */
	public void transform(double[] in, int index0, double[] out, int index1);

	public double[] getTransform(int index0, int index1, double[] output);

	/**
	 * Returns the index under which the volume was added; pass that index to setVolume and
	 * setVolumeModel.
	 */
	public int addVolume(XjVolumeInfo v);

	public int addVolumeModel(XjVolumeModel volumeModel);

	public void setVolume(XjVolumeInfo volume, int index);

	public void setVolumeModel(XjVolumeModel model, int index);

	/**
	 * Removes a volumeModel from the renderer.
	 *
	 * @param index
	 *            the index of the volume model to remove
	 */
	public int removeVolumeModel(int index);

	public XjVolumeModel getVolumeModel(int index);

	public int getNumVolumes();

	/**
	 * Clears a w by h block at x, y; dstX and dstY name the destination position.
	 */
	public void clearPixels(int x, int y, int w, int h, int dstX, int dstY);

	public double[] getInitialUp();

	/**
	 * Sets the "IntialUp" vector, meaning the direction of the up vector we consider "up" so we can initialize the reformat to lock
	 * to this up vector.
	 *
	 * @param up
	 *            the initial up vector
	 */
	public void setInitialUp(double[] up);

	/**
	 * Direction of the camera used when the camera is first set up; see setInitialView.
	 */
	public double[] getInitialView();

	/**
	 * Sets the "InitialView" vector, meaning the direction of the camera vector used to initialize the camera.
	 *
	 * @param view
	 *            the initial view vector
	 */
	public void setInitialView(double[] view);
	
}

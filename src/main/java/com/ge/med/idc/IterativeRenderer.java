package com.ge.med.idc;

/**
 * The IterativeRenderer functionality divides a rendering process into units of
 * work. Each worker thread owns a thread data instance created by
 * createThreadData() and uses it when calling renderPixel() or renderPixels(),
 * allowing different engines to implement the algorithm for transforming
 * thread data into pixel data. */
public interface  IterativeRenderer extends RenderBufferOwner {
    /**
     * Property names fired at render start, at render finish and when layers complete.
     */
    public final static String RENDER_START          = "RENDER_START";
    public final static String RENDER_FINISH         = "RENDER_FINISH";
    public final static String ALL_LAYERS_COMPLETE_PROPERTY = "ALL_LAYERS_COMPLETE_PROPERTY";
    public final static String SINGLE_LAYER_COMPLETE_PROPERTY = "SINGLE_LAYER_COMPLETE_PROPERTY";
    
    /**
     * Creates the per-thread data used by a worker thread during a render.
     */
	Object createThreadData();
    /**
     * <p>
     * Renders an array of pixels starting at (startX, startY) and ending at (endX, endY)
     * with an offset into the image buffer of offset and a stride of stride.
     * width and height specify the size of the array of pixels.
     * </p>
     * @param startX, startY  Image based x, y values at the start of this array
     * @param endX, endY   Image based x, y values at the end of this array
     * @param offset, stride  Image buffer offset and stride
     * @param width, height   Width and height of pixel array
     * @param threadData      Thread data for this pixel test
     */
    void renderPixels(int startX, int startY, int endX, int endY, int offset, int stride, int width, int height, Object threadData);
		    
    /** Renderer a single pixel
     * @param offset Offset into the pixel buffer at which the pixel is set
     * @param zOffset Offset into the z buffer
     * @param width Width of the renderer
     * @param height Height of the renderer
     * @param threadData Threading data for this class
     * @return The renderer pixel value
     */
    int renderPixel(int offset, int zOffset, int width, int height, Object threadData);
    
    /**
     * Returns the number of output layers from this renderer.
     */
    int getNumOutputLayers();

    /**
     * Return true if the rendering changed and interactive rendering should finish
     * even if all the sliding scale display hasn't been completed.
     */
    boolean isRenderChange();
}

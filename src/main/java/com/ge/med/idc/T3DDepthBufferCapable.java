package com.ge.med.idc;

/**
 * An interface for 3D objects that can retrieve depth buffer information.
 * 
 * 
 */
public interface T3DDepthBufferCapable {

    /**
     * Retrieves the depth buffer information for the full viewport.
     * 
     * @param depthBuffer
     *            the storage for the depth buffer
     */
    public void getDepthBuffer(float[] depthBuffer);

    /**
     * Returns the depth buffer information for the specified rectangular region.
     * 
     * @param depthBuffer
     *            the storage for the depth buffer
     * @param x
     *            the x location of the top left corner of the output region
     * @param y
     *            the y location of the top left corner of the output region
     * @param width
     *            the output width
     * @param height
     *            the output height
     */
    public void getDepthBuffer(float[] depthBuffer, int x, int y, int width, int height);

}

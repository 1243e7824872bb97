package com.ge.med.idc;

/**
 * Gives access to the pixel buffer and z buffer of a renderer. The z buffer is a short array, and
 * the pixel buffer type depends on the implementation, which is why it is returned as Object.
 */
public interface RenderBufferOwner {
    /** Returns the Z buffer width for this RenderEngine. Not always the
     * same as image or data width. It could also be a 3D model scene
     * width.*/
    int getBufferWidth();
    
    /** Returns the Z buffer height for this RenderEngine. Not always
     * the same as image or data height.  It could also be a 3D model scene
     * height.*/
    int getBufferHeight();

    /**
    * Get the current pixel buffer
    */
    Object getPixelBuffer();

    /**
     * Returns the number of bits per pixel in this engine's pixel buffer
     */
    int getBPP();

    /**
     * Returns the number of channels in this buffer 
     */
    int getNumChannels();
    
    /**
    * Get the current z buffer
    */
    short[] getZBuffer();

    /**
    * Current packed background color.
    */
    int getBackgroundColor();

    /**
    * Clear pixel buffer and z buffer, set to background
    */
    void clearBuffers();
}

package com.ge.med.idc;

/** An interface implemented by image objects that are resident on another machine */

public interface RemoteImageBase {
	/** A remote name describing the data resident on the another machine */
    public String  getRemoteDescriptor();
    /** Gets a region of pixels resident on the another machine 
     * @param dataOut An integer array to store the requested region. */
    public int[]   getPixels(int x, int y, int width, int height, int[] dataOut);
}

package com.ge.med.idc;

/**
 * An XjImageSet is a group of related images, such as a multiframe image or
 * volume. An XjImageSet is used to determine the various access speeds to
 * the set of images, such as caching the images locally, reading them randomly
 * across the network, or reading them sequentially across the network.<p>
 * 
 * An XjImageSet's access characteristics can change over time, as more of the
 * images may be available locally. Timing information of loading an image from
 * the set over the time it takes to retrieve the average image should be sufficient
 * to determine ongoing access speeds.<p>
 * 
 * The various access speeds are represented by the most significant bit set, with FAST_ACCESS
 * having the most significant bit set. The bit ordering here is chosen such that the values
 * can be bitwise or'd so some additional information can be added to existing values, but still be
 * compared to FAST_ACCESS.
 *
 */
public interface XjImageSet {
	/**
	 * Fast access indicates request for the access time of the reading the image.  To estimate,
	 * the reading of the entire image from the image set by an XjVolume.<p>
	 */
	public byte FAST_ACCESS = 0x03;
	
	/**
	 * Moderate access indicates a request for the access time equal to the access time to read a slice
	 */
	public byte MEDIUM_ACCESS = 0x02;
	
	/**
	 * Slow access indicates request for the access time of reading the image to be equal to the access time
	 * to read a pixel.  Generally such access times would be only nominally greater then those of reading the image
	 * locally, but would tend to be orders of magnitudes slower than fast access.
	 */
	public byte SLOW_ACCESS = 0x01;
	
	/**
	 * No access indicates no access to be forthcoming.  Only useful for updating an estimator
	 * to indicate an error condition in reading the access access time.
	 */
	public byte NO_ACCESS = 0x00;
	
	/**
	 * Returns the XjImage proxy for the frame at the given index within this set.
	 * @param index The index of the XjImage to retrieve.
	 * @return the XjImage proxy for the frame at the given index within this image.
	 */
	public XjImage getImage(int index);
	
	/**
	 * Query whether any level of access is available.
	 * @param level See XjImageSet access constants
	 * @return whether access at the requested level is available
	 */
	public boolean isAvailable(byte level);

	/**
	 * @return the number of frames in multiframe files
	 */
	public int getNumberOfFrames();
}

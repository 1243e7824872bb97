package com.ge.med.idc;

/**
 * Interface holding basic image information. This allows us to utilize RLE
 * Supported images through a basic image structure.
 * 
 */
public interface XjImageBase {
	/**
	 * Image size in pixels.
	 */
	public int getWidth();

	/**
	 * Image size in pixels.
	 */
	public int getHeight();

	/**
	 * Returns the image's absolute file path. EG.
	 * /a/b/c/d/xxxxxxxxxxxxxxxx.dcm
	 * 
	 * @return String
	 */
	public String getFilePath();

  /**
   * obtain a byte offset where the image is located within the file of the
   * imagepath.
   */
  long getPixelOffset();
}

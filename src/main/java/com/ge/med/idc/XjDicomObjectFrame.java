package com.ge.med.idc;

/**
 * A DICOM object seen through one frame of a possibly multi-frame file; frame numbers start at 0.
 */
public interface XjDicomObjectFrame extends XjDicomObject {
	/**
	 * Indicates the type of format of one or more frames
	 * within the DICOM object.
	 */
	public enum MultiFrameType {
		/**
		 * One image per file; the only valid frame number is 0.
		 */
		SINGLE_FRAME,
		/**
		 * Several frames in one file, each with its own 0-based index.
		 */
		MULTI_FRAME,
		/**
		 * The enhanced multi-frame layout, where per-frame values sit in functional group
		 * sequences.
		 */
		MULTI_FRAME_ENHANCED,
	}
	
	/**
	 * Returns the frame number associated with this XjDicomObjectFrame.
	 * An XjDicomObjectFrame with only a single frame will always return
	 * a value of 0. An XjDicomObject frame from a multi-frame image
	 * will return a value corresponding to the frame in a sequence,
	 * starting at zero.
	 * 
	 * If the XjDicomObjectFrame was edited, the image data associated
	 * with the frame may have been saved to another frame. In this
	 * case, this value will reflect the frame that is saved.
	 * 
	 * @return The image frame.
	 */
	int getFrameNumber ();
	
	/**
	 * Returns the total number of frames for the given
	 * DICOM file.
	 * 
	 * If an XjDicomObjectFrame was edited, the image data associated
	 * with the frame may have been saved to another frame. In this
	 * case, this value will reflect the number of frames (including
	 * the frame that is saved).
	 * 
	 * @return Total number of frames for the given DICOM file.
	 */
	int getNumberOfFrames ();
	
	/**
	 * Returns the multiframe type that is associated
	 * with this <code>XjDicomObjectFrame</code>. Either
	 * the entire DICOM file or a single XjDicomObjectFrame 
	 * can have a multiframetype.
	 * 
	 * @return a <code>XjDicomObjectFrame.MultiFrameType</code>
	 * 			indicating the type of multiframe format.
	 */
	MultiFrameType getMultiFrameType ();
	
	/**
	* Returns the value of the given tag.
	*
	* @param tag the identifier of the given tag.
	* @return one of an int, a double an array of doubles, a string, an array of
	* 		strings, a date, an array of dates, a xjoffset, an array of xjoffsets,
	*		a few other(?).
	*/
	Object 				getValue(String tag);

	/**
	 * Retrieve the value of a DICOM tag contained in
	 * the DICOM file.
	 * 
	 * @param tvp	 Tag to be retrieved. If the tag
	 * is shared, i.e. PER_FRAME_FUNCTIONAL_GROUPS_SEQUENCE (5200, 9230)
	 * and if there is one or more values contained in the DICOM object
	 * because multiple DICOM files for the same Series were loaded,
	 * then the value returned will probably not be valid unless the
	 * frame number associated with the <code>XjTagValue</code> is
	 * used instead. For example, if five files are loaded into for
	 * a volume, the five XjDicomObjectFrames contained will all
	 * have the value 5200,9230.
	 * 
     	 * @return Value for the DICOM tag.
	 * @see #getValue(int, XjTagValue)
	 */
	Object getValue (XjTagValue tvp);
	
	/**
	* Returns the value of the tag of the given group and element.
	*
	* @param frame	 The 0 based frame number to fetch
	* information from.
	* @param group the DICOM group identifier of the given tag.
	* @param element the DICOM element identifier of the given tag.
	* @return one of an int, a double an array of doubles, a string, an array of
	* 		strings, a date, an array of dates, a xjoffset, an array of xjoffsets,
	*		a few other(?).
	* @throws ArrayIndexOutOfBoundsException if the frame number is not valid
	*	for the file, or if 0 != frame for single frame images.
	*/
	Object 				getValue(int frame, int group, int element);


	/**
	 * Retrieve the value of a DICOM tag contained in
	 * the DICOM file at the specified frame number. The
	 * frame number is the 0-based index of the frame in
	 * the file.
	 * 
	 * @return Value for the DICOM tag.
	 * @throws ArrayIndexOutOfBoundsException if the frame number is not valid
	 *	for the file, or if 0 != frame for single frame images.
	 */
	Object getValue (int frame, XjTagValue tvp);
	
	/**
	* Reads all the values of this dicom file that are associated with the 
	* given frame and with the tags in the tagList.
	*
	* @param frame	 The 0 based frame number to fetch
	*	information from.
	* @param tagList the array of the tags whose values you intent to get
	* @throws ArrayIndexOutOfBoundsException if the frame number is not valid
	*	for the file, or if 0 != frame for single frame images.
	* @return the number of values that are returned by the read,
	*/
	int				getValues(int frame, XjTagValue[] tagList);
}

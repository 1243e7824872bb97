package com.ge.med.terra.jami.filter;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;

import java.beans.PropertyChangeListener;

/**
 * A base interface for all operators/filters that operate over multiple images.
 */
public interface XpMultiImageOp {
	/**
	 * String identifying a synchronize operation
	 */
	public static final String MULTI_IMAGE_OP_SYNC="MULTI_IMAGE_OP_SYNC";
	
	/**
	 * Replaces the set of images this operator works over.
	 */
	public void setFrames(XpImage[] frames);
	
	/**
	 * Returns the image at index frame of that set.
	 */
	public XpImage getFrame(int frame);

	/**
	 * Returns the DICOM source of the frame at that index.
	 */
	public XpDicomObject getDicomSource(int frame);
	
	/**
	 * Get the number of frames
	 * @return the number of frames
	 */
	public int getNumFrames();

	/**
	 * Get the name of this multi image operator
	 * @return the multi image operator name
	 */
	public String getMultiImageOpName();
	
	/**
	 * Remove a property change listener.
	 * @param me the listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener me);
	
	/**
	 * Add a property change listener.
	 * @param propertyName the property to listen to
	 * @param pcl the listener to add
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl);
}

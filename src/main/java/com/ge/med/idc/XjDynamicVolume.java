package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * A volume built from separate images.  The image-added property change will
 * be fired when an additional image is added to this volume.
 */
public interface XjDynamicVolume extends XjVolumeInfo {
	
	/**
	 * Property name fired each time another image is added to the volume.
	 */
	public static final String IMAGE_ADDED = "IMAGE_ADDED";
	
	/**
	 * Removes the listener however it was registered, including one added for IMAGE_ADDED.
	 */
	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener);
}

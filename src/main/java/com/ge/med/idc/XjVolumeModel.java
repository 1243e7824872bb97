/*
 * Holds one volume for its viewers and lets them subscribe to changes either through
 * XjChangeListener or through java.beans property-change listeners, for all properties or a single
 * named one, besides storing arbitrary client properties by key.
 */
package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * The model of a volume: gives access to the volume and notifies listeners of changes.
 */
public interface XjVolumeModel {
  public static final String VOLUME_SLICE    = "VOLUME_SLICE";
  public static final String VOXELS_PROPERTY = "VOXELS_PROPERTY";
  
  public XjVolumeInfo getVolume();

  public void addChangeListener(XjChangeListener ml);

  public void removeChangeListener(XjChangeListener ml);

  public void removePropertyChangeListener(PropertyChangeListener pcl);

  public void removePropertyChangeListener(String propertyname, PropertyChangeListener pcl);

  public void addPropertyChangeListener(PropertyChangeListener pcl);

  public void addPropertyChangeListener(String propertyname, PropertyChangeListener pcl);

  public void voxelsChanged();
  
  public void putClientProperty(Object key, Object value);
  
  public Object getClientProperty(Object key); 
}

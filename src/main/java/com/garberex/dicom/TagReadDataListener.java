package com.garberex.dicom;

/**
 * A TagReadListener that is notified with the read tag event.
 */
public interface TagReadDataListener extends TagReadListener {
  /**
   * Called when a tag has been read.
   * @param event  TagReadEvent
   */
  public void afterData(TagReadEvent event);

}

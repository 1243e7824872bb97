package com.garberex.dicom;

/**
 * listener notified for each sequence item that has been read
 */
public abstract interface SequenceItemReadListener {
  /**
   * Called once for each sequence item after it has been read.
   */
  public abstract void afterSequenceItem(SequenceItemReadEvent e);
}

package com.garberex.dicom.iioplugin.reader;

import javax.imageio.ImageTypeSpecifier;

/**
 * Base class for readers that delegate to another PixelReader.
 */
public abstract class ReaderBase implements PixelReader {

  protected PixelReader delegate;

  public ReaderBase(final PixelReader delegate) {
    this.delegate = delegate;
  }

  public ImageTypeSpecifier[] getImageTypes() {
    return delegate.getImageTypes();
  }

  /**
   * Does nothing, so the delegate is not disposed through this base class.
   */
  public void dispose() {
  }
}

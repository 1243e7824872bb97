package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMVolume;

/**
 * A image-wrapper for a single slice within a volume data.
 *
 */
public class ImageWrap extends ImageWrapBase implements XjImage {
  /**
   * Reused buffer for getVolumeDimensions, so concurrent width and height calls on one instance
   * share it.
   */
  private int[] dim = new int[3];

// whether to keep image data in memory after getImageData() is called
  private int imageCacheMode = IMGGET_CACHED;

  public ImageWrap(XjVolume v, int slice) {
    this.vol = v;
    this.slice = slice;
  }

  @Override
  public Object getValue(int group, int element) {
    // Tag values and file location come from the volume for this slice index; no range check is
    // made here.
    return vol.getVSliceValue(slice, group, element);
  }

  @Override
  public int getValues(XjTagValue[] xjTagValueArray) {
    // Tag values come from the volume for this slice index, as in getValue.
    DMElement[] data = DMElement.genDMelements(xjTagValueArray);
    ((DMVolume) vol).getVSliceValues(slice, data);
    return DMElement.getXjTagValue(data, xjTagValueArray);
  }

  @Override
  public int getWidth() {
    vol.getVolumeDimensions(dim);
    return dim[0];
  }

  @Override
  public int getHeight() {
    vol.getVolumeDimensions(dim);
    return dim[1];
  }

  @Override
  public String getFilePath() {
    return vol.getVSlicePath(slice);
  }

  @Override
  public long getPixelOffset() {
    return vol.getVSliceOffset(slice);
  }

  @Override
  public int getImageCacheMode() {
    return imageCacheMode;
  }

  public void setImageCacheMode(int imageCacheMode) {
    this.imageCacheMode = imageCacheMode;
  }
}

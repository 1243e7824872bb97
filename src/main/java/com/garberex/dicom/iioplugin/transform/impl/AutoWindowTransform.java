package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.ColorModelSpec.ValueRange;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.log.JdtLogger;

import java.awt.image.DataBuffer;

/**
 * Finds the real pixel value range of the image and adjusts the window center
 * and width to it automatically.
 */
public class AutoWindowTransform implements Transform {

  private JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(this.getClass());

  public DecodedImage apply(final DecodedImage image) {
    DataBuffer scaledBuffer = image.getDataBuffer();
    ColorModelSpec clSpec = image.getLookupTable();
    if (clSpec != null) {
      // we found real pixel range
      ValueRange range = findPixelRange(scaledBuffer, clSpec);
      logger.info("Real pixel range: [" + range.getMin() + "," + range.getMax() + "]");
      double w = range.getLength();
      // The width is the range length and the center sits half of it above min: min -1000 and
      // length 4000 give center 1000.
      double c = w / 2 + range.getMin();
      logger.info("Autmatically adjusting image to WindowCenter/WindowWidth: [" + c + "," + w
          + "]");
      // we get image matching this window/width
      return new WindowLevelTransform(c, w).apply(image);
    } else {
      logger.warn("unable to perform AutoWindowTransformation");
      return image;
    }
  }

  /**
   * Each buffer element is used as an index into the table, so it must lie within the table bounds
   * or the lookup throws. An empty buffer leaves min at Integer.MAX_VALUE and max at
   * Integer.MIN_VALUE.
   */
  private ValueRange findPixelRange(final DataBuffer scaledBuffer, final ColorModelSpec clSpec) {
    // min and max of the table values referenced by the buffer, less the offset
    int min = Integer.MAX_VALUE;
    int max = Integer.MIN_VALUE;
    int size = scaledBuffer.getSize();
    for (int i = 0; i < size; i++) {
      int v = clSpec.getTable()[scaledBuffer.getElem(i)] - clSpec.getOffset();
      if (v > max) {
        max = v;
      }
      if (v < min) {
        min = v;
      }
    }
    return new ValueRange(min, max);
  }
}

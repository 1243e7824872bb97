/*
 * Applies a linear window center and width to the image's lookup table in place. Each entry, less
 * the table offset, is clamped to the range ends outside the window and scaled linearly inside it.
 * The range set by earlier steps is read but not changed. AutoWindowTransform builds one of these
 * from the measured pixel range.
 */
package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.ColorModelSpec.ValueRange;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.log.JdtLogger;

public class WindowLevelTransform implements Transform {

  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(WindowLevelTransform.class);

  private double windowCenter;

  private double windowWidth;

  public WindowLevelTransform(final double windowCenter, final double windowWidth) {
    this.windowCenter = windowCenter;
    this.windowWidth = windowWidth;
  }

  public DecodedImage apply(final DecodedImage image) {
    ColorModelSpec clSpec = image.getLookupTable();
    int[] outputTable;
    if (clSpec != null) {
      outputTable = clSpec.getTable();
      for (int i = 0; i < outputTable.length; i++) {
        outputTable[i] = windowValue(outputTable[i], clSpec.getOffset(), clSpec.getRange());
      }
    } else {
      logger.warn("unable to perform VoiLutWindowTransformation");
    }
    return image;
  }

  // linear window mapping of a value into the output range
  private int windowValue(final int imageValue, final int offset, final ValueRange range) {
    // w_0 and w_1 are the window's lower and upper edges. With center 40 and width 400 they are
    // -160 and 239.
    double w_0 = windowCenter - 0.5 - (windowWidth - 1) / 2;
    double w_1 = windowCenter - 0.5 + (windowWidth - 1) / 2;
    double scaledValue = (double) imageValue - offset;
    int outputMax = range.getMax();
    int outputMin = range.getMin();
    // With width 1, w_0 equals w_1, so every value is clamped to an end and the division below is
    // never reached.
    if (scaledValue <= w_0) {
      return outputMin;
    } else if (scaledValue >= w_1) {
      return outputMax;
    }
    // A value of exactly center - 0.5 lands half the range length above the range minimum. The
    // cast to int truncates toward zero.
    return (int) (((scaledValue - (windowCenter - 0.5)) / (windowWidth - 1) + 0.5) * range.getLength() + outputMin);
  }
}

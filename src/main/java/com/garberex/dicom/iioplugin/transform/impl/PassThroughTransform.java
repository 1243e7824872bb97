/*
 * Inverts the grey values of an image's lookup table within its current range, for MONOCHROME1
 * display. The data buffer and the range stay as they are. Without a table, only a warning is
 * logged.
 */
package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.log.JdtLogger;

/**
 * Inverts pixel values for MONOCHROME1 photometric interpretation.
 */
public class PassThroughTransform implements Transform {

  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(PassThroughTransform.class);

  public DecodedImage apply(final DecodedImage image) {
    ColorModelSpec clSpec = image.getLookupTable();
    int[] inputTable;
    if (clSpec != null) {
      inputTable = clSpec.getTable();
      int[] outputTable = invertValues(inputTable, clSpec.getRange().getMin(),
          clSpec.getRange().getMax());
      // The table is replaced by a new array rather than changed in place, so code still holding
      // the old array keeps the old values.
      clSpec.setTable(outputTable);
    } else {
      logger.warn("unable to perform Monochrome1Transformation");
    }
    return image;
  }

  private int[] invertValues(final int[] inputArray, final int min, final int max) {
    int[] outputArray = new int[inputArray.length];
    for (int i = 0; i < outputArray.length; i++) {
      // Mirrors each value about the middle of [min, max]. With min 0 and max 255, 0 becomes 255
      // and 100 becomes 155.
      outputArray[i] = max - inputArray[i] + min;
    }
    return outputArray;
  }
}

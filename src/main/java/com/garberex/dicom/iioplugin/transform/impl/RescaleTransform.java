package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.ColorModelSpec.ValueRange;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.log.JdtLogger;

/**
 * Image transformation applying the Modality LUT rescale (slope and intercept)
 * to the lookup table of the image.
 */
public class RescaleTransform implements Transform {

  /**
   * Applies a slope and intercept to the image's lookup table in place; without a lookup table it
   * only logs a warning.
   */
  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(RescaleTransform.class);

  private double slope;

  private double intercept;

  public RescaleTransform(final double slope, final double intercept) {
    this.slope = slope;
    this.intercept = intercept;
  }

  public DecodedImage apply(final DecodedImage image) {
    ColorModelSpec clSpec = image.getLookupTable();
    int[] table;
    if (clSpec != null) {
      // Entries are rewritten in place, so the range must be read from the table ends before the
      // loop, or they would be rescaled twice. An empty table throws on table[0].
      table = clSpec.getTable();
      // the range is rescaled from the first and last table entries
      clSpec.setRange(new ValueRange(rescaleValue(table[0]), rescaleValue(table[table.length - 1])));
      // only the table is rescaled, the data buffer is left untouched
      for (int i = 0; i < table.length; i++) {
        table[i] = rescaleValue(table[i]);
      }
    } else {
      logger.warn("unable to perform ModalityLutRescaleTransformation");
    }
    return image;
  }

  /**
   * The linear result is truncated toward zero: slope 2 and intercept -1024 map 700 to 376, and
   * slope 0.5 maps 3 to 1.
   */
  private int rescaleValue(final int imageValue) {
    return (int) ((double) imageValue * slope + intercept);
  }
}

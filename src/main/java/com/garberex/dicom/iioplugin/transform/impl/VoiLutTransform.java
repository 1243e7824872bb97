/*
 * Maps each entry of the image's lookup table through a VOI LUT, in place, and sets the output
 * range from the LUT's extremes. The pixel buffer is untouched, and without a table only a warning
 * is logged.
 */
package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.ColorModelSpec.ValueRange;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.dicom.pixel.Lut;
import com.garberex.log.JdtLogger;

public class VoiLutTransform implements Transform {

  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(VoiLutTransform.class);

  private Lut lut;

  public VoiLutTransform(final Lut lut) {
    this.lut = lut;
  }

  public DecodedImage apply(final DecodedImage image) {
    ColorModelSpec clSpec = image.getLookupTable();
    int[] table;
    if (clSpec != null) {
      // The range's upper bound is one above the LUT's maximum, so a LUT spanning 0 to 255 gives
      // the range [0, 256].
      table = clSpec.getTable();
      // the output range is taken from the LUT
      clSpec.setRange(new ValueRange(lut.getMin(), lut.getMax() + 1));
      // only the table is mapped through the LUT, the data buffer is left untouched
      for (int i = 0; i < table.length; i++) {
        // The offset is subtracted before the lookup, as in the other table transforms. A table
        // entry of 1034 with offset 1024 is looked up as 10.
        table[i] = lut.lookup(table[i] - clSpec.getOffset());
      }
    } else {
      logger.warn("unable to perform VoiLutLookupTransformation");
    }
    return image;
  }
}

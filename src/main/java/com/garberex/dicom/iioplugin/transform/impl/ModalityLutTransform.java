package com.garberex.dicom.iioplugin.transform.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.image.ColorModelSpec;
import com.garberex.dicom.iioplugin.image.ColorModelSpec.ValueRange;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.transform.Transform;
import com.garberex.dicom.pixel.Lut;
import com.garberex.log.JdtLogger;

/**
 * Maps the image's lookup table through a Modality LUT; without a lookup table it only logs a
 * warning.
 */
public class ModalityLutTransform implements Transform {

  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(ModalityLutTransform.class);

  private Lut lut;

  public ModalityLutTransform(final Lut lut) {
    this.lut = lut;
  }

  public DecodedImage apply(final DecodedImage image) {
    ColorModelSpec clSpec = image.getLookupTable();
    int[] table;
    if (clSpec != null) {
      // The range depends only on the LUT's bits: 12 bits give [0, 4096]. Entries are rewritten in
      // place, and each has the offset removed before the lookup.
      table = clSpec.getTable();
      // the output range covers all values of the LUT's bit depth
      clSpec.setRange(new ValueRange(0, 1 << lut.getBits()));
      // only the table is mapped through the LUT, the data buffer is left untouched
      for (int i = 0; i < table.length; i++) {
        table[i] = lut.lookup(table[i] - clSpec.getOffset());
      }
    } else {
      logger.warn("unable to perform ModalityLutLookupTransformation");
    }
    return image;
  }
}

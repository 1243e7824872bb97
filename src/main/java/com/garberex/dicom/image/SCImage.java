package com.garberex.dicom.image;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

/**
 * This class represents a secondary capture image. 
 * A Secondary Capture Image Object is composed of one or more frames, 
 * each frame comprising a single image on a Secondary Capture device.
 *
 * @see DicomImage
 */
public class SCImage extends DicomImage {
  protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(DicomImageInfo.class);

  /**
   * Creates a new SCImage object.
   */
  public SCImage() {
    super();
  }

  /**
   * Adds SC Equipment Module information to the image.
   * @param scd Converted image information
   */
  public void scEquipmentData(String scd)  {
      try {
          // The old value is deleted before setting, so the element holds only scd afterwards.
          // Failures are logged, not thrown.
          deleteItem(83);
          set(83, scd);
      }
      catch (DicomException e) {
          log.error(e);
      }
      return;
  }

  /**
   * Adds Image Information to an Secondary Capture Image
   */
  public void scImageData() {

  }
}

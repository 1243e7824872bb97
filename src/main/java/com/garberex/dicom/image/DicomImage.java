package com.garberex.dicom.image;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

/**
 * This class contains a single DICOM Image object which may be incompletely filled;
 * it is meant as a helper class to make filling images easier. All methods take the
 * DICOM representation of the data in strings, except for the integers.
 */

public class DicomImage extends DicomObject {
  /**
   * Shared by the patientData calls, which log rejected name, ID or sex values instead of
   * throwing.
   */
  protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(DicomImage.class);

  /**
   * Creates a new, empty Image.
   */
  public DicomImage() {
    super();
  }

  /**
   * Specifies the patient data for this image.
   * 
   * @param patientName
   *          Patients Name
   * @param patientID
   *          Patients ID
   * @param patientBirthDate
   *          Patients Birth Date in DICOM representation YYYYMMDD
   * @param patientSex
   *          Patients Sex : one or two letters
   * 
   * @throws DicomException
   *           date format is incorrect
   */
  public void patientData(String patientName, String patientID, String patientBirthDate, String patientSex) throws DicomException {
    // Rejected name, ID or sex values are only logged, so they never stop the birth date from
    // being set and never reach the caller.
    try {
      set(147, patientName); // Patients Name
      set(148, patientID); // Patients ID
      set(152, patientSex); // Patients Sex
    } catch (DicomException e) {   
      log.error("", e);
    }
    // Only a birth date that set rejects reaches the caller, and then as a new exception with a
    // fixed message and no cause attached.
    try {
      set(150, patientBirthDate); // Patients Birth Date
    } // YYYYMMDD
    catch (DicomException e) {
      throw new DicomException("Invalid Date format");
    }
  }

  /**
   * Specifies the general study data for this image.
   * 
   * @param studyInstanceUid
   *          Unique identifier of this study
   * @param studyDate
   *          Study Date in DICOM representation YYYYMMDD
   * @param studyTime
   *          Study Time in DICOM representation HHMMSS[.frac]
   * @param referringPhysician
   *          Referring Physicians name
   * @param studyID
   *          Study Id of this study
   * @param accessionNumber
   *          RIS generated number identifying the order for the study
   * 
   * @throws DicomException
   *           date or time format is incorrect
   */
  public void generalStudyData(String studyInstanceUid, String studyDate, String studyTime, String referringPhysician, String studyID, String accessionNumber) throws DicomException {
    set(425, studyInstanceUid); // Study Instance UID
    set(64, studyDate); // Study Date
    set(70, studyTime); // Study Time
    set(88, referringPhysician); // Referring Physicians Name
    set(427, studyID); // Study ID
    set(77, accessionNumber); // Accession Number
  }

  /**
   * Specifies the general series data for this image.
   * 
   * @param modality
   *          Modality of this image
   * @param seriesInstanceUid
   *          Unique identifier of this series
   * @param seriesNumber
   *          Number of the series in the study
   * 
   */
  public void generalSeriesData(String modality, String seriesInstanceUid, String seriesNumber) throws DicomException {
    set(81, modality); // Modality
    set(426, seriesInstanceUid); // Series Instance UID
    set(428, seriesNumber); // Series Number
  }

  /**
   * Specifies the general equipment data for this image.
   * 
   * @param manufacturer
   *          Manufacturer of the devive taking the image
   * 
   */
  public void generalEquipmentData(String manufacturer) {
    // Any rejection of the manufacturer is dropped silently, so this method never throws and the
    // attribute may stay unset.
    try {
      set(84, manufacturer);
    } // Manufacturer
    catch (DicomException e) {
    }
  }

  /**
   * Specifies the general image data for this image.
   * 
   * @param instanceNumber
   *          Number of this image in the series
   * 
   * @throws DicomException
   *           Number is invalid
   */
  public void generalImageData(String instanceNumber) throws DicomException {
    // Whatever set rejects is reported as an integer format problem; the original exception is not
    // kept as cause.
    try {
      set(430, instanceNumber);
    } // Instance Number
    catch (DicomException e) {
      throw new DicomException("Invalid Integer format");
    }
  }

  /**
   * Specifies the image pixel data for this image when storing a monochrome image
   * given as a byte array. This corresponds to a Photometric interpretation of
   * MONOCHROME2.
   * 
   * @param rows
   *          Height of the image in pixels
   * @param columns
   *          Width of the imahge in pixels
   * @param bitsAllocated
   *          Number of bits in which the pixel data is stored. Valid values are 8, 16,
   *          32.
   * @param bitsStored
   *          Number of bits used for data. The data values have to be packed right-aligned
   *          at bit 0 in the bits allocated. Other bits within BitsAllocated are packed
   *          as required by the rules for transmitting unsigned integers. Value has to
   *          be smaller or equal then value of BitsAllocated
   * @param highBit
   *          The most significant data bit of the stored pixels. Value has to be smaller
   *          then value of BitsStored.
   * @param pixelData
   *          The pixeldata. Its length has to correspond to rows * columns samples. Each
   *          sample consists of bitsAllocated / 8 bytes of pixel data, stored in little-endian
   *          format. Use this variant to store your data in a byte array.
   * 
   * @throws DicomException
   *           One or more of the parameters were inconsistent
   */

  public void imagePixelData(int rows, int columns, int bitsAllocated, int bitsStored, int highBit, byte[] pixelData) throws DicomException {
    set(461, new Integer(1)); // Samples per Pixel
    set(462, "MONOCHROME2"); // Photometric Interpretation
    set(466, new Integer(rows)); // Rows
    set(467, new Integer(columns)); // Columns
    // check the values, maybe leave that to the object itself...
    if ((bitsAllocated != 8) && (bitsAllocated != 16) && (bitsAllocated != 32)) throw new DicomException("BitsAllocated " + bitsAllocated + ": other than 8, 16 or 32");
    // These checks run after Samples per Pixel, Photometric Interpretation, Rows and Columns are
    // set, so a rejected call leaves those four changed while the bit depth and pixel data keep
    // their previous values.
    if (bitsStored > bitsAllocated) throw new DicomException("BitsStored > BitsAllocated");
    // HighBit must be below BitsStored, e.g. 12 bits stored allows a high bit of at most 11.
    if (highBit >= bitsStored) throw new DicomException("HighBit >= BitsStored");
    // Only null is rejected; the array length is not compared with rows * columns.
    if (pixelData == null) throw new DicomException("PixelData empty");
    // all seems ok...
    set(475, new Integer(bitsAllocated)); // Bits Allocated
    set(476, new Integer(bitsStored)); // bits Stored
    set(477, new Integer(highBit)); // High Bit
    set(478, new Integer(0)); // Pixel Representation
    set(1184, pixelData); // Pixel Data
  }

  /**
   * Specifies the pixeldata for this image when the samples are given as an int
   * array. This corresponds to a Photometric interpretation of MONOCHROME2.
   * 
   * @param rows
   *          Height of the image in pixels
   * @param columns
   *          Width of the imahge in pixels
   * @param bitsAllocated
   *          Number of bits in which the pixel data is stored. Valid values are not
   *          only 8, 16 and 32 but also 24.
   * @param bitsStored
   *          Number of bits used for data. The data values have to be packed right-aligned
   *          at bit 0 in the bits allocated. Other bits within BitsAllocated are packed
   *          as required by the rules for transmitting unsigned integers. Value has to
   *          be smaller or equal then value of BitsAllocated
   * @param highBit
   *          The most significant data bit of the stored pixels. Value has to be smaller
   *          then value of BitsStored.
   * @param pixelData
   *          The pixeldata. Its length has to correspond to rows * columns samples. Each
   *          int holds one sample; only its lower bitsAllocated / 8 bytes are stored,
   *          lowest byte first.
   * 
   * @throws DicomException
   *           One or more of the parameters were inconsistent
   */

  public void imagePixelData(int rows, int columns, int bitsAllocated, int bitsStored, int highBit, int[] pixelData) throws DicomException {
    set(461, new Integer(1)); // Samples per Pixel
    set(462, "MONOCHROME2"); // Photometric Interpretation
    set(466, new Integer(rows)); // Rows
    set(467, new Integer(columns)); // Columns
    // check the values, maybe leave that to the object itself...
    if ((bitsAllocated != 8) && (bitsAllocated != 16) && (bitsAllocated != 24) && (bitsAllocated != 32)) throw new DicomException("BitsAllocated " + bitsAllocated + ": other than 8, 16 or 32");
    // As in the byte variant, these checks run after Samples per Pixel, Photometric
    // Interpretation, Rows and Columns are already set.
    if (bitsStored > bitsAllocated) throw new DicomException("BitsStored > BitsAllocated");
    if (highBit >= bitsStored) throw new DicomException("HighBit >= BitsStored");
    if (pixelData == null) throw new DicomException("PixelData empty");
    // all seems ok...
    set(475, new Integer(bitsAllocated)); // Bits Allocated
    set(476, new Integer(bitsStored)); // bits Stored
    set(477, new Integer(highBit)); // High Bit
    set(478, new Integer(0)); // Pixel Representation
    // BitsAllocated is limited to multiples of 8 above, so this is exact: 8, 16, 24, 32 give 1, 2,
    // 3, 4 bytes per sample.
    int bytes_allocated = bitsAllocated / 8;
    // Byte j of sample i lands at i * bytes_allocated + j, lowest byte first; bits above
    // bitsAllocated are dropped, e.g. at 16 bits 0x00051234 becomes 0x34, 0x12.
    byte[] pixelDataByteArray = new byte[pixelData.length * bytes_allocated];
    // one int value stored in little-endian, i.e., bytes from lowest to highest
    for (int i = 0; i < pixelData.length; i++)
      for (int j = 0; j < bytes_allocated; j++)
        pixelDataByteArray[i * bytes_allocated + j] = (byte) ((pixelData[i] & (0xFF << 8 * j)) >> 8 * j);
    set(1184, pixelDataByteArray); // Pixel Data
  }

  /**
   * Specifies the image pixel data for this image when storing an RGB image with 8
   * bits per sample, 3 samples per pixel. This corresponds to a Photometric
   * interpretation of RGB.
   * 
   * @param rows
   *          Height of the image in pixels
   * @param columns
   *          Width of the imahge in pixels
   * @param planarConfiguration
   *          Specifies in what manner the pixel data of this image is stored. Possible
   *          values are 0 when the red, green and blue samples of each pixel follow each
   *          other, and 1 when the samples of the three color channels are stored in
   *          three adjacent planes.
   * @param pixelData
   *          The pixeldata. Its length has to correspond to rows * columns * 3 bytes,
   *          one byte per sample. Use this variant to store your data in a byte array.
   * 
   * @throws DicomException
   *           One or more of the parameters were inconsistent
   */
  public void imagePixelData(int rows, int columns, int planarConfiguration, byte[] pixelData) throws DicomException {
    // Both checks come before any set, so a rejected call leaves the object unchanged.
    if ((planarConfiguration != 0) && (planarConfiguration != 1)) throw new DicomException("Planar Configuration has to be 0 or 1");
    if (pixelData == null) throw new DicomException("PixelData empty");
    set(461, new Integer(3)); // Samples per Pixel
    set(462, "RGB"); // Photometric Interpretation
    set(466, new Integer(rows)); // Rows
    set(467, new Integer(columns)); // Columns
    set(475, new Integer(8)); // Bits Allocated
    set(476, new Integer(8)); // bits Stored
    set(477, new Integer(7)); // High Bit
    set(478, new Integer(0)); // Pixel Representation
    set(463, new Integer(planarConfiguration)); // Planar Configuration
    set(1184, pixelData);
  }

  /**
   * Specifies the image pixel data for this image when storing an RGB image with 8
   * bits per sample, 3 samples per pixel. This corresponds to a Photometric
   * interpretation of RGB.
   * 
   * @param rows
   *          Height of the image in pixels
   * @param columns
   *          Width of the image in pixels
   * @param planarConfiguration
   *          Specifies in what manner the pixel data of this image is stored. Possible
   *          values are 0 when the red, green and blue samples of each pixel follow each
   *          other, and 1 when the samples of the three color channels are stored in
   *          three adjacent planes.
   * @param pixelData
   *          The pixeldata. Its length has to correspond to rows * columns pixels. Use
   *          this variant to store your data in a int array. Each value of the array is
   *          format 0xRRGGBB, with RR being the red, GG the green and BB the blue value.
   * 
   * @throws DicomException
   *           One or more of the parameters were inconsistent
   */
  public void imagePixelData(int rows, int columns, int planarConfiguration, int[] pixelData) throws DicomException {
    // Both checks come before any set, so a rejected call leaves the object unchanged.
    if ((planarConfiguration != 0) && (planarConfiguration != 1)) throw new DicomException("Planar Configuration has to be 0 or 1");
    if (pixelData == null) throw new DicomException("PixelData empty");
    set(461, new Integer(3)); // Samples per Pixel
    set(462, "RGB"); // Photometric Interpretation
    set(466, new Integer(rows)); // Rows
    set(467, new Integer(columns)); // Columns
    set(475, new Integer(8)); // Bits Allocated
    set(476, new Integer(8)); // bits Stored
    set(477, new Integer(7)); // High Bit
    set(478, new Integer(0)); // Pixel Representation
    set(463, new Integer(planarConfiguration)); // Planar Configuration
    // Always three bytes per pixel whatever the arrangement, e.g. a 2x2 image gives 12 bytes.
    byte[] bDat = new byte[pixelData.length * 3];
    // Only the low 24 bits of each int are used; with interleaving, 0x112233 is written as 0x11,
    // 0x22, 0x33 starting at 3 * i.
    if (planarConfiguration == 0) // all three samples per color for one pixel
      for (int i = 0; i < pixelData.length; i++) {
        bDat[3 * i] = (byte) ((pixelData[i] & 0xFF0000) >> 16); // red
        bDat[3 * i + 1] = (byte) ((pixelData[i] & 0x00FF00) >> 8); // green
        bDat[3 * i + 2] = (byte) (pixelData[i] & 0x00FF); // blue
      }
    else
      // all red, all green, all blue
      for (int i = 0; i < pixelData.length; i++) {
        // Planes follow each other: with n pixels red fills 0..n-1, green n..2n-1, blue 2n..3n-1;
        // e.g. with 4 pixels the green of pixel 1 sits at index 5.
        bDat[i] = (byte) ((pixelData[i] & 0xFF0000) >> 16); // red samples
        bDat[pixelData.length + i] = (byte) ((pixelData[i] & 0xFF00) >> 8); // green
        bDat[2 * pixelData.length + i] = (byte) (pixelData[i] & 0xFF); // blue
      }
    set(1184, bDat);
  }

  /**
   * Specifies the image pixel data for this image when storing an image with palette
   * colors, i.e.,8 bits per sample, 256 entries in the palette, palette entries stored
   * with 16 bits.
   * 
   * @param rows
   *          Height of the image in pixels
   * @param columns
   *          Width of the image in pixels
   * @param pixelData
   *          The pixeldata. Its length has to correspond to rows * columns samples. Each
   *          sample consists of 1 byte. Each byte is an index into the palette entries.
   * @param redPalette
   *          The 256 red palette entries
   * @param greenPalette
   *          The 256 green palette entries
   * @param bluePalette
   *          The 256 blue palette entries
   * 
   * @throws DicomException
   *           One or more of the parameters were inconsistent
   */

  public void imagePixelData(int rows, int columns, byte[] pixelData, byte[] redPalette, byte[] greenPalette, byte[] bluePalette) throws DicomException {
    // All four arrays are checked before anything is set, so a null argument leaves the object
    // unchanged.
    if (pixelData == null) throw new DicomException("PixelData empty");
    if (redPalette == null) throw new DicomException("Red Palette empty");
    if (greenPalette == null) throw new DicomException("Green Palette empty");
    if (bluePalette == null) throw new DicomException("Blue Palette empty");
    set(466, new Integer(rows)); // Rows
    set(467, new Integer(columns)); // Columns
    set(475, new Integer(8)); // Bits Allocated
    set(476, new Integer(8)); // bits Stored
    set(477, new Integer(7)); // High Bit
    // fill in palette stuff
    set(494, new Integer(256), 0); // red descriptor
    set(494, new Integer(0), 1);
    set(494, new Integer(16), 2);
    set(495, new Integer(256), 0); // green descriptor
    set(495, new Integer(0), 1);
    set(495, new Integer(16), 2);
    set(496, new Integer(256), 0); // blue descriptor
    set(496, new Integer(0), 1);
    set(496, new Integer(16), 2);
    set(461, new Integer(1)); // Samples per Pixel, IMPORTANT
    set(462, "PALETTE COLOR");
    set(478, new Integer(0)); // Pixel Representation
    // 16 bit entries, the palette value goes into the high byte
    byte[] redLut = new byte[512];
    // Each LUT is 256 entries of 2 bytes, matching the 256-entry, 16-bit descriptors set above.
    byte[] greenLut = new byte[512];
    byte[] blueLut = new byte[512];
    // Each palette byte goes into the odd, high byte of its little-endian entry with the low byte
    // left zero, e.g. 0x80 becomes 0x8000; entries beyond a shorter palette stay zero.
    for (int i = 0; i < redPalette.length; i++)
      redLut[2 * i + 1] = redPalette[i];
    for (int i = 0; i < greenPalette.length; i++)
      greenLut[2 * i + 1] = greenPalette[i];
    for (int i = 0; i < bluePalette.length; i++)
      blueLut[2 * i + 1] = bluePalette[i];
    set(498, redLut);
    set(499, greenLut);
    set(500, blueLut);
    set(1184, pixelData); // Pixel Data
  }

  /**
   * Specifies the SOP Common data for this image.
   * 
   * @param sopClassUid
   *          The type of image stored by this object; null selects Secondary Capture
   * @param sopInstanceUid
   *          Unique Identifier for this image
   */

  public void sopCommonData(String sopClassUid, String sopInstanceUid) {
    try {
      // A null class selects Secondary Capture; a DicomException from either set is swallowed, so
      // this method never throws.
      if (sopClassUid == null) set(62, "1.2.840.10008.5.1.4.1.1.7"); // Secondary
                                                                      // Capture
      else set(62, sopClassUid);
      set(63, sopInstanceUid);
    } catch (DicomException e) {
    }
  }
}

/*
 * Picks the PixelReader for one image in two steps. First it chooses a base reader from the
 * photometric interpretation, bits allocated and pixel representation. Then the transfer syntax
 * either replaces that reader with a JPEG decoder, wraps it in a decoder (JPEG lossless, RLE, or a
 * chain of JPEG 2000 decoders), or keeps it for the uncompressed VR syntaxes. A missing
 * interpretation is only logged. It yields no base reader, which ends in a DicomException unless a
 * replacing syntax applies; unlisted syntaxes also throw.
 */
package com.garberex.dicom.iioplugin.reader;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.iioplugin.reader.impl.ByteGrayscaleReader;
import com.garberex.dicom.iioplugin.reader.impl.CLibJpegCodec;
import com.garberex.dicom.iioplugin.reader.impl.CLibJpegReader;
import com.garberex.dicom.iioplugin.reader.impl.Jpeg14LosslessReader;
import com.garberex.dicom.iioplugin.reader.impl.Jpeg2000CodecLibReader;
import com.garberex.dicom.iioplugin.reader.impl.Jpeg2000ImageIoReader;
import com.garberex.dicom.iioplugin.reader.impl.JpegDefaultReader;
import com.garberex.dicom.iioplugin.reader.impl.PaletteReader;
import com.garberex.dicom.iioplugin.reader.impl.ReaderChain;
import com.garberex.dicom.iioplugin.reader.impl.RleReader;
import com.garberex.dicom.iioplugin.reader.impl.SignedStoredBitsReader;
import com.garberex.dicom.iioplugin.reader.impl.StoredBitsReader;
import com.garberex.dicom.iioplugin.reader.impl.YbrIccReader;
import com.garberex.dicom.iioplugin.reader.impl.YbrPlanarReader;
import com.garberex.dicom.iioplugin.data.DicomData2;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.dicom.pixel.PixelRepresentation;
import com.garberex.log.JdtLogger;

/**
 * Chooses the PixelReader for a Dicom image from its photometric interpretation
 * and transfer syntax. For compressed data the reader is replaced by a decoder
 * or wrapped by one.
 */
public class PixelReaderFactory {

  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(PixelReaderFactory.class);

  /**
   * Builds a new reader on each call from values read from data. For example, an RGB image in
   * RLELossless gives an RleReader around a YbrPlanarReader. The same image in JPEGBaseline gives
   * a JpegDefaultReader alone, and the planar reader is dropped.
   */
  public PixelReader createPixelReader(final DicomData2 data) throws DicomException {

    PixelReader result = null;
    PhotometricInterpretation photometricInterpretation = data.getPhotometricInterpretation();
    if (photometricInterpretation == null) {
      logger.warn("Photometric Interpretation not found in Dicom image");
    }
    logger.debug("Using photometric interpretation: " + photometricInterpretation);
    if (photometricInterpretation == PhotometricInterpretation.MONOCHROME1
        || photometricInterpretation == PhotometricInterpretation.MONOCHROME2) {
      // Only bits allocated of exactly 8 or 16 pick a reader. Any other value, or a pixel
      // representation other than the two checked, leaves none.
      if (data.getBitsAllocated() == 8) {
        result = new ByteGrayscaleReader();
      } else if (data.getBitsAllocated() == 16) {
        if (data.getByteOrder() == PixelRepresentation.UNSIGNED_INTEGER) {
          result = new StoredBitsReader(data.getBitsStored());
        } else if (data.getByteOrder() == PixelRepresentation.TWOS_COMPLEMENT) {
          result = new SignedStoredBitsReader(data.getBitsStored());
        }
      }
    } else if (photometricInterpretation == PhotometricInterpretation.PALETTE_COLOR) {
      if (data.getBitsAllocated() == 8) {
        result = new PaletteReader(data.getRedPalette(), data.getBluePalette(), data.getGreenPalette());
      }
    } else if (photometricInterpretation == PhotometricInterpretation.RGB) {
      result = new YbrPlanarReader(data.getPixelRepresentation());
    } else if (photometricInterpretation == PhotometricInterpretation.YBR_FULL
        || photometricInterpretation == PhotometricInterpretation.YBR_FULL_422
        || photometricInterpretation == PhotometricInterpretation.YBR_ICT
        || photometricInterpretation == PhotometricInterpretation.YBR_PARTIAL_420
        || photometricInterpretation == PhotometricInterpretation.YBR_PARTIAL_422
        || photometricInterpretation == PhotometricInterpretation.YBR_RCT) {
      // All six YBR variants share one reader class, which is also handed the interpretation
      // itself.
      result = new YbrIccReader(data.getPixelRepresentation(), photometricInterpretation);
    }

    // change the reader or wrap with the decoder if compressed
    int transferSyntaxId = data.getTransferSyntaxId();
    logger.debug("Using transferSyntax " + transferSyntaxName(transferSyntaxId));
    // These three syntax groups discard any reader chosen above, so they come before the null
    // check. A JPEG-coded image therefore gets a decoder even when its interpretation picked
    // nothing.
    if (transferSyntaxId == TransferSyntax.JPEGBaseline) {
      result = new JpegDefaultReader();
    } else if (transferSyntaxId == TransferSyntax.JPEGExtended || transferSyntaxId == TransferSyntax.JPEGLosslessNonHierarchical) {
      result = new CLibJpegCodec();
    } else if (transferSyntaxId == TransferSyntax.JPEGLSLossless || transferSyntaxId == TransferSyntax.JPEGLSLossyNearLossless) {
      result = new CLibJpegReader();
    } else {
      // Only the remaining syntaxes need a base reader, because they either wrap it or return it
      // unchanged.
      if (result == null) {
        throw new DicomException(
            "No appropriate PixelReader found for photometric interpretation: "
                + photometricInterpretation);
      }
      if (transferSyntaxId == TransferSyntax.JPEGLossless) {
        result = new Jpeg14LosslessReader(result);
      } else if (transferSyntaxId == TransferSyntax.RLELossless) {
        result = new RleReader(result);
      } else if (transferSyntaxId == TransferSyntax.JPEG2000 || transferSyntaxId == TransferSyntax.JPEG2000LosslessOnly) {
        // The JPEG 2000 decoders are given to ReaderChain as class names in this order, together
        // with the base reader.
        result = new ReaderChain(result, new String[] {
            "com.garberex.dicom.iioplugin.pixel.impl.luratech.Jp2PixelDecoder",
            Jpeg2000CodecLibReader.class.getName(), Jpeg2000ImageIoReader.class.getName() });
      } else if (transferSyntaxId != TransferSyntax.ExplicitVRBigEndian && transferSyntaxId != TransferSyntax.ExplicitVRLittleEndian
          && transferSyntaxId != TransferSyntax.ImplicitVRLittleEndian && transferSyntaxId != TransferSyntax.GEPrivateImplicitVRLittleEndian) {
        // any other syntax than these, which keep the reader as it is, is unsupported
        throw new DicomException("unknown transfer syntax: " + transferSyntaxName(transferSyntaxId));
      }
    }
    return result;
  }

  /**
   * Turns a syntax id into its long UID name for log and error messages. An id that UID does not
   * know, say 42, yields "42: unknown" instead of an exception.
   */
  private String transferSyntaxName(final int id) {
    try {
      return UID.getUIDEntry(id).toLongString();
    } catch (IllegalValueException e) {
      return id + ": unknown";
    }
  }
}

/*
 * Decodes compressed pixel data through an installed ImageIO reader, chosen at construction by
 * MIME type and an optional reader class name. decode feeds the slice bytes to that reader and
 * returns image 0. getImageTypes and dispose forward to the same reader, whose input is replaced
 * on every decode call.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.image.ImageReadResult;
import com.garberex.dicom.iioplugin.reader.ReaderBase;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.log.JdtLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.MemoryCacheImageInputStream;

public abstract class ImageIoCodec extends ReaderBase
{
  protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(ImageIoCodec.class);
  /**
   * Stays null when no installed reader matched; decode then throws and getImageTypes returns an
   * empty array.
   */
  protected ImageReader reader;
  protected String codecName;

  public ImageIoCodec(String mimetype, String codecName)
  {
    super(null);
    this.codecName = codecName;
    Iterator it = ImageIO.getImageReadersByMIMEType(mimetype);

    // take the first reader for the mime type, or the one with the requested class name
    while (it.hasNext()) {
      ImageReader tmpReader = (ImageReader)it.next();
      // A null codecName accepts the first reader found; otherwise the class name must match
      // exactly, and the loop keeps the first match.
      if ((codecName == null) || (codecName.equals(tmpReader.getClass().getName()))) {
        this.reader = tmpReader;
        break;
      }
    }
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    if (this.reader != null) {
      this.logger.info(getClass().getName() + " will use ImageReader " + this.reader.getClass().getName());

      try
      {
        // The stream covers only the slice's range of the backing array, not the whole array.
        ByteArrayInputStream bais = new ByteArrayInputStream(pixels.getData(), pixels.getOffset(), pixels.getLength());
        MemoryCacheImageInputStream stream = new MemoryCacheImageInputStream(bais);
        this.reader.setInput(stream);

        ImageReadParam readParam = this.reader.getDefaultReadParam();
        // Reads image index 0 with the reader's default parameters; an IOException from the stream
        // or reader is rethrown with its cause.
        return ImageReadResult.of(this.reader.read(0, readParam));
      } catch (IOException e) {
        throw new ImageReaderException("error decompressing pixel data", e);
      }
    }

    throw new ImageReaderException("codec not found: " + this.codecName);
  }

  @Override
  public ImageTypeSpecifier[] getImageTypes()
  {
    if (this.reader != null) {
      try {
        List imgTypes = new ArrayList();
        // Image types are requested for image index 0; an IOException is only logged and falls
        // through to the empty result.
        Iterator imgTypesIter = this.reader.getImageTypes(0);
        while (imgTypesIter.hasNext()) {
          imgTypes.add(imgTypesIter.next());
        }
        return (ImageTypeSpecifier[])imgTypes.toArray(new ImageTypeSpecifier[imgTypes.size()]);
      }
      catch (IOException e) {
        this.logger.warn("error getting imagetypes: " + e.getMessage());
      }
    }
    return new ImageTypeSpecifier[0];
  }

  @Override
  public void dispose() {
    if (this.reader != null)
      this.reader.dispose();
  }
}

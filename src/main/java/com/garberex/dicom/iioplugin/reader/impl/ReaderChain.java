/*
 * Tries a list of pixel readers in order until one decodes the data, so alternatives for the same
 * encoding can be chained. The list comes either ready-made or from class names instantiated by
 * reflection, each wrapping the same inner reader when it has a constructor for one. Image types
 * are the concatenation of every reader's types, and dispose reaches every reader.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.log.JdtLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageTypeSpecifier;

public class ReaderChain
  implements PixelReader
{
  private JdtLogger logger;
  private PixelReader[] readers;

  public ReaderChain(PixelReader[] readers)
  {
    this.logger = Jdt.getJdtLoggerFactory().getJdtLogger(getClass());

    this.readers = readers;
  }

  public ReaderChain(PixelReader reader, String[] codecNames)
  {
    this(createReaders(reader, codecNames));
  }

  /**
   * Names whose class cannot be loaded, is not a PixelReader, or has no usable constructor are
   * skipped silently, so the result can be shorter than codecNames or empty; the remaining names
   * keep their order.
   */
  private static PixelReader[] createReaders(PixelReader reader, String[] codecNames)
  {
    List readers = new ArrayList(codecNames.length);

    for (int i = 0; i < codecNames.length; i++)
      try {
        Class readerClass = Class.forName(codecNames[i]);

        if (!PixelReader.class.isAssignableFrom(readerClass)) {
          continue;
        }
        try {
          Constructor constr = readerClass.getConstructor(new Class[] { PixelReader.class });

          // If looking up or calling the one-argument constructor throws, the no-argument
          // constructor is tried instead.
          readers.add(constr.newInstance(new Object[] { reader }));
        } catch (Exception anf) {
          // fall back to the no-argument constructor
          readers.add(readerClass.getConstructor(new Class[0]).newInstance(new Object[0]));
        }
      }
      catch (Exception e)
      {
      }
    return (PixelReader[])readers.toArray(new PixelReader[readers.size()]);
  }

  public DecodedImage decode(ByteSlice pixels, int width, int height)
    throws ImageReaderException
  {
    for (int i = 0; i < this.readers.length; i++) {
      PixelReader reader = this.readers[i];
      try {
        this.logger.debug("trying pixel reader: " + reader.getClass().getName());
        // Any Throwable, not only ImageReaderException, moves on to the next reader; with no
        // readers, or none succeeding, the method throws below.
        return reader.decode(pixels, width, height);
      } catch (Throwable e) {
        this.logger.info(reader.getClass().getName() + " failed (" + e.getMessage() + "), trying next one");
      }
    }

    throw new ImageReaderException("none of the pixel readers were able to decode the data");
  }

  public ImageTypeSpecifier[] getImageTypes()
  {
    List list = new ArrayList();

    for (int i = 0; i < this.readers.length; i++) {
      PixelReader reader = this.readers[i];

      // Types are appended in reader order and duplicates are kept.
      list.addAll(Arrays.asList(reader.getImageTypes()));
    }
    return (ImageTypeSpecifier[])list.toArray(new ImageTypeSpecifier[list.size()]);
  }

  public void dispose() {
    for (int i = 0; (this.readers != null) && (i < this.readers.length); i++)
      this.readers[i].dispose();
  }
}

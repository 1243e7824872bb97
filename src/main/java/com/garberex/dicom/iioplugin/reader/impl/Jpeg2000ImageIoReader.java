/*
 * Decodes JPEG 2000 data through the ImageIO reader for image/jpeg2000 whose class is
 * J2KImageReader.
 */
package com.garberex.dicom.iioplugin.reader.impl;

public class Jpeg2000ImageIoReader extends ImageIoCodec
{
  public Jpeg2000ImageIoReader()
  {
    super("image/jpeg2000", "com.sun.media.imageioimpl.plugins.jpeg2000.J2KImageReader");
  }
}

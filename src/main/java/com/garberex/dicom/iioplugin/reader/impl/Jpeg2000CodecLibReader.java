/*
 * Decodes JPEG 2000 data through the ImageIO reader for image/jpeg2000 whose class is
 * J2KImageReaderCodecLib.
 */
package com.garberex.dicom.iioplugin.reader.impl;

public class Jpeg2000CodecLibReader extends ImageIoCodec
{
  public Jpeg2000CodecLibReader()
  {
    super("image/jpeg2000", "com.sun.media.imageioimpl.plugins.jpeg2000.J2KImageReaderCodecLib");
  }
}

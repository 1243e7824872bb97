/*
 * Decodes JPEG data through the ImageIO reader for image/jpeg whose class is CLibJPEGImageReader.
 */
package com.garberex.dicom.iioplugin.reader.impl;

public class CLibJpegReader extends ImageIoCodec
{
  public CLibJpegReader()
  {
    super("image/jpeg", "com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageReader");
  }
}

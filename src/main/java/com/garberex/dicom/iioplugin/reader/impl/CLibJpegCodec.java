/*
 * Binds the shared ImageIO decoding to the image/jpeg reader whose class is CLibJPEGImageReader.
 */
package com.garberex.dicom.iioplugin.reader.impl;

public class CLibJpegCodec extends ImageIoCodec
{
  public CLibJpegCodec()
  {
    super("image/jpeg", "com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageReader");
  }
}

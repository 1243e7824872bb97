/*
 * Decodes JPEG data with the first ImageIO reader registered for image/jpeg, whatever its class.
 */
package com.garberex.dicom.iioplugin.reader.impl;

public class JpegDefaultReader extends ImageIoCodec
{
  public JpegDefaultReader()
  {
    super("image/jpeg", null);
  }
}

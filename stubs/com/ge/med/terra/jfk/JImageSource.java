/*
 * Stand-in (stubs/): part of the film printer interface of the film composer host, a device that
 * is not part of this program. See JFilmer.
 */
package com.ge.med.terra.jfk;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.InputStream;

/**
 * The images of a film job, as the filmer takes them one by one.
 */
public interface JImageSource {

  /** Renders image index at the given size and BufferedImage type; null when it cannot. */
  BufferedImage getBufferedImage(int index, int width, int height, int type);

  int getNumberOfImages();

  /** Exam, series and image numbers of the image, printed beside it; null when unknown. */
  String getESI(int index);

  /** The size at which the image is filmed. */
  Dimension getImageDimension(int index);

  /** The image as a secondary capture stream for saving with the film; null when it cannot. */
  InputStream getSSaveImage(int index, int width, int height);

  /** Path of the original image, null when unknown. */
  String imagePath(int index);
}

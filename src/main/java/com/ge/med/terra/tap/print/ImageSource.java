package com.ge.med.terra.tap.print;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * The images of a print job, as a film printer takes them one by one.
 */
public interface ImageSource {

  /** Renders image i at the given size; null when it cannot be rendered. */
  public BufferedImage getBufferedImage(int i, int width, int height);

  /**
   * The number of images. The index i of the other methods counts over these.
   */
  public int getNumberOfImages();

  /** The exam, series and image numbers of image i, null when unknown. */
  public String getESI(int i);

  /** The size at which image i is to be printed. */
  public Dimension getImageDimension(int i);

  /** The path of the original image of image i, null when unknown. */
  public String imagePath(int i);
}

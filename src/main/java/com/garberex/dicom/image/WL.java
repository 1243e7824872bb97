package com.garberex.dicom.image;

/**
 * This class handles the window level properties of a gray scale image.
 */

public class WL {
  /**
   * The defaults give window 255 at level 0.
   */
  public int level = 0;
  public int window = 255;

  public WL() {}
  public WL(int win, int lev) {
    window = win;
    level = lev;
  };

}

/*
 * Turns window width/level settings and an optional indexed color model into a pixel lookup table,
 * with the actual table building left to subclasses. The public fillColorTable caches the color
 * model's RGB entries in cmap and works out whether the model changed since the previous call. It
 * then passes the flags isCMAP and changeCM to the abstract overload, which is expected to fill
 * cmTable. loadColorOverrides asks the subclass to size cmTable, copies an indexed model's colors
 * into it, and then lets the subclass apply them.
 */
package com.ge.med.terra.jami.render;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 *  Pixel windowing transforms.
 */

public abstract
class PixelWindowingBase
{
  /**
   *  Color model whose RGB values are currently cached in cmap
   */
  private IndexColorModel cmapModel = null;

  /**
   * ARGB entries of cmapModel, as written by getRGBs; the array is reallocated only when the map
   * size differs from its current length.
   */
  protected int[] cmap = null;

  /**
   * Lookup table created based on pixel transformations
   */
  protected int[] cmTable = null;

  /**
   * Sets the window width and level
   */
  public final void fillColorTable(double winwidth, double winlevel,
                                   boolean ivideo, IndexColorModel icm, int[] rgb,
                                   double rescaleSlope,
                                   double rescaleIntercept,
                                   int pixelRepresentation)
  {
    IndexColorModel newCMAP = icm;
    boolean isCMAP = (newCMAP != null);
    boolean changeCM = false;

    // Models are compared by reference, so a new model with identical colors still counts as a
    // change, and so does switching between a model and null.
    if(cmapModel != newCMAP) changeCM = true;

    if((cmapModel != newCMAP) && isCMAP)
    {
      int size = newCMAP.getMapSize();
      // When the new model is null, nothing is copied and cmap keeps the previous model's colors.
      if ((cmap == null) || (size != cmap.length)) cmap = new int[size];

      newCMAP.getRGBs(cmap);
    }
    // Recorded even when null, so a second call with the same model, or with null again, passes
    // changeCM as false.
    cmapModel = newCMAP;
    fillColorTable(winwidth, winlevel, ivideo, isCMAP, changeCM, rgb,
                   rescaleSlope, rescaleIntercept, pixelRepresentation);
  }

  /**
   * Loads the color map overrides
   */
  public void loadColorOverrides(ColorModel cm)
  {
    // Color models that are not indexed are ignored, and no subclass hook runs.
    if(cm instanceof IndexColorModel)
    {
      IndexColorModel icm = (IndexColorModel)cm;
      int size = icm.getMapSize();
      // The subclass must leave cmTable non-null with at least size entries, because getRGBs
      // writes size values into it.
      initializeColorOverrides(size);
      icm.getRGBs(cmTable);
      loadColorOverrides(size);
    }
  }

  protected abstract void fillColorTable(double winwidth, double winlevel,
                                         boolean ivideo, boolean isCMAP,
                                         boolean changeCM,
                                         int[] rgb, double rescaleSlope,
					 double rescaleIntercept,
                                         int pixelRepresentation);

  protected abstract void initializeColorOverrides(int size);

  protected abstract void loadColorOverrides(int size);
}

package com.ge.med.terra.jami.render;

/**
 *  Creates an imageDrawable of the correct type.
 */

public interface XpDrawableFactory
{
  /**
   * Maps the data attributes to a drawable type code.
   */
  public int getDrawableType(int dataType, int dataKind, int pixelRepresentation);

  public XpImageDrawable createDrawable(int nImages, int w, int h);
}

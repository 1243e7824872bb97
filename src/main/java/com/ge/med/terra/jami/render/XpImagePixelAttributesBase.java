package com.ge.med.terra.jami.render;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

/**
 *  Attributes appearance of the pixel data before they are displayed.
 *  This includes: The color look up table, and optional inverse video.
 */

public abstract
class XpImagePixelAttributesBase
{
  protected IndexColorModel colormap = null;

  public final IndexColorModel getColormap()
  {
    return colormap;
  }

	public void setColormap(
		IndexColorModel c)
	{
    // Stores the reference; null means no colormap.
    colormap = c;
	}

  public final
  boolean equalsPixelTransfer(
    final double windowWidth, final double windowLevel,
    final boolean invVideo,
		final IndexColorModel colormap)
  {
    // Reference comparison, so only the identical model instance matches.
    if(colormap != this.colormap) return false;

    return equalsPixelTransfer(windowWidth, windowLevel, invVideo);
  }
  protected abstract
  boolean equalsPixelTransfer(
    final double windowWidth, final double windowLevel,
    final boolean invVideo);

  public void setColormap(
		int[] cMap)
  {
    // Builds a 16-bit model with one entry per array element, no alpha and no transparent index; a
    // new instance is made each call, so it never equals a previous colormap.
    IndexColorModel colorModel = new IndexColorModel(16,cMap.length,cMap,0,false,-1,DataBuffer.TYPE_USHORT);
    this.setColormap(colorModel);
  }

  }

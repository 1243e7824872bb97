package com.ge.med.cse.cvf.saveimage;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpImage;

import java.awt.image.BufferedImage;

/**
 * Null, -1 and false mean unset; fillers only replace unset fields, so values set beforehand win.
 */
public class XpSaveParameters {
  // All these fields should only be filled with correct values if previously
  // not filled

  public XpImage image = null; // current slice image to save
  /**
   * -1 means unset; zero is used for full-body projections.
   */
  public double imageThickness = -1;
  public double sliceSpacing = -1;
  // render style of the saved image
  public String renderStyle = null;
  public double[] defaultWindowWidthLevel = null; // used if not already set
  public boolean grayScaleInverted = false;
  public int seriesNum = -1;
  public String seriesUID = null;
  public String seriesDescription = null;
  // series date in milliseconds
  public long seriesDate = -1;
  // the image number
  public int imageNum = -1;
  // Current slice orientation I
  public JnVector3d inputSliceI = null;
  // Current slice orientation J
  public JnVector3d inputSliceJ = null;
  public JnVector3d inputSliceN = null;
  /**
   * RGB rendering of the viewport with overlays removed; used by secondary capture.
   */
  public BufferedImage coloredImage = null;
}

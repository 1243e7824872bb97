/*
 * Event that carries a medical image from a source to XpMedicalImageListener implementations; both
 * the image and the source can be replaced after construction.
 */
package com.ge.med.terra.jami.autoviewer;

import com.ge.med.terra.jami.XpMedicalImage;

import java.util.EventObject;

public class XpMedicalImageEvent extends EventObject
{

  /**
   * Kept apart from EventObject's own source, so setSource changes what getSource returns while
   * the inherited field keeps the constructor value.
   */
  Object source;
  XpMedicalImage medicalImage;

  public XpMedicalImageEvent(Object src, XpMedicalImage image)
  {
    super(src);
    source=src;
    medicalImage=image;
  }

  public void setImage(XpMedicalImage mi)
  {
    medicalImage = mi;
  }

  public XpMedicalImage getImage()
  {
    return medicalImage;
  }

  public void setSource(Object src)
  {
    source=src;
  }

  public Object getSource()
  {
    return source;
  }

}

package com.ge.med.terra.jami.render;

/**
 *  Indicates certain image attributes governing how the image is rendered
 *  onscreen.
 */

public
interface XpImageRenderAttributesOwner {
  /**
   *  Sets certain image attributes governing how the image is rendered
   *  onscreen.
   */
  void setImageRenderAttributes(
    XpImageRenderAttributes aira);

  /**
   *  Gets certain image attributes governing how the image is rendered
   *  onscreen.
   */
  XpImageRenderAttributes getImageRenderAttributes();
}

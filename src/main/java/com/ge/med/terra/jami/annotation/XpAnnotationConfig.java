package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpAnnotationVc;

import javax.swing.JComponent;

public interface XpAnnotationConfig
{
  /**
   * Allows users to configure this Config object.
   * @param ap Gives user reference to config.
   */
  void configAnnotation(XpAnnotationVc ap, JComponent ig);
} // end class

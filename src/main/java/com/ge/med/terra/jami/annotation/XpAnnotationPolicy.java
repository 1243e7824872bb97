package com.ge.med.terra.jami.annotation;

import java.awt.Font;

/**
 * Determines for a given width and height, the priority of the annotations as well
 * as the size of the annotation.
 */
public interface XpAnnotationPolicy
{
  /** Return annotation priority.
    @param[in] width width of parent viewing component of annotation
    @param[in] height height of parent viewing component of annotation
    @return priority of all XpAnnotationModel associated with this Annotation Policy
  */
  public int getAnnotationPriority(int width, int height);

  /** 
    Return annotation font that should be associated with annotation height and width.
    @param[in] width width of parent display component of annotation
    @param[in] height height of parent display component of annotation
    @return font that should be associated with the annotationModel
    @see getAnnotationPriority
  */
  public Font getAnnotationFont(int width, int height);

}

package com.ge.med.terra.jami.annotation;

import java.awt.Font;

/**
 * Annotation policy that also selects fonts by annotation size and style.
 */
public interface XpAnnotationPolicyManager extends XpAnnotationPolicy
{

  // Annotation sizes
  public final static int SMALL_SIZE = 0;
  /**
   * These size codes are the switch cases in DefaultAnnotationPolicy; any other value falls
   * through to the plain normal font.
   */
  public final static int NORMAL_SIZE = 1;
  public final static int LARGE_SIZE = 2;
  public final static int VERYLARGE_SIZE = 3;
  /**
   * Counts of the codes above, so valid sizes run from 0 to 3 and valid styles from 0 to 1.
   */
  public final static int NUMBER_SIZES = 4;
  
  // Annotation styles
  public final static int NORMAL_STYLE = 0;
  public final static int BOLD_STYLE = 1;
  public final static int NUMBER_STYLES = 2;
  

  /** 
    Return annotation font that should be associated with annotation height and width.
    @param[in] width width of parent display component of annotation
    @param[in] height height of parent display component of annotation
    @param[in] annotationSize - annotation size defined from XpAnnotationPolicyManager.
    @param[in] annotationStyle - annotation style defined from XpAnnotationPolicyManager
    @return font that should be associated with the annotationModel
    @see getAnnotationPriority
    @see XpAnnotationPolicyManager
  */
  public Font getAnnotationFont(int width, int height, 
                                int annotationSize, int annotationStyle);

}

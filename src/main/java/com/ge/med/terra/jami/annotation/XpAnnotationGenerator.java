package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;

import java.util.Properties;

/**
 * Creates an annotation to be added onto a XpImage from metadata in a XpDicomObject. Can be passed into
 * an XpAnnotationPanel for adding annotations to visible images. Please define set properties to enable
 * users to do configuration via properties file.
 */
public interface XpAnnotationGenerator
{
  /**
   * Returns an annotation to be put on an image derived from a dicom object
   * @param anImage         The XpImage to be annotated.
   * @param aDicomObject    Dicom header information on which to base the annotation.
   */
  public XpAnnotationModel getAnnotation(XpImage anImage, XpDicomObject aDicomObject);
  /**
   * Sets the properties to define behaviour of annotation generator
   * @param the properties.
   */
  public void setProperties( Properties pr );

  /** 
   * Resets the annotation generator to defaults.
   */
  public void reset();
  /**
   * Returns the needed dicom tags in an array of Strings in the form "group,element".
   */
  public String[] getNeededTags(String modHint, String imgType );

}

package com.ge.med.cse.cvf.saveimage;

import com.ge.med.terra.jami.XpViewport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base filler; subclasses call this first and stop when it returns false.
 */
public class XpFillSaveParameters {
  private static final Logger logger = Logger
      .getLogger(XpFillSaveParameters.class.getName());
  protected XpViewport viewport = null;

  public XpFillSaveParameters(XpViewport viewport) {
    this.viewport = viewport;
  }

  /*
   * This method is used to extract all the information required for saving
   * image from the source viewport
   * 
   * @param XpSaveParameters, containing all information from the source. If
   * there is some information, has been already set it will not be overwritten.
   */
  public boolean fillSaveParameters(XpSaveParameters params) {
    // With no viewport there is nothing to read, so every subclass fails through this check.
    if (viewport == null) {
      logger.log(Level.WARNING, "XpViewport is null");
      return false;
    }
    return true;
  }
}

package com.ge.med.terra.tap.ui;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Turns the values of some tags of an object into what a browser cell shows: text, an Icon or a
 * Component. Browsers name the implementing class in their header configuration and create it by
 * reflection, so it needs a public no-argument constructor.
 */
public interface Formatter {

  /**
   * Returns the value to show for the given tags of the object.
   */
  public Object getValue(DMTag[] tags, DMTagValueInterface dob);
}

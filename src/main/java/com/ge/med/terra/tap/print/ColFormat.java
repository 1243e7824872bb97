package com.ge.med.terra.tap.print;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Print request attribute: the number of image columns on a film page.
 */
public class ColFormat extends IntegerSyntax implements PrintRequestAttribute, PrintJobAttribute {

  public ColFormat(int cols) {
    super(cols);
  }

  public Class getCategory() {
    // The category is the class itself, so an attribute set holds at most one ColFormat, and
    // adding another replaces it.
    return ColFormat.class;
  }

  public String getName() {
    return "col-format";
  }
}

package com.ge.med.terra.tap.print;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Print request attribute: the number of image rows on a film page.
 */
public class RowFormat extends IntegerSyntax implements PrintRequestAttribute, PrintJobAttribute {

  /**
   * Attribute sets key on the category, so adding a second RowFormat replaces the first.
   */
  public RowFormat(int rows) {
    super(rows);
  }

  public Class getCategory() {
    return RowFormat.class;
  }

  public String getName() {
    return "row-format";
  }
}

/*
 * Holds one column layout read from the properties: titles, widths, group and element tags,
 * formatters, level, query and name.
 */
package com.ge.med.terra.tap.ui.listSelect;

public class HeaderConfig {
  public String title[];
  public int titleWidth[];
  public String group[];
  public String element[];
  public String formatter[];
  public String level;
  public String query;
  public String name;
}

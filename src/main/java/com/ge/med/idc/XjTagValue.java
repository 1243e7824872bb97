package com.ge.med.idc;

import java.util.Comparator;

/**
 * The tag and Value stored in the DICOM stream. This structure is the one returned when a search of
 * a DICOM tag or tag value is performed. The raw storage object is also returned along with the
 * offset.
 * 
 * 
 */
public class XjTagValue implements Comparable, Comparator<XjTagValue> {
  public int group;
  public int element;
  public Object value;
  public long offset;
  public boolean noValue;
  public int vr; // possible value representation. i.e OB, OW, US, etc...
  public boolean littleEndian;

  public XjTagValue() {
  }

  public XjTagValue(int group, int element) {
    this.group = group;
    this.element = element;
  }

  /**
   * Orders by group first, then by element. value, offset and the other fields play no part.
   */
  public int compareTo(Object o) {
    XjTagValue tv = (XjTagValue) o;
    if (group != tv.group) {
      return group - tv.group;
    } else if (element != tv.element) {
      return element - tv.element;
    } else {
      return 0;
    }
  }

  /**
   * Lets the same object serve as a Comparator for sorting tags.
   */
  public int compare(XjTagValue tv1, XjTagValue tv2) {
    return tv1.compareTo(tv2);
  }

  /**
   * Equality uses only group and element, matching compareTo, so two tags with different values
   * still compare equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof XjTagValue) {
      XjTagValue other = (XjTagValue) obj;
      return (group == other.group && element == other.element);
    } else {
      return false;
    }
  }

  /**
   * Hash based on group and element only, consistent with equals.
   */
  public int hashCode() {
    return 31 * group + element;
  }

  /**
   * Formats the tag as zero-padded 4-digit hex, for example group 0x10 and element 0x20 give
   * "(0010,0020)".
   */
  public String toString() {
    String sg = Integer.toHexString(group);
    sg = "0000".substring(sg.length()) + sg;
    String se = Integer.toHexString(element);
    se = "0000".substring(se.length()) + se;
    return "(" + sg + "," + se + ")";
  }
}

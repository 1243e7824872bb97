package com.ge.med.terra.tap.ui.listSelect;

import java.util.Comparator;

/**
 * Implmentation of Comparator to sort 2 DmObjectNode based on tags specified.
 */
public class DmNodeComparator implements Comparator {
   
  /**
   * Comparator applied to the DMObjects of the nodes.
   */
  DmObjectComparator dmComp_;
  
  /**
   * Construct the class
   * @param dmComp
   */
  public DmNodeComparator(DmObjectComparator dmComp) {
    dmComp_ = dmComp;
  }

  /**
   * Override of Comparator.compare().
   * @param o1
   * @param o2
   * @return comparison result
   */
  public int compare(Object o1, Object o2) {
    // Both arguments must be DmObjectNode, or a ClassCastException is thrown.
    Object no1 = ((DmObjectNode)o1).getDmObject();
    Object no2 = ((DmObjectNode)o2).getDmObject();
    return dmComp_.compare(no1, no2);
  }
}

package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Comparator;

/**
 * Implmentation of Comparator to sort 2 DMObjects based on tags specified.
 */
public class DmObjectComparator implements Comparator {

  /**
   * Tag of DMObjects to be sorted by.
   */
  int group_, elem_;
  
  /**
   * Construct the object.
   * @param group
   * @param elem
   */
  public DmObjectComparator(int group, int elem) {
    group_ = group;
    elem_ = elem;
  }

  /**
   * Override of Comparator.compare().
   * @param o1
   * @param o2
   * @return comparison result
   */
  public int compare(Object o1, Object o2) {
    // A failed lookup leaves the value null.
    Object s1 = null;
    try {
      s1 = ((DMObject)o1).getValue(group_, elem_);
    }
    catch ( Exception e ) {}
    Object s2 = null;
    try {
      s2 = ((DMObject)o2).getValue(group_, elem_);
    }
    catch ( Exception e ) {}
    if(s1 instanceof String && s2 instanceof String){
      try{
          // Numeric strings are compared by value
          long l1 = Long.parseLong(((String)s1).trim());
          // Both values are Strings here, so only NumberFormatException can arise.
          long l2 = Long.parseLong(((String)s2).trim());
          return  new Long(l1).compareTo(new Long(l2));
      }
      catch(NumberFormatException exp){
        //exception means we are trying to compare String to String
        return ((String)s1).compareTo((String)s2);
      }
    }
    else if (s1 instanceof Long && s2 instanceof Long)
      return ((Long)s1).compareTo((Long)s2);
    return rank(s1) - rank(s2);
  }

  private static int rank(Object o) {
    if (o instanceof String) return 2;
    if (o instanceof Long) return 1;
    return 0;
  }
 
}

/*
 * Maps int keys to int values through a HashMap of boxed Integers.
 */
package com.garberex.dicom;

import java.util.HashMap;

class IntMap {

  HashMap map = new HashMap();

  void put(int key,
	   int value) {
    map.put(new Integer(key),
	    new Integer(value));
  }

  public int get(int key) {
    Integer i = (Integer) map.get(new Integer(key));
    // A missing key gives Integer.MAX_VALUE, and containsKey tells that apart from a stored
    // MAX_VALUE.
    return (i != null) ? i.intValue() : Integer.MAX_VALUE;
  }

  public boolean containsKey(int i) {
    return map.containsKey(new Integer(i));
  }
}

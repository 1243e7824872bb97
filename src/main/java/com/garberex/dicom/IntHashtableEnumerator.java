package com.garberex.dicom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * enumerates the keys or the values of an IntTable
 */
class IntHashtableEnumerator implements Enumeration {

  boolean returnKeys;

  int index;

  ElementNode table[];
  ElementNode nextEntry;

  IntHashtableEnumerator(ElementNode table[], boolean keys) {
    this.table = table;
    this.returnKeys = keys;
    // Scanning starts past the last bucket and moves toward index 0.
    this.index = table.length;
  }

  public boolean hasMoreElements() {
    if (nextEntry != null)
      return true;
    // The found chain head is kept in nextEntry so the following nextElement returns it.
    while (index-- > 0)
			if ((nextEntry = table[index]) != null) {
				return true;
      }
    return false;
  }

  public Object nextElement() {
    if (nextEntry == null) {
      while ((index-- > 0) && ((nextEntry = table[index]) == null));
    }
    if (nextEntry != null) {
      ElementNode oNow = this.nextEntry;
      nextEntry = oNow.next;
      // length holds the same value as tag for nodes made by IntTable.putEntry.
      return returnKeys ? new Integer(oNow.length): oNow.value;
    }
    throw new NoSuchElementException("IntHashtableEnumerator");
  }
}

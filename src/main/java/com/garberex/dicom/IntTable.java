package com.garberex.dicom;

import java.util.Dictionary;
import java.util.Enumeration;

/**
 * hash table with int keys
 */
class IntTable extends Dictionary implements Cloneable {
  /** construct a hash table */
  public IntTable(int iCapacity, float fLoadFactor)
  {
    // Zero capacity would make the bucket index a division by zero, so it is rejected here.
    if (iCapacity <= 0 || fLoadFactor <= 0.0)
    {
      throw new IllegalArgumentException();
    }
    loadFactor = fLoadFactor;
    oArray     = new ElementNode [iCapacity];
    // Entries allowed before the table grows; the defaults give 101 * 0.75 = 75.
    iRehash    = (int) (iCapacity * fLoadFactor);
  }
  /** constructs a hash table with the given capacity and the default load factor */
  public IntTable(int iCapacity)
  {
    this(iCapacity, 0.75f);
  }
  /** constructs a hash table with the default capacity and load factor */
  public IntTable()
  {
    this(101,
			0.75f);
  }
  /** the number of entries in the hash table */
  public int size()
  {
    return iEntryCount;
  }
  /** are there entries in the hash table? */
  public boolean isEmpty()
  {
    return iEntryCount == 0;
  }
  /** get all keys */
  public synchronized Enumeration keys()
  {
    return new IntHashtableEnumerator(oArray, true/*keys*/);
  }
  /** get all elements */
  public synchronized Enumeration elements()
  {
    return new IntHashtableEnumerator(oArray, false/*not keys*/);
  }
  /** see if we can find an element */
  public synchronized boolean containsValue(Object oValue)
  {
    // Null values are never stored, so a null query is rejected rather than searched.
    if (oValue == null)
    {
      throw new NullPointerException();
    }
    final ElementNode oTmp[] = oArray;
    int i = oTmp.length;
    while (i-- > 0)
    {
      for (ElementNode node = oTmp[i]; node != null; node = node.next)
      {
        if (node.value.equals(oValue))
        {
          return true;
        }
      }
    }
    return false;
  }
  /** see if we can find an integer key */
  public synchronized boolean containsEntry(int iKey)
  {
    ElementNode oTmp[] = oArray;
    // Masking the sign bit keeps the index non-negative: key -1 becomes 2147483647, which lands in
    // bucket 33 of 101.
    for (ElementNode oNode = oTmp[(iKey & 0x7FFF_FFFF) % oTmp.length];
		       oNode != null; oNode = oNode.next)
    {
      // Nodes made by putEntry always hold the key in both tag and length, so both must match.
      if ((oNode.tag == iKey) &&
					(oNode.length == iKey))
      {
        return true;
      }
    }
    return false;
  }
  /** get the value for an int key */
  public synchronized Object getEntry(int iKey)
  {
    ElementNode oTmp[] = oArray;
    ElementNode oNode;
    for (oNode = oTmp[(iKey & 0x7FFF_FFFF) % oTmp.length];
		 oNode != null; oNode = oNode.next)
    {
      if ((oNode.tag == iKey) &&
					(oNode.length == iKey))
      {
        return oNode.value;
      }
    }
    return null;
  }
  /** get any object by key, the key must be an Integer */
  public synchronized Object get(Object key)
  {
    // A null or non-Integer key fails the instanceof test and raises InternalError instead of
    // returning null.
    if (key instanceof Integer)
    {
      return getEntry(((Integer) key).intValue());
    }
    else
		{
      throw new InternalError("key is not an Integer");
    }
  }
  /**
   * rehashes the content of the table into a bigger table.
   * This method is called automatically when the
   * hashtable's size reaches the threshold.
   */
  protected void rehash()
  {
    // Not synchronized itself; it is only called from putEntry, which already holds the lock.
    int  iOldCapacity = oArray.length;
    ElementNode aOldTable[] = oArray;
    // Capacity grows to 2n+1, e.g. 101 becomes 203 with a new threshold of 152.
    int   iNewCapacity = iOldCapacity * 2 + 1;
    ElementNode aNewTable[] = new ElementNode [iNewCapacity];
    iRehash = (int) (iNewCapacity * loadFactor);
    oArray  = aNewTable;
    for (int i = iOldCapacity ; i-- > 0 ;)
    {
      for (ElementNode oOld = aOldTable[i] ; oOld != null ; )
      {
        ElementNode oNew = oOld;
        oOld = oOld.next;
        // Nodes are relinked in place, not copied, and their chains are rebuilt from the tag.
        int iNewIndex = (oNew.tag & 0x7FFF_FFFF) % iNewCapacity;
        oNew.next = aNewTable[iNewIndex];
        aNewTable[iNewIndex] = oNew;
      }
    }
  }
  /**
   * Puts the specified element into the hashtable, using the specified
   * key as the hashcode. The element may be retrieved by
   * doing a get() with a key of the same <i>value</i> (and not
   * necessarily the same <i>object</i>).
   * @param iTag the integer key for this element
   * @param iValue the value
   */
  public synchronized Object putEntry(int    iTag,
						 Object iValue)
  {
    // Make sure the value is not a null
    if (iValue == null)
    {
      throw new NullPointerException();
    }
    ElementNode oTmp[] = oArray;
    // clear the sign bit so the index is never negative
    int    iIndex = (iTag & 0x7FFF_FFFF) % oTmp.length;
    ElementNode oNode  = oTmp[iIndex];
    // Does the value exist already?
    while (oNode != null)
    {
      if ((oNode.tag    == iTag) &&
			(oNode.length == iTag))
      {
        // Yup, so just update the value
        Object iOld = oNode.value;
        oNode.value = iValue;
        return iOld;
      }
      oNode = oNode.next;
    }
    // No, so add an element
    if (iEntryCount >= iRehash)
    {
      // So, let's rehash
      rehash();
      // and recurse one extra step into this put method
      return putEntry(iTag,
				iValue);
    }
    else
    {
      ElementNode oEntry = new ElementNode();
      oEntry.tag    = iTag;
      oEntry.length = iTag;
      oEntry.value  = iValue;
      // New nodes go at the head of the chain.
      oEntry.next   = oTmp[iIndex];
      oTmp [iIndex] = oEntry;
      iEntryCount++;
      return null;
    }
  }
  /**
   * puts a value by key, the key must be an Integer
   */
  public Object put(Object key,
		    Object value)
  {
    if (key instanceof Integer)
    {
      return putEntry(((Integer) key).intValue(),
					value);
    }
    else
    {
      throw new InternalError("key is not an Integer");
    }
  }
  /**
   * remove the entry for an integer key
   */
  public synchronized Object removeEntry(int iKey)
  {
    ElementNode oTmp[]   = oArray;
    int   iIndex = (iKey & 0x7FFF_FFFF) % oTmp.length;
    ElementNode oNode    = oTmp[iIndex];
    ElementNode oPrevious = null;
    while (oNode != null)
    {
      if ((oNode.tag    == iKey) &&
				(oNode.length == iKey))
      {
        if (oPrevious != null)
        {
          // When the match is the chain head, the bucket itself is repointed instead.
          oPrevious.next = oNode.next;
        }
        else
        {
          oTmp[iIndex] = oNode.next;
        }
        iEntryCount--;
        return oNode.value;
      }
      oPrevious = oNode;
      oNode = oNode.next;
    }
    return null;
  }
	/** remove an entry by key, the key must be an Integer */
  public Object remove(Object oWhoop)
  {
    if (oWhoop instanceof Integer)
    {
      return removeEntry(((Integer) oWhoop).intValue());
    }
    else
    {
      throw new InternalError("key is not an Integer");
    }
  }
  /** clear the hash table */
  public synchronized void clearEntries()
  {
    ElementNode oTmp[] = oArray;
    int i = oTmp.length;
    // Capacity and threshold stay as they were; only the buckets and the count are reset.
    while (--i >= 0)
    {
      oTmp[i] = null;
    }
    iEntryCount = 0;
  }
  /** creates a copy of this hashtable */
  public synchronized Object clone()
  {
    try
    {
      IntTable me = (IntTable) super.clone();
      // A fresh bucket array, so puts and removes on the clone do not change this table's buckets.
      me.oArray = new ElementNode[oArray.length];
      int i = oArray.length;
      while (i-- > 0)
      {
        me.oArray[i] = (oArray[i] != null)
				? (ElementNode) oArray[i].clone()
				: null;
      }
      return me;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }
  /**
   * pretty printing
   */
  public synchronized String toString()
  {
    int iLast = this.size() - 1,
	iIndex = 0;
    StringBuffer sb = new StringBuffer();
    Enumeration keys = this.keys();
    // keys() and elements() walk the same array in the same order, so the nth key pairs with the
    // nth value.
    Enumeration elems = this.elements();
    // printing key value pairs between '{' and '}'
    sb.append("{");
    // iLast is -1 for an empty table, so the loop is skipped and "{}" results.
    while (iIndex <= iLast)
    {
      String key = keys.nextElement().toString();
      String val = elems.nextElement().toString();
      sb.append(key + "=" + val);
      if (iIndex < iLast)
      {
        sb.append(", ");
      }
      iIndex++;
    }
    sb.append("}");
    return sb.toString();
  }
  /** the hash buckets */
  private ElementNode oArray[];
  /** threshold for rehashing */
  private int iRehash;
  /** the number of elements in the hash table */
  private int iEntryCount;
  /** the load factor for the hashtable */
  private float loadFactor;
}

package com.ge.med.idc;

/**
 * One item of a DICOM sequence. Its tags can be looked up by group/element, by an XjTagValue key,
 * or by keyword.
 */
public interface XjSeqItem  {
  
  /**
   * Returns the tags values according to their group and element number
   * 
   * @param group the group number
   * @param element the element number to find.
   * @return the object value for group and element
   */  
  public Object getValue(int group, int element);
  
  /**
   * Returns the tag and its offset in the DICOM stream.
   * @param tag the tag and the offset needed
   * @return the tag and its offset in the DICOM stream.
   */  
  public Object getValue(XjTagValue tag);
  
  /**
   * Returns the tag and its offset in the DICOM stream.
   * 
   * @param keyword the keyword name of the DICOM element searched
   * @return the tag and its offset in the DICOM stream.
   */
  public Object getValue(String keyword);
 
  /**
   * Returns the number of elements this item contains.
   * @return the number of elements
   */
  public int getNumberOfTags();
  
  /**
   * Returns the TAGS found in this sequence item
   * @return the TAGS found in this sequence item
   */
  public XjTagValue [] getItemTags();  
}

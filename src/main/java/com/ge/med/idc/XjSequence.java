package com.ge.med.idc;

/**
 * The {@link XjSequence} allows for searching tags within a sequence object.
 * 
 */
public interface XjSequence
{

  /**
   * Returns the tags values according to their item index, group, and element number
   * 
   * @param idx the item index starting at 0.
   * @param group the group number
   * @param element the element number to find.
   * @return the object value for item (idx), group and element
   */
  public Object getValue(int idx, int group, int element);

  /**
   * Returns the tag and its offset in the DICOM stream.
   * 
   * @param itemIndex the sequence item index, the first sequence item starts at 0.
   * @param e the DicomElement searched
   * @return the tag and its offset in the DICOM stream.
   */
  public Object getValue(int itemIndex, XjTagValue e);

  /**
   * Returns the tag and its offset in the DICOM stream.
   * 
   * @param itemIndex the sequence item index, the first sequence item starts at 0.
   * @param keyword the keyword name of the DICOM element searched.
   * @return the tag and its offset in the DICOM stream.
   */
  public Object getValue(int itemIndex, String keyword);

  /**
   * Returns the number of items this sequence contains.
   * @return the number of items
   */
  public int getNumberOfItems();

  /**
   * Returns the item located a specific index.
   * @param idx the index of the item to be returned
   * @return the item at a specific index
   */
  public XjSeqItem getItem(int idx);
  
}

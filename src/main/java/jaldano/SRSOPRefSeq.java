package jaldano;

/**
 * Sequence that accepts only SRSOPRefItem children.
 */
public class SRSOPRefSeq extends SRSeq 
{
  SRSOPRefSeq(int tagID)
  {
    super(tagID);
  }
  
  
  SRSOPRefSeq(int tagID, int maxItem)
  {
    super(tagID, maxItem);
  }

  
  /**
   * The method appends a new chid SR SOP Reference Item to the sequence.
   * @param child   SR SOP Reference Item
   */
  public void appendChild(SRSOPRefItem child)
  {
    super.appendChild(child);
  }
  
  
  /**
   * The method removes a SR SOP Reference Item from the sequence.
   * @param child   SR SOP Reference Item
   */
  public void removeChild(SRSOPRefItem child)
  {
    // Remove the child
    super.removeChild(child);
  }
  
  
  /**
   * The type check stays in the SRNode overload because SRSeq callers such as clear() reach
   * removal through it.
   */
  @Override
  protected void appendChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRSOPRefItem)
    {
      super.appendChild(child);
    }
    else
      throw new IllegalArgumentException("child is not SRSOPRefItem instance.");
  }
  

  /**
   * A child of another type throws instead of being ignored.
   */
  @Override
  protected void removeChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRSOPRefItem)
      super.removeChild(child);
    else
      throw new IllegalArgumentException("child is not SRSOPRefItem instance.");
  }
}

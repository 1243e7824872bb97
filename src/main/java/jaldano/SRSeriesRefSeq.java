package jaldano;

/**
 * Sequence that accepts only SRSeriesRefItem children.
 */
public class SRSeriesRefSeq extends SRSeq 
{
  SRSeriesRefSeq(int tagID)
  {
    super(tagID);
  }
  
  
  SRSeriesRefSeq(int tagID, int maxItem)
  {
    super(tagID, maxItem);
  }

  
  /**
   * The method appends a new chid Series Reference Item to the sequence.
   * @param child   Series Reference Item
   */
  public void appendChild(SRSeriesRefItem child)
  {
    super.appendChild(child);
  }
  
  
  /**
   * The method removes a Series Reference Item from the sequence.
   * @param child   Series Reference Item
   */
  public void removeChild(SRSeriesRefItem child)
  {
    // Remove the child
    super.removeChild(child);
  }
  
  
  /**
   * The SRNode overload enforces the child type for all callers, including clear().
   */
  @Override
  protected void appendChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRSeriesRefItem)
    {
      super.appendChild(child);
    }
    else
      throw new IllegalArgumentException("child is not SRSeriesRefItem instance.");
  }
  

  /**
   * A child of another type throws IllegalArgumentException.
   */
  @Override
  protected void removeChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRSeriesRefItem)
      super.removeChild(child);
    else
      throw new IllegalArgumentException("child is not SRSeriesRefItem instance.");
  }
}

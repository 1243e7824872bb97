package jaldano;

/**
 * Sequence that accepts only SRStudyRefItem children.
 */
public class SRStudyRefSeq extends SRSeq 
{
  SRStudyRefSeq(int tagID)
  {
    super(tagID);
  }
  
  SRStudyRefSeq(int tagID, int maxItem)
  {
    super(tagID, maxItem);
  }

  
  /**
   * The method appends a new chid Study Reference Item to the sequence.
   * @param child   Study Reference Item
   */
  public void appendChild(SRStudyRefItem child)
  {
    super.appendChild(child);
  }
  
  
  /**
   * The method removes a Study Reference Item from the sequence.
   * @param child   Study Reference Item
   */
  public void removeChild(SRStudyRefItem child)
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
    if(child instanceof SRStudyRefItem)
    {
      super.appendChild(child);
    }
    else
      throw new IllegalArgumentException("child is not SRStudyRefItem instance.");
  }
  

  /**
   * A child of another type throws IllegalArgumentException.
   */
  @Override
  protected void removeChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRStudyRefItem)
      super.removeChild(child);
    else
      throw new IllegalArgumentException("child is not SRStudyRefItem instance.");
  }
}

package jaldano;

/**
 * Content Sequence: a sequence that accepts only SRContentItem children.
 */
public class SRContentSeq extends SRSeq 
{
  /**
   * The caller supplies the tag constant; SRContentItem passes 1451, the Content Sequence.
   */
  SRContentSeq(int tagID)
  {
    super(tagID);
  }
  
  
  /**
   * The method appends a new child content item to the sequence.
   * @param child   SR content item
   */
  public void appendChild(SRContentItem child)
  {
    super.appendChild(child);
  }
  
  
  /**
   * The method removes a content item from the sequence.
   * @param child   SR content item
   */
  public void removeChild(SRContentItem child)
  {
    super.removeChild(child);
  }
  
  
  /**
   * The typed overloads above route here. This override also guards calls made through the SRNode
   * signature and throws IllegalArgumentException for any other node.
   */
  @Override
  protected void appendChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRContentItem)
      super.appendChild(child);
    else
      throw new IllegalArgumentException("child is not SRContentItem instance.");
  }
  

  @Override
  protected void removeChild(SRNode child)
  {
    // Check the type of the child
    if(child instanceof SRContentItem)
      super.removeChild(child);
    else
      throw new IllegalArgumentException("child is not SRContentItem instance.");
  }
}

package jaldano;

/**
 * Content Template Sequence (0040,A504): a sequence that accepts only SRContentTemplateItem
 * children.
 */
public class SRContentTemplateSeq extends SRSeq 
{
  /**
   * @param maxItem  maximal number of items, 0 for no limit
   */
  SRContentTemplateSeq(int maxItem)
  {
    // The tag constant is fixed here, unlike in SRContentSeq. A maxItem of 0 leaves the count
    // unlimited; SRContainerItem passes 1.
    super(1449, maxItem);
  }
  
  
  /**
   * The method appends a new child template item to the sequence.
   * @param child   SR content template item
   */
  public void appendChild(SRContentTemplateItem child)
  {
    super.appendChild(child);
  }
  
  
  /**
   * The method removes a template item from the sequence.
   * @param child   SR content template item
   */
  public void removeChild(SRContentTemplateItem child)
  {
    super.removeChild(child);
  }
  
  
  /**
   * Guards the inherited SRNode overload so that only template items enter, even through
   * base-class calls.
   */
  @Override
  protected void appendChild(SRNode child)
  {
    if(child instanceof SRContentTemplateItem)
      super.appendChild(child);
    else
      throw new IllegalArgumentException("child is not SRContentTemplateItem instance.");
  }
  

  @Override
  protected void removeChild(SRNode child)
  {
    if(child instanceof SRContentTemplateItem)
      super.removeChild(child);
    else
      throw new IllegalArgumentException("child is not SRContentTemplateItem instance.");
  }
}

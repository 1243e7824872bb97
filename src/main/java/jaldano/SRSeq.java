package jaldano;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for sequences backed by a DOM element; maxItemNo 0 means no limit.
 */
public class SRSeq extends SRNode 
{
  private int maxItemNo = 0;
  
  SRSeq(int tagID)
  {
    super(tagID);
    this.maxItemNo = 0;
  }
  
  
  SRSeq(int tagID, int maxItem)
  {
    super(tagID);
    this.maxItemNo = maxItem;
  }

  
  /**
   * The method appends a new chid SR Item to the sequence.
   * @param child   SR Item
   */
  protected void appendChild(SRNode child)
  {
    // When the limit is reached the append is silently dropped, with no exception. Example:
    // maxItem 1 keeps only the first child.
    if((this.maxItemNo==0) || (this.maxItemNo>getLength()))
      this.xmlTag.appendChild(child.xmlTag);
  }
  
  
  /**
   * The method removes a SR Item from the sequence.
   * @param child   SR Item
   */
  protected void removeChild(SRNode child)
  {
    // Remove the child
    this.xmlTag.removeChild(child.xmlTag);
  }
  
  
  /**
   * The method removes all child items from the sequence.
   */
  public void clear()
  {
    // Removal goes through the overridable removeChild, so subclass type checks apply to every
    // child.
    SRNode child;
    
    // Remove all child items
    child = this.getLastChild();
    // Ends when getLastChild returns null, either because no children are left or because the last
    // node has no "srnode" user data.
    while(child!=null)
    {
      this.removeChild(child);
      child = this.getLastChild();
    }
  }
  
  
  /**
   * The method returns the first child item
   */
  public SRNode getFirstChild()
  {
    // Items are found by the "srnode" user data on each DOM child; a child without it gives null.
    Node child;
    
    // Get the first child node
    child = this.xmlTag.getFirstChild();
    if(child==null)
      return null;
    else
      return (SRNode)child.getUserData("srnode");
  }
  
  
  /**
   * The method returns the last child item
   */
  public SRNode getLastChild()
  {
    Node child;
    
    // Get the last child node
    child = this.xmlTag.getLastChild();
    if(child==null)
      return null;
    else
      return (SRNode)child.getUserData("srnode");
  }
  
  
  /**
   * The method returns the number of items in sequence
   */
  public int getLength()
  {
    // Counts every DOM child node, not only SRNode items.
    NodeList children = this.xmlTag.getChildNodes();

    return children.getLength();
  }
}

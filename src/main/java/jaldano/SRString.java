package jaldano;

import org.w3c.dom.Text;

/**
 * Node whose value is held in a single DOM Text child.
 */
public class SRString extends SRNode 
{
  Text strValue = null;
  
  public SRString(int tagID)
  {
    // The one-argument form starts with an empty value.
    this(tagID, "");
  }
  
  public SRString(int tagID, String str)
  {
    super(tagID);
    
    // Create the text node holding the value
    this.strValue = SRDOMDoc.srDOM.createTextNode((str==null ? "" : str));
    // Null input is stored as an empty string, so getValue returns "" rather than null for these
    // nodes.
    this.xmlTag.appendChild(this.strValue);
  }
  
  public SRString(int gr, int el)
  {
    super(gr, el);
    
    // Create the text node holding the value
    this.strValue = SRDOMDoc.srDOM.createTextNode("");
    this.xmlTag.appendChild(this.strValue);
  }
  
  SRString(String tag,
           int tagID)
  {
    super(tag, tagID);
    
    // Create the text node holding the value
    this.strValue = SRDOMDoc.srDOM.createTextNode("");
    this.xmlTag.appendChild(this.strValue);    
  }
  
  
  /**
   * The method sets the node value.
   * @param str    New node value
   */
  public void setValue(String str)
  {
    // Null becomes an empty string; the null check on strValue keeps the call from failing before
    // it is set.
    if(this.strValue!=null)
      this.strValue.setNodeValue((str==null ? "" : str));    
  }
  
  
  /**
   * The method returns the node value.
   */
  public String getValue()
  {
    // Returns null only if strValue is unset.
    String str = null;
    
    // Get node value
    if(this.strValue!=null)
      str = this.strValue.getNodeValue();
    
    return str;
  }
  
  
  /**
   * The method returns <code>true</code> if string is empty.
   */
  public boolean isEmpty()
  {
    // Get value
    String value = getValue();
    
    // Check the value
    if((value==null) || (value.length()==0))
      return true;
    else
      return false;
  }
}

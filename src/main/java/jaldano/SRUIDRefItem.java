/*
 * Builds a UIDREF content item that stores one UID as text. Concept name is checked and the value
 * type is set first. The UID element is appended next, and createOptional is called last. getUID
 * and setUID then read and replace that same text node.
 */
package jaldano;

public class SRUIDRefItem extends SRContentItem 
{
  private SRUID uid = null;
  
  public SRUIDRefItem(SRRelationshipType relType,
                      SRDateTime obsDateTime,
		                  SRCode conceptName,
                      String uidStr,
                      SRContentTemplateItem conTemplItem,
	                    boolean hasContentSeq)
  {
    this(relType, obsDateTime, conceptName, uidStr, hasContentSeq);
  }
  
  public SRUIDRefItem(SRRelationshipType relType,
                      SRDateTime obsDateTime,
		                  SRCode conceptName,
                      String uidStr,
	                    boolean hasContentSeq)
  {
    // Check the concept Name parameter
    if(conceptName==null)
      throw new IllegalArgumentException("Illegal Concept Name " +
                                         "for UIDREF content item: " + conceptName);
    
    createContentItem(relType, obsDateTime, SRValueType.VT_UIDREF, conceptName);

    // UID
    this.uid = new SRUID(1435, uidStr);
    xmlTag.appendChild(this.uid.xmlTag);
    
    createOptional(hasContentSeq);
  }
  
  
  /**
   * The method returns the UID value
   */
  public String getUID()
  {
    return this.uid.getValue();
  }
  
  
  /**
   * The method sets the UID value      
   * @param uidStr  New UID value          
   */
  public void setUID(String uidStr)
  {
    // As in the constructor, null becomes an empty string; no UID format check is made here.
    this.uid.setValue(uidStr);
  }
}

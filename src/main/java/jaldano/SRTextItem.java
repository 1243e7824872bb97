package jaldano;

/**
 * TEXT content item; a concept name is required.
 */
public class SRTextItem extends SRContentItem 
{
  private SRString textValue = null;
  
  public SRTextItem(SRRelationshipType relType,
		                SRDateTime obsDateTime,
		                SRCode conceptName,
                    String textVal,
                    SRContentTemplateItem conTemplItem,
	                  boolean hasContentSeq)
  {
    // The container template item is not used.
    this(relType, obsDateTime, conceptName, textVal, hasContentSeq);
  }
  
  
  public SRTextItem(SRRelationshipType relType,
                    SRDateTime obsDateTime,
		                SRCode conceptName,
                    String textVal,
                    boolean hasContentSeq)
  {
    // Check the Concept Name parameter
    if(conceptName==null)
      throw new IllegalArgumentException("Illegal Concept Name " +
                                         "for TEXT content item: " + conceptName);

    // The content item is created before the value child is appended.
    createContentItem(relType, obsDateTime, SRValueType.VT_TEXT, conceptName);
    
    // An empty text value is stored as "-"
    this.textValue = new SRString(1327, 
                                  (((textVal==null) || (textVal.equalsIgnoreCase("")) ? 
                                        "-" : textVal)));
    this.xmlTag.appendChild(this.textValue.xmlTag);
    
    createOptional(hasContentSeq);
  }
  
  
  /**
   * The method  returns the value of Text Value attribute
   */
  public String getTextValue()
  {
    return this.textValue.getValue();
  }
  
  
  /**
   * The method sets the value of Text Value attribute      
   * @param textVal New value for Text Value attribute.  
   */  
  public void setTextValue(String textVal)
  {
    // The setter does not apply the "-" rule; null or "" is stored as an empty value.
    this.textValue.setValue(textVal);
  }
}

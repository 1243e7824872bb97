/*
 * Builds a TIME content item whose time value is filled with the system clock when the item is
 * created.
 */
package jaldano;

public class SRTimeItem extends SRContentItem 
{
  public SRTime time = null;
  
  public SRTimeItem(SRRelationshipType relType,
		                SRDateTime obsDateTime,
		                SRCode conceptName,
                    SRContentTemplateItem conTemplItem,
                    boolean hasContentSeq)
  {
    // Delegates to the constructor below, which does not take the template item.
    this(relType, obsDateTime, conceptName, hasContentSeq);
  }
  
  
  public SRTimeItem(SRRelationshipType relType,
		                SRDateTime obsDateTime,
		                SRCode conceptName,
                    boolean hasContentSeq)
  {
    // Check the Concept Name parameter
    if(conceptName==null)
      throw new IllegalArgumentException("Illegal Concept Name " +
                                         "for TIME content item: " + conceptName);

    createContentItem(relType, obsDateTime, SRValueType.VT_TIME, conceptName);

    // The value is not a parameter: setCurrent stamps the hour, minute and second at construction,
    // and a caller can replace it later through the public time field.
    time = new SRTime(1324);
    time.setCurrent();
    xmlTag.appendChild(time.xmlTag);
    
    // Called after the time element is appended, so anything it adds to the tag comes after the
    // time.
    createOptional(hasContentSeq);
  }
}

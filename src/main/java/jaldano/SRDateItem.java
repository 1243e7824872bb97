package jaldano;

/**
 * DATE content item whose value starts as the date of construction.
 */
public class SRDateItem extends SRContentItem 
{
  public SRDate date = null;
  
  public SRDateItem(SRRelationshipType relType,
                    SRDateTime obsDateTime,
                    SRCode conceptName,
                    boolean hasContentSeq)
  {
    // Check the Concept Name parameter
    if(conceptName==null)
      throw new IllegalArgumentException("Illegal Concept Name " +
                                         "for DATE content item: " + conceptName);

    // The check above guarantees a concept name, so the Concept Name Code Sequence is always
    // written for DATE.
    createContentItem(relType, obsDateTime, SRValueType.VT_DATE, conceptName);

    date = new SRDate(1323);
    // The value defaults to today. Callers change it through the public date field.
    date.setCurrent();
    xmlTag.appendChild(date.xmlTag);
    
    createOptional(hasContentSeq);
  }
}

package jaldano;

/**
 * TCOORD content item holding a temporal range type and referenced time offsets.
 */
public class SRTCoordItem extends SRContentItem 
{
  public SRString temporalRangeType = null;
  public SRString referencedTimeOffsets = null;
  
  /*
   * The constructor creates a new instance of SRTCoordItem with 
   * specified values.
   * @param relType Relationship Type (can be null for root item)
   * @param obsDateTime Observation DateTime (can be null)
   * @param conceptName Concept Name
   * @param tempRangeType Temporal Range Type (cannot be null)
   * @param refTimeOffsets Referenced Time Offsets (cannot be null)
   * @param conTemplItem Container Template Item
   * @param hasContentSeq Has Content Sequence
   */
  public SRTCoordItem(SRRelationshipType relType,
                      SRDateTime obsDateTime,
		                  SRCode conceptName,
                      SRTemporalRangeType tempRangeType,
                      double[] refTimeOffsets,
		                  SRContentTemplateItem conTemplItem,
                      boolean hasContentSeq)
  {
    // The container template item is not used.
    this(relType, obsDateTime, conceptName, tempRangeType,
         refTimeOffsets, hasContentSeq);
  }
  
  public SRTCoordItem(SRRelationshipType relType,
                      SRDateTime obsDateTime,
		                  SRCode conceptName,
                      SRTemporalRangeType tempRangeType,
                      double[] refTimeOffsets,
                      boolean hasContentSeq)
  {
    // The offsets array is converted to one multi-value string before the null check, so a null
    // array is not checked here.
    this(relType, obsDateTime, conceptName, tempRangeType,
         SRCommon.getMultipleValue(refTimeOffsets), hasContentSeq);
  }
  
  
  /**
   * This form is package-private; it checks only for null, so an empty offsets string is accepted.
   */
  SRTCoordItem(SRRelationshipType relType,
               SRDateTime obsDateTime,
		           SRCode conceptName,
               SRTemporalRangeType tempRangeType,
               String refTimeOffsets,
               boolean hasContentSeq)
  {
    // Check the Temporal Range Type parameter
    if(tempRangeType==null)
      throw new IllegalArgumentException("Illegal Temporal Range Type " + 
                                         "for TCOORD content item: " +
                                         tempRangeType);
    
    // Check the Referenced Time Offsets parameter
    if(refTimeOffsets==null)
      throw new IllegalArgumentException("Illegal Referenced Time Offsets " +
                                         "for TCOORD content item: " + 
                                         refTimeOffsets);
    
    // The content item is created before the children are appended.
    createContentItem(relType, obsDateTime, SRValueType.VT_TCOORD, conceptName);

    // Temporal Range Type
    this.temporalRangeType = new SRString(1436, 
                                          tempRangeType.toString());
    this.xmlTag.appendChild(this.temporalRangeType.xmlTag);
    
    // Referenced Time Offsets
    this.referencedTimeOffsets = new SRString(1438, 
                                              refTimeOffsets);
    // Range type is appended before the offsets.
    this.xmlTag.appendChild(this.referencedTimeOffsets.xmlTag);
    
    // Here the optional part is created after the value children, the reverse of the SCOORD order.
    createOptional(hasContentSeq);    
  }
}

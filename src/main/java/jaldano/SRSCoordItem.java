package jaldano;

/**
 * SCOORD content item holding Graphic Data and Graphic Type as text children; both constructor
 * families reject a null graphic type and null graphic data.
 */
public class SRSCoordItem extends SRContentItem 
{
  public SRString graphicData = null;
  public SRString graphicType = null;
  
  /**
   * The constructor creates a new instance of SRSCoordItem with specified 
   * values.
   * @param relType Relationship Type (can be null for root item)
   * @param obsDateTime Observation DateTime (can be null)
   * @param conceptName Concept Name
   * @param graphData Graphic Data, valid for selected Graphic Type (cannot be null)
   * @param graphType Graphic Type (cannot be null)
   * @param conTemplItem Contaner Template Item
   * @param hasContentSeq Has Content Sequence
   */
  public SRSCoordItem(SRRelationshipType relType, 
                      SRDateTime obsDateTime,
		                  SRCode conceptName, 
                      double[] graphData,
                      SRGraphicType graphType,
		                  SRContentTemplateItem conTemplItem,
	                    boolean hasContentSeq)
  {
    // The container template item is accepted but not used; construction is delegated unchanged.
    this(relType, obsDateTime, conceptName, graphData, graphType, 
         hasContentSeq);
  }
  
  /**
   * The array form also requires at least two values, so a single coordinate is rejected with
   * IllegalArgumentException.
   */
  public SRSCoordItem(SRRelationshipType relType, 
                      SRDateTime obsDateTime,
		                  SRCode conceptName, 
                      double[] graphData,
                      SRGraphicType graphType,
	                    boolean hasContentSeq)
  {
    // Check the parametr
    if((graphData==null) || (graphData.length<2))
      throw new IllegalArgumentException("Illegal Graphic Data " +
                                         "for SCOORD content item: " + 
                                         graphData);
    
    // Check the Graphic Type
    if(graphType==null)
      throw new IllegalArgumentException("Illegal Graphic Type " +
                                         "for SCOORD content item: " + 
                                         graphType);

    // The content item node is created before any child is appended to xmlTag, so this call must
    // stay first.
    createContentItem(relType, obsDateTime, SRValueType.VT_SCOORD, conceptName);
    // Unlike the TCOORD item, the optional part is created before the graphic children, so it
    // precedes them in the XML.
    createOptional(hasContentSeq);

    // Graphic Data
    this.graphicData = new SRString(1395, 
                                    SRCommon.getMultipleValue(graphData));
    // Graphic Data is appended before Graphic Type; this child order is kept in every constructor.
    xmlTag.appendChild(this.graphicData.xmlTag);

    // Graphic Type
    this.graphicType = new SRString(1396, graphType.toString());
    xmlTag.appendChild(this.graphicType.xmlTag);
  }

  /**
   * The constructor creates a new instance of SRSCoordItem with specified 
   * values.
   * @param relType Relationship Type (can be null for root item)
   * @param obsDateTime Observation DateTime (can be null)
   * @param conceptName Concept Name
   * @param graphData Graphic Data, valid for selected Graphic Type (cannot be null)
   * @param graphType Graphic Type (cannot be null)
   * @param conTemplItem Container Template Item
   * @param hasContentSeq Has Content Sequence
   */
  public SRSCoordItem(SRRelationshipType relType, 
                      SRDateTime obsDateTime,
		                  SRCode conceptName, 
                      String graphData,
                      SRGraphicType graphType,
		                  SRContentTemplateItem conTemplItem,
	                    boolean hasContentSeq)
  {
    // The container template item is ignored here as well.
    this(relType, obsDateTime, conceptName, graphData, graphType, 
         hasContentSeq);
  }
  
  /**
   * The string form only checks for null; an empty or malformed string is stored as given with no
   * length check.
   */
  public SRSCoordItem(SRRelationshipType relType, 
                      SRDateTime obsDateTime,
		                  SRCode conceptName, 
                      String graphData,
                      SRGraphicType graphType,
	                    boolean hasContentSeq)
  {
    // Check the parametr
    if(graphData==null)
      throw new IllegalArgumentException("Illegal Graphic Data " +
                                         "for SCOORD content item: " + 
                                         graphData);

    // Check the Graphic Type
    if(graphType==null)
      throw new IllegalArgumentException("Illegal Graphic Type " +
                                         "for SCOORD content item: " + 
                                         graphType);
    
    createContentItem(relType, obsDateTime, SRValueType.VT_SCOORD, conceptName);
    createOptional(hasContentSeq);

    // Graphic Data
    this.graphicData = new SRString(1395, graphData);
    xmlTag.appendChild(this.graphicData.xmlTag);

    // Graphic Type
    this.graphicType = new SRString(1396, graphType.toString());
    xmlTag.appendChild(this.graphicType.xmlTag);
  }
}

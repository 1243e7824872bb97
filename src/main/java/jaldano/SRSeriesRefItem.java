package jaldano;

/**
 * Series reference holding a one-item Referenced SOP Sequence and a Series Instance UID.
 */
public class SRSeriesRefItem extends SRItem 
{
  public SRSOPRefSeq referencedSOPSequence = null;
  private SRUID seriesInstanceUID = null;
  
  public SRSeriesRefItem(SRSOPRefItem sopRefItem,
                         String serInstanceUID)
  {
    // sopRefItem must be non-null and the UID non-blank, otherwise IllegalArgumentException.
    super();
    
    // Check the Referenced SOP Item
    if(sopRefItem==null)
      throw new IllegalArgumentException("Illegal item for Referenced SOP " +
                                         "Sequence: (0008,1199): " + sopRefItem);
    
    // Check the Series Instance UID
    if((serInstanceUID==null) || (serInstanceUID.trim().equalsIgnoreCase("")))
      throw new IllegalArgumentException("Illegal value for Series " + 
                                         "Instance UID: (0020,000E): " +
                                         serInstanceUID);

    // Referenced SOP Sequence
    this.referencedSOPSequence = new SRSOPRefSeq(121);
    // The sequence has no item limit, so more SOP references can be appended later through the
    // public field.
    this.referencedSOPSequence.appendChild(sopRefItem);
    // The sequence is appended before the UID, fixing their order in the XML.
    this.xmlTag.appendChild(this.referencedSOPSequence.xmlTag);
    
    // Series Instance UID
    this.seriesInstanceUID = new SRUID(426);
    this.seriesInstanceUID.setValue(serInstanceUID);
    this.xmlTag.appendChild(this.seriesInstanceUID.xmlTag);
  }
  
  
  /**
   * The method returns the value of Series Instance UID attribute
   */
  public String getSeriesInstanceUID()
  {
    return this.seriesInstanceUID.getValue();
  }
  
  
  /**
   * The method sets the value of Series Instance UID attribute
   * @param serInstanceUID New value of Series Instance UID attribute
   */
  public void setSeriesInstanceUID(String serInstanceUID)
  {
    // No blank check here, unlike the constructor.
    this.seriesInstanceUID.setValue(serInstanceUID);
  }
}

package jaldano;

/**
 * Study reference holding a one-item Referenced Series Sequence and a Study Instance UID.
 */
public class SRStudyRefItem extends SRItem 
{
  public SRSeriesRefSeq referencedSeriesSequence = null;
  private SRUID studyInstanceUID = null;
  
  public SRStudyRefItem(SRSeriesRefItem serRefItem,
                        String stdInstanceUID)
  {
    // serRefItem must be non-null and the UID non-blank, otherwise IllegalArgumentException.
    super();
    
    // Check the Referenced Series Item
    if(serRefItem==null)
      throw new IllegalArgumentException("Illegal item for Referenced Series " +
                                         "Sequence: (0008,1115): " + serRefItem);
    
    // Check the Study Instance UID
    if((stdInstanceUID==null) || (stdInstanceUID.trim().equalsIgnoreCase("")))
      throw new IllegalArgumentException("Illegal value for Study " + 
                                         "Instance UID: (0020,000D): " +
                                         stdInstanceUID);

    // Referenced Series Sequence
    this.referencedSeriesSequence = new SRSeriesRefSeq(109);
    // The sequence has no item limit, so more series can be added later through the public field.
    this.referencedSeriesSequence.appendChild(serRefItem);
    // The sequence is appended before the UID, fixing their order in the XML.
    this.xmlTag.appendChild(this.referencedSeriesSequence.xmlTag);
    
    // Study Instance UID
    this.studyInstanceUID = new SRUID(425);
    this.studyInstanceUID.setValue(stdInstanceUID);
    this.xmlTag.appendChild(this.studyInstanceUID.xmlTag);
  }
  
  
  /**
   * The method returns the value of Study Instance UID attribute
   */
  public String getStudyInstanceUID()
  {
    return this.studyInstanceUID.getValue();
  }
  
  
  /**
   * The method sets the value of Study Instance UID attribute
   * @param stdInstanceUID New value of Study Instance UID attribute
   */
  public void setStudyInstanceUID(String stdInstanceUID)
  {
    // No blank check here, unlike the constructor.
    this.studyInstanceUID.setValue(stdInstanceUID);
  }
}

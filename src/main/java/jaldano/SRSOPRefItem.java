package jaldano;

/**
 * Reference to one SOP instance, holding a class UID and an instance UID.
 */
public class SRSOPRefItem extends SRItem 
{
  private SRUID referencedSOPClassUID = null;
  private SRUID referencedSOPInstanceUID = null;
  
  public SRSOPRefItem(String refSOPClassUID,
                      String refSOPInstanceUID)
  {
    // Both UIDs must be non-null and not blank after trimming, otherwise IllegalArgumentException.
    super();
    
    // Check the Referenced SOP Class UID
    if((refSOPClassUID==null) || 
       (refSOPClassUID.trim().equalsIgnoreCase("")))
      throw new IllegalArgumentException("Illegal value for Referenced " +
                                         "SOP Class UID: (0008,1150): " +
                                         refSOPClassUID);

    // Check the Refernced SOP Instance UID
    if((refSOPInstanceUID==null) ||
       (refSOPInstanceUID.trim().equalsIgnoreCase("")))
      throw new IllegalArgumentException("Illegal value for Referenced " + 
                                         "SOP Instance UID: (0008,1155): " +
                                         refSOPInstanceUID);
    
    // Referenced SOP Class UID
    this.referencedSOPClassUID = new SRUID(115);
    // The untrimmed value is stored, so surrounding spaces are kept.
    this.referencedSOPClassUID.setValue(refSOPClassUID);
    // Class UID is appended before Instance UID, fixing their order in the XML.
    this.xmlTag.appendChild(this.referencedSOPClassUID.xmlTag);
    
    // Referenced SOP Instance UID
    this.referencedSOPInstanceUID = new SRUID(116);
    this.referencedSOPInstanceUID.setValue(refSOPInstanceUID);
    this.xmlTag.appendChild(this.referencedSOPInstanceUID.xmlTag);
  }
  
  
  /**
   * The method returns the value of Referenced SOP Class UID attribute
   */
  public String getReferencedSOPClassUID()
  {
    return this.referencedSOPClassUID.getValue();
  }
  
  
  /**
   * The method sets the value of Referenced SOP Class UID attribute
   * @param refSOPClassUID New value of Referenced SOP Class UID attribute
   */
  public void setReferencedSOPClassUID(String refSOPClassUID)
  {
    // The setters skip the constructor checks; null becomes an empty value in SRString.
    this.referencedSOPClassUID.setValue(refSOPClassUID);
  }
  
  
  /**
   * The method returns the value of Referenced SOP Instance UID attribute
   */
  public String getReferencedSOPInstanceUID()
  {
    return this.referencedSOPInstanceUID.getValue();
  }
  
  
  /**
   * The method sets the value of Referenced SOP Instance UID attribute
   * @param refSOPInstanceUID New value of Referenced SOP Instance UID attribute
   */
  public void setReferencedSOPInstanceUID(String refSOPInstanceUID)
  {
    this.referencedSOPInstanceUID.setValue(refSOPInstanceUID);
  }
}

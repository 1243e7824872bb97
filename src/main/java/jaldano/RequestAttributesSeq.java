package jaldano;

/**
 * A Java class for the Request Attributes Sequence.
 * 
 * <br>DICOM Standard (PS 3.3 Table 10.17-1)
 * (0040,A370)  Referenced Request Sequence 
 * ...
 *         (0040,0009)  Scheduled Procedure Step ID  
 *         (0040,1001)  Requested Procedure ID  
 *         (0008,0050)  Accession Number    
 *         (0032,1060)  Requested Procedure Description  
 *         (0040,0008) Scheduled Protocol Code Sequence    
 *         >Retired (0040,0009) Scheduled Procedure Step ID    
 * 
 *           (0040,0007) Scheduled Procedure Step Description 
 * ...
 */
public class RequestAttributesSeq extends SRSeq {

    /**
     * The Constructor of RequestAttributesSeq
     * @param tagID - RequestAttributesSeq tag ID 
     */
    RequestAttributesSeq (int tagID) {
        super(tagID);
    }
    
    /**
     * The Constructor of RequestAttributesSeq
     * @param tagID - RequestAttributesSeq tag ID 
     * @param maxItem - max number ReqestAttributes sequence items
     */
    RequestAttributesSeq (int tagID, int maxItem) {
        super(tagID, maxItem);
    }

    /**
     * Append concrete child node 
     * @param child - concrete SRNode object
     */
    public void appendChild(RequestAttributes child) {
        // The typed overload narrows the accepted argument at compile time; it still goes through
        // the checked override below.
        super.appendChild(child);
    }
    
    /**
     * Remove concrete child node 
     * @param child - concrete SRNode object
     */
    public void removeChild(RequestAttributes child) {
        super.removeChild(child);
    }

    @Override
    protected void appendChild(SRNode child) {
        // Rejects any other node type, so the sequence only ever holds RequestAttributes items.
        if(child instanceof RequestAttributes) {
            super.appendChild(child);
        }
        else {
            // Thrown for any non-RequestAttributes node, including null, because instanceof is
            // false for null.
            throw new IllegalArgumentException("child is not RequestAttributes instance.");
        }   
    }

    @Override
    protected void removeChild(SRNode child) {
        // Removal uses the same type rule as appending, so a wrong type fails loudly and is never
        // ignored.
        if(child instanceof RequestAttributes) {
            super.removeChild(child);
        }
        else {
            throw new IllegalArgumentException("child is not RequestAttributes instance.");
        }  
    }
    
    

}

package jaldano;

/**
 * A Java class for a Sequence of SRCode objects.
 */

public class SRCodeSeq extends SRSeq {

    /**
     * The Constructor of SRCodeSeq
     * @param tagID - SRCodeSeq tag ID 
     */   
    SRCodeSeq(int tagID) {
        super(tagID);
    }
    
    /**
     * The Constructor of SRCodeSeq
     * @param tagID - SRCodeSeq tag ID 
     * @param maxItem - max number SRCodeSeq items
     */
    SRCodeSeq(int tagID, int maxItem) {
        super(tagID, maxItem);
    }

    /**
     * Append concrete child node 
     * @param child - concrete SRNode object
     */
    public void appendChild(SRCode child) {
        super.appendChild(child);
     }
    
    /**
     * Remove concrete child node 
     * @param child - concrete SRNode object
     */
    public void removeChild(SRCode child) {
        super.removeChild(child);
    }

    @Override
    protected void appendChild(SRNode child) {
        // Accepts only SRCode; null or any other node throws.
        if(child instanceof SRCode) {
            super.appendChild(child);
        }
        else {
            // The message says SRNode, but the check that failed is for SRCode.
            throw new IllegalArgumentException("child is not SRNode instance.");
        }
    }
    
    @Override
    protected void removeChild(SRNode child) {
        // Removal keeps the same SRCode-only rule as appending.
        if(child instanceof SRCode) {
            super.removeChild(child);
        }
        else {
            throw new IllegalArgumentException("child is not SRNode instance.");
        }
    }
}

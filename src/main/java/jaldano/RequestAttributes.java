package jaldano;

/**
 * A Java class for the Request Attributes Macro.
 * Request Attributes Macro (Table 10.17-1)
 * (0040,A370)  Referenced Request Sequence  1
 * (0040,0007)  Scheduled Procedure Step Description  1C 
 * (0040,1001)  Requested Procedure Id  1C
 * (0008,0050)  Accession Number  1C
 * (0032,1060)  Requested Procedure Description  1C
 * (0040,0008) Scheduled Protocol Code Sequence  1C    
 *       >Retired (0040,0009)  Scheduled Procedure Step Id  3
 * 
 * Attribute restrictions:
 * (0040,0007) Scheduled Procedure Step Description
 *             Required if patient arrived at imaging service unit and imaging procedure was planned.
 * (0040,1001) Requested Procedure ID
 *             Required if patient arrived at imaging service unit and imaging procedure was planned.
 * (0032,1060) Requested Procedure Description
 *             Required if patient arrived at imaging service unit and imaging procedure was planned.
 * (0008,0050) Accession Number
 *             Required if patient arrived at imaging service unit and imaging procedure was planned.
 * (0040,0008) Scheduled Protocol Code Sequence
 *             Required if patient arrived at imaging service unit and imaging procedure was planned.
 */
public class RequestAttributes extends SRNode {

    /**
     * Stays null when the constructor receives a null or blank ID, so the element is then absent
     * from the XML.
     */
    public SRString         requestedProcID = null;
    /**
     * scheduledProcStepID stays null for a null or blank argument; the other three are always
     * created by the constructor.
     */
    public SRString         accessionNumber = null, requestedProcDesc = null, 
                            scheduledProcStepID = null, scheduledProcStepDesc = null;
    public SRCodeSeq        scheduledProtocolCodeSeq = null;
    
    /**
     * The Constructor of RequestAttributes.
     * 
     * @param reqProcID - Requested Procedure ID (0040,1001)
     * @param schedProcStepID - Scheduled Procedure Step ID (0040,0009)
     */
    public RequestAttributes(String reqProcID, String schedProcStepID) {
        
        // The node's own element must exist before any child element can be appended to it.
        super (1186);
    
        // Type 1C attributes are always created, even with no value, so their elements are always
        // present in the XML.
        accessionNumber = new SRString(77);  // type 1C
        xmlTag.appendChild(accessionNumber.xmlTag);
        requestedProcDesc = new SRString(547);  // type 1C
        xmlTag.appendChild(requestedProcDesc.xmlTag);
        scheduledProcStepDesc = new SRString(580); // type 1C
        xmlTag.appendChild(scheduledProcStepDesc.xmlTag);
        scheduledProtocolCodeSeq = new SRCodeSeq(581);  // type 1C
        xmlTag.appendChild(scheduledProtocolCodeSeq.xmlTag);

        // add Scheduled Procedure Step ID (0040,0009) - type 3
        if ( (schedProcStepID != null) && !(schedProcStepID.trim().equalsIgnoreCase("")) ) {
            // Only created when the argument is non-null and not blank after trimming; for
            // example, "  " adds nothing.
            scheduledProcStepID = new SRString(582, schedProcStepID); // type 3
            xmlTag.appendChild(scheduledProcStepID.xmlTag);
        }

        // add Requested Procedure ID (0040,1001) - type 1C
        if ( (reqProcID != null) && !(reqProcID.trim().equalsIgnoreCase("")) ) {
            // Same rule as the step ID: a null or whitespace-only ID leaves this field null and
            // adds no element.
            requestedProcID = new SRString(589, reqProcID); 
            xmlTag.appendChild(requestedProcID.xmlTag);
        }
    }       
}

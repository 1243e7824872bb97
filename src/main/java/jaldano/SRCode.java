package jaldano;

/**
 * A Java class for the coded entry values.
 * 
 * <br>DICOM Standard (PS 3.3 Table 8.8-1)
 * (0008,0100)  Code Value
 * (0008,0102)  Coding Scheme Designator
 * (0008,0103)  Coding Scheme Version
 * (0008,0104)  Code Meaning
 * 
 * <br>"Coded Entry Value Macro (Table 8.8-1) specifies attributes used to identify a coded entry. A specific value
 * of Code Value (0008,0100), taken from a Coding Scheme (or from a specified range of Coding Schemes), can
 * be specified, to ensure conformance of Real-World Value Mapping or SUV models to the fulfilment of the
 * respective definition. Coded Real World Value Instance Sequence (0040,9710) provides this ROI association
 * for information content conformance and derived values.
 * NOTE 1: Real-World Value Mapping references are provided in Real World Value Mapping Storage (see PS
 * 3.3 Section A.65). Such Real-World Value mapping information content and conformance statements are
 * provided in PS3.3 Sections C.11.10.3, C.11.10.3.2 and C.17.4. Such derived values information content
 * and conformance statements are provided in PS3.3 Section C.17.3."
 * (DICOM PS 3.3 Table C.18)
 */
public class SRCode extends SRNode {

    private SRString value = null;
    private SRString schemeDesignator = null;
    private SRString schemeVersion = null;
    private SRString meaning = null;
    
    /**
     * The Constructor of SRCode. val, schDes, meaning cannot be empty strings
     *  
     * @param val  - Code Value (0008,0100)
     * @param schDes - Coding Scheme Designator(0008,0102)
     * @param schVer- Coding Scheme Version(0008,0103), optional
     * @param mean - Code Meaning(0008,0104)
     */
    public SRCode(String val, String schDes, String schVer, String mean) {
        super(1186);

        // Code Value (0008,0100) - type 1C  (VM-1)
        value = new SRString(91);
        // A null argument leaves the element in place without a value; the element is appended
        // either way.
        if (val != null) {
            value.setValue(val);
        }
        xmlTag.appendChild(value.xmlTag);

        // Coding Scheme Designator (0008,0102) - type 1C (VM-1)
        schemeDesignator = new SRString(92);
        if (schDes != null) {
            schemeDesignator.setValue(schDes);
        }
        xmlTag.appendChild(schemeDesignator.xmlTag);
        
        // Coding Scheme Version (0008,0103) - type 1C (VM-1)
        if (schVer != null) {
            // The version element exists only when schVer was non-null at construction; otherwise
            // it is never added later.
            schemeVersion = new SRString(1337);
            schemeVersion.setValue(schVer);
            xmlTag.appendChild(schemeVersion.xmlTag);
        }

        // Code Meaning (0008,0104) - type 1C (VM-1)
        meaning = new SRString(93);
        if (mean != null) {
            meaning.setValue(mean);
        }
        xmlTag.appendChild(meaning.xmlTag);
    }

    public String getValue() {
        return value.getValue();
    }
    
    public String getSchemeDesignator() {
        return schemeDesignator.getValue();
    }
    
    public String getSchemeVersion() {
        // the version is optional and may never have been created
        return schemeVersion == null ? null : schemeVersion.getValue();
    }
    
    public String getMeaning() {
        return meaning.getValue();
    }
    
    public void setValue(String val, String schDes, String schVer, String mean) {
        if (val != null) {
            value.setValue(val);
        }
        if (schDes != null) {
            schemeDesignator.setValue(schDes);
        }
        // A version can only be updated if one was created in the constructor, and then even a
        // null schVer is passed on, unlike the other three fields.
        if (schemeVersion != null) {
            schemeVersion.setValue(schVer);
        }
        if (mean != null) {
            meaning.setValue(mean);
        }
    }

    @Override
    public String toString() {
        // The scheme version is left out of the text form.
        return "("+getValue()+", "+getSchemeDesignator()+", "+getMeaning()+")";
    }
}

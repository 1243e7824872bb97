package jaldano;

/**
 * Patient IDs Item.
 */
public class PatientIDsItem extends SRItem {

    public enum PatientIDType {

        TEXT, RFID, BARCODE
    };
    private SRString patientID;
    public IssuerOfPatientIDMacro issuerOfPatientIDMacro;
    private SRString typeOfPatientID;

    /**
     * The Patient ID.
     *
     * @return Patient ID
     */
    public String getPatientID() {
        return this.patientID.getValue();
    }

    /**
     * Sets Patient ID.
     *
     * @param id Patient ID
     */
    public void setPatientID(String id) {
        // Null and empty IDs are rejected here as well as in the constructor, so the ID is never
        // empty.
        if (id == null || id.length() == 0) {
            throw new IllegalArgumentException("Illegal Patient ID: " + id);
        }
        this.patientID.setValue(id);
    }

    /**
     * Type Of Patient ID.
     *
     * @return Type of Patient ID
     */
    public String getTypeOfPatientID() {
        return this.typeOfPatientID.getValue();
    }

    /**
     * Sets Type Of Patient ID.
     *
     * @param type Patient ID type
     */
    public void setTypeOfPatientID(PatientIDType type) {
        // The stored string is the enum constant name, which fill later parses back with valueOf.
        this.typeOfPatientID.setValue(type.toString());
    }

    /**
     * Creates a new Patient IDs item.
     * 
     * @param id Patient ID
     * @param type Patient ID type
     */
    public PatientIDsItem(String id, PatientIDType type) {
        this(id, null, type);
    }

    /**
     * Creates a new Patient IDs item.
     *
     * @param id Patient ID
     * @param issuerOfPatientIDMacro Issuer Of Patient ID Macro
     * @param type Patient ID type
     */
    public PatientIDsItem(String id, IssuerOfPatientIDMacro issuerOfPatientIDMacro, PatientIDType type) {
        // Patient ID - mandatory
        if (id == null || id.length() == 0) {
            throw new IllegalArgumentException("Illegal Patient ID: " + id);
        }
        this.patientID = new SRString(148, id);
        // Children are appended in a fixed order: ID, then issuer (when given), then type.
        xmlTag.appendChild(this.patientID.xmlTag);

        // Issuer Of Patient ID Macro - optional
        if (issuerOfPatientIDMacro != null) {
            this.issuerOfPatientIDMacro = issuerOfPatientIDMacro;
            // Only the issuer's element is appended to the DOM, so a later setValue on the macro
            // updates the DOM only if SRString updates its element in place.
            xmlTag.appendChild(this.issuerOfPatientIDMacro.issuerOfPatientID.xmlTag);
        }

        // Type Of Patient ID - mandatory
        this.typeOfPatientID = new SRString(2439, type.toString());
        xmlTag.appendChild(this.typeOfPatientID.xmlTag);

    }
}

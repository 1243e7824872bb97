package jaldano;

import com.garberex.dicom.DicomObject;

/**
 * Issuer Of Patient ID Macro.
 */
public class IssuerOfPatientIDMacro {

    public SRString issuerOfPatientID;

    /**
     * Creates a new Issuer Of Patient ID Macro object.
     */
    public IssuerOfPatientIDMacro() {
        // The default issuer is an empty string rather than null, so an SRString always exists.
        this("");
    }

    /**
     * Creates a new Issuer Of Patient ID Macro object.
     * @param issuerOfPatientID Issuer Of Patient ID
     */
    public IssuerOfPatientIDMacro(String issuerOfPatientID) {
        // Tag ID 149 is the one that PatientIDsItem reads through this field when appending its
        // element.
        this.issuerOfPatientID = new SRString(149, issuerOfPatientID);
    }

    /**
     * Sets the Issuer Of Patient ID Macro value.
     *
     * @param issuer Issuer Of Patient ID
     */
    public void setValue(String issuer) {
        issuerOfPatientID.setValue(issuer);
    }

    /**
     * Fills up the IssuerOfPatientIDMacro with values from given DICOM object.
     * @param dcm DICOM object with neccessary data
     */
    public void fill(DicomObject dcm) {
        // fill overwrites any value passed to the constructor.
        issuerOfPatientID.setValue(SRCommon.getJDTString(dcm, 149));
    }
}

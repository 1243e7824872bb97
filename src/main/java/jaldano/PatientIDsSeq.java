package jaldano;

import com.garberex.dicom.DicomObject;

import java.util.logging.Level;

/**
 * Patient IDs Sequence.
 */
public class PatientIDsSeq extends SRSeq {

    PatientIDsSeq() {
        this(0);
    }

    /**
     * Creates a new Patient IDs Sequence.
     *
     * @param maxItem Maximal number of items
     */
    PatientIDsSeq(int maxItem) {
        // A maxItem of 0 is what the no-argument constructor passes.
        super(2440, maxItem);
    }

    /**
     * Adds new PatientIDsItem to the Patient IDs Sequence.
     *
     * @param child <code>PatientIDsItem</code> to add
     */
    public void appendChild(PatientIDsItem child) {
        super.appendChild(child);
    }

    /**
     * Removes PatientIDsItem from the Patient IDs Sequence.
     *
     * @param child <code>PatientIDsItem</code> to remove
     */
    public void removeChild(PatientIDsItem child) {
        super.removeChild(child);
    }

    @Override
    protected void appendChild(SRNode child) {
        // Base-class callers are restricted to PatientIDsItem children as well, so the type rule
        // cannot be bypassed.
        if (child instanceof PatientIDsItem) {
            super.appendChild(child);
        } else {
            throw new IllegalArgumentException("child is not PatientIDsItem instance.");
        }
    }

    @Override
    protected void removeChild(SRNode child) {
        if (child instanceof PatientIDsItem) {
            super.removeChild(child);
        } else {
            throw new IllegalArgumentException("child is not PatientIDsItem instance.");
        }
    }

    /**
     * Fills the Patient IDs Sequence up.
     * @param dcm DICOM object with necessary data
     */
    public void fill(DicomObject dcm) {
        SRCommon.logger.info("> fill():\t" + dcm + " size: " + dcm.getSize(2440));
        // Each item gets its own try, so one bad item is logged and skipped while the rest are
        // still read.
        for (int i = 0; i < dcm.getSize(2440); i++) {
            try {
                DicomObject item = (DicomObject) dcm.get(2440, i); // i -> item number
                if (item != null) {
                    // Issuer Of Patient ID Macro
                    IssuerOfPatientIDMacro issuerOfPatientIDMacro = new IssuerOfPatientIDMacro();
                    issuerOfPatientIDMacro.fill(item);
                    // Patient ID Item
                    PatientIDsItem patientIDsItem = new PatientIDsItem(SRCommon.getJDTString(item, 148),
                            issuerOfPatientIDMacro,
                            PatientIDsItem.PatientIDType.valueOf(SRCommon.getJDTString(item, 2439)));
                    this.appendChild(patientIDsItem);
                }
            } catch (Exception ex) {
                SRCommon.logger.log(Level.WARNING, null, ex);
            }
        }
        SRCommon.logger.info("< fill()");
    }
}

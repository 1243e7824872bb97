package jaldano;

/**
 * Checks an SR DOM document before it is written as XML or DICOM: the Type 1 attributes of the
 * file meta information and of the Patient, General Study, SR Document Series, SR Document General,
 * SR Document Content and SOP Common modules hold a value, and a VERIFIED document names its
 * verifying observer (Verifying Observer Sequence, Type 1C).
 */
public class SRDOMValidator {

    private final SRDOMDoc srDOMDoc;

    public SRDOMValidator(SRDOMDoc srDOMDoc) {
        this.srDOMDoc = srDOMDoc;
    }

    /**
     * Validates the document.
     *
     * @throws IllegalStateException naming the attributes that are missing
     */
    public void validate() {
        SRCommon.logger.info("> validate()");
        // Every listed field must be non-null. A null one throws NullPointerException instead of
        // being reported.
        SRString[] type1 = {
            srDOMDoc.transferSyntaxUID, srDOMDoc.sopClassUID, srDOMDoc.sopInstanceUID,
            srDOMDoc.studyInstanceUID, srDOMDoc.modality, srDOMDoc.seriesInstanceUID,
            srDOMDoc.seriesNumber, srDOMDoc.instanceNumber, srDOMDoc.completionFlag,
            srDOMDoc.verificationFlag, srDOMDoc.contentDate, srDOMDoc.contentTime,
            srDOMDoc.valueType, srDOMDoc.continuityOfContent
        };
        StringBuffer missing = new StringBuffer();
        for (int i = 0; i < type1.length; i++) {
            if (type1[i].isEmpty()) {
                missing.append(' ').append(type1[i]);
            }
        }
        // The flag is compared ignoring case. The observer sequence is required only when the flag
        // reads VERIFIED.
        if (SRCommon.VF_VERIFIED.equalsIgnoreCase(srDOMDoc.verificationFlag.getValue())
                && srDOMDoc.verifyingObserverSeq.getLength() == 0) {
            missing.append(' ').append(srDOMDoc.verifyingObserverSeq);
        }
        // All missing attributes are reported in one exception, not only the first.
        if (missing.length() > 0) {
            throw new IllegalStateException("Missing Type 1 attributes:" + missing);
        }
        SRCommon.logger.info("< validate()");
    }
}

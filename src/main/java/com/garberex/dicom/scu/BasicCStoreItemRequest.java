/*
 * Holds the file and identifying values for one C-STORE item; they are set once in the constructor
 * and only read afterwards.
 */
package com.garberex.dicom.scu;

import java.io.File;

public class BasicCStoreItemRequest implements CStoreItemRequest {

    private File file;

    private String studyInstanceUID;

    private String sopInstanceUID;

    private String patientID;

    private String sopClass;

    private String transferSyntax;

    /**
     * The SOP instance UID comes before the study instance UID here, unlike the field order, so
     * callers must pass them in this order; no argument is checked, so nulls are stored as given.
     */
    public BasicCStoreItemRequest(File file, String sopInstanceUID, String studyInstanceUID, String patientID, String sopClass,
            String transferSyntax) {
        this.file = file;
        this.sopInstanceUID = sopInstanceUID;
        this.studyInstanceUID = studyInstanceUID;
        this.patientID = patientID;
        this.sopClass = sopClass;
        this.transferSyntax = transferSyntax;
    }

    @Override
    public File getFile() {
        return file;
    }

    /**
     * The study instance UID and the patient ID are not part of CStoreItemRequest, so they can
     * only be reached through this class type.
     */
    public String getStudyInstanceUID() {
        return studyInstanceUID;
    }

    @Override
    public String getSopInstanceUID() {
        return sopInstanceUID;
    }

    public String getPatientID() {
        return patientID;
    }

    @Override
    public String getSopClass() {
        return sopClass;
    }

    @Override
    public String getTranferSyntax() {
        return transferSyntax;
    }

}

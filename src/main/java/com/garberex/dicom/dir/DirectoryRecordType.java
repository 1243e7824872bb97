/*
 * Defines a closed set of directory record types, each pairing a name with an array of integer
 * tags. The constructor is private, so the public constants below are the only instances and can
 * be compared with ==. The get method turns a name string back into one of these constants, which
 * lets textual record types be mapped to their shared tag lists. toString and getName both yield
 * that same name, and because every name is already upper case with no outer spaces, either one
 * passed to get returns the constant it came from.
 */
package com.garberex.dicom.dir;

public class DirectoryRecordType {

    /**
     * Upper-case text, spaces allowed, that get compares against after trimming and upper-casing
     * its argument.
     */
    private String name;
    /**
     * Tags tied to this type; several types have an empty array, and some share the same values.
     */
    private int[] significantTags;
    
    /**
     * Private, so no instance exists beyond the constants declared in this class.
     */
    private DirectoryRecordType(String name, int[] significantTags) {
        this.name = name;
        this.significantTags = significantTags;
    }
    
    /**
     * Returns the name, so printing a constant shows the exact key get accepts.
     */
    public String toString() {
        return name;
    }    
    
    public String getName(){
        return name;
    }
    
    /**
     * Returns the stored array itself, not a copy, so writing into it changes the tag list of the
     * shared constant for every user.
     */
    public int[] getSignificantTags() {
        return significantTags;
    }
    
    //create singleton record types
    public static final DirectoryRecordType PATIENT = new DirectoryRecordType("PATIENT", new int[]{148, 147});
    public static final DirectoryRecordType STUDY = new DirectoryRecordType("STUDY", new int[]{427, 64, 70, 425});
    public static final DirectoryRecordType SERIES = new DirectoryRecordType("SERIES", new int[]{428, 81, 426});
    public static final DirectoryRecordType IMAGE = new DirectoryRecordType("IMAGE", new int[]{430});
    public static final DirectoryRecordType OVERLAY = new DirectoryRecordType("OVERLAY", new int[]{437});
    /**
     * MODALITY LUT and VOI LUT carry the same single-tag list; only their names tell them apart.
     */
    public static final DirectoryRecordType MODALITY_LUT = new DirectoryRecordType("MODALITY LUT", new int[]{439});
    public static final DirectoryRecordType VOI_LUT = new DirectoryRecordType("VOI LUT", new int[]{439});
    public static final DirectoryRecordType CURVE = new DirectoryRecordType("CURVE", new int[]{438});
    public static final DirectoryRecordType TOPIC = new DirectoryRecordType("TOPIC", new int[]{700});
    /**
     * VISIT, RESULTS, STORED PRINT, PRIVATE, MRDR and STEREOMETRIC have empty arrays, so a caller
     * looping over their tags does nothing.
     */
    public static final DirectoryRecordType VISIT = new DirectoryRecordType("VISIT", new int[]{});
    public static final DirectoryRecordType RESULTS = new DirectoryRecordType("RESULTS", new int[]{});
    public static final DirectoryRecordType INTERPRETATION = new DirectoryRecordType("INTERPRETATION", new int[]{1125, 1111});
    /**
     * Names with several words keep their spaces, as in STUDY COMPONENT, unlike the underscored
     * field names.
     */
    public static final DirectoryRecordType STUDY_COMPONENT = new DirectoryRecordType("STUDY COMPONENT", new int[]{81});
    public static final DirectoryRecordType STORED_PRINT = new DirectoryRecordType("STORED PRINT", new int[]{});
    public static final DirectoryRecordType RT_DOSE = new DirectoryRecordType("RT DOSE", new int[]{789, 430});
    public static final DirectoryRecordType RT_STRUCTURE_SET = new DirectoryRecordType("RT STRUCTURE SET", new int[]{806, 430});
    public static final DirectoryRecordType RT_PLAN = new DirectoryRecordType("RT PLAN", new int[]{850, 430});
    public static final DirectoryRecordType RT_TREAT_RECORD = new DirectoryRecordType("RT TREAT RECORD", new int[]{430});
    public static final DirectoryRecordType PRESENTATION = new DirectoryRecordType("PRESENTATION", new int[]{1403, 1405, 1406, 430});
    public static final DirectoryRecordType WAVEFORM = new DirectoryRecordType("WAVEFORM", new int[]{67, 73, 430});
    public static final DirectoryRecordType SR_DOCUMENT = new DirectoryRecordType("SR DOCUMENT", new int[]{430, 1446, 1448, 67, 73});
    public static final DirectoryRecordType KEY_OBJECT_DOC = new DirectoryRecordType("KEY OBJECT DOC", new int[]{430, 67, 73});
    public static final DirectoryRecordType SPECTROSCOPY = new DirectoryRecordType("SPECTROSCOPY", new int[]{58, 67, 73, 430});
    public static final DirectoryRecordType RAW_DATA = new DirectoryRecordType("RAW DATA", new int[]{67, 73});
    public static final DirectoryRecordType REGISTRATION = new DirectoryRecordType("REGISTRATION", new int[]{67, 73, 430, 1403});
    public static final DirectoryRecordType FIDUCIAL = new DirectoryRecordType("FIDUCIAL", new int[]{67, 73, 430, 1403});
    public static final DirectoryRecordType PRIVATE = new DirectoryRecordType("PRIVATE", new int[]{});
    public static final DirectoryRecordType MRDR = new DirectoryRecordType("MRDR", new int[]{});
    /**
     * The longest list here, with seven tags; each array keeps its tags in the order written.
     */
    public static final DirectoryRecordType HANGING_PROTOCOL = new DirectoryRecordType("HANGING PROTOCOL", new int[]{2199, 2200, 2201, 2202, 2196, 2197, 2205});
    public static final DirectoryRecordType ENCAP_DOC = new DirectoryRecordType("ENCAP DOC", new int[]{430, 2172});
    public static final DirectoryRecordType HL7_STRUC_DOC = new DirectoryRecordType("HL7 STRUC DOC", new int[]{2160, 2161});
    public static final DirectoryRecordType VALUE_MAP = new DirectoryRecordType("VALUE MAP", new int[]{67, 73, 430, 1403});
    public static final DirectoryRecordType STEREOMETRIC = new DirectoryRecordType("STEREOMETRIC", new int[]{});

    /**
     * Returns the constant whose name equals the argument after trimming and upper-casing, or null
     * for null or any unknown name. Example: " rt plan " becomes "RT PLAN" and returns RT_PLAN,
     * while "RT_PLAN" returns null because names use spaces, not underscores.
     */
    public static DirectoryRecordType get(String name)
    {
        if (name == null) {
            return null;
        }
        else {
            // Only surrounding whitespace is removed; inner spacing must match exactly, so "RT
            // PLAN" with two spaces is not found.
            name = name.trim().toUpperCase();
            // The names are all distinct, so the order of these tests changes nothing but how many
            // comparisons a lookup takes.
            if (name.equals(PATIENT.getName())) {
                return PATIENT;
            }
            else if (name.equals(STUDY.getName())) {
                return STUDY;
            }
            else if (name.equals(SERIES.getName())) {
                return SERIES;
            }
            else if (name.equals(IMAGE.getName())) {
                return IMAGE;
            }
            else if (name.equals(OVERLAY.getName())) {
                return OVERLAY;
            }
            else if (name.equals(MODALITY_LUT.getName())) {
                return MODALITY_LUT;
            }
            else if (name.equals(VOI_LUT.getName())) {
                return VOI_LUT;
            }
            else if (name.equals(CURVE.getName())) {
                return CURVE;
            }
            else if (name.equals(TOPIC.getName())) {
                return TOPIC;
            }
            else if (name.equals(VISIT.getName())) {
                return VISIT;
            }
            else if (name.equals(RESULTS.getName())) {
                return RESULTS;
            }
            else if (name.equals(INTERPRETATION.getName())) {
                return INTERPRETATION;
            }
            else if (name.equals(STUDY_COMPONENT.getName())) {
                return STUDY_COMPONENT;
            }
            else if (name.equals(STORED_PRINT.getName())) {
                return STORED_PRINT;
            }
            else if (name.equals(RT_DOSE.getName())) {
                return RT_DOSE;
            }
            else if (name.equals(RT_STRUCTURE_SET.getName())) {
                return RT_STRUCTURE_SET;
            }
            else if (name.equals(RT_PLAN.getName())) {
                return RT_PLAN;
            }
            else if (name.equals(RT_TREAT_RECORD.getName())) {
                return RT_TREAT_RECORD;
            }
            else if (name.equals(PRESENTATION.getName())) {
                return PRESENTATION;
            }
            else if (name.equals(WAVEFORM.getName())) {
                return WAVEFORM;
            }
            else if (name.equals(SR_DOCUMENT.getName())) {
                return SR_DOCUMENT;
            }
            else if (name.equals(KEY_OBJECT_DOC.getName())) {
                return KEY_OBJECT_DOC;
            }
            else if (name.equals(SPECTROSCOPY.getName())) {
                return SPECTROSCOPY;
            }
            else if (name.equals(RAW_DATA.getName())) {
                return RAW_DATA;
            }
            else if (name.equals(REGISTRATION.getName())) {
                return REGISTRATION;
            }
            else if (name.equals(FIDUCIAL.getName())) {
                return FIDUCIAL;
            }
            else if (name.equals(PRIVATE.getName())) {
                return PRIVATE;
            }
            else if (name.equals(MRDR.getName())) {
                return MRDR;
            }
            else if (name.equals(HANGING_PROTOCOL.getName())) {
                return HANGING_PROTOCOL;
            }
            else if (name.equals(ENCAP_DOC.getName())) {
                return ENCAP_DOC;
            }
            else if (name.equals(HL7_STRUC_DOC.getName())) {
                return HL7_STRUC_DOC;
            }
            else if (name.equals(VALUE_MAP.getName())) {
                return VALUE_MAP;
            }
            else if (name.equals(STEREOMETRIC.getName())) {
                return STEREOMETRIC;
            }
            else {
                // Unrecognised names give null rather than an exception, so callers must check the
                // result.
                return null;
            }
        }
    }
}

/*
 * Registers nine meta SOP classes in the shared UID table. Each UIDEntry field is built through
 * meta(), which marks it as a meta SOP class and passes it to UID.add while the class is
 * initialized. The int constants are compile-time constants that other code can use without
 * initializing this class. So the entries are registered only once something reads a UIDEntry
 * field, as UID.load does.
 */
package com.garberex.dicom;

/**
 * The meta SOP classes (PS3.4): for each an int constant, such as
 * BasicGrayscalePrintManagementMeta, and its entry, such as
 * BasicGrayscalePrintManagementMetaUID. The names differ from those of the
 * SOP classes: SOPClassUtil maps all by name.
 */
public class MetaSOPClass extends UID {

    /**
     * All UID subclasses share one table, so each constant must differ from every other one and
     * must be non-zero. add does not file a zero constant under its number, and a repeated
     * constant replaces the earlier entry in the lookup by constant.
     */
    public static final int DetachedPatientManagementMeta = 12289;
    public static final int DetachedResultsManagementMeta = 12290;
    public static final int DetachedStudyManagementMeta = 12291;
    public static final int BasicGrayscalePrintManagementMeta = 12292;
    public static final int ReferencedGrayscalePrintManagementMeta = 12293;
    public static final int BasicColorPrintManagementMeta = 12294;
    public static final int ReferencedColorPrintManagementMeta = 12295;
    public static final int PullStoredPrintManagementMeta = 12296;
    public static final int GeneralPurposeWorklistManagementMeta = 12297;

    /**
     * Static initializers run in declaration order. After this line, getUIDEntry(12289) and
     * getUIDEntry("1.2.840.10008.3.1.2.1.4") both return this entry, and the string lookup still
     * matches when trailing spaces or null padding are present.
     */
    public static final UIDEntry DetachedPatientManagementMetaUID = meta(DetachedPatientManagementMeta, "1.2.840.10008.3.1.2.1.4",
            "Detached Patient Management Meta SOP Class", "DPMM");
    public static final UIDEntry DetachedResultsManagementMetaUID = meta(DetachedResultsManagementMeta, "1.2.840.10008.3.1.2.5.4",
            "Detached Results Management Meta SOP Class", "DRMM");
    public static final UIDEntry DetachedStudyManagementMetaUID = meta(DetachedStudyManagementMeta, "1.2.840.10008.3.1.2.5.5",
            "Detached Study Management Meta SOP Class", "DSMM");
    public static final UIDEntry BasicGrayscalePrintManagementMetaUID = meta(BasicGrayscalePrintManagementMeta, "1.2.840.10008.5.1.1.9",
            "Basic Grayscale Print Management Meta SOP Class", "BGPM");
    public static final UIDEntry ReferencedGrayscalePrintManagementMetaUID = meta(ReferencedGrayscalePrintManagementMeta, "1.2.840.10008.5.1.1.9.1",
            "Referenced Grayscale Print Management Meta SOP Class", "RGPM");
    public static final UIDEntry BasicColorPrintManagementMetaUID = meta(BasicColorPrintManagementMeta, "1.2.840.10008.5.1.1.18",
            "Basic Color Print Management Meta SOP Class", "BCPM");
    public static final UIDEntry ReferencedColorPrintManagementMetaUID = meta(ReferencedColorPrintManagementMeta, "1.2.840.10008.5.1.1.18.1",
            "Referenced Color Print Management Meta SOP Class", "RCPM");
    public static final UIDEntry PullStoredPrintManagementMetaUID = meta(PullStoredPrintManagementMeta, "1.2.840.10008.5.1.1.32",
            "Pull Stored Print Management Meta SOP Class", "PSPM");
    public static final UIDEntry GeneralPurposeWorklistManagementMetaUID = meta(GeneralPurposeWorklistManagementMeta, "1.2.840.10008.5.1.4.32",
            "General Purpose Worklist Management Meta SOP Class", "GPWM");

    private MetaSOPClass() {
    }

    /**
     * add returns the same entry it was given, so the field keeps the registered object.
     */
    private static UIDEntry meta(int constant, String value, String name, String shortName) {
        return add(new UIDEntry(constant, value, name, shortName, UIDEntry.MetaSOPClass));
    }
}

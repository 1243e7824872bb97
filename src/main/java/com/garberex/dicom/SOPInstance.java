package com.garberex.dicom;

/**
 * The well-known SOP instances (PS3.4, PS3.6): for each an int constant, such
 * as PrinterSOPInstance, and its entry, such as PrinterSOPInstanceUID. The
 * names differ from those of the SOP classes: SOPClassUtil maps all by name.
 */
public class SOPInstance extends UID {

    /**
     * Constants 16385 to 16389, without gaps; each must stay unique among all UID constants, or
     * UID.add replaces the earlier entry.
     */
    public static final int StorageCommitmentPushModelSOPInstance = 16385;
    public static final int StorageCommitmentPullModelSOPInstance = 16386;
    public static final int PrinterSOPInstance = 16387;
    public static final int PrintQueueSOPInstance = 16388;
    public static final int PrinterConfigurationRetrievalSOPInstance = 16389;

    /**
     * Registered in field order while the class initializes; UID.load touches
     * PrinterSOPInstanceUID to start that.
     */
    public static final UIDEntry StorageCommitmentPushModelSOPInstanceUID = instance(StorageCommitmentPushModelSOPInstance, "1.2.840.10008.1.20.1.1",
            "Storage Commitment Push Model SOP Instance", "SCPI");
    public static final UIDEntry StorageCommitmentPullModelSOPInstanceUID = instance(StorageCommitmentPullModelSOPInstance, "1.2.840.10008.1.20.2.1",
            "Storage Commitment Pull Model SOP Instance", "SCLI");
    public static final UIDEntry PrinterSOPInstanceUID = instance(PrinterSOPInstance, "1.2.840.10008.5.1.1.17",
            "Printer SOP Instance", "PRI");
    public static final UIDEntry PrintQueueSOPInstanceUID = instance(PrintQueueSOPInstance, "1.2.840.10008.5.1.1.25",
            "Print Queue SOP Instance", "PQI");
    public static final UIDEntry PrinterConfigurationRetrievalSOPInstanceUID = instance(PrinterConfigurationRetrievalSOPInstance, "1.2.840.10008.5.1.1.17.376",
            "Printer Configuration Retrieval SOP Instance", "PCRI");

    /**
     * Never instantiated.
     */
    private SOPInstance() {
    }

    /**
     * Tags the entry with kind UIDEntry.WellknownSOPInstance before registering it.
     */
    private static UIDEntry instance(int constant, String value, String name, String shortName) {
        return add(new UIDEntry(constant, value, name, shortName, UIDEntry.WellknownSOPInstance));
    }
}

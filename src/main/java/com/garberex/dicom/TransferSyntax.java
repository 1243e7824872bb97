/*
 * Registers fourteen transfer syntaxes in the shared UID table. Each one is a TransferSyntaxUID
 * that UID.add files under its int constant and its UID string while the class is initialized.
 * Callers choose a syntax by its int constant, as Dimse does for the default syntax of a received
 * data set. UID.getUIDEntry turns a constant or a received UID string back into the entry. Because
 * the int constants are inlined compile-time constants, UID.load reads ImplicitVRLittleEndianUID
 * to make sure this class has run its initializers before any lookup.
 */
package com.garberex.dicom;

/**
 * The transfer syntaxes: for each an int constant, such as
 * ExplicitVRLittleEndian, and its entry, such as ExplicitVRLittleEndianUID.
 */
public class TransferSyntax extends UID {

    /**
     * The constants are not contiguous. add only needs each one to be non-zero and unique across
     * the whole UID table: a zero constant is not filed by constant, and a repeated one overwrites
     * the earlier entry.
     */
    public static final int ImplicitVRLittleEndian = 8193;
    public static final int ExplicitVRLittleEndian = 8194;
    public static final int ExplicitVRBigEndian = 8195;
    public static final int JPEGBaseline = 8196;
    public static final int JPEGLossless = 8197;
    public static final int RLELossless = 8198;
    public static final int JPEGExtended = 8199;
    public static final int JPEGLosslessNonHierarchical = 8205;
    public static final int JPEGLSLossless = 8216;
    public static final int JPEGLSLossyNearLossless = 8217;
    public static final int JPEG2000LosslessOnly = 8224;
    public static final int JPEG2000 = 8225;
    public static final int DeflatedExplicitVRLittleEndian = 8226;
    public static final int GEPrivateImplicitVRLittleEndian = 8227;

    /**
     * add returns the object it was given, so casting its UIDEntry result back to
     * TransferSyntaxUID always holds.
     */
    public static final TransferSyntaxUID ImplicitVRLittleEndianUID = (TransferSyntaxUID) add(new TransferSyntaxUID(ImplicitVRLittleEndian, "1.2.840.10008.1.2",
            "Implicit VR Little Endian", "ILE"));
    public static final TransferSyntaxUID ExplicitVRLittleEndianUID = (TransferSyntaxUID) add(new TransferSyntaxUID(ExplicitVRLittleEndian, "1.2.840.10008.1.2.1",
            "Explicit VR Little Endian", "ELE"));
    public static final TransferSyntaxUID ExplicitVRBigEndianUID = (TransferSyntaxUID) add(new TransferSyntaxUID(ExplicitVRBigEndian, "1.2.840.10008.1.2.2",
            "Explicit VR Big Endian", "EBE"));
    public static final TransferSyntaxUID JPEGBaselineUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGBaseline, "1.2.840.10008.1.2.4.50",
            "JPEG Baseline (Process 1)", "JB"));
    public static final TransferSyntaxUID JPEGLosslessUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGLossless, "1.2.840.10008.1.2.4.70",
            "JPEG Lossless, Non-Hierarchical, First-Order Prediction (Process 14 [Selection Value 1])", "JL14"));
    public static final TransferSyntaxUID RLELosslessUID = (TransferSyntaxUID) add(new TransferSyntaxUID(RLELossless, "1.2.840.10008.1.2.5",
            "RLE Lossless", "RLE"));
    public static final TransferSyntaxUID JPEGExtendedUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGExtended, "1.2.840.10008.1.2.4.51",
            "JPEG Extended (Process 2 & 4)", "JE"));
    public static final TransferSyntaxUID JPEGLosslessNonHierarchicalUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGLosslessNonHierarchical, "1.2.840.10008.1.2.4.57",
            "JPEG Lossless, Non-Hierarchical (Process 14)", "JL"));
    public static final TransferSyntaxUID JPEGLSLosslessUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGLSLossless, "1.2.840.10008.1.2.4.80",
            "JPEG-LS Lossless Image Compression", "JLSL"));
    public static final TransferSyntaxUID JPEGLSLossyNearLosslessUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEGLSLossyNearLossless, "1.2.840.10008.1.2.4.81",
            "JPEG-LS Lossy (Near-Lossless) Image Compression", "JLSN"));
    public static final TransferSyntaxUID JPEG2000LosslessOnlyUID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEG2000LosslessOnly, "1.2.840.10008.1.2.4.90",
            "JPEG 2000 Image Compression (Lossless Only)", "J2KL"));
    public static final TransferSyntaxUID JPEG2000UID = (TransferSyntaxUID) add(new TransferSyntaxUID(JPEG2000, "1.2.840.10008.1.2.4.91",
            "JPEG 2000 Image Compression", "J2K"));
    public static final TransferSyntaxUID DeflatedExplicitVRLittleEndianUID = (TransferSyntaxUID) add(new TransferSyntaxUID(DeflatedExplicitVRLittleEndian, "1.2.840.10008.1.2.1.99",
            "Deflated Explicit VR Little Endian", "DEF"));
    /**
     * This is the only entry here whose UID lies outside the 1.2.840.10008 root. Lookup by string
     * trims the value first, so a received "1.2.840.113619.5.2 " still finds this entry.
     */
    public static final TransferSyntaxUID GEPrivateImplicitVRLittleEndianUID = (TransferSyntaxUID) add(new TransferSyntaxUID(GEPrivateImplicitVRLittleEndian, "1.2.840.113619.5.2",
            "Implicit VR Little Endian with Big Endian pixel data (GE private)", "GEP"));

    /**
     * No instances are made: the class only carries static constants and entries.
     */
    private TransferSyntax() {
    }
}

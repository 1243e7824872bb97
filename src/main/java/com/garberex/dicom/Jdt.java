package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharsetCoder;
import com.garberex.log.DefaultJdtLoggerFactory;
import com.garberex.log.JdtLoggerFactory;

import java.util.Date;

/**
 * Holds the version information and the global settings of JDT.
 */
public final class Jdt {
    public static final String MAJOR_VERSION = VersionInfo.getMajorVersion();

    public static final String MINOR_VERSION = VersionInfo.getMinorVersion();

    public static final int BUILD = VersionInfo.getBuildNumber();

    public static final long BUILDTIME = VersionInfo.getBuildTime();

    public static final String DEFAULT_IMPLEMENTATION_CLASS_UID = "1.2.826.0.1.3680043.2.60.0.1";

    /**
     * For example, major "2", minor "1" and build 7 give "jdt21_7".
     */
    public static final String DEFAULT_IMPLEMENTATION_VERSION_NAME = "jdt"
            + MAJOR_VERSION + MINOR_VERSION + "_" + BUILD;

    private static boolean dsAsString = true;

    private static boolean fixDA = false;

    private static boolean noSeqDelim = false;

    private static boolean keepPN = true;

    private static boolean lookupDDict = false;

    private static boolean throwCodingException = false;

    private static boolean usePlatformCharset = false;

    private static boolean readFileMetaImplicit = false;

    private static boolean pnAsByteArray = false;

    private static boolean writeDefaultUndefLenSequences = true;

    private static boolean writeDefaultGroupLengths = true;

    /**
     * This flag has no system property and changes only through its setter.
     */
    private static boolean readIncompleteTag = false;

    /**
     * These settings are static and shared by every user in the JVM; the setters change behaviour
     * globally.
     */
    private static String implementationClassUID = DEFAULT_IMPLEMENTATION_CLASS_UID;

    private static String implementationVersionName = DEFAULT_IMPLEMENTATION_VERSION_NAME;

    private static JdtLoggerFactory loggerFactory = new DefaultJdtLoggerFactory();

    private static DicomCharsetCoder charsetCoder = new DicomCharsetCoder();

    static {
        // A flag is true only when the property equals "true", ignoring case; any other text such
        // as "yes" reads as false.
        dsAsString = readBooleanProperty("jdt.types.dsstring", "true", "true");
        fixDA = readBooleanProperty("jdt.types.fixda", "false", "true");
        noSeqDelim = readBooleanProperty("jdt.types.noseqdelim", "false",
                "true");
        keepPN = readBooleanProperty("jdt.types.keeppn", "true", "true");
        lookupDDict = readBooleanProperty("jdt.types.lookupddict", "false", "true");
        throwCodingException = readBooleanProperty(
                "jdt.charsets.throwcodingexception", "false", "true");
        usePlatformCharset = readBooleanProperty(
                "jdt.charsets.useplatformcharset", "false", "true");
        readFileMetaImplicit = readBooleanProperty(
                "jdt.types.readfilemetaimplicit", "false", "true");
        pnAsByteArray = readBooleanProperty("jdt.types.pnasbytearray", "false",
                "true");
        writeDefaultUndefLenSequences = readBooleanProperty(
                "jdt.io.undeflengthseq", "true", "true");
        writeDefaultGroupLengths = readBooleanProperty("jdt.io.grouplengths",
                "true", "true");
    }

    private Jdt() {
    }

    /**
     * When a security manager refuses access to the property, the default is used instead.
     */
    private static final boolean readBooleanProperty(String name,
            String defaultValue, String trueValue) {
        SecurityManager security = System.getSecurityManager();

        if (security != null) {
            try {
                security.checkPropertyAccess(name);
            } catch (SecurityException e) {
                return defaultValue.equalsIgnoreCase(trueValue);
            }
        }
        return System.getProperty(name, defaultValue).equalsIgnoreCase(
                trueValue);
    }

    /**
     * Returns the version as 'JDT major.minor'.
     */
    public static String getVersion() {
        return "JDT " + MAJOR_VERSION + "." + MINOR_VERSION;
    }

    /**
     * Returns the build number.
     */
    public static int getBuild() {
        return BUILD;
    }

    /**
     * Returns build time in number of milliseconds since January 1, 1970, 00:00:00 GMT.
     *
     */
    public static long getBuildTime() {
        return BUILDTIME;
    }

    public static String getAboutInfo() {
        return getVersion() + " (c) 1999 - 2005 Acme (www.acme.example)";
    }

    /**
     * Returns if DS fields have to be interpreted as String.
     * <p>
     * Can be overridden with the system property: jdt.types.dsstring=true|false
     */
    public static boolean isDSAsString() {
        return dsAsString;
    }

    public static void setDSAsString(boolean dsAsString) {
        Jdt.dsAsString = dsAsString;
    }

    /**
     * Returns if DA values have to be fixed.
     * <p>
     * Can be overridden with the system property: jdt.types.fixda=true|false
     */
    public static boolean isFixDA() {
        return fixDA;
    }

    public static void setFixDA(boolean fixDA) {
        Jdt.fixDA = fixDA;
    }

    /**
     * Returns if sequences are parsed without a sequence delimitation item.
     *
     * Can be overridden with the system property: jdt.types.noseqdelim=true|false
     */
    public static boolean isNoSeqDelim() {
        return noSeqDelim;
    }

    public static void setNoSeqDelim(boolean noSeqDelim) {
        Jdt.noSeqDelim = noSeqDelim;
    }

    /**
     * Returns if personname VRs have to be kept as read.
     *
     * Can be overridden with the system property: jdt.types.keeppn=true|false
     */
    public static boolean isKeepPN() {
        return keepPN;
    }

    public static void setKeepPN(boolean keepPN) {
        Jdt.keepPN = keepPN;
    }

    /**
     * Returns if the DDict has to be queried for unknown tags.
     *
     * Can be overridden with the system property: jdt.types.lookupddict=true|false
     */
    public static boolean isLookupDDict() {
        return lookupDDict;
    }

    public static void setLookupDDict(boolean lookupDDict) {
        Jdt.lookupDDict = lookupDDict;
    }

    /**
     * Returns if the file meta info is read in the implicit VR transfer
     * syntax.
     *
     * Can be overridden with the system property:
     * jdt.types.readfilemetaimplicit=true|false (default=false)
     */
    public static boolean isReadFileMetaImplicit() {
        return readFileMetaImplicit;
    }

    public static void setReadFileMetaImplicit(boolean readFileMetaImplicit) {
        Jdt.readFileMetaImplicit = readFileMetaImplicit;
    }

    /**
     * Returns if personname VRs are interpreted as a byte[] representation.
     *
     * Can be overridden with the system property: jdt.types.pnasbytearray=true|false
     */

    public static boolean isPNAsByteArray() {
        return pnAsByteArray;
    }
    public static void setPNAsByteArray(boolean pnAsByteArray){
    	Jdt.pnAsByteArray=pnAsByteArray;
    }
    
    /**
     * Gets if writing undefined length sequences is allowed.
     *
     * @return <code>true</code> means that JDT will write undefined length sequences.
     *         <code>false</code> means we are ALWAYS writing sequences as definite length sequences.
     */
    public static boolean isWriteDefaultUndefLenSequences() {
        return writeDefaultUndefLenSequences;
    }

    /**
     * Sets if JDT is allowed to write undefined length sequences (default is true).
     * @param writeDefaultUndefLenSequences
     */
    public static void setWriteDefaultUndefLenSequences(
            boolean writeDefaultUndefLenSequences) {
        Jdt.writeDefaultUndefLenSequences = writeDefaultUndefLenSequences;
    }

    /**
     * Gets if writing group lengths is allowed.
     *
     * @return <code>true</code> means group lengths are written (default is true)
     */
    public static boolean isWriteDefaultGroupLengths() {
        return writeDefaultGroupLengths;
    }

    /**
     * Sets if group lengths are written.
     * @param writeDefaultGroupLengths
     */
    public static void setWriteDefaultGroupLengths(
            boolean writeDefaultGroupLengths) {
        Jdt.writeDefaultGroupLengths = writeDefaultGroupLengths;
    }

    /**
     * Returns if incomplete tags at the end of the input are read.
     */
    public static boolean isReadIncompleteTag() {
        return readIncompleteTag;
    }

    public static void setReadIncompleteTag(boolean readIncompleteTag) {
        Jdt.readIncompleteTag = readIncompleteTag;
    }

    /**
     * Sets the JDT logger factory.
     *
     * @param factory The JDT logger factory, that supplies JDTloggers
     *          for compartments using JDT.
     */
    public static void setJdtLoggerFactory(JdtLoggerFactory factory) {
        loggerFactory = factory;
    }

    /**
     * Returns the JDT logger factory. This default is
     * DefaultJdtLoggerFactory.
     *
     * @return The JDT logger factory.
     */
    public static JdtLoggerFactory getJdtLoggerFactory() {
        return loggerFactory;
    }

    public static DicomCharsetCoder getCharsetCoder() {
        return charsetCoder;
    }

    /**
     * Prints the version, build number and build time.
     */
    public static void main(String[] args) {
        System.out.println("Acme JDT");
        System.out.println("Version: " + MAJOR_VERSION + "." + MINOR_VERSION);
        System.out.println("Build: " + BUILD);
        System.out.println("Buildtime: " + new Date(BUILDTIME));
    }

    /**
     * Returns whether an exception is thrown when a string representation cannot be
     * coded.
     * @return boolean. Default is false.
     */
    public static boolean isThrowCodingException() {
        return throwCodingException;
    }

    /**
     * Sets if an exception should be thrown when a string representation cannot be
     * coded. Default is false.
     * @param b
     */
    public static void setThrowCodingException(boolean b) {
        throwCodingException = b;
    }

    public static boolean isUsePlatformCharset() {
        return usePlatformCharset;
    }

    public static void setUsePlatformCharset(boolean b) {
        usePlatformCharset = b;
    }

    /**
     * The UID is stored without any check.
     */
    public static void setImplementationClassUID(String uid) {
        implementationClassUID = uid;
    }

    public static String getImplementationClassUID() {
        return implementationClassUID;
    }

    public static void setImplementationVersionName(String name) {
        // Names over 16 characters are rejected and the previous name stays; a null name throws
        // NullPointerException here.
        if (name.length() > 16) {
            throw new IllegalArgumentException(
                    "Implementation Version Name cannot exceed 16 characters");
        }
        implementationVersionName = name;
    }

    public static String getImplementationVersionName() {
        return implementationVersionName;
    }
}

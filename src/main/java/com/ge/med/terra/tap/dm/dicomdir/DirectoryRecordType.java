package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.jdbDicomDict;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Level;

/**
 * Class to manage Directory Record Types.
 *
 */
public abstract class DirectoryRecordType {

    /** Name of properties file to use for determining Directory Record types from SOP Class UID values. */
    public static final String SOP_LUT_FILENAME = "sop_classes.properties";
    /** Name of properties file to use for determining tag lists for DICOMDIR Directory Record types. */
    public static final String DR_TYPES_TAGS_FILENAME = "directory_record_types.properties";
    /** DICOMDIR Directory Record type name for "Patient" level Directory Record type. */
    public static final String PATIENT = "PATIENT";
    /** DICOMDIR Directory Record type name for "Study" level Directory Record type. */
    public static final String STUDY = "STUDY";
    /** DICOMDIR Directory Record type name for "Series" level Directory Record type. */
    public static final String SERIES = "SERIES";
    /** DICOMDIR Directory Record type name for "Image" level Directory Record type. */
    public static final String IMAGE = "IMAGE";
    /** DICOMDIR Directory Record type name for "RTDose" level Directory Record type. */
    public static final String RT_DOSE = "RT DOSE";
    /** DICOMDIR Directory Record type name for "RTPlan" level Directory Record type. */
    public static final String RT_PLAN = "RT PLAN";
    /** DICOMDIR Directory Record type for "RTStructureSet" level Directory Record type. */
    public static final String RT_STRUC_SET = "RT STRUCTURE SET";
    /** DICOMDIR Directory Record type for "RTTreatmentRecord" level Directory Record type. */
    public static final String RT_TREAT_REC = "RT TREAT RECORD";
    /** DICOMDIR Directory Record type name for "Presentation" level Directory Record type. */
    public static final String PRESENTATION = "PRESENTATION";
    /** DICOMDIR Directory Record type name for "Registration" level Directory Record type. */
    public static final String REGISTRATION = "REGISTRATION";
    /** DICOMDIR Directory Record type name for "Waveform" level Directory Record type. */
    public static final String WAVEFORM = "WAVEFORM";
    /** DICOMDIR Directory Record type name for "SR Document" level Directory Record type. */
    public static final String SR_DOCUMENT = "SR DOCUMENT";
    /** DICOMDIR Directory Record type name for "Palette" level Directory Record type. */
    public static final String PALETTE = "PALETTE";
    /** DICOMDIR Directory Record type name for "Raw Data" level Directory Record type. */
    public static final String RAW_DATA = "RAW DATA";
    /** DICOMDIR Directory Record type name for "Fiducial" level Directory Record type. */
    public static final String FIDUCIAL = "FIDUCIAL";
    /** DICOMDIR Directory Record type name for "Hanging Protocol" level Directory Record type. */
    public static final String HANGING_PROTOCOL = "HANGING PROTOCOL";
    /** DICOMDIR Directory Record type name for "Encapsulated Document" level Directory Record type. */
    public static final String ENCAP_DOC = "ENCAP DOC";
    /** DICOMDIR Directory Record type name for "Key Object Document" level Directory Record type. */
    public static final String KEY_OBJECT_DOC = "KEY OBJECT DOC";
    /** DICOMDIR Directory Record type name for "Spectroscopy" level Directory Record type. */
    public static final String SPECTROSCOPY = "SPECTROSCOPY";
    /** DICOMDIR Directory Record type name for "Value Map" level Directory Record type. */
    public static final String VALUE_MAP = "VALUE MAP";
    /** DICOMDIR Directory Record type name for "Stereometric" level Directory Record type. */
    public static final String STEREOMETRIC = "STEREOMETRIC";
    /** DICOMDIR Directory Record type name for "HL7 Structured Document" level Directory Record type. */
    public static final String HL7_STRUC_DOC = "HL7 STRUC DOC";
    /** DICOMDIR Directory Record type name for "Private" level Directory Record type. */
    public static final String PRIVATE = "PRIVATE";
    /** A default date String for type 2 tags with VR of DA (Date) */
    public static final String DATESTR = "18880808";
    /** A default time String for type 2 tags with VR of TM (Time) */
    public static final String TIMESTR = "000000.000";
    /** A default undefined String */
    public static final String UNDEFSTR = "UNDEFINED";
    /** Locale for use for properties files. */
    protected static final Locale LOCALE = Locale.ENGLISH; // use to support Turkish I...
    /** DiCOM dictionary used to support lookups of VRs */
    protected static final jdbDicomDict dict = new jdbDicomDict();
    /** Used to map Directory Record Type names to classes for creating information. */
    protected static final Map<String, Class<?>> drTypeClassMap =
            new HashMap<String, Class<?>>() {

                {
                    // Keys are the record type names exactly as written in the constants, spaces
                    // included, so a lookup must use the upper-case spaced form and not the
                    // underscore form from processDirectoryRecordTypeName.
                    put(PATIENT, PatientDirectoryRecordType.class);
                    put(STUDY, StudyDirectoryRecordType.class);
                    put(SERIES, SeriesDirectoryRecordType.class);
                    put(IMAGE, ImageDirectoryRecordType.class);
                    put(RT_DOSE, RTDoseDirectoryRecordType.class);
                    put(RT_PLAN, RTPlanDirectoryRecordType.class);
                    put(RT_STRUC_SET, RTStructureSetDirectoryRecordType.class);
                    put(RT_TREAT_REC, RTTreatRecordDirectoryRecordType.class);
                    put(PRESENTATION, PresentationDirectoryRecordType.class);
                    put(REGISTRATION, RegistrationDirectoryRecordType.class);
                    put(WAVEFORM, WaveformDirectoryRecordType.class);
                    put(SR_DOCUMENT, SRDocumentDirectoryRecordType.class);
                    put(PALETTE, PaletteDirectoryRecordType.class);
                    put(RAW_DATA, RawDataDirectoryRecordType.class);
                    put(FIDUCIAL, FiducialDirectoryRecordType.class);
                    put(HANGING_PROTOCOL, HangingProtocolDirectoryRecordType.class);
                    put(ENCAP_DOC, EncapDocDirectoryRecordType.class);
                    put(KEY_OBJECT_DOC, KeyObjectDocDirectoryRecordType.class);
                    put(SPECTROSCOPY, SpectroscopyDirectoryRecordType.class);
                    put(VALUE_MAP, ValueMapDirectoryRecordType.class);
                    put(STEREOMETRIC, StereometricDirectoryRecordType.class);
                    put(HL7_STRUC_DOC, HL7StrucDocDirectoryRecordType.class);
                    put(PRIVATE, PrivateDirectoryRecordType.class);
                }
            };
    /**
     * Both tables are filled once by loadProperties and shared by every instance; they stay null
     * until the first constructor or SOP lookup runs.
     */
    private static Properties dicomdirSOPProps = null;
    private static Properties dicomdirTagProps = null;
    private String name;
    /**
     * Built in the constructor from createDefaultTagList plus the optional tags, and can be
     * swapped wholesale through setTags.
     */
    private Set<tagValue> tags;
    // All data records will use the same parser instance
    private static dicomParser dp = new dicomParser();

    /**
     * Constructor.
     *
     * @param drTypeName
     *        name of DICOMDIR Directory Record type, e.g., "STUDY"
     */
    public DirectoryRecordType(String drTypeName) {
        // Upper-casing with a fixed English locale keeps the name matching the constants whatever
        // the default locale is; a null name throws here.
        name = drTypeName.trim().toUpperCase(LOCALE); // fixed locale so the upper-case conversion is predictable
        // Load the mappings, if necessary...
        loadProperties();
        // Now load the set of tags...
        tags = createDefaultTagList();
        // Properties must be loaded before this line, because getOptionalTags reads
        // dicomdirTagProps without a null check.
        tags.addAll(getOptionalTags(name)); // load both default and those specified in Tap.properties
    }

    /**
     * Gets Directory Record type name.
     *
     * @return String with Directory Record type name
     */
    public String getName() {
        return name;
    } // end of getName()

    /**
     * Defines the set of specific tags to be handled for the current Directory Record type.
     *
     * @return Set of tags, as tagValue instances, for the DICOM tags to be collected for records
     *         of the current type
     */
    protected abstract Set<tagValue> createDefaultTagList();

    /**
     * Gets Set of tags in record.
     *
     * @return Set with tags, as tagValue instances
     */
    public Set<tagValue> getTags() {
        return tags;
    } // end of getTags()

    /**
     * Sets Set of tags in record. Typically, this is used for custom fill, normally.
     *
     * @param tags
     *        (no rules apply)
     */
    public void setTags(Set<tagValue> tags) {
        this.tags = tags;
    } // end of setTags(Set)

    /**
     * Accesses attributes/values from the DICOM dataset for the current file. Values found will be
     * added to the Set of <code>tagValue</code>s for the given Directory Record type.
     *
     * @param dicomFilePath
     *        String giving path to the DICOM file to be parsed.
     * @return Set of tags, as tagValue instances that have been found in the specified file for the
     *         Directory Record type
     */
    protected Set<tagValue> getValues(String dicomFilePath) {
        // Locate the attributes (tags) in the dataset, then
        // fill in tagMap values with data from the dataset. For
        // those tags which were not found, confirm type and retrieve
        // default or insert 0-length value...
        fillTags(dicomFilePath);

        // This cast only works while every element in tags is a DicomdirTagValue; a plain tagValue
        // added through setTags would cause an ArrayStoreException.
        DicomdirTagValue[] ddirTags = tags.toArray(new DicomdirTagValue[0]);

        // Need to validate the tag list for the patient record. At this level,
        // Type 1 and Type 2 tags may or may not have been found in the DICOM
        // dataset used to fill in the appropriate information
        for (int t = 0; t < ddirTags.length; ++t) {
            // If any Type 1 or Type 2 tags are MISSING from the set of
            // tags which were found in the dataset, we may need to enter
            // in a dummy value... UNLESS, the value is conditional on the
            // Key Attribute attaining some value....
            if (((ddirTags[t].getType() == 1) ||
                         (ddirTags[t].getType() == 2))
                    && ! ddirTags[t].getConditionality()) {
                // Have a required tag, but check if it was not
                // found but must be included:
                // - check if a default value needs to be entered
                checkAndFixValue(ddirTags[t]);
            }
        }

        // The same set instance that fillTags and checkAndFixValue changed in place is returned,
        // not a copy.
        return tags;

    } // end of getValues(String)

    /**
     * Gets optional tags defined in Tap.properties for a Directory Record type.
     *
     * @param drTypeKey
     *        String with key for tag list needed to get optional tag list
     * @return Set of DicomdirTagValue objects based on values in directory_record_types.properties
     *         and Tap.properties
     */
    public static Set<DicomdirTagValue> getOptionalTags(String drTypeKey) {

        // Get the optional tags specified in directory_record_types.properties
        // and in Tap.properties...
        String drKey = processDirectoryRecordTypeName(drTypeKey);
        // The property key uses underscores, so "RT DOSE" is looked up as "RT_DOSE"; a missing key
        // gives null, which addOptionalTags ignores.
        String defaultTagStr = dicomdirTagProps.getProperty(drKey);
        // Tags listed in Tap.properties go into the same set as the file defaults, and a repeat of
        // the same group and element is not added twice by the TreeSet.
        String addlTagStr = Tap.getProperty(
                "tap.dm.dicomdir.drtype." + drKey + ".tags");
        // Use a Default TreeSet for each Directory entity enables tags to be displayed/output in
        // predictable order...
        Set<DicomdirTagValue> optionalTagSet = new TreeSet<DicomdirTagValue>();
        // Defaults are added first, so when both sources name the same tag, the entry from the
        // file is the one kept.
        addOptionalTags(defaultTagStr, optionalTagSet);
        addOptionalTags(addlTagStr, optionalTagSet);

        return optionalTagSet;
    }

    /**
     * Parses a tag list String and adds the resulting tags to the given Set.
     *
     * @param tagStr
     *        String with SET of tag lists needed to get optional tag list
     * @param tagSet
     *        Set of DICOMDIR tags to be added.
     */
    private static void addOptionalTags(String tagStr, Set<DicomdirTagValue> tagSet) {
        // Retrieve and parse the optional tags for the specified Directory Record type.
        // The returned String should be grouped in tag lists demarcated by '+'. Each
        // tag list will include 2 or 3 parameters separated by a ','. If only 2 parameters
        // are specified, they will be interpreted as a DICOM group and element number. If
        // three parameters are specified, then the last value will indicate a Type 2 tag
        // with 'r' and Type 3 otherwise.
        int type_3 = 3;
        int type_2 = 2;
        String flagStr = "r";
        boolean conditionality = false; // always defaults to false for this method

        // So, if we have some content, then parse the string to load
        // the tags list ...
        if (null != tagStr && tagStr.length() > 0) {
            // Example input "0010,0020+0008,0030,r" gives tag (0010,0020) as type 3 and tag
            // (0008,0030) as type 2.
            StringTokenizer st = new StringTokenizer(tagStr, "+");

            // Each token should consist of 2 or 3 values, Strings representing hex numbers
            // and an optional flag, separated by commas...
            // If a third value "r" is present, the tag is type 2; otherwise, type 3...
            while (st.hasMoreTokens()) {
                StringTokenizer comma = new StringTokenizer(st.nextToken(), ",");
                String grp = null;
                String elem = null;
                String flag = null;
                int nTokens = comma.countTokens();
                // A token with fewer than two comma-separated parts throws NoSuchElementException,
                // and a part that is not hex throws NumberFormatException; neither is caught, so
                // the constructor fails.
                grp = comma.nextToken();
                elem = comma.nextToken();
                if (nTokens == 3) {
                    // Any fourth value is ignored, and only a lowercase "r" selects type 2.
                    flag = comma.nextToken();
                }

                tagSet.add(new DicomdirTagValue(Integer.parseInt(grp, 16),
                        Integer.parseInt(elem, 16),
                        ("r".equals(flag)) ?
                                type_2 :
                                type_3, conditionality));
            }

        } // end of IF we found some tags specified in .properties

    }

    /**
     * Fills tags in the current map with values from the DICOM dataset in the specified file.
     *
     * @param dicomFilePath
     *        String specifying the path to the file to be parsed
     */
    protected void fillTags(String dicomFilePath) {
        // Need to create an array of DicomdirTagValues in order to use jdbDICOM's
        // fill(&) method for dicomParser.
        try {
            // The parser fills the array elements in place, and they are the same objects held in
            // tags, so the values end up in the set.
            DicomdirTagValue[] tagArray = tags.toArray(new DicomdirTagValue[0]);
            // Set up the data set parser with a new file
            dp.setFile(dicomFilePath);
            // Fill in the attribute values...
            dp.fill(tagArray);
            // Clear the file, as we do not want to leave any open files lying around
            dp.clearFile();
            // For Studies, we need to fill up a static tag list with tags maintained across all
            // StudyDirectoryRecords which are added to a Dicomdir...
            if (name.equalsIgnoreCase(DirectoryRecordType.STUDY)) {
                // Set up the data set parser with a new file
                dp.setFile(dicomFilePath);
                // Fill in the attribute values...
                dp.fill(StudyDirectoryRecordType.tagList);
                // Clear the file, as we do not want to leave any open files lying around
                dp.clearFile();
            }
        } catch (FileNotFoundException ex) {
            // Only a missing file is caught, and the tags keep whatever values they had before;
            // every other exception passes to the caller.
            Tap.log.log(Level.WARNING, "Error loading values for tags: ", ex);
        } finally {
            // The parser is static and shared, so it is cleared on every path, but concurrent
            // calls on different instances would still interfere.
            dp.clearFile();
        }

    } // end of fillTags(String)

    /**
     * Processes a tagValue intance to determine if intervention is needed.
     *
     * @param tag
     *        instance of tagValue for which parsing was (to have been) performed
     */
    protected void checkAndFixValue(DicomdirTagValue tag) {

        // 1st, determine if a VR is missing - if so, replace with value from jdbDICOM dict...
        if (tag.vrep == 0) {
            // The VR is needed before defaulting so that later checks, such as the SQ test, see a
            // real VR and not zero.
            tag.vrep = dict.getVR(tag.group, tag.element);
        }

        // Check if a value was retrieved, if not, get the default value for this tag/VR...
        if (null == tag.value || "".equals(tag.value)) {
            // Get a default value and update the length
            tag.value = this.getDefaultValue(tag);
            // Length is taken from the String form of the value
            tag.len = (null == tag.value) ? 0 : tag.value.toString().length();
            // Must be even in length so pad it...
            if ((tag.len & 0x01) != 0) {
                // DICOM values must have an even length, so for example "9999" has length 4 while
                // "18880808" plus a pad stays even; a 9-character value is given length 10.
                ++tag.len;
            }
            // The cached byte form is dropped so the new default value is encoded again and the
            // stale bytes are not reused.
            tag.valueAsBytes = null;
        }

        // An empty sequence (SQ) is cleared to a zero-length value
        else if (tag.vrep == vr.sq) {
            // The SQ code is checked only when a value is present, and that value is assumed to be
            // an Object[]; any other type throws ClassCastException.
            Object[] val = (Object[]) tag.value;
            if (val.length == 0) {
                tag.len = 0;
                tag.value = null;
            }
        }

    } // end of checkAndFixValue(tagValue)

    /**
     * Gets default value for given tagValue, based on its VR.
     *
     * @param atv
     *        an instance of tagValue, for which a default value is needed
     */
    protected abstract Object getDefaultValue(DicomdirTagValue atv);

    /**
     * Loads necessary Properties for supporting Directory Records.
     */
    private synchronized static void loadProperties() {
        // get tag data props for the first time...
        if (null == dicomdirTagProps) {
            // The table is assigned before loading, so a failed load leaves an empty table and
            // later calls do not try again.
            dicomdirTagProps = new Properties();
            InputStream inStream = null;
            try {
                Tap.log.log(Level.INFO, "Loading {0}...", DR_TYPES_TAGS_FILENAME);
                inStream = DirectoryRecordType.class
                        .getResourceAsStream(DR_TYPES_TAGS_FILENAME);
                // When the resource is absent, getResourceAsStream returns null and load throws
                // the NullPointerException that is handled below as file not found.
                dicomdirTagProps.load(inStream);
                // The close in finally makes this close redundant, and closing twice is harmless
                // for a stream.
                inStream.close();
            } catch (IOException ioex) {
                Tap.log.log(Level.WARNING, "Error loading " + DR_TYPES_TAGS_FILENAME + ": ",
                        ioex);
            } catch (NullPointerException ex) {
                Tap.log.log(Level.WARNING, "File not found: " + DR_TYPES_TAGS_FILENAME);
            } finally {
                if (null != inStream) {
                    try {
                        inStream.close();
                    } catch (Exception ignore) {
                        // do nothing...
                    }
                }
            }
        }
        // get SOP LUT props for the first time...
        if (null == dicomdirSOPProps) {
            // Set before loading for the same reason as the tag table: load once, even if it
            // fails.
            dicomdirSOPProps = new Properties();
            InputStream inStream = null;
            try {
                Tap.log.log(Level.INFO, "Loading {0}...", SOP_LUT_FILENAME);
                inStream = DirectoryRecordType.class
                        .getResourceAsStream(SOP_LUT_FILENAME);
                dicomdirSOPProps.load(inStream);
                inStream.close();
            } catch (IOException ioex) {
                Tap.log.log(Level.WARNING, "Error loading " + SOP_LUT_FILENAME + ": ", ioex);
            } catch (NullPointerException ex) {
                Tap.log.log(Level.WARNING, "File not found: " + SOP_LUT_FILENAME);
            } finally {
                if (null != inStream) {
                    try {
                        inStream.close();
                    } catch (Exception ignore) {
                        // do nothing...
                    }
                }
            }
        }
        // Now, update using values in Tap.properties...
        String addlSOPClassUIDs = Tap.getProperty("tap.dm.dicomdir.sopclass");
        // These entries are merged again on every call, including each constructor call, and later
        // entries override earlier ones and the file values.
        if (null != addlSOPClassUIDs) {
            String[] sopDRTypes = addlSOPClassUIDs.trim().split("\\+");
            for (String s : sopDRTypes) {
                // Each entry must be "uid:TYPE"; an entry without a colon throws
                // ArrayIndexOutOfBoundsException on arr[1].
                String[] arr = s.split("\\:");
                dicomdirSOPProps.put(arr[0], arr[1]);
            }
        }
    } // end of loadProperties()

    /**
     * Processes specified Directory Record type name into a form usable in search for map key..
     *
     * @param drTypeName
     *        String with name of the Directory Record type to process
     * @return String with properly formatted DIrectory Record type name, suitable for use as a map
     *         key
     */
    public static String processDirectoryRecordTypeName(String drTypeName) {
        // Example: " rt dose " becomes "RT_DOSE". Only single spaces are replaced, and a null name
        // throws.
        return drTypeName.trim().toUpperCase(LOCALE).replace(" ", "_"); // replace " " to make it fit for use as a property or map key
    }

    /**
     * Returns valid DICOMDIR Directory Record type name based on specified SOP class value.
     *
     * @param sopClass
     *        String giving SOP Class UID to process
     * @throws IllegalArgumentException
     *         if unable to resolve the SOP Class UID
     * @return String with valid DICOMDIR Directory Record Type name, e.g., "Study", based on the
     *         specified SOP Class UID value
     */
    public static String getDirectoryRecordTypeName(String sopClass) {
        // A null or empty UID skips the lookup and ends in the IllegalArgumentException below.
        if (null != sopClass && sopClass.length() > 0) {
            loadProperties();
            // The lookup is exact and case-sensitive, so the UID must not contain surrounding
            // spaces.
            String drType = dicomdirSOPProps.getProperty(sopClass);
            if (null != drType) {
                // always return drType in the same case!
                return drType.toUpperCase(LOCALE);
            }
            // else fall thru to throw exceptions...
        }
        throw new IllegalArgumentException("Unsupported SOP Class: \"" + sopClass + "\"");
    }

    /**
     * Returns the Directory Entity Level to which a particular Directory Record type belongs.
     *
     * @param drTypeName
     *        String with name of Directory Record type for which level is needed
     * @return String with name of the corresponding Directory Entity Level
     */
    public static String getLevel(String drTypeName) {
        // This stays null when no level lists the name; getLevelIndex turns that into an
        // exception.
        String retStr = null;
        // Loop over each entity level type and get the list of record types
        // searching for a match...
        for (int i = 0; i < Dicomdir.LEVEL_NAMES.length; i++) {
            // Get the Directory Record type names for the current level...
            Set<String> tmpDRTypes = DirectoryEntityLevel
                    .getAllDirectoryRecordTypeNames(Dicomdir.LEVEL_NAMES[i]);
            // Levels are searched in LEVEL_NAMES order, so a name listed under more than one level
            // resolves to the first.
            if (tmpDRTypes.contains(drTypeName.trim().toUpperCase(LOCALE))) {
                retStr = Dicomdir.LEVEL_NAMES[i];
                // Once we find the top level record type, we can quit at that point
                break;
            }
        }
        return retStr;
    }

    /**
     * Returns the Directory Entity Level index value to which a particular Directory Record type
     * belongs.
     *
     * @param drTypeName
     *        String with name of Directory Record type for which level is needed
     * @return int with index of the corresponding Directory Entity Level
     */
    public static int getLevelIndex(String drTypeName) {
        String levelName = getLevel(drTypeName);
        if (null == levelName) {
            throw new IllegalArgumentException(
                    "No Directory Entity Level found for Directory Record Type: \"" +
                            drTypeName + "\"");
        }
        // This can only be reached with a non-null level name.
        return DirectoryEntityLevel.getIndex(levelName);
    }

    // TO STRING()
    @Override
    public String toString() {
        // This throws if tags was set to null through setTags.
        return "[type name=\"" + name + "\", # Tags=" + tags.size() + "]";
    } // end of toString()

} // end of class DirectoryRecordType

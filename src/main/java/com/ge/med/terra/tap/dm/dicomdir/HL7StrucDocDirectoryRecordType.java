package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>HL7StrucDirectoryRecord</code>s.
 *
 */
public class HL7StrucDocDirectoryRecordType extends DirectoryRecordType {

    /**
     * This is conditional, so it is skipped by getValues and never reaches the exception below.
     */
    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue identifierTag =
            new DicomdirTagValue(0x0040, 0xE001, 1, false);
    private static final DicomdirTagValue docEffecTimeTag =
            new DicomdirTagValue(0x0040, 0xE004, 1, false);
    private static final DicomdirTagValue docCodeQTag =
            new DicomdirTagValue(0x0040, 0xE006, 1, true);
    private static final DicomdirTagValue titleTag =
            new DicomdirTagValue(0x0042, 0x0010, 1, true);

    /**
     * Constructor.
     */
    public HL7StrucDocDirectoryRecordType() {
        // The name has spaces, so its property key is HL7_STRUC_DOC.
        super(DirectoryRecordType.HL7_STRUC_DOC);
    }

    /**
     * Defines the set of specific tags to be handled for the current Directory Record type.
     *
     * @return Set of tags, as tagValue instances, for the DICOM tags to be collected for records
     *         of the current type
     */
    @Override
    protected Set<tagValue> createDefaultTagList() {
        // TreeSet ensures tag sorting order!
        Set<tagValue> tagSet = new TreeSet<tagValue>();

        tagSet.add(charSetTag);
        tagSet.add(identifierTag);
        // This is type 1 and not conditional, so a missing value gets TIMESTR as its default.
        tagSet.add(docEffecTimeTag);
        // Both of these are conditional, so a missing value is left empty instead of reaching the
        // exception.
        tagSet.add(docCodeQTag);
        tagSet.add(titleTag);

        return tagSet;
    }

    /**
     * Gets default value for given tagValue, based on its VR.
     *
     * @param atv
     *        an instance of tagValue, for which a default value is needed
     */
    @Override
    protected Object getDefaultValue(DicomdirTagValue atv) {

        // Note, need to be able to handle ALL possible VRs,
        // to some degree, including SQ and OW, for internal default
        // value setting. There should be NO NULL VR.
        //
        // Check type first, then specifics to drTypes, then implement defaults for drTypes...
        if (atv.getType() == 2) {
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(identifierTag) == 0) {
            // UNDEFSTR has 9 characters, so checkAndFixValue pads its recorded length to 10.
            return UNDEFSTR;
        } else if (atv.compareTo(docEffecTimeTag) == 0) {
            return TIMESTR;
        } else {
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class HL7StrucDocDirectoryRecordType

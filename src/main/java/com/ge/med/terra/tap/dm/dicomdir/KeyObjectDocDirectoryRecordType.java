package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>KeyObjectDocDirectoryRecord</code>s.
 *
 */
public class KeyObjectDocDirectoryRecordType extends DirectoryRecordType {

    /**
     * The counter below is separate from the counters in the other record types, so numbers can
     * repeat across types.
     */
    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue instanceNumberTag =
            new DicomdirTagValue(0x0020, 0x0013, 1, false);
    private static final DicomdirTagValue contentDateTag =
            new DicomdirTagValue(0x0008, 0x0023, 1, false);
    private static final DicomdirTagValue contentTimeTag =
            new DicomdirTagValue(0x0008, 0x0033, 1, false);
    private static final DicomdirTagValue conceptCodeTag =
            new DicomdirTagValue(0x0040, 0xA043, 1, false);
    /**
     * This is conditional, so the exception below is never triggered for it.
     */
    private static final DicomdirTagValue contentSQTag =
            new DicomdirTagValue(0x0040, 0xA730, 1, true);
    // Tracks the last number used for the Instance Number.
    private static int dummyInstNumber = 9998;

    /**
     * Constructor.
     */
    public KeyObjectDocDirectoryRecordType() {
        // The property key is KEY_OBJECT_DOC.
        super(KEY_OBJECT_DOC);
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
        // All are type 1 tags so we'll insert 1st
        tagSet.add(charSetTag);
        tagSet.add(instanceNumberTag);
        tagSet.add(contentDateTag);
        tagSet.add(contentTimeTag);
        tagSet.add(conceptCodeTag);
        tagSet.add(contentSQTag);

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
            // Every tag listed here is type 1, so this covers only optional tags marked "r".
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(instanceNumberTag) == 0) {
            // dummyInstNumber is static so needs to be incremented locally
            return Integer.toString(++dummyInstNumber);
        } else if (atv.compareTo(contentDateTag) == 0) {
            // Placeholder date and time values keep the required fields non-empty.
            return DATESTR;
        } else if (atv.compareTo(contentTimeTag) == 0) {
            return TIMESTR;
        } else if (atv.compareTo(conceptCodeTag) == 0) {
            // insert an empty String as the default
            return "";
        } else {
            // Any type 1 tag that is not conditional and has no branch above ends here.
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class KeyObjectDocDirectoryRecordType

package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>HangingProtocolDirectoryRecord</code>s.
 *
 */
public class HangingProtocolDirectoryRecordType extends DirectoryRecordType {

    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    /**
     * All of these are type 1 and not conditional except the character set, so each needs a branch
     * in getDefaultValue or it will throw.
     */
    private static final DicomdirTagValue nameTag =
            new DicomdirTagValue(0x0072, 0x0002, 1, false);
    private static final DicomdirTagValue descTag =
            new DicomdirTagValue(0x0072, 0x0004, 1, false);
    private static final DicomdirTagValue levelTag =
            new DicomdirTagValue(0x0072, 0x0006, 1, false);
    private static final DicomdirTagValue creatorTag =
            new DicomdirTagValue(0x0072, 0x0008, 1, false);
    private static final DicomdirTagValue creationDateTimeTag =
            new DicomdirTagValue(0x0072, 0x000A, 1, false);
    private static final DicomdirTagValue defSQTag =
            new DicomdirTagValue(0x0072, 0x000C, 1, false);
    private static final DicomdirTagValue nPriorRefTag =
            new DicomdirTagValue(0x0072, 0x0014, 1, false);
    /**
     * This is type 2, so getDefaultValue returns null and it is written as zero-length.
     */
    private static final DicomdirTagValue userIDCodeSQTag =
            new DicomdirTagValue(0x0072, 0x000E, 2, false);

    /**
     * Constructor.
     */
    public HangingProtocolDirectoryRecordType() {
        // The property key becomes HANGING_PROTOCOL because the space is replaced.
        super(HANGING_PROTOCOL);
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
        // The TreeSet orders by tag, so the order of the add calls does not decide the output
        // order.
        tagSet.add(nameTag);
        tagSet.add(descTag);
        tagSet.add(levelTag);
        tagSet.add(creatorTag);
        tagSet.add(creationDateTimeTag);
        // This tag can't be empty, i.e., length must be > 0 - so provide a default...
        tagSet.add(defSQTag);
        tagSet.add(nPriorRefTag);
        // Type 2 is listed as last...
        tagSet.add(userIDCodeSQTag);
        //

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
        if (atv.compareTo(nameTag) == 0 ||
                atv.compareTo(descTag) == 0 ||
                atv.compareTo(levelTag) == 0 ||
                atv.compareTo(creatorTag) == 0) {
            // Each text field gets "UNDEFINED" (9 characters), and its recorded length is padded
            // to 10.
            return UNDEFSTR;
        } else if (atv.compareTo(creationDateTimeTag) == 0) {
            // This is the date plus the time, 18 characters, so no padding is needed.
            return DATESTR + TIMESTR;
        } else if (atv.compareTo(nPriorRefTag) == 0) {
            // This is returned as an Integer; checkAndFixValue measures its string "0", length 1,
            // and pads it to 2.
            return 0;
        } else if (atv.compareTo(defSQTag) == 0) {
            // just use the same ole empty String we used before for null...
            return "";
        } else {
            // This is reached only by type 1 tags that are not conditional and have no branch
            // above.
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class HangingProtocolDirectoryRecordType

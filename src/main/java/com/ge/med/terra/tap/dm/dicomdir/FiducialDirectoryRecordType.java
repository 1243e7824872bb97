package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>FiducialDirectoryRecord</code>s.
 *
 */
public class FiducialDirectoryRecordType extends DirectoryRecordType {

    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue contentDateTag =
            new DicomdirTagValue(0x0008, 0x0023, 1, false);
    private static final DicomdirTagValue contentTimeTag =
            new DicomdirTagValue(0x0008, 0x0033, 1, false);

    /**
     * Constructor.
     */
    public FiducialDirectoryRecordType() {
        // Optional tags are read under the key FIDUCIAL.
        super(FIDUCIAL);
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

        // Only the date and time here are type 1 and not conditional, so they are the only ones
        // that get defaults.
        tagSet.add(charSetTag);
        tagSet.add(contentDateTag);
        tagSet.add(contentTimeTag);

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
            // This is never reached for the tags listed here, which are all type 1; it covers
            // optional tags marked "r".
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(contentDateTag) == 0) {
            // The default date and time keep required fields non-empty with placeholder values,
            // and both have an even length, so no padding is needed.
            return DATESTR;
        } else if (atv.compareTo(contentTimeTag) == 0) {
            return TIMESTR;
        } else {
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class FiducialDirectoryRecordType

package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>ImageDirectoryRecord</code>s.
 *
 */
public class ImageDirectoryRecordType extends DirectoryRecordType {

    /**
     * This is conditional, so only the instance number can need a default.
     */
    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue instanceNumberTag =
            new DicomdirTagValue(0x0020, 0x0013, 1, false);
    // Tracks the last number used for the Instance Number.
    private static int dummyInstNumber = 9998;

    /**
     * Constructor.
     */
    public ImageDirectoryRecordType() {
        // Optional tags are read under the key IMAGE.
        super(IMAGE);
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
        // When it is missing, this is filled from a counter that starts at 9999.
        tagSet.add(instanceNumberTag);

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
            // This applies only to optional tags marked "r", because both built-in tags are type
            // 1.
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(instanceNumberTag) == 0) {
            // dummyInstNumber is static so needs to be incremented locally
            return Integer.toString(++dummyInstNumber);
        } else {
            // A type 1 optional tag cannot reach this line, because optional tags are only type 2
            // or 3.
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class ImageDirectoryRecordType

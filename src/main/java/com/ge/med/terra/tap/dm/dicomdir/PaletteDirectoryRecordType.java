package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>PaletteDirectoryRecord</code>s.
 *
 */
public class PaletteDirectoryRecordType extends DirectoryRecordType {

    /**
     * This is conditional, so only the content label can need a default.
     */
    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue contentLabelTag =
            new DicomdirTagValue(0x0070, 0x0080, 1, false);
    private static final DicomdirTagValue contentDescTag =
            new DicomdirTagValue(0x0070, 0x0081, 2, false);

    /**
     * Constructor.
     */
    public PaletteDirectoryRecordType() {
        // The property key is PALETTE.
        super(PALETTE);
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
        // This is type 1, and when it is missing it is defaulted to UNDEFSTR.
        tagSet.add(contentLabelTag);
        // type 2, may be empty
        tagSet.add(contentDescTag);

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
            // The content description is handled here: it is written as zero-length.
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(contentLabelTag) == 0) {
            // "UNDEFINED" has 9 characters, so its recorded length is padded to 10.
            return UNDEFSTR;
        } else {
            // Only type 1 tags that are not conditional reach this point, and the label is the
            // only one handled.
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class PaletteDirectoryRecordType

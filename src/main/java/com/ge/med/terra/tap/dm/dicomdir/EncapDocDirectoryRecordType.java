package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to manage tags and values for <code>EncapDocDirectoryRecord</code>s.
 *
 */
public class EncapDocDirectoryRecordType extends DirectoryRecordType {

    /**
     * This is marked conditional, so getValues never supplies a default for it.
     */
    private static final DicomdirTagValue charSetTag =
            new DicomdirTagValue(0x0008, 0x0005, 1, true);
    private static final DicomdirTagValue instanceNumberTag =
            new DicomdirTagValue(0x0020, 0x0013, 1, false);
    private static final DicomdirTagValue contentDateTag =
            new DicomdirTagValue(0x0008, 0x0023, 2, false);
    private static final DicomdirTagValue contentTimeTag =
            new DicomdirTagValue(0x0008, 0x0033, 2, false);
    private static final DicomdirTagValue titleTag =
            new DicomdirTagValue(0x0042, 0x0010, 2, false);
    /**
     * This is conditional too and is never defaulted; a missing value is left as it is.
     */
    private static final DicomdirTagValue hl7IdentifierTag =
            new DicomdirTagValue(0x0040, 0xE001, 1,
                    true);
    private static final DicomdirTagValue conceptCodeSQTag =
            new DicomdirTagValue(0x0040, 0xA043, 2, false);
    /**
     * This is type 1 and not conditional, so it is always defaulted to UNDEFSTR when missing, even
     * for documents that are not MIME.
     */
    private static final DicomdirTagValue mimeTypeTag =
            new DicomdirTagValue(0x0042, 0x0012, 1, false);
    // Tracks the last number used for the Instance Number.
    private static int dummyInstNumber = 9998;

    /**
     * Constructor.
     */
    public EncapDocDirectoryRecordType() {
        // The name passed here selects the optional tag key ENCAP_DOC in the properties.
        super(ENCAP_DOC);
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
        tagSet.add(instanceNumberTag);
        tagSet.add(contentDateTag);
        tagSet.add(contentTimeTag);
        tagSet.add(titleTag);  // always include
        tagSet.add(hl7IdentifierTag);
        tagSet.add(conceptCodeSQTag);
        // If its a MIME type object, we'll need this tag too, but its conditional
        // once we determine how to handle conditionals...
        tagSet.add(mimeTypeTag);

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
            // This returns null for every type 2 tag, so checkAndFixValue writes a zero-length
            // value.
            return null;
        } // end of IF tag type is type 2 enumeration...
        //
        if (atv.compareTo(instanceNumberTag) == 0) {
            // dummyInstNumber is static so needs to be incremented locally
            return Integer.toString(++dummyInstNumber);
        }
        // Every other type 1 tag that is not conditional falls to the exception below; this
        // includes optional tags only if they are type 1, which they cannot be, since optional
        // tags are type 2 or 3.
        if (atv.compareTo(mimeTypeTag) == 0) { // May not be required, but if used at least we avoid ANOTHER exception!
            return UNDEFSTR;
        } else {
            throw new IllegalArgumentException("Unable to provide default value for " + atv);
        }

    } // end of getDefaultValue(tagValue)

} // end of class EncapDocDirectoryRecordType

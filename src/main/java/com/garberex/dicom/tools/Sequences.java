package com.garberex.dicom.tools;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

/**
 * Reads the elements of the items of a DicomObject's sequences: a sequence is named by its
 * dictionary constant, an item by its number, an element by its group and element numbers.
 */
public class Sequences {

    private final DicomObject dcm;

    /**
     * @param dcm the DicomObject holding the sequences
     */
    public Sequences(DicomObject dcm) {
        this.dcm = dcm;
    }

    /**
     * Returns the number of values of an element of a sequence item, -1 if the item or the
     * element does not exist.
     */
    public int getSize_ge(int seqTag, int item, int group, int element) {
        // The item is looked up by its number within the sequence named by seqTag.
        DicomObject seqItem = (DicomObject) dcm.get(seqTag, item);
        // A missing item gives -1 here, whereas getS_ge throws.
        return seqItem == null ? -1 : seqItem.getSize_ge(group, element);
    }

    /**
     * Returns a value of an element of a sequence item as a String.
     *
     * @throws DicomException if the item or the value does not exist
     */
    public String getS_ge(int seqTag, int item, int group, int element, int index) throws DicomException {
        DicomObject seqItem = (DicomObject) dcm.get(seqTag, item);
        if (seqItem == null) {
            // Thrown, not returned as null, so the caller can tell a missing item from a missing
            // value.
            throw new DicomException("no item " + item + " in sequence " + seqTag);
        }
        return seqItem.getS_ge(group, element, index);
    }
}

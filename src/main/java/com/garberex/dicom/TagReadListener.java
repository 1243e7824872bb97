package com.garberex.dicom;

/**
 * Informed by the DicomReader when the header of a data element has been read;
 * it may set on the event whether the data is read, skipped, or reading stops.
 */
public interface TagReadListener {

    /**
     * Runs before the element's value is read, so settings on the event apply to that element.
     */
    void afterHeader(TagReadEvent event);
}

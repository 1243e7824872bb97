package com.garberex.dicom;

/**
 * Informed by the DicomWriter before the header of a data element is written.
 */
public interface TagWriteListener {

    /**
     * Runs before any header bytes of the element reach the output.
     */
    void beforeHeader(TagWriteEvent event);
}

package com.garberex.dicom.dir.impl;

import com.garberex.dicom.charset.DicomCharset;
import com.garberex.dicom.dir.FilesetIdentification;

/**
 * Holder for the fileset id (38), descriptor file id (39) and descriptor charset (40); any field
 * may be null.
 */
public class FilesetIdentificationImpl implements FilesetIdentification {

    private String filesetId;

    private String filesetDescriptorFileId;

    private DicomCharset filesetDescriptorCharset;

    /*
     * Default constructor : just allows to call the accessors.
     */
    public FilesetIdentificationImpl() {

    }

    /**
     * The constructor that is used by the reader.
     */
    public FilesetIdentificationImpl(String filesetId, String filesetDescriptorFileId, DicomCharset filesetDescriptorCharset) {
        this.filesetId = filesetId;
        this.filesetDescriptorFileId = filesetDescriptorFileId;
        this.filesetDescriptorCharset = filesetDescriptorCharset;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.FilesetIdentification#getFilesetId()
     */
    /**
     * Returns the filesetId.
     * 
     * @return the filesetId
     */
    public String getFilesetId() {
        return filesetId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.FilesetIdentification#getFilesetDescriptorFileId()
     */
    /**
     * Returns the filesetDescriptorFileId.
     * 
     * @return the filesetDescriptorFileId
     */
    public String getFilesetDescriptorFileId() {
        return filesetDescriptorFileId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com
     * .garberex.dicom.dir.FilesetIdentification#getFilesetDescriptorCharset()
     */
    /**
     * Returns the filesetDescriptorCharset.
     * 
     * @return the filesetDescriptorCharset
     */
    public DicomCharset getFilesetDescriptorCharset() {
        return filesetDescriptorCharset;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.FilesetIdentification#setFilesetId(java.lang.String)
     */
    /**
     * Sets the filesetId.
     */
    public void setFilesetId(String filesetId) {
        this.filesetId = filesetId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.FilesetIdentification#setFilesetDescriptorFileId(java.lang.String)
     */
    /**
     * Sets the filesetDescriptorFileId.
     * 
     * @param filesetDescriptorFileId
     *            the filesetDescriptorFileId to set
     */
    public void setFilesetDescriptorFileId(String filesetDescriptorFileId) {
        this.filesetDescriptorFileId = filesetDescriptorFileId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.FilesetIdentification#setFilesetDescriptorCharset(com.garberex.dicom.charset.DicomCharset)
     */
    /**
     * Sets the filesetDescriptorCharset.
     */
    public void setFilesetDescriptorCharset(DicomCharset filesetDescriptorCharset) {
        // The writer stores only the charset's defined term, and the reader rebuilds it with
        // DicomCharset.lookup.
        this.filesetDescriptorCharset = filesetDescriptorCharset;
    }
}

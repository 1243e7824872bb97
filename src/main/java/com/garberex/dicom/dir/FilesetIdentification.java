package com.garberex.dicom.dir;

import com.garberex.dicom.charset.DicomCharset;

/**
 * The file-set identification of a DICOMDIR: its id, descriptor file and that file's character set.
 */
public interface FilesetIdentification {

    public String getFilesetId();

    public void setFilesetId(String filesetId);

    public String getFilesetDescriptorFileId();

    public void setFilesetDescriptorFileId(String filesetDescriptorFileId);

    /**
     * JITDicomDirReader leaves this null when tag 40 reads as null.
     */
    public DicomCharset getFilesetDescriptorCharset();

    public void setFilesetDescriptorCharset(DicomCharset filesetDescriptorCharset);
}

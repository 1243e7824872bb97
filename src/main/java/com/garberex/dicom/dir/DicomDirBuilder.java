package com.garberex.dicom.dir;

/**
 * Creates the parts of a new DICOMDIR.
 */
public interface DicomDirBuilder {

    public DicomDir newDicomDir();

    /**
     * A record that is not in use.
     */
    public DirectoryRecord newDirectoryRecord(DirectoryRecordType recordType);

    /**
     * As the one-argument form, but with the in-use flag chosen by the caller.
     */
    public DirectoryRecord newDirectoryRecord(DirectoryRecordType recordType, boolean inUse);

    public FilesetIdentification newFilesetIdentification();

    /**
     * A record to append to a DICOMDIR read by a JITDicomDirReader.
     */
    public DirectoryRecord newJITDirectoryRecord(DirectoryRecordType recordType);
}

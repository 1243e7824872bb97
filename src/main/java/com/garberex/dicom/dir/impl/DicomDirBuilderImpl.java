/*
 * Factory for the in-memory DICOMDIR model: each call returns a new object of the matching
 * implementation class, and the builder keeps no state between calls. Plain directory records made
 * here start with an empty DicomObject and no child or next links, so the caller must link them
 * into a tree and set the root on the DicomDir.
 */
package com.garberex.dicom.dir.impl;

import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DicomDirBuilder;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.DirectoryRecordType;
import com.garberex.dicom.dir.FilesetIdentification;
import com.garberex.dicom.dir.jit.JitDirectoryRecordImpl;

public class DicomDirBuilderImpl implements DicomDirBuilder {

    public DicomDirBuilderImpl() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDirBuilder#newDicomDir()
     */
    public DicomDir newDicomDir() {
        return new DicomDirImpl();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDirBuilder#newDirectoryRecord(com.garberex.dicom.dir.DirectoryRecordType)
     */
    public DirectoryRecord newDirectoryRecord(DirectoryRecordType recordType) {
        // Records from this overload are not in use, so the writer stores 0 in element 46 for
        // them.
        return new DirectoryRecordImpl(recordType, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDirBuilder#newDirectoryRecord(com.garberex.dicom.dir
     * .DirectoryRecordType, boolean)
     */
    public DirectoryRecord newDirectoryRecord(DirectoryRecordType recordType, boolean inUse) {
        return new DirectoryRecordImpl(recordType, inUse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDirBuilder#newFilesetIdentification()
     */
    public FilesetIdentification newFilesetIdentification() {
        return new FilesetIdentificationImpl();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDirBuilder#newJITDirectoryRecord(com.garberex.dicom.dir
     * .DirectoryRecordType)
     */
    public DirectoryRecord newJITDirectoryRecord(DirectoryRecordType recordType) {
        // Unlike the overloads above, the just-in-time record is always created with inUse set to
        // true.
        return new JitDirectoryRecordImpl(recordType, true);
    }
}

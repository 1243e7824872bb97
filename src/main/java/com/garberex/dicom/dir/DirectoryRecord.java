package com.garberex.dicom.dir;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.IOException;

/**
 * One record of a DICOMDIR, wrapping its DicomObject, with links to its first child and its next
 * sibling.
 */
public interface DirectoryRecord {

    /**
     * JitDirectoryRecordImpl counts any non-zero stored flag as in use.
     */
    public boolean isInUse();

    public void setInUse(boolean inUse);

    public DirectoryRecordType getDirectoryRecordType();

    public void setDirectoryRecordType(DirectoryRecordType recordType);

    /**
     * The referenced file, or null when the record references none.
     */
    public ReferencedFileId getReferencedFileId();

    /**
     * Takes path components, the form ReferencedFileId.getComponents returns.
     */
    public void setReferencedFileId(String[] referencedFileId);

    /**
     * In JitDirectoryRecordImpl each call reads the file and builds a new object, so compare
     * records by content, not identity.
     */
    public DirectoryRecord getChild();

    public void setChild(DirectoryRecord child);

    public DirectoryRecord getNext();

    public void setNext(DirectoryRecord next);

    public DicomObject getDicomObject();

    public void setDicomObject(DicomObject dicomObject);

    /**
     * Appends record as the next sibling of this record, written with the given options; only
     * records read by a JITDicomDirReader support it.
     */
    public void appendNext(DirectoryRecord record, int vrWriteOption, int valueWriteOption) throws IOException, DicomException;

    /**
     * Appends record as the first child of this record; only records read by a JITDicomDirReader
     * support it.
     */
    public void appendChild(DirectoryRecord record, int vrWriteOption, int valueWriteOption) throws IOException, DicomException;
}

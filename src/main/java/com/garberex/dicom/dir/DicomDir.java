package com.garberex.dicom.dir;

import com.garberex.dicom.DicomObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * A DICOMDIR: its file meta information, file-set identification and consistency flag, and the
 * tree of directory records that starts at the root record.
 */
public interface DicomDir {

    /**
     * Writes the records appended since the last commit; returns the new end of the file, or -1
     * where nothing is kept on file.
     */
    public long commit() throws IOException;

    /**
     * All records, each followed by its children and then by its next sibling.
     */
    public Iterator iterator();

    /**
     * The records that hold a value of the tag matching the pattern in the given mode.
     */
    public Iterator query(QueryTag tag, QueryMode mode, String pattern);

    /**
     * The start of every traversal; getChild and getNext lead to the other records.
     */
    public DirectoryRecord getRootDirectoryRecord();

    public void setRootDirectoryRecord(DirectoryRecord rootRecord);

    public FilesetIdentification getFilesetIdentification();

    public void setFilesetIdentification(FilesetIdentification filesetIdentification);

    /**
     * The file meta information group, kept apart from the DICOMDIR data set.
     */
    public DicomObject getFileMetaInformation();

    public void setFileMetaInformation(DicomObject fileMetaInformation);

    /**
     * JITDicomDirReader sets this true only when tag 43 reads 0.
     */
    public boolean isFilesetConsistent();

    public void setFilesetConsistent(boolean filesetConsistent);
}

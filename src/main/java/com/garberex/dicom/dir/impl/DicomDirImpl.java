package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DataElement;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.FilesetIdentification;
import com.garberex.dicom.dir.QueryMode;
import com.garberex.dicom.dir.QueryTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory DICOMDIR: a tree of records reached from rootRecord through getChild and getNext
 * links, plus the file meta information and fileset fields.
 */
public class DicomDirImpl implements DicomDir {

    private DirectoryRecord rootRecord;

    private FilesetIdentification filesetIdentification;

    private DicomObject fileMetaInformation;

    private boolean filesetConsistent;

    /**
     * Instantiates a new dicom dir impl.
     */
    public DicomDirImpl() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#commit()
     */
    public long commit() throws IOException {
        return -1;
    }

    /**
     * Space reservation is not supported; always returns 0.
     */
    public long reserveSpace(long size) throws IOException {
        return 0;
    }

    /**
     * Gets the all records.
     * 
     * @return the all records
     */
    private List getAllRecords() {
        // The list is built in full at once, so a returned iterator sees a snapshot: links changed
        // afterwards do not reach it. A null root gives an empty list.
        ArrayList records = new ArrayList();

        collectRecords(records, rootRecord);

        return records;
    }

    /**
     * Collect records.
     * 
     * @param records
     *            the records
     * @param nextRecord
     *            the next record
     */
    private void collectRecords(List records, DirectoryRecord nextRecord) {
        // Pre-order walk: a record, then its whole child subtree, then its next sibling. Siblings
        // are looped, not recursed, so stack depth grows only with tree depth. For root A with
        // child B and sibling C the order is A, B, C. The writer relies on this order putting the
        // root at index 0.
        if (nextRecord != null) {
            do {
                records.add(nextRecord);

                // Collect children
                DirectoryRecord child = nextRecord.getChild();

                collectRecords(records, child);

                // Collect siblings
                nextRecord = nextRecord.getNext();
            } while (nextRecord != null);
        }
    }

    /*
     * Query support
     */

    /**
     * Query records.
     * 
     * @param tag
     *            the tag
     * @param mode
     *            the mode
     * @param pattern
     *            the pattern
     * 
     * @return the list
     */
    private List queryRecords(QueryTag tag, QueryMode mode, String pattern) {
        ArrayList records = new ArrayList();

        collectMatches(records, rootRecord, tag, mode, pattern);

        return records;
    }

    /**
     * Collect matches.
     * 
     * @param records
     *            the records
     * @param nextRecord
     *            the next record
     * @param tag
     *            the tag
     * @param mode
     *            the mode
     * @param pattern
     *            the pattern
     */
    private void collectMatches(List records, DirectoryRecord nextRecord, QueryTag tag, QueryMode mode, String pattern) {
        // Same pre-order walk as collectRecords, but it keeps only matching records; a match does
        // not stop the walk into its children.
        if (nextRecord != null) {
            do {
                if (matchesQuery(nextRecord, tag, mode, pattern)) {
                    records.add(nextRecord);
                }

                // Collect children
                DirectoryRecord child = nextRecord.getChild();

                collectMatches(records, child, tag, mode, pattern);

                // Collect siblings
                nextRecord = nextRecord.getNext();
            } while (nextRecord != null);
        }
    }

    /**
     * Matches query.
     * 
     * @param nextRecord
     *            the next record
     * @param tag
     *            the tag
     * @param mode
     *            the mode
     * @param pattern
     *            the pattern
     * 
     * @return true, if successful
     */
    private boolean matchesQuery(DirectoryRecord nextRecord, QueryTag tag, QueryMode mode, String pattern) {

        // A record matches when any value of any element accepted by tag satisfies mode against
        // pattern.
        DicomObject dicomObject = nextRecord.getDicomObject();

        // Iterator over all elements in the dicom object
        Enumeration e = dicomObject.enumerateVRs(false);

        while (e.hasMoreElements()) {
            DataElement vr = (DataElement) e.nextElement();
            if (tag.matches(vr)) {
                // Each element can have multiple values. If one evaluates the
                // query to true, the dirrecord is returned as a match.
                int size = vr.size();
                for (int i = 0; i < size; i++) {
                    String value = null;
                    try {
                        value = vr.getString(i);
                    } catch (DicomException e1) {
                        value = vr.getValue(i).toString();
                    }
                    if (mode.match(value, pattern)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#iterator()
     */
    /**
     * Iterator.
     * 
     * @return the iterator
     */
    public Iterator iterator() {
        // Iteration order is the pre-order of collectRecords.
        return getAllRecords().iterator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDir#query(com.garberex.dicom.dir.QueryTag,
     * com.garberex.dicom.dir.QueryMode, java.lang.String)
     */
    /**
     * Query.
     * 
     * @param tag
     *            the tag
     * @param mode
     *            the mode
     * @param pattern
     *            the pattern
     * 
     * @return the iterator
     */
    public Iterator query(QueryTag tag, QueryMode mode, String pattern) {
        // Matches come back in the same pre-order; the iterator is empty when nothing matches or
        // the root is null.
        return queryRecords(tag, mode, pattern).iterator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#getRootDirectoryRecord()
     */
    /**
     * Returns the rootRecord.
     * 
     * @return the rootRecord
     */
    public DirectoryRecord getRootDirectoryRecord() {
        return rootRecord;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com
     * .garberex.dicom.dir.DicomDir#setRootDirectoryRecord(com.garberex.dicom.dir.DirectoryRecord
     * )
     */
    /**
     * Sets the rootRecord.
     */
    public void setRootDirectoryRecord(DirectoryRecord rootRecord) {
        this.rootRecord = rootRecord;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#getFilesetIdentification()
     */
    /**
     * Returns the filesetIdentification.
     * 
     * @return the filesetIdentification
     */
    public FilesetIdentification getFilesetIdentification() {
        return filesetIdentification;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com
     * .garberex.dicom.dir.DicomDir#setFilesetIdentification(com.garberex.dicom.dir.FilesetIdentification
     * )
     */
    /**
     * Sets the filesetIdentification.
     */
    public void setFilesetIdentification(FilesetIdentification filesetIdentification) {
        this.filesetIdentification = filesetIdentification;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#getFileMetaInformation()
     */
    /**
     * Returns the fileMetaInformation.
     * 
     * @return the fileMetaInformation
     */
    public DicomObject getFileMetaInformation() {
        return fileMetaInformation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDir#setFileMetaInformation(com.garberex.dicom.DicomObject
     * )
     */
    /**
     * Sets the fileMetaInformation.
     */
    public void setFileMetaInformation(DicomObject fileMetaInformation) {
        this.fileMetaInformation = fileMetaInformation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DicomDir#isFilesetConsistent()
     */
    /**
     * Checks if is filesetConsistent.
     * 
     * @return the filesetConsistent
     */
    public boolean isFilesetConsistent() {
        // The writer stores true as 0 and false as 0xFFFF, and the reader maps only 0 to true.
        return filesetConsistent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DicomDir#setFilesetConsistent(boolean)
     */
    /**
     * Sets the filesetConsistent.
     */
    public void setFilesetConsistent(boolean filesetConsistent) {
        this.filesetConsistent = filesetConsistent;
    }
}

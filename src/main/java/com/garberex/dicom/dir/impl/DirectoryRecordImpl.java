package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.DirectoryRecordType;
import com.garberex.dicom.dir.ReferencedFileId;

import java.io.IOException;

/**
 * Represents a DICOM directory record. This class is implemented as a wrapper
 * around a DicomObject.
 */
public class DirectoryRecordImpl implements DirectoryRecord {

    private DicomObject dicomObject;

    private boolean inUse;

    private DirectoryRecordType recordType;

    private ReferencedFileId referencedFileId;

    /**
     * Child and next links live in these fields, not in the wrapped object; its elements 45 and 47
     * are brought in line only by the writer.
     */
    private DirectoryRecord child;

    private DirectoryRecord next;

    /**
     * Constructor for building of the DirectoryRecord by the DicomDirBuilder
     * 
     * @param recordType
     *            the record type
     * @param inUse
     *            the in use
     */
    public DirectoryRecordImpl(DirectoryRecordType recordType, boolean inUse) {
        // Starts with an empty object; the writer fills its pointer, flag, type and file id
        // elements from the fields.
        dicomObject = new DicomObject();
        this.recordType = recordType;
        this.inUse = inUse;
    }

    /**
     * Constructor for'reading' of a dicomobject.
     * 
     * @param o
     *            the directory record object
     * 
     * @throws DicomException
     *             the dicom exception
     */
    public DirectoryRecordImpl(DicomObject o) throws DicomException {
        // The object is wrapped, not copied, so later writes go into the reader's sequence item.
        this.dicomObject = o;
        // 46: in-use flag, 48: record type
        inUse = o.getI(46) != 0;
        recordType = DirectoryRecordType.get(o.getS(48));

        // Optional element.
        try {
            // A DicomException while reading element 50, including its absence, leaves the
            // referenced file id null.
            referencedFileId = new ReferencedFileIdImpl(o);
        } catch (DicomException e) {
            // ignore
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DirectoryRecord#isInUse()
     */
    /**
     * Checks if is in use.
     * 
     * @return the inUse
     */
    public boolean isInUse() {
        return inUse;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#getReferencedFileId()
     */
    public ReferencedFileId getReferencedFileId() {
        return referencedFileId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#getDirectoryRecordType()
     */
    public DirectoryRecordType getDirectoryRecordType() {
        return recordType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DirectoryRecord#getChild()
     */
    /**
     * Returns the child.
     * 
     * @return the child
     */
    public DirectoryRecord getChild() {
        return child;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#setChild(com.garberex.dicom.dir
     * .DirectoryRecord)
     */
    /**
     * Sets the child.
     */
    public void setChild(DirectoryRecord child) {
        this.child = child;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DirectoryRecord#getNext()
     */
    public DirectoryRecord getNext() {
        return next;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#setNext(com.garberex.dicom.dir
     * .DirectoryRecord)
     */
    /**
     * Sets the next.
     */
    public void setNext(DirectoryRecord next) {
        this.next = next;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DirectoryRecord#getDicomObject()
     */
    /**
     * Returns the dicomObject.
     * 
     * @return the dicomObject
     */
    public DicomObject getDicomObject() {
        return dicomObject;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.DirectoryRecord#setDicomObject(com.garberex.dicom.
     * DicomObject)
     */
    /**
     * Sets the dicomObject.
     */
    public void setDicomObject(DicomObject dicomObject) {
        // Rejected because the writer, printer and queries call getDicomObject without null
        // checks.
        if (dicomObject == null) {
            throw new IllegalArgumentException("DicomObject cannot be null");
        }
        this.dicomObject = dicomObject;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#setInUse(boolean)
     */
    /**
     * Sets the inUse.
     */
    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#setDirectoryRecordType(com.garberex.dicom
     * .dir.DirectoryRecordType)
     */
    /**
     * Sets the recordType.
     */
    public void setDirectoryRecordType(DirectoryRecordType recordType) {
        this.recordType = recordType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.DirectoryRecord#setReferencedFileId(java.lang.String[])
     */
    public void setReferencedFileId(String[] referencedFileId) {
        // The array is kept as given, not copied.
        this.referencedFileId = new ReferencedFileIdImpl(referencedFileId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return recordType.toString() + " Record";
    }

    public void appendNext(DirectoryRecord record, int pos, int len) throws IOException, DicomException {
        // Both append methods always throw for this class.
        throw new UnsupportedOperationException("This method is only supported in "
                + "conjunction with a JITDicomDirReader");

    }

    public void appendChild(DirectoryRecord record, int pos, int len) throws IOException, DicomException {
        throw new UnsupportedOperationException("This method is only supported in "
                + "conjunction with a JITDicomDirReader");

    }
}

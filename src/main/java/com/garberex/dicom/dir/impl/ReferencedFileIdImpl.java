/*
 * Holds a referenced file id as an array of path components, read from element 50 of a record's
 * DicomObject or passed in directly. It turns the components into a display path or into a File
 * under a given parent directory. getFile checks each component before joining it.
 */
package com.garberex.dicom.dir.impl;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.dir.ReferencedFileId;

import java.io.File;

public class ReferencedFileIdImpl implements ReferencedFileId {

    private String[] components;

    /**
     * Constructor for use by a reader implementation.
     * 
     * @param o
     *            the directory record object holding the referenced file id
     * 
     * @throws DicomException
     *             if the referenced file id is not present
     */
    public ReferencedFileIdImpl(DicomObject o) throws DicomException {
        // 50: referenced file id
        int size = o.getSize(50);

        // A size of -1 is taken to mean element 50 is absent; DirectoryRecordImpl catches this
        // exception and leaves the record without a file id.
        if (size == -1) {
            throw new DicomException("Field 'referencedFileID' not found in dicom object");
        }

        components = new String[size];

        for (int i = 0; i < components.length; i++) {
            components[i] = o.getS(50, i);
        }
    }

    /**
     * The array is stored as given; a null array gives an empty path, and getFile then returns the
     * parent itself.
     */
    public ReferencedFileIdImpl(String[] components) {
        this.components = components;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garberex.dicom.dir.ReferencedFileId#getComponents()
     */
    /**
     * Returns the components.
     * 
     * @return the components
     */
    public String[] getComponents() {
        return components;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.garberex.dicom.dir.ReferencedFileId#getPath()
     */
    public String getPath() {
        // Joins with the platform separator and adds none after the last component, e.g.
        // {"A","B","C"} gives A/B/C on Unix.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; components != null && i < components.length; i++) {
            sb.append(components[i]);
            if (i != components.length - 1) {
                sb.append(File.separator);
            }
        }
        return sb.toString();

    }

    @Override
    public String toString() {
        return getPath();
    }

    public File getFile(File parent) {
        File f = parent;
        for (int i = 0; components != null && i < components.length; i++) {
            checkComponent(components[i]);
            f = new File(f, components[i]);
        }
        return f;
    }

    private static void checkComponent(String component) {
        if (component == null) {
            return;
        }
        // Rejects "..", any slash or backslash, the platform separator and absolute names, so that
        // each component names one entry directly inside the directory built so far.
        if (component.equals("..") || component.indexOf('/') >= 0 || component.indexOf('\\') >= 0
                || component.indexOf(File.separatorChar) >= 0 || new File(component).isAbsolute()) {
            throw new IllegalArgumentException("Invalid referenced file id component: " + component);
        }
    }
}

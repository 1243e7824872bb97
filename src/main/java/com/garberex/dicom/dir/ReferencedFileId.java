package com.garberex.dicom.dir;

/**
 * The file a directory record references, as the components of its path in the file-set.
 */
public interface ReferencedFileId {

    /**
     * The parts that getPath joins with the platform separator.
     */
    public String[] getComponents();

    /**
     * The components joined with the platform's file separator.
     */
    public String getPath();
}

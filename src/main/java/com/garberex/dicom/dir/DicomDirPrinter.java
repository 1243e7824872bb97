package com.garberex.dicom.dir;

import java.io.PrintStream;

/**
 * Prints the record tree of a DICOMDIR.
 */
public interface DicomDirPrinter {

    /**
     * One line a record, children indented under their parent.
     */
    public void print(DicomDir dicomDir, PrintStream s);

    /**
     * The record type with the record's significant values and its referenced file.
     */
    public String getDescription(DirectoryRecord record);
}

package com.garberex.dicom.dir;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.File;
import java.io.IOException;

/**
 * Writes a DICOMDIR.
 */
public interface DicomDirWriter {

    /**
     * The short form; the five-argument form takes the options, group length and strict flag
     * handed to DicomObject.write.
     */
    public void write(DicomDir dicomDir, File dicomdirFile) throws IOException, DicomException;

    /**
     * options, groupLength and strict are handed on to DicomObject.write.
     */
    public void write(DicomDir dicomDir, File dicomdirFile, int options, boolean groupLength, boolean strict) throws IOException, DicomException;

    /**
     * Fills outputObject with the DICOMDIR, its record offsets computed for the given options.
     */
    public void write(DicomDir dicomDir, DicomObject outputObject, int options, boolean groupLength, boolean strict) throws DicomException;
}

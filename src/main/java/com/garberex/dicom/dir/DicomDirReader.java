package com.garberex.dicom.dir;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a DICOMDIR.
 */
public interface DicomDirReader {

    /**
     * JITDicomDirReader uses the file length as the append position here.
     */
    public DicomDir read(File dicomdirFile) throws IOException, DicomException;

    /**
     * dicomdirDataOffset is the file position where appended records go; readers that append
     * nothing ignore it.
     */
    public DicomDir read(File dicomdirFile, long dicomdirDataOffset) throws IOException, DicomException;

    /**
     * JITDicomDirReader throws UnsupportedOperationException for this form and the DicomObject
     * form.
     */
    public DicomDir read(InputStream dicomdirStream) throws IOException, DicomException;

    public DicomDir read(DicomObject dicomdir) throws DicomException;
}

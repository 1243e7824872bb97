package com.garberex.dicom.dir;

/**
 * Runtime exception wrapping a failure of
 * just-in-time DICOMDIR reading.
 */
public class JITDicomDirException extends RuntimeException {
    public JITDicomDirException(Throwable cause) {
        super(cause);
    }
}

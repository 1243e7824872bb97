/*
 * Hands out DICOMDIR readers, writers, printers and builders behind their interfaces, constructing
 * a new implementation object on every call.
 */
package com.garberex.dicom.dir;

import com.garberex.dicom.dir.impl.DicomDirBuilderImpl;
import com.garberex.dicom.dir.impl.DicomDirPrinterImpl;
import com.garberex.dicom.dir.impl.DicomDirWriterImpl;
import com.garberex.dicom.dir.impl.DicomDirReaderImpl;
import com.garberex.dicom.dir.jit.JITDicomDirReader;

public class DicomDirFactory {
    
    public static DicomDirReader createDicomDirReader(){
        return new DicomDirReaderImpl();
    }

    public static DicomDirWriter createDicomDirWriter() {
        return new DicomDirWriterImpl();
    }

    public static DicomDirPrinter createDicomDirPrinter() {
        return new DicomDirPrinterImpl();
    }
    
    public static DicomDirBuilder createDicomDirBuilder(){
        return new DicomDirBuilderImpl();
    }
    
    /**
     * Returns the just-in-time reader under the same DicomDirReader type, so it can stand in
     * wherever the default reader is used.
     */
    public static DicomDirReader createJITDicomDirReader() {
        return new JITDicomDirReader();
    }    
}

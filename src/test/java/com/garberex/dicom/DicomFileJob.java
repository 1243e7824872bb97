package com.garberex.dicom;

import com.garberex.dicom.xml.Dicom2XmlConverter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * Test helper run in a child JVM: reads, dumps, converts to XML and writes the
 * DICOM file named by the argument.
 */
public class DicomFileJob {

    /**
     * This runs in its own JVM because loading DicomObject leads to the licence check, which ends
     * the JVM.
     */
    public static void main(String[] args) throws Exception {
        DicomObject dcm = new DicomObject();
        FileInputStream in = new FileInputStream(args[0]);
        dcm.read(in);
        in.close();
        dcm.dumpVRs(System.out);
        new Dicom2XmlConverter().write(dcm, System.out);
        // The bytes are discarded; this only exercises writing.
        dcm.write(new ByteArrayOutputStream(), true);
    }
}

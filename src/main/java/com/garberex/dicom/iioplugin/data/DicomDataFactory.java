/*
 * Builds DicomData2 instances, either from datasets already parsed or by reading one from a
 * stream; the one-argument overloads pass no rescale dataset, so all values then come from the
 * main dataset.
 */
package com.garberex.dicom.iioplugin.data;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Factory for DicomData2 objects
 */
public class DicomDataFactory {
    public DicomData2 createDicomData(DicomObject dataset) {
        return createDicomData(dataset, null);
    }

    public DicomData2 createDicomData(DicomObject dataset, DicomObject dataSetForRescale) {
        return new DicomData2(dataset, dataSetForRescale);
    }

    public DicomData2 createDicomData(InputStream input) throws DicomException, IOException {
        DicomObject dataset = new DicomObject();
        // read consumes the stream into the new object before it is wrapped.
        dataset.read(input);
        return createDicomData(dataset);
    }
    
}

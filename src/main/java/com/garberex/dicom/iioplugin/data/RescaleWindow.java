/*
 * Reads rescale slope and intercept, window center and width, and two lookup tables from the
 * dataset that DicomData2 takes as its second source; DicomData2 calls these getters in place of
 * its own lookups whenever this object exists. The window and LUT getters return null when the
 * element they need is missing.
 */
package com.garberex.dicom.iioplugin.data;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.pixel.Lut;
import com.garberex.dicom.pixel.ModalityLut;
import com.garberex.dicom.pixel.NumberParser;
import com.garberex.dicom.pixel.PixelRepresentation;
import com.garberex.dicom.pixel.VoiLut;

/**
 * Accessor class for modality rescale and Window/Level DICOM attributes
 */
public class RescaleWindow {

    private DicomObject dataset;

    public RescaleWindow(DicomObject dataSet) {
        this.dataset = dataSet;
    }

    public Double getRescaleSlope() throws DicomException {
        return NumberParser.parseDouble((String) dataset.get(490));
    }

    public Double getRescaleIntercept() throws DicomException {
        return NumberParser.parseDouble((String) dataset.get(489));
    }

    public Double getWindowCenter() throws DicomException {
        // Window values are read not from the top level but from the nested object under this key;
        // without it both window getters return null.
        DicomObject vl = (DicomObject) dataset.get(1408);

        if (vl != null) {
            return NumberParser.parseDouble((String) vl.get(487));
        }
        return null;
    }

    public Double getWindowWidth() throws DicomException {
        DicomObject vl = (DicomObject) dataset.get(1408);

        if (vl != null) {
            return NumberParser.parseDouble((String) vl.get(488));
        }
        return null;
    }

    public Lut getModalityLut(PixelRepresentation order) throws DicomException {
        // The byte order is passed in by the caller, which takes it from the main dataset.
        DicomObject ml = (DicomObject) dataset.get(505);

        if (ml != null) {
            return new VoiLut(ml, order);
        }
        
        return null;
    }

    public Lut getVoiLut(PixelRepresentation order) throws DicomException {
        DicomObject vl = (DicomObject) dataset.get(510);

        if (vl != null) {
            return new ModalityLut(vl, order);
        }
        
        return null;
    }
}

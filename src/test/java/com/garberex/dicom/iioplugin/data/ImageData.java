/*
 * Supplies image attributes through public fields that a test sets directly. The defaults are 16
 * bits allocated and 12 stored, unsigned MONOCHROME2, pixel by pixel, in explicit VR little
 * endian. Rescale and window values stay null until a test sets them, and both lookup-table
 * getters return null.
 */
package com.garberex.dicom.iioplugin.data;

import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.pixel.Lut;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.dicom.pixel.PixelRepresentation;
import com.garberex.dicom.pixel.PlanarConfiguration;

/**
 * Test helper: image attributes set by the test instead of read from a DicomObject, which the
 * Surefire JVM must not load.
 */
public class ImageData extends DicomData2 {
    public PhotometricInterpretation photometric = PhotometricInterpretation.MONOCHROME2;
    public int bitsAllocated = 16;
    public int bitsStored = 12;
    public int columns;
    public int rows;
    public PixelRepresentation representation = PixelRepresentation.UNSIGNED_INTEGER;
    public PlanarConfiguration planar = PlanarConfiguration.BY_PIXEL;
    public int transferSyntax = TransferSyntax.ExplicitVRLittleEndian;
    /**
     * Null means the attribute is absent; TransformChainTest relies on null window values to get
     * the automatic window.
     */
    public Double slope, intercept, center, width;

    public ImageData(int columns, int rows) {
        // The parent gets nulls; each getter below returns one of this object's fields instead.
        super(null, null);
        this.columns = columns;
        this.rows = rows;
    }

    public PhotometricInterpretation getPhotometricInterpretation() { return photometric; }
    public int getBitsAllocated() { return bitsAllocated; }
    public int getBitsStored() { return bitsStored; }
    public int getColumns() { return columns; }
    public int getRows() { return rows; }
    public PixelRepresentation getByteOrder() { return representation; }
    public PlanarConfiguration getPixelRepresentation() { return planar; }
    public int getTransferSyntaxId() { return transferSyntax; }
    public Double getRescaleSlope() { return slope; }
    public Double getRescaleIntercept() { return intercept; }
    public Lut getModalityLut() { return null; }
    public Double getWindowCenter() { return center; }
    public Double getWindowWidth() { return width; }
    public Lut getVoiLut() { return null; }
}

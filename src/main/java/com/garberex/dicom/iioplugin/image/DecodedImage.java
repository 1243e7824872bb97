package com.garberex.dicom.iioplugin.image;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

/**
 * Container of BufferedImage data, represented by a DataBuffer and a SampleModel
 */
public class DecodedImage {
    
    /**
     * Pixel storage. The raster built in getBufferedImage wraps this buffer directly, so writes to
     * that image reach it.
     */
    private DataBuffer dataBuffer;

    private SampleModel sampleModel;

    private ColorModel colorModel;
    
    private ColorModelSpec lookupTable;

    /**
     * Create a DecodedImage with a given DataBuffer, SampleModel and ColorModel.
     */
    public DecodedImage(DataBuffer dataBuffer, SampleModel sampleModel, ColorModel colorModel) {
        this.dataBuffer = dataBuffer;
        this.sampleModel = sampleModel;
        this.colorModel = colorModel;
    }

    /**
     * Create a DecodedImage with a given DataBuffer, SampleModel and ColorModelSpec.
     */
    public DecodedImage(DataBuffer dataBuffer, SampleModel sampleModel, ColorModelSpec lookupTable) {
        this.dataBuffer = dataBuffer;
        this.sampleModel = sampleModel;
		this.lookupTable = lookupTable;
    }

    /**
     * Returns the contents of this as a BufferedImage.
     */
    public BufferedImage getBufferedImage() {
        ColorModel cm;

        // A lookup table takes precedence. The second constructor leaves colorModel null, so the
        // table is then the only color source.
        if (lookupTable != null) {
            cm = lookupTable.toColorModel();
        } else {
            cm = getColorModel();
        }
        
        // The raster uses the stored buffer and sample model at origin (0,0). Their layout must
        // match for the image to be valid.
        return new BufferedImage(
            cm,
            Raster.createWritableRaster(getSampleModel(), getDataBuffer(), new Point(0,0)),
            true, null
        );
    }

    public DataBuffer getDataBuffer() {
        return this.dataBuffer;
    }

    public ColorModel getColorModel() {
        return this.colorModel;
    }

    public SampleModel getSampleModel() {
        return this.sampleModel;
    }
    
    public ColorModelSpec getLookupTable() {
        return this.lookupTable;
    }
}

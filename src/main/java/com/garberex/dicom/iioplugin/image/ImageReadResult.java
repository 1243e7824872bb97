/*
 * Turns a decoded BufferedImage into a DecodedImage, replacing the color model of gray images with
 * an indexed gray table built by ColorModelSpec and leaving other images as they are. Samples of
 * the signed short transfer type are first shifted into an unsigned buffer so they can serve as
 * table indices. If the indexed model does not fit the resulting raster, the image is wrapped
 * unchanged instead. isGrayscale separately checks whether every pixel has equal red, green and
 * blue.
 */
package com.garberex.dicom.iioplugin.image;

import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

/**
 * Encapsulates the info and logic to convert a BufferedImage to the output image
 */
public class ImageReadResult {


    protected static JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(ImageReadResult.class);
    
    /**
     * Wraps a BufferedImage in a DecodedImage
     * If the input BufferedImage is of color space 'grayscale', this is converted to an IndexedColorModel, see convertToIndexed 
     */
    public static DecodedImage of(BufferedImage image) {
        if (image.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY) {
            return convertToIndexed(image);
        } else {
            return wrapUnchanged(image);
        }
    }

    private static DecodedImage wrapUnchanged(BufferedImage image) {
        // getData returns a copy of the image's raster, so the DecodedImage does not share pixels
        // with the source image.
        return new DecodedImage(image.getData().getDataBuffer(), image.getSampleModel(), image.getColorModel());
    }
    
    private static DecodedImage convertToIndexed(BufferedImage image) {
        // The component size of the single gray band sets the table depth.
        int bits = image.getColorModel().getComponentSize(0);
        int transferType = image.getColorModel().getTransferType();
        DataBuffer dataBuffer = image.getData().getDataBuffer();

        ColorModelSpec colorModelSpec;

        SampleModel sampleModel = image.getSampleModel();

        if (transferType == DataBuffer.TYPE_SHORT) {
            // Half the value range; for 16 bits the offset is 32768, so -32768 becomes 0 and 32767
            // becomes 65535 once the same bits are read as unsigned.
            int offset = 1 << (bits - 1);
            colorModelSpec = new ColorModelSpec(bits, offset);

            // shift the signed samples into the unsigned range
            short[] shortData = ((DataBufferShort) dataBuffer).getData();
            for (int i = 0; i < shortData.length; i++) {
                // The compound assignment narrows back to short, so the sum wraps, leaving the
                // right bits for the unsigned view set up next. This edits the copy from getData,
                // not the source image.
                shortData[i] += offset;
            }

            dataBuffer = new DataBufferUShort(shortData, shortData.length);

            // A single-band layout with pixel stride 1 and scanline stride equal to the width over
            // the unsigned buffer; only width and height are taken from the old model.
            sampleModel = new PixelInterleavedSampleModel(
                DataBuffer.TYPE_USHORT, 
                sampleModel.getWidth(), 
                sampleModel.getHeight(), 
                1, 
                sampleModel.getWidth(), 
                new int[] {0}
            );
        } else {
            colorModelSpec = new ColorModelSpec(bits);
        }

        ColorModel indexedColorModel = colorModelSpec.toColorModel();

        // Both checks must pass; the raster is built here only to test the fit.
        if (indexedColorModel.isCompatibleRaster(Raster.createWritableRaster(sampleModel, dataBuffer, new Point(0, 0)))
                &
            indexedColorModel.isCompatibleSampleModel(sampleModel)
        ) {
            logger.info("converted colormodel to " + bits + " bit GrayscaleIndex");
            
            return new DecodedImage(
                dataBuffer, 
                sampleModel, 
                colorModelSpec
            );
        } else {
            logger.info(bits + " bit GrayscaleIndex not compatible with input image, leaving as is");
            // wrapUnchanged takes a fresh copy through getData, so the shifted samples are dropped
            // and the original signed values are kept.
            return wrapUnchanged(image);
        }
    }

    /**
     * Returns true if pixel values for all color channels are equal
     */
    public static boolean isGrayscale(BufferedImage bufferedImage) {
        int w = bufferedImage.getWidth();
        int h = bufferedImage.getHeight();

        // Returns false at the first colored pixel; an image with no pixels counts as grayscale.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // getRGB gives the pixel in the default sRGB ARGB form, converted through the
                // image's color model.
                int px = bufferedImage.getRGB(x, y);

                if (!isGrayPixel(px)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isGrayPixel(int px) {
        // Alpha is masked out; e.g. 0xFF808080 yields 0x80 for each channel and counts as gray.
        int r = (px & 0x00FF0000) >> 16;
        int g = (px & 0x0000FF00) >> 8;
        int b = px & 0x000000FF;
        
        return r == g && g == b; 
    }
}

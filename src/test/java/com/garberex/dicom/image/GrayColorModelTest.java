package com.garberex.dicom.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The gray model that image.ImageIO gives 16-bit monochrome images: values stretched over
 * min..max, then a window whose level is its lower edge.
 */
public class GrayColorModelTest {

    @Test
    public void stretchesAndWindowsGrayValues() {
        GrayColorModel model = new GrayColorModel(16, 4095);
        assertEquals(0, model.getRed(0));
        // 2048 is halfway over 0..4095, hence 127.
        assertEquals(127, model.getGreen(2048));
        assertEquals(0xFFFFFFFF, model.getRGB(4095));

        model.setWindowLevel(new WL(100, 1000));
        // The window runs from 1000 to 1100: 999 is below it, 1050 is halfway (127), 1101 is above
        // it.
        assertEquals(0xFF000000, model.getRGB(999));
        assertEquals(127, model.getBlue(1050));
        assertEquals(0xFFFFFFFF, model.getRGB(1101));
    }
}

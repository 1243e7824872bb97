package com.ge.med.terra.jami.apps.utils;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dm.SampleData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class DicomExportTest
{
    @Test
    public void writesTheWindowedImageAsPng() throws Exception
    {
        // A fresh temporary directory holds the slice and the output.
        File dir = Files.createTempDirectory("export").toFile();
        // 16x16 pixels of value x*40 + y*10
        File dcm = SampleData.slice(new File(dir, "IM0"), 0, 1);
        File png = new File(dir, "out.png");
        // it ends with System.exit: a child JVM
        SampleData.Result r = SampleData.java(dir, null, "-Djava.awt.headless=false", dicomexport.class.getName(),
            dcm.getPath(), "-png", png.getPath(), "-dim", "256", "256", "-ww", "400", "-wl", "200");
        // The child's output is the failure message, so a non-zero exit shows why.
        assertEquals(r.out, 0, r.exit);
        BufferedImage img = ImageIO.read(png);
        // The 16x16 source is drawn at 256x256, 16 output pixels per source pixel; the probes add
        // 8 to hit the middle of one.
        assertEquals(256, img.getWidth());
        // source pixel (3, 8) = 200 is mid grey at level 200; (12, 8) = 560 is above the window
        assertEquals(128, img.getRGB(3 * 16 + 8, 8 * 16 + 8) & 0xff, 2);
        // (12, 8) = 12 * 40 + 8 * 10 = 560, beyond the window 0..400.
        assertEquals(255, img.getRGB(12 * 16 + 8, 8 * 16 + 8) & 0xff);
    }
}

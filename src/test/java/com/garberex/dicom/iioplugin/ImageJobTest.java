package com.garberex.dicom.iioplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.dir.DicomDirJobTest;

import java.io.File;

import org.junit.Test;

/**
 * Reading a DICOM image that dcmtk made, in a child JVM (ImageJob): javax.imageio.ImageIO finds
 * the plug-in through its service entry, and image.ImageIO reads a DicomImage. Both make a
 * DicomObject first, so both end at the licence check.
 */
public class ImageJobTest {

    @Test
    public void imageJobsEndAtTheLicenceCheck() throws Exception {
        // This is the file-set the DICOMDIR jobs use, and only IMAGES/IMG1 is read from it.
        File dir = DicomDirJobTest.fileSet();
        for (String job : new String[] { "iio", "awt" }) {
            String text = DicomDirJobTest.java(dir, ImageJob.class.getName(), job, "IMAGES/IMG1");
            assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
            // There is no "image " line, because both jobs stop at the licence check before
            // printing.
            assertFalse(text, text.contains("image "));
        }
    }
}

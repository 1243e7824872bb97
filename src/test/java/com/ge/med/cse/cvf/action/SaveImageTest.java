/*
 * Three tests run over CT folders made by CvfTestData.ct. The first builds a volume from the four
 * images of the only series, shows it in a 64x64 axial 3D port and saves that port as a JPEG. The
 * second asks getSeriesUID for series 3 while series 3 and 4 exist. The third runs the DICOM
 * screen save in a child JVM and expects it to stop at the licence message.
 */
package com.ge.med.cse.cvf.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.saveimage.XpSaveUtil;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Saving the image of the selected port: as JPEG (the file name given by IMAGE_SAVE_PATH), and as
 * a DICOM secondary capture, which makes a DicomObject and so ends at the licence check.
 */
public class SaveImageTest {

    @Test
    public void theSelected3DPortIsSavedAsJpeg() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfjpeg").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        final J3DViewport port = new J3DViewport();
        port.setViewType("AXIAL");
        port.setVolume(new DMVolumeCreator().createVolume(
            new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));
        // The path has no extension; the test reads port.jpeg back, so the action adds ".jpeg".
        final File jpeg = new File(dir, "port");
        System.setProperty("IMAGE_SAVE_PATH", jpeg.getPath());
        try {
            SwingUtilities.invokeAndWait(() -> {
                BaseScreen screen = new BaseScreen();
                screen.setLayout(XPscreenLayout.layout1x1());
                screen.addPort(port, 0);
                screen.setSelectedPortNumber(0);
                // The port is sized, laid out and rendered before the save, so the saved image is
                // 64 pixels wide and has content.
                port.setSize(64, 64);
                port.doLayout();
                port.forceRenderContents();
                XpSaveAsJPEGAction save = new XpSaveAsJPEGAction();
                save.setCapable(screen);
                save.actionPerformed(new ActionEvent(screen, 0, null));
            });
        } finally {
            // The property is cleared in finally, so later tests in this JVM do not inherit it
            // even when the save throws.
            System.clearProperty("IMAGE_SAVE_PATH");
        }
        BufferedImage img = ImageIO.read(new File(dir, "port.jpeg"));
        assertEquals(64, img.getWidth());
        // Pixel values grow with x (x*20 + y*5 + z*100), so a point right of centre should be lit;
        // a blue byte above 20 shows the slice reached the file.
        assertTrue("the slice is painted", (img.getRGB(40, 32) & 0xff) > 20);
    }

    @Test
    public void anExistingSeriesKeepsItsUid() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfseries").toFile(), 3, 2, "1\\0\\0\\0\\1\\0");
        CvfTestData.ct(dir, 4, 2, "1\\0\\0\\0\\1\\0");
        // Series 3 already exists in the folder, and ct gives it the study UID plus ".3", which is
        // the expected answer.
        assertEquals("1.2.826.0.1.3680043.2.1125.9.3", XpSaveUtil.getSeriesUID("1.2.826.0.1.3680043.2.1125.9", 3,
            new DMSession(new String[] {"file", dir.getPath()})));
    }

    @Test
    public void aScreenSaveMakesADicomImageAndEndsAtTheLicenceCheck() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfsc").toFile(), 1, 2, "1\\0\\0\\0\\1\\0");
        // The job runs in its own JVM because the licence check ends that program; only its output
        // comes back.
        String out = CvfTestData.java(ScreenSaveJob.class.getName(), dir.getPath());
        assertTrue(out, out.contains("Unable to find key file 'jdt.key' in classpath"));
    }
}

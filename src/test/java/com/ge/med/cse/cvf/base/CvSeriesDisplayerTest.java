/*
 * Drives a CvSeriesDisplayer from end to end. CvfTestData writes CT test data into a temporary
 * directory, a file DMSession opens it, and the CvImageLoader singleton loads it on the event
 * thread. The first test checks the frame count, the order by instance number, paging and the
 * annotation style. The second test rewrites the pixel data of a one-image series so every pixel
 * is 40000 unsigned. It then checks that CvContinuousReporter returns that value, which would be
 * negative if read as a signed 16-bit value. Both tests set the DMSystem property before they open
 * the session.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.StdAnno.CTApStyle;
import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.roi.CvContinuousReporter;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A series chosen in the data browser is loaded by CvImageLoader into the series displayer of
 * the screen, which shows its images in order, with the annotation of their modality, and pages
 * through them.
 */
public class CvSeriesDisplayerTest {

    /**
     * Reads the DICOM instance number (0020,0013) of a frame: getValue fills the element in place,
     * and the trimmed string is parsed, so a non-numeric value throws NumberFormatException.
     */
    private static int imageNumber(Object frame) {
        XpDicomElement e = new XpDicomElement(0x0020, 0x0013);
        ((XpDicomObject) frame).getValue(e);
        return Integer.parseInt(e.getStringValue().trim());
    }

    @Test
    public void aSeriesIsShownInOrderAndPaged() throws Exception {
        // Writes series 1 with six images in one orientation into a new temporary directory.
        File dir = CvfTestData.ct(Files.createTempDirectory("cvf2d").toFile(), 1, 6, "1\\0\\0\\0\\1\\0");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final CvSeriesDisplayer[] disp = new CvSeriesDisplayer[1];
        // Sets up the screen, its 1x1 layout, the port and the loader all on the event thread,
        // then asks the loader to fill port 0 with the series.
        SwingUtilities.invokeAndWait(() -> {
            BaseScreen screen = new BaseScreen();
            screen.setLayout(XPscreenLayout.layout1x1());
            disp[0] = new CvSeriesDisplayer();
            screen.addPort(disp[0], 0);
            CvImageLoader.getInstance().setScreen(screen);
            CvImageLoader.getInstance().loadData(disp[0], series, false);
        });
        // Loading goes on after invokeAndWait returns, so this polls up to 100 times, 50 ms apart
        // (about 5 s), until all six frames are in.
        for (int i = 0; i < 100 && disp[0].getNumFrames() < 6; i++)
            Thread.sleep(50);
        // An empty task on the event thread returns only after every update already queued there
        // has run.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(6, disp[0].getNumFrames());
        assertEquals(1, imageNumber(disp[0].getImages()[0]));
        assertEquals(6, imageNumber(disp[0].getImages()[5]));
        // Frame index 4 is the fifth image, so its instance number is 5.
        disp[0].setFrameIndex(4);
        assertEquals(4, disp[0].getFrameIndex());
        assertEquals(5, imageNumber(disp[0].getFrame()));

        XpAnnotationModel annotation = disp[0].getAnnotationGenerator()
            .getAnnotation(disp[0].getFrame(), (XpDicomObject) disp[0].getFrame());
        assertTrue("a CT image gets the CT annotation",
            ((XpApdAnnotation) annotation).getApStyle() instanceof CTApStyle);
    }

    @Test
    public void theReportCursorGivesAnUnsignedPixelAbove32767() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfrc").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        // every pixel 40000 (0x9c40), stored unsigned (pixel representation 0)
        byte[] raw = new byte[32 * 32 * 2];
        // Writes the low byte first, then the high byte, for each of the 32x32 two-byte pixels.
        for (int i = 0; i < raw.length; i += 2) {
            raw[i] = (byte) 0x40;
            raw[i + 1] = (byte) 0x9c;
        }
        Files.write(new File(dir, "px.raw").toPath(), raw);
        // dcmodify replaces the Pixel Data element (7fe0,0010) of SE1IM1 with the raw file and
        // keeps no backup.
        CvfTestData.run(dir, "dcmodify", "-nb", "-mf", "(7fe0,0010)=px.raw", "SE1IM1");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final CvSeriesDisplayer disp = CvfTestData.show(new BaseScreen(), series, 256);
        // Point (16,16) lies inside the 32x32 image, where every pixel was set above.
        final CvContinuousReporter rc = new CvContinuousReporter(16, 16);
        SwingUtilities.invokeAndWait(() -> rc.setImage(disp.getFrame()));
        assertEquals(40000.0, rc.getValue(), 1e-9);
    }
}

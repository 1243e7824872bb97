/*
 * Writes three CT series into one temporary directory, opens them through the global DMSystem and
 * shows series 1 on a BaseScreen. Series 1 and 3 share an orientation; series 2 crosses it. The
 * first test adds lines for series 2 through XpCrossReferencePanel and reads them back as the last
 * ROI of the screen's ROICapable. It then uses XPCrossRefLinesManager to change those lines, to be
 * refused for series 3 and to remove them. The second test checks that a start index past the last
 * image is refused.
 */
package com.ge.med.cse.cvf.cpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.crossref.XpSliceCollectionRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Cross-reference lines: the panel offers the series of the exam that cross the shown axial image
 * and marks the planes of their images on it; a series in the same plane is refused.
 */
public class XpCrossReferencePanelTest {

    @Test
    public void theSlicesOfAnotherPlaneAreMarked() throws Exception {
        File dir = Files.createTempDirectory("cvfxref").toFile();
        CvfTestData.ct(dir, 1, 4, "1\\0\\0\\0\\1\\0");
        // Series 2 has five images in an orientation other than that of series 1, so its planes
        // cut the shown images.
        CvfTestData.ct(dir, 2, 5, "0\\1\\0\\0\\0\\-1");
        // Series 3 shares the orientation of series 1 and is used for the same-plane refusal.
        CvfTestData.ct(dir, 3, 2, "1\\0\\0\\0\\1\\0");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        // Initialises the global DMSystem over the directory; its local database then answers the
        // series number query (0020,0011) = 1.
        CvUtils.getDMSystem().init("XrefTest", null, new String[] {"file", dir.getPath()});
        final DMObject[] axial = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020,0x0011) = 1"));
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, axial, 0);
        final XpCrossReferencePanel panel = new XpCrossReferencePanel();
        SwingUtilities.invokeAndWait(() -> panel.setScreen(screen));
        // Reads the offer and clicks on the event thread, after setScreen has run there.
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("the sagittal series is offered", 2, panel.seriesNo.getValue());
            panel.addBtn.doClick();
        });
        List rois = ((ROICapable) screen.getCapable(ROICapable.class.getName())).getRois();
        // The lines just added are the last ROI in the screen's list.
        XpSliceCollectionRoi lines = (XpSliceCollectionRoi) rois.get(rois.size() - 1);
        assertEquals("all 5 images", 5, lines.getNumberOfSlices());

        // The call updates the same ROI object read above, which now holds three of the five
        // slices.
        assertTrue(XPCrossRefLinesManager.putCrossReferenceLines(2, -1, -1, 2, false));
        assertEquals("images 1, 3 and 5", 3, lines.getNumberOfSlices());

        // Series 3 lies in the plane of the shown series, so no lines are drawn and false is
        // returned.
        assertFalse("same plane", XPCrossRefLinesManager.putCrossReferenceLines(3, -1, -1, 1, false));
        assertTrue(XPCrossRefLinesManager.removeCrossReferenceLines());
    }

    @Test
    public void aStartAfterTheLastImageMarksNothing() throws Exception {
        File dir = Files.createTempDirectory("cvfxrefstart").toFile();
        CvfTestData.ct(dir, 1, 4, "1\\0\\0\\0\\1\\0");
        CvfTestData.ct(dir, 2, 5, "0\\1\\0\\0\\0\\-1");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        CvUtils.getDMSystem().init("XrefStartTest", null, new String[] {"file", dir.getPath()});
        final DMObject[] axial = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020,0x0011) = 1"));
        final BaseScreen screen = new BaseScreen();
        CvfTestData.show(screen, axial, 0);
        // Here the manager gets the screen directly instead of through the panel.
        SwingUtilities.invokeAndWait(() -> XPCrossRefLinesManager.setScreen(screen));

        // A start of 9 lies past the five images of series 2, so the call returns false.
        assertFalse("images 1 to 5 only", XPCrossRefLinesManager.putCrossReferenceLines(2, 9, -1, 1, false));
    }
}

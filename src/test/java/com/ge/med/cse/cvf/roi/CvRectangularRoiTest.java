package com.ge.med.cse.cvf.roi;

import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.action.XpRectangularROIAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A rectangular ROI put on the image of the selected port measures the area and the pixel values
 * inside it.
 */
public class CvRectangularRoiTest {

    @Test
    public void theRoiMeasuresItsPixels() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfroi").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, series, 256);
        final CvRectangularRoi[] roi = new CvRectangularRoi[1];
        SwingUtilities.invokeAndWait(() -> {
            XpRectangularROIAction add = new XpRectangularROIAction();
            add.setCapable(screen);
            // Four corners as x,y pairs: (0,0), (10,0), (10,10), (0,10).
            add.setParams(new String[] {"0", "0", "10", "0", "10", "10", "0", "10"});
            add.actionPerformed(new ActionEvent(screen, 0, null));
            ROICapable roic = (ROICapable) screen.getCapable(ROICapable.class.getName());
            roi[0] = (CvRectangularRoi) roic.getRoi();
        });
        // The statistics are computed before the label is read. Here sd 65.5 is the sample
        // deviation over the 121 pixels: 20²·10 + 5²·10 = 4250, times 121/120, root ≈ 65.46.
        roi[0].calcStatistics();
        // pixels x*20 + y*5 + 100 on x, y = 0..10: mean 225, largest 350; the area is 10 x 10 mm
        assertEquals("1: max=350.0 av=225.0 sd=65.5 a 100.0 mm2", roi[0].getRoiStatLabel());
    }
}

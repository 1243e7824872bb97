/*
 * Checks the ROI types of the viewer. A rectangular ROI is added through its action on the
 * selected port of a screen that shows a synthetic CT series, and its statistics label is
 * compared. A point ROI reads a pixel from a small signed 16-bit image behind a dynamic proxy that
 * answers only the calls the ROI makes. A free-hand ROI goes through a Java serialization round
 * trip and must keep its points, bounds, label and colour, and still render.
 */
package com.ge.med.cse.cvf.roi;

import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.action.XpRectangularROIAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferShort;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A rectangular ROI put on the image of the selected port measures the area and the pixel values
 * inside it; a point ROI reads the pixel under it; a free-hand ROI keeps its outline when restored.
 */
public class CvRectangularRoiTest {

    @Test
    public void theRoiMeasuresItsPixels() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfroi").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        // The DMSystem property is set before the series is loaded and shown.
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, series, 256);
        final CvRectangularRoi[] roi = new CvRectangularRoi[1];
        // The ROI is added and fetched on the event thread. The one-element array carries it out
        // of the lambda, which cannot assign a local variable.
        SwingUtilities.invokeAndWait(() -> {
            XpRectangularROIAction add = new XpRectangularROIAction();
            add.setCapable(screen);
            // Four x,y corners in order: (0,0), (10,0), (10,10), (0,10).
            add.setParams(new String[] {"0", "0", "10", "0", "10", "10", "0", "10"});
            add.actionPerformed(new ActionEvent(screen, 0, null));
            // The screen hands back the ROI-capable view of its selected port, which holds the
            // newly added ROI.
            ROICapable roic = (ROICapable) screen.getCapable(ROICapable.class.getName());
            roi[0] = (CvRectangularRoi) roic.getRoi();
        });
        // The statistics are computed after invokeAndWait has returned, so the ROI is complete.
        roi[0].calcStatistics();
        // pixels x*20 + y*5 + 100 on x, y = 0..10: mean 225, largest 350; the area is 10 x 10 mm
        assertEquals("1: max=350.0 av=225.0 sd=65.5 a 100.0 mm2", roi[0].getRoiStatLabel());
    }

    @Test
    public void aPointRoiReadsASignedShortPixel() {
        // a signed 16-bit image, as XpImageData makes it of short pixels
        DataBufferShort db = new DataBufferShort(new short[] {0, 0, -1000, 0}, 4);
        ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
            new int[] {16}, false, false, Transparency.OPAQUE, DataBuffer.TYPE_SHORT);
        BufferedImage pixels = new BufferedImage(cm, Raster.createWritableRaster(cm.createCompatibleSampleModel(2, 2), db, null), false, null);
        XpSlice slice = new XpSlice(2, 2);
        // Only the four methods the point ROI needs are answered; every other call returns null. A
        // slope of 1 and an intercept of 0 make the read value equal the raw sample.
        XpImage image = (XpImage) Proxy.newProxyInstance(XpImage.class.getClassLoader(), new Class<?>[] {XpImage.class},
            (p, m, a) -> m.getName().equals("getPixelData") ? pixels : m.getName().equals("getSlice") ? slice
                : m.getName().equals("getRescaleSlope") ? (Object) 1.0 : m.getName().equals("getRescaleIntercept") ? (Object) 0.0 : null);
        CvPointRoi roi = new CvPointRoi(0, 1);
        roi.setImage(image);
        // Read as unsigned 16 bits, the sample would be 64536; the check requires the signed value
        // -1000.
        assertEquals(-1000.0, roi.getValue(0, 1), 0.0);
    }

    @Test
    public void aRestoredFreeHandRoiKeepsItsOutline() throws Exception {
        XpSlice slice = new XpSlice(32, 32);
        XpImage image = (XpImage) Proxy.newProxyInstance(XpImage.class.getClassLoader(), new Class<?>[] {XpImage.class},
            (p, m, a) -> m.getName().equals("getSlice") ? slice : null);
        // The outline starts at (2,3), and the added points run to (10,3) and (10,12), giving
        // bounds of 8 x 9.
        CvFreeHandRoi roi = new CvFreeHandRoi(2, 3);
        roi.setImage(image);
        roi.addPoint(2, 3);
        roi.addPoint(10, 3);
        roi.addPoint(10, 12);
        roi.setRoiLabel("Aorta");
        roi.setColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ROI is serialized into an in-memory buffer and read back as a separate object.
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(roi);
        out.close();
        CvFreeHandRoi restored = (CvFreeHandRoi) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Arrays.asList(roi.gspsDescription().getPoints()), Arrays.asList(restored.gspsDescription().getPoints()));
        assertEquals(roi.getModelShape().getBounds2D(), restored.getModelShape().getBounds2D());
        assertEquals("Aorta " + Color.RED, restored.getRoiLabel() + " " + restored.getColor());
        // Rendering the restored ROI with a new viewer context must not throw.
        restored.render(new XpMedicalImage2DVc(), new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB).createGraphics());
    }
}

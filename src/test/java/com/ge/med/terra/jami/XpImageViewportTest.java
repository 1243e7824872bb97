package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.autoviewer.XpAutoViewport;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageEvent;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.render.XpJImage2DRenderer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;

import org.junit.Test;

public class XpImageViewportTest {
    /** A 64x64 16-bit image: value v on the left half, 0 on the right; default window 2000/1000. */
    private static XpMedicalImage image(int v) {
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_USHORT_GRAY);
        short[] d = ((DataBufferUShort) bi.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 32; x++) {
                d[y * 64 + x] = (short) v;
            }
        }
        return new XpBufferedImage(bi, 0, 1, 2000, 1000);
    }

    private static int grayAt(XpImageViewport iv, int x, int y) {
        iv.setSize(64, 64);
        iv.doLayout();
        iv.getMedicalImageVc().doLayout();
        JImage2DVc ivc = (JImage2DVc) iv.getMedicalImageVc().getImageVc();
        ivc.setSize(64, 64);
        BufferedImage out = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ivc.paintComponent(out.getGraphics());
        return out.getRGB(x, y) & 0xff;
    }

    @Test
    public void showsPagesAndWindowsImages() {
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(new XpMedicalImage[] { image(1000), image(500), image(2000) });
        assertEquals(0, iv.getFrameIndex());
        assertEquals(3, iv.getNumFrames());
        assertEquals(2000, iv.getImageRenderAttributes().getWindowWidth(), 0);
        // value 1000 at window 2000/1000 is mid gray
        assertEquals(128, grayAt(iv, 10, 10), 2);

        iv.page(1);
        assertEquals(1, iv.getFrameIndex());
        iv.setWindowing(400, 500);
        assertEquals(128, grayAt(iv, 10, 10), 2);
        assertEquals(0, grayAt(iv, 50, 10));

        // each frame keeps its own window; paging stops at the ends
        iv.page(-5);
        assertEquals(0, iv.getFrameIndex());
        assertEquals(2000, iv.getImageRenderAttributes().getWindowWidth(), 0);
        iv.page(10);
        assertEquals(2, iv.getFrameIndex());
        assertEquals(255, grayAt(iv, 10, 10));
    }

    @Test
    public void zoomScalesAboutTheCentre() {
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(new XpMedicalImage[] { image(2000) });
        assertEquals(255, grayAt(iv, 10, 32));
        iv.setZoom(0.5);
        // half size: view x 10 lies left of the image, x 20 on its bright half
        assertEquals(0, grayAt(iv, 10, 32));
        assertEquals(255, grayAt(iv, 20, 32));
        assertEquals(0, iv.getImageRenderAttributes().getZoom() == 0.5 ? 0 : 1);
    }

    @Test
    public void windowIsClampedToTheLimits() {
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(new XpMedicalImage[] { image(1000) });
        iv.setWinLowerLimit(-100);
        iv.setWinUpperLimit(200);
        iv.setWindowing(400, 40);
        assertEquals(300, iv.getImageRenderAttributes().getWindowWidth(), 1e-9);
        assertEquals(50, iv.getImageRenderAttributes().getWindowLevel(), 1e-9);
        iv.setWindowing(-1, 0);
        assertEquals(300, iv.getImageRenderAttributes().getWindowWidth(), 1e-9);
    }

    /** A flipped, unrotated image is shown as "0F" (flip left-right), as its transform is. */
    @Test
    public void displayOrientationOfAFlippedImage() {
        XpImageOrientation user = new XpImageOrientation();
        user.flipHorizontal();
        XpImageOrientation out = new XpImageOrientation();
        XpGeomUtils.getDisplayOrientation(0.0, user, out);
        assertEquals("0F", out.toString());
    }

    @Test
    public void eachImageGetsItsAnnotation() {
        XpImageViewport iv = new XpImageViewport();
        iv.setAnnotationColor(Color.yellow);
        iv.setImages(new XpMedicalImage[] { image(1000) });
        assertNotNull(iv.getMedicalImageVc().getAnnotationModel());
        assertEquals(Color.yellow, iv.getMedicalImageVc().getAnnotationModel().getForeground());
    }

    /** The annotation generator keeps each image's annotation: paging back finds it whole (as cine does). */
    @Test
    public void pagingBackFindsTheImagesAnnotationWithItsImage() {
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(new XpMedicalImage[] { image(1000), image(500) });
        iv.page(1);
        iv.page(-1);
        assertNotNull(iv.getMedicalImageVc().getAnnotationModel().getDicomObject());
    }

    /** The X-ray renderer draws 8-bit images as it draws 16-bit ones. */
    @Test
    public void xrayRendererDrawsAnEightBitImage() {
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY);
        java.util.Arrays.fill(((java.awt.image.DataBufferByte) bi.getRaster().getDataBuffer()).getData(), (byte) 200);
        XpImageViewport iv = new XpImageViewport("com.ge.med.terra.jami.render.XpXray2DRenderer");
        iv.setImages(new XpMedicalImage[] { new XpBufferedImage(bi, 0, 1, 100, 50) });
        assertEquals(255, grayAt(iv, 10, 10));
    }

    @Test
    public void unknownRendererFallsBackToJava2D() {
        JImage2DVc vc = new JImage2DVc("com.ge.med.terra.jami.render.NoSuchRenderer");
        assertTrue(vc.getRenderer() instanceof XpJImage2DRenderer);
    }

    /** ROI statistics of 16-bit unsigned pixels above 46340: the squares exceed int. */
    @Test
    public void statsOfBrightUnsignedPixels() {
        BufferedImage bi = new BufferedImage(2, 1, BufferedImage.TYPE_USHORT_GRAY);
        short[] d = ((DataBufferUShort) bi.getRaster().getDataBuffer()).getData();
        d[0] = (short) 50000;
        d[1] = (short) 60000;
        XpPixelStatistics ps = XpImageUtils.calcStats(bi, 1.0, 0.0, 0, 1, null);
        assertEquals(55000, ps.mean, 1e-6);
        assertEquals(5e7, ps.variance, 1);
    }

    /** With auto view off a new image is stored but not shown; stepping forward shows it. */
    @Test
    public void autoViewerStepsForwardFromNoShownFrame() {
        XpAutoViewport av = new XpAutoViewport(3);
        av.enableAutoViewMode(false);
        av.newImage(new XpMedicalImageEvent(av, image(1000)));
        assertTrue(av.forward());
        assertEquals(0, av.getFrameIndex());
    }

    /** Once the ring has wrapped, the active slice index read back selects the same image. */
    @Test
    public void autoViewerActiveSliceIndexRoundTripsAfterWrap() {
        XpAutoViewport av = new XpAutoViewport(3);
        XpMedicalImage last = image(400);
        for (XpMedicalImage mi : new XpMedicalImage[] { image(100), image(200), image(300), last }) {
            av.newImage(new XpMedicalImageEvent(av, mi));
        }
        av.setActiveSliceIndex(av.getActiveSliceIndex());
        assertSame(last, av.getCurrentImage());
        assertSame(last, av.getFrame(av.getActiveSliceIndex()));
    }

    /** A copy of a wrapped auto viewport shows the image the original shows. */
    @Test
    public void autoViewerCloneAfterWrapShowsTheSameImage() {
        XpAutoViewport av = new XpAutoViewport(3);
        XpMedicalImage last = image(400);
        for (XpMedicalImage mi : new XpMedicalImage[] { image(100), image(200), image(300), last }) {
            av.newImage(new XpMedicalImageEvent(av, mi));
        }
        assertSame(last, ((XpAutoViewport) av.clone()).getCurrentImage());
    }

    /** Byte pixels above 127 are looked up unsigned, so 200 stays brighter than 100. */
    @Test
    public void lutKeepsBrightBytesBright() {
        BufferedImage in = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
        in.getRaster().setSample(0, 0, 0, 100);
        in.getRaster().setSample(1, 0, 0, 200);
        BufferedImage out = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
        XpImageLut.g1().execute(in, out);
        assertTrue(out.getRaster().getSample(1, 0, 0) > out.getRaster().getSample(0, 0, 0));
    }
}

/*
 * Exercises a 3D viewport end to end. One shared viewport is built before any test, shown in a
 * real frame at 128x128 and given a synthetic 48-voxel body volume. Most tests render through it
 * and read back the component's display buffer, or paint it into an offscreen image. Because that
 * viewport is shared static state, several tests put back what they change: the "A" view, the
 * REFORMAT style, and any children they added. Tests that need another volume or a second layer
 * build their own port and frame and dispose of them before they finish.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.SimpleAlphaCombiner;
import com.ge.med.terra.jami.j3d.mpr.majoraxisThickmpr;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.dm.SampleData;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D viewport on the synthetic body volume: MPR, MIP and VR renderings, the trackball, the
 * 3D cursor and the slab scroll.
 */
public class T3DViewportTest
{
    /**
     * Shared by every test that uses vp; pack sizes the viewport to its preferred 128x128 before
     * anything is rendered.
     */
    private static JFrame frame;
    private static T3DViewport vp;

    @BeforeClass
    public static void show()
    {
        vp = new T3DViewport();
        vp.setPreferredSize(new Dimension(128, 128));
        frame = new JFrame();
        frame.setContentPane(vp);
        frame.pack();
        frame.setVisible(true);
        // Set last, after pack and setVisible, so the volume arrives in a component that has
        // already been laid out.
        vp.setVolume(new MemVolume.DummyBodyVolume(48));
    }

    @AfterClass
    public static void hide()
    {
        // Disposes of the native window so the visible frame does not outlive the class.
        frame.dispose();
    }

    /**
     * Sets the style, then forces the contents to render again before the buffer is read, so the
     * returned buffer reflects the style just set.
     */
    private static BufferedImage render(String style)
    {
        vp.setRenderStyle(style);
        vp.getT3DComponent().forceRenderContents();
        return vp.getT3DComponent().getDisplayBuffer();
    }

    /**
     * Counts distinct RGB values on a 4-pixel grid, which is 32x32 = 1024 samples for a 128x128
     * buffer; a blank or flat picture yields only one or a few, so more than 3 means some
     * structure was drawn.
     */
    private static int distinct(BufferedImage img)
    {
        java.util.Set s = new java.util.HashSet();
        for (int y = 0; y < img.getHeight(); y += 4)
            for (int x = 0; x < img.getWidth(); x += 4)
                s.add(img.getRGB(x, y));
        return s.size();
    }

    @Test
    public void rendersMprMipAndVolume()
    {
        // A zero clip keeps the reformat to its plane; the MIP below gets -10..10 so there is
        // depth to take a maximum over.
        vp.setViewClip(new double[] {0, 0});
        BufferedImage mpr = render("REFORMAT");
        // The reformat comes back as raw 16-bit gray, while volume rendering comes back as RGB, so
        // the two types are checked separately.
        assertEquals(BufferedImage.TYPE_USHORT_GRAY, mpr.getType());
        assertTrue("MPR shows the body", distinct(mpr) > 3);
        vp.setViewClip(new double[] {-10, 10});
        BufferedImage mip = render("MIP");
        assertTrue(distinct(mip) > 3);
        vp.setViewClip(new double[] {0, 0});
        BufferedImage vr = render("VOLUME");
        assertEquals(BufferedImage.TYPE_INT_RGB, vr.getType());
        assertTrue("VR shows the body", distinct(vr) > 3);
        // Leaves the shared viewport in REFORMAT style for the tests that follow.
        render("REFORMAT");
    }

    @Test
    public void trackballRotatesTheCamera()
    {
        T3DComponent tc = vp.getT3DComponent();
        double[] eye0 = vp.getEyePoint(null);
        // The button-1 controller of the retargetable mouse controller must be the trackball; the
        // cast fails if another controller is bound there.
        T3DTrackball tb = (T3DTrackball) ((RetargetableMouseController) vp.getMouseController())
            .getMouseController(InputEvent.BUTTON1_DOWN_MASK);
        assertNotNull(tb);
        // A press at the centre (64,64), then a 26-pixel drag to the right, should swing the eye
        // sideways and so change its x.
        tb.mousePressed(new MouseEvent(tc, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 64, 64, 1, false));
        tb.mouseDragged(new MouseEvent(tc, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 90, 64, 1, false));
        double[] eye1 = vp.getEyePoint(null);
        assertNotEquals(eye0[0], eye1[0], 1e-6);
        // Puts back the "A" view about the current look point, so later tests start from a known
        // camera.
        ViewResetAction.setView(vp, "A", vp.getLookPoint(null));
    }

    @Test
    public void cursorFollowsTheModelAndPagesTheView()
    {
        T3DComponent tc = vp.getT3DComponent();
        DefaultCursor3DModel model = new DefaultCursor3DModel(vp);
        Cursor3DVc cvc = new Cursor3DVc(model, vp);
        // With auto-page on, moving the cursor also moves the camera's look point along the view
        // direction.
        cvc.setAutoPage(true);
        tc.add(cvc);
        tc.validate();
        double[] look = vp.getLookPoint(null);
        double[] eye = vp.getEyePoint(null);
        double[] view = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
        // moving the cursor 5 mm along the view pages the camera there
        model.setPoint(new CPoint(look[0] + 5 * view[0], look[1] + 5 * view[1], look[2] + 5 * view[2], CPoint.RAS));
        double[] look2 = vp.getLookPoint(null);
        assertEquals(look[1] + 5 * view[1], look2[1], 1e-6);
        // a point outside the volume is refused when bounds are checked
        model.setT3D(vp);
        model.setBoundsCheckEnabled(true);
        model.setPoint(new CPoint(-1000, -1000, -1000, CPoint.RAS));
        assertEquals(look2[1], model.getPoint(null).y, 1e-6);
        // Removes the cursor view so it does not stay on the shared component.
        tc.remove(cvc);
    }

    @Test
    public void slabScrollMovesTheCameraAlongTheNormal()
    {
        T3DComponent tc = vp.getT3DComponent();
        // Starts from the "A" view so that n below is the view direction of a known camera.
        ViewResetAction.setView(tc, "A", vp.getLookPoint(null));
        DefaultCursor3DModel cursor = new DefaultCursor3DModel(tc);
        double[] look = tc.getLookPoint(null);
        double[] eye = tc.getEyePoint(null);
        com.ge.med.jnu.JnVector3d n = new com.ge.med.jnu.JnVector3d(look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]);
        n.normalize();
        // 2.0 is the step, so slab value k moves the camera and cursor by 2k along n: value 3
        // gives 6 and value 5 gives 10, as the checks below expect.
        DefaultSlabLocationRangeModel slab = new DefaultSlabLocationRangeModel(cursor.getPoint(null), n, tc.getVolume(), 2.0);
        // the 48 voxel volume seen from its centre: about 12 steps of 2 mm either way
        assertTrue(slab.getMinimum() <= -11 && slab.getMaximum() >= 11);
        // Created only for its effect of linking slab changes to the camera and cursor; the
        // reference is not kept.
        new T3DScrollController(tc, slab, cursor);
        slab.setValue(3);
        assertEquals(look[1] + 6 * n.y, tc.getLookPoint(null)[1], 1e-6);
        assertEquals(look[1] + 6 * n.y, cursor.getPoint(null).y, 1e-6);
        assertEquals("the model keeps the slab position", 3, slab.getValue());
        slab.setValue(5);
        assertEquals(look[1] + 10 * n.y, tc.getLookPoint(null)[1], 1e-6);
        assertEquals(look[1] + 10 * n.y, cursor.getPoint(null).y, 1e-6);
    }

    @Test
    public void serializerRestoresCameraAndStyle()
    {
        // Renders first so the state captured next holds the REFORMAT style.
        render("REFORMAT");
        double vh = vp.getViewHeight();
        // The state is captured as a stream, then height and style are both changed, then the
        // stream is applied again; both values must come back.
        java.io.InputStream state = vp.getT3DState();
        vp.setViewHeight(vh * 2);
        vp.setRenderStyle("MIP");
        vp.setT3DState(state);
        assertEquals(vh, vp.getViewHeight(), 1e-6);
        assertEquals("REFORMAT", vp.getRenderStyle());
    }

    @Test
    public void orientationCubeFollowsTheCamera()
    {
        CubeTrackball cube = new CubeTrackball();
        vp.getT3DComponent().add(cube);
        assertTrue(cube.isTrackballEnabled());
        double[] look = vp.getLookPoint(null);
        vp.setCamera(new double[] {look[0] + 3, look[1], look[2]}, look, new double[] {0, 0, 1});
        // The cube's eye point must follow setCamera at once: the eye moved 3 along x shows up in
        // it.
        assertEquals(look[0] + 3, cube.eyePoint_.x, 1e-9);
        vp.getT3DComponent().remove(cube);
        // Puts the shared viewport back to the "A" view after the camera was moved.
        ViewResetAction.setView(vp, "A", look);
    }

    /**
     * Sums band 0 of every pixel (the gray value for 16-bit gray, the red channel for RGB) into a
     * long.
     */
    private static long sum(BufferedImage img)
    {
        long t = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                t += img.getRaster().getSample(x, y, 0);
        return t;
    }

    @Test
    public void seriesOfAFileSessionShowsAsMprAndSlabMip() throws Exception
    {
        // eight 16x16 slices 1 mm apart, value x*40 + y*10 + z*300 (dcmtk's dump2dcm)
        File dir = Files.createTempDirectory("series").toFile();
        for (int z = 0; z < 8; z++)
            SampleData.slice(new File(dir, "IM" + z), z, 1);
        // A file session rooted at the temp folder; its first "series" relation is expected to
        // hold all eight slices.
        DMSession dms = new DMSession("file", dir.getPath(), null);
        XjVolume v = DMVolume.buildVolume("DMObjectVolume", new Object[] {dms.getRelated("series")[0]});
        // 16x16 in plane by 8 slices confirms that every file joined one volume.
        assertArrayEquals(new int[] {16, 16, 8}, v.getVolumeDimensions(null));
        T3DViewport port = new T3DViewport();
        port.setPreferredSize(new Dimension(64, 64));
        JFrame f = new JFrame();
        f.setContentPane(port);
        f.pack();
        f.setVisible(true);
        port.setVolume(v);
        // Width 4000 about level 2000 spans 0..4000, so the largest sample, 15*40 + 15*10 + 7*300
        // = 2850, is not clipped and the two sums stay comparable.
        port.setWindowing(4000, 2000);
        port.setViewClip(new double[] {0, 0});
        port.setRenderStyle("REFORMAT");
        port.getT3DComponent().forceRenderContents();
        long mpr = sum(port.getT3DComponent().getDisplayBuffer());
        // the slab's maximum lies behind the plane, where y (and so the value) is larger
        port.setViewClip(new double[] {-4, 4});
        port.setRenderStyle("MIP");
        port.getT3DComponent().forceRenderContents();
        long mip = sum(port.getT3DComponent().getDisplayBuffer());
        // Disposed before the asserts so a failure does not leave the frame open.
        f.dispose();
        assertTrue(mpr > 0);
        assertTrue(mip + " > " + mpr, mip > mpr);
    }

    /** A fused port (two volume layers) draws the added layer, and the blend mixes the two. */
    @Test
    public void aFusedLayerIsDrawnAndBlended() throws Exception
    {
        T3DViewport port = new T3DViewport();
        port.setPreferredSize(new Dimension(64, 64));
        JFrame f = new JFrame();
        f.setContentPane(port);
        f.pack();
        f.setVisible(true);
        port.setVolume(new MemVolume.DummyBodyVolume(48));
        port.setRenderStyle("REFORMAT");
        T3DComponent tc = port.getT3DComponent();
        // Adds a second layer, index 1, holding the same synthetic body over the base layer.
        tc.addVolumeLayer(new MemVolume.DummyBodyVolume(48));
        // the added layer shows inverted, so the picture tells which layer the blend favours
        tc.selectVolumeLayer(1);
        tc.setVideoInverted(true);
        SimpleAlphaCombiner blend = new SimpleAlphaCombiner(port);
        // The alpha combiner decides how the two layer images mix; alpha 1 and alpha 0 below are
        // the two settings compared.
        tc.setPixelCombiner(blend);
        tc.forceRenderContents();
        assertEquals(2, tc.getNumImageLayers());
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        blend.setAlpha(1);
        tc.forceRenderContents();
        // Painted on the event thread with invokeAndWait, so the image is complete before it is
        // summed.
        SwingUtilities.invokeAndWait(() -> port.paint(img.getGraphics()));
        long base = sum(img);
        blend.setAlpha(0);
        tc.forceRenderContents();
        SwingUtilities.invokeAndWait(() -> port.paint(img.getGraphics()));
        f.dispose();
        // Different sums show that the alpha changed the picture, which needs both layers to take
        // part.
        assertNotEquals(base, sum(img));
    }

    @Test
    public void roiAreaOnAReformatIsInMillimetres()
    {
        render("REFORMAT");
        // A 32x16-pixel rectangle at (40,40) in view coordinates.
        XpRectangularRoi roi = new XpRectangularRoi.Rectangle(new Rectangle2D.Double(40, 40, 32, 16));
        vp.add(roi);
        // the ROI takes its reference plane when it is first painted
        vp.validate();
        vp.paint(new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB).getGraphics());
        // Millimetres per pixel: the view height spread over the 128-pixel viewport.
        double mm = vp.getViewHeight() / 128;
        // the volume is sampled at about one point a voxel; the area is the same
        assertEquals(32 * 16 * mm * mm, roi.getArea(), 32 * 16 * mm * mm * 0.15);
        // Removes the ROI so it does not stay on the shared viewport.
        vp.remove(roi);
    }

    /**
     * At the edge of the volume, where the slab plane has no depth, a MIP depth pick follows the
     * brightest sample of the pixel's ray.
     */
    @Test
    public void mipDepthPickOffThePlaneFindsTheBrightestSample() throws Exception
    {
        T3DViewport port = new T3DViewport();
        port.setPreferredSize(new Dimension(128, 128));
        JFrame f = new JFrame();
        f.setContentPane(port);
        f.pack();
        f.setVisible(true);
        port.setVolume(new MemVolume.DummyBodyVolume(48));
        port.setViewClip(new double[] {-10, 10});
        port.setRenderStyle("MIP");
        // Doubling the view height shows more of the scene, so the volume's edges fall inside the
        // buffer.
        port.setViewHeight(port.getViewHeight() * 2);
        // an oblique view, so the slab is cast ray by ray and the edges of the volume show
        double[] look = port.getLookPoint(null);
        // The eye offset (0.6, -0.64, 0.48) has length 1 and is perpendicular to the up vector (0,
        // 0.6, 0.8), since 0.6*-0.64 + 0.8*0.48 = 0.
        port.setCamera(new double[] {look[0] + 0.6, look[1] - 0.64, look[2] + 0.48}, look, new double[] {0, 0.6, 0.8});
        port.getT3DComponent().forceRenderContents();
        J3DRenderEngine e = (J3DRenderEngine) port.getT3DComponent().getT3DRenderEngine();
        majoraxisThickmpr plane = e.getThickMPRAlgorithm(0);
        J3DVolumeModel vm = (J3DVolumeModel) e.getVolumeModel();
        // The raw padded samples of the volume, handed to the per-pixel MIP below.
        short[] vol = (short[]) vm.j_vol.getVolumeData();
        int w = e.getBufferWidth();
        int h = e.getBufferHeight();
        int hits = 0;
        // Scans only columns 1..w-2 so both neighbours exist, looking for pixels with no plane
        // depth next to a pixel that has one, which marks the volume's edge.
        for (int y = 0; y < h; y++)
            for (int x = 1; x < w - 1; x++)
                if (plane.getDepthStep(x, y) == Commons3D.NO_CONTENT_STEP
                    && (plane.getDepthStep(x - 1, y) != Commons3D.NO_CONTENT_STEP
                        || plane.getDepthStep(x + 1, y) != Commons3D.NO_CONTENT_STEP)) {
                    short[] depth = new short[1];
                    short[] value = new short[1];
                    // Casts that pixel's ray again; when it finds content, the engine's stored
                    // depth for the pixel must equal the depth of the brightest sample.
                    plane.thickmip_pixel_tl(x, y, vol, vm.j_vol.PAD, value, depth, w, h);
                    if (depth[0] != Commons3D.NO_CONTENT_STEP) {
                        hits++;
                        assertEquals("pixel " + x + "," + y, depth[0], e.getDepthStep(x, y));
                    }
                }
        f.dispose();
        // At least one edge pixel must have found content, otherwise the loop above checked
        // nothing.
        assertTrue(hits > 0);
    }
}

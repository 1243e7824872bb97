package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.CPoint;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D viewport on the synthetic body volume: MPR, MIP and VR renderings, the trackball, the
 * 3D cursor and the slab scroll.
 */
public class T3DViewportTest
{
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
        vp.setVolume(new MemVolume.DummyBodyVolume(48));
    }

    @AfterClass
    public static void hide()
    {
        frame.dispose();
    }

    private static BufferedImage render(String style)
    {
        vp.setRenderStyle(style);
        vp.getT3DComponent().forceRenderContents();
        return vp.getT3DComponent().getDisplayBuffer();
    }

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
        vp.setViewClip(new double[] {0, 0});
        BufferedImage mpr = render("REFORMAT");
        assertEquals(BufferedImage.TYPE_USHORT_GRAY, mpr.getType());
        assertTrue("MPR shows the body", distinct(mpr) > 3);
        vp.setViewClip(new double[] {-10, 10});
        BufferedImage mip = render("MIP");
        assertTrue(distinct(mip) > 3);
        vp.setViewClip(new double[] {0, 0});
        BufferedImage vr = render("VOLUME");
        assertEquals(BufferedImage.TYPE_INT_RGB, vr.getType());
        assertTrue("VR shows the body", distinct(vr) > 3);
        render("REFORMAT");
    }

    @Test
    public void trackballRotatesTheCamera()
    {
        T3DComponent tc = vp.getT3DComponent();
        double[] eye0 = vp.getEyePoint(null);
        T3DTrackball tb = (T3DTrackball) ((RetargetableMouseController) vp.getMouseController())
            .getMouseController(InputEvent.BUTTON1_DOWN_MASK);
        assertNotNull(tb);
        tb.mousePressed(new MouseEvent(tc, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 64, 64, 1, false));
        tb.mouseDragged(new MouseEvent(tc, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 90, 64, 1, false));
        double[] eye1 = vp.getEyePoint(null);
        assertNotEquals(eye0[0], eye1[0], 1e-6);
        ViewResetAction.setView(vp, "A", vp.getLookPoint(null));
    }

    @Test
    public void cursorFollowsTheModelAndPagesTheView()
    {
        T3DComponent tc = vp.getT3DComponent();
        DefaultCursor3DModel model = new DefaultCursor3DModel(vp);
        Cursor3DVc cvc = new Cursor3DVc(model, vp);
        cvc.setAutoPage(true);
        tc.add(cvc);
        tc.validate();
        double[] look = vp.getLookPoint(null);
        double[] eye = vp.getEyePoint(null);
        double[] view = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
        // moving the cursor 5 mm along the view pages the camera there
        model.setPoint(new CPoint(look[0] + 5 * view[0], look[1] + 5 * view[1], look[2] + 5 * view[2], (byte) 2));
        double[] look2 = vp.getLookPoint(null);
        assertEquals(look[1] + 5 * view[1], look2[1], 1e-6);
        // a point outside the volume is refused when bounds are checked
        model.setT3D(vp);
        model.setBoundsCheckEnabled(true);
        model.setPoint(new CPoint(-1000, -1000, -1000, (byte) 2));
        assertEquals(look2[1], model.getPoint(null).y, 1e-6);
        tc.remove(cvc);
    }

    @Test
    public void slabScrollMovesTheCameraAlongTheNormal()
    {
        T3DComponent tc = vp.getT3DComponent();
        ViewResetAction.setView(tc, "A", vp.getLookPoint(null));
        DefaultCursor3DModel cursor = new DefaultCursor3DModel(tc);
        double[] look = tc.getLookPoint(null);
        double[] eye = tc.getEyePoint(null);
        com.ge.med.jnu.JnVector3d n = new com.ge.med.jnu.JnVector3d(look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]);
        n.normalize();
        DefaultSlabLocationRangeModel slab = new DefaultSlabLocationRangeModel(cursor.getPoint(null), n, tc.getVolume(), 2.0);
        // the 48 voxel volume seen from its centre: about 12 steps of 2 mm either way
        assertTrue(slab.getMinimum() <= -11 && slab.getMaximum() >= 11);
        new T3DScrollController(tc, slab, cursor);
        slab.setValue(3);
        assertEquals(look[1] + 6 * n.y, tc.getLookPoint(null)[1], 1e-6);
        assertEquals(look[1] + 6 * n.y, cursor.getPoint(null).y, 1e-6);
        assertEquals("the model is relative to the new reference point", 0, slab.getValue());
    }

    @Test
    public void serializerRestoresCameraAndStyle()
    {
        render("REFORMAT");
        double vh = vp.getViewHeight();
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
        assertEquals(look[0] + 3, cube.eyePoint_.x, 1e-9);
        vp.getT3DComponent().remove(cube);
        ViewResetAction.setView(vp, "A", look);
    }
}

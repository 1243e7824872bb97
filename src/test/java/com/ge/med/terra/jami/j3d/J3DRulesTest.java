/*
 * Tests the rules the 3D code rests on, one area per test: voxel to RAS geometry, down sampled
 * geometry, a thick minimum intensity slab ray, region growing from a seed, mouse routing by held
 * buttons, the engine's camera to display transform, and rendering with no volume. volume() builds
 * the shared 10 x 8 x 6 test volume, XjVolumeAdapter lets it be passed where an XjVolume is
 * needed, and Rec records which mouse events reach a controller.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.JnVector3i;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

import org.junit.Test;

/**
 * Rules the 3D jobs rest on: volume geometry, down sampling, the auto select grow, mouse routing,
 * the engine's display transform and multipass choice.
 */
public class J3DRulesTest
{
    /** 10 x 8 x 6 voxels, 0.5 x 0.5 x 2 mm, origin (10, 20, 30). */
    private static MemVolume.Short volume()
    {
        // The instance initializer of the anonymous subclass sets the spacing and origin fields
        // once the constructor has run.
        MemVolume.Short v = new MemVolume.Short(new short[10 * 8 * 6], 0, 10, 8, 6, 1)
        {
            {
                spx = 0.5;
                spy = 0.5;
                spz = 2;
                origx = 10;
                origy = 20;
                origz = 30;
            }
        };
        return v;
    }

    @Test
    public void voxelRasTransformsAndCentre()
    {
        MemVolume.Short v = volume();
        CTransform v2r = new CTransform();
        CTransform r2v = new CTransform();
        // Fills v2r with the voxel to RAS transform and r2v with its inverse, as the round trip
        // below checks.
        XjVolumeUtils.calculateVoxelRASTransform(v, v2r, r2v);
        double[] p = {2, 4, 1};
        v2r.transform(p);
        double[] o = v.getRASOfOrigin(null);
        // Voxel x index 2 at 0.5 mm spacing is 1 mm, which the assertion expects on the first RAS
        // component.
        assertEquals(o[0] + 1, p[0], 1e-9);
        r2v.transform(p);
        assertArrayEquals(new double[] {2, 4, 1}, p, 1e-9);
        double[] c = XjVolumeUtils.getVolumeCenterRAS(o, v.getXDirectionRAS(null), v.getYDirectionRAS(null),
            v.getZDirectionRAS(null), v.getVolumeDimensions(null), null);
        // Six slices put the centre at index 2.5, that is (6 - 1) / 2, and at 2 mm spacing that is
        // 5 mm from the origin along z.
        assertEquals(o[2] + 2.5 * 2, c[2], 1e-9);
        // An axis aligned volume has no tilt.
        assertEquals(0.0, XjVolumeUtils.calculateTilt(v), 1e-9);
        // along z one 2 mm slice is a step; obliquely the finer in-plane axis decides
        assertEquals(2.0, XjVolumeUtils.getViewStepSize(r2v, new JnVector3d(0, 0, 1), 0.5, 0.5, 2), 1e-9);
        // Along (1, 0, 1) the expected step is 0.5 * sqrt 2, about 0.707 mm, which is shorter than
        // a 2 mm slice.
        assertEquals(0.5 * Math.sqrt(2), XjVolumeUtils.getViewStepSize(r2v, new JnVector3d(1, 0, 1), 0.5, 0.5, 2), 1e-9);
    }

    /** The memory volume seen as a slice file volume. */
    private static class XjVolumeAdapter implements com.ge.med.idc.XjVolume
    {
        /**
         * The wrapped volume; every method delegates to it except slice offset, slice path and
         * byte order, which return fixed values.
         */
        private final MemVolume v;

        XjVolumeAdapter(MemVolume v)
        {
            this.v = v;
        }

        public long getVSliceOffset(int i) { return 0; }
        public String getVSlicePath(int i) { return null; }
        public boolean isVolumeLittleEndian() { return true; }
        public int getBitsPerVoxel() { return v.getBitsPerVoxel(); }
        public int getPixelType() { return v.getPixelType(); }
        public Object getVSliceValue(int i, int j, int k) { return v.getVSliceValue(i, j, k); }
        public String getRelatedComposite() { return v.getRelatedComposite(); }
        public Object getValue(int g, int e) { return v.getValue(g, e); }
        public int getValues(com.ge.med.idc.XjTagValue[] t) { return v.getValues(t); }
        public int[] getVolumeDimensions(int[] s) { return v.getVolumeDimensions(s); }
        public double[] getRASOfOrigin(double[] r) { return v.getRASOfOrigin(r); }
        public double[] getXDirectionRAS(double[] r) { return v.getXDirectionRAS(r); }
        public double[] getYDirectionRAS(double[] r) { return v.getYDirectionRAS(r); }
        public double[] getZDirectionRAS(double[] r) { return v.getZDirectionRAS(r); }
    }

    @Test
    public void downSampledVolumeScalesTheGeometry()
    {
        MemVolume.Short v = volume();
        // Factor 2 in plane and 3 along z: 10 x 8 x 6 voxels become 5 x 4 x 2.
        DownSampledVolume d = new DownSampledVolume(new XjVolumeAdapter(v), 2, 3);
        assertArrayEquals(new int[] {5, 4, 2}, d.getVolumeDimensions(null));
        assertArrayEquals(new int[] {10, 8, 6}, d.getOriginalDimensions(null));
        // One down sampled voxel spans two 0.5 mm voxels, so the axis aligned x direction vector
        // sums to 1 mm.
        assertEquals(1.0, d.getXDirectionRAS(null)[0] + d.getXDirectionRAS(null)[1] + d.getXDirectionRAS(null)[2], 1e-9);
        // One z step now spans three 2 mm slices, giving length 6.
        assertEquals(6.0, JnVector3d.length(d.getZDirectionRAS(null)), 1e-9);
    }

    @Test
    public void aTwoSliceMinipSlabSamplesTheVolume()
    {
        short[] vol = new short[16 * 16 * 16];
        java.util.Arrays.fill(vol, (short) 100);
        com.ge.med.terra.jami.j3d.mpr.thickmpr t = new com.ge.med.terra.jami.j3d.mpr.thickmpr();
        t.setView(new double[] {8, 8, 8}, new double[] {1, 0, 0}, new double[] {0, 1, 0}, new double[] {0, 0, 1}, 2,
            16, 16, 16, 16, 16, 1, -2000);
        // A depth buffer with one entry for each of the 16 x 16 output pixels is set before the
        // ray is cast.
        t.setDepthBuffer(new short[16 * 16]);
        // Every voxel holds 100, so the minimum over the slab is 100 whichever voxels the ray
        // samples.
        assertEquals(100, t.castray_thickminip_tl(8, 8, vol, 0, 16, 16));
    }

    @Test
    public void autoSelectGrowsOverTheConnectedRangeOnly()
    {
        int dx = 16, dy = 16, dz = 16, pad = 5;
        // The array has pad spare entries at each end and setData gets that offset, so voxel (x,
        // y, z) is stored at pad + x + dx * (y + dy * z).
        short[] vol = new short[dx * dy * dz + 2 * pad];
        // two bright cubes, apart: the seed is in the first
        for (int z = 3; z < 13; z++)
            for (int y = 3; y < 13; y++)
                for (int x = 2; x < 7; x++)
                {
                    // The first cube covers x 2 to 6.
                    vol[pad + x + dx * (y + dy * z)] = 1000;
                    // The second covers x 9 to 13, so columns 7 and 8 stay 0 and keep the cubes
                    // apart.
                    vol[pad + (x + 7) + dx * (y + dy * z)] = 1000;
                }
        ProgressiveAutoSelect pas = new ProgressiveAutoSelect();
        pas.setData(vol, pad, new int[] {dx, dy, dz});
        // No segmentation is pending before execute, and retrieving the result clears the flag
        // again.
        assertFalse(pas.hasNewSegmentation());
        pas.execute(new JnVector3i(4, 8, 8));
        assertTrue(pas.hasNewSegmentation());
        byte[] seg = pas.retrieveSegmentation();
        assertFalse(pas.hasNewSegmentation());
        // The result is a bit mask with one bit per voxel: 4096 voxels give 512 bytes.
        assertEquals(dx * dy * dz / 8, seg.length);
        assertTrue(bit(seg, 4 + dx * (8 + dy * 8)));
        // (3, 4, 4) is near the first cube's corner and is reached through connected bright
        // voxels.
        assertTrue(bit(seg, 3 + dx * (4 + dy * 4)));
        assertFalse("the other cube is not connected", bit(seg, 11 + dx * (8 + dy * 8)));
        // x 0 holds the background value 0, which lies outside the grown range.
        assertFalse("background is out of range", bit(seg, 0 + dx * (8 + dy * 8)));
    }

    private static boolean bit(byte[] g, int i)
    {
        // Bit i is bit i mod 8 of byte i / 8, lowest bit first; for example voxel 9 is bit 1 of
        // byte 1.
        return (g[i >> 3] & (1 << (i & 7))) != 0;
    }

    /** Records the events it gets. */
    private static class Rec extends MouseInputAdapter implements XpMouseController
    {
        /**
         * Names of the events received, in order; the test counts them.
         */
        List events = new ArrayList();
        JComponent target;

        public void setTarget(JComponent t)
        {
            target = t;
        }

        public void mousePressed(MouseEvent e)
        {
            events.add("pressed");
        }

        public void mouseDragged(MouseEvent e)
        {
            events.add("dragged");
        }

        public void mouseReleased(MouseEvent e)
        {
            events.add("released");
        }
    }

    @Test
    public void mouseEventsGoToTheControllerOfTheButtonsHeld()
    {
        RetargetableMouseController rmc = new RetargetableMouseController();
        Rec left = new Rec(), ctrlLeft = new Rec();
        // Controllers are keyed by a modifier mask: button 1 alone, and button 1 with Ctrl.
        rmc.addMouseController(left, InputEvent.BUTTON1_DOWN_MASK, null);
        rmc.addMouseController(ctrlLeft, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, null);
        JComponent c = new JComponent() {};
        rmc.setTarget(c);
        // setTarget passes the component on to a registered controller, as left shows.
        assertSame(c, left.target);
        Label src = new Label();
        int mods = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
        // A press with button 1 and Ctrl selects ctrlLeft.
        rmc.mousePressed(new MouseEvent(src, MouseEvent.MOUSE_PRESSED, 0, mods, 1, 1, 1, false));
        // the drag and release go to the pressed controller whatever the keys say now
        rmc.mouseDragged(new MouseEvent(src, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false));
        rmc.mouseReleased(new MouseEvent(src, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
        assertEquals(3, ctrlLeft.events.size());
        assertTrue(left.events.isEmpty());
        // no controller for the right button: nothing happens
        rmc.mousePressed(new MouseEvent(src, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1, false));
        // Nothing is registered for button 3 alone, so the lookup gives null.
        assertNull(rmc.getMouseController(InputEvent.BUTTON3_DOWN_MASK));
        // the default controller switches the first button's mode and tells its listeners
        DefaultT3DMouseController d = new DefaultT3DMouseController();
        final int[] heard = {-1};
        // The listener keeps the new value of the leftMouse property.
        d.addPropertyChangeListener("leftMouse", e -> heard[0] = (Integer) e.getNewValue());
        d.setLeftMouseBinding(1);
        assertEquals(1, heard[0]);
        // Binding 1 puts a ZoomMouseController on button 1.
        assertTrue(d.getMouseController(InputEvent.BUTTON1_DOWN_MASK) instanceof ZoomMouseController);
    }

    @Test
    public void engineDisplayTransformPutsTheLookPointAtTheCentre()
    {
        J3DRenderEngine e = new J3DRenderEngine();
        // Two buffers of 100 x 50 entries, so the display centre is (50, 25).
        e.setOutput(new int[100 * 50], new short[100 * 50], 100, 50);
        e.setCamera(new double[] {0, 10, 0}, new double[] {0, 0, 0}, new double[] {0, 0, 1});
        // A view height of 25 mm over 50 pixel rows gives 2 pixels per mm.
        e.setViewHeight(25);
        double[] out = new double[3];
        e.transform(new double[] {0, 0, 0}, T3DRenderEngine.RAS_COORDS, out, T3DRenderEngine.DISPLAY_COORDS);
        assertArrayEquals(new double[] {50, 25, 0}, out, 1e-9);
        // 2 pixels a mm; up is up the screen, and the eye looks along -y, so +x is to the left
        e.transform(new double[] {1, 0, 3}, T3DRenderEngine.RAS_COORDS, out, T3DRenderEngine.DISPLAY_COORDS);
        // RAS (1, 0, 3): x 1 mm is 2 pixels left, 50 - 2 = 48; z 3 mm is 6 pixels up, 25 - 6 = 19.
        assertArrayEquals(new double[] {48, 19, 0}, out, 1e-9);
        double[] back = new double[3];
        e.transform(out, T3DRenderEngine.DISPLAY_COORDS, back, T3DRenderEngine.RAS_COORDS);
        // Going from display back to RAS gives the start point, so the two directions are inverses
        // here.
        assertArrayEquals(new double[] {1, 0, 3}, back, 1e-9);
        assertNotNull(e.getMultipassAlgorithm(0));
        e.shutdown();
    }

    /**
     * The timeout fails the test if render blocks when no volume is set.
     */
    @Test(timeout = 10000)
    public void renderWithoutAVolumeReturns()
    {
        T3DRenderEngineDriver d = new T3DRenderEngineDriver();
        d.setSize(8, 8);
        d.setVolume(null);
        d.render();
        d.shutdown();
    }
}

/*
 * Checks J3DViewport against one volume built in @BeforeClass from eight CT slices. Each test
 * builds fresh ports over that volume with port() and sets view types. The tests then read back
 * camera direction, frame counts and property change events. They also cover zoom and pan, image
 * ops, linked windowing and zoom, capable lookup and paging spacing.
 */
package com.ge.med.cse.cvf.j3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D viewport: view types, paging through their frames, zoom/pan/filters on the rendered
 * image, linked windowing and zoom.
 */
public class J3DViewportTest {

    /** 8 axial 32x32 slices, 1 mm pixels, 2 mm apart */
    static XjVolumeInfo volume;

    /**
     * Runs once before all tests and builds the volume from every image of the first series with
     * DMVolumeCreator.
     */
    @BeforeClass
    public static void volume() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfj3d").toFile(), 1, 8, "1\\0\\0\\0\\1\\0");
        DMSession session = new DMSession(new String[] {"file", dir.getPath()});
        volume = new DMVolumeCreator().createVolume(session.getRelated("series")[0].getRelated("image"));
    }

    /**
     * Gives each port a 128x128 size, a view type and the shared volume, in that order.
     */
    private static J3DViewport port(String viewType) {
        J3DViewport vp = new J3DViewport();
        vp.setSize(128, 128);
        vp.setViewType(viewType);
        vp.setVolume(volume);
        return vp;
    }

    /**
     * Returns the view direction from eye to look point, normalised and with each component
     * rounded, so it can be compared exactly: eye (0,0,-50) and look (0,0,0) give (0,0,1).
     */
    private static double[] direction(J3DViewport vp) {
        double[] look = vp.getLookPoint(null);
        double[] eye = vp.getEyePoint(null);
        double[] d = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
        double n = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        return new double[] {Math.round(d[0] / n), Math.round(d[1] / n), Math.round(d[2] / n)};
    }

    @Test
    public void viewTypesPageTheirPlaneThroughTheVolume() {
        J3DViewport vp = port("AXIAL");
        final List<Object> frames = new ArrayList<Object>();
        vp.addPropertyChangeListener("FrameIndex", e -> frames.add(e.getNewValue()));
        assertEquals("REFORMAT", vp.getRenderStyle());
        assertArrayEquals("axial looks from the feet", new double[] {0, 0, 1}, direction(vp), 0);
        // Eight slices give eight frames, with indices 0 to 7.
        assertEquals("one frame a slice", 8, vp.getNumFrames());

        vp.setFrameIndex(0);
        double first = vp.getLookPoint(null)[2];
        vp.setFrameIndex(7);
        assertEquals(7, vp.getFrameIndex());
        // The look point moves along z by the 2 mm slice spacing per frame: 7 frames × 2 mm = 14
        // mm.
        assertEquals("7 slices of 2 mm further", 14.0, vp.getLookPoint(null)[2] - first, 1e-6);
        // The last FrameIndex event carries the new index as an Integer.
        assertEquals(Integer.valueOf(7), frames.get(frames.size() - 1));
        vp.setFrameIndex(8);
        assertEquals("a frame past the last is ignored", 7, vp.getFrameIndex());

        final List<Object> types = new ArrayList<Object>();
        vp.addPropertyChangeListener("viewType", e -> types.add(e.getNewValue()));
        vp.setViewType("CORONAL");
        assertEquals("[CORONAL]", types.toString());
        assertArrayEquals("coronal looks from the front", new double[] {0, -1, 0}, direction(vp), 0);
        // Coronal frames step through the 32 rows of 1 mm pixels.
        assertEquals("one frame a 1 mm row", 32, vp.getNumFrames());
    }

    @Test
    public void onlySupportedTypesAreShownAnd3DHasNoFrames() {
        J3DViewport vp = port("AXIAL");
        // The leading space of " 3D" is trimmed, as the next assertion shows.
        vp.setSupportedViewTypes(new String[] {"AXIAL", " 3D"});
        assertArrayEquals(new String[] {"AXIAL", "3D"}, vp.getSupportedViewTypes());
        // CORONAL is not among the supported types, so the view stays AXIAL and no CORONAL type is
        // found.
        vp.setViewType("CORONAL");
        assertEquals("AXIAL", vp.getViewType());
        assertNull(vp.getViewType("CORONAL"));

        vp.setViewType("3D");
        assertTrue(vp.getViewType("3D").is3DViewType());
        assertEquals("FULLBODY_MIP", vp.getRenderStyle());
        // The 3D type renders FULLBODY_MIP and has no frames to page.
        assertEquals(0, vp.getNumFrames());
    }

    @Test
    public void onlyObliqueTypesMayBeRotatedAndNotWhileLocked() {
        // OBLIQUE allows rotation until lockViewType(true); after unlocking, a switch to AXIAL
        // also removes it.
        J3DViewport vp = port("OBLIQUE");
        assertTrue(vp.getRotationAllowed());
        vp.lockViewType(true);
        assertFalse(vp.getRotationAllowed());
        vp.lockViewType(false);
        vp.setViewType("AXIAL");
        assertFalse(vp.getRotationAllowed());
    }

    @Test
    public void zoomPanAndFiltersActOnTheRenderedImage() {
        J3DViewport vp = port("AXIAL");
        final List<Object> zooms = new ArrayList<Object>();
        vp.addPropertyChangeListener("zoom", e -> zooms.add(e.getNewValue()));
        vp.setZoom(2.0);
        // A zoom of 0 is dropped without a change event, so only 2.0 is recorded.
        vp.setZoom(0.0);
        assertEquals("a zoom of 0 is ignored", 2.0, vp.getZoom(), 0);
        assertEquals("[2.0]", zooms.toString());
        vp.setPan(3, 4);
        assertEquals(3.0, vp.getPanX(), 0);
        assertEquals(4.0, vp.getPanY(), 0);
        // resetPanZoom restores zoom 1 and pan 0.
        vp.resetPanZoom();
        assertEquals(1.0, vp.getZoom(), 0);
        assertEquals(0.0, vp.getPanX(), 0);

        // This op does nothing; only the list of ops held by the port is checked.
        XpImageOp op = new XpImageOp() {
            public void execute(java.awt.image.RenderedImage in, java.awt.image.RenderedImage out) { }
            public String getImageOpName() { return "none"; }
        };
        vp.addImageOp(op);
        assertEquals(1, vp.getImageOps().size());
        vp.clearImageOps();
        assertTrue(vp.getImageOps().isEmpty());
    }

    @Test
    public void linkedPortsShareWindowAndZoom() {
        J3DViewport a = port("AXIAL");
        J3DViewport b = port("CORONAL");
        // Windowing and zoom are linked by separate directors, and each port is connected to both.
        J3DWindowingLinkedDirector windowing = new J3DWindowingLinkedDirector();
        J3DZoomLinkedDirector zoom = new J3DZoomLinkedDirector();
        windowing.connectViewport(a);
        windowing.connectViewport(b);
        zoom.connectViewport(a);
        zoom.connectViewport(b);
        a.setWinMinMax(100, 300);
        assertEquals(100, b.getWinMin(), 0);
        assertEquals(300, b.getWinMax(), 0);
        // Zoom is linked through view height: 50 set on a reaches b.
        a.setViewHeight(50);
        assertEquals(50, b.getViewHeight(), 1e-9);

        // Only the windowing director is disconnected, so b keeps its last window max of 300.
        windowing.disconnectAllViewports();
        a.setWinMinMax(0, 10);
        assertEquals("no longer linked", 300, b.getWinMax(), 0);
    }

    @Test
    public void attachedCapablesAnswerForTheirInterface() {
        J3DViewport vp = new J3DViewport();
        Capable cap = new J3DViewport();
        // A capable stored under any name is returned as the same object, while interfaces the
        // port implements itself still return the port.
        vp.setCapable("some.Capable", cap);
        assertSame(cap, vp.getCapable("some.Capable"));
        assertSame("its own interfaces answer as before", vp, vp.getCapable(ViewTypeCapable.class.getName()));
    }

    @Test
    public void pagingSpacingIsNeverFinerThanTheVoxels() {
        J3DViewport vp = port("AXIAL");
        J3DDefaultPagingViewCalculator calc = (J3DDefaultPagingViewCalculator) vp.getViewType("AXIAL").getViewCalculator();
        // A spacing of 0.5 is raised to the 2 mm slice spacing; 4 mm is kept and halves the 8
        // frames to 4.
        calc.setSpacing(0.5);
        assertEquals(2.0, calc.getSpacing(), 1e-9);
        calc.setSpacing(4.0);
        assertEquals(4.0, calc.getSpacing(), 1e-9);
        assertEquals("half as many frames", 4, vp.getNumFrames());
    }
}

/*
 * Ties a slab scroll bar to a 3D port and checks that the two stay in step both ways. The bar's
 * value follows the port's frame index, and its thickness follows the port's view clip. Moving the
 * bar to another port reads that port's slab instead of pushing the old one onto it. A bare
 * T3DViewport with no frames can still take the paging panel, and its bar then holds a value by
 * itself.
 */
package com.ge.med.cse.cvf.j3d.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.J3DDefaultSlabLocationRangeModel;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.cpanels.J3DThkPagingPopPanel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The slab scroll bar of a 3D port: its position is the port's frame, its thickness the port's
 * view clip (a slab thicker than a slice is projected).
 */
public class J3DThickScrollBarTest {

    @Test
    public void theBarPagesAndSetsTheSlab() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfthk").toFile(), 1, 8, "1\\0\\0\\0\\1\\0");
        J3DViewport port = new J3DViewport();
        port.setViewType("AXIAL");
        port.setVolume(new DMVolumeCreator().createVolume(
            new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));

        J3DThickScrollBar bar = new J3DThickScrollBar();
        // The bar is given its range model before it is bound to a port.
        bar.setModel(new J3DDefaultSlabLocationRangeModel());
        bar.setCapable(port);
        // The maximum comes from the port's volume, which here was made from a series of eight
        // images.
        assertEquals(8, bar.getMaximum());
        assertEquals(port.getFrameIndex(), bar.getValue());

        // Setting the bar pages the port.
        bar.setValue(2);
        assertEquals(2, port.getFrameIndex());
        // Paging the port also moves the bar, so the binding runs in both directions.
        port.setFrameIndex(5);
        assertEquals(5, bar.getValue());

        // A thickness of 6 becomes a clip of 3 on each side of the current frame. Any slab thicker
        // than one slice also switches the port to the slab projection.
        bar.setThickness(6);
        assertArrayEquals(new double[] {-3, 3}, port.getViewClip(null), 1e-9);
        assertEquals("a thick slab is projected", "MAJOR_AXIS_MIP", port.getRenderStyle());
        // A thickness of 1 is a single slice, which gives a clip of no extent.
        bar.setThickness(1);
        assertArrayEquals("one slice", new double[] {0, 0}, port.getViewClip(null), 1e-9);
    }

    /** A port the bar is moved to keeps its own slab. */
    @Test
    public void aNewPortKeepsItsSlab() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfthk").toFile(), 1, 8, "1\\0\\0\\0\\1\\0");
        J3DViewport[] ports = new J3DViewport[2];
        for (int i = 0; i < 2; i++) {
            ports[i] = new J3DViewport();
            ports[i].setViewType("AXIAL");
            ports[i].setVolume(new DMVolumeCreator().createVolume(
                new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));
        }
        J3DThickScrollBar bar = new J3DThickScrollBar();
        bar.setModel(new J3DDefaultSlabLocationRangeModel());
        bar.setCapable(ports[0]);
        bar.setValue(2);
        bar.setThickness(6);

        // Rebinding reads the new port's slab. Its clip is still [0, 0], so the bar reports a
        // thickness of 0 - 0 = 0, not the 6 set on the first port.
        bar.setCapable(ports[1]);
        assertArrayEquals("one slice", new double[] {0, 0}, ports[1].getViewClip(null), 1e-9);
        assertEquals(0, bar.getThickness(), 1e-9);
    }

    /** A port with a 3D camera but no frames takes the panel; its bar then has no port to page. */
    @Test
    public void theBarOfAPortWithoutFramesMoves() {
        T3DViewport port = new T3DViewport();
        J3DThkPagingPopPanel panel = new J3DThkPagingPopPanel();
        assertTrue(panel.isSupported(port));
        panel.setPort(port);
        // The panel's first child is the slab bar it builds for the port.
        J3DThickScrollBar bar = (J3DThickScrollBar) panel.getComponent(0);
        // With no frames to page, the value is kept by the bar's own model.
        bar.setValue(3);
        assertEquals(3, bar.getValue());
    }
}

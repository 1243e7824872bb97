/*
 * Drives the annotation and action objects of a 3D port against a real port and checks the state
 * they leave on it. Each test builds the port the same way: CvfTestData.ct writes a small
 * synthetic CT series into a new temporary directory, a file-based DMSession reads back its
 * images, and DMVolumeCreator turns them into the volume the port shows. The view type is set
 * before the volume in both tests. The annotations and actions are bound to the port with
 * setCapable, or through a constructor, before they are fired.
 */
package com.ge.med.cse.cvf.j3d.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The active annotations of a 3D port: the render style menu (whole-volume projections in the 3D
 * view, slab projections in the planes), the field of view clicks and the view reset actions.
 */
public class J3DRenderStyleActionTest {

    @Test
    public void menuChoicesSetTheirProjectionAndClicksZoom() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfrs").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        J3DViewport port = new J3DViewport();
        port.setViewType("AXIAL");
        port.setVolume(new DMVolumeCreator().createVolume(
            new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));

        J3DRenderStyleActiveAnnotation styles = new J3DRenderStyleActiveAnnotation();
        styles.setCapable(port);
        // The action command alone picks the style: "MIP" gives the slab projection MAJOR_AXIS_MIP
        // and "3DMIP" gives the whole-volume FULLBODY_MIP.
        styles.actionPerformed(new ActionEvent(port, 0, "MIP"));
        assertEquals("MAJOR_AXIS_MIP", port.getRenderStyle());
        styles.actionPerformed(new ActionEvent(port, 0, "3DMIP"));
        assertEquals("FULLBODY_MIP", port.getRenderStyle());

        J3DDfovActiveAnnotation dfov = new J3DDfovActiveAnnotation();
        dfov.setCapable(port);
        // The height is read before any click, so both later checks are measured against the same
        // starting value.
        double h = port.getViewHeight();
        // A left-button click divides the view height by 1.25, so a 100 mm view becomes 80 mm.
        dfov.mouseClicked(new MouseEvent(port, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        assertEquals("left click zooms in", h / 1.25, port.getViewHeight(), 1e-9);
        // A right-button click multiplies by the same factor, so 80 mm returns to 100 mm and the
        // height equals the starting one again.
        dfov.mouseClicked(new MouseEvent(port, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
        assertEquals(h, port.getViewHeight(), 1e-9);
    }

    @Test
    public void volumeAlignedResetLeavesTheDefaultViewForOthers() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfreset").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        J3DViewport port = new J3DViewport();
        port.setViewType("AXIAL");
        port.setVolume(new DMVolumeCreator().createVolume(
            new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));

        // The nested S variant is bound through setCapable, while the plain action below takes its
        // port in the constructor.
        J3DViewResetAction aligned = new J3DViewResetAction.S();
        aligned.setCapable(port);
        aligned.actionPerformed(new ActionEvent(port, 0, "S"));
        // The standard reset runs after the volume-aligned one. The check that follows shows that
        // it sets the default camera whatever the earlier reset left.
        J3DViewResetAction standard = new J3DViewResetAction(port, "S", false);
        standard.actionPerformed(new ActionEvent(port, 0, "S"));
        double[] look = port.getLookPoint(null);
        double[] eye = port.getEyePoint(null);
        // Only the eye-minus-look offset is compared, so the check holds wherever the reset puts
        // the look point.
        assertArrayEquals("one unit above the look point", new double[] {0, 0, 1},
            new double[] {eye[0] - look[0], eye[1] - look[1], eye[2] - look[2]}, 1e-9);
    }
}

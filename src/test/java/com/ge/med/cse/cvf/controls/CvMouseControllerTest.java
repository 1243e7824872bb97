/*
 * Exercises the mouse controllers of the viewer: which modes each controller offers from
 * properties, how the chosen left-button mode is held by CvMouseControlManager and shared by all
 * controllers, a zoom drag on a 3D viewport built from generated CT files, the popup's action
 * groups, the zoom slider's sync with a stub port, and a drop back on the dragged image. Mode
 * state lives in the singleton manager, so a mode set in one test is still set in the next.
 */
package com.ge.med.cse.cvf.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.base.XPcaPanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The mouse modes of the viewer come from properties, those of the 3D views under the J3D
 * prefix; the mode chosen on one controller is taken by all, and the left button drives the
 * controller of that mode.
 */
public class CvMouseControllerTest {

    @Test
    public void modesComeFromPropertiesAndAreShared() {
        // With the J3D prefix, modes 0 to 3 come from the shared properties; the controller made
        // with no arguments offers only mode 0.
        CvMouseController view3d = new CvMouseController("J3D", CvPropertiesManager.getProperties());
        CvMouseController view2d = new CvMouseController();
        assertArrayEquals(new int[] {0, 1, 2, 3}, view3d.getSupportedModes());
        assertArrayEquals(new int[] {0}, view2d.getSupportedModes());
        assertEquals("Pan", view3d.getModeProperty(2, "name_property"));

        // The mode is stored in the manager, not the controller: a controller made later starts in
        // it, and a change made through any controller is seen by all.
        view3d.setLeftMouseButtonMode(2);
        assertEquals(2, CvMouseControlManager.getInstance().getMouseMode());
        CvMouseController other = new CvMouseController("J3D");
        assertEquals("a new controller starts in the shared mode", 2, other.getLeftMouseButtonMode());
        other.setLeftMouseButtonMode(3);
        assertEquals(3, view3d.getLeftMouseButtonMode());
    }

    @Test
    public void theLeftButtonZoomsA3DPortInZoomMode() throws Exception {
        // Generates CT files in a temporary directory, opens them with DMSession and builds a
        // volume from the images of the first series.
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfmouse").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        J3DViewport port = new J3DViewport();
        port.setSize(128, 128);
        port.setViewType("AXIAL");
        port.setVolume(new DMVolumeCreator().createVolume(
            new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image")));
        // Layout gives the port its size before mode 1 is set on its controller.
        port.doLayout();
        ((CvMouseController) port.getMouseController()).setLeftMouseButtonMode(1);

        Component c = port.getT3DComponent();
        double height = port.getViewHeight();
        // Press and drag carry both the old and the extended button-1 masks; the release carries
        // only the old one, since the button is no longer down.
        int left = InputEvent.BUTTON1_MASK | InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, left, 10, 10, 1, false, MouseEvent.BUTTON1));
        // The drag moves 64 pixels down, half of the 128-pixel height.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, left, 10, 74, 0, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 10, 74, 1, false, MouseEvent.BUTTON1));
        assertEquals("half the height down: e times the field", height * Math.E, port.getViewHeight(), 1e-6);
    }

    @Test
    public void everyActionGroupStaysInTheMenu() {
        // Empty properties and no prefix, so only the action groups put items with actions into
        // the popup.
        CvMouseController mc = new CvMouseController(null, new Properties());
        Action flip = new AbstractAction("Flip") { public void actionPerformed(ActionEvent e) {} };
        Action rotate = new AbstractAction("Rotate") { public void actionPerformed(ActionEvent e) {} };
        mc.addActionGroup(Arrays.asList(flip));
        mc.addActionGroup(Arrays.asList(rotate));
        List<Action> shown = new ArrayList<Action>();
        // Only menu items with an action count, so separators and other components are skipped.
        for (Component c : mc.popup_.getComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() != null)
                shown.add(((JMenuItem) c).getAction());
        assertEquals(Arrays.asList(flip, rotate), shown);
    }

    @Test
    public void theZoomSliderLeavesThePortZoomAsItIs() {
        final double[] zoom = {1.5};
        // A proxy stands in for the port: getZoom returns the stored value, setZoom replaces it,
        // and every other call returns null.
        final PanZoomCapable port = (PanZoomCapable) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {PanZoomCapable.class}, (p, m, a) -> {
                if (m.getName().equals("getZoom")) return zoom[0];
                if (m.getName().equals("setZoom")) zoom[0] = (Double) a[0];
                return null;
            });
        // The slider finds its port through the panel it is added to.
        XPcaPanel panel = new XPcaPanel() {
            public Capable getCapable(String name) { return port; }
            public PanZoomCapable getPZPort() { return port; }
        };
        XpZoomSlider slider = new XpZoomSlider();
        panel.add(slider);
        // selectionChanged reads the port's zoom into the slider; it must not write a value back
        // when the zoom is past the slider's range, and 0.255 shows as step 25 while the port
        // keeps 0.255.
        slider.selectionChanged(null, null);
        assertEquals("a zoom beyond the slider's maximum", 1.5, zoom[0], 0);
        zoom[0] = 0.255;
        slider.selectionChanged(null, null);
        assertEquals(25, slider.getValue());
        assertEquals("a zoom between the slider's steps", 0.255, zoom[0], 0);
    }

    @Test
    public void aDropBackOnTheDraggedImagePrintsNothing() {
        JPanel image = new JPanel();
        image.setSize(100, 100);
        XpFilmDndMouseController mc = new XpFilmDndMouseController();
        mc.setTarget(image);
        // A drag gesture on the image starting at (10, 10); the context below has the controller
        // as its drag source listener.
        DragGestureEvent dge = new DragGestureEvent(
            new DragSource().createDefaultDragGestureRecognizer(image, DnDConstants.ACTION_COPY, e -> {}),
            DnDConstants.ACTION_COPY, new Point(10, 10),
            Arrays.asList(new MouseEvent(image, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 0, false)));
        DragSourceContext dsc = new DragSourceContext(dge, null, null, null, new StringSelection(""), mc);
        final List<String> logged = new ArrayList<String>();
        Handler h = new Handler() {
            public void publish(LogRecord r) { logged.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        // Collects what XPCrossRefLinesManager's logger publishes during the drop; the handler is
        // removed afterwards so other tests log as before.
        Logger log = Logger.getLogger(XPCrossRefLinesManager.class.getName());
        log.addHandler(h);
        try {
            // The drop ends at (50, 50), inside the 100 by 100 image, with success false.
            mc.dragDropEnd(new DragSourceDropEvent(dsc, DnDConstants.ACTION_COPY, false, 50, 50));
        } finally {
            log.removeHandler(h);
        }
        // getMessage gives the raw pattern, so the placeholder stays unformatted; exactly one
        // record is expected.
        assertEquals(Arrays.asList("{0} Sev5 Target is NULL !!"), logged);
    }
}

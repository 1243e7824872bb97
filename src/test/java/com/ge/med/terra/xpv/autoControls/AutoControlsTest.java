/*
 * Drives the auto controls through a real Swing frame, with the control area on the west side and
 * the display area in the centre. Each test starts from a fresh fixture: a display area whose
 * screen holds two ports, each with four 32 by 32 gray images, and a control area built from one
 * pan/zoom panel class. The Before method wires the control area to the screen, adds the ports and
 * shows the frame, and After disposes it. Tests click a control or set its value, wait with
 * Screens.settle, and then read the zoom, cine state, layout, frame or offset back from a port.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.autoviewer.XpAutoViewport;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.xpv.Screens;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPdisplayArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The auto controls act on the image ports of the screen through the control panel they sit in:
 * the control area hands the panel the screen, the panel hands it on to its controls.
 */
public class AutoControlsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own frame,
     * areas and ports; the screen is the one the display area owns, so ports added to it show in
     * da.
     */
    JFrame frame = new JFrame();
    XPcontrolArea ca = new XPcontrolArea();
    XPdisplayArea da = new XPdisplayArea();
    XPscreen screen = da.getScreen();
    /**
     * In show() port takes slot 0 and port2 slot 1; the tests treat port as the selected one,
     * since the slider moves it alone until All is checked.
     */
    XpMultiImageViewport port = port();
    XpMultiImageViewport port2 = port();

    /**
     * Each call builds a new viewport with its own new image array, so the two ports share no
     * image objects.
     */
    static XpMultiImageViewport port() {
        XpMultiImageViewport p = new XpMultiImageViewport();
        p.setImages(images());
        return p;
    }

    static XpMedicalImage[] images() {
        XpMedicalImage[] images = new XpMedicalImage[4];
        // Four images make a series of frame indices 0 to 3, which the frame, slice and range
        // controls step through.
        for (int i = 0; i < images.length; i++) {
            images[i] = new XpBufferedImage(new BufferedImage(32, 32, BufferedImage.TYPE_USHORT_GRAY), 0, 1, 2000, 1000);
        }
        return images;
    }

    @Before
    public void show() throws Exception {
        // Both areas read the same ControlAreas property, which names a single panel class; the
        // tests reach the panel it gives through getControlPanels()[0].
        Properties p = new Properties();
        p.setProperty("ControlAreas", "com.ge.med.terra.xpv.ca.XPcaPanZoom");
        ca.setProperties(p);
        da.setProperties(p);
        // The control area gets the screen before any port is added; port2 is added at slot 1
        // before port takes slot 0.
        ca.setScreen(screen);
        screen.addPort(port2, 1);
        screen.addPort(port, 0);
        frame.getContentPane().add(ca, BorderLayout.WEST);
        frame.getContentPane().add(da, BorderLayout.CENTER);
        frame.setSize(900, 600);
        frame.setVisible(true);
        // Settling once the frame is visible means each test starts from a shown, laid-out frame.
        Screens.settle();
    }

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void zoomSliderZoomsTheSelectedPortAndAllOfThemWithAll() throws Exception {
        // Slider value 20 gives zoom 2.0 and -20 gives 0.5; without All only port follows the
        // slider, so port2 stays at 1.0.
        XPwZoomSlider slider = Screens.find(ca, XPwZoomSlider.class);
        slider.setValue(20);
        assertEquals(2.0, port.getZoom(), 1e-9);
        assertEquals(1.0, port2.getZoom(), 1e-9);

        // Clicking All sets the first panel's all flag, after which one slider move reaches both
        // ports.
        Screens.find(ca, XPwAllCheckBox.class).doClick();
        assertTrue(ca.getControlPanels()[0].isAll());
        slider.setValue(-20);
        assertEquals(0.5, port.getZoom(), 1e-9);
        assertEquals(0.5, port2.getZoom(), 1e-9);
    }

    /** A zoom between two slider steps stays on the port; the slider does not write back its own step. */
    @Test
    public void zoomSliderFollowingThePortKeepsItsZoom() throws Exception {
        // The zoom is set on the port itself; after settling, the slider shows step 11, and the
        // port must keep 1.5 rather than take the zoom of that step.
        port.setZoom(1.5);
        Screens.settle();
        assertEquals(11, Screens.find(ca, XPwZoomSlider.class).getValue());
        assertEquals(1.5, port.getZoom(), 1e-9);
    }

    /** In a comma-decimal locale, and after text it cannot read, the field still shows the zoom. */
    @Test
    public void zoomTextShowsThePortZoomWithAPoint() throws Exception {
        Locale old = Locale.getDefault();
        // The German locale writes decimals with a comma; the old default is restored in finally
        // so later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            XPwZoomText text = new XPwZoomText();
            // The field is put into the first control panel before it gets the screen; the
            // unreadable text x is then replaced when the port's zoom changes, written with three
            // decimals and a point.
            ca.getControlPanels()[0].add(text);
            text.setScreen(screen);
            text.setText("x");
            port.setZoom(2.5);
            assertEquals("2.500", text.getText());
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void controlsOfAPanelFollowTheScreenAndTheSelection() throws Exception {
        // A panel built by hand, not from properties, is shown in the frame's south side before it
        // gets the screen; its controls then act on port, the selected port.
        XPcaAutoControlPanel panel = new XPcaAutoControlPanel();
        XPwCine play = new XPwCine();
        XPwPause pause = new XPwPause();
        XPwRowCol1x1 oneByOne = new XPwRowCol1x1();
        XPwAnnotRadioControl annot = new XPwAnnotRadioControl("All");
        panel.add(play);
        panel.add(pause);
        panel.add(oneByOne);
        panel.add(annot);
        frame.getContentPane().add(panel, BorderLayout.SOUTH);
        frame.validate();
        Screens.settle();
        panel.setScreen(screen);

        // Play turns cine on for port, pause turns it off again, and the 1x1 control sets one row
        // and one column.
        play.doClick();
        assertTrue(port.getCine());
        pause.doClick();
        assertFalse(port.getCine());
        oneByOne.doClick();
        assertEquals(1, port.getRows());
        assertEquals(1, port.getCols());

        // a port without annotations disables the annotation level; a control that left the
        // panel hears no more of it and reaches no port
        assertTrue(annot.isEnabled());
        // Only slots 0 and 1 were given ports, so selecting slot 2 must disable the annotation
        // control; selectionChanged is called by hand with the old and the new slot number.
        screen.setSelectedPortNumber(2);
        panel.selectionChanged(0, 2);
        assertFalse(annot.isEnabled());
        // Once annot and play are removed, moving back to slot 0 must leave annot disabled, and
        // play's panelSeek must find no cine-capable target.
        panel.remove(annot);
        panel.remove(play);
        Screens.settle();
        screen.setSelectedPortNumber(0);
        panel.selectionChanged(2, 0);
        assertFalse(annot.isEnabled());
        assertNull(play.panelSeek.getCapable("com.ge.med.idc.CineCapable"));
    }

    /**
     * Puts one control alone in a new auto control panel on the frame's south side, settles, and
     * only then hands the panel the screen, so the control first meets the screen inside a shown
     * panel.
     */
    void inPanel(JComponent control) throws Exception {
        XPcaAutoControlPanel panel = new XPcaAutoControlPanel();
        panel.add(control);
        frame.getContentPane().add(panel, BorderLayout.SOUTH);
        frame.validate();
        Screens.settle();
        panel.setScreen(screen);
    }

    @Test
    public void sliceBarFollowsTheFrameToTheLastOne() throws Exception {
        // a port without rows and columns: the thumb spans one frame
        XpAutoViewport single = new XpAutoViewport(4);
        // The auto viewport gets its own four images and is added at slot 0, where the bar looks
        // for its frame.
        single.setImages(images());
        screen.addPort(single, 0);
        XPwSliceScrollBar bar = new XPwSliceScrollBar();
        inPanel(bar);
        // Frames 2 and 3 are set with a settle after each, so the bar follows every step; frame
        // index 3, the last of four, must read as bar value 4.
        single.setFrameIndex(2);
        Screens.settle();
        single.setFrameIndex(3);
        Screens.settle();
        assertEquals(3, single.getFrameIndex());
        assertEquals(4, bar.getValue());
    }

    /** After text it cannot read, the slice field shows the frame again when the frame changes. */
    @Test
    public void sliceFieldFollowsTheFrameAfterTextItCannotRead() throws Exception {
        XPwSliceTextField field = new XPwSliceTextField();
        inPanel(field);
        // Frames count from 0 on the port and from 1 in the field: once frame index 2 is set, the
        // unreadable x is replaced by 3.
        field.setText("x");
        port.setFrameIndex(2);
        Screens.settle();
        assertEquals("3", field.getText());
    }

    /** The spinner shows frames from 1; frame 3 is offset 2 of the selected port. */
    @Test
    public void frameRangeSpinnerSetsTheStartOffset() throws Exception {
        XPwCineFrameRangeControl from = new XPwCineFrameRangeControl(true);
        inPanel(from);
        // Spinner value 3 is frame 3 counted from 1, so the selected port must store start offset
        // 2.
        from.setValue(3);
        assertEquals(2, port.getStartOffset());
    }

    @Test
    public void rotateStopsOnReleaseAfterASecondPress() throws Exception {
        XPwRotateLeft left = new XPwRotateLeft();
        inPanel(left);
        // The handlers are called directly with null events: two presses, then one release. The
        // rotation read after the release must not change over the next 700 ms, so the second
        // press leaves no rotation running.
        left.this_mousePressed(null);
        left.this_mousePressed(null);
        left.this_mouseReleased(null);
        double rotate = port.getRotate();
        Thread.sleep(700);
        Screens.settle();
        assertEquals(rotate, port.getRotate(), 1e-9);
    }

    @Test
    public void viewFramesOutOfAPanelLetsTheDataChange() throws Exception {
        // A view-frames control that was never put in a panel is given the screen; the test passes
        // if the screen's dataChanged then returns without throwing.
        new XPwViewFrames2().setScreen(screen);
        screen.dataChanged();
    }
}

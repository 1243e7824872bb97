/*
 * Exercises how the left mouse button controller dispatches events. Recorder controllers log the
 * events they receive; the tests install them under mode numbers, give modes to the left and
 * middle buttons, send synthetic mouse events, and check which recorder saw each event, which
 * change events fired and which targets were set. Mode properties are checked for one controller
 * and for the class-wide table, and a last test sets the 2D controller's static init flag before
 * building one to check its default sensitivity.
 */
package com.ge.med.terra.xpv.mouseController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

import org.junit.Test;

public class LeftMouseButtonControllerTest {

    /**
     * Logs the name of each press, drag and release it receives, and keeps the target it was last
     * given; a null target means the controller was let go.
     */
    static class Recorder extends MouseInputAdapter implements XpMouseController {
        JComponent target;
        List<String> events = new ArrayList<String>();

        public void setTarget(JComponent t) {
            target = t;
        }

        public void mousePressed(MouseEvent e) {
            events.add("pressed");
        }

        public void mouseDragged(MouseEvent e) {
            events.add("dragged");
        }

        public void mouseReleased(MouseEvent e) {
            events.add("released");
        }
    }

    static MouseEvent event(JComponent c, int id, int modifiers) {
        // Builds an event at (5,5) with a click count of 1 and no popup trigger; the modifiers
        // choose the button.
        return new MouseEvent(c, id, 0, modifiers, 5, 5, 1, false);
    }

    @Test
    public void buttonsRunTheControllersOfTheirModes() {
        LeftMouseButtonController lmb = new LeftMouseButtonController();
        Recorder zoom = new Recorder();
        Recorder pan = new Recorder();
        // The controllers are installed as 7 then 3, yet the supported modes come back as 3 then
        // 7.
        lmb.installController(pan, 7);
        lmb.installController(zoom, 3);
        assertArrayEquals(new int[] {3, 7}, lmb.getSupportedModes());

        final List<Integer> heard = new ArrayList<Integer>();
        // Each change event adds the current left button mode to the list.
        lmb.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                heard.add(((LeftMouseButtonModeCapable) e.getSource()).getLeftMouseButtonMode());
            }
        });
        JPanel view = new JPanel();
        // The left button gets the zoom mode (3) and the middle button the pan mode (7); setTarget
        // then passes the view on to both installed controllers.
        lmb.setLeftMouseButtonMode(3);
        lmb.setMiddleButtonMode(7);
        lmb.setTarget(view);
        assertSame(view, zoom.target);
        assertSame(view, pan.target);

        // Button 1 events go to the zoom controller and the button 2 press goes to pan.
        lmb.mousePressed(event(view, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
        lmb.mouseDragged(event(view, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_MASK));
        lmb.mouseReleased(event(view, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK));
        lmb.mousePressed(event(view, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON2_MASK));
        assertEquals("[pressed, dragged, released]", zoom.events.toString());
        assertEquals("[pressed]", pan.events.toString());

        // the left button takes the pan mode: zoom is let go, both buttons now pan
        lmb.setLeftMouseButtonMode(7);
        // Zoom no longer has a button, so its target has been cleared to null.
        assertNull(zoom.target);
        lmb.mousePressed(event(view, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
        // Pan now holds its earlier press plus this left button press.
        assertEquals(2, pan.events.size());
        // Two changes were heard, to 3 and then to 7; neither setMiddleButtonMode nor setTarget
        // fired one.
        assertEquals("[3, 7]", heard.toString());
    }

    @Test
    public void modePropertiesOfOneControllerAndOfAll() {
        LeftMouseButtonController a = new LeftMouseButtonController();
        LeftMouseButtonController b = new LeftMouseButtonController();
        // putModeProperty stores the value on this controller only, while putMouseModeProperty
        // stores it in a table of the class; both are keyed by mode and property name.
        a.putModeProperty(4, "name_property", "Zoom");
        LeftMouseButtonController.putMouseModeProperty(4, "name_property", "Zoom all");
        assertEquals("Zoom", a.getModeProperty(4, "name_property"));
        // A second controller does not see the first controller's own properties.
        assertNull(b.getModeProperty(4, "name_property"));
        assertEquals("Zoom all", LeftMouseButtonController.getMouseModeProperty(4, "name_property"));
        assertNull(LeftMouseButtonController.getMouseModeProperty(5, "name_property"));
    }

    /** Without any jami.*Sensitivity property the first 2D controller takes the defaults. */
    @Test
    public void firstControllerStartsWithoutSensitivityProperties() {
        // The static init flag is set before the constructor runs; the anonymous subclass gives
        // setTarget an empty body.
        Xp2DViewerMouseController.init = true;
        new Xp2DViewerMouseController() {
            public void setTarget(JComponent t) {
            }
        };
        // wlSensitivity is static, so the value left by the constructor is read from the class and
        // must be exactly 1.0.
        assertEquals(1.0, Xp2DViewerMouseController.wlSensitivity, 0.0);
    }
}

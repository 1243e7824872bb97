/*
 * Opens the layout and template control panels through their own main methods and checks their
 * titles. The layout test then ties the panel to an XPscreen and switches layouts from a
 * Properties table.
 */
package com.ge.med.terra.xpv.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ge.med.terra.xpv.Screens;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Window;
import java.util.Properties;

import org.junit.Test;

public class ControlPanelsTest {

    @Test
    public void layoutPanelShowsAndSetsTheScreenLayout() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                XPcaLayout.main(new String[0]);
            }
        }, XPcaLayout.class);
        assertNotNull(w);
        XPcaLayout layout = Screens.find(w, XPcaLayout.class);
        assertEquals("Layout", layout.getTitle());
        w.dispose();

        // The panel is used after its window is disposed; setScreen makes later layout choices
        // apply to this screen.
        XPscreen screen = new XPscreen();
        layout.setScreen(screen);
        Properties p = new Properties();
        // layouts lists the layout names in order, and each name maps to bracketed port
        // rectangles, one port per bracket, so "one" has one port and "two" has two.
        p.setProperty("layouts", "one,two");
        p.setProperty("one", "[0,0,10000,10000]");
        p.setProperty("two", "[0,0,10000,5000][0,5000,10000,5000]");
        // setProperties applies the first listed layout at once, so the screen has one port before
        // any choice is made.
        layout.setProperties(p);
        assertEquals(1, screen.getScreenLayout().getNoOfPorts());
        // Index 1 selects "two", so the screen now has two ports.
        layout.layoutPanel.setSelectedIndex(1);
        assertEquals(2, screen.getScreenLayout().getNoOfPorts());
    }

    @Test
    public void templatePanelShows() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                XPcaTemplate.main(new String[0]);
            }
        }, XPcaTemplate.class);
        assertNotNull(w);
        assertEquals("Template", Screens.find(w, XPcaTemplate.class).getTitle());
        w.dispose();
        // For this key the test expects Messages to return the key wrapped in exclamation marks.
        assertEquals("!XPcaTemplate.none!", Messages.getString("XPcaTemplate.none"));
    }
}

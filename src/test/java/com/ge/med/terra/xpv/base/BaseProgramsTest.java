/*
 * Starts the base programs through their main methods, then checks the control area's choice of
 * panel container, the combo panel, a derived screen layout, and the screen's event forwarding and
 * printing. Screens.shown runs a main and returns the window of the given class, which each test
 * disposes. The control area tests build XPcontrolArea from a ControlAreas property of
 * comma-separated class names, then read its panelSet, comboPanel and innerPanel fields.
 */
package com.ge.med.terra.xpv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.xpv.Screens;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class BaseProgramsTest {

    @Test
    public void controlAreaOpens() throws Exception {
        // Screens.shown takes the main as a Runnable and the class of window to look for; the
        // window it returns is disposed so that no frame outlives the test.
        Window w = Screens.shown(new Runnable() {
            public void run() {
                XPcontrolArea.main(new String[0]);
            }
        }, XPcontrolArea.class);
        assertNotNull(w);
        w.dispose();
    }

    /** The selector opens its window and its program fills its one tab. */
    @Test
    public void plasmaSelectorOpens() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                XpPlasmaSelector.main(new String[0]);
            }
        }, XpPlasmaSelector.class);
        assertNotNull(w);
        w.dispose();
    }

    @Test
    public void displayAreaAndStackedTabsPrograms() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                XPdisplayArea.main(new String[0]);
            }
        }, XPdisplayArea.class);
        assertNotNull(w);
        w.dispose();
        // CuiStackedTabsUI.main with -v writes to standard output, so System.out is swapped for an
        // in-memory stream and restored in finally; the test asks only for some nonblank output.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            CuiStackedTabsUI.main(new String[] {"-v"});
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().trim().length() > 0);
    }

    /** The big port of a 1-3 layout merges with the three small ports, the last ending at 10000. */
    @Test
    public void oneToThreeLayoutMergesRight() {
        // MERGE_RIGHT applied to port 0 of the 1-3 layout must leave a layout of one port, so the
        // big port and the three small ones become one.
        XPscreenLayout merged = new XPscreenLayout(XPscreenLayout._13LAYOUT).derive(XPscreenLayout.MERGE_RIGHT, 0);
        assertEquals(1, merged.getNoOfPorts());
    }

    /**
     * Lists XPcaPanel the given number of times, with a comma before each name but the first; for
     * 3 that is three names and two commas.
     */
    static XPcontrolArea area(int panels) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < panels; i++) {
            names.append(i > 0 ? "," : "").append("com.ge.med.terra.xpv.base.XPcaPanel");
        }
        Properties p = new Properties();
        p.setProperty("ControlAreas", names.toString());
        XPcontrolArea ca = new XPcontrolArea();
        ca.setProperties(p);
        return ca;
    }

    /** One panel stands alone, up to three take tabs, up to five stacked tabs, more a combo. */
    @Test
    public void controlAreaPicksTabsStackedTabsOrComboByPanelCount() {
        // The assertions fix the thresholds: 1 panel gives no panelSet, 3 a plain tabbed pane, 5 a
        // tabbed pane whose UI is CuiStackedTabsUI, and 6 no panelSet but a combo panel placed in
        // innerPanel.
        assertNull(area(1).panelSet);
        assertEquals("TabbedPaneUI", area(3).panelSet.getUIClassID());
        JTabbedPane stacked = area(5).panelSet;
        assertEquals("StackedTabsUI", stacked.getUIClassID());
        assertTrue(stacked.getUI() instanceof CuiStackedTabsUI);
        XPcontrolArea combo = area(6);
        assertNull(combo.panelSet);
        assertSame(combo.comboPanel.getParent(), combo.innerPanel);
    }

    /** The combo selects its first panel as it is added, and starts it. */
    @Test
    public void comboStartsTheFirstPanelItAdds() {
        // The counter is a one-element array so that the anonymous panel can change it; it must
        // read 1 right after addPanel, with no selection call made.
        final int[] started = {0};
        XPcomboPanel combo = new XPcomboPanel();
        combo.addPanel("First", new XPcaPanel() {
            public void panelStart() {
                started[0]++;
            }
        }, null, null);
        assertEquals(1, started[0]);
    }

    /** Classes that are no panels get a panel each in the combo, and each title shows its own. */
    @Test
    public void comboShowsEachWrappedClassByItsTitle() {
        Properties p = new Properties();
        // Six names, more than five, so the area uses the combo; none of these classes is a panel,
        // so each one is wrapped. Showing the second entry by its class name must make control
        // panel 1 the shown and visible one.
        p.setProperty("ControlAreas", "java.lang.Object,java.util.ArrayList,java.util.HashMap,java.util.Date,java.util.Vector,java.util.Properties");
        XPcontrolArea ca = new XPcontrolArea();
        ca.setProperties(p);
        ca.showPanel("java.util.ArrayList");
        assertSame(ca.getControlPanels()[1], ca.comboPanel.shownPanel);
        assertTrue(ca.getControlPanels()[1].isVisible());
    }

    /** A panel class that fails to load leaves an empty slot; the area still takes the screen. */
    @Test
    public void controlAreaSkipsAnEmptySlotAndShowsSlotZeroByTitle() {
        Properties p = new Properties();
        // The missing middle class leaves slot 1 empty, and setScreen must still pass over it.
        // Panel 0 is titled First and slot 1 is selected; showPanel with the lower-case first must
        // then select index 0.
        p.setProperty("ControlAreas", "com.ge.med.terra.xpv.base.XPcaPanel,no.such.Panel,com.ge.med.terra.xpv.base.XPcaPanel");
        XPcontrolArea ca = new XPcontrolArea();
        ca.setProperties(p);
        ca.setScreen(new XPscreen());
        ca.getControlPanels()[0].setTitle("First");
        ca.panelSet.setSelectedIndex(1);
        ca.showPanel("first");
        assertEquals(0, ca.panelSet.getSelectedIndex());
    }

    /** After a swap the selected port's changes reach the screen's listeners once; one page prints. */
    @Test
    public void screenForwardsOnceAfterASwapAndPrintsOnePage() throws Exception {
        // Port a, with one 8 by 8 image, takes slot 0 and an empty port takes slot 1;
        // switchPort(0, 1) swaps them, and a's zoom change must then reach the zoom listener
        // exactly once.
        XPscreen screen = new XPscreen();
        XpMultiImageViewport a = new XpMultiImageViewport();
        a.setImages(new XpMedicalImage[] {new XpBufferedImage(new BufferedImage(8, 8, BufferedImage.TYPE_USHORT_GRAY), 0, 1, 2000, 1000)});
        screen.addPort(new XpMultiImageViewport(), 1);
        screen.addPort(a, 0);
        final int[] fired = {0};
        screen.addPropertyChangeListener("zoom", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                fired[0]++;
            }
        });
        screen.switchPort(0, 1);
        a.setZoom(2.0);
        assertEquals(1, fired[0]);
        // With the screen sized 100 by 100, page index 1 lies past its single page, so print must
        // return NO_SUCH_PAGE.
        screen.setSize(100, 100);
        BufferedImage page = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.NO_SUCH_PAGE, screen.print(page.getGraphics(), new PageFormat(), 1));
    }
}

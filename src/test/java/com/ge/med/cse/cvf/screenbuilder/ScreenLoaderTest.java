/*
 * Checks that ScreenLoader builds each screen's ports from a Properties table and switches named
 * screens on one BaseScreen. screens() writes the table both tests share: the list of screen
 * names, then for each screen a layout, a port list and dataset ids, then for each port its class
 * and, for the two 3D ports, a helper, supported view types and a view type. The first test shows
 * screens in turn and records every SCREEN_DISPLAYED event. The second test drops properties or
 * asks for an unknown name and expects the constructor or showScreen to throw.
 */
package com.ge.med.cse.cvf.screenbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.j3d.J3DViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * Screens and their ports come from properties: the layout, the port classes and what the
 * port helpers set up.
 */
public class ScreenLoaderTest {

    static Properties screens() {
        // The data context is set up before any loader exists; the first test later asks the
        // context this call returns for the datasets the loader registered.
        CvfTestData.dataContext();
        Properties p = new Properties();
        p.setProperty("screens", "Image2D,Volume");
        p.setProperty("screen.Image2D.layout", "[0,0,10000,10000]");
        p.setProperty("screen.Image2D.ports", "Port2D");
        p.setProperty("screen.Image2D.datasets", "DATASET_2D_1");
        p.setProperty("Port2D.portClass", CvSeriesDisplayer.class.getName());
        // Volume's layout has two bracketed groups, one for each of its two ports, Ax and V3.
        p.setProperty("screen.Volume.layout", "[0,0,5000,10000][5000,0,5000,10000]");
        p.setProperty("screen.Volume.ports", "Ax,V3");
        p.setProperty("screen.Volume.datasets", "DATASET_3D_SINGLE");
        // Both 3D ports get the same class, helper and supported view types; only the view type
        // set after the loop tells them apart.
        for (String port : new String[] {"Ax", "V3"}) {
            p.setProperty(port + ".portClass", J3DViewport.class.getName());
            p.setProperty(port + ".helpers", "J3DViewportHelper");
            p.setProperty(port + ".supportedViewTypes", "AXIAL,CORONAL,3D");
        }
        p.setProperty("Ax.viewType", "AXIAL");
        p.setProperty("V3.viewType", "3D");
        return p;
    }

    @Test
    public void screensAndPortsAreBuiltFromProperties() throws Exception {
        BaseScreen screen = new BaseScreen();
        ScreenLoader loader = new ScreenLoader(screen, screens());
        final List<String> shown = new ArrayList<String>();
        // Each event is kept as old value, '>', new value, so the last assertion checks the order
        // of all three switches in one string.
        loader.addPropertyChangeListener(ScreenLoader.SCREEN_DISPLAYED, e -> shown.add(e.getOldValue() + ">" + e.getNewValue()));

        loader.showScreen("Volume");
        // Ports are indexed in the order of screen.Volume.ports, so Ax is port 0 and V3 is port 1.
        assertEquals(2, screen.getNumPorts());
        J3DViewport ax = (J3DViewport) screen.getPort(0);
        assertEquals("AXIAL", ax.getViewType());
        assertEquals("3D", ((J3DViewport) screen.getPort(1)).getViewType());
        assertArrayEquals(new String[] {"AXIAL", "CORONAL", "3D"}, ax.getSupportedViewTypes());
        // The datasets property reaches the data context under the screen's name.
        assertArrayEquals(new String[] {"DATASET_3D_SINGLE"}, CvfTestData.dataContext().getDatasetsForScreen("Volume"));

        loader.showScreen("Image2D");
        assertTrue(screen.getPort(0) instanceof CvSeriesDisplayer);
        // Going back to Volume after Image2D must reuse the Ax viewport kept from the first show
        // rather than build a new one.
        loader.showScreen("Volume");
        assertEquals("ports are built once", ax, screen.getPort(0));
        assertEquals("[>Volume, Volume>Image2D, Image2D>Volume]", shown.toString());
    }

    @Test
    public void screensNeedTheirPropertiesAndAName() throws Exception {
        try {
            // With no screens list at all, the constructor itself fails with
            // InstantiationException.
            new ScreenLoader(new BaseScreen(), new Properties());
            fail("no screens");
        } catch (InstantiationException expected) {
        }
        Properties p = screens();
        p.remove("screen.Image2D.layout");
        // Construction still succeeds without Image2D's layout; the missing property only shows up
        // when that screen is shown.
        ScreenLoader loader = new ScreenLoader(new BaseScreen(), p);
        try {
            loader.showScreen("Image2D");
            fail("no layout");
        } catch (InstantiationException expected) {
        }
        try {
            // An unknown screen name gives IllegalArgumentException, a different type from the one
            // for missing properties.
            loader.showScreen("Unknown");
            fail("no such screen");
        } catch (IllegalArgumentException expected) {
        }
    }
}

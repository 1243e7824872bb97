/*
 * Exercises the util programs and helpers: the graph port's curves, plot type, zoom and draggable
 * range markers, windows that open, display preferences and their window/level presets, the tag
 * hash map, the printable port, config file writing, colour parsing and signature checking. Window
 * tests go through opens, which fails with the class name when no window shows up and disposes the
 * one it finds. File tests write into a temporary folder that JUnit creates afresh for each test
 * and deletes afterwards.
 */
package com.ge.med.terra.xpv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.xpv.Screens;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collection;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.ui.Layer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilProgramsTest {

    /**
     * Holds the config file and the three signature files, so no test writes outside its own
     * folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the window already disposed; callers may still search it for components, as
     * graphShowsItsCurves does.
     */
    static Window opens(Runnable main, Class<?> c) throws Exception {
        Window w = Screens.shown(main, c);
        assertNotNull(c.getName(), w);
        w.dispose();
        return w;
    }

    /** The graph program draws its two curves, each its own series. */
    @Test
    public void graphShowsItsCurves() throws Exception {
        Window w = opens(new Runnable() {
            public void run() {
                Graph2DPort.main(new String[0]);
            }
        }, Graph2DPort.class);
        // The graph is found in the graph program's window, and adding a curve to it must return
        // 2.
        Graph2DPort g = Screens.find(w, Graph2DPort.class);
        assertEquals(2, g.addCurve(new double[] {0, 1}, new double[] {1, 0}));
    }

    /** A graph without a title takes another plot type and holds only the new chart. */
    @Test
    public void untitledGraphChangesItsPlotType() {
        Graph2DPort g = new Graph2DPort();
        // setPlotTypel, named as it stands, with BARS on a graph that has no title must leave one
        // child, the new chart panel.
        g.setPlotTypel(Graph2DPort.BARS);
        assertEquals(1, g.getComponentCount());
    }

    /** Zoom 2 shows half the x range, wherever the x values lie. */
    @Test
    public void zoomHalvesTheVisibleXRange() {
        Graph2DPort g = new Graph2DPort();
        // With x values from 100 to 110, well away from 0, the test compares the range length
        // rather than its bounds: after setZoom(2) the length must be half of what it was.
        g.addCurve(new double[] {100, 105, 110}, new double[] {1, 2, 3});
        ValueAxis x = ((ChartPanel)g.getComponent(0)).getChart().getXYPlot().getDomainAxis();
        double length = x.getRange().getLength();
        g.setZoom(2);
        assertEquals(length / 2, x.getRange().getLength(), 1e-9);
    }

    /** A range marker pressed where it is drawn is dropped at the value under the release. */
    @Test
    public void rangeMarkerIsDraggedToTheReleasedValue() {
        Graph2DPort g = new Graph2DPort();
        g.addCurve(new double[] {0, 1, 2}, new double[] {0, 1, 2});
        g.addRangeMarker(new ValueMarker(1.5));
        ChartPanel panel = (ChartPanel)g.getComponent(0);
        // The panel is sized and painted once, so that its rendering info holds a data area for
        // turning values into screen positions.
        panel.setSize(400, 300);
        panel.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        Rectangle2D area = panel.getChartRenderingInfo().getPlotInfo().getDataArea();
        XYPlot plot = panel.getChart().getXYPlot();
        // The press is at the screen height of value 1.5 and the release at that of 0.5, both in
        // the centre column of the data area; the single foreground marker must end within 0.02 of
        // 0.5.
        int x = (int)area.getCenterX();
        int from = (int)Math.round(plot.getRangeAxis().valueToJava2D(1.5, area, plot.getRangeAxisEdge()));
        int to = (int)Math.round(plot.getRangeAxis().valueToJava2D(0.5, area, plot.getRangeAxisEdge()));
        // The press carries button 1 down in its modifiers and the release carries none, as a real
        // release would.
        panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, from, 1, false, MouseEvent.BUTTON1));
        panel.mouseReleased(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, x, to, 1, false, MouseEvent.BUTTON1));
        Collection<?> markers = plot.getRangeMarkers(Layer.FOREGROUND);
        assertEquals(1, markers.size());
        assertEquals(0.5, ((ValueMarker)markers.iterator().next()).getValue(), 0.02);
    }

    @Test
    public void examInfoPageAndSplashOpen() throws Exception {
        opens(new Runnable() {
            public void run() {
                ExamInfoTextPage.main(new String[0]);
            }
        }, ExamInfoTextPage.class);
        opens(new Runnable() {
            public void run() {
                SplashWindow.main(new String[0]);
            }
        }, SplashWindow.class);
        // Prefs.main is not checked for a window; it only has to return without throwing.
        Prefs.main(new String[0]);
    }

    /** Presets are numbered from 1 per modality, found by label in any case. */
    @Test
    public void displayPreferencesGiveThePresetsOfAModality() {
        PrefernceCapble prefs = FactoryPreferenceCapble.getInstance();
        // CT labels come in the order Abdomen, Lung, Bone, Brain; LUNG must be found for ct in any
        // case, and preset 4 counted from 1 is Brain. XA has no presets and gives null.
        assertArrayEquals(new String[] {"Abdomen", "Lung", "Bone", "Brain"}, prefs.getPresetLabels("CT"));
        assertArrayEquals(new double[] {1500, -600}, prefs.getWLPreset("ct", "LUNG"), 0);
        assertArrayEquals(new double[] {80, 40}, prefs.getWLPreset("CT", 4), 0);
        assertEquals(null, prefs.getPresetLabels("XA"));
        assertEquals("all", prefs.getScreenAnnotationLevel());
    }

    /** Tags that share a slot, and tags of high groups, are all kept, also after a removal. */
    @Test
    public void tagHashMapKeepsCollidingAndHighGroupTags() {
        // Capacity 2 with keys 0 and 6 is the shared-slot case, and 0xFFFE, 0xE0DD the high group;
        // removing 0 must leave 6 reachable, and remove must return the value it took out.
        TagHashMap m = new TagHashMap(2);
        m.put(0, "a");
        m.put(6, "b");
        m.put(0xFFFE, 0xE0DD, "item");
        assertEquals("a", m.get(0));
        assertEquals("item", m.get(0xFFFE, 0xE0DD));
        m.remove(0);
        assertTrue(m.containsKey(6));
        assertEquals("b", m.remove(6));
    }

    /** More tags than the slots, and a tag with no free slot up to the end, are all kept. */
    @Test
    public void tagHashMapGrowsAndKeepsEveryTag() {
        // Starting from one slot, six keys force growth; reading every key back and a size of 6
        // show that none was lost or counted twice.
        TagHashMap m = new TagHashMap(1);
        int[] keys = {0, 1, 2, 3, 5, 11};
        for (int k : keys)
            m.put(k, "v" + k);
        for (int k : keys)
            assertEquals("v" + k, m.get(k));
        assertEquals(keys.length, m.size());
    }

    /** A series on a one-image grid prints one page per image. */
    @Test
    public void printablePortPrintsEveryPage() throws Exception {
        BufferedImage bi = new BufferedImage(8, 8, BufferedImage.TYPE_USHORT_GRAY);
        DicomPrintablePort port = new DicomPrintablePort();
        // Two images on a 1x1 grid give two pages, indices 0 and 1: page 1 must exist, and page 2
        // lies past the end.
        port.setImages(new XpMedicalImage[] {new XpBufferedImage(bi), new XpBufferedImage(bi)});
        port.setRowCol(1, 1);
        assertEquals(2, port.getNumberOfPages());
        BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, port.getPrintable(1).print(page.getGraphics(), new PageFormat(), 1));
        assertEquals(Printable.NO_SUCH_PAGE, port.print(page.getGraphics(), new PageFormat(), 2));
    }

    /** Saving presets writes every row, row 0 as preset 1. */
    @Test
    public void savedPresetsKeepEveryRow() {
        XpDisplayPrefernce prefs = new XpDisplayPrefernce();
        // Rows 0 and 1 of the array must come back as presets 1 and 2 of us.
        prefs.updateWLPresets("us", new double[][] {{1, 2}, {3, 4}});
        assertArrayEquals(new double[] {1, 2}, prefs.getWLPreset("us", 1), 0);
        assertArrayEquals(new double[] {3, 4}, prefs.getWLPreset("us", 2), 0);
    }

    /** All presets of a modality, row 0 as preset 1, show an updated preset. */
    @Test
    public void allPresetsShowAnUpdatedPreset() {
        XpDisplayPrefernce prefs = new XpDisplayPrefernce();
        // Updating preset 2 of mr to 450, 225 must show in row 1 of getWLPresets for MR, while row
        // 0 keeps preset 1 at 600, 300.
        prefs.updateWLPreset("mr", 2, 450, 225);
        double[][] wl = prefs.getWLPresets("MR");
        assertArrayEquals(new double[] {600, 300}, wl[0], 0);
        assertArrayEquals(new double[] {450, 225}, wl[1], 0);
    }

    /** A missing XPVCONFIG file is created with the whole properties stream. */
    @Test
    public void configFileGetsTheWholeStream() throws Exception {
        // XPVCONFIG points at a file not yet in the temp folder and is cleared in finally, so
        // other tests see no config path; the file must then hold exactly the bytes of the stream,
        // and the returned properties give b as 2.
        File config = new File(tmp.getRoot(), "xpv.properties");
        byte[] text = "a=1\nb=2\n".getBytes("ISO-8859-1");
        System.setProperty("XPVCONFIG", config.getPath());
        try {
            assertEquals("2", XPutil.loadXPVAppProperties(new ByteArrayInputStream(text)).getProperty("b"));
        } finally {
            System.clearProperty("XPVCONFIG");
        }
        assertArrayEquals(text, Files.readAllBytes(config.toPath()));
    }

    @Test
    public void hashColourIsHex() {
        // A # followed by six hex digits is read as red, green and blue, so FF0000 is pure red.
        assertEquals(Color.red, XpColorConverter.getColor("#FF0000"));
    }

    /** A rightly signed short DICOMDIR verifies. */
    @Test
    public void signedFileVerifies() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("DSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        // The file content, the serialized public key and the raw signature go to three temp
        // files, passed to verify in that order.
        byte[] data = "DICOMDIR".getBytes("ISO-8859-1");
        Signature dsa = Signature.getInstance("SHA/DSA");
        dsa.initSign(keys.getPrivate());
        dsa.update(data);
        File dir = tmp.newFile(), pub = tmp.newFile(), sig = tmp.newFile();
        Files.write(dir.toPath(), data);
        Files.write(sig.toPath(), dsa.sign());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pub))) {
            out.writeObject(keys.getPublic());
        }
        assertTrue(XpSUtil.verify(dir.getPath(), pub.getPath(), sig.getPath()));
    }
}

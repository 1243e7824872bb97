/*
 * Checks waveform limits after points are deleted, and checks the plotters' mapping between data
 * and pixels. Drags are dispatched to the plotter as real mouse events, and the data x under a
 * pixel column is read back through valueAt after a paint.
 */
package com.ge.med.terra.jami.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.Test;

public class XpPlotTest {

    @Test
    public void deletingPointsShrinksTheLimits() {
        XpWaveform w = new XpWaveform("w");
        w.addPoint(0f, -5f);
        w.addPoint(1f, 2f);
        w.addPoint(2f, 1f);
        w.addPoint(3f, 9f);
        // Once (0,-5) is gone, the points left, (1,2), (2,1) and (3,9), give min x 1 and min y 1,
        // so the limits must be recomputed rather than kept.
        w.deletePoints(0, 1);
        assertEquals(1f, w.getMinX(), 0f);
        assertEquals(1f, w.getMinY(), 0f);
        w.deletePoints(2, 3);
        assertEquals(2f, w.getMaxX(), 0f);
        assertEquals(2f, w.getMaxY(), 0f);
    }

    @Test
    public void zoomBoxWithoutWidthKeepsTheXRange() {
        XpPlotter p = new XpPlotter(XpPlotModel.getDemoModel());
        p.setSize(690, 240);
        p.setDoubleBuffering(false);
        // Data x at pixel column 100 before the drag; a straight-down box has no width and must
        // leave it unchanged.
        double x0 = dataX(p, 100);
        drag(p, 200, 60, 200, 120); // straight down
        assertEquals(x0, dataX(p, 100), 1e-9);
        drag(p, 200, 120, 260, 110); // up and right zooms out
        // Zooming out must keep x increasing from left to right.
        assertTrue(dataX(p, 100) > dataX(p, 0));
    }

    @Test
    public void singleSampleKeepsTheXRangeFinite() {
        XpPlotModel m = new XpPlotModel();
        m.addWaveform(Collections.singletonList(new Point2D.Float(3f, 5f)), "one");
        XpPlotter p = new XpPlotter(m);
        p.setSize(690, 240);
        p.setDoubleBuffering(false);
        // A lone sample at x = 3 must still give a spread x range, with pixel 0 to its left and
        // pixel 500 to its right.
        assertTrue(dataX(p, 0) < 3.0 && dataX(p, 500) > 3.0);
    }

    @Test
    public void graphPlotterSinglePointSitsMidPlot() {
        GraphPlotter gp = new GraphPlotter();
        gp.setSize(400, 300);
        gp.addPlot(new Point2D[] {new Point2D.Double(3, 7)});
        gp.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        // A single point must map to the centre of the 400x300 component, (200,150).
        assertEquals(0.0, gp.getPlotToDisplay().transform(new Point2D.Double(3, 7), null).distance(200, 150), 1e-9);
    }

    private static void drag(XpPlotter p, int x0, int y0, int x1, int y1) {
        send(p, MouseEvent.MOUSE_PRESSED, x0, y0);
        send(p, MouseEvent.MOUSE_DRAGGED, x1, y1);
        paint(p);
        send(p, MouseEvent.MOUSE_RELEASED, x1, y1);
    }

    /**
     * Every event reports button 1 held, so the plotter treats the press, drag and release as one
     * left-button drag.
     */
    private static void send(XpPlotter p, int id, int x, int y) {
        p.dispatchEvent(new MouseEvent(p, id, 0L, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private static void paint(XpPlotter p) {
        p.paint(new BufferedImage(690, 240, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    private static double dataX(XpPlotter p, int xPos) {
        // Paints first so the plot's mapping is set before valueAt reads the value under the
        // pixel.
        paint(p);
        return ((XpWaveformValuePair) p.valueAt(xPos).next()).getX();
    }
}

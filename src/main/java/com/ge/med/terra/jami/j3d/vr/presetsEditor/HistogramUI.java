/*
 * Draws a histogram as a curve inside the opacity area that Layout marks out, or as a translucent
 * filled shape. Each bin's count sets a height, and the histogram's min and max are mapped through
 * slope and intercept into the Layout value range to set where the curve starts and ends.
 * setLayout must be called before paint, and nothing is drawn while no histogram or no count array
 * is set. The point arrays are cached between calls and rebuilt only when the bin count changes.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.UIManager;

/* package */
class HistogramUI implements UIelement {
    private Layout layout;
    private VrHistogram histogram;

    public static int COMPACT_FACTOR = 10;

    public static final float CURVE_WIDTH = 1;
    /**
     * Dashes of 6 pixels on and 6 off, drawn over a plain black line, so the outline alternates
     * black and tooltip-colored segments.
     */
    private static final Stroke CURVE_STROKE = new BasicStroke(CURVE_WIDTH, BasicStroke.CAP_BUTT,
                                                               BasicStroke.JOIN_ROUND, 1.0f,
                                                               new float[] {6.0f, 6.0f}, 0.0f);
    private static final Stroke CURVE_STROKE_PLAIN = new BasicStroke(CURVE_WIDTH);

    Rectangle rect = new Rectangle();

    /**
     * Sized to the bin count plus 2, because one extra baseline point at each end closes the shape
     * down to the bottom edge for fillPolygon.
     */
    int xPoints[];
    int yPoints[];

    @Override
    public void paint(Graphics g, int w, int h, Rectangle r) {
        // setHeight must run first, because op_bottom is derived from the height passed in here.
        layout.setHeight(h);
        rect.x = layout.BORDER.left;
        rect.y = layout.op_top;
        rect.width = layout.getXRange(w);
        rect.height = layout.op_bottom - layout.op_top;

        drawHistogram(g, rect, false, false);
    }

    public void drawHistogram(Graphics g, Rectangle rect, boolean uselog, boolean fillonly) {
        if (histogram == null) {
            return;
        }
        if (histogram.count == null) {
            return;
        }
        // The arrays are reallocated only when the number of bins changes, so repeated paints
        // reuse them.
        if (xPoints == null || ((histogram.count.length + 2) != xPoints.length)) {
            xPoints = new int[histogram.count.length + 2];
            yPoints = new int[histogram.count.length + 2];
        }
        int yrange = rect.height;
        // The histogram min is mapped to a value, clamped to the Layout range, then turned into a
        // pixel. For example, min 0 with slope 1 and intercept -1024 gives -1024; with width 800
        // the raw x is 800*3072/8192 = 300, which is then shifted by rect.x.
        int startx =
            layout.getRawXpos(rect.width,
                              Math.min(Math.max(Layout.MIN,
                                                histogram.min * histogram.slope + histogram.intercept),
                                       Layout.MAX)) +
                rect.x;
        int endx =
            layout.getRawXpos(rect.width,
                              Math.min(Math.max(Layout.MIN,
                                                histogram.max * histogram.slope + histogram.intercept),
                                       Layout.MAX)) +
                rect.x;
        // Bins are spread evenly, so bin i sits at startx + i*xstep and the last bin falls one
        // step short of endx.
        double xstep = (double)(endx - startx) / histogram.count.length;
        // Reads count[0], so the count array needs at least one bin.
        double max = histogram.count[0];
        for (int i = 1; i < histogram.count.length; i++) {
            if (max < histogram.count[i]) {
                max = histogram.count[i];
            }
        }
        // In log mode the scale uses log(max), and bins with a zero count are drawn on the
        // baseline.
        if (uselog && (max > 0.0)) {
            max = Math.log(max);
        }
        // ystep is pixels per count. For example, a height of 200 and a max of 50 give 4, so a
        // count of 25 is drawn 100 pixels above the baseline.
        double ystep = yrange / max;
        xPoints[0] = startx;
        yPoints[0] = rect.y + yrange;
        for (int i = 0; i < histogram.count.length; i++) {
            xPoints[i + 1] = (int) (xstep * i + startx);
            yPoints[i + 1] =
                    (int)(rect.y + yrange - (uselog ? (histogram.count[i] > 0 ? (ystep * Math.log(histogram.count[i])) : 0.0) :
                        ystep * histogram.count[i]));
        }
        xPoints[xPoints.length - 1] = endx;
        yPoints[yPoints.length - 1] = rect.y + yrange;
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        if (!fillonly) {
            g2d.setColor(Color.BLACK);
            g2d.setStroke(CURVE_STROKE_PLAIN);
            g.drawPolyline(xPoints, yPoints, yPoints.length);
            g.setColor(UIManager.getColor("ToolTip.background"));
            g2d.setStroke(CURVE_STROKE);
            g.drawPolyline(xPoints, yPoints, yPoints.length);
        } else {
            // The mask keeps the dark gray RGB and ORs in alpha 0x80, which makes the fill about
            // half transparent.
            g2d.setColor(new Color((Color.DARK_GRAY.getRGB() & 0xFFFFFF) |
                                   0x80000000,
                                   true));
            g2d.drawPolyline(xPoints, yPoints, yPoints.length);
            g2d.fillPolygon(xPoints, yPoints, yPoints.length);
        }
    }

    public void setHistogram(VrHistogram h) {
        histogram = h;
    }

    @Override
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    @Override
    public void setPresets(Preset p) {
    }
}

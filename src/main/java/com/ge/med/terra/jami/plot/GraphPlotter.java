/*
 * Draws one or more data series as thin paths inside a margin-inset plot rectangle of a Swing
 * panel, with tick marks, numeric labels, axes through zero and a faint grid. Every input form
 * (primitive arrays, Number or Boolean lists, Point2D arrays) becomes a list of Point2D. That list
 * is stored in a PlotScene slot whose array index is the plot id, turned into a GeneralPath, and
 * used to widen the visible range, which is kept as a center and range per axis. paintComponent
 * rebuilds the display/plot affine transforms from that center, range and the panel size before
 * drawing. The mouse controller reads those transforms, so panning and zooming rely on at least
 * one earlier paint; left-drag pans, right-drag changes the range, and a left double-click fits
 * the view to all plots.
 */
package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Automatically scaling, java.awt based plotting utility.
 * Data is displayed with axis and with some attempt towards automatic tick mark placement.
 * Multiple plots may be overlaid and selectively removed.  The user may 'side-scroll' along
 * the plot by dragging with the first mouse button and change the plot range by dragging
 * with the third mouse button.
 *
 */
@SuppressWarnings({"RedundantArrayCreation", "MismatchedReadAndWriteOfArray"})
public class GraphPlotter extends JPanel {

    // Tick labels get at most two fraction digits, e.g. 0.6 stays 0.6 and 0.123 becomes 0.12.
    private static final DecimalFormat df;

    static {
        df = new DecimalFormat("##.##");
    }

    private static final String fontFamily = "Helvetica";
    // Label fonts chosen by panel size in paintComponent: 8 pt below 150 px, 10 pt below 200 px,
    // 14 pt above 512 px, otherwise 12 pt.
    private static Font[] fonts = new Font[]{
            new Font(fontFamily, Font.PLAIN, 8),
            new Font(fontFamily, Font.PLAIN, 10),
            new Font(fontFamily, Font.PLAIN, 12),
            new Font(fontFamily, Font.PLAIN, 14)
    };

    // Plot ids index pscenes directly, so addPlot refuses any id from this value on.
    private static final int MAX_GRAPHSCENES = 16;  // Increase this number to increase number of simult plots
    private static final int MAX_GRAPHTYPES  =  2;  // Increase this number to add new plot line types

    private static Stroke[] strokeDictionary = new Stroke[MAX_GRAPHTYPES];
    // Translucent fills handed out in turn by PlotRegion's constructor.
    private static Paint[]  paintDictionary  = new Paint[MAX_GRAPHTYPES];

    static {
        float[] dashPattern = new float[]{30, 10, 10, 10};
        // Width 0 gives the thinnest line the device can draw, whatever scaling the graphics
        // transform applies; index 1 is the same hairline dashed 30 on, 10 off, 10 on, 10 off.
        strokeDictionary[0] = new BasicStroke(0);
        strokeDictionary[1] = new BasicStroke(0, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dashPattern, 0);
        paintDictionary[0] = new Color(245, 128, 0, 100);
        paintDictionary[1] = new Color(50, 198, 28, 100);
    }

    public static final int CUBIC_INTERPOLATION  = 0;
    public static final int LINEAR_INTERPOLATION = 1;

    // One data series: its points in plot coordinates, the GeneralPath built from them, and the
    // stroke it is drawn with.
    private static class PlotScene {
        /**
         * Static, so the counter is shared by the scenes of every GraphPlotter and strokes
         * alternate in creation order across the whole program, not per panel.
         */
        private static int nscenes = 0;         // only for initial set-up
        public static final int MAX_REGIONS = 8;
        private List pts = new ArrayList();
        public int interpolation = LINEAR_INTERPOLATION;
        public Stroke stroke = null;
        public Color color = Color.black;
        public PlotRegion[] pregions = new PlotRegion[MAX_REGIONS];
        public GeneralPath path = new GeneralPath();

        public PlotScene()
        {
            stroke = strokeDictionary[nscenes];
            // Wrapping modulo MAX_GRAPHTYPES keeps the index inside strokeDictionary: first scene
            // solid, second dashed, third solid again.
            nscenes = (nscenes+1) % MAX_GRAPHTYPES;
        }

        public List getPlot()
        { return pts; }

        /**
         * Keeps the list by reference and rebuilds path now; later edits to that list reach
         * getValue and the fit methods but not path until setPlot is called again.
         */
        public void setPlot(List pts)
        {
            this.pts = pts;
            syncPlot();
        }

        /**
         * Scans for the segment whose x span holds x, so points must be in ascending x; e.g.
         * points (0,0),(2,4) and x=1 give 0 + 1/2*4 = 2. Returns 0 when x is before the first
         * point, at or past the last point's x, or when fewer than two points exist.
         */
        public final double getValue(double x, int interpolation)
        {
            int idx = -1;
            Point2D pt0 = null, pt1 = null;
            for (int i = 0; i < pts.size()-1; i++)
            {
                pt0 = (Point2D)pts.get(i);
                pt1 = (Point2D)pts.get(i+1);
                if (x >= pt0.getX() && x < pt1.getX())
                {
                    idx = i;
                    break;
                }
            }

            double value = 0;
            if (idx != -1)
            {
                double deltax = pt1.getX() - pt0.getX();
                double deltay = pt1.getY() - pt0.getY();

                switch(interpolation)
                {
                    case CUBIC_INTERPOLATION:
                        value = pt0.getY() + (x - pt0.getX()) / deltax * deltay;
                        break;
                    case LINEAR_INTERPOLATION:
                        value = pt0.getY() + (x - pt0.getX()) / deltax * deltay;
                        break;
                }
            }
            return value;
        }

        private void syncPlot()
        {
            // moveTo and lineTo append, so without the reset each rebuild would keep the old
            // outline under the new one.
            path.reset();

            if (interpolation == LINEAR_INTERPOLATION)
                for (int i = 0; i < pts.size(); i++)
                {
                    Point2D p = (Point2D)pts.get(i);
                    // The first point starts the subpath and the rest join it with straight
                    // segments in list order, so unsorted x values give a path that doubles back.
                    if (i == 0) path.moveTo((float)p.getX(), (float)p.getY());
                    else path.lineTo((float)p.getX(), (float)p.getY());
                }
            else
                for (int i = 0; i < pts.size(); i++)
                {
                    Point2D p = (Point2D)pts.get(i);
                    if (i == 0) path.moveTo((float)p.getX(), (float)p.getY());
                    else path.lineTo((float)p.getX(), (float)p.getY());
                }
        }
    }

    // An x interval paired with a translucent fill taken in turn from paintDictionary.
    private static class PlotRegion {
        private static int nregions = 0;         // only for initial set-up
        public double x0 = 0, x1 = 0;
        public Paint paint = null;

        public PlotRegion()
        {
            paint = paintDictionary[nregions];
            nregions = (nregions+1) % MAX_GRAPHTYPES;
        }
    }

    // Next id handed out by addPlot; it only grows, so ids of removed plots are not reused and at
    // most MAX_GRAPHSCENES plots can ever be added.
    private int numPlotId = 0;      // unique plot id

    // Five major intervals per axis, each split into minorTicks parts, so 3 minor ticks sit
    // between neighbouring majors.
    private int majorTicks = 5;
    private int minorTicks = 4;

    // When true, updateRange resizes the view on that axis after each accepted setPlot.
    private boolean dynamicRangeX = true;    // automatically adjust plot/range to fit data
    private boolean dynamicRangeY = true;

    /**
     * Specifies the range of the X plot when not using dynamic ranges
     */
    private double rangeX = -99999;

    /**
     * Specifies the range of the Y plot when not using dynamic ranges
     */
    private double rangeY = -99999;

    // The view on each axis is center ± range/2; the transforms, labels and grid are all derived
    // from these four values.
    private double centerX = 0, centerY = 0;

    private boolean xaxisVisible = true;
    private boolean yaxisVisible = true;

    // Slot index equals plot id; null slots are removed or never-set plots and are skipped
    // wherever scenes are read.
    private PlotScene[] pscenes = new PlotScene[MAX_GRAPHSCENES];

    // AffineTransforms between display points and plot points
    private AffineTransform displayToPlot = new AffineTransform();
    // Both are rebuilt by syncTransform on each paint and their getters return these live objects,
    // so a caller holding one sees later updates.
    private AffineTransform plotToDisplay = new AffineTransform();

    public GraphPlotter()
    {
        // The foreground color fills the plot rectangle, so white here gives a white plot area
        // over the panel background.
        setForeground(Color.white);
        displayToPlot.setToIdentity();
        plotToDisplay.setToIdentity();

        // One controller handles press, click and drag, so state saved on press is there for the
        // drag that follows.
        MouseController mc = new MouseController();
        this.addMouseListener(mc);
        this.addMouseMotionListener(mc);
    }

    // Scratch points reused by transformLine; each call overwrites them, and setLine copies their
    // coordinates into the target line.
    private Point2D srcpoint = new Point2D.Double();
    private Point2D point0   = new Point2D.Double();
    private Point2D point1   = new Point2D.Double();

    // Maps a segment from plot coordinates to display pixels with the current plotToDisplay, so
    // syncTransform must already have run for the current size and view.
    private void transformLine(double x0, double y0, double x1, double y1, Line2D l)
    {
        srcpoint.setLocation(x0, y0);
        plotToDisplay.transform(srcpoint, point0);
        srcpoint.setLocation(x1, y1);
        plotToDisplay.transform(srcpoint, point1);
        l.setLine(point0, point1);
    }

    // Builds displayToPlot as a scale plus offset mapping the inset plot rectangle onto the view,
    // then inverts it for plotToDisplay.
    private void syncTransform()
    {
        try {
            int w = getWidth(), h = getHeight();
            double plotX = w * plotMargins.getX() * 0.5;
            double plotY = h * plotMargins.getY() * 0.5;
            double plotW = w - w * plotMargins.getX();
            double plotH = h - h * plotMargins.getY();

            double minX = centerX - rangeX*0.5;
            double maxX = centerX + rangeX*0.5;
            double minY = centerY - rangeY*0.5;
            double maxY = centerY + rangeY*0.5;

            // Plot units per pixel; spy is negative so y grows upward on screen. Example: width
            // 400 and margin 0.15 give plotX 30 and plotW 340; with centerX 0 and rangeX 2, spx is
            // 2/340, so pixel 30 maps to -1 and pixel 370 to 1.
            double spx  = (maxX-minX)/plotW;
            double spy  = (minY-maxY)/plotH;

            // The offsets make pixel (plotX, plotY) land on (minX, maxY), the top-left corner of
            // the view.
            displayToPlot.setTransform(spx, 0, 0, spy, minX - plotX*spx, maxY - plotY*spy);
            AffineTransform inv = displayToPlot.createInverse();
            plotToDisplay.setTransform(inv);
        } catch (NoninvertibleTransformException e) {
            // Inversion fails when spx or spy is zero, as with a zero range or a zero-sized plot
            // area; plotToDisplay then keeps its previous value.
            e.printStackTrace();  // should not get here
        }
    }

    // Fractions of panel width and height left empty around the plot rectangle, split evenly
    // between both sides: 0.15 leaves 7.5% at each edge. Takes effect at the next paint.
    public void setPlotMargins(double xRatio, double yRatio)
    { plotMargins.setLocation(xRatio, yRatio); }

    private Point2D plotMargins= new Point2D.Double(0.15, 0.15);
    private Rectangle2D fillRect = new Rectangle2D.Double();
    private Line2D axisLine  = new Line2D.Double();
    private Line2D majorTick = new Line2D.Double();
    private Line2D minorTick = new Line2D.Double();

    // Draws in order: background, plot rectangle, ticks and labels before any clip, then clipped
    // axes, grid and series paths, the paths in plot coordinates by concatenating plotToDisplay
    // onto the graphics transform.
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        int w = getWidth(), h = getHeight();
        double plotX = w * plotMargins.getX() * 0.5;
        double plotY = h * plotMargins.getY() * 0.5;
        double plotW = w - w * plotMargins.getX();
        double plotH = h - h * plotMargins.getY();

        Stroke defaultStroke= g2.getStroke();

        // The same view bounds syncTransform computes, so labels and grid agree with the
        // transforms.
        double minX = centerX - rangeX*0.5;
        double maxX = centerX + rangeX*0.5;
        double minY = centerY - rangeY*0.5;
        double maxY = centerY + rangeY*0.5;

        // Must come before transformLine and the path drawing below, which read the transforms for
        // the current size and view.
        syncTransform();

        // Paints entire panel the same color (background)
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        fillRect.setFrame(0, 0, w, h);
        g2.setColor(getBackground());
        g2.fill(fillRect);

        // Paints filled rectangle for graph area
        fillRect.setFrame(plotX, plotY, plotW, plotH);
        g2.setColor(getForeground());
        g2.fill(fillRect);
        g2.setColor(Color.black);
        g2.draw(fillRect);

        // Tick spacing and lengths
        double deltax = plotW / majorTicks;
        // Pixel spacing between major ticks; e.g. plotW 340 with 5 ticks gives 68 px, and 17 px
        // between minor ticks.
        double deltay = plotH / majorTicks;

        double mdeltax = deltax / minorTicks;
        double mdeltay = deltay / minorTicks;

        // Tick lengths scale with the perpendicular plot size: x ticks are 2% (major) or 1%
        // (minor) of plot height, y ticks the same share of plot width.
        double majorTickLenX = plotH * 0.02;
        double majorTickLenY = plotW * 0.02;
        double minorTickLenX = plotH * 0.01;
        double minorTickLenY = plotW * 0.01;

        Font labelFont = fonts[2];
        boolean inside = false;

        // Small panels get smaller fonts, and their labels are placed inside the plot rectangle
        // instead of in the margin.
        if (w < 150 || h < 150)
        {
            labelFont = fonts[0];
            inside = true;
        }
        else if (w < 200 || h < 200)
        {
            labelFont = fonts[1];
            inside = true;
        }
        else if (w > 512 || h > 512)
            labelFont = fonts[3];

        g2.setFont(labelFont);
        FontRenderContext frc = g2.getFontRenderContext();

        // Ticks run for i = 0 to majorTicks-1 from the left and top edges, so no major tick or
        // label is drawn at the right or bottom edge.
        for (int i = 0; i < majorTicks; i++)
        {
            double tickx = plotX + deltax*i;
            double ticky = plotY + deltay*i;
            String  ltickx = df.format(minX + (maxX-minX) / majorTicks * i);
            // Y labels count down from maxY because ticky grows downward. Example: minX -1 and
            // maxX 1 give x labels -1, -0.6, -0.2, 0.2, 0.6, of which the first is skipped below.
            String  lticky = df.format(maxY - (maxY-minY) / majorTicks * i);

            // Draw tick along x
            majorTick.setLine(tickx, plotY + plotH, tickx, plotY + plotH - majorTickLenX);
            g2.draw(majorTick);

            // Label 0 is skipped on both axes, as both would sit at the corner where the axes
            // meet.
            if (i != 0)
            {
                Rectangle2D r0 = labelFont.getStringBounds(ltickx, frc);

                // Draw label along x
                double offset = inside ? -r0.getHeight() : r0.getHeight();
                // Centered under the tick; outside mode puts the baseline one text height below
                // the bottom edge, inside mode one height above it.
                float labelx = (float)(tickx - r0.getWidth() * 0.5);
                float labely = (float)(plotY + plotH + offset);
                g2.drawString(ltickx, labelx, labely);
            }

            // Draw tick along y
            majorTick.setLine(plotX, ticky, plotX + majorTickLenY, ticky);
            g2.draw(majorTick);

            if (i != 0)
            {
                Rectangle2D r1 = labelFont.getStringBounds(lticky, frc);

                // Draw label along y
                double offset = inside ? r1.getWidth() * 0.5 : -r1.getWidth();
                // getP1 is the tick's end on the left edge; outside mode ends the text just left
                // of it, inside mode shifts it right by half its width, and the quarter-height
                // drop brings the text nearer the tick's vertical center.
                float labelx = (float)(majorTick.getP1().getX() + offset);
                float labely = (float)(majorTick.getP1().getY() + r1.getHeight() * 0.25);
                g2.drawString(lticky, labelx, labely);
            }

            // Draw minor ticks
            for (int j = 1; j < minorTicks; j++)
            {
                // Minor ticks sit at j*mdeltax and j*mdeltay past the current major tick on each
                // axis.
                minorTick.setLine(tickx + mdeltax*j, plotY + plotH, tickx + mdeltax*j, plotY + plotH - minorTickLenX);
                g2.draw(minorTick);
                minorTick.setLine(plotX, ticky + mdeltay*j, plotX + minorTickLenY, ticky + mdeltay*j);
                g2.draw(minorTick);
            }
        }

        // Make sure that anything drawn outside of the plot area is clipped
        g2.clip(fillRect);

        // Draw X-axis
        transformLine(minX, 0, maxX, 0, axisLine);
        // The x-axis is the line y = 0 across the view; when 0 lies outside [minY, maxY] it falls
        // outside the clip and is not seen.
        g2.draw(axisLine);

        // Draw Y-axis
        transformLine(0, minY, 0, maxY, axisLine);
        g2.draw(axisLine);

        // Draw grid lines
        final int NGRIDXLINES = 10;
        // Ten lines per axis starting at minX and minY; because the grid follows data values it
        // moves while panning, unlike the tick marks, which stay at fixed pixels.
        final int NGRIDYLINES = 10;
        double deltagX = (maxX-minX) / NGRIDXLINES;
        double deltagY = (maxY-minY) / NGRIDYLINES;

        // Alpha 10 of 255 keeps the grid barely visible over the plot fill.
        g2.setColor(new Color(25, 25, 25, 10));
        for (int i = 0; i < NGRIDXLINES; i++)
        {
            double x = minX + i*deltagX;
            transformLine(x, minY, x, maxY, axisLine);
            g2.draw(axisLine);
        }

        for (int i = 0; i < NGRIDYLINES; i++)
        {
            double y = minY + i*deltagY;
            transformLine(minX, y, maxX, y, axisLine);
            g2.draw(axisLine);
        }
        // From here shapes are given in plot coordinates; the zero-width strokes stay thin despite
        // the scaling.
        g2.transform(plotToDisplay);

        // Draw plot paths
        for (int i = 0; i < pscenes.length; i++)
        {
            if (pscenes[i] != null)
            {
                PlotScene ps = pscenes[i];

                // Each scene keeps the stroke assigned when it was created, solid or dashed.
                g2.setStroke(ps.stroke);
                g2.setColor(Color.red);
                g2.draw(ps.path);
            }
        }

        // Concatenating the inverse cancels the earlier plotToDisplay, returning the graphics
        // transform to pixels.
        g2.transform(displayToPlot);
        g2.setStroke(defaultStroke);
    }

    public double getCenterX()
    { return centerX; }

    public void setCenterX(double centerX)
    {
        this.centerX = centerX;
    }
    public double getCenterY()
    { return centerY; }

    public void setCenterY(double centerY)
    {
        this.centerY = centerY;
    }

    public boolean isDynamicRangeX()
    { return dynamicRangeX; }

    public void setDynamicRangeX(boolean dynamicRangeX)
    { this.dynamicRangeX = dynamicRangeX; }
    public boolean isDynamicRangeY()
    { return dynamicRangeY; }

    public void setDynamicRangeY(boolean dynamicRangeY)
    { this.dynamicRangeY = dynamicRangeY; }

    public double getRangeX()
    { return rangeX; }

    public void setRangeX(double rangeX)
    { this.rangeX = rangeX; }

    public double getRangeY()
    { return rangeY; }

    public void setRangeY(double rangeY)
    { this.rangeY = rangeY; }

    // Converts an interval to center and range; e.g. 0 and 4095 give centerX 2047.5 and rangeX
    // 4095.
    public void setMinMaxX(double minX, double maxX)
    {   // centerX and rangeX are doubles
        centerX = (minX + maxX) * 0.5;
        rangeX = maxX - minX;
        // A flat span, e.g. a single point, is widened by 1 on each side so the transform stays
        // invertible.
        if (rangeX == 0) rangeX = 2;
    }
    public void setMinMaxY(double minY, double maxY)
    {   // centerY and rangeY are doubles
        centerY = (minY + maxY) * 0.5;
        rangeY = maxY - minY;
        if (rangeY == 0) rangeY = 2;
    }

    public AffineTransform getDisplayToPlot()
    { return displayToPlot; }

    public AffineTransform getPlotToDisplay()
    { return plotToDisplay; }

    // Counts filled slots, so removed plots are excluded even though their ids stay used.
    public int getNumPlots()
    {
        int nplots = 0;
        for (int i = 0; i < pscenes.length; i++)
            if (pscenes[i] != null) nplots++;
        return nplots;
    }

    // Grows the view to include the points of l, subject to the dynamic-range flags: before any
    // addPlot it starts from huge sentinel extremes so the points' own min and max win; afterwards
    // it starts from the current view bounds, so the view never shrinks here.
    private void updateRange(List l)
    {
        double minX, maxX, minY, maxY;

        if (numPlotId == 0)
        {
            minX = 99999999;
            maxX = -minX;
            minY = minX;
            maxY = maxX;
        }
        else
        {
            minX = centerX - rangeX*0.5;
            maxX = centerX + rangeX*0.5;
            minY = centerY - rangeY*0.5;
            maxY = centerY + rangeY*0.5;
        }

        for (int i = 0; i < l.size(); i++)
        {
            Point2D p = (Point2D)l.get(i);
            if (minX > p.getX()) minX = p.getX();
            if (maxX < p.getX()) maxX = p.getX();
            if (minY > p.getY()) minY = p.getY();
            if (maxY < p.getY()) maxY = p.getY();
        }

        // Update of ranges if dynamic or new display
        int nplots = getNumPlots();
        if (dynamicRangeX || nplots == 0) setMinMaxX(minX, maxX);
        if (dynamicRangeY || nplots == 0) setMinMaxY(minY, maxY);
    }

    private void updatePlot(int plotid, List l)
    {
        // The scene must hold the new points before updateRange runs, since updateRange counts
        // filled slots.
        pscenes[plotid].setPlot(l);
        updateRange(l);
    }

    // Ids are handed out in sequence; the bound check comes first so setPlot never sees an index
    // past the array. Returns -1 when all ids are used or setPlot rejects the list (empty, or an
    // unsupported element type), and then no id is consumed.
    public int addPlot(List plot)
    {
        int newid = numPlotId;
        boolean valid = newid < MAX_GRAPHSCENES && setPlot(newid, plot);
        if (valid) numPlotId++;
        else newid = -1;
        return newid;
    }

    // Clears the slot only; the view, numPlotId and the stroke rotation are unchanged, and the
    // change shows at the next repaint.
    public void removePlot(int plotId)
    { pscenes[plotId] = null; }

    // Normalizes counts so the y values sum to 1; e.g. {1, 3} becomes (0, 0.25) and (1, 0.75). If
    // the counts sum to zero the divisions yield NaN or infinite y values.
    public int addPdf(int[] pdf)
    {
        List pts = new ArrayList();
        int ntotal = 0;
        for (int i = 0; i < pdf.length; i++) ntotal += pdf[i];
        for (int i = 0; i < pdf.length; i++) pts.add(new Point2D.Double(i, (double)pdf[i] / ntotal));

        return addPlot(pts);
    }

    // Variety of addPlot functions to handle common data types
    public int addPlot(int[] plot)
    {
        List pts = new ArrayList();
        // The array index becomes x, so points are evenly spaced in ascending order as getValue
        // expects.
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));
        return addPlot(pts);
    }
    public int addPlot(short[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));
        return addPlot(pts);
    }
    public int addPlot(float[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));
        return addPlot(pts);
    }
    public int addPlot(double[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));
        return addPlot(pts);
    }
    public int addPlot(byte[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));
        return addPlot(pts);
    }
    public int addPlot(boolean[] plot)
    {
        List pts = new ArrayList();
        // True plots as 1 and false as 0.
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i] ? 1D : 0D));
        return addPlot(pts);
    }
    public int addPlot(Number[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i].doubleValue()));
        return addPlot(pts);
    }
    public int addPlot(Point2D[] plot)
    {
        List pts = new ArrayList();
        // Points are added by reference, so later changes to them show in getValue and the fit
        // methods but not in the drawn path until the plot is set again.
        for (int i = 0; i < plot.length; i++) pts.add(plot[i]);
        return addPlot(pts);
    }
    // Only the first element's type is checked: Point2D lists are kept as given, Number and
    // Boolean lists become index-x points. An empty list or any other element type returns false
    // and leaves the slot untouched. Reusing an id replaces that plot in place and keeps its
    // stroke.
    public boolean setPlot(int plotid, List plot)
    {
        if (plot.size() > 0)
        {
            boolean validPlot = false;
            List l = plot;

            if (plot.get(0) instanceof java.awt.geom.Point2D)
                validPlot = true;
            else if (plot.get(0) instanceof Number)
            {
                l = new ArrayList();
                for (int i = 0; i < plot.size(); i++)
                {
                    Number n = (Number)plot.get(i);
                    l.add(new Point2D.Double(i, n.doubleValue()));
                }
                validPlot = true;
            }
            else if (plot.get(0) instanceof java.lang.Boolean)
            {
                l = new ArrayList();
                for (int i = 0; i < plot.size(); i++)
                {
                    Boolean b = (Boolean)plot.get(i);
                    l.add(new Point2D.Double(i, b.booleanValue() ? 1D : 0D));
                }
                validPlot = true;
            }

            if (validPlot)
            {
                // A scene is created only for an empty slot, so a stroke is taken from the
                // rotation on first use of a slot.
                if (pscenes[plotid] == null) pscenes[plotid] = new PlotScene();
                updatePlot(plotid, l);
                return true;
            }
        }
        return false;
    }
    public boolean setPlot(int plotid, int[] plot)
    {
        List pts = new ArrayList();
        // Same index-as-x conversion as the matching addPlot, but into a chosen slot; for a
        // non-empty array, a plotid at or past MAX_GRAPHSCENES throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));

        return setPlot(plotid, pts);
    }
    public boolean setPlot(int plotid, float[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));

        return setPlot(plotid, pts);
    }
    public boolean setPlot(int plotid, double[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));

        return setPlot(plotid, pts);
    }
    public boolean setPlot(int plotid, byte[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i]));

        return setPlot(plotid, pts);
    }
    public boolean setPlot(int plotid, boolean[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i] ? 1D : 0D));

        return setPlot(plotid, pts);
    }
    public boolean setPlot(int plotid, Number[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(new Point2D.Double(i, plot[i].doubleValue()));

        return setPlot(plotid, pts);
    }

    public boolean setPlot(int plotid, Point2D[] plot)
    {
        List pts = new ArrayList();
        for (int i = 0; i < plot.length; i++) pts.add(plot[i]);

        return setPlot(plotid, pts);
    }

    public boolean isXaxisVisible()
    { return xaxisVisible; }

    public void setXaxisVisible(boolean xaxisVisible)
    { this.xaxisVisible = xaxisVisible; }

    public boolean isYaxisVisible()
    { return yaxisVisible; }

    public void setYaxisVisible(boolean yaxisVisible)
    { this.yaxisVisible = yaxisVisible; }

    // Sets the view to the bounding box of every point in every present plot, regardless of the
    // dynamic-range flags; e.g. the 4096-sample sine in main gives x 0 to 4095 and y about -1 to
    // 1.
    public void fitToPlotArea()
    {
        double minX = 99999999, maxX = -minX;
        double minY = minX, maxY = maxX;

        // Get minimum and maximum values of all the plots
        for (int i = 0; i < pscenes.length; i++)
        {
            if (pscenes[i] != null)
            {
                List l = pscenes[i].pts;
                for (int j = 0; j < l.size(); j++)
                {
                    Point2D p = (Point2D)l.get(j);
                    if (minX > p.getX()) minX = p.getX();
                    if (maxX < p.getX()) maxX = p.getX();
                    if (minY > p.getY()) minY = p.getY();
                    if (maxY < p.getY()) maxY = p.getY();
                }
            }
        }
        setMinMaxX(minX, maxX);
        setMinMaxY(minY, maxY);
    }

    // Like fitToPlotArea but counts only points with |y| above 10; when no point qualifies the
    // view is left as it was.
    public void fit()
    {
        double minX = 99999999, maxX = -minX;
        double minY = minX, maxY = maxX;
        boolean fitit = false;

        // Get minimum and maximum values of all the plot points where |y| > 10
        for (int i = 0; i < pscenes.length; i++)
        {
            if (pscenes[i] != null)
            {
                List l = pscenes[i].pts;
                for (int j = 0; j < l.size(); j++)
                {
                    Point2D p = (Point2D)l.get(j);
                    if (Math.abs(p.getY()) > 10)
                    {
                        if (minX > p.getX()) minX = p.getX();
                        if (maxX < p.getX()) maxX = p.getX();
                        if (minY > p.getY()) minY = p.getY();
                        if (maxY < p.getY()) maxY = p.getY();
                        fitit = true;
                    }
                }
            }
        }
        if (fitit)
        {
            setMinMaxX(minX, maxX);
            setMinMaxY(minY, maxY);
        }
    }

    // Static, so it reaches its plotter through the event source; it keeps the view and transform
    // captured on press for the drag that follows.
    private static class MouseController extends MouseInputAdapter {
        private    double origRangeX = 0;
        private    double origRangeY = 0;
        private    double origCenterX= 0;
        private    double origCenterY= 0;
        private Point2D start =  new Point2D.Double();
        private Point2D plotStart  =  new Point2D.Double();
        private AffineTransform disp2plot = new AffineTransform();

        public void mousePressed(MouseEvent me)
        {
            GraphPlotter gp = (GraphPlotter)me.getSource();

            origRangeX = gp.getRangeX();
            origRangeY = gp.getRangeY();
            origCenterX = gp.getCenterX();
            origCenterY = gp.getCenterY();
            start.setLocation(me.getPoint());

            AffineTransform d2p = gp.getDisplayToPlot();
            // A copy is taken because repaints during the drag rewrite the plotter's own
            // transform; the copy keeps drag positions measured against the view as it was on
            // press.
            disp2plot.setTransform(d2p);
            disp2plot.transform(start, plotStart);
        }

        public void mouseClicked(MouseEvent me)
        {
            GraphPlotter gp = (GraphPlotter)me.getSource();
            int mod = me.getModifiers();
            boolean b1  = 0 != (mod & MouseEvent.BUTTON1_MASK);
            int clickcnt = me.getClickCount();

            // A left double-click refits the view to all plots and redraws.
            if (b1 && clickcnt > 1)
            {
                gp.fitToPlotArea();
                gp.repaint();
            }
        }

        public void mouseDragged(MouseEvent me)
        {
            GraphPlotter gp =(GraphPlotter)me.getSource();

            int x = me.getX(), y = me.getY();
            int mod = me.getModifiers();

            boolean b1  = 0 != (mod & MouseEvent.BUTTON1_MASK);
            boolean b3  = 0 != (mod & MouseEvent.BUTTON3_MASK);
            Point2D currpoint = new Point2D.Double();

            // Converted with the press-time transform, so deltaX and deltaY are plot-unit offsets
            // from the press point in the original view.
            disp2plot.transform(new Point2D.Double(x, y), currpoint);

            double deltaX = currpoint.getX() - plotStart.getX();
            double deltaY = currpoint.getY() - plotStart.getY();

            if (b1)
            {
                // Subtracting the delta makes the data follow the pointer: dragging right by 0.5
                // plot units moves the center left by 0.5.
                gp.setCenterX(origCenterX - deltaX);
                gp.setCenterY(origCenterY - deltaY);
                gp.repaint();
            }
            else if (b3)
            {
                // Dragging right or up gives positive deltas and shrinks the range, zooming in;
                // dragging left or down widens it.
                gp.setRangeX(origRangeX - deltaX);
                gp.setRangeY(origRangeY - deltaY);
                gp.repaint();
            }
        }
    }

    // Plots sine, cosine and their mean over 4096 samples, then removes the first two so only the
    // mean is drawn, with the view still sized for all three.
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("SimplePlotter");
        GraphPlotter gp = new GraphPlotter();

        double[] data  = new double[4096];
        double[] data2 = new double[4096];
        double[] data3 = new double[4096];

        for (int i = 0; i < data.length; i++)
        {
            data[i] = Math.sin(((double)i/data.length) * Math.PI * 2);
            data2[i] = Math.cos(((double)i/data.length) * Math.PI * 2);
            data3[i] = (data[i] + data2[i]) / 2;
        }

        gp.addPlot(data);
        gp.addPlot(data2);
        gp.addPlot(data3);

        // No sample exceeds 1 in magnitude, so fit leaves the view set by addPlot.
        gp.fit();
        gp.removePlot(0);
        gp.removePlot(1);

        // At 512 by 256 neither side exceeds 512 or falls below 200, so labels use the 12 pt font
        // and sit outside the plot rectangle.
        gp.setPreferredSize(new Dimension(512, 256));
        frame.setLocation(100, 100);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(gp);
        frame.pack();
        frame.setVisible(true);
    }
}

/*
 * Draws the waveforms of a plot model in a Swing panel, with axis numbers, titles, a legend, grid
 * lines, tick marks, optional shaded x-intervals and dashed marker lines. Each paint builds a
 * data-to-pixel transform that scales the model's range to the plot area and flips y. The user's
 * zoom and pan transform is composed on top of it, and the resulting visible data range is kept in
 * effPlotCorner1/2 for valueAt. Two inner mouse trackers register as external drawers: one draws a
 * drag box and zooms on release, the other shows a cursor line with a value box and pans near the
 * edges. Setters and model property changes repaint only when updateImmediate is set.
 */
package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class XpPlotter extends JPanel implements PropertyChangeListener {

  private static final int DEFAULT_WIDTH = 690;
  private static final int DEFAULT_HEIGHT = 240;
  private static final int DEFAULT_ROUND_RADIUS = 30;
  private static final Color DEFAULT_PLOTBACKGROUND = Color.white;
  private static final Color DEFAULT_AUXBACKGROUND = Color.lightGray;
  /**
   * Fraction of the y range added both below and above, so a range 0..2 is drawn as -0.2..2.2 and
   * peaks stay off the border.
   */
  private static final double Y_AXIS_LEEWAY = 0.10;
  /**
   * Fractions of the panel height (title, horizontal axis) or width (vertical axis, legend) kept
   * out of the plot area; NOTITLE and NOLEGEND replace the title and legend shares when those are
   * turned off.
   */
  private static final double TITLESPACE = 0.12;
  private static final double NOTITLE = 0.01;
  private static final double HORIZONTALAXISSPACE = 0.12;
  private static final double VERTICALAXISSPACE = 0.08;
  private static final double NOLEGEND = 0.02;
  private static final double LEGENDSPACE = 0.16999999999999998;
  private static final float[] MARKER_DASH = { 6, 6 };
  /**
   * Out of 255, so segment fills are mostly transparent and grid and waveforms stay visible
   * through them.
   */
  private static final int ALPHA = 30;
  /**
   * Segments take these colours in order, so the seventh segment reuses the first colour.
   */
  private static final Color[] dsColorPalette = { new Color(255, 0, 0, ALPHA), new Color(0, 255, 0, ALPHA),
      new Color(0, 255, 255, ALPHA), new Color(255, 0, 255, ALPHA), new Color(255, 255, 0, ALPHA),
      new Color(0, 0, 255, ALPHA) };
  /**
   * Formats axis numbers with at most three decimals.
   */
  private DecimalFormat df = new DecimalFormat("###.###");
  
  private Font legendFont = new Font("Fixed", Font.ITALIC, 11);
  private Font numberFont = new Font("Fixed", Font.PLAIN, 12);
  private Font axisTitleFont = new Font("Fixed", Font.ITALIC, 12); 
  private Font titleFont = new Font("Serif", Font.BOLD, 16);
  /**
   * Reused across paints and recreated by synchronizeImage only when the panel size changes.
   */
  private Image offScreen = null;
  private boolean doubleBuffering = true;
  private boolean grid = true;
  private int horizontalGrid = 10;
  private int verticalGrid = 4;
  private XpPlotModel thePlotModel = null;
  private List externalDrawerList = null;
  /**
   * Accumulates the user's zoom and pan in plot-area pixels; it starts as the identity and is
   * applied after the data correction transform.
   */
  private AffineTransform zoomTransTransform = AffineTransform.getScaleInstance(1.0, 1.0);
  /**
   * Rebuilt on every paint as zoom times data correction, and also used by the trackers' values
   * through effPlotCorner1/2.
   */
  private AffineTransform effectiveTransform = new AffineTransform();
  private Point2D plotCorner1 = new Point2D.Float();
  private Point2D plotCorner2 = new Point2D.Float();
  private Dimension plotDim = new Dimension();
  private Point2D plotOrig = new Point2D.Float();
  /**
   * During a paint these first hold the transformed corners in pixels, then are overwritten with
   * the visible data range (left/top and right/bottom), which valueAt reads later.
   */
  private Point2D effPlotCorner1 = new Point2D.Float();
  private Point2D effPlotCorner2 = new Point2D.Float();
  private Rectangle2D clipRectangle = new Rectangle2D.Double();
  private int majorTicksX = 4;
  private int majorTicksY = 3;
  private int minorTicksX = 4;
  private int minorTicksY = 3;
  private String xTitle = "Time";
  private String yTitle = "Values";
  private String graphTitle = "Waveform Plot";
  private boolean drawTitle = true;
  private double titleSpace = TITLESPACE;
  private boolean legend = true;
  private double legendSpace = LEGENDSPACE;
  private boolean drawOutline = true;
  private Line2D xAxisLine = new Line2D.Double();
  private boolean segmentPlot = false;
  private List dataSegments = null;
  private List waveformDomainNames = null;
  private boolean xMarkerPlot = false;
  private List xDataMarkers = null;
  private Color xAxisMarkerColor = Color.orange;
  private Stroke xAxisMarkerStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
      MARKER_DASH, 0.0f);
  private boolean yMarkerPlot = false;
  private List yDataMarkers = null;
  private Color yAxisMarkerColor = Color.red;
  private Stroke yAxisMarkerStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
      MARKER_DASH, 0.0f);
  private Line2D gridLine = new Line2D.Double();
  private Rectangle2D outlineRect = new Rectangle2D.Double();
  private Line2D tickLine = new Line2D.Double();
  private Rectangle2D legendTableRect = new Rectangle2D.Double();
  private Line2D legendLine = new Line2D.Double();
  private Rectangle2D dataSegmentRect = new Rectangle2D.Double();
  private Line2D markerLine = new Line2D.Double();
  /**
   * While false, setters and model events only store state and the next paint caused elsewhere
   * shows the change.
   */
  private boolean updateImmediate = false;

  /**
   * Both trackers listen to the same mouse events and register as external drawers in this order,
   * so the zoom box is drawn before the value box.
   */
  public XpPlotter() {
    externalDrawerList = new ArrayList ();
    this.setPreferredSize(new java.awt.Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
    this.setBackground(DEFAULT_AUXBACKGROUND);
    ZoomBoxTracker zbt = new ZoomBoxTracker(this);
    this.addMouseListener(zbt);
    this.addMouseMotionListener(zbt);
    WaveformValueTrackerScroller wvts = new WaveformValueTrackerScroller(this);
    this.addMouseListener(wvts);
    this.addMouseMotionListener(wvts);
  }

  public XpPlotter(XpPlotModel mpm) {
    this();
    this.setPlotModel(mpm);
  }

  /**
   * With no model only the background from super.paintComponent shows; with double buffering the
   * whole plot is drawn into offScreen first and then copied in one step.
   */
  public final void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (thePlotModel != null) {
      if (isDoubleBuffering()) {
        synchronizeImage();
        paintScreen(offScreen.getGraphics());
        g.drawImage(offScreen, 0, 0, null);
      } else {
        paintScreen(g);
      }
    }
  }

  /**
   * Example at the default 690x240 with title and legend: width 690*(1-0.08-0.17)=517.5 truncated
   * to 517, height 240*(1-0.12-0.12)=182.4 truncated to 182.
   */
  public final Dimension getPlotArea() {
    Dimension plotDim = this.getSize();
    double plotAreaWidth = plotDim.width * (1.0 - VERTICALAXISSPACE - legendSpace);
    double plotAreaHeight = plotDim.height * (1.0 - titleSpace - HORIZONTALAXISSPACE);
    plotDim.setSize((int) plotAreaWidth, (int) plotAreaHeight);
    return plotDim;
  }

  /**
   * Returns the shared plotOrig field, so a caller holding the point sees it change on the next
   * call; at 690x240 it is (55.2, 28.8).
   */
  public final Point2D getPlotAreaOrigin() {
    Dimension plotDim = this.getSize();
    double plotAreaX = plotDim.width * VERTICALAXISSPACE;
    double plotAreaY = plotDim.height * titleSpace;
    plotOrig.setLocation(plotAreaX, plotAreaY);
    return plotOrig;
  }

  /**
   * Drops all zoom and pan so the whole data range fills the plot again.
   */
  public final void resetTransform() {
    zoomTransTransform.setToIdentity();
    repaint();
  }

  /**
   * Because both steps are pre-concatenated, a pixel p from earlier zooms becomes (p + o) * sc.
   * Example: a box at (100,50) of size 50x25 in a 500x200 plot gives o=(-100,-50) and sc=(10,8),
   * mapping the box onto the full plot.
   */
  public final void zoom(double oX, double oY, double scX, double scY) {
    AffineTransform trans = AffineTransform.getTranslateInstance(oX, oY);
    AffineTransform scale = AffineTransform.getScaleInstance(scX, scY);
    zoomTransTransform.preConcatenate(trans);
    zoomTransTransform.preConcatenate(scale);
    repaint();
  }

  /**
   * Pans horizontally by dX pixels after any existing zoom; positive values shift the content
   * right.
   */
  public final void translate(double dX) {
    zoomTransTransform.preConcatenate(AffineTransform.getTranslateInstance(dX, 0.0));
    repaint();
  }

  /**
   * Draws one complete frame; the steps later in the method paint over the earlier ones, so
   * waveforms end up above grid, bands, markers and tracker overlays.
   */
  private void paintScreen(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(Color.black);
    g2.setBackground(getBackground());
    // Clears the whole panel in the outer background colour; the white set next is what the later
    // clearRect calls on the plot area and legend fill with.
    g2.clearRect(0, 0, getWidth(), getHeight());
    g2.setBackground(DEFAULT_PLOTBACKGROUND);
    double minX = thePlotModel.getMinX();
    double minY = thePlotModel.getMinY();
    double maxX = thePlotModel.getMaxX();
    double maxY = thePlotModel.getMaxY();
    double rangeX = maxX - minX;
    double rangeY = maxY - minY;
    // Flat data (rangeY 0) cannot be scaled, so it gets a fixed margin of 1 on each side, for
    // example 5..5 becomes 4..6.
    if (rangeY != 0.0) {
      double leeWay = (maxY - minY) * Y_AXIS_LEEWAY;
      minY -= leeWay;
      maxY += leeWay;
    } else {
      minY -= 1.0;
      maxY += 1.0;
    }
    rangeY = maxY - minY;
    // The same for x when every sample has the same x, e.g. a single sample.
    if (rangeX == 0.0) {
      minX -= 1.0;
      maxX += 1.0;
      rangeX = maxX - minX;
    }
    // The x axis line at y=0 reaches ten ranges beyond each end of the data, so it still spans the
    // plot after zooming out or panning.
    xAxisLine.setLine(minX - 10 * rangeX, 0.0, maxX + 10 * rangeX, 0.0);
    plotCorner1.setLocation(minX, minY);
    plotCorner2.setLocation(maxX, maxY);
    Dimension2D plotDim = getPlotArea();
    Point2D plotOrig = getPlotAreaOrigin();
    double plotAreaX = plotOrig.getX();
    double plotAreaY = plotOrig.getY();
    double plotAreaWidth = plotDim.getWidth();
    double plotAreaHeight = plotDim.getHeight();
    double scaleX = plotAreaWidth / rangeX;
    double scaleY = plotAreaHeight / rangeY;
    // Applied right to left, a point (x,y) is flipped, shifted and scaled to (scaleX*(x-minX),
    // scaleY*(maxY-y)), so maxY lands at the top pixel row 0 and minY at the bottom.
    AffineTransform dataCorrectionTransform = AffineTransform.getScaleInstance(scaleX, scaleY);
    dataCorrectionTransform.translate(-minX, maxY);
    dataCorrectionTransform.scale(1.0, -1.0);
    // Zoom is composed on the outside so its translation and scale act in pixels, after the data
    // has been mapped to the plot area.
    effectiveTransform.setTransform(zoomTransTransform);
    effectiveTransform.concatenate(dataCorrectionTransform);
    // Inverts the linear mapping to find which data values lie at pixel 0 and at the far edge.
    // Unzoomed, x1=minX and x2=maxX; for y, tRangeY is negative because the axis is flipped, so y1
    // is the top value maxY and y2 is the bottom value minY.
    effectiveTransform.transform(plotCorner1, effPlotCorner1);
    effectiveTransform.transform(plotCorner2, effPlotCorner2);
    double tRangeX = effPlotCorner2.getX() - effPlotCorner1.getX();
    double x1 = minX + (-effPlotCorner1.getX() / tRangeX) * rangeX;
    double x2 = x1 + (plotAreaWidth / tRangeX) * rangeX;
    double tRangeY = effPlotCorner2.getY() - effPlotCorner1.getY();
    double y1 = minY + (-effPlotCorner1.getY() / tRangeY) * rangeY;
    double y2 = y1 + (plotAreaHeight / tRangeY) * rangeY;
    effPlotCorner1.setLocation(x1, y1);
    effPlotCorner2.setLocation(x2, y2);
    Font defFont = g2.getFont();
    drawTitles(g2, x1, y1, x2, y2);
    // One extra pixel so the cleared rectangle also covers the fractional edge that truncation
    // would leave.
    int iPlotHeight = (int) (plotAreaHeight + 1);
    int iPlotWidth = (int) (plotAreaWidth + 1);
    int iPlotAreaY = (int) plotAreaY;
    g2.clearRect((int) plotAreaX, iPlotAreaY, iPlotWidth, iPlotHeight);
    if (isLegend()) {
      // The legend starts 5 pixels right of the plot, and its width is 17% of the plot width, for
      // example about 87 pixels for a 517-pixel plot.
      int lx = (int) (plotAreaX + iPlotWidth + 5);
      int lw = (int) (LEGENDSPACE * plotAreaWidth);
      drawLegendTable(g2, lx, iPlotAreaY, lw, iPlotHeight);
    }
    g2.setFont(defFont);
    // The clip is set in panel coordinates before the translation, so it keeps covering the plot
    // area while all later drawing uses plot-area pixels, the same space as effectiveTransform
    // output.
    clipRectangle.setRect(plotAreaX, plotAreaY, plotAreaWidth, plotAreaHeight);
    g2.setClip(clipRectangle);
    AffineTransform globalTranslation = AffineTransform.getTranslateInstance(plotAreaX, plotAreaY);
    g2.transform(globalTranslation);
    // The grid is drawn only when both the outline and the grid flag are on.
    if (isDrawOutline()) drawGrid(g2, plotAreaWidth, plotAreaHeight);
    drawDataSegments(g2, effectiveTransform, minX, maxX, minY, maxY);
    drawDataMarkers(g2, effectiveTransform, minX, maxX, minY, maxY);
    // External drawers get the clipped, translated graphics, so they draw in the same pixel space
    // as the mouse positions the trackers work with.
    Iterator e = externalDrawerList.iterator();
    while (e.hasNext()) {
      XpExternalDrawerIF edi = (XpExternalDrawerIF) e.next();
      edi.draw(g2);
    }
    if (isDrawOutline()) drawOrnaments(g2, plotAreaWidth, plotAreaHeight);
    g2.draw(effectiveTransform.createTransformedShape(xAxisLine));
    Shape drawShape = null;
    Iterator i = thePlotModel.getWaveforms();
    while (i.hasNext()) {
      XpWaveformSource mw = (XpWaveformSource) i.next();
      g2.setColor(mw.getColor());
      // Waveform shapes stay in data coordinates in the model and are transformed anew on each
      // paint, so zoom and pan need no change to the data.
      drawShape = effectiveTransform.createTransformedShape(mw.getWaveform());
      g2.draw(drawShape);
    }
  }

  /**
   * The x1..x2 and y1..y2 values are the visible data range from paintScreen, so the labels follow
   * zoom and pan; y labels run from y1 at the top down to y2.
   */
  private void drawTitles(Graphics2D g2, double x1, double y1, double x2, double y2) {
    int Y_AXIS_TITLE_GAP = 2;
    double xAxisNumberLabelOffset = 0;
    Dimension2D plotDim = getPlotArea();
    Point2D plotOrig = getPlotAreaOrigin();
    double plotAreaX = plotOrig.getX();
    double plotAreaY = plotOrig.getY();
    double plotAreaWidth = plotDim.getWidth();
    double plotAreaHeight = plotDim.getHeight();
    g2.setFont(numberFont);
    double dx = (x2 - x1) / majorTicksX;
    double deltaX = plotAreaWidth / majorTicksX;
    double dy = (y2 - y1) / majorTicksY;
    double deltaY = plotAreaHeight / majorTicksY;
    double nX = x1;
    double pos = plotAreaX;
    Rectangle2D r;
    // Draws majorTicksX+1 numbers at equal steps, including both ends; with 4 major ticks over
    // 0..8 the labels are 0, 2, 4, 6, 8.
    for (int i = 0; i < majorTicksX + 1; i++) {
      r = XpDrawTextUtils.centerText(g2, df.format(nX), plotAreaY + plotAreaHeight + 1, pos);
      // Holds the height of the last x label, which later positions both the y labels and the x
      // axis title.
      xAxisNumberLabelOffset = r.getHeight();
      nX += dx;
      pos += deltaX;
    }
    double nY = y1;
    pos = plotAreaY - xAxisNumberLabelOffset + 7;
    for (int i = 0; i < majorTicksY + 1; i++) {
      XpDrawTextUtils.drawText(g2, df.format(nY), plotAreaX - 20, pos);
      nY += dy;
      pos += deltaY;
    }
    Dimension absSize = getSize();
    double absWidth = absSize.getWidth();
    double absHeight = absSize.getHeight();
    g2.setFont(axisTitleFont);
    // The x title sits below the number row and is centred on the whole panel width, not on the
    // plot area.
    XpDrawTextUtils.centerText(g2, getXTitle(), plotAreaY + plotAreaHeight + xAxisNumberLabelOffset - 2,
      absWidth / 2);
    XpDrawTextUtils.centerVerticalText(g2, getYTitle(), Y_AXIS_TITLE_GAP, absHeight);
    if (isDrawTitle()) {
      g2.setFont(titleFont);
      XpDrawTextUtils.centerText(g2, getGraphTitle(), 1, absWidth / 2);
    }
  }

  /**
   * Draws horizontalGrid-1 inner vertical lines and verticalGrid-1 inner horizontal lines, leaving
   * the edges to the outline; with w=500 and 10 columns the lines are at 50, 100 and so on up to
   * 450.
   */
  private void drawGrid(Graphics2D g2, double w, double h) {
    int i = 0;
    double x = 0;
    double y = 0;
    Color c = g2.getColor();
    if (isGrid()) {
      g2.setColor(Color.lightGray);
      double dX = w / horizontalGrid;
      for (i = 0, x = dX; i < horizontalGrid - 1; i++, x += dX) {
        gridLine.setLine(x, 0.0, x, h);
        g2.draw(gridLine);
      }
      double dY = h / verticalGrid;
      for (i = 0, y = dY; i < verticalGrid - 1; i++, y += dY) {
        gridLine.setLine(0.0, y, w, y);
        g2.draw(gridLine);
      }
    }
    g2.setColor(c);
  }

  private void drawOrnaments(Graphics2D g2, double w, double h) {
    int i = 0;
    int j = 0;
    double x = 0;
    double xx = 0;
    double y = 0;
    double yy = 0;
    // Both tick lengths come from the plot height, 5% and 2%, and are used for the x and y ticks
    // alike.
    double lenMajor = h * 0.05;
    double lenMinor = h * 0.02;
    double dX = w / majorTicksX;
    double dXX = dX / minorTicksX;
    // Ticks go on opposite edges (top and bottom, then left and right). Majors start at 0, and the
    // first minor of each group coincides with its major; with w=500, 4 major and 4 minor ticks,
    // majors fall every 125 and minors every 31.25 pixels.
    for (i = 0, x = 0; i < majorTicksX; i++, x += dX) {
      tickLine.setLine(x, 0.0, x, lenMajor);
      g2.draw(tickLine);
      tickLine.setLine(x, h - lenMajor, x, h);
      g2.draw(tickLine);
      for (j = 0, xx = x; j < minorTicksX; j++, xx += dXX) {
        tickLine.setLine(xx, 0.0, xx, lenMinor);
        g2.draw(tickLine);
        tickLine.setLine(xx, h - lenMinor, xx, h);
        g2.draw(tickLine);
      }
    }
    double dY = h / majorTicksY;
    double dYY = dY / minorTicksY;
    for (i = 0, y = 0; i < majorTicksY; i++, y += dY) {
      tickLine.setLine(0.0, y, lenMajor, y);
      g2.draw(tickLine);
      tickLine.setLine(w - lenMajor, y, w, y);
      g2.draw(tickLine);
      for (j = 0, yy = y; j < minorTicksY; j++, yy += dYY) {
        tickLine.setLine(0.0, yy, lenMinor, yy);
        g2.draw(tickLine);
        tickLine.setLine(w - lenMinor, yy, w, yy);
        g2.draw(tickLine);
      }
    }
    outlineRect.setRect(0.0, 0.0, w, h);
    g2.draw(outlineRect);
  }

  /**
   * Lists one row per waveform in model order: the name in black at the left and a line in its
   * colour at the right, with rows stacked by the text height.
   */
  private void drawLegendTable(Graphics2D g2, int x, int y, int w, int h) {
    int dY;
    Stroke s = g2.getStroke();
    Color c = g2.getColor();
    int cY = y;
    // The sample line spans from about 65% to 95% of the legend width; with w=87 it runs from x+56
    // to x+82.
    int x1 = x + (int) ((w / 2) + (w * 0.15));
    int x2 = x1 + (int) (w * 0.3d);
    g2.setFont(legendFont);
    g2.clearRect(x, y, w, h);
    legendTableRect.setRect(x, y, w, h);
    g2.draw(legendTableRect);
    Iterator i = thePlotModel.getWaveforms();
    while (i.hasNext()) {
      XpWaveformSource mw = (XpWaveformSource) i.next();
      String waveName = mw.getWaveformName();
      mw.getStroke();
      Color waveColor = mw.getColor();
      g2.setColor(Color.black);
      Rectangle2D r = XpDrawTextUtils.drawText(g2, waveName, x + 3, cY);
      dY = (int) r.getHeight();
      g2.setColor(waveColor);
      legendLine.setLine(x1, cY + dY / 2, x2, cY + dY / 2);
      g2.draw(legendLine);
      cY += dY;
    }
    g2.setStroke(s);
    g2.setColor(c);
  }

  /**
   * Each list entry is a Point2D whose x is the start and whose y is the end of an x-interval. It
   * is filled as a band over the padded y range and mapped by cTrans, so bands follow zoom and
   * pan.
   */
  private void drawDataSegments(Graphics2D g2, AffineTransform cTrans, double minX, double maxX, double minY,
      double maxY) {
    Paint p = g2.getPaint();
    if (isSegmentPlot() && (dataSegments != null)) {
      int index = 0;
      Iterator i = dataSegments.iterator();
      while (i.hasNext()) {
        Point2D val = (Point2D) i.next();
        double x1 = val.getX();
        double x2 = val.getY();
        dataSegmentRect.setRect(x1, minY, x2 - x1, maxY - minY);
        Shape transBox = cTrans.createTransformedShape(dataSegmentRect);
        g2.setPaint(dsColorPalette[index]);
        g2.fill(transBox);
        index = (index + 1) % dsColorPalette.length;
      }
    }
    g2.setPaint(p);
  }

  /**
   * Marker lists must hold Double values. Each x marker becomes a vertical line from -5 to +5
   * times the larger of |minY| and |maxY|, for example -15..15 for a range of -2..3, so it crosses
   * the whole data height; y markers work the same way horizontally.
   */
  private void drawDataMarkers(Graphics2D g2, AffineTransform cTrans, double minX, double maxX, double minY, double maxY) {
    Color c = g2.getColor();
    Stroke s = g2.getStroke();
    if (isXMarkerPlot() && (xDataMarkers != null)) {
      {
        g2.setColor(xAxisMarkerColor);
        g2.setStroke(xAxisMarkerStroke);
        Iterator i = xDataMarkers.iterator();
        double x;
        while (i.hasNext()) {
          Double val = (Double) i.next();
          x = val.doubleValue();
          double y = 5 * Math.max(Math.abs(minY), Math.abs(maxY));
          markerLine.setLine(x, -y, x, y);
          Shape transLine = cTrans.createTransformedShape(markerLine);
          g2.draw(transLine);
        }
      }
    }
    if (isYMarkerPlot() && (yDataMarkers != null)) {
      {
        g2.setColor(yAxisMarkerColor);
        g2.setStroke(yAxisMarkerStroke);
        Iterator i = yDataMarkers.iterator();
        double y;
        while (i.hasNext()) {
          Double val = (Double) i.next();
          y = val.doubleValue();
          double x = 5 * Math.max(Math.abs(minX), Math.abs(maxX));
          markerLine.setLine(-x, y, x, y);
          Shape transLine = cTrans.createTransformedShape(markerLine);
          g2.draw(transLine);
        }
      }
    }
    g2.setColor(c);
    g2.setStroke(s);
  }

  /**
   * Recreates the buffer only when it is missing or its size differs from the panel, so ordinary
   * repaints reuse the same image.
   */
  private void synchronizeImage() {
    Dimension dim = this.getSize();
    if ((offScreen == null) || ((offScreen.getWidth(null) != dim.getWidth()) || (offScreen.getHeight(null) != dim.getHeight())))
      offScreen = createImage(dim.width, dim.height);
  }

  /**
   * Any property change from the model causes a repaint only when updateImmediate is set.
   */
  public final void propertyChange(PropertyChangeEvent evt) {
    if (updateImmediate) repaint();
  }

  /**
   * Unregisters from the previous model so it no longer repaints this panel; null is allowed and
   * leaves the panel blank on later paints.
   */
  public final void setPlotModel(XpPlotModel mpm) {
    if (thePlotModel != null) thePlotModel.removePropertyChangeListener(this);
    thePlotModel = mpm;
    if (mpm != null) thePlotModel.addPropertyChangeListener(this);
  }

  public final XpPlotModel getPlotModel() {
    return thePlotModel;
  }

  public final boolean isSegmentPlot() {
    return segmentPlot;
  }

  public final void setSegmentPlot(boolean newSegmentPlot) {
    this.segmentPlot = newSegmentPlot;
    if (updateImmediate) repaint();
  }

  /**
   * Keeps the given list itself, not a copy, and repaints only if segments are currently shown.
   */
  public final void setDataSegments(List newDataSegments) {
    this.dataSegments = newDataSegments;
    if (isSegmentPlot() && updateImmediate) repaint();
  }

  /**
   * Stores the name with its interval held as x=begin and y=end; the list is created on the first
   * call.
   */
  public final void addWaveformDomainDescription(String name, double xBegin, double xEnd) {
    if (waveformDomainNames == null) waveformDomainNames = new ArrayList();
    WaveformDomainDescriptor wdd = new WaveformDomainDescriptor(name, new Point2D.Double(xBegin, xEnd));
    waveformDomainNames.add(wdd);
  }

  public final void clearWaveformDomainDescription() {
    if (waveformDomainNames != null) waveformDomainNames.clear();
  }

  /**
   * Returns the first description in insertion order whose closed interval contains t, or null if
   * none does. With the demo entries, t=1.0 gives Pulse 1 and t=2.0 gives null.
   */
  public final String getWaveformDomainName(double t) {
    if (waveformDomainNames != null) {
      String s = null;
      Iterator i = waveformDomainNames.iterator();
      while (i.hasNext()) {
        WaveformDomainDescriptor wdd = (WaveformDomainDescriptor) i.next();
        s = wdd.getName();
        double x1 = wdd.getXBegin();
        double x2 = wdd.getXEnd();
        if (t >= x1 && t <= x2) return s;
      }
    }
    return null;
  }

  public final boolean isXMarkerPlot() {
    return xMarkerPlot;
  }

  public final void setXMarkerPlot(boolean newXMarkerPlot) {
    this.xMarkerPlot = newXMarkerPlot;
    if (updateImmediate) repaint();
  }

  public final void setXDataMarkers(List newXDataMarkers) {
    this.xDataMarkers = newXDataMarkers;
    if (isXMarkerPlot() && updateImmediate) repaint();
  }

  public final boolean isYMarkerPlot() {
    return yMarkerPlot;
  }

  public final void setYMarkerPlot(boolean newYMarkerPlot) {
    this.yMarkerPlot = newYMarkerPlot;
    if (updateImmediate) repaint();
  }

  public final void setYDataMarkers(List newYDataMarkers) {
    this.yDataMarkers = newYDataMarkers;
    if (isYMarkerPlot() && updateImmediate) repaint();
  }

  public final void setGrid(boolean newGrid) {
    this.grid = newGrid;
    if (updateImmediate) repaint();
  }

  public final boolean isGrid() {
    return grid;
  }

  public final void setXTitle(String newTitle) {
    this.xTitle = newTitle;
    if (updateImmediate) repaint();
  }

  public final String getXTitle() {
    return xTitle;
  }

  public final void setYTitle(String newTitle) {
    this.yTitle = newTitle;
    if (updateImmediate) repaint();
  }

  public final String getYTitle() {
    return yTitle;
  }

  public final void setGraphTitle(String newTitle) {
    this.graphTitle = newTitle;
    if (updateImmediate) repaint();
  }

  public final String getGraphTitle() {
    return graphTitle;
  }

  public final void setDrawOutline(boolean drawTheOutline) {
    this.drawOutline = drawTheOutline;
    if (updateImmediate) repaint();
  }

  public final boolean isDrawOutline() {
    return drawOutline;
  }

  /**
   * Also resizes the space reserved for the title (12% or 1% of the height), which changes the
   * plot area and therefore the scale.
   */
  public final void setDrawTitle(boolean drawTheTitle) {
    this.drawTitle = drawTheTitle;
    if (drawTitle)
      titleSpace = TITLESPACE;
    else
      titleSpace = NOTITLE;
    if (updateImmediate) repaint();
  }

  public final boolean isDrawTitle() {
    return drawTitle;
  }

  /**
   * Switching the legend changes the reserved width from 17% to 2%, so the plot widens when the
   * legend is hidden.
   */
  public final void setLegend(boolean newLegendVal) {
    this.legend = newLegendVal;
    if (legend)
      legendSpace = LEGENDSPACE;
    else
      legendSpace = NOLEGEND;
    if (updateImmediate) repaint();
  }

  public final boolean isLegend() {
    return legend;
  }

  public final boolean isDoubleBuffering() {
    return doubleBuffering;
  }

  public final void setDoubleBuffering(boolean _db) {
    this.doubleBuffering = _db;
    if (updateImmediate) repaint();
  }

  public final void setMinorTicksX(int newVal) {
    this.minorTicksX = newVal;
    if (updateImmediate) repaint();
  }

  public final int getMinorTicksX() {
    return minorTicksX;
  }

  public final void setMajorTicksX(int newVal) {
    this.majorTicksX = newVal;
    if (updateImmediate) repaint();
  }

  public final int getMajorTicksX() {
    return majorTicksX;
  }

  public final void setMinorTicksY(int newVal) {
    this.minorTicksY = newVal;
    if (updateImmediate) repaint();
  }

  public final int getMinorTicksY() {
    return minorTicksY;
  }

  public final void setMajorTicksY(int newVal) {
    this.majorTicksY = newVal;
    if (updateImmediate) repaint();
  }

  public final int getMajorTicksY() {
    return majorTicksY;
  }

  public final boolean getUpdateImmediate() {
    return updateImmediate;
  }

  /**
   * Does not repaint by itself; it only affects later setters and model events.
   */
  public final void setUpdateImmediate(boolean updateImmediate) {
    this.updateImmediate = updateImmediate;
  }

  /**
   * Drawers are called on every paint in the order added, after the data markers and before the
   * waveforms.
   */
  public void addExternalDrawer(XpExternalDrawerIF edi) {
    externalDrawerList.add(edi);
  }

  /**
   * Maps a pixel column of the plot area to a data x using the range stored by the last paint,
   * then asks the model for values there. Example: visible 0..10 on 500 pixels, xPos 250 gives 5.
   * Before any paint both corners are 0, so every xPos maps to 0.
   */
  public Iterator valueAt(int xPos) {
    double x = 0.0;
    Dimension2D plotDim = getPlotArea();
    double plotAreaWidth = plotDim.getWidth();
    double dataX1 = effPlotCorner1.getX();
    double dataX2 = effPlotCorner2.getX();
    double rangeDataX = dataX2 - dataX1;
    x = dataX1 + ((float) xPos / (float) plotAreaWidth) * rangeDataX;
    return thePlotModel.valueAt(x);
  }

  /**
   * Pairs a name with an x-interval whose begin is stored as the point's x and whose end as its y.
   */
  protected class WaveformDomainDescriptor {

    private String name;
    private Point2D interval;

    public WaveformDomainDescriptor(String n, Point2D in) {
      this.name = n;
      this.interval = in;
    }

    public String getName() {
      return name;
    }

    public double getXBegin() {
      return interval.getX();
    }

    public double getXEnd() {
      return interval.getY();
    }
  }

  /**
   * A press stores the start point and plot size, a drag stores the box size and repaints, draw
   * turns the box into zoom factors during that paint, and a release applies the factors last
   * computed by draw. Dragging right and down zooms in; dragging left or up zooms out.
   */
  protected class ZoomBoxTracker extends XpMouseTrackerSupport {

    private int origX = -1;
    private int origY = -1;
    private int boxWidth = -1;
    private int boxHeight = -1;
    private double zoomX = 1.0;
    private double zoomY = 1.0;
    private double posZoomBoxX = 0.0;
    private double posZoomBoxY = 0.0;
    private Dimension2D plotSize = null;
    private Rectangle2D theBox = new Rectangle2D.Double();
    private Rectangle2D deZoomBox = new Rectangle2D.Double();

    public ZoomBoxTracker(XpPlotter plot) {
      super(plot);
      // Registering as an external drawer makes draw run inside paintScreen, which is where the
      // zoom factors are computed.
      thePlotter.addExternalDrawer(this);
    }

    public final void dragMouse1(int x, int y) {
      boxWidth = x - origX;
      boxHeight = y - origY;
      thePlotter.repaint();
    }

    public final void pressMouse1(int x, int y) {
      origX = x;
      origY = y;
      zoomY = 1.0;
      zoomX = 1.0;
      posZoomBoxY = 0.0;
      posZoomBoxX = 0.0;
      plotSize = thePlotter.getPlotArea();
    }

    public final void releaseMouse1(int x, int y) {
      thePlotter.zoom(posZoomBoxX, posZoomBoxY, zoomX, zoomY);
    }

    public final void draw(Graphics2D g) {
      if (isMouse1Down()) {
        int oX = origX;
        int oY = origY;
        int bw = Math.abs(boxWidth);
        int bh = Math.abs(boxHeight);
        Color oldColor = g.getColor();
        g.setColor(Color.darkGray);
        if (boxWidth >= 0 && boxHeight >= 0) {
          theBox.setRect(oX, oY, bw, bh);
          // Scale makes the box fill the plot, and the translation moves the box corner to the
          // origin first. A zero-width or zero-height box leaves that axis as it is.
          zoomX = bw > 0 ? plotSize.getWidth() / bw : 1.0;
          zoomY = bh > 0 ? plotSize.getHeight() / bh : 1.0;
          posZoomBoxX = bw > 0 ? -oX : 0.0;
          posZoomBoxY = bh > 0 ? -oY : 0.0;
        } else {
          // The zoom-out case uses a 30-pixel-high inner box with the plot's aspect ratio, centred
          // on the press point, grown by the drag distance. Example: a 500x200 plot gives a 75x30
          // inner box; dragging 30 left and 10 up makes the outer box 135x50, so zoomX is about
          // 0.556 and zoomY is 0.6.
          double plotSizeWidth = plotSize.getWidth();
          double plotSizeHeight = plotSize.getHeight();
          double dzH = 30.0;
          double dzW = dzH * (plotSizeWidth / plotSizeHeight);
          double origZX = oX - dzW / 2;
          double origZY = oY - dzH / 2;
          double tbW = dzW + 2 * bw;
          double tbH = dzH + 2 * bh;
          double origTheBoxX = origZX - bw;
          double origTheBoxY = origZY - bh;
          deZoomBox.setRect(origZX, origZY, dzW, dzH);
          g.draw(deZoomBox);
          theBox.setRect(origTheBoxX, origTheBoxY, tbW, tbH);
          zoomX = dzW / tbW;
          zoomY = dzH / tbH;
          // Uses the plot centre as the translation instead of the box corner.
          posZoomBoxX = plotSizeWidth / 2;
          posZoomBoxY = plotSizeHeight / 2;
        }
        g.draw(theBox);
        g.setColor(oldColor);
      }
    }
  }

  /**
   * While button 2 is held it draws a vertical cursor line and a yellow box listing the model's
   * values at that x. Dragging within 10 pixels of either plot edge pans by 10 pixels per drag
   * event.
   */
  protected class WaveformValueTrackerScroller extends XpMouseTrackerSupport {

    private int currX = -1;
    private int currY = -1;
    private Line2D theMarker = new Line2D.Double(0.0, 0.0, 1.0, 1.0);
    private RoundRectangle2D valueBox = new RoundRectangle2D.Double();
    private Font boxFont = new Font("Fixed", Font.PLAIN, 10);
    private int boxWidth = 160;
    private int boxHeight = 80;
    private DecimalFormat df = new DecimalFormat("###.###");
    private Dimension2D plotSize = null;
    private double plotWidth = -1.0;
    private double plotHeight = -1.0;
    private final static double TRANSOFFSET = 10.0;

    public WaveformValueTrackerScroller(XpPlotter plot) {
      super(plot);
      // Refreshed on every press, because the panel size at construction may differ from its size
      // when the mouse is used.
      plotSize = thePlotter.getPlotArea();
      thePlotter.addExternalDrawer(this);
    }

    public final void dragMouse2(int x, int y) {
      currX = x;
      currY = y;
      // Near the left edge the content shifts right to show smaller x; near the right edge it
      // shifts left.
      if (currX < TRANSOFFSET)
        thePlotter.translate(TRANSOFFSET);
      else if (currX > plotWidth - TRANSOFFSET)
        thePlotter.translate(-TRANSOFFSET);
      else
        thePlotter.repaint();
    }

    public final void pressMouse2(int x, int y) {
      currX = x;
      currY = y;
      plotSize = thePlotter.getPlotArea();
      plotWidth = plotSize.getWidth();
      plotHeight = plotSize.getHeight();
      thePlotter.repaint();
    }

    public final void releaseMouse2(int x, int y) {
      thePlotter.repaint();
    }

    public final void draw(Graphics2D g) {
      int posX = 0;
      if (isMouse2Down()) {
        // The fixed 400-pixel length is cut to the plot height by the clip set in paintScreen.
        theMarker.setLine(currX, 0.0, currX, 400.0);
        g.draw(theMarker);
        // The box flips to the left of the cursor when fewer than boxWidth pixels remain to the
        // right, so it stays inside the plot.
        if (currX < plotWidth - boxWidth) {
          posX = currX + 2;
          valueBox.setRoundRect(posX, currY, boxWidth, boxHeight, DEFAULT_ROUND_RADIUS, DEFAULT_ROUND_RADIUS);
        } else {
          posX = currX - boxWidth - 2;
          valueBox.setRoundRect(posX, currY, boxWidth, boxHeight, DEFAULT_ROUND_RADIUS, DEFAULT_ROUND_RADIUS);
        }
        Paint p = g.getPaint();
        g.setPaint(Color.yellow);
        g.fill(valueBox);
        g.setPaint(p);
        g.draw(valueBox);
        g.setFont(boxFont);
        int posY = currY + 6;
        Iterator i = thePlotter.valueAt(currX);
        boolean first = true;
        while (i.hasNext()) {
          XpWaveformValuePair wvp = (XpWaveformValuePair) i.next();
          double time = wvp.getX();
          double value = wvp.getValue();
          String sx = df.format(time);
          String sy = df.format(value);
          Rectangle2D r = null;
          // The header rows (domain name if any, then the x title with the x value) are built from
          // the first pair's x only; each pair then adds its own name and value row.
          if (first) {
            String dataSegmentName = thePlotter.getWaveformDomainName(time);
            if (dataSegmentName != null) {
              r = XpDrawTextUtils.centerText(g, dataSegmentName, posY, posX + boxWidth / 2);
              posY += r.getHeight();
            }
            String xTitle = thePlotter.getXTitle();
            r = XpDrawTextUtils.centerText(g, xTitle + " : " + sx, posY, posX + boxWidth / 2);
            posY += r.getHeight();
            g.drawLine(posX + 1, posY, posX + boxWidth, posY);
            first = false;
          }
          r = XpDrawTextUtils.drawText(g, wvp.getName(), posX + 4, posY);
          XpDrawTextUtils.drawText(g, " : " + sy, posX + 3 * boxWidth / 5, posY);
          posY += (int) r.getHeight();
        }
      }
    }
  }

  /**
   * Builds the demo model in a frame of the default size, with two marker lines per axis and two
   * shaded bands whose intervals match the two domain descriptions, so the value box names the
   * band under the cursor.
   */
  public static void main(String[] argv) {
    JFrame demoApp = new JFrame("XpPlotter Demo");
    List yVals = new ArrayList();
    List xVals = new ArrayList();
    List dSegs = new ArrayList();
    yVals.add(new Double(-0.3));
    yVals.add(new Double(-1.6));
    xVals.add(new Double(3.9));
    xVals.add(new Double(4.6));
    demoApp.setSize(XpPlotter.DEFAULT_WIDTH, XpPlotter.DEFAULT_HEIGHT);
    XpPlotModel mpm = XpPlotModel.getDemoModel();
    XpPlotter mp = new XpPlotter(mpm);
    demoApp.getContentPane().add(mp);
    demoApp.setVisible(true);
    demoApp.repaint();
    mp.setLegend(true);
    mp.setXDataMarkers(xVals);
    mp.setYDataMarkers(yVals);
    dSegs.add(new Point2D.Double(0.0, 1.0));
    dSegs.add(new Point2D.Double(3.0, 5.0));
    mp.setDataSegments(dSegs);
    mp.addWaveformDomainDescription("Pulse 1", 0.0, 1.0);
    mp.addWaveformDomainDescription("Pulse 2", 3.0, 5.0);
    mp.setXMarkerPlot(true);
    mp.setYMarkerPlot(true);
    mp.setSegmentPlot(true);
  }
}

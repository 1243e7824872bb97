package com.ge.med.terra.tap.util.tgraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.Beans;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is a general purpose component for plotting a function in 2D.
 * <p>
 *  It has methods which you can use to set up simple X/Y plotting Gui
 *  which can also be used at design time without having to use a layout
 *  manager.  Several different plotting modes are also supported.  Points
 *  on the graph can be "highlighted" to indicate discrete users choices.
 */
public class TGraph extends JPanel {
    /** the spacing of the major ticks on the X axis.
     * This value is recalculated by the axis routines, but may
     * be changed by the editor in the IDE.
     */
    double xAxisMajorTickSpacing = 0.1;
    
    /** the spacing of the minor ticks on the X axis. */
    double xAxisMinorTickSpacing = 0.05;
    
    /** the spacing of the major ticks on the Y axis.
     * This value is recalculated by the axis routines, but may
     * be changed by the editor in the IDE.
     */
    double yAxisMajorTickSpacing = 0.1;
    
    /** the spacing of the minor ticks on the Y axis. */
    double yAxisMinorTickSpacing = 0.05;
    
    /** the minimum value that can be plotted on the Y axis.
     * This value is automatically determined by the axis routines.  It may also
     * be reset by the editor.
     */
    
    double yAxisMin = 0;
    
    /** the maximum value that can be plotted on the Y axis.
     * This value is automatically reset by the axis routines, but may also be
     * changed by the editor in the IDE.
     */
    
    double yAxisMax = 1;
    
    /** the minimum value that can be plotted on the X axis.
     * This value is automatically determined by the axis routines.  It may also
     * be reset by the editor.
     */
    
    double xAxisMin = 0;
    
    /** the maximum value that can be plotted on the X axis.
     * This value is automatically reset by the axis routines.
     * The value here may be changed through the IDE by the editor.
     */
    
    double xAxisMax = 1;
    
    /** whether to show the x axis. */
    
    boolean xAxisShow = true;
    
    /** whether to show the y axis. */
    boolean yAxisShow = true;
    
    /** this determines the number of the pixels that the north border of the graph should take up. */
    final int graphNorthOffset = 20;
    
    /** this determines the number of the pixels that the south border of the graph should take up. */
    final int graphSouthOffset = 20;
    
    /** this determines the number of the pixels that the east border of the graph should take up. */
    final int graphEastOffset = 20;
    
    /** this determines the number of the pixels that the west border of the graph should take up. */
    final int graphWestOffset = 20;
    
    /** this represents the "length" of the majore tick marks. */
    final  int majorTickLen = 4;
    
    /** Keeps track of the modes that we can use to ddisplay this graph.
     * The value is initially set to CURVE_GRAPH
     */
    int graphMode = 0;
    
    /** the graph mode used to display a line graph. */
    public final int CURVE_GRAPH  = 0;
    /** the graph mode used to display a bar graph. */
    public final int BAR_GRAPH    = 1;
    /** the graph mode used to display a scatter graph. */
    public final int SCATTER_GRAPH= 2;
    
    
    /**
     * Pixel offset added to bar x positions, both when drawing and when hit-testing bars.
     */
    private int barShift = 10;
    private Color showPointColor = Color.yellow;
    private boolean showPoints = false;
    
    private boolean autoResetAxis = true;
    
    /** This is the beginning raw data points in graph coordinates. */
    Point2D[] pts;
    
    /** this is just a place to stick plot coordinate values. */
    Point2D[] pts2;
    /** this is the integer based representation of the graph values.  It is used for painting. */
    int[] xPoints;
    /** this is the integer based representation of the graph values.  It is used for painting. */
    int[] yPoints;
    
    /**
     * Holds TGraphCursor objects registered through addCursor, painted last over the graph.
     */
    Vector cursorList = new Vector();
    /** set the points to plot on the graph.
     * This is done by supplying a one dimensional array of points represented by
     * a in a Point2D array.
     * @param p the points.
     */
    public void setPoints(Point2D[] p) {
        // The array is kept, not copied, so later changes to it show up after the next
        // recalcPoints. An empty array fails in recalcAxis when auto reset is on.
        pts = p;
        // pts2, xPoints and yPoints must always match pts in length; the paint and hit-test loops
        // index them in parallel.
        if(pts2 == null || pts2.length != pts.length) {
            pts2 = new Point2D[pts.length];
        }
        if(xPoints == null || xPoints.length != pts.length) xPoints = new int[p.length];
        if(yPoints == null || yPoints.length != pts.length) yPoints = new int[p.length];
        // Axis limits must be settled before mapping, because recalcPoints scales by them.
        if(autoResetAxis) recalcAxis();
        recalcPoints();
        
        if(getParent() != null) getParent().repaint(getX(),getY(),getWidth(),getHeight());
    }
    
    /** set the points to plot on the graph.
     * This is done by supplying separate arrays for the x and y data points.
     * This is a nice interface to the setPoints call, but is less efficient because
     * of the array copying necessary.
     * @param x the x points.
     * @param y the y points.
     */
    public void setPoints(double[] x,double[] y) {
        // The y length sets the point count; a shorter x array throws.
        Point2D[] p = new Point2D[y.length];
        for(int i = 0;i < y.length;i++) {
            p[i] = new Point2D.Double(x[i],y[i]);
        }
        setPoints(p);
    }
    long[] times = new long[10];
    int tcount = 0;
    /** paints the graph on the screen. */
    public void paint(Graphics g) {
        long t1 = System.currentTimeMillis();
        Graphics2D g2 = (Graphics2D)g;
        plotAxis(g);
        paintGraph(g);
        paintChildren(g);
        paintCursors(g);
        t1 = System.currentTimeMillis() - t1;
        // Keeps the last ten paint times in a ring and prints their mean every tenth paint.
        times[tcount++] = t1;
        tcount %= times.length;
        if(tcount == 0) {
            int sum = 0;
            for(int i = 0; i < times.length;i++) {
                sum += times[i];
            }
            double avg = sum / (double)times.length;
            System.out.println("avg = " + avg);
        }
        
        
    }
    
    
    /** paints the graph points on the canvas using the appropriate graph modes. */
    private void paintGraph(Graphics g) {
        // The clip is set on the copy g2 and all drawing below goes to g2, so the plot is
        // limited to the inner area.
        Graphics g2 = g.create();
        
        g2.setClip(graphWestOffset,graphNorthOffset,getWidth() - graphEastOffset - graphWestOffset,getHeight() - graphNorthOffset - graphSouthOffset);
        g2.setColor(Color.black);
        
        if(xPoints == null) return;
        switch(graphMode) {
        case CURVE_GRAPH:
            g2.drawPolyline(xPoints,yPoints,yPoints.length);
            break;
        case BAR_GRAPH:
            g2.setColor(Color.gray);
            for(int i = 0;i < yPoints.length;i++) {
                g2.setColor(pts[i].getY() > yThreshHold ? aboveColor : belowColor);
                // Bars run from the point down to the pixel row getHeight() - graphNorthOffset,
                // the row of the drawn x axis.
                g2.fillRect(barShift + xPoints[i]-6,yPoints[i],12,getHeight() - graphNorthOffset - yPoints[i]);
            }
            break;
        case SCATTER_GRAPH:
            for(int i = 0;i < yPoints.length;i++) {
                g2.setColor(pts[i].getY() > yThreshHold ? aboveColor : belowColor);
                g2.fillRect(xPoints[i]-3,yPoints[i]-3,6,6);
            }
            break;
            
        }
    }
    /**
     * Redraws one point; mark brightens its colour in bar and scatter modes. Curve mode draws a
     * small box in the current colour.
     */
    private void paintPoints(int point,Graphics g,boolean mark) {
        
        if(xPoints == null) return;
        Color c;
        switch(graphMode) {
        case CURVE_GRAPH:
            g.drawRect(xPoints[point]-2,yPoints[point]-2,4,4);
            break;
        case BAR_GRAPH:
            c = pts[point].getY() > yThreshHold ? aboveColor : belowColor;
            if(mark) c = c.brighter();
            g.setColor(c);
            g.fillRect(barShift+xPoints[point]-6,yPoints[point],12,getHeight() - graphNorthOffset - yPoints[point]);
            break;
        case SCATTER_GRAPH:
            c = pts[point].getY() > yThreshHold ? aboveColor : belowColor;
            if(mark) c = c.brighter();
            g.setColor(c);
            g.fillRect(xPoints[point]-3,yPoints[point]-3,6,6);
            break;
            
        }
        
    }
    /** keeps track of the mapping from graph coordinates to display coordinates. */
    AffineTransform at = new AffineTransform();
    
    /** a boolean tracking whether this is an inversion graph. */
    boolean isInverted;
    
    /** maps the graph points to their display coordinates. */
    private void recalcPoints() {
        if(yPoints == null) return;
        
        // Maps graph units to pixels inside the borders. Y scale is negative because screen y
        // grows downward: on a 240-high panel with y from 0 to 1, y=0 maps to row 220 and y=1 to
        // row 20.
        double xscale = (getWidth() - graphWestOffset - graphEastOffset)/(xAxisMax - xAxisMin);
        double xoffset = graphWestOffset - xAxisMin * xscale;
        // A zero range, e.g. all points sharing one y, divides by zero and yields infinite or NaN
        // coordinates.
        double yscale = -(getHeight() - graphNorthOffset - graphSouthOffset)/(yAxisMax - yAxisMin);
        double yoffset = getHeight() - graphNorthOffset - yAxisMin*yscale;
        at.setToIdentity();
        // Translation is applied after scaling, so each point becomes offset + scale * value.
        at.setToTranslation(xoffset,yoffset);
        at.scale(xscale,yscale);
        
        at.transform(pts,0,pts2,0,pts.length);
        for(int i = 0;i < pts.length;i++) {
            // Truncation, not rounding, turns pixel positions into ints.
            xPoints[i] = (int)pts2[i].getX();
            yPoints[i] = (int)pts2[i].getY();
        }
    }
    /** recalculate the values for the axis.
     */
    public void recalcAxis() {
        // Needs at least one point. The else-if is safe because a value cannot be both below the
        // minimum and above the maximum when both start at the first point.
        yAxisMin = yAxisMax  = pts[0].getY();
        xAxisMin = xAxisMax  = pts[0].getX();
        for(int i = 0;i < pts.length;i++) {
            if(yAxisMin > pts[i].getY()) yAxisMin = pts[i].getY(); else
                    if(yAxisMax < pts[i].getY()) yAxisMax = pts[i].getY();
            if(xAxisMin > pts[i].getX()) xAxisMin = pts[i].getX(); else
                    if(xAxisMax < pts[i].getX()) xAxisMax = pts[i].getX();
        }
        // Major ticks split each range into five, e.g. x from 0 to 99 gives a spacing of 19.8.
        yAxisMajorTickSpacing = (yAxisMax-yAxisMin) / 5.0;
        xAxisMajorTickSpacing = (xAxisMax-xAxisMin) / 5.0;
        
    }
    
    /** plots the axis as specified. */
    private void plotAxis(Graphics g) {
        plotYAxis(g);
        plotXAxis(g);
        
        
    }
    private void plotYAxis(Graphics g) {
        g.drawRect(graphWestOffset,graphNorthOffset,1,getHeight() - graphNorthOffset - graphSouthOffset);
        // step is the tick interval count; a NaN or zero spacing makes it non-positive or NaN and
        // no ticks are drawn.
        double step = (yAxisMax-yAxisMin) / yAxisMajorTickSpacing;
        if(step > 0) {
            double steps = (getHeight() - graphNorthOffset - graphSouthOffset) / step;
            double ticky = (double)getHeight() - (double)graphNorthOffset;
            
            // Floating point accumulation may drop or add the last tick at yAxisMax.
            for(double y = this.yAxisMin;y <= yAxisMax;y+=yAxisMajorTickSpacing) {
                g.drawRect(graphWestOffset - majorTickLen,(int)ticky,majorTickLen,1);
                ticky -= steps;
            }
        }
    }
    private void plotXAxis(Graphics g) {
        g.drawRect(graphWestOffset,getHeight() - graphNorthOffset,getWidth() - graphWestOffset - graphEastOffset,1);
        double step = (xAxisMax-xAxisMin) / xAxisMajorTickSpacing;
        if(step > 0) {
            int ypos = getHeight() - graphSouthOffset;
            double steps =  (getWidth() - graphWestOffset - graphEastOffset) / step;
            double tickx = graphWestOffset;
            for(double x = xAxisMin;x <= xAxisMax;x+=xAxisMajorTickSpacing) {
                g.drawRect((int)tickx,ypos,1,majorTickLen);
                tickx += steps;
            }
        }
    }
    
    /**
     * The cursor receives every mouse and motion event on this graph.
     */
    public void addCursor(TGraphCursor c) {
        cursorList.add(c);
        addMouseListener(c);
        addMouseMotionListener(c);
    }
    public void paintCursors(Graphics g) {
        Iterator i = cursorList.iterator();
        while(i.hasNext()) {
            TGraphCursor c = (TGraphCursor)i.next();
            c.paint(g,this);
        }
    }
    /**
     * The result is as long as the longer of x and the current points; missing x values become 0
     * and existing y values are kept.
     */
    public void setXPoints(double[] x) {
        Point2D[] p;
        if(pts == null) {
            p = new Point2D[x.length];
        } else {
            p = new Point2D[x.length < pts.length ? pts.length : x.length];
        }
        for(int i = 0;i < p.length;i++) {
            p[i] =  new Point2D.Double(x.length > i ? x[i] : 0,pts != null && i < pts.length ? pts[i].getY() : 0);
        }
        setPoints(p);
    }
    public double[] getXPoints() {
        double[] x = new double[pts.length];
        for(int i = 0;i < pts.length;i++) x[i] = pts[i].getX();
        return x;
    }
    /**
     * Mirrors setXPoints: missing y values become 0 and existing x values are kept.
     */
    public void setYPoints(double[] y) {
        Point2D[] p;
        if(pts == null) {
            p = new Point2D[y.length];
        } else {
            p = new Point2D[y.length < pts.length ? pts.length : y.length];
        }
        for(int i = 0;i < p.length;i++) {
            p[i] =  new Point2D.Double(pts != null && i < pts.length ? pts[i].getX() : 0,y.length > i ? y[i] : 0);
        }
        setPoints(p);
    }
    public double[] getYPoints() {
        double[] y = new double[pts.length];
        for(int i = 0;i < pts.length;i++) y[i] = pts[i].getY();
        return y;
    }
    
    public boolean getInverted() {
        return isInverted;
    }
    
    public void setInverted(boolean b) {
        boolean oldValue = isInverted;
        isInverted = b;
    }
    public void setGraphMode(int mode) {
        this.graphMode = mode;
        repaint();
    }
    public int getGraphMode() {
        return graphMode;
    }
    
    public double getxAxisMajorTickSpacing() {
        return xAxisMajorTickSpacing;
    }
    
    public void setxAxisMajorTickSpacing(double x) {
        xAxisMajorTickSpacing = x;
        reset_axis();
    }
    
    public double getxAxisMinorTickSpacing() {
        return xAxisMinorTickSpacing;
    }
    
    public void setxAxisMinorTickSpacing(double x) {
        xAxisMinorTickSpacing = x;
        reset_axis();
    }
    
    public double getyAxisMajorTickSpacing() {
        return yAxisMajorTickSpacing;
    }
    
    public void setyAxisMajorTickSpacing(double y) {
        yAxisMajorTickSpacing = y;
        reset_axis();
    }
    
    public double getyAxisMinorTickSpacing() {
        return yAxisMinorTickSpacing;
    }
    
    public void setyAxisMinorTickSpacing(double y) {
        yAxisMinorTickSpacing = y;
        reset_axis();
    }
    
    public double getyAxisMin() {
        return yAxisMin;
    }
    
    public void setyAxisMin(double y) {
        yAxisMin = y;
        reset_axis();
    }
    
    public double getyAxisMax() {
        return yAxisMax;
    }
    
    public void setyAxisMax(double y) {
        yAxisMax = y;
        reset_axis();
    }
    
    public double getxAxisMin() {
        return xAxisMin;
    }
    
    public void setxAxisMin(double x) {
        xAxisMin = x;
        reset_axis();
    }
    
    public double getxAxisMax() {
        return xAxisMax;
    }
    
    public void setxAxisMax(double x) {
        xAxisMax = x;
        reset_axis();
    }
    
    public boolean isxAxisShow() {
        return xAxisShow;
    }
    
    public void setxAxisShow(boolean x) {
        xAxisShow = x;
        reset_axis();
    }
    
    public boolean isyAxisShow() {
        return yAxisShow;
    }
    
    public void setyAxisShow(boolean y) {
        yAxisShow = y;
        reset_axis();
    }
    

    
    double yThreshHold = 0;
    public double getThreshHold() {
        return yThreshHold;
    }
    
    public void setThreshHold(double threshHold) {
        yThreshHold = threshHold;
        reset_axis();
    }
    
    Color aboveColor = Color.green;
    Color belowColor = Color.red;
    private String[] labels;
    public void setThreshAboveColor(Color c) {
        aboveColor = c;
    }
    
    public Color getThreshAboveColor() {
        return aboveColor;
    }
    
    public void setThreshBelowColor(Color c) {
        belowColor = c;
    }
    
    public Color getThreshBelowColor() {
        return belowColor;
    }

    public void setShowPointColor(Color c) {
        showPointColor = c;
    }
    
    public Color getShowPointColor() {
        return showPointColor;
    }
    public void setShowPoints(boolean  bc) {
        showPoints =  bc;
    }
    public boolean isShowPoints() {
        return showPoints;
    }
    public void setAutoResetAxis(boolean r) {
        autoResetAxis = r;
    }
    public boolean isAutoResetAxis() {
        return autoResetAxis;
    }
    public void setPointLabels(String[] labels) {
        this.labels = labels;
    }
    public String[] getPointLabels() {
        return labels;
    }
    /**
     * Every axis setter calls this, but it does nothing, so changes show only after points are
     * reset or the component repainted.
     */
    private void reset_axis() {
        
    }    
    /**
     * Construct a default TGraph.  The Axes are all set to span from 0 to 1.
     * At design time a sample sine curve is plotted.
     */
    public TGraph() {
        try  {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // At design time a 100-point sine of x/10 is plotted so the panel is not empty in the
        // editor.
        if(Beans.isDesignTime()) {
            double[] x = new double[100];
            double[] y = new double[100];
            for(int i = 0;i < x.length;i++) {
                x[i] = i;
                y[i] = Math.sin(x[i]/10.0);
            }
            System.err.println("setting points");
            setPoints(x,y);
        }
    }
    private void jbInit() throws Exception {
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                graphMousePressed(e);
            }
            public void mouseReleased(MouseEvent e) {
                graphMouseReleased(e);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                graphMouseMoved(e);
            }
            public void mouseDragged(MouseEvent e) {
                graphMouseDragged(e);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });
        // A null layout lets children be placed at fixed positions.
        setLayout(null);
    }
    /**
     * Pixel positions depend on size, so they are remapped on every resize.
     */
    void this_componentResized(ComponentEvent e) {
        recalcPoints();
    }
    
    /** allow the user to listen to the graph as if it were a data entry device. */
    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class,l);
    }    
    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class,l);
    }
    protected void fireActionPerformed(ActionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;
        // The listener list stores class and listener in pairs, so stepping by two from the end
        // visits each listener, newest first.
        for(int i = listeners.length-2;i >= 0;i-=2) {
            if(listeners[i] == ActionListener.class) {
                ((ActionListener)listeners[i+1]).actionPerformed(event);
            }
        }
    }
    private void jbInit2() throws Exception {}
    private boolean showTip = false;
    /**
     * Shows a value tip once while the mouse is within 10 px of a point (bars match on x alone);
     * leaving all points repaints the parent to erase it. Nothing is shown until pts is set.
     */
    void graphMouseMoved(MouseEvent e) {
        if(!showPoints || pts == null) return;
        boolean found = false;
        for(int i = 0;i < pts.length;i++) {
            int x = xPoints[i]+(graphMode == this.BAR_GRAPH ? barShift : 0);
            if(Math.abs(e.getX() - x) < 10) {
                if(graphMode == this.BAR_GRAPH || Math.abs(e.getY()-yPoints[i]) < 10){
                    if(!showTip) {
                        // Bars show only the y value; other modes show (x,y).
                        String str = (graphMode == this.BAR_GRAPH ? "("+pts[i].getY()+")" : "("+pts[i].getX()+","+pts[i].getY()+")");
                        Graphics g = getGraphics();
                        g.setColor(showPointColor);
                        g.drawString(str,e.getX(),e.getY());
                        showTip = true;
                    }
                }
                found = true;
            }
        }
        if(!found) {
            getParent().repaint();
            showTip = false;
        }
    }
    void graphMousePressed(MouseEvent e) {
        if(pts == null) return;
        
        for(int i = 0;i < pts.length;i++) {
            int x = xPoints[i]+(graphMode == this.BAR_GRAPH ? barShift : 0);
            if(Math.abs(e.getX() - x) < 10) {
                if(graphMode == this.BAR_GRAPH || Math.abs(e.getY()-yPoints[i]) < 10){
                    paintPoints(i,getGraphics(),true);
                }
                
            }
        }
    }
    
    /**
     * Fires one ActionEvent per point under the cursor, with the point index as the event id.
     */
    void graphMouseReleased(MouseEvent e) {
        if(pts == null) return;
        
        for(int i = 0;i < pts.length;i++) {
            int x = xPoints[i]+(graphMode == this.BAR_GRAPH ? barShift : 0);
            if(Math.abs(e.getX() - x) < 10) {
                if(graphMode == this.BAR_GRAPH || Math.abs(e.getY()-yPoints[i]) < 10){
                    fireActionPerformed(new ActionEvent(this,i,e.toString(),e.getModifiers()));
                }
                
            }
        }
        getParent().repaint();
    }
    void graphMouseDragged(MouseEvent e) {
        if(pts == null) return;
        for(int i = 0;i < pts.length;i++) {
            int x = xPoints[i]+(graphMode == this.BAR_GRAPH ? barShift : 0);
            if(Math.abs(e.getX() - x) < 10) {
                if(graphMode == this.BAR_GRAPH || Math.abs(e.getY()-yPoints[i]) < 10){
                    paintPoints(i,getGraphics(),true);
                }
                
            }
        }
    }
}

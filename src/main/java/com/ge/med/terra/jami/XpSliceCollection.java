package com.ge.med.terra.jami;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The is a visual component which inturn displays the list of stored
 * intersections. Each visual comp. solely is not much of a use unless a  collection
 * of the same are involved. This is a collection class. The intersections occur
 * between a given slice and a bunch of other slices. The result of each intersection
 * is displayed.
 *
 */


public class XpSliceCollection extends XpVisualComponent implements PropertyChangeListener, Serializable
{
    /**
     * The constant stands for the fact the slice No. changed.
     */
   public static final String SLICENO = "SliceNo";
    
    /**
     * Holds the list of slices for which intersection needs to be displayed.
     */
    private ArrayList slices = new ArrayList();
    
    /**
     * The slice against which the intersections need to be done.
     */
    private XpSlice imageSlice = null;
    
    /**
     * Holds the intersection segents.
     */
    private Point2D[] segments;
    
    /**
     * Can called to invalidate the displayed lines.
     */
    private boolean invalid = true;
    
    /**
     * The index into the segments array for which keeps track of the 
     * line that was clicked on.  
     */
    private int  index = 0;
    
    /**
     * Used internally
     */
    private CPoint imgPt = new CPoint(CPoint.IMAGE);
    
    /**
     * Used internally
     */
    private CPoint dispPt = new CPoint(CPoint.DISPLAY);
    
    /**
     * Used internally
     */
    private Point dp1 = new Point();
    
    /**
     * Used internally
     */
    private Point dp2 = new Point();
    
    /**
     * The style of the line. Accepted values are DOTTED and SOLID
     */
    private String lineStyle = "DOTTED";
    
    /**
     * Used to track whehter a SliceNo. was detected by this component.
     */
    private int oldValue = index;
    
    /**
     *  Used to track whehter a SliceNo. was detected by this component.
     */
    private Integer newIndex = new Integer("0");
    
    /**
     *  Used to track whehter a SliceNo. was detected by this component.
     */
    private int newValue = 0;
    
    /**
     *  Used to track whehter a SliceNo. was detected by this component.
     */
    private XpSliceCollection myComp;
    
    /**
     * Inverse of the current XpConverter transform.
     */
    private AffineTransform inv = new AffineTransform();
    
    /**
     * A geometry helper used to invert the image to display transform.
     */
    private XpGeomUtils gu = new XpGeomUtils();
    
    /**
     * The step by which the list of slices is traversed when drawing and
     * when testing for clicks.
     */
    private int  sliceIncrementer = 1;
    
    /**
     * A property that determines from which array index does the segmant recording begin.
     * By default, it begins from index 0 to N.
     */
    private int  sliceStartindex = 0;
    
    /**
     * Selects which end point of a segment the slice number is drawn at.
     * It alternates between 0 and 1 for successive drawn slices.
     */
    private int  numberingPos = 0;
    
    /**
     * A property that sets the color with which a slice line needs to be highlighted when selected. 
     * The default value is <b>red</b>
     */
    private Color choiceSelectedColor = Color.red;
    
    /**
     * A property that sets the color with which a slice line needs to be highlighted when not selected. 
     * The default value is <b>cyan</b>
     */
    private Color choiceunSelectedColor = Color.cyan;
    
    /**
     * The Ctor. the contsructor creates a Mouse Listener.
     */
    
    public XpSliceCollection()
    {
        // The listener writes the shared fields myComp, newValue and oldValue of this component,
        // so clicks and the selection state always go through this instance.
        addMouseListener(new sliceMouseListener(this));
        
    }

    /**
     * Triggered when property changes occur.
     */

    public void propertyChange(PropertyChangeEvent e)
    {
        // Only "FrameIndex" events move the highlighted line; any other property change is
        // ignored.
        if(e.getPropertyName().compareTo("FrameIndex") == 0)
        {
            
            // The new value must be an Integer; a null or other type throws here instead of
            // changing the selection.
            newIndex = (Integer) e.getNewValue();
             newValue = newIndex.intValue();
             oldValue = newValue;
            repaint();
        }
        
        
    }

    /**
     * Gets the image slice  against which intersections are being computed.
     */
    
    public final XpSlice getImageSlice()
    {
        return imageSlice;
    }

    /**
     * Sets the image slice against which intersections are being computed.
     */
    
    public void setImageSlice(XpSlice s)
    {
        imageSlice = s;
    }
    
    /**
     * The add notify method. Takes the image slice from the parent image
     * view, or uses a default slice if there is no such parent.
     */
    
    public void addNotify()
    {
        super.addNotify();
        
        XpVisualComponent parent = getXpVisualComponentParent();
        
        if (parent instanceof XpImage2DVc)
        {
            
            XpImage image = ((XpImage2DVc)parent).getFrame();
           
            // With an image view parent but no frame, the slice is left unchanged, possibly null,
            // and paintComponent then computes no segments.
            if (image == null) {
                return;
            }
            
            XpSlice slice = image.getSlice();
            
            
            setImageSlice(slice);
            
        }
        else
        {
            // Without an image view parent a fixed square slice from -10 to 10 is used, so
            // intersections can still be computed.
            setImageSlice(new XpSlice(new CPoint(-10,0,-10,CPoint.RAS),new CPoint(10,0,-10,CPoint.RAS),new CPoint(10,0,10,CPoint.RAS)));
        }
        
        
    }
    
    /**
     * Adds a slice.
     */
    
    public void addSlice(XpSlice s)
    {
        slices.add(s);
        // Forces paintComponent to recompute every intersection segment on the next paint.
        invalid = true;
    }
    
    /**
     * Removes all slices.
     */
    
    public void removeAllSlices()
    {
        // This does not set invalid, so the old segments array stays in use until something else
        // invalidates it; the loops are bounded by the new, smaller size.
        slices.clear();
    }
    
    /**
     * Returns the number of slices added.
     */
    
    public final int getNumberOfSlices()
    {
        return slices.size();
    }
    
    /**
     * Draws a line between two points, shifted by the given offset.
     */
    
    final void line(Graphics g, Point2D start, Point2D end, int offset)
    {
        
        // The offset shifts both end points equally; 1 draws the black shadow one pixel down and
        // right, 0 draws the line itself.
        g.drawLine(offset + (int)start.getX(),offset + (int)start.getY(),offset + (int)end.getX(),offset + (int)end.getY());
    }
    
    /**
     * paint component the main method.
     */
    
    public void paintComponent(Graphics graphics)
    {
        Graphics2D g = (Graphics2D) graphics;
        
        AffineTransform saved = g.getTransform();
        
        CTransform t = getTransform(CPoint.IMAGE,CPoint.DISPLAY);
       
        if (t != null)
        {
            AffineTransform at = t.getTransform2D();
            
            // The inverse of the image-to-display transform is kept in inv.
            gu.calcInverse(at,inv);
            
            g.transform(at);
        }
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
        
        if (invalid && imageSlice != null)
        {
            // We need to do this if a) we haven't done it before and
            // b) if somehow the number of slices change or
            // c) some other event occurs such as the slice changes
            
            
            if (slices.size() > 0)
            {
                // Two points per slice: the segment for slice i is stored at 2*i and 2*i+1, e.g.
                // slice 3 uses entries 6 and 7.
                segments = new Point2D[2*slices.size()];
                
                for (int i = 0; i < slices.size() ; i++)
                {
                    XpSlice s = (XpSlice) slices.get(i);
                    
                    // The intersection result is expected to hold at least two points; only the
                    // first two are used.
                    Point2D[] p = imageSlice.getIntersection(s);
                    
                    segments[2*i] = p[0];
                    segments[2*i+1] = p[1];
                }
            }
            else
            {
                segments = null;
            }
            
            // Segments are computed once and then reused until addSlice sets invalid again.
            invalid = false;        }
        
        
        g.setColor(Color.black);
        
        
        if (segments != null)
        {
            
            // First pass draws every shadow in black, so all coloured lines in the second pass sit
            // on top of all shadows.
            for (int i =sliceStartindex  ; i < slices.size() ; i +=sliceIncrementer)
            {
               
                // Draw the shadow too.
                if (lineStyle != null)
                {
                    
                    if (lineStyle.compareTo("SOLID") == 0)
                    {
                        line(g,segments[2*i],segments[2*i+1],1);
                    }
                    else if (lineStyle.compareTo("DOTTED") == 0)
                    {
                        drawDottedLine(g,segments[2*i],segments[2*i+1],1);
                    }
                }
            }
            
            for (int i = sliceStartindex ; i < slices.size() ; i +=sliceIncrementer)
            {
                
                // newValue is the selected slice, set either by a FrameIndex event or by a click.
                if (i == newValue)
                {
                    
                    g.setColor(choiceSelectedColor);
                   
                    // The number is drawn at the start or end point depending on numberingPos, so
                    // labels of neighbouring lines alternate ends and overlap less.
                    drawsliceNumber(g,i,(int) segments[2*i + numberingPos].getX(),(int) segments[2*i + numberingPos].getY());
                   
                    if (lineStyle != null)
                    {
                        
                        if (lineStyle.compareTo("SOLID") == 0)
                        {
                            line(g,segments[2*i],segments[2*i+1],0);
                        }
                        else if (lineStyle.compareTo("DOTTED") == 0)
                        {
                            drawDottedLine(g,segments[2*i],segments[2*i+1],0);
                        }
                    }
                    
                    
                }
                else
                {
                    
                    g.setColor(choiceunSelectedColor);
                    
                    drawsliceNumber(g,i,(int) segments[2*i + numberingPos].getX(),(int) segments[2*i + numberingPos].getY());
                    
                    if (lineStyle != null)
                    {
                        
                        if (lineStyle.compareTo("SOLID") == 0)
                        {
                            line(g,segments[2*i],segments[2*i+1],0);
                        }
                        else if (lineStyle.compareTo("DOTTED") == 0)
                        {
                            drawDottedLine(g,segments[2*i],segments[2*i+1],0);
                        }
                    }
                    
                }
            
                // numberingPos is a field and is not reset per paint, so with an odd number of
                // drawn slices the label ends swap on every repaint.
                if (numberingPos == 0)
                {
                    numberingPos = 1;
                }
                else{
                    numberingPos = 0;
                }
               
            }
           
        }
        
        // Restores the transform saved at the start of painting.
        g.setTransform(saved);
    }
    
    /**
     * Draws the slice number.
     */
    
    public void drawsliceNumber (Graphics2D g, int index, int xPos, int yPos)
    {
        
        // Font style and size come from system properties on every call; a non-numeric value
        // throws NumberFormatException.
        int fontStyle = Integer.parseInt(System.getProperty("jami.xpslicecollection.font.style", "5"));
        
        int fontSize = Integer.parseInt(System.getProperty("jami.xpslicecollection.font.size", "" + 6));
        
        
        
        
        g.setFont(new Font("",fontStyle,fontSize));
        
        g.drawString(String.valueOf(index), xPos, yPos);
        
    }
    
    /**
     * Draws a dotted line.
     */
    
    public void drawDottedLine(Graphics2D g, Point2D start, Point2D end, int offset)
    {
        // Dash pattern of 2 on, 1 off, repeated.
        float[] dashPattern = {2,1,2,1};
        
        // The stroke stays set on the Graphics afterwards, so later SOLID lines in the same paint
        // are also drawn with this dashed stroke.
        g.setStroke (new BasicStroke(1,
        BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_MITER,
        10.0f, dashPattern, 0));
        
        
        g.drawLine(offset + (int)start.getX(),offset + (int)start.getY(),offset + (int)end.getX(),offset + (int)end.getY());
    }
    
    
    /**
     * To test whether the line was actually clicked on.
     */
    
    public boolean contains(int x, int y)
    {
        int x1,x2,y1,y2;
        
        // A 12 by 12 pixel tolerance around the click is tested as the diagonal segment from
        // (x-6,y-6) to (x+6,y+6).
        x1 = x - 6;
        x2 = x + 6;
        y1 = y - 6;
        y2 = y + 6;
        
        CTransform ctc = getTransform(CPoint.IMAGE, CPoint.DISPLAY);
        
        // We need to have a tolerance for this. The intersection
        // won't be 'exactly' on the curve for this to work.
        
        
        for (int i = sliceStartindex; i < slices.size(); i += sliceIncrementer)
        {
            if (segments == null || 2*i+1 >= segments.length)
            {
                return false;
            }
            
            // Segment ends are truncated to int in image space, then mapped to display space to be
            // compared with the mouse position.
            imgPt.setPoint((int)segments[2*i].getX(),(int)segments[2*i].getY(),0,CPoint.IMAGE);
            if (ctc != null) ctc.transform(imgPt,dispPt);
            dp1.setLocation(ctc != null ? dispPt.x : imgPt.x, ctc != null ? dispPt.y : imgPt.y);
            
            
            imgPt.setPoint((int)segments[2*i+1].getX(),(int)segments[2*i+1].getY(),0,CPoint.IMAGE);
            if (ctc != null) ctc.transform(imgPt,dispPt);
            dp2.setLocation(ctc != null ? dispPt.x : imgPt.x, ctc != null ? dispPt.y : imgPt.y);
            
            
            if (intersects(x1, y1, x2, y2, dp1.x, dp1.y, dp2.x, dp2.y))
            {
                // Remembers the hit slice; the mouse listener reads it to report the new
                // selection.
                index = i;
                
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * A mouse listener that reports clicks on a slice line.
     */
    
    class sliceMouseListener implements MouseListener
    {
        public sliceMouseListener(XpSliceCollection outerComp)
        {
            myComp = outerComp;
        }
        
        public void mouseClicked(MouseEvent e)
        {
            // The property change is fired on every click, even if contains found no line; then
            // index still holds the last hit slice.
            myComp.validate();
            myComp.repaint();
            
            newValue = index;
            firePropertyChange(SLICENO,oldValue,newValue);
            
            
            
            // Keeps the previous value so the next click reports the correct old value; equal old
            // and new values fire no event.
            oldValue = newValue;
        }
        
        
        public void mouseEntered(MouseEvent e)
        {
        }
        
        
        public void mouseExited(MouseEvent e)
        {
        }
        
        
        public void mousePressed(MouseEvent e)
        {
        }
        
        
        public void mouseReleased(MouseEvent e)
        {
        }
        
    }
    
    /**
     * Intersect function used as an intersection algo. for the slices.
     */
    
    private boolean intersects(int x1, int y1, int x2, int y2,
    int x3, int y3, int x4, int y4) {
        
        int x43, y13, x13, y43;
        
        double ua, ub;
        
        x43 = x4 - x3;
        y13 = y1 - y3;
        y43 = y4 - y3;
        x13 = x1 - x3;
        
        int x21, y21;
        
        x21 = x2 - x1;
        y21 = y2 - y1;
        
        int denom, n1, n2;
        
        
        // Parametric segment test: ua and ub are the positions along each segment, and both must
        // lie in [0,1] for the segments to cross.
        denom = y43 * x21 - x43 * y21;
        n1 = x43 * y13 - y43 * x13;
        n2 = x21 * y13 - y21 * x13;
        
        if (denom == 0)
        {
            // A zero denominator means parallel lines; if a numerator is also zero they lie on one
            // line and count as a hit, even without overlap.
            if (n1 == 0 || n2 == 0)
            {
                // They're collinear
                
                return true;
            }
            else
            {
                // The're parallel
                
                return false;
            }
        }
        
        ua = (double) n1 / denom;
        
        ub = (double) n2 / denom;
        
        if (ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Sets the line style. Accepted styles are DOTTED and SOLID
     */
    
    public void setlineStyle(String style)
    {
        lineStyle = style;
    }
    
    public void setSelectedlineColor(Color c)
    {
        choiceSelectedColor = c;
    }
    
    public void setUnSelectedlineColor(Color c)
    {
        choiceunSelectedColor = c;
    }
    
    
}

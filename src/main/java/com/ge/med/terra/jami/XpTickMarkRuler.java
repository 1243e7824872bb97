package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.Replicable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 *  A customized ruler that specifies the ruling for an image.
 */

public class XpTickMarkRuler extends XpVisualComponent implements Replicable
{
    /**
     * A verticla ruler.
     */

    public final static int VERTICAL = 0;

    /**
     * A Horizontal RUler
     */

    public final static int HORIZONTAL = 1;

    /**
     * The orientation of the ruler
     */

    private int orientation;

    /**
     * The prev. image.
     */

    private XpImage  prevImage;

    /**
     *  The containing rectangle.
     */

    private Rectangle r;

    /**
     * Used to format the ruler display
     */

    private DecimalFormat df;

    /**
     *  Specifies the tick-frequency.
     */

    private int  tickFreq = 5;

    /**
     *  Specifies the tick-length.
     */

    private int  tickLength = 5;

    /**
     *  Specifies the tick spacing.
     */

    private double  tickSpacing = 10;

    /**
     *  Specifies the margin.
     */

    private int margin = 30;

    /**
     *  Specifies the image-display transform.
     */

    private CTransform imgDispTrans = null;

    /**
     *  Specifies the border point.
     */

    private CPoint borderPt = new CPoint(CPoint.IMAGE);

    /**
     *  Specifies the point that specifies the boundary in one direction
     * of the ruler. In case of a vertical bar, it describes the minimum Y
     * pos to display.
     */

    private CPoint borderPt1 = new CPoint(CPoint.IMAGE);

    /**
     *  Specifies the image center point.
     */

    private CPoint centerImagePoint = new CPoint(CPoint.IMAGE);

    /**
     *  Specifies one image tick.
     */

    private CPoint oneImageTick = new CPoint(CPoint.IMAGE);

    /**
     *  The pixel coordinates of the center point.
     */

    private CPoint centerPoint = new CPoint(CPoint.IMAGE);

    /**
     *  The pixel coordinates of one tick point.
     */

    private CPoint oneTick = new CPoint(CPoint.IMAGE);

    /**
     *  THe main ctor.
     */

    public XpTickMarkRuler(int orientation)
    {
        this.orientation = orientation;
        prevImage = null;
        r = new Rectangle();
        // Up to two decimal places, e.g. 12.345 is shown as "12.35".
        df = new DecimalFormat("###0.##");
        setForeground(Color.orange);
    }

    /**
     * Creates a copy of this ruler.
     * @return Object
     */
    public Object clone()
    {
        XpTickMarkRuler ccr = new XpTickMarkRuler(orientation);
        copyObject(ccr);
        return ccr;
    }

    /**
     * Copies the orientation, bounds, tick attributes and format of this ruler to the given one.
     * @param o Object
     */
    protected void copyObject(Object o)
    {
        XpTickMarkRuler is = (XpTickMarkRuler) o;
        is.orientation = orientation;
        is.tickFreq = tickFreq;
        is.tickLength = tickLength;
        is.tickSpacing = tickSpacing;
        is.margin = margin;
        is.r = (Rectangle) r.clone();
        // A new format is made so the copy does not share the DecimalFormat with this ruler.
        is.df = new DecimalFormat("###0.##");
    }

    /**
     * Creates a ruler with the given orientation and tick attributes.
     * @param orientation int
     * @param atickFreq int
     * @param atickLength int
     * @param atickSpacing int
     * @param amargin int
     */
    public XpTickMarkRuler(int orientation, int atickFreq,
    int atickLength, int atickSpacing, int amargin)
    {
        // Calls the one-argument constructor for the shared setup; the orientation is then
        // overwritten with the given value.
        this(HORIZONTAL);
        tickFreq = atickFreq;
        tickLength = atickLength;
        tickSpacing = atickSpacing;
        margin = amargin;
        this.orientation = orientation;
    }

    /**
     * Tests whether the point lies within the ruler's rectangle.
     * @param x int
     * @param y int
     * @return boolean
     */
    public final boolean contains(int x, int y)
    {
        return r.contains(x,y);
    }

    /**
     * Centralised line drawing method
     * @param g Graphics
     * @param x1 int
     * @param y1 int
     * @param x2 int
     * @param y2 int
     */
    protected final void line(Graphics g, int x1, int y1, int x2, int y2)
    {
        g.setColor(Color.black);
        // A black copy offset by one pixel is drawn first as a shadow, then the line in the
        // foreground colour on top.
        g.drawLine(x1+1,y1+1,x2+1,y2+1);
        Color foreground=getForeground();
        g.setColor(foreground);
        g.drawLine(x1,y1,x2,y2);
    }

    /**
     * Paints with the transforms.
     * @param g Graphics
     */
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        Rectangle vp = getBounds();
        boolean updateInfo = false;
        double pixX = 1.0;
        double pixY = 1.0;

        Container c = getParent();

        if (c instanceof XpImage2DVc) {
            // Query its frame for the current pixel dimension values.

            XpImage2DVc mivc = (XpImage2DVc) c;
            XpImage img = mivc.getFrame();

            if (img != null) {
                pixX = img.getPixelDimensionX();
                pixY = img.getPixelDimensionY();
            }
            else {
                pixY = 1.0;
                pixX = 1.0;
            }

            // updateInfo is only recorded here and does not change drawing.
            if (prevImage != img) {
                updateInfo = true;
                prevImage = img;
            }
        }
        else {
            XpLog.logger().warning("Parent container is not a XpImage2DVc.");

        }

        if(orientation==VERTICAL)
        {
            centerImagePoint.setLocation(0,0.0,0.0);
            // The tick spacing is divided by the pixel size, e.g. spacing 10 with 0.5 per pixel
            // gives 20 image pixels per tick.
            oneImageTick.setLocation(0.0,tickSpacing/pixY,0.0);
            // The transform is fetched once and then cached; later changes to the transform object
            // are seen only if it is the same object.
            if (imgDispTrans == null) {
                imgDispTrans = getTransform(CPoint.IMAGE,CPoint.DISPLAY);
            }
            imgDispTrans.transform(centerImagePoint,centerPoint);
            imgDispTrans.transform(oneImageTick,oneTick);
            double cmHeight = Math.sqrt(square(oneTick.x-centerPoint.x)+
            square(oneTick.y-centerPoint.y));
            double maxHeight = ((double)vp.height)/3.0;
            // Ticks fill at most a third of the height; with a zero tick length one tick is drawn.
            int nbOfCm = cmHeight > 0 ? (int)(maxHeight/cmHeight) : 1;
            double x = vp.width-margin;
            // Centres the ticks vertically, e.g. height 300 with 40 pixels per tick gives 2 ticks
            // and a margin of 110.
            double ymargin = (vp.height-nbOfCm*cmHeight)/2.0;
            int i = 0;
            double y1=0.0,y2=0.0;
            for(i=0;i<nbOfCm;i++)
            {
                y1 = i * cmHeight + ymargin;
                y2 = y1 + cmHeight;
                if(i==0)
                {
                    borderPt.setLocation(x,y1,0.0);
                }
                // Ticks at multiples of tickFreq are drawn twice as long, so longer marks appear
                // at regular steps.
                line(g, (int)x-getTickLength(i), (int)y1,(int)x,(int)y1);
                if(i==nbOfCm-1)
                {
                    borderPt1.setLocation(x,y2,0.0);
                }
                line(g, (int)x, (int)y2,(int)x-getTickLength(i+1),(int)y2);
            }
            // The spine joins the first and last tick; if no tick was drawn, it reuses the border
            // points from an earlier paint.
            line(g,(int)borderPt.x,(int)borderPt.y,(int)borderPt1.x,(int)borderPt1.y);

        }
        else
        if(orientation==HORIZONTAL)
        {
            centerImagePoint.setLocation(0,0.0,0.0);
            oneImageTick.setLocation(tickSpacing/pixX,0.0,0.0);
            if (imgDispTrans == null) {
                imgDispTrans = getTransform(CPoint.IMAGE,CPoint.DISPLAY);
            }
            imgDispTrans.transform(centerImagePoint,centerPoint);
            imgDispTrans.transform(oneImageTick,oneTick);
            // The horizontal ruler may use up to half the width, unlike the third of the height
            // for the vertical one.
            double maxWidth = ((double)vp.width)/2.0;
            double cmWidth = Math.sqrt(square(oneTick.x-centerPoint.x)+
            square(oneTick.y-centerPoint.y));
            int nbOfCm = cmWidth > 0 ? (int)(maxWidth/cmWidth) : 1;
            // Centres the ticks, e.g. width 400 with 50 pixels per tick gives 4 ticks and a margin
            // of 100.
            double xmargin = (vp.width-nbOfCm*cmWidth)/2.0;
            int i = 0;
            double y = vp.height-margin;

            for(i = 0;i<nbOfCm;i++)
            {
                double x1 = i * cmWidth + xmargin;
                double x2 = x1 + cmWidth;
                if(i==0)
                {
                    borderPt.setLocation(x1,y,0.0);
                }
                line(g, (int)(x1), (int)(y-getTickLength(i)),(int)x1,(int)y);
                if(i==nbOfCm-1)
                {
                    borderPt1.setLocation(x2,y,0.0);
                }

                line(g, (int)(x2), (int)(y),(int)(x2),(int)y-getTickLength(i+1));
            }
            line(g,(int)borderPt.x,(int)borderPt.y,(int)borderPt1.x,(int)borderPt1.y);
        }
    }

    /**
     * Returns the square of a value.
     * @param n double
     * @return double
     */
    private double square(double n)
    {
        return n*n;
    }

    public int getTickLength(int i)
    {
        // A tickFreq of 0 throws ArithmeticException here.
        if(i%tickFreq==0)
        {
            // Shift by one doubles the length, e.g. 5 becomes 10.
            return tickLength<<1;
        }
        return tickLength;
    }

    public int getOrientation()
    {
        return orientation;
    }

    public void setOrientation(int orientation)
    {
        this.orientation=orientation;
    }
}

/*
 * Rasterizes a region-of-interest shape, optionally rotated, into a one-bit-per-pixel mask the
 * size of the current image slice, then reads the image pixels under that mask to get area,
 * statistics and a histogram. setImage must be called first: it caches the slice size and rescale
 * values and allocates the mask, and until an image is set the public queries return -1, null or
 * an unchanged statistics object. Rectangles and ellipses are filled by analytic inside tests,
 * flattened general paths by drawing their edges and flooding the exterior, and other shapes
 * through Java2D. getPixelStatistics redraws the mask and passes it, with a padded bounding box,
 * to the statistics routine; getArea and calcHistogram build on that result. Scratch points,
 * transforms and buffers are fields, some of them static, so all calls share that state.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPixelStatistics;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.Arrays;

/**
 * This class calculates ROI image statistics.
 */
public class GvtkRoiStatistics implements RoiStatistics {  
    /**
     * Bitmasks for fast pixel access.
     */
    public static final byte[] bitmasks = {
                                 (byte)0x80,  // 1000 0000
                                 (byte)0x40,  // 0100 0000
                                 (byte)0x20,  // 0010 0000
                                 (byte)0x10,  // 0001 0000
                                 (byte)0x08,  // 0000 1000
                                 (byte)0x04,  // 0000 0100
                                 (byte)0x02,  // 0000 0010
                                 (byte)0x01}; // 0000 0001

    /**
     * Side of the square blocks used to split large rectangles and ellipses; a block whose four
     * corners all pass the inside test is filled without testing each pixel.
     */
    private static final int BLOCK_DIM = 128;
    
    /**
     * States of a cell in the polygon work buffer: EDGE marks outline pixels, UNDEF marks pixels
     * not yet classified (still interior when flooding ends), and EMPTY marks exterior pixels
     * reached by the flood.
     */
    public static final byte EDGE = 2;
    public static final byte UNDEF = 1;
    public static final byte EMPTY = 0;
    
    
    /**
     * The XpImage to calculate pixel statistics on.
     */
    private XpImage img = null;
    /**
     * The ROI statistic's internal pixel statistics object.
     */
    private XpPixelStatistics ps = new XpPixelStatistics();
  
    
    /**
     * The internal bitmap image (this wraps a bitmask used
     * for rasterizing and fast pixel calculations).
     */
    private BufferedImage bitimg = null;
    
    /**
     * The width of the resident image;
     */
    private int width = 0;
    
    /**
     * The height of the resident image;
     */
    private int height = 0;
    
    /**
     * The number of ROI pixels. Cached from last call to getPixelStatistics.
     */
    private int numPixels = -1;
    
    /**
     * The rescale slope used in calculation. 
     */
    private double rescaleSlope = 1d;
    
    /**
     * The rescale intercept used in calculation.
     */
    private double rescaleIntercept = 0d;

    /**
     * The mask is reallocated only when the slice size changes, so images of equal size reuse one
     * mask and its old contents; each fill clears it before drawing. A null image clears img but
     * keeps the cached size, rescale values and mask.
     */
    @Override
    public  void setImage(XpImage img) {
        this.img = img;
        if(img != null) {
            width = img.getSlice().width;
            height = img.getSlice().height;
            rescaleSlope = img.getRescaleSlope();
            rescaleIntercept =img.getRescaleIntercept();
            
            if(bitimg == null 
                    || width != bitimg.getWidth()
                    || height != bitimg.getHeight())
                bitimg = new BufferedImage(width,
                                           height,
                                           BufferedImage.TYPE_BYTE_BINARY);
        }       
    }

    /**
     * Calculate the pixel area contained in the interior of the ROI. 
     * @return The area of the ROI in physical units, or -1 if no image is set.
     */
    @Override
    public double getArea(Shape s, double angle) {
       // getPixelStatistics redraws the mask and refreshes numPixels, so the area always matches
       // the shape and angle passed here.
       if(img != null) {
            double pdx = img.getPixelDimensionX();
            double pdy = img.getPixelDimensionY();     
            
            // numPixels is refreshed by the statistics call for this shape.
            getPixelStatistics(s, angle);
            
            // Each mask pixel counts as one pixel cell, e.g. 1000 pixels with dimensions 0.5 by
            // 0.5 give 250 square units.
            return numPixels * pdx * pdy;
        }
                
        return -1;
    }

    @Override
    public double getLength(Shape s, double angle) {
        if(img != null) {
                 double pdx = img.getPixelDimensionX();
                 double pdy = img.getPixelDimensionY();
                 // The length comes from the outline and the pixel dimensions alone; no mask is
                 // drawn, so the angle does not affect the result.
                 return XpImageUtils.calcShapeLength(s,pdx,pdy);
             }         
        
            return -1;
    }

    /**
     * Calculate pixel image statistics for current slice and current ROI parameters.
     */
    @Override
    public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
        if(img != null) {
            // The mask must be redrawn before calcStats, which reads it as the per-pixel
            // membership test.
            drawBitmap(s,angle);
            Rectangle2D r2d = s.getBounds2D();
            double w = r2d.getWidth();
            double h = r2d.getHeight();
            double x = r2d.getX();
            double y = r2d.getY();
            // A rotated shape can reach beyond its unrotated bounds, so the box becomes a square
            // with the bounds' half-diagonal as half-side, centred on the bounds: 60 by 80 gives a
            // half-diagonal of 50 and a 100 by 100 square.
            if(angle != 0d) {
                double hw = r2d.getWidth() * 0.5d;
                double hh = r2d.getHeight() * 0.5d;
                double maxDist = Math.sqrt(hw * hw + hh * hh);                    
                double cx = r2d.getX() + hw;
                double cy = r2d.getY() + hh;
                w = h = 2d * maxDist;
                x = cx - maxDist;
                y = cy - maxDist;
            }
            //calculate pixel statistics
            int x1 = (int) x;
            int y1 = (int) y;
            int x2 = (int) (x + w);
            int y2 = (int) (y + h);
            // Truncation can cut off part of a pixel column or row, so two pixels of margin are
            // added on each side: x 10.7 and width 20.2 give x1 8 and x2 32.
            x1-=2; y1-=2; x2+=2; y2+=2;
    
            calcStats(x1,y1,x2,y2);
            // Cached for getArea.
            numPixels = ps.getNumPixels();
        }
       // With no image the object still holds the results of the last successful call.
       return ps; 
        
        
    }

    /**
     * Get the raster for the image regardless of the image's implementation.
     * 
     * @param ri The RenderedImage to retrieve the raster from.
     * @return The raster. Null if the image is null.
     */
    private static Raster getRaster(RenderedImage ri) {
        // A BufferedImage supplies its raster directly; any other RenderedImage is read through
        // getData.
        Raster r = null;
        if(ri != null) {
            if(ri instanceof BufferedImage) 
                r = ((BufferedImage)ri).getRaster();
            else
                r = ri.getData();
        }
        return r;
    }
    
    /**
     * Calculate pixel image statistics for current image and current ROI parameters.
     * @param x1 Left of rectangular region to calculate statistics on.
     * @param y1 Top of rectangular region to calculate statistics on.
     * @param x2 Right of rectangular region to calculate statistics on.
     * @param y2 Bottom of rectangular region to calculate statistics on.
     * @pre The bitimg contains a valid bitmap rasterized with an ROI.
     */
    protected void calcStats(int x1, int y1, int x2, int y2)
    {
        if(img != null)  
        {
            // The pixel representation tells the statistics routine how to read stored values;
            // calcHistogram reads short data as signed when it is nonzero.
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            
            // The statistics object is filled in place, so every caller of getPixelStatistics gets
            // the same instance back.
            XpImageUtils.calcStats(img.getPixelData(), bitimg, rescaleSlope, rescaleIntercept, 
                    pixelRepresentation, x1, y1, x2, y2, ps);
        }
    } 
   
    /**
     * 
     * @return The current image's pixel data, or null if no image is set.
     */
    public RenderedImage getPixelData() {
        if(img != null)
            return img.getPixelData();
        
        return null;
    }
    
    protected BufferedImage getBitImage() {
        // Holds whatever the last drawBitmap call drew.
        return bitimg;
    }
    
    public double getRescaleSlope() {
        return rescaleSlope;
    }

   public double getRescaleIntercept(){
       return rescaleIntercept;
   }

    @Override
    public BufferedImage getPixels(Shape s, double angle) {
        if(img != null) {
            drawBitmap(s,angle);
            // Returns the internal mask itself; the next draw overwrites it.
            return bitimg;
        } 
        
        return null;
    }
    
    @Override
    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram hist) {

        
        if(img != null) {
            // A new histogram with 80 bins is used when none is passed in.
            if(hist == null) 
                hist = new JnHistogram(80);
            
            int [] histogram = hist.histogram;
            Point maximumPt  = hist.maximumPt;
            
            // Counts are cleared so a histogram passed in can be reused across calls.
            Arrays.fill(histogram, 0);
            
            // The statistics call redraws the mask and supplies min, max and the bounds that limit
            // the scan.
            XpPixelStatistics ps = getPixelStatistics(s, angle);
            //fill up histogram bins
            int nHistogramPts = histogram.length;
            // Example: min 0, max 800 and 80 bins give a bucket size of 10.
            double bucketSize = (ps.max - ps.min) / nHistogramPts;
            
            // Mask rows are padded to whole bytes, as in TYPE_BYTE_BINARY: width 513 gives 64 full
            // bytes plus one, so 65.
            int rowByteLength = width / 8;
            
            if(width % 8 != 0)
                rowByteLength++;
            
            Raster r = getRaster(img.getPixelData());
             
            DataBuffer db = r.getDataBuffer();
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            
            short[] sdata = null;
            byte[] bdata = null;
            int[]  idata =null;
            // Unsigned and signed short buffers share sdata; for any other buffer type all three
            // arrays stay null and every masked pixel is read as 0.
            if(db instanceof DataBufferUShort) {
                sdata = ((DataBufferUShort)db).getData();
            } else if (db instanceof DataBufferShort) {
                sdata = ((DataBufferShort)db).getData();
            } else if(db instanceof DataBufferByte) {
                bdata = ((DataBufferByte)db).getData();
            } else if(db instanceof DataBufferInt) {
                idata = ((DataBufferInt)db).getData();
            }
            
            int i = 0;
            int j = 0;
            int maxX = 0, maxY=0;
            // In the mask, column i of row j lies in byte j * rowByteLength + i / 8.
            byte[] bitmap = ((DataBufferByte)bitimg.getRaster().getDataBuffer()).getData();
            
              int sX = ps.bounds.x;
              int sY = ps.bounds.y;
              int eX = ps.bounds.x + ps.bounds.width;
              int eY = ps.bounds.y + ps.bounds.height;
            // Both loops include their end values, so the scan covers bounds.width + 1 columns and
            // bounds.height + 1 rows.
            for( j = sY; j <= eY; j++)
            {
                int idx_offset = j * rowByteLength;
                for( i = sX; i <= eX; i++)
                {
                    int idx = idx_offset + (i / 8);
                    // Example: column 10 lies in byte 1 of the row at bit position 2.
                    int bit = i % 8;
                    
                    boolean on = ( (XpPixelStatistics.bitmasks[bit] & bitmap[idx]) != 0);
                    if(on)
                    {                        
                        int pval = 0;
                        if(sdata != null) {
                            // A stored 0xFFFF reads as -1 when the representation is nonzero and
                            // as 65535 otherwise.
                            pval = (pixelRepresentation != 0) ? sdata[j * width + i]
                                    : (sdata[j * width + i] & 0xFFFF);
                        }
                        else if(bdata != null) {
                            // byte values are read unsigned, as calcStats reads them, and pixel
                            // indexing assumes one sample per pixel with no row padding.
                            pval = bdata[j * width + i] & 0xFF;
                        } else if(idata != null) {
                            // Int samples are used as stored.
                            pval = idata[j * width + i];
                        }
                        
                        // Stored values are rescaled to match min and max from calcStats.
                        int bucket = (int) ( (pval * rescaleSlope + rescaleIntercept - ps.min) / bucketSize );
                        
                      
                        // A value equal to max gives index nHistogramPts, e.g. 800 / 10 = 80, so
                        // it is clamped into the last bin, 79.
                        if(bucket >= nHistogramPts)
                        {
                            bucket = nHistogramPts - 1;
                        }
                       
                        // An index below zero, from a value under min, throws; it is caught and
                        // logged, and that pixel is left out of the counts.
                        try
                        {
                            histogram[bucket]++;
                            // The strict comparison keeps the earliest bin when two bins reach the
                            // same peak count.
                            if( histogram[bucket] > maxY)
                            {
                              maxY = histogram[bucket];
                              maxX = bucket;
                            }
                        }catch(Exception ex)
                        {
                            XpLog.logger().warning("Histogram Array Indexing problem: "+bucket+" min="+ps.min + " pval="+pval+" bSize="+bucketSize);
                        }
                    }
                }
            }
            
            // Bin geometry is stored so callers can map a bin index back to a value: startX +
            // index * bucketSize.
            hist.bucketSize = bucketSize;
            hist.startX = ps.min;
            hist.endX = ps.max;
            // x holds the index of the fullest bin and y holds its count.
            maximumPt.setLocation(maxX, maxY);
        }
        
        return hist;
    }

    /**
     * rot and tmpPoint1 are scratch objects used only by drawBitmap.
     */
    private AffineTransform rot = new AffineTransform();
    private Point2D tmpPoint1 = new Point2D.Double();
    /**
     * Clears the mask and fills it with the shape turned about its bounds centre by the angle;
     * each fill method clears the mask itself before marking.
     */
    private final void drawBitmap(Shape shape,
                                   double angle) {
        if(bitimg != null) {
            getCenter(shape, tmpPoint1);
            double cx = tmpPoint1.getX();
            double cy = tmpPoint1.getY();

            // dirx and diry become the unit x and y steps rotated by the angle: 0 gives (1,0) and
            // (0,1), and pi/2 gives about (0,1) and (-1,0). They must be set before the fill
            // methods run, because the incremental markers add them once per pixel.
            rot.setToIdentity();
            rot.setToRotation(angle);            
            tmpPoint1.setLocation(1d, 0d);
            rot.transform(tmpPoint1, dirx);
            tmpPoint1.setLocation(0d, 1d);
            rot.transform(tmpPoint1, diry);
            if(shape instanceof Rectangle2D) {
                Rectangle2D r = (Rectangle2D)shape;
                // The fill methods get the negated angle and build tempAT as a rotation by its
                // negation, i.e. by the original angle, whose linear part matches dirx and diry.
                rectangleFill(bitimg, r, -angle);
            } else if(shape instanceof Ellipse2D) {
                Ellipse2D ell = (Ellipse2D)shape;                
                ellipseFill(bitimg, ell, -angle);
            } else if(shape instanceof GeneralPath) {
                GeneralPath gp = (GeneralPath)shape;    
                // The point buffer is created on first use by a path.
                if(pts == null)
                    initPts();
                // The path's flattened points are used as given, in image coordinates.
                int npts = configurePath(gp, pts);                            
                polyLineFill(bitimg, npts, pts);
            } else {
                
                // Fallback for other shapes: Java2D turns the graphics about the bounds centre,
                // then draws the outline and fills the interior so boundary pixels are included;
                // on a one-bit image every pixel ends up either on or off.
                Graphics2D g2 = (Graphics2D)bitimg.getGraphics();
                    byte[] data = ((DataBufferByte)bitimg.getRaster().getDataBuffer()).getData();
                    Arrays.fill(data,(byte) 0);
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2.rotate(-angle,cx,cy);
                        g2.draw(shape);
                        g2.fill(shape);
            }
        }
    }

    /**
     * Stores the center of the shape's bounds in the given point.
     */
    private static void getCenter(Shape shape, Point2D center) {
        // Example: bounds at (10,20) of size 30 by 40 give the centre (25,40).
        Rectangle2D bounds = shape.getBounds2D();
        double cx = bounds.getX() + bounds.getWidth() / 2d;
        double cy = bounds.getY() + bounds.getHeight() / 2d;              
        center.setLocation(cx,cy);
        
    }
    
    /**
     * dirx and diry are written by drawBitmap and read by the incremental markers; tempPt1,
     * tempPt2 and tempAT are shared by both fill methods and all markers.
     */
    private Point2D  dirx  = new Point2D.Double();  
    private Point2D  diry  = new Point2D.Double();      
    private Point2D tempPt1 = new Point2D.Double();
    private Point2D tempPt2 = new Point2D.Double();
    private AffineTransform tempAT = new AffineTransform();   
    
    //rasterize the rotated ellipse into the bitmap
    public void ellipseFill(BufferedImage drawbuffer, 
                            Ellipse2D ell,      
                            double angle) {        
        
        // Clears the mask, finds the axis-aligned box of the rotated ellipse bounds, clamps it to
        // the image, and marks pixels either block by block or in a single incremental pass, with
        // a centre-sampled pass as a fallback.
        byte[] bitmap = ( (DataBufferByte) drawbuffer.getRaster().getDataBuffer()).getData();
        
        int dbwidth = drawbuffer.getWidth();
        int dbheight = drawbuffer.getHeight();
        
        int len = dbwidth * dbheight;
        
        //clear bitmap
        Arrays.fill(bitmap, (byte)0);
        
        // Example: width 513 gives 65 bytes per row.
        int nrowbytes = (int) Math.ceil( dbwidth / 8d );
        
        double x =  ell.getX();
        double y =  ell.getY();
        double w =  ell.getWidth();
        double h =  ell.getHeight();
        double cx = ell.getCenterX();
        double cy = ell.getCenterY();
        
        tempAT.setToIdentity();
        // The four corners of the ellipse's bounding rectangle are rotated about its centre to get
        // the box that can hold any marked pixel.
        tempAT.setToRotation(angle,cx,cy);
        
        //rectangle coordinates
        
        tempPt1.setLocation(x,y);
        tempAT.transform(tempPt1, tempPt2);
        double x1 = tempPt2.getX();
        double y1 = tempPt2.getY();
        
        tempPt1.setLocation(x + w,y);
        tempAT.transform(tempPt1, tempPt2);
        double x2 = tempPt2.getX();
        double y2 = tempPt2.getY();
        
        tempPt1.setLocation(x + w,y +  h);
        tempAT.transform(tempPt1, tempPt2);
        double x3 = tempPt2.getX();
        double y3 = tempPt2.getY();
        
        tempPt1.setLocation(x,y +  h);
        tempAT.transform(tempPt1, tempPt2);
        double x4 = tempPt2.getX();
        double y4 = tempPt2.getY();
        
        double xx1 = Math.min(x1, x2);
        xx1 = Math.min(xx1, x3);
        xx1 = Math.min(xx1, x4);
        double yy1 = Math.min(y1, y2);
        yy1 = Math.min(yy1, y3);
        yy1 = Math.min(yy1, y4);
        
        double xx2 = Math.max(x1, x2);
        xx2 = Math.max(xx2, x3);
        xx2 = Math.max(xx2, x4);
        double yy2 = Math.max(y1, y2);
        yy2 = Math.max(yy2, y3);
        yy2 = Math.max(yy2, y4);                
        
        // a and b are the semi-axes; a pixel is inside when x*x/(a*a) + y*y/(b*b) < 1 in
        // ellipse-aligned coordinates, e.g. a 10, b 5 and offset (6,3) give 0.36 + 0.36 = 0.72,
        // inside.
        double a = w * 0.5d;
        double b = h * 0.5d;
        final double A_INV = 1d / (a * a);
        final double B_INV = 1d / (b * b);
        // tempAT now rotates about the origin, turning offsets from the centre into
        // ellipse-aligned coordinates for isInsideEllipse and markEllipse.
        tempAT.setToRotation(-angle);
        
        // Truncated and clamped into the image, so every later index stays inside the mask; a box
        // lying wholly off the image collapses onto an edge row or column.
        int ix1 = (int)xx1;
        int iy1 = (int)yy1;
        int ix2 = (int)xx2;
        int iy2 = (int)yy2;
        
        ix1=ix1<0?0:ix1;
        ix1=ix1>dbwidth-1?dbwidth-1:ix1; 
        
        iy1=iy1<0?0:iy1;
        iy1=iy1>dbheight-1?dbheight-1:iy1;
        
        ix2=ix2<0?0:ix2;
        ix2=ix2>dbwidth-1?dbwidth-1:ix2;
        
        iy2=iy2<0?0:iy2;
        iy2=iy2>dbheight-1?dbheight-1:iy2;
        
        int npixels=0;
        //check if any of the corners are inside the shape
        if((w > BLOCK_DIM) && (h > BLOCK_DIM)) {
            for(int iy = iy1; iy <= iy2; iy += BLOCK_DIM) {
                int limy = Math.min(iy + BLOCK_DIM - 1,iy2);
                for(int ix = ix1; ix <= ix2; ix += BLOCK_DIM) {
                    int limx = Math.min(ix + BLOCK_DIM - 1,ix2);
                    // The first corner is sampled half a pixel in from the block's start side; the
                    // far corners are sampled at their integer positions.
                    boolean in1=isInsideEllipse(ix - cx + 0.5d ,iy - cy + 0.5d , A_INV,B_INV,tempAT);
                    boolean in2=isInsideEllipse(limx - cx ,iy - cy+ 0.5d , A_INV,B_INV,tempAT);
                    boolean in3=isInsideEllipse(limx - cx,limy - cy, A_INV,B_INV,tempAT);
                    boolean in4=isInsideEllipse(ix - cx  + 0.5d,limy - cy, A_INV,B_INV,tempAT);
                    // All four corners inside fills the block without further tests; one to three
                    // inside runs the incremental test over the block; blocks with no corner
                    // inside are skipped.
                    if(in1 && in2 && in3 && in4) {
                        fastFill(ix,iy,limx,limy,nrowbytes,bitmap);
                        // Adds the nominal block size even for clipped edge blocks; the count is
                        // used only to check whether anything was marked.
                        npixels+=BLOCK_DIM*BLOCK_DIM;
                    } else if(in1 || in2 || in3 || in4) {
                        npixels+=markEllipse(ix,iy,limx,limy,nrowbytes,cx,cy,A_INV,B_INV,bitmap,dirx,diry);                        
                    }                              
                }
            } 
        } else {
            npixels+=markEllipse(ix1,iy1,ix2,iy2,nrowbytes,cx,cy,A_INV,B_INV,bitmap,dirx,diry);
        }  
        // A thin or tiny ellipse can leave the incremental pass, which starts one pixel in, with
        // no hits; each pixel centre in the box is then tested directly.
        if(npixels == 0 && w > 0d && h > 0d) {
            //nothing marked: fall back to testing each pixel center
            npixels=markEllipse(ix1, iy1, ix2, iy2,nrowbytes, 0.5d, 0.5d, cx, cy, A_INV, B_INV, bitmap,tempAT);
        }
    }
    
    
            
    //rasterize the rotated rectangle into the bitmap
    public void rectangleFill(BufferedImage drawbuffer, 
                               Rectangle2D rect,                               
                               double angle) {
        
        // Same structure as ellipseFill, but pixels are tested against the rectangle's own edges
        // after mapping them back into its unrotated frame.
        byte[] bitmap = ( (DataBufferByte) drawbuffer.getRaster().getDataBuffer()).getData();                
        int dbwidth = drawbuffer.getWidth();
        int dbheight = drawbuffer.getHeight();
        
        //clear bitmap
        Arrays.fill(bitmap, (byte)0);        
        
        int nrowbytes = (int) Math.ceil( (double)dbwidth / 8.0d );
        
        double x =  rect.getX();
        double y =  rect.getY();
        double w =  rect.getWidth();
        double h =  rect.getHeight();
        double cx = rect.getCenterX();
        double cy = rect.getCenterY();
        
        
        tempAT.setToIdentity();
        tempAT.setToRotation(angle,cx,cy);
        
        //rectangle coordinates
        
        tempPt1.setLocation(x,y);
        tempAT.transform(tempPt1, tempPt2);
        double x1 = tempPt2.getX();
        double y1 = tempPt2.getY();
        
        tempPt1.setLocation(x + w,y);
        tempAT.transform(tempPt1, tempPt2);
        double x2 = tempPt2.getX();
        double y2 = tempPt2.getY();
        
        tempPt1.setLocation(x + w,y +  h);
        tempAT.transform(tempPt1, tempPt2);
        double x3 = tempPt2.getX();
        double y3 = tempPt2.getY();
        
        tempPt1.setLocation(x,y +  h);
        tempAT.transform(tempPt1, tempPt2);
        double x4 = tempPt2.getX();
        double y4 = tempPt2.getY();
        
        double xx1 = Math.min(x1, x2);
        xx1 = Math.min(xx1, x3);
        xx1 = Math.min(xx1, x4);
        double yy1 = Math.min(y1, y2);
        yy1 = Math.min(yy1, y3);
        yy1 = Math.min(yy1, y4);
        
        double xx2 = Math.max(x1, x2);
        xx2 = Math.max(xx2, x3);
        xx2 = Math.max(xx2, x4);
        double yy2 = Math.max(y1, y2);
        yy2 = Math.max(yy2, y3);
        yy2 = Math.max(yy2, y4);
        
        // tempAT now rotates image points about the centre into the rectangle's unrotated frame,
        // where the inside test is a plain bounds comparison against x..x+w and y..y+h.
        tempAT.setToRotation(-angle,cx,cy);
        
        int ix1 = (int)xx1;
        int iy1 = (int)yy1;
        int ix2 = (int)xx2;
        int iy2 = (int)yy2;
        
        ix1=ix1<0?0:ix1;
        ix1=ix1>dbwidth-1?dbwidth-1:ix1; 
        
        iy1=iy1<0?0:iy1;
        iy1=iy1>dbheight-1?dbheight-1:iy1;
        
        ix2=ix2<0?0:ix2;
        ix2=ix2>dbwidth-1?dbwidth-1:ix2;
        
        iy2=iy2<0?0:iy2;
        iy2=iy2>dbheight-1?dbheight-1:iy2;
        
        int npixels=0;
        //check if any of the corners are inside the shape
        if((w > BLOCK_DIM) && (h > BLOCK_DIM)) {
            for(int iy = iy1; iy <= iy2; iy += BLOCK_DIM) {
                int limy = Math.min(iy + BLOCK_DIM - 1,iy2);
                for(int ix = ix1; ix <= ix2; ix += BLOCK_DIM) {
                    int limx = Math.min(ix + BLOCK_DIM - 1,ix2);
                    // Corner tests use isInsideRect, which excludes the edges themselves.
                    boolean in1=isInsideRect(ix + 0.5d ,iy + 0.5d, x, y, x+w, y+h,tempAT);
                    boolean in2=isInsideRect(limx ,iy + 0.5d, x, y, x+w, y+h,tempAT);
                    boolean in3=isInsideRect(limx,limy, x, y, x+w, y+h,tempAT);
                    boolean in4=isInsideRect(ix + 0.5d ,limy, x, y, x+w, y+h,tempAT);
                    if(in1 && in2 && in3 && in4) {
                        fastFill(ix,iy,limx,limy,nrowbytes,bitmap);
                        npixels+=BLOCK_DIM*BLOCK_DIM;
                    } else if(in1 || in2 || in3 || in4) {
                        npixels+=markRectangle(ix,iy,limx,limy,nrowbytes,x,y,x+w,y+h,bitmap,tempAT,dirx,diry);
                    }                              
                }
             } 
        } else {
            // Small rectangles, or any rectangle not wider and taller than 128, take a single
            // incremental pass over the clamped box.
            npixels+=markRectangle(ix1,iy1,ix2,iy2,nrowbytes,x,y,x+w,y+h,bitmap,tempAT,dirx,diry);
        }  
        if(npixels == 0 && w > 0d && h > 0d) {
            // Fallback for rectangles too thin to catch a hit in the incremental pass: each pixel
            // centre is tested, with edges included.
            markRectangle(ix1,iy1,ix2,iy2,nrowbytes, 0.5d, 0.5d, x, y, x+w, y+h,bitmap,tempAT);
        }
    }
         
    
    private Point2D tmpPt000 = new Point2D.Double();
    private Point2D tmpPt001 = new Point2D.Double();
    /**
     * Maps (x,y) through at and tests it against the open box: with a box from 0 to 10, 10 itself
     * is outside.
     */
    private boolean isInsideRect(double x, double y, double x1, double y1, double x2, double y2, AffineTransform at) {
        tmpPt000.setLocation(x,y);
        at.transform(tmpPt000, tmpPt001);
        double tx = tmpPt001.getX();
        double ty = tmpPt001.getY();
        if(tx > x1 && ty > y1 && tx < x2 && ty < y2) 
            return true;
        return false;
    }
    
    private Point2D tmpPt002 = new Point2D.Double();
    private Point2D tmpPt003 = new Point2D.Double();
    
    /**
     * (x,y) must already be relative to the ellipse centre; at turns it into ellipse-aligned
     * coordinates, and points on the boundary (value exactly 1) count as outside.
     */
    private boolean isInsideEllipse(double x, double y, double A_INV, double B_INV, AffineTransform at){
        tmpPt002.setLocation(x, y);
        at.transform(tmpPt002, tmpPt003);
        double x_c = tmpPt003.getX();
        double y_c = tmpPt003.getY();                
        double val = x_c * x_c * A_INV + y_c * y_c * B_INV;
        if(val < 1d) {         
            return true;
        }
        return false;
    }
    
    /**
     * Tests every pixel of the inclusive range at offset (dx,dy) through the field tempAT, with
     * edges included, and returns how many pixels it marked.
     */
    private int markRectangle(int ix1, int iy1, int ix2, int iy2, int nrowbytes,double dx,double dy,
                         double x1, double y1, double x2, double y2, byte[] bitmap,AffineTransform at) {
        int npixels=0;
        for(int iy = iy1; iy <= iy2; ++iy) {
            int offset = nrowbytes * iy;
            for(int ix = ix1; ix <= ix2; ++ix) {                
                tempPt1.setLocation(ix + dx ,iy + dy);
                tempAT.transform(tempPt1, tempPt2);
                double tx = tempPt2.getX();
                double ty = tempPt2.getY();                
                if(tx >= x1 && ty >= y1 && tx <= x2 && ty <= y2) {
                    int bitidx = offset + (ix / 8);
                    byte mask = bitmasks[ix % 8];
                    bitmap[bitidx] |= mask;  
                    npixels++;
                }
            }
        }
        return npixels;
    }

    
    /**
     * rpt starts at the transformed point (ix1+1, iy1+1) and moves by dirx per column; ept keeps
     * the row start and moves by diry per row. Since the rotation is linear, each step equals
     * transforming the next pixel, without a transform per pixel. Each hit also marks the pixels
     * to its left, above and above-left, so starting one pixel in still covers the first row and
     * column.
     */
    private int markRectangle(int ix1, int iy1, int ix2, int iy2, int nrowbytes, double x1, double y1, double x2, double y2, byte[] bitmap, AffineTransform tempAT, Point2D dirx, Point2D diry) {
        int npixels=0;
        
        tempPt1.setLocation(ix1 + 1, iy1 + 1);
        tempAT.transform(tempPt1, rpt);
        for(int iy = iy1 + 1; iy <= iy2; ++iy) {
            ept.setLocation(rpt);
            int offset = nrowbytes * iy;
            int offset1 = nrowbytes * (iy-1);
            for(int ix = ix1 + 1; ix <= ix2; ++ix) {   
                int bitidx = offset + (ix / 8);
                byte mask = bitmasks[ix % 8];
                double tx = rpt.getX();
                double ty = rpt.getY();                
                if(tx >= x1 && ty >= y1 && tx <= x2 && ty <= y2) {                    
                    bitmap[bitidx] |= mask;
                    
                    //also mark the left, upper and upper-left neighbours
                    byte mask1 = bitmasks[(ix-1) % 8];
                    // Example: ix 8 puts its left neighbour at column 7, bit 7 of the previous
                    // byte.
                    int divx1 = (ix-1) / 8;
                    int bitidx1 = offset + divx1;
                    int bitidx2 = offset1 + (ix / 8);
                    int bitidx3 = offset1 + divx1;
                    
                    bitmap[bitidx2] |= mask;                   
                    bitmap[bitidx1] |= mask1;
                    bitmap[bitidx3] |= mask1;
                    npixels++;
                }           
                // Advances the sample point by one pixel in x.
                rpt.setLocation(tx+dirx.getX(), ty+dirx.getY());                      
            }
            // Moves to the start of the next row.
            rpt.setLocation(ept.getX()+diry.getX(), ept.getY()+diry.getY());                 
        }
        return npixels;
       
    }

    /**
     * Tests each pixel of the inclusive range at offset (dx,dy) from the centre through the field
     * tempAT and marks those strictly inside.
     */
    private int markEllipse(int ix1, int iy1, int ix2, int iy2, int nrowbytes, double dx, double dy, double cx, double cy, double A_INV, double B_INV, byte[] bitmap, AffineTransform at){
        int npixels=0;
        for(int iy = iy1; iy <= iy2; ++iy) {
            int offset = nrowbytes * iy;
            for(int ix = ix1; ix <= ix2; ++ix) {                
                tempPt1.setLocation(ix - cx + dx ,iy - cy + dy );
                tempAT.transform(tempPt1, tempPt2);
                double x_c = tempPt2.getX();
                double y_c = tempPt2.getY();                
                double val = x_c * x_c * A_INV + y_c * y_c * B_INV;
                if(val < 1d) {
                    int bitidx = offset + ix / 8;
                    byte mask = bitmasks[ix % 8];
                    bitmap[bitidx] |= mask; 
                    npixels++;
                }
            }
        }
        return npixels;
    }
    
    private Point2D ept = new Point2D.Double();
    private Point2D rpt = new Point2D.Double();
    /**
     * The incremental ellipse pass: unlike markRectangle, ept is the moving sample point here and
     * rpt holds the row start. Points are relative to the centre, and each hit also marks its
     * left, upper and upper-left neighbours.
     */
    private int markEllipse(int ix1, int iy1, int ix2, int iy2, int nrowbytes, double cx, double cy, double A_INV, double B_INV, byte[] bitmap,Point2D dirx,Point2D diry) {

        int npixels=0;
        
        tempPt1.setLocation(ix1 + 1 - cx, iy1 + 1 - cy);
        tempAT.transform(tempPt1, ept);
        for(int iy = iy1 + 1; iy <= iy2; ++iy) {
            rpt.setLocation(ept);
            int offset = nrowbytes * iy;
            int offset1 = nrowbytes * (iy-1);
            for(int ix = ix1 + 1; ix <= ix2; ++ix) {   
                int divx = ix / 8;
                int bitidx = offset + divx;
                byte mask = bitmasks[ix % 8];
                double x_c = ept.getX();
                double y_c = ept.getY();
                double val = x_c * x_c * A_INV + y_c * y_c * B_INV;
                if(val < 1d) {                    
                    bitmap[bitidx] |= mask;
                    
                    //also mark the left, upper and upper-left neighbours
                    byte mask1 = bitmasks[(ix-1) % 8];
                    int divx1 = (ix-1) / 8;
                    int bitidx1 = offset + divx1;
                    int bitidx2 = offset1 + divx;
                    int bitidx3 = offset1 + divx1;
                    
                    bitmap[bitidx2] |= mask;                   
                    bitmap[bitidx1] |= mask1;
                    bitmap[bitidx3] |= mask1;
                    npixels++;
                }           
                ept.setLocation(x_c+dirx.getX(), y_c+dirx.getY());                      
            }
            ept.setLocation(rpt.getX()+diry.getX(), rpt.getY()+diry.getY());                 
        }
        return npixels;
    }    
    
    /**
     * Sets every bit in the inclusive rectangle without bounds checks; callers pass indices
     * already clamped to the image.
     */
    private void fastFill(int ix1, int iy1, int ix2, int iy2, int nrowbytes, byte[] bitmap) {
        for(int iy = iy1; iy <= iy2; ++iy) {
            int offset = nrowbytes * iy;
            for(int ix = ix1; ix <= ix2; ++ix) {   
                int bitidx = offset + ix / 8;
                bitmap[bitidx] |= bitmasks[ix % 8];  
            }
        }
    }
    
    /**
     * Per-pixel work buffer for polygon filling, holding EMPTY, UNDEF or EDGE.
     */ 
    private static byte internalBuffer[] = null;

    
    private static void polyLineFill(BufferedImage drawbuffer, int numPoints, Point2D[] imagePoints) 
    {
        // Clears the mask, draws each polygon edge as EDGE in the work buffer and the mask, floods
        // the exterior from the bounding-box border, then sets every non-exterior pixel in the
        // box.
        byte[] bitmap = ((DataBufferByte)drawbuffer.getRaster().getDataBuffer()).getData();
        
        int dbwidth = drawbuffer.getWidth();
        int dbheight = drawbuffer.getHeight();
        
        int len = dbwidth * dbheight;
        
        //clear bitmap
        Arrays.fill(bitmap, (byte) 0);
        
        int nrowbytes= (int) Math.ceil( (double)dbwidth / 8.0d );
        
        // With fewer than two points the mask stays cleared.
        if(numPoints < 2) 
            return;
        
        int maxx,minx,maxy,miny;
        minx=maxx=(int)imagePoints[0].getX();
        miny=maxy=(int)imagePoints[0].getY();
        // The bounding box uses truncated coordinates.
        for(int i=1;i<numPoints;i++)
        {
            if(imagePoints[i].getX() > maxx)
                maxx=(int)imagePoints[i].getX();
            else if(imagePoints[i].getX() < minx)
                minx=(int)imagePoints[i].getX();
            if(imagePoints[i].getY() > maxy)
                maxy=(int)imagePoints[i].getY();
            else if(imagePoints[i].getY() < miny)
                miny=(int)imagePoints[i].getY();
        }
    
        // Clamped so the flood and the final loop stay inside the image.
        minx = Math.max(minx, 0);
        miny = Math.max(miny, 0);
        maxx = Math.min(maxx, dbwidth - 1);
        maxy = Math.min(maxy, dbheight - 1);
        int ox = minx;
        int oy = miny;
        int width = maxx - minx + 1;
        int height = maxy - miny + 1;        
        
        // The work buffer is static, so every instance shares it; it holds one byte per image
        // pixel and is reallocated only when the pixel count changes.
        if(internalBuffer == null || internalBuffer.length != len)
            internalBuffer = new byte[len]; 
        
        Arrays.fill(internalBuffer, UNDEF);
        
        int i,j;
        // Each consecutive pair of points is joined, then the last point is joined back to the
        // first to close the polygon.
        if(width * height > 1) {
            i=0;
            for(j=1;j<numPoints;j++)
            {
                DrawLine(imagePoints,i,j,bitmap,internalBuffer,dbwidth,dbheight);
                i=j;
            }
            DrawLine(imagePoints,i,0,bitmap,internalBuffer,dbwidth,dbheight);
            
            //clear the exterior by flooding from every undrawn pixel on the bounding box border
            j=oy;
            i=ox;
            for(;i<ox+width;i++) 
                if((internalBuffer[j * dbwidth + i] != EDGE) 
                        && (internalBuffer[j * dbwidth + i] != EMPTY))
                {
                    FillArea(i, j,internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            for(i=ox;i<ox+width;i++) 
                if((internalBuffer[i + (j + height - 1) * dbwidth] != EDGE) 
                        && (internalBuffer[i + (j + height - 1) * dbwidth] != EMPTY))
                {
                    FillArea(i, j + height - 1,internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            // i was left at ox + width by the previous loop, so i - 1 is the right column of the
            // box; the left column follows.
            for(j=oy;j<oy+height;j++) 
                if((internalBuffer[j * dbwidth + i  - 1] != EDGE) 
                        && (internalBuffer[j * dbwidth + i - 1] != EMPTY))
                {
                    FillArea(i - 1, j,internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
            for(j=oy;j<oy+height;j++) 
                if((internalBuffer[j * dbwidth + ox] != EDGE) 
                        && (internalBuffer[j * dbwidth + ox] != EMPTY))
                {
                    FillArea(ox, j,internalBuffer, dbwidth, dbheight, ox, oy, width, height);
                }
        }
      
        // Edge and enclosed UNDEF pixels remain non-EMPTY and are set; with a one-pixel box no
        // flood ran, so that pixel is set too.
        for(j=oy;j<oy+height;j++) {
            int offset = nrowbytes * j;
            int rowoffset = dbwidth * j;
            for(i=ox;i<ox+width;i++) {
                int bitidx = offset + i / 8;
                if (internalBuffer[rowoffset + i] != EMPTY) {
                    bitmap[bitidx] |= bitmasks[i % 8];    
                }
            }
        }
    }

    
    // Draw a line
    private static void DrawLine(Point2D[] imagePoints,int i,int j,byte[] bitmap,byte[] internalBuffer,int width,int height) 
    {
        
        // Steps along the longer axis one pixel at a time and rounds the other coordinate: from
        // (0,0) to (4,2) it marks (0,0), (1,1), (2,1), (3,2) and (4,2). Coincident endpoints mark
        // nothing.
        int nrowbytes= (int) Math.ceil( (double)width / 8.0d );
        
        double startX = (int)imagePoints[i].getX();
        double startY = (int)imagePoints[i].getY();
        double endX = (int)imagePoints[j].getX();
        double endY = (int)imagePoints[j].getY();
        
        double deltaX=endX-startX;
        double deltaY=endY-startY;
        
        double adeltaX=Math.abs(deltaX);        
        double adeltaY=Math.abs(deltaY);
        
        double dx = 0;
        double dy = 0;
        
        
        int pixelsInLine=0;
        if(adeltaX>adeltaY)
        {
            dx = deltaX/adeltaX;
            dy = deltaY/adeltaX;
            pixelsInLine = (int)Math.ceil(adeltaX+1.0);
        }
        else
        {
            if(adeltaY>0.0)
            {
                dx = deltaX/adeltaY;
                dy = deltaY/adeltaY;
                pixelsInLine = (int)Math.ceil(adeltaY+1.0);
            }
            else
            {
                dx=dy=0.0;
                pixelsInLine=0;
            }
        }
        
        double x = startX;
        double y = startY;
        int ix,iy;
        for(int d=0;d<pixelsInLine;d++)
        {
            ix=(int)(x+0.5);
            iy=(int)(y+0.5);

            // Out-of-image positions are clamped onto the nearest border pixel.
            if (ix<0) ix=0; else {if (ix>=width) ix=width-1;}
            if (iy<0) iy=0; else {if (iy>=height) iy=height-1;}
        // Mark the entry as edge so we don't re-fill the region
            internalBuffer[ix + iy*width] = EDGE; 

            // The same pixel is also set in the mask so the outline is included.
            int bitidx = iy * nrowbytes + ix / 8;
            bitmap[bitidx] |= bitmasks[ix % 8];
            x+=dx;
            y+=dy;
        }
    }
        
    //FILL  METHOD /////////////////////////
    
    private static int[] stack = null;
    /**
     * Capacity of the static stack in coordinate pairs; it grows and is never shrunk.
     */
    private static int len = 0;
    /**
     * Stores an (x,y) pair at slot sp and returns the new depth.
     */
    private static int PUSH(int sp,int X,int Y) {
        stack[2*sp] = X;
        stack[2*sp+1] = Y;
        return ++sp;
    }
  
    /**
     * Flood fill using an explicit stack instead of recursion: it turns connected UNDEF cells
     * inside the bounding box into EMPTY and stops at EDGE cells.
     */
    private static void  FillArea(int i,int j,byte[] internalBuffer,
                                  int width,int height,int ox,int oy,int domainWidth,int domainHeight) 
    {
        
        // width and height here are the image dimensions; capacity is four pairs per cell of the
        // padded image, e.g. 512 by 512 gives 514 * 514 * 4 = 1,056,784 pairs.
        int floodWidth = width + 2;
        int floodHeight = height + 2;
        
        if(floodWidth * floodHeight * 4 > len) { 
            len = floodWidth * floodHeight * 4;
            stack = new int[2*len];
        }
        //stack
        int sp = 0;       
        sp = PUSH(sp,i,j);
        while (sp > 0){
            sp--;
            i = stack[2*sp];
            j = stack[2*sp+1];
            // Pairs outside the polygon's bounding box are dropped, so the flood cannot leave it;
            // the index uses the image row width.
            if ( i >= ox && i < ox + domainWidth && j >= oy && j < oy + domainHeight ) {
                int m=i+j*width;
                // Only UNDEF cells change, each at most once, and each change pushes four pairs,
                // so depth stays within the allocated capacity.
                if ((internalBuffer[m] != EMPTY) && (internalBuffer[m] != EDGE)) {
                    //mark as exterior
                    internalBuffer[m] = EMPTY;
                    sp = PUSH(sp,i+1,j);
                    sp = PUSH(sp,i-1,j);
                    sp = PUSH(sp,i,j+1);
                    sp = PUSH(sp,i,j-1);
                }
            }
        }
    }

    private Point2D[] pts = null;
    private void initPts() { 
        // The buffer starts with 2048 points; configurePath grows it when a path has more
        // segments.
        pts= new Point2D[2048]; 
        for(int i=0;i<pts.length;++i) { 
            pts[i]=new Point2D.Double();
        }
    }
    /**
     * Doubles the capacity, e.g. 2048 to 4096, keeping the existing point objects and adding new
     * ones to the extra slots.
     */
    private static Point2D[] growPts(Point2D[] old) {
        Point2D[] p = Arrays.copyOf(old, old.length * 2);
        for(int i=old.length;i<p.length;++i) {
            p[i]=new Point2D.Double();
        }
        return p;
    }
    /**
     * Static segment buffer, shared by every instance.
     */
    private static double[] _reg = new double[6]; 
    private int configurePath(GeneralPath shape,Point2D[] pts){
        int idx = 0;
        // The path is flattened with flatness 1, so curves arrive as straight segments.
        PathIterator pi = shape.getPathIterator(null,1);
        while(!pi.isDone()) {
            // The grown buffer is written back to the field so later paths reuse it.
            if(idx == pts.length)
                pts = this.pts = growPts(pts);
            pi.currentSegment(_reg);
            double x=_reg[0];
            double y=_reg[1];
            // The switch tests the path's winding rule, not the segment type; both rules store the
            // point, so each segment adds its first coordinate pair.
            int segType=pi.getWindingRule();
            switch(segType) {
            case PathIterator.WIND_EVEN_ODD:
                pts[idx++].setLocation(x, y);
                break;
            case PathIterator.WIND_NON_ZERO:
                pts[idx++].setLocation(x, y);
                break;
            default:
                break;
            }
            pi.next();
            if(pi.isDone()) {
                break;
            }
       }
        return idx;        
    }
        
}

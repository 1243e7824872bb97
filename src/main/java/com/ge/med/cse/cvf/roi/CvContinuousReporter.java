/*
 * Point marker that reports the rescaled pixel value at a position on an image. When shown, it is
 * a draggable cross or custom shape drawn over the image; when hidden, it follows the mouse over
 * the parent image view. The position lives in image coordinates in img_pt. setPoint converts any
 * incoming point to image space and ignores it if it falls outside the slice. Otherwise it updates
 * the RAS point and reads the pixel from a cached raster, firing VALUE_PROPERTY when the value
 * changes. A shown marker gets mouse input through its own bounds; a hidden one relies on an
 * ancestor listener that hooks it to the parent XpImage2DVc.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpComponentCreator;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.marker.XpMarker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class CvContinuousReporter extends XpMarker implements Replicable, GrayScaleCapable{
    public final static String VALUE_PROPERTY = "VALUE_PROP";

    public final static String IMAGECOORD_PROPERTY = "IMAGECOORD_PROPERTY";

   /**
    * Half size in display pixels of the default cross and of the default hit box, which spans -DIM
    * to +DIM (16 by 16) around the point.
    */
   private final static int DIM = 8;

    /**
     * Cached pixel raster; null makes the next read fetch it again through getRaster, which stores
     * it back here.
     */
    private Raster r = null;

    /**
     * Slice dimensions taken in setImage. They bound the points setPoint accepts and give the row
     * stride for indexing raster data. Both stay 0 until an image is set, so every point is
     * rejected before then.
     */
    private int width = 0;

    private int height = 0;

    /**
     * Last reported pixel value after rescale slope and intercept are applied.
     */
    private double value = 0;

    /**
     * True until the first paint with the marker shown, which computes the initial RAS point and
     * pixel value.
     */
    private boolean firstDraw = true;

    private double rescaleSlope = 1.0;

    private double rescaleIntercept = 0;

    /**
     * Scratch target for setPoint, kept apart from img_pt so a rejected out-of-range point leaves
     * the current position untouched.
     */
    private CPoint tempImgPt = new CPoint(CPoint.IMAGE);

    // reusable CPoints, to protect against overuse of memory and
    // garbage collection. Delcared as instance variable and never allocated
    // again.
    private CPoint _cp0 = new CPoint(); // whatever, it's temporary

    /**
     * Current marker position in image coordinates and the single source for the display and RAS
     * points.
     */
    private CPoint img_pt = new CPoint(CPoint.IMAGE);

    /**
     * Display position of img_pt, refreshed only in paintComponent; contains measures hits
     * relative to it.
     */
    private CPoint disp_pt = new CPoint(CPoint.DISPLAY);

    private CPoint ras_pt = new CPoint(CPoint.RAS);

    // optionally a shape, relative to the display point, to use as the hotspot
    // and image cursor marker. Here we care more about easier seen than
    // exact hot spot location. Use of a rectangle or shape may be
    // handy, so we'll use that.
    private Shape hotspot = null;
    
    /**
     * Hit area relative to disp_pt: the default 16 by 16 box, or the hotspot's bounds when a shape
     * is given.
     */
    private Rectangle bounds = new Rectangle();
    
    /**
     * Read from the cvf.reportcursor.showMarker property, defaulting to true when the property is
     * absent.
     */
    private boolean showMarker =CvPropertiesManager.getBoolean("cvf.reportcursor.showMarker", true);
    
    private boolean grayscaleMode = false;
    
    public CvContinuousReporter()
    {
        this(0, 0);
    }

    public CvContinuousReporter(double x, double y, Shape s)
    {
        this(x, y);
        hotspot = s;
        bounds.setBounds(s.getBounds());
    }

    public CvContinuousReporter(double x, double y)
    {
        setForeground(Color.CYAN);
        // The initial position is taken as image coordinates with z 0 and is not range-checked
        // until an image is set.
        img_pt.setPoint(x, y, 0, CPoint.IMAGE);
        bounds.setBounds(-DIM, -DIM, DIM * 2, DIM * 2);
        addMouseListener(this);
        addMouseMotionListener(this);
        // A hidden marker has no hit area, so it needs the ancestor listener to receive motion
        // events from the parent view.
        if(!showMarker)
        	addAncestorListener(listener);
    }

    public boolean isMarkerShown(){
    	return showMarker;
    }
    
    /**
     * If show is false, the marker is not drawn and the reported value
     * follows mouse motion over the parent image.
     */
    public void showMarker(boolean show){
    	
    	// Returning on no change keeps the ancestor listener from being added or removed twice.
    	if(show == showMarker) {
    		return;
    	}
    	
    	showMarker = show;
    	
    	if(showMarker) {
    		removeAncestorListener(listener);
    	}else{
        	addAncestorListener(listener);
    	}
    	
    }
    
    @Override
    public boolean contains(int x, int y) {
    	// e.g. with disp_pt at (100,100) and the default bounds, (105,95) becomes (5,-5) and hits,
    	// while (110,100) becomes (10,0) and misses, since the box covers -8 up to but not
    	// including 8.
    	if(showMarker && getImage()!=null){//so if no image present, it won't capture mouse events
    		double posX = x - disp_pt.x;
    		double posY = y - disp_pt.y;
    		return bounds.contains(posX,posY);
        }else{
        	return false;
        }
    }
    /**
     * Causes this PointMarker view to change, if the coordinate of the point
     * needs to change (by any entity other than this PointMarker).
     */
    public void setPoint(CPoint pt)
    {
         // get image coordinate of the given point
        CTransform tx = getTransform(pt.csystem, CPoint.IMAGE);
        tx.transform(pt, tempImgPt);
        // Only points with 0 <= x < width and 0 <= y < height are taken; on a 512-wide slice x =
        // 511.7 is accepted and x = 512 is dropped.
        if (tempImgPt.x >= 0 && tempImgPt.x < width && tempImgPt.y >= 0 && tempImgPt.y < height)
        {
           
            img_pt.setPoint(tempImgPt);
            calcRasPoint();
            updateValue(img_pt.x, img_pt.y);
        }
    }

    /**
     * Overridden to get the image dimension.
     */
    public final void setImage(XpImage img)
    {
        // The rescale parameters and size belong to the new image. Flushing r forces its pixels to
        // be read. Re-applying img_pt checks the old position against the new size and refreshes
        // the value.
        super.setImage(img);
        if (img != null)
        {
            rescaleSlope = img.getRescaleSlope();
            rescaleIntercept = img.getRescaleIntercept();
            width = img.getSlice().width;
            height = img.getSlice().height;
            r = null; // flush existing Raster.
            setPoint(img_pt);
        }
    }
    private Point2D prevCoordinate = null;

    private void updateValue(double x, double y) {
        Raster raster = r;
        if (raster == null) {
            raster = getRaster();
        }
        if (raster != null) {
            double old = value; // cache old value, to fire change.
            try {
                // Coordinates are truncated toward zero and indexed row-major; with width 512,
                // point (12.9, 3.2) reads element 3 * 512 + 12 = 1548 plus the buffer offset.
                int ix = (int) x;
                int iy = (int) y;
                DataBuffer db = raster.getDataBuffer();
                int offset = db.getOffset();
                if (db instanceof DataBufferUShort) {
                    short[] data = ((DataBufferUShort) db).getData();
                    int val = data[iy * width + ix + offset];
                    // Unsigned images (pixel representation 0) are read without sign extension.
                    if (XpImageUtils.getPixelRepresentation(getImage()) == 0) {
                        val &= 0xFFFF;
                    }
                    value = val;
                    
                } else if (db instanceof DataBufferShort) {
                    short[] data = ((DataBufferShort) db).getData();
                    // Signed short data keeps its sign.
                    value = data[iy * width + ix + offset];
                } else if (db instanceof DataBufferByte) {
                    byte[] data = ((DataBufferByte) db).getData();
                    // Bytes are masked to 0..255 so values above 127 do not turn negative.
                    value = data[iy * width + ix + offset] & 0xFF;
                } else if (db instanceof DataBufferInt) {
                    int[] data = ((DataBufferInt) db).getData();
                    value = data[iy * width + ix + offset] & 0xFF;
                }
            } catch (ArrayIndexOutOfBoundsException aie) {
                // A position beyond the raster's data reads as 0 instead of propagating the
                // exception.
                value = 0;
            }
            // apply slope and intercept as supplied by image.
            double modValue = value * rescaleSlope + rescaleIntercept;
            // Example: a stored value of 1000 with slope 1.0 and intercept -1024 is reported as
            // -24.
            if (modValue != value)
            {
                    value = modValue;
            }
            // The event fires only on an actual change, comparing against the value cached before
            // the read.
            if (old != value) {
                firePropertyChange(VALUE_PROPERTY, old, value);
            }
        }
    }

    private Raster getRaster()
    {
        XpImage mi = getImage();
        if (mi != null)
        {
            // A BufferedImage supplies its own raster; any other RenderedImage is asked for
            // getData. With no image, the previously cached raster is returned unchanged.
            RenderedImage ri = mi.getPixelData();
            if (ri instanceof BufferedImage)
            {
                r = ((BufferedImage) ri).getRaster();
            } else
            {
                r = ri.getData(); // whose responsibility to recycle?
            }
        }
        return r;
    }

    public void mousePressed(MouseEvent me) {

        // Besides fetching the raster, a press finds the enclosing XpFrameVisualizer and selects
        // the matching viewport slot in the SelectionCapable ancestor, so clicking the marker also
        // selects its view.
        r = getRaster();
        XpFrameVisualizer fv = (XpFrameVisualizer) SwingUtilities.getAncestorOfClass(XpFrameVisualizer.class, this);
        SelectionCapable sel = (SelectionCapable) SwingUtilities.getAncestorOfClass(SelectionCapable.class, fv);
        int numberofSel=sel.getNumComponents();
        for(int i=0;i<numberofSel;i++)
        {
        if(sel.getViewportComponent(i).equals(fv))
        {
            sel.setComponentSelection(i);
            break;
        }
        }
    }

    public void mouseReleased(MouseEvent me)

    {
        // Dropping the raster on release makes the next read fetch current pixel data.
        r = null;
    }

    public void mouseDragged(MouseEvent me)
    {
        Point p = me.getPoint();
        // _cp0 is reused for every event instead of allocating a new point; setPoint copies its
        // image-space result into img_pt.
        _cp0.setPoint(p.x, p.y, 0, CPoint.DISPLAY);
        setPoint(_cp0);
        repaint();
    }

    public void mouseMoved(MouseEvent me)
    {
    	// A shown marker moves only by dragging; only a hidden marker follows plain mouse motion.
    	if(showMarker)
    		return;
        Point p = me.getPoint();
        _cp0.setPoint(p.x, p.y, 0, CPoint.DISPLAY);
        setPoint(_cp0);
        repaint();
    }

    private void calcRasPoint()
    {
        // get raster coordinate
        CTransform ctc = getTransform(CPoint.IMAGE, CPoint.RAS);
        // The RAS point is stored in ras_pt, which getRAS hands out by reference.
        ctc.transform(img_pt, ras_pt);
        // leave in R/S/A form
    }

    /**
     * Returns a reference to internal CPoint representation for mouse position
     * in RASTER coordinates. DO NOT MODIFY.
     */
    public final CPoint getRAS()
    {
        return ras_pt;
    }

    /**
     * Returns a reference to internal CPoint representation for mouse position
     * in IMAGE coordinates. DO NOT MODIFY.
     */
    public final CPoint getImagePoint()
    {
        return img_pt;
    }

    /**
     * Returns the rescaled pixel value at the current point.
     */
    public final double getValue()
    {
        return value;
    }

    public void paintComponent(Graphics graphics)
    {
    	if(showMarker){
	        Graphics2D g = (Graphics2D) graphics;
	        // get display coords for display rendering
	        CTransform ctc = getTransform(CPoint.IMAGE, CPoint.DISPLAY);
	        // disp_pt is refreshed on every paint; contains uses the value from the last paint.
	        ctc.transform(img_pt, disp_pt);
	        if (firstDraw)
	        {
	            calcRasPoint();
	            updateValue(img_pt.x, img_pt.y);
	            firstDraw = false;
	        }
	        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        // Gray scale mode forces white strokes with a black shadow; otherwise the foreground
	        // colour is used and a shadow is drawn only when XpAppContext asks for one.
	        Color fc = isGrayScaleMode() ? Color.WHITE: getForeground();
	        boolean shadow = isGrayScaleMode() || XpAppContext.isShadowed();
	        if (hotspot != null)
	        {
	            // we do have a hotspot, draw it!
	            g.translate(disp_pt.x, disp_pt.y);
	            // The black copy is drawn one pixel down and right and the offset is undone, so
	            // the coloured shape lands at disp_pt on top of its shadow.
	            if (shadow)
	            {
	                g.setColor(Color.BLACK);
	                g.translate(1, 1);
	                g.draw(hotspot);
	               g.translate(-1, -1);
	            }
	            g.setColor(fc);
	            g.draw(hotspot);
	            // Restores the origin so later painting with this Graphics is not shifted by the
	            // marker position.
	            g.translate(-disp_pt.x, -disp_pt.y);
	        } else
	        {
	            // Default cross: the two diagonals of a 16 by 16 square centred on disp_pt; e.g.
	            // disp_pt (100,100) gives (92,92)-(108,108) and (92,108)-(108,92).
	            int x1 = (int) (disp_pt.x - DIM);
	            int x2 = (int) (disp_pt.x + DIM);
	            int y1 = (int) (disp_pt.y - DIM);
	            int y2 = (int) (disp_pt.y + DIM);
	            g.setStroke(new BasicStroke(2.0f));
	            if (shadow)
	            {
	                g.setColor(Color.BLACK);
	                // Shadow lines are offset by one or two pixels down and right of the
	                // 2-pixel-wide coloured lines.
	                g.drawLine(x1 + 2, y1 + 1, x2 + 2, y2 + 1);
	                g.drawLine(x1 + 1, y2 + 1, x2 + 1, y1 + 1);
	            }
	            g.setColor(fc);
	            g.drawLine(x1, y1, x2, y2);
	            g.drawLine(x1, y2, x2, y1);
	        }
	        
    	}
    }

    static
    {
        // Loading this class switches on the XpAppContext shadow flag that paintComponent checks.
        XpAppContext.setShadowed(true);
    }
        
    /**
     * While the marker is hidden and placed under an XpImage2DVc, this listener makes the reporter
     * a mouse-motion listener of that view and of each child component present at that moment.
     * Motion over overlays then still updates the value. On removal it detaches the same
     * listeners.
     */
    private AncestorListener listener = new AncestorListener()
    {
		@Override
		public void ancestorAdded(AncestorEvent event) 
		{
			if(CvContinuousReporter.this.getParent() instanceof XpImage2DVc ) {
				((XpImage2DVc)CvContinuousReporter.this.getParent()).addMouseMotionListener(CvContinuousReporter.this);
		    	Component[] comp=((XpImage2DVc)CvContinuousReporter.this.getParent()).getComponents();
		        for (int j = 0; j < comp.length; j++) {
		            	if(comp[j]!=null){
		            		comp[j].addMouseMotionListener(CvContinuousReporter.this);
		            	}
		        }
			}
		}

		@Override
		public void ancestorMoved(AncestorEvent event) {}

		@Override
		public void ancestorRemoved(AncestorEvent event)
		{
			if(CvContinuousReporter.this.getParent() instanceof XpImage2DVc ) {
				((XpImage2DVc)CvContinuousReporter.this.getParent()).removeMouseMotionListener(CvContinuousReporter.this);
				Component[] comp=((XpImage2DVc)CvContinuousReporter.this.getParent()).getComponents();
		        for (int j = 0; j < comp.length; j++) {
		           	if(comp[j]!=null)
		           		comp[j].removeMouseMotionListener(CvContinuousReporter.this);
		        }
			}
			
		}
	};
	
	public static PointMarkerCreator getComponentCreator(int ccid)
    {
        // Only creator id 0 is supported; any other id yields null.
        if (ccid == 0)
            return new PointMarkerCreator();
        else
            return null;
    }
	 
	public Object clone(){
		
		// A hidden marker is not replicated and returns null. A shown one gets a new reporter at
		// the same image point that shares this marker's bounds rectangle and hotspot shape
		// objects.
		if(showMarker){
			CPoint imgPt = getImagePoint();
			
			CvContinuousReporter newCntsRprtr = new CvContinuousReporter(imgPt.x, imgPt.y);
			newCntsRprtr.showMarker = showMarker;
			newCntsRprtr.bounds = bounds;
			newCntsRprtr.hotspot = hotspot;
			
			return newCntsRprtr;
		}else
			return null;
		
	}
	/**
	 * Places one CvContinuousReporter at the clicked spot of an XpImage2DVc and wires the optional
	 * value listener to it.
	 */
	public static class PointMarkerCreator extends XpComponentCreator
    {
       private PropertyChangeListener pcl = null;
        
       public void mousePressed(MouseEvent me)
         {
            XpVisualComponent ra;
            XpImage2DVc ivc = (XpImage2DVc) me.getSource();
            int x = me.getX();
            int y = me.getY();
            ComponentCapable cc = getComponentCapable(ivc);
            if (cc != null)
            {
                // The click is converted to image coordinates and truncated to whole pixels before
                // the reporter is built there.
                CPoint img_pt = getImgPt(ivc, x, y);
                int xx = (int) img_pt.x;
                int yy = (int) img_pt.y;
               
                ra = new CvContinuousReporter(xx, yy);
                // The listener is registered only for VALUE_PROPERTY, so it sees pixel value
                // changes and nothing else.
                if (pcl != null) {
                    ra.addPropertyChangeListener(VALUE_PROPERTY, pcl);                    
                }
                ivc.add(ra);
                ivc.invalidate();
                ivc.validate();
                notifyAdditionListeners(cc);
                ivc.repaint();
            }
            // A non-perpetual creator reports the creation and then removes itself, so each
            // activation places only one marker.
            if (!isPerpetual())
            {
                notifyCreationListeners(cc);
                removeFromAll();
            }
        }
       /**
        * Applies only to reporters created after this call.
        */
       public void setValueChangeListener(PropertyChangeListener pcl) {
           this.pcl = pcl;          
       }
    }

    

	@Override
	public boolean isGrayScaleMode() {
		return grayscaleMode;
	}
	
	@Override
	public void setGrayScaleMode(boolean g) {
		// Takes effect on the next paint, which then draws in white with a forced black shadow.
		grayscaleMode = g;
	}
}

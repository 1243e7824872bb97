package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpAnnotationPolicy;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.event.MouseInputListener;

/**
 * This class implements a cross reference line based on a collection of slices.
 * 
 * The display of cross-reference lines is obtained by taking the
 * intersection between the plane of the current image and the plane of
 * each slice in the collection.  When the intersection degenerates to a
 * single point, the intersection with the infinite plane is used instead;
 * when no segment results, no cross reference line is drawn.
 */
public class XpSliceCollectionRoi implements RoiActor,Replicable,Visible,GrayScaleCapable  {
	/**
	 * A collection of slices.  Each entry is represented by an instance of
	 * the private class myXpSlice object.
	 */
	private ArrayList slices = new ArrayList();
	/** Valid only as a result of a paintRoi() operation. */
	private ArrayList atualSlicesDrawn = null;
    /** 
     * The current image to which the XpSliceCollectionRoi is being attached to.
     * It saves the image as a parameter because the XpSliceCollectionRoi must
     * do something if the image changes.
     */
    private XpImage image = null;
    /**
     * A set of intersection points for each of the slices in the collection.
     * The array is made of pairs of consecutive points corresponding to the
     * segments formed by the intersections with each slice in the collection.
     * The array contains twice as many points as slices in the collection.
     * The point zero and one represent the segment associated to the slice
     * at index zero of the collection.  Consecutive pairs can be
     * identified by this formula: 2 x index. 
     */
    private Point2D segments[] = null;
    /** Provides the drawing shape of the cross-ref line */
    private String lineStyle = "DOTTED";
    /** The drawing color of the cross-ref line */
    private Color lineColor = Color.cyan;
    /**
     * At some point, a postCrossReference() should be done.  This can
     * take place when the image is set and during the paintRoi() cycle
     * when some validation is required.
     * 
     * This flag is set to true when a postCrossReference() must be called
     * for its result to be valid.  This flag is reset to false right after
     * having called the postCrossReference() operation and having validated
     * the content of the computations.
     */
    private boolean validate = false;
    /**
     * Flag indicating whether the this ROI is visible or not.
     * By default, it is visible.
     */
    private boolean visible = true;
    /**
     * Property Change Support used to notify the registered listeners.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /** DicomElement GROUP: 0x0020 ELEMENT: 0x0011 SeriesNumber */
    private XpDicomElement ser = 
        new XpDicomElement((short)0x0020,(short)0x0011);
    /** DicomElement GROUP: 0x0020 ELEMENT: 0x0013 ImageNumber */
    private XpDicomElement img = 
    	new XpDicomElement((short)0x0020,(short)0x0013);
    /** DicomElement GROUP: 0x0008 ELEMENT: 0x0018 */
    private XpDicomElement imguid = 
    	new XpDicomElement((short)0x0008,(short)0x0018);
    /** The length of the longer annotation string to be printed */
    private int largestAnnotationLen = 0;
    /** 
     * This variable is set during postCrossReference().  With its
     * value, we can determine if we should post a message to
     * the log to report to the user that the dataset may be inconsistent.
     */
    private int numIntersections = 0;
	public Object clone(){
		XpSliceCollectionRoi slroi = new XpSliceCollectionRoi();
		slroi.setImage(image);
		for (int i=0;i<slices.size();i++){
			// Each slice is copied so the clone's geometry does not share slice objects with this
			// instance.
			myXpSlice sl = (myXpSlice)((myXpSlice)slices.get(i)).clone();
			slroi.slices.add(sl);
			slroi.largestAnnotationLen = largestAnnotationLen;
		}
		// The copy has just been given its slices after setImage, so its segments are recomputed
		// on its first paint.
		slroi.validate = true;
		slroi.setVisible(isVisible());
		return slroi;
	}
	/**
	 * The addSlice operation is used to add slices to the current
	 * collection of reference slices.
	 * @param image, if null the operation is a non-op.
	 */
	public void addSlice(XpMedicalImage image){
		if (image == null) return;
	    // getValue fills the shared element fields, so they must be read before the next image
	    // overwrites them.
	    image.getValue(imguid);
	    image.getValue(img);
	    image.getValue(ser);
		myXpSlice sl = 
			new myXpSlice(
				new XpSlice(image),ser.getIntValue(),
				img.getIntValue(),imguid.getStringValue());
		// Duplicates are detected by image UID, so adding the same image twice keeps only the
		// first entry.
		if (slices.contains(sl)) return;
		slices.add(sl);
		int len = getSliceStringLen(slices.size()-1);
		if (len > largestAnnotationLen) largestAnnotationLen = len;
		validate = true;
	}
	/**
	 * The addSlices operation is used to add slices to the current
	 * collection of reference slices.
	 * @param images the images to add; if null or empty, the operation
	 * is a non-op.
	 */
	public void addSlices(XpMedicalImage images[]){
		if (images == null || images.length == 0){
			return;
		}
		for (int i = 0;i<images.length;i++){
		    // Each image reuses the same element fields; values are read right after they are
		    // filled.
		    images[i].getValue(imguid);
		    images[i].getValue(img);
		    images[i].getValue(ser);
			myXpSlice sl = 
				new myXpSlice(new XpSlice(images[i]),ser.getIntValue(),
					img.getIntValue(),imguid.getStringValue());
			if (slices.contains(sl)) continue;
			slices.add(sl);
			int len = getSliceStringLen(slices.size()-1);
			if (len > largestAnnotationLen) largestAnnotationLen = len;
		}
		// Set even when every image was a duplicate, which only forces one more recomputation.
		validate = true;
	}
    /**
     * The removeAllSlices operation is used to clear the
     * collection of reference slices and reset the roi to empty.
     */
    public void removeAllSlices(){
    	// The cached segments are kept, so lines already computed stay until the next
    	// recomputation.
    	slices.clear();
    	this.largestAnnotationLen = 0;
    }
    /**
     * Returns the number of slices taken into account for the
     * cross reference line calculations.
     * @return looks up the number of slices
     */
    public final int getNumberOfSlices() {return slices.size();}
    /**
     * The postCrossReference() operation is used to pre-calculate
     * all the cross reference line location based on the images it has.
     */
    private void postCrossReference(){
    	// Reset on every call, even when nothing is recomputed, so the count never carries over
    	// from an earlier image.
    	numIntersections = 0;
    	if (validate && image != null){
    		Point2D p[];
    		myXpSlice s;
    		if (slices.size() > 0){
    			// Two points per slice: slice i owns entries 2*i and 2*i+1, so with 3 slices the
    			// array has 6 points and slice 2 uses entries 4 and 5.
    			segments = new Point2D[2*slices.size()];
	    		for (int i = 0;i < slices.size();i++){
	    			s = (myXpSlice)slices.get(i);
	    			p = this.image.getSlice().getIntersection(s.getSlice());
					// A zero-length segment means the planes meet only at a point inside the slice
					// bounds, so the intersection with the infinite plane is taken instead to get
					// a drawable line.
					if (p[0].equals(p[1])){
						p = image.getSlice().getIntersectionWithInfinite(s.getSlice());
					}
	    			segments[2*i] = p[0];
	    			segments[2*i+1] = p[1];
	    			// Only slices that still give a non-degenerate segment after the fallback are
	    			// counted; when none do, the user message below is logged.
	    			if (!p[0].equals(p[1])){
	    				numIntersections++;
	    			}
	    		}
    		}
    		else segments = null;
    		// Cleared only after the segments match the current image and slice list; addSlice and
    		// addSlices set it again.
    		validate = false;
    		if (numIntersections == 0){
    			// report that no slice intersects the current image
    			XPCrossRefLinesManager.logUserMessage(6);
    		}
    	}
    }
    /**
     * Helper function that simplifies the writing of a line segment call.
     */
    final void line(Graphics g,Point2D start,Point2D end,int offset){
    		g.drawLine(offset + (int)start.getX(),offset + (int)start.getY(),
			offset + (int)end.getX(),offset + (int)end.getY());
    }
    /**
     * Compute the intersection between line1 and line2.
     * 
     * @param line1 the first line
     * @param line2 the second line
     * @return the intersection between line1 and line2,
     * or null if there is no intersection
     */
    private Point2D intersect(Line2D.Double line1, Line2D.Double line2){
    	Line2D.Double l1 = new Line2D.Double(line1.getP1(),line1.getP2());
    	Line2D.Double l2 = new Line2D.Double(line2.getP1(),line2.getP2());
    	if(l1.intersectsLine(l2)){
    		// A vertical line has no finite slope, so x2 is nudged by one unit to keep the
    		// division defined; the result is an approximation near that line.
    		if (l1.x2 == l1.x1) l1.x2 = l1.x2+1; // equation not valid for vertical line
    		double m1 = (l1.y2 - l1.y1) / (l1.x2 - l1.x1);
    		double c1 = l1.y1 - m1*l1.x1;
    		if (l2.x2 == l2.x1) l2.x2 = l2.x2+1; // equation not valid for vertical line
    		double m2 = (l2.y2 - l2.y1) / (l2.x2 - l2.x1);
    		double c2 = l2.y1 - m2*l2.x1;
    		// Solves m1*x + c1 = m2*x + c2 for x; y then follows from the first line's equation.
    		double x = (c2 - c1)/(m1 - m2);
    		double y = m1*x + c1;
    		return new Point2D.Double(x,y);
    	}
    	return null;
    }
    /**
     * Eventually cut a valid line based on the visual component bounding area.
     * @param points any points outside the valid component area will be moved
     * to the nearest intersection between the line formed by the input points
     * and the valid VC area.  If no intersection exists, both points will
     * be nuked to zero, zero.
     */
    private void getValidPoints(Point2D[] points){
    	Line2D.Double line = new Line2D.Double(points[0],points[1]);
    	// The endpoints may come in either order, so the lower coordinate is checked against the
    	// left or top edge and the higher one against the right or bottom edge.
    	boolean xinside = (points[0].getX() <= points[1].getX()) ? (points[0].getX() >= x && points[1].getX() <= x+w) :
    		(points[1].getX() >= x && points[0].getX() <= x+w);
    	boolean yinside = (points[0].getY() <= points[1].getY()) ? (points[0].getY() >= y && points[1].getY() <= y+h) :
    		(points[1].getY() >= y && points[0].getY() <= y+h);
    	// A segment already inside the inset area is left unchanged.
    	if(xinside && yinside) return;
    	boolean intersects = false;
    	// Each edge replaces only an endpoint lying beyond that edge, so an endpoint that is
    	// already inside is kept.
    	if(this.vcLeft.intersectsLine(line)){
    		if(points[0].getX() < x){
    			points[0] = intersect(vcLeft, line);
    		}
    		if(points[1].getX() < x){
    			points[1] = intersect(vcLeft, line);
    		}
    		intersects = true;
    	} 
    	if(vcTop.intersectsLine(line)){
    		if(points[0].getY() < y){
    			points[0] = intersect(vcTop, line);
    		}
    		if(points[1].getY() < y){
    			points[1] = intersect(vcTop, line);
    		}
    		intersects = true;
    	} 
    	if(vcRight.intersectsLine(line)){
    		if(points[0].getX() > x+w){
    			points[0] = intersect(vcRight, line);
    		}
    		if(points[1].getX() > x+w){
    			points[1] = intersect(vcRight, line);
    		}
    		intersects = true;
    	} 
    	if(vcBot.intersectsLine(line)){
    		if(points[0].getY() > y+h){
    			points[0] = intersect(vcBot, line);
    		}
    		if(points[1].getY() > y+h){
    			points[1] = intersect(vcBot, line);
    		}
    		intersects = true;
    	} 
    	
    	// A line that misses every edge collapses to the origin; paintRoi relies on zero
    	// coordinates to leave such slices out of the drawn list.
    	if(!intersects){
    		points[0] = new Point2D.Double(0,0);
    		points[1] = new Point2D.Double(0,0);
    	}
    }
    /* Bounding box the line must be contained in */
    Line2D.Double vcLeft = new Line2D.Double();
    Line2D.Double vcTop = new Line2D.Double();
    Line2D.Double vcRight = new Line2D.Double();
    Line2D.Double vcBot = new Line2D.Double();
    double x,y,w,h;
    /**
     * Initialize the ROI.  Computes the bounding area of the visual
     * component, inset by the space needed for the longest annotation,
     * within which the lines are drawn.
     */
    public void initialize(XpVisualComponent vc,Graphics2D g){
		Font prevfont = g.getFont();
		XpAnnotationPolicy ap = XpAnnotationModel.getAnnotationPolicy();
		Font afont = ap.getAnnotationFont(vc.getWidth(),vc.getHeight());
		g.setFont(afont);
		// Space reserved for the longest label plus a margin. With a longest label of 5 characters
		// and an 'm' width of 8, the inset is 5*(8+2)+10 = 60 on each side.
		int length = largestAnnotationLen * (g.getFontMetrics().charWidth('m')+2)+10;
		g.setFont(prevfont);
    	x = vc.getX()+length;
    	y = vc.getY()+length;
    	// The inset applies on both sides, so a 512 wide component with a 60 inset leaves w = 392.
    	w = vc.getWidth()-length*2;
    	h = vc.getHeight()-length*2;
    	vcLeft.setLine(x,y,x,y+h);
    	vcTop.setLine(x,y,x+w,y);
    	vcRight.setLine(x+w,y,x+w,y+h);
    	vcBot.setLine(x,y+h,x+w,y+h);
    }
    /**
	 * Here is the core of this ROI.
     * Controls the drawing of the actual cross-reference lines.
     * @param vc visual component
     * @param g The graphics device.
     */
    public void paintRoi(XpVisualComponent vc,Graphics2D g){
        if (!visible) return;
        // Maps image coordinates to display coordinates; the segments are stored in image space
        // and converted here on every paint.
        CTransform t = vc.getTransform(CPoint.IMAGE,CPoint.DISPLAY); 
        AffineTransform at = t.getTransform2D();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// Recomputes lazily when slices were added or the image changed after the last
		// computation.
		if (validate && this.image != null) {
			postCrossReference();
			validate = false;
		}
		// so that all needed informations for drawing are present
		initialize(vc,g);
		
		Point2D p1,p2;
		int i;
		int numberingPos = 0; // we will attempt to start the numbering at first/top-left
		atualSlicesDrawn = new ArrayList();
		if (segments != null) {
			for (i = 0; i < slices.size(); i++) {
								
				p1 = segments[2 * i];
				p2 = segments[2 * i + 1];
				
				// Fresh array each time because getValidPoints replaces its elements in place.
				Point2D[] dp = new Point2D.Double[2];
				dp[0] = at.transform(p1,dp[0]);
				dp[1] = at.transform(p2,dp[1]);
				
				getValidPoints(dp);
				
				// The test uses the untransformed points, so a segment that was clipped down to
				// the origin is still drawn and labelled.
				if (p1.getX() != p2.getX() || p1.getY() != p2.getY()) {
					if (isGrayScaleMode()){
						g.setColor(Color.WHITE);
					}
					else{
						g.setColor(lineColor);
					}
					// Angle of the segment from the horizontal, between 0 and 90 degrees; above 45
					// the label is laid out vertically along the line.
					double ang = Math.abs(Math.atan2(Math.abs(dp[1].getY()-dp[0].getY()),Math.abs(dp[1].getX() - dp[0].getX())));
					boolean vertical = Math.toDegrees(ang)>45f?true:false;
					// dir is 1 when the segment runs down or to the right from dp[0] to dp[1], and
					// -1 otherwise.
					int dir = vertical?(dp[0].getY() < dp[1].getY()?1:-1):(dp[0].getX() < dp[1].getX()?1:-1);
					// Reverses the label when it would otherwise run toward the inside of the line
					// from the chosen end, so the text stays on the outer side of the endpoint.
					boolean reverse = (numberingPos == 0 && dir == 1) || (numberingPos == 1 && dir == -1);
					Font prevfont = g.getFont();
					XpAnnotationPolicy ap = XpAnnotationModel.getAnnotationPolicy();
					Font afont = ap.getAnnotationFont(vc.getWidth(),vc.getHeight());
					g.setFont(afont);
					
					// draw the slice number
					drawsliceNumber(g,i,(int)dp[numberingPos].getX(),
							(int)dp[numberingPos].getY(),vertical,reverse);
					
					g.setFont(prevfont);
					if (lineStyle != null) {
						// recording the set of Actual slices drawn
						if (dp[0].getX() != 0 && dp[0].getY() != 0
								&& dp[1].getX() != 0 && dp[1].getY() != 0) {
							atualSlicesDrawn.add(((myXpSlice)slices.get(i)).imgNum);
						}
						// Any style other than SOLID or DOTTED records the slice but draws no
						// line.
						if (lineStyle.compareTo("SOLID") == 0) {
							line(g,dp[0],dp[1],0);
						}
						else if (lineStyle.compareTo("DOTTED") == 0) {
							drawDottedLine(g, dp[0], dp[1], 0);
						}
					}
					// Labels alternate between the start and the end of successive lines, so
					// labels of neighbouring parallel lines do not pile up at the same end.
					numberingPos = numberingPos==0?1:0;
				}
			}
		}
    }
    /**
     * Looks up the length of a given slices annotation.  This information
     * is needed to precompute a safety offset to keep the annotation within
     * the boundaries of the corresponding VC.
     * @param index is the position of the slice in the collection of slices.
     * @return the length of the annotation string.
     */
    private int getSliceStringLen(int index){
    	// An out-of-range index yields 0, which never raises largestAnnotationLen.
    	if (slices == null || slices.size() == 0 || index >= slices.size()){
    		return 0;
    	}
    	myXpSlice s = (myXpSlice)slices.get(index);
    	// Same format as the drawn label: series 3, image 12 gives "3/12", length 4.
    	String num = s.getSeriesNumber()+"/"+s.getImageNumber();
    	return num.length();
    }
    /**
     * This method will be called whenever the 'cross-reference' annotation 
     * for a displayed slice needs to be drawn. 
     *
     * @param g a Graphics2D implementation object that will display the overlay
     * @param index a number associated with a slice number in the data structure
     * @param xPos x position
     * @param yPos y position
     */
    private void drawsliceNumber(Graphics2D g,int index,
    		int xPos,int yPos,boolean vertical,boolean reverse){
    	myXpSlice sl = (myXpSlice)slices.get(index);
		char[] chars = (sl.getSeriesNumber()+"/"+sl.getImageNumber()).toCharArray();
		
		// Distancing factor between characters
		int offset = (g.getFontMetrics().charWidth('m') + 4);
		int xoffset = vertical?0:offset;
		int yoffset = vertical?offset:0;

		int x, y;
		if (reverse) {
			// In reverse mode characters are placed from last to first, stepping back before each
			// one, so the label ends at the anchor point.
			y = vertical?(yPos+10):yPos;
			x = vertical?xPos:xPos;
			for (int i = chars.length - 1; i >= 0; --i) {
				// Don't forget to reverse
				// calculate next position before we draw the character
				y -= yoffset;
				x -= xoffset;
				g.drawChars(chars, i, 1, x, y);
			}
		} else {
			y = vertical?(yPos+10):yPos;
			// The forward horizontal label starts 10 pixels right of the anchor so it does not sit
			// on the line end.
			x = vertical?xPos:xPos+10;
			for (int i = 0; i < chars.length; i++) {
				// calculate next position after we've drawn the character
				g.drawChars(chars, i, 1, x, y);
				y += yoffset;
				x += xoffset;
			}
		}
    }
    	/**
	 *	drawDottedLine: draws a dotted line between
	 *	two endpoints by setting dashPattern of the Graphics2D stroke.
	 * @param g the Graphics2D reference
	 * @param p0 starting point
	 * @param p1 ending point
	 * @param offset
	 */
	private void drawDottedLine(Graphics2D g, Point2D p0, Point2D p1, int offset){
		
		// Two pixels on, one pixel off, repeated.
		float[] dashPattern = {2, 1, 2, 1};
		// The stroke is left set on g after drawing.
		g.setStroke(new BasicStroke(1,BasicStroke.CAP_BUTT , BasicStroke.JOIN_MITER,10, dashPattern, 0));
			g.drawLine(offset+(int) p0.getX(), offset+(int) p0.getY(), offset + (int) p1.getX(), offset + (int) p1.getY());
	}
	/**
	 * Tells if the ROI contains a point
	 * @param vc
	 * @param x
	 * @param y
	 * @return always false
	 */
	@Override
	public boolean contains(XpVisualComponent vc,int x, int y) {
		return false;
	}
	/**
	 * sets the line style
	 * @param Style
	 */
	public void setlineStyle(String Style){
		lineStyle = Style;
	}
	/**
	 * sets the line color
	 * @param c
	 */
	public void setlineColor(java.awt.Color c){
		lineColor = c;
	}

	/**
	 * @see com.ge.med.terra.jami.RoiActor#getMouseInputListener()
	 */
	public MouseInputListener getMouseInputListener() {
		return listener;
	}

	/**
	 * Set the current image.  This information is
	 * necessary to post-calculate the intersections
	 * with the slices in the collection and to 
	 * pre-draw the lines as accurately as possible.
	 * @param image the current image
	 */
	public void setImage(XpImage image) {
		this.image = image;
		postCrossReference();
	}
	/**
	 * Return the current image.
	 * @return the image being held
	 */
	public XpImage getImage() {
		return image;
	}
	/**
	 * Return the current GSPS.  The cross reference lines
	 * do not support gsps interaction.
	 */
	public GSPSGraphic gspsDescription() {return null;}
	/**
	 * The listener list for objects interested in the
	 * ROI events of this object.
	 */
	private ArrayList roilistener = new ArrayList();
	
	/**
	 * adds the a listener for the SliceCollectionRoi
	 * @param rel
	 */
	@Override
	public void addRoiEventListener(XpRoiEventListener rel) {
		roilistener.add(rel);
	}
	/**
	 * removes the listener for the SliceCollectionRoi
	 * @param rel
	 */
	@Override
	public void removeRoiEventListener(XpRoiEventListener rel) {
		roilistener.remove(rel);
	}
	/**
	 * sets the selected property for the SliceCollectionRoi
	 * @param selected
	 */
	@Override
	public void setSelected(boolean selected) {
	}
	/**
	 * returns the selected property for the SliceCollectionRoi
	 * @return false
	 */
	public boolean isSelected() {
		return false;
	}
	
	/**
	 * Re-usable instance of the ROI event.
	 */
	private XpRoiEvent roiEvent = new XpRoiEvent(this);
	/**
	 * Used to received the mouse input events
	 */
	MouseInputListener listener = new MouseInputListener() {
		public void mouseClicked(MouseEvent e){}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e){}
		public void mousePressed(MouseEvent e) {
			// The event object is reused, so its hint mask is reset before every dispatch.
			roiEvent.setHintMask(0);
			for (int i = 0; i < roilistener.size(); i++){
				XpRoiEventListener rel = 
					(XpRoiEventListener)roilistener.get(i);
				rel.roiPressed(roiEvent);
			}
		}
		public void mouseReleased(MouseEvent e) {}
		public void mouseDragged(MouseEvent e) {}
		public void mouseMoved(MouseEvent e) {}
	};
	/**
	 *  
	 * The private class used to manage the slice image data in the
	 * collection data structure.
	 *
	 */
	private class myXpSlice{
		private XpSlice slice = null;
		private int serNum = -1;
		private int imgNum = -1;
		private String imgUID = null;
		public myXpSlice(XpSlice sl,int ser,int img,String imguid){ 
			slice = sl; 
			serNum = ser; 
			imgNum = img; 
			imgUID = imguid;
		}
		/**
		 * Accessor for the slice.
		 */
		public XpSlice getSlice(){ return slice; }
		/**
		 * Accessor for the series number.
		 */
		public int getSeriesNumber(){ return serNum; }
		/**
		 * Accessor for the image number.
		 */
		public int getImageNumber(){ return imgNum; }
		/**
		 * Accessor for the image UID.
		 */
		public String getImageUID(){ return imgUID; }
		/**
		 * Equality between 2 myXpSlices is based on the imgUID.
		 * @return true if they have the same representation.
		 */
		public boolean equals(Object obj){
			// Two entries are equal when their image UIDs match; the other fields are ignored.
			if (obj instanceof myXpSlice && 
					imgUID.equals(((myXpSlice)obj).getImageUID())) return true;
			return false;
		}
		/**
		 * Return a copy of this my slice
		 * @return the copy
		 */
		public Object clone(){
			return new myXpSlice((XpSlice)slice.clone(),serNum,imgNum,imgUID);
		}
	}
	public void removePropertyChangeListener(
			String propName,PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(propName,pcl);
	}
	public void addPropertyChangeListener(
			String propName,PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(propName,pcl);
	}
	/**
	 * Fire a new property change event.  This
	 * creates the PropertyChangeEvent object to use and loads
	 *  the event as needed.
	 * @param op the named property
	 * @param obj the new value
	 */
	protected final void firePropertyChange(String op,Object obj) {
	    PropertyChangeEvent e = new PropertyChangeEvent(this,op,null,obj);
		pcs.firePropertyChange(e);		
	}
	
	/**
	 * Controls the visibility of the XpSliceCollectionRoi
	 * @param visible set it true to make it visible or set it false
	 * to make it invisible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	    // Fired on every call, even when the value does not change.
	    firePropertyChange("ROI_MODEL", this);
	}
	/**
	 * Tells if the XpSliceCollectionRoi is visible
	 * @return true if it is visible
	 */
	public boolean isVisible() {
		return visible;
	}
	/**
	 * Accessor that gives access to the list of the slices
	 * drawn in the viewport, following a paintRoi() operation.
	 * @return the list
	 */
	public final ArrayList getActualSlicesDrawn(){
		return atualSlicesDrawn;
	}
	private boolean grayscaleMode = false;
	/**
	 * Tells if the this class renders in grayscale mode
	 * @return true if the GrayScaleCapable object should render
	 * using gray scale
	 */
	public boolean isGrayScaleMode() {
		return grayscaleMode;
	}
	/**
	 * Sets if the objects should render in grayscale mode
	 * @param grayScale true if they should render in grayscale mode
	 */
	public void setGrayScaleMode(boolean grayScale) {
		grayscaleMode = grayScale;
	}
}

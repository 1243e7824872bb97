/*
 * Builds a freehand region of interest as an ordered polyline of image points that is drawn with
 * press-and-drag and can later be moved as a whole. FreeHandCreator sends each button-1 press to
 * addPoint and each drag to anchorDragged on the roi it holds. Both of those paths record a
 * DrawDescriptor in mdList, extend the model GeneralPath, grow the bounding box rect and move the
 * draw handle to the newest point. Dragging the finished roi changes only the translation tx,ty,
 * and a move is accepted only while the translated rect stays inside the image domain.
 * getDrawShape maps the translated points to display coordinates and refreshes the subsampled
 * hit-test list that containsROI relies on.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/** class XpFreeHandRoi - constructs and maintains a list of points.
*    This is not an arbitrary ROI as the list of points has a definite order.
*    user drawing of an ROI uses the ComponentCreator
*    model()'s drawShape is used for all drawing;
*    individual 'ink-events' are kept in the model as the actual coordinates.
*/
public class XpFreeHandRoi extends XpStatisticsRoi
	implements java.io.Serializable
{
	private static final boolean debug = false;

	/**
	 * Manhattan distance in display pixels that a line point must exceed, once ten points are
	 * cached, to enter the hit-test list built by updateDrawShape.
	 */
	private static final int SUBSAMPLE = 20;	//for contains()
        /**
         * Unfilled handle with id 0 that follows the newest point plus the translation; drags on
         * it extend the path.
         */
        private transient XpHandle drawHandle = null;
        /**
         * Bounding box of the untranslated model points; it starts as a 5x5 square at the start
         * point and addPoint only ever enlarges it.
         */
        private transient Rectangle2D rect = null;
        /**
         * Display-space bounds of rect shifted by tx,ty, recomputed by updateDrawRect and used by
         * containsROI to reject distant points quickly.
         */
        private transient Rectangle2D drect = null;
        /**
         * Translation added to every stored point when drawing, describing or hit-testing;
         * roiDragged changes it and leaves the stored points unchanged.
         */
        private double tx=0;
        private double ty=0;

        private transient GeneralPath debugContains = null;
	/**
	 * Display-coordinate path rebuilt from mdList on every getDrawShape call.
	 */
	private transient GeneralPath drawShape = null;
	private transient GeneralPath modelShape = null;

	private transient Point2D tmpPoint1 = new Point2D.Double();
	/**
	 * Ordered point records in untranslated model coordinates; this list drives drawing,
	 * hit-testing and gspsDescription.
	 */
	private transient List mdList = new ArrayList(512);
	/**
	 * Pooled display points for hit-testing; entries are reused across rebuilds and only the first
	 * containsListLen are current.
	 */
	private transient List containsList = new ArrayList(512);
	private int containsListLen = 0;

        /** constructor: starts the roi with its draw handle at x,y.
        */
        public XpFreeHandRoi(double x, double y){
                super(new GeneralPath());
		drawShape = new GeneralPath();
		modelShape = (GeneralPath) getModelShape();
		// The 5x5 start box gives rect a non-zero size before the first point arrives.
		rect = new Rectangle2D.Double(x,y,5,5);
        	drect = (Rectangle2D)rect.clone();
		lastPt.setLocation(x,y);

		drawHandle = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
		drawHandle.setFilled(false);
		drawHandle.setLocation(lastPt);
		add(drawHandle);
		setHandlePolicy(0);
        }

        public Object clone(){
                // The 0,0 start values are overwritten by copyObject, which copies rect, drect,
                // the points and the handle location.
                XpFreeHandRoi ccr = new XpFreeHandRoi(0,0); //filler arg
                copyObject(ccr);
                return ccr;
        }

	/** append a point to the model draw-shape; the new point
	*	is draw as if the user is dragging the control-point
	*/
        public boolean addPoint(double x, double y){
		// Returns false only when no image or model shape is available yet; a point outside the
		// domain is dropped but still reports true.
		float xx,yy;
		XpImage img = getImage();
		GeneralPath gp = (GeneralPath)getModelShape();
		if( img==null || gp == null ) return false;
		int w = img.getSlice().width;
		int h = img.getSlice().height;

		//need to bound x,y
		double X1,Y1, X2,Y2;
		// Bounds default to the slice size and are replaced by the domain rectangle when one is
		// set; the upper edges are exclusive.
		X1 = 0;Y1 = 0;
		X2 = w; Y2 = h;
		Rectangle2D domain = getDomain();
		if( domain!=null ){
			X1 = domain.getX();
			Y1 = domain.getY();
			X2 = X1 + domain.getWidth();
			Y2 = Y1 + domain.getHeight();
		}
		byte type = 0;
		// Example: with a 512x512 slice and no domain, x=512 or y=-1 is dropped, whereas
		// anchorDragged would clamp it.
		if( x < X1 || y < Y1 || x >= X2 || y >= Y2 ) return true;

		// Only the first accepted point opens the path with moveTo and gets type 0; every later
		// point, including one from a later press, is joined by a line.
		if( mdList.size() > 0 ){// add lineTo. remember last point
			xx = (float)x;     yy = (float)y;
			gp.lineTo(xx,yy); type = 1;
		}
		else
			gp.moveTo((float)x,(float)y);
		addPoint(x,y,type );
		return true;
	}

	/*	copy fields from self to fh.
	*/
	protected void copyObject(Object o){
		// Fills a clone made by the constructor, whose modelShape and drawHandle already exist.
		XpFreeHandRoi fh = (XpFreeHandRoi) o;
		super.copyObject( fh );
                fh.rect = (Rectangle2D)rect.clone();
                fh.drect = (Rectangle2D)drect.clone();
		fh.tx = this.tx;
                fh.ty = this.ty;
		fh.drawShape = (GeneralPath) drawShape.clone();
		int idx = 0;
		float[] _reg = new float[2];
		float x,y;
		fh.modelShape.reset();
		// The model path is rebuilt segment by segment from a flattened iterator with flatness 1.0
		// instead of being shared with the clone.
		PathIterator pi = modelShape.getPathIterator(null, 1.0);
		for(; !pi.isDone(); ){
			pi.currentSegment(_reg);
			x = _reg[0]; y = _reg[1];
			int segType = pi.getWindingRule(); //SEG_MOVETO or	SEG_LINETO
			switch( segType ){
			case PathIterator.SEG_MOVETO:
				fh.modelShape.moveTo(x,y); break;
			case PathIterator.SEG_LINETO:
				// A path must begin with moveTo, so a line segment met first is turned into one.
				if( idx > 0 ) fh.modelShape.lineTo(x,y);
				else fh.modelShape.moveTo(x,y);
				break;
			}
			idx++;
			 pi.next();
		}

		fh.drawHandle.setLocation( drawHandle.getX(),drawHandle.getY() );
		fh.drawHandle.setFilled(drawHandle.isFilled());
		fh.lastDrawPt.setLocation( lastDrawPt);
		fh.lastPt.setLocation( lastPt );

		// Descriptors are copied one by one, so the two rois never share point records.
		for(int i=0; i < mdList.size(); i++){
			DrawDescriptor dd = (DrawDescriptor) mdList.get(i);
			DrawDescriptor ndd = new DrawDescriptor();
			ndd.type = dd.type;
			ndd.x = dd.x;
			ndd.y = dd.y;
			fh.mdList.add( ndd );
		}
	}


	/** [XpRoiComponent]
	*/
	public boolean containsROI(XpVisualComponent vc, int x, int y) {
                // When dragging by label is enabled, a hit on the label counts before the shape
                // test.
                if (isDragByRoiLabel()) {
                        Rectangle2D bounds = getRoiLabelBounds();
                        if (bounds != null && bounds.contains(x, y)) {
                                return true;
                        }
                }

                // drect is refreshed first so it reflects the current tx,ty; points outside it are
                // rejected before the segment test.
                updateDrawRect();
                boolean bb = drect.contains(x,y);
		if( bb ){
                        // The segment test reads the points cached by the last updateDrawShape,
                        // which runs on each getDrawShape call.
                        return containedDrawShape(x,y);
		}
                return false;
        }

	/** [XpRoiComponent]
	*/
	public final java.awt.Shape getDrawShape(){
		// Rebuilt on each call so it follows the current translation and display mapping; this
		// also refreshes the hit-test points.
		updateDrawShape();
		return drawShape;
	}

        /** [XpRoiComponent] callback method when a RoiComponent
        *   is being rendered in a visual context(eg XpImageDisplay).
        */
        public void render(XpVisualComponent vc, Graphics2D g) {
                super.render(vc, g);
		drawRoiId(vc, g, get(0));
        }

	/** [XpRoiComponent]
	*/
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {

                // The event position is used instead of drag; subtracting tx,ty turns it into the
                // same untranslated coordinates as mdList.
                XpHandle xph = (XpHandle) source;
		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX() - tx;
		double y = tmpPoint1.getY() - ty;
		float xx,yy;
		GeneralPath gp = (GeneralPath)getModelShape();

                // Only drags on the draw handle extend the path; other sources go straight to the
                // base class.
                if(xph == drawHandle) {
			//need to bound x,y
			XpImage img = getImage();
			int w = img.getSlice().width;
			int h = img.getSlice().height;
			double X1,Y1, X2,Y2;
			X1 = 0;Y1 = 0;
			X2 = w; Y2 = h;
			Rectangle2D domain = getDomain();
			if( domain!=null ){
				X1 = domain.getX();
				Y1 = domain.getY();
				X2 = X1 + domain.getWidth();
				Y2 = Y1 + domain.getHeight();
			}
			// Points out of range are clamped onto the last valid pixel: with a 512x512 slice and
			// no domain, a drag to (600,-3) records (511,0).
			if( x  < X1 ) x = X1;
			if( y  < Y1 ) y = Y1;
			if( x >= X2 ) x  = X2 - 1;
			if( y >= Y2 ) y  = Y2 - 1;
			xx = (float)x;     yy = (float)y;

			gp.lineTo(xx,yy);
			byte type = 1;
			addPoint(x,y,type );
			syncModel();
		}
		super.anchorDragged(e, drag, source);
        }

        public void anchorPressed(MouseEvent e, Object source) {
                XpHandle xph = (XpHandle) source;
		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		// The pressed position is taken relative to the translation so it matches the stored
		// points.
		double x = tmpPoint1.getX() - tx;
		double y = tmpPoint1.getY() - ty;
		startMouse.setLocation( x,y );
                // A press on the draw handle continues the path with a line to the pressed point.
                if(xph == drawHandle) {
			addPoint(x,y);
                }
		super.anchorPressed(e, source);
        }


	/*	-freehand Roi: translate the roi by the mouse drag while
	*      it stays inside the image domain.
	*/
	public void roiDragged(MouseEvent e){

		XpVisualComponent vc = (XpVisualComponent) e.getSource();
		// An unselected roi ignores the drag and sends no drag notification.
		if( !isSelected() ) return;
		int modifiers = e.getModifiers();
		boolean mbutton1 = (MouseEvent.BUTTON1_MASK & modifiers) != 0;
		boolean shift = (MouseEvent.SHIFT_MASK & modifiers) != 0;
		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX();
		double y = tmpPoint1.getY();
		// The offset is measured from the last press, so each move is applied to startTx instead
		// of accumulating.
		double dx = x - startMouse.getX();
		double dy = y - startMouse.getY();

		if( mbutton1 ){// move roi and update draw rect
			// Example: startTx (0,0), press at (100,100) and drag to (110,95) give a candidate
			// translation of (10,-5).
			double transx = startTx.getX() + dx;
			double transy = startTx.getY() + dy;
			// A move that would put any part of the bounding box outside the domain is rejected
			// whole, so the roi stays at its last accepted position.
			if( bbInside(transx, transy) ){
				tx = transx;
				ty = transy;
				drawHandle.setLocation(lastPt.getX() + tx,
					lastPt.getY() + ty );
				updateDrawRect();
				vc.repaint();
			}
		}
                notifyDragged();
	}

	/**
	 * Display position of the last point mapped by updateDrawShape.
	 */
	private transient Point2D lastDrawPt = new Point2D.Double();
	/**
	 * Newest model point, untranslated; the draw handle sits at this point plus tx,ty.
	 */
	private transient Point2D lastPt = new Point2D.Double();
	/**
	 * Mouse position at the last press, used by roiDragged as the origin for offsets.
	 */
	private transient Point2D startMouse = new Point2D.Double();
	/**
	 * Translation in effect at the last roi press.
	 */
	private transient Point2D startTx = new Point2D.Double();


        public void roiPressed(MouseEvent e) {
                super.roiPressed(e);

		int modifiers = e.getModifiers();
		boolean mbutton1 = (MouseEvent.BUTTON1_MASK & modifiers) != 0;
		boolean shift = (MouseEvent.SHIFT_MASK & modifiers) != 0;
		getImagePoint(e.getX(), e.getY(), tmpPoint1);
		double x = tmpPoint1.getX();
		double y = tmpPoint1.getY();
		// Both start values are captured so that roiDragged can derive the new translation from
		// the total mouse offset.
		startTx.setLocation( tx, ty );
		startMouse.setLocation( x, y);

                notifyPressed();
        }

	/*	add point to arrays and update rects
	*/
	private void addPoint(double x, double y, byte type ){
		DrawDescriptor dd = new DrawDescriptor();
		mdList.add(dd);
		dd.type = type;
		dd.x = x;
		dd.y = y;
		lastPt.setLocation(x, y);
		// The handle is placed at the translated point so it stays on the visible end of the path.
		drawHandle.setLocation(lastPt.getX() + tx,
			lastPt.getY() + ty );

		//update model-draw-shape-rect
		double x1 = rect.getX();
		double y1 = rect.getY();
		double x2 = x1 + rect.getWidth();
		double y2 = y1 + rect.getHeight();
		if( x < x1 ) x1 = x;
		if( x > x2 ) x2 = x;
		if( y < y1 ) y1 = y;
		if( y > y2 ) y2 = y;
		double w = Math.abs( x1 - x2 );
		double h = Math.abs( y1 - y2 );
		rect.setFrame(x1,y1, w, h);
		updateDrawRect();
	}


	public static ComponentCreator getComponentCreator( int ccid ){
		// Only creator id 0 is known; any other id returns null.
		switch( ccid ){
		case 0:
			return new FreeHandCreator();
		default:
			return null;
		}
	}
	private static class FreeHandCreator extends XpRoiComponentCreator {
		/**
		 * The roi being drawn; once it is set, later presses and drags keep feeding the same roi.
		 */
		private XpFreeHandRoi tr = null;
		private CPoint dispPt = new CPoint( CPoint.DISPLAY);
		private CPoint imgPt = new CPoint( CPoint.IMAGE);

		public RoiActor getRoiActor(double x, double y){
			tr = new XpFreeHandRoi(x, y);
			return tr;
		}

        	public void mousePressed(MouseEvent me) {

                XpVisualComponent vc = (XpVisualComponent) me.getSource();
                int modifiers = me.getModifiers();

		int mbutton1 = modifiers & MouseEvent.BUTTON1_MASK;
                int x = me.getX();
                int y = me.getY();

		if( mbutton1 != 0 ){
			// dropRoi runs only when no roi is held; tr is checked again because it may still be
			// null afterwards.
			if( tr == null ) dropRoi(me);
			if( tr != null ){
				dispPt.set(x, y, 0);
				// The press is converted from display to image coordinates, which is the space
				// addPoint bounds against.
				CTransform mat = vc.getTransform( CPoint.DISPLAY, CPoint.IMAGE);
				mat.transform(dispPt, imgPt);
				tr.addPoint( imgPt.x, imgPt.y );
				tr.setSelected(true);
			}
			vc.repaint();
		}
	}
        public void mouseDragged(MouseEvent me) {

                XpVisualComponent vc = (XpVisualComponent) me.getSource();
                int modifiers = me.getModifiers();

		int mbutton1 = modifiers & MouseEvent.BUTTON1_MASK;
		int mbutton2 = modifiers & MouseEvent.BUTTON2_MASK;
                int x = me.getX();
                int y = me.getY();

		if( mbutton1 != 0 && tr!= null ){
			CPoint img_pt = getImgPt(vc, x, y);
			// The drag goes through anchorDragged with tr.get(0) as source, so it extends the path
			// only when that is the draw handle.
			tr.anchorDragged(me, img_pt, tr.get(0) );
			tr.syncModel();
			vc.repaint();
		}
        }
    }

    /**
     * Tests whether rect, shifted by the candidate translation, lies in the half-open domain; for
     * an axis-aligned box, checking two opposite corners is enough.
     */
    private boolean bbInside( double transx, double transy){
	double x1 = rect.getX() + transx;
	double y1 = rect.getY() + transy;
	double x2 = x1 + rect.getWidth();
	double y2 = y1 + rect.getHeight();

	XpImage img = getImage();
	int w = img.getSlice().width;
	int h = img.getSlice().height;
	double X1,Y1, X2,Y2;
	X1 = 0;Y1 = 0;
	X2 = w; Y2 = h;
	Rectangle2D domain = getDomain();
	if( domain!=null ){
		X1 = domain.getX();
		Y1 = domain.getY();
		X2 = X1 + domain.getWidth();
		Y2 = Y1 + domain.getHeight();
	}
	if( x1 < X1 || y1 < Y1 || x1 >= X2 || y1 >= Y2 ) return false;
	if( x2 < X1 || y2 < Y1 || x2 >= X2 || y2 >= Y2 ) return false;
	return true;
    }

    /**
     * Maps two opposite corners of the translated rect to display coordinates, then takes the
     * smaller coordinates as origin and the absolute differences as size, so a mapping that
     * reverses an axis still gives a valid rectangle.
     */
    private void updateDrawRect(){
	double x1 = rect.getX() + tx;
	double y1 = rect.getY() + ty;
	double w = rect.getWidth();
	double h = rect.getHeight();
	double x2 = x1 + w;
	double y2 = y1 + h;
	getDisplayPoint(x1,y1, tmpPoint1);
	x1 = tmpPoint1.getX();
	y1 = tmpPoint1.getY();

	getDisplayPoint(x2,y2, tmpPoint1);
	x2 = tmpPoint1.getX();
	y2 = tmpPoint1.getY();

	double x = (x2 < x1)? x2:x1;
	double y = (y2 < y1)? y2:y1;
	double nw = Math.abs( x2 - x1 );
	double nh = Math.abs( y2 - y1 );

	drect.setFrame(x,y, nw, nh);
    }

    private boolean containedDrawShape(int x, int y){

	// Consecutive cached points are tested pairwise with XpGeomUtils.containsCoord and the first
	// accepted pair returns true; fewer than two cached points never match.
	if( containsListLen > 1 ){
		Point2D prev = (Point2D) containsList.get(0);
		for( int i = 1; i < containsListLen; i++){
			Point2D p = (Point2D) containsList.get(i);
			if( XpGeomUtils.containsCoord(x,y, prev, p, 4) )
				return true;
			prev = p;
		}
	}
	return false;
    }

	/**
	 * Stores a point at index idx, reusing an existing Point2D or appending enough new ones to
	 * reach idx; for example, size 3 and idx 5 append three points and set the one at 5. The list
	 * never shrinks.
	 */
	private void addToContainmentList( float x, float y, int idx){
		int len = containsList.size();
		Point2D p=null;
		if( idx < len ){
			p = (Point2D) containsList.get(idx);
		}else{
			int n = idx - len + 1;
			for(int i=0; i < n; i++ ){
				p = new Point2D.Double();
				containsList.add(p);
			}
		}
		if( p!=null) p.setLocation(x,y);
	}

	private void updateDrawShape(){
		int i;
		float xx,yy;
		int size = mdList.size();
		getModelShape();
		boolean moveTo = false;
		drawShape.reset();
		// The far-off start values make a line point that comes before any moveTo count as
		// distant, so it is cached.
		float prevX=-999999, prevY=-999999;
		containsListLen = 0;
		// With no points the shape stays empty and only lastDrawPt moves to the handle's display
		// position.
		if( size ==0 ){
			double x = drawHandle.getX();
			double y = drawHandle.getY();
			getDisplayPoint(x, y, tmpPoint1);
                	xx = (float)tmpPoint1.getX();
                	yy = (float)tmpPoint1.getY();
			lastDrawPt.setLocation(xx, yy );
			return;
		}
		for(i=0; i <size; i++){
			DrawDescriptor dd = (DrawDescriptor) mdList.get(i);
			// Each stored point is shifted by the translation and then mapped to display pixels.
			double x = dd.x + tx;
			double y = dd.y + ty;
			getDisplayPoint(x, y, tmpPoint1);
                	xx = (float)tmpPoint1.getX();
                	yy = (float)tmpPoint1.getY();
			lastDrawPt.setLocation(xx, yy );
			if( dd.type == 0 ){
				drawShape.moveTo(xx,yy );
				addToContainmentList( xx,yy, containsListLen++);
				prevX = xx;prevY = yy;
			}else{
				drawShape.lineTo(xx, yy );
				int manhattanDist = (int) (Math.abs(prevX - xx) +
					Math.abs(prevY - yy));
				// After ten cached points, a step from (100,100) to (108,110) is 18 and is
				// skipped, while a step to (112,111) is 23 and is kept.
				if( manhattanDist > SUBSAMPLE
					|| containsListLen < 10 ){
					addToContainmentList(xx,yy,containsListLen++);
					prevX = xx;
					prevY = yy;
				}
			}
		}
	}

	private class DrawDescriptor {
		/**
		 * Type 0 starts the path with moveTo; type 1 joins the point with lineTo.
		 */
		public byte type;//0=newSegment;1=continue;
		public double x,y;
	}

	//describes the roi as a POLYLINE graphic of its model points
	public final GSPSGraphic gspsDescription() {
		// Exports the translated points in recording order; an roi with no points gives an empty
		// array.
		int len = mdList.size();
		Point2D [] pts = new Point2D[ len ];
		for(int i = 0; i < len; i++){
			DrawDescriptor p = (DrawDescriptor) mdList.get(i);
			pts[i] = new Point2D.Double(p.x + tx, p.y + ty);
		}
                GSPSGraphic description = new XpRoiHandleContainer
                        .GraphicDescriptor("POLYLINE", pts );
		return description;
	}

    private void writeObject(java.io.ObjectOutputStream s)
              throws java.io.IOException {
		// Default writing covers tx, ty and containsListLen; rect's four values, visibility, label
		// and color follow in the order readObject reads them.
		s.defaultWriteObject();
                try{
                        s.writeDouble(rect.getX());
                        s.writeDouble(rect.getY());
                        s.writeDouble(rect.getWidth());
                        s.writeDouble(rect.getHeight());
                        s.writeBoolean(isVisible());
                        s.writeObject(getRoiLabel());
                        s.writeObject(getColor());
                }catch(java.io.IOException ex){
                        ex.printStackTrace();
                        throw ex;
                }
    }


    private void readObject(java.io.ObjectInputStream s)
             throws java.io.IOException {

		 try{
                         s.defaultReadObject();
                         rect = new Rectangle2D.Double(s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble(),
                                                 s.readDouble());

                         // A new shape model carries the stored visibility, label and color.
                         RoiShapeModel rsm = new RoiShapeModel( new GeneralPath());

                         boolean visibility = s.readBoolean();
                         String roiLabel = (String) s.readObject();
                         Color color = (Color) s.readObject();
                         rsm.setVisible(visibility);
                         rsm.setRoiLabel(roiLabel);
                         rsm.setColor(color);

                         // All transient state is recreated; mdList starts empty because the
                         // stream holds no point records.
                         drect =  (Rectangle2D)rect.clone();
                         tmpPoint1 = new Point2D.Double();
                         lastDrawPt = new Point2D.Double();
                         lastPt = new Point2D.Double();
                         startMouse = new Point2D.Double();
                         startTx = new Point2D.Double();
                         mdList = new ArrayList(512);
                         containsList = new ArrayList(512);

                         setRoiShapeModel(rsm);
                         drawShape = new GeneralPath();
                         modelShape = (GeneralPath)getModelShape();

                         // The handle is placed at rect's origin, as the constructor places it at
                         // the start point.
                         lastPt.setLocation(rect.getX(), rect.getY());
                         drawHandle = new XpHandle(this, 0, MouseEvent.BUTTON1_MASK);
                         drawHandle.setFilled(false);
                         drawHandle.setLocation(lastPt);
                         add(drawHandle);
                         setHandlePolicy(0);
                }catch(java.lang.ClassNotFoundException ex){
                        ex.printStackTrace();
                        // ClassNotFoundException is rethrown as an IOException with the original
                        // exception as cause, to fit the declared throws clause.
                        throw (java.io.IOException) new java.io.IOException(ex.toString()).initCause(ex);
                }catch(java.io.IOException ex){
                        ex.printStackTrace();
                        throw ex;
                }
    }

 }

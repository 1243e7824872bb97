/*
 * Draws a linked cursor on an image port and keeps its position in three coordinate systems: the
 * image point is the stored state, the display point is recomputed from it on each paint, and the
 * RAS point is recomputed whenever the image point moves. Dragging converts the mouse position
 * back into image coordinates, accepts it only inside the image, and then notifies the registered
 * change listeners. Those listeners can then push the RAS point into other cursors through
 * setRASPoint.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.marker.XpMarker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 *	 This is the cursor visual component.
 *	 Coordinate systems: 0 = image, 1 = display, 2 = RAS.
  */


public class LinkedCursorVc extends XpMarker {

	private transient CPoint _cp0 = new CPoint();
	/**
	 * Scratch point for display-to-image conversion, so a drag outside the image leaves img_pt
	 * untouched.
	 */
	private transient CPoint tempImgPt = new CPoint(CPoint.IMAGE);

	private CPoint img_pt = new CPoint(CPoint.IMAGE); // current point in the image coordinate system
	private CPoint disp_pt = new CPoint(CPoint.DISPLAY); // corresponding point in the display coordinate system
	private CPoint ras_pt = new CPoint(CPoint.RAS); // current point in the RAS coordinate system
	private int width=0, height=0;
	private Rectangle bounds = new Rectangle(); // Mouse-sensitive area
	private static final int DIM = 10; // dimension of the default hot area

	private int  gap=3;

	private BasicStroke stroke = new BasicStroke(2.0f);
	private Shape hotspot = null;
	private Color color = Color.RED.brighter();



	public LinkedCursorVc() {

		// Negative coordinates are scaled into fractions of the image size by setImage, so -0.5
		// ends up at the image centre.
		this(-0.5d, -0.5d);

	}

	public LinkedCursorVc(double x, double y) {


		setForeground(  color );
		addMouseListener(this);
		addMouseMotionListener(this);
		img_pt.setPoint(x, y, 0.0, CPoint.IMAGE);
		// Default hot area is a 20x20 square centred on the cursor, relative to the display point.
		bounds.setBounds(-DIM, -DIM, 2*DIM, 2*DIM);

	}

	public LinkedCursorVc(double x, double y, Shape s) {

		this(x, y);

		hotspot = s;
		// A custom shape replaces the default hot area with its own bounds, still measured from
		// the display point.
		bounds.setBounds( s.getBounds() );

	}


	public final void setImage(XpImage img) {

		super.setImage(img);

		if ( img!=null )
		{

			width = img.getSlice().width;
			height = img.getSlice().height;

		}

		// negative coordinates are fractions of the image size
		if ( img_pt.x < 0 && img_pt.y < 0 )
		{

			// Only applied while both coordinates are negative, so it happens once; e.g. a 512x256
			// slice turns (-0.5,-0.5) into (256,128).
			img_pt.x *= -width;
			img_pt.y *= -height;

		}

	}




	//-----------------------------------------------------------------
	// The following methods are for painting, mouse sensing, and action
	// handling
	//-----------------------------------------------------------------

	public boolean contains(int x, int y) {

		// disp_pt is only refreshed in paintComponent, so hit testing uses the position from the
		// last paint.
		double posX = x - disp_pt.x;
		double posY = y - disp_pt.y;
		return bounds.contains( posX,posY);

	}

	public void paintComponent(Graphics graphics) {

		 Graphics2D g = (Graphics2D) graphics;
				 

		CTransform ctc = this.getTransform(CPoint.IMAGE, CPoint.DISPLAY);
		ctc.transform(img_pt, disp_pt);

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(getForeground());

		if (hotspot != null) {
			g.translate(disp_pt.x, disp_pt.y);
			g.draw(hotspot);
			g.translate(-disp_pt.x, -disp_pt.y);
		} else {
			int x = (int) disp_pt.x;
			int y = (int) disp_pt.y;
			int x1, x2, y1, y2;

			x1 = x - DIM;
			x2 = x + DIM;
			y1 = y - DIM;
			y2 = y + DIM;

			g.setStroke(stroke);
			// Four strokes run from the corners towards the centre and stop gap pixels short; at
			// (100,100) the first runs from (90,90) to (97,97), leaving an open X.
			g.drawLine(x1, y1, x - gap, y - gap);
			g.drawLine(x + gap, y + gap, x2, y2);
			g.drawLine(x1, y2, x - gap, y + gap);
			g.drawLine(x + gap, y - gap, x2, y1);
		}


	}

	public void mouseDragged(MouseEvent me) {

		Point pt = me.getPoint();
		_cp0.setPoint(pt.x, pt.y, 0.0, CPoint.DISPLAY);
		displayPtChanged(_cp0);

	}

	private void displayPtChanged(CPoint cp) {

		CTransform display2img = getTransform(CPoint.DISPLAY, CPoint.IMAGE);

		display2img.transform(cp, tempImgPt);


		// Points outside the slice's width and height are dropped, so the cursor and its listeners
		// never move off the image.
		if (tempImgPt.x >= 0d && tempImgPt.x < (double) width
				&& tempImgPt.y >= 0d && tempImgPt.y < (double) height) {
		
			img_pt.set(tempImgPt);
			this.repaint();
			CTransform image2ras = getTransform(CPoint.IMAGE, CPoint.RAS);
			image2ras.transform(img_pt, ras_pt);
			// Listeners are called only after ras_pt has been updated, so getRASPoint already
			// returns the new position.
			notifyCursorChange();
		}

	}

	private Vector<ChangeListener> listeners = new Vector<ChangeListener>();

	public synchronized void addChangeListener(ChangeListener ccl ) {
		// Null listeners are rejected and duplicates are ignored, so each listener is notified at
		// most once per change.
		if (ccl == null) {
			throw new NullPointerException();
		}
		if ( ! listeners.contains( ccl ) ) {
			listeners.addElement(ccl);
		}
	}

	public synchronized void removeChangeListener(ChangeListener ccl ) {
		listeners.removeElement(ccl);
	}

	private void notifyCursorChange() {

		synchronized (this) {

			// Iterates over a copy, so a listener may add or remove listeners during notification.
			ChangeListener[] list = listeners.toArray( new ChangeListener[0] );
			ChangeEvent event = new ChangeEvent( this );

			for (int i=0; i < list.length ; i++ ) {
				list[i].stateChanged(event);
			}
		}

	}

	public CPoint getRASPoint() {

		// Returns a copy, so callers cannot move this cursor through the returned point.
		return (CPoint) ras_pt.clone(); // defensive copying


	}

	public void setRASPoint(CPoint rasPt) {

		CTransform ras2image = getTransform(CPoint.RAS, CPoint.IMAGE);
		ras2image.transform(rasPt, img_pt);
		this.repaint();
		CTransform image2ras = getTransform(CPoint.IMAGE, CPoint.RAS);
		// RAS is mapped back from the stored image point, so ras_pt matches img_pt in this port's
		// geometry rather than the caller's exact value.
		image2ras.transform(img_pt, ras_pt);


	}
}

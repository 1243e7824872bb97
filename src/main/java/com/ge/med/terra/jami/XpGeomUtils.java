/*
 * Geometry helpers for image display: inverting affine transforms, turning a mouse drag into a
 * vector in another coordinate system, rotating points, 2D vector arithmetic, point-to-segment
 * distance and segment intersection, and building the transform that places image pixels in a
 * viewport from zoom, fit mode, pixel spacing, orientation and azimuth. Instance methods write
 * intermediate values into private scratch fields (buffers, CPoints, Point2D temporaries, an
 * AffineTransform), so calls on one instance that overlap in time overwrite each other's work.
 * Results go into caller-supplied output objects. DOTS_PER_MM is set once when the class loads,
 * from the screen resolution.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.CTransformCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * ImageGeometryUtils.
 */
public class XpGeomUtils extends XpGeomUtilsBase {

	/**
	 * Constructor.
	 */
	public XpGeomUtils() {}


   /**
	 * calculate inverse
	 */
	public final boolean calcInverse( AffineTransform input, AffineTransform output ) {
		// getMatrix fills the buffer in the order m00, m10, m01, m11, m02, m12, which is the order
		// the next three lines read it in.
		input.getMatrix(buff1);

		double m00 = buff1[0]; double m10 = buff1[1];
		double m01 = buff1[2]; double m11 = buff1[3];
		double m02 = buff1[4]; double m12 = buff1[5];

		double det = m00*m11 - m10*m01;

		// A determinant within 1e-5 of zero counts as singular: false is returned and output is
		// left untouched. For example, a uniform scale of 0.001 has det 1e-6 and is rejected.
		if(det < 0.00001 && det > -0.00001) return false;

		double detinv = 1/det;
		double i00 = detinv*m11;	double i10 = -detinv*m10;
		double i01 = -detinv*m01;	double i11 = detinv*m00;
		// The inverse translation is the inverse linear part applied to the negated translation.
		// Example: a pure translate by (3,4) gives det 1, i02 = -3 and i12 = -4.
		double i02 = detinv*(m01*m12-m11*m02);
		double i12 = detinv*(m02*m10-m00*m12);
		
		output.setTransform( i00, i10, i01, i11, i02, i12 );

		return true;
   } 

   
    /**
     * Scratch array for getMatrix, reused on every calcInverse call.
     */
    private double[] buff1 = new double[6];
    private double[] buff2 = new double[6];
 
 
   /**
	 * calculate the drag vector p0 -> p1 in the given coordinate system
	 */
	public final void calcDragVector(Point p1, Point p0,
		byte csystem, CTransformCapable ctc, CPoint dragV) {

		// In display coordinates the two mouse points are handed straight to dragV without going
		// through ctc.
		if(csystem == CPoint.DISPLAY) {
			dragV.setPoint(p1,p0); return;
		}
		
		// z is 0, and the DISPLAY tag tells ctc which system the point comes from.
		tmpPoint.setPoint(p0.x, p0.y, 0,
			CPoint.DISPLAY );
   	ctc.transform(tmpPoint,_cp0,csystem);

		tmpPoint.setPoint(p1.x, p1.y, 0,
			CPoint.DISPLAY );
   	ctc.transform(tmpPoint,_cp1,csystem);
    	
    	// Both endpoints are transformed before subtracting, so any offset in the mapping cancels
    	// out of the vector.
    	_cp1.subtract(_cp0);
    	dragV.setPoint(_cp1); return;
	}

    
   	private CPoint _cp0 = new CPoint();
   	private CPoint _cp1 = new CPoint();
   	private CPoint tmpPoint = new CPoint();


	/**
	 * rotate point
	 */
	public final void rotate(Point2D inPt, double angle, double tx, double ty, Point2D outPt) {
		// sin and cos are recomputed only when the angle differs from the previous call's angle.
		if (angle != this.prevAngle) {
			this.sinangle = Math.sin(angle);
			this.cosangle = Math.cos(angle);
			this.prevAngle = angle;
		}

		// Rotates about (-tx,-ty): shift by +t, rotate about the origin, shift back. Example: inPt
		// (2,0), angle pi/2, tx -1, ty 0 shifts to (1,0), rotates to (0,1), then gives (1,1).
		double x = inPt.getX() + tx;
		double y = inPt.getY() + ty;
		
		double rx = this.cosangle*x - this.sinangle*y;
		double ry = this.sinangle*x + this.cosangle*y;
		
		x = rx - tx;
		y = ry - ty;
		
		outPt.setLocation(x,y);
	}


	public static double dot_product( Point2D p1, Point2D p2 ) { 
	   return p1.getX()*p2.getX() + p1.getY()*p2.getY(); 
	} 
		                                                                                                            
	public static double norm( Point2D p1 ) {
	    return Math.sqrt( dot_product(p1,p1) ); 
	}

	public static double distance( Point2D p1, Point2D p2 ) {
		double dx = p1.getX()-p2.getX();
		double dy = p1.getY()-p2.getY();
		return Math.sqrt( dx*dx + dy*dy );
	}

	public static void add( Point2D p1, Point2D p2, Point2D res ) {
		res.setLocation( p1.getX()+p2.getX(), p1.getY()+p2.getY() );
	}

	public static void sub( Point2D p1, Point2D p2, Point2D res ) {
		res.setLocation( p1.getX()-p2.getX(), p1.getY()-p2.getY() );
	}

 
	/*
	 * the angle in radian between vectors p1 and p2
	 */
	public static double angle( Point2D p1, Point2D p2 ) {
		double dot = dot_product( p1, p2 );
		double n1 = norm( p1 );
		double n2 = norm( p2 );
		double prod = n1*n2;
		// A zero-length vector yields 0 instead of dividing by zero. The result lies in 0..pi and
		// carries no sign.
		if( prod != 0.0 ) return ( Math.acos( dot / prod) );
		return( 0.0 );
	}

	public static void multiplyByScalar( double scalar, Point2D p ) {
		double x = p.getX()*scalar;
		double y = p.getY()*scalar;
		p.setLocation(x,y);
	}


   /*
	 * distance p to segment ( p0 - p1 )
	 */
	public double distPointToSegment( Point2D P, Point2D P0, Point2D P1 ) {

		double c1, c2, b;

		// t1 is the segment direction and t2 is P relative to P0.
		t1.setLocation( P1.getX()-P0.getX(), P1.getY()-P0.getY() );
		t2.setLocation( P.getX()-P0.getX(), P.getY()-P0.getY() );
    		
		c1 = dot_product( t1, t2 );
		// The projection falls at or before P0, so P0 is the nearest point. This also covers a
		// degenerate segment where P0 equals P1.
		if ( c1 <= 0.0 ) return( distance( P, P0 ) );

		c2 = dot_product( t1, t1 );
		// The projection falls at or beyond P1.
		if ( c2 <= c1 ) return( distance( P, P1 ) );  
		    
		// b is the fraction along the segment. Example: P0 (0,0), P1 (4,0), P (1,3) gives c1 4, c2
		// 16, b 0.25, foot (1,0), distance 3.
		b = (c1) / (c2);

		multiplyByScalar( b, t1 );
		add( P0, t1, t3 );

		return( distance( P, t3 ) );
	}


	/**
	 * This is the z component of the 2D cross product; it is zero for parallel vectors.
	 */
	public double perp( Point2D p1, Point2D p2 ) {
		return( p1.getX()*p2.getY() - p1.getY()*p2.getX() );
	}

	/**
	 * intersect two segments; returns the number of intersection points (0, 1 or 2)
	 * stored in I0 and I1
	 */
	public int intersect2DSegments( Line2D S1, Line2D S2, Point2D I0, Point2D I1 ) {

		t4.setLocation(0,0);
		t5.setLocation(0,0);

		t1.setLocation( S1.getX2()-S1.getX1(), S1.getY2()-S1.getY1() );
		t2.setLocation( S2.getX2()-S2.getX1(), S2.getY2()-S2.getY1() );

		// t3 runs from the start of S2 to the start of S1.
		t3.setLocation( S1.getX1()-S2.getX1(), S1.getY1()-S2.getY1() );

		final double D = perp( t1, t2 );

		double sI, tI;
		// Directions count as parallel when |D| < 1e-8. The segments then count as collinear only
		// if t3 is exactly parallel to both directions.
		if ( Math.abs(D) < 1E-8 ) {            // S1 and S2 are parallel
		    if ( perp(t1,t3) != 0 || perp(t2,t3) != 0 ) return(0);
		} else {
    		// S1 and S2 are not parallel

		     sI = perp(t2,t3) / D;
    		// sI is the crossing's parameter along S1 and tI its parameter along S2; each must lie
    		// in [0,1].
    		if ( sI < 0 || sI > 1 ) return( 0 );
		    
		     tI = perp(t1,t3) / D;
    		if( tI < 0 || tI > 1 ) return( 0 );

		    // The point is S1 start plus sI times t1. Only I0 is written.
		    t5.setLocation( t1 );
		    multiplyByScalar( sI, t5 );
		    add( S1.getP1(), t5, I0 );
		    return( 1 );
		}


		// the segments are collinear


    		final double du = dot_product( t1, t1 );
		// du and dv are the squared lengths; zero means the segment is a single point.
		final double dv = dot_product( t2, t2 );

		if ( du==0 && dv==0 ) {            // both segments are degenerate points
     	  		// Point2D.equals compares coordinates exactly, with no tolerance.
     	  		if( ! S1.getP1().equals( S2.getP1() )) return( 0 );
		    	I0.setLocation( S1.getP1() );
		    	return( 1 );
		}

		if ( du == 0 ) {
			// Collinearity is already known here, so inSegment only needs the range test.
			if ( inSegment( S1.getP1(), S2 ) == 0 ) return( 0 );
		   	I0.setLocation( S1.getP1() );
		   	return( 1 );
		}

		if ( dv == 0 ) {
			if ( inSegment( S2.getP1(), S1 ) == 0 ) return( 0 );
		   	I0.setLocation( S2.getP1() );
		   	return( 1 );
		}

		// t4 runs from S2's start to S1's end, so tmp0 and tmp1 are S1's two endpoints as
		// parameters along S2.
		t4.setLocation( S1.getX2()-S2.getX1(), S1.getY2()-S2.getY1() );

		double tmp0, tmp1;
        
		// The y component is used only when S2 is vertical. Its y component is then nonzero
		// because dv is not 0.
		if ( t2.getX() != 0 ) {
		       tmp0 = t3.getX() / t2.getX();
		       tmp1 = t4.getX() / t2.getX();
		} else {
	    	    	tmp0 = t3.getY() / t2.getY();
		        tmp1 = t4.getY() / t2.getY();
		}

		// Ordering makes the overlap test independent of S1's direction.
		if ( tmp0 > tmp1 ) {
			double tmp = tmp0;
			tmp0 = tmp1;
			tmp1 = tmp;
		}

		if( tmp0 > 1 || tmp1 < 0 ) return( 0 );

		// Example: S2 (0,0)-(4,0) and S1 (2,0)-(6,0) give tmp0 0.5 and tmp1 1.5, clipped to 1, so
		// I0 is (2,0), I1 is (4,0) and 2 is returned.
		tmp0 = tmp0 < 0 ? 0 : tmp0;          // clip to min 0
		tmp1 = tmp1 > 1 ? 1 : tmp1;          // clip to max 1

		// The segments only touch at one end, so a single point is reported.
		if ( tmp0 == tmp1 ) {
    			t5.setLocation( t2 );
    			multiplyByScalar( tmp0, t5 );
    			add( t5, S2.getP1(), I0 );
			return ( 1 );
		}

		t5.setLocation( t2 );
		multiplyByScalar( tmp0, t5 );
		add( S2.getP1(), t5, I0 );

		t5.setLocation( t2 );
		multiplyByScalar( tmp1, t5 );
		add( S2.getP1(), t5, I1 );

		return( 2 );
	}


	public static int inSegment( Point2D P, Line2D S ) {

		// Tests only whether P's coordinate lies between the endpoints. Callers must already know
		// P is on S's line.
		if ( S.getX1() != S.getX2() ) {    // S is not  vertical

		    	if ( S.getX1() <= P.getX() && P.getX() <= S.getX2() ) return( 1 );
		        if ( S.getX1() >= P.getX() && P.getX() >= S.getX2() ) return( 1 );

		} else {    // S is vertical, so test y  coordinate

		    	if ( S.getY1() <= P.getY() && P.getY() <= S.getY2() ) return( 1 );
		    	if ( S.getY1() >= P.getY() && P.getY() >= S.getY2() ) return( 1 );
		}

		return( 0 );
	}

	/**
	 * containsCoord method
	 */
	public static boolean containsCoord( int x, int y, Point2D p1, Point2D p2, int vicinity ) {
	
		// Builds a square of half-width vicinity around (x,y). Each of its two diagonals is passed
		// to intersects with the segment, whose coordinates are truncated to int, and the result
		// is true if either call returns true.
		int x1 = x-vicinity;
		int x2 = x+vicinity;
		int y1 = y-vicinity;
		int y2 = y+vicinity;

		if(intersects(x1, y1, x2, y2, (int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY())) return( true );
		if(intersects(x1, y2, x2, y1, (int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY())) return( true );
		return false;
    }
	
	private Point2D t1 = new Point2D.Double();
	private Point2D t2 = new Point2D.Double();
	private Point2D t3 = new Point2D.Double();
	private Point2D t4 = new Point2D.Double();
	private Point2D t5 = new Point2D.Double();


	public final void calcAffineTransform(Point2D ul, Point2D ur, Point2D br, int imgWidth, int imgHeight, int outWidth, int outHeight,
										AffineTransform tx) {
													   
		double PIXEL_OFFSETX = 0;
		double PIXEL_OFFSETY = 0;
		
		double c = ul.getX() + PIXEL_OFFSETX;
		double f = ul.getY() + PIXEL_OFFSETY;
		// This maps pixel (0,0) to ul, (imgWidth,0) to ur and (imgWidth,imgHeight) to br. Example:
		// ul (10,20), ur (110,20), br (110,70), 100x50 pixels give a 1, d 0, b 0, e 1, c 10, f 20.
		double a = (ur.getX() + PIXEL_OFFSETX - c) / imgWidth;
		double d = (ur.getY() + PIXEL_OFFSETY - f) / imgWidth;
		double b = (br.getX() + PIXEL_OFFSETX - c - (a * imgWidth)) / imgHeight;
		double e = (br.getY() + PIXEL_OFFSETY - f - (d * imgWidth)) / imgHeight;

		tx.setTransform( a, d, b, e, c, f);
   }

 	// compute transform
	public final void calcAffineTransform(Rectangle viewport, XpImageRenderAttributes ira,
		int imageWidth, int imageHeight, double azimuth, boolean fitToViewport, double psizeX, 	double psizeY, AffineTransform tx)
	{
		// Uses the screen-derived DOTS_PER_MM as dots per millimetre.
		calcAffineTransform(viewport, ira, imageWidth, imageHeight, azimuth , fitToViewport, DOTS_PER_MM, psizeX, psizeY, tx);
	}

	// compute transform
	public final void calcAffineTransform(Rectangle viewport, XpImageRenderAttributes ira,
		 int imageWidth, int imageHeight, double azimuth, boolean fitToViewport, double dpmm, double psizeX, 	double psizeY, AffineTransform tx)
	{
		 
    	int w = imageWidth;
	    int h = imageHeight;

	    double vpWidth = viewport.getWidth();
	    double vpHeight = viewport.getHeight();

	    double zoom = ira.getZoom();
	    double fitToX = 1.0;
	    double fitToY = 1.0;
	    
	    int psmode = ira.getPresentationSizeMode();
	    // 100: fit to viewport, 101: true size
	    boolean fitViewport = fitToViewport && (psmode == 100);

	    // Per-axis fit scales apply only in mode 100 with fitToViewport set and a non-empty image.
	    if(fitViewport && w>0 && h >0){
	        fitToX = vpWidth / w;
	        fitToY = vpHeight / h;
	    }

		// In true-size mode zoom is ignored and the scale is the pixel spacing in dots. Example:
		// dpmm 4 and spacing 0.5 mm give 2 dots per pixel.
		if(psmode == 101){
			final double dotsize = 1 / dpmm;
			zoom = 1.0;
			fitToX = psizeX / dotsize;
			fitToY = psizeY / dotsize;
		}

	    XpImageOrientation orientation = ira.getImageOrientation();
	    
		double ratioX = 1.0;
		double ratioY = 1.0;
		// For non-square pixels the axis with the larger spacing is stretched by a ratio of 1 or
		// more, and the fit is recomputed from the viewport, replacing the true-size scale.
		// Example: 0.2 and 0.1 give ratioX 2 and ratioY 1.
		if(psizeX != psizeY) {
			ratioX = Math.max(1.0, psizeX / psizeY);
			ratioY = Math.max(1.0, psizeY / psizeX);
			fitToX = vpWidth / (w*ratioX);
			fitToY = vpHeight / (h*ratioY);
		
			// need to adjust pan also  
			double angle = orientation.getAngle();
			double pan_x = orientation.getPanX();
			double pan_y = orientation.getPanY();
			// A new orientation object is built, so the one held by ira is not changed.
			orientation = new XpImageOrientation();
			orientation.setAngle(angle);
			orientation.setPan(pan_x*ratioX, pan_y*ratioY);
		}
	    
		
	    if (azimuth != 0.0) {		// concatenate rotation
       		XpImageOrientation orient;
       		// The azimuth rotation is combined with the current orientation, and the result
       		// replaces it.
       		orient = getEffectiveRotation(azimuth);	        		
       		orient.apply(orientation);
			orientation = orient;
	    }
	    
	    // calculate transformation
	    tx.setToIdentity();
	    double zx = zoom*fitToX;
	    double zy = zoom*fitToY;
	    
	    // Using the smaller scale keeps the aspect ratio and lets the whole image fit.
	    if (zx < zy)
	        zoom = zx;
	    else 
	        zoom = zy;
	    
	    // Points go through the transforms in reverse order: the image is centred at the origin,
	    // stretched by the ratio, oriented, zoomed, then moved to the viewport centre.
	    double vp_tx = viewport.x + 0.5*viewport.width;
	    double vp_ty = viewport.y + 0.5*viewport.height;
	    
	    tx.translate(vp_tx,vp_ty);
	    tx.scale(zoom,zoom);

		AffineTransform orientTx = orientation.getTransform();

	    tx.concatenate( orientTx );	   
		tx.scale(ratioX,ratioY);
	    
	    tx.translate(-0.5*w,-0.5*h);
	    
	}	


	// compute transform for display
	public final void calcDisplayedAreaTransform(Rectangle viewport, XpImageRenderAttributes ira,
		 int imageWidth, int imageHeight, boolean fitToViewport, AffineTransform tx)
	{
    	int w = imageWidth;
	    int h = imageHeight;

	    double vpWidth = viewport.getWidth();
	    double vpHeight = viewport.getHeight();

	    double zoom = ira.getZoom();
	    double fitToX = 1.0;
	    double fitToY = 1.0;
	    
	    ior.set(ira.getImageOrientation()); 

	    ior.reset();

	    // calculate transformation
	    tx.setToIdentity();

	    // Unlike calcAffineTransform, this ignores presentation-size mode, pixel aspect and
	    // azimuth.
	    if(fitToViewport && w>0 && h >0){
	        fitToX = vpWidth / w;
	        fitToY = vpHeight / h;
	    }
	    
	    double zx = zoom*fitToX;
	    double zy = zoom*fitToY;

	    if (zx < zy)
	        zoom = zx;
	    else 
	        zoom = zy;
	    
	    double vp_tx = viewport.x + 0.5*viewport.width;
	    double vp_ty = viewport.y + 0.5*viewport.height;
	    
	    tx.translate(vp_tx,vp_ty);
	    tx.scale(zoom,zoom);

		AffineTransform orientTx = ior.getTransform();

	    tx.concatenate( orientTx );
	    
	    tx.translate(-0.5*w,-0.5*h);
	}
		
	
	private AffineTransform temp = new AffineTransform();
	private Point2D t6 = new Point2D.Double();
	
	/**
	 * take point in plane and return transformed point (rotated around center)
	 * note: angle in radians
	 */
	public final void getRotatedPoint(double x, double y,double ang,double cx,double cy,Point2D p) {
		temp.setToIdentity();
		// Rotates about (cx,cy); a positive angle turns the x axis toward the y axis.
		temp.rotate(ang,cx,cy);
		t6.setLocation(x,y);
		temp.transform(t6,p);
	}

	// DOTS_PER_MM from the screen resolution; falls back to 72 dpi
	static{ 
    	try { 
    		   Toolkit tk = Toolkit.getDefaultToolkit();
			   double dpi = tk.getScreenResolution();
			   // Dots per inch divided by 25.4 gives dots per millimetre; for example, 96 dpi is
			   // about 3.78. If the environment is headless, the exception skips these assignments
			   // and DOTS_PER_MM keeps its earlier value.
			   DOTS_PER_MM = dpi/25.4;
			   if ( DOTS_PER_MM <= 0.0 ) DOTS_PER_MM = 72/25.4;
    	} catch( HeadlessException e ){}
   }
     
}

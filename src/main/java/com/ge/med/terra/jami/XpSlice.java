package com.ge.med.terra.jami;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjSlice;
import com.ge.med.idc.XjTagValue;
import com.ge.med.jnu.geom.JnPoint2D;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Contains the transformation matrix from RAS to slice (2D) coordinate
 * system.
 */
public class XpSlice
	extends XpSliceBase
	implements
	XjSlice
{

	/** upper left corner */
	public CPoint ul = new CPoint( CPoint.RAS );
	/** upper right corner */
	public CPoint ur = new CPoint( CPoint.RAS );
	/** bottom right corner */
	public CPoint br = new CPoint( CPoint.RAS );
	/** bottom left corner */
	public CPoint bl = new CPoint( CPoint.RAS );
	/** pixel row direction */
	public CPoint I = new CPoint( CPoint.RAS );
	/** pixel column direction */
	public CPoint J = new CPoint( CPoint.RAS );
	/** slice normal */
	public CPoint N = new CPoint( CPoint.RAS );
	/** Slice coordinates to RAS */
	public CTransform imageToRas = new CTransform();
	/** RAS to slice coordinates */
	public CTransform rasToImage = new CTransform();
	/** horizontal pixel spacing in the slice */
	public double pixelSizeX = 0.0;
	/** vertical pixel spacing in the slice */
	public double pixelSizeY = 0.0;
	/** number of columns in the slice */
	public int width = 0;
	/** number of rows in the slice. */
	public int height = 0;

	/**
	 * Indices into the tag arrays built by the private constructor and by loadXjImage; both arrays
	 * must use the same five slots.
	 */
	private static final int ULHC = 0;
	private static final int URBRHC = 1;
	private static final int ROWS = 2;
	private static final int COLUMNS = 3;
	private static final int PIXELSPACING = 4;

	private XpDicomElement[] dcm = null;
	/* Scratch vectors reused by the intersection computations */
	private CPoint OA = new CPoint();
	private CPoint OB = new CPoint();
	private CPoint OC = new CPoint();
	private CPoint OD = new CPoint();

	/** Used by constructors */
	private XpSlice() {
		// The five DICOM tags read for geometry are image position, image orientation, rows,
		// columns and pixel spacing.
		dcm = new XpDicomElement[5];
		dcm[ULHC] = new XpDicomElement( 0x20, 0x32 );
		dcm[URBRHC] = new XpDicomElement( 0x20, 0x37 );
		dcm[ROWS] = new XpDicomElement( 0x28, 0x10 );
		dcm[COLUMNS] = new XpDicomElement( 0x28, 0x11 );
		dcm[PIXELSPACING] = new XpDicomElement( 0x28, 0x30 );

		// Unit pixel size until corners or tags are loaded, so later division and scaling have a
		// nonzero factor.
		pixelSizeY = 1;
		pixelSizeX = 1;
	}

	/**
	 * Creates a slice object using corner points only. Default values are used
	 * for the width and height, which are 2.
	 * 
	 * @param ul
	 * @param ur
	 * @param br
	 */
	public XpSlice( final CPoint ul, final CPoint ur, final CPoint br ) {
		// With width and height of 2 the divisors height - 1 and width - 1 are 1, so pixel size
		// equals the full edge length.
		this( ul, ur, br, 2, 2 );
	}

	/**
	 * Constructor that creates a slice object given the slice corner points and
	 * the requested width and height
	 * 
	 * @param ul
	 * @param ur
	 * @param br
	 * @param width
	 * @param height
	 */
	public XpSlice( final CPoint ul, final CPoint ur,
		final CPoint br, final int width, final int height )
	{
		// Set default values
		this();
		// bl = ul + (br - ur)

		bl = new CPoint( ur, br );
		// The fourth corner completes the parallelogram, bl = ul + (br - ur); for example ul
		// (0,0,0), ur (10,0,0), br (10,10,0) give bl (0,10,0).
		bl.add( ul );

		this.width = width;
		this.height = height;

		// Compute pixel size
		double vx = ul.x - bl.x;
		double vy = ul.y - bl.y;
		double vz = ul.z - bl.z;
		double lv = Math.sqrt( vx * vx + vy * vy + vz * vz );
		// Spacing is measured between the centers of the first and last row; height 1 divides by
		// zero and yields an infinite or NaN size.
		pixelSizeY = lv / ( height - 1 );
		double hx = ul.x - ur.x;
		double hy = ul.y - ur.y;
		double hz = ul.z - ur.z;
		double lh = Math.sqrt( hx * hx + hy * hy + hz * hz );
		pixelSizeX = lh / ( width - 1 );
		// setCorners recomputes both pixel sizes from the stored width and height, so the values
		// above are replaced.
		setCorners( new CPoint( ul ), new CPoint( ur ), new CPoint( br ) );
	}

	/**
	 * Creates a slice using the fields of a Medical Image object
	 * 
	 * @param image
	 */
	public XpSlice( final XpDicomObject image ) {
		this();
		loadMedicalImage( image );
	}

	/**
	 * Creates a slice of the given size with default corners
	 * ul (0,0,0), ur (511,0,0), br (511,511,0)
	 * 
	 * @param w
	 *            number of columns
	 * @param h
	 *            number of rows
	 */
	public XpSlice( int w, int h ) {
		this();
		makeDefaultSlice( w, h, 0.0 );
	}

	/** Load slice from Xj format */
	public XpSlice( final XjDicomObject image ) {
		// This constructor skips the private constructor, so dcm stays null and the pixel sizes
		// are set inside loadXjImage instead.
		loadXjImage( image );
	}

	/**
	 * Creates default slice: ul(0,0,zval), ur(511,0,zval), br(511,511,zval)
	 */
	private void makeDefaultSlice( int w, int h, double zval ) {
		width = w;
		height = h;
		pixelSizeX = 1.0;
		pixelSizeY = 1.0;

		// Set the slice corners
		setCorners(
			new CPoint( 0.0, 0.0, zval, CPoint.RAS ),
			new CPoint( 0 + 511.0, 0.0, zval, CPoint.RAS ),
			new CPoint( 0 + 511.0, 0 + 511.0, zval, CPoint.RAS ) );
	}

	/**
	 * Fills up the slice fields using the fields of a Medical Image object
	 * 
	 * @param image
	 */
	public void loadMedicalImage( final XpDicomObject image ) {
		double[] ulhc = null;
		double[] urbrhc = null;
		double[] spacing = null;

		// A nonzero result is taken as missing geometry; the slice then falls back to an identity
		// orientation at the origin, with width and height still recovered where possible.
		if ( 0 != image.getValues( dcm ) )
		{
			// The image object does not have corners

			int w = 0;
			int h = 0;

			try {
				// Concatenation with an empty string turns a null value into text that fails to
				// parse, which lands in the catch and leaves the size at 0.
				Integer iW = new Integer( "" + dcm[COLUMNS].value );
				Integer iH = new Integer( "" + dcm[ROWS].value );

				w = iW.intValue();
				h = iH.intValue();
			}
			catch ( NumberFormatException ex ) {
				XpLog.logger().fine(
					"Row/Column Info broken: cols="
					+ dcm[COLUMNS].value + " rows=" + dcm[ROWS].value );
			}
			
			// A zero or unparsable row or column count falls back to the pixel data dimensions
			// when the object carries pixels.
			if ( ( 0 == w || 0 == h ) && image instanceof XpImage ) {
				w = ( (XpImage)image ).getPixelData().getWidth();
				h = ( (XpImage)image ).getPixelData().getHeight();
			}			

			width = w;
			height = h;
			spacing = new double[]
				{ 1.0, 1.0 };
			ulhc = new double[]
				{ 0.0, 0.0, 0.0 };
			urbrhc = new double[]
				{ 1.0, 0.0, 0.0, 0.0, 1.0, 0.0 };
		}
		else {
			ulhc = dcm[ULHC].getDoubleArrayValue();
			urbrhc = dcm[URBRHC].getDoubleArrayValue();
			width = dcm[COLUMNS].getIntValue();
			height = dcm[ROWS].getIntValue();
			spacing = dcm[PIXELSPACING].getDoubleArrayValue();
			width = dcm[COLUMNS].getIntValue();
			height = dcm[ROWS].getIntValue();

		}

		initSlice( ulhc, urbrhc, spacing );
	}
	
	private void initSlice( final double[] ulhc, final double[] urbrhc,
							double[] spacing)
		{
			CPoint ul, ur, br;
			// Short or missing arrays give an axis-aligned unit orientation at the origin instead
			// of an index error.
			if( ulhc != null && ulhc.length >= 3
			    && urbrhc != null && urbrhc.length >= 6 )
			{
				ul = new CPoint( ulhc, CPoint.RAS );
				// Negating x and y flips the patient coordinates into RAS, the same conversion
				// setCorners applies to coordinate system 4.
				ul.x *= -1.0;
				ul.y *= -1.0;

				ur = new CPoint( urbrhc, CPoint.RAS );
				ur.x *= -1.0;
				ur.y *= -1.0;

				double [] arr= new double[3];
				// The last three orientation values are the column direction cosines, used for the
				// bottom-right corner.
				System.arraycopy( urbrhc, 3, arr, 0, 3 );

				br = new CPoint( arr, CPoint.RAS );
				br.x *= -1.0;
				br.y *= -1.0;
			}
			else {
				ul = new CPoint();
				ur = new CPoint( 1.0, 0.0, 0.0, CPoint.RAS );
				br = new CPoint( 0.0, 1.0, 0.0, CPoint.RAS );
			}

			// Missing or short spacing defaults to 1.0 in both directions.
			if ( spacing == null || spacing.length < 2) {
				spacing = new double[2];
				spacing[1] = spacing[0] = 1.0;
			}

			int W = width - 1;
			int H = height - 1;
			// Direction cosines become edge vectors: ur = ul + rowDir * colSpacing * (width - 1),
			// br = ur + colDir * rowSpacing * (height - 1). DICOM spacing lists the row spacing
			// first, so spacing[1] is the horizontal pixel size.
			ur.multiplyBy(spacing[1]*W);
			ur.add(ul);
			br.multiplyBy(spacing[0]*H);
			br.add(ur);

			pixelSizeX = spacing[1];
			pixelSizeY = spacing[0];

			this.setCorners(ul, ur, br);

			if( spacing[0] > 0.0 && spacing[1] > 0.0 )
			{
				pixelSizeX = spacing[1];
				pixelSizeY = spacing[0];
			}
		}

	/*
	 * Set XjTagValue group and element
	 */
	private void setXjTag( XjTagValue value, int group, int element ) {
		value.group = group;
		value.element = element;
	}

	/*
	 * Get tag value as a double[]
	 */
	private double[] getDoubleArrayValue( XjTagValue tag ) {
		String s = (String)tag.value;
		if ( s != null ) {
			ArrayList l = new ArrayList();
			// DICOM multi-values are backslash separated; spaces, commas, tabs and newlines are
			// split on too.
			StringTokenizer st = new StringTokenizer( s, " ,\\\t\n" );
			while ( st.hasMoreTokens() ) {
				l.add( st.nextToken() );
			}

			double[] result = new double[l.size()];
			for ( int i = 0 ; i < l.size() ; i++ ) {

				try {
					result[i] = Double.parseDouble( (String)l.get( i ) );
				}
				catch ( NumberFormatException e ) {
					// A single bad token makes the whole value null, and initSlice then falls back
					// to its defaults.
					return null;
				}
			}
			return result;
		}

		return null;
	}

	/*
	 * Get value as an int
	 */
	private int getIntValue( XjTagValue tag ) {
		Object value = tag.value;

		if ( value instanceof Integer ) {
			return ( (Integer)value ).intValue();
		}
		else if ( value instanceof String ) {
			try {
				return Integer.parseInt( (String)value );
			}
			catch ( NumberFormatException e ) {
				return 0;
			}
		}
		return 0;
	}

	/** Load from Xj image */
	public void loadXjImage( final XjDicomObject image ) {
		// Load the attributes of the slice
		XjTagValue dcm[] = new XjTagValue[5];

		for ( int i = 0 ; i < dcm.length ; i++ ) {
			dcm[i] = new XjTagValue();
		}

		setXjTag( dcm[ULHC], 0x20, 0x32 );
		setXjTag( dcm[URBRHC], 0x20, 0x37 );
		setXjTag( dcm[ROWS], 0x28, 0x10 );
		setXjTag( dcm[COLUMNS], 0x28, 0x11 );
		setXjTag( dcm[PIXELSPACING], 0x28, 0x30 );

		pixelSizeY = 1.0;
		pixelSizeX = 1.0;

		double[] ulhc = null;
		double[] urbrhc = null;
		double[] spacing = null;

		// The Xj path counts zero or negative results as missing geometry, while the other loader
		// treats any nonzero result that way.
		if ( image.getValues( dcm ) <= 0 )
		{
			// The image object does not have corners

			int w = 0;
			int h = 0;

			try {
				Integer iW = new Integer( "" + dcm[COLUMNS].value );
				Integer iH = new Integer( "" + dcm[ROWS].value );

				w = iW.intValue();
				h = iH.intValue();
			}
			catch ( NumberFormatException ex ) {
				XpLog.logger().fine(
					"Row/Column Info broken: cols="
					+ dcm[COLUMNS].value + " rows=" + dcm[ROWS].value );
			}
			
			if ( ( 0 == w || 0 == h ) && image instanceof XpImage ) {
				w = ( (XpImage)image ).getPixelData().getWidth();
				h = ( (XpImage)image ).getPixelData().getHeight();
			}			

			width = w;
			height = h;
			spacing = new double[]
				{ 1.0, 1.0 };
			ulhc = new double[]
				{ 0.0, 0.0, 0.0 };
			urbrhc = new double[]
				{ 1.0, 0.0, 0.0, 0.0, 1.0, 0.0 };
		}
		else {
			ulhc = getDoubleArrayValue( dcm[ULHC] );
			urbrhc = getDoubleArrayValue( dcm[URBRHC] );
			width = getIntValue( dcm[COLUMNS] );
			height = getIntValue( dcm[ROWS] );
			spacing = getDoubleArrayValue( dcm[PIXELSPACING] );

		}
		
		initSlice( ulhc, urbrhc, spacing );
	}

	public Object clone() {
		// The new slice re-derives its geometry from the same corner points and sizes; the copied
		// pixel sizes then override the derived ones.
		XpSlice newSlice = new XpSlice( ul, ur, br, width, height );
		newSlice.pixelSizeX = pixelSizeX;
		newSlice.pixelSizeY = pixelSizeY;
		return newSlice;
	}

	/**
	 * Return a reference to the slice to RAS transform
	 */
	public final CTransform getImageToRasTransform() {
		return imageToRas;
	}

	/**
	 * Return a reference to the RAS to slice transform
	 */
	public final CTransform getRasToImageTransform() {
		return rasToImage;
	}

	/**
	 * Sets the slice corner points (upper left, upper right, bottom right), and
	 * computes other dependent member variables
	 * 
	 * @param ul
	 * @param ur
	 * @param br
	 */
	public final void setCorners( final CPoint ul, final CPoint ur, final CPoint br )
	{
		
		// Points in coordinate system 4 are converted by negating x and y
		if( ul.csystem == CPoint.LPS )
		{
			// setCorners copies the coordinates into the existing corner objects, so references
			// returned by the getters stay valid across calls.
			this.ul.set( -ul.x, -ul.y, ul.z );
		}
		else
		{
			this.ul.set( ul );
		}

		if( ur.csystem == CPoint.LPS )
		{
			this.ur.set( -ur.x, -ur.y, ur.z );
		}
		else
		{
			this.ur.set( ur );
		}

		if( br.csystem == CPoint.LPS )
		{
			this.br.set( -br.x, -br.y, br.z );
		}
		else
		{
			this.br.set( br );
		}
		
		double lengthI, lengthJ;

		// Compute bottom left point
		bl.sub( this.br, this.ur );
		bl.add( this.ul );

		// Compute pixel row direction
		I.sub( this.ur, this.ul );

		// Compute pixel column direction;
		J.sub( this.br, this.ur );

		// Normalize the row and column directions
		lengthI = I.magnitude();
		// Coincident corners give a zero length, and the direction then becomes NaN.
		I.multiplyBy( 1.0 / lengthI );

		lengthJ = J.magnitude();
		J.multiplyBy( 1.0 / lengthJ );

		// Compute slice normal
		I.cross( J, N );

		// Compute pixel size
		double vx = this.ul.x - bl.x;
		double vy = this.ul.y - bl.y;
		double vz = this.ul.z - bl.z;
		double lv = Math.sqrt( vx * vx + vy * vy + vz * vz );
		// Both sizes need width and height already set, because they divide by height - 1 and
		// width - 1.
		pixelSizeY = lv / ( height - 1 );
		double hx = this.ul.x - this.ur.x;
		double hy = this.ul.y - this.ur.y;
		double hz = this.ul.z - this.ur.z;
		double lh = Math.sqrt( hx * hx + hy * hy + hz * hz );
		pixelSizeX = lh / ( width - 1 );

		// Compute the transform matrix [X Y Z W]t = S [x y z W]t, where
		// W is the homogeneous coordinate
		imageToRas.loadIdentity();

		// The elements are written in place and read row-major as a 4x4 matrix: columns 0, 1 and 2
		// hold the scaled I, J and N, and column 3 holds the translation.
		double[] m = imageToRas.getElements();

		// X
		m[0] = I.x * pixelSizeX;
		m[4] = I.y * pixelSizeX;
		m[8] = I.z * pixelSizeX;

		// Y
		m[1] = J.x * pixelSizeY;
		m[5] = J.y * pixelSizeY;
		m[9] = J.z * pixelSizeY;

		// Z
		m[2] = N.x;
		m[6] = N.y;
		m[10] = N.z;

		// Translation: ul shifted back by half a pixel along I and J
		double hpx = pixelSizeX * 0.5;
		double hpy = pixelSizeY * 0.5;
		// The translation puts ul half a pixel inside pixel (0,0); with pixel size 2, ul (0,0,0),
		// I (1,0,0) and J (0,1,0), the origin is (-1,-1,0).
		m[3] = this.ul.x - this.I.x*hpx - this.J.x*hpy;
		m[7] = this.ul.y - this.I.y*hpx - this.J.y*hpy;
		m[11] = this.ul.z - this.I.z*hpx - this.J.z*hpy;

		// rasToImage is rebuilt every time so that it always stays the inverse of imageToRas.
		imageToRas.inverse( rasToImage );
	}

	/**
	 * Return upper left corner in RAS coordinates
	 */
	public final CPoint getUpperLeft() {
		return ul;
	}

	/**
	 * Return upper right corner in RAS coordinates
	 */
	public final CPoint getUpperRight() {
		return ur;
	}

	/**
	 * Return bottom right corner in RAS coordinates
	 */
	public final CPoint getBottomRight() {
		return br;
	}

	/**
	 * Return bottom left corner in RAS coordinates
	 */
	public final CPoint getBottomLeft() {
		return bl;
	}

	/**
	 * Get the slice center coordinate in RAS coordinates
	 */
	public final void getSliceCenter( CPoint center ) {
		center.csystem = CPoint.RAS;
		center.x = ( ul.x + ur.x + br.x + bl.x ) / 4.0;
		center.y = ( ul.y + ur.y + br.y + bl.y ) / 4.0;
		center.z = ( ul.z + ur.z + br.z + bl.z ) / 4.0;
	}

	/**
	 * Return the slice dimensions x*xsize
	 */
	public final double getSliceDimensionX() {
		return pixelSizeX * width;
	}	
	
	/**
	 * Return the slice dimensions y*ysize
	 */
	public final double getSliceDimensionY() {
		return pixelSizeY * height;
	}	
	
	/**
	 * Checks whether a point in RAS coordinates is contained inside the slice.
	 */
	public final boolean isInsideSlice( CPoint p ) {
		CPoint AP = new CPoint( this.ul, p );
		double dist = N.dot( AP );
		
		// Points within 0.01 of the plane along N count as lying on it.
		if( dist < -0.01 || dist > 0.01 )
		{
			return false;
		}
		else
		{
			double Xp = I.dot( AP ) / pixelSizeX;
			double Yp = J.dot( AP ) / pixelSizeY;
		
			if( Xp > width || Xp < 0 || Yp > height || Yp < 0 )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Transform a point from RAS coordinates to slice coordinates (where slice
	 * origin coincides with image origin.)
	 */
	public final JnPoint2D transformToSlice( CPoint P ) {
		CPoint imgPt = new CPoint( CPoint.IMAGE );
		rasToImage.transform( P, imgPt );
		double Xp = imgPt.x;
		double Yp = imgPt.y;
		return new JnPoint2D.Double( Xp, Yp );
	}

	private final void segment( final CPoint from, final CPoint to,
								final JnPoint2D result[] )
	{
		result[0] = transformToSlice( from );
		result[1] = transformToSlice( to );
	}
	
	private final JnPoint2D [] segment( CPoint from, CPoint to )
	{
		JnPoint2D result[] = new JnPoint2D.Double[2];
		segment( from, to, result );
		return result;
	}

	private final JnPoint2D[] solve2InsideConfiguration( XpSlice s, double nA,
														 double nB, double nC, double nD)
	{
		JnPoint2D result[] = new JnPoint2D.Double[2];
		solve2InsideConfiguration( s, nA, nB, nC, nD, result );
		return result;
	}
	
	private final void solve2InsideConfiguration( XpSlice s, double nA,
			 double nB, double nC, double nD, JnPoint2D result[])
	{
		CPoint X, Y;

		// The nX == 0.0 checks are exact comparisons, so only corners lying exactly on the plane
		// select a corner pair.
		if( nA == 0.0 ) {
			// A is on the slice
			X = s.getUpperLeft();
			if( nB == 0.0 ) {
				// B is on the slice
				Y = s.getUpperRight();
			} else {
				if( nC == 0.0 ) {
					Y = s.getBottomLeft();
				} else {
					Y =  s.getBottomRight();
				}
			}
		} else if( nB == 0.0 ) {
			X = s.getUpperRight ();
			if( nC == 0.0 ) {
				// C is on the slice
				Y = s.getBottomLeft();
			} else {
				Y =  s.getBottomRight();
			}
		} else {
			// C and D are on the slice
			X = s.getBottomLeft();
			Y = s.getBottomRight();
		}
		
		this.segment(X, Y, result);
	}

	private JnPoint2D[] solve2x2Configuration( XpSlice s, double nA, double nB,
													double nC, double nD )
	{
		JnPoint2D result [] = new JnPoint2D.Double[2];
		solve2x2Configuration( s, nA, nB, nC, nD, result );
		return result;
	}

	private void solve2x2Configuration( XpSlice s, double nA, double nB,
							   double nC, double nD, JnPoint2D result[] )
	{
		CPoint X, Y;

		// When A and B lie on the same side, the plane crosses the left and right edges.
		if( ( nA >= 0.0 && nB >= 0.0 )
			|| ( nA < 0.0 && nB <= 0.0 ) )
		{
			// AB to CD (along I)
			X = pointIntersection( s.getUpperLeft(), s.getBottomLeft() );
			Y = pointIntersection( s.getUpperRight(), s.getBottomRight() );
			this.segment( X, Y, result );
		}
		else if( ( nA >= 0.0 && nC >= 0.0 )
				 || ( nA < 0.0 && nC <= 0.0 ) )
		{
			// AC to BD (along J)
			X = pointIntersection( s.getUpperLeft(), s.getUpperRight() );
			Y = pointIntersection( s.getBottomLeft(), s.getBottomRight() );
			this.segment( X, Y, result );

		}
		else
		{
			// With no usable split both end points are the same transformed origin.
			X = new CPoint( );
			Y = X;
			this.segment( X, Y, result );
		}
	}

	private JnPoint2D[] solve3x1Configuration( XpSlice s, double nA, double nB,
												    double nC, double nD )
	{
		JnPoint2D result[] = new JnPoint2D.Double[2];
		solve3x1Configuration( s, nA, nB,	nC, nD, result  );
		return result;
	}
	
	private void solve3x1Configuration( XpSlice s, double nA, double nB,
									            double nC, double nD,
									            JnPoint2D result[]
	                                  )
	{
		int pointsAbove = 0;
		CPoint X, Y;

		if( nA > 0.0 ) {
			pointsAbove++;
		}

		if( nB > 0.0 ) {
			pointsAbove++;
		}

		if( nC > 0.0 ) {
			pointsAbove++;
		}

		if( nD > 0.0 ) {
			pointsAbove++;
		}

		// The corner on its own side of the plane is cut off by the
		// intersection line
		if ( (pointsAbove == 1 && nA > 0.0)
		     || ( pointsAbove == 3 && nA < 0.0) ) 
		{
			X = pointIntersection( s.getUpperLeft(), s.getUpperRight() );
			Y = pointIntersection( s.getUpperLeft(), s.getBottomLeft() );
			
		}
		else if ((pointsAbove == 1 && nB > 0.0)
		          || ( pointsAbove == 3 && nB < 0.0 ) ) 
		{
			X = pointIntersection( s.getUpperRight(), s.getBottomRight() );
			Y = pointIntersection( s.getUpperRight(), s.getUpperLeft() );
			
		} 
		else if ( (pointsAbove == 1 && nC > 0.0)
		        || ( pointsAbove == 3 && nC < 0.0 ) )
		{
			X = pointIntersection( s.getBottomLeft(), s.getUpperLeft() );
			Y = pointIntersection( s.getBottomLeft(), s.getBottomRight() );
			
		} 
		else
		{
			X = pointIntersection( s.getBottomRight(), s.getUpperRight() );
			Y = pointIntersection( s.getBottomRight(), s.getBottomLeft() );
		}

		this.segment( X, Y, result );
	}
	/**
	 * Return the intersection of the slice with the given slice. The result
	 * segment represents the pair of end points (starting and ending points)
	 * expressed in *slice coordinates*. If no intersection exists, both end
	 * points are the transformed RAS origin.
	 */
	public final void getIntersection( XpSlice s, JnPoint2D result[] )
	{

		// nA nB nC nD: signed distances of the corners of s
		// (ul, ur, bl, br) to the plane of this slice

		OA.setPoint( this.ul, s.getUpperLeft() );
		OB.setPoint( this.ul, s.getUpperRight() );
		OC.setPoint( this.ul, s.getBottomLeft() );
		OD.setPoint( this.ul, s.getBottomRight() );
		double nA = this.N.dot( OA );
		double nB = this.N.dot( OB );
		double nC = this.N.dot( OC );
		double nD = this.N.dot( OD );

		// The sign counts include zeros only through pointsInside; a corner with a distance of
		// exactly 0 is not counted as above.
		int pointsAbove = 0;
		int pointsInside = 0;

		if( nA > 0.0 )
		{
			pointsAbove++;
		}

		if( nB > 0.0 )
		{
			pointsAbove++;
		}

		if( nC > 0.0 )
		{
			pointsAbove++;
		}

		if( nD > 0.0 )
		{
			pointsAbove++;
		}

		if( nA == 0.0 )
		{
			pointsInside++;
		}

		if( nB == 0.0 )
		{
			pointsInside++;
		}

		if( nC == 0.0 )
		{
			pointsInside++;
		}

		if( nD == 0.0 )
		{
			pointsInside++;
		}

		if( pointsInside == 2 )
		{
			// Two corners of the given slice lie on this slice
			solve2InsideConfiguration( s, nA, nB, nC, nD, result );
		} else if( pointsAbove == 2 ) {
			// Two corners on each side of the plane
			solve2x2Configuration( s, nA, nB, nC, nD, result );

		} else if( pointsAbove == 3 || pointsAbove == 1 ) {
			// One corner alone on its side of the plane
			solve3x1Configuration( s, nA, nB, nC, nD, result );

		} else {
			// No intersection
			CPoint X = new CPoint( CPoint.RAS );
			this.segment( X, X, result );
		}
	}
	/**
	 * Create a new array with the intersection end points.
	 */
	public final JnPoint2D [] getJnIntersection( XpSlice s )
	{
		JnPoint2D result[] = new JnPoint2D.Double[2];
		getIntersection( s, result );
		return result;
	}
	
	/**
	 * dA is the signed distance of A; x = -dA / (N·(B - A)) is the fraction along AB, and the
	 * half-open range [0,1) keeps a shared corner from being added twice.
	 */
	private static void compute_crossing(CPoint N, double dA, CPoint A, CPoint B, ArrayList crossing)
	{ 
	  CPoint P;
	  CPoint J = new CPoint(A, B);
	  double dNJ = N.dot( J );

	  if ( dNJ != 0 )
	    {
	      double x = -dA/dNJ;
	      if ( x>=0 && x < 1 )
		{
		  P = new CPoint( J );
		  P.multiplyBy(x);
		  P.add(A);
		  crossing.add(P);
		}
	    }
	}

	public final JnPoint2D[] getJnIntersectionWithInfinite( XpSlice other )
	{ 
		OA.setPoint( other.ul, this.ul );
		OB.setPoint( other.ul, this.ur );
		OC.setPoint( other.ul, this.bl );
		OD.setPoint( other.ul, this.br );

		double dA = other.N.dot( OA );
		double dB = other.N.dot( OB );
		double dC = other.N.dot( OC );
		double dD = other.N.dot( OD );

		ArrayList crossing = new ArrayList();

		// The edges are visited in ring order ul-ur-br-bl, so opposite corners are never paired; a
		// negative product means a strict sign change.
		if(dA * dB < 0)
		{
			compute_crossing( other.N, dA, this.ul, this.ur, crossing );
		}

		if(dB * dD < 0)
		{
			compute_crossing( other.N, dB, this.ur, this.br, crossing );
		}

		if(dD * dC < 0)
		{
			compute_crossing( other.N, dD, this.br, this.bl, crossing );
		}

		if(dC * dA < 0)
		{
			compute_crossing( other.N, dC, this.bl, this.ul, crossing );
		}

		// Only the first two crossings are used; fewer than two give a degenerate segment at the
		// transformed origin.
		if(crossing.size() > 1 )
		{
			return segment( (CPoint) crossing.get(0), (CPoint) crossing.get(1) );			
		}

		CPoint zero = new CPoint( CPoint.RAS );
		return segment( zero, zero );
	}



	/**
	 * Return the intersection between the line defined by the points X and
	 * Y and the plane of the slice. If such intersection does not exist, the
	 * point [0,0,0] in the coordinate system of X is returned.
	 */
	CPoint pointIntersection( CPoint X, CPoint Y ) {
		boolean signX;
		boolean signY;
		CPoint OX = new CPoint( this.ul, X );
		CPoint OY = new CPoint( this.ul, Y );
		CPoint XY = new CPoint( X, Y );

		double nX = this.N.dot( OX );
		double nY = this.N.dot( OY );
		double nXY = this.N.dot( XY );

		// A distance of zero counts as positive when the sides are compared.
		signX = nX >= 0.0 ? true : false;
		signY = nY >= 0.0 ? true : false;

		CPoint a;

		// A line parallel to the plane returns X when X lies on the plane, otherwise the origin in
		// X's coordinate system.
		if( nXY == 0.0 )
		{
			if( nX == 0.0 )
			{
				return X;
			}
			return new CPoint( 0, 0, 0, X.csystem );
		} else if( nX == 0.0 ) {
			return X;
		} else if( nY == 0.0 ) {
			return Y;
		} else if( signX !=  signY ) {
			// lambda in [0,1] locates the crossing on XY; for example nX = 2 and nY = -6 give nXY
			// = -8, so lambda = 0.25.
			double lambda = -1.0 * ( nX / nXY );
			a = new CPoint( XY );
			a.multiplyBy( lambda );
			a.add( X );
			return a;
		} else {
			return new CPoint( 0.0, 0.0, 0.0, X.csystem );
		}
	}

	/**
	 * Compute the signed distance between a point and the plane of the slice
	 */
	public final double getPointToSliceDistance( final CPoint p ) {

		double d;

		// Project the point on the plane and get distance along the normal
		d = this.N.dot( p ) - this.N.dot( this.ul );
		return d;
	}

	/**
	 * Corners, size and pixel dimensions of the slice.
	 */
	public String toString() {
		return "Slice(" + ul + "," + ur + "," + br + ")" + width + "x"
			+ height + " PixDim(" + pixelSizeX + "," + pixelSizeY
			+ ")";
	}

	/**
	 * @return get the normal vector of the slice in RAS coordinates
	 */
	public double[] getNormalRAS( double[] ras_normal ) {
		// A given array is filled and returned; it needs at least three elements, and null
		// allocates a new one.
		double[] arr = ras_normal;
		if ( arr == null ) {
			arr = new double[3];
		}
		arr[0] = N.x;
		arr[1] = N.y;
		arr[2] = N.z;
		return arr;
	}

	/** @return RAS cordinates of the origin of this slice */
	public double[] getRASOfOrigin( double[] ras_ulc ) {
		double[] arr = ras_ulc;
		if ( arr == null ) {
			arr = new double[3];
		}

		arr[0] = ul.x;
		arr[1] = ul.y;
		arr[2] = ul.z;
		return arr;
	}

	/** @return number of columns in the slice */
	public int getSliceColumns() {
		return width;
	}

	/** @return number of rows in the slice */
	public int getSliceRows() {
		return height;
	}

	/**
	 * Return vector from voxel (0,0) to voxel (1,0) on the slice, in RAS
	 * coordinates.
	 */
	public double[] getXDirectionRAS( double[] ras_dx ) {
		double[] arr = ras_dx;
		if ( arr == null ) {
			arr = new double[3];
		}

		arr[0] = I.x * pixelSizeX;
		arr[1] = I.y * pixelSizeX;
		arr[2] = I.z * pixelSizeX;
		return arr;
	}

	/**
	 * Return vector from voxel (0,0) to voxel (0,1) on the slice, in RAS
	 * coordinates.
	 */
	public double[] getYDirectionRAS( double[] ras_dy ) {
		double[] arr = ras_dy;
		if ( arr == null ) {
			arr = new double[3];
		}

		arr[0] = J.x * pixelSizeY;
		arr[1] = J.y * pixelSizeY;
		arr[2] = J.z * pixelSizeY;
		return arr;
	}
}

package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnVector3d;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * BaseAction to reset a view to one of the standard views along the six principal orientations or original patient based axis's. Uses a camera and lookpoint concept
 * to get the view to the desired orientation.
 */
public class J3DViewResetAction extends BaseAction {
	/**
	 * Set once the shared lookup tables have been filled by build(); every constructor checks it
	 * first, so the tables exist before the first lookup.
	 */
	static boolean built_ = false;

	/**
	 * Default view vectors, pointing from the eye toward the look point: viewing from superior
	 * looks along -z, from anterior along -y, and from left along +x.
	 */
	public static final JnVector3d S_VECTOR = new JnVector3d( 0.0, 0.0, -1.0 );
	public static final JnVector3d I_VECTOR = new JnVector3d( 0.0, 0.0, 1.0 );
	public static final JnVector3d A_VECTOR = new JnVector3d( 0.0, -1.0, 0.0 );
	public static final JnVector3d P_VECTOR = new JnVector3d( 0.0, 1.0, 0.0 );
	public static final JnVector3d L_VECTOR = new JnVector3d( 1.0, 0.0, 0.0 );
	public static final JnVector3d R_VECTOR = new JnVector3d( -1.0, 0.0, 0.0 );

	private static Map viewVectorTable;

	/**
	 * Default up vectors paired with the view vectors above; every up vector is perpendicular to
	 * its view vector, so the camera basis is never degenerate.
	 */
	public static final JnVector3d S_UP_VECTOR = new JnVector3d( 0.0, -1.0, 0.0 );
	public static final JnVector3d I_UP_VECTOR = new JnVector3d( 0.0, 1.0, 0.0 );
	public static final JnVector3d A_UP_VECTOR = new JnVector3d( 0.0, 0.0, 1.0 );
	public static final JnVector3d P_UP_VECTOR = new JnVector3d( 0.0, 0.0, 1.0 );
	public static final JnVector3d L_UP_VECTOR = new JnVector3d( 0.0, 0.0, 1.0 );
	public static final JnVector3d R_UP_VECTOR = new JnVector3d( 0.0, 0.0, 1.0 );
	private static Map upVectorTable;

	/**
	 * Tooltips are read from the resource bundle when the class loads, so a missing key fails
	 * class initialisation rather than an individual action.
	 */
	public static final String S_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_SUPERIOR" );
	public static final String I_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_INFERIOR" );
	public static final String A_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_ANTERIOR" );
	public static final String P_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_POSTERIOR" );
	public static final String R_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_RIGHT" );
	public static final String L_TOOPTIP = CvUtils.getResourceBundle().getString( "VIEW_FROM_LEFT" );
	private static Map toolTipTable;

	/** The allignedToVolume flag indicates if the respective oriented action uses the volume axis's or the standard S,I,A,P,R,L */
	private boolean allignedToVolume = true;

	/** the target of this action */
	private T3DCapable engine_ = null;

	/** The orientation of this action */
	private String orientation_ = "I";

	/**
	 * These start as the shared constant vectors from the tables; a volume-aligned reset replaces
	 * them with this action's own copies before its set() and scale() calls, so S_VECTOR,
	 * S_UP_VECTOR and the others keep their defaults.
	 */
	private JnVector3d viewVector;
	private JnVector3d upVector;

	private JnVector3d rightVector = new JnVector3d();

	/** Indicates if the view should be centered on a lookpoint in the center of the volume */
	private boolean centerOnVolume = false;

	/** Indicates if the lookpoint should be in the center of the field of view. */
	private boolean centerOnFOV = false;

	/**
	 * Volume axes in RAS order; they are recomputed on every volume-aligned reset and hold no
	 * state between calls.
	 */
	private JnVector3d aVec = null;
	private JnVector3d rVec = null;
	private JnVector3d sVec = null;

	public J3DViewResetAction() {
		this( null, "I", true );
	}

	public J3DViewResetAction( String orientation ) {
		this( null, orientation, true );
	}

	/**
	 * The J3DViewResetAction Constructor.
	 * 
	 * @param engine
	 *            the engine for which this action is designed to target
	 * @param orientation
	 *            the orientation of the action, also used as its name
	 * @param allignedToVolume
	 *            indicates if to use the volume oriented vectors as opposed to the defaulted S,I,A,P,R,L vectors
	 */
	public J3DViewResetAction( T3DCapable engine, String orientation, boolean allignedToVolume ) {
		// The tables are static and shared by all instances; this check is not synchronized, so
		// two threads constructing at once may both run build().
		if( !built_ ) {
			build();
		}

		// set the engine_ reference
		engine_ = engine;

		// set the allignedToVolume flag
		this.allignedToVolume = allignedToVolume;

		// save the orientation_
		orientation_ = orientation;

		// assign the name to this action
		setName( orientation );

		// set the ToolTip for this action
		setToolTip( (String) toolTipTable.get( orientation.substring( 0, 1 ).toUpperCase() ) );

		// setup the vectors according to the given orientation
		viewVector = (JnVector3d) viewVectorTable.get( orientation.substring( 0, 1 ).toUpperCase() );
		// Only the first character of the orientation is used, upper-cased, as the key; a value
		// outside S,I,A,P,L,R leaves both vectors null, and an empty string throws.
		upVector = (JnVector3d) upVectorTable.get( orientation.substring( 0, 1 ).toUpperCase() );

		// set the capable for this action
		super.setCapable( engine_ );
	}

	/**
	 * Returns a fixed name for every orientation, even though the constructor passes the
	 * orientation to setName().
	 */
	@Override
	protected String getName() {
		return "ViewResetAction";
	}

	public void setTarget( T3DCapable eng ) {
		setCapable( eng );
	}

	public T3DCapable getTarget() {
		return engine_;
	}

	/**
	 * Set the capable for this action
	 */
	@Override
	public void setCapable( Capable cap ) {
		// A null capable is ignored, so the previous engine is kept; a capable without a
		// T3DCapable makes engine_ null.
		if( cap != null ) {
			super.setCapable( cap );
			engine_ = (T3DCapable) cap.getCapable( T3DCapable.class.getName() );
		}
	}

	public void setCenterOnVolume( boolean centerVol ) {
		centerOnVolume = centerVol;
	}

	public boolean isCenterOnVolume() {
		return centerOnVolume;
	}

	public void setCenterOnFOV( boolean centerFov ) {
		centerOnFOV = centerFov;
	}

	public boolean isCenterOnFOV() {
		return centerOnFOV;
	}

	// the world coord's for the volume's bounding box
	private double[] ulc = new double[ 3 ];
	/**
	 * Scratch buffers filled by getWorldBounds() on each reset, kept as fields to avoid allocating
	 * per action.
	 */
	private double[] xside = new double[ 3 ];
	private double[] yside = new double[ 3 ];
	private double[] zside = new double[ 3 ];

	/**
	 * Scratch vectors for the projection steps of centerOnFOV.
	 */
	private JnVector3d tmpV1 = new JnVector3d();
	private JnVector3d tmpV2 = new JnVector3d();

	@Override
	public void actionPerformed( ActionEvent e ) {
		// Falls back to the capable set through BaseAction when no engine was given; with neither,
		// the reset does nothing.
		T3DCapable cap = engine_;
		if( cap == null && getCapable() != null ) {
			cap = (T3DCapable) getCapable().getCapable( T3DCapable.class.getName() );
		}

		if( cap == null ) {
			return;
		}

		// get the world bounds of the volume
		cap.getWorldBounds( ulc, xside, yside, zside );

		double[] center = new double[ 3 ];
		// A volume-capable target supplies its own center; otherwise the center is taken from the
		// bounding box.
		if( cap instanceof XjVolumeCapable ) {
			J3DGeomUtils.getVolumeCenterRAS( ( (XjVolumeCapable) cap ).getVolume(), center );
		}
		else {
			J3DGeomUtils.getVolumeCenterRAS( ulc, xside, yside, zside, center );
		}

		// get us the vectors describing the volume's local origin and axis's
		if( allignedToVolume ) {
			// The x, y and z sides of the bounding box are taken as the volume's R, A and S axes.
			JnVector3d origin = new JnVector3d( ulc );
			rVec = new JnVector3d( xside );
			aVec = new JnVector3d( yside );
			sVec = new JnVector3d( zside );

			// make sure the sVec is not in the wrong direction
			sVec.set( JnVector3d.cross( rVec, aVec ) );

			// re-align the volume to RAS
			J3DGeomUtils.alignVolumeToRAS( origin, rVec, aVec, sVec );

			// now update the orientation_ vectors based on the volume's actual axis's
			viewVector = (JnVector3d) viewVector.clone();
			upVector = (JnVector3d) upVector.clone();
			if( "S".equalsIgnoreCase( orientation_ ) ) {
				// Each branch negates an axis when viewing from its positive side, matching the
				// default tables: S looks along -S, A along -A, R along -R.
				viewVector.set( sVec );
				viewVector.scale( -1 );
				upVector.set( aVec );
			}
			else if( "I".equalsIgnoreCase( orientation_ ) ) {
				viewVector.set( sVec );
				upVector.set( aVec );
			}
			else if( "A".equalsIgnoreCase( orientation_ ) ) {
				viewVector.set( aVec );
				viewVector.scale( -1 );
				upVector.set( sVec );
			}
			else if( "P".equalsIgnoreCase( orientation_ ) ) {
				viewVector.set( aVec );
				upVector.set( sVec );
			}
			else if( "R".equalsIgnoreCase( orientation_ ) ) {
				viewVector.set( rVec );
				viewVector.scale( -1 );
				upVector.set( sVec );
			}
			else if( "L".equalsIgnoreCase( orientation_ ) ) {
				viewVector.set( rVec );
				upVector.set( sVec );
			}
		}

		// get the current view lookPoint
		double[] look = cap.getLookPoint( null );

		// replace the current lookPoint with the volume center
		if( centerOnVolume ) {
			// The look point is moved to the volume center on all three axes; this takes
			// precedence over centerOnFOV.
			look[ 0 ] = center[ 0 ];
			look[ 1 ] = center[ 1 ];
			look[ 2 ] = center[ 2 ];
		}
		else if( centerOnFOV ) {
			// calculate the translation needed along the up vector and apply it to the lookPoint
			tmpV1.set( upVector );
			// Projects the look-to-center offset onto the unit up vector. Example: with up
			// (0,0,1), look (0,0,0) and center (5,3,8), the look point moves to (0,0,8).
			tmpV2.set( center[ 0 ] - look[ 0 ], center[ 1 ] - look[ 1 ], center[ 2 ] - look[ 2 ] );
			tmpV1.normalize();

			double dot = tmpV2.dot( tmpV1 );
			tmpV1.scale( dot );

			look[ 0 ] += tmpV1.x;
			look[ 1 ] += tmpV1.y;
			look[ 2 ] += tmpV1.z;

			// get the right vector by crossing the viewvector with upvector
			JnVector3d.cross( viewVector, upVector, rightVector );
			tmpV1.set( rightVector );
			tmpV2.set( center[ 0 ] - look[ 0 ], center[ 1 ] - look[ 1 ], center[ 2 ] - look[ 2 ] );
			tmpV1.normalize();

			dot = tmpV2.dot( tmpV1 );
			tmpV1.scale( dot );

			look[ 0 ] += tmpV1.x;
			look[ 1 ] += tmpV1.y;
			look[ 2 ] += tmpV1.z;
		}

		// The eye sits one view-vector length behind the look point: look (0,0,0) with view
		// (0,0,1) puts the eye at (0,0,-1). The length of viewVector is therefore the eye
		// distance.
		JnVector3d eyev = new JnVector3d( look );
		eyev.sub( viewVector );

		cap.setCamera( eyev.generateArray(), look, upVector.generateArray() );

		cap.repaint();

	}

	/**
	 * Fills the three tables, all keyed by the same single upper-case letters that the constructor
	 * looks up.
	 */
	protected static void build() {
		viewVectorTable = new HashMap( 6 );
		viewVectorTable.put( "S", S_VECTOR );
		viewVectorTable.put( "I", I_VECTOR );
		viewVectorTable.put( "A", A_VECTOR );
		viewVectorTable.put( "P", P_VECTOR );
		viewVectorTable.put( "L", L_VECTOR );
		viewVectorTable.put( "R", R_VECTOR );

		upVectorTable = new HashMap( 6 );
		upVectorTable.put( "S", S_UP_VECTOR );
		upVectorTable.put( "I", I_UP_VECTOR );
		upVectorTable.put( "A", A_UP_VECTOR );
		upVectorTable.put( "P", P_UP_VECTOR );
		upVectorTable.put( "L", L_UP_VECTOR );
		upVectorTable.put( "R", R_UP_VECTOR );

		toolTipTable = new HashMap( 6 );
		toolTipTable.put( "S", S_TOOPTIP );
		toolTipTable.put( "I", I_TOOPTIP );
		toolTipTable.put( "A", A_TOOPTIP );
		toolTipTable.put( "P", P_TOOPTIP );
		toolTipTable.put( "L", L_TOOPTIP );
		toolTipTable.put( "R", R_TOOPTIP );
	}

	/**
	 * The second constructor argument is passed as allignedToVolume.
	 */
	public static class A extends J3DViewResetAction {
		public A() {
			super( null, "A", true );
		}

		public A( T3DCapable engine, boolean oblique ) {
			super( engine, "A", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			// Runs only when the view type is CORONAL or a type that allows oblique control; with
			// no view-type capable, it always runs.
			boolean applicable = true;

			// getCapable() must not be null here; unlike the base class, this override does not
			// check for it.
			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				if( !"CORONAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

	public static class P extends J3DViewResetAction {
		public P() {
			super( null, "P", true );
		}

		public P( T3DCapable engine, boolean oblique ) {
			super( engine, "P", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			boolean applicable = true;

			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				if( !"CORONAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

	public static class R extends J3DViewResetAction {
		public R() {
			super( null, "R", true );
		}

		public R( T3DCapable engine, boolean oblique ) {
			super( engine, "R", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			boolean applicable = true;

			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				// Left and right views apply to SAGITTAL views or oblique-controllable types.
				if( !"SAGITTAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

	public static class L extends J3DViewResetAction {
		public L() {
			super( null, "L", true );
		}

		public L( T3DCapable engine, boolean oblique ) {
			super( engine, "L", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			boolean applicable = true;

			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				if( !"SAGITTAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

	public static class S extends J3DViewResetAction {
		public S() {
			super( null, "S", true );
		}

		public S( T3DCapable engine, boolean oblique ) {
			super( engine, "S", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			boolean applicable = true;

			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				// Superior and inferior views apply to AXIAL views or oblique-controllable types.
				if( !"AXIAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

	public static class I extends J3DViewResetAction {
		public I() {
			super( null, "I", true );
		}

		public I( T3DCapable engine, boolean oblique ) {
			super( engine, "I", oblique );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			boolean applicable = true;

			ViewTypeCapable vtcap = (ViewTypeCapable) getCapable().getCapable( ViewTypeCapable.class.getName() );
			if( vtcap != null ) {
				if( !"AXIAL".equals( vtcap.getViewType() ) ) {
					if( !vtcap.getViewType( vtcap.getViewType() ).isObliqueControllable() ) {
						applicable = false;
					}
				}
			}

			if( applicable ) {
				super.actionPerformed( e );
			}

		}
	}

}

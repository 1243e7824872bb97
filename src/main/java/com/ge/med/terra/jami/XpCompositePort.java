package com.ge.med.terra.jami;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DynamicLoadCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.GSPSCapable;
import com.ge.med.idc.OnPortCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SceneSelectionCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.Sortable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.MultiImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.RenderSettingsCapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.filter.XpMultiImageOp;
import com.ge.med.terra.jami.image.JVolumeImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.render.XpImageRenderSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

/**
 * Extension of <code>XpViewport</code> that supports composition of one or more
 * instances of <code>XpFrameVisualizer</code>.
 *
 */
public abstract class XpCompositePort extends XpViewport implements 
		CPICapable,
		GSPSCapable,
		AnnotCapable,
		OnPortCapable,
		RowColCapable,
		SelectionCapable,
		XpImageRenderAttributesOwner,
		SceneSelectionCapable,
		PanZoomCapable,
		ClipCapable,
		WindowLevelCapable,
		ROICapable,
		UserAnnoCapable,
		ComponentCapable,
		ColorMapCapable,
		RenderSettingsCapable,
		ImageOpCapable,
		Sortable,
		XpMedicalImageListListener,
		FramePositioningCapable,
		FrameCapable,
		MultiImageOpCapable,
		CineCapable,
		DynamicLoadCapable,
		ActiveAnnotationCapable,
		FusionCapable {


	public static final Border PRIMARY_SELECTION = 
	    BorderFactory.createLineBorder(Color.cyan, 1);
	public static final Border SECONDARY_SELECTION = 
	    BorderFactory.createLineBorder(Color.yellow, 1);

	/** Determines that scenes should be selected when user clicks on port. */
	public static final int SCENE_SELECTION_MODE = 1;
	/** Determines that ports should be selected when user clicks on a port. */
	public static final int PORT_SELECTION_MODE = 2;
	private int selectionMode = SCENE_SELECTION_MODE;

	/** Determines that only one port may be selected or scene selected at a time. */
	public static final int SINGLE_SELECTION = 1;
	/** Determines that more than one port may be selected or scene selected. */
	public static final int MULTI_SELECTION = 2;
	private int selectionPolicy = SINGLE_SELECTION;
	private Border primaryBorder = PRIMARY_SELECTION;
	private Border secondaryBorder = SECONDARY_SELECTION;
	private XpDynamicGridLayout gridLayout = null;
	
	/** List of XpFrameVisualizer objects that are children of this port */ 
	private List portList = new ArrayList();
	/** List of XpImageScene objects, one per frame of this XpCompositePort */
	private List sceneList = new ArrayList();
	/**
	 * Starts as the same list object as sceneList. With no multi-image op installed both names
	 * refer to one list, so adding to or removing from sceneList also changes the images that
	 * getImages returns.
	 */
	private List orgSceneList = sceneList;
	private boolean invalidatePending = false;
	/** 2D renderer type that should be used for managed viewports */
	private String rendererType = null;
	private XpMultiImageOp mio = null;
	/**
	 * One selection state per child port: 0 means unselected, 1 primary and 2 secondary. syncPorts
	 * resizes this array to the port count, keeping the leading entries.
	 */
	private int [] portSelectedState = new int [ 4 ]; // TODO - remove magic number
	private int selPort = -1;
	private int selSceneIdx = -1;
	private Object interpolationHint = 
	    RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	private Object cineQuality = 
	    RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	private Object prevInterpolationHint = 
	    RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	private int [] colorMap = null;
	/** Shape used to clip entire viewport */
	private Shape clipShape = null;
	/** Shape used to clip an image. */
	private Shape imageClipShape = null;
	private Map activeAnnotation = new HashMap();
	private Map opControlMap = new HashMap();
	private Class layoutMgrClass = XpOnPortLayoutManager.class;
	private Color annotationColor = null;
	private boolean annotVisible = true;
	private Class agClass = null;
	private Properties props = null;
	private AnnotationState annoState = new AnnotationState();
	/**
	 * Pixel attributes shared per layer index when render attributes are shared. addImageLayer
	 * indexes it by a scene's current layer count, so more than 16 layers on one scene would
	 * overflow it.
	 */
	private XpImagePixelAttributes [] layerIPA = 
	                        new XpImagePixelAttributes[ 16 ]; // TODO - remove magic number
	private XpImageRenderAttributes sharedIRA = new XpImageRenderAttributes();
	private XpImageRenderAttributes oldIRA = new XpImageRenderAttributes();
	private boolean isSharedIRA = false;
	private boolean isSyncIRA = true;
	private boolean fitToViewport = true;
	private boolean clipGraphics = true;
	private XpViewportManager vpManager = null;
	/**
	 * When non-null, maps a display position to an index into sceneList, ordered by
	 * sortComparator. getScene reads through it, so it must be rebuilt (syncComparator) whenever
	 * sceneList changes length.
	 */
	private Integer [] sortMap = null;
	private PortComparator pComparator = new PortComparator();
	private Comparator sortComparator = null;
	private boolean debug = false;
	private double winUpperLimit = Double.MAX_VALUE;
	private double winLowerLimit = -Double.MAX_VALUE;
	private boolean annotTooltip = true;
	private boolean mousewheelPaging = true;
	private boolean keyboardPaging = true;
	/**
	 * A single shared instance is attached to the image component of every child port, so all
	 * ports page this composite port together.
	 */
	private KeyboardWheelManager kwManager = new KeyboardWheelManager(this);
	private XpCineMotor projector = new XpCineMotor(this, 10); // TODO - remove magic number
	private boolean cineOn = false;
	private int cineRate = 10;
	private int startOffset = 0;
	private int endOffset = 0;
	private int cineSkip = 1;
	private int cineMode = CINE_LOOP_MODE;
	private XjFusionPixelCombiner fpc = null;
	private ArrayList mwListeners = new ArrayList();
	private ArrayList mListeners = new ArrayList();
	private ArrayList mmListeners = new ArrayList();
	private ArrayList kbListeners = new ArrayList();


	/**
	 * Listens to changes on the 'sync' property of <code>XpMultiImageOp</code>
	 * by synchronizing the secondary ports.
	 */
	private PropertyChangeListener miopSyncPCL = new PropertyChangeListener() {
		public void propertyChange( PropertyChangeEvent pce ) {
			refresh();
		}
	};


	/**
	 * Forwards component add and remove events from each scene as ROI or user-annotation events,
	 * with the scene as the source. Other component types are ignored.
	 */
	private PropertyChangeListener componentPCL = new PropertyChangeListener() {
		public void propertyChange( PropertyChangeEvent pce ) {
			Object obj = pce.getNewValue();
			String pname = pce.getPropertyName();
			if( obj instanceof RoiActor ) {
				if( pname.equals( "COMPONENT_ADDED" ) )
					firePropertyChange( "ROI_ADDED", null, obj,
							pce.getSource() );
				else if( pname.equals( "COMPONENT_REMOVED" ) )
					firePropertyChange( "ROI_REMOVED", null, obj,
							pce.getSource() );
				
			} else if( obj instanceof XpUserAnnotationModel ) {
				if( pname.equals( "COMPONENT_ADDED" ) )
					firePropertyChange( "USERANNO_ADDED", null, obj,
							pce.getSource() );
				else if( pname.equals( "COMPONENT_REMOVED" ) )
					firePropertyChange( "USERANNO_REMOVED", null, obj,
							pce.getSource() );
			}
		}
	};




	public XpCompositePort() {
		init();
	}

	public XpCompositePort(int selectionPolicy, int selectionMode) {
		this.selectionPolicy = selectionPolicy;
		this.selectionMode = selectionMode;
		init();
	}
	
	/**
	 * Instantiates a new instance of class <code>XpCompositePort</code> that 
	 * uses the 2D renderer identified by <code>rendererType</code> for any 
	 * children viewports.
	 * @param rendererType type of renderer to use for any children viewports.
	 */
	public XpCompositePort(String rendererType) {
		this.rendererType = rendererType;
		init();
	}
	
	/**
	 * Instantiates a new instance of class <code>XpCompositePort</code> that 
	 * uses the 2D renderer identified by <code>rendererType</code> for any 
	 * children viewports.
	 * @param rendererType type of renderer to use for any children viewports.
	 * @param selectionPolicy applies only when selection mode is 
	 * <code>SCENE_SELECTION</code>. Determines whether only one scene can be 
	 * selected or multiple scenes may be selected at one time. Valid values 
	 * are <code>SINGLE_SELECTION</code> and <code>MULTI_SELECTION</code>.
	 * @param selectionMode determines whether scenes or viewports may be 
	 * selected by user. Valid values are <code>SCENE_SELECTION_MODE</code> 
	 * and <code>PORT_SELECTION_MODE</code>.
	 */
	public XpCompositePort(String rendererType, int selectionPolicy, int selectionMode) {
		this.selectionPolicy = selectionPolicy;
		this.selectionMode = selectionMode;
		this.rendererType = rendererType;
		init();
	}
	
	private RmRenderSession renderSession = null;

	/**
	 * Instantiates a new instance of class <code>XpCompositePort</code> that 
	 * uses the 2D remote renderer identified by <code>remote2DRenderer</code> 
	 * for any children viewports.
	 * @param rs <code>RmRenderSession</code> that owns the remote renderer.
	 * @param remote2DRenderer type of remote 2D renderer to use for any 
	 * children viewports.
	 */
	public XpCompositePort(RmRenderSession rs, String remote2DRenderer) {
		renderSession = rs;
		this.rendererType = remote2DRenderer;
		init();
	}
	
	
	/**
	 * Invoked from init, which also runs when a multi-image op is loaded, so every call registers
	 * one more PortMouseListener.
	 */
	protected void initListeners() {
		addMouseListener(new PortMouseListener()); 
	}
	
	/**
	 * Creates a new instance of a gridlayout that manages members of this 
	 * composite viewport.
	 */
	private void init() {
		gridLayout = createGridLayout();
		setLayout(gridLayout);
		initListeners();
	}
	
	/**
	 * Creates a new instance of a grid layout 
	 * (normally <code>XpDynamicGridLayout</code>) that manages member 
	 * viewports of this composite viewport.
	 */
	protected XpDynamicGridLayout createGridLayout() {
		return new XpDynamicGridLayout( 2, 2 );
	}

	/**
	 * Copies state into another composite port. Render-attribute flags are set before setImages,
	 * because createScene reads the shared flag when it builds each scene. Rows and columns are
	 * set before the ports are copied, so that the target's child ports exist.
	 */
	protected void copyObject( Object o ) {
		XpCompositePort cp = (XpCompositePort) o;
		cp.setSize( getSize() );
		cp.setPreferredSize( getPreferredSize() );
		XpMedicalImage [] imgs = getImages();
		int frameIndex = getFrameIndex();
		cp.setSharedRenderAttributes( isSharedRenderAttributes() );
		cp.setSyncRenderAttributes( isSyncRenderAttributes() );
		cp.setImages( imgs );
		if( mio != null )
			cp.setMultiImageOp( mio );
		cp.setRowCol( getRows(), getCols() );
		cp.setFrameIndex( frameIndex );
		// The target's orgSceneList was just rebuilt by setImages. Without a multi-image op,
		// sceneList must be pointed back at that same list so the two stay aliased.
		XpImageScene.copyScenes( orgSceneList, cp.orgSceneList );
		if( mio != null )
			XpImageScene.copyScenes( sceneList, cp.sceneList );
		else
			cp.sceneList = cp.orgSceneList;
		int nports = getNumPorts();
		for( int i = 0; i < nports; i++ ) {
			XpFrameVisualizer port = getPort( i );
			XpFrameVisualizer newport = cp.getPort( i );
			if( port != null && newport != null )
				port.copyObject( newport );
		}
		cp.doLayoutPorts();
	}

	/**
	 * Sets the DICOM images displayed by this port. Ignored while cine is on.
	 * @param imageList DICOM images to display.
	 */
	public void setImages( XpMedicalImage [] imageList ) {
		if( getCine() )
			return;
		sortMap = null;
		colorMap = null;
		sharedIRA.reset();
		annoState.clear();
		orgSceneList = createScenes( imageList );
		if( mio != null )
			setupMultiImageOp();
		else
			sceneList = orgSceneList;
	}

	public final void setImages( XjImage [] imgList ) {
		setImages( XjMedicalImage.createImages( imgList ) );
	}

	private J3DVolumeModel j3d_vm = null;

	public final void setVolume( XjVolume volume ) {
		XjVolumeModel vm = null;
		if( volume != null )
			vm = new J3DVolumeModel( volume );
		setVolumeModel( vm );
	}

	public XjVolumeModel getVolumeModel() {
		return j3d_vm;
	}

	/**
	 * Sets a <code>XjVolumeModel</code> to this port.
	 * @param vm a <code>XjVolumeModel</code> to be set.
	 */
	public void setVolumeModel( XjVolumeModel vm ) {
		// Throws ClassCastException if vm is not a J3DVolumeModel.
		j3d_vm = (J3DVolumeModel) vm;
		if( j3d_vm != null ) {
			XpMedicalImage [] imgs = 
				JVolumeImage.getImages( j3d_vm.j_vol );
			setImages( imgs );
			// Volumes of this byte type are windowed over the full 0..255 byte range, and use
			// their own colour map when they have one.
			if( j3d_vm.j_vol instanceof JVolume.LinearByte ) {
				JVolume.LinearByte jlb = 
					(JVolume.LinearByte) j3d_vm.j_vol;
				int [] cmap = jlb.cmap;
				if( cmap != null )
					setColorMap( cmap );
				setWinMinMax( 0.0, 255.0 );
			}
		} else
			setImages( (XpMedicalImage []) null );
	}

	/**
	 * @param image 
	 * DICOM image added as a new frame of this port.
	 * @return index of added frame of this port.
	 */
	public int addImage( XjImage image ) {
		return addImage( XjMedicalImage.createImage( image ) );
	}

	/**
	 * @param image 
	 * DICOM image added as a new frame of this port.
	 * @return index of added frame of this port.
	 */
	public int addImage( XpMedicalImage image ) {
		// Refused (returns -1) during cine, and while a multi-image op is installed, because
		// sceneList then holds derived scenes rather than the source images.
		if( getCine() == true || mio != null )
			return -1;
		XpImageScene m = createScene( image );
		sceneList.add( m );
		syncComparator();
		sync();
		layoutImages();
		return getNumFrames() - 1;
	}

	/**
	 * Replaces an existing image in the list of scenes managed by this 
	 * <code>XpCompositePort</code>.
	 *
	 * @param im live image to update scene.
	 * @param index index of managed image to replace.
	 */
	public void replaceImage( XjImage im, int index ) {
		replaceImage( XjMedicalImage.createImage( im ), index );
	}

	/**
	 * Replaces an existing image in the list of scenes managed by this 
	 * <code>XpCompositePort</code>.
	 *
	 * @param image <code>XpMedicalImage</code> to replace.
	 * @param index index of managed image to replace.
	 */
	public void replaceImage( XpMedicalImage image, int index ) {
		// Only re-lays out when the replaced scene was on screen. Throws IndexOutOfBoundsException
		// for an index outside 0..count-1.
		boolean isvisible = isSceneVisible( index );
		XpImageScene m = createScene( image );
		sceneList.set( index, m );
		if( isvisible )
			layoutImages();
	}

	/**
	 * True only if the scene is shown in one of the first rows*cols ports. Throws if idx is
	 * outside sceneList.
	 */
	protected boolean isSceneVisible( int idx ) {
		XpImageScene scene = (XpImageScene) sceneList.get( idx );
		int visibleports = getRows() * getCols();
		for( int i = 0; i < visibleports; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( fv != null ) {
				XpImageScene is = fv.getScene();
				if( is == scene )
					return true;
			}
		}

		return false;
	}

	/**
	 * The <code>XpImage</code> array must contain DICOM images, i.e. 
	 * instances of <code>XpMedicalImage</code>, or there will be a 
	 * <code>ClassCastException</code> in the implementation.
	 *
	 * Adds one or more images to the Composite port. Images will be 
	 * appended 
	 * to the end of the list.
	 *
	 * @param images 
	 * @return index making scene is added to 
	 */
	public int addImages( XjImage [] images ) {
		return addImages( XjMedicalImage.createImages( images ) );
	}

	/**
	 * Adds one or more images to the Composite port. Images will be 
	 * appended 
	 * to the end of the list.
	 *
	 * @param images 
	 * @return index making scene is added to 
	 */
	public int addImages( XpMedicalImage [] images ) {
		if( getCine() == true || mio != null )
			return -1;
		int oldLength = getNumFrames();
		for( int i = 0; i < images.length; i++ ) {
			XpImageScene m = createScene( images[ i ] );
			sceneList.add( m );
		}
		syncComparator();
		sync();
		layoutImages();
		return oldLength;

	}

	/**
	 * @param image 
	 * DICOM image added as a new frame of this port.
	 * @param index position of the new image in the frame of this port.
	 * @return index position of the new image in the frame of this port.
	 */
	public int addImage( XjImage image, int index ) {
		return addImage( XjMedicalImage.createImage( image ), index );
	}

	/**
	 * @param image 
	 * DICOM image added as a new frame of this port.
	 * @param index position of the new image in the frame of this port.
	 * @return index position of the new image in the frame of this port.
	 */
	public int addImage( XpMedicalImage image, int index ) {
		if( getCine() == true || mio != null )
			return -1;
		XpImageScene m = createScene( image );
		sceneList.add( index, m );
		syncComparator();
		sync();
		layoutImages();
		return index;
	}

	/**
	 * The <code>XpImage</code> array must contain DICOM images, i.e. 
	 * instances of <code>XpMedicalImage</code>, or there will be a 
	 * <code>ClassCastException</code> in the implementation.
	 *
	 * Adds one or more images to the Composite port. Images will be 
	 * inserted 
	 * starting at the index passed in.
	 *
	 * @param images 
	 * @return index making scene is added to 
	 */
	public int addImages( XjImage [] images, int index ) {
		return addImages( XjMedicalImage.createImages( images ), index );
	}

	/**
	 * Adds one or more images to the Composite port. Images will be 
	 * inserted 
	 * starting at the index passed in.
	 *
	 * @param images 
	 * @param index 
	 * @return index scene added at
	 */
	public int addImages( XpMedicalImage [] images, int index ) {
		if( getCine() == true || mio != null )
			return -1;
		for( int i = images.length - 1; i >= 0; i-- ) {
			XpImageScene m = createScene( images[ i ] );
			sceneList.add( index, m );
		}
		syncComparator();
		sync();
		layoutImages();
		return index;
	}

	/**
	 * @param index position of the image in the frame of this port.
	 * @return index of removed item.
	 */
	public int removeImage( int index ) {
		if( getCine() == true || mio != null )
			return -1;
		sceneList.remove( index );
		if( getEndOffset() >= getNumFrames() ) {
			setEndOffset( getNumFrames() - 1 );
		}
		syncComparator();
		layoutImages();
		return index;
	}

	protected final void resetSharedIRA( double ww, double wl ) {
		if( debug )
			System.out.println( "**** INITIALIZING WW/WL" );
		sharedIRA.reset();
		sharedIRA.setWindowing( ww, wl );
	}

	/**
	 * Causes each port to reset its scene, retrieving all locally cached 
	 * information about the scene's use from the <code>XpImage</code> itself, 
	 * such as window and level center and width, color maps, and orientation.
	 * <p>Typically used when the user must force a refresh of all ports to 
	 * reset any local caches.
	 */
	public void refreshContents() {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( fv != null )
				fv.refreshContents();
		}
		doLayoutPorts();
	}

	/**
	 * Applies the specified language to all its children viewports.
	 */
	protected void applyAnnotationLanguage( String lang ) {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpViewport vp = (XpViewport) getPort( i );
			vp.setAnnotationLanguage( lang );
		}
	}

	/**
	 * Paging through a multiframe set will be done with the keyboard only
	 * when <code>isKeyboardPaging</code> is true.
	 */
	public boolean isKeyboardPaging() {
		return keyboardPaging;
	}

	public void setKeyboardPaging( boolean keyboardPaging ) {
		this.keyboardPaging = keyboardPaging;
	}

	/**
	 * Paging through a multiframe set that is rendered in this port can be done
	 * using the mouse wheel only when <code>mousewheelPaging</code> is true.
	 */
	public boolean isMouseWheelPaging() {
		return mousewheelPaging;
	}

	public void setMouseWheelPaging( boolean mousewheelPaging ) {
		this.mousewheelPaging = mousewheelPaging;
	}

	/**
	 * Creates a new instance of an <code>XpFrameVisualizer</code>.
	 * @param slotIdx index at which port will be inserted. Index is used to
	 * create a mouse listener to process port selection that is added to the
	 * new viewport.
	 * @return newly created framevisualizer that is initialized.
	 */
	private XpFrameVisualizer createChildPort( int slotIdx ) {
		XpFrameVisualizer fv = null;
		if( renderSession != null )	
			fv = new XpFrameVisualizer( renderSession, rendererType );
		else if ( rendererType != null )
			fv = new XpFrameVisualizer( rendererType );
		else
			fv = new XpFrameVisualizer();
		fv.setBackground( getBackground() );
		fv.setOnPortLayoutManager( layoutMgrClass );
		for( Iterator it = opControlMap.keySet().iterator(); it.hasNext(); ) {
			Class c = (Class) it.next();
			Object location = opControlMap.get( c );
			fv.addPortControl( c, location );
		}
		XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
		ivc.addMouseListener( XpAppContext.instance().getSelectionManager() );
		ivc.addKeyListener( kwManager );
		ivc.addMouseWheelListener( kwManager );
		MouseListener selHandler = getSelectionHandler( slotIdx );
		if( selHandler != null )
			ivc.addMouseListener( selHandler );
		for( int i = 0; i < kbListeners.size(); i++ ) {
			KeyListener l = (KeyListener) kbListeners.get( i );
			fv.addKeyListener( l );
		}
		for( int i = 0; i < mListeners.size(); i++ ) {
			MouseListener l = (MouseListener) mListeners.get( i );
			fv.addMouseListener( l );
		}
		for( int i = 0; i < mmListeners.size(); i++ ) {
			MouseMotionListener l = 
				(MouseMotionListener) mmListeners.get( i );
			fv.addMouseMotionListener( l );
		}
		for( int i = 0; i < mwListeners.size(); i++ ) {
			MouseWheelListener l = 
				(MouseWheelListener) mwListeners.get( i );
			fv.addMouseWheelListener( l );
		}
		fv.setAnnotationVisible( annotVisible );
		if( annotationColor != null )
			fv.setAnnotationColor( annotationColor );
		if( agClass != null )
			fv.setAnnotationGenerator( agClass, props );
		fv.setWinLowerLimit( winLowerLimit );
		fv.setWinUpperLimit( winUpperLimit );
		fv.setAnnotationTooltip( annotTooltip );
		fv.setInterpolationHint( interpolationHint );
		fv.setFitToViewport( fitToViewport );
		fv.setClipGraphics( clipGraphics );
		fv.setAnnotationLanguage( getAnnotationLanguage() );
		fv.setPrimaryBorder( getPrimaryBorder() );
		fv.setSecondaryBorder( getSecondaryBorder() );
		// The port at slot 0 never receives the stored clip shapes here.
		if( slotIdx > 0 ) {
			if( clipShape != null )
				fv.setClipShape( clipShape );
			if( imageClipShape != null )
				fv.setImageClip( imageClipShape );
		}
		annoState.applyViewport( fv );
		// Each value is a two-element list holding the listener and the tooltip, which may be
		// null, as stored by setActiveAnnotationListener.
		for( Iterator it = activeAnnotation.entrySet().iterator(); 
				it.hasNext(); ) {
			Map.Entry me = (Map.Entry) it.next();
			String segment = (String) me.getKey();
			List l = (List) me.getValue();
			MouseInputListener mil = (MouseInputListener) l.get( 0 );
			String tooltip = (String) l.get( 1 );
			fv.setActiveAnnotationListener( segment, mil, tooltip );
		}
		if( vpManager != null )
			vpManager.createViewportCB( fv );
		add( fv );
		if( fpc != null )
			fv.setPixelCombiner( fpc );
		// Re-fires every child property change except "ancestor", but only from the currently
		// selected port. Events from other ports are dropped.
		fv.addPropertyChangeListener( new PropertyChangeListener() {
			public void propertyChange( PropertyChangeEvent pce ) {
				XpFrameVisualizer fv = getSelectedPort();
				Object source_fv = pce.getSource();
				if( fv == source_fv ) {
					String propName = pce.getPropertyName();
					if( !propName.equals( "ancestor" ) )
						firePropertyChange( propName, 
								pce.getOldValue(),
								pce.getNewValue() );
				}
			};
		});
		return fv;
	}

	/**
	 * Can be implemented by subclasses to do any necessary work when 
	 * <code>syncPorts</code> is called.
	 */
	protected void syncPortsCB() {
	}

	public final int getSelectionPolicy() {
		return selectionPolicy;
	}

	public final int getSelectionMode() {
		return selectionMode;
	}

	public final int getPortSelection( int portIdx ) {
		if( portIdx >= 0 && portIdx < portSelectedState.length )
			return portSelectedState[ portIdx ];
		return 0;
	}

	/**
	 * Creates ports up to rows*cols, shows the first rows*cols and hides the rest; ports are never
	 * removed. Focus on a port being hidden is moved to this component first, so it is not left on
	 * an invisible port.
	 */
	protected void syncPorts() {
		int rows = getRows();
		int cols = getCols();
		int portListLen = getNumPorts();
		int idx = portListLen;
		int configLen = rows * cols;
		if( portListLen < configLen ) {
			int numberToCreate = ( configLen ) - portListLen;
			for( int i = 0; i < numberToCreate; i++ ) {
				XpFrameVisualizer fv = createChildPort( idx++ );
				addPort( fv );
			}
		} 
		if( isVisible() == true )
			for( int j = 0; j < configLen; j++ ) {
				XpFrameVisualizer fv =
					getPort( j );
				fv.setVisible( true );
			}
		int nports = getNumPorts();
		for( int j = configLen; j < nports; j++ ) {
			XpFrameVisualizer fv = getPort( j );
			boolean focus = fv.getMedicalImageVc().getImageVc().hasFocus();
			if( focus )
				requestFocus();
			fv.setVisible( false );
		}
		syncPortsCB();
		portListLen = getNumPorts();
		// Grows or shrinks the selection-state array to the current port count, keeping existing
		// entries.
		if( portSelectedState.length != portListLen ) {
			int [] pSelState = new int [ portListLen ];
			int newLen = 
				Math.min( portListLen, portSelectedState.length );
			for( int i = 0; i < newLen; i++ )
				pSelState[ i ] = portSelectedState[ i ];
			portSelectedState = pSelState;
		}
		// In port-selection mode, a selection on a port that is now hidden moves to port 0.
		if( selectionMode == PORT_SELECTION_MODE && 
				selPort >= configLen ) {
			portSelectedState[ 0 ] = 1;
			portSelectedState[ selPort ] = 0;
			selPort = 0;
		}
		layoutImages();
		doInvalidate();
		callRepaint();
	}

	private final void clearSelections() {
		int size = getNumScenes();
		for( int i = 0; i < size; i++ ) {
			XpImageScene fs = getScene( i );
			fs.setSelectedState( 0 );
		}
	}

	private final void unselectAllScenesExcept( XpImageScene scene ) {
		int size = getNumScenes();
		for( int i = 0; i < size; i++ ) {
			XpImageScene fs = getScene( i );
			if( fs != scene ) {
				fs.setSelectedState( 0 );
			}
		}
	}

	private final void unselectAllPortsExcept( XpFrameVisualizer port ) {
		int size = getNumPorts();
		for( int i = 0; i < size; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( port != fv ) {
				portSelectedState[ i ] = 0;
			}
		}
	}

	public final void setSyncRenderAttributes( boolean sync ) {
		isSyncIRA = sync;
	}

	public final boolean isSyncRenderAttributes() {
		return isSyncIRA;
	}

	public final void setSharedRenderAttributes( boolean shared ) {
		isSharedIRA = shared;
	}

	public final boolean isSharedRenderAttributes() {
		return isSharedIRA;
	}

	protected final XpImageRenderAttributes getSharedIRA() {
		return sharedIRA;
	}

	public final void setSceneSelection( int sceneIdx, 
			int selectionState ) {
		XpImageScene fs = getScene( sceneIdx );
		if( fs != null )
			fs.setSelectedState( selectionState );
	}

	public final int getSceneSelection( int sceneIdx ) {
		XpImageScene fs = getScene( sceneIdx );
		return fs.getSelectedState();
	}

	private void setNoSelection() {
		clearSelections();
		resetPortSelection();
		layoutImages();
	}

	/**
	 * Selection is 1 for primary and 2 for secondary; any other value, or an empty port, clears
	 * that port's state. A negative portIdx clears all selection. A portIdx with no port throws
	 * NullPointerException.
	 */
	public final void setPortSelection( int portIdx, int selection, 
			boolean doubleclick ) {
		if( portIdx < 0 ) {
			setNoSelection();
			return;
		}
		XpFrameVisualizer fv = getPort( portIdx );
		XpImageScene is = fv.getScene();
		if( is == null || ( selection != 1 && selection != 2 ) ) {
			portSelectedState[ portIdx ] = 0;
			return;
		}
		if( is.getSelectedState() != selection ) {
			int sceneIdx = getSceneIndexAtPort( portIdx );
			int oldSelScene = -1;
			XpFrameVisualizer sfv = getSelectedPort();
			if( sfv != null ) {
				XpImageScene sis = sfv.getScene();
				if( sis != null ) {
					oldSelScene = getSceneIndexAtPort( getSelectedPortIndex() );
				}
			}
			// If the selected port has no scene, fall back to the last remembered primary scene
			// index, so that scene can be demoted.
			if( oldSelScene == -1 ) { // save primary selection
				oldSelScene = selSceneIdx;
			}
			portSelectedState[ portIdx ] = selection;
			// Single policy always makes the new selection primary and clears the previous one.
			// Multi policy demotes the previous primary to secondary on a single click, and clears
			// every scene on a double click.
			if( selectionPolicy == SINGLE_SELECTION ) {
				selection = 1;
				if( portIdx != selPort && sfv != null ) {
					portSelectedState[ selPort ] = 0;
				}
				setSceneSelection( oldSelScene, 0 );
			} else if( selectionPolicy == MULTI_SELECTION ) {
				if( selection == 1 && doubleclick == true ) {
					clearSelections();
				} else if( selection == 1 && 
						doubleclick == false ) {
					if( sfv != null ) {
						portSelectedState[ selPort ] = 2;
					}
					setSceneSelection( oldSelScene, 2 );
				}
			}

			if( selection == 1 ) {
				selPort = portIdx;
				selSceneIdx = sceneIdx;
				firePropertyChange( "ComponentSelection", -1, portIdx );
			}
			setSceneSelection( sceneIdx, selection );
			layoutImages();
			if( debug ) {
				for( int i = 0; i < portSelectedState.length; i++ )
					System.out.println( "SelState[" + i + "] = " + 
							portSelectedState[ i ] );
				System.out.println( "--------------------------" );
			}
		} else { // same selection
			// Double-clicking an already selected item keeps only that one selected.
			if( doubleclick ) {
				if( selectionMode == SCENE_SELECTION_MODE ) {
					unselectAllScenesExcept( is );
				} else if( selectionMode == PORT_SELECTION_MODE ) {
					unselectAllPortsExcept( fv );
				}
				layoutImages();
			}
			firePropertyChange( "ComponentSelection", -1, portIdx );
		}
	}

	public final XpFrameVisualizer getPort( int idx ) {
		int len = portList.size();
		if( idx >= 0 && idx < len )
			return (XpFrameVisualizer) portList.get( idx );
		return null;
	}

	public final int getNumPorts() {
		if( portList != null )
			return portList.size();
		return 0;
	}

	public int getNumScenes() {
		return sceneList.size();
	}

	public int getNumFrames() {
		return getNumScenes();
	}

	public final XpImageScene getScene( int i ) {
		int n = getNumScenes();
		if( i >= 0 && i < n ) {
			if( sortMap != null )
				i = sortMap[ i ].intValue();
			return (XpImageScene) sceneList.get( i );
		}
		return null;
	}

	public final XpImageScene getSceneAtPort( int i ) {
		int n = portList.size();
		if( i >= 0 && i < n ) {
			XpFrameVisualizer fv = (XpFrameVisualizer) portList.get( i );
			XpImageScene fs = fv.getScene();
			return fs;
		}
		return null;
	}

	public abstract int getSceneIndexAtPort( int portIdx );

	public final void addPort( XpFrameVisualizer fv ) {
		portList.add( fv );
	}

	public final Iterator getPorts() {
		return portList.iterator();
	}

	/**
	 * Re-lays out the ports and reconciles selection. In scene mode the scenes' states drive
	 * portSelectedState; in port mode portSelectedState drives the scenes, and a primary selection
	 * on a now-empty port moves to port 0.
	 */
	protected void layoutImages() {
		doLayoutPorts();
		if( selectionMode == SCENE_SELECTION_MODE ) {
			int nPorts = getNumPorts();
			boolean foundSelected = false;
			for( int i = 0; i < nPorts; i++ ) {
				int selState = 0;
				XpFrameVisualizer fv = getPort( i );
				if( fv != null ) {
					XpImageScene is = fv.getScene();
					if( is != null ) {
						selState = is.getSelectedState();
						if( selState == 1 ) {
							selPort = i;
							foundSelected = true;
						}
					} else {
						fv.refreshSelection();
					}
				}
				portSelectedState[ i ] = selState;
			}
			if( !foundSelected )
				selPort = -1;
		} else {
			boolean reselect0 = false;
			int nPorts = getNumPorts();
			for( int i = 0; i < nPorts; i++ ) {
				XpFrameVisualizer fv = getPort( i );
				if( fv != null ) {
					XpImageScene is = fv.getScene();
					if( is != null ) {
						int state = portSelectedState[ i ];
						is.setSelectedState( state );
					} else {
						if( portSelectedState[ i ] == 1 ) {
							reselect0 = true;
						}
						portSelectedState[ i ] = 0;
					}
					fv.refreshSelection();
				}
			}
			if( reselect0 ) {
				XpImageScene is = getPort( 0 ).getScene();
				if( is != null ) {
					int state = 1;
					portSelectedState[ 0 ] = 1;
					is.setSelectedState( state );
					selPort = 0;
					getPort( 0 ).refreshSelection();
				}
			}
		}
		int selPort = getSelectedPortIndex();
		if( selPort >= 0 )
			selSceneIdx = getSceneIndexAtPort( selPort );
		if( isAutoRepaint() )
			this.callRepaint();
	}

	protected abstract void doLayoutPorts();

	protected abstract MouseListener getSelectionHandler( int slotIdx );

	/**
	 * Captures zoom, window and pan before applying, so a change event is fired only for values
	 * that the presentation state actually changed.
	 */
	public void setCPI( XpCPI cpi ) {
		double oldZoom = getZoom();
		double oldMin = getWinMin();
		double oldMax = getWinMax();
		double oldPanX = getPanX();
		double oldPanY = getPanY();
		Point2D oldPan = new Point2D.Double( oldPanX, oldPanY );
		clearGraphics();
		resetIRA();
		cpi.applyCPI( sceneList );
		XpCPI.BitmapDisplayShutter bds = cpi.getBitmapDisplayShutter();
		if( bds != null ) {
			XpImageRenderAttributes ira = getImageRenderAttributes();
			XpCPI.applyBitmapDisplayShutter( bds, ira );
		}
		XpCPI.DisplayShutter ds = 
			cpi.getDisplayShutter( 1 );
		XpCPI.DisplayShutter ids = 
			cpi.getDisplayShutter( 0 );
		if( ds != null || ids != null )
			XpCPI.applyCPI( cpi, this );
		layoutImages();
		double zoom = getZoom();
		double min = getWinMin();
		double max = getWinMax();
		double panX = getPanX();
		double panY = getPanY();
		Point2D pan = new Point2D.Double( panX, panY );
		if( oldZoom != zoom )
			firePropertyChange( "zoom", oldZoom, zoom );
		if( oldMin != min )
			firePropertyChange( "winMin", oldMin, min );
		if( oldMax != max )
			firePropertyChange( "winMax", oldMax, max );
		if( panX != oldPanX || panY != oldPanY )
			firePropertyChange( "pan", oldPan, pan );
	}

	/**
	 * The image component size of port 0 is used as the display size. Throws when no port exists.
	 */
	public XpCPI getCPI() {
		XpFrameVisualizer fv = getPort( 0 );
		java.awt.Dimension d = 
			fv.getMedicalImageVc().getImageVc().getSize();
		XpCPI cpi = XpCPI.createCPI( sceneList, d, false );
		XpImageRenderAttributes ira = getImageRenderAttributes();
		XpColorOverlay co = ira.getColorOverlay();
		if( co != null )
			XpCPI.setBitmapDisplayShutter( co, 0, cpi );
		Shape cs = getClipShape();
		Shape ics = getImageClip();
		if( cs != null )
			XpCPI.addDisplayShutter( cs, 
					1,
					0, cpi );
		if( ics != null )
			XpCPI.addDisplayShutter( ics, 
					0,
					0, cpi );
		return cpi;
	}

	public void clearGraphics() {
		XpCPI.clearGraphics( sceneList );
		if( mio != null )
			XpCPI.clearGraphics( orgSceneList );
		layoutImages();
	}

	public void setGSPS( java.io.InputStream gspsStream ) {
		XpCPI cpi = XpDMgsps.getCPI( gspsStream );
		if( cpi != null ) {
			setCPI( cpi );
			repaint();
		}
	}

	public final java.io.InputStream getGSPS() {
		XpDMgsps gspsFactory = new XpDMgsps( this );
		return gspsFactory.getGSPS();
	}

	/**
	 * Applies the settings in <code>irs</code> to the scenes of this port.
	 *
	 * @param irs settings, each listing the scene indices it applies to.
	 * Scenes are numbered from 0 ..scene count - 1.
	 */
	public void setImageRenderSettings( XpImageRenderSettings irs ) {
		int len = getNumScenes();
		int n = irs.getNumRoiSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.RoiSetting s = irs.getRoiSetting( i );
			int [] frames = s.frames;
			RoiActor [] ras = s.rois;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (roi): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				RoiActor ra = ras[ j ];
				if( is != null )
					is.add( ra );
			}
		}
		n = irs.getNumUserAnnoSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.UserAnnoSetting s = 
				irs.getUserAnnoSetting( i );
			int [] frames = s.frames;
			XpUserAnnotationModel [] vals = s.uams;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (user annotation): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				XpUserAnnotationModel val = vals[ j ];
				if( is != null )
					is.add( val );
			}
		}
		n = irs.getNumWWWLSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.WWWLSetting s = 
				irs.getWWWLSetting( i );
			int [] frames = s.frames;
			double [] wws = s.ww;
			double [] wls = s.wl;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (ww/wl): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				if( is != null ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					ira.setWindowing( wws[ j ], wls[ j ] );
					is.setImageRenderAttributes( ira );
				}
			}
		}
		n = irs.getNumPanSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.PanSetting s = 
				irs.getPanSetting( i );
			int [] frames = s.frames;
			double [] pxs = s.panX;
			double [] pys = s.panY;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (pan): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				if( is != null ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					ira.setPan( pxs[ j ], pys[ j ] );
					is.setImageRenderAttributes( ira );
				}
			}
		}
		n = irs.getNumZoomSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.ZoomSetting s = 
				irs.getZoomSetting( i );
			int [] frames = s.frames;
			double [] zoom = s.zoom;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (zoom): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				if( is != null ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					ira.setZoom( zoom[ j ] );
					is.setImageRenderAttributes( ira );
				}
			}
		}
		n = irs.getNumIVSettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.IVSetting s = 
				irs.getIVSetting( i );
			int [] frames = s.frames;
			boolean [] iv = s.iv;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (inverse video): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				if( is != null ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					ira.setVideoInverted( iv[ j ] );
					is.setImageRenderAttributes( ira );
				}
			}
		}
		n = irs.getNumOverlaySettings();
		for( int i = 0; i < n; i++ ) {
			XpImageRenderSettings.COverlaySetting s = 
				irs.getCOverlaySetting( i );
			int [] frames = s.frames;
			XpColorOverlay [] co = s.coverlay;
			for( int j = 0; j < frames.length; j++ ) {
				int idx = frames[ j ];
				if( idx < 0 || idx >= len )
					throw new IndexOutOfBoundsException( 
							"setImageRenderSettings (color overlay): Invalid Scene/Image Index=" + idx );
				XpImageScene is = getScene( idx );
				if( is != null ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					ira.setColorOverlay( co[ j ] );
					is.setImageRenderAttributes( ira );
				}
			}
		}
		layoutImages();
		repaint();
	}

	/**
	 * Generates a row/column change event.
	 * @param oldR old number of rows in the port.
	 * @param oldC old number of columns in the port.
	 */
	private void fireRowColChangeEvent( int oldR, int oldC ) {
		int r = gridLayout.getRows();
		int c = gridLayout.getColumns();
		Dimension oldD = new Dimension( oldC, oldR );
		Dimension newD = new Dimension( c, r );
		firePropertyChange( "RowColumnProperty", oldD, newD );
	}

	/**
	 * Sets the layout of this port with the specified number of rows and
	 * columns. Will create child ports as necessary to satisfy the row and
	 * column values.
	 * <p>Ignored when cine is on.
	 */
	public void setRowsAndColumns( int rows, int columns ) {
		if( getCine() )
			return;
		int oldR = gridLayout.getRows();
		int oldC = gridLayout.getColumns();
		gridLayout.setRows( rows );
		gridLayout.setColumns( columns );
		syncPorts();
		fireRowColChangeEvent( oldR, oldC );
	}

	public void setRows( int rows ) {
		if( getCine() )
			return;
		int oldR = gridLayout.getRows();
		int oldC = gridLayout.getColumns();
		gridLayout.setRows( rows );
		syncPorts();
		fireRowColChangeEvent( oldR, oldC );
	}

	public void setCols( int columns ) {
		if( getCine() )
			return;
		int oldR = gridLayout.getRows();
		int oldC = gridLayout.getColumns();
		gridLayout.setColumns( columns );
		syncPorts();
		fireRowColChangeEvent( oldR, oldC );
	}

	public void setRowCol( int row, int col ) {
		if( getCine() )
			return;
		setRowsAndColumns( row, col );
	}

	/**
	 * Returns the number of rows of ports to show on this component.
	 */
	public final int getRows() {
		return gridLayout.getRows();
	}

	/**
	 * Returns the number of ports in a row.
	 */
	public final int getCols() {
		return gridLayout.getColumns();
	}

	/**
	 * Marks this container's components change flag as true.
	 */
	protected void doInvalidate() {
		invalidatePending = true;
	}

	/**
	 * Layout runs only if doInvalidate marked it pending, and then the flag is cleared.
	 */
	protected final void callRepaint() {
		// marking the portlets invalid sets up to resize them in preparation
		// for the repaint containers only get resized on invalidate; if, at 
		// paint, the panel is valid, resize is not called.
		if( invalidatePending ) {
			invalidate();
			validate();
			invalidatePending = false;
		}
		this.request_repaint();
	}

	/**
	 * Remembers annotation group and item choices so that ports created later get the same
	 * annotation as the existing ones. It is cleared when new images are set.
	 */
	private static class AnnotationState {
		private String agm = null;
		private Map aim = new HashMap();
		/**
		 * One-element array reused to pass a single item key to each setAnnotationItems call.
		 */
		private String [] segmentKey = new String[ 1 ];

		public final void setAnnotationGroup( String agName, boolean activate ) {
			if( activate )
				agm = agName;
		}

		public final void setAnnotationItems( String [] annoItems, boolean activate ) {
			for( int i = 0; i < annoItems.length; i++ ) {
				Boolean b = ( activate ? Boolean.TRUE : Boolean.FALSE );
				aim.put( annoItems[ i ], b );
			}
		}

		public final void clear() {
			agm = null;
			aim.clear();
		}

		public final void applyViewport( XpFrameVisualizer fv ) {
			if( fv == null )
				return;
			if( agm != null ) {
				fv.setAnnotationGroup( agm, true );
			}
			for( Iterator i = aim.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry me = (Map.Entry) i.next();
				segmentKey[ 0 ] = (String) me.getKey();
				Boolean value = (Boolean) me.getValue();
				fv.setAnnotationItems( segmentKey, value.booleanValue() );
			}
		}
	}

	/**
	 * Returns the annotation group managed by the viewport.
	 *
	 * @return array of <code>String</code> objects containing the 
	 * annotation groups managed by viewport.
	 */
	public String [] getAnnotationGroups() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getAnnotationGroups();
		return null;
	}

	/**
	 * Returns all the annotation items managed by the viewport.
	 *
	 * @return array of <code>String</code> objects containing the 
	 * annotation items managed by viewport.
	 */
	public String [] getAnnotationItems() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getAnnotationItems();
		return null;
	}

	public void setAnnotationGroup( String agName, boolean activate ) {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setAnnotationGroup( agName, activate );
		}
		annoState.setAnnotationGroup( agName, activate );
	}

	public void setAnnotationItems( String [] annoItems, 
		boolean activate ) {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setAnnotationItems( annoItems, activate );
		}
		annoState.setAnnotationItems( annoItems, activate );
	}

	public void queryAnnotationItems( String [] annoItems, 
		boolean [] queryRes ) {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.queryAnnotationItems( annoItems, queryRes );
		}
	}


	public boolean queryAnnotationItem( String aiName ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.queryAnnotationItem( aiName );
		return false;
	}

	public String [] getAnnotationItems( String agName ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getAnnotationItems( agName );
		return null;
	}

	public void setAnnotationColor( Color c ) {
		int nports = getNumPorts();
		for( int i = 0; i < nports; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setAnnotationColor( c );
		}
		annotationColor = c;
	}

	public Color getAnnotationColor() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getAnnotationColor();
		return null;
	}

	public void setAnnotationVisible( boolean annotVisible ) {
		int nports = getNumPorts();
		for( int i = 0; i < nports; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setAnnotationVisible( annotVisible );
		}
		this.annotVisible = annotVisible;
	}

	public boolean isAnnotationVisible() {
		return annotVisible;
	}

	/**
	 * Sets the annotation generator for this port.
	 * @param agClass <code>XpAnnotationGenerator</code> that provides 
	 * annotation.
	 */
	public void setAnnotationGenerator( Class agClass, Properties props ) {
		this.agClass = agClass;
		this.props = props;
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setAnnotationGenerator( agClass, props );
		}
	}

	/**
	 * Returns the annotation generator for this port.
	 * @return <code>XpAnnotationGenerator</code> used by this port.
	 */
	public XpAnnotationGenerator getAnnotationGenerator() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )
			fv = getPort( 0 );
		if( fv != null )
			return fv.getAnnotationGenerator();
		return null;
	}

	public final int getSelectedSceneIndex() {
		return selSceneIdx;
	}

	/**
	 * Returns null when selPort is -1, because getPort range-checks its index.
	 */
	public final XpFrameVisualizer getSelectedPort() {
		if( getNumPorts() > 0 )
			return getPort( selPort );
		return null;
	}

	private final int getSelectedPortIndex() {
		return selPort;
	}

	public final int getPrimarySelectedIndex() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null ) {
			XpImageScene is = fv.getScene();
			return getSceneIndexAtPort( getSelectedPortIndex() );
		} else
			return -1;
	}

	/**
	 * With no selected port, falls back to the remembered selected scene, and then spreads the
	 * change according to the sync and shared flags.
	 */
	public void setImageRenderAttributes( XpImageRenderAttributes attr ) {
		XpFrameVisualizer fv = getSelectedPort(); 
		if( fv != null )
			fv.setImageRenderAttributes( attr );
		else {
			int idx = getSelectedSceneIndex();
			XpImageScene is = getScene( idx );
			if( is != null )
				is.setImageRenderAttributes( attr );
		}
		updatePropRenderAttributes();
	}

	public XpImageRenderAttributes getImageRenderAttributes() {
		XpFrameVisualizer fv = getSelectedPort(); 
		if( fv != null )
			return fv.getImageRenderAttributes();
		else {
			int idx = getSelectedSceneIndex();
			XpImageScene is = getScene( idx );
			if( is != null )
				return is.getImageRenderAttributes();
		}
		return null;
	}

	/**
	 * Gets the image pixel attributes for the given layer.
	 * @param layer 
	 * @return <code>XpImagePixelAttributes</code>
	 */
	public XpImagePixelAttributes getImagePixelAttributes( int layer ) {
		XpFrameVisualizer fv = getSelectedPort(); 
		if( fv != null )
			return fv.getImagePixelAttributes( layer );
		else {
			int idx = getSelectedSceneIndex();
			XpImageScene is = getScene( idx );
			if( is != null ) {
				if( layer == 0 ) {
					XpImageRenderAttributes ira = 
						is.getImageRenderAttributes();
					return ira.getImagePixelAttributes();
				} else {
					List layers = is.getImageLayers();
					if( layers != null ) {
						int len = layers.size();
						// Layer numbers start at 1 for overlays, so layer n is list entry n-1.
						if( layer <= len ) {
							XpImageLayer img_layer = (XpImageLayer) layers.get( layer-1 );
							XpImagePixelAttributes ipa = img_layer.getImagePixelAttributes();
							return ipa;
						}	
					}

				}
			}
		}
		return null;
	}

	public final void addPortControl( Class onPortComp, Object location ) {
		opControlMap.put( onPortComp, location );
		for( Iterator i = getPorts(); i.hasNext(); ) {
			Object o1 =  i.next();
			if( o1 instanceof OnPortCapable ) {
				OnPortCapable oplm = (OnPortCapable) o1;
				oplm.addPortControl( onPortComp, location );
			}
		}
	}

	public final void setOnPortLayoutManager( Class layoutMgrClass ) {
		// This test passes only when the argument is LayoutManager itself or a class
		// implementing it.
		if( LayoutManager.class.isAssignableFrom( layoutMgrClass ) ) {
			this.layoutMgrClass = layoutMgrClass;
			for( Iterator i = getPorts(); i.hasNext(); ) {
				Object o = i.next();
				if( o instanceof OnPortCapable ) {
					OnPortCapable oplm = (OnPortCapable) o;
					oplm.setOnPortLayoutManager( layoutMgrClass );
				}
			}
		}
	}

	public final void removePortControl( Class onPortComp ) {
		opControlMap.remove( onPortComp );
		for( Iterator i = getPorts(); i.hasNext(); ) {
			Object o1 =  i.next();
			if( o1 instanceof OnPortCapable ) {
				OnPortCapable oplm = (OnPortCapable) o1;
				oplm.removePortControl( onPortComp );
			}
		}
	}

	/**
	 * Uses the synchronize and shared flags along with current selection to 
	 * update scenes and ports with the latest selected <code>XpImageRenderAttributes</code>.
	 */
	public void updatePropRenderAttributes() {
		XpImageRenderAttributes ira = null;
		XpFrameVisualizer selFv = getSelectedPort();
		boolean change = false;
		if( isSyncRenderAttributes() && 
				isSharedRenderAttributes() == false ) {
			change = false;
			if( selFv != null ) {
				ira = selFv.getImageRenderAttributes();
			}
			if( ira != null ) {
				XpImageScene selScene = selFv.getScene();
				int slen = getNumScenes();
				for( int i = 0; i < slen; i++ ) {
					XpImageScene is = getScene( i );
					int selected = is.getSelectedState();
					if( is != selScene && selected > 0 ) {
						XpImageRenderAttributes attr = 
							is.getImageRenderAttributes();
						attr.set( ira );
						is.setImageRenderAttributes( attr );
					}
				}
				change = true;
			}
		} else if( isSharedRenderAttributes() ) {
			change = true;
		}
		if( selFv != null ) {
			ira = selFv.getImageRenderAttributes();
			double oldWMAX = oldIRA.getWindowMax();
			double oldWMIN = oldIRA.getWindowMin();
			double newWMAX = ira.getWindowMax();
			double newWMIN = ira.getWindowMin();
			if( oldIRA.getPanX() != ira.getPanX() || 
				oldIRA.getPanY() != ira.getPanY() )
				firePropertyChange( "pan", null, ira.getPan() );
			if( oldIRA.getZoom() != ira.getZoom() )
				firePropertyChange( "zoom", oldIRA.getZoom(), ira.getZoom() );
			if( oldWMAX != newWMAX )
				firePropertyChange( "winMax", oldWMAX, newWMAX );
			if( oldWMIN != newWMIN )
				firePropertyChange( "winMin", oldWMIN, newWMIN );
			oldIRA.set( ira );
		}
		if( change ) {
			refreshImageRenderAttributes();
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Sets each child port to the global <code>XpImageRenderAttributes</code> of
	 * this port.
	 */
	protected final void refreshImageRenderAttributes() {
		int np = getNumPorts();
		for( int i = 0; i < np; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( fv != null ) 
				fv.getMedicalImageVc().refreshImageRenderAttributes();
		}
	}

	/**
	 * Returns the number of secondary components selection, i.e. the number
	 * of viewports.
	 */
	public final int getNumComponents() {
		return getNumPorts();
	}

	/**
	 * Returns the index of the currently selected viewport.
	 */
	public final int getComponentSelection() {
		return selPort;
	}

	protected final void resetPortSelection() {
		int size = getNumPorts();
		for( int j = 0; j < size; j++ )
			portSelectedState[ j ] = 0;
		selPort = -1;
	}

	/**
	 * Causes the matching viewport to be selected and illuminated to the user 
	 * as such.
	 * @param selection index of the viewport to be selected.
	 */
	public final void setComponentSelection( int selection ) {
		int idx = getComponentSelection();
		int size = getNumPorts();
		if( idx != selection && selection < size )
			setPortSelection( selection, 1, false );
		else if( idx ==selection )
			firePropertyChange( "ComponentSelection", -99, selection );
	}

	public final JComponent getViewportComponent( int selection ) {
		JComponent comp = null;
		int size = getNumPorts();
		if( selection >= 0 && selection < size )
			comp = (JComponent) getPort( selection );
		return comp;
	}

	/**
	 * Sets the zoom factor of the currently selected image. This factor is 
	 * applied to the original size of the image scaling the image by 
	 * <code>zoom</code>.
	 *
	 * @param zoom amount to scale selected image.
	 */
	public void setZoom( double zoom ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.setZoom( zoom );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Returns the current zoom factor of this port's selected image. This 
	 * factor is applied to the original size of the image scaling the image 
	 * by <code>zoom</code>.
	 * @return zoom factor of selected scene image.
	 */
	public final double getZoom() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null )
			return ira.getZoom();
		return 1.0;
	}

	/**
	 * Rotate the currently selected image.  This applies to the displayed
	 * image only.
	 * @param rotate angle in degrees to rotate image.
	 */
	public void setRotate( double rotate ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			rotate = Math.toRadians( rotate );
			ira.setAngle( rotate );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Returns the amount of rotation applied to the selected scene's image.
	 * @return angle in degrees to of image rotation.
	 */
	public final double getRotate() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null )
			return Math.toDegrees( ira.getAngle() );
		return 0.0;
	}

	/**
	 * Sets the pan factor of the currently selected image. When the zoom 
	 * factor is > 1 and < 0, this method sets the origin of the image.
	 * Normally, the <code>pan_x</code> and <code>pan_y</code> factors should
	 * be [0..1].
	 * @param pan_x horizontal pan factor. [0..1].
	 * @param pan_y vertical pan factor. [0..1].
	 */
	public void setPan( double pan_x, double pan_y ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.setPan( pan_x, pan_y );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	public void setPanY( double pan_y ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			double pan_x = ira.getPanX();
			ira.setPan( pan_x, pan_y );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() ) {
				callRepaint();
			}
		}
	}

	/**
	 * Returns the current pan factor of the currently selected image.
	 * @return vertical pan factor of selected scene image.
	 */
	public final double getPanY() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null )
			return ira.getPanY();
		return 0.0;
	}

	public void setPanX( double pan_x ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			double pan_y = ira.getPanY();
			ira.setPan( pan_x, pan_y );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Returns the current pan factor of the currently selected image.
	 * @return horizontal pan factor of selected scene image.
	 */
	public final double getPanX() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null )
			return ira.getPanX();
		return 0.0;
	}

	/**
	 * Flips the currently selected image about the vertical axis.
	 */
	public void flipVertical() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.getImageOrientation().flipVertical();
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Flips the currently selected image about the horizontal axis.
	 */
	public void flipHorizontal() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.getImageOrientation().flipHorizontal();
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
		}
	}

	/**
	 * Resets the pan and zoom factors for all images displayed by this port.
	 */
	public void resetPanZoom() {
		int ns = getNumScenes();
		for( int i = 0; i < ns; i++ ) {
			XpImageScene is = getScene( i );
			XpImageRenderAttributes ira = is.getImageRenderAttributes();
			ira.resetAffine();
			is.setImageRenderAttributes( ira );
		}
		updatePropRenderAttributes();
		refreshImageRenderAttributes();
		if( isAutoRepaint() )
			callRepaint();
	}

	public void resetIRA() {
		if( isSharedIRA )
			sharedIRA.reset();
		else {
			int ns = getNumScenes();
			for( int i = 0; i < ns; i++ ) {
				XpImageScene is = getScene( i );
				is.resetIRA();
			}
		}
		refreshImageRenderAttributes();
	}

	/**
	 * Returns default minimum and maximum windowing range of currently 
	 * selected image and array.
	 * @return double array containing (0) minimum and (1) maximum windowing 
	 * of currently selected image.
	 */
	public double [] getRange() {
		// Throws if there are no frames. The range is level ± width/2; for example, width 400 and
		// level 40 give -160..240.
		XpImage img = getImageAt( 0 );
		double ww = img.getDefaultWindowWidth();
		double wl = img.getDefaultWindowLevel();
		return new double [] { wl - ww / 2, wl + ww / 2 };
	}

	/**
	 * Clamps both ends into the lower..upper limits, then converts to width and level. For
	 * example, min 0 and max 100 give width 100 and level 50. A range with min above max is
	 * ignored.
	 */
	private void setWinMinMax( int layer, double min, double max ) {
		if( min < winLowerLimit )
			min = winLowerLimit;
		else if( min > winUpperLimit )
			min = winUpperLimit;
		if( max > winUpperLimit )
			max = winUpperLimit;
		else if( max < winLowerLimit )
			max = winLowerLimit;
		if( ( min >= winLowerLimit ) && ( max <= winUpperLimit ) && 
			( min <= max ) ) {
			double ww = max - min;
			double wl = ( max + min ) * 0.5;
			double oldMin = getWinMin();
			double oldMax = getWinMax();
			if( layer == 0 ) {
				XpImageRenderAttributes ira = getImageRenderAttributes();
				if( ira != null ) {
					ira.setWindowing( ww, wl );
					setImageRenderAttributes( ira );
				}
			} else {
				setImageLayerWindowing( layer, ww, wl );
			}
			if( min != oldMin )
				firePropertyChange( "winMin", oldMin, min );
			if( max != oldMax )
				firePropertyChange( "winMax", oldMax, max );
			auto_repaint();
		}

	}

	/**
	 * Sets the currently selected image window minimum and maximum.
	 * @param min new minimum limit of selected image window.
	 * @param max new maximum limit of selected image window.
	 */
	public void setWinMinMax( double min, double max ) {
		int layer = getImageLayer();
		setWinMinMax( layer, min, max );
	}

	/**
	 * Returns the latest minimum windowing limit of currently selected image.
	 * @return minimum windowing limit of currently selected image.
	 */
	public double getWinMin() {
		int layer = getImageLayer();
		if( layer == 0 ) {
			XpImageRenderAttributes ira = getImageRenderAttributes();
			if( ira != null )
				return ira.getWindowMin();
		} else {
			XpImageLayer il = getImageLayer( layer );
			if( il != null )
				return il.getWindowMin();
		}
		return 0.0;
	}

	/**
	 * Sets minimum windowing limit of currently selected image.
	 * @param min minimum windowing limit of currently selected image.
	 */
	public void setWinMin( double min ) {
		double max = getWinMax();
		setWinMinMax( min, max );
	}

	/**
	 * Returns the latest maximum windowing limit of currently selected image.
	 * @return maximum windowing limit of currently selected image.
	 */
	public double getWinMax() {
		int layer = getImageLayer();
		if( layer == 0 ) {
			XpImageRenderAttributes ira = getImageRenderAttributes();
			if( ira != null )
				return ira.getWindowMax();
		} else {
			XpImageLayer il = getImageLayer( layer );
			if( il != null )
				return il.getWindowMax();
		}
		return 255.0;
	}

	/**
	 * Resets the pixel transforms of all images of this port to their
	 * default windowing.
	 */
	public void resetWindowing() {
		int ns = getNumScenes();
		for( int i = 0; i < ns; i++ ) {
			XpImageScene is = getScene( i );
			XpImage img = is.getFrame();
			if( img != null ) {
				double ww = img.getDefaultWindowWidth();
				double wl = img.getDefaultWindowLevel();
				double min = wl - ww / 2;
				double max = wl + ww / 2;
				if( min < winLowerLimit )
					min = winLowerLimit;
				if( max > winUpperLimit )
					max = winUpperLimit;
				ww = max - min;
				wl = ( max + min ) * 0.5;
				XpImageRenderAttributes ira = is.getImageRenderAttributes();
				ira.resetPixel( ww, wl );
				is.setImageRenderAttributes( ira );
			}
		}
		updatePropRenderAttributes();
		refreshImageRenderAttributes();
	}

	/**
	 * Sets maximum windowing limit of currently selected image.
	 * @param max maximum windowing limit of currently selected image.
	 */
	public void setWinMax( double max ) {
		double min = getWinMin();
		setWinMinMax( min, max );
	}

	public void setWindowing( double width, double level ) {
		double min = level - width / 2;
		double max = level + width / 2;
		setWinMinMax( min, max );
	}

	public void setWindowing( int layer, double width, double level ) {
		double min = level - width / 2;
		double max = level + width / 2;
		setWinMinMax( layer, min, max );
	}

	public void setVideoInverted( int layer, boolean inverted ) {
		boolean old_inverted = isVideoInverted();
		if( layer == 0 ) {
			XpImageRenderAttributes ira = getImageRenderAttributes();
			if( ira != null ) {
				ira.setVideoInverted( inverted );
				setImageRenderAttributes( ira );
			}
		} else {
			setImageLayerVideoInverted( layer, inverted );
		}
		firePropertyChange( "videoInverted", old_inverted, inverted );
		auto_repaint();
	}

	/**
	 * Specifies whether image is inverted (black-on-white) or not.
	 * @param inverted <code>true</code> if image is inverted, 
	 * <code>false</code> otherwise.
	 */
	public void setVideoInverted( boolean inverted ) {
		int layer = getImageLayer();
		setVideoInverted( layer, inverted );
	}

	/**
	 * Sets the maximum value for the image window width scroller.
	 *
	 * @param wuLimit the maximum value that the window can be set to
	 */
	public void setWinUpperLimit( double wuLimit ) {
		// A limit below the current lower limit is ignored. The window max is pulled down when it
		// now exceeds the limit.
		if( wuLimit >= winLowerLimit ) {
			winUpperLimit = wuLimit;
			double max = getWinMax();
			if( max > winUpperLimit )
				setWinMax( winUpperLimit );
			int nports = getNumPorts();
			for( int i = 0; i < nports; i++ ) {
				XpSingularPort sp = (XpSingularPort) getPort( i );
				sp.setWinUpperLimit( wuLimit );
			}
		}
	}

	public double getWinUpperLimit() {
		return winUpperLimit;
	}

	/**
	 * Sets the minimum value for the image window width scroller.
	 *
	 * @param wlLimit the minimum value that the window can be set to
	 */
	public void setWinLowerLimit( double wlLimit ) {
		if( wlLimit <= winUpperLimit ) {
			winLowerLimit = wlLimit;
			double min = getWinMin();
			if( min < winLowerLimit )
				setWinMin( winLowerLimit );
			int nports = getNumPorts();
			for( int i = 0; i < nports; i++ ) {
				XpSingularPort sp = (XpSingularPort) getPort( i );
				sp.setWinLowerLimit( wlLimit );
			}
		}
	}

	public double getWinLowerLimit() {
		return winLowerLimit;
	}

	/**
	 * Returns true if the selected image has an inverted color map, false
	 * otherwise.
	 * @return <code>true</code> if image is inverted, <code>false</code> 
	 * otherwise.
	 */
	public boolean isVideoInverted() {
		int layer = getImageLayer();
		if( layer == 0 ) {
			XpImageRenderAttributes ira = getImageRenderAttributes();
			if( ira != null )
				return ira.isVideoInverted();
		} else {
			XpImageLayer il = getImageLayer( layer );
			if( il != null )
				return il.isVideoInverted();
		}
		return false;
	}

	/**
	 * Returns the clip shape of the selected viewport.
	 * @return the <code>Shape</code> of the clip, or <code>null</code> if no
	 * clip has been defined.
	 */
	public final java.awt.Shape getClipShape() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getMedicalImageVc().getClipShape();
		return null;
	}

	/**
	 * Sets the image clip of this singular port. The image clip is 
	 * side-dependent clipping mechanism.
	 * Image clipping is real-time clipping that occurs as the image side
	 * changes dynamically. For this reason, the clip shape must be 
	 * calculated so that the values to be clipped are both 
	 * relative to the image bounds, not the component bounds.
	 * <br>Image clipping differs from standard clipping, e.g. 
	 * what is performed in the <code>setClipshape</code> method, in that 
	 * the clip region need not to be recalculated when the image moves or 
	 * changes size.
	 * @param s <code>Shape</code>, relative to the image bounds, 
	 * where only the area specified by <code>s</code> will be drawn on.
	 * @see <code>XpImage2DVC</code>
	 */
	public final void setImageClip( Shape s ) {
		imageClipShape = s;
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.getMedicalImageVc().setImageClip( s );
		}
	}

	/**
	 * Returns the current image clip;
	 * @return <code>Shape</code> current image clip shape.
	 */
	public final java.awt.Shape getImageClip() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getMedicalImageVc().getImageClip();
		return null;
	}

	/**
	 * Sets the clip shape of all child viewports.
	 *
	 * @param clipShape <code>Shape</code> used to clip each viewport.
	 */
	public final void setClipShape( java.awt.Shape clipShape ) {
		this.clipShape = clipShape;
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv =  getPort( i );
			fv.getMedicalImageVc().setClipShape( clipShape );
		}
	}

	/**
	 * Specifies whether the image should be displayed in its true size 
	 * (i.e., in the <code>fitToViewport</code> was false), or in 
	 * relation to the viewport size.
	 *
	 * @param fToViewport flag specifies whether the image should be scaled to 
	 * fit to the current viewport size.
	 */
	public final void setFitToViewport( boolean fToViewport ) {
		if( fitToViewport != fToViewport ) {
			fitToViewport = fToViewport;
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpFrameVisualizer fv =  getPort( i );
				fv.setFitToViewport( fitToViewport );
			}
		}
	}

	/**
	 * Returns the <code>fitToViewport</code> value of 
	 * <code>XpCompositePort</code> or of its children ports.
	 *
	 * @return <code>true</code> if the image should be scaled relative to 
	 * the viewport size, <code>false</code> if the image should be 
	 * drawn in its true size.
	 */
	public final boolean getFitToViewport() {
		return fitToViewport;
	}

	public final void setClipGraphics( boolean clipGraphics ) {
		if( this.clipGraphics != clipGraphics ) {
			this.clipGraphics = clipGraphics;
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpFrameVisualizer fv = getPort( i );
				fv.setClipGraphics( clipGraphics );
			}
		}
	}

	public final boolean isClipGraphics() {
		return clipGraphics;
	}

	public String [] getAnnotationSegments() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null ) 
			return fv.getAnnotationSegments();
		return null;
	}

	public void setActiveAnnotationListener( String annotSegment, 
			MouseInputListener mil ) {
		if( annotSegment != null ) {
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpFrameVisualizer fv = getPort( i );
				fv.setActiveAnnotationListener( annotSegment, mil );
			}
			List l = new ArrayList();
			l.add( mil ); l.add( null );
			activeAnnotation.put( annotSegment, l );
		}
	}

	public void setActiveAnnotationListener( String annotSegment, 
			MouseInputListener mil, String tooltip ) {
		if( annotSegment != null ) {
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpFrameVisualizer fv = getPort( i );
				fv.setActiveAnnotationListener( annotSegment, mil, 
						tooltip );
			}
			List l = new ArrayList();
			l.add( mil ); l.add( tooltip );
			activeAnnotation.put( annotSegment, l );
		}
	}

	public void clearActiveAnnotationListener( String annotSegment ) {
		if( annotSegment != null ) {
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpFrameVisualizer fv = getPort( i );
				fv.clearActiveAnnotationListener( annotSegment );
			}
			activeAnnotation.remove( annotSegment );
		}
	}

	public void clearActiveAnnotationListeners() {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.clearActiveAnnotationListeners();
		}
		activeAnnotation.clear();
	}

	/**
	 * Adds a RoiActor (Region of interest) object to this port's image scene.  The 
	 * region of interest is a shape that can be drawn on the image and associated 
	 * measurments displayed on the annotation.  
	 * @param m roiActor object.
	 */
	public void add( RoiActor m ) {
		if( getCine() ) return;
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  // use first viewport
			fv = getPort(0);
		if( fv != null ) {
			fv.add( m );
			fv.repaint();
		}
	}

	public boolean remove( RoiActor ra ) {
		int nPorts = getNumPorts();
		for( int i = 0; i < nPorts; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( fv != null ) {
				XpImageScene is = fv.getScene();
				if( is != null ) {
					if( is.remove( ra ) ) {
						fv.syncScene();
						fv.repaint();
						return true;
					}
				}
			}
		}
		int nScenes = getNumScenes();
		for( int i = 0; i < nScenes; i++ ) {
			XpImageScene is = getScene( i );
			if( is != null ) {
				if( is.remove( ra ) ) 
					return true;
			}
		}
		return false;
	}

	public final java.util.List getRois() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  // use first viewport
			fv = getPort( 0 );
		if( fv != null ) {
			XpImageScene scene = fv.getScene();
			if( scene != null )	
				return scene.getRois();
		}
		return null;
	}

	public final RoiActor getRoi() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  // use first viewport
			fv = getPort( 0 );
		if( fv != null ) {
			XpImageScene scene = fv.getScene();
			if( scene != null )
				return scene.getRoi();
		}
		return null;
	}

	public void add( XpUserAnnotationModel m ) {
		if( getCine() ) return;
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  // use first viewport
			fv = getPort( 0 );
		if( fv != null ) {
			fv.add( m );
			fv.repaint();
		}
	}

	public boolean remove( XpUserAnnotationModel m ) {
		int nPorts = getNumPorts();
		for( int i = 0; i < nPorts; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			if( fv != null ) {
				XpImageScene is = fv.getScene();
				if( is != null ) {
					if( is.remove( m ) ) {
						fv.syncScene();
						fv.repaint();
						return true;
					}
				}
			}
		}
		int nScenes = getNumScenes();
		for( int i = 0; i < nScenes; i++ ) {
			XpImageScene is = getScene( i );
			if( is != null ) {
				if( is.remove( m ) ) 
					return true;
			}
		}
		return false;
	}

	public final java.util.List getUserAnnos() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  // use first viewport
			fv = getPort( 0 );
		if( fv != null ) {
			XpImageScene scene = fv.getScene();
			if( scene != null )
				return scene.getUserAnnos();
		}
		return null;
	}

	public final ComponentCreator getComponentCreator() {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv != null )
			return fv.getComponentCreator();
		return null;
	}

	public final void setComponentCreator( ComponentCreator rc ) {
		if( getCine() ) return;
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpFrameVisualizer fv =  getPort( i );
			fv.setComponentCreator( rc );
		}		
	}

	public final void addImageOp( XpImageOp imageOp ) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.addImageOperation( imageOp );
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
			firePropertyChange( "IMAGEOP_ADDED", null, imageOp );
		}
	}

	public final java.util.List getImageOps() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null )
			return ira.getImageOperations();
		return null;
	}

	public final void clearImageOps() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		if( ira != null ) {
			ira.clearImageOperations();
			setImageRenderAttributes( ira );
			if( isAutoRepaint() )
				callRepaint();
			firePropertyChange( "IMAGEOPS_CLEARED", null, this );
		}
	}

	public final void setColorMap( int [] cMap ) {
		int layer = getImageLayer();
		setColorMap( layer, cMap );
	}

	public final void setColorMap( int layer, int [] cMap ) {
		int [] oldMap = null;
		if( layer == 0 ) {
			IndexColorModel colorModel = null;
			if( cMap != null )
				colorModel = new JamiIndexColorModel( cMap );
			oldMap = colorMap;
			colorMap = cMap;
			XpImageRenderAttributes ira = getImageRenderAttributes();
			if( ira != null ) {
				ira.setColormap( colorModel );
				setImageRenderAttributes( ira );
			}
		} else {
			XpImageLayer il = getImageLayer( layer );
			if( il != null )
				oldMap = il.getColorMapTable();
			setImageLayerColorMap( layer, cMap );			
		}
		auto_repaint();
		firePropertyChange( "COLOR_MAP", oldMap, cMap );
	}

	public final int [] getColorMap() {
		int layer = getImageLayer();
		if( layer == 0 )
			return colorMap;
		else {
			XpImageLayer il = getImageLayer( layer );
			if( il != null )
				return il.getColorMapTable();
		}
		return null;
	}

	public final XpViewportManager getViewportManager() {
		return vpManager;
	}

	public final void setViewportManager( XpViewportManager vm ) {
		vpManager = vm;
		if( vm != null )
			for( int i = 0; i < portList.size(); i++ ) {
				XpFrameVisualizer fv = 
					(XpFrameVisualizer) portList.get( i );
				vm.createViewportCB( fv );
			}
	}

	/**
	 * Orders scene indices by comparing the scenes' frames with sortComparator.
	 */
	private class PortComparator implements Comparator {
		public int compare( Object o1, Object o2 ) {
			Integer idx1 = (Integer) o1;
			Integer idx2 = (Integer) o2;
			XpImageScene s1 = (XpImageScene) sceneList.get( idx1.intValue() );
			XpImageScene s2 = (XpImageScene) sceneList.get( idx2.intValue() );
			XpImage i1 = s1.getFrame();
			XpImage i2 = s2.getFrame();
			return sortComparator.compare( i1, i2 );
		}
	}

	public void setComparator( Comparator comparator ) {
		sortComparator = comparator;
		syncComparator();
	}

	public Comparator getComparator() {
		return sortComparator;
	}

	public void syncComparator() {
		if( sortComparator != null ) {
			int len = getNumScenes();
			sortMap = new Integer[ len ];
			for( int i = 0; i < len; i++ )
				sortMap[ i ] = new Integer( i );
			Arrays.sort( sortMap, pComparator );
		} else
			sortMap = null;
		// Also called after every frame add or remove, so the sort map always matches the scene
		// count.
		layoutImages();
	}

	public final void setDebug( boolean dbg ) {
		debug = dbg;
	}

	public final Border getPrimaryBorder() {
		return primaryBorder;
	}

	public final void setPrimaryBorder( Border bd ) {
		primaryBorder = bd;
		for( int i = 0; i < getNumPorts(); i++ )
			getPort( i ).setPrimaryBorder( primaryBorder );
		syncPorts();
	}

	public final Border getSecondaryBorder() {
		return secondaryBorder;
	}

	public final void setSecondaryBorder( Border bd ) {
		secondaryBorder = bd;
		for( int i = 0; i < getNumPorts(); i++ )
			getPort( i ).setSecondaryBorder( secondaryBorder );
		syncPorts();
	}

	public void dispose() { 
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpViewport vp = (XpViewport) getPort( i );
			vp.dispose();
		}
	}

	public final boolean isAnnotationTooltip() {
		return annotTooltip;
	}

	public final void setAnnotationTooltip( boolean annotTooltip ) {
		this.annotTooltip = annotTooltip;
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpSingularPort sp = (XpSingularPort) getPort( i );
			sp.setAnnotationTooltip( annotTooltip );
		}
	}

	public final Object getInterpolationHint() {
		return interpolationHint;
	}

	public final void setInterpolationHint( Object interpolationHint ) {
		if( interpolationHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR ||
			interpolationHint == RenderingHints.VALUE_INTERPOLATION_BILINEAR ||
			interpolationHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC ) {
			this.interpolationHint = interpolationHint;
			int len = getNumPorts();
			for( int i = 0; i < len; i++ ) {
				XpSingularPort sp = (XpSingularPort) getPort( i );
				sp.setInterpolationHint( interpolationHint );
			}
		}
	}

	public final void setCineQuality( Object cineQuality ) {
		if( cineQuality == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR ||
			cineQuality == RenderingHints.VALUE_INTERPOLATION_BILINEAR ||
			cineQuality == RenderingHints.VALUE_INTERPOLATION_BICUBIC ) {
			this.cineQuality = cineQuality;
		}
	}

	public final Object getCineQuality() {
		return cineQuality;
	}

	public final boolean isSquareViewports() {
		return gridLayout.isSquareComponents();
	}

	public final void setSquareViewports( boolean squareViewports ) {
		boolean old = isSquareViewports();
		if( old != squareViewports ) {
			gridLayout.setSquareComponents( squareViewports );
			invalidate();
			validate();
			repaint();
		}
	}

	public final void forward( int n ) {
		int offset = getOffset();
		int nFrames = getMaxFrame();
		offset += n;
		// Clamps to the last frame; with no frames the offset becomes -1.
		offset = ( offset >= nFrames ? nFrames - 1 : offset );
		setOffset( offset );
		repaint();
	}

	public final void back( int n ) {
		int offset = getOffset() - n;
		int nFrames = getMaxFrame();
		offset = ( offset < 0 ? 0 : offset );
		setOffset( offset );
		repaint();
	}

	public void pageDown() {
		int nshown = ( getRows() * getCols() );
		forward( nshown );
	}

	public void pageUp() {
		int nshown = ( getRows() * getCols() );
		back( nshown );
	}


	/**
	 * To find out which type of renderer is used to render the 
	 * viewports managed by this <code>XpCompositePort</code>, 
	 * set <code>rendererType</code>.
	 *
	 * @return <code>rendererType</code> 
	 */
	public String getRendererType( ) {
		return rendererType;
	}

	protected static class PortMouseListener extends MouseAdapter {

		public void mousePressed(MouseEvent me ) {
			JComponent jc = (JComponent) me.getSource();
			jc.requestFocus();
		}
	}

	public final XpImage getFrame() {
		int size = getNumFrames();
		int index = getFrameIndex();
		XpImage img = null;
		if( index >= 0 && index < size )
			img = getFrame( index );
		return img;
	}

	public final XpImage getFrame( int idx ) {
		return getImageAt( idx );
	}

	public XpImage getImageAt( int idx ) {
		if( idx >= 0 && idx < getNumScenes() )
			return getScene( idx ).getFrame();
		return null;
	}

	/**
	 * Gets the images being shown by this port.
	 *
	 * @return <code>XpMedicalImage[]</code>
	 */
	public final XpMedicalImage [] getImages() {
		int len = orgSceneList.size();
		XpMedicalImage [] imgs = new XpMedicalImage[ len ];
		for( int i = 0; i < len; i++ ) {
			imgs[ i ] = (XpMedicalImage) 
				( (XpImageScene) orgSceneList.get( i ) ).getFrame();
		}
		return imgs;
	}

	public final int getNumberMedicalImages() {
		return orgSceneList.size();
	}

	protected void defaultSharedIRA() {
		XpImage img = getFrame( 0 );
		if( img != null ) {
			double ww = img.getDefaultWindowWidth();
			double wl = img.getDefaultWindowLevel();
			resetSharedIRA( ww, wl );
		}
	}

	protected abstract void sync();

	public final void setMultiImageOp( XpMultiImageOp multiImageOp ) {
		if( getCine() == true )
			return;
		if( mio == multiImageOp )
			return;
		mio = multiImageOp;
		loadMultiImageOp();
		if( mio != null )
			mio.addPropertyChangeListener( "MULTI_IMAGE_OP_SYNC", 
					miopSyncPCL );
	}

	/**
	 * Rebuilds the scenes from the op, or restores the alias to the original list, then resets
	 * windowing to frame 0 and selects port 0.
	 */
	private void loadMultiImageOp() {
		if( mio != null )
			setupMultiImageOp();
		else
			sceneList = orgSceneList;	
		syncComparator();
		defaultSharedIRA();
		sync();
		int rows = getRows();
		int cols = getCols();
		init();
		gridLayout.setRows( rows );
		gridLayout.setColumns( cols );
		setComponentSelection( 0 );
	}

	public final XpMultiImageOp getMultiImageOp() {
		return mio;
	}

	public void refresh() {
		XpMedicalImage [] images = getImages();
		if( images.length > 0 ) {
			XpMultiImageOp mio = getMultiImageOp();
			if( mio != null )
				setImages( images );
		}
	}

	private XpImageScene createScene( XpImage img ) {
		XpImageScene is = null;
		if( isSharedRenderAttributes() )
			is = new XpImageScene( img, getSharedIRA() );
		else
			is = new XpImageScene( img );
		is.addPropertyChangeListener( "COMPONENT_ADDED", componentPCL );
		is.addPropertyChangeListener( "COMPONENT_REMOVED", componentPCL );
		return is;
	}

	private List createScenes( XpImage [] imgs ) {
		int len = 0;
		if( imgs != null )
			len = imgs.length;
		List scenes = new ArrayList();
		for( int i = 0; i < len; i++ ) {
			XpImageScene is = createScene( imgs[ i ] );
			scenes.add( i, is );
		}
		return scenes;
	}

	/**
	 * Feeds the original images to the op and builds one derived scene per output frame of the op.
	 */
	private void setupMultiImageOp() {
		mio.setFrames( getImages() );
		XpImage [] miopImages = createMultiImageOpImages();
		sceneList = createScenes( miopImages );
	}

	private XpImage [] createMultiImageOpImages() {
		int numFrames = mio.getNumFrames();
		XpImage [] miopImages = new XpImage[ numFrames ];
		for( int i = 0; i < numFrames; i++ )
			miopImages[ i ] = new MultiImageOpImage( mio, i );
		return miopImages;
	}

	protected final XpDicomObject getDicomSource( int idx ) {
		if( mio != null )
			return mio.getDicomSource( idx );
		else if( idx >= 0 && idx < getNumScenes() )
			return (XpMedicalImage) getScene( idx ).getFrame();
		return null;
	}

	/**
	 * Turns cineLoad on or off.
	 * @param cine <code>true</code> if cine is turned on.
	 */
	public void setCine( boolean cine ) {
		// Only the transition into cine saves the interpolation hint and starts the motor. Any
		// call with false restores the saved hint and stops the motor, even when cine was already
		// off.
		boolean prevCine = getCine();
		cineOn = cine;
		if( prevCine == false && cine == true ) {
			setAutoRepaint( false );
			prevInterpolationHint = getInterpolationHint();
			setInterpolationHint( cineQuality );
			enableDrawBorder( false );
			projector.setCineRate( getCineRate() );
			projector.start();
		}
		if( cine == false ) {
			setInterpolationHint( prevInterpolationHint );
			projector.stopProjection();
			enableDrawBorder( true );
			setAutoRepaint( true );
			repaint();
		}
		firePropertyChange( "Cine", prevCine, cine );
	}

	public boolean getCine() {
		return cineOn;
	}

	/**
	 * Sets the cine rate.
	 *
	 * @param rate <code>int</code> value to represent frames per second
	 *             in cine loading or stack processing.
	 */
	public void setCineRate( int rate ) {
		int oldRate = getCineRate();
		if( rate == oldRate )
			return;
		cineRate = rate;
		if( projector != null )
			projector.setCineRate( rate );
		firePropertyChange( "CineRate", oldRate, rate );
	}	

	/**
	 * @return Current Cine rate.
	 */
	public int getCineRate() {
		return cineRate;
	}

	/**
	 * Sets the current frame index.
	 * @param offset frame index.
	 */
	public void setOffset( int offset ) {
		setFrameIndex( offset );
	}

	/**
	 * Sets the ending image index of cine.
	 * @param offset image offset.
	 */
	public void setEndOffset( int offset ) {
		int len = getMaxFrame();
		// Accepted only within startOffset..frames-1.
		if( offset >= 0 && offset >= startOffset && offset < len )
			endOffset = offset;
	}

	/**
	 * @return Ending image index of cine.
	 */
	public int getEndOffset() {
		return endOffset;
	}

	/**
	 * Sets the starting image index of cine.
	 * @param offset image offset. 
	 */
	public void setStartOffset( int offset ) {
		int len = getMaxFrame();
		if( offset >= 0 && offset <= endOffset && offset < len )
			startOffset = offset;
	}

	/**
	 * @return starting image index of cine.
	 */
	public int getStartOffset() {
		return startOffset;
	}

	/**
	 * Returns offset in cine sequence.
	 * @return offset of currently selected frame.
	 */
	public int getOffset() {
		return getFrameIndex();
	}

	/**
	 * Returns the number of frames of this port.
	 *
	 * @return number of frames.
	 */
	public int getMaxFrame() {
		return getNumFrames();
	}

	/**
	* Returns the number of images shown in cine mode.
	* @return number of images shown. 
	*/
	public final int getNumberShown() {
		int nc = getNumComponents();
		int rc = ( getRows() * getCols() );
		return Math.min( nc, rc );
	}
	
	/**
	 * @return reverse cine skip. Typically set to 1.
	 */
	public int getCineSkip() {
		return cineSkip;
	}

	public void setCineSkip( int cineSkip ) {
		this.cineSkip = cineSkip;
	}

	/**
	 * Sets the cine mode and fires a "CineMode" property change when it
	 * differs from the current one.
	 */
	public final void setCineMode( int cineMode ) {
		if( cineMode != this.cineMode ) {
			int old = this.cineMode;
			this.cineMode = cineMode;
			firePropertyChange( "CineMode", old, cineMode );
		}
	}

	/**
	 * @return flags specifying the cine mode. 
	 */
	public final int getCineMode() {
		return cineMode;
	}

	private void enableDrawBorder( boolean drawBorder ) {
		int n = getNumPorts();
		for( int i = 0; i < n; i++ ) {
			XpFrameVisualizer fv = getPort( i );
			fv.setDrawBorder( drawBorder );
			fv.refreshSelection();
		}
	}

	public Capable getCapable( String capableIFName ) {
		try {
			Class cl = Class.forName( capableIFName );
			// Fusion support is claimed only when port 0's image component supports it. Any other
			// interface, or an unknown class name, goes to the superclass.
			if( cl == FusionCapable.class ) {
				// fusion support is decided by the first viewport
				XpFrameVisualizer fv = getPort( 0 );
				if( fv.getMedicalImageVc().getImageVc().isFusionCapable() ) {
					return this;
				}
			}
		} catch( ClassNotFoundException ex ) {}
		return super.getCapable( capableIFName );
	}

	protected static class KeyboardWheelManager extends KeyAdapter
		implements MouseWheelListener {

		private XpCompositePort vp = null;
		/**
		 * Frames moved per wheel notch, read once per class from properties with a default of 1.
		 * Only the scroll direction of the event is used, not its size.
		 */
		private static final int UNITS = 
		    Integer.parseInt( XpPropertiesManager.getProperty( 
						"jami.mousewheel.scrollunits", "1" ) );

		/**
		 * @param vp composite port paged by this listener.
		 */
		public KeyboardWheelManager( XpCompositePort vp ) {
			this.vp = vp;
		}

		public void mouseWheelMoved( MouseWheelEvent mwe ) {
			if( vp.isMouseWheelPaging() ) {
				int units = mwe.getUnitsToScroll();
				if( units > 0 )
					vp.forward( UNITS );
				if( units < 0 )
					vp.back( UNITS );
			}
		}

		public void keyPressed( KeyEvent ke ) {
			int key = ke.getKeyCode();
			if( vp.isKeyboardPaging() ) {
				int nshown = ( vp.getRows() * vp.getCols() );
				if( key == KeyEvent.VK_PAGE_DOWN ) {
					vp.pageDown();
				} else if( key == KeyEvent.VK_PAGE_UP ) {
					vp.pageUp();
				} else if( key == KeyEvent.VK_HOME ) {
					vp.setOffset( 0 );
					vp.repaint();
				} else if( key == KeyEvent.VK_END ) {
					int nFrames = vp.getMaxFrame();
					int idx = nFrames - 1;
					vp.setOffset( ( idx < 0 ? 0 : idx ) );
					vp.repaint();
				} else if( key == KeyEvent.VK_RIGHT ) {
					vp.forward( 1 );
				} else if( key == KeyEvent.VK_LEFT ) {
					vp.back( 1 );
				}
			}
		}
	}

	/**
	 * Listeners are also remembered so that child ports created later receive them.
	 */
	public synchronized void addKeyListener( KeyListener l ) {
		super.addKeyListener( l );
		kbListeners.add( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.addKeyListener( l );
		}
	}

	public synchronized void addMouseListener( MouseListener l ) {
		super.addMouseListener( l );
		mListeners.add( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.addMouseListener( l );
		}
	}

	public synchronized void addMouseMotionListener( MouseMotionListener l ) {
		super.addMouseMotionListener( l );
		mmListeners.add( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.addMouseMotionListener( l );
		}
	}

	public synchronized void addMouseWheelListener( MouseWheelListener l ) {
		super.addMouseWheelListener( l );
		mwListeners.add( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.addMouseWheelListener( l );
		}
	}

	public synchronized void removeKeyListener( KeyListener l ) {
		super.removeKeyListener( l );
		kbListeners.remove( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.removeKeyListener( l );
		}
	}

	public synchronized void removeMouseListener( MouseListener l ) {
		super.removeMouseListener( l );
		mListeners.remove( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.removeMouseListener( l );
		}
	}

	public synchronized void removeMouseMotionListener( MouseMotionListener l ) {
		super.removeMouseMotionListener( l );
		mmListeners.remove( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.removeMouseMotionListener( l );
		}
	}

	public synchronized void removeMouseWheelListener( MouseWheelListener l ) {
		super.removeMouseWheelListener( l );
		mwListeners.remove( l );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			JComponent port = (JComponent) getPort( i );
			port.removeMouseWheelListener( l );
		}
	}

	public synchronized KeyListener [] getKeyListeners() {
		int size = kbListeners.size();
		KeyListener [] l = new KeyListener[ size ];
		for( int i = 0; i < size; i++ )
			l[ i ] = (KeyListener) kbListeners.get( i );
		return l;
	}

	public synchronized MouseListener [] getMouseListeners() {
		int size = mListeners.size();
		MouseListener [] l = new MouseListener[ size ];
		for( int i = 0; i < size; i++ )
			l[ i ] = (MouseListener) mListeners.get( i );
		return l;
	}

	public synchronized MouseMotionListener [] getMouseMotionListeners() {
		int size = mmListeners.size();
		MouseMotionListener [] l = new MouseMotionListener[ size ];
		for( int i = 0; i < size; i++ )
			l[ i ] = (MouseMotionListener) mmListeners.get( i );
		return l;
	}

	public synchronized MouseWheelListener [] getMouseWheelListeners() {
		int size = mwListeners.size();
		MouseWheelListener [] l = new MouseWheelListener[ size ];
		for( int i = 0; i < size; i++ )
			l[ i ] = (MouseWheelListener) mwListeners.get( i );
		return l;
	}


	protected void setImageLayerWindowing( int layer_no, double ww, double wl ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  //use first view port
			fv = getPort( 0 );
		if( fv != null ) {
			XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
			List l = ivc.getImageLayers();
			if( l != null ) {
				XpImageLayer il = (XpImageLayer) l.get( layer_no - 1 );
				il.setWindowing( ww, wl );
			}
		} 
	}

	protected void setImageLayerVideoInverted( int layer_no, boolean ivvideo ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  //use first view port
			fv = getPort( 0 );
		if( fv != null ) {
			XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
			List l = ivc.getImageLayers();
			if( l != null ) {
				XpImageLayer il = (XpImageLayer) l.get( layer_no - 1 );
				il.setVideoInverted( ivvideo );
			}
		} 
	}

	protected void setImageLayerColorMap( int layer_no, int [] cmap ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  //use first view port
			fv = getPort( 0 );
		if( fv != null ) {
			XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
			List l = ivc.getImageLayers();
			if( l != null ) {
				XpImageLayer il = (XpImageLayer) l.get( layer_no - 1 );
				il.setColorMap( cmap );
			}
		} 
	}

	protected void resetImageLayerWindowing( int layer_no ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  //use first view port
			fv = getPort( 0 );
		if( fv != null ) {
			XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
			List l = ivc.getImageLayers();
			if( l != null ) {
				XpImageLayer il = (XpImageLayer) l.get( layer_no - 1 );
				il.resetWindowing();
			}
		} 

	}

	private XpImageLayer getImageLayer( int layer_no ) {
		XpFrameVisualizer fv = getSelectedPort();
		if( fv == null )  //use first view port
			fv = getPort( 0 );
		if( fv != null ) {
			XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
			List l = ivc.getImageLayers();
			if( l != null ) {
				XpImageLayer il = (XpImageLayer) l.get( layer_no - 1 );
				return il;
			}
		}
		return null;
	}

	public int addImageLayer( XpMedicalImage [] imgs ) {
		// Only pairs scenes and images up to the shorter of the two lists. The returned layer
		// index is read from scene 0, and throws when there are no scenes.
		int len = Math.min( getNumScenes(), imgs.length );
		for( int i = 0; i < len; i++ ) {
			XpImageScene is = getScene( i );
			XpImageLayer il = null;
			if( isSharedRenderAttributes() ) {
				int nlayers = is.getNumLayers();
				if( layerIPA[ nlayers ] == null ) 
					layerIPA[ nlayers ] = new XpImagePixelAttributes();
				il = new XpImageLayer( imgs[ i ], layerIPA[ nlayers ] );
			} else
				il = new XpImageLayer( imgs[ i ] );
			is.addImageLayer( il );
			if( imgs[ i ] != null )
				il.setWindowing( imgs[ i ].getDefaultWindowWidth(),
						imgs[ i ].getDefaultWindowLevel() );
		}
		XpImageScene is = getScene( 0 );
		int layer = is.getNumLayers()-1;
		syncPorts();
		return layer;
	}

	public int addImageLayer( XjImage [] imgs ) {
		return addImageLayer( XjMedicalImage.createImages( imgs ) );
	}

	public int removeImageLayer( int layer ) {
		int nscenes = getNumScenes();
		int ret = -1;
		for( int i = 0; i < nscenes; i++ ) {
			XpImageScene is = getScene( i );
			// Stops at the first scene that reports -1, which can leave the earlier scenes already
			// changed.
			ret = is.removeImageLayer( layer );
			if( ret == -1 )
				break;
		}
		if( ret != -1 ) {
			refreshContents();
			repaint();
		}
		return ret;
	}

	public void selectImageLayer( int layer ) {
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpSingularPort sp = (XpSingularPort) getPort( i );
			sp.getMedicalImageVc().getImageVc().selectImageLayer( layer );
		}
	}

	public int getImageLayer() {
		XpSingularPort sp = (XpSingularPort) getPort( 0 );
		if( sp != null )
			return sp.getMedicalImageVc().getImageVc().getImageLayer();
		return 0;
	}

	public int getNumImageLayers() {
		XpSingularPort sp = (XpSingularPort) getPort( 0 );
		if( sp != null )
			return sp.getMedicalImageVc().getImageVc().getNumImageLayers();
		return 0;
	}

	public void setPixelCombiner( XjFusionPixelCombiner fpc ) {
		int len = getNumPorts();
		this.fpc = fpc;
		for( int i = 0; i < len; i++ ) {
			XpSingularPort sp = (XpSingularPort) getPort( i );
			sp.getMedicalImageVc().getImageVc().setPixelCombiner( fpc );
		}
	}

	public XjFusionPixelCombiner getPixelCombiner() {
		return fpc;
	}

	public void setBackground( java.awt.Color background ) {
		super.setBackground( background );
		int len = getNumPorts();
		for( int i = 0; i < len; i++ ) {
			XpSingularPort sp = (XpSingularPort) getPort( i );
			sp.setBackground( background );
		}
	}

	public Class getAnnotationClass() {
		return agClass;
	}

	/**
	 * Sets the cine motor used for playback.
	 *
	 * @param projector cine motor.
	 */
	public void setProjector( XpCineMotor projector ) {
		this.projector = projector;
	}

}

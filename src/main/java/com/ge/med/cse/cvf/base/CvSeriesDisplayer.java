/*
 * Extends a series displayer with application behaviour for viewing series of medical images, with
 * most settings read once from properties when the class loads. The static setup registers
 * annotation style classes and active-annotation controls per modality and image type. Each
 * instance then wires up the annotation generator, listeners for ROIs and user annotations, and a
 * viewport manager. The image-loading methods keep the selected port on the same image and stretch
 * the cine range over all frames. Cine on and off maximizes the view to 1x1 and saves, then
 * restores, interpolation, borders, propagation mode and report cursors. Window, pan and zoom
 * changes pass through updatePropRenderAttributes, which checks them against the cached
 * selectedSceneIRA and copies the changes to the other scenes.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.StdAnno.DefaultApStyle;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.cse.cvf.annotation.XpCVAnnotation;
import com.ge.med.cse.cvf.annotation.XpCVAnnotationGenerator;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.idc.XpClipRoiActor;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.idc.XpReportCursorCapable;
import com.ge.med.cse.cvf.idc.XpRowColCapable;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.roi.CvContinuousReporter;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.util.CvCPI;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DSAImageOp;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.XpTickMarkRuler;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewportManager;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpFreeHandRoi;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.mouseController.LeftMouseButtonModeCapable;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class CvSeriesDisplayer extends XpSeriesDisplayer implements XpPropagationCapable, XpReportCursorCapable,
		XpTickMarkCapable, XpCPICapable,XpCineCapable,XpRowColCapable,PropertyChangeListener{
	private static final Logger logger =Logger.getLogger(CvSeriesDisplayer.class.getName());
	/**
	 * Cine flag set only by setCine; getCine, isPaused and most public entry points read it to
	 * skip work while frames are playing.
	 */
	private boolean _cineOn = false;
	private int _cineRate = 10;
	/**
	 * Pause flag toggled by pauseCine and resumeCine; isPaused also requires cine to be on, so a
	 * stale true value has no effect after cine is switched off.
	 */
	private boolean _cinePaused = false;
	/**
	 * Interpolation hint saved when cine starts or resumes and put back when cine pauses or stops.
	 */
	private Object prevInterpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	/**
	 * Cine rendering quality from cvf.cine.quality: "high" uses getCineQuality(), "normal" uses
	 * nearest neighbour, and any other value leaves the current hint during cine.
	 */
	private static String cineQuality = "normal";
	/**
	 * One continuous reporter per port, created in port order by addReportCursor and attached to
	 * that port's image component, so removal code pairs entry i with port i.
	 */
	private ArrayList<CvContinuousReporter> _cReporters = new ArrayList<CvContinuousReporter>();
	private ArrayList<XpTickMarkRuler> horTickMarkComps = new ArrayList<XpTickMarkRuler>(); // one set for all ports
	/**
	 * Rulers are appended until the list matches the port count and are cleared only in dispose,
	 * so after a layout shrinks the list can hold more rulers than there are ports.
	 */
	private ArrayList<XpTickMarkRuler> verTickMarkComps = new ArrayList<XpTickMarkRuler>();

	/**
	 * Cached render attributes of the selected scene, used as the "before" values when deciding
	 * what changed and what to propagate or report in updatePropRenderAttributes.
	 */
	private XpImageRenderAttributes selectedSceneIRA = new XpImageRenderAttributes();
	 
	 /**
	  * Prefix of the property keys that declare active annotations, e.g.
	  * ActiveAnnotation.mr.<imagetype>.
	  */
	 public static final String ACTIVEANNOTATION = "ActiveAnnotation";
	 public static final String CONTENT_CHANGED   = "CONTENT_CHANGED";
	 public static final String CONTENT_UPDATED   = "CONTENT_UPDATED"; 
	 /**
	  * Class-wide selection policy and mode from properties, used by the constructors that take no
	  * selection arguments.
	  */
	 private static int selPolicy = MULTI_SELECTION;
	 private static int selMode = SCENE_SELECTION_MODE;
	 /**
	  * Read in init and applied again in initListeners.
	  */
	 private boolean mouseWheelPaging = false;
	 /**
	  * Class name of the annotation generator, set by configureAnnotations and loaded by every
	  * instance in init.
	  */
	 private static String annotGenerator = null;
	/**
	 * Reflective handle on XpImageScene's "initScene" field, used by getRenderingAttrFor; it stays
	 * null if the lookup in init fails.
	 */
	private Field imgSceneInit = null;
	/**
	 * When true, setCvCPI applies the display shutter to every scene; otherwise only to this
	 * displayer.
	 */
	private static boolean RESTORE_SHUTTER_ON_ALL = false;
	/**
	 * When true, report cursors start at the image centre with a marker; when false they start at
	 * (-1,-1) and the ports keep the normal pointer instead of a crosshair.
	 */
	private static boolean rcShowMarker = false;
	/**
	 * Set to true by setImages and cleared at the end of addReportCursor, so existing report
	 * cursors are moved back to the image centre once per new image set.
	 */
	private boolean resetRCToCenter = true;
	/**
	 * Maps image type to annotation style class name; passed to setAnnotationGenerator in init.
	 */
	private static Properties annotprops = new Properties();
	private static boolean enableActiveAnnot = true;
	/**
	 * Maps image type to a Properties object holding annotation key to control class name; read by
	 * configActiveAnnotations.
	 */
	private static HashMap<String, Properties> activeAnnotmap = new HashMap<String, Properties>();
	 
	static{
		//Single init point to prepare annotations for the CV Series Displayer.
		configureAnnotations();
		// configureAnnotations runs first because it sets annotGenerator, which init in every
		// instance needs; the remaining settings are simple lookups with defaults.
		selPolicy = CvPropertiesManager.getBoolean("cvf.multiselection", true) ? MULTI_SELECTION : SINGLE_SELECTION;
		selMode = CvPropertiesManager.getBoolean("cvf.portselection", false) ? PORT_SELECTION_MODE : SCENE_SELECTION_MODE;
		cineQuality = CvPropertiesManager.getProperty("cvf.cine.quality", "normal");
		RESTORE_SHUTTER_ON_ALL = CvPropertiesManager.getBoolean("cvf.shutter.mode.all", true);
		rcShowMarker = CvPropertiesManager.getBoolean("cvf.reportcursor.showMarker", true);
		enableActiveAnnot = CvPropertiesManager.getBoolean("cvf.ActiveAnnotation", true);
	}

	/**
	 * config the annotations for this appcontext and init the corresponding
	 * config classes.
	 */
	private static void configureAnnotations() {
		// Keys are built from lower-cased modality and image type, e.g. modality MR with image
		// type AX reads cvf.annotation.apstyle.mr.AX.apstyleclass and .configclass. Modalities are
		// comma separated, defaulting to mr,ct,pr.
		String mods = CvPropertiesManager.getProperty("cvf.modalities", "mr,ct,pr");
		if(mods != null){
			String [] modalities = mods.split(",");
			if(modalities != null && modalities.length > 0){
				int len = modalities.length;
				for (int i = 0; i < len; i++) {					
					String imT = CvPropertiesManager.getProperty("cvf.annotation.apstyle."+modalities[i].toLowerCase()+".imagetype");
					if(imT != null){
						String [] imgTypes = imT.split(",");	
						if(imgTypes != null && imgTypes.length > 0){
							int tlen = imgTypes.length;
							for (int j = 0; j < tlen; j++) {
								String apstyleclass = CvPropertiesManager.getProperty("cvf.annotation.apstyle."+modalities[i].toLowerCase(Locale.ENGLISH)+"."+imgTypes[j]+".apstyleclass");
								String configclass = CvPropertiesManager.getProperty("cvf.annotation.apstyle."+modalities[i].toLowerCase(Locale.ENGLISH)+"."+imgTypes[j]+".configclass");
								// Both class names must be present; if the style class cannot be
								// loaded the stack trace is printed and that image type gets no
								// entry in annotprops.
								if(apstyleclass != null && configclass != null){
									try {
										XpCVAnnotation.registerAnnotationConfig(Class.forName(apstyleclass, true, Thread.currentThread().getContextClassLoader()), configclass);
										annotprops.setProperty(imgTypes[j], apstyleclass);
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								}
								// parse the activeAnnotation for this imagetype.
								int activeAnnotationCount = Integer.parseInt(CvPropertiesManager.getProperty(ACTIVEANNOTATION+"."+modalities[i].toLowerCase(Locale.ENGLISH)+"."+imgTypes[j], "0"));
								if(activeAnnotationCount > 0){
									Properties aap = new Properties();
									for (int annotIndex = 0; annotIndex < activeAnnotationCount; annotIndex++) {
										String key1 = ACTIVEANNOTATION+"."+modalities[i].toLowerCase(Locale.ENGLISH)+"."+imgTypes[j]+"."+annotIndex;
										// Each entry is "controlClass,key": the second part
										// becomes the key and the first the class, so
										// "p.Ctrl,Zoom" stores Zoom -> p.Ctrl. A value without a
										// comma throws ArrayIndexOutOfBoundsException.
										String [] activeKeyVal = CvPropertiesManager.getProperty(key1).split(",");
										aap.setProperty(activeKeyVal[1],activeKeyVal[0]);
									}
									// Keyed by image type only, so when two modalities list the
									// same image type the later modality's controls replace the
									// earlier ones; annotprops behaves the same way.
									activeAnnotmap.put(imgTypes[j], aap);
								}
							}
						}
					}	
				}
			}
		}
		
		// The default style is registered after the loop in every case, whatever the modality list
		// held.
		XpCVAnnotation.registerAnnotationConfig(DefaultApStyle.class, "com.ge.med.cse.cvf.annotation.XpCvApdAnnotationConfig$Default");
		annotGenerator = CvPropertiesManager.getProperty("cvf.annotation.generator", XpCVAnnotationGenerator.class.getName());
				
	}	
	 
	/**
	 * Uses the class-wide selection policy and mode; every constructor calls init only after the
	 * superclass constructor has finished.
	 */
	public CvSeriesDisplayer() {
		super(selPolicy,selMode);
		init();
	}

	public CvSeriesDisplayer(String renderType) {
	   this(renderType, selPolicy,selMode);
	}
	
	public CvSeriesDisplayer(int selectionPolicy, int selectionMode) {
		super(selectionPolicy, selectionMode);
		init();
	}
	
	public CvSeriesDisplayer(String renderType, int selectionPolicy, int selectionMode) {
		super(renderType, selectionPolicy, selectionMode);
		init();
	}

	private void init() {
		// Turns off shared render attributes; syncCommonRenderAttributes and
		// updatePropRenderAttributes then copy the chosen values between scenes explicitly.
		setSharedRenderAttributes(false);
		setAutoRepaint(true);
		mouseWheelPaging = CvPropertiesManager.getBoolean("cvf.mouseWheelPaging", false);
		setMouseWheelPaging(mouseWheelPaging);
		try {
			// Loaded with this class's loader, while configureAnnotations uses the thread context
			// loader; if loading fails the trace is printed and no generator is set here.
			setAnnotationGenerator(Class.forName(annotGenerator, true, getClass().getClassLoader()), annotprops);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// These names go to graphicListener only; the no-name registration of this below goes
		// through the override and is also recorded in pclsnrs.
		addPropertyChangeListener("ROI_ADDED",graphicListener);
		addPropertyChangeListener("ROI_REMOVED",graphicListener);
		addPropertyChangeListener("USERANNO_ADDED",graphicListener);
		addPropertyChangeListener("USERANNO_REMOVED",graphicListener);
		addPropertyChangeListener(this);
		
		// Deferred to the event thread. The class name comes from the "ViewPortManger" property;
		// if creation fails createInstance returns null, and null is passed on.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setViewportManager((XpViewportManager) createInstance(
						CvPropertiesManager.getProperty("ViewPortManger",CVViewPortManager.class.getName())));
				
			}
		});

		try {
			// getRenderingAttrFor reads and writes this flag on other scenes; if the lookup
			// throws, imgSceneInit stays null and those calls fail inside their own catch.
			imgSceneInit = XpImageScene.class.getDeclaredField("initScene");
			imgSceneInit.setAccessible(true);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	protected   void configActiveAnnotations() {
		// Controlled by cvf.ActiveAnnotation; when it is false no active-annotation controls are
		// ever created.
		if(!enableActiveAnnot){
			return;
		}
		
		String imgType = null;
		XpAnnotationGenerator ag =getAnnotationGenerator();
		// An APD generator supplies an image-type key from the first DICOM source; otherwise, or
		// when that gives null, the upper-cased modality of the current frame is used, e.g. "mr"
		// becomes "MR".
		if(ag instanceof XpApdAnnotationGenerator){
			imgType =((XpApdAnnotationGenerator)ag).getImageTypeKey(getDicomSource(0));
		}

	   if(imgType == null){
		imgType = DicomUtils.getModality((XpMedicalImage) getFrame());
		if(imgType != null){
	      imgType = imgType.toUpperCase(Locale.ENGLISH);
		}
	   }
		Properties p  = activeAnnotmap.get(imgType);
		if(p != null){
			Iterator it =p.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				// One control instance per configured key; a class that cannot be created yields
				// null and is skipped, while the others are still registered.
				ActiveAnnotationControl aac = (ActiveAnnotationControl) createInstance(p.getProperty(key));
				if(aac != null){
					
					// Registered under the configured key with the control's own short
					// description, then bound back to this displayer.
					setActiveAnnotationListener(key, aac, aac.getShortDescription());
					aac.setCapable(this);
				}
			}
		}
	}

	/**
	 * Needs a public no-argument constructor; any failure is printed and null is returned, so
	 * callers must check the result.
	 */
	protected  Object createInstance(String className) {
		Object object = null;
		try {
			object = (Class.forName(className, true,
					Thread.currentThread().getContextClassLoader())).newInstance();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return object;
	}

	
	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpSeriesDisplayer#initListeners()
	 */
	protected void initListeners() {
	       // Keyboard paging is always turned off, and wheel paging follows the
	       // cvf.mouseWheelPaging value read in init.
	       setKeyboardPaging(false);
	       setMouseWheelPaging(mouseWheelPaging);
	}
	
	public void dispose(){
		// Each port's mouse controller is detached from its target and removed, its annotation
		// generator is reset, and its annotation component is unregistered from the shared tooltip
		// manager.
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		int len = getNumPorts();
		for (int i = 0; i < len; i++) {
            XpFrameVisualizer vp = getPort(i);
            vp.getMouseController().setTarget(null);
            vp.setMouseController(null);
            vp.getAnnotationGenerator().reset();
            ttm.unregisterComponent(vp.getMedicalImageVc().getAnnotationVc());
		}
		
		// Removes exactly the registrations made in init, then drops the active-annotation
		// controls.
		removePropertyChangeListener("ROI_ADDED",graphicListener);
		removePropertyChangeListener("ROI_REMOVED",graphicListener);
		removePropertyChangeListener("USERANNO_ADDED",graphicListener);
		removePropertyChangeListener("USERANNO_REMOVED",graphicListener);
		removePropertyChangeListener(this);
		clearActiveAnnotationListeners();
		
		roiListener = null;
		_cReporters.clear();
		horTickMarkComps.clear();
		verTickMarkComps.clear();
		
		// Cleared just before super.dispose; the displayer must not be reused after this.
		selectedSceneIRA = null;
		super.dispose();
	}
	/**
	 * True once setImages has received at least one non-null image in the scene range;
	 * replaceImage uses it to choose between a windowing reset and a render-attribute sync.
	 */
	private boolean firstImage = false;

	public void setImages(XpMedicalImage[] images) {
		// Ignored while cine is on or when the array is null or empty; in those cases no
		// CONTENT_CHANGED event fires.
		long fromTime =System.currentTimeMillis(); 
		TransactionLogName tln = new TransactionLogName("TID=CV_setImages");
		logger.log(Level.INFO, "{0} begin ", tln);
		if (getCine())
			return;
		if(images == null || images.length == 0)
			return;
		firstImage  = false;
		resetRCToCenter  = true;
		// The selected port is captured before the superclass replaces the contents and reapplied
		// afterwards, so the same port stays selected.
		int selPort = getComponentSelection();
		super.setImages(images);
		if(selPort != -1)
			setPortSelection(selPort, 1,false);
		
		// The cine end is moved to the last frame, e.g. 20 frames gives end offset 19, so playback
		// covers the whole new set.
		setEndOffset(getNumFrames()-1);
		
		if(!firstImage && images[0] != null)
			firstImage = true;

		// Scenes from index 1 on are marked with selected state 2 while the loop checks whether
		// any image up to the scene count is non-null.
		for (int i = 1; i < getNumScenes(); i++) {
			getScene(i).setSelectedState(2);

			if(!firstImage && images[i] != null)
				firstImage = true;
		}
		
		// Active annotations, tick marks, the report cursor, layout and PET inversion are set up
		// only when some image is present.
		if(firstImage) {
			clearActiveAnnotationListeners();
			configActiveAnnotations();

			// SSAVE images never show tick marks and keep the current report cursor state; other
			// images follow the stored display preferences.
			if("SSAVE".equals(DicomUtils.getImageType(images[0], false)))
			{
				setTickMarkVisible(XpTickMarkCapable.HORIZONTAL, false);
				setTickMarkVisible(XpTickMarkCapable.VERTICAL, false);
			}
			else
			{
				setReportCursorVisible(XPDisplayPrefsUtils.getReportCursorStatus());
				setTickMarkVisible(XpTickMarkCapable.HORIZONTAL, XPDisplayPrefsUtils.getHorizontalTicksStatus());
				setTickMarkVisible(XpTickMarkCapable.VERTICAL, XPDisplayPrefsUtils.getVerticalTicksStatus());
			}
			layoutImages();
			doPetStuff();
			int width = images[0].getSlice().width;
			int height = images[0].getSlice().height;
			int noImages = images.length;
			logger.log(Level.INFO, "{0} NUMIMAGES=" + noImages + " IMAGESIZE=" + width + " x " + height, tln);
		}
		logger.log(Level.INFO, "{0} end ", tln);
		logger.log(Level.INFO,"Time in seconds for set Images :" +  CvUtils.getTimeInSeconds(System.currentTimeMillis() - fromTime));
		 // Fired after every accepted call, including one where all images were null.
		 firePropertyChange(CvSeriesDisplayer.CONTENT_CHANGED, false, true);
		 
		 // Focus is requested on the event thread after this call returns, so it lands on the
		 // selected port's image component once layout has run.
		 SwingUtilities.invokeLater(new Runnable(){
			 public void run(){
				 if(getSelectedPort() != null){
					 getSelectedPort().getMedicalImageVc().getImageVc().requestFocusInWindow();
				 }
			 }
		 });
	}
	
	// PET images (modality PT) are shown video inverted.
	private void doPetStuff() {
		// Reads DICOM element (0008,0060) from the current frame and compares it
		// case-insensitively with "PT". It only ever switches inversion on; non-PET images keep
		// whatever inversion they already have.
		XpImage img = getFrame();
		if(img != null && img instanceof XpDicomObject) {
			// (0008,0060) Modality
			XpDicomElement elem = new XpDicomElement(8, 96);
			((XpDicomObject)img).getValue(elem);
			if( elem.value != null ) {
				String modality = elem.value.toString();
				if( modality.toUpperCase().equals("PT") ) {
					setVideoInverted(true);
					repaint();
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpSeriesDisplayer#addImages(com.ge.med.terra.jami.XpMedicalImage[])
	 */
	public int addImages(XpMedicalImage[] images) {
		// Returns -1 without change when the array is empty, cine is on, or a multi-image
		// operation is active.
		long addImagesTime = System.currentTimeMillis();
		TransactionLogName tln = new TransactionLogName("TID=CV_addImages");
		logger.log(Level.INFO, "{0} begin", tln);
		if(images == null || images.length == 0)
			return -1;
		if (getCine())
			return -1;
		if(getMultiImageOp() != null)
			return -1;

		int selPort = getComponentSelection();
		int index = 0, sn1 = 0;
		if(selPort != -1)
		{
			// The selected image's absolute index is frame index plus port, and its image number
			// is remembered so it can be found again after the insert.
			index = getFrameIndex() + selPort;
			XpImage img = getImageAt(index);
			if(img instanceof XpMedicalImage)
				sn1 = DicomUtils.getImageNumber((XpMedicalImage) img);

		}

		// After adding, the search starts at the old index and stops at the first frame with the
		// same image number. Example: frame index 4 and port 2 give index 6; if three images land
		// before it, it is found at 9 and the frame index becomes 7, so port 2 still shows it.
		int result = super.addImages(images);

		if(selPort != -1)
		{
			for(int i = index; i < getNumFrames();i++)
			{
				// If no frame matches, index keeps its old value; when the old image was not a
				// medical image, sn1 stays 0 and matches the first frame numbered 0.
				XpMedicalImage curImg = (XpMedicalImage) getFrame(i);
				int sn2 = DicomUtils.getImageNumber(curImg);
				if(sn1 == sn2)
				{
					index = i;
					break;
				}
			}

			setFrameIndex(index - selPort);
			setPortSelection(selPort, 1,false);
		}
		setEndOffset(getNumFrames()-1);     

		//Keep inversion, orientation, colormap and image operations in sync for the new set of images.
		syncCommonRenderAttributes(null);
		firePropertyChange(CvSeriesDisplayer.CONTENT_UPDATED, false, true);
		logger.log(Level.INFO, "{0} end", tln);
		logger.log(Level.INFO,"Time for add Images :" +  CvUtils.getTimeInSeconds(System.currentTimeMillis() - addImagesTime));
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpSeriesDisplayer#addImage(com.ge.med.terra.jami.XpMedicalImage, int)
	 */
	public int addImage(XpMedicalImage image, int index) {

		// Same guards as addImages, except that the null check covers a single image.
		long addImagesTime = System.currentTimeMillis();
		if(image == null)
			return -1;
		if (getCine())
			return -1;
		if(getMultiImageOp() != null)
			return -1;

		TransactionLogName tln = new TransactionLogName("TID=CV_addImageByIndex");
		logger.log(Level.INFO, "{0} begin", tln);

		int selPort = getComponentSelection();
		// An insert at or before the selected image pushes it one place on: frame index 3 and port
		// 1 give index 4; inserting at 2 makes it 5, so the frame index is set to 4 and port 1
		// keeps the same image.
		int selindex = selPort != -1?getFrameIndex() + selPort:-1;
		if(selindex != -1 && index <= selindex)
			selindex++;

		int result = super.addImage(image, index);

		if(selindex != -1) {
			setFrameIndex(selindex - selPort);
			setPortSelection(selPort, 1,false);     
		}
		setEndOffset(getNumFrames()-1);

		//Keep inversion, orientation, colormap and image operations in sync for the new set of images.
		syncCommonRenderAttributes(null);
		firePropertyChange(CvSeriesDisplayer.CONTENT_UPDATED, false, true);
		
		logger.log(Level.INFO, "{0} end", tln);
		logger.log(Level.INFO,"Time for add Images :" +  CvUtils.getTimeInSeconds(System.currentTimeMillis() - addImagesTime));
		return result;

	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpSeriesDisplayer#addImages(com.ge.med.terra.jami.XpMedicalImage[], int)
	 */
	public int addImages(XpMedicalImage[] images, int index) {
		// Same scheme as addImage, but the selected index moves by the number of inserted images.
		long addImagesTime = System.currentTimeMillis();
		if(images == null || images.length == 0)
			return -1;
		if (getCine())
			return -1;
		if(getMultiImageOp() != null)
			return -1;
		
		TransactionLogName tln = new TransactionLogName("TID=CV_addImagesByIndex");
		logger.log(Level.INFO, "{0} begin", tln);

		int selPort = getComponentSelection();
		int selindex = selPort != -1?getFrameIndex() + selPort:-1;
		// Example: selected index 4 and three images inserted at index 4 give 7; inserting at 5 or
		// later leaves it at 4.
		if(selindex != -1 && index <= selindex)
			selindex += images.length;

		int result = super.addImages(images, index);

		if(selindex != -1) {
			setFrameIndex(selindex - selPort);
			setPortSelection(selPort, 1,false);     
		}
		setEndOffset(getNumFrames()-1);

		//Keep inversion, orientation, colormap and image operations in sync for the new set of images.
		syncCommonRenderAttributes(null);

		firePropertyChange(CvSeriesDisplayer.CONTENT_UPDATED, false, true);
		
		logger.log(Level.INFO, "{0} end", tln); 
		logger.log(Level.INFO,"Time for add Images :" +  CvUtils.getTimeInSeconds(System.currentTimeMillis() - addImagesTime));
		return result;
	}

	/**
	 * Only roiReleased acts; the other callbacks are empty.
	 */
	private XpRoiEventListener roiListener = new XpRoiEventListener() {

		public void imageChanged(XpRoiEvent re) {
		}

		public void roiDragged(XpRoiEvent re) {
		}

		public void roiPressed(XpRoiEvent re) {
		}

		public void roiReleased(XpRoiEvent re) {
			RoiActor roiactor = re.getRoi();
			// Selects the first visible port whose ROI list contains the released ROI, falling
			// back to port 0 when none does.
			int roiContainingPort = 0;
			for (int i = 0; i < getRows() * getCols(); i++) {
				XpFrameVisualizer viz = getPort(i);
				if (viz.getRois().contains(roiactor)) {
					roiContainingPort = i;
					break;
				}
			}
			if (roiContainingPort >= 0)
				setPortSelection(roiContainingPort, 1, false);
		}

	};
	private java.beans.PropertyChangeListener graphicListener = new java.beans.PropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent evt) {
			if ("ROI_ADDED".equals(evt.getPropertyName())) {
				Object roiactor = evt.getNewValue();
				// Removing before adding keeps a ROI that is added again from receiving events
				// twice.
				if (roiactor instanceof RoiActor) {
					((RoiActor) roiactor).removeRoiEventListener(roiListener);
					((RoiActor) roiactor).addRoiEventListener(roiListener);
					// For statistics ROIs whose event carries the scene as propagation id, the
					// loop counts the scene's statistics ROIs and relabels the new ROI at each
					// count, so it ends with the total, e.g. "4" when it joins three others.
					if (roiactor instanceof XpStatisticsRoi&& evt.getPropagationId() instanceof XpImageScene)
					{
						XpImageScene scene = (XpImageScene) evt.getPropagationId();
						List rois = scene.getRois();
						int idx = 0;
						if (rois.contains(roiactor) ) {							
							for(int i = 0; i < rois.size(); i++){
								Object roi = rois.get(i);
								if(roi instanceof XpStatisticsRoi){
									idx++;
									((XpStatisticsRoi)roiactor).setRoiLabel(Integer.toString(idx));
								}
							}
						}
					}
					((RoiActor) roiactor).setSelected(true);
				}
				// Adding any graphic turns graphics display back on for the whole series.
				showGraphics(true);
				putClientProperty("showhide_property", new Boolean(true));
			} else if ("ROI_REMOVED".equals(evt.getPropertyName())) {
				Object roiactor = evt.getNewValue();
				if (roiactor instanceof RoiActor) {
					((RoiActor) roiactor).removeRoiEventListener(roiListener);
					// After a removal the remaining statistics ROIs are numbered again from 1 in
					// list order, so labels 1,2,3 become 1,2 once the second is gone.
					if (evt.getPropagationId() instanceof XpImageScene)
					{	
						XpImageScene scene = (XpImageScene) evt.getPropagationId();
						List rois = scene.getRois();
						if (rois != null && rois.size() > 0) {
							int idx = 0;
							for(int i = 0; i < rois.size(); i++){
								Object roi = rois.get(i);
								if(roi instanceof XpStatisticsRoi){	
									
									idx++;
									((XpStatisticsRoi)roi).setRoiLabel(Integer.toString(idx));
								}
							}
						}
				    }	
				}
			} else if ("USERANNO_ADDED".equals(evt.getPropertyName())) {
				Object newVal = evt.getNewValue();
				if (newVal instanceof XpUserAnnotationModel) {
					// On focus, the port showing this annotation is selected, with port 0 as the
					// fallback, so typing into an annotation also moves the port selection.
					final XpUserAnnotationModel model = (XpUserAnnotationModel) newVal;
					//Check for proper port selection while adding annotations
					model.addFocusListener(new FocusListener() {
						public void focusGained(FocusEvent e) {
							int userAnnotContainingPort = 0;
							for (int i = 0; i < getRows() * getCols(); i++) {
								XpFrameVisualizer viz = getPort(i);
								List ulist = null;
								if(viz != null){
									ulist = viz.getUserAnnos();
								}
								if (ulist != null && ulist.contains(model)) {
									userAnnotContainingPort = i;
									break;
								}
							}
							if (userAnnotContainingPort >= 0)
								setPortSelection(userAnnotContainingPort, 1, false);
						}
						
						public void focusLost(FocusEvent e) {
						}
						
					});
				}
				showGraphics(true);
				putClientProperty("showhide_property", new Boolean(true));
			} else if ("USERANNO_REMOVED".equals(evt.getPropertyName())) {
				Object newVal = evt.getNewValue();
				if (newVal instanceof XpUserAnnotationModel) {
					XpUserAnnotationModel model = (XpUserAnnotationModel) newVal;
					// Every focus listener on the removed annotation is removed, not only the one
					// added above.
					List l = model.getFocusListeners();
					for(int i = 0; i < l.size(); i++){
						model.removeFocusListener((FocusListener)l.get(i));
					}
				}
			}
		}
	};

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpSeriesDisplayer#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// A new selection resets the cached attributes to those of the newly selected scene, so
		// later comparisons measure changes from that point.
		if ("ComponentSelection".equals(evt.getPropertyName())) {
			XpImageScene scene = null;
			if (getSelectionMode() == SCENE_SELECTION_MODE) {
				scene = getScene(getSelectedSceneIndex());
			} else {
				scene = getSelectedPort().getScene();
			}	
			if (scene != null) {
				selectedSceneIRA.set(scene.getImageRenderAttributes());
			}
		} else if ( ("winMax".equals(evt.getPropertyName()) || "winMin".equals(evt.getPropertyName()) || 
				"pan".equals(evt.getPropertyName()) || "zoom".equals(evt.getPropertyName())) &&
				(getSelectionPolicy() == MULTI_SELECTION ||
						"PROPAGATION_MODE_ALL".equals(propagationMode)
						|| "PROPAGATION_MODE_FORWARD".equals(propagationMode))) {
			// updatePropRenderAttributes fires these same property names itself, so this handler
			// is re-entered from it; it updates selectedSceneIRA before firing.
			updatePropRenderAttributes();
		}
	}
	
	/**
	 * Listeners registered without a property name, kept so firePropertyChange can call them
	 * directly; it is still null while the superclass constructor runs, hence the null checks.
	 */
	ArrayList<PropertyChangeListener> pclsnrs = new ArrayList<PropertyChangeListener>();

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		super.addPropertyChangeListener(listener);
		if(pclsnrs != null)
			pclsnrs.add(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	   super.removePropertyChangeListener(listener);
		if(pclsnrs != null)
			pclsnrs.remove(listener);
	}
	
	
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue, Object propagationId) {
		// Builds the event itself so a propagation id can be attached. It calls the listeners for
		// that name first and then each one in pclsnrs in registration order, and it does not skip
		// events whose old and new values are equal.
		PropertyChangeListener[] pcls = getPropertyChangeListeners(propertyName);
		PropertyChangeEvent pce = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		pce.setPropagationId(propagationId);

		if (pcls != null) {
			for (int i = 0; i < pcls.length; i++) {
				pcls[i].propertyChange(pce);
			}
		}
		
		if(pclsnrs != null && pclsnrs.size() > 0){
			for (int i = 0; i < pclsnrs.size(); i++) {
				pclsnrs.get(i).propertyChange(pce);
			}	
		}
	}
	
	 /**
     * Sets the current image index, i.e., the image loaded into the currently
     * selected Viewport.
     */
    public void setFrameIndex(int index)
    {
        // The selection is read before paging; in scene-selection mode a port that was selected is
        // re-selected as port 0 after the move, except during cine, which returns early.
        int idx = getComponentSelection();
        super.setFrameIndex(index);
        
        if (getCine())
            return;

        if (getSelectionMode() == SCENE_SELECTION_MODE && idx != -1)
            setPortSelection(0, 1,false);
        
		SwingUtilities.invokeLater(new Runnable(){
			 public void run(){
				 if(getSelectedPort() != null){
					 getSelectedPort().getMedicalImageVc().getImageVc().requestFocusInWindow();
				 }
			 }
		 });
    }


    /* (non-Javadoc)
     * @see com.ge.med.terra.jami.XpSeriesDisplayer#setRows(int)
     */
    public void setRows(int rows) {
        // Both setters pass through setRowCol so selection and overlays are adjusted in one place.
        setRowCol(rows, getCols());
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.jami.XpSeriesDisplayer#setCols(int)
     */
    public void setCols(int columns) {
       setRowCol(getRows(), columns);
    }
	
	 /**
     * Sets the row/column format for this series.  Selection is managed acrosss
     * row/col changes. 
     *
     */
    public void setRowCol(int row, int col) {
        // If the selected port no longer exists, selection moves to port 0 and the frame index
        // moves by the old port number. Example: 2x2 with port 3 selected at frame 8 becomes 1x2;
        // port 0 is selected and frame 11, the same image, is shown.
        int selPort = getComponentSelection();
        
        int selIdx = getFrameIndex();
        
        super.setRowCol(row, col);
        if(selPort >= 0 && selPort >= (getRows() * getCols())) {
            setComponentSelection(0);
            setFrameIndex(selIdx + selPort);
        }
        
        // Rulers are added for new ports only when they are currently visible; the first ruler's
        // visibility stands for all of them.
        if(horTickMarkComps.size() > 0 && horTickMarkComps.get(0).isVisible())
        	addHorTickMark();
        if(verTickMarkComps.size() > 0 && verTickMarkComps.get(0).isVisible())
            addVerTickMark();
        // Re-applying the current state makes addReportCursor grow or trim the reporters to the
        // new port count; this is skipped during cine.
        if(!getCine())
        	setReportCursorVisible(isReportCursorVisible());
        // If every port with a scene is selected, all scenes are marked selected, so an
        // all-selected state carries over to the new layout.
        selIdx = getComponentSelection();
        if(selIdx >= 0){
            int ports = getRows() * getCols();
            boolean all = true;
    		for(int i = 0; i < ports; i++) {
    			if(getPort(i).getScene() != null && 
    			   getPort(i).getScene().getSelectedState() <= 0) {
    				all = false;
    				break;
    			}
    		}
    		
    		if(all){
                int size = getNumScenes();
                for(int i = 0; i < size; i++) {
                    XpImageScene fs = getScene(i);
                    fs.setSelectedState(2);
                }	
    		}
            setPortSelection(selIdx, 1,false); 	
        }
        revalidate();
		SwingUtilities.invokeLater(new Runnable(){
			 public void run(){
				 if(getSelectedPort() != null){
					 getSelectedPort().getMedicalImageVc().getImageVc().requestFocusInWindow();
				 }
			 }
		 });
    }
    

    private boolean maximized = false;
    private int prevRow = -1;
    private int prevCol = -1;
    private int prevSelPort = 0;

    /**
     * True between maximize and minimize; setCine relies on these two calls while cine runs.
     */
    public boolean isMaximized()
    {
        return maximized;
    }
    
    public void maximize()
    {
        if(!maximized)
        {
            // The layout and selected port are saved, with port 0 used when none is selected, and
            // the frame index moves so the selected image fills the single port: 2x2 at frame 8
            // with port 3 selected gives 1x1 at frame 11.
            prevRow = getRows();
            prevCol = getCols();
            prevSelPort = getComponentSelection();
            if(prevSelPort == -1) prevSelPort = 0;
            int selIdx = getFrameIndex();
            setRowCol(1, 1);
            setFrameIndex(selIdx + prevSelPort);
            
            maximized = true;
            firePropertyChange("minmax_property", false, true);
        }
    }

    public void minimize()
    {
        if(maximized)
        {
            // The saved layout is restored and the frame index moves back by the saved port, so
            // frame 11 with saved port 3 returns to frame 8 with port 3 selected. This is done
            // only when a selection exists.
            int selIdx = getFrameIndex();
	    setRowCol(prevRow, prevCol);
            if(prevSelPort == -1) prevSelPort = 0;
            if(getComponentSelection() != -1 ){
                setComponentSelection(prevSelPort);
                setFrameIndex(selIdx - prevSelPort);
            }
            maximized = false;
            prevCol = prevRow = -1;
            prevSelPort = 0;
            firePropertyChange("minmax_property", true, false);
        }
    }

    public void setCine(boolean cine) {
    	boolean prevCine = getCine();
    	// Turning cine on maximizes first, then sets the flag, so updateStateForCineOn records the
    	// selection of the 1x1 view.
    	if(!prevCine && cine){
    		maximize();
    		_cineOn = cine;
    		updateStateForCineOn();
			firePropertyChange("Cine", false, true);

    	}
    	
    	// Turning cine off runs on every call with false, even when cine was already off; the flag
    	// is cleared first so the guard in updateStateForCinePaused passes, and minimize does
    	// nothing if not maximized.
    	if(!cine){
    		_cineOn = cine;
    		updateStateForCinePaused(); 
    		minimize();
			firePropertyChange("Cine", true, false);
    	}
    }
	public boolean getCine() {
		return _cineOn;
	}

	public void setCineRate(int rate) {
		int oldRate = getCineRate();
		_cineRate = rate;
		firePropertyChange("CineRate",oldRate, rate);
	}
	public int getCineRate() {
		return _cineRate;
	}
	
	/**
	 * The cine offset and skip setters fire the value read back from the superclass, so listeners
	 * see any adjustment the superclass applied.
	 */
	public void setStartOffset(int offset)
	{
		int oldVal=getStartOffset();
		super.setStartOffset(offset);
		firePropertyChange("CineStartOffset",oldVal,getStartOffset());
	}
	
	public void setEndOffset(int offset) 
	{
		int oldVal=getEndOffset();
	    super.setEndOffset(offset);
	    firePropertyChange("CineEndOffset",oldVal,getEndOffset());
	}
	
	public void setCineSkip(int cineSkip)
	{
		int oldVal=getCineSkip();
		super.setCineSkip(cineSkip);
		firePropertyChange("CineSkip",oldVal,getCineSkip());
	}

	/**
	 * Outside cine, a port that was selected in scene-selection mode is re-selected as port 0
	 * after the offset moves.
	 */
	public void setOffset(int offset)
	{
		if (getCine())
		{
			super.setOffset(offset);
		}
		else
		{
			int idx = getComponentSelection();
			
			super.setOffset(offset);
			
			if (getSelectionMode() == SCENE_SELECTION_MODE && idx != -1)
				setPortSelection(0, 1,false);
		}
	}
	
	private void enableDrawBorder(boolean drawBorder)
	{
		// Applied to every port; refreshSelection redraws the selection state with the new border
		// setting.
		int n=getNumPorts();
		
		for (int i = 0; i < n; i++) {
		    XpFrameVisualizer fv = getPort(i);
		    fv.setDrawBorder(drawBorder);
		    fv.refreshSelection();
		}
	}
	
	public void pauseCine() {
		if (getCine() && !isPaused() ) {
			_cinePaused = true; 
			updateStateForCinePaused();
		}
	}
	
	public void resumeCine()
	{
		if(getCine() && isPaused()) {
			_cinePaused = false; 
			updateStateForCineOn();
		}
	}
	
	public boolean isPaused()
	{
		return getCine() && _cinePaused;
	}
	
	private String oldPropMode = null;
	private boolean oldRCState = false;
	private boolean retainRCPosition = false;	
	private int selIdx = -1;

	private void updateStateForCineOn() {
		// Runs only when cine is on and not paused; resumeCine calls it again, so the saved values
		// are taken afresh on every resume.
		if (getCine() && !isPaused() ) {

			selIdx = getComponentSelection();
			
			// save the interpolation hint for restoration later !!!
			prevInterpolationHint = getInterpolationHint();
			if(cineQuality.equalsIgnoreCase("high"))
				setInterpolationHint(getCineQuality());
			else if(cineQuality.equalsIgnoreCase("normal"))
				setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);			
			
			// Border, auto repaint and port borders are switched off, and an immediate paint
			// clears the borders before frames start to play.
			setBorder(null);
			setAutoRepaint(false);
			enableDrawBorder(false);
			paintImmediately(getBounds());
			//allow active annoation tool bar to be disabled during cine.
			clearActiveAnnotationListeners();
		
			// prevent a change in the propagationMode changes while the Cine is on
			oldPropMode = getPropagationMode();
			// Propagation is forced to ALL during cine, and updatePropRenderAttributes also treats
			// every scene as a target while cine is on.
			setPropagationMode("PROPAGATION_MODE_ALL");

			// Report cursors are hidden during playback, but their earlier visibility is kept so
			// updateStateForCinePaused can show them again.
			oldRCState = isReportCursorVisible();

			if (oldRCState && _cReporters.size() > 0) {
				for (int i = 0; i < _cReporters.size(); i++) {
					_cReporters.get(i).setVisible(false);
				}
				setAnnotationItems(new String[]{"Report_Cursor"}, false);
			}
		}
	}

	private void updateStateForCinePaused() {
		
		// Runs when cine is off or paused and reverses updateStateForCineOn: interpolation,
		// borders, auto repaint, report cursors, active annotations and propagation mode.
		if (!getCine() || isPaused()) {
			// reset the Interpolation Hint !!!
			setInterpolationHint(prevInterpolationHint);
			enableDrawBorder(true);
			paintImmediately(getBounds());
			setAutoRepaint(true);

			if (oldRCState && _cReporters.size() > 0) {
				for (int i = 0; i < _cReporters.size(); i++) {
					_cReporters.get(i).setVisible(true);
				}
				setAnnotationItems(new String[]{"Report_Cursor"}, true);
			}
			//Switch back active annotations 
			clearActiveAnnotationListeners();
			configActiveAnnotations();
			// need to set the prop mode to the oldpropmode as in the Cine off mode
			setPropagationMode(oldPropMode);
			// if the prevSelIndex was a valid index, we must restore THAT
			if (getSelectionMode() == SCENE_SELECTION_MODE && selIdx != -1 && getComponentSelection() == -1) {
				setPortSelection(0, 1,false);
				firePropertyChange("ComponentSelection",
								   -1, 0);
			}

			refreshContents();
			
			if(getSelectedPort() != null){
				getSelectedPort().getMedicalImageVc().getImageVc().requestFocusInWindow();
			}
		}

		
	}
	


	public boolean isReportCursorVisible()
    {
		
        // The first reporter's visibility stands for all of them; with no reporters the cursor
        // counts as hidden.
        if( _cReporters != null && _cReporters.size() > 0 )
        {
            return _cReporters.get(0).isVisible();
        }
        else
        {
            return false;
        }
    }

	private Cursor prevCursor = null;
	
	  /*
     * Report cursor toggle; when switched off the cursor of the current
     * left mouse button mode is restored.
     */
    public void setReportCursorVisible(boolean onOff)
    {
    	// Switching on needs measurements to be valid for the current frame; a request to show on
    	// an invalid frame takes the removal branch instead.
    	XpImage img = getFrame();
    	boolean isvalid = CvUtils.measurementsValid(img);
        if(onOff && isvalid)
        {
            addReportCursor();

            // The port cursor is saved only when the reporters were hidden, so switching on twice
            // does not overwrite the saved cursor with the crosshair.
            if(getNumPorts()>0 && !(isReportCursorVisible()))
            {
                prevCursor = getPort(0).getCursor();
            }
            
            for (int j = 0; j < getNumPorts(); j++) { 
            	if (!rcShowMarker)
            		getPort(j).setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
			}

			if(getNumPorts()>0 ){
				// Group names come from per-modality properties, e.g.
				// cvf.annotation.ct.groupName.ReportCursor, with "Graphic_Results" and
				// "Report_Cursor" as fallbacks when the frame is not a DICOM object or the key is
				// missing.
				String grresult = img != null && img instanceof XpDicomObject ? CvPropertiesManager.getProperty("cvf.annotation." +
						DicomUtils.getModality((XpDicomObject) img).toLowerCase()+".groupName.GraphicResult"): "Graphic_Results";
				String rcursor  = img != null && img instanceof XpDicomObject ? CvPropertiesManager.getProperty("cvf.annotation." +
						DicomUtils.getModality((XpDicomObject) img).toLowerCase()+".groupName.ReportCursor"): "Report_Cursor";
				
				if (grresult == null)
					grresult = "Graphic_Results";
				if (rcursor == null)
					rcursor = "Report_Cursor";
				
				// The report cursor annotation item is enabled only if port 0 already has the
				// graphic results item.
				if(getPort(0).queryAnnotationItem(grresult)){
					setAnnotationItems(new String[]{rcursor}, true);
            	}
            }
        } else {
            // restore only the Default Mouse Cursors.
        	removeReportCursor();
            Cursor cursor = prevCursor;
            
            // The restored cursor comes from the left mouse button mode of the selected port's
            // controller when it supports modes; otherwise the cursor saved when reporters were
            // shown is used.
            XpFrameVisualizer fv = getSelectedPort();
			if(fv != null){
            XpMouseController mc = fv.getMouseController();
            if(mc != null &&
               mc instanceof LeftMouseButtonModeCapable){
                LeftMouseButtonModeCapable lmbmCapabele = (LeftMouseButtonModeCapable)mc;
                
                cursor = (Cursor)lmbmCapabele.getModeProperty(lmbmCapabele.getLeftMouseButtonMode(),"cursor_property");
            	}
            }
            
            for (int j = 0; j < getNumPorts(); j++) { 
                 getPort(j).setCursor(cursor);
			}
            
            String rcursor  = img != null && img instanceof XpDicomObject ? CvPropertiesManager.getProperty("cvf.annotation." + 
        			DicomUtils.getModality((XpDicomObject) img).toLowerCase()+".groupName.ReportCursor"): "Report_Cursor"; 
            
            if (rcursor == null)
            	rcursor = "Report_Cursor";
            
            setAnnotationItems(new String[]{rcursor}, false);
        }

        // After the removal branch the list is empty, so this loop only changes reporters in the
        // showing branch.
        for (int i = 0; i < _cReporters.size(); i++) {
            _cReporters.get(i).setVisible(onOff);
        }
		
		// The event carries the stored preference value rather than onOff.
		boolean visible = XPDisplayPrefsUtils.getReportCursorStatus();
		firePropertyChange("report_cursor_property", !visible, visible);
    }
    
    private void addReportCursor()
    {
    	// Matches the reporter list to the port count. With none, one hidden reporter per port is
    	// made; with too few, new ones take the first one's visibility; with too many, extras are
    	// detached from the end; with exactly as many, visible ones are only recentred.
    	int numPorts = getNumPorts();
    	if(_cReporters.size() == 0) {
    		for (int i = 0; i < numPorts ; i++) {
    			CvContinuousReporter rc = null;
    			if(rcShowMarker) {
    				// With markers, a port with no frame gets no reporter, and the next reporter
    				// created takes its list position.
    				Point2D pt = getCenterOfVP(getPort(i));
    				if (pt == null) continue;
    				rc = new CvContinuousReporter(pt.getX(), pt.getY());
    				rc.showMarker(true);
    			} else {
    				rc = new CvContinuousReporter(-1.0,-1.0);
    			}
    			_cReporters.add(rc);
    			getPort(i).getMedicalImageVc().getImageVc().add(_cReporters.get(i));
    			_cReporters.get(i).setVisible(false);
    		}
    	} else if(_cReporters.size() < numPorts) {
    		boolean visible = _cReporters.get(0).isVisible();
    		// Existing reporters are moved back to the image centre only after new images arrived;
    		// with markers off the point is (-1,-1).
    		if(resetRCToCenter) {
	    		for (int i=0; i < _cReporters.size(); i++) {
	    			Point2D pt = getCenterOfVP(getPort(i));
	    			CPoint cpt = null;
	    			if(pt != null) {
	    				if(rcShowMarker) {
	    					cpt = new CPoint(pt.getX(),pt.getY(),0,CPoint.IMAGE);
	    				} else {
	    					cpt = new CPoint(-1,-1,0,CPoint.IMAGE);
	    				}
	    				_cReporters.get(i).setPoint(cpt);
	    			}
	    		}
    		}
			
			for (int i = _cReporters.size(); i < numPorts; i++) {
				CvContinuousReporter rc = null;
    			if(rcShowMarker) {
    				Point2D pt = getCenterOfVP(getPort(i));
    				if (pt == null) continue;
    				rc = new CvContinuousReporter(pt.getX(), pt.getY());
    				rc.showMarker(true);
    			} else {
    				rc = new CvContinuousReporter(-1.0,-1.0);
    			}
				_cReporters.add(rc);
				getPort(i).getMedicalImageVc().getImageVc().add(_cReporters.get(i));
				_cReporters.get(i).setVisible(visible);
			}
		} else if(_cReporters.size() > numPorts) {
			// Removal runs from the end so the remaining indices still match their ports.
			for (int i = _cReporters.size() - 1; i >= numPorts; i--) {
				_cReporters.get(i).setVisible(false);
				getPort(i).getMedicalImageVc().getImageVc().remove(_cReporters.get(i));
				_cReporters.remove(i);
			}
		} else {
			boolean visible = _cReporters.get(0).isVisible(); 
			if(visible && resetRCToCenter) {
				for (int i = 0; i < numPorts; i++) {
					Point2D pt = getCenterOfVP(getPort(i));
					CPoint cpt = null;
					if(pt != null) {
						if(rcShowMarker) {
							cpt = new CPoint(pt.getX(), pt.getY(), 0, CPoint.IMAGE);
						} else {
							cpt = new CPoint(-1,-1,0,CPoint.IMAGE);
						}
						_cReporters.get(i).setPoint(cpt);
					}
				}
			}
		}
		// Cleared on every path, so recentring happens at most once per setImages.
		resetRCToCenter = false;
	}
	
    
    private void removeReportCursor() {
        // Each reporter is detached from the port at the same index before the list is cleared.
        if(_cReporters.size() > 0) {
            for (int i = 0; i < _cReporters.size(); i++) {
                _cReporters.get(i).setVisible(false);
            	getPort(i).getMedicalImageVc().getImageVc().remove(_cReporters.get(i));
            }
            _cReporters.clear();
        }
    }
    
    public void addTickMark(int orientation)
    {
       	// SSAVE images never get tick marks; on other frames rulers are added as needed and made
       	// visible, then tick_mark_added_property fires from -1 to the orientation.
       	XpMedicalImage img = (XpMedicalImage)getFrame();
    	if("SSAVE".equals(DicomUtils.getImageType(img, false)))
    		return;
    	
    	if(orientation==XpTickMarkCapable.HORIZONTAL)
    		addHorTickMark();
    	else
    		addVerTickMark();
    	
    	firePropertyChange("tick_mark_added_property", -1, orientation);
    }
    
    public void removeTickMark(int orientation)
    {
    	// Rulers are only hidden and stay attached, so a later add reuses them.
    	setTickMarkVisible(orientation, false);
    	firePropertyChange("tick_mark_removed_property", -1, orientation);
    }
    
    private void addHorTickMark()
    {
    	// Rulers are created only for ports that lack one, then all horizontal rulers are made
    	// visible.
    	int np = getNumPorts();
    	if(horTickMarkComps.size() < np) {
	    	for(int i = horTickMarkComps.size(); i < np; i++) {
	    		XpFrameVisualizer fv = getPort(i);
	            XpTickMarkRuler tickM = new XpTickMarkRuler(XpTickMarkRuler.HORIZONTAL);
	            fv.getMedicalImageVc().getImageVc().add(tickM);
	            fv.getMedicalImageVc().repaint();
	            horTickMarkComps.add(tickM);
	            updateUI();
	    	}
    	}
    	
    	setTickMarkVisible(XpTickMarkCapable.HORIZONTAL, true);
    }
    
    private void addVerTickMark()
    {
    	int np = getNumPorts();
    	if(verTickMarkComps.size() < np) {
	    	for(int i = verTickMarkComps.size(); i < np; i++) {
	    		XpFrameVisualizer fv = getPort(i);
	            XpTickMarkRuler tickM = new XpTickMarkRuler(XpTickMarkRuler.VERTICAL);
	            fv.getMedicalImageVc().getImageVc().add(tickM);
	            fv.getMedicalImageVc().repaint();
	            verTickMarkComps.add(tickM);
	            updateUI();
	    	}
    	}
    	
    	setTickMarkVisible(XpTickMarkCapable.VERTICAL, true);
    }
    
    private void setTickMarkVisible(int orientation, boolean visible) {
    	List list = null;
    	// Any orientation other than HORIZONTAL is treated as vertical.
    	if(orientation==XpTickMarkCapable.HORIZONTAL)
    		list = horTickMarkComps;
    	else
    		list = verTickMarkComps;
    	
    	Iterator iter = list.iterator();
    	while(iter.hasNext())
    		((Component)iter.next()).setVisible(visible);
    }
    
    /**
     * The values used here are PROPAGATION_MODE_NONE, _ALL and _FORWARD; only ALL and FORWARD
     * cause propagation in updatePropRenderAttributes and propertyChange.
     */
    private String propagationMode = "PROPAGATION_MODE_NONE";

	public void setPropagationMode(String mode)
	{
		String old = propagationMode;
		propagationMode = mode;
		firePropertyChange("ira_propagtion_mode",old,mode);
	}

	public String getPropagationMode()
	{
		return propagationMode;
	}

	public void propagateROI()
	{
		// Covers the whole series, image numbers 1 to getNumFrames().
		propagateROI(1, getNumFrames());
	}

	public void propagateROI(int fromImgNum, int toImgNum)
	{
		// Image numbers are 1-based and inclusive; out-of-range or reversed ranges return
		// silently. (2,4) visits scene indices 1 to 3.
		int totalframes = getNumFrames();
		
		if( fromImgNum > totalframes || fromImgNum < 1 ||
			toImgNum > totalframes || toImgNum < 1 )
		{
			return ;
		}
		if( fromImgNum > toImgNum ) {
			return;
		}
		XpFrameVisualizer fv =getSelectedPort();
		if( fv != null && fv.getScene() != null )
		{
			List roiList = fv.getScene().getRois();
			List uaList = fv.getScene().getUserAnnos();
			ArrayList selRois = new ArrayList();
			ArrayList selUAs = new ArrayList();
			// Only visible, selected ROIs and user annotations of the selected port's scene are
			// copied.
			if( roiList != null ) {
				for(int i = 0; i < roiList.size(); i++) {
					RoiActor roi = (RoiActor)roiList.get(i);
					if( roi instanceof Visible && ((Visible)roi).isVisible() &&
						roi.isSelected() ) {
						selRois.add(roi);
					}
				}
			}
			if( uaList != null ) {
				for(int i = 0; i < uaList.size(); i++) {
					XpUserAnnotationModel  usm = (XpUserAnnotationModel )uaList.get(i);
					if( usm.isVisible() && usm.isSelected() ) {
						selUAs.add(usm);
					}
				}
			}
			for( int i = fromImgNum - 1; i < toImgNum; i++ )
			{
				XpImageScene scene = getScene(i);
				// The source scene is skipped. Only Replicable ROIs are cloned, and clones start
				// unselected.
				if( scene != fv.getScene() )
				{
					for( int selRoi = 0; selRoi < selRois.size(); selRoi++ )
					{
						RoiActor ra = (RoiActor)selRois.get(selRoi);
						if( ra instanceof Replicable ) {
							RoiActor clone = (RoiActor)((Replicable)ra).clone();
							clone.setSelected(false);
							
							if(clone instanceof XpFreeHandRoi){
								((XpFreeHandRoi) clone).setDragByRoiLabel(true);
							}
							// A scene keeps a single image matte: the first existing matte is
							// removed before the cloned one is added.
							if(clone instanceof CvImageMatte){
								List rl = scene.getRois();
								int size = rl.size();
								for (int j = 0; j < size; j++) {
									RoiActor r = (RoiActor) rl.get(j);
									if(r instanceof CvImageMatte){
										scene.remove(r);
										break;
									}
								}
							}

							scene.add(clone);	
						}
					}
					for( int selUa = 0; selUa < selUAs.size(); selUa++ )
					{
						XpUserAnnotationModel uam =
							(XpUserAnnotationModel )selUAs.get(selUa);
						XpUserAnnotationModel clone =
							(XpUserAnnotationModel )uam.clone();
						clone.setSelected(false);
						scene.add(clone);
					}
				}
			}
			int numports = getNumPorts();
			int rcsize = _cReporters.size();
			// Visible reporters are detached and re-attached on their ports after the scene sync,
			// and only for ports that have a reporter.
			for( int i = 0; i < numports && i < rcsize; i++ )
		    {
				if( _cReporters.get(i).isVisible() )
				{
					XpFrameVisualizer tfv = getPort(i);
					tfv.syncScene();
					CvContinuousReporter cr = _cReporters.get(i);
					tfv.getMedicalImageVc().getImageVc().remove(cr);
					tfv.getMedicalImageVc().getImageVc().add(cr);  	
				}
		    }
			layoutImages();
			List selectedList = XpAppContext.instance().getSelectionManager().getSelected();
			// The selection is cleared, then each original graphic is marked selected again and
			// moved to the end of the selected list, user annotations first and ROIs last.
			XpAppContext.instance().getSelectionManager().clearSelection();
			for( int selUa = 0; selUa < selUAs.size(); selUa++ ) {
				Selectable selectable = (Selectable)selUAs.get(selUa);
				selectable.setSelected(true);
				selectedList.remove(selectable);
				selectedList.add(selectable);
			}
			for( int selRoi = 0; selRoi < selRois.size(); selRoi++ )
			{
				Selectable selectable = (Selectable)selRois.get(selRoi);
				selectable.setSelected(true);
				selectedList.remove(selectable);
				selectedList.add(selectable);
			}
		}	
	}

	public void updatePropRenderAttributes()
	{
		XpImageRenderAttributes ira = null;
		XpImageScene selScene = null;
		int selSceneIndex = -1;
		// The selected scene comes from the scene index in scene-selection mode and from the
		// selected port otherwise.
		if (getSelectionMode() == SCENE_SELECTION_MODE) {
			selSceneIndex = getSelectedSceneIndex();
			selScene = getScene(selSceneIndex);
		} else {
			selScene = getSelectedPort().getScene();
			selSceneIndex = getSceneIndexAtPort(getComponentSelection());
		}
		
		if( selScene != null ) {
			ira = selScene.getImageRenderAttributes();
		} 
		if(ira != null){
			String mod = DicomUtils.getModality((XpMedicalImage)selScene.getFrame());
			
		    // Only the first value outside the modality's limits is corrected per call, in the
		    // order level, width, zoom; the call then returns without propagating, refreshing or
		    // firing. E.g. a level below the minimum is set to the minimum and width is not
		    // checked.
		    if(ira.getWindowLevel() <  CvUtils.getMinWL(mod)){
                    ira.setWindowLevel( CvUtils.getMinWL(mod));
		    	return;
			}
		    
		    if(ira.getWindowLevel() >  CvUtils.getMaxWL(mod)){
                    ira.setWindowLevel( CvUtils.getMaxWL(mod));
		    	return;
		    }
		    
		    if(ira.getWindowWidth() >  CvUtils.getMaxWW(mod)){
                    ira.setWindowWidth(CvUtils.getMaxWW(mod));
		    	return;
		    }
		    if(ira.getWindowWidth() <  CvUtils.getMinWW(mod)){
               ira.setWindowWidth(CvUtils.getMinWW(mod));
		    	return;
		    }
		    
		    double zoomFactor = ira.getZoom();
		   
			if (zoomFactor < CvUtils.getMinZoom()) {
				setZoom(CvUtils.getMinZoom());
				return;
			}
			
			if(zoomFactor >  CvUtils.getMaxZoom()){
				setZoom(CvUtils.getMaxZoom());
				return;
			}

			// Inversion, orientation, colormap and image operations are copied to the other scenes
			// before the window, pan and zoom comparisons.
			syncCommonRenderAttributes(selScene);
			boolean propwwwl = false;
			boolean proppan = false;
			boolean propzoom = false;
			boolean propModeSet = "PROPAGATION_MODE_ALL".equals(propagationMode) || 
	     		   "PROPAGATION_MODE_FORWARD".equals(propagationMode);
			
			boolean multiSelection =  getSelectionPolicy() == MULTI_SELECTION; 
			//Ensure that  modes are configured for propagation
			if( (multiSelection || propModeSet) &&(
				!ira.equals(selectedSceneIRA) || !ira.getImageOperations().equals(
					selectedSceneIRA.getImageOperations())) )
			{
				// Each kind of change is detected against the cached selectedSceneIRA: window min
				// or max, pan, and zoom are compared separately.
				if( ira.getWindowMax() != selectedSceneIRA.getWindowMax() ||
					ira.getWindowMin() != selectedSceneIRA.getWindowMin() ) {
					propwwwl = true;
				}
				// Pan is propagated only when flip and angle match the cached ones, so a pan
				// caused by a rotation or flip is not copied to other scenes.
				if ((ira.getPanX() != selectedSceneIRA.getPanX() || 
				     ira.getPanY() != selectedSceneIRA.getPanY()) &&
					ira.getImageOrientation().getFlip() == 
					selectedSceneIRA.getImageOrientation().getFlip() &&
					ira.getImageOrientation().getAngle() == 
					selectedSceneIRA.getImageOrientation().getAngle()) {
					proppan = true;
				}
				if(ira.getZoom() != selectedSceneIRA.getZoom()){
					propzoom = true;
				}
				
				if(propwwwl || proppan || propzoom) {
					// Forward mode with single selection starts at the selected scene, e.g. scene
					// 5 updates scenes 5 to the end; otherwise the loop starts at 0.
					int start = (multiSelection  || !"PROPAGATION_MODE_FORWARD".equals(propagationMode)) ? 0 : selSceneIndex;
					// Targets are every other scene during cine, the selected scenes in
					// multi-selection, or every scene in single selection with a propagation mode
					// set.
					for(int i = start; i < getNumScenes(); i++) {
						XpImageScene is = getScene(i);
						if(is != selScene && (getCine() ||
										   (multiSelection &&
										    is.getSelectedState() > 0) ||
										   (!multiSelection && 
											propModeSet)) && 
						   (proppan || propwwwl || propzoom)) {
							XpImageRenderAttributes attr = getRenderingAttrFor(is,propwwwl);
	                                if(attr != null) {
								if(propwwwl) {
									attr.setWindowMinMax(	ira.getWindowMin(),
															ira.getWindowMax() );
								}
								if (proppan) {
									attr.setPan(ira.getPanX(), ira.getPanY());
								}
								if(propzoom){
									attr.setZoom(ira.getZoom());
								}
								is.setImageRenderAttributes(attr);
							}
						}
					}
				} 
			}
			//Updated selectedSceneIRA...begin
			double oldWMAX = selectedSceneIRA.getWindowMax();
			// The cache is replaced by the refreshed attributes, and events fire only for values
			// that changed, so the pan, zoom and window events seen by propertyChange describe
			// real changes.
			double oldWMIN = selectedSceneIRA.getWindowMin();
			boolean oldInv = selectedSceneIRA.isVideoInverted();
			Point2D oldPan = selectedSceneIRA.getPan();
			double oldZoom = selectedSceneIRA.getZoom();
			
			ira = selScene.getImageRenderAttributes(); //Refresh IRA
			selectedSceneIRA.set(ira);
			double newWMAX = ira.getWindowMax();
			double newWMIN = ira.getWindowMin();
			boolean newInv = ira.isVideoInverted();
			Point2D newPan = ira.getPan();
			double newZoom = ira.getZoom();
			if(oldPan.getX() != newPan.getX() || oldPan.getY() != newPan.getY()) {
				firePropertyChange("pan",oldPan, newPan);			
			}
			if(oldZoom != newZoom) {
				firePropertyChange("zoom",oldZoom, newZoom);			
			}
			//Happens in case of Window center/width changes...begin
			if(oldWMAX != newWMAX) {
				firePropertyChange("winMax",oldWMAX, newWMAX);			
			}
			if(oldWMIN != newWMIN) {
				firePropertyChange("winMin",oldWMIN, newWMIN);			
			}
			//Happens in case of Window center/width changes...end

			//fire property change only if video inverted state changes...begin
			if(oldInv != newInv) {
			    firePropertyChange("videoInverted",oldInv, newInv);
			}
			//fire property change only if video inverted state changes...end
			//Updated selectedSceneIRA...end
		}
		
		// Runs on every path that does not return early, including when no scene is selected.
		refreshImageRenderAttributes();
		if (isAutoRepaint()) {
			callRepaint();
		}
		

	}
	
    
    protected XpImageRenderAttributes getRenderingAttrFor(XpImageScene is,
            boolean isWWWL) {
        XpImageRenderAttributes attr = null;
        try {
            // A true flag marks a scene not yet initialised; it is cleared before its attributes
            // are read and set back to true unless window values are being propagated, in which
            // case it stays false.
            boolean isAlreadyNotInited = ((Boolean)imgSceneInit.get(is)).booleanValue();
            if (isAlreadyNotInited) {
                imgSceneInit.set(is, Boolean.FALSE);
                attr = is.getImageRenderAttributes();
                if (!isWWWL) {
                    imgSceneInit.set(is, Boolean.TRUE);
                }
                return attr;
            } else {
                return is.getImageRenderAttributes();
            }
        } catch (Exception e) {
            // On a reflection failure, including a null imgSceneInit, the error is logged and null
            // is returned, so callers skip that scene.
            e.printStackTrace();
            logger.log(Level.WARNING, "Exception during get attr , {0}", new Object[] {e});
        }
        return attr;
    }
	
	private void syncCommonRenderAttributes(XpImageScene selectedScene){
		XpImageRenderAttributes ira = null;
		XpImageScene selScene = selectedScene;
		// With a null argument the selected scene is found the same way as in
		// updatePropRenderAttributes.
		if(selScene == null){
			if(getSelectionMode() == SCENE_SELECTION_MODE){
				int idx = getSelectedSceneIndex();
				selScene = getScene(idx);
			}else{
				selScene = getSelectedPort().getScene();
			}
		}
		
		if(selScene != null){
			ira = selScene.getImageRenderAttributes();
		}

		if(ira != null){
            int slen = getNumScenes();
            for(int i = 0; i < slen; i++) {
                XpImageScene is = getScene(i);
                if(is != selScene) {
                	XpImageRenderAttributes attr = getRenderingAttrFor(is, false);
                	if (attr != null) {
                		attr.setVideoInverted(ira.isVideoInverted());
                		XpImageOrientation ior = attr.getImageOrientation();
                		// The flip is toggled only when it differs, then the angle and colormap
                		// are copied.
                		if(ior.getFlip() != ira.getImageOrientation().getFlip()) {
                			ior.flipHorizontal();
                		}
                		ior.setAngle(ira.getAngle());
                		attr.setImageOrientation(ior);
                		attr.setColormap(ira.getColormap());
                		// Each target keeps its own DSA operations and takes the selected scene's
                		// other operations after them: target [D1, A] with source [B, D2] becomes
                		// [D1, B].
                		List imgops = new ArrayList();
                		for (ListIterator listIterator = attr.getImageOperations().listIterator(); listIterator.hasNext();) {
							Object obj = listIterator.next();
							if(obj instanceof DSAImageOp)
								imgops.add(obj);
						}

						int len = ira.getImageOperations().size();
                		for (int o = 0; o < len ; o++) {
                			Object obj = ira.getImageOperations().get(o);
                			if (!(obj instanceof DSAImageOp))
                			 imgops.add(obj);
                		}				

                		attr.setImageOperationList(imgops);
                		is.setImageRenderAttributes(attr);
                	}
                }
            }
            refreshImageRenderAttributes();
            if (isAutoRepaint()) {
                callRepaint();
            }
		}
	}
	
	public void resetIRA() {
		// After the reset the cache is refreshed from the selected port, so the next comparison
		// does not treat the reset as a user change.
		super.resetIRA();
		if(getSelectedPort() != null){
            selectedSceneIRA.set(getSelectedPort().getImageRenderAttributes());	
		}
	}

  /**
 * Utility method for features like, cpi, annotation reflecting the reference
 * image's properties.
 * 
 * @return FrameVisualizer - the selected visualizer, or the selected reference
 *         visualizer when none is selected and the reference port is on.
 */
public XpFrameVisualizer getSelectedPortWithReference() {
	// Falls back to the selected reference port when no port is selected and the reference port is
	// on; otherwise it may return null.
	XpFrameVisualizer fv = getSelectedPort();

	if (fv == null && XpReferenceImageApp.isRefPortOn(this)) {
		int portIdx = XpReferenceImageApp.getSelectedRefPortIndex(this);

		fv = getPort(portIdx);
	}
	return fv;
  }
  
  private boolean show_ = true;
  public boolean isGraphicsShowing() {
		return show_;
   }
	
  public void showGraphics( boolean show )
  {
    // Does nothing when the state is unchanged. Otherwise visibility is applied to every ROI that
    // implements Visible and to every user annotation in all scenes, then showhide_property fires.
    if (show_ == show)
		return;
		
    for (int i=0; i<getNumScenes(); i++) {
      List rois = getScene(i).getRois();
      for (int j=0; j<rois.size(); j++) {
		  RoiActor ra = (RoiActor)rois.get(j);
		  if (ra instanceof Visible)
			((Visible)ra).setVisible( show );
      }
      List annoList = getScene(i).getUserAnnos();
		if (annoList != null)
		{
		    int size = annoList.size();
		    for (int j=0; j<size; j++) 
		    {
				XpUserAnnotationModel am = (XpUserAnnotationModel)annoList.get(j);
				am.setVisible(show);
		    }
		}
    }
    
    boolean old = show_;
    show_ = show;
    firePropertyChange("showhide_property", old, show);
  }
  
	public void setCvCPI(XpCPI cpi)
    {
        // Assume we always start applying a CPI from a cleared state
        clearGraphics();
        // After clearing, the CPI is applied to the scenes, the bitmap shutter to this displayer's
        // attributes, and the display shutter to all scenes or just this displayer depending on
        // RESTORE_SHUTTER_ON_ALL.
        resetIRA();
        CvCPI.applyCPI(cpi, getSceneList());
        XpCPI.BitmapDisplayShutter bds = cpi.getBitmapDisplayShutter();
        if (bds != null)
        {
            XpImageRenderAttributes ira = getImageRenderAttributes();
            CvCPI.applyBitmapDisplayShutter(bds, ira);
        }
        if (RESTORE_SHUTTER_ON_ALL) {
        	CvCPI.applyDisplayShutter(cpi, getSceneList());
        }else
            CvCPI.applyDisplayShutter(cpi, this);
        
        layoutImages();
        
        
        // Clear selection of ALL selected ROIs
        XpAppContext.instance().getSelectionManager().clearSelection();
        repaint();
    }
	
	
	 /**
     * Returns a list of all imageScenes currently loaded in the displayer.
     *
     * @return  a list of all imageScenes currently loaded in the displayer.
     */
    private java.util.List getSceneList()
    {
        // Holds one scene per frame, in frame order.
        ArrayList sceneList = new ArrayList();

        for(int iCount = 0; iCount < getNumFrames(); iCount++)
        {
            sceneList.add( getScene(iCount) );
        }

        return sceneList;
    }
	
	public XpCPI getCPI()
    {
        // The CPI uses port 0's image size as the display size for all scenes.
        XpFrameVisualizer fv = getPort(0);
        Dimension d = fv.getMedicalImageVc().getImageVc().getSize();
		XpCPI cpi = XpCPI.createCPI(getSceneList(), d, false);
        
        // Set Bitmap Display shutter if image or series is rendered with overlays
        XpImageRenderAttributes ira = getImageRenderAttributes();
        XpColorOverlay co = ira.getColorOverlay();
        // A colour overlay is written as bitmap display shutter 0.
        if (co != null)
        {
            XpCPI.setBitmapDisplayShutter(co, 0, cpi);
        }

        List[] rois = new List[1];

        fv =getSelectedPortWithReference();

        if (fv != null)
        {
            rois[0] = fv.getRois();

            Shape ics = null;
            
            // The first clip ROI of the selected or reference port becomes display shutter 0;
            // other clip ROIs are ignored.
            for ( Iterator iterator = rois[0].iterator(); iterator.hasNext(); )
			{
				RoiActor ra = (RoiActor) iterator.next();
                if (ra instanceof XpClipRoiActor)
                {
                    ics = ((XpClipRoiActor)ra).getImageClip();
                    break;
                }
            }
            
            if (ics != null)
            {
                XpCPI.addDisplayShutter(ics, 0, 0, cpi);
            }
        }

        return cpi;
    }
	
	public void add(RoiActor ra) {
	    // Ignored while cine is playing; allowed when paused or off. Goes to the selected port
	    // only.
	    if (getCine() && !isPaused())
			return;

        XpFrameVisualizer fv = getSelectedPort();
        if(fv != null){
			if(ra instanceof Visible){
				if (isGraphicsShowing())
					((Visible) ra).setVisible(true);
			}

			fv.add(ra);
			
			// If the primary selected index has a visible reporter, it is detached and re-attached
			// after the new ROI.
			int index =getPrimarySelectedIndex();
			int crsize = _cReporters.size();
			if(crsize > 0 && index < crsize && _cReporters.get(index).isVisible() )
			{
				CvContinuousReporter cr =  _cReporters.get(index);
				fv.getMedicalImageVc().getImageVc().remove(cr);
				fv.getMedicalImageVc().getImageVc().add(cr);
			}
			fv.repaint();
			fv.requestFocus();
        }
    }
    public void add(final XpUserAnnotationModel m) 
    {
		// dont allow addition during cine unless paused !
	    if (getCine() && !isPaused())
			return;
	    
	    // Null models and cine playback are ignored; the model is added to the selected port and
	    // selected, and keyboard focus moves to its text area on the event thread.
	    if(m == null)
	    	return;

	    XpFrameVisualizer fv = getSelectedPort();
        if(fv != null){
			if (isGraphicsShowing())
				m.setVisible(true);

			fv.add(m);
			m.setSelected(true);
			fv.repaint();
			
			// Activation of annotations by keyboard
			SwingUtilities.invokeLater(new Runnable(){
				 public void run(){
					if(m.getUserAnnotationVc() != null){
						m.getUserAnnotationVc().getTextArea().requestFocusInWindow();
					}
				 }
			 });
        }
    }
    
    public boolean remove(XpUserAnnotationModel m) {
    	// Focus returns to the selected port's image component only when the superclass actually
    	// removed the model.
    	if(super.remove(m)) {
    		SwingUtilities.invokeLater(new Runnable(){
 			 public void run(){
 				 if(getSelectedPort() != null){
 					 getSelectedPort().getMedicalImageVc().getImageVc().requestFocusInWindow();
 				 }
 			 }
 		 }); 
    		return true;
    	}
    	return false;
    }
    
    public void resetWindowing() {
    	// The colormap is kept across the superclass reset and applied again, then PET inversion
    	// is re-applied.
    	IndexColorModel colormap = null;
    	XpImageRenderAttributes attr = getImageRenderAttributes();
    	if (attr != null) {
    		colormap = attr.getColormap();
    	}
    	super.resetWindowing();
    	
    	if(colormap != null) {
    		attr.setColormap(colormap);
    		setImageRenderAttributes(attr);
    	}
    	
    	doPetStuff();
    }
    
    // just like all getAnno..., only FV with the reference roi is
	// queried for those properties !
	public Color getAnnotationColor() {
		// These annotation getters ask the selected or reference port and fall back to port 0 when
		// neither exists.
		XpFrameVisualizer fv=getSelectedPortWithReference();

		if (fv != null)
			return fv.getAnnotationColor();

		return getPort(0).getAnnotationColor();
	}
	public com.ge.med.terra.jami.annotation.XpAnnotationGenerator getAnnotationGenerator() {
		XpFrameVisualizer fv=getSelectedPortWithReference();
		if (fv != null)
			return fv.getAnnotationGenerator();
		return getPort(0).getAnnotationGenerator();                                               
	}

	public String[] getAnnotationGroups() {
		XpFrameVisualizer fv=getSelectedPortWithReference();
		if (fv != null)
			return fv.getAnnotationGroups();
		return getPort(0).getAnnotationGroups();
	} 

	public String[] getAnnotationItems() {
		XpFrameVisualizer fv=getSelectedPortWithReference();
		if (fv != null)
			return fv.getAnnotationItems();
		
		return getPort(0).getAnnotationItems();
	}
	
	public String[] getAnnotationItems(String agName) {
		XpFrameVisualizer fv=getSelectedPortWithReference();
		if (fv != null)
			return fv.getAnnotationItems(agName);

		return getPort(0).getAnnotationItems(agName);
	}

	// just like all getAnno..., only FV with the reference roi is
		// queried for those properties !
		public boolean queryAnnotationItem(String aiName) {
			XpFrameVisualizer fv=getSelectedPortWithReference();
			if (fv != null)
				return fv.queryAnnotationItem(aiName);
			
			return getPort(0).queryAnnotationItem(aiName);
		}
		
	/*
	 * GSPS export
	 */
	public final java.io.InputStream getGSPS(XpDicomElement[] overrides) {
        XpDMgsps gspsFactory = new XpDMgsps(this);
        return gspsFactory.getGSPS(overrides);
    }

	private XpCPI getCPI(java.util.List scenes) {
		// Works like getCPI() for a given scene list, but reads clip ROIs from the selected port
		// without the reference fallback, so it needs a selected port.
		XpFrameVisualizer fv = getPort(0);
		Dimension d = fv.getMedicalImageVc().getImageVc().getSize();
		XpCPI cpi = XpCPI.createCPI(scenes, d, false);
		
		// Set Bitmap Display shutter if image or series is rendered with overlays
		XpImageRenderAttributes ira = getImageRenderAttributes();
		XpColorOverlay co = ira.getColorOverlay();
		if (co != null)
			XpCPI.setBitmapDisplayShutter(co, 0, cpi);

		List[] rois = new List[1];
		
		fv = getSelectedPort();

		rois[0] = fv.getRois();

		Shape cs = null;
		Shape ics = null;

		for ( Iterator iterator = rois[0].iterator(); iterator.hasNext(); ) {
			RoiActor ra = (RoiActor) iterator.next();
			if (ra instanceof XpClipRoiActor) {
				ics = ((XpClipRoiActor)ra).getImageClip();
				break;
			}
		}

		for ( Iterator iterator = rois[0].iterator(); iterator.hasNext(); ) {
			RoiActor ra = (RoiActor) iterator.next();
			if (ra instanceof XpClipRoiActor) {
				ics = ((XpClipRoiActor)ra).getImageClip();
				break;
			}
		}
		if(cs!=null)
			XpCPI.addDisplayShutter(cs, 1, 0, cpi);

		if(ics!=null)
			XpCPI.addDisplayShutter(ics, 0, 0, cpi);

        return cpi;
	}
	
    /*
 	 * GSPS export for the images startImg..endImg (1-based)
	 */
	public final InputStream getGSPS(int startImg, int endImg, XpDicomElement[] overrides) {
    	// Image numbers are 1-based; a start out of range becomes 1 and an end out of range
    	// becomes the last frame. With 10 frames, (3,5) exports scene indices 2 to 4 as three
    	// images, and (0,15) exports all 10.
    	int num = getMaxFrame();
    	if (startImg < 1 || startImg > num) startImg = 1;
    	if (endImg > num || endImg < 1) endImg = num;
    	int ni = endImg - startImg + 1;
    	java.util.List scenes = new ArrayList();
    	XpMedicalImage[] imgs = new XpMedicalImage[ni];
    	int index = -1;
    	for (int i = startImg; i <= endImg; i++) {
    		index++;
    		XpImageScene sc = getScene(i-1);
    		scenes.add(sc);
    		imgs[index] = (XpMedicalImage) sc.getFrame();
    	}

    	XpCPI cpi = getCPI(scenes);

		XpDMgsps gspsFactory = new XpDMgsps(imgs, cpi, null);

		return gspsFactory.getGSPS(overrides);
	}

	
	private Point getCenterOfVP(XpFrameVisualizer port) {
		if (port == null || port.getFrame() == null)
			return null;
		
		int y =0;
		// Centre in image pixels from slice columns and rows using integer division, so 511
		// columns and 512 rows give (255, 256).
		int width = port.getFrame().getSlice().getSliceColumns();
		int height = port.getFrame().getSlice().getSliceRows();
		int x  = width / 2;
		y = height /2;
		
		return new Point(x, y);
	}

	/**
	 * Each port gets its own selector that knows the port index.
	 */
	protected MouseListener getSelectionHandler(int portIdx) {
		return new XpFrameVizSelector(this, portIdx);
	}
	
	protected static class XpFrameVizSelector implements MouseListener {
		private XpSeriesDisplayer sd_ = null;
		private int portIdx_ = 0;
		private Point mousePoint=new Point();

		public XpFrameVizSelector(XpSeriesDisplayer sd, int portIdx) {
			sd_ = sd;
			portIdx_ = portIdx;
		}

		public void mouseClicked(MouseEvent me)
		{
			// A triple click selects every scene and then the port. A double click clears the port
			// selection and selects this port again with the last flag true.
			int clickCount = me.getClickCount();
			if(clickCount == 3){
				int size = sd_.getNumScenes();
				for(int i = 0; i < size; i++) {
					XpImageScene fs = sd_.getScene(i);
					fs.setSelectedState(2);	
				}

				sd_.setPortSelection(portIdx_,1,false);
			}
			else if(clickCount == 2){
				//Exit annotate mode
				sd_.setPortSelection(-1, 0,true);
				sd_.setPortSelection(portIdx_, 1,true);
			}
		}
		boolean pressed = false;
		boolean toResume=false;
		public void mousePressed(MouseEvent me)
		{
			pressed = true;
			mousePoint= me.getPoint();
			// Pressing during playback pauses cine through the enclosing XPscreen and remembers to
			// resume it on release.
			if(sd_.getCine())
			{
				if (sd_ instanceof XpCineCapable && !((XpCineCapable)sd_).isPaused())
				{
					toResume=true;
					Container c=SwingUtilities.getAncestorOfClass(XPscreen.class, sd_);
					if(c!=null && c instanceof XpCineCapable)
						((XpCineCapable)c).pauseCine();
				}
			}
			// If every other port's scene is already selected, or nothing is selected, all other
			// scenes are marked selected before this port is selected, so a press keeps an
			// all-selected state.
			boolean all = true;
			if(sd_.getComponentSelection() != -1){
				int ports = sd_.getRows() * sd_.getCols();
				for(int i = 0; i < ports; i++) {
					if(i != portIdx_ && sd_.getPort(i).getScene() != null &&
							sd_.getPort(i).getScene().getSelectedState() <= 0) {
						all = false;
						break;
					}
				}
			}else{
				all = true;
			}
			if(all){
				XpImageScene sc = sd_.getPort(portIdx_).getScene();
				int size = sd_.getNumScenes();
				for(int i = 0; i < size; i++) {
					XpImageScene fs = sd_.getScene(i);
					if(sc != fs) 
						fs.setSelectedState(2);	
				}
			}
			sd_.setPortSelection(portIdx_,1,false);
		}
		
		public void mouseReleased(MouseEvent me)
		{
			// Propagation runs only when the pointer moved between press and release, such as a
			// drag that changed window or pan, not for a plain click.
			boolean isSamePoint=me.getPoint().equals(mousePoint);
			mousePoint.setLocation(0, 0);
			if (pressed && !isSamePoint) {//Avoids triggering update for single click
				sd_.updatePropRenderAttributes();
			}
			if(sd_.getCine() && sd_ instanceof XpCineCapable && toResume)
			{
				Container c=SwingUtilities.getAncestorOfClass(XPscreen.class, sd_);
				if(c!=null && c instanceof XpCineCapable)
					((XpCineCapable)c).resumeCine();
				toResume=false;
			}
			
			pressed = false;
		}

		public void mouseEntered(MouseEvent me)
		{
		}
		public void mouseExited(MouseEvent me){}
	}// end class

	public int getRequestedFrameIndex() {
		return getFrameIndex();
	}
	 /**
     * Replaces the actual image in the viewport scene.
     *
     * @param  image            the new XpMedicalImage.
     * @param  index    the index corresponding to the image scene.
     */
    public void replaceImage(XpMedicalImage image, int index)
    {
    	if(getCine())
    		return;

    	if(getScene(index) == null)
    		return;

    	// The scene's selected state is kept across the replacement.
    	int selection = getScene(index).getSelectedState();
    	super.replaceImage(image, index);
    	getScene(index).setSelectedState(selection);

    	// Once a first image has been seen windowing is reset; otherwise render attributes are
    	// synced from the selected port's scene, or port 0's.
    	if(firstImage)
			resetWindowing();
		else
		{
			if(getSelectedPort() != null)
	    		syncCommonRenderAttributes(getSelectedPort().getScene());
			else
				syncCommonRenderAttributes(getPort(0).getScene());
		}
    	// sync runs when the index is at most the port count, e.g. index 4 in a 2x2 layout.
    	if(index <= getRows()*getCols())
    	   sync();
    	
    	doPetStuff();
    	
    	firePropertyChange(CvSeriesDisplayer.CONTENT_UPDATED, false, true);
    }
}

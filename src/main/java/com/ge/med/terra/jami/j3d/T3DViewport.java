/*
 * Hosts a 3D rendering component inside a Swing viewport and forwards camera, windowing, colour
 * map, render style, task monitor and saved-state calls to it. It also keeps its own registries of
 * ROI and user-annotation view components, which it places on top of that component. Setting a
 * volume or a volume model resets the annotation generator, rebuilds the annotation model from the
 * DICOM data, and then passes the data to the component. Property changes from the component are
 * re-fired from the viewport. The mouse controller and a selection listener are attached to the
 * component, and an installed component creator disables the controller until a creation
 * notification turns it back on. Cloning builds a second viewport from this one's layers,
 * windowing, serialized state and overlays, and image export paints such a clone offscreen.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.OffScreenCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.T3DStateCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjFragmentProgram;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpStackLayout;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpUserAnnotationVc;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpRASAnnotation;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.j3d.remote.RmClient3DEngine;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Roi3DStatImage;
import com.ge.med.terra.jami.roi.j3d.T3DStatImage;
import com.ge.med.terra.jami.roi.j3d.Xp3DRoiVc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

/**
 * @ingroup JAMIViewport
 */
public class T3DViewport extends XpViewport implements T3DCapable, FrameOwner,
XpImageRenderAttributesOwner,
WindowLevelCapable,
ColorMapCapable,
ROICapable,
UserAnnoCapable,
OffScreenCapable,
T3DRenderStyleCapable,
T3DStateCapable,
ActiveAnnotationCapable,
AnnotCapable,
Selectable,
ComponentCreationListener
{
	/**
	 * Created in initViewport with this viewport, so every constructor has one ready before
	 * getT3DState or setT3DState (which clone also calls) can delegate to it.
	 */
	T3DSerializer serializer = null;

	/**
	 * Target of nearly all delegating methods; dispose sets it to null. setBackground, getBorder,
	 * setBorder, setAutoRepaint and getCapable test for null, so they also work while it is unset.
	 */
	private T3DComponent tc = null;
	private XpMouseController mc = null;

	private XpDicomObject dobj = null;
	private XpAnnotationGenerator ag = null;
	/**
	 * Inserted at child index 0 of the rendering component by initViewport, which makes Swing
	 * paint it above the other children. init replaces its annotation model, and getImage's
	 * "annotation off" option hides it.
	 */
	private XpAnnotationVc annotVc = new XpAnnotationVc();
	/**
	 * Maps each RoiActor to its view component; the list below holds the same actors in insertion
	 * order, and getRoi returns its last entry.
	 */
	private Map rois = new HashMap();
  /**
   * Maps each user annotation model to its view component; the list below holds the models in
   * insertion order. add and remove keep the map and the list in step.
   */
  private Map uannos = new HashMap();
	private List roilist = new ArrayList();
  private List uannolist = new ArrayList();

	/**
	 * While non-null, the mouse controller is detached and the measurement cursor is shown;
	 * setComponentCreator(null) or componentCreationNotification clears it.
	 */
	private ComponentCreator componentCreator = null;	
  
	/**
	 * Cursor that the rendering component had when a creator was installed; it is restored when
	 * the creator is removed or finishes.
	 */
	private Cursor oldCursor = null;
	public final static ImageIcon CROSS_ICON = new ImageIcon(com.ge.med.terra.jami.XpSingularPort.class.getResource("measureCursor.gif"));
	/**
	 * The hotspot is the centre of the icon, e.g. a 32x32 icon gives the point (16,16).
	 */
	public final static Cursor MEASUREMENT_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(CROSS_ICON.getImage(),
            new Point(CROSS_ICON.getIconWidth() / 2,CROSS_ICON.getIconHeight()/ 2), "Measurement");

    
	/**
	 * The frame uses EXIT_ON_CLOSE, so closing it ends the JVM. The volume is set only after pack
	 * and setVisible, so the 512x512 viewport is already laid out when the data arrives.
	 */
	public static JFrame showVolume(XjVolumeInfo volinfo) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		T3DViewport vp = new T3DViewport();
		vp.setPreferredSize(new Dimension(512, 512));
		f.setContentPane(vp);
		f.pack();
		f.setVisible(true);
		vp.setVolume(volinfo);
		return f;
	}
	
	public T3DViewport() {
		// Each constructor installs the component first and then runs initViewport, which adds
		// that component and attaches listeners to it; the reverse order would act on a null
		// component.
		this(new T3DComponent());
	}
	public T3DViewport(T3DComponent tc) {
		setT3DComponent(tc);
		initViewport();
	}
	public T3DViewport(T3DRenderEngine engine) {		
		T3DComponent tc = new T3DComponent(engine);
		setT3DComponent(tc);
		initViewport();
	}

	public T3DViewport(RmRenderSession serverSession, String remoteRenderEngineClass) {
		// Rendering is done by a client engine that talks to the given server session and names
		// the engine class for the remote side to use.
		T3DRenderEngine client_re = new RmClient3DEngine(serverSession, remoteRenderEngineClass);
		T3DComponent tc = new T3DComponent(client_re);
		setT3DComponent(tc);
		initViewport();
		
	}
	
	/************************************
	 * clone viewport
	 */
	public Object clone() {		
		// Builds an independent viewport: same generator class and properties, same volume layers
		// and per-layer display settings, same serialized state and view height, plus copies of
		// the overlay children.
		T3DViewport vp;
		
		try {
			// Uses the runtime class's no-argument constructor, so subclasses clone as their own
			// type; if that fails, a plain T3DViewport is built instead.
			vp = (T3DViewport) this.getClass().newInstance();
		} catch (java.lang.InstantiationException e) {
			vp = new T3DViewport();
		} catch  (java.lang.IllegalAccessException e){
			vp = new T3DViewport();			
		}
		// Requires a non-null generator; the new one is rebuilt from the class and from the
		// properties last passed to setAnnotationGenerator.
		vp.setAnnotationGenerator(getAnnotationGenerator().getClass(),this.annotationGeneratorProps);
		vp.setVolumeModel(this.getVolumeModel());
		
		// Layer 0 arrives through setVolumeModel above, so this loop adds only layers 1 and up.
		int volumeLayers = tc.getNumVolumeLayers();		
		T3DComponent vpT3Dcomp = vp.getT3DComponent();
		for (int i = 1; i < volumeLayers; i++)
			vpT3Dcomp.addVolumeLayer(tc.getVolumeModel(i));	
				
		vp.getT3DComponent().setPixelCombiner(tc.getPixelCombiner());
		// Layers can only be read and written through the current selection, so both components
		// step through every layer together. The source's selection is restored afterwards: with 3
		// layers and layer 1 current, the loop selects 0, 1 and 2, and then both return to 1.
		int layer = tc.getVolumeLayer();				
		for (int i = 0; i < volumeLayers; i++){
			tc.selectVolumeLayer(i);			
			vpT3Dcomp.selectVolumeLayer(i);							
			vpT3Dcomp.setWinMinMax(tc.getWinMin(),tc.getWinMax());
			vpT3Dcomp.setVideoInverted(tc.isVideoInverted());
			int[] colorMap = tc.getColorMap(); 
			if (colorMap != null)
				vpT3Dcomp.setColorMap(colorMap);
		}
		tc.selectVolumeLayer(layer);
		vpT3Dcomp.selectVolumeLayer(layer);		
     		
		// Copies the state through the serializer's stream; the view height is then set
		// separately.
		vp.setT3DState(this.getT3DState());
		vp.setViewHeight(getViewHeight());
		vp.setSize(getSize());
		vp.setPreferredSize(getPreferredSize());
		vp.getT3DComponent().setSize(this.getT3DComponent().getSize());
		vp.forceRenderContents();

		// Shadows the field with the same component; the loop walks this viewport's overlay
		// children.
		T3DComponent tc = this.getT3DComponent();
  	    for (int i = 0; i < tc.getComponentCount(); i++){				
		    Component c = tc.getComponent(i);
		    // Only ROI view components whose actor is an XpStatisticsRoi are copied; their cloned
		    // actor gets a statistics image bound to the new viewport and to the original's
		    // reference slice.
		    if (c instanceof Xp3DRoiVc){
		        Xp3DRoiVc roivc = (Xp3DRoiVc)c;
		        RoiActor ra = roivc.getRoiActor();
		        if (ra instanceof XpStatisticsRoi){
		            XpStatisticsRoi sr = (XpStatisticsRoi)ra;
		            RoiActor newroi = (RoiActor)sr.clone();
		            T3DStatImage origImg = (T3DStatImage)sr.getImage();
		            T3DStatImage tsi = new T3DStatImage(vp, newroi, origImg.getReferenceSlice());
		            Xp3DRoiVc newroivc = null;
		            try {
		                // Reflection rebuilds the same Xp3DRoiVc subclass through its (RoiActor,
		                // boolean, boolean) constructor, keeping the view lock and passing true as
		                // the last argument. If that fails, the finally block falls back to the
		                // base Xp3DRoiVc.
		                Constructor construct = c.getClass().getConstructor(new Class[]{
		                    RoiActor.class, boolean.class, boolean.class});                    
		                newroivc = (Xp3DRoiVc)construct.newInstance(new Object[]{newroi,new Boolean(roivc.isViewLock()),new Boolean(true)});            
		            } catch (SecurityException e) { e.printStackTrace();
		            } catch (NoSuchMethodException e) { e.printStackTrace();
		            } catch (IllegalArgumentException e) { e.printStackTrace();
                    } catch (java.lang.InstantiationException e) { e.printStackTrace();
		            } catch (IllegalAccessException e) { e.printStackTrace();
		            } catch (InvocationTargetException e) { e.printStackTrace();
		            } finally{
		            	if (newroivc == null)
	            		    newroivc =  new Xp3DRoiVc(newroi, roivc.isViewLock(), true);	            			            			            			            	
		            }
		            
		            // The image is set before vp.add, which registers the view component in the
		            // clone's ROI map and list; the copy starts unselected.
		            newroi.setImage(tsi);
		            vp.add(newroivc);
		            newroi.setSelected(false);
		        }
		    }else if (c instanceof XpUserAnnotationVc){
		        XpUserAnnotationVc userAnnoVc = (XpUserAnnotationVc)c;
		    	XpUserAnnotationModel userAnnotationModel = userAnnoVc.getUserAnnotationModel();		    	
		    	XpUserAnnotationModel new_model = (XpUserAnnotationModel)userAnnotationModel.clone();
		    	// Goes through the user-annotation overload, so the clone creates its own view
		    	// component and registers the cloned model.
		    	vp.add(new_model);
		    	new_model.setSelected(false);
		    }		        		        		        		        
		    else{		        
			    try {
				    // Any other child with a public clone() is copied reflectively and added
				    // straight to the clone's rendering component, outside the ROI and annotation
				    // registries. Children with no clone method are skipped without a message.
				    Method m = c.getClass().getMethod("clone");
				    int mod = m.getModifiers();
				    if (Modifier.isPublic(mod)){
					    Component clone_c = (Component)m.invoke(c,(Object[])null);				    
					    vp.getT3DComponent().add(clone_c);				    		    	    
				    }			    			    
			    } catch (SecurityException e1) {e1.printStackTrace();
			    } catch (NoSuchMethodException e1) {				    
			    } catch (IllegalArgumentException e1) { e1.printStackTrace();
			    } catch (IllegalAccessException e1) { e1.printStackTrace();
			    } catch (InvocationTargetException e1) { e1.printStackTrace();
			    }
		    }
	    }   	    
		// Lays out the clone's newly added children before it is returned.
		vp.invalidate();
		vp.validate();
				
		return vp;
	}
	
	public BufferedImage exportImage(int width, int height) {
		// Renders a clone rather than this viewport, so the requested size never changes the
		// on-screen viewport.
		T3DViewport clonevp = (T3DViewport)clone();
		
		BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		
		clonevp.setPreferredSize(new Dimension(width, height));
		// The frame is packed but never shown; this lays out the clone at width by height before
		// the forced render and the paint into the RGB image. The clone and the frame are disposed
		// once painting is done.
		JFrame jf = new JFrame("offscreen");
		jf.setContentPane(clonevp);			
		jf.pack();		
				
		clonevp.getT3DComponent().forceRenderContents();
				
		clonevp.refreshContents();
		Graphics g = bimg.getGraphics();
		clonevp.paint(g);
		clonevp.dispose();
		jf.dispose();
		
		return bimg;
	}
	
	public void forceRenderContents() {
		tc.forceRenderContents();		
	}
	
	private void initViewport() {
		// Starts with the T3D generator and no properties; a later setAnnotationGenerator call
		// replaces it.
		setAnnotationGenerator(T3DAnnotationGenerator.class,null);
		setBackground(Color.black);
		setLayout(new XpStackLayout());
		add(tc);
		// Index 0 keeps the annotation layer on top of any components added later.
		tc.add(annotVc, 0);
		RetargetableMouseController rmc =new DefaultT3DMouseController();
		setMouseController(rmc);
		// enableMouseController has already added the controller as a wheel listener, and removing
		// and adding it again leaves exactly one registration.
		removeMouseWheelListener(rmc);
		addMouseWheelListener(rmc);
		serializer = new T3DSerializer(this);
	}

	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Keeps the rendering component's background in step with the viewport's.
		if (tc != null)
			tc.setBackground(bg);
	}

	public void dispose() {
	    // Runs the superclass teardown, detaches the mouse controller and resets the generator
	    // before the rendering component is removed and disposed. Afterwards the component, the
	    // annotation layer and the DICOM source are all null.
	    super.dispose();
		setMouseController(null);
		if (ag != null)
			ag.reset();
		dobj = null;
		ag = null;
		if (tc != null) {
	        disableMouseController();
			remove(tc);
			tc.dispose();
			tc.remove(annotVc);
			tc.removeMouseListener(selectionListener);
			tc.removePropertyChangeListener(propChangeRouter);
			tc = null;
			annotVc = null;
		}
	}
	
	//IDC API//	
	public final void setRenderStyle(String style) {
		// Render styles are stored only by the rendering component; getSupportedRenderStyles lists
		// the names it offers.
		tc.setRenderStyle(style);
	}
    public final String getRenderStyle() {
    	return tc.getRenderStyle();
    }
	//IDC API//	
	private java.beans.PropertyChangeListener propChangeRouter = new java.beans.PropertyChangeListener(){
	    public void propertyChange(java.beans.PropertyChangeEvent evt){
	        // Re-fires each component property change with the viewport as source, so listeners
	        // need to watch only the viewport.
	        T3DViewport.this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	    }
	};
	/**
	 * Properties last given with a successfully built generator; clone passes them to the new
	 * viewport.
	 */
	private Properties annotationGeneratorProps;
	
	private void setT3DComponent(T3DComponent tc){
		// Detaches both listeners from any previous component. The selection listener is attached
		// later by setMouseController or enableMouseController, not here.
		if (this.tc!=null){
			this.tc.removeMouseListener(selectionListener);
			this.tc.removePropertyChangeListener(propChangeRouter);
		}
		this.tc=tc;
		tc.addPropertyChangeListener(propChangeRouter);
	}
	
	public Capable getCapable(String capableIFName){
	    // The viewport's own capability wins; the rendering component is asked only when the
	    // viewport has none.
	    Capable c = super.getCapable(capableIFName);
	    if (c==null && tc!=null){
	        c=tc.getCapable(capableIFName);
	    }
	    return c;
	}
	
	
	//IDC Annotation API
	public final void setAnnotationGenerator(Class agClass,Properties props) {
		try {
			// Builds the generator reflectively through its no-argument constructor. If
			// construction throws, the exception is ignored and the previous generator and
			// properties stay in place; props may be null, as initViewport passes.
			ag=(XpAnnotationGenerator)agClass.getConstructor(new Class[0]).newInstance(new Object[0]);
			if (ag!=null){
				annotationGeneratorProps = props;
				ag.setProperties(props);
			}		
		}catch (NoSuchMethodException ex){
		}catch (SecurityException ex){
		}catch (IllegalArgumentException ex){
		}catch (java.lang.InstantiationException ex){
		}catch (IllegalAccessException ex){
		}catch (InvocationTargetException ex){
		}

	}
	public final XpAnnotationGenerator getAnnotationGenerator() {		
		return ag;
	}
	//IDC Annotation API
	
	
	private void cleanup() {
		// Disposes annotations from the previous data; it relies on a generator already being set.
		ag.reset();
	}
	
	
	public void setVolume(XjVolumeInfo volume){
		cleanup();
		// A null volume clears the DICOM source and the component's volume, and init then removes
		// the annotation model.
		if (volume == null) {
			dobj = null;
			tc.setVolume(null);
			init();
			return;
		}
		// The annotation model is built from a DICOM adapter over the volume before the component
		// receives the volume.
		dobj = new DicomSource(volume);
		init();
		tc.setVolume(volume);
		repaint();
	}
	public XpDicomObject getDicomSource(){
		return dobj;
	}	
	// adapts the volume's DICOM data for the annotation generator
	private class DicomSource implements XpDicomObject{
		private XjDicomObject dobj=null;
		public DicomSource(XjDicomObject dobj){this.dobj=dobj;}
		/**
		 * Returns how many elements had no value, e.g. 5 requested with 2 missing gives 2.
		 */
		public int getValues(XpDicomElement values[]){
			int notLoaded=0;
			for (int i=0; i<values.length; i++){
				int result=getValue(values[i]);
				if (result == 1) notLoaded++;
			}
			return notLoaded;
		}
		/**
		 * Reused buffer for view clip queries. curr_thickness starts at -1 so that the first
		 * thickness query always counts as a change.
		 */
		private double clip[] = new double[2];
		private double curr_thickness = -1;
		public int getValue(XpDicomElement value){
			// slice thickness comes from the view clip when one is set
			if (value.group == 0x18 && value.element == 0x50) {
				getViewClip(clip);
				// With a clip of {-2.5, 2.5} the reported thickness is "5.0"; a zero clip falls
				// back to the volume's own value. The method returns 0 even when neither source
				// gives a value.
				double thickness = Math.abs(clip[0]) + Math.abs(clip[1]);
				if (thickness > 0)
					value.value = "" + thickness;
				else{
					Object val=dobj.getValue(value.group,value.element);
					if (val != null) {
						thickness = Double.parseDouble(""+val);
						value.value = val;
					}
				}
				// Whenever the reported thickness changes, the style of an APD annotation model is
				// reset.
				if (curr_thickness != thickness) {
					XpAnnotationModel am = annotVc.getAnnotationModel();
					if (am instanceof XpApdAnnotation)
						((XpApdAnnotation)am).getApStyle().reset();
				}
				curr_thickness = thickness;
				
				return 0;
			} else {
			        Object val=dobj.getValue(value.group,value.element);
				if (val!=null){ value.value=val; return 0; }
				else return 1; // not loaded
        		}
		}
	}

	private void init(){
		if (dobj!=null){
			XpAnnotationModel annotModel = null;
			// APD generators build the annotation from the DICOM object alone, while other
			// generators also receive the component's medical image.
			if(ag instanceof XpApdAnnotationGenerator) {
				XpApdAnnotationGenerator apd_ag = (XpApdAnnotationGenerator)ag;
				annotModel = apd_ag.getAnnotation(dobj);
			} else
				annotModel = ag.getAnnotation(tc.getMedicalImage(), dobj);
			annotVc.setAnnotationModel(annotModel);
			XpImageRenderAttributes ira = tc.getImageRenderAttributes();
			double wl=600;
			double ww=1200;
			// Default windowing is width 1200 around level 600, which displays values 0 to 1200.
			ira.setWindowing(ww,wl);
			tc.setImageRenderAttributes(ira);
		}
		else{
			annotVc.setAnnotationModel(null);
		}
	}


	public void setProperty(String propName, Object value){
		// Stored on the rendering component; the viewport only repaints afterwards.
		tc.setProperty(propName, value);
		repaint();
	}
	public Object getProperty(String propName){
		return tc.getProperty(propName);
	}
	public final /* IDC */ XpImage getFrame(){
		return tc.getFrame();
	}
	public final T3DComponent getT3DComponent() {
		return tc;
	}
	public final XpAnnotationVc getAnnotationVc() {
		return annotVc;
	}
	public XpMedicalImage[] getImages(){
		// Always a one-element array holding the component's current medical image.
		XpMedicalImage[] imgs = new XpMedicalImage[1];
		imgs[0] = tc.getMedicalImage();
		return imgs;
	}
	public void refreshContents() {
		tc.refresh();
	}	
	public XpImage getImageAt(int idx) {
		// The index is ignored; the viewport has a single frame.
		return tc.getFrame();
	}
	
	//T3D API//
	public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside) {
		tc.getWorldBounds(ulc, xside, yside, zside);
	}
	public void setLookPoint(double[] point) {
		tc.setLookPoint(point);
	}
	public double[] getLookPoint(double[] look_pt) {
		return tc.getLookPoint(look_pt);
	}
	public void setEyePoint(double[] point) {
		tc.setEyePoint(point);
	}
	public double[] getEyePoint(double[] eye_pt) {
		return tc.getEyePoint(eye_pt);
	}
	public void setUp(double[] vec) {
		tc.setUp(vec);
	}
	public double[] getUp(double[] up_v) {
		return tc.getUp(up_v);
	}
	public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
		tc.setCamera(eyepoint, lookpoint, up);
	}
	
	public void setViewHeight(double height) {
		tc.setViewHeight(height);
	}
	public double getViewHeight() {
		return tc.getViewHeight();
	}	
	public void setAspectRatio(double aspect) {
		tc.setAspectRatio(aspect);
	}
	public double getAspectRatio() {
		return tc.getAspectRatio();
	}
	public void setViewClip(double[] clipOffsets) {
		tc.setViewClip(clipOffsets);		
	}
	public double[] getViewClip(double[] view_clip) {
		return tc.getViewClip(view_clip);
	}
	public void setPerspective(boolean b) {
		tc.setPerspective(b);
	}
	public boolean isPerspective() {
		return tc.isPerspective();
	}
	//T3D API//
	
	//IDC API//
	public void setImageRenderAttributes(XpImageRenderAttributes attr) {
		tc.setImageRenderAttributes(attr);			
	}
	public XpImageRenderAttributes getImageRenderAttributes() {
		return tc.getImageRenderAttributes();
	}
	public synchronized void setWindowing(double width,double level) {
		// Synchronized so that concurrent callers change the windowing one at a time; auto_repaint
		// follows each change.
		tc.setWindowing(width,level);
		auto_repaint();
	}
	public void setWinMinMax(double min, double max) {
	    tc.setWinMinMax(min,max);
	}
	public double getWinMin() {
		return tc.getWinMin();
	}
	public final void setWinMin(double min)
	{
		tc.setWinMin(min);
	}
	public double getWinMax() {
		return tc.getWinMax();
	}
	public final void setWinMax(double max)
	{
		tc.setWinMax(max);
	}
	public void resetWindowing() {
		tc.resetWindowing();
		auto_repaint();
	}
	public final void setWinUpperLimit(double wuLimit)
	{
		tc.setWinUpperLimit(wuLimit);
	}
	public final double getWinUpperLimit()
	{
		return tc.getWinUpperLimit();
	}
	public final void setWinLowerLimit(double wlLimit)
	{
		tc.setWinLowerLimit(wlLimit);
	}
	public final double getWinLowerLimit()
	{
		return tc.getWinLowerLimit();
	}
	
	public void setVideoInverted(boolean inverted) {
		tc.setVideoInverted(inverted);
		auto_repaint();
	}
	public boolean isVideoInverted() {
		return tc.isVideoInverted();
	}
	public double[] getRange(){
		return tc.getRange();
	}	
	protected Component addComponent(Component c){
		// Overlay children go into the rendering component, not the viewport. Adding a ROI view
		// component fires ROI_ADDED with its actor as the new value, and removing one fires
		// ROI_REMOVED.
		Component retcomp = tc.add(c);
		invalidate();validate();repaint();
		if (c instanceof XpImageRoiVc) {
			XpImageRoiVc roivc = (XpImageRoiVc)c;
			RoiActor ra = roivc.getRoiActor();
			if (ra!=null)
				firePropertyChange("ROI_ADDED",null, ra, this);
		}
		return retcomp;
	}
	protected void removeComponent(Component c){
		tc.remove(c);
		invalidate();validate();repaint();
		if (c instanceof XpImageRoiVc) {
			XpImageRoiVc roivc = (XpImageRoiVc)c;
			RoiActor ra = roivc.getRoiActor();
			if (ra!=null)
				firePropertyChange("ROI_REMOVED", null, ra, this);
		}
	}
	public void add(RoiActor ra) {
	    // An actor already registered is ignored. A new one gets an Xp3DRoiVc and a statistics
	    // image bound to this viewport.
	    XpImageRoiVc rvc = (XpImageRoiVc)rois.get(ra);
	    if (rvc==null){
	        rvc = new Xp3DRoiVc(ra);
	        roilist.add(ra);
	        rois.put(ra,rvc);
	        ra.setImage(new T3DStatImage(this, ra));
	        addComponent(rvc);	        
	    }
	}
	public Component add(Component comp){
	    // ROI view components are registered in both collections without a duplicate check. Their
	    // actors keep any existing Roi3DStatImage, for example the one set by clone, and otherwise
	    // get a new T3DStatImage. All other components go to the superclass.
	    if (comp instanceof XpImageRoiVc){
	        XpImageRoiVc roi3d = (XpImageRoiVc)comp;
		    RoiActor ra = roi3d.getRoiActor();
			roilist.add(ra);
			rois.put(ra,roi3d);
	        if (!(ra.getImage() instanceof Roi3DStatImage))
	            ra.setImage(new T3DStatImage(this, ra));
			return addComponent(comp);
	    }
	    return super.add(comp);		
	}
	public void remove(Component comp){
	    // For ROI view components, the registries are cleared and the actor's image is set to null
	    // before both removeComponent and the superclass removal run.
	    if (comp instanceof XpImageRoiVc){
	        XpImageRoiVc roi3d = (XpImageRoiVc)comp;
		    RoiActor ra = roi3d.getRoiActor();
		    roilist.remove(ra);
			rois.remove(ra);			
			ra.setImage(null);
			removeComponent(comp);
	    }
	    super.remove(comp);
	}
	public List getRois() {
		// Returns the live list, not a copy.
		return roilist;
	}
	public boolean remove(RoiActor ra) {
		// Returns false and changes nothing when the actor was never registered.
		XpImageRoiVc rvc = (XpImageRoiVc)rois.get(ra);
	    if (rvc!=null){
	        roilist.remove(ra);
	    	rois.remove(ra);
	    	ra.setImage(null);
	    	removeComponent(rvc);
	    	return true;
	    }
	    return false;
	}
	public RoiActor getRoi() {
	    // Returns the most recently added actor, or null when there are none.
	    int len = roilist.size();
	    if (len > 0)
	        return (RoiActor)(roilist.get(len-1));
	    return null;
	}
	public void setComponentCreator(ComponentCreator rc) {
		// Tears down any previous creator and restores the saved cursor. A new creator receives
		// this viewport and its component, disables the mouse controller and shows the measurement
		// cursor; null turns the controller back on.
		if (componentCreator != null) {
			getT3DComponent().setCursor(oldCursor);
			componentCreator.removeViewport(this, getT3DComponent());
			componentCreator.removeComponentCreationListener(this);
			componentCreator = null;
		}
		componentCreator = rc;
		if (rc != null) {
			rc.addViewport(this, getT3DComponent());
			rc.addComponentCreationListener(this);
			oldCursor = getT3DComponent().getCursor();
			disableMouseController();
			getT3DComponent().setCursor(MEASUREMENT_CURSOR);
		} else
			enableMouseController();			
	}
	public ComponentCreator getComponentCreator(){
		return componentCreator;
	}	
    public void add(XpUserAnnotationModel m){
      // A model that already has a view component is ignored.
      XpUserAnnotationVc uvc = (XpUserAnnotationVc)uannos.get(m);
      if (uvc==null){
          uvc = new XpUserAnnotationVc(m);
          uannolist.add(m);
          uannos.put(m,uvc);
          addComponent(uvc);
      }
    }
	public boolean remove(XpUserAnnotationModel m) {
    XpUserAnnotationVc uvc = (XpUserAnnotationVc)uannos.get(m);
    if (uvc!=null){
        uannolist.remove(m);
    	uannos.remove(m);
    	removeComponent(uvc);
    	return true;
    }
    return false;
	}
  public List getUserAnnos() {
    return uannolist;
  }
	//IDC API//
	
	public XjVolumeModel getVolumeModel() {		
		return tc.getVolumeModel();
	}
	public XjVolumeInfo getVolume() {		
		return tc.getVolume();
	}
	public void setOverlayColorMap(int[] cmap) {
		tc.setOverlayColorMap(cmap);
	}
	public void setVolumeModel(XjVolumeModel vm) {
		// The DICOM source is the model itself only when the model implements XpDicomObject;
		// otherwise init clears the annotation model. Annotations are rebuilt before the component
		// receives the model.
		cleanup();
		if (vm instanceof XpDicomObject)
			dobj = (XpDicomObject)vm;
		else
			dobj = null;

		init();
		tc.setVolumeModel(vm);
		repaint();
	}
	public final XpMouseController getMouseController() {
		return mc;
	}
    public void disableMouseController(){
        // Removes the controller from the component's listeners and clears its target. The wheel
        // listener sits on the viewport itself, so it is removed there.
        if (mc!=null){
            mc.setTarget(null);
            tc.removeMouseListener(mc);
            tc.removeMouseMotionListener(mc);
            if (mc instanceof java.beans.PropertyChangeListener)
                tc.removePropertyChangeListener((java.beans.PropertyChangeListener)mc);
            if (mc instanceof MouseWheelListener)
                removeMouseWheelListener((MouseWheelListener)mc);
        }
    }	
    public void enableMouseController(){
        if (mc!=null){
    	    mc.setTarget(this);
    	    tc.addMouseListener(mc);
    	    tc.addMouseMotionListener(mc);
    	    if (mc instanceof MouseWheelListener)
    	        addMouseWheelListener((MouseWheelListener)mc);
        }
        // Removing before adding keeps the selection listener from being registered twice.
        tc.removeMouseListener(selectionListener);
        tc.addMouseListener(selectionListener);
    }
    private MouseListener selectionListener = new MouseAdapter(){
    	// Any press on the rendering component reports a selection; the selected_ flag is left
    	// unchanged.
    	public void mousePressed(MouseEvent e){
    		T3DViewport.this.firePropertyChange("COMPONENT_SELECTED", false, true);
    	}
    };
    protected MouseListener getSelectionListener(){
    	return selectionListener;
    }
	public final void setMouseController(XpMouseController mc) {
		// The controller is swapped only when it differs, but the selection listener is
		// re-registered on every call.
		if (mc != this.mc) {			
            disableMouseController();
	        this.mc = mc; 
            enableMouseController();
            if (mc!=null)
                mc.setTarget(this);
		}
		tc.removeMouseListener(selectionListener);
		tc.addMouseListener(selectionListener);
	}
	
	public final BufferedImage getImage(BufferedImage img,String options) {
		BufferedImage bi = img;

		// Without a destination, a TYPE_INT_ARGB image of the viewport's size is created.
		if (bi == null) {
			Dimension d = getSize();
			bi = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		}
		
		if (options != null) {
			// Splits on "=" followed by whitespace, so "annotation= off" gives ["annotation",
			// "off"] and hides the annotation layer until it is shown again. "annotation=off"
			// stays one token and matches nothing.
			String toks[] = options.split("=\\s");
			for (int i = 0; i < toks.length; i++) {
				if (toks[i].equals("annotation")) {
					if (i + 1 < toks.length && toks[i+1].equals("off")) {
						annotVc.setVisible(false);
						i++;
					}
				} else if (toks[i].equals("graphics")) {
				} 
			}
		}

		int type = bi.getType();
		// Pixels are copied only into TYPE_USHORT_GRAY destinations, and only when the frame image
		// has the same width, height and type; any other destination is returned unchanged.
		switch(type) {
			case BufferedImage.TYPE_USHORT_GRAY :
				// copy straight from the frame's backing BufferedImage
				XpBufferedImage xbi = (XpBufferedImage)getFrame();
				BufferedImage bimg = (BufferedImage)xbi.getPixelData();
				if ((bimg.getWidth() == bi.getWidth()) && (bimg.getHeight() == bi.getHeight()) 
					&& (bimg.getType() == BufferedImage.TYPE_USHORT_GRAY)) {
				   short[] sdata = ((DataBufferUShort)bimg.getRaster().getDataBuffer()).getData();
				   short[] ddata = ((DataBufferUShort)bi.getRaster().getDataBuffer()).getData();
				   System.arraycopy(sdata, 0, ddata, 0, sdata.length);
				}
				break;
			default :
				break;
		}
		return bi;
	}

	/**
	 * Computes the RAS orientation labels for the view edges from the current camera and stores
	 * them as properties of the annotation model.
	 */
	public static class T3DAnnotConfig extends XpMRCTApdAnnotationConfig {
	private Dimension size = new Dimension();
	private XpRASAnnotation rasAnno = new XpRASAnnotation();
	private double up[] = new double[3];
	private double lookpt[] = new double[3];
	private double eyept[] = new double[3];
	private CPoint cornerPts[] = new CPoint[3];
	private JnVector3d u = new JnVector3d();
	private JnVector3d r = new JnVector3d();
	private JnVector3d v = new JnVector3d();
	public T3DAnnotConfig() {
		for (int i = 0 ; i < cornerPts.length; i++)
			cornerPts[i] = new CPoint(CPoint.RAS);
	}
	public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
		XpAnnotationModel am = avc.getAnnotationModel();
		T3DComponent tc = (T3DComponent)jc;
		// Nothing is configured while the annotation layer has no model.
		if (am == null)
	  				return;
		setT3DRASCorners(avc,tc);
		setRenderAttributes(avc,tc);
		setROIInfo(avc, tc);
	} 
	private void calc_cam(double[] eyepoint, double[] lookpoint, double[] up) {
		// v is the unit direction from the eye to the look point, e.g. eye (0,0,10) and look point
		// (0,0,0) give (0,0,-1). u starts as the negated up vector, and r and then u are rebuilt
		// from cross products with v, so that each is normalised.
		v.set(lookpoint[0] - eyepoint[0],
		      lookpoint[1] - eyepoint[1],
		      lookpoint[2] - eyepoint[2]);
		  v.normalize();
		  u.set(-up[0], -up[1], -up[2]);
		  u.normalize();
		JnVector3d.cross(u,v,r);
		r.normalize();
		JnVector3d.cross(v,r,u);
		u.normalize();
	}
		private void setT3DRASCorners(XpAnnotationVc avc, T3DComponent tc) {
			XpAnnotationModel am = avc.getAnnotationModel();
			if (am == null)
				return;
			String rasSouth=null;
			String rasNorth=null;
			String rasEast=null;
			String rasWest=null;
	
		tc.getSize(size);
		int w = size.width;
		int h = size.height;
		// Half the pixel width and height, rounded down for odd sizes.
		int hw = w >> 1;
		int hh = h >> 1;
						
		  double viewHeight = tc.getViewHeight();				
		  double aspectRatio = tc.getAspectRatio();				
		  // World units per pixel, e.g. view height 300, aspect 1 and 600x600 pixels give 0.5 on
		  // each axis. The corners then lie 150 units from the look point along up and along r.
		  double viewWidth = viewHeight * aspectRatio;
		  double spX = viewWidth/(double)w;
		  double spY = viewHeight/(double)h;
		  
		  tc.getEyePoint(eyept);
		  tc.getLookPoint(lookpt);
		  tc.getUp(up);			
			
			double len = Math.sqrt(up[0]*up[0]+up[1]*up[1]+up[2]*up[2]);
			// The corners are offset along this normalised up vector, not along the rebuilt u.
			up[0]/=len;up[1]/=len;up[2]/=len;
			calc_cam(eyept, lookpt, up);						
			// Corners 0 and 1 lie on the up side, at minus and plus r; corner 2 lies below corner
			// 1.
			cornerPts[0].x = lookpt[0]+up[0]*spY*hh-r.x*spX*hw;
		    cornerPts[0].y = lookpt[1]+up[1]*spY*hh-r.y*spX*hw;
			cornerPts[0].z = lookpt[2]+up[2]*spY*hh-r.z*spX*hw;
			cornerPts[1].x = lookpt[0]+up[0]*spY*hh+r.x*spX*hw;
			cornerPts[1].y = lookpt[1]+up[1]*spY*hh+r.y*spX*hw;
			cornerPts[1].z = lookpt[2]+up[2]*spY*hh+r.z*spX*hw;
			cornerPts[2].x = lookpt[0]-up[0]*spY*hh+r.x*spX*hw;
			cornerPts[2].y = lookpt[1]-up[1]*spY*hh+r.y*spX*hw;
			cornerPts[2].z = lookpt[2]-up[2]*spY*hh+r.z*spX*hw;
			
			// The label for each of the four edges is derived from these three corners and stored
			// on the model under the ras property names.
			rasAnno.set(cornerPts[0],cornerPts[1],cornerPts[2]);			
			rasNorth = rasAnno.getNorth(); 
			rasSouth = rasAnno.getSouth();
			rasEast = rasAnno.getEast();
			rasWest = rasAnno.getWest();
			am.setProperty("rasSouth", rasSouth);
			am.setProperty("rasNorth", rasNorth);
			am.setProperty("rasEast", rasEast);
			am.setProperty("rasWest", rasWest);
		}
	}

private static class T3DAnnotation extends XpApdAnnotation {
	public T3DAnnotation(XpDicomObject mi, ApStyle apStyle) {
		super(mi, apStyle);
	}
	public XpAnnotationConfig getAnnotationConfig(Class apStyleClass) {
		// Reads the DICOM Modality (0008,0060). "PT" selects the full PET configuration; any other
		// value, or none, selects T3DAnnotConfig.
		XpDicomElement modElement = new XpDicomElement(0x0008, 0x0060);
		XpDicomObject mi = getDicomObject();
		mi.getValue(modElement);
		String modality = (String) modElement.value;
		if ("PT".equals(modality))
			return new XpMRCTApdAnnotationConfig.PETFull();
		return new T3DAnnotConfig();
	}
}	
public static class T3DAnnotationGenerator extends XpApdAnnotationGenerator {
	/**
	 * Records every annotation it creates so that reset can dispose all of them before the
	 * superclass reset runs.
	 */
	private Vector amvector = new Vector();
	public XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
		T3DAnnotation annot = new T3DAnnotation(dobj,aps);
		amvector.add(annot);
		return annot;
	}
	public void reset() {
		int len = amvector.size();
		for (int i = 0; i < len; i++) {
			T3DAnnotation annot = (T3DAnnotation)amvector.get(i);
			annot.dispose();
		}
		amvector.clear();
		super.reset();
	}
}
	//IDC API//
	public String[] getSupportedRenderStyles() {
		return tc.getSupportedRenderStyles();
	}
	public void addTaskMonitor(TaskMonitor tm) {
		tc.addTaskMonitor(tm);
	}
	public void removeTaskMonitor(TaskMonitor tm) {
		tc.removeTaskMonitor(tm);
	}	
    public InputStream getT3DState() {
    	// Both directions go through the serializer. After a state is loaded, "t3dstate" is fired
    	// with null old and new values.
    	return serializer.getT3DState();
    }
    public void setT3DState(InputStream t3dStateStream){
    	serializer.setT3DState(t3dStateStream);
		firePropertyChange("t3dstate",null,null);    	
    }
    
    //JComponent border calls delegated to the T3D component
    public javax.swing.border.Border getBorder(){
        // The border belongs to the rendering component whenever it exists, and to the viewport
        // only when there is none.
        if (tc!=null){
            return tc.getBorder();
        }
        return super.getBorder();
    }
    public void setBorder(javax.swing.border.Border b){
        if (tc!=null){
            tc.setBorder(b);
        }else{
            super.setBorder(b);
        }
    }
    
    //IDC scripting interface
	public double[] getInitialUp() {
		return tc.getInitialUp();
	}
	public void setInitialUp(double[] initialUp){
		tc.setInitialUp(initialUp);
	}
	public double[] getInitialView() {
		return tc.getInitialView();
	}
	public void setInitialView(double[] initialView){
		tc.setInitialView(initialView);
	}
    public void setAutoRepaint(boolean autoRepaint){
        // Applies the setting to the viewport and, when present, to the rendering component.
        super.setAutoRepaint(autoRepaint);
        if (tc!=null)
            tc.setAutoRepaint(autoRepaint);
    }
		// annotation segment API		
		public String[] getAnnotationSegments() {
		   // Active-annotation segments and their listeners are managed by the annotation layer.
		   return getAnnotationVc().getAnnotationSegments();
		}
		public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil) {
		   getAnnotationVc().setActiveAnnotationListener(annotSegment, mil);
		}
		public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil, String tooltip) {
		   getAnnotationVc().setActiveAnnotationListener(annotSegment, mil, tooltip);
		}
		public void clearActiveAnnotationListener(String annotSegment) {
		   getAnnotationVc().clearActiveAnnotationListener(annotSegment);
		}
		public void clearActiveAnnotationListeners() {
		   getAnnotationVc().clearActiveAnnotationListeners();
		}
	protected void applyAnnotationLanguage(String lang) {
		super.applyAnnotationLanguage(lang);
		XpAnnotationGenerator ag = getAnnotationGenerator();
		// Only APD generators receive the language; others are left as they are.
		if(ag instanceof XpApdAnnotationGenerator)
			{XpApdAnnotationGenerator generator = (XpApdAnnotationGenerator) ag;
			generator.setLanguage(lang);
		}
	}
	public String []getAnnotationGroups() {
		// The annotation group and item queries return null, or false, when no annotation model is
		// set, and the setters then do nothing.
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if(am!=null) {
			return am.getAnnotationGroups();
		}
		return null;
	}
	public String []getAnnotationItems() {
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null) {
			return am.getAnnotationItems();
		}
		return null;
	}
	public String []getAnnotationItems(String agName){
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null){
			return am.getAnnotationItems(agName);
		}
		return null;
	}
	public void setAnnotationGroup(String agName, boolean activate){
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null){
			am.setAnnotationGroup(agName,activate);
		}
	}
	public void setAnnotationItems(String []annoItems, boolean activate) {
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null){
			am.setAnnotationItems(annoItems,activate);
		}
	}
	public void queryAnnotationItems(String []annoItems, boolean []queryRes) {
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null){
			am.queryAnnotationItems(annoItems,queryRes);
		}
	}
	public boolean queryAnnotationItem(String aiName) {
		XpAnnotationModel am = annotVc.getAnnotationModel();
		if (am!=null){
			return am.queryAnnotationItem(aiName);
		}
		return false;
	}
	public void setAnnotationVisible(boolean annotVisible) {
		// Visibility and colour are properties of the annotation layer component itself.
		annotVc.setVisible(annotVisible);
	}
	public boolean isAnnotationVisible() {
		return annotVc.isVisible();
	}
	public void setAnnotationColor(Color c) {
		annotVc.setForeground(c);
	}
	public Color getAnnotationColor() {
		return annotVc.getForeground();
	}	
	//IDC API
	public void setColorMap(int[] cMap) {
		tc.setColorMap(cMap);
	}
	public int[] getColorMap() {
		return tc.getColorMap();
	}
	
	public int addFragmentProgram(XjFragmentProgram fp) {
		return tc.addFragmentProgram(fp);
    }
	public int removeFragmentProgram(XjFragmentProgram fp) {
		return tc.removeFragmentProgram(fp);
	}
	public int getNumFragmentPrograms() {
		return tc.getNumFragmentPrograms();
	}
    
    
    private boolean selected_ = false;
    public boolean isSelected() { return selected_; }
    /**
     * Stores the flag without firing any event.
     */
    public void setSelected(boolean selection) {
    	boolean old = selected_;
    	selected_ = selection;
    }
    
	public void componentAddedNotification(ComponentCapable cc) {
	}

	public void componentCreationNotification(ComponentCapable cc) {
		// The creator is one-shot: it is detached after one creation, the saved cursor is restored
		// and the controller is turned back on. Each visible, selected ROI view component then
		// requests focus in list order, so the last one in the list asks last.
		if (componentCreator != null) {
			componentCreator.removeViewport(this, getT3DComponent());
			componentCreator.removeComponentCreationListener(this);
			componentCreator = null;
		}
		getT3DComponent().setCursor(oldCursor);
        enableMouseController();
        List roiList = getRois();
        final int numberOfRois = roiList.size();
        for (int i = 0; i < numberOfRois; i++) {
            final Object object = roiList.get(i);
            RoiActor ra = null;
            Xp3DRoiVc vc = (Xp3DRoiVc)rois.get(object);
            if (vc != null) {
            	if (vc.isVisible()) {
            		ra = vc.getRoiActor();
                    if (ra != null) {
                        if (ra.isSelected()) {
                            vc.requestFocus();
                        }
                    }
            	}
            }
        }
  }

	/**
	 * These return the live collections, so changes made through them bypass the add and remove
	 * bookkeeping.
	 */
	protected Map getRoiMap(){
		return rois;
	}
	protected Map getUserAnnotationMap(){
		return uannos;
	}
	
	protected List getRoiList(){
		return roilist;
	}
	protected List getUserAnnotationList(){
		return uannolist;
	}
//IDC API
}

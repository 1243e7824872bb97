/*
 * Wraps a 3D render engine: the volume is resampled into a caller-supplied 16-bit luminance image,
 * which a window/level lookup table then maps into a 32-bit RGB image. setOutput must run before
 * sample, render or getSlice, because updateSlice and the blitter read the luminance image it
 * wraps. setCamera feeds both the engine and a local right/up/view basis. updateSlice combines
 * that basis with the engine's look point and view height to place the slice corners. Window
 * changes go into the blitter's render attributes and are redrawn, and engine property events are
 * re-fired to this object's own listeners.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.T3DRenderer;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Besides rendering and windowing, the class also takes the task-monitor role, but those callbacks
 * have empty bodies, and isAutoRepaint always reports false.
 */
public class T3DReformatter 
				implements T3DRenderer, 
				WindowLevelCapable,
				XpImageRenderAttributesOwner,
				XjChangeListener, 
				PropertyChangeListener,
				TaskMonitor
{
	// 2D image blitter
  // --------
  private ImageBlitter renderer = new ImageBlitter();

	/**
	 * Relays engine property changes, plus this class's own winMin, winMax and videoInverted
	 * events, to listeners registered here.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/**
	 * Wraps the luminance image given to setOutput and stays null until then, so getSlice,
	 * updateSlice and getLuminanceImage need setOutput called first.
	 */
	private XpBufferedImage lum_img = null;
  // roughly speaking, lum_data and rgb_data are buffer of the image
  // lum_img and rgb_img. It's faster to access to array than the
  // image's buffer 
  private short[] lum_data = null;
  
	// main render engine
  // --------
  private T3DRenderEngine engine = new J3DRenderEngine();
  
  /**
   * Rotation built from the camera basis; setRotation resets it to identity before multiplying, so
   * each camera change replaces the rotation instead of accumulating it.
   */
  private JnMatrix3d view = new JnMatrix3d();

  // preallocated structures to avoid garbage collection
  private JnMatrix3d t = new JnMatrix3d();
  /**
   * Unit view direction from eye to look point, filled by calc_cam.
   */
  private JnVector3d v = new JnVector3d();
  /**
   * Unit up vector as recomputed by calc_cam; updateSlice moves along it for the slice's vertical
   * extent.
   */
  private JnVector3d u = new JnVector3d();
  /**
   * Unit right vector from u and v; updateSlice moves along it for the slice's horizontal extent.
   */
  private JnVector3d r = new JnVector3d();

  /**
   * getSupportedRenderStyles hands out this array itself, not a copy.
   */
  private static String[] renderStyles = new String[] { "REFORMAT", 
  																											"REFORMAT.TC",
                                                        "REFORMAT.NN",
  																											"MIP",
                                                        "MINIP",
                                                        "AVERAGE",
																												"FULLBODY_MIP",
                                                        "FULLBODY_MINIP",
                                                        "MAJOR_AXIS_MIP",
                                                        "MAJOR_AXIS_MINIP",
                                                        "MAJOR_AXIS_AVERAGE"
  																											};
  
  
  /**
   * Listener registration comes before the default style is set, so any event the engine raises
   * while setting the style is already relayed.
   */
  public T3DReformatter() {
  	engine.addPropertyChangeListener(this);
  	engine.addChangeListener(this);
    setRenderStyle("REFORMAT");
  }
  
  public int getWidth() { return engine.getBufferWidth(); }

  public int getHeight() { return engine.getBufferHeight(); }
  
  /**
   * Copies the model's rescale slope and intercept onto the luminance image, and does nothing
   * until both a volume model and an output image exist.
   */
  private void syncImageParams() {
    XjVolumeModel vol_model = engine.getVolumeModel();

    if((vol_model != null) && (lum_img != null)) {
      double ri = getRescaleIntercept();
      double rs = getRescaleSlope();

      lum_img.setRescaleSlope(rs);
      lum_img.setRescaleIntercept(ri);
    } 
  }
  
 	////////////////////////////////////////////////////////////////
	/////////////    T3DRenderEngine Functions       ///////////////
	////////////////////////////////////////////////////////////////
  public String[] getSupportedRenderStyles() {
    return renderStyles;
  }
  
   /** Sets the volume rendering style. The supported styles can be obtained
    * from <p><BLOCKQUOTE><PRE>
    * {@link #getSupportedRenderStyles()}.
    * </PRE></BLOCKQUOTE><p>
    * @param style rendering style as a string. 
    */
  public void setRenderStyle(String style) {
    engine.setRenderStyle(style);
    refresh();
  }
  
  /** Gets the volume rendering style that is currently used. 
    * @return the rendering style as a string.
    */
  public String getRenderStyle() {
    return engine.getRenderStyle();
  }
  
  public XjVolumeModel getVolumeModel() {
    return engine.getVolumeModel();
  }
   
  public XpSlice getSlice() { return lum_img.getSlice(); }

  ////////////////////////////////////////////////////////////////
	/////////////    T3DRenderer Functions           ///////////////
	////////////////////////////////////////////////////////////////

  /** Render the volume to generate an output image. Use
    * {@link #render()} to also paint the output image.
    */
  public void sample() {
		// Order matters: the slice corners are recomputed from the current camera before the
		// engine prepares and renders, so the output follows the latest view.
		long t0 = System.currentTimeMillis();
    // move..
  	updateSlice();

    // get ready..
  	engine.initRender();
    
    // go..
  	engine.render(0);
		long t = System.currentTimeMillis()-t0;
  }

  private Rectangle viewport = new Rectangle();

  public void render() {
    // Resamples first, so the RGB image is rebuilt from fresh luminance data.
    sample();
    
    blit2D();    
  }

  private void blit2D() {
    // Marked dirty even when the window is unchanged, since the luminance data may be new and the
    // table must be reapplied to it.
    renderer.dirty();  
    
    viewport.setBounds(0,0,engine.getBufferWidth(),engine.getBufferHeight());
    // The blitter's render shown below uses neither the null Graphics nor the viewport.
    renderer.render(null, viewport);
  }
  

  /**
   * Unlike setVolume, this applies no modality-based windowing or background.
   */
  public void setVolumeModel(XjVolumeModel vm) {
    engine.setVolumeModel(vm);
  }

  // UL, UR, BR of the simulated image
  private CPoint ul = new CPoint(CPoint.RAS);
  /**
   * These corner objects are reused across updateSlice calls, and setCorners receives the same
   * instances each time.
   */
  private CPoint ur = new CPoint(CPoint.RAS);
  private CPoint br = new CPoint(CPoint.RAS);
  
  /**
   * Update slice object (slice to be reformatted) based on the current view.
   * 
   * <p>Note: the result slice's corners and pixel spacing will be adjusted. 
   */
  protected void updateSlice() {
    double winWidth = getWidth();
    double winHeight= getHeight();
  	// The slice's own pixel counts set the spacing, while the engine buffer supplies only the
  	// aspect ratio.
  	XpSlice slice = lum_img.getSlice();  
    double viewHeight= engine.getViewHeight();
    double look_pt[] = engine.getLookPoint(null);
    
    double aratio= winWidth/winHeight;
    
    // Example: a 512x256 buffer gives aspect 2, so a view height of 200 yields a view width of
    // 400.
    double viewWidth = viewHeight*aratio;
  	
    int w = slice.width;
  	int h = slice.height;
    
    // Continuing the example, a 256x256 slice gets spacing 400/256 = 1.5625 horizontally and
    // 200/256 = 0.78125 vertically.
    double spx = viewWidth / w;
    // Each corner below is the look point moved half the slice width along r and half the height
    // along u, both scaled by spacing: upper-left is minus r plus u, upper-right plus r plus u,
    // and bottom-right plus r minus u.
    double spy = viewHeight / h;
    
    // update 3 corners
    ul.x = look_pt[0] - (w*0.5) * r.x * spx + (h*0.5) * u.x * spy;
    ul.y = look_pt[1] - (w*0.5) * r.y * spx + (h*0.5) * u.y * spy;
    ul.z = look_pt[2] - (w*0.5) * r.z * spx + (h*0.5) * u.z * spy;
    
    ur.x = look_pt[0] + (w*0.5) * r.x * spx + (h*0.5) * u.x * spy;
    ur.y = look_pt[1] + (w*0.5) * r.y * spx + (h*0.5) * u.y * spy;
    ur.z = look_pt[2] + (w*0.5) * r.z * spx + (h*0.5) * u.z * spy;
        
    br.x = look_pt[0] + (w*0.5) * r.x * spx - (h*0.5) * u.x * spy;
    br.y = look_pt[1] + (w*0.5) * r.y * spx - (h*0.5) * u.y * spy;
    br.z = look_pt[2] + (w*0.5) * r.z * spx - (h*0.5) * u.z * spy;
  	
  	// Update slice
    slice.pixelSizeX = spx;
    slice.pixelSizeY = spy;
    
    slice.setCorners(ul, ur, br);
  }

  private void setRotation(JnMatrix3d rot) {
    // don't rotate from the rotation matrix, rotate completely from initial.
    view.setIdentity();
    view.mul(rot);
    
    refresh();
  }
  
  public final void refresh() {
  }
  
  public void setLookPoint(double[] pt) {
  	engine.setLookPoint(pt);
  }

  public void setEyePoint(double[] pt) {
  	engine.setEyePoint(pt);
  }
  
  public void setUp(double[] up) {
  	engine.setUp(up);
  }
  
  /**
   * Only this setter updates the local basis; setLookPoint, setEyePoint and setUp reach just the
   * engine, so r and u stay as of the last setCamera call.
   */
  public void setCamera(double[] eye_pt, double[] look_pt, double[] up) {
    engine.setCamera(eye_pt, look_pt, up);
  	calc_cam(eye_pt, look_pt, up);
  }
  
  /**
   * Builds an orthonormal basis. v points from eye to look point, u starts as the negated up
   * vector, and r comes from u and v. u is then rebuilt from v and r, so it is perpendicular to v
   * even when up was not. Eye and look point must differ, and up must not be parallel to the view
   * direction, or the normalized vectors are undefined.
   */
  private void calc_cam(double[] eye_pt, double[] look_pt, double[] up) {
    v.set((look_pt[0]-eye_pt[0]),
          (look_pt[1]-eye_pt[1]),
          (look_pt[2]-eye_pt[2]));
  	v.normalize();
    
  	u.set(-up[0],-up[1],-up[2]);
  	u.normalize();
  
  	JnVector3d.cross(u,v,r); r.normalize();
  	JnVector3d.cross(v,r,u); u.normalize();
  
  	// The rotation's rows are r, u and v, in that order.
  	t.set(r.x, r.y, r.z,
          u.x, u.y, u.z,
          v.x, v.y, v.z);
  
  	setRotation(t);
  }
  
	public void setViewHeight(double height) {
  	engine.setViewHeight(height);
  }
	
  public void setAspectRatio(double aspect) {
    engine.setAspectRatio(aspect);
  }
  
  public void setViewClip(double[] clip_offsets) {
  	engine.setViewClip(clip_offsets);
  }
  
  /**
   * Returns null when no volume model is set.
   */
  public XjVolumeInfo getVolume() {
    XjVolumeModel vol_model = engine.getVolumeModel();
    
    if(vol_model != null)
      return vol_model.getVolume();
    else
      return null;
  }
  

	////////////////////////////////////////////////////////////////
	/////////////    XpImage2DRenderer Access Functions /////////////
	////////////////////////////////////////////////////////////////
  protected final XpImage2DRenderer getRenderer() { return renderer; }
  
  public void setImageRenderAttributes(XpImageRenderAttributes ira) {
  	renderer.setImageRenderAttributes(ira);
  }

  public XpImageRenderAttributes getImageRenderAttributes() {
   	return renderer.getImageRenderAttributes();
  }
  
	////////////////////////////////////////////////////////////////
	/////////////    XjChangeListener      //////////////////////////
	////////////////////////////////////////////////////////////////
	private List change_listeners = new Vector();
	
  /**
   * Forwards each engine change as a new event whose source is this reformatter rather than the
   * engine.
   */
  public void stateChanged(EventObject e) {
  	for(int i=0; i<change_listeners.size(); i++) 
  		((XjChangeListener) change_listeners.get(i)).stateChanged(new EventObject(this));
  }
	
  
	////////////////////////////////////////////////////////////////
	/////////////    Reformat specific Functions     ///////////////
	////////////////////////////////////////////////////////////////
  private BufferedImage rgbImage = null;
  
  /**
   * Wraps the 16-bit image and hands its backing array to the engine, so rendering writes straight
   * into it. lum16 must be backed by DataBufferUShort, and rgb32 if given by DataBufferInt, or the
   * casts throw ClassCastException.
   */
  public void setOutput(BufferedImage lum16, BufferedImage rgb32) {
    lum_img = new XpBufferedImage(lum16);
    lum_data = ((DataBufferUShort) lum16.getRaster().getDataBuffer()).getData();
    
    int width  = lum16.getWidth();
    int height = lum16.getHeight();
    
    // Runs after lum_img is assigned, because syncImageParams skips its work while the image is
    // null.
    syncImageParams();    
    
    rgbImage = rgb32;
    
    int[] rgb_data = null;
    
    // With no rgb32, the engine receives a null RGB array, and a new TYPE_INT_RGB image of the
    // same size becomes the blit target.
    if(rgb32 != null)
      rgb_data = ((DataBufferInt) rgb32.getRaster().getDataBuffer()).getData();
  	else
    	rgbImage = new BufferedImage(lum16.getWidth(),lum16.getHeight(),BufferedImage.TYPE_INT_RGB);
    
    engine.setOutput(rgb_data, lum_data, width, height);
  
    renderer.setImage(lum_img);
    renderer.setRGBDrawable(rgbImage);
  }
  
  /**
   * Fails with NullPointerException before setOutput has been called.
   */
  public BufferedImage getLuminanceImage() { return  (BufferedImage) lum_img.getPixelData(); }
  
  public BufferedImage getRGB() { return rgbImage; }

	/**
	 * The engine gets the volume first; loadVolume then sets the window and background from the
	 * volume's modality.
	 */
	public void setVolume(XjVolumeInfo vol) {
  	engine.setVolume(vol);
		loadVolume(vol);
	}
  
  /**
   * Casts the model to J3DVolumeModel, so any other model type throws ClassCastException; with no
   * model the identity slope 1.0 is returned.
   */
  public double getRescaleSlope() {
    J3DVolumeModel vol_model = (J3DVolumeModel) engine.getVolumeModel();
    
    if(vol_model != null)
      return vol_model.j_vol.rescaleSlope;
    else
      return 1.0;
  }
  
  /**
   * Same cast as getRescaleSlope; with no model the intercept is 0.0.
   */
  public double getRescaleIntercept() {
    J3DVolumeModel vol_model = (J3DVolumeModel) engine.getVolumeModel();
    
    if(vol_model != null)
      return vol_model.j_vol.rescaleIntercept;
    else
      return 0.0;
  }
	
	private void loadVolume(XjVolumeInfo volume) {
		if(volume != null) {
      //set Window Width and window Level
			String modality = ""+volume.getValue(8,0x0060);

			if(modality != null) {
				// Uppercased so that lowercase modality values still match the comparisons below.
				modality = modality.toUpperCase();
				
				if(modality.equals("PT")) {
		    	double rescaleSlope = calcVolumeRescaleSlope(volume);
					
	    		XpImageRenderAttributes ira = renderer.getImageRenderAttributes();
	
	    		ira.setVideoInverted(true);
	    		double min = 0;
	    		// The window spans 0 to 40% of 32767 times the largest slice slope; e.g. slope 0.5
	    		// gives max 6553.4, so width 6553.4 and level 3276.7.
	    		double max = 32767.0*rescaleSlope*.4; 
	    		double ww = max-min;
	    		double wl = 0.5*(max+min);

	    		// The attributes are fetched, changed and set back on the renderer so the new
	    		// window reaches the blitter.
	    		ira.setWindowing(ww,wl);
	    		renderer.setImageRenderAttributes(ira);
				}
				else {

		    	XpImageRenderAttributes ira = renderer.getImageRenderAttributes();
	
		    	// Width and level come from the volume's own values via calcVolumeDefWW and
		    	// calcVolumeDefWL, each 0.0 when absent.
		    	double ww = calcVolumeDefWW(volume);
		    	double wl = calcVolumeDefWL(volume);
	    		ira.setWindowing(ww,wl);
		    	// After windowing, the background is set: -2048 for CT, and 0 for MR and any other
		    	// modality.
		    	renderer.setImageRenderAttributes(ira);

		      // set background (air) value
					if(modality.equals("MR"))
						setBackgroundValue(0);
					else if(modality.equals("CT"))
			        setBackgroundValue(-2048);
					else
						setBackgroundValue(0);
					
					System.err.println(">>>> T3DReformatter:: modality = "+modality+"   using air value="+getBackgroundValue());
				}
			}
			else
				modality = "";
		}
	}  
  
	public void getWorldBounds(double[] min, double[] xaxis, double[] yaxis, double[] zaxis) {
    engine.getWorldBounds(min, xaxis, yaxis, zaxis);
  }

  public double[] getLookPoint(double[] look_pt) { 
  	return engine.getLookPoint(look_pt);
  }

  public double[] getEyePoint(double[] eye_pt) {
  	return engine.getEyePoint(eye_pt);
  }

  public double[] getUp(double[] up_v) {
  	return engine.getUp(up_v);
  }

  public double getViewHeight() {
  	return engine.getViewHeight();
  }

  public double getAspectRatio() {
  	return engine.getAspectRatio();
  }

  public double[] getViewClip(double[] view_clip) {
  	return engine.getViewClip(view_clip);
  }
  
  
  public void setPerspective(boolean flag) {
  	engine.setPerspective(flag);
  }
  
  public boolean isPerspective() {
  	return engine.isPerspective();
  }
  
  
	/**
	 * Converts the 16-bit luminance image into the RGB drawable through a lookup table, rebuilding
	 * table and drawable when the dirty flag is set.
	 */
	private static class ImageBlitter extends XpImage2DRenderer
	{
		/**
		 * 256*256 = 65536 entries, one per possible unsigned 16-bit sample.
		 */
		private static final int TABLE_SIZE=256*256;

		private int[] colorTable = new int[TABLE_SIZE];

		private BufferedImage srcImage = null;
		private BufferedImage drawable = null;

		private double zoom = 0.0;
		private double ww = 0.0;
		private double wl = 0.0;

    private boolean ivideo =false;
		/**
		 * Starts true so the first render builds the table.
		 */
		private boolean dirtyWWWL = true;
  
		/**
		 * Replaced by the real image type in newImageCB; render converts only when it is
		 * TYPE_USHORT_GRAY.
		 */
		private int type = BufferedImage.TYPE_USHORT_GRAY;


		public ImageBlitter() 
		{
			super();
		}

		public final void dirty()
		{
			dirtyWWWL = true;
		}

		public final void newImageCB(RenderedImage image)
		{
			// The cast requires the frame's pixel data to be a BufferedImage.
			srcImage = (BufferedImage) image;
			type = srcImage.getType();
		}

		public final void setRGBDrawable(BufferedImage drawable)
		{
			this.drawable = drawable;
		}

		/**
		 * Marks the table dirty only when width, level or inversion changes; zoom is recorded but
		 * never dirties the table.
		 */
		public void newImageRenderAttributesCB(XpImageRenderAttributes attr) 
		{
			if (zoom != attr.getZoom())
				zoom = attr.getZoom();

      // Set Window Width and Window Level
			if ((ww != attr.getWindowWidth()) ||
					(wl != attr.getWindowLevel()) ||
					(ivideo != attr.isVideoInverted())) {
				ww = attr.getWindowWidth();
				wl = attr.getWindowLevel();
        ivideo = attr.isVideoInverted();
				dirtyWWWL = true;
			}

		}

		/**
		 * The drawable must hold at least as many pixels as the source, laid out in the same
		 * order.
		 */
		public void fillDrawable()
		{   
	  	short[] sData = ((DataBufferUShort) srcImage.getRaster().getDataBuffer()).getData();   	   
    	int[] pixels = ((DataBufferInt) drawable.getRaster().getDataBuffer()).getData();
  
    	// loop through and do table look up
    	for (int i = 0; i < sData.length; i++) {
    		int v = (int) (sData[i]);

				// Masking undoes Java's sign extension: a stored 0xFFFF reads as short -1, and -1
				// & 0xFFFF gives index 65535.
				int pixIdx =  v & 0xFFFF;

				int pixVal = colorTable[pixIdx];

				pixels[i] = pixVal & 0xFFFFFFFF;
			}
		}

	/**
	 * Runs on every render, so the cached source and its type follow whatever frame was last set.
	 */
	private void loadPixelData() {
		XpImage theImage = getFrame();
		
		if (theImage != null) {	
			RenderedImage ri = theImage.getPixelData();

			ri.getColorModel();
		
			newImageCB(ri);
		}
	}
	 

  public void render(Graphics graphics, Rectangle viewport) {
		loadPixelData();

		XpImageRenderAttributes ira = getAttributes();

    // fillColorTable comes from the base renderer and builds the table from the current attributes
    // before every pixel is remapped.
    if(dirtyWWWL && type == BufferedImage.TYPE_USHORT_GRAY) { 
      fillColorTable(ira, colorTable);
		  fillDrawable();
    }
  }	
	}


	/**
	 * Detaches the volume model; the engine listeners added in the constructor stay registered.
	 */
	public void dispose() {
		engine.setVolumeModel(null);
	}
  	
	////////////////////////////////////////////////////////////////
	/////////////    Inquire luminance         ///////////////
	////////////////////////////////////////////////////////////////
  public short getLuminance(int x, int y) {
    // Row-major by buffer width: in a 512-wide buffer, (x=3, y=2) reads element 2*512+3 = 1027.
    // The raw signed short is returned, so samples above 32767 come back negative.
    int w = getWidth();
    
    return lum_data[y*w+x];
  }	
  
	////////////////////////////////////////////////////////////////
	/////////////    PropertyChangeListener        ////////////////
	////////////////////////////////////////////////////////////////
	public void propertyChange(PropertyChangeEvent evt) {
    // Re-fired with this object as source; PropertyChangeSupport drops the event when old and new
    // values are equal and non-null.
    pcs.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
		pcs.addPropertyChangeListener(prop, l);
	}

	/**
	 * A repaint always resamples the volume before blitting.
	 */
	public void repaint() { render(); }

	public boolean isAutoRepaint() { return false; }

	public void setAutoRepaint(boolean autoRepaint) { }

	/**
	 * Returns null for every interface name.
	 */
	public Capable getCapable(String capableIFName) {	return null; }
  
  /**
   * For PT, keeps the largest value over all dims[2] slices, seeded by slice 0; e.g. 0.8, 1.5, 1.2
   * give 1.5, and zero slices give 1.0. Other modalities use one volume-level value. The modality
   * is compared case-sensitively here, and non-numeric strings throw NumberFormatException.
   */
  protected double calcVolumeRescaleSlope(XjVolumeInfo vol) {
	  double rs = 1.0;
	  
	  String modality = ""+vol.getValue(8,0x0060);
	  
	  if(modality.equals("PT")) {
		  // use the largest slice rescale slope
		  int[] dims = vol.getVolumeDimensions(null);
		  
		  int dz = dims[2];
		  
		  for(int i=0; i < dz; i++) {
			  Object o = vol.getVSliceValue(i, 0x0028, 0x1053);
			 
			  double d = 1.0;
			  
			  if(o instanceof String) {
				  String str = (String) o;
				  
				  d = Double.parseDouble(str);
			  }
			  else if(o instanceof Number) {
				  // A value that is neither a String nor a Number falls back to 1.0, as in the
				  // non-PET branch.
				  d = ((Number) o).doubleValue();
			  }
			  
			  if(i == 0)
				  rs = d;
			  else if(rs < d)
				  rs = d;
		  }
	  }
	  else {
		  Object o = vol.getValue(0x0028,0x1053);
	    
	    double d = 1.0;
	    
			if(o instanceof String) {
				String str = (String) o;
				
				d = Double.parseDouble(str);
			}
			else if( o instanceof Number)
				d = ((Number) o).doubleValue();
	    
	    rs = d;
	  }
  	
  	return rs;
  }  

  /**
   * Only the first backslash-separated token is used, and the (int) cast truncates it: "-1024.7"
   * gives -1024.0.
   */
  protected double calcVolumeRescaleIntercept(XjVolumeInfo vol) {
	  double rescaleIntercept = 0.0;
  	
  	Object obj = vol.getValue(0x0028,0x1052);
    
    if(obj instanceof String) {
			StringTokenizer st = new StringTokenizer((String) obj,"\\");
    	
			rescaleIntercept = (int) Double.parseDouble(st.nextToken());
		}
		else if(obj instanceof Number)
			rescaleIntercept = ((Number) obj).doubleValue();
  	
  	return rescaleIntercept;
  }    

  /**
   * Takes the first backslash-separated token, truncated to an integer ("400\1500" gives 400.0); a
   * string with no tokens leaves 0.0.
   */
  protected double calcVolumeDefWW(XjVolumeInfo vol) {
	  double ww = 0.0;
    
	  Object obj = vol.getValue(0x0028,0x1051);
    
    if(obj instanceof String) {
			StringTokenizer st = new StringTokenizer((String) obj,"\\");
    	
			if (st.hasMoreTokens())
				ww = (int) Double.parseDouble(st.nextToken());
		}
		else if(obj instanceof Number)
			ww = ((Number) obj).doubleValue();
  	
  	return ww;
  }    

  /**
   * Same parsing as calcVolumeDefWW: first token, truncated, and 0.0 when there are no tokens.
   */
  protected double calcVolumeDefWL(XjVolumeInfo vol) {
	  double wl = 0.0;
    
	  Object obj = vol.getValue(0x0028,0x1050);
    
    if(obj instanceof String) {
			StringTokenizer st = new StringTokenizer((String) obj,"\\");
    	
			if (st.hasMoreTokens())
				wl = (int) Double.parseDouble(st.nextToken());
		}
		else if(obj instanceof Number)
			wl = ((Number) obj).doubleValue();
  	
  	return wl;
  }    

  public void taskBegin(String task_name, int amount_of_work) { }
  
  public void taskDone(String task_name)  { }

  public void taskProgress(String task_name, int progress_quantum) { }

  public void taskFailed(String task_name, String reason, Exception exception)  { }

  public void setBackgroundValue(int val) {
    engine.setBackground(0xFF000000, val);
  }

  public int getBackgroundValue() {
    return engine.getBackgroundColor();
  }
  

  
	///////////////////////////////////////////////////////////////////////////////////////
	// Window & Level attributes
	///////////////////////////////////////////////////////////////////////////////////////


	private double winUpperLimit = Double.MAX_VALUE;
	/**
	 * The limits default to the full double range, so nothing is clipped until they are set.
	 */
	private double winLowerLimit = -Double.MAX_VALUE;

	/**
	 * Negative widths are ignored. Otherwise both window ends are clamped into the limits and
	 * width and level rebuilt from them. Example: with limits 0..1000, width 400 and level 100
	 * give ends -100 and 300, clamped to 0 and 300, so width 300 and level 150.
	 */
	public synchronized void setWindowing(double width, double level) {
		if (width < 0) return;

		// now calculate the limits, clip the limits and change ww, wl accordingly.
		double hw = width * 0.5;
		double min = level - hw;
		double max = level + hw;

		if (min < winLowerLimit) {
			min = winLowerLimit;
		} else if (min > winUpperLimit) {
			min = winUpperLimit;
		}

		if (max > winUpperLimit) {
			max = winUpperLimit;
		} else if (max < winLowerLimit) {
			max = winLowerLimit;
		}

		width = max - min;
		level = (max + min) * 0.5;

		// The old ends are read before the change, so an event fires only for an end that actually
		// moved.
		double oldMin=0, oldMax=0;

		XpImageRenderAttributes ira = getImageRenderAttributes();

		// firePropertyChangeEvent if there is really some change.
		oldMin = ira.getWindowMin();
		oldMax = ira.getWindowMax();
		
		ira.setWindowing(width, level);
		setImageRenderAttributes(ira);

		if (min != oldMin) {
			pcs.firePropertyChange("winMin", new Double(oldMin), new Double(min));
		}

		if (max != oldMax) {
			pcs.firePropertyChange("winMax", new Double(oldMax), new Double(max));
		}

		// Redraws so the new window reaches the RGB image.
		blit2D();
	}

	/**
	 * Example: min 100 and max 500 give width 400 and level 300; min above max gives a negative
	 * width, which setWindowing ignores.
	 */
	public void setWinMinMax(double min, double max) {
		double ww = max - min;
		double wl = 0.5 * (max + min);

		setWindowing(ww, wl);
	}

	public double getWinMin() {
		XpImageRenderAttributes kir = getImageRenderAttributes();

		return kir.getWindowMin();
	}

	/**
	 * Keeps the current maximum and moves only the lower end.
	 */
	public final void setWinMin(double min) {
		double winMax = getWinMax();

		setWinMinMax(min, winMax);
	}

	public double getWinMax() {
		XpImageRenderAttributes kir = getImageRenderAttributes();

		return kir.getWindowMax();
	}

	public final void setWinMax(double max) {
		double winMin = getWinMin();

		setWinMinMax(winMin, max);
	}

	/**
	 * Restores the volume's initial width and level, and does nothing when no model is set.
	 */
	public void resetWindowing() {
    J3DVolumeModel vol_model = (J3DVolumeModel) engine.getVolumeModel();
    
    if(vol_model != null)
      setWindowing(vol_model.j_vol.initWW, vol_model.j_vol.initWL);
	}

	/**
	 * Ignored when below the lower limit; otherwise stored, and the window max is pulled down if
	 * it now exceeds it.
	 */
	public final void setWinUpperLimit(double wuLimit) {
		if (wuLimit >= winLowerLimit) {
			winUpperLimit = wuLimit;

			double max = getWinMax();

			if (max > winUpperLimit) {
				setWinMax(winUpperLimit);
			}
		}
	}

	public final double getWinUpperLimit() {
		return winUpperLimit;
	}

	/**
	 * Ignored when above the upper limit; otherwise stored, and the window min is raised if it now
	 * falls below it.
	 */
	public final void setWinLowerLimit(double wlLimit) {
		if (wlLimit <= winUpperLimit) {
			winLowerLimit = wlLimit;

			double min = getWinMin();

			if (min < winLowerLimit) {
				setWinMin(winLowerLimit);
			}
		}
	}

	public final double getWinLowerLimit() {
		return winLowerLimit;
	}

  public void setVideoInverted(boolean inverted) {
    boolean old_ivvideo = isVideoInverted();
    
    // Acts only on a real change: attributes are updated first, then the event fires, then the
    // image is redrawn.
    if(old_ivvideo != inverted){
			    XpImageRenderAttributes kir = getImageRenderAttributes();
  	      kir.setVideoInverted(inverted);
  	      setImageRenderAttributes(kir);
          
          pcs.firePropertyChange("videoInverted", old_ivvideo, inverted);
          
          blit2D();
      }
  }
  
  public boolean isVideoInverted() {
  	XpImageRenderAttributes kir = getImageRenderAttributes();
  	
  	return kir.isVideoInverted();
  }
  
  /**
   * Returns the initial window's ends, e.g. initWW 400 and initWL 40 give [-160, 240]; with no
   * model both stay 0.
   */
  public double[] getRange() {
    double[] range = new double[2];
    
    J3DVolumeModel vol_model = (J3DVolumeModel) engine.getVolumeModel();
    
    if(vol_model != null) {
      double min = vol_model.j_vol.initWL - (vol_model.j_vol.initWW*.5);
      double max = vol_model.j_vol.initWL + (vol_model.j_vol.initWW*.5);
      
      range[0] = min;
      range[1] = max;
    }
    
    return range;
  }

  public void removePropertyChangeListener(String s, PropertyChangeListener pl) {
  	pcs.removePropertyChangeListener(s, pl);
  }
}

/*
 * Wraps a local T3DRenderEngine so that a remote client can drive it through commands.
 * executeCommand reads an RmCommand's id and argument array, casts each argument to the type that
 * command expects, and calls the matching wrapper method; most wrappers simply forward to the
 * wrapped engine. Volume models created by a volume load are kept in a static map shared by every
 * instance, keyed by an increasing integer id, so a later SET_VOLUMEMODEL can pick one by id.
 * RENDER either pulls encoded chunks from an RmServerThreadRender batch (progressive) or renders
 * one pass synchronously and encodes it; the output size and the pixel codec are held here, not in
 * the engine.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.Capable;
import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.capable.SegmentationCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.T3DRenderEngineDefs;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmServerEngine;
import com.ge.med.terra.jami.remote.RmServerThreadRender;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
* RmServer3DEngine wraps a 3D render engine to provide remote communications.
* <p>
*/
public class RmServer3DEngine implements RmServerEngine, T3DRenderEngine, Rm3DClientServerIF, T3DRenderEngineDefs {

   /**
    * Read and then incremented once per construction, so instances get ids 0, 1, 2 and so on in
    * creation order.
    */
   private static int RMSERVER_CNT=0;
   /**
    * First id handed out by LOAD_REMOTEVOLUME across all instances, so the first load returns 100
    * and the next returns 101.
    */
   private static int VOLMODEL_ID_CTR=100;

  	/**
  	 * Maps an Integer id to an XjVolumeModel; this class only ever adds entries to it.
  	 */
  	private static Map vm_map = new HashMap(); // shared by all server instances

   /**
    * Target of nearly every wrapper method below; it is set once in the constructor.
    */
   private T3DRenderEngine engine=null;

   /**
    * Full-resolution grid algorithm found in the constructor, or null; when set, it replaces the
    * per-layer algorithm for synchronous renders.
    */
   private MultipassAlgorithm grid1x1 = null;
   /**
    * Render style code from Commons3D, cached so getRenderStyleCode() need not recompute it;
    * setRenderStyle keeps it in step with the engine.
    */
   private int rstyle=-1;
   private int rmserver_id=0;

   /**
    * Replaced by SET_CODEC when the client picks a codec from SUPPORTED_CODECS.
    */
   private RmPixelBufferCodec pbcodec=new PassThruPBCodec();
   /**
    * Receives this server so the render thread can call back into the wrapper methods.
    */
   private RmServerThreadRender trender=new RmServerThreadRender(this);

   // output size requested by the client
   private int outWidth=0;
 	/**
 	 * Returned by getBufferWidth and getBufferHeight, so both stay 0 until the client sends
 	 * SET_OUTPUT.
 	 */
 	private int outHeight=0;

	/**
	* Constructor.
  	* @param local_engine engine to wrap with the renderserver.
	*/
	public RmServer3DEngine(T3DRenderEngine local_engine) {
		this.engine = local_engine;
		rmserver_id = RMSERVER_CNT++;
      // A null array throws below, while an empty array is accepted and leaves grid1x1 null.
      MultipassAlgorithm[] malgs=engine.getSupportedMultipassAlgorithms();
      if (malgs!=null) {
			for (int i=0;i<malgs.length;i++) {
				if (malgs[i] instanceof GridMultipassAlgorithm) {
					GridMultipassAlgorithm gma = (GridMultipassAlgorithm)malgs[i];
					// Only a grid whose step is 1 in both x and y for argument 0 qualifies; if
					// several qualify, the last one in the array wins.
					int xstep = gma.getXStep(0);
					int ystep = gma.getYStep(0);
					if (xstep==1 && ystep==1) {
						grid1x1 = gma;
					}
				}
			}
			// rstyle is set from the engine's current style only on this branch; the else branch
			// throws instead.
			rstyle = getRenderStyleCode(engine.getRenderStyle());
      } else {
			throw new RuntimeException("There are not multipass algorithms supported, cannot be a server-side render engine: "+local_engine.getClass());
		}
   }

	/**
	* Shutdown - does nothing.
	*/
	public void shutdown() {
      // Has no effect: the wrapped engine, the render thread and the shared model map are all left
      // as they are.
      return;
   }

	/**
	* Return a unique ID for a specific RmServer3DEngine instance.
	*
   * @return int Unique id for the server.
   */
	public int getServer3DEngineId() {
		return this.rmserver_id;
	}

	/**
	 * getPixelBufferCodec() is used by the server to retrieve the pixel buffer codec to be used to encode pixels to be sent over the wire.
	 * The pbcodec can then be negotiated by the client and server based on CPU/Bandwidth constraints.
 	 * All RmServerRenderEngines must implement this method.
	 *
	 * @return RmPixelBufferCodec - codec being used by the server.
	*/
	public RmPixelBufferCodec getPixelBufferCodec() {
		return pbcodec;
	}

	/**
	 * Batch key from trender.beginRender, kept between calls so later progressive requests for
	 * other layers and passes reuse it; it is -1 until the first batch starts.
	 */
	private int currentKey=-1;

	/**
 	 * executeCommand is called remotely by the client.
	*/
	public Object executeCommand(RmCommand rm_cmd) {

		// An id with no matching case falls to default, and the call returns null.
		byte cmdId = rm_cmd.getCommandId();
		Object[] args = rm_cmd.getArgs();
		Object retval = null;

		switch(cmdId) {

			// Loads the volume into the engine, then registers whatever model the engine reports
			// afterwards and returns its new id to the client.
			case LOAD_REMOTEVOLUME:  { // volinfo
				XjVolumeInfo rmvol = (XjVolumeInfo)args[0];
				setVolume(rmvol);
				XjVolumeModel vm = getVolumeModel();
	         Integer vmId = new Integer(VOLMODEL_ID_CTR++);
				vm_map.put(vmId,vm);
				retval=vmId;
				} break;

			case SET_VOLUMEMODEL: { // vol_idx, vm_id
				Integer vol_idx = (Integer)args[0];
				Integer vmId = (Integer)args[1];
				// Because the map is static, an id registered by any server instance resolves
				// here; an id that is not in the map yields null, which is passed on unchanged.
				XjVolumeModel lvm = (XjVolumeModel)vm_map.get(vmId);
				setVolumeModel(lvm);
				} break;

			case SET_RENDERSTYLE: { // renderStyle
				String style = (String)args[0];
				setRenderStyle(style);
				} break;

			case SET_BACKGROUND: { // rgbbackground, lumbackground
				int rgbbackground = ((Integer)args[0]).intValue();
				int lumbackground = ((Integer)args[1]).intValue();
				setBackground(rgbbackground, lumbackground);
				} break;

			// Returns Object[] {offset, length, buffer}, where offset and length locate the
			// encoded bytes inside the buffer.
			case RENDER: { // renderOutputLayer, passno, rtype
				int renderOutputLayer = ((Integer)args[0]).intValue();
				int passno = ((Integer)args[1]).intValue();
				byte renderType = ((Byte)args[2]).byteValue();
				int rempasses=0;
				MultipassAlgorithm ma=null;
				byte[] txbuffer=null;
				int[] buffInfo=null;
				if (renderType==RmRenderConnection.RENDER_PROGRESSIVE) {
					// Only the request for pass 0 of layer 0 starts a new batch; every other
					// progressive request depends on that earlier call having set currentKey.
					if (passno==0 && renderOutputLayer==0) { // batch-key id
						currentKey = trender.beginRender();
					}
					buffInfo = trender.requestBufferInfo(currentKey, renderOutputLayer, passno);
					txbuffer = trender.getBuffer();
				} else {
					// sync down from thread to the local pixelBuffer
					trender.syncPixelBuffers();
					clearBuffers();
					initRender();
					int width = getBufferWidth();
					int height = getBufferHeight();
					// The 1x1 grid found at construction takes precedence over the algorithm the
					// engine assigns to this layer.
					ma = (grid1x1!=null) ? grid1x1 : getMultipassAlgorithm(renderOutputLayer);
					// Renders over the client-requested size (outWidth by outHeight), and the
					// remaining-pass count is handed to the encoder along with the pass number.
					rempasses = ma.render(0,0,width,height,renderOutputLayer,passno);
					trender.encodePixelBuffer(ma, renderOutputLayer, passno, rempasses);
					buffInfo = trender.getBufferInfo(renderOutputLayer, passno);
					txbuffer = trender.getBuffer();
				}
				// Element 0 is the start and element 1 the byte count of the region to send from
				// txbuffer.
				int offset = buffInfo[0];
				int length = buffInfo[1];
				retval = new Object[] { 
					new Integer(offset),
   	      	new Integer(length),
        		txbuffer };
				} break;

			case SET_OUTPUT: { // width, height
				int reqWidth = ((Integer)args[0]).intValue();
				int reqHeight = ((Integer)args[1]).intValue();
				// The product is computed in long so overflow is caught; for example, 50000x50000
				// gives 2,500,000,000, which exceeds 2147483647 and is rejected, while a size of
				// zero is accepted.
				if (reqWidth<0 || reqHeight<0 || (long)reqWidth*(long)reqHeight > Integer.MAX_VALUE) {
					throw new IllegalArgumentException("Invalid output size: "+reqWidth+"x"+reqHeight);
				}
				this.outWidth = reqWidth;
				this.outHeight = reqHeight;
				} break;
			
			// Has no braces because it declares no locals.
			case CLEAR_BUFFERS:
				clearBuffers();
				break;

			// Arguments arrive in the order x0, y0, width, height, stepx, stepy and are forwarded
			// unchanged.
			case CLEAR_PIXELS: {// x0,y0,width,height,stepx,stepy
				int x0 = ((Integer)args[0]).intValue();
				int y0 = ((Integer)args[1]).intValue();
				int width = ((Integer)args[2]).intValue();
				int height = ((Integer)args[3]).intValue();
				int stepx = ((Integer)args[4]).intValue();
				int stepy = ((Integer)args[5]).intValue();
				clearPixels(x0, y0, width, height, stepx, stepy);
				} break;

			case GET_SUPPORTED_RENDERSTYLES: {
				String[] rstyles = getSupportedRenderStyles();
				retval=rstyles;
				} break;

			case SET_PROPERTY: {
				String propName = (String)args[0];
				Object value = args[1];
				setProperty(propName, value);
				} break;

			case SET_PERSPECTIVE: {
				boolean b = ((Boolean)args[0]).booleanValue();
				setPerspective(b);
				} break;

			case SET_LOOKPOINT: {
				double[] lookpt = (double[])args[0];
				setLookPoint(lookpt);
				} break;
			
			case SET_EYEPOINT: {
				double[] eyept = (double[])args[0];
				setEyePoint(eyept);
				} break;
			
			case SET_UP: {
				double[] up = (double[])args[0];
				setUp(up);
				} break;
			
			case SET_CAMERA: {
				double[] eyept = (double[])args[0];
				double[] lookpt = (double[])args[1];
				double[] up = (double[])args[2];
				setCamera(eyept,lookpt,up);
				} break;
			
			case SET_VIEWCLIP: {
				double[] clipOffsets = (double[])args[0];
				setViewClip(clipOffsets);
				} break;
			
			case SET_VIEWHEIGHT: {
				double height = ((Double)args[0]).doubleValue();
				setViewHeight(height);
				} break;

			// Each of the following queries takes a client pixel (x, y) and boxes its primitive
			// result so it can be returned as an Object.
			case GET_DEPTHSTEP: { // int x, int y
				int x = ((Integer)args[0]).intValue();
				int y = ((Integer)args[1]).intValue();
				int step = getDepthStep(x,y);
				retval=new Integer(step);
				} break;

			case GET_RASCOORDS: { // int x, int y
				int x = ((Integer)args[0]).intValue();
				int y = ((Integer)args[1]).intValue();
				// Allocates a fresh 3-element array for the engine to fill, and that array is what
				// the client receives.
				double[] rasCoords=new double[3];
				this.getRASCoords(x,y,rasCoords);
				retval=rasCoords;
				} break;

			case GET_VOLUMECOORDS: { // int x, int y
				int x = ((Integer)args[0]).intValue();
				int y = ((Integer)args[1]).intValue();
				double[] volCoords=new double[3];
				this.getVolumeCoords(x, y, volCoords);
				retval=volCoords;
				} break;

			case GET_VALUE: { // int x, int y
				int x = ((Integer)args[0]).intValue();
				int y = ((Integer)args[1]).intValue();
				double value = this.getValue(x, y);
				retval=new Double(value);
				} break;

			case GET_SUPPORTED_MPASS_ALGORITHMS: {
				MultipassAlgorithm[] mpalg = getSupportedMultipassAlgorithms();
				// Sends the classes, not the algorithm instances, one entry per supported
				// algorithm in the same order.
				Class[] mpclass = new Class[mpalg.length];
				for (int i=0;i<mpalg.length;i++) {
					mpclass[i] = mpalg[i].getClass();
				}
				retval=mpclass;
				} break;

			case SET_PRESET: { // preset
				VrPreset preset = (VrPreset)args[0];
				// getCapable returns null when the engine lacks the interface, so the preset is
				// then silently ignored.
				VrCapable vrc = (VrCapable)getCapable(VrCapable.class.getCanonicalName());
				if (vrc!=null) vrc.setPreset(preset);
				} break;
			
			case SET_COLORLUT: { // colorlut
				VrColorLut clut = (VrColorLut)args[0];
				VrCapable vrc = (VrCapable)getCapable(VrCapable.class.getCanonicalName());
				if (vrc!=null) vrc.setColorLut(clut);
				} break;

			// A byte[] is applied on its own, a short[] is applied with args[1] as an int, and any
			// other type leaves res false; if the engine is not SegmentationCapable, retval stays
			// null rather than false.
			case APPLY_SEGMENTATION: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				boolean res=false;
				if (sc!=null) {
					Object arg = args[0];
					Integer i = (Integer)args[1];
					if (arg instanceof byte[]) {
						res = sc.applySegmentation((byte[])arg);
					} else if (arg instanceof short[]) {
						res = sc.applySegmentation((short[])arg, i.intValue());
					}
				retval=res;
				}
				} break;

			case CLEAR_SEGMENTATION: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) sc.clearSegmentation();
				} break;

			case SEG_INTERSECT: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) sc.intersect((byte[])args[0]);
				} break;

			case SEG_UNION: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) sc.union((byte[])args[0]);
				} break;

			case SEG_NEGATION: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) sc.negation();
				} break;

			case SET_SEGMENTATION_VISIBLE: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) sc.setSegmentationVisible(((Boolean)args[0]).booleanValue());
				} break;

			// The int[] colour map is passed as received; as with the other segmentation commands,
			// it does nothing without the capability.
			case SET_SEGMENTATION_COLORMAP: {
				SegmentationCapable sc = (SegmentationCapable)getCapable(SegmentationCapable.class.getCanonicalName());
				if (sc!=null) {
					int[] seg_cmap=(int[])args[0];
					sc.setSegmentationColorMap(seg_cmap);
				}
				} break;

			// Ignored, like the preset and colour LUT, unless the engine implements VrCapable.
			case SET_RAYTRACER: {
				RayTracer rt = (RayTracer)args[0];
				VrCapable vrc = (VrCapable)getCapable(VrCapable.class.getCanonicalName());
				if (vrc!=null) vrc.setRayTracer(rt);
				} break;
			
			case GET_SUPPORTED_CODECS : {
				retval=SUPPORTED_CODECS;
				} break;

			case SET_CODEC : { // codec class name
				String codec=(String)args[0];
				boolean isSupported=false;
				// The name must equal a SUPPORTED_CODECS entry exactly before any class loading is
				// attempted.
				for (int i=0;i<SUPPORTED_CODECS.length;i++) {
					if (SUPPORTED_CODECS[i].equals(codec)) {
						isSupported=true;
						break;
					}
				}
				if (isSupported) { // create the codec
					// Loads the class and calls its public no-argument constructor; a missing
					// class, a missing constructor or a cast failure returns false and keeps the
					// previous pbcodec, because the assignment only runs after the cast succeeds.
					try {
						Class c= Class.forName(codec);
						Constructor con = c.getConstructor((Class[])null);
 						pbcodec = (RmPixelBufferCodec)con.newInstance((Object[])null);
						retval=new Boolean(true);
					
					} catch (Exception e) {
						isSupported=false;
						retval=new Boolean(false);
					}
				} else {
					retval=new Boolean(false);
				}
				} break;

			default:
				break;
		}

		return retval;
	}

	// *************************************
	// Start T3DRenderEngine wrapper methods
	// *************************************
	public void setVolume(XjVolumeInfo volume) {
		engine.setVolume(volume);
	}

	public XjVolumeInfo getVolume() {
		return engine.getVolume();
	}

	public void setVolumeModel(XjVolumeModel volumeModel) {
		engine.setVolumeModel(volumeModel);
	}

	public XjVolumeModel getVolumeModel() {
		return engine.getVolumeModel();
	}

	public double getRescaleSlope(int renderOutputLayer) {
		return engine.getRescaleSlope(renderOutputLayer);
	}

	public double getRescaleIntercept(int renderOutputLayer) {
	  return engine.getRescaleIntercept(renderOutputLayer);
	}

	public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height) {
		engine.setOutput(rgbBuff, luminanceBuff, width, height);
	}

	/**
	 * Reallocates output buffers only when the engine has no pixel buffer or its size differs from
	 * the client size; a 512x512 output, for example, gets two arrays of 262144 elements, and
	 * SET_OUTPUT has already ensured w*h fits an int.
	 */
	public void syncRender() {
		int w = getBufferWidth();
		int h = getBufferHeight();
		int engineWidth = engine.getBufferWidth();
		int engineHeight = engine.getBufferHeight();
		if (engine.getPixelBuffer()==null || w!=engineWidth || h!=engineHeight) {
			int[] rgbBuff = new int[ w*h ];
			short[] luminanceBuff = new short[ w*h ];
			setOutput(rgbBuff, luminanceBuff, w, h);
		}
	}

	public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy){
		engine.clearPixels(x0, y0, width, height, stepx, stepy);
	}

	public void setOverlay(short[] overlayBuff) {
		engine.setOverlay(overlayBuff);
	}

	public void initRender() {
		engine.initRender();
	}

	public void render(int renderOutputLayer) {
		engine.render(renderOutputLayer);
	}

	public int getNumOutputs() {
		return engine.getNumOutputs();
	}

	/**
	 * Returns the cached code without asking the engine.
	 */
	protected int getRenderStyleCode() {
		return rstyle;
	}

	protected int getRenderStyleCode(String style) {
		return Commons3D.getRenderStyleCode(style);
	}

	public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
		return engine.getMultipassAlgorithm(renderOutputLayer);
	}

	public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
		return engine.getSupportedMultipassAlgorithms();
	}

	public void setProperty( String propName, Object value ) {
		engine.setProperty(propName, value);
  	}

	public Object getProperty( String propName ){
		return engine.getProperty(propName);
 	}

	public void setBackground(int rgbbackground, int lumbackground) {
		engine.setBackground(rgbbackground,lumbackground);
	}

	public void addTaskMonitor(TaskMonitor tm) {
		engine.addTaskMonitor(tm);
	}
	public void removeTaskMonitor(TaskMonitor tm) {
		engine.removeTaskMonitor(tm);
	}

	public void removePropertyChangeListener(String propName, PropertyChangeListener l) {
		engine.removePropertyChangeListener(propName, l);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		engine.addPropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
		engine.addPropertyChangeListener(prop, l);
	}

	public void addChangeListener(XjChangeListener cl) {
		engine.addChangeListener(cl);
	}

	public void removeChangeListener(XjChangeListener cl) {
		engine.removeChangeListener(cl);
	}

	public void transform(double[] src_pt, int srcCoords, double[] dest_pt, int destCoords) {
		engine.transform(src_pt, srcCoords, dest_pt, destCoords);
	}

	public double[] getTransform(int srcCoords, int destCoords, double[] transform) {
		return engine.getTransform(srcCoords, destCoords, transform);
	}

	public int addVolume(XjVolumeInfo vol) {
	  return engine.addVolume(vol);
	}

	public int addVolumeModel(XjVolumeModel volumeModel) {
	  return engine.addVolumeModel(volumeModel);
	}

	public void setVolume(XjVolumeInfo vol, int idx) {
		engine.setVolume(vol,idx);
	}

	public void setVolumeModel(XjVolumeModel vm, int idx) {
		engine.setVolumeModel(vm,idx);
	}

	public int removeVolumeModel(int idx) {
		return engine.removeVolumeModel(idx);
	}

	public XjVolumeModel getVolumeModel(int vol_idx) {
		return engine.getVolumeModel(vol_idx);
	}

	public int getNumVolumes() {
		return engine.getNumVolumes();
	}

	// these methods we maintain ourselves
	public int getBufferWidth() {
		// Reports the client-requested size, which can differ from the engine's own buffer size
		// until syncRender runs.
		return outWidth;
	}

	public int getBufferHeight() {
		return outHeight;
	}

	/**
	 * Returns 8 for an int[] buffer, 12 for a short[] buffer when the volume's value upper-cases
	 * to CT, 16 for any other short[] buffer, 8 for a byte[] buffer, and 0 for anything else,
	 * including null.
	 */
	public int getBPP() {
		// bits per pixel derived from the pixel buffer type, CT luminance is 12 bit
		Object buff = getPixelBuffer();
		if (buff instanceof int[]) {
			return 8;
      } else if (buff instanceof short[]) {
                XjVolumeInfo vol = getVolume();
 			if (vol!=null) {
				  // String concatenation turns a null value into the text "null", so no null check
				  // is needed before toUpperCase.
				  String modality = (""+vol.getValue(8,96)).toUpperCase();
				  if (modality.equals("CT")) {
              		return 12;
            	}
            }
				return 16;
   	   } else if (buff instanceof byte[]) {
        	    return 8;
   	  }	
		return 0;
	}

	/**
	 * Any buffer that is not an int[], including null, is reported as a single channel.
	 */
	public int getNumChannels() {
		Object buff = getPixelBuffer();
		if (buff instanceof int[]) {
      	// packed rgb: 3 channels
			return 3;
		} else {
			return 1;
		}
	}

	public Object getPixelBuffer() {
		return engine.getPixelBuffer();
	}

	public short[] getZBuffer() {
		return engine.getZBuffer();
	}

	public int getBackgroundColor() {
		return engine.getBackgroundColor();
	}

	public void clearBuffers(){
		engine.clearBuffers();
	}

	/**
	 * Returns the engine itself, cast to Capable, when its class implements the named interface;
	 * an unknown name or a non-implementing engine yields null.
	 */
	public Capable getCapable(String capableIFName) {
		try {
			Class cap=engine.getClass();
			Class cl = Class.forName(capableIFName);
			if (!(cl.isAssignableFrom(cap)&&cl.isInstance(engine))) {
				return null;
			} else {
				return (Capable)engine;
			}
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}

	/**
	 * Always false here, and setAutoRepaint below does not change it.
	 */
	public boolean isAutoRepaint() {
		return false;
	}

	public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside) {
		engine.getWorldBounds(ulc, xside, yside, zside);
	}

	public void setLookPoint(double[] point) {
		engine.setLookPoint(point);
	}

	public double[] getLookPoint(double[] look_pt){
		return engine.getLookPoint(look_pt);
	}

	public void setEyePoint(double[] point) {
		engine.setEyePoint(point);
	}

	public double[] getEyePoint(double[] eye_pt){
		return engine.getEyePoint(eye_pt);
	}

	public void setUp(double[] vec) {
		engine.setUp(vec);
	}

	public double[] getUp(double[] up_vect){
		return engine.getUp(up_vect);
	}

	public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
		engine.setCamera(eyepoint, lookpoint, up);
	}

	public void setViewHeight(double height) {
		engine.setViewHeight(height);
	}

	public double getViewHeight() {
		return engine.getViewHeight();
	}

	public void setAspectRatio(double aspect) {
		engine.setAspectRatio(aspect);
	}

	public double getAspectRatio() {
		return engine.getAspectRatio();
	}

	public void setViewClip(double[] clipOffsets) {
		engine.setViewClip(clipOffsets);
	}

	public double[] getViewClip(double[] viewClip) {
		return engine.getViewClip(viewClip);
	}

	public void setPerspective( boolean b ) {
		engine.setPerspective(b);
	}

	public boolean isPerspective() {
		return engine.isPerspective();
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		engine.removePropertyChangeListener(l);
	}

	public void repaint() {
		engine.repaint();
	}

	/**
	 * Intentionally empty, so a client cannot turn on auto-repaint through this wrapper.
	 */
	public void setAutoRepaint(boolean autoRepaint) {
	}

	public String[] getSupportedRenderStyles(){
		return engine.getSupportedRenderStyles();
	}

	/**
	 * Updates the cached code before forwarding, so getRenderStyleCode() matches the style the
	 * engine was given.
	 */
	public void setRenderStyle(String style) {
		rstyle = getRenderStyleCode(style);
		engine.setRenderStyle(style);
	}

	public String getRenderStyle() {
		return engine.getRenderStyle();
	}

	public int getDepthStep(int x, int y) {
		return engine.getDepthStep(x, y);
	}

	public double[] getVolumeCoords(int x, int y, double[] volCoords) {
		return engine.getVolumeCoords(x, y, volCoords);
	}

	public double[] getRASCoords(int x, int y, double[] rasCoords) {
		return engine.getRASCoords(x, y, rasCoords);
	}

	public double getValue(int x, int y) {
		return engine.getValue(x, y);
	}

	public void getDepthBuffer(float[] depthbuffer) {
		engine.getDepthBuffer(depthbuffer);
	}

	public void getDepthBuffer(float[] depthbuffer, int x, int y, int width, int height) {
		engine.getDepthBuffer(depthbuffer, x, y, width, height);
	 }

	/**
	 * Only writes a line to standard error; the event is not passed on to the engine.
	 */
	public void stateChanged(EventObject e) {
		System.err.println(">>>>>>>>>>>>>>>> STATE CHANGED IN SERVER RENDER ENGINE!!!");
   }

	public double[] getInitialUp() {
		return engine.getInitialUp();
	}

	public void setInitialUp(double[] initialUp) {
		engine.setInitialUp(initialUp);
	}

	public double[] getInitialView() {
		return engine.getInitialView();
	}

	public void setInitialView(double[] initialView) {
		engine.setInitialView(initialView);
	}
 // *************************************
 // End T3DRenderEngine wrapper methods
 // *************************************

	}

package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.j3d.vav.VavBatchJob.BatchFrame;
import com.ge.med.cse.cvf.j3d.vav.jrl.JRL3DModel;
import com.ge.med.cse.cvf.j3d.vav.jrl.JRL3DRenderer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.T3DRenderer;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DReformatter;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * VavBatchEngine is a process engine for VavBatchJob.
 * 
 */
public class VavBatchEngine 
{
    /**
     * Delay in milliseconds between frames, read once per class load. The default is 5. A
     * non-numeric property fails class initialisation.
     */
    private static final int interval = Integer.parseInt(CvPropertiesManager.getProperty("vav.batchProcessing.interFrameDelay", "5"));
    
    /**
     * Logger for this package.
     */
    protected final Logger logger = Logger.getLogger("com.ge.med.cse.cvf.j3d.vav");
    protected static boolean debugTrace =  CvPropertiesManager.getProperty("vav.debug_trace") != null;
	
    private String t3dRendererClass = "com.ge.med.terra.jami.j3d.T3DReformatter";
	private T3DRenderer renderer = null;
	protected VavBatchJob activeJob = null;
	private XpBufferedImage image = null;
    private BufferedImage bufferedImage = null;
    private BufferedImage rgbbufferedImage = null;
	/**
	 * Shared with every XpBufferedImage created by this engine.
	 */
	private Map imageMap = new HashMap();
    /**
     * Scratch arrays reused for each frame so that camera getters avoid allocating.
     */
    private double[] tempEye = new double[3];
    private double[] tempLook = new double[3];
    private double[] tempUp = new double[3];
    private double[] tempViewClip = new double[2];


	/**
	 * Default constructor for VavBatchEngine.
	 * This will look into the properties for the vav.t3dRendererClass property to initialize the T3DRenderer object.
	 * If this fails, it will default to com.ge.med.terra.jami.j3d.T3DReformatter.
	 */
	public VavBatchEngine() {
        t3dRendererClass = CvPropertiesManager.getProperty("vav.t3dRendererClass", t3dRendererClass);
		init();  // finds renderer, etc.
	}
	
	/**
	 * Constructor for VavBatchEngine.
	 * This will use the provided T3DRenderer classname as a parameter to set up the pluggable renderer.
	 * @param t3dRendererClass The class name of the T3DRenderer to use.
	 */
	public VavBatchEngine(String t3dRendererClass) {
		this.t3dRendererClass = t3dRendererClass;
        logger.log(Level.FINE,"Overridding vav.t3dRendererClass property with \""+t3dRendererClass+"\"");
		init();
	}
	
	/**
	 * Initialize the renderer engine.
	 * setVolumeModel() or setVolume()
     * may be called at any time to switch the volume being rendered at runtime.
	 */
	protected void init() {
		// On any load failure the engine falls back to T3DReformatter, so renderer is never null
		// after init.
		renderer = null;
        try {
            Class c = Class.forName(t3dRendererClass);
            renderer = (T3DRenderer)(c.newInstance());
        }
        catch (Exception ex) {
            if (debugTrace) {
                ex.printStackTrace();
            }
            String msg = "Error: could not instantiate T3DRenderer from \""+t3dRendererClass+"\" as found in vav.t3dRendererClass property.";
            logger.log(Level.SEVERE, "{0} SEV6 "+msg, "TID=VAV_CONFIG");
        }

        if (renderer == null) {
            renderer = new T3DReformatter();
        }
	}
	
	/**
	 * Returns the active XjVolumeModel implementation.
	 * @return The current volume model.
	 */
	public XjVolumeModel getVolumeModel() {
		return renderer.getVolumeModel();
	}
	
	/**
	 * Returns the active XjVolume implementation
	 * @return The current volume.
	 */
	public XjVolumeInfo getVolume() {
		return renderer.getVolume();
	}
	
	/**
	 * Sets the active XjVolumeModel implementation.
     * This will replace any pre-existing volume as well.
	 * @param volumeModel The new volume model to use.
	 * @see com.ge.med.idc.XjVolumeModel
	 */
	public void setVolumeModel(XjVolumeModel volumeModel) {
		renderer.setVolumeModel(volumeModel);
		// The bounding box is cleared first so that a null volume leaves no stale crop behind.
		edgeReducedBoundingBox = null;
		if (volumeModel != null) {
			edgeReducedBoundingBox = createEdgeReducedBoundingBox(volumeModel);
		}		
	}
	
	/**
	 * Sets the active XjVolume implementation.
     * This will replace any pre-existing volume as well.
	 * @param volume The new volunme to use.
	 * 
	 * @see com.ge.med.idc.XjVolume
	 */
	public void setVolume(XjVolume volume) {
		renderer.setVolume(volume);
		edgeReducedBoundingBox = null;
		if (volume != null) {
			edgeReducedBoundingBox = createEdgeReducedBoundingBox(renderer.getVolumeModel());
		}
	}
	
	/**
	 * Sets the active XjVolumeModel implementation.
     * This will replace any pre-existing volume as well.
	 * @param volumeModel The new volume model to use.
	 * @param autoEdgeBoundingBox The new auto edge (crop) for the volume being set. If null, it is computed from the volume model.
	 * @see com.ge.med.idc.XjVolumeModel
	 */
	public void setVolumeModel(XjVolumeModel volumeModel, XjVolumeGeometry autoEdgeBoundingBox) {
		renderer.setVolumeModel(volumeModel);
		edgeReducedBoundingBox = autoEdgeBoundingBox;
		if (volumeModel != null && edgeReducedBoundingBox == null) {
			edgeReducedBoundingBox = createEdgeReducedBoundingBox(volumeModel);
		}
	}
	
	private XjVolumeGeometry edgeReducedBoundingBox = null; 
	
	/**
	 * Returns the XjVolumeGeometry representing the bounding box of the current volume when edge reduction is applied.
     * This is essentially like a crop of the volume using the bounding box closed in by detected background.
	 * @return The edge reduced bounding box.
	 */
	public XjVolumeGeometry getEdgeReducedBoundingBox() {
		return edgeReducedBoundingBox;
	}
	
	
	/**
	 * Begins processing the given VavBatchJob. 
	 * This method is blocking and will return when processing for the set of parameters is done.
	 * @param batchJob The VavBatchJob to process.
	 */
	public void processBatch(VavBatchJob batchJob) {
		// Auto-edge prism models are cropped to the box computed for the whole volume, not to
		// anything per frame. This is null if no volume has been set.
		if ((batchJob.getModel() instanceof VavRectPrismBatchModel) && ((VavRectPrismBatchModel)batchJob.getModel()).isAutoEdgeEnabled()) {
			// needs whole parent job bounding box
			((VavRectPrismBatchModel)batchJob.getModel()).setBoundingBox(edgeReducedBoundingBox);
		}
		activeJob = batchJob;
		startProcessing();
		// activeJob is not reset if startProcessing throws an Error, because no finally block is
		// used.
		activeJob = null;
	}
	
	private BatchFrame nextFrame() {
		return activeJob.nextFrame();
	}
	
	private void startProcessing() {
		try {
			BatchFrame frame = null;
			// Frames are pulled until the job returns null. A setup or render failure reports the
			// error on that frame and ends the whole batch, while image and annotation failures
			// only report and continue.
			while ((frame = nextFrame()) != null)
			{
                try {
                    checkFrame(frame);
                    renderer.setCamera(frame.getEyePoint(tempEye), frame.getLookPoint(tempLook), frame.getUp(tempUp));
                    renderer.setViewHeight(frame.getViewHeight());
                    renderer.setRenderStyle(frame.getRenderStyle());
                    renderer.setViewClip(frame.getViewClip(tempViewClip));
                    // Reformat styles draw a single plane, so the view clip set just above is
                    // replaced by a zero-thickness slab {0,0} after the render style is known.
                    if ("REFORMAT".equals(renderer.getRenderStyle()) || "REFORMAT.TC".equals(renderer.getRenderStyle()) || "REFORMAT.NN".equals(renderer.getRenderStyle())) {
                        renderer.setViewClip(new double[] {0,0});
                    }
                } catch (Exception ex) {
                    if (debugTrace) {
                        ex.printStackTrace();
                    }
                    logger.log(Level.SEVERE, "{0} SEV7 Error: Exception from renderer during batch processing.", new Object[] {"TID=VAV_RENDER_ENGINE", ex});
                    frame.reportProcessingError(ex);
                    /* Do not process anymore frames */
                    return;
                }

				try {
					// The output buffers are reused across frames and rebuilt only when the frame
					// size changes. If allocation fails, the previous buffers stay in place and
					// rendering still proceeds with them.
					if ((image == null) ||
						(frame.getWidth() != image.getPixelData().getWidth()) ||
						(frame.getHeight() != image.getPixelData().getHeight()))
					{
						bufferedImage = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_USHORT_GRAY);
						rgbbufferedImage = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
						image = new XpBufferedImage(bufferedImage, imageMap);
					}
				}catch (Exception ex) {
                    if (debugTrace) {
                        ex.printStackTrace();
                    }
                    logger.log(Level.SEVERE, "{0} SEV6 Error: Exception found during batch processing.", new Object[] {"TID=VAV_BATCH_ENGINE_THREAD", ex});
                    frame.reportProcessingError(ex);
				}
			
				try {
                    // The grey and RGB buffers are both handed to the renderer before sample(), so
                    // the pixels read back through image always belong to this frame.
                    renderer.setOutput(bufferedImage, rgbbufferedImage);
                    renderer.sample();
                } catch (Exception ex) {
                    if (debugTrace) {
                        ex.printStackTrace();
                    }
                    logger.log(Level.SEVERE, "{0} SEV7 Error: Exception from renderer during batch processing.", new Object[] {"TID=VAV_RENDER_ENGINE", ex});
                    frame.reportProcessingError(ex);
                    /* Do not process anymore frames */
                    return;
                }
                
				// Slice geometry and rescale values are taken from the renderer after sample(), so
				// they match the frame just rendered.
				try {
					updateSlice(image, frame);
					image.setRescaleIntercept(renderer.getRescaleIntercept());
					image.setRescaleSlope(renderer.getRescaleSlope());
					Map valueMap = new HashMap();
					String wlKey = "40,4176";
					String wwKey = "40,4177";
					double ww=0;
					double wl=0;
					
					// Window width and level come from the volume model type. The JRL branch
					// assumes the renderer is a JRL3DRenderer and will throw a ClassCastException
					// otherwise, which is caught below as a non-fatal error.
					if (getVolumeModel() instanceof J3DVolumeModel) {	
		                wl =  ((J3DVolumeModel)getVolumeModel()).getJVolume().initWL;
		                ww =  ((J3DVolumeModel)getVolumeModel()).getJVolume().initWW;
		    		}
		    		else if (getVolumeModel() instanceof JRL3DModel){
		    			int vidx = ((JRL3DRenderer)renderer).getViewIndex();
		    			double[] wwwl = ((JRL3DModel)getVolumeModel()).getWWWL(vidx, null);
		    			// getWWWL returns width first, then level.
		    			ww = wwwl[0];  wl = wwwl[1];
		    		}
		    		else {
		    			ww = DicomUtils.getWindowWidth(getVolume());
		    			wl = DicomUtils.getWindowLevel(getVolume());
		    		}
		        	valueMap.put(wlKey, wl);
		        	valueMap.put(wwKey, ww);
					image.setPropertyTable(valueMap);
				} catch (Exception ex) {
                    if (debugTrace) {
                        ex.printStackTrace();
                    }
                    logger.log(Level.SEVERE, "{0} SEV6 Error: Exception found during batch processing.", new Object[] {"TID=VAV_BATCH_ENGINE_THREAD", ex});
                    frame.reportProcessingError(ex);
				}
				
				if (activeJob.isSavingToDB()) {
					frame.saveFrame(image, getVolumeModel());
				}
				
				// sleep after producing image
				do {
					sleep(interval);
				} while (activeJob.isPaused());  // allow sleep while paused
			}
		} catch (Exception ex) {
            if (debugTrace) {
                ex.printStackTrace();
            }
            logger.log(Level.SEVERE, "{0} SEV6 Error: Exception found during batch processing thread.", new Object[] {"TID=VAV_BATCH_ENGINE_THREAD", ex});
		}
	}
	
	/**
	 * An interruption is logged and swallowed, so the loop goes on, and the thread's interrupt
	 * flag is left cleared.
	 */
	private void sleep(int msec) {
		try {
			Thread.sleep(msec);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
            logger.log(Level.WARNING, "Exception occurred during batch processing.", new Object[] {ie});
		}
	}
	
	/**
	 * there are cases where the slice thickness is thicker than the rendered section in the view
	 * due to acquisition and/or display parameters
	 */
	protected void checkFrame(BatchFrame frame) {
		// Full-body projection styles keep their style regardless of thickness.
		if ((!"FULLBODY_MIP".equals(frame.getRenderStyle())) &&
			(!"FULLBODY_MINIP".equals(frame.getRenderStyle())) &&
			(!"FULLBODY_AVERAGE".equals(frame.getRenderStyle())))
		{
			XjVolumeInfo volInfo = renderer.getVolume();
			double thk = J3DGeomUtils.getMinSliceThickness(volInfo, frame.getLookPoint(null), frame.getEyePoint(null));
			frame.getViewClip(tempViewClip);
			// When the thinnest voxel spacing along the view direction is at least the clip slab
			// depth, a slab render gives no more than one slice. Such frames, and the job model
			// for later frames, switch to reformat. Quality level 2 selects the REFORMAT.TC
			// variant.
			if ((thk >= Math.abs(tempViewClip[1] - tempViewClip[0])) &&
				("REFORMAT".equals(frame.getRenderStyle()) == false) &&
				("REFORMAT.TC".equals(frame.getRenderStyle()) == false) &&
				("REFORMAT.NN".equals(frame.getRenderStyle()) == false))
			{
				String rstyle = (VVBatchProtocol.defaultRenderingQuality() == 2) ? "REFORMAT.TC" : "REFORMAT";
                logger.log(Level.INFO, "Setting render mode to thin : \"" + rstyle);
				System.out.println("Setting render mode to thin : \"" + rstyle);
				frame.setRenderStyle(rstyle);
				activeJob.getModel().setRenderStyle(rstyle);
			}
		}
	}
	
	
    /**
     * Reused corner points and camera basis vectors, filled by calc_cam and updateSlice for each
     * frame.
     */
    private CPoint ul = new CPoint(CPoint.RAS);
    private CPoint ur = new CPoint(CPoint.RAS);
    private CPoint br = new CPoint(CPoint.RAS);
    private double[] lookPoint = new double[3];
    private double[] eyePoint = new double[3];
    private double[] upVector = new double[3];
    private JnVector3d v = new JnVector3d();
    private JnVector3d u = new JnVector3d();
    private JnVector3d r = new JnVector3d();
	
	private void updateSlice(XpBufferedImage image, T3DCapable view) {
		XpSlice slice = image.getSlice();
		slice.width = image.getPixelData().getWidth();
		slice.height = image.getPixelData().getHeight();

        int w = slice.width;
        int h = slice.height;
        // Pixel spacing is the view extent divided by the pixel count. For example, a view height
        // of 300 at aspect 1 on 512 pixels gives about 0.586 per pixel.
        double viewWidth = view.getViewHeight() * view.getAspectRatio();
        double spx = (viewWidth) / w;
        double spy = (view.getViewHeight()) / h;

        if (view instanceof BatchFrame) {
            calc_cam(view.getEyePoint(eyePoint), ((BatchFrame)view).getActualLookPoint(lookPoint), view.getUp(upVector));
        } else {
            calc_cam(view.getEyePoint(eyePoint), view.getLookPoint(lookPoint), view.getUp(upVector));
        }
        // Corners are pixel centres, half of (n-1) pixels from the look point. r runs across the
        // image and u runs down it, because u is built from the negated up vector.
        ul.x = lookPoint[0] - ((w - 1) * 0.5 * r.x * spx) - ((h - 1) * 0.5 * u.x * spy);
        ul.y = lookPoint[1] - ((w - 1) * 0.5 * r.y * spx) - ((h - 1) * 0.5 * u.y * spy);
        ul.z = lookPoint[2] - ((w - 1) * 0.5 * r.z * spx) - ((h - 1) * 0.5 * u.z * spy);
        ur.x = lookPoint[0] + ((w - 1) * 0.5 * r.x * spx) - ((h - 1) * 0.5 * u.x * spy);
        ur.y = lookPoint[1] + ((w - 1) * 0.5 * r.y * spx) - ((h - 1) * 0.5 * u.y * spy);
        ur.z = lookPoint[2] + ((w - 1) * 0.5 * r.z * spx) - ((h - 1) * 0.5 * u.z * spy);
        br.x = lookPoint[0] + ((w - 1) * 0.5 * r.x * spx) + ((h - 1) * 0.5 * u.x * spy);
        br.y = lookPoint[1] + ((w - 1) * 0.5 * r.y * spx) + ((h - 1) * 0.5 * u.y * spy);
        br.z = lookPoint[2] + ((w - 1) * 0.5 * r.z * spx) + ((h - 1) * 0.5 * u.z * spy);

        slice.pixelSizeX = spx;
        slice.pixelSizeY = spy;

        slice.setCorners(ul, ur, br);
    }

    /**
     * Builds an orthonormal basis: v points from eye to look, r = u x v, then u = v x r
     * re-orthogonalises u. If up is parallel to the view direction, r becomes degenerate.
     */
    private void calc_cam(double[] eyepoint, double[] lookpoint, double[] up) {
        // calculate V
        v.set(lookpoint[0] - eyepoint[0], lookpoint[1] - eyepoint[1], lookpoint[2] - eyepoint[2]);
        v.normalize();
        u.set(-up[0], -up[1], -up[2]);
        u.normalize();
        JnVector3d.cross(u, v, r);
        r.normalize();
        JnVector3d.cross(v, r, u);
        u.normalize();
    }
    
	/**
	 * Create the boundixbox using the detected image edges.
     * This is essentially like a crop of the volume using the bounding box closed in by detected background.
     * This geometry is passed into the VavRectPrismBatchModel, depending on the autoedge option.
	 */
	public XjVolumeGeometry createEdgeReducedBoundingBox(XjVolumeModel volumeModel)
	{
		if (volumeModel == null) {
			return null;
		}
			
		// JRL models supply their own precomputed box. Other models run a threshold-based edge
		// scan chosen by modality.
		if (volumeModel instanceof JRL3DModel) {
			return ((JRL3DModel)volumeModel).getAutoEdgeBoundixBox();
		}
		else {
		
			VavAutoEdge edgeCreator = new VavAutoEdge(volumeModel);
			int[] minmax = VavAutoEdge.getMinMaxThreshold(DicomUtils.getModality(volumeModel.getVolume()));
			edgeCreator.setThresholding(minmax[0], minmax[1]);
			XjVolumeGeometry bbox = edgeCreator.getAutoEdgedBoundingBox();
			// Drops the edge finder's volume reference once the box is obtained.
			edgeCreator.setVolume(null);  // releases the volume reference
			return bbox;
		}
	}
}

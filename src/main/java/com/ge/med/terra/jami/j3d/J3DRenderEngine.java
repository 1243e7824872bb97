/*
 * Renders one or more volumes into shared RGB, luminance and depth buffers, choosing an algorithm
 * for each render style: slab and reformat sampling through per-layer thick-MPR objects, ray
 * casting through a VrCamera and a swappable ray tracer, curved reformats along a curve, combined
 * multi-volume slabs, and surface rendering. setVolume wraps each volume in a J3DVolumeModel, and
 * newVolumeModel builds the camera from volume 0 and adds later volumes to it. setRenderStyle
 * picks the ray tracer. initRender then prepares the chosen path, and renderPixels or renderPixel
 * fill tiles per thread. Depth, coordinate and value queries map display pixels back to voxel or
 * RAS space, and segmentation is applied through bingrid operations and color-map alpha values.
 */
package com.ge.med.terra.jami.j3d;

import static com.ge.med.terra.jami.j3d.T3DRenderEngineDefs.*;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.j3d.mpr.CurvedReformat;
import com.ge.med.terra.jami.j3d.mpr.VoxelSampler;
import com.ge.med.terra.jami.j3d.mpr.majoraxisThickmpr;
import com.ge.med.terra.jami.j3d.mpr.thickmprMultiVolume;
import com.ge.med.terra.jami.j3d.surface.SurfaceRenderer;
import com.ge.med.terra.jami.j3d.surface.SurfaceUtils;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrCamera;
import com.ge.med.terra.jami.j3d.vr.VrColor;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrContext;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.j3d.vr.vr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of every ray tracer, in short-voxel and byte-voxel forms, so that style
 * changes only swap which instance vr_engine uses and never rebuild a tracer.
 */
public class J3DRenderEngine extends J3DBaseRenderEngine {
	/**
	 * Stays null until newVolumeModel runs for volume index 0. Later volumes are added to this
	 * same camera rather than replacing it.
	 */
	private VrCamera vrcam = null;
	/**
	 * Starts true so that the first volume-rendering initRender computes the volume bounds.
	 * intersect, union and negation set it again, and initRender clears it.
	 */
	private boolean voiDirty = true;
	/**
	 * Holds the ray tracer that is currently active. setRenderStyle and setRayTracer replace it,
	 * and initRender binds it to the camera.
	 */
	private vr vr_engine = new vr();
	private RayTracer mipRayTracer = new vr.RayLuminanceMIP();
	private RayTracer minipRayTracer = new vr.RayLuminanceMINIP();
	private RayTracer colorRayTracer = new vr.RaySplitColorLut_NonPower2_i();
	private RayTracer byte_colorRayTracer = new vr.ByteRaySplitColorLut_NonPower2_i();
	private RayTracer byte_mipRayTracer = new vr.ByteRayLuminanceMIP();
	private RayTracer byte_minipRayTracer = new vr.ByteRayLuminanceMINIP();

	/**
	 * Each array is indexed by volume index or output layer and has 8 slots, so indices must stay
	 * within 0..7. Entries are created lazily by the matching getter.
	 */
	private CurvedReformat[] curvedReformats = new CurvedReformat[8];
	private majoraxisThickmpr[] mipmpr = new majoraxisThickmpr[8];
	private thickmprMultiVolume[] mv_mipmpr = new thickmprMultiVolume[8];

	/**
	 * The combiner and its data are used only by the MULTIVOLUME styles. newView pushes the data
	 * into the combiner before the views are configured.
	 */
	private VoxelCombiner vox_combiner = null;
	private Object voxCombinerData = null;
	private SurfaceRenderer surfaceRenderer = new SurfaceRenderer();
	/**
	 * These are the downsampling factors and threshold for SurfaceUtils.generateSurface. The
	 * threshold is in rescaled units, and syncSurface converts it to a raw voxel value.
	 */
	private int mcX = 2, mcY = 2, mcZ = 1, mcThresh = 100;
	/**
	 * surfaceRenderer writes this buffer, and getDepthBuffer and getRASCoords read it. setOutput
	 * sizes it to width*height.
	 */
	private float[] surfZbuffer;
	
	public J3DRenderEngine() {
		super();
		// Field initializers, including seg_cmap, have already run at this point, so init can
		// write into the color map.
		init();
	}

	public J3DRenderEngine(ParallelTaskManager ptm) {
		super(ptm);
		init();
	}

	/**
	 * Seeds the segmentation color map, selects REFORMAT and sets the segmentation indices. None
	 * of these steps needs a volume or a camera.
	 */
	private void init() {
		// Create default segmentation color map. Note that color map values are ARGB. If the
		// values for a mask are fully transparent, then the mask is not rendered.
		seg_cmap[0] = 0;
		// Half transparent green, red, blue and yellow.
		seg_cmap[1] = 0x8000FF00;
		seg_cmap[2] = 0x80FF0000;
		seg_cmap[3] = 0x800000FF;
		seg_cmap[4] = 0x80FFFF00;

		// REFORMAT matches none of the volume-rendering branches in setRenderStyle, so it is safe
		// to call here while vrcam is still null.
		setRenderStyle("REFORMAT");
		// The in color has alpha 0, which gives inIndex -1, and the out color has alpha 0x80,
		// which gives outIndex 0. Only the out side is therefore drawn on algorithm 0.
		setSegmentationColors(0, 0x8000FF00);
	}

	protected majoraxisThickmpr[] getThickMPRAlgorithms() {
		return mipmpr;
	}

	protected thickmprMultiVolume[] getMultiVolumeThickMPRAlgorithms() {
		return mv_mipmpr;
	}

	/**
	 * Creates the layer's algorithm on first request and returns the same instance afterwards, so
	 * any view set in newView persists across tiles.
	 */
	protected majoraxisThickmpr getThickMPRAlgorithm(int layerNo) {
		if (mipmpr[layerNo] == null) {
			mipmpr[layerNo] = new majoraxisThickmpr();
		}
		return mipmpr[layerNo];
	}

	protected thickmprMultiVolume getMultiVolumeThickMPRAlgorithm(int layerNo) {
		if (mv_mipmpr[layerNo] == null) {
			mv_mipmpr[layerNo] = new thickmprMultiVolume();
		}
		return mv_mipmpr[layerNo];
	}

	protected CurvedReformat getCurvedReformat(int layerNo) {
		if (curvedReformats[layerNo] == null) {
			curvedReformats[layerNo] = new CurvedReformat();
		}
		return curvedReformats[layerNo];
	}

	/**
	 * A null volume still goes through setVolumeModel with null, which clears the slot, and the
	 * monitor and sync steps are then skipped. A non-null volume registers this engine as task
	 * monitor on both its context and its JVolume.
	 */
	@Override
	public void setVolume(XjVolumeInfo volume, int vol_idx) {
		J3DVolumeModel vol_model = null;
		if (volume != null) {
			vol_model = new J3DVolumeModel(volume);
		}
		setVolumeModel(vol_model, vol_idx);
		if (vol_model != null) {
			if (vol_model.vr_context != null) {
				vol_model.vr_context.addTaskMonitor(this);
			}
			if (vol_model.getJVolume() != null) {
				vol_model.getJVolume().addTaskMonitor(this);
			}
			// A volume loaded while a volume-rendering style is active must be initialized now,
			// because setRenderStyle only initializes the volumes present when it runs.
			syncVolumeModel(vol_idx);
		}
	}

	/**
	 * Only the four ray-cast styles need an initialized volume model. Reformat and slab styles
	 * sample the raw volume and skip this step.
	 */
	private void syncVolumeModel(int vol_idx) {
		int rstyle = getRenderStyleCode();
		switch (rstyle) {
		case T3D_FULLBODY_MIP:
		case T3D_FULLBODY_MINIP:
		case T3D_FULLBODY_AVG:
		case T3D_VOLUME_RENDERING:
			volumeModelInit(vol_idx);
			break;
		}
	}

	private void initAllVolumeModels() {
		for (int i=0; i < getNumVolumes(); i++) {
			volumeModelInit(i);
		}
	}

	/**
	 * Initializes a model at most once, because isInitialized guards it. A preset stored in the
	 * volume context is applied only when its modality equals the volume's modality; for example,
	 * a preset for "CT" on an "MR" volume falls back to default init. Even that default init runs
	 * only if the context has no preset curves yet.
	 */
	private void volumeModelInit(int vol_idx) {
            T3DBaseRenderEngine.VolumeContext vc = getVolumeContext(vol_idx);
            if (vc != null) {
                J3DVolumeModel vol_model = (J3DVolumeModel)vc.vol_model;
                if (vol_model != null && !vol_model.isInitialized()) {
                    XpLog.config(">>>> Initializing volume model...");
                    VrPreset vrpreset = (VrPreset) vc.getData("PRESET_PROPERTY");
                    if (vrpreset != null && vrpreset.modality.equals(getModality(vol_idx))) {
                        vol_model.init(vrpreset);
                    } else {
                        if (vol_model.vr_context.presetCurves == null) {
                            vol_model.init();
                        }
                    }
		}
            }
	}

	@Override
	public String[] getSupportedRenderStyles() {
		return renderStyles;
	}

	/**
	 * The base cleanup runs first. The listeners and task monitors are then detached only when the
	 * model has a VR context.
	 */
	@Override
	public void cleanVolumeModel(int vol_idx) {
		super.cleanVolumeModel(vol_idx);
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel(vol_idx);
		if (vol_model != null) {
			JVolume.LinearVolume jlv = vol_model.getJVolume();
			if (vol_model.vr_context != null) {
				vol_model.vr_context.removeTaskMonitor(this);
				jlv.removeTaskMonitor(this);
				jlv.removePropertyChangeListener(this);
				// The camera's context is dropped only when it is the context of this volume 0.
				if (vol_idx == 0 && vol_model.vr_context == vrcam.vr_ctxt) {
					vrcam.vr_ctxt = null;
				}
				vrcam.removeVolume(vol_idx);
				// initRender binds whichever tracer is active to the camera through setVrSession.
				// Clearing all six for volume 0 therefore unbinds them, whichever one was last in
				// use.
				if (vol_idx == 0) {
					colorRayTracer.setVrSession(null);
					mipRayTracer.setVrSession(null);
					minipRayTracer.setVrSession(null);
					byte_mipRayTracer.setVrSession(null);
					byte_colorRayTracer.setVrSession(null);
					byte_minipRayTracer.setVrSession(null);
				}
			}
		}
	}

	/**
	 * Volume 0 creates the camera or reinitializes the existing one in place, so references
	 * obtained through getVrCamera stay valid. Any other index adds its JVolume to the camera,
	 * which means volume 0 must be set first.
	 */
	@Override
	protected void newVolumeModel(int vol_idx) {
		super.newVolumeModel(vol_idx);
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel(vol_idx);
		if (vol_model != null) {
			if (vol_idx == 0) {
				if (vrcam != null) {
					vrcam.initVrCamera(vol_model.vr_context, null);
				} else {
					vrcam = new VrCamera(vol_model.vr_context, null);
				}
			} else {
				JVolume.LinearVolume jlv = vol_model.getJVolume();
				vrcam.addVolume(jlv);
			}
			// Every new model also copies the engine's perspective flag into the camera and
			// registers this engine as its change listener.
			vrcam.setPerspective(isPerspective());
			vol_model.addChangeListener(this);
		}
	}

	@Override
	public void setRenderStyle(String style) {
		// This method is called during initialization (i.e., when this
		// class object is created). So, we need to be careful of what
		// we demand here.
		if (style.equals("FULLBODY_MIP")) {
			// Every loaded model must be initialized before ray casting. The tracer choice below
			// then follows the voxel type of the camera's context.
			initAllVolumeModels();

			// The short-voxel MIP tracer is the default when no camera or context exists yet. Any
			// non-short volume gets the byte tracer.
			RayTracer fbmip = mipRayTracer;
			if (vrcam != null) {
				// Full-body MIP and MINIP ignore the VOI. Only VOLUME enables it, and only VOLUME
				// turns on voxel color enhancement.
				vrcam.setUseVoi(false);
				VrContext vctxt = vrcam.vr_ctxt;
				if (vctxt != null) {
					if (vctxt.vol instanceof JVolume.LinearShort) {
						fbmip = mipRayTracer; 
					} else {
						fbmip = byte_mipRayTracer; 
					}
				}
			}
			vr_engine.setRayTracer(fbmip);
			vr_engine.setVxColorEnhance(false);
		} else if (style.equals("FULLBODY_MINIP")) {
			initAllVolumeModels();

			RayTracer fbminip = minipRayTracer;
			if (vrcam != null) {
				vrcam.setUseVoi(false);
				VrContext vctxt = vrcam.vr_ctxt;
				if (vctxt != null) {
					if (vctxt.vol instanceof JVolume.LinearShort) {
						fbminip = minipRayTracer; 
					} else {
						fbminip = byte_minipRayTracer; 
					}
				}
			}
			vr_engine.setRayTracer(fbminip);
			vr_engine.setVxColorEnhance(false);
		} else if (style.equals("VOLUME")) {
			initAllVolumeModels();

			// colorRayTracer may have been replaced by setRayTracer, so a custom tracer is
			// reinstalled here for short volumes. A volume that is neither short nor byte keeps
			// this default.
			RayTracer rt = colorRayTracer;
			if (vrcam != null) {
				vrcam.setUseVoi(true);
				VrContext vctxt = vrcam.vr_ctxt;
				if (vctxt != null) {
					if (vctxt.vol instanceof JVolume.LinearShort) {
						rt = colorRayTracer;
					} else if (vctxt.vol instanceof JVolume.LinearByte) {
						rt = byte_colorRayTracer;
					}
				}
			}
			vr_engine.setRayTracer(rt);
			vr_engine.setVxColorEnhance(true);
		} else if ("SURFACE".equals(style)) {
			// Regenerates the surface only if it is marked dirty. Other styles, such as MIP or
			// FULLBODY_AVG, have no branch here and are only recorded by the base class.
			syncSurface();
		}
		// The tracer is chosen before the base class records the style, and listeners are notified
		// after both steps.
		super.setRenderStyle(style);
		notifyChange();
	}

	protected boolean isMajorAxisThickStyle() {
		int code = getRenderStyleCode();
		if (code == T3D_MAJOR_AXIS_AVERAGE || code == T3D_MAJOR_AXIS_MIP || code == T3D_MAJOR_AXIS_MINIP) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Configures the thick-MPR and multi-volume algorithms of every volume with the same
	 * voxel-space view vectors, step count, buffer size, interpolation, background pixel and depth
	 * buffer. Interpolation is linear by default, nearest-neighbour for REFORMAT_NN, and cubic for
	 * REFORMAT_TC and the three major-axis styles.
	 */
	private void newView() {
		int width = getBufferWidth();
		int height = getBufferHeight();

		int nvols = getNumVolumes();
		short[] zbuffer = getZBuffer();

		// Combiner data set through setVoxelCombinerData takes effect here, before any slab views
		// use the combiner.
		if (vox_combiner != null && voxCombinerData != null) {
			vox_combiner.setData(voxCombinerData);
		}
		
		for (int i=0; i < nvols; i++) {
	        // Every index below getNumVolumes must have a model, because the JVolume is read
	        // without a null check.
	        J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel(i);

	        JVolume.LinearVolume jlv = vol_model.getJVolume();
			int dx = jlv.dx;
			int dy = jlv.dy;
			int dz = jlv.dz;

            double[] vox_lookpt = getVoxLookPoint(i);
            double[] vox_xdir = getVoxXDir(i);
            double[] vox_ydir = getVoxYDir(i);
            double[] vox_zdir = getVoxZDir(i);

            double nsteps = getNumSteps(i);
			int interpolation = VoxelSampler.INTERPOLATION_LINEAR;
			int rstyle = getRenderStyleCode();
			switch (rstyle) {
			case T3D_REFORMAT_NN:
				interpolation = VoxelSampler.INTERPOLATION_NN;
				break;
			case T3D_REFORMAT_TC:
			case T3D_MAJOR_AXIS_MIP:
			case T3D_MAJOR_AXIS_MINIP:
			case T3D_MAJOR_AXIS_AVERAGE:
				interpolation = VoxelSampler.INTERPOLATION_CUBIC;
				break;
			};

			// The background pixel depends on the volume's modality, so each volume gets its own
			// value.
			int nocontentPixel = Commons3D.noContentPixel(getModality(i));
			majoraxisThickmpr matm = getThickMPRAlgorithm(i);
			matm.setView(vox_lookpt, vox_xdir, vox_ydir, vox_zdir, nsteps, 
					width, height, dx, dy, dz, interpolation, nocontentPixel);
			matm.setDepthBuffer(zbuffer);

			thickmprMultiVolume mv_tm = getMultiVolumeThickMPRAlgorithm(i);
			mv_tm.setCombiner(vox_combiner);
			mv_tm.setView(vox_lookpt, vox_xdir, vox_ydir, vox_zdir, nsteps,
					width, height, dx, dy, dz, interpolation, nocontentPixel);
			mv_tm.setDepthBuffer(zbuffer);
		}
	}

	@Override
	public String getModality(int vol_idx) {
		J3DVolumeModel vm = (J3DVolumeModel)getVolumeModel(vol_idx);
		if (vm != null) {
			return vm.getJVolume().modality;
		}
		return "XX";
	}

	@Override
	public void initRender() {
		super.initRender();
		clearBuffers();
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		if (vol_model != null) {
			int rstyle = getRenderStyleCode();
			int nocontentPixel = Commons3D.noContentPixel(getModality(0));
			switch (rstyle) {
			case T3D_FULLBODY_MIP:
			case T3D_FULLBODY_MINIP:
			case T3D_FULLBODY_AVG:
			case T3D_VOLUME_RENDERING:
				{
					int width = getBufferWidth();
					int height = getBufferHeight();
					double aratio = getAspectRatio();
					double viewWidth = getViewHeight()*aratio;
					double[] eyePoint = getEyePoint(null);
					double[] lookPoint = getLookPoint(null);

					int[] rgbbuff = getRGBBuffer();
					if (rgbbuff != null) {
						// The display session is reset only when a different RGB array is in use,
						// compared by identity. The luminance and depth buffers are picked up
						// together with it.
						if (vrcam.output == rgbbuff) {
							// no need to re-initialize view parameters again.
						} else {
							short[] lumbuff = getLuminanceBuffer();
							short[] zbuffer = getZBuffer();
							vrcam.setDisplaySession(rgbbuff, lumbuff, zbuffer, width, height);
						}
					}

					// Update the volume bounds only if VOI parameters changed.
					if (voiDirty) {
						vrcam.updateVolumeBounds();
					}
					// The flag is cleared even when no update ran, so the bounds are recomputed
					// only after the next segmentation change.
					voiDirty = false;

					// The view width is derived from the height; for example, a view height of 200
					// and an aspect ratio of 1.5 give a width of 300.
					vrcam.setVRView(getRASCameraMatrix(), eyePoint, lookPoint, viewWidth, getViewHeight());
					vrcam.user_data = vol_model.user_data;

					vrcam.setAirValue(nocontentPixel);

					vrcam.setBackground(getRGBBackground());

					RayTracer rt = vr_engine.getRayTracer();
					// Binds the tracer chosen by setRenderStyle, or by setRayTracer, to the camera
					// that has just been configured.
					rt.setVrSession(vrcam);
				}
				break;
			case T3D_CURVED_REFORMAT:
			case T3D_LUMEN_REFORMAT:
				{
					double[] lp = getLookPoint(null);
					double[] ep = getEyePoint(null);
					int buffWidth = getBufferWidth();
					int buffHeight = getBufferHeight();
					int numVols = getNumVolumes();
					// Each layer's curved reformat is given the current look and eye points, the
					// buffer size and the background pixel of volume 0.
					for (int i=0; i < numVols; i++) {
						getCurvedReformat(i).initCurveReformat((J3DVolumeModel)getVolumeModel(i), lp, ep, buffWidth, buffHeight, nocontentPixel);
					}
				}
				break;

			default:
				// All other styles, including the reformats, slabs, multi-volume styles, surface
				// and NO_RENDER, reach newView.
				newView();
				break;
			}
		}
	}

	@Override
	public void setPerspective(boolean b) {
		if (vrcam != null) {
			vrcam.setPerspective(b);
		}
		super.setPerspective(b);
	}

	/**
	 * Gives each render thread its own VrColor scratch object through createThreadData. Each
	 * thread passes it back as thread_data, so threads never share one during ray casting.
	 */
	private static class J3DThreadData {
		public VrColor color;
		{
			color = new VrColor();
		}
	}

	@Override
	public Object createThreadData() {
		return new J3DThreadData();
	}

	@Override
	public boolean isRenderChange() {
		return false;
	}

	/**
	 * This index cycles through the 128 jitter values, one step per ray-cast pixel; for example,
	 * an index of 127 wraps to 0.
	 */
	private int jitter_idx = 0;

	@Override
	public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data) {
		int pixval = getBackgroundColor();

		J3DThreadData td = (J3DThreadData)thread_data;

		int rstyle = getRenderStyleCode();
		int w = getBufferWidth();
		int h = getBufferHeight();

		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();

		JVolume.LinearVolume jlv = vol_model.getJVolume();
		short[] short_vol = null;

		Object voldata = jlv.getVolumeData();
		int PAD = jlv.PAD;
		// The bingrid is passed on only while segmentation is visible. Otherwise null tells the
		// algorithm to draw no mask.
		byte[] bingrid = isSegmentationVisible()? vol_model.vr_context.getSegBingrid() : null;

		if (voldata instanceof short[]) {
			short_vol = ((JVolume.LinearShort)jlv).volume;
		}

		switch (rstyle) {
		case T3D_THICK_MIP:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickmip_tl(x, y, short_vol, bingrid, PAD, w, h);
			}
			break;

		case T3D_THICK_MINIP:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickminip_tl(x, y, short_vol, PAD, w, h);
			}
			break;

		case T3D_THICK_AVG:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickavg_tl(x, y, short_vol, PAD, w, h);
			}
			break;

		case T3D_MAJOR_AXIS_MIP:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickmip_tl(x, y, short_vol, bingrid, PAD, w, h);
			}
			break;

		case T3D_MAJOR_AXIS_MINIP:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickminip_tl(x, y, short_vol, PAD, w, h);
			}
			break;

		case T3D_MAJOR_AXIS_AVERAGE:
			if (short_vol != null) {
				pixval = getThickMPRAlgorithm(0).castray_thickavg_tl(x, y, short_vol, PAD, w, h);
			}
			break;

		case T3D_FULLBODY_MIP:
		case T3D_FULLBODY_MINIP:
		case T3D_FULLBODY_AVG:
		case T3D_VOLUME_RENDERING:
			pixval = vr_engine.cast_ray(x, y, jitter[jitter_idx], vrcam, td.color);
			jitter_idx = (jitter_idx+1) % jitter.length;
			break;

		default:
			break;
		}
		return pixval;
	}

	@Override
	public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width, int height, 
			int stepx, int stepy, Object thread_data) {
		J3DThreadData td = (J3DThreadData)thread_data;

		int rstyle = getRenderStyleCode();
		int w = getBufferWidth();
		int h = getBufferHeight();

		int xend = Math.min(x0+width, w);
		int yend = Math.min(y0+height, h);
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel(renderOutputLayer);
		if (vol_model == null) return;

		JVolume.LinearVolume jlv = vol_model.getJVolume();
		short[] short_vol = null;
		byte[] byte_vol = null;
		short[] outoverlay = getOverlay();
		int[] cmap = null;

		Object voldata = jlv.getVolumeData();
		int PAD = jlv.PAD;
		byte[] bingrid = isSegmentationVisible()? vol_model.vr_context.getSegBingrid() : null;

		// The voxel type decides which algorithm overload runs. Most styles render only short
		// data, and the byte path is used only by REFORMAT and FUSED_REFORMAT.
		if (voldata instanceof short[]) {
			short_vol = ((JVolume.LinearShort)jlv).volume;
		} else if (voldata instanceof byte[]) {
			JVolume.LinearByte jlb = (JVolume.LinearByte)jlv;
			byte_vol = jlb.volume;
			cmap = jlb.cmap;
		}

		int i = 0;
		short[] lum_outbuffer = getLuminanceBuffer();
		int[] rgb_outbuffer = getRGBBuffer();

		clearPixels(x0, y0, width, height, stepx, stepy);

		switch (rstyle) {
		case T3D_REFORMAT:
			i=renderOutputLayer;
			if (short_vol != null) {
				// Plain reformats use the algorithm of the layer being rendered. The slab styles
				// below always use algorithm 0 and pass thread_id along.
				getThickMPRAlgorithm(i).mpr_tl(x0, y0, xend, yend, stepx, stepy, short_vol, bingrid, PAD, lum_outbuffer, outoverlay, w, h);
			} else if (byte_vol != null) {
				getThickMPRAlgorithm(i).mpr_tl(x0, y0, xend, yend, stepx, stepy, byte_vol, bingrid, PAD, lum_outbuffer, 
						outoverlay, w, h);
			}
			break;

		case T3D_REFORMAT_NN:
			i=renderOutputLayer;
			if (short_vol != null) {
				getThickMPRAlgorithm(i).mpr_nn(x0, y0, xend, yend, stepx, stepy, short_vol, bingrid, PAD, lum_outbuffer, 
						outoverlay, w, h);
			}
			break;

		case T3D_THICK_MIP:
			if (short_vol != null) {
				getThickMPRAlgorithm(0).ma_mip(thread_id, x0, y0, width, height, stepx, stepy, short_vol, PAD, 
						lum_outbuffer, w, h);
			}
			break;

		case T3D_MAJOR_AXIS_MIP:
			if (short_vol != null) {
				getThickMPRAlgorithm(0).ma_mip(thread_id, x0, y0, width, height, stepx, stepy, short_vol, PAD, 
						lum_outbuffer, w, h);
			}
			break;

		case T3D_THICK_MINIP:
		case T3D_MAJOR_AXIS_MINIP:
			if (short_vol != null) {
				getThickMPRAlgorithm(0).ma_minip(thread_id, x0, y0, width, height, stepx, stepy, short_vol, PAD, 
						lum_outbuffer, w, h);
			}
			break;

		case T3D_THICK_AVG:
		case T3D_MAJOR_AXIS_AVERAGE:
			if (short_vol != null) {
				getThickMPRAlgorithm(0).ma_avg(thread_id, x0, y0, width, height, stepx, stepy, short_vol, PAD, 
						lum_outbuffer, w, h);
			}
			break;

		case T3D_FUSED_REFORMAT:
			i=renderOutputLayer;
			if (short_vol != null) {
				// The label volume comes from applySegmentation(short[], int), which stores it
				// under "LABEL_VOLUME". Any value that is not a short array is cast to byte[].
				Object segdata = vol_model.getData("LABEL_VOLUME");
				if (segdata instanceof short[]) {
					short[] label_vol = (short[])segdata;
					getThickMPRAlgorithm(i).mpr_fused_tl(x0, y0, xend, yend, stepx, stepy, short_vol, label_vol, PAD, lum_outbuffer, 
							outoverlay, w, h);
				} else {
					byte[] label_vol = (byte[])segdata;
					getThickMPRAlgorithm(i).mpr_fused_tl(x0, y0, xend, yend, stepx, stepy, short_vol, label_vol, PAD, lum_outbuffer, 
							outoverlay, w, h);
				}
			} else if (byte_vol != null) {
				getThickMPRAlgorithm(i).mpr_tl(x0, y0, xend, yend, stepx, stepy, byte_vol, bingrid, PAD, lum_outbuffer, 
						outoverlay, w, h);
			}
			break;

		case T3D_REFORMAT_TC:
			i=renderOutputLayer;
			if (short_vol != null) {
				getThickMPRAlgorithm(i).mpr_tc(x0, y0, xend, yend, stepx, stepy, short_vol, PAD, lum_outbuffer, w, h);
			}
			break;

		case T3D_FULLBODY_MIP:
		case T3D_FULLBODY_MINIP:
		case T3D_FULLBODY_AVG:
		case T3D_VOLUME_RENDERING:
			// Ray casting covers the tile through the camera, using this thread's VrColor.
			vr_engine.render_vr(x0, y0, x0+width, y0+height, stepx, stepy, vrcam, td.color);
			break;

		case T3D_CURVED_REFORMAT:
			i=renderOutputLayer;
			if (short_vol != null) {
				// i is set to renderOutputLayer, so both curved styles use the reformat of the
				// layer being rendered.
				getCurvedReformat(i).curveReformat(y0, stepy, width, height, short_vol, PAD, lum_outbuffer, jlv.dx, jlv.dy, jlv.dz);
			}
			break;

		case T3D_LUMEN_REFORMAT:
			i=renderOutputLayer;
			if (short_vol != null) {
				getCurvedReformat(i).lumenReformat(y0, stepy, width, height, short_vol, PAD, lum_outbuffer, jlv.dx, jlv.dy, jlv.dz);
			}
			break;

		case T3D_MULTIVOLUME_REFORMAT:
			i=renderOutputLayer;
			// The multi-volume styles need a combiner, and they expect the model's volume data to
			// be an array of short volumes.
			if (short_vol != null && vox_combiner != null) {
				short[][] vols = (short[][])vol_model.getVolumeData();
				getMultiVolumeThickMPRAlgorithm(i).mprMultiVolume_tl(thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, 
						lum_outbuffer, w, h);
			}
			break;

		case T3D_MULTIVOLUME_MIP:
			if (short_vol != null && vox_combiner != null) {
				short[][] vols = (short[][])vol_model.getVolumeData();
				getMultiVolumeThickMPRAlgorithm(0).thick_mipMultiVolume(thread_id, x0, y0, width, height, stepx, stepy, vols, 
						PAD, lum_outbuffer, outoverlay, w, h);
			}
			break;

		case T3D_MULTIVOLUME_MINIP:
			if (short_vol != null && vox_combiner != null) {
				short[][] vols = (short[][])vol_model.getVolumeData();
				getMultiVolumeThickMPRAlgorithm(0).thick_minipMultiVolume(thread_id, x0, y0, width, height, stepx, stepy, vols, 
						PAD, lum_outbuffer, outoverlay, w, h);
			}
			break;

		case T3D_MULTIVOLUME_AVG:
			if (short_vol != null && vox_combiner != null) {
				short[][] vols = (short[][])vol_model.getVolumeData();
				getMultiVolumeThickMPRAlgorithm(0).thick_avgMultiVolume(thread_id, x0, y0, width, height, stepx, stepy, vols, PAD, 
						lum_outbuffer, outoverlay, w, h);
			}
			break;

		case T3D_NO_RENDER:
		{
			// NO_RENDER produces no image and only marks every sampled pixel as having no depth.
			short[] zbuffer = getZBuffer();
			if (zbuffer != null) {
				// The loop bounds end at the tile end, clamped to the buffer edge, so every tile
				// is covered.
				for (int y=y0; y < yend; y+=stepy) {
					int yoffset = y*w;
					for (int x=x0; x < xend; x+=stepx) {
						zbuffer[yoffset+x] = NO_DEPTH;
					}
				}
			}
		}
		break;

		case T3D_SURFACE_RENDERING:
		{
			// Draws the whole surface into the RGB buffer and surfZbuffer, using the
			// RAS-to-display and display-to-volume transforms.
			surfaceRenderer.render(rgb_outbuffer, surfZbuffer, w, h,
					x0, y0, width, height,
					this.getTransform(RAS_COORDS, DISPLAY_COORDS, null),
					this.getTransform(DISPLAY_COORDS, VOLUME_COORDS, null),
					thread_id
					);

		}
		break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(String propName, Object value) {
		super.setProperty(propName, value);
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		if (propName.equals("PRESET_PROPERTY")) {
			VrPreset preset = (VrPreset)value;
			if (vol_model != null) {
				vol_model.setPreset(preset);
			}
                        // The preset is also stored in volume context 0, so a later
                        // volumeModelInit can apply it if the modality matches.
                        T3DBaseRenderEngine.VolumeContext vc = getVolumeContext(0);
                        if (vc != null) {
                            vc.setData("PRESET_PROPERTY", preset);
                        }
			notifyChange();
		} else if (propName.equals("SEGMENTATION_MASK")) {
			byte[] mask = (byte[])value;
			if (vol_model != null) {
				// The mask is ANDed into the context's bingrid, which narrows the current
				// segmentation.
				vol_model.vr_context.bingridAnd(mask);
			}
			notifyChange();
		} else if (propName.equals("COLORLUT_PROPERTY")) {
			VrColorLut clut = (VrColorLut)value;
			if (vol_model != null) {
				vol_model.vr_context.setColorLut(clut);
			}
			notifyChange();
		}
	}

	@Override
	public void getDepthBuffer(float[] depthbuffer, int x, int y, int width, int height) {
		short[] zbuffer = getZBuffer();
		int rstyle = getRenderStyleCode();
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		JnMatrix4d vox2ras = vol_model.getVoxel2RASTransform();
		switch (rstyle) {
		case T3D_FULLBODY_MIP:
		case T3D_VOLUME_RENDERING:
		case T3D_NO_RENDER:
		{
			int bwidth = getBufferWidth();
			double[] ul = vrcam.ul;
			double[] xstep = vrcam.xstep;
			double[] ystep = vrcam.ystep;
			double[] zstep = vrcam.zstep;
			double[] pt = new double[3];
			// Builds the matrix that maps a display point (x, y, step) to voxel space, using the
			// camera's upper-left origin and step vectors. It is then combined with the
			// voxel-to-RAS transform.
			JnMatrix4d display2ras = new JnMatrix4d(new double[] {
					xstep[0], ystep[0], zstep[0], ul[0],
					xstep[1], ystep[1], zstep[1], ul[1],
					xstep[2], ystep[2], zstep[2], ul[2],
					0, 0, 0, 1
			});
			display2ras.mul(vox2ras, display2ras);

			for (int iy=0, yy=y; yy < y+height; yy++,iy++) {
				int iyoffset = iy*3*width;
				for (int ix=0, xx=x; xx < x+width; xx++,ix++) {
					// The z buffer holds the ray step at each pixel, read with the full buffer
					// width as row stride.
					int step = zbuffer[yy*bwidth+xx];
					if (step != NO_DEPTH) {
						pt[0] = xx;
						pt[1] = yy;
						pt[2] = step;
						display2ras.transform(pt);
						depthbuffer[iyoffset+ix*3] = (float)pt[0];
						depthbuffer[iyoffset+ix*3+1] = (float)pt[1];
						depthbuffer[iyoffset+ix*3+2] = (float)pt[2];
					} else {
						depthbuffer[iyoffset+ix*3] = -9999999;
						depthbuffer[iyoffset+ix*3+1] = -9999999;
						depthbuffer[iyoffset+ix*3+2] = -9999999;
					}
				}
			}
			break;
		}
		case T3D_CURVED_REFORMAT:
		case T3D_LUMEN_REFORMAT:
		{
			double[] rcoords = new double[3];
			for (int iy=0, yy=y; yy < y+height; yy++,iy++) {
				int iyoffset = iy*3*width;
				for (int ix=0, xx=x; xx < x+width; xx++,ix++) {
					// Curved styles map every pixel through curved reformat 0, so there is no
					// empty-depth case here.
					getCurvedReformat(0).getVolumeCoords(xx, yy, rcoords);
					vox2ras.transform(rcoords);
					depthbuffer[iyoffset+ix*3] = (float)rcoords[0];
					depthbuffer[iyoffset+ix*3+1] = (float)rcoords[1];
					depthbuffer[iyoffset+ix*3+2] = (float)rcoords[2];
				}
			}
			break;
		}
		case T3D_SURFACE_RENDERING:
		{
			float[] surfaceZbuffer = this.surfZbuffer;
			int bwidth = getBufferWidth();
			// The surface path works from surfZbuffer and the display-to-RAS transform, not from
			// the short z buffer.
			double[] display2ras = getTransform(DISPLAY_COORDS, RAS_COORDS, null);
			float[] pt = new  float[3];

			for (int iy=0, yy=y; yy < y+height; yy++,iy++) {
				int iyoffset = iy*3*width;
				for (int ix=0, xx=x; xx < x+width; xx++,ix++) {
					float z = surfaceZbuffer[yy*bwidth+xx];// pixels without surface hold Float.MAX_VALUE
					if (z != Float.MAX_VALUE) {
						pt[0] = xx;
						pt[1] = yy;
						pt[2] = z;
						transform4_3(display2ras, pt);
						depthbuffer[iyoffset+ix*3] = pt[0];
						depthbuffer[iyoffset+ix*3+1] = pt[1];
						depthbuffer[iyoffset+ix*3+2] = pt[2];
					} else {
						depthbuffer[iyoffset+ix*3] = -9999999;
						depthbuffer[iyoffset+ix*3+1] = -9999999;
						depthbuffer[iyoffset+ix*3+2] = -9999999;
					}
				}
			}
			break;
		}
		default:
		{
			double[] rcoords = new double[3];
			for (int iy=0, yy=y; yy < y+height; yy++,iy++) {
				int iyoffset = iy*3*width;
				for (int ix=0, xx=x; xx < x+width; xx++,ix++) {
					// Slab and reformat styles take each pixel's voxel position from thick-MPR
					// algorithm 0.
					getThickMPRAlgorithm(0).getVolumeCoords(xx, yy, rcoords);
					vox2ras.transform(rcoords);
					depthbuffer[iyoffset+ix*3] = (float)rcoords[0];
					depthbuffer[iyoffset+ix*3+1] = (float)rcoords[1];
					depthbuffer[iyoffset+ix*3+2] = (float)rcoords[2];
				}
			}
			break;
		}
		}
	}

	@Override
	public int getDepthStep(int x, int y) {
		int rstyle = getRenderStyleCode();
		int step = -9999999;
		XjVolumeModel vm = getVolumeModel();
		if (vm != null) {
			switch (rstyle) {
			case T3D_FULLBODY_MIP:
			case T3D_VOLUME_RENDERING:
				if (vrcam != null) {
					// A fresh VrColor is used because no per-thread scratch object is available
					// outside the render threads. The cast uses jitter 0, so the result does not
					// vary between calls.
					J3DThreadData tmpVrColor = new J3DThreadData();
					int vrstep = vr_engine.cast_ray_depth(x, y, 0, vrcam, tmpVrColor.color);
					if (vrstep != Commons3D.NO_CONTENT_STEP) step = vrstep;
				}
				break;
			case T3D_CURVED_REFORMAT:
			case T3D_LUMEN_REFORMAT:
				step = 0;
				break;
			default:
				step = getThickMPRAlgorithm(0).getDepthStep(x, y);
				// When algorithm 0 has no stored depth, MIP and MINIP styles recompute the pixel
				// directly from short voxel data and take the step from depthval. Any other style
				// keeps NO_CONTENT_STEP, which becomes -9999999.
				if (step == Commons3D.NO_CONTENT_STEP && ((J3DVolumeModel)vm).j_vol.getVolumeData() instanceof short[]) {
					// try the 3D volume
					J3DVolumeModel jvm = (J3DVolumeModel)vm;
					int w = getBufferWidth();
					int h = getBufferHeight();
					// The fallback runs only for short voxel data.
					short[] vol = (short[])jvm.j_vol.getVolumeData();
					int vol_offset = jvm.j_vol.PAD;
					short[] depthval = new short[1];
					short[] imgval = new short[1];
					switch (rstyle) {
					case T3D_MAJOR_AXIS_MIP:
					case T3D_THICK_MIP:
						getThickMPRAlgorithm(0).thickmip_pixel_tl(x, y, vol, vol_offset, imgval, depthval, w, h);
						step = depthval[0];
						break;

					case T3D_MAJOR_AXIS_MINIP:
					case T3D_THICK_MINIP:
						getThickMPRAlgorithm(0).thickminip_pixel_tl(x, y, vol, vol_offset, imgval, depthval, w, h);
						step = depthval[0];
						break;
					}
				}
				if (step == Commons3D.NO_CONTENT_STEP) {
					step = -9999999;
				}
				break;
			}
		}
		return step;
	}

	@Override
	public double[] getVolumeCoords(int x, int y, double[] vCoords) {
		double[] volCoords = vCoords;
		if (volCoords == null) {
			volCoords = new double[3];
		}
		int rstyle = getRenderStyleCode();
		switch (rstyle) {
		case T3D_FULLBODY_MIP:
		case T3D_VOLUME_RENDERING:
		{
			int step = getDepthStep(x, y);
			if (step == -9999999) return null;
			double[] ul = vrcam.ul;
			double[] xstep = vrcam.xstep;
			double[] ystep = vrcam.ystep;
			// The voxel position is ul + x*xstep + y*ystep + step*zstep. For example, ul=(0,0,0),
			// xstep=(1,0,0), ystep=(0,1,0), zstep=(0,0,0.5), x=3, y=4 and step=10 give (3,4,5).
			double sx = ul[0] + x*xstep[0] + y*ystep[0];
			double sy = ul[1] + x*xstep[1] + y*ystep[1];
			double sz = ul[2] + x*xstep[2] + y*ystep[2];
			volCoords[0] = sx + step*vrcam.zstep[0];
			volCoords[1] = sy + step*vrcam.zstep[1];
			volCoords[2] = sz + step*vrcam.zstep[2];
			break;
		}
		case T3D_CURVED_REFORMAT:
		case T3D_LUMEN_REFORMAT:
			volCoords = getCurvedReformat(0).getVolumeCoords(x, y, vCoords);
			break;
		default:
			volCoords = getThickMPRAlgorithm(0).getVolumeCoords(x, y, volCoords);
			break;
		}
		return volCoords;
	}

	@Override
	public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height) {
		super.setOutput(rgbBuff, luminanceBuff, width, height);
		int zlen = width*height;
		if ((surfZbuffer == null) || surfZbuffer.length != zlen) {
			surfZbuffer = new float[zlen];
		}
	}

	@Override
	public double[] getRASCoords(int x, int y, double[] rasCoords) {
		if (rasCoords == null) {
			rasCoords =  new double[3];
		}
		if (getRenderStyleCode() == T3D_SURFACE_RENDERING) {
			float[] surfaceZbuffer = this.surfZbuffer;
			double[] display2ras = getTransform(DISPLAY_COORDS, RAS_COORDS, null);
			float[] pt = new float[3];

			float z = surfaceZbuffer[x+y*getBufferWidth()];
			if (z != Float.MAX_VALUE) {
				pt[0] = x;
				pt[1] = y;
				pt[2] = z;
				transform4_3(display2ras, pt);
				rasCoords[0] = pt[0];
				rasCoords[1] = pt[1];
				rasCoords[2] = pt[2];
				return rasCoords;
			}
			return null;
		} else {
			J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
			double[] vc = getVolumeCoords(x, y, rasCoords);
			if (vc == null) {
				return null;
			}
			vol_model.voxelToRas(rasCoords, rasCoords);
			return rasCoords;
		}
	}

	@Override
	public double getValue(int x, int y) {
		int rstyle = getRenderStyleCode();
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		double tmpGetValue[] = new double[3];
		double[] vc = getVolumeCoords(x, y, tmpGetValue);
		if (vc == null) return -9999999;

		double value = 0;
		switch (rstyle) {
		case T3D_THICK_MIP:
		case T3D_THICK_MINIP:
		case T3D_THICK_AVG:
		case T3D_FULLBODY_MIP:
		case T3D_VOLUME_RENDERING:
			value = vol_model.getVolumeValue(tmpGetValue[0], tmpGetValue[1], tmpGetValue[2]);
			break;
		default: // Use pixel luminance
		{
			int w = getBufferWidth();
			int h = getBufferHeight();
			if (x < 0 || x >= w || y < 0 || y >= h) return value;

			short[] lum_data = getLuminanceBuffer();
			value = lum_data[y*w+x];
		}
		break;
		}
		return value;
	}

	/**
	 * Return the internal volume rendering camera model. This is for
	 * display specific information. Use methods in the XjVolumeModel
	 * class for querying and setting volume related information.
	 */
	public VrCamera getVrCamera() {
		return vrcam;
	}

	/**
	 * Get the rescale slope.  
	 * 
	 * @return rescale slope.
	 */
	@Override
	public double getRescaleSlope(int renderOutputLayer) {
		// Multi-volume styles report the combiner's slope, or 1.0 when there is no combiner, so
		// raw values pass through unscaled.
		int renderStyleCode = getRenderStyleCode();
		switch (renderStyleCode) {
		case T3D_MULTIVOLUME_REFORMAT:
		case T3D_MULTIVOLUME_MIP:
		case T3D_MULTIVOLUME_MINIP:
		case T3D_MULTIVOLUME_AVG:
			return (vox_combiner != null)? vox_combiner.getRescaleSlope() : 1.0;
		default:
			return super.getRescaleSlope(renderOutputLayer);
		}
	}

	/** Get the rescale intercept */
	@Override
	public double getRescaleIntercept(int renderOutputLayer) {
		int renderStyleCode = getRenderStyleCode();
		switch (renderStyleCode) {
		case T3D_MULTIVOLUME_REFORMAT:
		case T3D_MULTIVOLUME_MIP:
		case T3D_MULTIVOLUME_MINIP:
		case T3D_MULTIVOLUME_AVG:
			// With no combiner, the intercept is 0, which together with a slope of 1.0 leaves the
			// raw values unchanged.
			return (vox_combiner != null)? vox_combiner.getRescaleIntercept() : 0;
		default:
			return super.getRescaleIntercept(renderOutputLayer);
		}
	}

	/** Get volume voxel combiner used in rendering multiple volumes. */
	@Override
	public VoxelCombiner getVoxelCombiner() {
		return vox_combiner;
	}

	/** 
	 * Specify a volume voxel combiner. NULL is acceptable.
	 * */
	@Override
	public void setVoxelCombiner(VoxelCombiner combiner) {
		// The combiner runs on ParallelTaskManager.NCPUS threads. Its data is reset so that data
		// meant for a previous combiner is not pushed into this one by newView.
		vox_combiner = combiner;
		if (vox_combiner != null) {
			vox_combiner.setNumberOfThreads(ParallelTaskManager.NCPUS);
		}
		voxCombinerData = null;
	}
	@Override
	public void setVoxelCombinerData(Object data) {
		// The data is stored only here and is handed to the combiner at the next initRender that
		// reaches newView.
		voxCombinerData = data;
	}
	@Override
	public Object getVoxelCombinerData() {
		return voxCombinerData;
	}

	/**
	 * Specify the curve for curved reformatting. This method is useful when
	 * renderStyle is set to CURVED_REFORMAT or LUMEN_REFORMAT.
	 */
	@Override
	public void setCurve(ParametricCurve3D curve) {
		// Every layer gets the same curve, and getCurve reads it back from layer 0.
		int numVols = getNumVolumes();
		for (int i = 0; i < numVols; i++) {
			getCurvedReformat(i).setCurve(curve);
		}
	}

	/**
	 * Return the ParametricCurve3D used for curved reformatting.
	 */
	@Override
	public ParametricCurve3D getCurve() {
		return getCurvedReformat(0).getCurve();
	}


	/**
	 * Specify the pre-defined volume rendering preset.
	 */
	@Override
	public void setPreset(VrPreset preset) {
		// Applies the preset to the default model at once. Unlike setProperty, it does not store
		// the preset in the volume context.
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		vol_model.setPreset(preset);
		notifyChange();
	}

	@Override
	public VrPreset getPreset() {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		return vol_model.vr_context.preset;
	}

	/**
	 * Specify the current ray tracer. This method is useful when renderStyle
	 * is set to VOLUME.
	 */
	@Override
	public void setRayTracer(RayTracer rt) {
		// Replacing colorRayTracer means a later setRenderStyle("VOLUME") on short data reinstalls
		// this tracer. vr_engine also switches to it immediately, whatever the current style.
		colorRayTracer = rt;
		vr_engine.setRayTracer(rt);
		notifyChange();
	}

	/** Return the current (color) ray tracer. */
	@Override
	public RayTracer getRayTracer() {
		return vr_engine.getRayTracer();
	}

	/**
	 * Specify the color lookup table for volume rendering.
	 * 
	 * @param colorLut the color lookup table
	 */
	@Override
	public void setColorLut(VrColorLut colorLut) {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		vol_model.vr_context.setColorLut(colorLut);
		notifyChange();
	}

	/**
	 * Set the segmentation mask.
	 * 
	 * @return true upon success.
	 */
	@Override
	public boolean applySegmentation(byte[] bgrid) {
		// Delegates to intersect, so the same length check and VOI update apply.
		return intersect(bgrid);
	}

	@Override
	public void clearSegmentation() {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		vol_model.resetBingrid();
		notifyChange();
	}

	/**
	 * While this is true, renderPixel and renderPixels pass the context's bingrid to the slab
	 * algorithms.
	 */
	private boolean segVisible = false;
	@Override
	public void setSegmentationVisible(boolean segVisible) {
		this.segVisible = segVisible;
		sync_mipmpr_seg();
		notifyChange();
	}
	@Override
	public boolean isSegmentationVisible() {
		return segVisible;
	}

	/**
	 * Derives the in and out indices from the alpha of seg_cmap entries 0 and 1. With the default
	 * map, entry 0 has alpha 0, which gives inIndex -1, and entry 1 has alpha 0x80, which gives
	 * outIndex 1. When segmentation is hidden, both indices are -1.
	 */
	private void sync_mipmpr_seg() {
		int inIndex=-1, outIndex=-1;
		if (isSegmentationVisible()) {
			int inColor = seg_cmap[0];
			int outColor = seg_cmap[1];
			inIndex = (inColor & 0xFF000000) == 0? -1 : 0;	// if alpha==0 for 'in', set inIndex=-1
			outIndex = (outColor & 0xFF000000) == 0? -1 : 1;	// if alpha==0 for 'out', set outIndex=-1
		} 
		// Segmentation visibility is controlled by color alpha value. 
		getThickMPRAlgorithm(0).setSegmentationIndex(inIndex, outIndex);
	}

	/**
	 * Set the segmentation color map. Passing in null has no effect.
	 * <p>
	 * A segmentation color map is an integer array where each integer corresponds to the ARGB (alpha, red, green, blue)
	 * value of the target segmentation color starting from non-segmented color index 0. The alpha value is used to 
	 * indicate whether the color/mask should be rendered with the image or not. 
	 * <p>
	 * For binary segmenation, only two colors are required: 0 for non-segmented color and 1 for the segmented color.
	 * If the segmented color's alpha value is 0, or fully transparent, then the mask is not rendered in the image.
	 */
	@Override
	public void setSegmentationColorMap(int[] cmap) {
		// The map grows only when the new one is longer. Zero-filling before copying makes every
		// entry past the new map's length fully transparent; for example, a 2-entry map zeroes
		// entries 2 onward. The caller's array is copied, not kept.
		if (cmap != null) {
			if (cmap.length > seg_cmap.length) {
				seg_cmap = new int[cmap.length];
			}
			Arrays.fill(seg_cmap, 0);
			System.arraycopy(cmap, 0, seg_cmap, 0, cmap.length);
			sync_mipmpr_seg();
			notifyChange();
		}
	}
	/**
	 * Return the current color map used by this renderer in segmentation rendering. If no color table is set
	 * using setSegmentationColorMap(), then this method returns the default color map.
	 * <p>
	 * A segmentation color map is an integer array where each integer corresponds to the ARGB (alpha, red, green, blue)
	 * value of the target segmentation color starting from non-segmented color index 0. The alpha value is used to 
	 * indicate whether the color/mask should be rendered with the image or not. 
	 * <p>
	 * For binary segmenation, only two colors are required: 0 for non-segmented color and 1 for the segmented color.
	 * If the segmented color's alpha value is 0, or fully transparent, then the mask is not rendered in the image.
	 */
	private int[] seg_cmap = new int[0x1000];
	@Override
	public int[] getSegmentationColorMap() {
		// Returns the internal array itself. Writes to it by a caller change rendering, but they
		// skip sync_mipmpr_seg and notifyChange.
		return seg_cmap;
	}

	@Override
	public boolean applySegmentation(short[] labels, int offset) {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		volumeModelInit(0);
		vol_model.setData("LABEL_VOLUME", labels);
		return true;
	}

	/**
	 * Maps the alpha of each color to an index on algorithm 0: a nonzero in-color alpha gives 1,
	 * and a nonzero out-color alpha gives 0. A fully transparent color gives -1, which hides that
	 * side.
	 */
	public void setSegmentationColors(int inColor, int outColor) {
		int inIndex = (inColor&0xFF000000) == 0? -1 : 1;	// if alpha==0 for 'in', set inIndex=-1
		int outIndex = (outColor&0xFF000000) == 0? -1 : 0;	// if alpha==0 for 'out', set outIndex=-1

		getThickMPRAlgorithm(0).setSegmentationIndex(inIndex, outIndex);
		notifyChange();
	}

	@Override
	public boolean intersect(byte[] bgrid) {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		JVolume.LinearVolume jlv = vol_model.getJVolume();
		int dx = jlv.dx;
		int dy = jlv.dy;
		int dz = jlv.dz;
		int len = (dx*dy*dz)>>3;

		if (bgrid.length == len) {
			volumeModelInit(0);
			vol_model.bingridAnd(bgrid);
			voiDirty = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean union(byte[] bgrid) {
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		JVolume.LinearVolume jlv = vol_model.getJVolume();
		int dx = jlv.dx;
		int dy = jlv.dy;
		int dz = jlv.dz;
		int len = (dx*dy*dz)>>3;

		if (bgrid.length == len) {
			volumeModelInit(0);
			vol_model.bingridOr(bgrid);
			voiDirty = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean negation(){
		J3DVolumeModel vol_model = (J3DVolumeModel)getVolumeModel();
		volumeModelInit(0);
		vol_model.bingridNot();
		voiDirty = true;
		return true;
	}

	/**
	 * Toggles whether ray casting applies the jitter offsets from the static table.
	 */
	public void setRayJitter(boolean dojitter) {
		vr_engine.setRayJitter(dojitter);
	}

	public boolean isRayJitter() {
		return vr_engine.isRayJitter();
	}

	/* ******************************************************* *
	 *  Surface rendering related methods
	 * ******************************************************* */
	Map attribMap = new HashMap();

	@Override
	public void setSurfaceRenderAttribute(String key, Object value) {
		// Any key is stored for getSurfaceRenderAttribute. Only "shading_mode" is forwarded to the
		// renderer, and its value must be a String.
		attribMap.put(key, value);
		if ("shading_mode".equals(key)) {
			surfaceRenderer.setShadingMode((String)value);
		}
	}

	@Override
	public Object getSurfaceRenderAttribute(String key) {
		return attribMap.get(key);
	}

	@Override
	public JnSurface getSurface() {
		XjVolumeModel volmodel = getVolumeModel();
		if (volmodel != null) {
			return (JnSurface)volmodel.getClientProperty("surface");
		}
		return null;
	}

	/**
	 * Starts true and is set again whenever the generation parameters change. syncSurface clears
	 * it after building a surface.
	 */
	boolean dirtySurface = true;
	@Override
	public void setSurfaceGenerationParams(int downX, int downY, int downZ, int thresh) {
		if (mcX != downX || mcY != downY || mcZ != downZ || mcThresh != thresh) {
			this.mcX = downX;
			this.mcY = downY;
			this.mcZ = downZ;
			this.mcThresh = thresh;
			dirtySurface = true;
		}
		if (this.getRenderStyle().equals("SURFACE")) {
			syncSurface();
		}
	}

	private void syncSurface() {
		J3DVolumeModel vm = (J3DVolumeModel)this.getVolumeModel();
		if (vm != null && dirtySurface) {
			double intercept = vm.j_vol.rescaleIntercept;
			double slope = vm.j_vol.rescaleSlope;
			// Converts the rescaled threshold to a raw voxel value and truncates it toward zero;
			// for example, a threshold of 100 with intercept -1024 and slope 1 gives 1124.
			int rawValue = (int)((mcThresh - intercept)/slope);
			JnSurface surface = SurfaceUtils.generateSurface(vm, true, mcX, mcY, mcZ, rawValue);
			vm.putClientProperty("surface", surface);
			dirtySurface = false;
			// The renderer is pointed at the model only after the new surface is stored, because
			// it draws from that model.
			surfaceRenderer.setVolumeModel(vm);
		}
	}
	
	

	/**
	 * getSupportedRenderStyles returns this shared array itself, not a copy.
	 */
	private static String[] renderStyles = new String[] {
		"VOLUME",
		"REFORMAT",
		"FUSED_REFORMAT",
		"REFORMAT.TC",
		"REFORMAT.NN",
		"MIP",
		"MINIP",
		"AVERAGE",
		"FULLBODY_MIP",
		"FULLBODY_MINIP",
		"MAJOR_AXIS_MIP",
		"MAJOR_AXIS_MINIP",
		"MAJOR_AXIS_AVERAGE",
		"CURVED_REFORMAT",
		"LUMEN_REFORMAT",
		"MULTIVOLUME_REFORMAT",
		"MULTIVOLUME_MIP",
		"MULTIVOLUME_MINIP",
		"MULTIVOLUME_AVG",
		"SURFACE",
		"NO_RENDER"
	};

	// Random ray offsets used for jittered volume rendering.
	private static double[] jitter = new double[128];
	static {
		// The values are in [0,1) and are drawn once when the class loads, so they are shared by
		// every engine instance and differ between runs.
		for (int i=0; i < jitter.length; i++) {
			jitter[i] = Math.random();
		}
	}
}

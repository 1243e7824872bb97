package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.RayCastPlaneVolume;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.RayCastCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base VR Camera implementation.  Ray-casting is delegated to a
 * <code>RayCastCalculator</code>, which may be supplied or defaulted from the
 * volume of the associated <code>VrContext</code>.
 */
public class VrCamera {
  public static final int MAX_VRCONTEXT = 5;

  private boolean perspective = false;
  public float[] directions = null;		// 3D rays when perspective is used, dimension owidth*oheight*3
  private boolean highQuality = true;
  public VrContext vr_ctxt = null;       // live VrContext used for rendering, set VrContext to use.
  private List auxiliaryVolumes = new ArrayList();
  public Map user_data = null;        // user-definable map.

	public double[] light = new double[3];
	public double[] ul = new double[3];
  public double[] xstep = new double[3];         // step to move along x in volume
  public double[] ystep = new double[3];         // step to move along y in volume
  public double[] zstep = new double[3];         // step to move along z in volume
  
  public int[] output = null;
  public byte[] stencil_raster = null;
  public byte[] ray_raster = null;
  public short[] lum_raster = null;
  public short[] depth_buffer = null;		// pointer to some section of the depth buffer
  public int owidth = 0;
  public int oheight = 0;
  private int background = 0;
  private double[] backgroundf = new double[3];		// background as RGB doubles in 0..1
  private int air_value = -2048;
    
	public int[] startBuff = null;
	public int[] endBuff = null;
	private RayCastCalculator raycalc = null;

  public VrCamera(VrContext ctxt, RayCastCalculator rcCalc) {
    initVrCamera(ctxt, rcCalc);
  }
  public VrCamera(VrContext ctxt) {
    this(ctxt, null);
  }
  
  /**
   * Primary point where ray casting processor is determined.
   * @param ctxt context whose volume is used for ray casting.
   * @param rcCalc if null, then use default VR ray calculator (construct rectangular box based
   * on context's volume).
   */
  public void initVrCamera(VrContext ctxt, RayCastCalculator rcCalc) {
    vr_ctxt = ctxt;
    JVolume vol = ctxt.vol;
		this.raycalc = rcCalc;
		if (raycalc == null) {
      // No calculator was supplied, so a default one is built from the context volume's origin,
      // axes and dimensions.
      this.raycalc = new RayCastPlaneDef(vol.origin.toArray(), vol.dir_x.toArray(), vol.dir_y.toArray(), vol.dir_z.toArray(), vol.dx, vol.dy, vol.dz);
    } else {
      // A supplied calculator is bound to this context's volume here, so the same calculator can
      // be reused across contexts.
      this.raycalc.setVolume(vol.origin.toArray(), vol.dir_x.toArray(), vol.dir_y.toArray(), vol.dir_z.toArray(), vol.dx, vol.dy, vol.dz);
    }
    // Re-derives backgroundf from the stored packed value; background starts at 0, so a fresh
    // camera gets black (0,0,0).
    setBackground(background); // update background internal RGB value.
	}
    
	public RayCastCalculator getRayCastCalculator() {
    return raycalc;
  }
  
  /**
   * Default ray calculator backed by <code>RayCastPlaneVolume</code>, handling both
   * parallel and perspective projection.
   */
  private static class RayCastPlaneDef implements RayCastCalculator {
    private RayCastPlaneVolume rcpVol = null;
    
    public RayCastPlaneDef(double[] vol_origin, double[] dir_x, double[] dir_y, double[] dir_z, int dx, int dy, int dz) {
      rcpVol = new RayCastPlaneVolume(vol_origin, dir_x, dir_y, dir_z, dx, dy, dz);
    }
    public void setVolume(double[] vol_origin, double[] dir_x, double[] dir_y, double[] dir_z, int dx, int dy, int dz) {
      rcpVol.setVolume(vol_origin, dir_x, dir_y, dir_z, dx, dy, dz);
    }
    public int raycastPlaneVolume(boolean perspective,double fovX, double fovY, JnMatrix3d rot, double[] eye_pt, double[] look_pt, int w, int h, int[] start, int[] end, double[] ul_vol, double[] xvec, double[] yvec, double[] zvec, float[] directions, byte raster[]) {
      // Only the perspective path fills directions with per-pixel rays; the parallel path leaves
      // that array untouched.
      if (perspective)
        return rcpVol.raycastPerspectivePlaneVolume(fovX, fovY, rot, eye_pt, look_pt, w, h,  start, end,  ul_vol, xvec, yvec, zvec, 
              directions, raster);
      else
        return rcpVol.raycastPlaneVolume(fovX, fovY, rot, look_pt, w, h,  start, end,  ul_vol, xvec, yvec, zvec, 
              raster);
    }
    public void updateBoundingBox(int[] min,int[] max) {
      rcpVol.updateBoundingBox(min, max);
    }
  }

  private boolean useVoi = true;
  public void setUseVoi(boolean _useVoi) {
    useVoi =_useVoi;
    updateVolumeBounds();
  }
  public boolean isUseVoi() {
    return useVoi;
  }
  /**
   * Does nothing until a context is set. With VOI off, the box spans the whole volume as inclusive
   * voxel indices, e.g. a 512x512x300 volume gives max {511, 511, 299}.
   */
  public void updateVolumeBounds() {
    if (vr_ctxt != null) {
      if (isUseVoi()) {
        raycalc.updateBoundingBox(vr_ctxt.bbox.min, vr_ctxt.bbox.max);
      } else {
        int dx = vr_ctxt.vol.dx;
        int dy = vr_ctxt.vol.dy;
        int dz = vr_ctxt.vol.dz;
        raycalc.updateBoundingBox(new int[] { 0,0,0    },
                                  new int[] { dx - 1, dy - 1, dz - 1    }  );
      }
    }
  }
  
  /**
   * Every per-pixel buffer is sized w*h (directions w*h*3) and reallocated on each call, so their
   * old contents are lost. Output and depth_buff are kept as given and must already hold w*h
   * entries.
   */
  public void setDisplaySession(int[] output, short[] lum_raster, short[] depth_buff, int w, int h) {
    this.output = output;
    owidth = w;
    oheight = h;
    // The caller's luminance raster is kept when given; otherwise a new one is allocated.
    this.lum_raster=(lum_raster!=null)?lum_raster:new short[w*h];
		ray_raster = new byte[w*h];
    startBuff=new int[w*h];
    endBuff=new int[w*h];
    depth_buffer=depth_buff;
    stencil_raster = new byte[w*h];
    directions = new float[w*h*3];
		
		// Reapplies the bounding box after the buffers change, so the next cast uses the current
		// VOI setting.
		updateVolumeBounds();
  }

  public void setDisplaySession(int[] output, short[] depth_buff, int w, int h) {
    setDisplaySession(output, null, depth_buff, w, h);
  }

  public double[] eyePointVol = new double[3];
  public double[] lookPointVol = new double[3];

  /**
   * Casts the rays for the given view, derives the light direction from the preset's
   * curve type, and resets the stencil and depth buffers.
   */
  public void setVRView(JnMatrix3d view_mat, double[] eye_pt, double[] look_pt, double fovX, double fovY) {
    System.arraycopy(eye_pt, 0, eyePointVol, 0, 3);
    System.arraycopy(look_pt, 0, lookPointVol, 0, 3);
		// Must run after setDisplaySession: it writes into startBuff, endBuff, directions and
		// ray_raster and fills ul and the step vectors that the lighting below reads.
		raycalc.raycastPlaneVolume(isPerspective(),fovX, fovY, view_mat, eye_pt, look_pt, owidth, oheight, startBuff, endBuff, ul,
                                 xstep, ystep, zstep, directions, ray_raster);

    // Without a preset, the custom curve type applies and the light follows zstep.
    int ctype = VrDefs.VRCustomCurve;
    if (vr_ctxt.preset != null)
      ctype = VrPresetCurves.vr_curvetype(vr_ctxt.preset.curvetype);
		switch (ctype) {
			// For a reverse curve the light is the view matrix's third column plus its first minus
			// its second, i.e. tilted away from the view axis.
			case VrDefs.VRReverseCurve:
        light[0] = view_mat.m02+view_mat.m00-view_mat.m01;
				light[1] = view_mat.m12+view_mat.m10-view_mat.m11;
				light[2] = view_mat.m22+view_mat.m20-view_mat.m21;
				break;
			default: // all other curve types: light along the viewing step
        light[0] = zstep[0];
				light[1] = zstep[1];
				light[2] = zstep[2];
        break;
		}
		
    // Normalized in place, so the shading code can treat light as a unit vector.
    JnVector3d.normalize(light);
    
    // Both fills need setDisplaySession to have run first, or the buffers are null.
    Arrays.fill(stencil_raster, (byte)0);         // tag default value
    
    // Each view starts with every depth entry reset to 8192.
    Arrays.fill(depth_buffer, Commons3D.NO_CONTENT_STEP);
  }


  public boolean isHighQuality() { return highQuality; }
  public void setHighQuality(boolean highQuality) { this.highQuality = highQuality; }
  public boolean isPerspective() { return perspective; }
  public void setPerspective(boolean perspective) { this.perspective = perspective; }
  public void setBackground(int bg) {
    background = bg;
    // Unpacks 0xRRGGBB into 0..1 channels; the alpha byte is ignored. For example 0x00FF8000 gives
    // (1.0, 0.50196, 0.0).
    backgroundf[0] = (double)((background & 0x00ff0000)>>16) / 255.0;		// store method for quick retrieval
		backgroundf[1] = (double)((background & 0x0000ff00)>>8) / 255.0;		// store method for quick retrieval
		backgroundf[2] = (double)(background & 0x000000ff) / 255.0;		// store method for quick retrieval
  }
  public final int getBackground() { return background; }
  public final int getAirValue() { return air_value; }
  public final void setAirValue(int air_val) { air_value = air_val; }
  
  public final double[] getBackgroundf() { return backgroundf; }

	public int getNumVolumes() {
    // Index 0 is always the context's own volume; auxiliary volumes follow from index 1.
    return 1 + auxiliaryVolumes.size();
  }
  public JVolume.LinearVolume getVolume(int volumeId) {
    if (volumeId==0)
      return vr_ctxt.vol;
    else
      return (JVolume.LinearVolume) auxiliaryVolumes.get(volumeId-1);
  }
  public void removeVolume(int volumeId) {
    // Id 0 cannot be removed. Removing an id shifts every later id down by one.
    if (volumeId>0)
      auxiliaryVolumes.remove(volumeId-1);
  }
  public int addVolume(JVolume.LinearVolume vol) {
    auxiliaryVolumes.add(vol);
    // Returns the new volume's id; the size matches its index because the ids are offset by the
    // primary volume.
    return auxiliaryVolumes.size();
  }
  public void clearVolumes() {
    auxiliaryVolumes.clear();
  }
}

/*
 * Wraps volume info in a linear voxel array, byte or short, plus a VR context built on that array,
 * and keeps voxel/RAS matrices computed from the info. The model listens for slice loads on its
 * volume. Once init has set a preset, each loaded slice is refreshed in the context, and every
 * load is re-announced as a VOLUME_SLICE event. Auxiliary volumes with the same dimensions can be
 * attached and are exposed together as per-volume arrays. Bingrid and preset changes pass through
 * to the context and then notify change listeners.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjMultiChannelVolumeInfo;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.vr.VrContext;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.j3d.vr.vr;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * Volume model backed by a JVolume and a VrContext.
 *
 */
public class J3DVolumeModel extends J3DBaseVolumeModel
{
  public JVolume.LinearVolume j_vol = null;
  private JVolume.LinearVolume[] aux_j_vols = null;
  public VrContext vr_context = null;
  private boolean initialized = false;

  public J3DVolumeModel(XjVolumeInfo xj_vol)
  {
    this.xj_vol = xj_vol;
    int pixelType = xj_vol.getPixelType();
    int bpp = xj_vol.getBitsPerVoxel();
    VrPreset vrpreset = null;

    // An 8-bit volume whose pixel type is not 2 becomes a byte volume with the colour-byte preset;
    // all others become short volumes with no preset set here. If the preset stream fails, the
    // stack trace is printed and setPreset is skipped.
    if ((pixelType!=2) && (bpp==8))
    {
      j_vol = new JVolume.LinearByte(xj_vol);
      try
      {
        vrpreset = new VrPreset(vr.class.getResourceAsStream(
            "presets/GENERAL/vr_colorbyte.vrp"));
      }
      catch(IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      j_vol = new JVolume.LinearShort(xj_vol);
    }
    j_vol.addPropertyChangeListener("IMAGE_LOADED", this);

    vr_context = new VrContext(j_vol);
    if (vrpreset!=null) vr_context.setPreset(vrpreset);
    // Fills vox2ras and ras2vox from the volume info; the coordinate conversions and the render
    // engine's transform copy both read these matrices.
    calcVox2RAS();
  }

  /**
   * Shares the given context and takes its volume as the primary volume; no preset is applied, and
   * the model starts uninitialized.
   */
  public J3DVolumeModel(XjVolumeInfo xj_vol, VrContext vr_context)
  {
    this.xj_vol = xj_vol;
    this.vr_context = vr_context;

    j_vol = vr_context.vol;
    j_vol.addPropertyChangeListener("IMAGE_LOADED", this);

    calcVox2RAS();
  }

  protected J3DVolumeModel(J3DVolumeModel vm)
  {
    // Field initializers have already run, so ht, listeners and user_data are fresh empty
    // collections that copyTo then fills.
    vm.copyTo(this);
  }

  /*
   * Copy mechanism for J3DVolumeModel. Subclasses should
   * use this to copy data to new objects when implementing
   * the clone() operation.
   */
  protected void copyTo(J3DVolumeModel vm)
  {
    // Voxel arrays, volume info, auxiliary volumes and the cached data are shared. The matrices
    // and the VR context are cloned, while listeners and map entries are copied shallowly into the
    // target's own collections.
    vm._voldata = _voldata;
    vm.j_vol = j_vol;
    vm.xj_vol = xj_vol;
    vm.aux_j_vols = aux_j_vols;
    vm.ht.putAll(ht);
    vm.vox2ras = (JnMatrix4d)vox2ras.clone();
    vm.ras2vox = (JnMatrix4d)ras2vox.clone();
    vm.initialized = initialized;
    vm.vr_context = (VrContext)vr_context.clone();
    vm.listeners.clear();
    vm.listeners.addAll(listeners);
    vm.user_data.putAll(user_data);    
  }

  public static J3DVolumeModel createMultiChannelVolumeModel(XjMultiChannelVolumeInfo mvolInfo)
  {
    // Selects every channel in order; for example, three channels give {0, 1, 2}.
    int[] channels = new int[mvolInfo.getNumChannels()];
    for (int i=0; i<channels.length; i++) channels[i] = i;
    return createMultiChannelVolumeModel(mvolInfo, channels);
  }

  public static J3DVolumeModel createMultiChannelVolumeModel(XjMultiChannelVolumeInfo mvolInfo,
                                                             int[] channels)
  {
    // Returns null unless the info is an XjMultiChannelVolume; loading is left to JDataLoader.
    if (mvolInfo instanceof XjMultiChannelVolume)
    {
      XjMultiChannelVolume mvol = (XjMultiChannelVolume)mvolInfo;
      JDataLoader jdl = new JDataLoader(mvol);
      return jdl.loadMultiChannelVolumeModel(channels);
    }
    return null;
  }

  public void attachAuxiliaryVolumes(JVolume.LinearVolume[] vols)
  {
    // All dimensions are checked before anything is stored, so a mismatch throws and leaves the
    // model unchanged.
    for (int i=0; i<vols.length; i++)
    {
      if ((vols[i].dx!=j_vol.dx) || (vols[i].dy!=j_vol.dy) || 
          (vols[i].dz!=j_vol.dz))
      {
        throw new RuntimeException(
          "One or more volumes do not have same size dimensions");
      }
    }
    // Drops the cached data arrays so the next getVolumeData rebuilds them with the new volumes
    // included.
    _voldata = null;
    aux_j_vols = vols;
  }

  public int getNumVolumes()
  {
    if (aux_j_vols != null) return aux_j_vols.length+1;
    return 1;
  }

  public JVolume.LinearVolume getJVolume()
  {
    return j_vol;
  }

  public JVolume.LinearVolume getVolume(int idx)
  {
    if (idx==0) return j_vol;
    return aux_j_vols[idx-1];
  }

  public JVolume.LinearVolume[] getVolumes()
  {
    JVolume.LinearVolume[] _vols = new JVolume.LinearVolume[getNumVolumes()];
    _vols[0] = j_vol;
    for (int i=1; i<_vols.length; i++) _vols[i] = aux_j_vols[i-1];
    return _vols;
  }

  private Object _voldata = null;
  /**
   * Builds one array per volume on the first call and caches it until auxiliary volumes are
   * attached. The element type follows the primary volume, and auxiliary volumes are cast to that
   * same type. The inner arrays are the volumes' own voxel arrays.
   */
  public Object getVolumeData()
  {
    if (_voldata==null)
    {
      int nvols = getNumVolumes();
      if (j_vol instanceof JVolume.LinearShort)
      {
        short[][] data = new short[nvols][];
        _voldata = data;
        data[0] = ((JVolume.LinearShort)j_vol).volume;
        for (int i=1; i<data.length; i++)
        {
          data[i] = ((JVolume.LinearShort)aux_j_vols[i-1]).volume;
        }
      }
      else
      {
        byte[][] data = new byte[nvols][];
        _voldata = data;
        data[0] = ((JVolume.LinearByte)j_vol).volume;
        for (int i=1; i<data.length; i++)
        {
          data[i] = ((JVolume.LinearByte)aux_j_vols[i-1]).volume;
        }
      }
    }
    return _voldata;
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  /**
   * Clone the J3DVolumeModel, reusing as much of the original as possible, but
   * creating a new VrContext.
   */
  public Object clone()
  {
    // Unlike copyTo, this goes through the second constructor. As a result, the matrices are
    // recomputed from the info, j_vol comes from the cloned context, and listeners, client
    // properties and user data are not carried over.
    VrContext vrc_copy = (VrContext)vr_context.clone();
    J3DVolumeModel newjvm = new J3DVolumeModel(this.xj_vol, vrc_copy);
    newjvm.aux_j_vols = aux_j_vols;
    newjvm.initialized = initialized;
    return newjvm;
  }

  public XjVolumeModel dupvol()
  {
    // Also clones the voxel volume into the copied context, which requires a short volume; the
    // result starts uninitialized.
    VrContext vrc_copy = (VrContext)vr_context.clone();
    vrc_copy.vol = (JVolume.LinearShort)vr_context.vol.clone();
    return new J3DVolumeModel(this.xj_vol, vrc_copy);
  }

  public void init()
  {
    try
    {
      String modality = j_vol.modality;
      InputStream is = null;
      // Case-insensitive match: PET data gets the PET preset, and anything else gets the general
      // colour preset. On IOException only a message is printed, and the model stays
      // uninitialized.
      if (modality.toUpperCase().equals( "PT" ))
      {
        is = VrPreset.class.getResourceAsStream("presets/ABDOMEN/pet.vrp");
      }
      else
      {
        is = VrPreset.class.getResourceAsStream("presets/GENERAL/vr_color.vrp");
      }
      VrPreset preset = new VrPreset(is);
      init(preset);
    }
    catch(IOException ex)
    {
      System.err.println("J3DVolumeModel: Cannot open preset stream.");
    }
  }

  public void init(VrPreset preset)
  {
    vr_context.setPreset(preset);
    initialized = true;

    System.err.println("-- J3DVolumeModel: Created volume and setup VR preset.");
  }

  public void initMip()
  {
    vr_context.initMip();
  }

  /**
   * Samples the short volume by trilinear interpolation at voxel coordinates. Points whose integer
   * cell touches the last index on any axis return 0, because the +1 neighbours would be out of
   * range.
   */
  public int getVolumeValue(double x, double y, double z)
  {
    JVolume.LinearShort jls = (JVolume.LinearShort)j_vol;

    int ix = (int)x;
    int iy = (int)y;
    int iz = (int)z;

    double fx = x - ix;
    double fy = y - iy;
    double fz = z - iz;

    int dx = j_vol.dx;
    int dy = j_vol.dy;
    int dz = j_vol.dz;

    if ((ix<0) || (ix>=(dx-1)) || (iy<0) || (iy>=(dy-1)) ||
        (iz<0) || (iz>=(dz-1)))
    {
      return 0;
    }

    // Voxels are stored x fastest, then in rows of dx, then in planes of dx*dy; with dx=4 and
    // dy=3, voxel (1, 2, 0) sits at 0 + 8 + 1 = 9. v0..v7 follow the v000..v111 parameter order of
    // trilineard.
    short[] d = jls.volume;
    int psize = dx * dy;
    int zoff0 = psize*iz;
    int zoff1 = zoff0 + psize;
    int yoff0 = (dx*iy);
    int yoff1 = yoff0 + dx;
    int v0 = d[zoff0 + yoff0 + ix];
    int v1 = d[zoff0 + yoff0 + ix + 1];
    int v2 = d[zoff0 + yoff1 + ix];
    int v3 = d[zoff0 + yoff1 + ix + 1];
    int v4 = d[zoff1 + yoff0 + ix];
    int v5 = d[zoff1 + yoff0 + ix + 1];
    int v6 = d[zoff1 + yoff1 + ix];
    int v7 = d[zoff1 + yoff1 + ix + 1];
    return (int)trilineard(v0, v1, v2, v3, v4, v5, v6, v7, fx, fy, fz);
  }


  public final void resetBingrid()
  {
    vr_context.resetBingrid();
    notifyChangeListeners();
  }

  public final boolean bingridAnd(byte[] bgrid)
  {
    // Each bingrid operation returns the context's result, and notifies change listeners whatever
    // that result is.
    boolean ret = vr_context.bingridAnd(bgrid);
    notifyChangeListeners();
    return ret;
  }

  public final boolean bingridOr(byte[] bgrid)
  {
    boolean ret = vr_context.bingridOr(bgrid);
    notifyChangeListeners();
    return ret;
  }

  public final boolean bingridNot()
  {
    boolean ret = vr_context.bingridNot();
    notifyChangeListeners();
    return ret;
  }

  public void setPreset(VrPreset preset)
  {
    vr_context.setPreset(preset);
    notifyChangeListeners();
  }

  public void voxelsChanged()
  {
    vr_context.reset();
    // The old value is null, so PropertyChangeSupport fires even if j_vol is unchanged.
    pcs.firePropertyChange("VOXELS_PROPERTY", null, j_vol);
  }

  /**
   * Handle changes to the volume. When an image slice has been loaded and
   * this model is initialized, the affected slice is refreshed in the
   * vr_context; the slice index is then forwarded as a VOLUME_SLICE event.
   *
   * @param evt
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    String propName = evt.getPropertyName();
    if (propName.equals("IMAGE_LOADED"))
    {
      int idx = ((Integer)evt.getNewValue()).intValue();
      if (initialized)
      {
        int[] zpos = { idx };
        vr_context.refreshVrContext(zpos, zpos.length);
      }
      // Fired whether or not the context was refreshed, so listeners hear of every loaded slice.
      pcs.firePropertyChange("VOLUME_SLICE", null, new int[]{idx});
    }
  }
}

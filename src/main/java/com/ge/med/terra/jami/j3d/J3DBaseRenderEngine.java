/*
 * Renders volumes using a one-pass algorithm and a multipass map, both built on one parallel task
 * manager that is either created here or passed in. The class-wide multipass policy is read from
 * configuration once, when the class loads. Each engine then asks that policy for a map, and falls
 * back to a default map when there is no policy or the policy yields none. Shutdown and
 * finalization destroy the task manager before handing off to the superclass. The task callbacks
 * forward to the superclass before notifying listeners.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.capable.CurvedReformatCapable;
import com.ge.med.terra.jami.capable.MultiVolumeCapable;
import com.ge.med.terra.jami.capable.SurfaceRenderingCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.mprender.DefaultMultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;
import com.ge.med.terra.jami.j3d.mprender.OnepassAlgorithm;

import java.beans.PropertyChangeEvent;
import java.io.InputStream;

public abstract class J3DBaseRenderEngine extends T3DBaseRenderEngine
  implements CurvedReformatCapable, IterativeRenderer, VrCapable,
             MultiVolumeCapable, SurfaceRenderingCapable
{
  /**
   * Stays null when the configured value yields no input stream, in which case every engine uses
   * DefaultMultipassMap.
   */
  private static MultipassPolicy mpassPolicy = null;

  static
  {
    // Fall back to the generic multipass policy property, defaulting to "profile,local"
    String propValue = XpPropertiesManager.getProperty("com.ge.med.terra.jami.j3d.J3DRenderEngine.MultipassPolicy",
                                                       null);
    if (propValue == null)
    {
      propValue = XpPropertiesManager.getProperty("com.ge.med.idc.mprender.MultipassPolicy",
                                                  "profile,local");
    }
    InputStream is = mpassInputStream(propValue);
    if (is != null) mpassPolicy = new MultipassPolicy(is);
  }

  public final static String SEGMENTATION_MASK = "SEGMENTATION_MASK";
  private ParallelTaskManager ptm = null;
  private MultipassAlgorithm onepass = null;

  public J3DBaseRenderEngine()
  {
    super();
    ptm = new ParallelTaskManager();
    init();
  }

  /**
   * Construct a render engine object using the supplied parallel task manager.
   *
   * @param ptm
   *          the parallel task manager
   */
  public J3DBaseRenderEngine(ParallelTaskManager ptm)
  {
    super();
    this.ptm = ptm;
    init();
  }

  /**
   * Shared by both constructors and run after the task manager is set, because the multipass map
   * and the one-pass algorithm are both built on it. It runs inside the constructor, so an
   * override of createMultipassMap sees subclass fields that are not yet initialized.
   */
  private void init()
  {
    setMultipassMap(createMultipassMap(ptm));
    onepass = new OnepassAlgorithm(ptm);
    onepass.setT3DIRenderer(this);
  }

  /**
   * Copies each of the model's two 4x4 matrices element by element, row by row, into the supplied
   * transforms and returns true. For a null model it leaves both transforms untouched and returns
   * false. A non-null model must be a J3DBaseVolumeModel or the cast throws.
   */
  protected boolean calculateVoxelRASTransform(XjVolumeModel vm,
                                               CTransform vox2ras,
                                               CTransform ras2vox)
  {
    if (vm != null)
    {
      J3DBaseVolumeModel jvm = (J3DBaseVolumeModel) vm;
      JnMatrix4d v2r = jvm.getVoxel2RASTransform();
      JnMatrix4d r2v = jvm.getRAS2VoxelTransform();

      vox2ras.set(v2r.m00, v2r.m01, v2r.m02, v2r.m03, v2r.m10, v2r.m11,
          v2r.m12, v2r.m13, v2r.m20, v2r.m21, v2r.m22,
          v2r.m23, v2r.m30, v2r.m31, v2r.m32, v2r.m33);

      ras2vox.set(r2v.m00, r2v.m01, r2v.m02, r2v.m03, r2v.m10, r2v.m11,
          r2v.m12, r2v.m13, r2v.m20, r2v.m21, r2v.m22,
          r2v.m23, r2v.m30, r2v.m31, r2v.m32, r2v.m33);
      return true;
    }
    return false;
  }

  protected MultipassMap createMultipassMap(ParallelTaskManager ptm)
  {
    if (mpassPolicy!=null)
    {
      MultipassMap mpMap = mpassPolicy.createMultipassMap(this, ptm);
      if (mpMap != null) return mpMap;
    }
    return new DefaultMultipassMap(this, ptm);
  }

  protected ParallelTaskManager getParallelTaskManager()
  {
    return ptm;
  }

  /**
   * Shutdown this renderer. This destroys the parallel task manager before
   * shutting down the base renderer.
   *
   */
  public void shutdown()
  {
    ptm.destroy();
    super.shutdown();
  }

  protected void finalize() throws Throwable
  {
    ptm.destroy();
    super.finalize();
  }

  /**
   * Do any necessary initialization before calling one of the render() methods
   * in order to render this object.
   */
  public void initRender()
  {
    super.initRender();
  }

  public void render(int renderOutputLayer)
  {
    // State is prepared first; the whole buffer is then rendered in one pass starting at offset
    // (0, 0).
    initRender();
    int width = getBufferWidth();
    int height = getBufferHeight();
    onepass.render(0, 0, width, height, renderOutputLayer, 0);
  }

  /**
   * Treats the first twelve entries as a row-major 3x4 affine matrix and overwrites pt with the
   * transformed point. With an identity matrix whose matrix[3] is 5, pt (1, 2, 3) becomes (6, 2,
   * 3).
   */
  protected final static void transform4_3(double[] matrix, float[] pt)
  {
    double x = matrix[0] * pt[0] + matrix[1] * pt[1] + matrix[2] * pt[2]
               + matrix[3];
    double y = matrix[4] * pt[0] + matrix[5] * pt[1] + matrix[6] * pt[2]
               + matrix[7];
    double z = matrix[8] * pt[0] + matrix[9] * pt[1] + matrix[10] * pt[2]
               + matrix[11];
    pt[0] = (float) x;
    pt[1] = (float) y;
    pt[2] = (float) z;
  }

  /**
   * Same product without the translation column (entries 3, 7 and 11), as suits direction vectors;
   * the matrix from the example above leaves (1, 2, 3) unchanged.
   */
  protected final static void transform4_3_0(double[] matrix, float[] pt)
  {
    double x = matrix[0] * pt[0] + matrix[1] * pt[1] + matrix[2] * pt[2];
    double y = matrix[4] * pt[0] + matrix[5] * pt[1] + matrix[6] * pt[2];
    double z = matrix[8] * pt[0] + matrix[9] * pt[1] + matrix[10] * pt[2];
    pt[0] = (float) x;
    pt[1] = (float) y;
    pt[2] = (float) z;
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    super.propertyChange(evt);
  }

  /**
   * Notify listeners that a task is beginning.
   */
  public void taskBegin(String taskName, int totalWork)
  {
    super.taskBegin(taskName, totalWork);
    // Listeners are notified only after the superclass has handled the event; taskDone and
    // taskProgress follow the same order.
    notifyTaskBegin(taskName, totalWork);
  }

  public void taskDone(String taskName)
  {
    super.taskDone(taskName);
    notifyTaskDone(taskName);
  }

  public void taskProgress(String taskName, int units)
  {
    super.taskProgress(taskName, units);
    notifyTaskProgress(taskName, units);
  }

  public void taskFailed(String taskName, String reason, Exception e)
  {
    super.taskFailed(taskName, reason, e);
  }
}

package com.ge.med.terra.jami.j3d;

import static com.ge.med.terra.jami.j3d.T3DRenderEngineDefs.*;
import com.ge.med.idc.Capable;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.j3d.mprender.MultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The state every 3D render engine shares: the volume models (one VolumeContext each), the camera,
 * the render style, the output buffers and the listeners. Subclasses render pixels into the buffer
 * that getPixelBuffer returns: the RGB buffer for volume and surface rendering, else the 16 bit
 * luminance buffer.
 * <p>
 * Camera: view = look - eye, up as set, right = view x up. Display coordinates put the look point at
 * the buffer centre with y growing downwards; the view height is in mm, so a display pixel is
 * viewHeight / bufferHeight mm, and display z is the depth past the look point in pixels. The
 * view clip {near, far} gives the slab in mm along the view around the look point.
 */
public abstract class T3DBaseRenderEngine implements T3DRenderEngine, IterativeRenderer, TaskMonitor,
    PropertyChangeListener
{
    /** Depth of a pixel whose ray hit nothing. */
    public static final short NO_DEPTH = 8192;

    /**
     * What the engine keeps for one volume: its model, its voxel/RAS transforms, the view in voxel
     * coordinates, and data stored by the engine.
     */
    public static class VolumeContext
    {
        public XjVolumeModel vol_model;
        public final CTransform vox2ras = new CTransform();
        public final CTransform ras2vox = new CTransform();
        public final double[] voxLookPoint = new double[3];
        public final double[] voxXDir = new double[3];
        public final double[] voxYDir = new double[3];
        public final double[] voxZDir = new double[3];
        /**
         * Set by initRender and zero until then; may be fractional.
         */
        public double numSteps = 0;
        private final Map data = new HashMap();

        public VolumeContext(XjVolumeModel vol_model)
        {
            this.vol_model = vol_model;
        }

        public Object getData(String name)
        {
            return data.get(name);
        }

        public void setData(String name, Object value)
        {
            // A null value removes the entry, so the map never holds null and getData cannot tell
            // "set to null" from "never set".
            if (value == null)
            {
                data.remove(name);
            }
            else
            {
                data.put(name, value);
            }
        }
    }

    private final List volumes = new ArrayList();

    private final double[] lookPoint = {0, 0, 0};
    /**
     * With the look point at the origin this gives view = (0,-1,0), the same as initialView.
     */
    private final double[] eyePoint = {0, 1, 0};
    private final double[] up = {0, 0, 1};
    private double viewHeight = 256;
    private double aspectRatio = 1.0;
    /**
     * With {0, 0} the slab is 0 mm thick, so numSteps stays 0 until a clip is set.
     */
    private final double[] viewClip = {0, 0};
    private boolean perspective = false;
    /**
     * A direction, not a point: resetCamera puts the eye at the volume centre minus this vector,
     * so the view equals it.
     */
    private double[] initialView = {0, -1, 0};
    private double[] initialUp = {0, 0, 1};

    private String renderStyle = "REFORMAT";
    private int renderStyleCode = T3D_REFORMAT;

    private int[] rgbBuffer = null;
    private short[] lumBuffer = null;
    private short[] zBuffer = null;
    private short[] overlay = null;
    private int bufferWidth = 0;
    private int bufferHeight = 0;
    private int rgbBackground = 0;
    private int lumBackground = 0;

    private MultipassMap multipassMap = null;
    private final Map properties = new HashMap();
    private final List taskMonitors = new ArrayList();
    private final List changeListeners = new ArrayList();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public T3DBaseRenderEngine()
    {
    }

    /**
     * The multipass policy named by a list of sources, tried in order: "local" is the policy that
     * ships beside MultipassPolicy (local_mpass.xml), "profile" the local_mpass.xml of the user's
     * home folder, anything else a file path. Null when none can be read.
     */
    protected static InputStream mpassInputStream(String sources)
    {
        if (sources == null)
        {
            return null;
        }
        // Sources are separated by commas or spaces, for example "local, profile, /opt/mpass.xml".
        StringTokenizer st = new StringTokenizer(sources, ", ");
        while (st.hasMoreTokens())
        {
            String src = st.nextToken();
            if ("local".equals(src))
            {
                InputStream is = MultipassPolicy.class.getResourceAsStream("local_mpass.xml");
                if (is != null)
                {
                    return is;
                }
                // A missing "local" resource goes on to the next source; it is never read as a
                // file path.
                continue;
            }
            File f = "profile".equals(src) ? new File(System.getProperty("user.home"), "local_mpass.xml") : new File(src);
            if (f.isFile())
            {
                try
                {
                    return new FileInputStream(f);
                }
                catch (IOException e)
                {
                    // A file that fails to open is reported, and the next source is tried.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- multipass

    protected void setMultipassMap(MultipassMap map)
    {
        // The old map is cleared only when a different map replaces it; setting the same map again
        // keeps its state.
        if (multipassMap != null && multipassMap != map)
        {
            multipassMap.clear();
        }
        multipassMap = map;
        if (multipassMap != null)
        {
            // A new map starts with the current render style.
            multipassMap.setRenderStyle(renderStyle);
        }
    }

    protected MultipassMap getMultipassMap()
    {
        return multipassMap;
    }

    /** The algorithm that the map picks for the buffer size and the slab thickness in mm. */
    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer)
    {
        if (multipassMap == null)
        {
            return null;
        }
        // The slab thickness uses abs, so the clip may be given in either order.
        return multipassMap.getMultipassAlgorithm(bufferWidth, bufferHeight, Math.abs(viewClip[1] - viewClip[0]));
    }

    public MultipassAlgorithm[] getSupportedMultipassAlgorithms()
    {
        return multipassMap != null ? multipassMap.getSupportedMultipassAlgorithms() : new MultipassAlgorithm[0];
    }

    // ---------------------------------------------------------------- volumes

    public void setVolume(XjVolumeInfo v)
    {
        setVolume(v, 0);
    }

    public XjVolumeInfo getVolume()
    {
        XjVolumeModel vm = getVolumeModel();
        return vm != null ? vm.getVolume() : null;
    }

    public void setVolumeModel(XjVolumeModel model)
    {
        setVolumeModel(model, 0);
    }

    public XjVolumeModel getVolumeModel()
    {
        return getVolumeModel(0);
    }

    public XjVolumeModel getVolumeModel(int index)
    {
        VolumeContext vc = getVolumeContext(index);
        return vc != null ? vc.vol_model : null;
    }

    public VolumeContext getVolumeContext(int index)
    {
        return (index >= 0 && index < volumes.size()) ? (VolumeContext) volumes.get(index) : null;
    }

    public int getNumVolumes()
    {
        return volumes.size();
    }

    public int addVolume(XjVolumeInfo v)
    {
        int idx = volumes.size();
        setVolume(v, idx);
        return idx;
    }

    public int addVolumeModel(XjVolumeModel volumeModel)
    {
        int idx = volumes.size();
        setVolumeModel(volumeModel, idx);
        return idx;
    }

    /**
     * Puts a model at index (index = number of volumes appends it; null clears the slot). The first
     * volume also resets the camera: looking at its centre along the initial view and up, with the
     * whole volume in view.
     */
    public void setVolumeModel(XjVolumeModel model, int index)
    {
        // The old model stops being listened to before its slot is replaced or removed.
        if (index < volumes.size() && getVolumeModel(index) != null)
        {
            cleanVolumeModel(index);
        }
        if (model == null)
        {
            if (index < volumes.size())
            {
                // Removing a slot shifts every later volume down one index.
                volumes.remove(index);
            }
        }
        else
        {
            VolumeContext vc = new VolumeContext(model);
            // The transforms are filled before the context joins the list, so no one sees a
            // context without them.
            calculateVoxelRASTransform(model, vc.vox2ras, vc.ras2vox);
            if (index < volumes.size())
            {
                volumes.set(index, vc);
            }
            else
            {
                // An index past the end appends, so the model lands at size - 1, not at the index
                // asked for.
                volumes.add(vc);
                index = volumes.size() - 1;
            }
            newVolumeModel(index);
            // Only slot 0 moves the camera, also when a model there is replaced.
            if (index == 0)
            {
                resetCamera();
            }
        }
        // The old value is null, so the event always fires, even when a slot is cleared.
        pcs.firePropertyChange(VOLUME_PROPERTY, null, model);
        notifyChange();
    }

    /** Removes the volume at index; returns the number of volumes left. */
    public int removeVolumeModel(int index)
    {
        // An index out of range changes nothing and fires nothing.
        if (index >= 0 && index < volumes.size())
        {
            cleanVolumeModel(index);
            volumes.remove(index);
            notifyChange();
        }
        return volumes.size();
    }

    /** Called when a model takes its slot; the engine listens to it. */
    protected void newVolumeModel(int index)
    {
        XjVolumeModel vm = getVolumeModel(index);
        if (vm != null)
        {
            vm.addChangeListener(this);
        }
    }

    /** Called before a model leaves its slot. */
    protected void cleanVolumeModel(int index)
    {
        XjVolumeModel vm = getVolumeModel(index);
        if (vm != null)
        {
            vm.removeChangeListener(this);
        }
    }

    /** Fills the voxel to RAS transform of a model and its inverse; false without a model. */
    protected boolean calculateVoxelRASTransform(XjVolumeModel vm, CTransform vox2ras, CTransform ras2vox)
    {
        if (vm == null || vm.getVolume() == null)
        {
            return false;
        }
        XjVolumeUtils.calculateVoxelRASTransform(vm.getVolume(), vox2ras, ras2vox);
        return true;
    }

    public String getModality(int vol_idx)
    {
        XjVolumeInfo v = getVolumeModel(vol_idx) != null ? getVolumeModel(vol_idx).getVolume() : null;
        // The DICOM Modality attribute (0008,0060); "XX" when there is no volume or no value.
        Object m = v != null ? v.getValue(0x0008, 0x0060) : null;
        return m != null ? m.toString().trim() : "XX";
    }

    private void resetCamera()
    {
        // The camera is fitted to volume 0 only.
        XjVolumeInfo v = getVolume();
        if (v == null)
        {
            return;
        }
        int[] dims = v.getVolumeDimensions(null);
        double[] x = v.getXDirectionRAS(null);
        double[] y = v.getYDirectionRAS(null);
        double[] z = v.getZDirectionRAS(null);
        double[] c = XjVolumeUtils.getVolumeCenterRAS(v.getRASOfOrigin(null), x, y, z, dims, null);
        // The length of each direction vector is taken as its voxel size in mm. For example, 512 x
        // 512 x 300 voxels of 0.7 x 0.7 x 1.25 mm give 358.4, 358.4 and 375, so viewHeight = 375.
        double ex = dims[0] * len(x), ey = dims[1] * len(y), ez = dims[2] * len(z);
        viewHeight = Math.max(ex, Math.max(ey, ez));
        System.arraycopy(c, 0, lookPoint, 0, 3);
        for (int i = 0; i < 3; i++)
        {
            // eye = centre - initialView, so look - eye is initialView itself.
            eyePoint[i] = c[i] - initialView[i];
            up[i] = initialUp[i];
        }
        fireCamera();
    }

    private static double len(double[] v)
    {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    /**
     * The corner of volume 0 and its three edges in RAS, from the first voxel centre to the last.
     */
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        XjVolumeInfo v = getVolume();
        if (v == null)
        {
            // With no volume the output arrays are left untouched.
            return;
        }
        int[] dims = v.getVolumeDimensions(null);
        double[] o = v.getRASOfOrigin(null);
        double[] x = v.getXDirectionRAS(null);
        double[] y = v.getYDirectionRAS(null);
        double[] z = v.getZDirectionRAS(null);
        for (int i = 0; i < 3; i++)
        {
            ulc[i] = o[i];
            // dims - 1 measures from the first voxel centre to the last: 512 voxels of 0.5 mm give
            // an edge of 255.5 mm.
            xside[i] = x[i] * (dims[0] - 1);
            yside[i] = y[i] * (dims[1] - 1);
            zside[i] = z[i] * (dims[2] - 1);
        }
    }

    // ---------------------------------------------------------------- camera

    private void fireCamera()
    {
        // Clones, so a listener cannot change the camera through the event. With null old values
        // every event fires, even for an unchanged camera.
        pcs.firePropertyChange(LOOK_POINT_PROPERTY, null, lookPoint.clone());
        pcs.firePropertyChange(EYE_POINT_PROPERTY, null, eyePoint.clone());
        pcs.firePropertyChange(UP_PROPERTY, null, up.clone());
        // the camera event carries eye, look and up, three values each
        pcs.firePropertyChange(CAMERA_PROPERTY, null, new double[] {eyePoint[0], eyePoint[1], eyePoint[2],
            lookPoint[0], lookPoint[1], lookPoint[2], up[0], up[1], up[2]});
    }

    private static double[] copy(double[] src, double[] dst)
    {
        // A null dst gets a new array; a given dst must hold at least src.length values.
        if (dst == null)
        {
            dst = new double[src.length];
        }
        System.arraycopy(src, 0, dst, 0, src.length);
        return dst;
    }

    public void setLookPoint(double[] p)
    {
        System.arraycopy(p, 0, lookPoint, 0, 3);
        fireCamera();
    }

    public double[] getLookPoint(double[] p)
    {
        return copy(lookPoint, p);
    }

    public void setEyePoint(double[] p)
    {
        System.arraycopy(p, 0, eyePoint, 0, 3);
        fireCamera();
    }

    public double[] getEyePoint(double[] p)
    {
        return copy(eyePoint, p);
    }

    public void setUp(double[] v)
    {
        System.arraycopy(v, 0, up, 0, 3);
        fireCamera();
    }

    public double[] getUp(double[] v)
    {
        return copy(up, v);
    }

    /** Eye point, look point and up vector at once; an unchanged camera fires no event. */
    public void setCamera(double[] eye, double[] look, double[] upv)
    {
        // Only the first three values of each array are compared, so each argument needs at least
        // three values.
        if (Arrays.equals(eye, 0, 3, eyePoint, 0, 3) && Arrays.equals(look, 0, 3, lookPoint, 0, 3)
            && Arrays.equals(upv, 0, 3, up, 0, 3))
        {
            return;
        }
        System.arraycopy(eye, 0, eyePoint, 0, 3);
        System.arraycopy(look, 0, lookPoint, 0, 3);
        System.arraycopy(upv, 0, up, 0, 3);
        fireCamera();
    }

    public void setViewHeight(double h)
    {
        // PropertyChangeSupport sends no event when the old and new values are equal.
        double old = viewHeight;
        viewHeight = h;
        pcs.firePropertyChange(VIEW_HEIGHT_PROPERTY, Double.valueOf(old), Double.valueOf(h));
    }

    public double getViewHeight()
    {
        return viewHeight;
    }

    public void setAspectRatio(double a)
    {
        double old = aspectRatio;
        aspectRatio = a;
        pcs.firePropertyChange(ASPECT_RATIO_PROPERTY, Double.valueOf(old), Double.valueOf(a));
    }

    public double getAspectRatio()
    {
        return aspectRatio;
    }

    public void setViewClip(double[] clip)
    {
        viewClip[0] = clip[0];
        viewClip[1] = clip[1];
        pcs.firePropertyChange(VIEW_CLIP_PROPERTY, null, viewClip.clone());
    }

    public double[] getViewClip(double[] clip)
    {
        return copy(viewClip, clip);
    }

    public void setPerspective(boolean b)
    {
        boolean old = perspective;
        perspective = b;
        pcs.firePropertyChange(PERSPECTIVE_PROPERTY, old, b);
    }

    public boolean isPerspective()
    {
        return perspective;
    }

    public double[] getInitialUp()
    {
        return initialUp.clone();
    }

    public void setInitialUp(double[] v)
    {
        // Copied, and used only at the next resetCamera, when a model goes into slot 0.
        initialUp = v.clone();
    }

    public double[] getInitialView()
    {
        return initialView.clone();
    }

    public void setInitialView(double[] v)
    {
        initialView = v.clone();
    }

    /** Unit vectors right, down (minus up, made orthogonal to the view) and view. */
    private double[][] viewFrame()
    {
        // The up vector must not be parallel to the view: r would be zero, normalize leaves a zero
        // vector alone, and right and down would both come out zero.
        double[] v = {lookPoint[0] - eyePoint[0], lookPoint[1] - eyePoint[1], lookPoint[2] - eyePoint[2]};
        normalize(v);
        double[] r = cross(v, up);
        normalize(r);
        // Recomputed from right and view, so down is orthogonal to the view even when up is not.
        double[] u = cross(r, v);
        normalize(u);
        // Down is minus up because display y grows downwards.
        return new double[][] {r, {-u[0], -u[1], -u[2]}, v};
    }

    private static double[] cross(double[] a, double[] b)
    {
        return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static void normalize(double[] v)
    {
        double l = len(v);
        if (l > 0)
        {
            v[0] /= l;
            v[1] /= l;
            v[2] /= l;
        }
    }

    /** Rows right, down and view: turns RAS directions into view directions. */
    public JnMatrix3d getRASCameraMatrix()
    {
        double[][] f = viewFrame();
        JnMatrix3d m = new JnMatrix3d();
        m.m00 = f[0][0];
        m.m01 = f[0][1];
        m.m02 = f[0][2];
        m.m10 = f[1][0];
        m.m11 = f[1][1];
        m.m12 = f[1][2];
        m.m20 = f[2][0];
        m.m21 = f[2][1];
        m.m22 = f[2][2];
        return m;
    }

    /** Row major 4x4 from RAS to display coordinates. */
    private CTransform rasToDisplay()
    {
        double[][] f = viewFrame();
        // Pixels per mm, for example 512 px over 256 mm gives 2. It is 1 while there is no buffer
        // or view height.
        double ppm = bufferHeight > 0 && viewHeight > 0 ? bufferHeight / viewHeight : 1.0;
        // The integer half: a width of 511 puts the centre at 255.
        double[] c = {bufferWidth >>> 1, bufferHeight >>> 1, 0};
        CTransform t = new CTransform();
        for (int r = 0; r < 3; r++)
        {
            t.m[4 * r] = f[r][0] * ppm;
            t.m[4 * r + 1] = f[r][1] * ppm;
            t.m[4 * r + 2] = f[r][2] * ppm;
            // Row r gives (p - look) · axis_r * ppm + c_r, so the look point maps to the buffer
            // centre at depth 0.
            t.m[4 * r + 3] = c[r] - (f[r][0] * lookPoint[0] + f[r][1] * lookPoint[1] + f[r][2] * lookPoint[2]) * ppm;
        }
        return t;
    }

    private CTransform transformTo(int index, boolean fromRas)
    {
        if (index == RAS_COORDS)
        {
            return new CTransform();
        }
        if (index == DISPLAY_COORDS)
        {
            CTransform t = rasToDisplay();
            return fromRas ? t : t.inverse();
        }
        // VOLUME_COORDS always means volume 0.
        VolumeContext vc = getVolumeContext(0);
        if (index != VOLUME_COORDS || vc == null)
        {
            throw new IllegalArgumentException("coordinate system " + index);
        }
        // A copy, so callers cannot alter the context's transforms.
        return new CTransform(fromRas ? vc.ras2vox : vc.vox2ras);
    }

    /**
     * The row major 4x4 matrix from one of VOLUME_COORDS, RAS_COORDS and DISPLAY_COORDS to another,
     * into output when given.
     */
    public double[] getTransform(int index0, int index1, double[] output)
    {
        CTransform toRas = transformTo(index0, false);
        CTransform fromRas = transformTo(index1, true);
        CTransform t = new CTransform();
        // Goes through RAS: index0 to RAS, then RAS to index1.
        toRas.leftMultiply(fromRas, t);
        if (output == null)
        {
            output = new double[16];
        }
        System.arraycopy(t.m, 0, output, 0, 16);
        return output;
    }

    /** Transforms the point in (three coordinates) from system index0 to index1 into out. */
    public void transform(double[] in, int index0, double[] out, int index1)
    {
        // Only the first three rows are applied, so there is no perspective divide.
        double[] m = getTransform(index0, index1, null);
        double x = in[0], y = in[1], z = in[2];
        out[0] = m[0] * x + m[1] * y + m[2] * z + m[3];
        out[1] = m[4] * x + m[5] * y + m[6] * z + m[7];
        out[2] = m[8] * x + m[9] * y + m[10] * z + m[11];
    }

    // ---------------------------------------------------------------- view in voxels

    /**
     * Computes the view of each volume in its voxel coordinates: the look point, one display pixel
     * right (x) and down (y), and one step along the view (z), a voxel along the axis the view follows
     * most; the slab spans numSteps such steps.
     */
    public void initRender()
    {
        double[][] f = viewFrame();
        // mm per display pixel, for example 256 mm over 512 px gives 0.5.
        double mmPerPixel = bufferHeight > 0 ? viewHeight / bufferHeight : 1.0;
        for (int i = 0; i < volumes.size(); i++)
        {
            VolumeContext vc = (VolumeContext) volumes.get(i);
            double[] m = vc.ras2vox.m;
            System.arraycopy(lookPoint, 0, vc.voxLookPoint, 0, 3);
            vc.ras2vox.transform(vc.voxLookPoint);
            // linear applies only the 3x3 part, since these are directions and the translation
            // must not apply.
            linear(m, f[0], mmPerPixel, vc.voxXDir);
            linear(m, f[1], mmPerPixel, vc.voxYDir);
            linear(m, f[2], 1.0, vc.voxZDir);
            // The largest voxel component of a 1 mm step along the view. Scaling by 1 / vmax makes
            // that component exactly one voxel per step.
            double vmax = Math.max(Math.abs(vc.voxZDir[0]), Math.max(Math.abs(vc.voxZDir[1]), Math.abs(vc.voxZDir[2])));
            double stepMM = vmax > 0 ? 1.0 / vmax : 1.0;
            for (int k = 0; k < 3; k++)
            {
                vc.voxZDir[k] *= stepMM;
            }
            // For example, 0.5 mm voxels along a view down the volume's z give voxZDir = (0,0,2),
            // so stepMM = 0.5, and a 20 mm slab gives numSteps = 40.
            vc.numSteps = Math.abs(viewClip[1] - viewClip[0]) / stepMM;
        }
    }

    private static void linear(double[] m, double[] v, double s, double[] out)
    {
        out[0] = (m[0] * v[0] + m[1] * v[1] + m[2] * v[2]) * s;
        out[1] = (m[4] * v[0] + m[5] * v[1] + m[6] * v[2]) * s;
        out[2] = (m[8] * v[0] + m[9] * v[1] + m[10] * v[2]) * s;
    }

    public double[] getVoxLookPoint(int i)
    {
        // The context's own array, not a copy. An index with no volume throws
        // NullPointerException.
        return getVolumeContext(i).voxLookPoint;
    }

    public double[] getVoxXDir(int i)
    {
        return getVolumeContext(i).voxXDir;
    }

    public double[] getVoxYDir(int i)
    {
        return getVolumeContext(i).voxYDir;
    }

    public double[] getVoxZDir(int i)
    {
        return getVolumeContext(i).voxZDir;
    }

    public double getNumSteps(int i)
    {
        return getVolumeContext(i).numSteps;
    }

    // ---------------------------------------------------------------- render style

    public void setRenderStyle(String style)
    {
        String old = renderStyle;
        renderStyle = style;
        renderStyleCode = Commons3D.getRenderStyleCode(style);
        if (multipassMap != null)
        {
            multipassMap.setRenderStyle(style);
        }
        pcs.firePropertyChange(RENDER_STYLE_PROPERTY, old, style);
    }

    public String getRenderStyle()
    {
        return renderStyle;
    }

    /** The T3DRenderEngineDefs code of the render style. */
    public int getRenderStyleCode()
    {
        return renderStyleCode;
    }

    /** Volume rendering (codes 5 to 8) and surfaces (26) output colour. */
    protected boolean isRGBOutput()
    {
        // Only these styles use the RGB buffer and its background; every other style uses the
        // luminance buffer.
        int c = renderStyleCode;
        return (c >= T3D_FULLBODY_MIP && c <= T3D_VOLUME_RENDERING) || c == T3D_SURFACE_RENDERING;
    }

    // ---------------------------------------------------------------- buffers

    public void setOutput(int[] output, short[] outputDepth, int w, int h)
    {
        // The arrays are kept by reference, not copied; the renderer writes into the caller's
        // buffers.
        rgbBuffer = output;
        lumBuffer = outputDepth;
        bufferWidth = w;
        bufferHeight = h;
        // The depth buffer is reallocated only when the pixel count changes; otherwise its
        // contents stay until clearBuffers.
        if (zBuffer == null || zBuffer.length != w * h)
        {
            zBuffer = new short[w * h];
        }
        pcs.firePropertyChange(OUTPUTBUFFER_PROPERTY, null, null);
    }

    public void setOverlay(short[] overlay)
    {
        this.overlay = overlay;
    }

    public short[] getOverlay()
    {
        return overlay;
    }

    public int[] getRGBBuffer()
    {
        return rgbBuffer;
    }

    public short[] getLuminanceBuffer()
    {
        return lumBuffer;
    }

    public int getBufferWidth()
    {
        return bufferWidth;
    }

    public int getBufferHeight()
    {
        return bufferHeight;
    }

    public Object getPixelBuffer()
    {
        return isRGBOutput() ? (Object) rgbBuffer : (Object) lumBuffer;
    }

    public int getBPP()
    {
        return isRGBOutput() ? 32 : 16;
    }

    public int getNumChannels()
    {
        return isRGBOutput() ? 3 : 1;
    }

    public short[] getZBuffer()
    {
        return zBuffer;
    }

    /** The background of the current pixel buffer. */
    public int getBackgroundColor()
    {
        return isRGBOutput() ? rgbBackground : lumBackground;
    }

    public int getRGBBackground()
    {
        return rgbBackground;
    }

    public void setBackground(int rgbBackground, int lumBackground)
    {
        this.rgbBackground = rgbBackground;
        this.lumBackground = lumBackground;
    }

    /** Fills the pixel buffers with the background and the depth with NO_DEPTH. */
    public void clearBuffers()
    {
        if (rgbBuffer != null)
        {
            java.util.Arrays.fill(rgbBuffer, rgbBackground);
        }
        if (lumBuffer != null)
        {
            java.util.Arrays.fill(lumBuffer, (short) lumBackground);
        }
        if (zBuffer != null)
        {
            java.util.Arrays.fill(zBuffer, NO_DEPTH);
        }
    }

    /**
     * Clears every stepx-th pixel of every stepy-th row of the tile at x,y of size w x h in the
     * current pixel buffer to the background.
     */
    public void clearPixels(int x, int y, int w, int h, int stepx, int stepy)
    {
        Object pb = getPixelBuffer();
        if (pb == null)
        {
            return;
        }
        // The tile is clipped to the buffer. Negative x or y start at 0, and steps below 1 count
        // as 1.
        int xend = Math.min(x + w, bufferWidth);
        int yend = Math.min(y + h, bufferHeight);
        int bg = getBackgroundColor();
        for (int yy = Math.max(y, 0); yy < yend; yy += Math.max(stepy, 1))
        {
            int off = yy * bufferWidth;
            for (int xx = Math.max(x, 0); xx < xend; xx += Math.max(stepx, 1))
            {
                if (pb instanceof int[])
                {
                    ((int[]) pb)[off + xx] = bg;
                }
                else
                {
                    ((short[]) pb)[off + xx] = (short) bg;
                }
            }
        }
    }

    /** One output per volume for the reformats that show each volume, else one. */
    public int getNumOutputs()
    {
        int c = renderStyleCode;
        if (c == T3D_REFORMAT || c == T3D_REFORMAT_NN || c == T3D_REFORMAT_TC || c == T3D_FUSED_REFORMAT)
        {
            // At least one output, even with no volume.
            return Math.max(1, volumes.size());
        }
        return 1;
    }

    public int getNumOutputLayers()
    {
        return getNumOutputs();
    }

    /** Luminance outputs hold stored voxel values: the rescale of the layer's volume. */
    public double getRescaleSlope(int layer)
    {
        XjVolumeInfo v = getVolumeModel(layer) != null ? getVolumeModel(layer).getVolume() : null;
        // RGB styles and empty slots report the identity rescale, slope 1 and intercept 0.
        return (v == null || isRGBOutput()) ? 1.0 : T3DRenderEngineDriver.calcVolumeRescaleSlope(v);
    }

    public double getRescaleIntercept(int layer)
    {
        XjVolumeInfo v = getVolumeModel(layer) != null ? getVolumeModel(layer).getVolume() : null;
        return (v == null || isRGBOutput()) ? 0.0 : T3DRenderEngineDriver.calcVolumeRescaleIntercept(v);
    }

    public void getDepthBuffer(float[] depthBuffer)
    {
        getDepthBuffer(depthBuffer, 0, 0, bufferWidth, bufferHeight);
    }

    /**
     * The RAS point under each pixel of the area, three floats a pixel row by row, OUT_OF_OBJECT
     * where there is none.
     */
    public void getDepthBuffer(float[] depthBuffer, int x, int y, int width, int height)
    {
        double[] ras = new double[3];
        for (int iy = 0; iy < height; iy++)
        {
            for (int ix = 0; ix < width; ix++)
            {
                // Packed at the width of the area, not of the buffer: depthBuffer needs width *
                // height * 3 floats.
                int k = (iy * width + ix) * 3;
                // The same ras array is reused for every pixel, so p must be read before the next
                // call.
                double[] p = getRASCoords(x + ix, y + iy, ras);
                for (int c = 0; c < 3; c++)
                {
                    depthBuffer[k + c] = p != null ? (float) p[c] : OUT_OF_OBJECT;
                }
            }
        }
    }

    // ---------------------------------------------------------------- properties and events

    public void setProperty(String name, Object value)
    {
        properties.put(name, value);
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public void addTaskMonitor(TaskMonitor tm)
    {
        // A monitor is added once; a second add of an equal monitor is ignored.
        if (!taskMonitors.contains(tm))
        {
            taskMonitors.add(tm);
        }
    }

    public void removeTaskMonitor(TaskMonitor tm)
    {
        taskMonitors.remove(tm);
    }

    protected void notifyTaskBegin(String task, int length)
    {
        // A snapshot, so a monitor may add or remove monitors while it is called.
        Object[] t = taskMonitors.toArray();
        for (int i = 0; i < t.length; i++)
        {
            ((TaskMonitor) t[i]).taskBegin(task, length);
        }
    }

    protected void notifyTaskDone(String task)
    {
        Object[] t = taskMonitors.toArray();
        for (int i = 0; i < t.length; i++)
        {
            ((TaskMonitor) t[i]).taskDone(task);
        }
    }

    protected void notifyTaskProgress(String task, int index)
    {
        Object[] t = taskMonitors.toArray();
        for (int i = 0; i < t.length; i++)
        {
            ((TaskMonitor) t[i]).taskProgress(task, index);
        }
    }

    /** Tasks of the volumes this engine watches; subclasses pass them on. */
    public void taskBegin(String taskId, int length)
    {
    }

    public void taskDone(String taskId)
    {
    }

    public void taskProgress(String taskId, int newIndex)
    {
    }

    public void taskFailed(String taskId, String failReason, Exception t)
    {
        // Failures are passed on to every monitor, unlike begin, done and progress.
        Object[] m = taskMonitors.toArray();
        for (int i = 0; i < m.length; i++)
        {
            ((TaskMonitor) m[i]).taskFailed(taskId, failReason, t);
        }
    }

    /** A watched volume changed (slices loaded): the picture must be rendered again. */
    public void propertyChange(PropertyChangeEvent evt)
    {
        notifyChange();
    }

    /** A volume model changed. */
    public void stateChanged(EventObject e)
    {
        notifyChange();
    }

    public void addChangeListener(XjChangeListener l)
    {
        if (!changeListeners.contains(l))
        {
            changeListeners.add(l);
        }
    }

    public void removeChangeListener(XjChangeListener l)
    {
        changeListeners.remove(l);
    }

    /** Tells the change listeners (the drivers) that the picture must be rendered again. */
    public void notifyChange()
    {
        // One event object is shared by all listeners.
        EventObject e = new EventObject(this);
        Object[] l = changeListeners.toArray();
        for (int i = 0; i < l.length; i++)
        {
            ((XjChangeListener) l[i]).stateChanged(e);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String id, PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(id, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String id, PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(id, l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue)
    {
        pcs.firePropertyChange(name, oldValue, newValue);
    }

    /** The engine itself for each interface that it implements. */
    public Capable getCapable(String query)
    {
        try
        {
            // The query is a class name. An unknown name gives null instead of throwing.
            if (Class.forName(query).isInstance(this) && this instanceof Capable)
            {
                return (Capable) this;
            }
        }
        catch (ClassNotFoundException e)
        {
        }
        return null;
    }

    /** An engine draws nothing on screen itself. */
    public void repaint()
    {
    }

    public void setAutoRepaint(boolean autoRepaint)
    {
    }

    public boolean isAutoRepaint()
    {
        return false;
    }

    public void shutdown()
    {
        // Stops listening to every model; the volumes themselves stay in the list.
        for (int i = volumes.size() - 1; i >= 0; i--)
        {
            cleanVolumeModel(i);
        }
        if (multipassMap != null)
        {
            multipassMap.clear();
        }
    }
}

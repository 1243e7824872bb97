/*
 * Drives a background volume renderer and shows each finished pass as an image with children
 * stacked over it. Construction registers the component as the driver's listener, and every driver
 * event goes through propertyChange. RENDER_START saves a copy of the camera. A single-layer
 * completion runs the fragment programs over the buffer and hands it to the blitter, with the
 * display update on the Swing event thread. A size change in setBounds reallocates one luminance
 * and one RGB display buffer per engine output, gives them to the driver and resizes the blitter
 * before asking for a render. Window/level, inversion and colour map go to the component's own
 * render attributes for layer 0 and to the blitter's per-layer state for other layers.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFragmentProgram;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.JImage2DVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpStackLayout;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The 3D view: a T3DRenderEngineDriver renders the volume with its engine in the background, and
 * a T3DImageBlitter shows each finished pass, luminance outputs through the window/level of their
 * layer, RGB outputs (volume rendering) as they are. Children (cursor, cube, annotations, ROIs)
 * are stacked over the whole area.
 * <p>
 * The component re-fires the driver's events (RENDER_START, SINGLE_LAYER_COMPLETE_PROPERTY,
 * ALL_LAYERS_COMPLETE_PROPERTY, RENDER_FINISH) and the engine's property changes (camera,
 * viewHeight, renderStyle, ...). Window/level, inversion and colour map act on the selected
 * volume layer.
 */
public class T3DComponent extends JImage2DVc
    implements T3DCapable, T3DRenderStyleCapable, WindowLevelCapable, ColorMapCapable, Fusion3DCapable, FrameOwner,
    XpImageRenderAttributesOwner, PropertyChangeListener
{
    /**
     * Driver and engine wrap the same engine: setVolumeLayer calls the engine directly, while most
     * other calls go through the driver.
     */
    private final T3DRenderEngineDriver driver;
    private final T3DRenderEngine engine;
    private final T3DImageBlitter blitter;

    /**
     * Index of the selected layer; setVolume resets it to 0, and so does removing a layer when the
     * index falls out of range.
     */
    private int volumeLayer = 0;
    /**
     * These limits only clamp setWinMinMax and the setWinMin/setWinMax calls that go through it;
     * setWindowing applies its values unclamped.
     */
    private double winUpperLimit = Double.MAX_VALUE;
    private double winLowerLimit = -Double.MAX_VALUE;
    /**
     * Last map passed to setColorMap, returned by getColorMap whichever layer it was applied to.
     */
    private int[] colorMap = null;
    /**
     * XjFragmentProgram instances, run in insertion order over each finished buffer; duplicates
     * are allowed.
     */
    private final List fragmentPrograms = new ArrayList();

    /**
     * Camera saved at the last RENDER_START, so the getRendered* methods describe the pass that
     * was started rather than the live camera.
     */
    private double[] renderedEye = new double[3];
    private double[] renderedLook = new double[3];
    private double[] renderedUp = new double[3];
    private double renderedViewHeight = 0;
    /**
     * Size the display buffers were allocated for; 0 means never sized, and several methods skip
     * their work until then.
     */
    private int outWidth = 0;
    private int outHeight = 0;
    /**
     * One row per engine output, each outWidth*outHeight pixels long; starting empty makes the
     * first syncOutputs always allocate.
     */
    private short[][] lumDisplay = new short[0][];
    private int[][] rgbDisplay = new int[0][];

    public T3DComponent()
    {
        this(new J3DRenderEngine());
    }

    public T3DComponent(T3DRenderEngine engine)
    {
        this(engine, new T3DImageBlitter());
    }

    private T3DComponent(T3DRenderEngine engine, T3DImageBlitter blitter)
    {
        super(blitter);
        this.engine = engine;
        this.blitter = blitter;
        // Listening to the driver is the only path by which rendered buffers reach the blitter.
        driver = new T3DRenderEngineDriver(engine);
        driver.addPropertyChangeListener(this);
        setLayout(new XpStackLayout());
        setBackground(Color.black);
    }

    public T3DRenderEngine getT3DRenderEngine()
    {
        return engine;
    }

    public T3DRenderEngineDriver getT3DRenderEngineDriver()
    {
        return driver;
    }

    // ---------------------------------------------------------------- size and rendering

    /** A new size reallocates the output buffers and renders again. */
    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);
        // Moves that keep the size, such as a 512x512 view moved from (0,0) to (10,10), neither
        // reallocate nor re-render; empty sizes are ignored.
        if (w > 0 && h > 0 && (w != outWidth || h != outHeight))
        {
            resizeOutputs(w, h);
            refresh();
        }
    }

    private void resizeOutputs(int w, int h)
    {
        outWidth = w;
        outHeight = h;
        driver.setSize(w, h);
        syncOutputs();
    }

    /** Display buffers and images for as many layers as the engine outputs. */
    private void syncOutputs()
    {
        // At least one buffer is kept even when the engine reports no outputs.
        int n = Math.max(1, engine.getNumOutputs());
        // Short-circuit keeps lumDisplay[0] safe: the length test fails first unless the length
        // equals n, which is at least 1. Example: 2 outputs at 400x300 give two rows of 120000
        // shorts and two of 120000 ints.
        if (lumDisplay.length != n || (n > 0 && lumDisplay[0].length != outWidth * outHeight))
        {
            lumDisplay = new short[n][outWidth * outHeight];
            rgbDisplay = new int[n][outWidth * outHeight];
            // The driver receives the new arrays, which replace the ones passed to it before.
            driver.setDisplayBuffers(lumDisplay, rgbDisplay);
        }
        // the blitter is updated only when the layer count or size changes
        if (blitter.getNumOutputs() != n || blitter.getOutputWidth() != outWidth || blitter.getOutputHeight() != outHeight)
        {
            blitter.updateSize(engine, n, outWidth, outHeight, true);
        }
        // The slice geometry needs a frame, so it is set up only once one exists.
        if (getFrame() != null)
        {
            syncSlice();
        }
    }

    /** The RAS corners and pixel size of the shown image follow the camera. */
    private void syncSlice()
    {
        if (outWidth <= 0 || outHeight <= 0)
        {
            return;
        }
        double[] eye = engine.getEyePoint(null);
        double[] look = engine.getLookPoint(null);
        double[] up = engine.getUp(null);
        double vh = engine.getViewHeight();
        // Maps the upper-left, upper-right and bottom-right display pixels to RAS through the
        // camera and view height, giving the corners of the shown image.
        double[] ul = GeomUtils.DisplayToRAS(new int[] {0, 0, 0}, eye, look, up, vh, outWidth, outHeight, null);
        double[] ur = GeomUtils.DisplayToRAS(new int[] {outWidth - 1, 0, 0}, eye, look, up, vh, outWidth, outHeight, null);
        double[] br = GeomUtils.DisplayToRAS(new int[] {outWidth - 1, outHeight - 1, 0}, eye, look, up, vh, outWidth,
            outHeight, null);
        // The same spacing is used in both directions, taken from the height: a 300 mm view height
        // over 600 rows gives 0.5 mm per pixel.
        double sp = vh / outHeight;
        blitter.setSlice(new CPoint(ul, CPoint.RAS), new CPoint(ur, CPoint.RAS), new CPoint(br, CPoint.RAS), sp, sp);
    }

    /** Asks for a new rendering. */
    public void refresh()
    {
        driver.refresh();
    }

    /** Renders now and waits until the rendering is complete. */
    public void forceRenderContents()
    {
        // Picks up a size that setBounds has not yet applied, so the render targets the current
        // size.
        if (getWidth() > 0 && getHeight() > 0 && (getWidth() != outWidth || getHeight() != outHeight))
        {
            resizeOutputs(getWidth(), getHeight());
        }
        // Does nothing before the first sizing or while the driver reports it is not ready.
        if (outWidth > 0 && driver.isT3DReady())
        {
            driver.render();
        }
    }

    public boolean isRenderFinal()
    {
        return driver.isRenderFinal();
    }

    /** The image last shown, RGB or luminance. */
    public BufferedImage getDisplayBuffer()
    {
        // Null until output buffers have been sized.
        return outWidth > 0 ? blitter.getDisplayBuffer() : null;
    }

    public XpMedicalImage getMedicalImage()
    {
        return blitter.getMedicalImage(0);
    }

    public XpMedicalImage getMedicalImage(int layer)
    {
        return blitter.getMedicalImage(layer);
    }

    /**
     * Driver events: a finished pass goes to the shown image; the events, and the engine's, are
     * passed on to this component's listeners.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        String name = evt.getPropertyName();
        if ("RENDER_START".equals(name))
        {
            // Copied into the rendered* arrays at the start of a pass, so they keep that camera
            // while the user moves on.
            engine.getEyePoint(renderedEye);
            engine.getLookPoint(renderedLook);
            engine.getUp(renderedUp);
            renderedViewHeight = engine.getViewHeight();
        }
        else if ("SINGLE_LAYER_COMPLETE_PROPERTY".equals(name))
        {
            // The new value carries the layer number and that layer's pixel array.
            T3DRenderEngineDriver.Buffer b = (T3DRenderEngineDriver.Buffer) evt.getNewValue();
            showLayer(b.layerNo, b.buffer);
        }
        else if (T3DCapable.CAMERA_PROPERTY.equals(name) || T3DCapable.VIEW_HEIGHT_PROPERTY.equals(name))
        {
            // Corners are recomputed as soon as the camera changes, without waiting for a new
            // pass.
            syncSlice();
        }
        else if (T3DRenderStyleCapable.RENDER_STYLE_PROPERTY.equals(name) || T3DRenderEngine.VOLUME_PROPERTY.equals(name))
        {
            // A style or volume change can alter the number of outputs; buffers are only rebuilt
            // when that count differs, and not before the first sizing.
            if (outWidth > 0)
            {
                final int n = engine.getNumOutputs();
                if (n != lumDisplay.length)
                {
                    driver.setSize(outWidth, outHeight);
                    syncOutputs();
                }
            }
        }
        // Each event, handled above or not, is re-fired with the same name and values.
        firePropertyChange(name, evt.getOldValue(), evt.getNewValue());
    }

    private void showLayer(int layer, Object buffer)
    {
        // A pass for a layer the blitter has no output for, for example one that arrives after the
        // layer count shrank, is dropped.
        if (layer >= blitter.getNumOutputs())
        {
            return;
        }
        // Each program gets the buffer as both input and output argument, before the blitter sees
        // it.
        for (int i = 0; i < fragmentPrograms.size(); i++)
        {
            ((XjFragmentProgram) fragmentPrograms.get(i)).execute(new Object[] {buffer}, 0, 0, buffer);
        }
        blitter.sendToOutput(engine, buffer, layer);
        // Only engines of type T3DBaseRenderEngine supply an overlay, and only a non-null one is
        // sent.
        if (engine instanceof T3DBaseRenderEngine)
        {
            short[] ov = ((T3DBaseRenderEngine) engine).getOverlay();
            if (ov != null)
            {
                blitter.updateOverlay(ov);
            }
        }
        // An int[] buffer holds RGB pixels; any other buffer is treated as 16-bit luminance.
        final int mode = (buffer instanceof int[]) ? T3DImageBlitter.RGB : T3DImageBlitter.LUMINANCE16;
        Runnable r = new Runnable()
        {
            public void run()
            {
                blitter.setMode(mode);
                refreshImage();
                repaint();
            }
        };
        // Runs directly on the event thread, otherwise queued there; mode is final so the task
        // sees the value of this pass.
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
        }
        else
        {
            SwingUtilities.invokeLater(r);
        }
    }

    public void dispose()
    {
        // The driver is shut down before this component stops listening to it.
        driver.shutdown();
        driver.removePropertyChangeListener(this);
        super.dispose();
    }

    // ---------------------------------------------------------------- volumes

    public void setVolume(XjVolumeInfo volume)
    {
        driver.setVolume(volume);
        volumeLayer = 0;
        if (outWidth > 0)
        {
            // Before the first sizing there are no buffers to match; setBounds will create them.
            syncOutputs();
        }
        refresh();
    }

    public XjVolumeInfo getVolume()
    {
        return driver.getVolume();
    }

    public XjVolumeInfo getVolume(int layer)
    {
        XjVolumeModel vm = getVolumeModel(layer);
        return vm != null ? vm.getVolume() : null;
    }

    public void setVolumeModel(XjVolumeModel vm)
    {
        driver.setVolumeModel(vm);
        refresh();
    }

    public XjVolumeModel getVolumeModel()
    {
        return driver.getVolumeModel();
    }

    public XjVolumeModel getVolumeModel(int layer)
    {
        return driver.getVolumeModel(layer);
    }

    public int addVolumeLayer(XjVolumeInfo volInfo)
    {
        int n = driver.addVolumeLayer(volInfo);
        layersChanged();
        return n;
    }

    public int addVolumeLayer(XjVolumeModel volModel)
    {
        int n = driver.addVolumeLayer(volModel);
        layersChanged();
        return n;
    }

    public void setVolumeLayer(XjVolumeInfo volInfo, int layer)
    {
        // Replaces the volume of an existing layer through the engine rather than the driver.
        engine.setVolume(volInfo, layer);
        layersChanged();
    }

    public void setVolumeLayer(XjVolumeModel volModel, int layer)
    {
        engine.setVolumeModel(volModel, layer);
        layersChanged();
    }

    public int removeVolumeLayer(int layer)
    {
        int n = driver.removeVolumeLayer(layer);
        // The returned value is used as the new layer count: with 3 layers and layer 2 selected,
        // removing one returns 2 and the selection falls back to 0.
        if (volumeLayer >= n)
        {
            volumeLayer = 0;
        }
        layersChanged();
        return n;
    }

    /**
     * Shared by every layer change: rebuild buffers when sized, then render again.
     */
    private void layersChanged()
    {
        if (outWidth > 0)
        {
            syncOutputs();
        }
        refresh();
    }

    public int getNumVolumeLayers()
    {
        return driver.getNumVolumeLayers();
    }

    /** The layer that window/level, inversion and colour map act on. */
    public void selectVolumeLayer(int layer)
    {
        // Layer 0 can be selected even with no layers; out-of-range indices are ignored without
        // error.
        if (layer >= 0 && layer < Math.max(1, getNumVolumeLayers()))
        {
            volumeLayer = layer;
            selectImageLayer(layer);
        }
    }

    public int getVolumeLayer()
    {
        return volumeLayer;
    }

    public void setProperty(String propName, Object value)
    {
        // Any property change asks for a new rendering.
        driver.setProperty(propName, value);
        refresh();
    }

    public Object getProperty(String propName)
    {
        return driver.getProperty(propName);
    }

    public void addTaskMonitor(TaskMonitor tm)
    {
        driver.addTaskMonitor(tm);
    }

    public void removeTaskMonitor(TaskMonitor tm)
    {
        driver.removeTaskMonitor(tm);
    }

    /** Programs run over each finished output before it is shown; returns their number. */
    public int addFragmentProgram(XjFragmentProgram fp)
    {
        fragmentPrograms.add(fp);
        refresh();
        return fragmentPrograms.size();
    }

    public int removeFragmentProgram(XjFragmentProgram fp)
    {
        // List.remove drops only the first occurrence of a program added twice.
        fragmentPrograms.remove(fp);
        refresh();
        return fragmentPrograms.size();
    }

    public int getNumFragmentPrograms()
    {
        return fragmentPrograms.size();
    }

    public Capable getCapable(String capableIFName)
    {
        // Capabilities of the component itself win; the driver is asked only when the superclass
        // has none.
        Capable c = super.getCapable(capableIFName);
        return c != null ? c : driver.getCapable(capableIFName);
    }

    // ---------------------------------------------------------------- camera

    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        driver.getWorldBounds(ulc, xside, yside, zside);
    }

    public void setLookPoint(double[] p)
    {
        driver.setLookPoint(p);
    }

    public double[] getLookPoint(double[] p)
    {
        return driver.getLookPoint(p);
    }

    public void setEyePoint(double[] p)
    {
        driver.setEyePoint(p);
    }

    public double[] getEyePoint(double[] p)
    {
        return driver.getEyePoint(p);
    }

    public void setUp(double[] v)
    {
        driver.setUp(v);
    }

    public double[] getUp(double[] v)
    {
        return driver.getUp(v);
    }

    public void setCamera(double[] eye, double[] look, double[] up)
    {
        driver.setCamera(eye, look, up);
    }

    public void setViewHeight(double h)
    {
        driver.setViewHeight(h);
    }

    public double getViewHeight()
    {
        return driver.getViewHeight();
    }

    public void setAspectRatio(double a)
    {
        driver.setAspectRatio(a);
    }

    public double getAspectRatio()
    {
        return driver.getAspectRatio();
    }

    public void setViewClip(double[] clip)
    {
        driver.setViewClip(clip);
    }

    public double[] getViewClip(double[] clip)
    {
        return driver.getViewClip(clip);
    }

    public void setPerspective(boolean b)
    {
        driver.setPerspective(b);
    }

    public boolean isPerspective()
    {
        return driver.isPerspective();
    }

    public double[] getInitialUp()
    {
        return driver.getInitialUp();
    }

    public void setInitialUp(double[] v)
    {
        driver.setInitialUp(v);
    }

    public double[] getInitialView()
    {
        return driver.getInitialView();
    }

    public void setInitialView(double[] v)
    {
        driver.setInitialView(v);
    }

    /** The camera of the rendering last started, which the shown image may lag behind. */
    public double[] getRenderedEyePoint(double[] p)
    {
        // Callers get a copy, so changing the result leaves the saved camera unchanged.
        return copy(renderedEye, p);
    }

    public double[] getRenderedLookPoint(double[] p)
    {
        return copy(renderedLook, p);
    }

    public double[] getRenderedUp(double[] p)
    {
        return copy(renderedUp, p);
    }

    public double getRenderedViewHeight()
    {
        return renderedViewHeight;
    }

    private static double[] copy(double[] src, double[] dst)
    {
        if (dst == null)
        {
            // Like the engine getters, a null destination makes a new array of three.
            dst = new double[3];
        }
        System.arraycopy(src, 0, dst, 0, 3);
        return dst;
    }

    /**
     * Voxel coordinates (5) go through RAS with the voxel transform of the volume; the rest as for
     * any image view.
     */
    public CTransform getTransform(byte in, byte out)
    {
        // Only conversions into or out of voxel space with a volume loaded are handled here;
        // otherwise, including voxel to voxel, the superclass answers.
        if ((in == CPoint.VOXEL || out == CPoint.VOXEL) && in != out && getVolume() != null)
        {
            CTransform vox2ras = new CTransform();
            CTransform ras2vox = new CTransform();
            XjVolumeUtils.calculateVoxelRASTransform(getVolume(), vox2ras, ras2vox);
            CTransform result = new CTransform();
            if (in == CPoint.VOXEL)
            {
                // Voxel to any system: vox2ras is combined with the superclass RAS-to-target
                // transform, which is the identity when the target is RAS.
                CTransform ras2out = out == CPoint.RAS ? new CTransform() : super.getTransform(CPoint.RAS, out);
                vox2ras.leftMultiply(ras2out, result);
            }
            else
            {
                // Any system to voxel: the source-to-RAS transform is combined with ras2vox.
                CTransform in2ras = in == CPoint.RAS ? new CTransform() : super.getTransform(in, CPoint.RAS);
                in2ras.leftMultiply(ras2vox, result);
            }
            return result;
        }
        return super.getTransform(in, out);
    }

    // ---------------------------------------------------------------- render style

    public String[] getSupportedRenderStyles()
    {
        return driver.getSupportedRenderStyles();
    }

    public void setRenderStyle(String style)
    {
        driver.setRenderStyle(style);
    }

    public String getRenderStyle()
    {
        return driver.getRenderStyle();
    }

    // ---------------------------------------------------------------- window/level of the selected layer

    private XpImageRenderAttributes attributes()
    {
        return getImageRenderAttributes();
    }

    public void setWindowing(double ww, double wl)
    {
        // For layer 0 the render attributes are fetched, changed and set back so the component
        // applies them; other layers are windowed in the blitter.
        if (volumeLayer == 0)
        {
            XpImageRenderAttributes ira = attributes();
            ira.setWindowing(ww, wl);
            setImageRenderAttributes(ira);
        }
        else
        {
            blitter.setWindowing(volumeLayer, ww, wl);
            repaint();
        }
        // Always fired as WIN_MAX_PROPERTY with no old value, whichever end changed.
        firePropertyChange(WIN_MAX_PROPERTY, null, Double.valueOf(getWinMax()));
    }

    public void setWinMinMax(double min, double max)
    {
        // Example: limits -1024 and 3071 and a request of -2000 to 500 give min -1024, so window
        // 1524 and level -262.
        min = Math.max(min, winLowerLimit);
        max = Math.min(max, winUpperLimit);
        setWindowing(max - min, (max + min) * 0.5);
    }

    public double getWinMin()
    {
        return volumeLayer == 0 ? attributes().getWindowMin() : blitter.getIPA(volumeLayer).getWindowMin();
    }

    public double getWinMax()
    {
        return volumeLayer == 0 ? attributes().getWindowMax() : blitter.getIPA(volumeLayer).getWindowMax();
    }

    public void setWinMin(double min)
    {
        // Keeps the current upper end, so only the lower end moves.
        setWinMinMax(min, getWinMax());
    }

    public void setWinMax(double max)
    {
        setWinMinMax(getWinMin(), max);
    }

    /** Back to the window of the volume's DICOM data. */
    public void resetWindowing()
    {
        XjVolumeInfo v = getVolume(volumeLayer);
        if (v != null)
        {
            // Default width and level are computed from the selected layer's volume; nothing
            // happens when that layer has no volume.
            setWindowing(T3DRenderEngineDriver.calcVolumeDefWW(v), T3DRenderEngineDriver.calcVolumeDefWL(v));
        }
    }

    public void setWinUpperLimit(double upper)
    {
        winUpperLimit = upper;
    }

    public double getWinUpperLimit()
    {
        return winUpperLimit;
    }

    public void setWinLowerLimit(double lower)
    {
        winLowerLimit = lower;
    }

    public double getWinLowerLimit()
    {
        return winLowerLimit;
    }

    public void setVideoInverted(boolean inverted)
    {
        if (volumeLayer == 0)
        {
            XpImageRenderAttributes ira = attributes();
            ira.setVideoInverted(inverted);
            setImageRenderAttributes(ira);
        }
        else
        {
            blitter.setInverseVideo(volumeLayer, inverted);
            repaint();
        }
        // The old value is assumed to be the opposite of the new one.
        firePropertyChange(VIDEO_INVERTED_PROPERTY, !inverted, inverted);
    }

    public boolean isVideoInverted()
    {
        return volumeLayer == 0 ? attributes().isVideoInverted() : blitter.getIPA(volumeLayer).isVideoInverted();
    }

    /** The range of rescaled values of the selected layer's volume type: {min, max}. */
    public double[] getRange()
    {
        XjVolumeInfo v = getVolume(volumeLayer);
        if (v == null)
        {
            return new double[] {0, 0};
        }
        double slope = T3DRenderEngineDriver.calcVolumeRescaleSlope(v);
        double intercept = T3DRenderEngineDriver.calcVolumeRescaleIntercept(v);
        int bits = v.getBitsPerVoxel();
        // A pixel type of 2 takes the signed range: 12 bits give -2048..2047, and with slope 1 and
        // intercept -1024 the result is {-3072, 1023}; otherwise 12 bits give 0..4095.
        double lo = v.getPixelType() == 2 ? -(1 << (bits - 1)) : 0;
        double hi = v.getPixelType() == 2 ? (1 << (bits - 1)) - 1 : (1 << bits) - 1;
        return new double[] {lo * slope + intercept, hi * slope + intercept};
    }

    public void setColorMap(int[] cmap)
    {
        // Stored before routing, so getColorMap reflects the last call even for layers other than
        // 0.
        colorMap = cmap;
        if (volumeLayer == 0)
        {
            XpImageRenderAttributes ira = attributes();
            // a null map is gray, as in the 2D ports: no color model
            if (cmap == null) {
                // The cast selects the IndexColorModel overload so null can be passed.
                ira.getImagePixelAttributes().setColormap((java.awt.image.IndexColorModel) null);
            } else {
                ira.getImagePixelAttributes().setColormap(cmap);
            }
            setImageRenderAttributes(ira);
        }
        else
        {
            blitter.setColorMap(volumeLayer, cmap);
            repaint();
        }
        // Fired with no old value, whichever layer the map went to.
        firePropertyChange(COLOR_MAP, null, cmap);
    }

    public int[] getColorMap()
    {
        return colorMap;
    }

    /** Colours of the overlay values (segmentation labels) drawn over the image. */
    public void setOverlayColorMap(int[] cmap)
    {
        // The overlay map goes straight to the blitter for the whole image and fires no property
        // event.
        blitter.setOverlayColorMap(cmap);
        repaint();
    }
}

/*
 * Runs as a client-side 3D render engine: each setting is stored in the local base-class state and
 * also sent as an RmCommand over a connection to a server-side engine, and queries about depth,
 * coordinates, values or pixels are answered by round trips to that server. Progressive rendering
 * goes through the nested ClientMultiPassAlgorithm. Its render calls renderPass, which fetches a
 * pixel buffer from the server, decodes it into this engine and records which fill algorithm the
 * server chose; its fill then delegates to the local filler at that index. Volume-rendering
 * settings such as the ray tracer, preset and segmentation are cached for the getters, and each
 * change calls notifyChange.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.J3DRenderEngine;
import com.ge.med.terra.jami.j3d.T3DBaseRenderEngine;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RmClient3DEngine extends T3DBaseRenderEngine implements Rm3DClientServerIF, IterativeRenderer, VrCapable {

    /**
     * Created once in the constructor and used by almost every method afterward.
     */
    private RmRenderConnection connection = null;
    /**
     * A single instance serves every output layer and is returned by both multipass getters.
     */
    private ClientMultiPassAlgorithm client_mp = new ClientMultiPassAlgorithm(this);
    /**
     * Passed to fill algorithms whose constructor accepts a ParallelTaskManager.
     */
    private ParallelTaskManager tp = null;
    private RayTracer rt = null;
    /**
     * Starts as a default preset so getPreset returns a non-null value before setPreset is called.
     */
    private VrPreset preset = new VrPreset();
    private boolean segmentationVisible = false;
    /**
     * Holds the map last passed to setSegmentationColorMap and is returned as the same array
     * reference.
     */
    private int[] seg_cmap = null;

    public RmClient3DEngine(RmRenderSession serverSession, String remoteRenderEngineClass) {
        this(serverSession, remoteRenderEngineClass, new ParallelTaskManager());
    }

    public RmClient3DEngine(RmRenderSession serverSession, String remoteRenderEngineClass, ParallelTaskManager ptm) {
        // A null class name falls back to the canonical name of J3DRenderEngine.
        String rengineClass = remoteRenderEngineClass != null ? remoteRenderEngineClass : J3DRenderEngine.class.getCanonicalName();
        // Calls the base implementation directly because the overridden setRenderStyle sends a
        // command, and the connection does not exist yet at this point.
        super.setRenderStyle("REFORMAT");
        connection = serverSession.createConnection("3D", new String[]{rengineClass});
        if (connection != null) {
            tp = ptm;
            // The server reports its multipass algorithm classes, and local instances are built in
            // the same order. The mpAlgorithmId carried by each pixel buffer can then be used as
            // an index into the local table.
            Class[] mpalg = (Class[])connection.execute(new RmCommand(GET_SUPPORTED_MPASS_ALGORITHMS, null, true));
            client_mp.setFillAlgorithmTable(mpalg);
        } else {
            throw new RuntimeException("Invalid render-engine class, no connection can be created: " + rengineClass);
        }
    }

    protected final ParallelTaskManager getParallelTaskManager() {
        return tp;
    }

    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
        return client_mp;
    }

    public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
        return new MultipassAlgorithm[]{client_mp};
    }

    public void setVolume(XjVolumeInfo volume, int vol_idx) {
        // The server loads the volume and returns an id, and the local model wraps the volume info
        // together with that id.
        RmVolumeModel vol_model = loadRemoteVolume(volume);
        setVolumeModel(vol_model, vol_idx);
    }

    private RmVolumeModel loadRemoteVolume(XjVolumeInfo rmvolume) {
        Integer vmId = (Integer) connection.execute(new RmCommand(LOAD_REMOTEVOLUME, new Object[]{rmvolume}, true));
        return new RmVolumeModel(rmvolume, vmId);
    }

    public void setVolumeModel(XjVolumeModel volumeModel, int vol_idx) {
        super.setVolumeModel(volumeModel, vol_idx);
        
        // The model must be an RmVolumeModel or null. A null model is sent to the server as id -1.
        RmVolumeModel rvm = (RmVolumeModel) volumeModel;
        int volModelId = (rvm != null) ? rvm.getVolModelId() : -1;
        connection.execute(new RmCommand(SET_VOLUMEMODEL, new Object[]{ new Integer(vol_idx), new Integer(volModelId) }, true));
    }

    protected void newVolumeModel(int vol_idx) {
        super.newVolumeModel(vol_idx);
    }

    public void setRenderStyle(String style) {
        // The server is updated before the local state here, while setBackground, setOutput and
        // the clear methods update local state first.
        connection.execute(new RmCommand(SET_RENDERSTYLE, new Object[]{style}, true));
        super.setRenderStyle(style);
    }

    public void setBackground(int rgbbackground, int lumbackground) {
        super.setBackground(rgbbackground, lumbackground);

        connection.execute(new RmCommand(SET_BACKGROUND, new Object[]{new Integer(rgbbackground), new Integer(lumbackground)}, true));
    }

    public void render(int renderOutputLayer) {
        // Requests an immediate, non-progressive render with pass number 0.
        connection.render(renderOutputLayer, 0, RmRenderConnection.RENDER_IMMEDIATE);
    }

    public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height) {
        super.setOutput(rgbBuff, luminanceBuff, width, height);
        // Only the dimensions go to the server. The pixel buffers stay on the client and are
        // filled when server results are decoded.
        connection.execute(new RmCommand(SET_OUTPUT, new Object[]{new Integer(width), new Integer(height)}, true));
    }

    public void clearBuffers() {
        super.clearBuffers();
        connection.execute(new RmCommand(CLEAR_BUFFERS, null, true));
    }

    public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy) {
        super.clearPixels(x0, y0, width, height, stepx, stepy);
        connection.execute(new RmCommand(CLEAR_PIXELS, new Object[]{new Integer(x0), new Integer(y0), new Integer(width), new Integer(height), new Integer(stepx), new Integer(stepy)}, true));
    }

    public String getModality(int vol_idx) {
        XjVolumeModel vol_model = getVolumeModel(vol_idx);
        // The concatenation with an empty string turns the tag value into a String, including when
        // it is null.
        return "" + vol_model.getVolume().getValue(8, 0x60);
    }

    public String[] getSupportedRenderStyles() {
        return (String[]) connection.execute(new RmCommand(GET_SUPPORTED_RENDERSTYLES, null, true));
    }

    public void setProperty(String propName, Object value) {
        super.setProperty(propName, value);
        connection.execute(new RmCommand(SET_PROPERTY, new Object[]{propName, value}, true));
        // Observers are notified only after both the local and the remote property have been set.
        notifyChange();
    }

    /**
     * Both transforms are copied element by element from matrices held by the RmVolumeModel
     * instead of being computed here. A null model returns false and leaves both transforms
     * unchanged.
     */
    protected boolean calculateVoxelRASTransform(XjVolumeModel vm, CTransform vox2ras, CTransform ras2vox) {
        if (vm != null) {
            RmVolumeModel rvm = (RmVolumeModel) vm;
            JnMatrix4d v2r = rvm.getVoxel2RASTransform();
            JnMatrix4d r2v = rvm.getRAS2VoxelTransform();
            vox2ras.set(v2r.m00, v2r.m01, v2r.m02, v2r.m03, v2r.m10, v2r.m11, v2r.m12, v2r.m13, v2r.m20, v2r.m21, v2r.m22, v2r.m23, v2r.m30, v2r.m31, v2r.m32, v2r.m33);
            ras2vox.set(r2v.m00, r2v.m01, r2v.m02, r2v.m03, r2v.m10, r2v.m11, r2v.m12, r2v.m13, r2v.m20, r2v.m21, r2v.m22, r2v.m23, r2v.m30, r2v.m31, r2v.m32, r2v.m33);
            return true;
        }
        return false;
    }

    public void setPerspective(boolean b) {
        connection.execute(new RmCommand(SET_PERSPECTIVE, new Object[]{new Boolean(b)}, true));
        super.setPerspective(b);
    }

    public void setLookPoint(double[] point) {
        connection.execute(new RmCommand(SET_LOOKPOINT, new Object[]{point}, true));
        super.setLookPoint(point);
    }

    public void setEyePoint(double[] point) {
        connection.execute(new RmCommand(SET_EYEPOINT, new Object[]{point}, true));
        super.setEyePoint(point);
    }

    public void setUp(double[] vec) {
        connection.execute(new RmCommand(SET_UP, new Object[]{vec}, true));
        super.setUp(vec);
    }

    public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
        connection.execute(new RmCommand(SET_CAMERA, new Object[]{eyepoint, lookpoint, up}, true));
        super.setCamera(eyepoint, lookpoint, up);
    }

    public void setViewHeight(double height) {
        connection.execute(new RmCommand(SET_VIEWHEIGHT, new Object[]{new Double(height)}, true));
        super.setViewHeight(height);
    }

    public void setViewClip(double[] clipOffsets) {
        connection.execute(new RmCommand(SET_VIEWCLIP, new Object[]{clipOffsets}, true));
        super.setViewClip(clipOffsets);
    }

    public int getDepthStep(int x, int y) {
        // Expects the server to return an Integer, which is unboxed into the int result.
        return (Integer) connection.execute(new RmCommand(GET_DEPTHSTEP, new Object[]{new Integer(x), new Integer(y)}, true));
    }

    public double[] getRASCoords(int x, int y, double[] rasCoords) {
        // The caller's array is reused when one is given; otherwise a new array of length 3 is
        // allocated.
        if (rasCoords == null) {
            rasCoords = new double[3];
        }
        double[] rcoords = (double[]) connection.execute(new RmCommand(GET_RASCOORDS, new Object[]{new Integer(x), new Integer(y)}, true));
        // Only the first three entries of the server's answer are copied, so that answer must hold
        // at least three values.
        System.arraycopy(rcoords, 0, rasCoords, 0, 3);
        return rasCoords;
    }

    public double getValue(int x, int y) {
        Double value = (Double) connection.execute(new RmCommand(GET_VALUE, new Object[]{new Integer(x), new Integer(y)}, true));
        return value.doubleValue();
    }

    public double[] getVolumeCoords(int x, int y, double[] vCoords) {
        // Works like getRASCoords, returning either the caller's array or a new array of length 3.
        double[] volCoords = vCoords;
        if (volCoords == null) {
            volCoords = new double[3];
        }
        double[] vcoords = (double[]) connection.execute(new RmCommand(GET_VOLUMECOORDS, new Object[]{new Integer(x), new Integer(y)}, true));
        System.arraycopy(vcoords, 0, volCoords, 0, 3);
        return volCoords;
    }

    public Object createThreadData() {
        // The client keeps no per-thread state, so there is nothing to create.
        return null;
    }

    public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width, int height, int stepx, int stepy, Object thread_data) {
        // Pixel loops are not run on the client. This prints a message and renders nothing.
        System.err.println(">>> Invalid for client render engine..");
    }

    public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data) {
        // Each call is one server round trip for a single pixel. The thread id and thread data are
        // ignored.
        Integer pixval = (Integer) connection.execute(new RmCommand(RENDER_PIXEL, new Object[]{new Integer(renderOutputLayer), new Integer(x), new Integer(y)}, true));
        return pixval.intValue();
    }
    
    public int renderPass(int renderOutputLayer, int passno) {
        // Fetches one progressive pass from the server for the given layer and pass number.
        RmPixelBuffer pixels = connection.render(renderOutputLayer, passno, RmRenderConnection.RENDER_PROGRESSIVE);
        // Decoding writes the pass into this engine's output, and the remaining-pass count it
        // returns is passed back unchanged.
        int remainingPasses = pixels.decodeMultipass(this);
        // Must be set before fill runs, because fill indexes the filler table with this value.
        client_mp.setFillAlgorithm(pixels.mpAlgorithmId );
        
        return remainingPasses;
    }

    public boolean isRenderChange() {
        // Always reports no pending change.
        return false;
    }

    /**
     * Adapts the server's progressive passes to the MultipassAlgorithm interface. It renders by
     * pulling a pass from the outer engine and fills by delegating to the filler that the latest
     * pass selected.
     */
    private static class ClientMultiPassAlgorithm implements MultipassAlgorithm {

        private IterativeRenderer renderer = null;
        private RmClient3DEngine c3d = null;
        private MultipassAlgorithm[] filler = null;
        /**
         * Stays -1 until the first renderPass, so fill is only usable after render has run at
         * least once.
         */
        private int fillerIdx = -1;

        public ClientMultiPassAlgorithm(RmClient3DEngine c3d) {
            this.c3d = c3d;
        }

        public void shutdown() {
            renderer = null;
            c3d = null;
            // Every filler built from the table is shut down before the table is dropped.
            for(MultipassAlgorithm multipassAlgorithm : filler) multipassAlgorithm.shutdown();
            filler = null;
        }

        public void setFillAlgorithm(int fillIdx) {
            fillerIdx = fillIdx;
        }

        public void setFillAlgorithmTable(Class[] mpalg) {
            // Builds one filler per class, with positions matching the server's table.
            filler = new MultipassAlgorithm[mpalg.length];
            for (int i = 0; i < mpalg.length; i++) {
                filler[i] = createFillAlgorithm(mpalg[i]);
            }
        }

        // Prefers a constructor taking the task manager, otherwise uses the no-arg one.
        private MultipassAlgorithm createFillAlgorithm( Class fillerClass ) {
            Constructor c = null;
            MultipassAlgorithm filler_alg = null;
            try {
                   // If the one-argument constructor is missing or access is denied, the exception
                   // is ignored and c stays null, which selects the no-argument path below.
                   c = fillerClass.getConstructor(new Class[] {ParallelTaskManager.class});
            } catch (SecurityException e1) {

            } catch (NoSuchMethodException e1) {

            }
            if (c != null) {
                try {
                    // The outer engine's task manager is handed to the filler, so the filler
                    // shares the engine's ParallelTaskManager.
                    filler_alg = (MultipassAlgorithm) c.newInstance(new Object[] {c3d.getParallelTaskManager()});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Passing null asks for the public no-argument constructor.
                    c = fillerClass.getConstructor((Class[]) null);
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
                try {
                    filler_alg = (MultipassAlgorithm) c.newInstance((Object[]) null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // Each filler is bound to the outer engine as its renderer, not to this wrapper.
            filler_alg.setT3DIRenderer(c3d);
            return filler_alg;

        }

        public int render(int x, int y, int w, int h, int renderOutputLayer, int passno) {
            // The region arguments are ignored. The whole pass comes from the server, and the
            // remaining-pass count is returned.
            return c3d.renderPass( renderOutputLayer, passno );
        }

        public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {
            // Uses whichever fill algorithm the last decoded pixel buffer selected.
            filler[fillerIdx].fill( x, y, w, h, renderOutputLayer, passno );
        }

        public void setT3DIRenderer(IterativeRenderer renderer) {
            this.renderer = renderer;
        }

        public IterativeRenderer getT3DIRenderer() {
            return renderer;
        }

        public String getDescriptor() {
            // Returns the name of this nested class, not the name of a selected filler.
            return this.getClass().getCanonicalName();
        }
    };

    public void setColorLut( VrColorLut colorLut ) {
        // Unlike the preset and ray tracer, the color table is not cached locally, so this engine
        // offers no getter for it.
        connection.execute(new RmCommand(SET_COLORLUT, new Object[]{colorLut}, true));
        notifyChange();
    }

    public void setRayTracer( RayTracer rt ) {
        // Cached before sending so getRayTracer returns it immediately.
        this.rt = rt;
        connection.execute( new RmCommand(SET_RAYTRACER, new Object[] {rt}, true));
        notifyChange();
    }

    public RayTracer getRayTracer() {
        return rt;
    }

    public void setPreset(VrPreset preset) {
        this.preset = preset;
        connection.execute(new RmCommand(SET_PRESET, new Object[]{preset}, true));
        notifyChange();
    }

    public VrPreset getPreset() {
        return preset;
    }
    
    public void setSegmentationVisible(boolean segVisible) {
        segmentationVisible = segVisible;
        connection.execute(new RmCommand(SET_SEGMENTATION_VISIBLE, new Object[] { new Boolean(segVisible) }, true));
        notifyChange();
    }

    public boolean isSegmentationVisible() {
        return segmentationVisible;
    }

    public void setSegmentationColorMap(int[] cmap) {
        seg_cmap = cmap;
        connection.execute(new RmCommand(SET_SEGMENTATION_COLORMAP, new Object[] { cmap }, true));
        notifyChange();
    }

    public int[] getSegmentationColorMap() {
        return seg_cmap;
    }

    public boolean applySegmentation(short[] labels, int offset) {
        // The server decides the result, which comes back as a Boolean and is unboxed after
        // observers are notified.
        Boolean b = (Boolean)connection.execute(new RmCommand(APPLY_SEGMENTATION, new Object[]{ labels, new Integer(offset) }, true));
        notifyChange();
        return b.booleanValue();
    }

    public boolean applySegmentation(byte[] bgrid) {
        // Sends the same command as the label variant, using the byte grid and a fixed offset of
        // 0.
        Boolean b = (Boolean)connection.execute(new RmCommand(APPLY_SEGMENTATION, new Object[]{ bgrid, new Integer(0) }, true));
        notifyChange();
        return b.booleanValue();
    }

    public boolean intersect(byte[] bgrid) {
        // The grid is combined with the current segmentation on the server, and only its success
        // flag comes back.
        Boolean b = (Boolean)connection.execute(new RmCommand(SEG_INTERSECT, new Object[]{ bgrid }, true));
        notifyChange();
        return b.booleanValue();
    }

    public boolean union(byte[] bgrid) {
        Boolean b = (Boolean)connection.execute(new RmCommand(SEG_UNION, new Object[]{ bgrid }, true));
        notifyChange();
        return b.booleanValue();
    }

    public boolean negation() {
        // Sends an empty argument array, because negation needs no operand.
        Boolean b = (Boolean)connection.execute(new RmCommand(SEG_NEGATION, new Object[0], true));
        notifyChange();
        return b.booleanValue();
    }

    public void clearSegmentation() {
        // Clears the segmentation on the server only. The cached visibility flag and color map are
        // left as they were.
        connection.execute(new RmCommand(CLEAR_SEGMENTATION, new Object[0], true));
        notifyChange();
    }
    
    public String[] getSupportedCodecs() {
        // Codec handling goes straight to the connection without an RmCommand.
        return connection.getSupportedCodecs();
    }    
	
    public String getCodec() {
        return connection.getCodec();
    }   

    public boolean setCodec(String codecName) {
        return connection.setCodec(codecName);    
    }

}

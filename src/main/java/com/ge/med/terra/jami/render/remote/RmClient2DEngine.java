/*
 * Renders 2D images on a remote server and brings each result back into this engine's local
 * buffers. The constructor opens a "2D" connection through the session, fetches the server's table
 * of multipass fill algorithm classes and builds one local filler per entry. Many setters both
 * update local state and send a command to the server. Those that change geometry also mark the
 * cached image-to-display transform dirty, so computeTransform rebuilds it on the next query.
 * Rendering is either one immediate request (render) or progressive passes driven through the
 * nested ClientMultiPassAlgorithm: its render step asks the server for a pass, and its fill step
 * runs the filler the server named for that pass.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

/**
    Client-side remote render context. 
*/
public class RmClient2DEngine  extends Base2DRenderEngine implements IterativeRenderer {

    /**
     * Connection to the server-side renderer, through which every remote command and render
     * request goes; the constructor guarantees it is non-null.
     */
    private RmRenderConnection rconnection = null;

    /**
     * The one multipass algorithm handed out for every output layer; it keeps a back reference to
     * this engine so its render step can call renderPass.
     */
    private ClientMultiPassAlgorithm client_mp = new ClientMultiPassAlgorithm(this);
    /**
     * Local depth buffer of width*height entries, allocated by setOutput and zeroed by
     * clearBuffers; setOutput must run before clearBuffers, because Arrays.fill on a null array
     * throws.
     */
    private short[] zbuffer = null;
    private ParallelTaskManager tp = null;
    /**
     * Local copy of the fit mode, read by computeTransform; the getter asks the server instead.
     */
    private boolean fitToViewport = true;
    private AffineTransform transform = new AffineTransform();
    private CTransform img2display = new CTransform();
    private CTransform display2img = new CTransform();
    private long renderTimeStamp = 0l;
    private XpImage image = null;
    /**
     * Set by setImage, setFitToViewport and setImageRenderAttributes; together with lastViewport
     * it decides whether computeTransform must rebuild the matrices.
     */
    private boolean transformDirty = true;
    private Rectangle lastViewport = new Rectangle();
    /**
     * Image slice size cached by setImage, 0 by 0 when no image is set.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    private XpGeomUtils gu = new XpGeomUtils();
    public RmClient2DEngine(RmRenderSession serverSession, String remoteRenderer) {
       rconnection = serverSession.createConnection("2D", new String[] {remoteRenderer});
       
       // A null connection means the session could not serve the named renderer, so construction
       // fails here rather than on the first command.
       if (rconnection == null)
           throw new RuntimeException("Invalid 2D-remote renderer: " + remoteRenderer + ", cannot create connection.");
       
       transform.setToIdentity();
       img2display.loadIdentity();
       display2img.loadIdentity();
       // Must exist before the fill algorithm table below, because fillers built with the
       // task-manager constructor receive this instance.
       tp = new ParallelTaskManager();
       // ask the server for its table of multipass fill algorithm classes
       Class[] mpalg = (Class[])rconnection.execute(new RmCommand(Rm2DClientServerIF.GET_SUPPORTED_MPASS_ALGORITHMS, null, true));
       // The order of this table defines the indices the server later reports as mpAlgorithmId in
       // each pixel buffer.
       client_mp.setFillAlgorithmTable(mpalg);
    }
    
    public void dispose() {
        rconnection.close();
    }
    
    @Override
    public void shutdown() {
        // Closes the server connection first, then stops the local worker threads.
        dispose();
        tp.destroy();
    }
    
    /**
     * Rebuilds the image-to-display transform and its inverse only when a setter marked it dirty
     * or the viewport differs from the last one used; otherwise the cached matrices stay. It reads
     * azimuth and pixel spacing from the image, so an image must be set. Any exception is only
     * printed, leaving the previous matrices and a still-dirty flag, so the next call tries again.
     */
    private void computeTransform(Rectangle viewport) {
        try {
            
            if (transformDirty || !viewport.equals(lastViewport)) {
                int w = imgWidth;
                int h = imgHeight;
                double azimuth = image.getAzimuth();
                double px = image.getPixelDimensionX();
                double py = image.getPixelDimensionY();
                gu.calcAffineTransform(viewport, getImageRenderAttributes(), 
                        w, h, azimuth, 
                        fitToViewport, px, py, 
                        transform);
                // The inverse is taken from the freshly loaded matrix, so this order keeps the two
                // matrices consistent.
                img2display.load(transform);
                img2display.inverse(display2img);
                transformDirty = false;
                // Recorded only after success, so a later call with an equal viewport skips the
                // rebuild.
                lastViewport.setBounds(viewport);
            }
            
        }
        catch(Exception e) {
            System.err.println(">>>> BAD Matrix: " + transform + "  w=" + imgWidth 
                    + " imgHeight=" + imgHeight);
        }
    }
    
    /**
     * Uses the whole output buffer as the viewport and returns the engine's own transform field,
     * not a copy.
     */
    public AffineTransform getAffineTransform() {
        int owidth = getBufferWidth();
        int oheight = getBufferHeight();
        computeTransform(new Rectangle(0,0, owidth, oheight));
        return transform;
    }

    public final XpImageOrientation getDisplayOrientation() {
        return getImageRenderAttributes().getImageOrientation();
    }


    /**
        @param fToViewport If true fit to the current  viewport when the 
        image is displayed.
    */
    public final void setFitToViewport(boolean fToViewport) {
       // The server is told first; the local flag and dirty mark then make the next transform
       // query use the new fit mode.
       rconnection.execute(new RmCommand(Rm2DClientServerIF.SET_FIT_TO_VIEWPORT,
           new Object[] { Boolean.valueOf(fToViewport) } ));
       fitToViewport = fToViewport;
       transformDirty = true;
    }
    
    /**
        @return whether the image is being displayed to fit to the currently 
        viewport.
    */
    public final boolean getFitToViewport() {
        // Returns the server's answer, not the local fitToViewport field.
        Boolean val = (Boolean)
            rconnection.execute(new RmCommand(Rm2DClientServerIF.GET_FIT_TO_VIEWPORT, null));
        
        return val.booleanValue();
    }

    
    /**
     * Refreshes the matrices for the full output buffer, then chooses by coordinate space: the
     * identity when in equals out, the cached image-to-display or display-to-image matrix for
     * those pairs, and null for any other pair. The matrices returned are the engine's own
     * objects.
     */
    public CTransform getTransform(byte in, byte out) {
        int owidth = getBufferWidth();
        int oheight = getBufferHeight();
        computeTransform(new Rectangle(0,0, owidth, oheight));
        // space 0 is the image, space 1 is the display
        if (in == out)
            return CTransform.Identity;
        else if (in == CPoint.IMAGE && out == CPoint.DISPLAY)
            return img2display;
        else if (in == CPoint.DISPLAY && out == CPoint.IMAGE)
            return display2img;
        else
            return null;
    }
    
    public final XpImage getFrame() {
        return image;
    }
    
    /**
        Set current image.
        
        @param image - MedicalImage to be displayed
    */
    public final void setImage(XpImage image) {
        // The transform is marked dirty even for null, and a null image is not sent to the server;
        // only the local size drops to zero.
        this.image = image;
        transformDirty = true;
        if (image != null) {
            imgWidth = image.getSlice().width;
            imgHeight =  image.getSlice().height;
            rconnection.execute(new RmCommand(Rm2DClientServerIF.SET_IMAGE, 
                            new Object[] { image }));
        }
        else {
            imgWidth = 0;
            imgHeight = 0;
        }
    }
    
    /**
     * Only null is accepted; any non-null list throws, so layers are managed on the server side.
     */
    public void setImageLayers(List imgLayers) {
        if (imgLayers != null)
            throw new UnsupportedOperationException();
    }

    public int getImageLayer() {
        Integer val = (Integer)
            rconnection.execute(new RmCommand(Rm2DClientServerIF.GET_IMAGE_LAYER, null));
        return val.intValue();
    }
    public void selectImageLayer(int layer) {
        rconnection.execute(new RmCommand(Rm2DClientServerIF.SELECT_IMAGE_LAYER, 
                new Object[] { Integer.valueOf(layer) }));
    }
    
    /**
     * The layer argument is ignored; the pixel attributes always come from the current render
     * attributes.
     */
    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return getImageRenderAttributes().getImagePixelAttributes();
    }
    

    /**
        ignored
    */
    public final void setInterpolationHint(Object interpolationHint) {
    }
    
    /**
        @return the interpolation hint the rendering engine is using,
        always bilinear
    */
    public final Object getInterpolationHint() {
        return RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    }
    
    public int getNumImageLayers() {
        Integer val = (Integer)
            rconnection.execute(new RmCommand(Rm2DClientServerIF.GET_NUM_IMAGE_LAYERS, null));
        return val.intValue();
    }
    
    public long getRenderTimeStamp() {
        return renderTimeStamp;
    }
    
    public boolean isFusionCapable() {
        return false;
    }
    
    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        throw new UnsupportedOperationException();
    }
    
    public XjFusionPixelCombiner getPixelCombiner() {
        throw new UnsupportedOperationException();
    }
    
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        // The local copy is stored first, so getImageRenderAttributes and computeTransform see the
        // new values before the server does.
        super.setImageRenderAttributes(attr);
        transformDirty = true;
        rconnection.execute(new RmCommand(Rm2DClientServerIF.SET_IMAGE_RENDER_ATTRIBUTES, 
                        new Object[] { attr }));
    }

    public Shape getClipShape() {
        return getImageRenderAttributes().getClipShape();
    }

    /**
     * Changes the local attributes only; no command goes to the server here.
     */
    public void setClipShape(Shape clipShape) {
        getImageRenderAttributes().setClipShape(clipShape);
    }

    public final void setImageClip(Shape s) {
        getImageRenderAttributes().setImageClip(s);
    }

    public final Shape getImageClip() {
        return getImageRenderAttributes().getImageClip();
    }

    /**
    If the clip is active, do not draw outside of it.
    */
    public final void setClipGraphics(boolean clipGraphics) {
        // Sent only to the server; nothing is kept locally.
        rconnection.execute(new RmCommand(Rm2DClientServerIF.SET_CLIP_GRAPHICS,
                new Object[] { new Boolean(clipGraphics)}));
    }

    public void setOutput(int[] rgbBuff, int width, int height) {
        super.setOutput(rgbBuff, width, height);
        // Only the size travels to the server; the pixel array stays local, and decoded passes are
        // written into it.
        rconnection.execute(new RmCommand(Rm2DClientServerIF.SET_OUTPUT, 
                new Object[] { Integer.valueOf(width), Integer.valueOf(height) }));
        zbuffer = new short[width * height];
    }

    public XpMedicalImage getMedicalImage() {
        if (image instanceof XpMedicalImage)
            return (XpMedicalImage)image;
        return null;
    }
    
    public short[] getZBuffer() {
        return zbuffer;
    }
    
    public void clearBuffers() {
        super.clearBuffers();
        // Local buffers are cleared before the server is asked to clear its own.
        Arrays.fill(zbuffer, (short)0);
        rconnection.execute(new RmCommand(Rm2DClientServerIF.CLEAR_BUFFERS, null));
    }

    public Object createThreadData() {
        return null;
    }

    /**
     * Pixels arrive from the server and are decoded by RmPixelBuffer, so the per-pixel hooks of
     * the iterative renderer do nothing here.
     */
    public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width, int height, int stepx, 
                    int stepy, Object thread_data) {
    }

    public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data) {
        return 0;
    }

    public int getNumOutputLayers() {
        return 0;
    }

    public boolean isRenderChange() {
        return false;
    }

    /**
     * Every layer shares client_mp, which itself switches filler per pass.
     */
    public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
        return new MultipassAlgorithm[] { client_mp };
    }

    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
        return client_mp;
    }
    
    public ParallelTaskManager getParallelTaskManager() {
        return tp;
    }
    
    /**
     * Requests one progressive pass, records which fill algorithm the server used so the following
     * fill call picks the matching local filler, and decodes the pixels into this engine. Returns
     * the server's count of remaining passes; the view's render loop treats 0 as done and -99999
     * as cancelled.
     */
    public int renderPass(int layer, int passno) {
        RmPixelBuffer rpb = rconnection.render(layer, passno, RmRenderConnection.RENDER_PROGRESSIVE);
        client_mp.setFillAlgorithm(rpb.mpAlgorithmId);
        rpb.decodeMultipass(this);
        return rpb.remainingPasses;
    }

    /**
    Render the scene to layer "renderOutputLayer"
    */
    public  void render(int renderOutputLayer) {
        // One immediate request for pass 0; the fill algorithm index is not updated on this path.
        RmPixelBuffer rpb = rconnection.render(renderOutputLayer, 0, RmRenderConnection.RENDER_IMMEDIATE);
        rpb.decodeMultipass(this);
    }
    
    /**
        Choose the correct multipass algorithm during render and fill passes. 
    */
    private static class ClientMultiPassAlgorithm implements MultipassAlgorithm {
        private IterativeRenderer renderer = null;
        private RmClient2DEngine c2d = null; 
        /**
         * Fillers indexed exactly as in the server's class table; a slot is null when its class
         * could not be instantiated.
         */
        private MultipassAlgorithm[] filler = null;
        /**
         * Stays -1 until the first renderPass, so fill before any progressive pass indexes out of
         * range.
         */
        private int fillerIdx = -1;
        
        public ClientMultiPassAlgorithm(RmClient2DEngine c2d) {
            this.c2d = c2d;
        }
        
        /**
         * Requires the fill table to have been set and every entry to be non-null, since each one
         * is shut down in turn.
         */
        public void shutdown() {
            renderer = null;
            c2d = null;
            for (int i=0; i < filler.length; i++)
               filler[i].shutdown();
            filler = null;
        }
        
        /**
            Set the index of the algorithm the server used to fill in the holes.
            
            @param fillIdx index of the fill algorithm in the fill algorithm table
        */
        public void setFillAlgorithm(int fillIdx) {
            fillerIdx = fillIdx;
        }
        
        /**
            set-up the mapping from indices to algoritms.
        */
        public void setFillAlgorithmTable(Class[] mpalg) {
            // One slot per server class, so index i here matches the server's index i.
            filler = new MultipassAlgorithm[mpalg.length];
            for (int i=0; i < mpalg.length; i++)
               filler[i] = createFillAlgorithm(mpalg[i]);
        }
        
        /**
         * Builds one filler by reflection, first trying a public constructor that takes a
         * ParallelTaskManager (given the engine's manager), then a public no-argument one.
         * Failures are printed and return null. Any filler created is bound to the engine as its
         * iterative renderer.
         */
        private MultipassAlgorithm createFillAlgorithm(Class fillerClass) {
            Constructor c = null;
            MultipassAlgorithm filler_alg = null;
            
            // These exceptions are ignored on purpose: a missing constructor only sends the code
            // to the no-argument path.
            try {
                c = fillerClass.getConstructor(new Class[] { ParallelTaskManager.class });
            } catch (SecurityException e1) {
            } catch (NoSuchMethodException e1) {
            }
            
            if (c != null) {
                try {
                    filler_alg = (MultipassAlgorithm)c.newInstance(
                            new Object[] { c2d.getParallelTaskManager() } );
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
            else {
                try {
                    // A null parameter-type array selects the no-argument constructor.
                    c = fillerClass.getConstructor((Class[])null);
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
                
                try {
                    if (c != null)
                        filler_alg = (MultipassAlgorithm)c.newInstance(new Object[] {} );
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
                
            }
            if (filler_alg != null)
                filler_alg.setT3DIRenderer(c2d);
            return filler_alg;
        }
        
        /**
         * The region arguments are ignored; the server renders the whole pass for the layer.
         */
        public int render(int x, int y, int w, int h, int renderOutputLayer, int passno) {
            return c2d.renderPass(renderOutputLayer, passno);
         }


        /**
         * Delegates to the filler the server named in the latest renderPass.
         */
        public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {
            filler[fillerIdx].fill(x, y, w, h, renderOutputLayer, passno);

        }


        public void setT3DIRenderer(IterativeRenderer renderer) {
            this.renderer = renderer;
        }


        public IterativeRenderer getT3DIRenderer() {
            return renderer;
        }


        public String getDescriptor() {
            return getClass().getCanonicalName();
        }
        
    }

}

/*
 * Holds the per-output pixel buffers that a 3D render engine fills, wraps them as medical images,
 * and hands them to the inherited 2D renderer. updateSize allocates one RGB and one 16-bit
 * luminance BufferedImage per output and keeps direct references to their raster arrays. It then
 * makes outputs above 0 into image layers and, on the Swing event thread, shows output 0 in the
 * current mode and installs the layers. sendToOutput and restoreFromOutput copy raw pixel arrays
 * into and out of those rasters. Per-layer colormap, inverse video and windowing are cached in a
 * bootstrap attribute array until clearIPA runs after each image update.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJImage2DRenderer;
import com.ge.med.terra.jami.render.XpOverlayFilter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class T3DImageBlitter extends XpJImage2DRenderer {

    // Return modes understood by this renderer
    public final static int RGB             = BufferedImage.TYPE_INT_RGB;
    /**
     * The mode values are the BufferedImage type codes, matching the two image types that
     * updateSize allocates for each output.
     */
    public final static int LUMINANCE16     = BufferedImage.TYPE_USHORT_GRAY;


    private int                         mode;
    /**
     * These arrays are the raster data of the images in rgb_medimage and lum_medimage, so writing
     * into them changes the displayed pixels with no further copy.
     */
    private int[][]                     rgb_display;
    private short[][]                   lum_display;
    /**
     * One entry per output. Index 0 is the base image, and index i above 0 becomes image layer
     * i-1.
     */
    private XpMedicalImage[]            rgb_medimage;
    private XpMedicalImage[]            lum_medimage;
    private int 		                imgWidth;
    private int	 	                    imgHeight;
    private XpColorOverlay              overlay;
    /**
     * Shared by reference with the current overlay object, so updateOverlay can write new values
     * in place. It is reallocated only when the output size changes.
     */
    private short[]                     disp_outoverlay;
    private XpOverlayFilter             overlay_filter;
    private int[]                       overlay_cmap;
    /**
     * Filled lazily by getIPA and emptied by clearIPA. Its length of 16 is the bound on every
     * layerNo passed to the per-layer setters.
     */
    private XpImagePixelAttributes[]    initialPixelAttributes; // max number of layers
    /**
     * Set by setWindowing so that getImagePixelAttributes does not overwrite windowing chosen by a
     * caller with the volume defaults.
     */
    private boolean                     setWindowing[]; // flags, one per layer, to be reset when restoring a state
    private double                      defWW[]; // array of default ww's values that gets updated independently of state changes
    private double                      defWL[]; // array of defalt wl's values that gets updated independently of state changes

    /**
     * Constructor
     */
    public T3DImageBlitter() {
        // New instances start in 16-bit luminance mode.
        mode    = LUMINANCE16;

        rgb_display = null;
        lum_display = null;

        rgb_medimage = null;
        lum_medimage = null;

        imgWidth = 0;
        imgHeight = 0;

        overlay = null;
        disp_outoverlay = null;
        overlay_filter = null;
        // One entry per possible 16-bit overlay value. The array is allocated once and never
        // replaced, so every XpColorOverlay built here sees later edits made by
        // setOverlayColorMap.
        overlay_cmap = new int[65536];

        initialPixelAttributes = new XpImagePixelAttributes[16]; // max number of layers
        setWindowing = new boolean[initialPixelAttributes.length];
        defWW = new double[initialPixelAttributes.length];
        defWL = new double[initialPixelAttributes.length];
    }

    // Refresh the displayed image and drop the bootstrapped pixel attributes
    private void updateT3DImages(){ 
        // The cached attributes are dropped only after the image refresh, so any attributes
        // gathered before the refresh are still available while it runs.
        updateImage();
        clearIPA();
    }

    /**
     * Get number of output buffers
     */
    public int getNumOutputs() {
        // The count comes from the luminance array, which updateSize always resizes together with
        // the RGB array.
        if (lum_medimage != null)
            return lum_medimage.length;
        else
            return 0;
    }

    /**
     * Get medical image for specified layer
     */
    public XpMedicalImage getMedicalImage(int layerNo) {

        // An index at or past the array length, or a mode other than the two constants, yields
        // null.
        if (mode == LUMINANCE16) {
            if (lum_medimage != null && layerNo < lum_medimage.length)
                return lum_medimage[layerNo];
        } else if (mode == RGB) {
            if (rgb_medimage != null && layerNo < rgb_medimage.length)
                return rgb_medimage[layerNo];
        }
        return null;
    }

    /**
     * Get pixel buffer for specified layer
     */
    public Object getPixelBuffer(int layerNo) {
        if (mode == LUMINANCE16) {
            if (lum_display != null && layerNo < lum_display.length)
                return lum_display[layerNo];
        } else if (mode == RGB) {
            if (rgb_display != null && layerNo < rgb_display.length)
                return rgb_display[layerNo];
        }
        return null;
    }

    /**
     * Get current display buffer
     */
    public BufferedImage getDisplayBuffer() {
        // The local variable shadows the field. In RGB mode with zero RGB images, control falls to
        // the luminance branch.
        int mode = getMode();
        if (mode == RGB && rgb_medimage.length > 0) {
            return (BufferedImage) rgb_medimage[0].getPixelData();
        } else if (lum_medimage.length > 0) {
            return (BufferedImage) lum_medimage[0].getPixelData();
        }
        return null;
    }

    /**
     * Get RGB 8-bit buffer
     */
    public XpMedicalImage getRGBBuffer() {
        if (rgb_medimage != null && rgb_medimage.length > 0)
            return rgb_medimage[0];
        return null;
    }

    /**
     * Get luminance 16-bit buffer
     */
    public XpMedicalImage getLuminanceBuffer() {
        if (lum_medimage != null && lum_medimage.length > 0)
            return lum_medimage[0];
        return null;
    }

    /**
     * Set slice coordinates and pixel spacing
     */
    public void setSlice(CPoint ul, CPoint ur, CPoint br, double spx, double spy) {

        // Update matrices
        if (lum_medimage != null) {
            // Both image sets receive the same corners and spacing, so every layer maps to the
            // same slice geometry.
            for (int i = 0; i < lum_medimage.length; ++i) {
                if (lum_medimage[i] != null) {
                    XpSlice sl = lum_medimage[i].getSlice();
                    sl.pixelSizeX = spx;
                    sl.pixelSizeY = spy;
                    sl.setCorners(ul, ur, br);
                }
            }
        }
        if (rgb_medimage != null) {
            for (int i = 0; i < rgb_medimage.length; ++i) {
                if (rgb_medimage[i] != null) {
                    XpSlice sl = rgb_medimage[i].getSlice();
                    sl.pixelSizeX = spx;
                    sl.pixelSizeY = spy;
                    sl.setCorners(ul, ur, br);
                }
            }
        }

    }

    /**
     * Set rescale layer
     */
    public void setRescaleLayer(double rescaleSlope, double rescaleIntercept, int layerNo) {
        // The cast holds because updateSize creates every luminance entry as an XpBufferedImage.
        if (lum_medimage != null && layerNo < lum_medimage.length) {
            XpBufferedImage xbi = (XpBufferedImage) lum_medimage[layerNo];
            if (xbi != null) {
                xbi.setRescaleIntercept(rescaleIntercept);
                xbi.setRescaleSlope(rescaleSlope);
            }
        }
    }

    /**
     * Use another XpColorOverlay object for the current parent
     */
    public void syncColorOverlay() {

        // The attributes are replaced only when the active overlay is a different object from the
        // one held here, by identity.
        XpImageRenderAttributes ira = getAttributes();
        XpColorOverlay coverlay = ira.getColorOverlay();
        if (coverlay != overlay) {
            ira.setColorOverlay(overlay);
            setImageRenderAttributes(ira);
        }

    }

    /**
     * Set color map for color overlay
     */
    public void setOverlayColorMap(int[] cmap) {
        XpImageRenderAttributes ira = getImageRenderAttributes();
        // The whole map is zeroed first, so entries past cmap.length are 0; for example, a
        // 256-entry map leaves indexes 256 to 65535 at 0. A null map turns the overlay off by
        // removing it from the attributes.
        Arrays.fill(overlay_cmap, 0);
        if (cmap != null) {
            for (int i = 0; i < cmap.length; ++i)
                overlay_cmap[i] = cmap[i];
            ira.setColorOverlay(overlay);
        } else {
            ira.setColorOverlay(null);
        }
        setImageRenderAttributes(ira);
    }

    // Update with new filter, return true if overlay was enabled, false otherwise
    /**
     * Update with new filter
     */
    public boolean updateOverlayFilter(XpOverlayFilter filter) {

        // The filter is kept even when no overlay is active, so the next overlay that updateSize
        // builds picks it up.
        overlay_filter = filter;
        XpImageRenderAttributes ira = getImageRenderAttributes();
        // A new overlay is built only while one is active and a size is known. It reuses the
        // existing value buffer and colormap.
        if (ira.getColorOverlay() != null && imgWidth > 0 && imgHeight > 0) {
            // Change active color overlay with new filter
            overlay = new XpColorOverlay(disp_outoverlay, overlay_cmap, overlay_filter, imgWidth, imgHeight);
            ira.setColorOverlay(overlay);
            setImageRenderAttributes(ira);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get overlay filter
     */
    public XpOverlayFilter getOverlayFilter() {
        return overlay_filter;
    }

    /**
     * Update overlay with new values
     */
    public void updateOverlay(short[] outoverlay) {
        XpImageRenderAttributes ira = getImageRenderAttributes();
        // Values are copied only while an overlay is active, and outoverlay must not be longer
        // than width*height.
        if (ira != null && ira.getColorOverlay() != null)
            System.arraycopy(outoverlay, 0, disp_outoverlay, 0, outoverlay.length);
    }

    /**
     * Get output width
     */
    public int getOutputWidth() {
        return imgWidth;
    }

    /**
     * Get output height
     */
    public int getOutputHeight() {
        return imgHeight;
    }

    /**
     * Restore buffer from backing store
     */
    public void restoreFromOutput(Object pbuffer, int layerNo) {
        int[][] _rgb_display = rgb_display;
        short[][] _lum_display = lum_display;
        // The length of the RGB array bounds layerNo for both buffer kinds. The runtime type of
        // pbuffer picks the source: int[] reads RGB, anything else reads luminance.
        if (layerNo >= _rgb_display.length)
            return;
        if (pbuffer instanceof int[])
            System.arraycopy(_rgb_display[layerNo], 0, pbuffer, 0, _rgb_display[layerNo].length);
        else
            System.arraycopy(_lum_display[layerNo], 0, pbuffer, 0, _lum_display[layerNo].length);
    }

    /**
     * Copy pixel buffer to backing store
     */
    public void sendToOutput(T3DRenderEngine engine, Object pbuffer, int layerNo) {
        // The copy length is the destination length, so pbuffer must hold at least width*height
        // elements.
        if (pbuffer instanceof int[])
            System.arraycopy(pbuffer, 0, rgb_display[layerNo], 0, rgb_display[layerNo].length);
        else {
            double rescaleSlope = engine.getRescaleSlope(layerNo);
            double rescaleIntercept = engine.getRescaleIntercept(layerNo);
            double imgSlope = lum_medimage[layerNo].getRescaleSlope();
            double imgIntercept = lum_medimage[layerNo].getRescaleIntercept();
            // The image's rescale values are brought in line with the engine's before the raw
            // values are copied, so the stored pixels are read with the engine's slope and
            // intercept.
            if (imgSlope != rescaleSlope || imgIntercept != rescaleIntercept)
                setRescaleLayer(rescaleSlope, rescaleIntercept, layerNo);
            System.arraycopy(pbuffer, 0, lum_display[layerNo], 0, lum_display[layerNo].length);
        }
    }

    /**
     * Clear output buffers
     */
    public void clearOutputBuffers() {
        // Buffers are zeroed only when both arrays exist.
        if (rgb_display != null && lum_display != null) {
            for (int i=0; i < rgb_display.length; ++i)
                Arrays.fill(rgb_display[i], 0);
            for (int i=0; i < lum_display.length; ++i)
                Arrays.fill(lum_display[i], (short)0);
        }
    }

    /**
     * Update size
     */
    public boolean updateSize(T3DRenderEngine engine, final int noutputs, final int width, final int height) {
    	// The default path hands the update to the event thread and waits for it.
    	return updateSize(engine, noutputs, width, height, false);
    }
    
    public boolean updateSize(T3DRenderEngine engine, final int noutputs, final int width, final int height, boolean sync) {

        List layers;
        int i;
        
        // A size change replaces the overlay object but does not install it in the render
        // attributes. updateOverlayFilter or setOverlayColorMap does that.
        if (disp_outoverlay == null || imgWidth != width || imgHeight != height) {
            disp_outoverlay = new short[width * height];
            overlay = new XpColorOverlay(disp_outoverlay, overlay_cmap, overlay_filter, width, height);
        }

        imgWidth = width;
        imgHeight = height;

        // Resize segments
        if (rgb_display == null || rgb_display.length != noutputs) {
            // Entries up to min(noutputs, current length) are kept and new slots stay null, so the
            // loop below allocates them. For example, going from 2 to 3 outputs keeps slots 0 and
            // 1 and allocates slot 2.
            int[][] nrgb = new int[noutputs][];
            short[][] nlum = new short[noutputs][];
            XpMedicalImage[] nrgbmed = new XpMedicalImage[noutputs];
            XpMedicalImage[] nlummed = new XpMedicalImage[noutputs];
            int currlen = (rgb_display != null) ? rgb_display.length : 0;
            int min = Math.min(noutputs, currlen);
            for (i=0; i < min; ++i) {
                nrgb[i] = rgb_display[i];
                nlum[i] = lum_display[i];
                nrgbmed[i] = rgb_medimage[i];
                nlummed[i] = lum_medimage[i];
            }
            rgb_display = nrgb;
            lum_display = nlum;
            rgb_medimage = nrgbmed;
            lum_medimage = nlummed;
        }
        boolean resizeTheBuffers = false;
        layers = null;
        // In this list, index i-1 holds the layer for output i, matching how the loop builds the
        // new list.
        List oldLayers = getImageLayers();
        for (i=0; i < noutputs; ++i) {
            // An output is rebuilt when any part of it is missing or when its slice size differs
            // from the requested size. Every rebuild sets the returned flag.
            if (rgb_display[i] == null || rgb_medimage[i] == null ||
             rgb_medimage[i].getSlice().width != width || rgb_medimage[i].getSlice().height != height) {

                double rescaleIntercept = engine.getRescaleIntercept(i);
                double rescaleSlope = engine.getRescaleSlope(i);

                // These fallbacks apply when the engine has no volume model or volume info for
                // this output.
                double ww = 800;
                double wl = 400;

                // get default window level from XjVolumeModel
                XjVolumeModel vm = engine.getVolumeModel(i);
                if (vm != null) {
                    XjVolumeInfo vol = vm.getVolume();
                    if (vol != null) {
                        ww = T3DRenderEngineDriver.calcVolumeDefWW(vol);
                        wl = T3DRenderEngineDriver.calcVolumeDefWL(vol);
                    }
                }

                resizeTheBuffers = true;

                BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                BufferedImage lum = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                // The display arrays are taken straight from the new images' rasters, which keeps
                // the sharing that sendToOutput relies on.
                rgb_display[i] = ((DataBufferInt)rgb.getRaster().getDataBuffer()).getData();
                lum_display[i] = ((DataBufferUShort)lum.getRaster().getDataBuffer()).getData();
                rgb_medimage[i] = new XpBufferedImage(rgb);
                lum_medimage[i] = new XpBufferedImage(lum, rescaleIntercept, rescaleSlope);

                // Initialize defaults
                if (i > 0) {
                    // Output 0 is shown by updateImage and is not a layer. Each higher output gets
                    // attributes that carry the volume's default windowing unless windowing was
                    // set explicitly.
                    if (layers == null)
                        layers = new ArrayList();
                    XpImagePixelAttributes ipa = getImagePixelAttributes(i, ww, wl);
                    XpImageLayer il = new XpImageLayer(lum_medimage[i], ipa);
                    layers.add(il);
                }
            } else if (i > 0) {
                if (layers == null)
                    layers = new ArrayList();
                // An output whose buffers are unchanged reuses its old layer. If no old layer
                // exists, a new one is built with the last defaults stored for that output.
                if (oldLayers != null && i - 1 < oldLayers.size())
                    layers.add(oldLayers.get(i - 1));
                else
                    layers.add(new XpImageLayer(lum_medimage[i], getImagePixelAttributes(i, defWW[i], defWL[i])));
            }
        }
        // If there is no layer above 0, this list is null and is passed to setImageLayers
        // as null.
        final List _layers = layers;
        Runnable r = new Runnable() {  public void run() {
            // With zero outputs the arrays are empty, so nothing is shown or installed.
            if (lum_medimage.length > 0 && rgb_medimage.length > 0) {
                updateT3DImages();
                setImageLayers(_layers);
            }
        }; };
        // Off the event thread and without sync, invokeAndWait blocks until the update finishes.
        // On the event thread, or with sync, the update runs directly on the calling thread. A
        // failed wait is only printed, and the flag is still returned.
        if (!SwingUtilities.isEventDispatchThread() && !sync) {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else
            r.run();
         
        return resizeTheBuffers;
    }

    // Get current mode
    /**
     * Get current mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * Update display after buffer resize or mode change
     */
    private void updateImage() {
        // Both branches show output 0. Any other mode only refreshes.
        if (mode == RGB)
            setImage(rgb_medimage[0]);
        else if (mode == LUMINANCE16)
            setImage(lum_medimage[0]);
        refreshImage();
    }

    /**
     * Set new mode
     */
    public void setMode(int mode) {
        // A call with the current mode does nothing.
        if (this.mode != mode) {
            this.mode = mode;
            updateImage();
        }
    }

    /**
     * Get initial pixel attributes
     */
    public XpImagePixelAttributes getImagePixelAttributes(int layerNo, double defaultWW, double defaultWL) {

        // Get first, so layerNo is valid
        XpImagePixelAttributes ipa = getIPA(layerNo);

        // Overwrite the default WW and WL
        defWW[layerNo] = defaultWW;
        // The defaults are stored even when explicit windowing is kept, because updateSize reuses
        // them for outputs that need a new layer.
        defWL[layerNo] = defaultWL;
        // Image may already have windowing set, so leave it
        if (!setWindowing[layerNo])
            ipa.setWindowing(defaultWW, defaultWL);

        return ipa;
    }

    /**
     * Clear bootstrapped initial pixel attributes
     */
    public void clearIPA() {
        // Every slot is cleared, including the explicit-windowing flags, so the next layers built
        // take the defaults.
        for (int i=0; i < initialPixelAttributes.length; ++i) {
            initialPixelAttributes[i] = null;
            setWindowing[i] = false;
        }
    }

    // Clear one layer initial pixel attributes
    /**
     * Clear one layer initial pixel attributes
     */
    public void clearIPA(int layerNo) {
        initialPixelAttributes[layerNo] = null;
        setWindowing[layerNo] = false;
    }

    /**
     * Get initial pixel attributes object
     */
    public XpImagePixelAttributes getIPA(int layerNo) {
        // The attribute object is created once and cached, so repeated calls for one layer return
        // the same object until clearIPA. layerNo must lie in 0 to 15.
        XpImagePixelAttributes ipa = initialPixelAttributes[layerNo];
        if (ipa == null)
            ipa = new XpImagePixelAttributes();
        initialPixelAttributes[layerNo] = ipa;
        return ipa;
    }

    /**
     * Set color map for layer
     */
    public void setColorMap(int layerNo, int[] cmap) {
        // The value goes into the cached attributes for layers not built yet. If a layer list
        // exists, it also goes to layer index layerNo-1, since output 0 is the base image.
        XpImagePixelAttributes ipa = getIPA(layerNo);
        ipa.setColormap(cmap);
        List l = getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer)l.get(layerNo-1);
            il.setColorMap(cmap);
        }
    }

    /**
     * Set inverse video for layer
     */
    public void setInverseVideo(int layerNo, boolean ivideo) {
        XpImagePixelAttributes ipa = getIPA(layerNo);
        ipa.setVideoInverted(ivideo);
        List l = getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer)l.get(layerNo-1);
            il.setVideoInverted(ivideo);
        }
    }

    /**
     * Set window width and level for layer
     */
    public void setWindowing(int layerNo, double ww, double wl) {
        XpImagePixelAttributes ipa = getIPA(layerNo);
        ipa.setWindowing(ww, wl);
        // The flag keeps this windowing when layers are rebuilt, until clearIPA resets it.
        setWindowing[layerNo] = true;
        List l = getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer)l.get(layerNo-1);
            il.setWindowing(ww, wl);
        }
    }

    /**
     * Reset windowing for layer
     */
    public void resetWindowing(int layerNo) {

        XpImagePixelAttributes ipa = getIPA(layerNo);
        // Resetting does not clear the explicit-windowing flag for this layer.
        ipa.reset();

        List l = getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer)l.get(layerNo-1);
            il.resetWindowing();
        }


    }

} // class T3DImageBlitter

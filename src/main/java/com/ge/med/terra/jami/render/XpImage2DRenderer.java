package com.ge.med.terra.jami.render;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.RenderedImage;
import java.util.List;

/**
 * The engine behind a 2D image view: it holds the frame shown and its render attributes (window,
 * zoom, pan, orientation, color map, clip), works out the image-to-display transform for the
 * view's size, and draws. Subclasses draw in their own way (Java2D pipelines, X-ray, fusion...).
 */
public abstract class XpImage2DRenderer {
    private XpImage frame = null;
    private XpImageRenderAttributes attributes = new XpImageRenderAttributes();
    private Color background = Color.black;
    private Rectangle viewport = new Rectangle();
    private boolean fitToViewport = true;
    private Object interpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    private XpDrawableFactory drawableFactory = new DefaultDrawableFactory();
    private List imageLayers = null;
    private XjFusionPixelCombiner pixelCombiner = null;
    private boolean clipGraphics = false;
    private boolean pixelTransferDirty = false;
    private long renderTimeStamp = 0;
    private Shape oldClip = null;
    private int bitsStored = 0;
    private int pixelRepresentation = 0;

    private final AffineTransform transform = new AffineTransform();
    private final CTransform img2display = new CTransform();
    private final CTransform display2img = new CTransform();
    private final XpGeomUtils geomUtils = new XpGeomUtils();
    private final PixelWindowing windowing = new PixelWindowing();
    private XpOffscreenRenderer[] offscreen = null;
    private int[][] layerPixels = null;

    /**
     * Draws the frame into the graphics, over the viewport rectangle.
     */
    public abstract void render(Graphics graphics, Rectangle viewport);

    /**
     * Told of the pixels of a new frame.
     */
    public abstract void newImageCB(RenderedImage image);

    /**
     * Told of new render attributes, before they are used.
     */
    public void newImageRenderAttributesCB(XpImageRenderAttributes attr) {
    }

    /**
     * Marks the rendered output stale.
     */
    protected void setChangeRender() {
    }

    /**
     * Drops what was kept of the last frame.
     */
    protected void cleanImage() {
    }

    public void dispose() {
    }

    // frame

    /**
     * Shows another frame (null shows none); the bits stored, pixel representation and the
     * transform follow it.
     */
    public void setImage(XpImage image) {
        frame = image;
        // These are reset so that a null frame reports 0 for both rather than the last frame's
        // values.
        bitsStored = 0;
        pixelRepresentation = 0;
        if (image == null) {
            cleanImage();
        } else {
            RenderedImage ri = image.getPixelData();
            readPixelFormat(image, ri);
            if (ri != null) {
                newImageCB(ri);
            }
        }
        setChangeRender();
        // The stamp rises on every frame or attribute change. A cache that kept the stamp it was
        // built from can therefore tell it is stale.
        renderTimeStamp++;
    }

    public XpImage getFrame() {
        return frame;
    }

    /**
     * Reads the frame's pixels again, after they changed in place.
     */
    public void refreshImage() {
        RenderedImage ri = (frame != null) ? frame.getPixelData() : null;
        if (ri != null) {
            newImageCB(ri);
        }
        setChangeRender();
        renderTimeStamp++;
    }

    public RenderedImage getSourceImage() {
        return (frame != null) ? frame.getPixelData() : null;
    }

    private void readPixelFormat(XpImage image, RenderedImage ri) {
        // Without pixel data the depth defaults to 8. Otherwise it is the size of the first colour
        // component.
        int bits = (ri != null) ? ri.getColorModel().getComponentSize(0) : 8;
        int rep = 0;
        // A short buffer counts as pixel representation 1 (signed) unless the header says
        // otherwise.
        if (ri != null && ri.getSampleModel().getDataType() == DataBuffer.TYPE_SHORT) {
            rep = 1;
        }
        if (image instanceof XpMedicalImage) {
            XpMedicalImage mi = (XpMedicalImage) image;
            // These are the DICOM elements (0028,0101) Bits Stored and (0028,0103) Pixel
            // Representation.
            XpDicomElement stored = new XpDicomElement(0x28, 0x101);
            XpDicomElement prep = new XpDicomElement(0x28, 0x103);
            mi.getValue(stored);
            mi.getValue(prep);
            int s = toInt(stored.value);
            // Bits Stored can only narrow the depth. With a 16-bit buffer, 12 gives 12, while 0, a
            // missing or unparseable value, or 20 keeps 16.
            if (s > 0 && s <= bits) {
                bits = s;
            }
            // The header's representation wins whenever the element has a value, even one that
            // toInt reads as 0.
            if (prep.value != null) {
                rep = toInt(prep.value);
            }
        }
        bitsStored = bits;
        pixelRepresentation = rep;
    }

    private static int toInt(Object o) {
        // The value may be a number or a trimmed numeric string, so " 12 " gives 12. Anything else
        // gives 0.
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o != null) {
            try {
                return Integer.parseInt(o.toString().trim());
            } catch (NumberFormatException ex) {
            }
        }
        return 0;
    }

    public int getBitsStored() {
        return bitsStored;
    }

    public int getPixelRepresentation() {
        return pixelRepresentation;
    }

    public double getRescaleSlope() {
        return (frame != null) ? frame.getRescaleSlope() : 1.0;
    }

    public double getRescaleIntercept() {
        return (frame != null) ? frame.getRescaleIntercept() : 0.0;
    }

    // attributes

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        // The callback runs before the field is replaced, so getImageRenderAttributes still
        // returns the old attributes inside it.
        newImageRenderAttributesCB(attr);
        attributes = attr;
        renderTimeStamp++;
    }

    public XpImageRenderAttributes getImageRenderAttributes() {
        return attributes;
    }

    public final XpImageRenderAttributes getAttributes() {
        return attributes;
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        // Layer 0, or any number out of range, gives the base image's attributes. Layer k reads
        // imageLayers[k - 1].
        if (layer > 0 && imageLayers != null && layer <= imageLayers.size()) {
            return ((XpImageLayer) imageLayers.get(layer - 1)).getImagePixelAttributes();
        }
        return attributes.getImagePixelAttributes();
    }

    /**
     * Fills the table that maps stored pixel values to RGB for the window, inversion and color map
     * of the attributes.
     */
    public void fillColorTable(XpImageRenderAttributes attr, int[] table) {
        windowing.fillColorTable(attr, table, getRescaleSlope(), getRescaleIntercept(),
                getPixelRepresentation());
    }

    public final boolean isPixelTransferDirty() {
        return pixelTransferDirty;
    }

    public final void setPixelTransferDirty(boolean dirty) {
        pixelTransferDirty = dirty;
    }

    // geometry

    public void setViewport(Rectangle vp) {
        // An unchanged viewport does not mark the render stale. The bounds are copied, so the
        // caller's rectangle is not kept.
        if (!viewport.equals(vp)) {
            viewport.setBounds(vp);
            setChangeRender();
        }
    }

    public final Rectangle getViewport() {
        // This returns the internal rectangle itself. Changing it skips setViewport and its stale
        // mark.
        return viewport;
    }

    public void setFitToViewport(boolean fit) {
        fitToViewport = fit;
        setChangeRender();
    }

    public boolean getFitToViewport() {
        return fitToViewport;
    }

    /**
     * The image-to-display transform for the current frame, attributes and viewport.
     */
    public AffineTransform getAffineTransform() {
        if (frame == null) {
            // One transform instance is recomputed and returned on every call. A caller that keeps
            // it sees it change on the next call.
            transform.setToIdentity();
        } else {
            RenderedImage ri = frame.getPixelData();
            // Without pixel data, the slice size stands in for the image size.
            int w = (ri != null) ? ri.getWidth() : frame.getSlice().width;
            int h = (ri != null) ? ri.getHeight() : frame.getSlice().height;
            geomUtils.calcAffineTransform(viewport, attributes, w, h, frame.getAzimuth(),
                    fitToViewport, frame.getPixelDimensionX(), frame.getPixelDimensionY(), transform);
        }
        return transform;
    }

    /**
     * The transform between image space (0) and display space (1); null for other spaces.
     */
    public CTransform getTransform(byte in, byte out) {
        // Both transforms are reloaded on every call, whatever pair is asked for. The returned
        // objects are shared and overwritten by the next call.
        img2display.load(getAffineTransform());
        img2display.inverse(display2img);
        if (in == out) {
            return CTransform.Identity;
        } else if (in == CPoint.IMAGE && out == CPoint.DISPLAY) {
            return img2display;
        } else if (in == CPoint.DISPLAY && out == CPoint.IMAGE) {
            return display2img;
        }
        return null;
    }

    public XpImageOrientation getDisplayOrientation() {
        XpImageOrientation o = new XpImageOrientation();
        XpGeomUtils.getDisplayOrientation((frame != null) ? frame.getAzimuth() : 0.0,
                attributes.getImageOrientation(), o);
        return o;
    }

    public Object getInterpolationHint() {
        return interpolationHint;
    }

    public void setInterpolationHint(Object hint) {
        interpolationHint = hint;
        setChangeRender();
    }

    public final Color getBackground() {
        return background;
    }

    public void setBackground(Color c) {
        background = c;
        setChangeRender();
    }

    public final XpDrawableFactory getDrawableFactory() {
        return drawableFactory;
    }

    public void setDrawableFactory(XpDrawableFactory f) {
        drawableFactory = f;
    }

    public final long getRenderTimeStamp() {
        return renderTimeStamp;
    }

    // clip

    public void setClipGraphics(boolean clip) {
        clipGraphics = clip;
    }

    public boolean isClipGraphics() {
        return clipGraphics;
    }

    /**
     * Restricts drawing to the attributes' clip shape (display space) and image clip (image
     * space), when either is set.
     */
    public void applyClip(Graphics2D g2) {
        // The prior clip is kept for clearClip. Two applyClip calls without a clearClip between
        // them lose the first saved clip.
        oldClip = g2.getClip();
        Shape s = attributes.getClipShape();
        if (s != null) {
            // clip() intersects, so the attributes' shape and the image clip both narrow the
            // existing clip.
            g2.clip(s);
        }
        Shape ic = attributes.getImageClip();
        if (ic != null) {
            // The image clip is in image space and is mapped to display space through the current
            // transform.
            g2.clip(getAffineTransform().createTransformedShape(ic));
        }
    }

    public void clearClip(Graphics2D g2) {
        g2.setClip(oldClip);
    }

    // image layers

    public void setImageLayers(List layers) {
        imageLayers = layers;
        setChangeRender();
    }

    public List getImageLayers() {
        return imageLayers;
    }

    /**
     * The base image counts as layer 0.
     */
    public int getNumImageLayers() {
        return (imageLayers != null) ? imageLayers.size() + 1 : 1;
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        pixelCombiner = fpc;
        setChangeRender();
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        return pixelCombiner;
    }

    /**
     * Whether any layer changed since the last check.
     */
    public boolean isImageLayerRenderChange() {
        boolean change = false;
        if (imageLayers != null) {
            for (int i = 0; i < imageLayers.size(); i++) {
                // |= is used rather than || so that checkChanged is called on every layer, not
                // just up to the first change.
                change |= ((XpImageLayer) imageLayers.get(i)).checkChanged();
            }
        }
        return change;
    }

    /**
     * Renders each layer with a frame over the area of the base image and blends them with the
     * base (an int RGB image of the base image's size) through the pixel combiner; layers past
     * jami.maximagelayer.renderers are left out.
     */
    public void blendImageLayers(BufferedImage base, int[] output) {
        List layers = imageLayers;
        int w = base.getWidth();
        int h = base.getHeight();
        DataBuffer db = base.getRaster().getDataBuffer();
        // Nothing is written to output unless there are layers, a pixel combiner and an int-backed
        // base.
        if (layers == null || pixelCombiner == null || !(db instanceof DataBufferInt)) {
            return;
        }
        int n = Math.min(layers.size(), maxLayerRenderers());
        // The renderers and pixel arrays are kept between calls and reallocated only when the
        // layer count changes.
        if (offscreen == null || offscreen.length != n) {
            offscreen = new XpOffscreenRenderer[n];
        }
        if (layerPixels == null || layerPixels.length != n + 1) {
            layerPixels = new int[n + 1][];
        }
        // Entry 0 is the base image's own data array, so the combiner reads the base pixels in
        // place. Entries 1..n are the layers.
        layerPixels[0] = ((DataBufferInt) db).getData();
        // These three corners make each layer cover the whole base image area.
        Point2D ul = new Point2D.Double(0, 0);
        Point2D ur = new Point2D.Double(w, 0);
        Point2D br = new Point2D.Double(w, h);
        for (int i = 0; i < n; i++) {
            XpImageLayer il = (XpImageLayer) layers.get(i);
            if (il.frame == null) {
                // A layer without a frame contributes an all-zero buffer.
                layerPixels[i + 1] = new int[w * h];
                continue;
            }
            // A renderer is reused while its buffer matches the base size.
            if (offscreen[i] == null || offscreen[i].getWidth() != w || offscreen[i].getHeight() != h) {
                offscreen[i] = new XpOffscreenRenderer.ARGBAffineWWWL(w, h);
            }
            offscreen[i].setImage(il.frame, ul, ur, br);
            offscreen[i].setImagePixelAttributes(il.getImagePixelAttributes());
            offscreen[i].refresh();
            // This is the renderer's own buffer, which its next refresh overwrites.
            layerPixels[i + 1] = offscreen[i].getRaster();
        }
        pixelCombiner.blendRGB(layerPixels, w, h, output);
    }

    /**
     * How many image layers get a renderer (jami.maximagelayer.renderers, unlimited when unset).
     */
    private static int maxLayerRenderers() {
        String v = XpPropertiesManager.getProperty("jami.maximagelayer.renderers");
        try {
            // Unset or unparseable means no limit. A value of 0 leaves only the base image.
            return (v != null) ? Integer.parseInt(v.trim()) : Integer.MAX_VALUE;
        } catch (NumberFormatException ex) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Renders layers for subclasses that fuse by themselves; none here.
     */
    protected boolean renderImageLayers() {
        return false;
    }

    // overlays

    /**
     * Converts an image of any type to the RGB image dst (same size); false when the sizes differ.
     */
    public static boolean computeRGBOverlay(BufferedImage src, BufferedImage dst) {
        if (src.getWidth() != dst.getWidth() || src.getHeight() != dst.getHeight()) {
            return false;
        }
        Graphics2D g = dst.createGraphics();
        // Drawing through Graphics2D converts src to dst's type.
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return true;
    }

    /**
     * Draws src into dst and lays the color overlay over it: each nonzero overlay value is
     * replaced by its color map entry.
     */
    public static void applyColorOverlay(BufferedImage src, BufferedImage dst, XpColorOverlay co) {
        // The result is ignored. When the sizes differ, dst keeps its earlier contents and only
        // the overlay is laid over it.
        computeRGBOverlay(src, dst);
        Object ov = co.getOverlay();
        int[] cmap = co.getColorMap();
        // Overlay rows are co.getWidth() apart, starting from the offset. Only the part that fits
        // dst is visited.
        int w = Math.min(co.getWidth(), dst.getWidth());
        int h = Math.min(co.getHeight(), dst.getHeight());
        int off = co.getOffset();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = off + y * co.getWidth() + x;
                // Byte overlays read as 0..255 and short ones as 0..65535.
                int v = (ov instanceof byte[]) ? (((byte[]) ov)[i] & 0xff) : (((short[]) ov)[i] & 0xffff);
                // Zero means no overlay, and values past the color map leave the underlying pixel
                // as drawn.
                if (v != 0 && cmap != null && v < cmap.length) {
                    dst.setRGB(x, y, cmap[v]);
                }
            }
        }
    }

    /**
     * Every image goes into an int RGB drawable, which also shows color maps.
     */
    private static class DefaultDrawableFactory implements XpDrawableFactory {
        public int getDrawableType(int bpp, int w, int h) {
            // Neither the bit depth nor the size plays a part in the choice.
            return BufferedImage.TYPE_INT_RGB;
        }

        public XpImageDrawable createDrawable(int bpp, int w, int h) {
            return new XpImageDrawable.IntRGB(w, h);
        }
    }
}

/*
 * Shows one frame in a Swing component by passing painting, frame, layer and attribute calls to a
 * Java2D renderer that it owns. The renderer is chosen once, at construction, and is given this
 * component's render attributes. Each paint sets the renderer's viewport to the current size,
 * fills the background, and then either renders the frame, inside the renderer's clip when
 * clipping is on, or draws a centred message. Most setters store their state in the renderer or in
 * the attributes object and then ask for a repaint. Transforms between image, display and RAS
 * coordinates come from the renderer's affine transform and the frame's slice transform.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.render.XpDrawableFactory;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJImage2DRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.util.List;

/**
 * The local 2D image display: a component that draws its frame through a Java2D renderer (the
 * class named by jami.render, else XpJImage2DRenderer) with the render attributes it holds.
 * Without a frame it shows the jami.noimage.message text, when one is set.
 */
public class JImage2DVc extends XpImage2DVc {
    /**
     * Used when jami.render is unset, and also as the fallback class when the requested renderer
     * cannot be made.
     */
    private static final String DEFAULT_RENDERER = "com.ge.med.terra.jami.render.XpJImage2DRenderer";

    /**
     * Set only by init; every delegating method relies on it being non-null after construction.
     */
    private XpImage2DRenderer renderer;
    /**
     * Handed to the renderer in init and again whenever it is replaced; the clip setters edit this
     * object in place.
     */
    private XpImageRenderAttributes ira = new XpImageRenderAttributes();
    /**
     * Counts both branches of paintComponent, so a paint with no frame counts too.
     */
    private long paintCount = 0;
    /**
     * Kept here as well as in the renderer, because paintComponent reads it to decide whether to
     * bracket the render with applyClip and clearClip.
     */
    private boolean clipGraphics = false;
    /**
     * One rectangle is reused, and it is rewritten from the current size before every paint and
     * every transform query.
     */
    private final Rectangle viewport = new Rectangle();
    /**
     * The transforms returned for RAS pairs are these fields, so a later getTransform call reloads
     * them; copy a result to keep it.
     */
    private final CTransform imgToRas = new CTransform();
    private final CTransform out = new CTransform();

    public JImage2DVc() {
        this((String) null);
    }

    /**
     * A renderer class that cannot be made falls back to XpJImage2DRenderer.
     */
    public JImage2DVc(String rendererType) {
        if (rendererType == null) {
            rendererType = XpPropertiesManager.getProperty("jami.render", DEFAULT_RENDERER);
        }
        // Anything that is not an XpImage2DRenderer, null included, falls through to the default
        // renderer with a warning.
        Object r = XpPropertiesManager.create(rendererType);
        if (!(r instanceof XpImage2DRenderer)) {
            XpLog.logger().warning("JAMI: renderer " + rendererType + " not available, using "
                    + DEFAULT_RENDERER);
            r = new XpJImage2DRenderer();
        }
        init((XpImage2DRenderer) r);
    }

    public JImage2DVc(XpImage2DRenderer renderer) {
        init(renderer);
    }

    private void init(XpImage2DRenderer r) {
        // The renderer is assigned before setBackground, so the override below forwards the black
        // background to it.
        renderer = r;
        setDoubleBuffered(true);
        setOpaque(true);
        setBackground(Color.black);
        renderer.setImageRenderAttributes(ira);
    }

    public final XpImage2DRenderer getRenderer() {
        return renderer;
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        // Guards calls that arrive before init has set the renderer.
        if (renderer != null) {
            renderer.setBackground(c);
        }
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(getBackground());
        // Filling first makes the background colour show wherever the frame does not cover the
        // component, and behind the no-image message.
        g2.fillRect(0, 0, getWidth(), getHeight());
        viewport.setBounds(0, 0, getWidth(), getHeight());
        renderer.setViewport(viewport);
        if (renderer.getFrame() != null) {
            if (clipGraphics) {
                renderer.applyClip(g2);
            }
            renderer.render(g2, viewport);
            if (clipGraphics) {
                renderer.clearClip(g2);
            }
        } else {
            paintNoImage(g2);
        }
        paintCount++;
    }

    private void paintNoImage(Graphics2D g2) {
        String msg = XpPropertiesManager.getProperty("jami.noimage.message");
        if (msg == null || msg.length() == 0) {
            return;
        }
        String fontName = XpPropertiesManager.getProperty("jami.noimage.fontname", "SansSerif");
        g2.setFont(new Font(fontName, Font.BOLD, 14));
        FontMetrics fm = g2.getFontMetrics();
        g2.setColor(Color.white);
        // The horizontal position centres the text width, and the baseline sits half the ascent
        // below the middle: for a height of 100 and an ascent of 10 the baseline is 55, so the
        // glyphs span roughly 45 to 55.
        g2.drawString(msg, (getWidth() - fm.stringWidth(msg)) / 2, (getHeight() + fm.getAscent()) / 2);
    }

    public long getPaintCount() {
        return paintCount;
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        repaint();
        // Each update asks for a repaint; returning false once ALLBITS or ABORT is set tells the
        // image producer to stop sending updates.
        return (flags & (ALLBITS | ABORT)) == 0;
    }

    // frame

    public void setImage(XpImage image) {
        renderer.setImage(image);
        super.setImage(image);
        repaint();
    }

    public void setImage(RenderedImage image) {
        // Goes straight to the renderer; unlike setImage(XpImage), the parent's setImage is not
        // called.
        renderer.newImageCB(image);
        repaint();
    }

    public XpImage getFrame() {
        return renderer.getFrame();
    }

    public RenderedImage getImage() {
        XpImage f = renderer.getFrame();
        return (f != null) ? f.getPixelData() : null;
    }

    public void refreshImage() {
        renderer.refreshImage();
        repaint();
    }

    public void dispose() {
        renderer.dispose();
    }

    // attributes

    public XpImageRenderAttributes getImageRenderAttributes() {
        return ira;
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        ira = attr;
        renderer.setImageRenderAttributes(attr);
        repaint();
    }

    public void refreshImageRenderAttributes() {
        // Marking the pixel transfer dirty before handing back the same attributes object lets
        // changes made inside ira be taken up.
        renderer.setPixelTransferDirty(true);
        renderer.setImageRenderAttributes(ira);
        repaint();
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return renderer.getImagePixelAttributes(layer);
    }

    public void setDrawableFactory(XpDrawableFactory f) {
        renderer.setDrawableFactory(f);
    }

    public Object getInterpolationHint() {
        return renderer.getInterpolationHint();
    }

    public void setInterpolationHint(Object hint) {
        renderer.setInterpolationHint(hint);
        repaint();
    }

    public void setFitToViewport(boolean fit) {
        renderer.setFitToViewport(fit);
        repaint();
    }

    public boolean getFitToViewport() {
        return renderer.getFitToViewport();
    }

    public void setClipGraphics(boolean b) {
        clipGraphics = b;
        renderer.setClipGraphics(b);
        repaint();
    }

    public boolean isClipGraphics() {
        return clipGraphics;
    }

    public Shape getClipShape() {
        return ira.getClipShape();
    }

    public void setClipShape(Shape s) {
        ira.setClipShape(s);
        repaint();
    }

    public Shape getImageClip() {
        return ira.getImageClip();
    }

    public void setImageClip(Shape s) {
        ira.setImageClip(s);
        repaint();
    }

    // layers

    public boolean isFusionCapable() {
        return true;
    }

    public int getImageLayer() {
        return imageLayer;
    }

    private int imageLayer = 0;

    public void selectImageLayer(int layer) {
        // An out-of-range layer is ignored: with 2 layers, selectImageLayer(2) leaves the current
        // choice unchanged.
        if (layer >= 0 && layer < getNumImageLayers()) {
            imageLayer = layer;
        }
    }

    public int getNumImageLayers() {
        return renderer.getNumImageLayers();
    }

    public List getImageLayers() {
        return renderer.getImageLayers();
    }

    public void setImageLayers(List layers) {
        renderer.setImageLayers(layers);
        // A selection beyond the new layer count falls back to 0: if layer 2 was chosen and 2
        // layers are set, 2 >= 2 resets it to 0.
        if (imageLayer >= getNumImageLayers()) {
            imageLayer = 0;
        }
        repaint();
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        renderer.setPixelCombiner(fpc);
        repaint();
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        return renderer.getPixelCombiner();
    }

    // geometry

    private void updateViewport() {
        viewport.setBounds(0, 0, getWidth(), getHeight());
        renderer.setViewport(viewport);
    }

    public AffineTransform getAffineTransform() {
        // The renderer's transform depends on the viewport, and the component may have been
        // resized since its last paint.
        updateViewport();
        return renderer.getAffineTransform();
    }

    public XpImageOrientation getDisplayOrientation() {
        return renderer.getDisplayOrientation();
    }

    public long getRenderTimeStamp() {
        return renderer.getRenderTimeStamp();
    }

    /**
     * Image (0), display (1) and RAS (2) coordinates of the frame; others go to the parent. With
     * jami.pixeladdressing=center, image coordinates name pixel centres, so pixel (0,0) covers
     * -0.5..0.5.
     */
    public CTransform getTransform(byte in, byte outc) {
        if (in == outc) {
            return CTransform.Identity;
        }
        // Pairs drawn only from IMAGE and DISPLAY go through the renderer's transform, and a pair
        // of RAS with either of those also needs the slice; IMAGE to RAS is a RAS pair, and any
        // other code goes to the parent.
        boolean img = (in == CPoint.IMAGE || in == CPoint.DISPLAY) && (outc == CPoint.IMAGE || outc == CPoint.DISPLAY);
        boolean ras = (in == CPoint.RAS && (outc == CPoint.IMAGE || outc == CPoint.DISPLAY)) || (outc == CPoint.RAS && (in == CPoint.IMAGE || in == CPoint.DISPLAY));
        if (!img && !ras) {
            return super.getTransform(in, outc);
        }
        updateViewport();
        // Copied so that the half-pixel shift below does not change the renderer's own transform.
        AffineTransform at = new AffineTransform(renderer.getAffineTransform());
        if ("center".equals(XpPropertiesManager.getProperty("jami.pixeladdressing"))) {
            // The shift moves image coordinate 0 onto 0.5 in the renderer's space, the middle of
            // pixel 0.
            at.translate(0.5, 0.5);
        }
        CTransform i2d = new CTransform();
        i2d.load(at);
        if (in == CPoint.IMAGE && outc == CPoint.DISPLAY) {
            return i2d;
        }
        if (in == CPoint.DISPLAY && outc == CPoint.IMAGE) {
            return i2d.inverse();
        }
        XpImage f = getFrame();
        // RAS conversions need the frame's slice, so they return null with no frame.
        if (f == null) {
            return null;
        }
        imgToRas.load(f.getSlice().getImageToRasTransform());
        if (in == CPoint.IMAGE) {
            return imgToRas;
        }
        if (outc == CPoint.IMAGE) {
            return imgToRas.inverse();
        }
        if (in == CPoint.DISPLAY) {
            // Display to RAS is display to image, by the inverse of i2d, combined with image to
            // RAS, and the result is written into out.
            i2d.inverse().leftMultiply(imgToRas, out);
            return out;
        }
        // RAS to display is the inverse of image to RAS combined with image to display.
        imgToRas.inverse().leftMultiply(i2d, out);
        return out;
    }
}

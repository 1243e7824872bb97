/*
 * Renders the drawable's image into a viewport-sized VolatileImage, repaints that surface only
 * when the frame changed or the surface was invalidated, and copies it to g2 every frame.
 * Repainting always uses a black background and bilinear interpolation regardless of the
 * renderer's settings, and no layer fusion is applied.
 */
package com.ge.med.terra.jami.render;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.ImageCapabilities;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

public class XpLuminanceVolatileCachePipeline extends XpJPipeline {
    // Image and viewport dimensions for cache images
    private int outWidth; private int outHeight;
    private int iWidth; private int iHeight;
    private VolatileImage viewportCache = null;
    private boolean cacheRender = false;
    // inverse transformation matrix
    private AffineTransform inverse = new AffineTransform();
    private GraphicsConfiguration gc = null;

    public XpLuminanceVolatileCachePipeline()
    {
        outHeight = 0;
        outWidth = 0;
    }

    /**
     * Also stores the default screen configuration in gc, which renderImage validates against. It
     * prints the available accelerated memory and the surface's capabilities to standard output on
     * each allocation.
     */
    private VolatileImage createVolatileCache(int width, int height)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        gc = gd.getDefaultConfiguration();

        int accelMemory = gd.getAvailableAcceleratedMemory();
        VolatileImage vi = gc.createCompatibleVolatileImage(width, height);
        ImageCapabilities ic = vi.getCapabilities();
        System.out.println ("Accelerated Memory: "+accelMemory);
        System.out.println ("Accelerated="+ic.isAccelerated()+" | "+" Is Volatile="+ic.isTrueVolatile());
        return vi;
    }

    @Override
    protected void renderImage (
            Graphics2D g2,
            Rectangle viewport,
            XpJImage2DRenderer r,
            AffineTransform tx
    )
    {
        XpImageDrawable drawable = r.getDrawable();
        if (drawable == null)
            return;
        
        // A resize allocates a new surface and marks the frame changed so that it gets painted.
        if (this.outWidth != viewport.width ||
            this.outHeight != viewport.height) 
        {
            this.outWidth = viewport.width;
            this.outHeight = viewport.height;
            this.viewportCache = createVolatileCache (outWidth, outHeight);
            setChangeRender(true);
        }
        
        // Pixel transfer runs before the drawable's image is fetched below.
        if (r.isComputePixelTransfer()) {
            r.computePixelTransfer();
            r.setComputePixelTransfer(false);
        }

        BufferedImage image = drawable.getBufferedImage();
        int valCode;

        // validate must come before each paint. An incompatible surface is recreated, a restored
        // or recreated one is repainted, and the loop repeats whenever the contents were lost
        // during painting.
        do {
            valCode = this.viewportCache.validate(this.gc);

            if (valCode == VolatileImage.IMAGE_INCOMPATIBLE) {
                this.viewportCache = createVolatileCache (this.outWidth, this.outHeight);
            }

            if (isChangeRender() || valCode != VolatileImage.IMAGE_OK) {

                Graphics2D bg2 = (Graphics2D) this.viewportCache.getGraphics();
                bg2.setBackground(Color.black);
                bg2.clearRect(0, 0, this.outWidth, this.outHeight);

                // always render the cache with bilinear interpolation
                Object iHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                bg2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, iHint);

                bg2.drawRenderedImage(image, tx);
            }
        } while (this.viewportCache.contentsLost());

        g2.drawImage(this.viewportCache, 0, 0, null);
    }
}

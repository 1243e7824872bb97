/*
 * Draws a renderer's image into a Graphics2D through interchangeable strategies that share one
 * entry point and one layer-fusion step. doRender calls the subclass's renderImage first and then
 * clears the change-render and change-affine flags, so each subclass reads those flags for the
 * current frame before they are reset. Each of the four nested pipelines passes to fuseIt whether
 * this frame's pixel-transfer flag was set. fuseIt blends multiple image layers into a reusable
 * buffer only when the combiner, the pixel transfer or the layer render state changed. The
 * pipelines differ in where pixels are kept between frames: nowhere, in a source-sized RGB copy,
 * or in a viewport-sized image drawn again on later frames.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.jnu.geom.ConversionUtility;
import com.ge.med.jnu.geom.JnAffineTransform;
import com.ge.med.jnu.geom.JnPoint2D;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.RenderedImage;

public abstract class XpJPipeline extends XpPipeline
{
    /**
     * Blend target reused across frames; fuseIt returns it whenever fusion is active, so its
     * contents persist until the next blend overwrites them.
     */
    protected BufferedImage fusedImage = null;
    
    /**
     * The render call comes first because subclasses read isChangeRender during it. Clearing both
     * flags afterwards means the following frame counts as unchanged unless something sets them
     * again, which is how the caching pipelines detect a steady view.
     */
    public final void doRender (
        Graphics2D g2, 
        Rectangle viewport, 
        XpJImage2DRenderer r, 
        AffineTransform tx
        )
    {
        renderImage (g2, viewport, r, tx);
        setChangeRender (false);
        setChangeAffine (false);
    }
    
    abstract protected void renderImage (
        Graphics2D g2, 
        Rectangle viewport, 
        XpJImage2DRenderer r,
        AffineTransform tx
        );
    
    /**
     * Writes the inverse of src into dest through the shared geometry helper; the caller supplies
     * dest, and the subclasses here pass a field so no transform is allocated per frame.
     */
    final protected void calcInverse (
        AffineTransform src,
        AffineTransform dest
        )
    {
        this.geomUtils.calcInverse(src, dest);
    }
    
    /**
     * Returns image itself unless a pixel combiner exists and more than one layer is present; in
     * that case it returns fusedImage. Blending is redone only when the combiner differs from the
     * one remembered in cfpc, pixel transfer ran this frame, or the renderer reports a layer
     * render change; otherwise the previous blend is returned untouched. Example: two layers, same
     * combiner, no transfer, no layer change: no blending, and the same fusedImage as last frame
     * is returned.
     */
    final protected BufferedImage fuseIt (
        BufferedImage image, 
        XpJImage2DRenderer r,
        boolean didPixelTransfer
        )
    {
        BufferedImage result = image;
        XjFusionPixelCombiner fpc = r.getPixelCombiner();
        if (fpc != null && r.getNumImageLayers() > 1) {
            boolean imgLayerChange = r.isImageLayerRenderChange();
            
            if (cfpc != fpc || didPixelTransfer || imgLayerChange) {
                int w = image.getWidth();
                int h = image.getHeight();
                    
                // Reallocating only on a size change keeps the same buffer across frames; its type
                // follows the first image of that size, with custom types held as int RGB.
                if (fusedImage == null || 
                    w != fusedImage.getWidth() || h != fusedImage.getHeight()) 
                {
                    int type = image.getType();
                    fusedImage = new BufferedImage (w, h, 
                        (type == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_RGB : type);
                }

                // blendImageLayers writes straight into the fused image's backing int array, so no
                // copy back into the image is needed.
                int [] output = ((DataBufferInt) fusedImage.getRaster().
                    getDataBuffer()).getData();
                r.blendImageLayers(image, output);
            }

            result = fusedImage;
            // Remembering the combiner lets the next call skip blending when nothing else changed.
            cfpc = fpc;
        }
        return result;
    }
    
    /**
     * Draws the source with drawRenderedImage. When pixel transfer is requested, it first converts
     * custom-typed buffered images to int RGB and applies any color overlay, keeping the converted
     * pixels in cacheImage for later frames.
     */
    static public class GenericPipeline extends XpJPipeline
    {
        private BufferedImage cacheImage = null;
        /**
         * True when the last pixel-transfer frame left the displayed pixels in cacheImage; frames
         * without pixel transfer then draw the cache instead of the raw source.
         */
        private boolean cacheUsed = false;
        
        @Override
        protected void renderImage (
            Graphics2D g2, 
            Rectangle viewport, 
            XpJImage2DRenderer r,
            AffineTransform tx
            )
        {
            RenderedImage ri = r.getSourceImage();
            boolean didPixelTransfer = false;
            if (r.isComputePixelTransfer()) {
                // Clearing the flag here makes this the only frame that rebuilds cacheImage until
                // the renderer requests pixel transfer again.
                r.setComputePixelTransfer(false);
                didPixelTransfer = true;
                if (ri instanceof BufferedImage) {
                    BufferedImage bimg = (BufferedImage) ri;
                    int width = bimg.getWidth();
                    int height = bimg.getHeight();
                    int type = bimg.getType();
                    
                    // custom image types are converted to RGB first
                    if (type == BufferedImage.TYPE_CUSTOM) {
                        if (cacheImage == null || 
                            cacheImage.getWidth() != width || 
                            cacheImage.getHeight() != height)
                        {
                            cacheImage = new BufferedImage(width, height, 
                                BufferedImage.TYPE_INT_RGB);
                        }
                        // If the RGB conversion reports failure, ri stays the original custom
                        // image, and the overlay step below may still replace it.
                        if (XpImage2DRenderer.computeRGBOverlay(bimg, cacheImage)) {
                            ri = cacheImage;
                        }
                    }
                    
                    // The overlay reads bimg, the original source, not the converted copy, and
                    // writes into cacheImage, which is reallocated to ri's size when needed. With
                    // a custom source, the same buffer therefore holds first the conversion and
                    // then the overlay result.
                    XpColorOverlay co = r.getAttributes().getColorOverlay();
                    if (co != null) {
                        if (cacheImage == null || 
                            cacheImage.getWidth() != ri.getWidth() || 
                            cacheImage.getHeight() != ri.getHeight())
                        {
                            cacheImage = new BufferedImage(ri.getWidth(), 
                                ri.getHeight(), BufferedImage.TYPE_INT_RGB);
                        }
                        XpImage2DRenderer.applyColorOverlay(bimg, cacheImage, co);
                        ri = cacheImage;
                    }
                }
                // Recorded by identity: a source that was neither converted nor overlaid leaves
                // cacheUsed false, so later frames go back to the live source.
                cacheUsed = (ri == cacheImage);
            } else if (cacheImage != null && cacheUsed) {
                ri = cacheImage;
            }
            
            // Only buffered images go through fusion; any other RenderedImage is drawn as it is.
            if (ri instanceof BufferedImage) {
                BufferedImage bimg = (BufferedImage) ri;
                ri = fuseIt(bimg, r, didPixelTransfer);
            }
            g2.drawRenderedImage(ri, tx);
        }
    }
    
    /**
     * Runs pixel transfer when requested, fuses layers, and draws the drawable's buffered image
     * directly under tx, with no cache.
     */
    static public class LuminancePipeline extends XpJPipeline
    {
        private AffineTransform inverse = new AffineTransform();
        
        @Override
        protected void renderImage (
            Graphics2D g2, 
            Rectangle viewport, 
            XpJImage2DRenderer r,
            AffineTransform tx
            )
        {
            boolean didPixelTransfer = false;
            if (r.isComputePixelTransfer()) {
                r.computePixelTransfer();
                r.setComputePixelTransfer(false);
                didPixelTransfer = true;
            }
            BufferedImage image = r.getDrawable().getBufferedImage();
            image = fuseIt(image, r, didPixelTransfer);
            
            // g2 is transformed by tx for the draw and then by its inverse, returning g2's
            // transform to its prior value so later drawing on g2 is not left scaled or rotated.
            // The inverse is recomputed every frame into the reused field.
            calcInverse(tx, this.inverse);
            g2.transform(tx);
            g2.drawImage(image, 0, 0, null);
            g2.transform(this.inverse);
        }
    }
    
    /**
     * Draws directly while the view changes, and switches to a viewport-sized snapshot once the
     * view has stayed unchanged for two frames.
     */
    static public class LuminanceCachePipeline extends XpJPipeline
    {
        private int outWidth; private int outHeight;
        private BufferedImage cacheImage = null;
        private boolean cacheRender = false;
        /**
         * Counts consecutive frames with no change render, no pixel transfer and no fusion; the
         * snapshot is built only on the frame where this reaches exactly 2.
         */
        private int noChangeRun = 0;
        
        public LuminanceCachePipeline()
        {
            outHeight = 0;
            outWidth = 0;
            this.noChangeRun = 0;
        }
        
        /**
         * Zeroing the dimensions forces the next render to reallocate cacheImage and mark a change
         * render, so nothing from before disposal is shown.
         */
        @Override
        public final void dispose()
        {
            this.outHeight = 0;
            this.outWidth = 0;
            this.cacheImage = null;
            this.cacheRender = false;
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
            
            // A viewport resize allocates a new cache of the drawable's image type and marks the
            // frame changed, which restarts the count below.
            if (this.outWidth != viewport.width || 
                this.outHeight != viewport.height)
            {
                this.outWidth = viewport.width;
                this.outHeight = viewport.height;
                int type = drawable.getBufferedImageType();
                this.cacheImage = 
                    new BufferedImage(outWidth, outHeight, type);
                setChangeRender(true);
            }
            
            if (isChangeRender()) {
                noChangeRun = 0;
                cacheRender = false;
            } else {
                noChangeRun++;
            }
            
            boolean didPixelTransfer = false;
            if (r.isComputePixelTransfer()) {
                r.computePixelTransfer();
                r.setComputePixelTransfer(false);
                didPixelTransfer = true;
                noChangeRun = 0;
            }
            
            BufferedImage src = drawable.getBufferedImage();
            BufferedImage image = fuseIt(src, r, didPixelTransfer);
            // fuseIt returns a different image whenever a combiner and more than one layer are
            // present, even without reblending. So while layers are fused, the count stays at zero
            // and the cache is never used.
            if (image != src) {
                cacheRender = false;
                noChangeRun = 0;
            }
         
            // Trace: a change frame sets 0 and draws directly; the next unchanged frame gives 1,
            // still direct; the next gives 2, where the snapshot is rendered and drawn. Frames 3,
            // 4 and on draw the snapshot without re-rendering it.
            if (noChangeRun == 2) {
                Graphics2D bg2 = (Graphics2D) cacheImage.getGraphics();
                bg2.setBackground(r.getBackground());
                bg2.clearRect(0, 0, outWidth, outHeight);

                Object iHint = r.getInterpolationHint();
                // Nearest neighbor leaves the snapshot graphics at its default interpolation; any
                // other hint is set explicitly.
                if (iHint != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
                    bg2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        iHint);
                     
                // The renderer's clip limits the draw into the snapshot and is cleared again right
                // after it.
                r.applyClip(bg2);
                bg2.drawRenderedImage(image, tx);
                r.clearClip(bg2);
                cacheRender = true;
            }
            
            if (cacheRender) {
                g2.drawImage(this.cacheImage, 0, 0, null);
            } else {
                g2.drawRenderedImage(image, tx);
            }

        }
    }
    
    /**
     * Resamples the drawable's int pixels into a viewport-sized cache with bilinear helpers. The
     * exception is when the image already matches the viewport and the transform only translates;
     * then it draws the image directly.
     */
    static public class LuminanceI2Pipeline extends XpJPipeline {
        private int outWidth; private int outHeight;
        private int inWidth; private int inHeight;
        private BufferedImage cacheImage = null;
        private JnAffineTransform inverse = new JnAffineTransform();
        private double [] tx = new double [6];
        private double [] itx = new double [6];
        private JnPoint2D iul = new JnPoint2D.Double(0.0, 0.0);
        private JnPoint2D ibl = new JnPoint2D.Double(0.0, 0.0);
        private JnPoint2D iur = new JnPoint2D.Double(0.0, 0.0);
        private JnPoint2D ibr = new JnPoint2D.Double(0.0, 0.0);
        private JnPoint2D tx_iul = new JnPoint2D.Double();
        private JnPoint2D tx_ibl = new JnPoint2D.Double();
        private JnPoint2D tx_iur = new JnPoint2D.Double();
        private JnPoint2D tx_ibr = new JnPoint2D.Double();
        
        // 0 selects byte gray output, anything else int RGB output
        private int outputType = BufferedImage.TYPE_INT_RGB;

        public LuminanceI2Pipeline()
        {
            outHeight = 0;
            outWidth = 0;
        }
        
        @Override
        protected void renderImage (
            Graphics2D g2, 
            Rectangle viewport, 
            XpJImage2DRenderer r, 
            AffineTransform at
            )
        {
            double miny=0, maxy=0, minx=0, maxx=0;
            int iminy=0, imaxy=0, iminx=0, imaxx=0;
            
            XpImageDrawable drawable = r.getDrawable();
            JnAffineTransform jat = ConversionUtility.toJnAffineTransform(at);
            if (drawable == null) {
                return;
            }
            
            // make sure this pipeline's cache image is consistent with the
            // viewport's dimensions.
            if (this.outWidth != viewport.width || 
                this.outHeight != viewport.height)
            {
                this.outWidth = viewport.width;
                this.outHeight = viewport.height;
                int type = (this.outputType == 0) ? 
                    BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB;
                this.cacheImage = 
                    new BufferedImage(outWidth, outHeight, type);
                setChangeRender(true);
            }
            
            // keep track of the source image's dimensions.
            BufferedImage image = drawable.getBufferedImage();
            int w = image.getWidth(); int h = image.getHeight();
            if (this.inWidth != w || this.inHeight != h) {
                this.inWidth = w;
                this.inHeight = h;
            }
            
            boolean didPixelTransfer = false;
            if (r.isComputePixelTransfer()) {
                r.computePixelTransfer();
                r.setComputePixelTransfer(false);
                didPixelTransfer = true;
            }
            
            BufferedImage src = image;
            image = fuseIt(image, r, didPixelTransfer);
            // A fused result marks the frame changed, so the cache below is resampled from the
            // blended pixels.
            if (src != image) setChangeRender(true);
           
            jat.getMatrix(this.tx);
            
            
            // Fast path: the image matches the viewport and the first four matrix entries are 1,
            // 0, 0, 1. The last two entries are truncated toward zero as the offset, so 10.7 and
            // -0.5 give 10 and 0; the cache is neither filled nor drawn.
            if (w == outWidth && h == outHeight && tx[0] == 1 && tx[1] == 0 &&
                tx[2] == 0 && tx[3] == 1)
            {
                // simple translate
                int itx = (int) this.tx[4]; 
                int ity = (int) this.tx[5];
                
                g2.drawImage(image, itx, ity, null);
                
                return;
            }
           
            
            // The cache is resampled only on changed frames; otherwise the previous cache is drawn
            // again below.
            if (isChangeRender()) {
                this.geomUtils.calcInverse (jat, this.inverse);
                this.inverse.getMatrix(this.itx);
                
                // These are the images of the unit x and y vectors under the inverse; multiplying
                // by 1 and 0 simply picks the first two entries and then the next two.
                double dxx = this.itx[0] * 1 + this.itx[2] * 0;
                double dxy = this.itx[1] * 1 + this.itx[3] * 0;
                double dyx = this.itx[0] * 0 + this.itx[2] * 1;
                double dyy = this.itx[1] * 0 + this.itx[3] * 1;

                // dot is near zero when those two vectors are perpendicular, that is, when the
                // inverse has no shear.
                double dot = Math.abs (dxx * dyx + dxy * dyy);
                double angle = Math.acos ((dxx * 1 + dxy * 0)/
                    Math.sqrt (dxx * dxx + dxy * dxy));
                double angleDeg = Math.toDegrees(angle);
                // Scaling by 10000 and truncating makes upright mean the x vector's angle is 0, 90
                // or 180 degrees to four decimals. Identity gives acos(1)=0 and a 90-degree
                // rotation gives 900000, both upright; 45 degrees gives 450000, not upright;
                // 89.99999 truncates to 899999 and also fails.
                double deg = angleDeg*10000;
                int ideg = (int) deg;
                
                boolean uprightFlag = ((ideg % 900000)==0) ? true : false;
                
                // The upright path hands the forward and inverse matrices and the source buffer
                // offset to the specialised helper, with the corner points as currently held in
                // the fields.
                if (uprightFlag && dot < 0.0001) { // upright test...
                    DataBuffer db = image.getRaster().getDataBuffer();
                    int [] input = ((DataBufferInt) db).getData();
                    int [] output = ((DataBufferInt) cacheImage.getRaster().
                        getDataBuffer()).getData();
                    
                    doBilinearToINT_RGBUpright (this.tx, this.itx, 
                        input, db.getOffset(), w, h,
                        output, this.outWidth, this.outHeight,
                        this.iul, this.ibl, this.iur, this.ibr, 0x0);
                    
                } else { // affine test...
                    // image not upright so use slow bilinear conversion
                    this.ibl.setLocation(0, h);  // bottom left coordinates.
                    this.iur.setLocation(w, 0);  // upper right coordinates.
                    this.ibr.setLocation(w, h);  // bottom right coordinates.  
                       
                    // start with upper left coordinates (i.e. 0,0).
                    jat.transform(this.iul, this.tx_iul);
                    // The bounding box of the four transformed corners gives the output region the
                    // image can reach; iul stays at the origin.
                    double xx = this.tx_iul.getX(), yy = this.tx_iul.getY();
                    miny = maxy = yy;
                    minx = maxx = xx;

                    // transform the bottom left corner.
                    jat.transform(this.ibl, this.tx_ibl);
                    xx = this.tx_ibl.getX(); yy = this.tx_ibl.getY();

                    miny = Math.min(miny, yy); maxy = Math.max(maxy, yy);
                    minx = Math.min(minx, xx); maxx = Math.max(maxx, xx);

                    // transform the upper right corner.
                    jat.transform(this.iur, this.tx_iur);
                    xx = this.tx_iur.getX(); yy = this.tx_iur.getY();

                    miny = Math.min(miny, yy); maxy = Math.max(maxy, yy);
                    minx = Math.min(minx, xx); maxx = Math.max(maxx, xx);

                    // transform the bottom right corner.
                    jat.transform(this.ibr, this.tx_ibr);
                    xx = this.tx_ibr.getX(); yy = this.tx_ibr.getY();

                    miny = Math.min(miny, yy); maxy = Math.max(maxy, yy);
                    minx = Math.min(minx, xx); maxx = Math.max(maxx, xx);

                    // apply viewport clip.
                    miny =  Math.max (miny, 0);
                    // The box is clamped to the viewport and then truncated: a corner y range of
                    // -20 to 700 on a 512-high viewport gives rows 0 to 511.
                    iminy = (int) miny;

                    maxy = Math.min (maxy, this.outHeight - 1);
                    imaxy = (int) maxy;

                    minx = Math.max (minx, 0);
                    iminx = (int) minx;

                    maxx = Math.min (maxx, this.outWidth - 1);
                    imaxx = (int) maxx;

                    DataBuffer db = image.getRaster().getDataBuffer();
                    int [] input = ((DataBufferInt) db).getData();

                    // outputType 0 writes gray bytes and any other value writes int RGB; each
                    // helper gets the clamped box and a zero background.
                    if (this.outputType == 0) {
                        byte [] output = ((DataBufferByte) cacheImage.getRaster().
                            getDataBuffer()).getData();
                        
                        doBilinearToBYTE (this.itx, 
                            input, w, h,
                            output, this.outWidth, this.outHeight,
                            iminx, imaxx, iminy, imaxy, (byte) 0x00);
                    } else {
                        int [] output = ((DataBufferInt) cacheImage.getRaster().
                            getDataBuffer()).getData();

                        doBilinearToINT_RGB (this.itx, 
                            input, w, h,
                            output, this.outWidth, this.outHeight,
                            iminx, imaxx, iminy, imaxy, 0x00000000);
                    }
                
                }
            }   

            // Reached on every frame outside the fast path, so unchanged frames show the last
            // resample again.
            g2.drawImage(this.cacheImage, 0, 0, null);
        }
        
    }
    
    /**
     * Accepts java.awt Point2D corners, converts each with ConversionUtility, and delegates to the
     * overload taking JnPoint2D.
     */
    public static void doBilinearToINT_RGBUpright (
        double [] tx,
        double [] itx, 
        int [] input, 
        int ioffset,
        int iw, 
        int ih,
        int [] output, 
        int ow, 
        int oh,
        Point2D iul, 
        Point2D ibl, 
        Point2D iur, 
        Point2D ibr,
        int background
        )
    {
        doBilinearToINT_RGBUpright (tx, itx, input, ioffset, iw, ih,
            output, ow, oh, ConversionUtility.toJnPoint2D(iul), 
            ConversionUtility.toJnPoint2D(ibl), ConversionUtility.toJnPoint2D(iur),
            ConversionUtility.toJnPoint2D(ibr), background);
    }
    
}

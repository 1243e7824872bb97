package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.image.XpImageData;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;

/**
 *
 * This class implements a 2D image rendering for X-ray and CR.
 * <p>
 *
 *
 * @see XpImage2DRenderer
 * @see XpImageDrawable
 * @see XpPipeline
 */
public class XpXray2DRenderer extends XpImage2DRenderer {
    /**
     * Value written into output pixels whose source position falls outside the image.
     */
    public static short BG_VAL = 0x4000;
    
    // lookup table covering every 16-bit pixel value, filled by fillColorTable
    private final static int TABLE_SIZE = 64 * 1024;
    private int[] colorTable = new int[TABLE_SIZE];
    
    private int dataOffset = 0;
    private RenderedImage srcImage = null;
    
    private boolean computeWWWL = true;
    private boolean computeCTABLE = true;
    private boolean computeAFFINE = true;
    
    // viewport width
    private int vpWidth = 0;
    private int vpHeight = 0;
    
    private AffineTransform inverse = new AffineTransform();
    private XpGeomUtils gu = new XpGeomUtils();
    
    
    // transform -- matrix
    private double[] tx = new double[6];
    private double[] itx = new double[6];
    
    private BufferedImage shortOutput = null;
    private BufferedImage byteOutput = null;
    private byte[] byteoutput = null;
    private short[] shortoutput = null;
    
    private double currWW;
    private double currWL;
    private XpColorOverlay currOverlay = null;
    private boolean invVideo = false;
    private IndexColorModel colortable = null;
    
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;
    
    private double currPanX;
    private double currPanY;
    private double currAngle;
    private double currZoom;
    private boolean currFlip;
    private boolean currFVP;
    
    private long sum = 0;
    private int times = 0;
    
    private XpPixels pixels = new XpPixels();
    
    private XpImageDrawable drawable = null;
    // bit depth the current drawable was created for
    private int drawableBpp = -1;
    
    private XpPipeline.RowBuffer rbuffer = null;
    
    private NearestNeighbor nneighbor = new NearestNeighbor();
    
    /**
     * Creates a renderer that uses the X-ray drawable factory.
     */
    public XpXray2DRenderer() {
        setDrawableFactory(new XrayDrawableFactory());
        // since we have no current Attr object
        // initialize with our defaults.
        this.currPanY = 0.0;
        this.currPanX = 0.0;
        this.currAngle = 0.0;
        this.currZoom = 1.0;
        this.currFlip = false;
        
    }
    
    /**
     * Gets the source image from this render.
     * @return  RenderedImage which is the source
     */
    public final RenderedImage getSourceImage() {
        return this.srcImage;
    }
    
    /**
     * Sets a new source image and loads it.
     * @param  image image to be loaded
     */
    @Override
    public void newImageCB(RenderedImage image) {
        srcImage = image;
        // loads input RenderedImage into source of our interpolator.
        loadRenderedImage(srcImage);
    }
    
    /**
     * Records the data offset and rescale values of the source image.
     * @param  bi the new source image
     */
    private void loadRenderedImage(RenderedImage bi) {
        
        RenderedImage inputImage = bi;
        computeAFFINE = true;
        computeWWWL = true;
        
        DataBuffer db = null;
        if (inputImage instanceof BufferedImage) {
            db = ((BufferedImage)inputImage).getRaster().getDataBuffer();
        } else {
            db = inputImage.getData().getDataBuffer();
        }
        
        this.dataOffset = db.getOffset();
        double rs = getRescaleSlope();
        double ri = getRescaleIntercept();
        
        // the color table depends on the rescale values, rebuild it if they changed
        if (this.rescaleSlope != rs || this.rescaleIntercept != ri) {
            
            this.computeCTABLE = true;
            this.computeWWWL = true;
            
            this.rescaleSlope = rs;
            this.rescaleIntercept = ri;
        }
        
    }
    
    /**
     * Loads new attributes into this renderer and marks the parts
     * that have to be recomputed.
     * @param  attr , Xp Image rendering Attributes to which we render
     */
    @Override
    public void newImageRenderAttributesCB(XpImageRenderAttributes attr) {
        
        // Pixel-transfer values are compared before being overwritten. If they are overwritten
        // first, the comparison always matches and no change is seen.
        if (!attr.equalsPixelTransfer(this.currWW, this.currWL, 
                this.invVideo,  this.colortable, this.currOverlay)) {
            this.computeWWWL = true;
            this.computeCTABLE = true;
        }
        
        this.currWW = attr.getWindowWidth();
        this.currWL = attr.getWindowLevel();
        this.invVideo = attr.isVideoInverted();
        this.colortable = attr.getColormap();
        this.currOverlay = attr.getColorOverlay();
        
        // Geometry changes, including the fit-to-viewport setting, force a new affine transform
        // and a new pixel transfer, but not a new color table.
        if (this.currPanX != attr.getPanX() || 
            this.currPanY != attr.getPanY() ||
            this.currAngle != attr.getImageOrientation().getAngle() ||
            this.currZoom != attr.getZoom() ||
            this.currFlip != attr.getImageOrientation().getFlip() ||
            this.currFVP != getFitToViewport()) {
            this.computeAFFINE = true;
            this.computeWWWL = true;
        }
        
        this.currPanX = attr.getPanX();
        this.currPanY = attr.getPanY();
        this.currAngle = attr.getImageOrientation().getAngle();
        this.currZoom = attr.getZoom();
        this.currFlip = attr.getImageOrientation().getFlip();
        this.currFVP = getFitToViewport();
    }
    
    /**
     * Maps the interpolated pixels through the color table into the drawable.
     */
    private final void computePixelTransfer() {
        XpImageRenderAttributes ira = this.getAttributes();
        
        this.drawable.pixelTransfer(this.pixels, this.colorTable, ira);
    }
    
    @Override
    protected final void setChangeRender() {
        computeAFFINE = true;
        computeWWWL = true;
    }
    
    /**
     * Renders the source image into the given graphics context.
     *
     * @param graphics a <code>Graphics2D</code> context into which the rendering is done
     * @param viewport the viewport within which mapping of the unit square
     * describes the final mapped rendering
     * @see java.awt.Graphics
     * @see java.awt.Graphics2D
     */
    @Override
    public final void render(Graphics graphics, Rectangle viewport) {
        
        Graphics2D g2 = (Graphics2D) graphics;
        
        boolean createOut = false;
        
        long t1 = System.currentTimeMillis();
        
        // A change of viewport size forces a new transform, new output buffers and a new drawable,
        // since all of them are sized to the viewport.
        if (this.vpWidth != viewport.width || this.vpHeight != viewport.height) {
            computeAFFINE = true;
            computeWWWL = true;
            createOut = true;
        }
        
        this.vpWidth = viewport.width;
        this.vpHeight = viewport.height;
        
        int w = srcImage.getWidth();
        int h = srcImage.getHeight();
        
        int img_bpp = getBitsStored();
        int pixelRepresentation = getPixelRepresentation();
        
        // The dirty flags run in a fixed order: geometry first, then the color table, then pixel
        // transfer. Any geometry change also sets computeWWWL, so new interpolated pixels are
        // always mapped again before the blit.
        if (computeAFFINE) {
            
            AffineTransform at = getAffineTransform();
            // itx maps viewport coordinates back to source coordinates for the interpolators, and
            // tx holds the forward matrix. Both are in AffineTransform.getMatrix order {m00, m10,
            // m01, m11, m02, m12}.
            gu.calcInverse(at, inverse);
            inverse.getMatrix(this.itx);
            at.getMatrix(this.tx);
            if (createOut || img_bpp != this.drawableBpp) {
                XpDrawableFactory drwFactory = this.getDrawableFactory();
                this.drawable = drwFactory.createDrawable(img_bpp, vpWidth, vpHeight);
                this.drawableBpp = img_bpp;
                this.rbuffer = new XpPipeline.RowBuffer(vpWidth, vpHeight);
            }
            
            DataBuffer db = XpImageData.getDataBuffer(srcImage);
            
            // Images with more than 8 stored bits are interpolated into a 16-bit gray buffer. Only
            // one of the short or byte outputs is kept, and the other is dropped.
            if (img_bpp > 8) {
                // short output buffer
                if (createOut || shortOutput == null) {
                    byteOutput = null;
                    this.shortOutput = new BufferedImage(vpWidth, vpHeight,
                        BufferedImage.TYPE_USHORT_GRAY);
                    this.shortoutput = ((DataBufferUShort) 
                        XpImageData.getDataBuffer((shortOutput))).getData();
                    
                    // pixels wraps the output array itself, not a copy, so each interpolation pass
                    // is seen by computePixelTransfer without reloading.
                    this.pixels.setData(this.shortoutput, 2, img_bpp, 0, this.shortoutput.length);
                }
                
                short[] in = null;
                // Signed and unsigned 16-bit sources are both read as short[]. Signedness is
                // handled by pixelRepresentation in the bilinear paths.
                if (db instanceof DataBufferUShort) {
                    in = ((DataBufferUShort)db).getData();
                } else {
                    in = ((DataBufferShort)db).getData();
                }
                
                Object iHint = getInterpolationHint();
                
                if (iHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR) {
                    this.nneighbor.doINNShortToShort(tx, itx, in, dataOffset, w, h,
                        shortoutput, this.vpWidth, this.vpHeight, BG_VAL);
                } else {
                    // bilinear interpolation
                    
                    // the image is upright when the inverse transform has no
                    // rotation and maps the unit diagonal to positive x and y,
                    // i.e. no flip; then the cheaper upright path is used
                    
                    double dx = itx[0] * 1.0 + itx[2] * 0.0;
                    double dy = itx[1] * 1.0 + itx[3] * 0.0;
                    double angle = Math.acos((dx * 1.0 + dy * 0.0) / Math.sqrt(dx * dx + dy * dy));
                    double deg = Math.toDegrees(angle) * 10000;
                    int ideg = (int)deg;
                    boolean uprightFlag = false;
                    
                    // 360000000 / 100 is 3600000, which is 360 degrees at this scale. acos returns
                    // at most 180 degrees, so this test holds only when the truncated angle is 0,
                    // that is, when no rotation remains.
                    boolean zeroFlag = (ideg % (360000000 / 100)) == 0; 
                    
                    if (zeroFlag) {
                        // With no rotation, the unit diagonal (1,1) must map to positive x and y.
                        // A flip or a negative scale makes one of them negative and sends the work
                        // to the general box path.
                        dx = itx[0] * 1.0 + itx[2] * 1.0;
                        dy = itx[1] * 1.0 + itx[3] * 1.0;
                        if (dx > 0.0 && dy > 0.0) {
                            uprightFlag = true;
                        } 
                    }
                    
                    if (uprightFlag) {
                        XpJPipeline.doBilinearShortToShortUpright(tx, itx, in, dataOffset, w, h,
                            pixelRepresentation, img_bpp, shortoutput, this.vpWidth, this.vpHeight,
                            BG_VAL);
                    } else {
                        XpJPipeline.doBilinearShortToShortBox(tx, itx, in, dataOffset, w, h,
                            pixelRepresentation, img_bpp, shortoutput, this.vpWidth, this.vpHeight,
                            rbuffer, BG_VAL);
                    }
                }
                byteoutput = null;
            } else if (img_bpp <= 8) {
                // grayscale byte output buffer
                if (createOut || byteOutput == null) {
                    this.shortOutput = null;
                    this.byteOutput = new BufferedImage(vpWidth, vpHeight,
                        BufferedImage.TYPE_BYTE_GRAY);
                    this.byteoutput = ((DataBufferByte) 
                        XpImageData.getDataBuffer((byteOutput))).getData();
                    
                    this.pixels.setData(this.byteoutput, img_bpp, 0, this.byteoutput.length);
                }
                byte[] in = ((DataBufferByte) db).getData();
                XpJPipeline.doBilinearByteToByte(itx, in, dataOffset, w, h, byteoutput, vpWidth, vpHeight,
                    0, vpWidth - 1, 0, vpHeight - 1, (byte) 0);
                
                shortoutput = null;
                
            }
            // The flag is cleared only after the buffers and transforms are consistent, so a
            // failure above leaves it set and the next render retries.
            computeAFFINE = false;
        }
        
        if (computeWWWL) {
            
            // now repack data
            XpImageRenderAttributes ira = this.getAttributes();
            
            // The 64K-entry table is rebuilt only when the window, inversion, colormap, overlay or
            // rescale values changed. Pan, zoom and viewport changes reuse it.
            if (computeCTABLE) {
                fillColorTable(ira, this.colorTable);
                computeCTABLE = false;
            }
            
            computePixelTransfer();
            computeWWWL = false;
        }
        
        this.blitImage(g2, this.drawable);
        
        long t2 = System.currentTimeMillis();
        // sum and times accumulate the render time in milliseconds and the call count, for an
        // average time per render.
        sum += (t2 - t1);
        times++;
    }
    
    /**
     * Draws the buffered image of the given drawable into the graphics context.
     *
     * @param g2 where we draw our image
     * @param drawable the drawable holding the image to draw
     */
    protected void blitImage(Graphics2D g2, XpImageDrawable drawable) {
        BufferedImage blitImage = drawable.getBufferedImage();
        g2.drawRenderedImage(blitImage, null);
    }
    
    private static class XrayDrawableFactory implements XpDrawableFactory {
        @Override
        public final XpImageDrawable createDrawable(int bpp, int w, int h) {
            XpImageDrawable drawable = null;
            // Only exactly 8 bits gives a luminance byte drawable. Every other depth, including
            // fewer than 8, gets an RGB int drawable.
            switch (bpp) {
                case 8:
                    drawable = new XpImageDrawable.LuminanceByte(w, h);
                    break;
                default:
                    drawable =  new XpImageDrawable.IntRGB(w, h);
                    break;
            }
            return drawable;
        }
        
        @Override
        public final int getDrawableType(int bpp, int w, int h) {
            return BufferedImage.TYPE_BYTE_GRAY;
        }
    }
    
    /**
     * Renderer preset to nearest-neighbor interpolation, which takes the doINNShortToShort path
     * for images with more than 8 bits.
     */
    public static class NNeighbor extends XpXray2DRenderer {
        public NNeighbor() {
            setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        }
    }

}

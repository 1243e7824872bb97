/*
 * Draws a single-channel image into a viewport-sized grey buffer, maps it through a window/level
 * colour table and optionally blends extra image layers over it with a pixel combiner; images with
 * more than one channel are drawn directly by Graphics2D instead. The two callbacks and
 * setChangeRender only raise the flags computeAFFINE, computeWWWL and computeCTABLE, and render
 * does the matching costly stages, resampling, colour table and pixel transfer, only while those
 * flags are set, then clears them. Fusion runs after pixel transfer: thisblendImageLayers first
 * renders each framed layer offscreen, then hands the base raster and the layer rasters to the
 * combiner.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.image.XpImageData;
import com.ge.med.terra.jami.render.NearestNeighbor;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpDrawableFactory;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImageDrawable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJPipeline;
import com.ge.med.terra.jami.render.XpOffscreenRenderer;
import com.ge.med.terra.jami.render.XpPipeline;
import com.ge.med.terra.jami.render.XpPixels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.List;

public class XpFusionPZWRenderer
    extends XpImage2DRenderer
{
    /**
     * Background value passed to the short-to-short resampling calls; it is public, static and
     * writable, so a change affects every instance.
     */
    public static short BG_VAL = 0;
    /**
     * One colour-table entry for each of the 65536 values a 16-bit pixel can hold.
     */
    private static final int TABLE_SIZE = 65536;
    private int[] colorTable = new int[TABLE_SIZE];
    /**
     * Offset into the source data buffer, passed to every resampling call so reads start at the
     * first pixel.
     */
    private int dataOffset = 0;
    private RenderedImage srcImage = null;
    // transform componennts
    private boolean computeWWWL = true;
    private boolean computeCTABLE = true;
    private boolean computeAFFINE = true;
    private int vpWidth = 0;
    private int vpHeight = 0;
    private AffineTransform inverse = new AffineTransform();
    private XpGeomUtils gu = new XpGeomUtils();
    /**
     * Forward and inverse display matrices in AffineTransform.getMatrix order (m00, m10, m01, m11,
     * m02, m12), filled whenever computeAFFINE is set.
     */
    private double[] tx = new double[6];
    private double[] itx = new double[6];
    private BufferedImage shortOutput = null;
    private BufferedImage byteOutput = null;
    private byte[] byteoutput = null;
    private short[] shortoutput = null;
    // color components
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
    /**
     * Total milliseconds spent in render and the number of calls, accumulated on every render.
     */
    private long sum = 0;
    private int times = 0;

    private XpPixels pixels = new XpPixels();
    private XpImageDrawable drawable = null;
    private int nChannels = 0;
    private XpPipeline.RowBuffer rbuffer = null;

    private NearestNeighbor nneighbor = new NearestNeighbor();


    public XpFusionPZWRenderer() {
        currPanY = 0.0;
        currPanX = 0.0;
        currAngle = 0.0;
        currZoom = 1.0;
        currFlip = false;
    
    }

    public final RenderedImage getSourceImage() {
        return srcImage;
    }

    /**
     * Keeps the image for later renders and marks geometry and pixel transfer for recomputation.
     */
    public void newImageCB(RenderedImage image) {
        srcImage = image;
        loadRenderedImage(srcImage);
    }

    private void loadRenderedImage(RenderedImage bi) {
        RenderedImage inputImage = bi;
        computeAFFINE = true;
        computeWWWL = true;
        // The number of colour-model components decides the path in render: 0 or 1 takes the
        // resample and colour-table path, more are drawn directly.
        int cc[] = inputImage.getColorModel().getComponentSize();
        nChannels = cc.length;
        DataBuffer db = null;
        if (inputImage instanceof BufferedImage) {
            db = ((BufferedImage) inputImage).getRaster().getDataBuffer();
        } else {
            db = inputImage.getData().getDataBuffer();
        }
        dataOffset = db.getOffset();
        // see if the slope and intercept values have changed.
        double rs = getRescaleSlope();
        double ri = getRescaleIntercept();
        // The colour table is only rebuilt when slope or intercept really differ, so successive
        // images with the same rescale reuse it.
        if (rescaleSlope != rs || rescaleIntercept != ri) {
            computeCTABLE = true;
            computeWWWL = true;
            rescaleSlope = rs;
            rescaleIntercept = ri;
        }
    }

    public void newImageRenderAttributesCB(XpImageRenderAttributes attr) {
        // Compared against the values stored from the previous call before they are overwritten
        // below, so a change in window, level, inversion, colour map or overlay forces a new table
        // and pixel transfer.
        if (!attr.equalsPixelTransfer(currWW, currWL, invVideo, colortable,
                                      currOverlay)) {
            computeWWWL = true;
            computeCTABLE = true;
        }
        currWW = attr.getWindowWidth();
        currWL = attr.getWindowLevel();
        invVideo = attr.isVideoInverted();
        colortable = attr.getColormap();
        currOverlay = attr.getColorOverlay();

        // Any change in pan, angle, zoom, flip or fit-to-viewport moves pixels, so both resampling
        // and pixel transfer must be redone.
        if (currPanX != attr.getPanX() || currPanY != attr.getPanY() ||
            currAngle != attr.getImageOrientation().getAngle() ||
            currZoom != attr.getZoom() ||
            currFlip != attr.getImageOrientation().getFlip() ||
            currFVP != getFitToViewport()) {
            computeAFFINE = true;
            computeWWWL = true;
        }

        currPanX = attr.getPanX();
        currPanY = attr.getPanY();
        currAngle = attr.getImageOrientation().getAngle();
        currZoom = attr.getZoom();
        currFlip = attr.getImageOrientation().getFlip();
        currFVP = getFitToViewport();
    }

    private final void computePixelTransfer() {
        XpImageRenderAttributes ira = getAttributes();
        // Maps the resampled pixels through colorTable into the drawable, which is the image that
        // is finally blitted.
        drawable.pixelTransfer(pixels, colorTable, ira);
    }


    /**
     * Lets subclasses force a full re-resample and pixel transfer on the next render without
     * touching the colour table.
     */
    protected final void setChangeRender() {
        computeAFFINE = true;
        computeWWWL = true;
    }

    public final void render(Graphics graphics, Rectangle viewport) {
        Graphics2D g2 = (Graphics2D) graphics;
        boolean createOut = false;
        long t1 = System.currentTimeMillis();
        // Single-channel images go through the cached pipeline; others fall to the branch at the
        // end.
        if (nChannels <= 1) {
            // A viewport size change, including the first render when both sizes are still 0,
            // forces new output buffers as well as recomputation.
            if (vpWidth != viewport.width || vpHeight != viewport.height) {
                computeAFFINE = true;
                computeWWWL = true;       
                createOut = true; 
            }
            // good place for sanity check
            vpWidth = viewport.width;
            vpHeight = viewport.height;
            
            int w = srcImage.getWidth();
            int h = srcImage.getHeight();
            int pixelRepresentation = getPixelRepresentation();
            int img_bpp = getBitsStored();
            
            if (computeAFFINE) {
                AffineTransform at = getAffineTransform();
                // The inverse maps each viewport pixel back into the source image; both matrices
                // are passed to the resamplers.
                gu.calcInverse(at, inverse);
                inverse.getMatrix(itx);
                at.getMatrix(tx);
                
                // The drawable and row buffer are sized to the viewport, so they are only rebuilt
                // when its size changed.
                if (createOut) {
                XpDrawableFactory drwFactory = getDrawableFactory();
                    drawable = drwFactory.createDrawable(img_bpp, vpWidth, vpHeight);
                    rbuffer = new XpPipeline.RowBuffer(vpWidth, vpHeight);
                }
                
                DataBuffer db = XpImageData.getDataBuffer(srcImage);
                int dataType = db.getDataType();
                if (dataType == DataBuffer.TYPE_USHORT ||
                    dataType == DataBuffer.TYPE_SHORT) {
                    // Switching from byte to short input also reallocates, because shortOutput is
                    // null after a byte image; the other buffer is dropped so only one output type
                    // is live.
                    if (createOut || shortOutput == null) {
                        byteOutput = null;
                        shortOutput = new BufferedImage(vpWidth, vpHeight,
                                                            BufferedImage.
                                                            TYPE_USHORT_GRAY);
                        shortoutput =
                                ((DataBufferUShort)XpImageData.getDataBuffer(shortOutput)).getData();
                        pixels.setData(shortoutput, 2, img_bpp, 0,
                                       shortoutput.length);
                    }
                    short[] in = null;
                    // Signed and unsigned 16-bit buffers both expose a short array, so the same
                    // resampling code serves both.
                    if (db instanceof DataBufferUShort) {
                        in = ((DataBufferUShort) db).getData();
                    } else {
                        in = ((DataBufferShort) db).getData();
                    }
                    // check for nearest neighbor operation
                    Object iHint = getInterpolationHint();
                    if (iHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR) {
                        nneighbor.doINNShortToShort(tx, itx, in, dataOffset, w,
                                                    h, shortoutput, vpWidth,
                                                    vpHeight, BG_VAL);
                    } else {
                        // dx, dy is the inverse transform applied to the unit x vector (1, 0);
                        // angle is its angle from the x axis, in the range 0 to 180 degrees.
                        double dx = itx[0] * 1 + itx[2] * 0;
                        double dy = itx[1] * 1 + itx[3] * 0;
                        double angle = Math.acos( (dx * 1 + dy * 0) /
                                                  Math.sqrt(dx * dx + dy * dy));
                        // check whether the image is unrotated and not flipped
                        double deg = Math.toDegrees(angle) * 10000;
                        int ideg = (int) deg;
                        boolean uprightFlag = false;
                        boolean zeroFlag = (ideg % 3600000) == 0;
                        if (zeroFlag) {
                            // With no rotation, the image of (1, 1) having both components
                            // positive rules out a flip; for itx = [0.5, 0, 0, 0.5] this gives
                            // 0.5, 0.5 and takes the upright path, while itx[3] = -0.5 gives dy =
                            // -0.5 and the box path.
                            dx = itx[0] * 1 + itx[2] * 1;
                            dy = itx[1] * 1 + itx[3] * 1;
                            if (dx > 0 && dy > 0) {
                                uprightFlag = true;
                            }
                        }
    
                        if (uprightFlag) {
                            XpJPipeline.
                                    doBilinearShortToShortUpright(tx, itx, in,
                                    dataOffset, w, h, pixelRepresentation,
                                    img_bpp, shortoutput, vpWidth, vpHeight,
                                    BG_VAL);
                        } else {
                            XpJPipeline.doBilinearShortToShortBox(tx, itx, in,
                                    dataOffset, w,
                                    h, pixelRepresentation, img_bpp,
                                    shortoutput,
                                    vpWidth, vpHeight, rbuffer, BG_VAL);
                        }
                    }
    
                    // Only one of byteoutput and shortoutput stays set, matching the input type
                    // just processed.
                    byteoutput = null;
                } else if (dataType == DataBuffer.TYPE_BYTE) {
                    if (createOut || byteOutput == null) {
                        shortOutput = null;
                        byteOutput = new BufferedImage(vpWidth, vpHeight,
                                                            BufferedImage.
                                                            TYPE_BYTE_GRAY);
                        byteoutput =
                                ((DataBufferByte) XpImageData.
                                 getDataBuffer(byteOutput)).getData();
                        pixels.setData(byteoutput, img_bpp, 0, byteoutput.length);
                    }
                    byte[] in = ((DataBufferByte) db).getData();
    
                    // Byte input is always resampled bilinearly over the whole viewport, 0 to
                    // vpWidth - 1 by 0 to vpHeight - 1, with background 0, whatever the
                    // interpolation hint.
                    XpJPipeline.doBilinearByteToByte(itx, in, dataOffset, w, h,
                                                     byteoutput, vpWidth,
                                                     vpHeight, 0, vpWidth - 1,
                                                     0, vpHeight - 1,
                                                     (byte) 0 /* bg */);
                    shortoutput = null;
                }
                computeAFFINE = false;
            }
            boolean didPixelTransfer = false;
            if (computeWWWL) {
                XpImageRenderAttributes ira = getAttributes();
                // The colour table is filled before the pixel transfer that reads it.
                if (computeCTABLE) {
                    fillColorTable(ira, colorTable);
                    computeCTABLE = false;
                }
                computePixelTransfer();
                computeWWWL = false;
                // Tells fuseIt that the base image changed, so the fused result must be rebuilt
                // even if nothing else did.
                didPixelTransfer = true;
            }
            BufferedImage blitImage = drawable.getBufferedImage();
            blitImage = fuseIt(blitImage, didPixelTransfer);
            g2.drawRenderedImage(blitImage, null);
        } else {
            // Multi-channel images skip all caching and are drawn straight from the source through
            // the display transform with bilinear filtering.
            AffineTransform at = getAffineTransform();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawRenderedImage(srcImage, at);
        }
        long t2 = System.currentTimeMillis();
        sum += (t2 - t1);
        times++;
    }

    private BufferedImage fusedImage = null;
    private XjFusionPixelCombiner cfpc = null; // current fusion pixel combiner

    /**
     * Returns the base image unchanged unless a combiner exists and there is more than one image
     * layer; otherwise returns the fused buffer, rebuilding it only when the combiner object
     * changed, pixel transfer just ran or a layer reports a render change.
     */
    private BufferedImage fuseIt(BufferedImage image,
                                 boolean didPixelTransfer) {
        BufferedImage result = image;

        XjFusionPixelCombiner fpc = getPixelCombiner();
        if (fpc != null && getNumImageLayers() > 1) {
            boolean imgLayerChange = isImageLayerRenderChange();

            if (cfpc != fpc || didPixelTransfer || imgLayerChange) {
                int w = image.getWidth();
                int h = image.getHeight();
                // The fused buffer takes its size and type from the base image and is reused while
                // the size holds; its buffer is read as int data, so the base image must be
                // int-typed.
                if (fusedImage == null || w != fusedImage.getWidth() ||
                    h != fusedImage.getHeight()) {
                    fusedImage = new BufferedImage(w, h, image.getType());
                }

                int output[] = ( (DataBufferInt) fusedImage.getRaster().
                                getDataBuffer()).
                        getData();
                thisblendImageLayers(image, output);
            }
            result = fusedImage;
            // Remembering the combiner lets the next call skip blending when the same one is still
            // in use.
            cfpc = fpc;
        }
        return result;
    }

    /**
     * Slot 0 holds the base raster and slot i + 1 the raster of layer i; layers without a frame
     * leave their slot as it was.
     */
    private int img_layers[][] = null;

    private void thisblendImageLayers(BufferedImage bimg, int[] output) {

        List layers = getImageLayers();
        XjFusionPixelCombiner fpc = getPixelCombiner();
        if (fpc != null && layers != null) {

            // Renders every framed layer offscreen; this must run before the loop below, which
            // reads those offscreen rasters.
            boolean toFuse = renderImageLayers();

            int len = layers.size();
            int nlayers = len + 1;

            int width = bimg.getWidth();
            int height = bimg.getHeight();

            if (img_layers == null || img_layers.length != nlayers) {
                img_layers = new int[nlayers][];
            }

            for (int i = 0; i < len; i++) {
                XpImageLayer il = (XpImageLayer) layers.get(i);
                if (il.frame != null) {
                    img_layers[i + 1] = offscreen[i].getRaster();
                    // The offscreen renderer is released once its raster is taken, so the next
                    // renderImageLayers call creates a new one.
                    offscreen[i] = null;
                }
            }
            // get base image
            DataBuffer db = bimg.getRaster().getDataBuffer();
            // Only an int-backed base image is blended or copied; any other buffer type leaves
            // output untouched.
            if (db instanceof DataBufferInt) {
                img_layers[0] = ( (DataBufferInt) db).getData();

                if (toFuse) {
                    // fpc == null will not enter here
                    fpc.blendRGB(img_layers, width, height, output);
                } else {
                    // With no framed layer to fuse, the fused output is just a copy of the base
                    // pixels.
                    System.arraycopy(img_layers[0], 0, output, 0, output.length);
                }
            }
        }
    }

    // image rendering, width and height of the image should be that of the base
    // image, the offset is translation of image with respect to the base image
    private XpOffscreenRenderer[] offscreen = null;
    private Point2D ul = new Point2D.Double();
    private Point2D ur = new Point2D.Double();
    private Point2D br = new Point2D.Double();

    /**
     * Keeps one offscreen renderer per layer, sized to the current viewport, and for each layer
     * with a frame places its image at the display-space corners from calcCorners and refreshes
     * it; returns whether any layer was rendered.
     */
    protected boolean renderImageLayers() {
        boolean toFuse = false;
        List layers = getImageLayers();
        if (layers != null) {
            int len = layers.size();
            // The array is reallocated only when the layer count changes, and a renderer is
            // replaced only when missing or its size no longer matches the viewport.
            if (offscreen == null || offscreen.length != len) {
                offscreen = new XpOffscreenRenderer[len];
            }
            for (int i = 0; i < len; i++) {
                XpImageLayer il = (XpImageLayer) layers.get(i);

                if (il.frame != null) {
                    if (offscreen[i] == null ||
                        offscreen[i].getWidth() != vpWidth
                        || offscreen[i].getHeight() != vpHeight) {
                        offscreen[i] = new XpOffscreenRenderer.ARGBAffineWWWL(vpWidth,vpHeight);
                    }

                    calcCorners(il.frame.getSlice(), ul, ur, br);
                    offscreen[i].setImage(il.frame, ul, ur, br);
                    offscreen[i].setImagePixelAttributes(il.
                            getImagePixelAttributes());
                    offscreen[i].refresh();
                    toFuse = true;
                }
            }
        }
        // Cleared on every call, whether or not any layer was rendered.
        setPixelTransferDirty(false);

        return toFuse;
    }


    private CTransform ras2disp = new CTransform();
    private CTransform img2disp = new CTransform();
    private CPoint disp_pt = new CPoint(CPoint.DISPLAY);
    private CPoint ras_pt = new CPoint(CPoint.RAS);

    /**
     * Finds where a layer slice's upper-left, upper-right and bottom-right pixel edges land on
     * screen: points in RAS space go through the inverse of the base slice's image-to-RAS
     * transform and then the base display transform.
     */
    private void calcCorners(XpSlice slice, Point2D ul, Point2D ur,
                             Point2D br) {
        XpSlice baseSlice = getFrame().getSlice();
        int w = slice.width;
        int h = slice.height;

        CTransform txRAS2Image = baseSlice.getImageToRasTransform().inverse();

        AffineTransform at = getAffineTransform();
        img2disp.load(at);
        txRAS2Image.leftMultiply(img2disp, ras2disp);

        ras_pt.scaleAdd( -0.5 * slice.pixelSizeX, slice.I, slice.ul);
        ras_pt.scaleAdd( -0.5 * slice.pixelSizeY, slice.J, ras_pt);
        ras2disp.transform(ras_pt, disp_pt);
        ul.setLocation(disp_pt.x, disp_pt.y);

        ras_pt.scaleAdd(slice.pixelSizeX * w, slice.I, ras_pt);
        ras2disp.transform(ras_pt, disp_pt);
        ur.setLocation(disp_pt.x, disp_pt.y);

        // Then moves the full height along J from the upper-right corner to reach the
        // bottom-right.
        ras_pt.scaleAdd(slice.pixelSizeY * h, slice.J, ras_pt);
        ras2disp.transform(ras_pt, disp_pt);
        br.setLocation(disp_pt.x, disp_pt.y);
    }

    /**
     * Drops the output buffers and source image and zeroes the viewport size, so a later render
     * with a new image sees a size change and reallocates.
     */
    public void dispose() {
        System.out.println("XpFusionPZWRenderer.dispose()");
        drawable = null;
        vpWidth = 0;
        vpHeight = 0;
        shortOutput = null;
        shortoutput = null;
        srcImage = null;
        pixels.clear();
    }
}

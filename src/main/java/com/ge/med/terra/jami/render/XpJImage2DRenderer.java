/*
 * Renders grayscale and multi-band images into a Java2D Graphics by choosing between two
 * pipelines. newImageCB hands over a new image: single-band images with at most 16 bits stored
 * have their pixels loaded into sourcePixels and a drawable sized to the image, and use the
 * luminance pipeline; all other images use the generic pipeline. newImageRenderAttributesCB
 * compares incoming window, inversion, colormap, overlay and geometry attributes with cached
 * copies and raises only the flags that are needed: pixel transfer, color table, re-render or
 * affine. computePixelTransfer then maps pixels through the cached color table into the drawable,
 * and render passes the graphics, viewport and affine transform to the current pipeline.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.image.XpImageData;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The <code>XpJImage2DRenderer</code> class provides image rendering services in
 * standard java Graphics2D environment.
 */
public class XpJImage2DRenderer extends XpImage2DRenderer
{
    /**
     * 65536 is 2^16 entries, matching the limit of at most 16 bits stored that selects the
     * luminance path in loadRenderedImage.
     */
    private static final int TABLE_SIZE = 65536;

    public XpJImage2DRenderer()
    {
        Class pipeCl = null;
        // The system property names the luminance pipeline class; when it is absent, the cached
        // luminance pipeline is used.
        String pipeClName = XpPropertiesManager.getProperty("jami.jpipeline",
                                                            "com.ge.med.terra.jami.render.XpJPipeline$LuminanceCachePipeline");
        try
        {
            pipeCl = Class.forName(pipeClName);
            XpLog.logger().config("Using java pipeline = " + pipeClName);
        }
        catch (ClassNotFoundException ex)
        {
            // This name is only logged; the actual fallback happens in initRenderer, because
            // pipeCl is still null here.
            String def = "com.ge.med.terra.jami.render.XpJPipeline$LuminanceCachePipeline";
            XpLog.logger().severe("Pipeline class not found : " + pipeClName);
            XpLog.logger().severe("Will use default pipeline: " + def);
        }
        initRenderer(pipeCl);
    }

    /**
     * A null class falls back to LuminanceCachePipeline; any class given must have a public
     * no-argument constructor for createPipeline to succeed.
     */
    public XpJImage2DRenderer(Class pipeCl)
    {
        initRenderer(pipeCl);
    }

    private void initRenderer(Class pipeCl)
    {
        // The geometry starts at the identity (no pan, no rotation, zoom 1.0, no flip), so the
        // first attributes that differ from it set the affine flag.
        currPanY = 0;
        currPanX = 0;
        currAngle = 0;
        currZoom = 1.0;
        currFlip = false;

        if (pipeCl == null)
        {
            pipeCl = XpJPipeline.LuminanceCachePipeline.class;
        }
        // createPipeline returns null if reflection fails, and that null becomes the current
        // pipeline.
        luminancePipeline = createPipeline(pipeCl);
        currPipeline = luminancePipeline;
    }

    public final XpImageDrawable getDrawable()
    {
        // The drawable is created lazily and only once a source image exists, so this returns null
        // before the first newImageCB.
        if (drawable == null && srcImage != null)
        {
            XpDrawableFactory drwFactory = getDrawableFactory();
            int bpp = getBitsStored();
            drawable = drwFactory.createDrawable(bpp,
                                                 srcImage.getWidth(),
                                                 srcImage.getHeight());
        }
        return drawable;
    }

    public final boolean isComputePixelTransfer()
    {
        return this.compPixelTransfer;
    }

    public final void setComputePixelTransfer(boolean compute)
    {
        compPixelTransfer = compute;
    }

    public void newImageCB(RenderedImage im)
    {
        srcImage = im;
        loadRenderedImage(srcImage);
    }

    public RenderedImage getSourceImage()
    {
        return srcImage;
    }

    /**
     * The drawable and the pipelines are kept, so a later image of the same type and size can
     * reuse the drawable.
     */
    protected void cleanImage()
    {
        srcImage = null;
        sourcePixels.clear();
    }

    private void loadRenderedImage(RenderedImage image)
    {
        RenderedImage inputImage = image;
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int targetDrawableType = -1;
        int[] componentSizes = inputImage.getColorModel().getComponentSize();
        int nChannels = componentSizes.length;
        int bpp0 = getBitsStored();
        int bitsAlloc = componentSizes[0];
        XpDrawableFactory drwFactory = getDrawableFactory();
        // Only single-band images with at most 16 bits stored go through sourcePixels and the
        // drawable; every other image is left to the generic pipeline.
        if (nChannels == 1 && bpp0 <= 16)
        {
            DataBuffer buffer = XpImageData.getDataBuffer(inputImage);
            int offset = buffer.getOffset();
            int length = buffer.getSize();
            boolean invalidDrawable = false;


            // The factory's type for this depth and size decides below whether the existing
            // drawable can be reused.
            targetDrawableType = drwFactory.getDrawableType(bpp0, width, height);

            if (bitsAlloc > 8)
            {
                short[] shortData = null;
                // The unsigned and signed buffers pass 2 and 1 respectively as the second
                // argument, so XpPixels can tell the two apart; any buffer that is not unsigned
                // must be a DataBufferShort.
                if (buffer instanceof DataBufferUShort)
                {
                    DataBufferUShort ushortBuffer = (DataBufferUShort)buffer;
                    shortData = ushortBuffer.getData();
                    sourcePixels.setData(shortData, 2, bpp0, offset, length);
                }
                else
                {
                    DataBufferShort shortBuffer = (DataBufferShort)buffer;
                    shortData = shortBuffer.getData();
                    sourcePixels.setData(shortData, 1, bpp0, offset, length);
                }

                if (drawable != null)
                {
                    if (targetDrawableType != drawable.getBufferedImageType())
                    {
                        invalidDrawable = true;
                    }
                    else if (drawable.getWidth() != width ||
                             drawable.getHeight() != height)
                    {
                        invalidDrawable = true;
                    }
                }
                else
                {
                    invalidDrawable = true;
                }
            }
            else if (bitsAlloc == 8)
            {
                // With exactly 8 bits allocated, the buffer must be a DataBufferByte.
                DataBufferByte byteBuffer = (DataBufferByte)buffer;
                sourcePixels.setData(byteBuffer.getData(), bpp0, offset, length);
                if (drawable != null)
                {
                    if (drawable.getBufferedImageType() != targetDrawableType)
                    {
                        invalidDrawable = true;
                    }
                    else if (drawable.getWidth() != width ||
                             drawable.getHeight() != height)
                    {
                        invalidDrawable = true;
                    }
                }
                else
                {
                    invalidDrawable = true;
                }
            }

            if (invalidDrawable)
            {
                drawable = drwFactory.createDrawable(bpp0, width, height);
            }
            currPipeline = luminancePipeline;
        }
        else
        {
            currPipeline = genericPipeline;
        }
        // Every new image forces a pixel transfer, even when the window settings are unchanged.
        setComputePixelTransfer(true);

        double newSlope = getRescaleSlope();
        double newIntercept = getRescaleIntercept();
        // The color table is rebuilt only when the rescale changes. For example, slope 1.0 to 0.5
        // sets compColorTable, while a second image with the same slope and intercept does not.
        if (rescaleSlope != newSlope ||
            rescaleIntercept != newIntercept)
        {
            compColorTable = true;
            rescaleSlope = newSlope;
            rescaleIntercept = newIntercept;
        }

        // A new image may differ in size, so both the render and the affine transform are
        // invalidated.
        currPipeline.setChangeRender(true);
        currPipeline.setChangeAffine(true);
    }

    /** Force re-render */
    public final void setChangeRender()
    {
        currPipeline.setChangeRender(true);
    }


    public void newImageRenderAttributesCB(XpImageRenderAttributes attr)
    {
        if (!attr.equalsPixelTransfer(currWW, currWL,
                                      invVideo, colortable, currOverlay) ||
            isPixelTransferDirty())
        {
            setComputePixelTransfer(true);
            setPixelTransferDirty(false);
            compColorTable = true;
            currPipeline.setChangeRender(true);
        }
        else if (currOverlay != null && overlayState != currOverlay.state())
        {
            setComputePixelTransfer(true);
            currPipeline.setChangeRender(true);
        }
        currWW = attr.getWindowWidth();
        currWL = attr.getWindowLevel();
        invVideo = attr.isVideoInverted();
        colortable = attr.getColormap();
        currOverlay = attr.getColorOverlay();
        if (currOverlay != null)
        {
            overlayState = currOverlay.state();
        }

        // Only geometry changes touch the affine flag. For example, zoom 1.0 to 2.0 sets both
        // flags, while a change to the window width alone sets only the render flag above.
        if (currPanX != attr.getPanX() ||
            currPanY != attr.getPanY() ||
            currAngle != attr.getImageOrientation().getAngle() ||
            currZoom != attr.getZoom() ||
            currFlip != attr.getImageOrientation().getFlip() ||
            currFVP != getFitToViewport())
        {
            currPipeline.setChangeRender(true);
            currPipeline.setChangeAffine(true);
        }

        currPanX = attr.getPanX();
        currPanY = attr.getPanY();
        currAngle = attr.getImageOrientation().getAngle();
        currZoom = attr.getZoom();
        currFlip = attr.getImageOrientation().getFlip();
        currFVP = getFitToViewport();
    }

    /**
     * This needs a drawable, which exists only after a luminance-path image has loaded; the color
     * table is refilled only when a rescale or transfer attribute changed.
     */
    protected final void computePixelTransfer()
    {
        XpImageRenderAttributes renderAttributes = getAttributes();
        if (compColorTable)
        {
            fillColorTable(renderAttributes, colorTable);
            compColorTable = false;
        }
        drawable.pixelTransfer(sourcePixels, colorTable, renderAttributes);
    }

    public void render(Graphics graphics, Rectangle viewport)
    {
        Graphics2D g2 = (Graphics2D)graphics;
        Object iHint = getInterpolationHint();
        // Nearest neighbor leaves the Graphics hint untouched, so any other interpolation is set
        // explicitly.
        if (iHint != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
        {
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, iHint);
        }

        AffineTransform tx = getAffineTransform();
        currPipeline.doRender(g2, viewport, this, tx);
    }

    public void dispose()
    {
        // The pipelines are released and the drawable is dropped, but srcImage and sourcePixels
        // are kept.
        if (luminancePipeline != null) luminancePipeline.dispose();
        if (genericPipeline != null) genericPipeline.dispose();
        drawable = null;
    }

    private static XpJPipeline createPipeline(Class pipelineClass)
    {
        XpJPipeline pipeline = null;

        if (pipelineClass != null)
        {
            try
            {
                // A null parameter-type array selects the public no-argument constructor under the
                // reflection API.
                Class[] paramType = null;
                Constructor constructor =
                    pipelineClass.getConstructor(paramType);

                if (constructor != null)
                {
                    Object[] args = null;
                    pipeline = (XpJPipeline)constructor.newInstance(args);
                }
            }
            catch (NoSuchMethodException nsme)
            {
                nsme.printStackTrace();
            }
            catch (InvocationTargetException ite)
            {
                ite.printStackTrace();
            }
            catch (IllegalAccessException iae)
            {
                iae.printStackTrace();
            }
            catch (InstantiationException ie)
            {
                ie.printStackTrace();
            }
        }
        return pipeline;
    }

    // Image data
    private int[] colorTable = new int[TABLE_SIZE];
    private XpImageDrawable drawable = null;
    private XpPixels sourcePixels = new XpPixels();
    private RenderedImage srcImage = null;

    /**
     * Both flags start true, so the first image always gets a color table and a pixel transfer.
     */
    private boolean compPixelTransfer = true;
    private boolean compColorTable = true;

    /** Pipeline for multi-band or deep images */
    private XpJPipeline genericPipeline =
        new XpJPipeline.GenericPipeline();
    /** Pipeline for single-band images of up to 16 bits */
    private XpJPipeline luminancePipeline = null;
    /** Currently active pipeline */
    private XpJPipeline currPipeline = null;

    private double currWW;
    private double currWL;
    private XpColorOverlay currOverlay = null;
    /**
     * A snapshot of the overlay state, used to detect changes made to the same overlay object in
     * place.
     */
    private int overlayState = 0;
    private boolean invVideo = false;
    private IndexColorModel colortable = null;
    /**
     * Identity defaults: an image whose rescale is slope 1.0 and intercept 0.0 does not set the
     * color-table flag by itself.
     */
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;

    /**
     * The last geometry that was applied, compared against incoming attributes to decide whether
     * the affine transform must be recomputed.
     */
    private double currPanX;
    private double currPanY;
    private double currAngle;
    private double currZoom;
    private boolean currFlip;
    private boolean currFVP;
}

/*
 * Produces a BufferedImage snapshot of a viewport at the width and height given to the
 * constructor. When the frame has one channel, no colour overlay, and either no colormap or an
 * XpImageLut colormap, generate builds a 16-bit luminance image in stored pixel units. It
 * resamples the frame through renderLuminance, greys out matte regions, and burns annotations in
 * as the extreme values. It then paints each visible overlay child of the image view on its own
 * and merges it in, picking a grey level from the statistics that getPixelStats gathers under that
 * overlay. Otherwise it renders an RGB image through the shared XpComponentSave, and in both cases
 * generateSubViewports then draws any nested XpSingularPort into the bottom centre of the result,
 * using the rescale values that generate stores in the sub-rescale fields just before.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.image.XpImageData;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJPipeline;
import com.ge.med.terra.jami.render.XpPipeline;
import com.ge.med.terra.jami.roi.XpImageMatte;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

public class ScreenSave
{
    /**
     * Background value handed to the resampling pipeline for output pixels that fall outside the
     * source image; it is distinct from the local BGVAL used by matteImgLayer.
     */
    private static final short BG_VAL = 0;
    /**
     * Output size in pixels used by generate for every layer; the buffers indexed by pixel run
     * over width*height entries.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Offscreen renderer shared by generate, both renderLuminance overloads and
     * generateSubViewports.
     */
    private XpComponentSave cs = new XpComponentSave();
    /**
     * Rescale of the main frame, stored by generate before generateSubViewports runs, so
     * sub-viewport grey values are mapped into the same stored-value units as the main image.
     */
    private double subRescaleSlope = 1.0;
    private double subRescaleIntercept = 0.0;

    public ScreenSave( int width, int height )
    {
        this.width  = width;
        this.height = height;
    }

    /**
     * Hides each currently visible direct child of jc and returns those children in order.
     * Children that were already hidden are left out of the result, and nested components are not
     * visited.
     */
    private Vector<Component> hideChildren( JComponent jc )
    {
        Vector<Component> v = new Vector<Component>();
        for ( int i = 0 ; i < jc.getComponentCount() ; i++ )
        {
            Component	c = jc.getComponent( i );
            if ( c.isVisible() )
            {
                c.setVisible( false );
                v.add( c );
            }
        }
        return v;
    }

    /**
     * Renders from a clone of vp, while the frame, colormap and render attributes are read from vp
     * itself. Returns an RGB image on the colour path and a TYPE_USHORT_GRAY image holding signed
     * stored values on the luminance path, so callers must check the buffer type.
     */
    public BufferedImage generate( XpSingularPort vp )
    {
        // 1. clone.
        XpSingularPort clonevp = (XpSingularPort)vp.clone();
        
        // 2. if monochrome, then:
        XpImage  img = vp.getFrame();
        RenderedImage   rimg = img.getPixelData();

        BufferedImage	imgout = null;
        // One entry per colour component; a grey source has exactly one, which is one of the three
        // conditions for the luminance path.
        int[]			cc     = rimg.getColorModel().getComponentSize();
        XpImageRenderAttributes ira = vp.getImageRenderAttributes();
        int				nChannels = cc.length;
        boolean			isLuminance = true;
        IndexColorModel icm = ira.getColormap();
        if ( ( nChannels != 1 ) ||
             ( ira.getColorOverlay() != null ) ||
             ( ( icm != null ) && !( icm instanceof XpImageLut.ColorModel ) ) )
        {
            isLuminance = false;
            imgout = cs.renderOffscreen( clonevp, width, height, XpComponentSave.RGB );
        }
        else
        {
            // Annotations are switched off only for this reference render, so renderImgPixels
            // holds the image and overlays without annotations; the saved state is restored
            // straight after.
            boolean annotState = clonevp.isAnnotationVisible();
            clonevp.setAnnotationVisible( false );
            BufferedImage	renderImg = cs.renderOffscreen( clonevp, width, height, XpComponentSave.RGB );
            clonevp.setAnnotationVisible( annotState );

            // Reference RGB pixels, used later by getPixelStats to judge how bright the screen is
            // under each overlay.
            int[]		renderImgPixels = ((DataBufferInt)renderImg.getRaster().getDataBuffer()).getData();
            // Display transform of the image view, used by renderLuminance to resample the frame
            // to the output size.
            AffineTransform	at = clonevp.getMedicalImageVc().getImageVc().getAffineTransform();

            // 1. get wl/ww of base image
            XpImage	ximg = clonevp.getFrame();
            double	rescaleSlope  = ximg.getRescaleSlope();
            double	rescaleIntercept = ximg.getRescaleIntercept();
            // Window bounds are converted from display units into stored pixel units by inverting
            // value*slope+intercept; for example, slope 2, intercept -1024 and a window minimum of
            // 0 give 512.
            double	winMin = (clonevp.getWinMin()-rescaleIntercept)/rescaleSlope;
            double	winMax = (clonevp.getWinMax()-rescaleIntercept)/rescaleSlope;
            boolean iVideo = clonevp.isVideoInverted();
            // Signed 16-bit range that the merged layers are clamped to; minmax_ww is
            // 32767-(-32767) = 65534.
            int		minval = -32767;
            int		maxval = (1<<15)-1;
            double	minmax_ww = maxval-minval;

            // The direct resampler returns null unless the source has more than 8 bits per
            // component; in that case the offscreen luminance render of the clone is used instead.
            imgout = renderLuminance( img, ira, at, width, height );
            if ( imgout == null )
                imgout = renderLuminance( clonevp, width, height );
            // Both renderers yield TYPE_USHORT_GRAY, but from here on the shorts are read and
            // written as signed stored values.
            short[]	imglayer  = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();

            // 2. apply the mattes to the image layer.
            matteImgLayer( clonevp.getMedicalImageVc(), imglayer, width, height );

            clonevp.setAnnotationItems( new String[] { "Windowing" }, false );
            // hideChildren is used here only to collect the visible children of the image view.
            // The loop makes them visible again at once, and this list is the set of overlays
            // merged one by one in step 3.
            Vector<Component> children = hideChildren( clonevp.getMedicalImageVc().getImageVc() );
            for ( int i = 0 ; i < children.size() ; i++ )
                children.get( i ).setVisible( true );

            // Annotations go into a separate transparent ARGB buffer, so painted pixels can be
            // told apart from untouched ones, which stay 0.
            BufferedImage annotation = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
            int[] annotlayer = ((DataBufferInt)annotation.getRaster().getDataBuffer()).getData();
            Arrays.fill( annotlayer, 0 );

            // Render annotations into the annotation buffer.
            Graphics	g = annotation.getGraphics();
            clonevp.getMedicalImageVc().getAnnotationVc().paint( g );

            // Merge annotation base rendering into image.
            for ( int i = 0 ; i < imglayer.length ; i++ )
            {
                // Only painted pixels change the image: a non-zero blue byte burns in 32767 and a
                // zero blue byte burns in -32767. So opaque white 0xFFFFFFFF becomes 32767 and
                // opaque black 0xFF000000 becomes -32767.
                int		annot_color = annotlayer[i];
                if ( annot_color != 0 )
                {
                    int v = annot_color & 0xFF;
                    if ( v > 0 )
                        imglayer[i] = (short)maxval;
                    else
                        imglayer[i] = (short)minval;
                }
            }

            // Scratch ARGB layer reused for each overlay child; sgc paints into it and cdata
            // exposes its pixels.
            BufferedImage	colImg = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
            int[]			cdata  = ((DataBufferInt)colImg.getRaster().getDataBuffer()).getData();
            // Per-pixel luminance of the current overlay in the signed range, or NOVAL where the
            // overlay painted nothing.
            int[]			graphic_buff = new int[width*height];

            // 3. go 1 by 1, and merge into base image.
            Graphics2D		sgc = (Graphics2D)colImg.getGraphics();
            int				NOVAL = -999999;
            // Centre and width of the window in stored units, used to place overlay grey levels.
            double			wl = 0.5 * (winMax + winMin);
            double			ww = winMax - winMin;

            for ( int idx = 0 ; idx < children.size() ; idx++ )
            {
                JComponent jc = (JComponent)children.get(idx);
                boolean	grayscaleMode = false;
                if ( jc.isVisible() )
                {
                    // Both buffers are cleared for each child, so every overlay is measured and
                    // merged on its own.
                    Arrays.fill( cdata, 0 );
                    Arrays.fill( graphic_buff, NOVAL );

                    // Set selected to false always (selection rendering adds white border artifact).
                    if ( jc instanceof Selectable )
                        ((Selectable)jc).setSelected( false );
                    else if ( jc instanceof XpSelectableOwner )
                    {
                        Selectable[] selectables = ((XpSelectableOwner)jc).getSelectable();
                        for ( int ii = 0 ; ( selectables != null ) && ii < selectables.length ; ii++ )
                            selectables[ii].setSelected( false );
                    }

                    // Check for grayscale mode.
                    if ( jc instanceof GrayScaleCapable )
                    {
                        ((GrayScaleCapable)jc).setGrayScaleMode( true );
                        // grayscaleMode chooses the blend below: a grey-capable overlay is blended
                        // in 8-bit window space with the image under it, instead of being placed
                        // at a level chosen to contrast with the background.
                        grayscaleMode = true;
                    }
                    else if ( jc instanceof XpSelectableOwner )
                    {
                        Selectable[] selectables = ((XpSelectableOwner)jc).getSelectable();
                        for ( int ii = 0 ; ( selectables != null ) && ii < selectables.length ; ii++ )
                        {
                            if ( selectables[ii] instanceof GrayScaleCapable )
                            {
                                ((GrayScaleCapable)selectables[ii]).setGrayScaleMode( true );
                                grayscaleMode = true;
                            }
                        }
                    }

                    jc.paint( sgc );

                    // Null when the child painted no pixel; in that case nothing is merged for
                    // this child.
                    double[] pixstats = getPixelStats( cdata, renderImgPixels, imglayer, width, height );
                    if ( pixstats != null )
                    {
                        XpLog.fine( "PIXSTATS: minmax=[" + pixstats[0] + " " + pixstats[1] + "] mean=" + pixstats[2] + " stddev=" + pixstats[3] );
                        XpLog.fine( "RGBSTATS: minmax=[" + pixstats[4] + " " + pixstats[5] + "] mean=" + pixstats[6] + " stddev=" + pixstats[7] );
                        int miny = 999999;
                        int maxy = -miny;

                        for ( int i = 0 ; i < cdata.length ; i++ )
                        {
                            int cval = cdata[i];
                            if ( cval != 0 )
                            {
                                // getY maps the overlay colour's luma onto [-32767, 32767]; for
                                // pure red 0xFF0000 that is -32767 + 65534*0.299, truncated to
                                // -13172.
                                int yval = getY( cval, minval, maxval );
                                graphic_buff[i] = yval;

                                if ( yval > maxy )
                                    maxy = yval;
                                if ( yval < miny )
                                    miny = yval;
                            }
                        }

                        // Indexes 6 and 7 hold the mean and sample standard deviation, on a 0..255
                        // scale, of the neutral grey reference pixels inside the overlay's
                        // bounding box.
                        double	mean_render = pixstats[6];
                        double	stddev_render = pixstats[7];

                        // Pick the graphic's level so it contrasts with the rendered background.
                        double	roi_wl = Math.min( (double)maxval, wl+0.5*ww );
                        // A bright, flat background (mean above 200, spread below 40) or a dark
                        // one (mean below 20) moves the level to the opposite side of the window,
                        // swapped when video is inverted. With wl 100 and ww 400 the default is
                        // 300, a white background gives -200 and a black one gives 400, each
                        // clamped to the signed range.
                        if ( ( mean_render > 200 ) && ( stddev_render < 40 ) )
                        {
                            XpLog.fine( "white background..." );
                            roi_wl = iVideo ? Math.min( (double)maxval, wl+ww ) : Math.max( (double)minval, wl-0.75*ww );
                        }
                        else if ( ( mean_render < 20 ) )
                        {
                            roi_wl = iVideo ? Math.max( (double)minval, wl-ww ) : Math.min( (double)maxval, wl+0.75*ww );
                            XpLog.fine( "black background: " + roi_wl );
                        }

                        for ( int i = 0 ; i < graphic_buff.length ; i++ )
                        {
                            int	yval = graphic_buff[i];
                            if ( yval != NOVAL )
                            {
                                // Alpha byte of the overlay pixel; the mask after the arithmetic
                                // shift strips sign extension, so an alpha of 0xFF gives 1.0.
                                float alpha = (float)((cdata[i] & 0xFF000000) >> 24 & 0xFF) / 255f;
                                if ( grayscaleMode )
                                {
                                    // Windows the current stored value to 0..255, blends it with
                                    // the overlay's blue byte by alpha, and maps the result back
                                    // through the window, inverted when video is inverted. With
                                    // winMin 0, ww 1000, a stored 500, blue 255 and alpha taken as
                                    // 0.5: ival is 127, the blend is 191 and the stored result is
                                    // 749.
                                    int ival;
                                    if ( imglayer[i] <= winMin )
                                        ival = 0;
                                    else if ( imglayer[i] >= winMax )
                                        ival = 255;
                                    else
                                        ival = (int)( ( (double)imglayer[i] - winMin ) / ww * 255.0 );

                                    int cval = (int)( ( (float)(cdata[i]&0xFF) * alpha ) + (float)ival * (1f-alpha) );
                                    cval = (int)( ( iVideo ? ( 1.0 - cval/255.0 ) : cval / 255.0 ) * ww + winMin );

                                    // Clamped to the signed range before narrowing, so the cast to
                                    // short cannot wrap.
                                    imglayer[i] = (short)Math.min( Math.max( cval, minval ), maxval );
                                }
                                else
                                {
                                    // scale places the overlay's luminance fraction inside a
                                    // window of width ww centred on roi_wl. The clamped result is
                                    // then mixed with the existing stored value by alpha, so an
                                    // opaque pixel replaces it and alpha 0 keeps it.
                                    int	 pval = scale( (double)(yval-minval)/minmax_ww, ww, roi_wl, iVideo );

                                    imglayer[i] = (short)( (float)Math.min( maxval, Math.max( minval, pval ) ) * alpha + (float)imglayer[i] * (1f-alpha) );
                                }
                            }

                        }
                        XpLog.fine("------------------------------------------------------------");

                    }
                }
            }
        }

        // Sub-viewports are searched first in the viewport's content pane and then in its medical
        // image view. The rescale fields must be set before these calls because
        // generateSubViewports reads them.
        Container container = vp.getContentPane();
        subRescaleSlope = img.getRescaleSlope();
        subRescaleIntercept = img.getRescaleIntercept();
        generateSubViewports( container, isLuminance, ira, imgout );
        generateSubViewports( vp.getMedicalImageVc(), isLuminance, ira, imgout );

        return imgout;
    }

    /**
     * Maps a fraction in 0..1 onto the window [wl-ww/2, wl+ww/2], reversing the fraction first
     * when iVideo is set; for ww 400 and wl 300, a fraction of 1 gives 500, or 100 when inverted.
     */
    private static int scale( double value, double ww, double wl, boolean iVideo )
    {
        double	min = wl - 0.5 * ww;
        double	theval = value;
        if ( iVideo )
            theval = 1.0 - value;
        return (int)( min + theval * ww );
    }

    /**
     * First finds the bounding box of non-zero pixels in pixdata and returns null if there are
     * none. Inside that box it gathers the min, max, mean and sample standard deviation of the
     * background values, then the same four figures for imgpixels, counting only pixels whose red,
     * green and blue are equal. An empty grey set leaves mean 0 and min/max at their start values.
     */
    private static double[] getPixelStats( int[] pixdata, int[] imgpixels, short[] background, int width, int height )
    {
        int x0 = width;
        int x1 = 0;
        int y0 = height;
        int y1 = 0;
        boolean	isBB = false;
        for ( int y = 0 ; y < height ; y++ )
        {
            int yoffset = y*width;
            for ( int x = 0 ; x < width ; x++ )
            {
                int	cval = pixdata[yoffset + x];
                if ( cval != 0 )
                {
                    if ( x < x0 )
                        x0 = x;
                    if ( y < y0 )
                        y0 = y;
                    if ( x > x1 )
                        x1 = x;
                    if ( y > y1 )
                        y1 = y;		
                    isBB = true;
                }
            }
        }

        if ( isBB )
        {
            int minval = 9999999;
            int maxval = -minval;
            int minrgb = 9999999;
            int maxrgb = -minrgb;
            double rgbsum = 0;
            double sum = 0;
            int	npixels = 0;
            int	nrgbpixels = 0;
            for ( int y = y0 ; y <= y1 ; y++ )
            {
                int yoffset = y*width;
                for ( int x = x0 ; x <= x1 ; x++ )
                {
                    // background is a short array, so values above 32767 in the unsigned buffer
                    // read as negative here.
                    int lumval = background[yoffset + x];
                    if ( lumval < minval ) minval = lumval;
                    if ( lumval > maxval ) maxval = lumval;
                    sum += lumval;
                    npixels++;

                    int	gval = getGray(imgpixels[yoffset+x]);
                    if ( gval >= 0 )
                    {
                        if ( gval < minrgb ) minrgb = gval;
                        if ( gval > maxrgb ) maxrgb = gval;
                        rgbsum += (double)gval;
                        nrgbpixels++;
                    }
                }
            }
            // Means are guarded against zero counts; the second pass subtracts them to sum squared
            // deviations.
            double rgbmean = nrgbpixels>0?rgbsum/nrgbpixels:0;
            double mean = npixels > 0 ? sum/npixels : 0;
            sum = 0;
            rgbsum = 0;
            for ( int y = y0 ; y <= y1 ; y++ )
            {
                int yoffset = y*width;
                for ( int x = x0 ; x <= x1 ; x++ )
                {
                    int lumval = background[yoffset + x];
                    double diff = mean - lumval;
                    sum += diff*diff;
                    int gval = getGray(imgpixels[yoffset + x]);
                    if ( gval >= 0 )
                    {
                        double diffrgb = rgbmean - gval;
                        rgbsum += diffrgb*diffrgb;
                    }
                }
            }
            // Divides by n-1 to get the sample deviation; a single pixel yields 0.
            double stddev = npixels - 1 > 0 ? Math.sqrt( sum / ( npixels - 1 ) ) : 0;
            double rgbstddev = nrgbpixels - 1 > 0 ? Math.sqrt( rgbsum / ( nrgbpixels - 1 ) ) : 0;
            return new double[] { minval, maxval, mean, stddev, minrgb, maxrgb, rgbmean, rgbstddev };
        }

        return null;
    }

    /**
     * Returns the shared channel value for a neutral grey RGB pixel, or -1 for any coloured pixel,
     * which getPixelStats skips; 0x808080 gives 128, while 0x808081 gives -1.
     */
    private static int getGray( int vc )
    {
        int r = (vc>>16)&0xFF;
        int g = (vc>>8)&0xFF;
        int b = vc&0xFF;

        if ( ( r == g ) && ( g == b ) )
            return r;

        return -1;
    }
	
    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114, scales the 0..1 luma linearly into
     * [min, max], then truncates and clamps; white maps to max and black to min.
     */
    private static int getY( int vc, double min, double max )
    {
        double r = (double)((vc>>16)&0xFF)/255.0;
        double g = (double)((vc>>8)&0xFF)/255.0;
        double b = (double)(vc&0xFF)/255.0;

        double Y = 0.299*r + 0.587*g + 0.114*b;

        int	iY = (int)( min + (max-min) * Y );

        return (int)Math.max( min, Math.min( iY, max ) );
    }

    // Fixed-point (13 bit) RGB to YCbCr conversion.
    private static void rgb2yuv_int(int vc, int[] yuv) 
    {
        // Coefficients are in units of 1/8192. Adding 4096 rounds before the 13-bit shift, and
        // 131072 and 1048576 add offsets of 16 and 128. White gives Y = 1929348>>13 = 235 and
        // black gives 16; Y is capped at 235 and Cb and Cr at 240.
        int y1, cb1, cr1;
        int r = (((vc)>>16)&0xFF);
        int g = (((vc)>>8)&0xFF);
        int b = ((vc)&0xFF);

        y1 = Math.min( Math.abs( r * 2104 + g * 4130 + b * 802 + 4096 + 131072 ) >> 13, 235 );
        cb1= Math.min( Math.abs( r * -1214 + g * -2384 + b * 3598 + 4096 + 1048576 ) >> 13, 240 );
        cr1= Math.min( Math.abs( r * 3598 + g * -3013 + b * -585 + 4096 + 1048576 ) >> 13, 240 );
        yuv[0] = y1;
        yuv[1] = cb1;
        yuv[2] = cr1;
    }

    /**
     * Same conversion as the packed-int overload, but with the channels passed separately; yuv
     * needs at least three entries.
     */
    private static void rgb2yuv_int( int r, int g, int b, int[] yuv ) 
    {
        int y1, cb1, cr1;

        y1 = Math.min( Math.abs( r * 2104 + g * 4130 + b * 802 + 4096 + 131072 ) >> 13, 235 );
        cb1= Math.min( Math.abs( r * -1214 + g * -2384 + b * 3598 + 4096 + 1048576 ) >> 13, 240 );
        cr1= Math.min( Math.abs( r * 3598 + g * -3013 + b * -585 + 4096 + 1048576 ) >> 13, 240 );
        yuv[0] = y1;
        yuv[1] = cb1;
        yuv[2] = cr1;
    }

    /**
     * Walks the component tree depth first, recursing into ordinary containers. Each
     * XpSingularPort found is placed centred horizontally, with its bottom edge 20 pixels above
     * the bottom of imgout; its own children are not searched.
     */
    private void generateSubViewports( Container container, boolean isLuminance,
                                       XpImageRenderAttributes ira, BufferedImage imgout )
    {
        // Recurse thru all child containers.
        Component[] children = container.getComponents();

        if ( children != null )
        {
            for ( int i = 0 ; i < children.length ; i++ )
            {
                if ( children[i] instanceof XpSingularPort )
                {
                    XpSingularPort subport = (XpSingularPort)children[i];
                    Rectangle	r = subport.getBounds();
                    int	outw = imgout.getWidth();
                    int	outh = imgout.getHeight();
                    // For example, a 640x480 output and a 200x100 sub-port give origX 220 and
                    // origY 360.
                    int	origX = (int)(outw*0.5 - r.width*0.5);
                    int	origY = outh-r.height-20;

                    if ( isLuminance )
                    {
                        // Window bounds are converted to stored units with the main frame's
                        // rescale, which generate stores in the fields before this call.
                        double	min = ( ira.getWindowMin() - subRescaleIntercept ) / subRescaleSlope;
                        double	max = ( ira.getWindowMax() - subRescaleIntercept ) / subRescaleSlope;
                        BufferedImage	subimg = new BufferedImage( r.width, r.height, 
                                                                    BufferedImage.TYPE_USHORT_GRAY );
                        Graphics2D g2 = (Graphics2D)subimg.getGraphics();
                        subport.paint( g2 );
                        short[]	data      = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();
                        short[]	subdata      = ((DataBufferUShort)subimg.getRaster().getDataBuffer()).getData();
                        double	minv = 0;
                        double  maxv = 65535.0;
                        for ( int y = 0 ; y < r.height ; y++ )
                        {
                            int	yyoffset = (origY+y)*imgout.getWidth();
                            for ( int x = 0 ; x < r.width ; x++ )
                            {
                                int xx = origX+x;
                                int	subval = subdata[y*r.width+x]&0xFFFF;
                                double ww = max - min;
                                double subww = maxv - minv;
                                // Maps the sub-port's 16-bit grey 0..65535 linearly onto [min,
                                // max]; with min -100 and max 300, the value 32768 becomes 100.
                                // The cast through short wraps any result outside the signed
                                // range.
                                subval = (short)(int)( ( (double)subval - minv ) / subww * ww + min );

                                data[yyoffset+xx] = (short)subval;
                            }
                        }
                    }
                    else
                    {
                        // On the colour path the sub-port is cloned, rendered to RGB at its own
                        // bounds, and drawn into imgout at the same origin.
                        XpSingularPort	clonesubvp = (XpSingularPort)subport.clone();
                        BufferedImage	subimg = cs.renderOffscreen( clonesubvp, r.width, r.height, XpComponentSave.RGB );

                        Graphics2D g2 = (Graphics2D)imgout.getGraphics();
                        g2.drawImage(subimg, origX, origY, null);
                    }
                }
                else if ( children[i] instanceof Container )
                    generateSubViewports( (Container)children[i], isLuminance, ira, imgout );
            }
        }
    }

    /**
     * Recursively looks for ROI views whose actor is an XpImageMatte, paints each one into a
     * 16-bit layer, and rewrites imglayer wherever that matte painted a value below 65535. Nested
     * containers are searched, but an XpImageRoiVc's own children are not.
     */
    private void matteImgLayer( Container c, short[] imglayer, int width, int height )
    {
        int BGVAL = 65535;

        // Recurse thru all child containers.
        Component[] children = c.getComponents();

        for ( int i = 0 ; i < children.length ; i++ )
        {
            if ( children[i] instanceof XpImageRoiVc )
            {
                XpImageRoiVc roivc = (XpImageRoiVc)children[i];
                RoiActor     ra	  = roivc.getRoiActor();
                if ( ra instanceof XpImageMatte )
                {
                    // grey out active image region in this matte.
                    BufferedImage img = new BufferedImage( width, height, BufferedImage.TYPE_USHORT_GRAY );

                    short[] mattelayer = ((DataBufferUShort)img.getRaster().getDataBuffer()).getData();

                    // Pre-filled with 0xFFFF, so pixels the matte does not paint keep the value
                    // that the replacement loop below leaves untouched.
                    Arrays.fill( mattelayer, (short)-1 );

                    Graphics g = img.getGraphics();
                    roivc.paint( g );

                    // Any pixel value above 4096 is treated as background.
                    for ( int k = 0 ; k < mattelayer.length ; k++ )
                    {
                        // Raising every value above 4096 to 0xFFFF limits the replacement to dark
                        // matte pixels.
                        int	pixval = mattelayer[k]&0xFFFF;
                        if ( pixval > 4096 )
                            mattelayer[k] = (short)0xFFFF;
                    }
                    
                    // replace matted image pixels with a scaled grey value.
                    for ( int k = 0 ; k < imglayer.length ; k++ )
                    {
                        // Dark matte pixels become a grey scaled to 0..2048; for example, 4096
                        // gives 4096/65535*2048 = 128 and 0 gives 0. Matches from later mattes
                        // overwrite earlier ones.
                        int	pixval = mattelayer[k]&0xFFFF;
                        if ( pixval < BGVAL )
                        {
                            double	w = (double)pixval/(double)BGVAL;
                            imglayer[k] = (short)(int)(w * 2048.0);
                        }
                    }
                }
            }
            else if ( children[i] instanceof Container )
                matteImgLayer( (Container)children[i], imglayer, width, height );
        }
    }

    /**
     * Renders the image view alone as 16-bit luminance, with every child hidden, then rescales the
     * result into stored units. Visibility is recorded per child index and restored by index
     * afterwards, so the child count must not change during the render.
     */
    public BufferedImage renderLuminance( XpSingularPort vp, int vpWidth, int vpHeight )
    {
        XpImage2DVc ivc = vp.getMedicalImageVc().getImageVc();
        int		nchild = ivc.getComponentCount();
        boolean[]	state  = new boolean[nchild];
        for ( int i = 0 ; i < nchild ; i++ )
        {
            Component c = ivc.getComponent( i );
            state[i] = c.isVisible();
            c.setVisible( false );
        }

        double	slope = vp.getFrame().getRescaleSlope();
        double	intercept = vp.getFrame().getRescaleIntercept();
        // A zero slope is treated as 1, so the window conversion below does not divide by zero.
        slope = slope == 0 ? 1 : slope;

        double	wmax = ( vp.getWinMax() - intercept ) / slope;
        double	wmin = ( vp.getWinMin() - intercept ) / slope;

        BufferedImage bimg = cs.renderOffscreen( vp.getMedicalImageVc().getImageVc(),
                                                 vpWidth, vpHeight, XpComponentSave.LUMINANCE_16 );

        int MAX = 1<<16;
        int MIN = 0;

        // 0 -> (1<<16)
        // wmin -> wmax
        // wmin + ( wmax - wmin ) * ( v - 0 ) / ( 1 << 16 )

        // convert 16 bit values to actual rescale slope range.
        short[]	sdata = ((DataBufferUShort)bimg.getRaster().getDataBuffer()).getData();
        double max = 0;
        for ( int i = 0 ; i < sdata.length ; i++ )
        {
            int v = sdata[i]&0xFFFF;
            if ( v > max )
                max = v;

            // Each 16-bit value v maps to wmin + (wmax-wmin)*v/65536; with wmin 0 and wmax 4000,
            // the value 32768 gives 2000. max only feeds the log line.
            double	nv = (double)(v - MIN ) / (double)( MAX );

            double	sv = wmin + ( wmax - wmin ) * nv;

            sdata[i] = (short)(int)sv;
        }
        XpLog.fine( "********* max = " + max );

        for ( int i = 0 ; i < nchild ; i++ )
        {
            Component c = ivc.getComponent( i );
            c.setVisible( state[i] );
        }

        return bimg;
    }

    /**
     * Reused element: getValue fills its value on each call, and renderLuminance parses that value
     * as the pixel representation.
     */
    private XpDicomElement dobj = new XpDicomElement( 0x0028, 0x0103 );

    /**
     * Resamples the frame straight from its pixel data into a vpWidth x vpHeight 16-bit image
     * through the display transform at, after running the render attributes' image operations.
     * Output is produced only when the source has more than 8 bits per component; otherwise the
     * method returns null. When video is inverted, each output value v becomes min+max-v for the
     * current window.
     */
    public BufferedImage renderLuminance( XpImage srcimg, XpImageRenderAttributes ira, AffineTransform at, int vpWidth, int vpHeight )
    {		
        RenderedImage	srcImage = srcimg.getPixelData();

        double	rescaleSlope = srcimg.getRescaleSlope();
        double	rescaleIntercept = srcimg.getRescaleIntercept();

        BufferedImage	destImage = null;
        short[]			shortoutput = null;

        int w = srcImage.getWidth();
        int h = srcImage.getHeight();

        AffineTransform inverse = new AffineTransform();
        double[] itx = new double[6];
        double[] tx = new double[6];

        IndexColorModel icm = ira.getColormap();

        double pscale = 0.0;
        short[] plut = null;
        if (icm instanceof XpImageLut.ColorModel) 
        {
            XpImageLut.ColorModel cm = (XpImageLut.ColorModel) icm;
            XpImageLut imglut = cm.getImageLut();
            pscale = imglut.getScale();
            plut = imglut.getPLUT();
        }

        int[]	cc = srcImage.getColorModel().getComponentSize();
        // Defaults to 1 and is replaced only when the source is a DICOM object and getValue
        // returns 0.
        int		pixelRepresentation = 1;
        int		img_bpp  = cc[0];
        if ( srcimg instanceof XpDicomObject )
        {
            int retval = ((XpDicomObject)srcimg).getValue( dobj );
            if (retval == 0)
                pixelRepresentation = Integer.parseInt( ""+dobj.value );
        }
				
        XpGeomUtils gu	= new XpGeomUtils();
        XpPipeline.RowBuffer	rbuffer = new XpPipeline.RowBuffer( vpWidth, vpHeight );
				
        // tx and itx hold the forward and inverse matrices in AffineTransform.getMatrix order:
        // m00, m10, m01, m11, m02, m12.
        gu.calcInverse(at,inverse);
        inverse.getMatrix(itx);
        at.getMatrix(tx);

        srcImage = doImageOperations( srcImage, ira.getImageOperations());

        DataBuffer db = XpImageData.getDataBuffer(srcImage);
        int dataOffset = db.getOffset();
        int dataSize   = db.getSize();

        // For more than 8 bits the buffer is taken as DataBufferUShort, or else DataBufferShort;
        // any other buffer type fails the cast.
        if (img_bpp > 8)
        {
            short[] in = null;
            if (db instanceof DataBufferUShort)
                in = ((DataBufferUShort)db).getData() ;
            else
                in = ((DataBufferShort)db).getData();

            destImage = new BufferedImage( vpWidth, vpHeight, BufferedImage.TYPE_USHORT_GRAY );
            shortoutput = ((DataBufferUShort)destImage.getRaster().getDataBuffer()).getData();

            // Determine if it is possible to use the optimized code.
            // The criteria are: 
            //     rotation angle must be some multiple of 360 degrees and not flipped.

            double dx = itx[0] * 1 + itx[2]*0; // source point (1,0)
            // The angle between the inverse-mapped x axis and the x axis is acos(dx/|(dx,dy)|),
            // which lies in 0..180 degrees. Scaled by 10000 and truncated, it is a multiple of
            // 3600000 only when it is 0, that is, when the angle is below 0.0001 degree.
            double dy = itx[1] * 1 + itx[3]*0;

            double d = dx*1+dy*0;
            double nx = dx * dx;
            double ny = dy * dy;
            double c = d / Math.sqrt( nx+ny );
            double angle = Math.acos( c );
            double deg = Math.toDegrees( angle ) * 10000d;
            int ideg = (int)deg;
            boolean uprightFlag = false;
            boolean zeroFlag = ideg%3600000 == 0;
            if ( zeroFlag )
            {
                // check if flipped.
                dx = itx[0] * 1 + itx[2]*1; // source point (1,1)
                // The inverse image of (1,1) must have both coordinates positive; a mirror on
                // either axis makes one of them negative, which falls back to the box resampler.
                dy = itx[1] * 1 + itx[3]*1;
                if ( ( dx > 0 ) && ( dy > 0 ) )
                    uprightFlag = true;
            }
            // Upright transforms use the dedicated resampler, while the general resampler needs
            // the row buffer.
            if (uprightFlag)
            {
                XpJPipeline.doBilinearShortToShortUpright(tx,itx, in, dataOffset, w, h, 
                                                          pixelRepresentation, img_bpp, shortoutput, vpWidth, vpHeight, BG_VAL);
            }
            else
            {
                XpJPipeline.doBilinearShortToShortBox(tx,itx, in, dataOffset, w, h, 
                                                      pixelRepresentation, img_bpp, shortoutput, vpWidth, vpHeight, rbuffer, BG_VAL);
            }
        }

        if (shortoutput != null)
        {
            // Window in stored units; with slope 1, intercept 0, level 100 and width 400, min is
            // -100 and max is 300, so an output of 0 becomes 200 when inverted.
            double ww = ira.getWindowWidth()/rescaleSlope;
            double wl = (ira.getWindowLevel()-rescaleIntercept)/rescaleSlope;		
            double min = wl - ww * 0.5;
            double max = wl + ww * 0.5;

            if (ira.isVideoInverted())
            {
                for(int i=0;i<shortoutput.length;i++)
                    shortoutput[i] = (short)(max-(shortoutput[i]-min));
            }
        }

        return destImage;		
    }

    /** Execute a chain of image operations on the input image.  The result image
    is the image computed by the last image operation in the list.
    RESTRICTIONS: If more than one image operation is performed,
    the image operations must take an image of the same type, width, and height as
    the input as the source, and return a new image with the same type and
    dimensions.
    **/

    private RenderedImage doImageOperations(RenderedImage inputImage, List opList)
    {
        // Each operation reads one buffer and writes another. The first writes opImg1 and later
        // ones alternate between opImg1 and opImg2, so the result is whichever buffer the last
        // non-null operation wrote. Null entries are skipped without swapping, and if none run the
        // input itself is returned.
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();

        BufferedImage opImg1 = null;
        BufferedImage opImg2 = null;

        int opListLen = opList.size();
        if (opListLen > 0)
        {
            boolean createOpImage = false;
            // The first operation writes into an intermediate BufferedImage.
            if (opImg1 != null)
            {
                int opw = opImg1.getWidth();
                int oph = opImg1.getHeight();
                if (opw != w || oph != h)
                    createOpImage = true;
            }
            else
                createOpImage = true;

            if (createOpImage)
                opImg1 = XpImageData.createCompatibleBufferedImage(inputImage);

            if (opListLen > 1)
            {
                // If there is more than one operation we need a
                // second intermediate image buffer.
                createOpImage = false;
                if (opImg2 != null)
                {
                    int opw = opImg2.getWidth();
                    int oph = opImg2.getHeight();
                    if (opw != w || oph != h)
                        createOpImage = true;
                }
                else
                    createOpImage = true;

                if (createOpImage)
                    opImg2 = XpImageData.createCompatibleBufferedImage(inputImage);
            }

            RenderedImage input = inputImage;
            RenderedImage output = opImg1;
            RenderedImage result = input;
            // With three operations: op1 goes from inputImage to opImg1, op2 from opImg1 to
            // opImg2, op3 from opImg2 to opImg1, and opImg1 is returned.
            for (int i=0; i<opListLen; i++)
            {
                XpImageOp iop = (XpImageOp) opList.get(i);
                if (iop != null)
                {
                    iop.execute(input, output);
                    result = output;

                    // The output buffer becomes the input to the next
                    // operation and the output of the next operation
                    // becomes the input of the one after that.    
                    // On the last operation the output buffers have
                    // no meaning.
                    if (input == inputImage)
                    {
                        input = opImg1;
                        output = opImg2;
                    }
                    else
                    {
                        RenderedImage tmp = input;
                        input = output;
                        output = tmp;
                    }
                }
            }
            return result;
        }
        else
            return inputImage;

    }
}

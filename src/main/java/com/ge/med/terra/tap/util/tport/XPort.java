/*
 * A Swing panel shows one frame of a DMImage series: it windows and levels 16-bit pixels through a
 * 65536-entry colour lookup, then draws the result with pan, zoom and rotation. Views and callers
 * share the window bounds, zoom, rotation, pan and selection through a TPortScene. On each paint,
 * fillRGB rebuilds the lookup table from the scene, and the colour model wrapping the frame's
 * raster is rebuilt only when the window, frame, colour map or inversion changes. A mouse press
 * records the scene as it stands, and drags then change pan (button 1), window/level (button 2) or
 * zoom (button 3) relative to that record. Arrow keys start and stop a Swing timer that steps
 * through the frames, and they also nudge the rotation.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.util.tport.color.ColorTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

import javax.swing.JPanel;
import javax.swing.Timer;

@SuppressWarnings("serial")
public class XPort extends JPanel
{

	/**
	 * Scene read by paint and written by the drag handlers. Its rotation is in degrees and its pan
	 * is a fraction of the panel size. setScene and getScene hand over this same object, so edits
	 * made by a caller show on the next repaint.
	 */
	private TPortScene s = new TPortScene();
    /**
     * Interpolation hint set on both drawing paths. setRendering replaces it.
     */
    Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;;

    /**
     * Frames of the series. paint takes frame modulo this length, so it starts empty and draws
     * nothing until setImages is called.
     */
    private DMImage imgSet[] = new DMImage[0];
    private int frame;

    private boolean cine = false;
    /**
     * Delay between cine steps in milliseconds, passed to the Swing timer.
     */
    private int cineRate = 100;
    /**
     * Created by the first setCine call and reused after that. setCineRate only changes its delay
     * once it exists.
     */
    Timer timer1;
    /**
     * While true, paint draws no image, border or annotation, but it still paints child components
     * when hasChildren is set.
     */
    private boolean lock = false;
    /**
     * Picks the colour that fillRGB gives to raw 16-bit values 32768 and above. When true they
     * take the low end of the map (colorMap[0]), when false the high end; with invert set the two
     * are swapped.
     */
    boolean highValClip = true;
    boolean invert = false;

    private static Color selectColor=Color.cyan;
    TPortAnnot annot = TPortAnnot.getDefault();

    Graphics2D g2=null;
    Graphics mainG = null;
    private boolean hasChildren = false;

    /**
     * Window bounds stored by autoLevel so that resetLevel can put them back.
     */
    int saved_min;
    int saved_max;
    private boolean useModalityInfo = true;
    /**
     * setInvert stores the previous invert value here. paint rebuilds its colour model while this
     * differs from invert.
     */
    private boolean oldInvertFlag = true;
    /**
     * Chooses paintWLfirst over paintPZfirst in paint.
     */
    boolean wlFirst = true;

    public static final int BILINEAR = 1;
    public static final int NEAREST_NEIGHBOR = 0;
    public static final int BICUBIC = 2;

	public void setHasChildren(boolean children) {
		hasChildren = children;
	}

	public boolean getHasChildren() {
		return hasChildren;
	}

    public XPort()
    {
        // Resets the scene and frame before jbInit attaches listeners and turns off double
        // buffering.
        resetTransForm();
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	//--------------------------------------------------------------------------
    public void setRendering(int render)
    {
        // 1 gives bilinear, any value 0 or below gives nearest neighbour, and 2 or higher gives
        // bicubic, so an out-of-range argument still picks a hint.
        if( render == BILINEAR )
            r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
        else if( render <= NEAREST_NEIGHBOR)
            r_hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        else if( render >BILINEAR)
            r_hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
        repaint();
    }

    public int getRendering()
    {
        // Compares by reference, which works because the RenderingHints interpolation values are
        // shared constant objects.
        if( r_hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            return BILINEAR;
        else if( r_hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            return NEAREST_NEIGHBOR;
        else if( r_hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            return BICUBIC;
        return NEAREST_NEIGHBOR;
    }

    void cineStep()
    {
        // Called by the Swing timer on the event thread. Returning on an empty series avoids a
        // modulo by zero.
        if( imgSet.length == 0 )
            return;
        frame++;
        // Wraps back to the first frame: with 5 frames, frame 4 steps to 0.
        frame %= imgSet.length;
        repaint();
    }

    public void setCineRate (int delay)
    {
        cineRate = delay;
        // If cine has never been started there is no timer yet, and the new rate takes effect when
        // setCine creates one.
        if (timer1!=null)
            timer1.setDelay (delay);
    }

    public int getCineRate()
    {
        return cineRate;
    }

    public boolean getCine()
    {
        return cine;
    }

    public void setCine (boolean cine)
    {
        this.cine = cine;
        // The timer is built once with the rate in force at that moment and is never recreated.
        if (timer1==null)
            timer1 = new Timer (cineRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cineStep();
            }
        });
        if (cine)
            timer1.start();
        else
            timer1.stop();
    }

    //0: linear window/level drag
    //1, 2: response curve drag, differing in the vertical (level) direction
    int wlDir=0;

    /**
     * 0 moves the window ends linearly with the drag. 1 and 2 pass width and level through
     * XResponseCurve.response and differ in the sign of the vertical delta. Any other value
     * behaves like 2.
     */
    public void setWLdir (int wlDir)
    {
        this.wlDir=wlDir;
    }

    public int getWLdir()
    {
        return wlDir;
    }

    public void setWindowMax (int max)
    {
        // No range check happens here; fillRGB clamps both ends to the signed 16-bit range when it
        // next runs.
        s.window_max = max;
        repaint();
    }

    public int getWindowMax ()
    {
        return s.window_max;
    }

    public void setWindowMin (int min)
    {
        s.window_min = min;
        repaint();
    }

    public int getWindowMin ()
    {
        return s.window_min;
    }

    public void setSelection (int sel)
    {
        // Returns early so that setting the same value again neither redraws nor repaints.
        if (s.selection == sel)
            return;
        s.selection = sel;
        paintSelection();
    }

    public int getSelection ()
    {
        return s.selection;
    }

    //shownLevel= properLevel + shownLevelOffset
    public void setShownLevelOffset (int SLO)
    {
        // Only the level shown in the W/L text uses this; window_min and window_max stay
        // unchanged.
        this.SLO = SLO;
    }

    int SLO = 0;
    public int getShownLevelOffset()
    {
        return SLO;
    }
    //////////////////////////////////////////////////////////////////////////////

    void paintSelection()
    {
        // Clearing the selection needs a full repaint to erase the border, while setting it draws
        // the border straight onto the panel without a repaint.
        if(s.selection == 0) {
			repaint();
			return;
		}

        // getGraphics returns null while the panel is not displayable, and then nothing is drawn.
        Graphics gr = getGraphics();
        if (gr == null)
            return;
        gr.setColor(selectColor);
        gr.drawRect(0,0,getWidth()-1,getHeight()-1);
    }

    ////////////////////////////////////////////////////////////////////////
	public TPortAnnot getAnnot() {
        return annot;
    }

    public void setAnnot(TPortAnnot annot) {
        this.annot=annot;
    }

    public void setZoom(double zoom) {
        s.zoom = zoom;
        repaint();
    }

    public double getZoom() {
		return s.zoom;
    }

    public void setRotate(double rotate) {
        s.rotate = rotate;
        repaint();
    }

    public double getRotate() {
		return s.rotate;
    }

    public void setFrame(int frame) {
        this.frame = frame;
        repaint();
    }

    public int getFrame() {
		return frame;
    }

    public void setPanY(double pan_y) {
        s.pan_y = pan_y;
        repaint();
    }

    public double getPanY()
    {
		return s.pan_y;
    }

    public void setPanX(double pan_x) {
        s.pan_x = pan_x;
        repaint();
    }

    public double getPanX() {
		return s.pan_x;
    }
    ///////////////////////////////////////////////////////////////////////////////
    boolean rotateEnabled=true;

    public boolean isRotateEnabled() {
		return rotateEnabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    boolean cineEnabled = true;

    public boolean isCineEnabled() {
		return cineEnabled;
    }

    public void setCineEnabled(boolean enabled) {
        cineEnabled = enabled;
    }

    //////////////////////////////////////////////////////////////////////////////
    public boolean isLock() {
		return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        repaint();
    }
    ///////////////////////////////////////////////////////////////////////////////

    public void resetTransForm() {
		// Also called from the constructor. frame goes back to 0 along with the scene.
		TPortScene.resetScene(s);
        frame = 0;
    }

    public void setImages(DMImage imgSet[], int frame) {
        this.imgSet = imgSet;
        // Wraps the frame into range and does not repaint: frame 7 with 5 images gives 2. A
        // negative frame stays negative under %, and paint then draws no image for it.
        this.frame = imgSet.length == 0 ? 0 : frame % imgSet.length;
    }

    public void setImages(DMImage imgSet[]) {
        this.imgSet = imgSet;
        // Keeps the current frame and wraps it to the new length.
        frame = imgSet.length == 0 ? 0 : frame % imgSet.length;
    }

	public TPortScene getScene() {
        return s;
    }

	public DMImage[] getImages() {
		return imgSet;
	}

	public void setScene(TPortScene s) {
        // Stores the caller's object rather than a copy, so the caller and this port change the
        // same scene.
        this.s = s;
        repaint();
    }

	//////////////////////////////////////////////////////////////////////////////

    public boolean getUseModalityInfo()
    {
        return useModalityInfo;
    }

    public void setUseModalityInfo(boolean b)
    {
        useModalityInfo = b;
    }

	//////////////////////////////////////////////////////////////////////////////

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean b) {
         // Does not repaint. The paint cache compares oldInvertFlag with invert to decide whether
         // to rebuild the colour model.
         oldInvertFlag = invert;
         invert = b;
    }

    //////////////////////////////////////////////////////////////////////////////


    static short toLogSpace[] = new short[65536];
    static int GrayScale[] = new int[256];


    /**
     * Builds two shared tables once, when the class loads.
     */
    static
    {
        // The index is the low 16 bits of a signed value, so negatives land at 32768 and above.
        // The loop stops before 32767, so that entry keeps its initial 0.
        for( int i = -32768; i < 32767; i++)
        {
            // Scales by the fifth root: 512 becomes about 16383*(1/32)^0.2, roughly 8191. For
            // negative i, Math.pow returns NaN and the cast turns it into 0.
            toLogSpace[i&0xffff] = (short)(int)(16383*Math.pow(i/16383.0,0.2));
        }

        for( int i = 0; i < 256; i++ )
        {
            // Puts i into each of the red, green, blue and alpha bytes, so 128 becomes 0x80808080.
            // The IndexColorModel built in paint has no alpha, so the top byte has no effect
            // there.
            GrayScale[i] = (i<<16) | (i<<8) | (i<<0) | (i<<24);
        }
    }

    /**
     * Lookup from raw 16-bit pixel value to packed colour, refilled by fillRGB on every paint and
     * used as the palette of the colour model.
     */
    int rgb[] = new int[65536];

    private void fillRGB()
    {
        // Clamps the scene's window to the signed 16-bit range in place, so callers see the
        // clamped values afterwards.
        if( s.window_min <  -32768) s.window_min = -32768;
        if( s.window_max <  -32768) s.window_max = -32768;
        if( s.window_min > 32767) s.window_min = 32767;
        if( s.window_max > 32767) s.window_max = 32767;

        // Negative window ends become 0 here because indices below 32768 only cover values 0 to
        // 32767.
        int min = s.window_min < 0 ? 0 : s.window_min;
        int max = s.window_max < 0 ? 0 : s.window_max;

        if (!invert)
        {
            // Raw values below the window's low end get 0, which is black because the colour model
            // ignores alpha.
            for (int i = 0; i < s.window_min; i++)
                rgb[i] = 0;

            // Linear ramp over the window. For window 1000..2000, value 1500 gives 255*500/1000 =
            // 127, so colorMap[127]. With a window of -100..100 the ramp starts at index 0 with
            // entry 127.
            for (int i = min; i < max; i++)
                rgb[i] = colorMap[255 * (i - s.window_min) / (s.window_max - s.window_min)];

            // Values at or above the window's high end get the top colour, up to 32767.
            for (int i = max; i < 32768; i++)
                rgb[i] = colorMap[255];

            // indices 32768..65535 hold negative 16-bit values
            if( highValClip )
                for (int i = 32768; i < 65536; i++)
                    rgb[i] = colorMap[0];
            else
                for (int i = 32768; i < 65536; i++)
                    rgb[i] = colorMap[255];
        } else
        {
            // Inverted mapping: values below the window get the top colour and values above it the
            // bottom colour.
            for (int i = 0; i < min; i++)
                rgb[i] = colorMap[255 ];

            // For window 1000..2000, value 1500 gives 255-127 = 128.
            for (int i = min; i < max; i++)
                rgb[i] = colorMap[(255 - 255 * (i - s.window_min) / (s.window_max - s.window_min))];

            for (int i = max; i < 32768; i++)
                rgb[i] = colorMap[0];

            if( highValClip )
                for (int i = 32768; i < 65536; i++)
                    rgb[i] = colorMap[255];
            else
                for (int i = 32768; i < 65536; i++)
                    rgb[i] = colorMap[0];
        }
    }
    /**
     * Ring of paint start times. Each paint writes t[c].
     */
    long t[] = new long[10];
    int c = 0;
    static int paintCount = 0;

    public void greyScaleInvert() {
            System.out.println ("Doing grey scale inversion");
            // Reverses rgb in place, so index i takes the colour of index 65535-i. Each paint
            // refills rgb through fillRGB, so the reversal holds only until the next refill.
            for (int i=0; i< rgb.length / 2; i++) {
                int temp = rgb[i];
                rgb[i] = rgb[rgb.length - i - 1];
                rgb[rgb.length - i - 1] = temp;
            }
    }

    Graphics scrGr = null;
    static BufferedImage screenBuffer = null;

    public void paint(Graphics gr)
    {

        // Both paint paths run the same steps; wlFirst only selects between them.
        if (wlFirst) {
            paintWLfirst(gr);
        }
        else {
            paintPZfirst(gr);
        }
    }


    public void paintWLfirst(Graphics gr)
    {
        if( !lock )
        {
            t[c] = System.currentTimeMillis();

            // Reuses _d so that no Dimension is allocated per paint.
            getSize(_d);
            int size1 = _d.width < _d.height ? _d.width : _d.height;

            // Without double buffering the background is cleared straight on gr. The buffered path
            // clears its own off-screen image instead.
            if( !super.isDoubleBuffered() )
            {
                gr.setColor(Color.black);
                gr.fillRect(0, 0, _d.width, _d.height);
            }

            if( frame >= 0 && imgSet != null && imgSet.length > 0 )
            {
                // frame is taken modulo again because setFrame stores any value without wrapping
                // it.
                int f = frame % imgSet.length;

                if( imgSet[f] != null )
                {
                    int iWidth = imgSet[f].getWidth();
                    int iHeight = imgSet[f].getHeight();

                    double normx = (double) _d.width/iWidth;
                    double normy = (double) _d.height/iHeight;

                    // Fits the whole image inside the panel. For a 600x400 panel and a 512x512
                    // image, normx is 1.17 and normy is 0.78, so norm is 0.78 and the image
                    // appears 400x400 at zoom 1.
                    double norm = normx>normy ? normy : normx;

                    g2 = (Graphics2D)gr.create ();
                    fillRGB();

                    // AffineTransform applies the last step added first: the image centre is moved
                    // to the origin, zoomed, rotated, scaled to fit, shifted by the pan, then
                    // moved to the panel centre. A pan_x of 0.25 in a 600-wide panel moves the
                    // image 150 pixels right.
                    _tx.setToIdentity();
                    //move origin to the centre of the port
                    _tx.translate(_d.width/2,_d.height/2);
                    //move by pan amount
                    _tx.translate(s.pan_x*_d.width,s.pan_y*_d.height);

                    _tx.scale(norm,norm);
                    _tx.rotate(s.rotate*Math.PI/180);

                    _tx.scale(s.zoom, s.zoom);

                    //centre the image on the origin
                    _tx.translate(-iWidth/2,-iHeight/2);


                    g2.transform(_tx);
                    if (imgSet[f].getPixelData().getColorModel().getPixelSize()==16)
                    {
                        // rebuild the lookup image only when window, image, inversion or colour map changed
                        if( old_max != s.window_max || old_min != s.window_min || oldimgSet != imgSet[f] || oldInvertFlag != invert || oldColorMap != colorMap)
                        {
                            // Uses rgb as a 65536-entry palette for unsigned 16-bit samples, so
                            // each raw pixel value picks its windowed colour directly.
                            cm = new IndexColorModel(16, 65536, rgb, 0, false, -1, DataBuffer.TYPE_USHORT);
                            // Wraps the frame's own raster, so only the colour mapping changes and
                            // no pixels are copied.
                            finalimage = new BufferedImage(cm, imgSet[f].getPixelData().getRaster(), false, null);
                            old_max = s.window_max;
                            old_min = s.window_min;
                            oldimgSet = imgSet[f];
                            oldColorMap = colorMap;
                        }
                    }
                    else
                    {
                        // Images that are not 16-bit are drawn as they are, without window/level
                        // or colour map. Clearing oldimgSet makes the next 16-bit frame rebuild
                        // its colour model.
                        finalimage=imgSet[f].getPixelData();
                        oldimgSet = null;
                    }
                    g2.setRenderingHint (RenderingHints.KEY_INTERPOLATION, r_hint);

                    //draw through an off-screen image when double buffering is on
                    if (super.isDoubleBuffered())
                    {
                        // A new off-screen image is made on every paint while double buffering is
                        // on, and filled black first.
                        Image offScreen = createImage( getWidth(), getHeight() );
                        // A new off-screen image is made on every paint while double buffering is
                        // on, and it is filled black first.
                        Graphics2D goff = (Graphics2D)offScreen.getGraphics();
                        goff.setColor(Color.black);
                        goff.fillRect(0,0,getWidth(), getHeight());
                        // Replaces the off-screen transform with _tx. g2 is not used on this path.
                        goff.setTransform(_tx);
                        goff.setRenderingHint (RenderingHints.KEY_INTERPOLATION, r_hint);
                        goff.drawImage (finalimage,0,0,null);

                        gr.drawImage(offScreen, 0, 0, getWidth(), getHeight(), null);
                    } else
                    {
                        g2.drawImage(finalimage,0,0,null);
                    }

                    if (annot!=null)
                    {
                        // Annotations and W/L text are drawn on gr, which has no image transform,
                        // so they stay in panel coordinates.
                        annot.draw(imgSet[ f ].getPixelData(), gr,_d.width,_d.height);
                        if(alwaysShowWL)
                        {
                            // Window 1000..2000 gives width 1000 and level 1500. With SLO set to
                            // -1024, the text reads W:1000L:476.
                            int width = s.window_max-s.window_min;
                            int level = (s.window_max+s.window_min)/2;
                            TPortAnnot.annotDraw(gr,_d.width-80, _d.height-11, "W:"+width+"L:"+(level+SLO));
                        }
                        else if (showWL && inWL)
                        {
                            // inWL is true only during a button-2 drag, so with showWL the text
                            // appears only while window/level is being dragged.
                            int width = s.window_max-s.window_min;
                            int level = (s.window_max+s.window_min)/2;
                            TPortAnnot.annotDraw(gr,_d.width-80, _d.height-11, "W:"+width+"L:"+(level+SLO));
                        }
                    }
                }

                // The selection border is drawn even when the current frame is null.
                if (s.selection > 0)
                {
                    gr.setColor (selectColor);
                    gr.drawRect(0,0,_d.width-1,_d.height-1);
                }
            }
        }
        // Children are painted only when the flag is set, so embedded components stay hidden
        // otherwise.
        if (hasChildren)paintChildren(gr);
    }

    /**
     * Runs the same steps as paintWLfirst.
     */
    public void paintPZfirst(Graphics gr)
    {
        if( !lock )
        {
            t[c] = System.currentTimeMillis();

            getSize(_d);
            int size1 = _d.width < _d.height ? _d.width : _d.height;

            if( !super.isDoubleBuffered() )
            {
                gr.setColor(Color.black);
                gr.fillRect(0, 0, _d.width, _d.height);
            }

            // Same guard as paintWLfirst: a negative frame or an empty series draws no image.
            if( frame >= 0 && imgSet != null && imgSet.length > 0 )
            {
                int f = frame % imgSet.length;

                if( imgSet[f] != null )
                {
                    int iWidth = imgSet[f].getWidth();
                    int iHeight = imgSet[f].getHeight();

                    double normx = (double) _d.width/iWidth;
                    double normy = (double) _d.height/iHeight;

                    double norm = normx>normy ? normy : normx;

                    g2 = (Graphics2D)gr.create ();
                    fillRGB();

                    // Same transform chain as paintWLfirst: centre, pan, fit, rotate, zoom, then
                    // the image centre moved to the origin.
                    _tx.setToIdentity();
                    //move origin to the centre of the port
                    _tx.translate(_d.width/2,_d.height/2);
                    //move by pan amount
                    _tx.translate(s.pan_x*_d.width,s.pan_y*_d.height);

                    _tx.scale(norm,norm);
                    _tx.rotate(s.rotate*Math.PI/180);

                    _tx.scale(s.zoom, s.zoom);

                    //centre the image on the origin
                    _tx.translate(-iWidth/2,-iHeight/2);


                    g2.transform(_tx);
                    if (imgSet[f].getPixelData().getColorModel().getPixelSize()==16)
                    {
                        // rebuild the lookup image only when window, image, inversion or colour map changed
                        if( old_max != s.window_max || old_min != s.window_min || oldimgSet != imgSet[f] || oldInvertFlag != invert || oldColorMap != colorMap)
                        {
                            cm = new IndexColorModel(16, 65536, rgb, 0, false, -1, DataBuffer.TYPE_USHORT);
                            finalimage = new BufferedImage(cm, imgSet[f].getPixelData().getRaster(), false, null);
                            old_max = s.window_max;
                            old_min = s.window_min;
                            oldimgSet = imgSet[f];
                            oldColorMap = colorMap;
                        }
                    }
                    else
                    {
                        finalimage=imgSet[f].getPixelData();
                        oldimgSet = null;
                    }
                    g2.setRenderingHint (RenderingHints.KEY_INTERPOLATION, r_hint);

                    //draw through an off-screen image when double buffering is on
                    if (super.isDoubleBuffered())
                    {
                        Image offScreen = createImage( getWidth(), getHeight() );
                        Graphics2D goff = (Graphics2D)offScreen.getGraphics();
                        goff.setColor(Color.black);
                        goff.fillRect(0,0,getWidth(), getHeight());
                        goff.setTransform(_tx);
                        goff.setRenderingHint (RenderingHints.KEY_INTERPOLATION, r_hint);
                        goff.drawImage (finalimage,0,0,null);

                        gr.drawImage(offScreen, 0, 0, getWidth(), getHeight(), null);
                    } else
                    {
                        g2.drawImage(finalimage,0,0,null);
                    }

                    if (annot!=null)
                    {
                        annot.draw(imgSet[ f ].getPixelData(), gr,_d.width,_d.height);
                        if(alwaysShowWL)
                        {
                            int width = s.window_max-s.window_min;
                            int level = (s.window_max+s.window_min)/2;
                            TPortAnnot.annotDraw(gr,_d.width-80, _d.height-11, "W:"+width+"L:"+(level+SLO));
                        }
                        else if (showWL && inWL)
                        {
                            int width = s.window_max-s.window_min;
                            int level = (s.window_max+s.window_min)/2;
                            TPortAnnot.annotDraw(gr,_d.width-80, _d.height-11, "W:"+width+"L:"+(level+SLO));
                        }
                    }
                }

                if (s.selection > 0)
                {
                    gr.setColor (selectColor);
                    gr.drawRect(0,0,_d.width-1,_d.height-1);
                }
            }
        }
        if (hasChildren)paintChildren(gr);
    }

    /**
     * Paint scratch state: _d and _tx are reused on each paint, and the old_ fields hold the
     * window, frame and colour map used to build cm and finalimage.
     */
    Dimension _d = new Dimension();
    AffineTransform _tx = new AffineTransform();
    IndexColorModel cm;
    BufferedImage finalimage;
    int old_max;
    int old_min;
    DMImage oldimgSet = null;
    int[] oldColorMap = null;
    /**
     * Press position and button modifiers recorded by this_mousePressed for the drag that follows.
     */
    int mx;
    int my;
    int mouse;

    private void jbInit() throws Exception
    {
        this.setBackground( Color.black );
        this.setForeground( Color.white );
        // Double buffering starts off, so paint takes the path that clears and draws straight on
        // the given graphics.
        this.setDoubleBuffered(false);
        this.setOpaque(false);


        this.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                mykeyPressed( e );
            }
        });

        this.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                this_mousePressed( e );
            }

            public void mouseReleased(MouseEvent e)
            {
                // Taking focus on release lets the arrow keys reach mykeyPressed. Clearing inWL
                // hides the drag-only W/L text.
                XPort.this.grabFocus();
                inWL = false;
            }
        });

        this.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseDragged(MouseEvent e)
            {
                this_mouseDragged( e );
            }
        });

    }

    // button 1 pans, button 2 changes window/level, button 3 zooms
    void this_mouseDragged(MouseEvent e)
    {
        // The modifiers saved at press time decide the mode, so a drag keeps its button mode until
        // the next press.
        if (0!=(mouse&MouseEvent.BUTTON1_MASK))
        {
            // Pan is the original value plus the drag distance as a fraction of the panel size:
            // dragging 300 pixels right in a 600-wide panel adds 0.5.
            s.pan_x = orig_panX + (double)(e.getX()-mx)/getWidth();
            s.pan_y = orig_panY + (double)(e.getY()-my)/getHeight();
            // The pan limit grows with zoom: at zoom 4 the pan is held within plus or minus 1.8.
            double max_pan = .9*Math.sqrt(s.zoom);
            if (s.pan_x > max_pan)
                s.pan_x = max_pan;
            else if (s.pan_x < -max_pan)
                s.pan_x = - max_pan;
            if (s.pan_y > max_pan)
                s.pan_y = max_pan;
            else if (s.pan_y < -max_pan)
                s.pan_y = - max_pan;
            repaint();
        }
        if (0!=(mouse&InputEvent.BUTTON2_MASK))
        {
            // Dragging down gives a positive level delta, and dragging left gives a positive width
            // delta.
            int delta_level = e.getY()-my;
            int delta_width = mx-e.getX();
            switch (wlDir)
            {
            case 0:
                // From window 1000..2000, a drag 10 pixels left and 20 down gives max 2030 and min
                // 1010: width 1020, level 1520.
                s.window_max = (orig_w_max+ delta_level+delta_width);
                s.window_min = (orig_w_min+ delta_level-delta_width);
                break;
            case 1:
                {
                    int width = orig_w_max-orig_w_min;
                    int level = (orig_w_max+orig_w_min)/2;
                    // Width and level are changed through XResponseCurve.response, then turned
                    // back into the two window ends.
                    width = XResponseCurve.response(width, -delta_width);
                    level = XResponseCurve.response(level, -delta_level);
                    s.window_max = (level+width/2);
                    s.window_min = (level-width/2);
                }
                break;
            // Same as case 1, except that the level delta keeps its sign.
            case 2:
                {
                    int width = orig_w_max-orig_w_min;
                    int level = (orig_w_max+orig_w_min)/2;
                    width = XResponseCurve.response(width, -delta_width);
                    level = XResponseCurve.response(level, delta_level);
                    s.window_max = (level+width/2);
                    s.window_min = (level-width/2);
                }
                break;
            default:
                {
                    int width = orig_w_max-orig_w_min;
                    int level = (orig_w_max+orig_w_min)/2;
                    width = XResponseCurve.response(width, -delta_width);
                    level = XResponseCurve.response(level, delta_level);
                    s.window_max = (level+width/2);
                    s.window_min = (level-width/2);
                }
            }

            // Keeps the window at least one value wide: min 1500 and max 1400 become 1450 and
            // 1451. This also prevents a zero divisor in fillRGB.
            if (s.window_max<=s.window_min)
            {
                s.window_min = (s.window_max+s.window_min)/2;
                s.window_max = s.window_min + 1;
            }
            repaint();
        }
        if (0!=(mouse&MouseEvent.BUTTON3_MASK))
        {
            // Dragging up 50 pixels multiplies the zoom by 1.5. Dragging down 100 pixels or more
            // would give 0 or less, so 0.01 is used, and the result is then held within 0.1 to 20.
            double delta = 1+(my-e.getY())/100d;
            if(delta<=0) delta = 0.01;
            s.zoom = orig_zoom * delta;
            if(s.zoom < 0.1) s.zoom = 0.1;
            if(s.zoom > 20) s.zoom = 20;

            repaint();
        }
    }

    int orig_w_max = 0;
    int orig_w_min = 0;
    double orig_zoom = 0;
    double orig_panX = 0;
    double orig_panY = 0;
    private String namedColorMap;
    /**
     * Starts as the shared GrayScale table. The paint cache checks whether this reference has
     * changed.
     */
    private int[] colorMap = GrayScale;
    private boolean autoLeveled;
    private boolean showWL = true;
    /**
     * True from a button-2 press until the mouse is released.
     */
    private boolean inWL = false;
    private boolean alwaysShowWL = false;

    void this_mousePressed(MouseEvent e)
    {
        mx = e.getX();
        my = e.getY();
        orig_w_max = s.window_max;
        orig_w_min = s.window_min;
        orig_zoom  = s.zoom;
        orig_panX  = s.pan_x;
        orig_panY  = s.pan_y;
        // Stores the old-style modifier mask that the drag handler tests against the BUTTON masks.
        mouse = e.getModifiers();
        if (0!=(mouse&InputEvent.BUTTON2_MASK))
            inWL = true;
    }

    public void mykeyPressed(KeyEvent e)
    {
        if (cineEnabled)
        {
            // The right arrow starts cine and the left arrow stops it, only while cine is enabled.
            if( e.getKeyCode() == KeyEvent.VK_RIGHT)
            {
                setCine(true);
                repaint();
            }
            if(e.getKeyCode() == KeyEvent.VK_LEFT)
            {
                setCine(false);
                repaint();
            }
        }
        if (rotateEnabled)
        {
            if( e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                // Rotation steps by 0.2 degrees per key press, since paint converts the scene's
                // rotation from degrees.
                s.rotate -= 0.2;
    		repaint();
            }
            if(e.getKeyCode() == KeyEvent.VK_UP)
            {
                s.rotate += 0.2;
    		repaint();
	    }
	}

    }

    /**
     * Maps the visible screen rectangle back into image coordinates,
     * returned as {x0, y0, x1, y1}.
     */
    public static double[] panZoomToDicom(double pan_x, double pan_y, double zoom, int imgW, int imgH, int scrW, int scrH)
    {
        // Builds the same fit, pan and zoom as paint, but without rotation.
        double normx = (double) scrW/imgW;
        double normy = (double) scrH/imgH;
        double norm = normx>normy ? normy : normx;
        // With no pan and zoom 1, the whole image is returned without building a transform.
        if (pan_x == 0 && pan_y == 0 && zoom == 1)
            return new double[] {0, 0, imgW, imgH};

        AffineTransform _tx = new AffineTransform();
        _tx.setToIdentity();
        _tx.translate(scrW/2, scrH/2);
        _tx.translate(pan_x*scrW, pan_y*scrH);
        _tx.scale(norm, norm);
        _tx.scale(zoom, zoom);
        _tx.translate(-imgW/2, -imgH/2);

        // Holds the screen's top-left and bottom-right corners as two points.
        double[] screen = {0, 0, scrW, scrH};
        double[] img = new double[4];
        try
        {
            // Maps both corners back into image pixels. For a 512x512 image on a 512x512 screen at
            // zoom 2 with no pan, the result is {128, 128, 384, 384}. If the transform cannot be
            // inverted, for example at zoom 0, the stack trace is printed and the array stays
            // zeros.
            _tx.inverseTransform(screen, 0, img, 0, 2);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return img;
    }

    public void setNamedColorMap(String namedColorMap)
    {
        this.namedColorMap = namedColorMap;
        // Does not repaint. The next paint rebuilds the colour model if the returned array is a
        // different object.
        colorMap = ColorTable.getColorTable(namedColorMap);
    }

    public String getNamedColorMap()
    {
        return namedColorMap;
    }

    /**
     * paint tests super.isDoubleBuffered to choose between drawing off-screen and drawing
     * directly.
     */
    public void setDoubleBuffered(boolean doubleBuffered)
    {
        super.setDoubleBuffered(doubleBuffered);
    }

    public boolean isDoubleBuffered()
    {
        return super.isDoubleBuffered();
    }

    public void autoLevel()
    {
        // Samples every tenth pixel of the frame at index frame, so frame must be a valid index
        // here. The window becomes the sampled minimum and maximum.
        int[] b = calcMinMax(imgSet[frame].getPixelData(), 10);
        // A second autoLevel call overwrites the saved window with the already auto-levelled one.
        saved_min = getWindowMin();
        saved_max = getWindowMax();
        autoLeveled = true;
        setWindowMin(b[0]);
        setWindowMax(b[1]);
    }

    public void resetLevel()
    {
        // Restores whatever autoLevel saved last. Before any autoLevel call, both fields are 0.
        setWindowMin(saved_min);
        setWindowMax(saved_max);
        autoLeveled = false;
    }

    public static int[] calcMinMax(BufferedImage img)
    {
        return calcMinMax(img, 1);
    }

    // samples every skip-th pixel in both directions
    public static int[] calcMinMax(BufferedImage img, int skip)
    {
        // Reused as the pixel buffer for getPixel. Only the first band is compared.
        int[] data = new int[1];
        int[] minmax = new int[2];
        // An image with no pixels returns {Integer.MAX_VALUE, Integer.MIN_VALUE}.
        minmax[1] = Integer.MIN_VALUE;
        minmax[0] = Integer.MAX_VALUE;
        // skip must be at least 1, since 0 would never advance. A 512x512 image with skip 10
        // samples 52 by 52 positions.
        for (int y = 0; y < img.getHeight(); y += skip)
        {
            for (int x = 0; x < img.getWidth(); x += skip)
            {
                data = img.getRaster().getPixel(x, y, data);
                if (minmax[0] > data[0])
                    minmax[0] = data[0];
                if (minmax[1] < data[0])
                    minmax[1] = data[0];
            }
        }
        return minmax;
    }

    public void setAutoLeveled(boolean autoLeveled)
    {
        // Runs autoLevel or resetLevel each time, even if the flag already has that value.
        if (autoLeveled)
            autoLevel();
        else
            resetLevel();
    }

    public boolean isAutoLeveled()
    {
        return autoLeveled;
    }

    public void setShowWL(boolean showWL)
    {
        // Shows the W/L text only during a button-2 drag. alwaysShowWL overrides this.
        this.showWL = showWL;
    }

    public boolean isShowWL()
    {
        return showWL;
    }

    /**
     * When set, paint shows the W/L text whenever an annotation is present, whether or not a drag
     * is in progress.
     */
    public void setAlwaysShowWL(boolean alwaysShowWL)
    {
        this.alwaysShowWL = alwaysShowWL;
    }

    public boolean isAlwaysShowWL()
    {
        return alwaysShowWL;
    }
}

/*
 * Displays a stack of image frames in a Swing panel and lets the user page, run a cine loop, pan,
 * zoom, rotate and window/level them with keys and mouse drags. Frames come either as
 * BufferedImages or as DMImage objects, chosen by useDMImage, and all view state (window bounds,
 * zoom, rotation, pan, selection) lives in the TPortScene held in s. Setters change the scene and
 * repaint; paint then builds a transform from the panel size and scene, and for 16-bit images
 * wraps the raster in an IndexColorModel built from the window lookup table filled by fillRGB. A
 * mouse press records an anchor and the starting scene values, and each drag event computes new
 * values from those, so a press must come before its drag.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.Tap;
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
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class TPort extends JPanel {
    public static final int BILINEAR  = 1;
    public static final int NEAREST_NEIGHBOR = 0;
    public static final int BICUBIC = 2;

    /**
     * Read once at class load; a non-numeric property makes Integer.parseInt throw and class
     * initialisation fail. Each wheel event pages by this many frames, whatever unit count the
     * event reports.
     */
    static final private int UNITS = Integer.parseInt(Tap.getProperty("tap.mousewheel.scrollunits", "1")); // mousewheel scroll rate

    /**
     * Border colour for a selected port, used by both paint and paintSelection.
     */
    static private Color selectColor = Color.cyan;

    /**
     * Indexed by i&0xFFFF, so negative i fill the upper half; filled in the static block below.
     */
    static private short[] toLogSpace = new short[65536];
    /**
     * Default colour map: entry i packs i into the red, green and blue bytes.
     */
    static private int[] GrayScale = new int[256];


    private TPortScene s = new TPortScene();
    /**
     * Kept as the RenderingHints value object itself so getRendering can compare by identity;
     * changed through setRendering.
     */
    private Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    private BufferedImage[] imgSet = new BufferedImage[0];
    private com.ge.med.terra.tap.dm.DMImage[] dmImgSet = new com.ge.med.terra.tap.dm.DMImage[0];
    private boolean useDMImage = false;
    /**
     * Length of whichever array is active; at zero paint draws no image and key and wheel paging
     * are off.
     */
    private int isetLength = 0;
    private int frame;
    private boolean cine = false;
    private int cineRate = 100;
    private Timer timer1;
    /**
     * When true, paint draws no image, border or annotation, only children.
     */
    private boolean lock = false;
    /**
     * Chooses what fillRGB stores in entries 32768 to 65535: colorMap[0] when true and
     * colorMap[255] when false, the other way round when inverted.
     */
    private boolean highValClip = true;
    private boolean invert = false;
    private TPortAnnot annot = TPortAnnot.getDefault();
    private Graphics2D g2 = null;
    private boolean hasChildren = false;

    private int saved_min, saved_max;
    private boolean useModalityInfo = true;
    /**
     * Compared with invert in paint to decide whether the colour model must be rebuilt.
     */
    private boolean oldInvertFlag = true;

    private int wlDir = 0; // Window-Level drag mode; 0=standard, otherwise response curve

    private boolean rotateEnabled = true;
    private boolean cineEnabled = true;
    private boolean keyboardPaging = true;
    private boolean mousewheelPaging = true;

    /**
     * The scene is reset before the listeners are installed; any exception from init is printed
     * rather than thrown to the caller.
     */
    public TPort() {
        super();
        resetTransForm();
        try {
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        this.setBackground(Color.black);
        this.setForeground(Color.white);
        this.setDoubleBuffered(false);
        this.setOpaque(false);
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                processKeyPressed(e);
            }
        });
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                processMousePressedEvent(e);
            }
            public void mouseReleased(MouseEvent e) {
                requestFocus();
                // Ending any drag hides the W/L readout that a middle-button press turned on, and
                // focus is requested so arrow and page keys reach processKeyPressed.
                inWL = false;
            }
        });
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                processMouseDraggedEvent(e);
            }
        });
        this.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent mwe) {
                // Only unit scrolling pages, and only with more than one frame; the sign of
                // getUnitsToScroll picks the direction and the step is always UNITS.
                if(mwe.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL && isMouseWheelPaging() && isetLength > 1) {
                    int units = mwe.getUnitsToScroll();
                    if(units>0) forward(UNITS); // mousewheel was turned...
                    if(units<0) back(UNITS);
                }
            }
        });
    }

    public boolean getHasChildren() {
        return this.hasChildren;
    }

    public void setHasChildren(boolean children) {
        this.hasChildren = children;
    }

    public int getRendering() {
        // Identity comparison works because RenderingHints values are shared constants; an
        // unrecognised hint reads as NEAREST_NEIGHBOR.
        if(r_hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            return BILINEAR;
        else if(r_hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            return NEAREST_NEIGHBOR;
        else if(r_hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            return BICUBIC;
        else
            return NEAREST_NEIGHBOR;
    }

    public void setRendering(int render) {
        // Any value below zero maps to nearest neighbour and any value above 1 to bicubic, so
        // setRendering(5) followed by getRendering() returns BICUBIC (2).
        if(render == BILINEAR)
            r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
        else if(render <= NEAREST_NEIGHBOR)
            r_hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        else if(render > BILINEAR)
            r_hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
        this.repaint();
    }

    /**
     * Called by the cine timer; forward wraps to frame 0 after the last frame.
     */
    void cineStep() {
        forward(1);
    }


    public int getCineRate() {
        return cineRate;
    }

    /**
     * Delay in milliseconds; before the first setCine there is no timer, and the stored value is
     * used when setCine creates it.
     */
    public void setCineRate(int delay) {
        cineRate = delay;
        if(timer1 != null) {
            timer1.setDelay(delay);
        }
    }

    public boolean getCine() {
        return cine;
    }

    /**
     * The Timer is created lazily with the current cineRate and then reused; Swing timers fire on
     * the event thread, so cineStep and the repaint it schedules run there.
     */
    public void setCine(boolean cine) {
        this.cine = cine;
        // updating cine behavior
        if(timer1 == null) {
            timer1 = new Timer(cineRate, 
                new ActionListener() {
                    public void actionPerformed (ActionEvent e) {
                        cineStep();
                    }
                }
            );
        }

        if(cine) {
            timer1.start();
        } else {
            timer1.stop();
        }
    }

    public int getWLdir() {
        return this.wlDir;
    }

    public void setWLdir(int wlDir) {
        this.wlDir = wlDir;
    }

    static {
        // Each entry holds 16383*(i/16383)^0.2 cast to short, so for example i=16383 gives 16383.
        for(int i = -32768;i< 32767;i++)
            toLogSpace[i&0xFFFF] = (short)(16383.0*Math.pow(i/16383.0,0.2));
        for(int i = 0;i < 256;i++) {
            // Multiplying by 0x010101 copies i into each colour byte, e.g. 128 gives 0x808080.
            GrayScale[i] = 0x010101 * i;
        }
    }

    public int getWindowMax() {
        return s.window_max;
    }

    /**
     * Window setters only store and repaint; paint rebuilds the lookup when it sees the bounds
     * change.
     */
    public void setWindowMax(int max) {
        s.window_max = max;
        this.repaint();
    }

    public int getWindowMin() {
        return s.window_min;
    }

    public void setWindowMin(int min) {
        s.window_min = min;
        this.repaint();
    }

    public int getSelection() {
        return s.selection;
    }

    public void setSelection(int sel) {
        // Only a change leads to drawing, so setting the current value again draws nothing.
        if(s.selection != sel) {
            s.selection = sel;
            paintSelection();
        }
    }

    /**
     * A zero selection clears the border through a full repaint; otherwise the border is drawn at
     * once through getGraphics, and skipped when that returns null.
     */
    void paintSelection() {
        if(s.selection==0) {
            this.repaint();
            return;
        }

        Graphics gr = this.getGraphics();
        if(gr == null) return;
        gr.setColor(selectColor);
        gr.drawRect(0,0,getWidth()-1,getHeight()-1);
    }

    public TPortAnnot getAnnot() {
        return annot;
    }

    public void setAnnot(TPortAnnot annot) {
        this.annot = annot;
    }

    public double getZoom() {
        return s.zoom;
    }

    public void setZoom(double zoom) {
        s.zoom = zoom;
        this.repaint();
    }

    public double getRotate() {
        return s.rotate;
    }

    /**
     * Degrees; paint converts to radians.
     */
    public void setRotate(double rotate) {
        s.rotate = rotate;
        this.repaint();
    }
    
    public int getFrame() {
    	return frame;
    }
    
    /**
     * No range check here, since paint reduces the frame modulo the set length; the "frame"
     * property change fires after the repaint is scheduled.
     */
    public void setFrame(int frame) {
    	int oldFrame = this.frame;
        this.frame=frame;
        this.repaint();
        firePropertyChange("frame",oldFrame,frame);
    }
    
    public void forward(int n) {
    	// With 10 frames at frame 9, forward(1) gives 10 % 10 = 0.
    	int frame = this.frame+n;
        frame %= isetLength;
        setFrame( frame );
    }
    
    public void back(int n) {
    	// With 10 frames at frame 0, back(1) gives -1, which becomes 10 + (-1) = 9.
    	int frame = this.frame-n;
        frame =  (frame < 0) ? this.isetLength+frame : frame;
        setFrame( frame );
    }
    
    public double getPanY() {
        return s.pan_y;
    }

    public void setPanY(double pan_y) {
        s.pan_y = pan_y;
        this.repaint();
    }

    public double getPanX() {
        return s.pan_x;
    }

    public void setPanX(double pan_x) {
        s.pan_x = pan_x;
        this.repaint();
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public boolean isCineEnabled() {
        return cineEnabled;
    }

    public void setCineEnabled(boolean enabled) {
        this.cineEnabled = enabled;
    }

    public final boolean isKeyboardPaging() {
        return keyboardPaging;
    }

    public final void setKeyboardPaging(boolean keyboardPaging) {
        this.keyboardPaging = keyboardPaging;
    }

    public final boolean isMouseWheelPaging() {
        return this.mousewheelPaging;
    }

    public final void setMouseWheelPaging(boolean mousewheelPaging) {
        this.mousewheelPaging = mousewheelPaging;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        this.repaint();
    }

    /**
     * Resets the shared scene in place and returns to frame 0 without repainting or firing a frame
     * event.
     */
    public void resetTransForm() {
        TPortScene.resetScene(s);
        frame = 0;
    }

    public BufferedImage[] getImages() {
        return imgSet;
    }


    /**
     * Replaces the stack and switches drawing to BufferedImages; frame is reduced modulo the
     * length, so 5 images and frame 7 give frame 2. Nothing is repainted here.
     */
    public void setImages(BufferedImage[] imgSet, int frame) {
    	
        this.imgSet = imgSet;
        this.useDMImage = false;
        this.isetLength = (imgSet==null || imgSet.length==0) ? 0 : imgSet.length;
        this.frame = (0 == frame) ? 0 : frame % isetLength;
    }
    public void setImages(BufferedImage[] imgSet) {
        setImages( imgSet, 0 );
    }
    
    
        public com.ge.med.terra.tap.dm.DMImage[] getDMImages() {
            return dmImgSet;
        }

    
        public void setImages(com.ge.med.terra.tap.dm.DMImage[] dmImgSet, int frame) {

            this.dmImgSet = dmImgSet;
            // Passing DM images switches useDMImage on; the BufferedImage overload clears it
            // again.
            this.isetLength = (dmImgSet==null || dmImgSet.length==0) ? 0 : dmImgSet.length;
            this.useDMImage = true;

            this.frame = (0 == frame) ? 0 : frame % isetLength;
        }

        public void setImages(com.ge.med.terra.tap.dm.DMImage[] dmImgSet) {
            setImages( dmImgSet, 0 );
        }

    
    
    

    /**
     * Returns the live scene, so changes made to it show at the next repaint without going through
     * the setters.
     */
    public TPortScene getScene() {
        return s;
    }

    /**
     * From here on every getter, setter, drag handler and paint uses the new scene object.
     */
    public void setScene(TPortScene s) {
        this.s = s;
        this.repaint();
    }

    public boolean getUseModalityInfo() {
        return useModalityInfo;
    }

    public void setUseModalityInfo(boolean b) {
        useModalityInfo = b;
    }
    public boolean isInvert() {
        return invert;
    }

    /**
     * Keeping the previous flag lets paint notice the change and rebuild the colour model; the
     * table is refilled from invert on every paint.
     */
    public void setInvert(boolean b) {
        oldInvertFlag = invert;
        invert = b;
    }


    /**
     * One packed RGB entry per 16-bit sample value, filled by fillRGB and handed to
     * IndexColorModel.
     */
    private int[] rgb = new int[65536];

    /**
     * Negative bounds are first clamped to 0. Non-inverted with window 100..356, sample 228 maps
     * to colorMap[255*128/256] = colorMap[127], entries 0 to 99 get 0 and entries 356 to 32767 get
     * colorMap[255]; the inverted branch gives colorMap[255-127] = colorMap[128] for the same
     * sample.
     */
    private void fillRGB() {
        if(s.window_min < 0) s.window_min = 0;
        if(s.window_max < 0) s.window_max = 0;
        
        if(!invert) {
            for(int i = 0;i<Math.min(s.window_min, rgb.length);i++)
                rgb[i] = 0;
            for(int i = s.window_min;i< Math.min(s.window_max, rgb.length);i++)
                rgb[i] = colorMap[255*(i-s.window_min)/(s.window_max-s.window_min)];
            for(int i = s.window_max; i< 32768;i++)
                rgb[i] = colorMap[255];
            if(highValClip)
                for(int i = 32768;i< 65536;i++)
                    rgb[i] = colorMap[0];
            else
                for(int i = 32768;i< 65536;i++)
                    rgb[i] = colorMap[255];
        } else {
            for(int i = 0;i<Math.min(s.window_min, rgb.length);i++)
                rgb[i] = colorMap[255];
            for(int i = s.window_min;i< Math.min(s.window_max, rgb.length);i++)
                rgb[i] = colorMap[255-255*(i-s.window_min)/(s.window_max-s.window_min)];
            for(int i = s.window_max; i< 32768;i++)
                rgb[i] = colorMap[0];
            if(highValClip)
                for(int i = 32768;i< 65536;i++)
                    rgb[i] = colorMap[255];
            else
                for(int i = 32768;i< 65536;i++)
                    rgb[i] = colorMap[0];
        }
        
    }

    /**
     * Swaps entry i with entry 65535-i across the whole table, e.g. entry 0 with entry 65535;
     * nothing is repainted.
     */
    public void greyScaleInvert() {
        // reverse the lookup table
        Tap.log.fine("Doing grey scale inversion");
        for (int i = 0; i < rgb.length / 2; i++) {
            int temp = rgb[i];
            rgb[i] = rgb[rgb.length-i-1];
            rgb[rgb.length-i-1] = temp;
        }
    }


    /**
     * Reused on every paint so no Dimension or transform is allocated per frame.
     */
    private Dimension _d = new Dimension();
    private AffineTransform _tx = new AffineTransform();
    private java.awt.image.IndexColorModel cm;
    private BufferedImage finalimage;
    /**
     * Cache keys for the colour model built in paint; a mismatch with the current state triggers a
     * rebuild.
     */
    private int old_max;
    private int old_min;
    private BufferedImage oldimgSet = null;
    private int[] oldColorMap = null;
    /**
     * Anchor point and modifiers of the last press, plus the scene values taken then; drags
     * compute from these, so successive drag events do not pile up.
     */
    private int mx, my, mouse, orig_w_max=0, orig_w_min=0;
    private double orig_zoom=0.0,orig_panX=0.0,orig_panY=0.0;
    private String namedColorMap;
    /**
     * Compared by reference in paint, so a new table from setNamedColorMap forces a rebuild.
     */
    private int[] colorMap = this.GrayScale; 
    private boolean autoLeveled;
    private boolean showWL = true;
    /**
     * True only between a middle-button press and the next release; gates the W/L text in paint.
     */
    private boolean inWL = false;

    public void paint(Graphics gr) {
        // While locked, nothing, not even the background, is drawn.
        if (!lock) {
            this.getSize(_d);

            // init turns double buffering off, so this branch normally runs and blanks the panel
            // before drawing.
            if (! super.isDoubleBuffered()) {
            // clear the background
                gr.setColor(Color.black);
                gr.fillRect(0,0,_d.width,_d.height);
            }

            if(frame >= 0 && isetLength > 0) {
            int f = frame%isetLength;

            int iWidth, iHeight;  // image width and height
            
            if(useDMImage) {
                iWidth = dmImgSet[f].getWidth();
                iHeight = dmImgSet[f].getHeight();
            } else {
                iWidth = imgSet[f].getWidth();
                iHeight = imgSet[f].getHeight();                
            }
            // The smaller ratio is taken so the whole image fits: a panel of 800x600 and an image
            // of 512x512 give 1.5625 and 1.171875, so norm is 1.171875 and the image fills the
            // height.
            double normx = (double)_d.width/iWidth;
            double normy = (double)_d.height/iHeight;
            double norm = (normx>normy)?normy:normx;
            g2 = (Graphics2D) gr.create();
            fillRGB();
            _tx.setToIdentity();

            // NOTE: the order these transforms happen is the *reverse* order
            // of the way they are applied to the image.

            _tx.translate(_d.width/2,_d.height/2);
            // On an image point the steps act as: image centre to origin, zoom, rotation, fit
            // scale, pan as a fraction of the panel size, then move to the panel centre; pan_x
            // 0.25 on an 800-wide panel shifts 200 pixels.
            _tx.translate(s.pan_x*_d.width,s.pan_y*_d.height);
            _tx.scale(norm,norm);
            _tx.rotate(s.rotate*Math.PI/180);
            _tx.scale(s.zoom,s.zoom);
            _tx.translate(-iWidth/2,-iHeight/2);

            // The transform goes onto a copy of gr, so gr stays untransformed for the annotations
            // and border drawn later.
            g2.transform(_tx);
            
            // Create final image (apply window/level lookup)

            BufferedImage img = (useDMImage) ? dmImgSet[f].getPixelData() : imgSet[f];  
            
            
            // Only 16-bit images go through the window lookup; images of other depths are drawn as
            // they are.
            if(img.getColorModel().getPixelSize() == 16) {
                if(old_max != s.window_max ||
                   old_min != s.window_min ||
                   oldimgSet != img ||
                   oldInvertFlag != invert ||
                   oldColorMap != colorMap)
                {
                    Tap.log.fine("Building new color model");
                    // The 16-bit lookup is rebuilt as an IndexColorModel over all 65536 entries
                    // and wrapped around the source raster, so no pixel data is copied. It is
                    // rebuilt only when the window, the source image, the invert flag or the colour
                    // map changes.
                    // oldInvertFlag is not updated here, so after a setInvert call the rebuild
                    // repeats on each paint until invert changes again.
                    cm = new java.awt.image.IndexColorModel(16, 65536 , rgb, 0, false, -1, 1);
                    finalimage = new BufferedImage(cm, img.getRaster(), false,null);
                    old_max = s.window_max;
                    old_min = s.window_min;
                    oldimgSet = img;
                    oldColorMap = colorMap;
                }
            } else {
                finalimage = img;
                // Clearing the cached source makes a later switch back to a 16-bit image rebuild
                // the colour model.
                oldimgSet = null;
            }

            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,r_hint);

            // use off screen buffer
            if(super.isDoubleBuffered()) {
                // The off-screen path draws into a panel-sized image with the same transform and
                // hint, then copies it to the panel in one call.
                Image offScreen = this.createImage(getWidth(), getHeight());
                Graphics2D goff = (Graphics2D)offScreen.getGraphics();
                goff.setColor(Color.black);
                goff.fillRect(0, 0, getWidth(), getHeight());
                goff.setTransform(_tx);
                goff.setRenderingHint(RenderingHints.KEY_INTERPOLATION,r_hint);
                goff.drawImage(finalimage,0,0,null);
                gr.drawImage(offScreen, 0, 0, getWidth(), getHeight(), null);
            } else {
                g2.drawImage(finalimage,0,0,null);
            }

            if(annot != null) {
                // Annotations receive the source image, not the windowed one, and draw in
                // untransformed panel coordinates.
                annot.draw(img,gr,_d.width,_d.height);
                if(showWL && inWL) {
                    // A window of 100..356 is shown as W:256L:228.
                    int width = s.window_max-s.window_min;
                    int level = (s.window_max+s.window_min)/2;
                    TPortAnnot.annotDraw(gr,_d.width-90,_d.height-11,"W:" + width + "L:" + level);
                }
            }

            // Drawn last so the border sits over the image and annotations.
            if(s.selection > 0) {
                gr.setColor(selectColor);
                gr.drawRect(0,0,_d.width-1,_d.height-1);
            }
            }
        }
        // Children are painted even while locked.
        if (hasChildren) {
            paintChildren(gr);
        }
    }

    void processKeyPressed(KeyEvent ke) {
        int key = ke.getKeyCode();

        // Right arrow starts cine and left arrow stops it, only when there is more than one frame.
        if( isCineEnabled() && isetLength > 1 ) {
            if(key == KeyEvent.VK_RIGHT) {
                setCine( true );
                this.repaint();
            } else if(key == KeyEvent.VK_LEFT) {
                setCine( false );
                this.repaint();
            }
        }

        if( isRotateEnabled() ) {
            // Each press rotates by 0.2 degrees.
            if(key == KeyEvent.VK_DOWN) {
                s.rotate-=0.2;
                this.repaint();
            } else if(key == KeyEvent.VK_UP) {
                s.rotate+=0.2;
                this.repaint();
            }
        }

        if( isKeyboardPaging() && isetLength > 1 ) {
            if(key == KeyEvent.VK_PAGE_DOWN) {
            forward(1);
            } else if(key == KeyEvent.VK_PAGE_UP) {
                back(1);
            } else if(key == KeyEvent.VK_HOME) {
                // Home and End assign frame directly, so unlike forward and back no "frame"
                // property change is fired.
                frame = 0;
                this.repaint();
            } else if(key == KeyEvent.VK_END) {
                frame = isetLength-1;
                this.repaint();
            }
        }
    }

    void processMousePressedEvent(MouseEvent e) {
        mx = e.getX();  my = e.getY();
        orig_w_max=s.window_max; orig_w_min=s.window_min;
        orig_zoom=s.zoom;
        orig_panX = s.pan_x;
        orig_panY = s.pan_y;
        mouse = e.getModifiers();
        // A middle-button press shows the W/L readout until the mouse is released.
        if(0 != (mouse&InputEvent.BUTTON2_MASK))
            inWL = true;
    }

    void processMouseDraggedEvent(MouseEvent e) {
        // A left drag pans by the drag distance as a fraction of the panel size, so dragging half
        // the width adds 0.5; pan is then clamped to plus or minus 0.9*sqrt(zoom), which is 1.8 at
        // zoom 4.
        if(0 != (mouse&InputEvent.BUTTON1_MASK)) {
            s.pan_x = orig_panX+(double)(e.getX()-mx)/getWidth();
            s.pan_y = orig_panY+(double)(e.getY()-my)/getHeight();
            double max_pan = .9 * Math.sqrt(s.zoom);
            if (s.pan_x > max_pan ) {
                s.pan_x = max_pan;
            } else if (s.pan_x < -max_pan) {
                s.pan_x = -max_pan;
            }
            if (s.pan_y > max_pan) {
                s.pan_y = max_pan;
            } else if (s.pan_y < -max_pan) {
                s.pan_y = -max_pan;
            }
            this.repaint();
        }
        if(0 != (mouse&InputEvent.BUTTON2_MASK)) {
                int delta_level = e.getY()-my;
                int delta_width = mx-e.getX();

            // Standard mode shifts both bounds by the vertical move and spreads them by the
            // horizontal one: from 100..356, dragging 10 pixels down and 20 left gives 90..386.
            if(wlDir==0) {
                s.window_max = orig_w_max + delta_level + delta_width;
                s.window_min = orig_w_min + delta_level - delta_width;
            } else {
                // Otherwise width and level each go through KResponseCurve.response with their
                // drag delta and are turned back into bounds; halving an odd width drops one, so
                // width 5 at level 10 gives 8..12.
                int width = orig_w_max - orig_w_min;
                int level = (orig_w_max + orig_w_min)/2;
                
                width = KResponseCurve.response(width, delta_width);
                level = KResponseCurve.response(level, delta_level);
                
                s.window_max = level + width/2;
                s.window_min = level - width/2;
            }

            // A collapsed or reversed window becomes one unit wide at its midpoint, e.g. max 50
            // and min 60 give 55..56, which keeps fillRGB's divisor above zero.
            if(s.window_max<=s.window_min) {
                s.window_min = (s.window_max+s.window_min)/2;
                s.window_max = s.window_min+1;
            }

            this.repaint();
        }
        if(0 != (mouse&InputEvent.BUTTON3_MASK)){
            // A right drag zooms by a factor: 50 pixels up gives 1.5, while 150 pixels down would
            // give -0.5, replaced by 0.01, and the result is clamped to 0.1..20.
            double delta = 1.0+(my-e.getY())/100.0;
            if (delta <= 0.0) delta = 0.01;
            s.zoom = orig_zoom * delta;
            if(s.zoom<0.1) s.zoom=0.1;
            if(s.zoom>20.0) s.zoom=20.0;
            this.repaint();
        }
    }
    /**
     * Maps the panel corners back into image pixels with the paint transform minus rotation and
     * returns {x0, y0, x1, y1}. With a 512x512 screen, a 256x256 image, zoom 2 and no pan the
     * total scale is 4, so (0,0) maps to (64,64) and (512,512) to (192,192). With no pan and zoom
     * 1 it returns the whole image instead, whatever the aspect ratio.
     */
    public static double[] panZoomToDicom(double pan_x,double pan_y,double zoom,int imgW,int imgH, int scrW, int scrH)
    {
        //set up original transform
        double normx = (double)scrW/imgW;
        double normy = (double)scrH/imgH;
        double norm = (normx>normy)?normy:normx;
        
        if (pan_x==0.0 && pan_y==0.0 && zoom==1.0) return new double[]{0,0,imgW,imgH};
        AffineTransform _tx = new AffineTransform();
        _tx.setToIdentity();
        _tx.translate(scrW/2,scrH/2);
        _tx.translate(pan_x*scrW,pan_y*scrH);
        _tx.scale(norm,norm);
        _tx.scale(zoom,zoom);
        _tx.translate(-imgW/2,-imgH/2);
        //get imgSpace corners
        double[] screen = new double[]{0,0,scrW,scrH};
        double[] img = new double[4];
        try {
            // If the transform cannot be inverted the exception is printed and the array stays all
            // zeros.
            _tx.inverseTransform(screen,0,img,0,2);
        } catch (Exception ex) { ex.printStackTrace();};
        Tap.log.fine("img map = (" + img[0] + "," + img[1] + ")-(" + img[2] + "," + img[3] + ")");
        return img;
    }

    public String getNamedColorMap() {
        return namedColorMap;
    }

    /**
     * The new map takes effect at the next paint, because paint compares table references; nothing
     * is repainted here.
     */
    public void setNamedColorMap(String namedColorMap) {
        this.namedColorMap = namedColorMap;
        this.colorMap = ColorTable.getColorTable(namedColorMap);
    }

    public boolean isDoubleBuffered() {
        return super.isDoubleBuffered();
    }

    public void setDoubleBuffered(boolean doubleBuffered) {
        super.setDoubleBuffered(doubleBuffered);
    }


    public boolean isAutoLeveled() {
        return autoLeveled;
    }

    /**
     * True computes and applies an automatic window; false restores the window saved by the last
     * autoLevel, which is 0..0 if it never ran.
     */
    public void setAutoLeveled(boolean autoLeveled) {
        if(autoLeveled)
            autoLevel();
        else
            resetLevel();
    }

    /**
     * Samples every 10th row and column of the current frame, saves the present window for
     * resetLevel, then applies the new minimum and maximum, each with its own repaint.
     */
    public void autoLevel() {
    	int[] b;
    	
    	if(useDMImage) 
    		b = calcMinMax( dmImgSet[frame], 10 );
    	else
    		b = calcMinMax( imgSet[frame], 10 );
        saved_min = this.getWindowMin();
        saved_max = this.getWindowMax();
        autoLeveled = true;
        this.setWindowMin(b[0]);
        this.setWindowMax(b[1]);
    }

    public static int[] calcMinMax( com.ge.med.terra.tap.dm.DMImage img) {
    	return calcMinMax(img, 1);
    }
    public static int[] calcMinMax( com.ge.med.terra.tap.dm.DMImage img, int skip ) {
    	return calcMinMax( img.getPixelData(), skip );
    }
    public static int[] calcMinMax( BufferedImage img ) {
    	return calcMinMax( img, 1 );
    }
    public static int[] calcMinMax( BufferedImage img, int skip) {
        // Reused by getPixel for every sample; only band 0 is compared.
        int[] data = new int[img.getRaster().getNumBands()];
        int[] minmax = new int[2];
        minmax[1] = Integer.MIN_VALUE;
        minmax[0] = Integer.MAX_VALUE;
        // Samples the first band of every skip-th row and column. Because of the else-if, a value that lowers the
        // minimum is never checked against the maximum. For a single pixel, the maximum therefore
        // stays Integer.MIN_VALUE.
        for(int y=0;y<img.getHeight();y+=skip) {
            for(int x=0;x<img.getWidth();x+=skip) {
                data = img.getRaster().getPixel(x, y, data);
                if(minmax[0] > data[0])
                    minmax[0]=data[0];
                else if(minmax[1] < data[0])
                    minmax[1]=data[0];
            }
        }
        return minmax;
    }


    /**
     * The saved values are only meaningful after autoLevel has stored them.
     */
    public void resetLevel() {
        this.setWindowMin(saved_min);
        this.setWindowMax(saved_max);
        autoLeveled = false;
    }

    /**
     * Swaps bytes in place on the BufferedImage stack only: a 16-bit sample 0x1234 becomes 0x3412,
     * and an int sample swaps halves, so 0x12345678 becomes 0x56781234. Each pass through the loop
     * also calls setImages, which sets the frame to 0 and switches drawing back to BufferedImages,
     * and then repaints.
     */
    public void byteSwap() {
        BufferedImage[] images = this.getImages();
        
        for(int x=0;x<images.length;x++) {
            java.awt.image.DataBuffer db =  images[x].getRaster().getDataBuffer();
            if(db instanceof java.awt.image.DataBufferShort) {
                short[] data = ((java.awt.image.DataBufferShort)db).getData();
                for(int i = 0;i<data.length;i++)
                    data[i] = (short)(((data[i]&0x00FF)<<8)|((data[i]&0xFF00)>>8));
            } else if(db instanceof java.awt.image.DataBufferUShort) {
                short[] data = ((java.awt.image.DataBufferUShort)db).getData();
                for(int i = 0;i<data.length;i++)
                    data[i] = (short)(((data[i]&0x00FF)<<8)|((data[i]&0xFF00)>>8));
            } else if(db instanceof java.awt.image.DataBufferInt) {
                int[] data = ((java.awt.image.DataBufferInt)db).getData();
                for(int i = 0;i<data.length;i++)
                    data[i] = (int)(((data[i]&0x0000FFFF)<<16)|((data[i]&0xFFFF0000)>>>16));
            } else {
                System.err.println("Unknown data buffer type");
            }

            Tap.log.fine("Done with byte swaping");
            this.setImages(images);
            this.repaint();
        }
    }

    /**
     * When false the W/L text stays hidden even during a middle-button drag.
     */
    public boolean isShowWL() {
            return showWL;
    }

    public void setShowWL(boolean showWL) {
            this.showWL = showWL;
    }
    
    /**
     * Opens a 512x512 window showing the stack at frame 0; closing it exits the JVM.
     */
    public static javax.swing.JFrame simpleDisplayFrame(com.ge.med.terra.tap.dm.DMImage[] img) {
    	// mini-test
        javax.swing.JFrame f = new javax.swing.JFrame("Simple TPort (DMImage)");  
        TPort tp = new TPort();
        tp.setShowWL( true );
        f.getContentPane().add( tp );
        tp.setImages( img );
        f.setBounds( 0, 0, 512, 512 );
        f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        f.setVisible(true);
        return f;
    }
    
    public static javax.swing.JFrame simpleDisplayFrame(BufferedImage[] img) {
    	// mini-test
        javax.swing.JFrame f = new javax.swing.JFrame("Simple TPort (BufferedImage)");
        TPort tp = new TPort();
        tp.setShowWL( true );
        f.getContentPane().add( tp );
        tp.setImages( img );
        f.setBounds(0,0,512,512);
        f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        f.setVisible(true);
        return f;
    }
    

    /**
     * Lets the user pick one file, loads it through a "file" DMSession and shows the pixel data of
     * its first child; cancelling, or a session with no children, shows nothing.
     */
    public static void main(String[] args)  {

        // mini-test
        javax.swing.JFileChooser fc = new javax.swing.JFileChooser();
        fc.setSize(100,100);
        fc.setMultiSelectionEnabled( false );
        if (fc.showOpenDialog(null) != javax.swing.JFileChooser.APPROVE_OPTION)
            return;
        File f = fc.getSelectedFile();
        if(f!=null) {
            String file=f.getAbsolutePath();
            System.out.println("Loading " + file);

            com.ge.med.terra.tap.dm.DMSession dm = new com.ge.med.terra.tap.dm.DMSession("file", null, new String[]{file});
            com.ge.med.terra.tap.dm.DMObject[] obj = dm.getChildren();
            if( (obj != null) && (obj.length > 0) ) {
                    BufferedImage[] bims = obj[0].getPixelData();
                    simpleDisplayFrame( bims );
            }
        }
    }
}

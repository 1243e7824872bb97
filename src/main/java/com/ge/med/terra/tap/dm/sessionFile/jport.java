package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/* *
 * This class extends JPanel to display a window of images with panning,
 * rotation, zoom and grey-scale windowing.
 * It uses the left right arrow keys to start and stop playing frames of information
 * It also allows rotation using down up arrow keys 
 *
 */

class jport extends JPanel 
{
	/**
	 * View parameters changed by the mouse and keys and read on each paint. Rotate is in degrees,
	 * zoom is clamped by dragging to between 0.001 and 20, and the window bounds index the
	 * 65536-entry grey tables.
	 */
	public class scene {
		public double zoom;
		public int window_min;
		public int window_max;
		public double pan_x;
		public double pan_y;
		public double rotate;
	}
	private scene sceneState = new scene();
	/** 
	 * Rendering hint is used by graphics to decide on what kind of 
	 * processing is to be done to a graphic
	 */
	Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	
    private BufferedImage[] imgSet;
    
    /**
     * frame index used to retrieve the current image from the image array set
     */
    private int frame;
    
    /**
     * true if the images are shown one after another at a certain rate similar 
     * to a movie
     */
    private boolean cine = false;
    
    /**
     * delay between frames in milliseconds
     */
    private int cineRate = 100;
    
    /**
     * timer used to switch frames
     */
    Timer timer1;
   
    public static void display (BufferedImage []imgs)
    {
    	JFrame tframe = new JFrame("TEST JPORT"){
			protected void processWindowEvent(WindowEvent e) {
	    		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
				super.processWindowEvent(e);
				if(e.getID() == WindowEvent.WINDOW_CLOSING)
					System.exit(0);
	    	}
	    };
	    jport jport1 = new jport();
	    if(imgs!=null)
	    	jport1.setImages(imgs);
	    tframe.getContentPane().add(jport1);
	    tframe.setSize(300,300);
	    tframe.setVisible(true);
    }
    
    /**
     * sets up class members, as well as generic components
     */
    public jport() {
    	resetTransForm();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * cine step serves as the code enclosure run by the interval timer, advancing through the 
     * images in the imageset array
     */
    void cineStep() {
        if (imgSet == null)
            return;
        // Wraps to 0 after the last image, so playback loops.
        frame++;
        frame = frame % imgSet.length;
        repaint();
    }

    /**
     * method to control the frame rate of CINE frame 
     * 
     * @param delay: delay between frames in milliseconds, default 100
     */

    public void setCineRate(int delay) {
        cineRate = delay;
        if (timer1 != null)
            timer1.setDelay(delay);
    }
    
    /**
     * returns the current value of cine -- true or false
     * 
     * @return true if cine is set
     */

    public boolean getCine() {
        return cine;
    }

    /**
     * cine is set if true so images are seen at a certain rate defined 
     * by cine rate
     * 
     * @param cine set to true if in playback mode
     */
    public void setCine(boolean cine) {
        this.cine = cine;
        if (timer1 == null) {
            // The timer is created once, on first use, with the rate in effect at that moment.
            // Later rate changes reach it through setCineRate.
            timer1 = new Timer(cineRate, new ActionListener() {
                public void actionPerformed(ActionEvent e) {cineStep(); }
            });
        }
        if (cine)
            timer1.start();
        else
            timer1.stop();

    }
    
    /**
     * resets the scene to default paramaters
     */
    public void resetTransForm() {
    	// A zoom of 1.4 is the starting magnification. A window of 0 to 255 maps pixel values
    	// straight to grey levels.
    	sceneState.zoom = 1.4;
    	sceneState.window_min = 0;
    	sceneState.window_max = 255;
    	sceneState.pan_x = 0;
    	sceneState.pan_y = 0;
        frame = 0;
        sceneState.rotate = 0;
    }
    
    /**
     * imageSets passd as imgSet into the jportPanel
     * @param imgSet
     */
    public void setImages (BufferedImage []imgSet)
    {
    	this.imgSet=imgSet;
    }

    byte []red = new byte[65536];
    byte []green = new byte[65536];
    byte []blue = new byte[65536];
    
    /**
     * fills the grey scale lookup tables from the current window
     */
    private void fillRGB() {
    	// Dragging can push the bounds below zero. Clamping keeps the table loops from using
    	// negative indices.
    	if(sceneState.window_min < 0) sceneState.window_min = 0;
    	if(sceneState.window_max < 0) sceneState.window_max = 0;
        for (int i = 0; i < sceneState.window_min; i++) {
            blue[i] = green[i] = red[i] = 0;
        }
        for (int i = sceneState.window_min; i < sceneState.window_max; i++) {
            // This is a linear ramp across the window. With min 100 and max 300, value 200 gives
            // 255*100/200 = 127. Values of 128 to 255 wrap to negative bytes, which the colour
            // model reads as unsigned.
            blue[i] = green[i] = red[i] = (byte) (255 * (i - sceneState.window_min) / (sceneState.window_max - sceneState.window_min));
        }
        for (int i = sceneState.window_max; i < 65536; i++) {
            blue[i] = green[i] = red[i] = (byte) 255;
        }

    }
    
    /**
     * timestamps of the last paints
     */
    long[] frameTimes = new long[10];
    int frameIndex = 0;
    
    /**
     * Paints the current frame. The transform is reset to the identity, then
     * rotated, scaled and panned around the panel centre. 16 bit images are
     * drawn through an indexed grey scale color model built from the window,
     * using the interpolation hint.
	 */
	public void paint(Graphics gr) {
		frameTimes[frameIndex] = System.currentTimeMillis();
		getSize(dim);
		int size1 = (dim.width < dim.height) ? dim.width : dim.height;
		// Transforms are applied to a copy, so gr stays untransformed for clearRect and
		// paintChildren.
		Graphics2D g2 = (Graphics2D) gr.create();
		fillRGB();
		// The steps run from the panel centre: rotate, then scale, then pan, then move back.
		// Rotation and zoom therefore pivot on the centre. Pan is applied after scaling, so its
		// on-screen shift grows with zoom.
		transform.setToIdentity();
		transform.translate(dim.width / 2, dim.height / 2);
		transform.rotate(sceneState.rotate * Math.PI / 180.0);
		transform.scale(sceneState.zoom, sceneState.zoom);
		// A pan of 1.0 moves the image by half the panel width or height before zoom.
		transform.translate(sceneState.pan_x * dim.width / 2.0, sceneState.pan_y * dim.height / 2.0);
		transform.translate(-dim.width / 2, -dim.height / 2);
		g2.transform(transform);
		if (imgSet != null) {
			if (imgSet[frame].getColorModel().getPixelSize() == 16) {
				// Each 16-bit pixel value indexes the tables directly. The frame's raster is
				// reused with the windowed colour model.
				IndexColorModel cm = new IndexColorModel(16, 65536, red, green, blue);
				finalimage = new BufferedImage(cm, imgSet[frame].getRaster(), false, null);
			} else {
				finalimage = imgSet[frame];
			}

			gr.clearRect(0, 0, dim.width, dim.height);

			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, r_hint);
			// The image is drawn as a square sized to the shorter panel side and centred.
			g2.drawImage(finalimage, (dim.width - size1) / 2, (dim.height - size1) / 2, size1, size1, null);
		}
		paintChildren(gr);
		frameIndex = (frameIndex + 1) % 10;
		if (frameIndex == 0) {
			long sum = 0;
			for (int i = 0; i < 9; i++) {
				sum += (frameTimes[frameIndex + 1] - frameTimes[frameIndex]);
			}
		}
	}

    Dimension dim = new Dimension();
    AffineTransform transform = new AffineTransform();
    BufferedImage finalimage;

    int mx;
    int my;
    int mouse;

    private void jbInit() throws Exception {
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                mykeyPressed(e);
            }
            
        });
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
            public void mouseReleased(MouseEvent e) {
                // Taking focus on release lets the arrow keys reach this panel after a click.
                grabFocus();
            }
        });
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                this_mouseDragged(e);
            }

        });
    }
    

   void this_mouseDragged(MouseEvent e) {
        if (0 != (mouse & MouseEvent.BUTTON1_MASK)) {
        	// A drag of 100 pixels changes the pan by 1.0, measured from the value saved on press.
        	sceneState.pan_x = orig_pan_x + (double) (e.getX()-mx)/100;
        	sceneState.pan_y = orig_pan_y + (double) (e.getY()-my)/100;
            repaint();
        }
        if (0 != (mouse & MouseEvent.BUTTON2_MASK)) {
            int delta_level = e.getY()-my;
            int delta_width = mx - e.getX();
            // Dragging down raises both bounds. Dragging left widens the window. From 0..255,
            // moving 10 down and 20 left gives max 285 and min -10, and fillRGB later clamps min
            // to 0.
            sceneState.window_max = orig_w_max + delta_level+ delta_width;
            sceneState.window_min = orig_w_min + delta_level- delta_width;
            if(sceneState.window_max <=sceneState.window_min){
                sceneState.window_min = (sceneState.window_max+sceneState.window_min)/2;
                sceneState.window_max = sceneState.window_min-1;
                }
            repaint();
        }
        if (0 != (mouse & MouseEvent.BUTTON3_MASK)) {
            // Dragging up 50 pixels gives 1.5 times the zoom at press. Dragging down 100 pixels or
            // more would give zero or less, so the factor is floored at 0.01.
            double delta = 1.0 + (my - e.getY()) / 100.0;
            if (delta <= 0)
                delta = .01;
            sceneState.zoom=orig_zoom*delta;
            if (sceneState.zoom < .001)
            	sceneState.zoom = .001;
            if (sceneState.zoom > 20)
            	sceneState.zoom = 20;
            repaint();
        }

    }

   int orig_w_max = 0, orig_w_min = 0;
   double orig_zoom = 0, orig_pan_x = 0, orig_pan_y = 0;
   /**
    * Saves the press point and the current view, so drag deltas are taken from the press and do
    * not build up across drag events. The modifiers record which buttons started the drag.
    */
   void this_mousePressed(MouseEvent e) {
   	mx = e.getX();
       my = e.getY(); 
       orig_w_max = sceneState.window_max;
       orig_w_min = sceneState.window_min;
       orig_zoom  = sceneState.zoom;
       orig_pan_x = sceneState.pan_x;
       orig_pan_y = sceneState.pan_y;
       mouse = e.getModifiers();
   }
    
    /**
     * Right arrow starts frame playback, left arrow stops it.
     * Down and up arrows rotate the image; the panel is repainted after each key.
     * @param e
     */
    public void mykeyPressed(KeyEvent e) {
    	if(e.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            setCine(true);
            repaint();
        }
        if(e.getKeyCode() == KeyEvent.VK_LEFT)
        {
            setCine(false);
            repaint();
        }  
        if ((e.getKeyCode() == KeyEvent.VK_DOWN)) {
            // Each key press turns the image by 0.2 degrees.
            sceneState.rotate -= .2;
            repaint();
        }
        if ((e.getKeyCode() == KeyEvent.VK_UP)) {
            sceneState.rotate += .2;
            repaint();
        }
    }

}

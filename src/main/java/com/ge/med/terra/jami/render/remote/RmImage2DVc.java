/*
 * Shows server-rendered 2D images in a Swing component, re-rendering on a background thread
 * whenever a display change is requested. The component owns two same-sized RGB buffers: the
 * engine writes into outimg, and each finished pass is copied into dispimg, which paintComponent
 * draws. Most setters forward to the RmClient2DEngine and then call updateDisplay, which sets
 * changeDisplay under a lock and wakes the render thread; that thread is started on the first
 * paint. Rendering runs either progressively, pass by pass through the engine's multipass
 * algorithm, or in one immediate call, and waitForIRE lets callers block until the current render
 * ends.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpDrawableFactory;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.RenderedImage;
import java.util.List;

/**
    An image displayer backed by a remote renderer.
*/
public class RmImage2DVc extends XpImage2DVc {
	/** The engine which does the rendering. */
	private RmClient2DEngine engine = null;
	    
	/** The buffer the engine renders into. */ 
	private BufferedImage outimg = null;
	
	/** A buffer which holds the image which is sent to the display device */
	private BufferedImage dispimg = null;
	    
	/** The number of times the component has been painted on the screen. */
	private long paintCount = 0l;
	/**
	 * Returned by contains for every point, so it switches hit testing for the whole component.
	 */
	private boolean enabled = true;
	private String rendererType = ""; 
	    
    /**
     * Shared by all instances and read from the jami.render property only on the first
     * initialization.
     */
    private static String defaultRenderer = null;
    
	/** Create a new view component which displays the output of the given engine.
	*/
	public RmImage2DVc(RmClient2DEngine engine) {
		this.engine = engine;
		// A null type makes initializeImageVc fall back to the default renderer name.
		initializeImageVc(null); 
	}
    
    public RmImage2DVc(RmRenderSession serverSession, String remoteRenderer) {
        engine = new RmClient2DEngine(serverSession, remoteRenderer);
        initializeImageVc(remoteRenderer); 
    }
    
    private void initializeImageVc(String rType) {
        setDoubleBuffered(true);
        rendererType = rType;
        setBackground(Color.black);
        
        if (defaultRenderer == null) {
            defaultRenderer = XpPropertiesManager.getProperty("jami.render", 
                            "com.ge.med.terra.jami.render.XpJImage2DRenderer");
            XpLog.logger().config("JAMI: Using " + defaultRenderer + " renderer.");
        }
        
        // Only a null type falls back to the default; any other given name is kept.
        if (rendererType == null)
            rendererType = defaultRenderer;
    }
	
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// Resizing reallocates both buffers and queues a new render.
		resizeBuffers(width, height);
	}
	
    public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}
	
	/** This is an overriden method of ComponentListener. It gets called whenever the 
	component is resized.
	*/
	public void componentResized(ComponentEvent e) {
		setSize(getWidth(), getHeight());
	}
	
	public CTransform getTransform(byte in, byte out) {
        return engine.getTransform(in, out);
	}
	
	/** @return enabled, regardless of the point. */
	public boolean contains(int x, int y) {
		return enabled;
	}

	/**
	 * The first paint allocates buffers for the current size and starts the render thread; later
	 * paints only draw the last copied frame.
	 */
	public void paintComponent(Graphics g) {
	    Graphics2D g2 = (Graphics2D) g;        
	    
	   	    if (startIRE) {
	    	        int w = getWidth();
	    	        int h = getHeight();
	    	        resizeBuffers(w,h);
	    	        startIRE = false;
	    	        startRenderThread();
	    	    } 
            
            // dispimg is non-null here, because the first paint or an earlier resize has already
            // allocated it.
            g2.drawRenderedImage(dispimg, null);
	            
	        paintCount++;
	}
    
    public void setImage(XpImage image) {
        engine.setImage(image);
        updateDisplay();
    }
	
	/** This method is called every time the  component is resized. It
	resizes the internal buffer. */
	protected synchronized void resizeBuffers(int width, int height) {
		outimg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		dispimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] rgbbuff = ((DataBufferInt)outimg.getRaster().getDataBuffer()).getData();
		engine.setOutput(rgbbuff, width, height);
		updateDisplay();
	}
    
    public void dispose() {
        engine.dispose();
        shutdown();
    }

    public AffineTransform getAffineTransform() {
        return engine.getAffineTransform();
    }

    public XpImageOrientation getDisplayOrientation()  {
        return engine.getDisplayOrientation();
    }

    public boolean getFitToViewport() {
        return engine.getFitToViewport();
    }
    
    public XpImage getFrame() {
        return engine.getFrame();
    }
    public RenderedImage getImage() {
        throw new UnsupportedOperationException();
    }

    public int getImageLayer() {
        return engine.getImageLayer();
    }    

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return engine.getImagePixelAttributes(layer);
    }

    public Object getInterpolationHint() {
        return engine.getInterpolationHint();
    }

    public int getNumImageLayers() {
        return engine.getNumImageLayers();
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        return engine.getPixelCombiner();
    }

    public long getRenderTimeStamp() {
        return engine.getRenderTimeStamp();
    }

    /**
     * Always false, whatever value setClipGraphics forwarded to the server.
     */
    public boolean isClipGraphics() {
        return false;
    }

    public boolean isFusionCapable() {
        return engine.isFusionCapable();
    }

    public void refreshImage() {
        updateDisplay();
    }

    public void refreshImageRenderAttributes() {
        // Both requests merge into one render, because updateDisplay only sets a flag.
        refreshImage();
        updateDisplay();
    }

    public void selectImageLayer(int layer) {
        engine.selectImageLayer(layer);
        updateDisplay();
    }

    public void setClipGraphics(boolean clipGraphics) {
        engine.setClipGraphics(clipGraphics);
        updateDisplay();
    }

    public void setDrawableFactory(XpDrawableFactory drwF) {
        throw new UnsupportedOperationException();
    }

    public void setFitToViewport(boolean toViewport) {
        engine.setFitToViewport(toViewport);
        updateDisplay();
    }

    public void setImage(RenderedImage image) {
        throw new UnsupportedOperationException();
    }

    public List getImageLayers() {
        return null;
    }
    
    public void setImageLayers(List imgLayers)  {
        engine.setImageLayers(imgLayers);
        updateDisplay();
    }

    public void setInterpolationHint(Object interpolationHint) {
        engine.setInterpolationHint(interpolationHint);
        updateDisplay();
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        engine.setPixelCombiner(fpc);
        updateDisplay();
    }

    public XpImageRenderAttributes getImageRenderAttributes() {
        return engine.getImageRenderAttributes();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        engine.setImageRenderAttributes(attr);
        updateDisplay();
    }

    public long getPaintCount() {
        return paintCount;
    }

    public Shape getClipShape() {
        return engine.getClipShape();
    }

    public Shape getImageClip() {
        return engine.getImageClip();
    }

    public void setClipShape(Shape clipShape) {
        engine.setClipShape(clipShape);
        updateDisplay();

    }

    public void setImageClip(Shape s) {
            engine.setImageClip(s);
            updateDisplay();
    }
    
    /**
     * True until the first paint starts the render thread.
     */
    private boolean startIRE = true;
	/**
	 * When true, the loop runs progressive passes; otherwise it renders once in immediate mode.
	 */
	private volatile boolean ire = true;
	/**
	 * False while a render is running; waitForIRE waits on ireDone until it is true again.
	 */
	private volatile boolean renderFinal = true;
	/**
	 * Pending-request flag, written and cleared only while holding lock.
	 */
	private transient boolean changeDisplay = false;
	/**
	 * Cleared by shutdown; the render thread returns at its next wake-up.
	 */
	private boolean keeprunning = true;
	private Object lock = new Object();
	private Object ireDone = new Object();
    
    /**
     * Render loop: it sleeps until updateDisplay sets changeDisplay, then renders, and exits on
     * the first wake-up after shutdown clears keeprunning. changeDisplay is cleared under the lock
     * on wake-up, so a request arriving during a render starts another cycle.
     */
    private void renderThread() {
    	        for (;;) {
    	            synchronized (lock) {
    	                while (!changeDisplay) {
    	                    try {
    	                        lock.wait();
    	                    } catch (InterruptedException ex) {
    	                    }
    	                }
    	                changeDisplay = false;
    	            }

    	            // shutdown wakes the thread through updateDisplay, so this check runs right
    	            // after the wake-up.
    	            if (!keeprunning)
    	                return;
    	            
    	            
    	            int w = getWidth();
    	            int h = getHeight();      	        
    	            // A zero-size component cannot hold buffers; the request is dropped until the
    	            // next one.
    	            if (w <= 0 || h <= 0)
    	                continue;
    	            
    	            // Keeps the buffers and engine output the same size as the component before
    	            // rendering.
    	            if (outimg == null || 
    	                    w != engine.getBufferWidth() || 
    	                    h != engine.getBufferHeight()) {
    	                resizeBuffers(w, h);
    	            }
    	            
    	    	        engine.clearBuffers();
    	    	        renderFinal = false;
    	    	        
                    // Only output layer 0 is rendered.
                    int nengineoutputs = 1;
    	    	        
    	    	        try {
    	    	           engine.initRender();
    	    	           if (ire) {
    	    	              int passno = 0;
    	    	              SCAN_ALL:
    	    	              for (;;) {
    	    	                  boolean donerender = false;
    	    	                  boolean rendercancel = false;
                              for (int layer = 0; layer < nengineoutputs; layer++) {
                                 MultipassAlgorithm ma = engine.getMultipassAlgorithm(layer);
                                 // Each pass renders on the server and then fills locally, with
                                 // the filler the server chose. For example, if pass 0 reports 2
                                 // remaining, the frame is copied and repainted and pass 1 runs,
                                 // and the loop stops once a pass reports 0.
                                 int rempasses = ma.render(0,0, w, h, layer, passno);
                                 ma.fill(0,0, w, h, layer, passno);
                                 // -99999 signals a cancelled render
                                 if (rempasses == -99999) {
                                    rendercancel = true;
                                    break;
                                 }
                                 else {
                                     sendToOutput(layer);
                                     // A new request arriving mid-render also ends the loop, so
                                     // the next cycle restarts from pass 0 with the change.
                                     if (changeDisplay || rempasses == 0)
                                         donerender = true;
                                 }
                              }
                              
                              if (rendercancel)
                                  break SCAN_ALL;
                              
                              // Repainting after every pass shows the image refining step by step.
                              paintToScreen();
                              
                              if (donerender)
                                  break SCAN_ALL;
    	    	                  passno++;
    	    	              }
    	    	           }
    	    	           else {
                           // Immediate mode produces the final frame in a single request.
                           engine.render(0);
                           sendToOutput(0);
                           paintToScreen();
    	    	           }
    	    	        } catch (Exception ex) {
    	    	            ex.printStackTrace();
    	    	        }

    	    	        // Set even when the render threw (the exception is printed), so waitForIRE
    	    	        // never blocks forever after a failure.
    	    	        synchronized(ireDone) {
    	    	            renderFinal = true;
    	    	            ireDone.notifyAll();
    	    	        }    	    	        
    	        }
    }

    
    /**
     * repaint only schedules a paint on the event thread; the image is drawn later by
     * paintComponent.
     */
    private void paintToScreen() {
        repaint();
    }


    /**
     * The layer number is ignored; the whole of outimg is copied into dispimg, which the resize
     * code created with the same size.
     */
    private synchronized void sendToOutput(int layerNo) {
	        // Copy the rendered frame into the display buffer
	        int[] rgbbuff = ((DataBufferInt) outimg.getRaster().getDataBuffer()).getData();
	        int[] dispbuff = ((DataBufferInt) dispimg.getRaster().getDataBuffer()).getData();
	        System.arraycopy(rgbbuff, 0, dispbuff, 0, rgbbuff.length);
	}
	
	protected void updateDisplay() {
	    synchronized(lock) {
	        // Repeated calls before the thread wakes collapse into a single render cycle.
	        changeDisplay = true;
	        lock.notify();
	    }

	}
	
	    public void refresh() {
	        updateDisplay();
	    }

    public void shutdown() {
        // Clears the flag and then wakes the thread; a render already running completes before the
        // thread sees the flag.
        keeprunning = false;
        updateDisplay();
    }

	    private void startRenderThread() {
	        Thread rt = new Thread() {
	            public void run() {
	                renderThread();
	            }
	        };

	        rt.setName("RenderThread");
	        // A daemon thread does not keep the JVM alive on its own.
	        rt.setDaemon(true);
	        rt.start();
	        // Queues the first render so the newly started thread has work as soon as it waits.
	        refresh();	        
	    }

	    /**
	     * Returns at once if no render is running, since renderFinal starts true; an interrupt is
	     * printed and the wait continues.
	     */
	    public void waitForIRE() {
	        synchronized(ireDone) {
	            while (!renderFinal) {
	                try {
	                    ireDone.wait();
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }    
	
}

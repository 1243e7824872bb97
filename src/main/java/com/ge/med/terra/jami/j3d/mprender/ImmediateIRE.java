package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

/**
 * This class implements the IterativeRenderEngine interface and provides an
 * non-iterative (immediate) rendering engine. The castRays operation of the
 * IRenderer is split across several parallel workers, each casting rays over
 * its own interleaved set of rows.
 *
 */
public class ImmediateIRE implements IterativeRenderEngine {
	
	/**
	 * Worker count, from the "not" system property, or the processor count when it is unset. A
	 * non-numeric value fails class initialisation.
	 */
	public static final int NOT = Integer.parseInt( System.getProperty( "not", Runtime.getRuntime().availableProcessors() + "" ) );

    private RenderWorker[] rworkers = null;

    private class RenderWorker extends Worker {

        public RenderWorker( ParallelTaskManager ptm, int workerId ) {
            super( ptm, workerId );
        }

        public void work( int workerId, int nWorkers, Object data ) {
            // The rectangle starts at row workerId. Step 2 with start 1 is passed to castRays, so
            // row interleaving depends on how castRays combines them.
            Rectangle r = new Rectangle( 0, workerId, c.getWidth(), c.getHeight() );
            renderer.castRays( r, 1, 2, 0, 1, thread_data[workerId] );
        }
    }

    private ParallelTaskManager ptm = new ParallelTaskManager();
    /**
     * Holds one thread-data object per worker, indexed by worker id; filled by setRenderable.
     */
    private Object[] thread_data = new Object[ImmediateIRE.NOT];
    private Component c = null;
    private IRenderer renderer = null;
    private boolean paintIt = true;
    private BufferedImage scr = null;
    private int[] scrbuff = null;

    private BufferedImage scr_back = null;
    private int[] scrbuff_back = null;

    /**
     * This constructor is used to create an ImmediateIRE object.
     */
    public ImmediateIRE() {
        rworkers = new RenderWorker[ImmediateIRE.NOT];
        for ( int i = 0; i < ImmediateIRE.NOT; i++ ) {
            rworkers[i] = new RenderWorker( ptm, i );
        }
        ptm.setWorkers( rworkers );
    }

    /**
     * Return the image being displayed by this iterative renderer
     */
    public BufferedImage getDisplayBuffer() {
        // Returns the back copy, so callers never see the half-cleared front buffer during a
        // render.
        return scr_back;
    }

    /**
     * This method returns the mode the algorithm is using for intermediate
     * display of the rendering
     * 
     * @return current mode
     */
    public int getRenderMode() {
        return MULTIPASS_GENERAL_MODE;
    }

    /**
     * Notify the renderer that something has significantly changed and the
     * image has to be re-rendered. Marks the image for re-rendering and
     * requests a repaint of the component.
     * 
     * @param s_mode the render style (unused)
     * @param region the region mask (unused)
     */
    public void imageChange( String s_mode, byte[] region ) {
        paintIt = true;
        if ( c != null )
            c.repaint();
    }

    /**
     * Method to check if current iterative renderer is finished rendering or
     * not. If the image is still in intermediate rendering state this method
     * returns false.
     * 
     * @return true if rendering is complete (the image is final), false
     *         otherwise.
     */
    public boolean isFinal() {
        return true;
    }

    /**
     * Checks to see if a particular pixel is rendered.
     * 
     * @param x the horizontal coordinate of the image
     * @param y the vertical coordinate of the image
     * @return true if the image pixel is already rendered, false otherwise.
     */
    public boolean isRendered( int x, int y ) {
        return true;
    }

    /**
     * Renders the image if needed and draws it to the given graphics context.
     * 
     * @param g graphics context
     */
    public void paint( Graphics g ) {
        Graphics2D g2 = (Graphics2D) g;
        if ( ( c != null ) && ( renderer != null ) && ( paintIt == true ) ) {
            // Both images are recreated whenever the component size changes, and the renderer is
            // pointed at the new front buffer.
            if ( ( scr == null ) || ( scr.getWidth() != c.getWidth() ) || ( scr.getHeight() != c.getHeight() ) ) {
                scr = new BufferedImage( c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB );
                scrbuff = ( (DataBufferInt) ( scr.getRaster().getDataBuffer() ) ).getData();

                scr_back = new BufferedImage( c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB );
                scrbuff_back = ( (DataBufferInt) ( scr_back.getRaster().getDataBuffer() ) ).getData();
                renderer.setDisplayBuffer( scrbuff, scr.getWidth(), scr.getHeight() );
            }

            // Clear display buffer (fill with all zeros)
            Arrays.fill( scrbuff, 0 );

            renderer.updateWorld();
            // Runs all render workers on the front buffer. The back buffer is only copied after
            // this returns.
            ptm.launch( new Object() );

            // copy to the back image
            System.arraycopy( scrbuff, 0, scrbuff_back, 0, scrbuff.length );

            // Later paints just redraw the cached back image until imageChange sets this again.
            paintIt = false;
        }

        g2.drawRenderedImage( scr_back, null );
    }

    /**
     * Allow specification of the component this object's graphics context
     * belongs to.
     * 
     * @param c component
     */
    public void setComponent( Component c ) {
        this.c = c;
    }

    /**
     * Enable the setting of the render mode
     */
    public void setRenderMode( int renderMode ) {
    }

    /**
     * Enable the setting of the object which is renderable by this iterative
     * rendering algorithm. Creates the per-worker thread data.
     *
     * @param r the renderable object
     */
    public void setRenderable( IRenderer r ) {
        renderer = r;

        // Must be called before the first paint, because workers index thread_data by id.
        for ( int i = 0; i < ImmediateIRE.NOT; i++ ) {
            this.thread_data[i] = r.createThreadData();
        }
    }

    /**
     * Notify the iterative algorithm to shutdown.
     */
    public void shutdown() {
    }

}

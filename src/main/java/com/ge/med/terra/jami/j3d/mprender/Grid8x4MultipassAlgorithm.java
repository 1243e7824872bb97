package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 *         This multipass algorithm implements a regular indexed grid.
 *         The grid cell resolution is 8x4. The screen gets subdivided into
 *         blocks of 8x4 pixels and each pass renders one pixel of every block,
 *         in the order given by the offset table.
 */
public class Grid8x4MultipassAlgorithm extends BaseGridMultipassAlgorithm {

    private static final int BASERESX = 8;

    private static final int BASERESY = 4;
    
    /**
     * One runner per worker, NOT of each kind; they are created once in init and released in
     * shutdown.
     */
    private BaseMultipassAlgorithm.Runner[] pixren = new BaseMultipassAlgorithm.Runner[NOT];
    private BaseMultipassAlgorithm.Runner[] fillrgb = new BaseMultipassAlgorithm.Runner[NOT];
    private BaseMultipassAlgorithm.Runner[] filllum = new BaseMultipassAlgorithm.Runner[NOT];
    
    /**
     * The 32 entries cover each of the 8x4 cell positions exactly once, so after the last pass
     * every pixel is rendered. Early entries are spread out (0,0 then 4,0 then 0,2) so each pass
     * halves the gap the fillers must bridge.
     */
    private int  offset[][] = { 
         { 0, 0 }, { 4, 0 }, { 0, 2 }, { 2, 0 }, { 6, 0 }, { 4, 2 }, { 2, 2 }, { 6, 2 }, // 0-7
         { 0, 1 }, { 0, 3 }, { 1, 0 }, { 3, 0 }, { 5, 0 }, { 7, 0 }, { 4, 1 }, { 4, 3 }, { 1, 1 }, { 7, 1 }, { 1, 3 }, { 7, 3 }, // 8-19
         { 1, 2 }, { 7, 2 }, { 2, 1 }, { 6, 1 }, { 2, 3 }, { 6, 3 }, { 3, 1 }, { 5, 1 }, { 3, 3 }, { 5, 3 }, { 3, 2 }, { 5, 2 }  // 20-31
    };
    
    /**
     * This constructor is used to create a Grid8x4MultipassAlgorithm object.
     * 
     * @param ptm the parallel task manager to use
     * @param parallelRender true for parallel rendering
     */
    public Grid8x4MultipassAlgorithm( ParallelTaskManager ptm, boolean parallelRender ) {
        super( ptm, parallelRender );
        init();
    }

    /**
     * This constructor is used to create a Grid8x4MultipassAlgorithm object.
     * 
     * @param parallelRender true for parallel rendering
     */
    public Grid8x4MultipassAlgorithm( boolean parallelRender ) {
        super( parallelRender );
        init();
    }

    /**
     * This constructor is used to create a Grid8x4MultipassAlgorithm object.
     * 
     * @param ptm the parallel task manager to use
     */
    public Grid8x4MultipassAlgorithm( ParallelTaskManager ptm ) {
        this( ptm, true );
    }

    /**
     * This constructor is used to create a Grid8x4MultipassAlgorithm object.
     */
    public Grid8x4MultipassAlgorithm() {
        this( true );
    }

    public void shutdown() {
        // Runners are dropped before the base shutdown, so the object must not render after this.
        pixren = null;
        fillrgb = null;
        filllum = null;
        super.shutdown();
    }

    /**
     * Returns the horizontal sampling step for a particular pass.
     * 
     * @param passno turn number (0..N-1)
     * @return horizontal step for this pass
     */
    public int getXStep( int passno ) {
        return BASERESX;
    }

    /**
     * Returns the vertical sampling step for a particular pass.
     * 
     * @param passno turn number (0..N-1)
     * @return vertical step for this pass
     */
    public int getYStep( int passno ) {
        return BASERESY;
    }

    /**
     * Returns the X offset for a particular pass in the schedule.
     * 
     * @param passno This parameter is the number of the step in the schedule
     *            you want.
     * @return Return an integer representing the x-offset of where to start the
     *         upcoming multi-pass render pass.
     */
    public int getXStart( int passno ) {
        return offset[passno][0];
    }

    /**
     * Returns the Y offset for a particular pass in the schedule.
     * 
     * @param passno This parameter is the number of the step in the schedule
     *            you want.
     * @return Return an integer representing the y-offset of where to start the
     *         upcoming multi-pass render pass.
     */
    public int getYStart( int passno ) {
        return offset[passno][1];
    }

    /**
     * Creates the per-worker runners for rendering and for filling RGB and
     * luminance buffers.
     */
    private void init() {
        for ( int p = 0; p < NOT; p++ ) {
            pixren[p] = new BaseMultipassAlgorithm.Runner() {
                public void work( int index, int workers, int passno, IterativeRenderer renderer, Object global_data, Object thread_data ) {
                    RenderData rd = (RenderData) global_data;
                    JnPoint p = rd.p;
                    int outLayer = rd.outLayer;

                    int xoff = p.x;
                    int yoff = p.y;
                    int w = renderer.getBufferWidth();
                    int h = renderer.getBufferHeight();

                    // Worker index takes every NOT-th block column: with NOT=4 and xoff=2, worker
                    // 1 starts at x=10 and steps 32 pixels, so the workers together cover each
                    // block once.
                    int x = index * BASERESX + xoff;
                    int y = yoff;
                    // Width shrinks by the start offset so x+width still ends at the buffer's
                    // right edge.
                    int width = w - index * BASERESX - xoff;
                    int height = h - yoff;

                    renderer.renderPixels( index, outLayer, x, y, width, height, BASERESX * NOT, BASERESY, thread_data );

                    // Records the same strided pixels as rendered so isRendered agrees with what
                    // renderPixels wrote.
                    markbits( x, y, width, height, BASERESX * NOT, BASERESY );
                }
            };
        }

        for ( int p = 0; p < NOT; p++ ) {
            fillrgb[p] = new BaseMultipassAlgorithm.Runner() {
                public void work( int index, int workers, int passno, IterativeRenderer renderer, Object global_data, Object thread_data ) {
                    int[] buff = (int[]) global_data;
                    short[] zbuffer = renderer.getZBuffer();
                    int w = renderer.getBufferWidth();
                    int h = renderer.getBufferHeight();
                    // Only passes 0, 1, 5 and 7 trigger a fill. After pass 0 one pixel per 8x4
                    // cell is known, after pass 1 one per 4x4, after pass 5 one per 4x2, and after
                    // pass 7 one per 2x2. Other passes leave the buffer as it is.
                    switch ( passno ) {
                    case 0:
                        MPFillerStrategy.fill8x4_0( index, workers, buff, w, h );
                        // The depth buffer is filled with the same pattern as the colour buffer so
                        // both stay consistent; it is skipped when the renderer has none.
                        if ( zbuffer != null )
                            MPFillerStrategy.fill8x4_0s( index, workers, zbuffer, w, h );
                        break;
                    
                    case 1:
                        MPFillerStrategy.fill4x4_0( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill4x4_0s( index, workers, zbuffer, w, h );
                        break;
                        
                    case 5:
                        MPFillerStrategy.fill4x4_2( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill4x4_2s( index, workers, zbuffer, w, h );
                        break;
                        
                    case 7:
                        MPFillerStrategy.fill2x2( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill2x2s( index, workers, zbuffer, w, h );
                        break;
                    }
                }
            };
        }

        for ( int p = 0; p < NOT; p++ ) {
            filllum[p] = new BaseMultipassAlgorithm.Runner() {
                public void work( int index, int workers, int passno, IterativeRenderer renderer, Object global_data, Object thread_data ) {
                    // The luminance path uses the short variants because its pixel buffer is
                    // short[].
                    short[] buff = (short[]) global_data;
                    short[] zbuffer = renderer.getZBuffer();
                    int w = renderer.getBufferWidth();
                    int h = renderer.getBufferHeight();
                    switch ( passno ) {
                   
                    case 0:
                        MPFillerStrategy.fill8x4_0s( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill8x4_0s( index, workers, zbuffer, w, h );
                        break;

                    case 1:
                        MPFillerStrategy.fill4x4_0s( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill4x4_0s( index, workers, zbuffer, w, h );
                        break;
                    
                    case 5:
                        MPFillerStrategy.fill4x4_2s( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill4x4_2s( index, workers, zbuffer, w, h );
                        break;
                        
                    case 7:
                        MPFillerStrategy.fill2x2s( index, workers, buff, w, h );
                        if ( zbuffer != null )
                            MPFillerStrategy.fill2x2s( index, workers, zbuffer, w, h );
                        break;
                    }
                }
            };
        }

    }

    /**
     * Render a particular pass of the multi-pass schedule.
     * 
     * @param x left-most boundary for region to render
     * @param y lower boundary for region to render
     * @param w horizontal width of the region to render
     * @param h vertical height of the region to render
     * @param renderOutputLayer output layer to render into
     * @param passno pass number in the schedule
     * @return number of passes left in the schedule after this pass.
     */
    public int renderMPass( int x, int y, int w, int h, int renderOutputLayer, int passno ) {
        if ( isParallelRendering() ) {
            // Past the end of the schedule nothing is rendered and zero passes remain.
            if ( passno >= offset.length )
                return 0;
            
            int xoff = offset[passno][0];
            int yoff = offset[passno][1];
            RenderData rd = new RenderData();
            rd.p = new JnPoint( xoff, yoff );
            rd.outLayer = renderOutputLayer;
            rd.outputArea = new JnRectangle( x, y, w, h );
            launch( pixren, rd );
            // Remaining passes, e.g. passno 0 leaves 31 of the 32 table entries.
            return offset.length - passno - 1;
        } else {
            // The serial path renders every block in one call with step 8x4, so no per-worker
            // split is needed.
            IterativeRenderer ren = getT3DIRenderer();// Get renderer
            int width = ren.getBufferWidth();
            int height = ren.getBufferHeight();

            int xstep = getXStep( passno );
            int ystep = getYStep( passno );
            int x0 = getXStart( passno );
            int y0 = getYStart( passno );
            ren.renderPixels( 0, renderOutputLayer, x0, y0, width, height, xstep, ystep, getThreadData( 0 ) );
            // 8*4 equals offset.length, so this matches the parallel branch's remaining count.
            return xstep * ystep - passno - 1;
        }
    }

    
    /**
     * Fill the gaps left after a particular pass of the multi-pass schedule.
     * 
     * @param passno turn number (0..N-1)
     */
    public void fillMPass( int x, int y, int w, int h, int renderOutputLayer, int passno ) {
        IterativeRenderer ren = getT3DIRenderer();
        Object buff = ren.getPixelBuffer();
        // The buffer type decides the filler set: int[] means packed RGB, anything else is treated
        // as short[] luminance.
        Runner[] r = filllum;
        if ( buff instanceof int[] )
            r = fillrgb;
        launch( r, buff );
    }

}

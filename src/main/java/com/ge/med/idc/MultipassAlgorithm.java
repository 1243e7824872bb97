package com.ge.med.idc;

/** Describes a rendering algorithm that can render progressively. */

public interface MultipassAlgorithm {        
    /**
     * Value used to indicate that this renderer should shut down
     */
    public final static int T3D_RENDERCANCEL = -99999;
    
    /**
     * Set the rendering engine on which this algorithm will function
     */
    public void setT3DIRenderer(IterativeRenderer rend);

    /**
     * Get the engine on which this algorithm will function
     */
    public IterativeRenderer getT3DIRenderer();

    /**
     * Returns a descriptor for this renderer type
     */
    public String getDescriptor();

    /**
     * Renders a single pass 
     * @return Pass status.  If negative, processing should halt
     */
    public int render(int pass,int passes,int depth, int pixelOffset,int zOffset, int rowStride);

    /** 
     * Fills a pixel's index (and z if applicable) with the value of the same 
     * position pixel paint one pass ago.  It's up to the implementing class to 
     * understand how a pass deals with translating from pass to x/y positions
     * or a pass's actual index
     */
    public void fill(int pass,int depth,int pixelOffset, int zOffset, int width, int height);
    
    /**
     * Releases the algorithm once rendering is over.
     */
    public void shutdown();

}

package com.ge.med.idc;

/**
 * Defines an interface for Multipass algorithms that render on sparse grids.
 */
public interface GridMultipassAlgorithm extends MultipassAlgorithm {

    /**
     * @return The number of pixels to skip in the x direction in this pass
     */
    public int getXStep(int pass);

    /**
     * @return The number of pixels to skip in the y direction in this pass
     */
    public int getYStep(int pass);

    /**
     * @return The x start position for this pass
     */
    public int getXStart(int pass);

    /**
     * @return The y start position for this pass
     */
    public int getYStart(int pass);
       
 }

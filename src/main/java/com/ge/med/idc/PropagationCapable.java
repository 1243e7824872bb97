package com.ge.med.idc;

/**
 * PropagationCapable shall be added to any class that can propagate an ROI or segment
 */
public interface PropagationCapable extends Capable {

    /**
     * Global propagation modes
     */
    public final static String PROPAGATION_MODE_ALL     = "PROPAGATION_MODE_ALL";
    /**
     * Mode strings accepted by setPropagationMode.
     */
    public final static String PROPAGATION_MODE_NONE    = "PROPAGATION_MODE_NONE";
    public final static String PROPAGATION_MODE_FORWARD = "PROPAGATION_MODE_FORWARD";
    
    /**
     * Tells the ROI to propagate from one frame to another
     */
    public void propagateROI(int fromFrame, int toFrame);

    /**
     * Tells the ROI to propagate
     */
    public void propagateROI();

    /**
     * Sets the global propagation mode, see constants above
     * 
     */
    public void setPropagationMode(String s);

    /**
     * Gets the global propagation mode, see constants above
     * 
     */
    public String getPropagationMode();
}

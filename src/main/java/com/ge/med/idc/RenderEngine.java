package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * The RenderEngine implements the pixel transform composition layer of the
 * rendering pipeline. Data is set and changes to visual attributes are
 * calculated in the initRender step; any final pixel processing happens in
 * the render step.
 */
public interface RenderEngine extends RenderBufferOwner {
    /** Property key for the multipass policy */
    public static final String MULTIPASS_POLICY_PROPERTY = "com.ge.med.idc.mprender.MultipassPolicy";

    /** Initializes the rendering transform for the current state*/
    void initRender();
    
    /**
     * Any final pixel processing will be called in the RenderEngine.render
     * method. IN multiprocessor support, all threads must start and finish
     * before control is returned to the calling thread
     * <br>
     *@param pass  Parameter may be used by the calling thread to describe a pass step.
     */
    void render(int pass);
    
    /**
     * For PET modalities, a slope can be used to calculate standard uptake values
     */
    double getRescaleSlope(int layer);

    /**
     * For PET modalities, an offset can be used to calculate standard uptake values
     */
    double getRescaleIntercept(int layer);

    /**
     * Lists the number of output layers for this render.  This is frequently 1,
     * but may be more for fusion
     */
    public int getNumOutputs();

    /**
     * Can return any algorithm for this type of rendering output
     * Each rendering output should have the same algorithms available
     */
    public MultipassAlgorithm getMultipassAlgorithm(int index);

    /**
     * Returns the multipass routines supported by this renderer. The purpose
     * of this method is to allow a user interface element to query the available modes
     */
    public MultipassAlgorithm[] getSupportedMultipassAlgorithms();

    /**
     * This sets the value of the specified property
     * 
     */
    public void setProperty(String s, Object obj );

    /**
     * This gets the value from the specified property
     * 
     */
    public Object getProperty(String s );
            
    /**
     * Set transparent background for the complete render
     */
    void setBackground(int background, int alpha);        

    /**
     * Add a TaskMonitor to this renderer to supply signals so progress bars can be used during rendering
     */
    void addTaskMonitor(TaskMonitor taskMonitor);

    /**
     * Remove a TaskMonitor from this renderer
     */
    void removeTaskMonitor(TaskMonitor taskMonitor);

    /**
     * Remove a PropertyChangeListener from this renderer
     */
    void removePropertyChangeListener( final String id, final PropertyChangeListener listener );

    /**
     * Adds a PropertyChangeListener to this renderer
     *
     * @param  listener  PropertyChangeListener to be added
     */
    void addPropertyChangeListener( final PropertyChangeListener listener );

    /**
     * Adds a PropertyChangeListener which will only receive an event fired from that property
     * to this renderer
     */
    void addPropertyChangeListener(String id, PropertyChangeListener l );

    /**
     * Adds a listener for data changes propagated to this renderer
     */
    void addChangeListener(XjChangeListener l );

    /**
     * Removes a previous added ChangeListener
     */
    void removeChangeListener(XjChangeListener l);

    /**
     * Called when we are finally done using this renderer
     */
    void shutdown();
}

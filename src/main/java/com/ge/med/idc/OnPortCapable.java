package com.ge.med.idc;

public interface OnPortCapable extends Capable {
    
    /**
     * Tells a capable that the specified control should be used to display
     * some variable
     *
     * @param controlType  the control to use
     * @param variableName the name of the variable
     */
    public void addPortControl(Class controlType, Object variableName);
    
    /**
     * Tells a capable that the specified control should no long be used
     *
     * @param controlType  the control to stop using
     */
    public void removePortControl(Class controlType);
    
    /**
     * Tells a capable that the specified on port layoutManager should be used. 
     * 
     *
     * @param onPortLayoutManagerType  the LayoutManager to use
     * 
     */
    public void setOnPortLayoutManager(Class onPortLayoutManagerType);
}

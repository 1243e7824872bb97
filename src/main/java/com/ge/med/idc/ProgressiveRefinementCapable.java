/*
 * Capable holding one int refinement mode, declared as NONE 0, FIXED 1 or ADAPTIVE 2.
 */
package com.ge.med.idc;

public interface ProgressiveRefinementCapable extends Capable {
    public static final int NONE = 0;
    public static final int FIXED = 1;
    public static final int ADAPTIVE = 2;
    
    public void setProgressiveRefinement(int mode);
    public int  getProgressiveRefinement();
}

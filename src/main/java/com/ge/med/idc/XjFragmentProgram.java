package com.ge.med.idc;

/**
 * Interface that defines a pixel combiner to be used by a reformat kernel to
 * generate a volume MPR.
 * 
 */
public interface XjFragmentProgram {

    /**
     * Combines the inputs for the tile at tileX, tileY into output; the types of the inputs and
     * output depend on the reformat kernel.
     */
    public void execute(Object[] inputs, int tileX, int tileY, Object output);

}

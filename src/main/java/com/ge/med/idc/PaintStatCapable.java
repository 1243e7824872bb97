package com.ge.med.idc;

/**
 * Component has built in paint statistics
 */
public interface PaintStatCapable extends Capable {
    
   /**
    * Returns a counter which wraps any time a complete redraw was rendered*/
    long getPaintCount();
}

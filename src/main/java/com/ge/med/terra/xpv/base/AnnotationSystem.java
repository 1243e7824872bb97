package com.ge.med.terra.xpv.base;

import com.ge.med.terra.xpv.onport.XPportAnnotation;

import java.util.Properties;

/**
  * Provides the port annotations for the different annotation levels.
  */

public interface AnnotationSystem {
    /**
     * Level codes passed to getAnnot.
     */
    static final int FULL = 0;
    static final int PARTIAL = 1;
    static final int NONE = 2;
    
    public void setProperties( Properties properties );
    
    public XPportAnnotation getAnnot(int level);
    
}

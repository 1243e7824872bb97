package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpAnnotationPolicy;

import java.awt.Font;

public class CvAnnotationPolicy implements XpAnnotationPolicy {

    private XpAnnotationPolicy  ap = null;

    public CvAnnotationPolicy() {
        // Fonts come from the library's default policy. Only the priority is overridden here.
        ap = new XpAnnotationModel.DefaultAnnotationPolicy();    
    }

    // Viewports larger than 350x350 get priority 0, all others 9.
    @Override
    public int getAnnotationPriority(int vp_width,int vp_height) {  
        // Both dimensions must be over 350 to get priority 0. Everything else, including viewports
        // over 125, gets 9.
        if(vp_width > 350  && vp_height > 350 ) {
            return 0;
        }
        if(vp_width > 125  && vp_height > 125 ) {
            return 9;
        }
        return 9;
    }

    /**
     * Returns the font of the default annotation policy.
     *
     * @param vp_width The width of viewport.
     * @param vp_height The height of viewport.
     */
    @Override
    public Font getAnnotationFont(int vp_width,int vp_height) {
        return  ap.getAnnotationFont(vp_width, vp_height) ;
    }
}

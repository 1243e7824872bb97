/*
 * Supplies port annotations per level, built from properties keys of the form
 * ANNOT.<level>.<corner> and ANNOT.<level>.<corner>Tags for the NW, SW, SE and NE corners. Without
 * properties, or for an unknown level, a built-in default with NW and SW entries is returned. Each
 * level's annotation is built once and cached in a static field. It is therefore shared by all
 * instances, and later setProperties calls do not rebuild it.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.xpv.onport.XPportAnnotation;

import java.util.Properties;
import java.util.StringTokenizer;

/**
  * Annotation system reading the annotation levels from "ANNOT.*" properties.
  */

public class BasicAnnotation implements AnnotationSystem{
    Properties props = null;
    /**
     * Until this is called with non-null properties, every level yields the default annotation.
     */
    public void setProperties( Properties prop ) {
        props = prop;
    }
    
    private static XPportAnnotation defAnnot = null;
    private static XPportAnnotation noneAnnot = null;
    private static XPportAnnotation partialAnnot = null;
    private static XPportAnnotation fullAnnot = null;
    
    /** Returns the XPportAnnotation object corresponding to the desired level */   
    public XPportAnnotation getAnnot(int level) {
        // With no properties the requested level is ignored.
        if(props == null ) {
            if (defAnnot == null) {
                defAnnot = new XPportAnnotation();
                defAnnot.setNWTags(new String[]{"16,16"});
                defAnnot.setSW(new String[]{"Im:","Se:"});
                defAnnot.setSWTags(new String[]{"32,19","32,17"});
            }
            return defAnnot;
        }
        
        switch(level) {
            case FULL:
                // Built on the first request for this level, from the properties set at that
                // moment.
                if(fullAnnot == null) {
                    fullAnnot = new XPportAnnotation();
                    fillAnnotation(fullAnnot,"FULL");
                }
                return fullAnnot;
                
            case PARTIAL:
                if(partialAnnot == null) {
                    partialAnnot = new XPportAnnotation();
                    fillAnnotation(partialAnnot,"PARTIAL");
                } 
                return partialAnnot;
                
            case NONE:
                if(noneAnnot == null) {
                    noneAnnot = new XPportAnnotation();
                    fillAnnotation(noneAnnot,"NONE");
                }
                return  noneAnnot; 
            default:
                if (defAnnot == null) {
                    defAnnot = new XPportAnnotation();
                    defAnnot.setNWTags(new String[]{"16,16"});
                    defAnnot.setSW(new String[]{"Im:","Se:"});
                    defAnnot.setSWTags(new String[]{"32,19","32,17"});
                }
                return defAnnot;
        }
    }
    
    private void fillAnnotation(XPportAnnotation annot,String name) {
        // Only keys present in the properties are applied; absent ones leave that part of the
        // fresh annotation as constructed.
        String tags = (String)props.get("ANNOT."+name+".NWTags");
        if (tags != null) {
            annot.setNWTags(parseStrings(tags));
        }
        String label = (String)props.get("ANNOT."+name+".NW");
        if (label != null) annot.setNW(parseStrings(label));
        tags = (String)props.get("ANNOT."+name+".SWTags");
        if (tags != null) annot.setSWTags(parseStrings(tags));
        label = (String)props.get("ANNOT."+name+".SW");
        if (label != null) annot.setSW(parseStrings(label));
        tags = (String)props.get("ANNOT."+name+".SETags");
        if (tags != null) annot.setSETags(parseStrings(tags));
        label = (String)props.get("ANNOT."+name+".SE");
        if (label != null) annot.setSE(parseStrings(label));
        tags = (String)props.get("ANNOT."+name+".NETags");
        if (tags != null) annot.setNETags(parseStrings(tags));
        label = (String)props.get("ANNOT."+name+".NE");
        if (label != null) annot.setNE(parseStrings(label));
        
    }
    private String[] parseStrings(String str) {
        // Splits on '^', and StringTokenizer drops empty tokens. "Im:^Se:" gives {"Im:","Se:"},
        // "a^^b" gives {"a","b"}, and an empty value gives an empty array sized by countTokens.
        StringTokenizer st = new StringTokenizer(str, "^");
        String[] strs = new String[st.countTokens()];
        int count=0;
        while(st.hasMoreTokens()) {
            strs[count++] = st.nextToken();
        }
        return strs;
    }
    
    
    
    
    
}

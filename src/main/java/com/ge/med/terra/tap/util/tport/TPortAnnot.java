/*
 * Draws text overlays in the four corners of an image view, reading each value by name from the
 * BufferedImage's properties. Each corner pairs an array of tag names with an array of labels,
 * matched by index, and draw reads whatever arrays are set when it is called. getDefault hands out
 * one shared, lazily built instance.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * This class controls TPort annotations.
 */

public class TPortAnnot {
  /**
   * Label arrays: entry i is drawn before the value found for tag i. They are empty by default, so
   * draw writes no labels.
   */
  String[]  nw = new String[0];
  String[]  ne = new String[0];  
  String[]  sw = new String[0];
  String[]  se = new String[0];
  
  /**
   * Names passed to BufferedImage.getProperty. The index also picks the row, so a tag with no
   * value leaves a blank line.
   */
  String [] nwT = new String[0];
  String [] neT = new String[0];  
  String [] swT = new String[0];
  String [] seT = new String[0];

  public void setNWTags(String[] tags) {
    nwT = tags;
  }
  
  public String[] getNWTags() {
    return nwT;
  }
  
  

  public void setNETags(String[] tags) {
    neT = tags;
  }
  
  public String[] getNETags() {
    return neT;
  }
  
  public void setSWTags(String[] tags) {
    swT = tags;
  }
  
  public String[] getSWTags() {
    return swT;
  }


  public void setSETags(String[] tags) {
    seT = tags;
  }
  
  public String[] getSETags() {
    return seT;
  }  
  
  public void setNW( String[] tags) {
    nw = tags;
  }
  
  
  
  public String[] getNW() {
    return nw;
  }


  public void setNE( String[] tags) {
    ne = tags;
  }
  
  public String[] getNE() {
    return ne;
  }
  
    
  public void setSW( String[] tags) {
    sw = tags;
  }
  
  public String[] getSW() {
    return sw;
  }
  
  public void setSE( String[] tags) {
    se = tags;
  }
  
  public String[] getSE() {
    return se;
  }
  
  
  /**
   * Rows are 13 pixels apart, and each string gets a black copy one pixel down-right under the
   * white one. Top rows start at baseline 20 and bottom rows at h-10, climbing upward, so
   * south-west row 2 sits at h-36.
   */
  public void draw(BufferedImage im, Graphics g , int w, int h) {
    if (im==null)
      return;
    
    for(int i=0; i<nwT.length; i++) {
      Object o = im.getProperty(nwT[i]);
      if (o != null && o != BufferedImage.UndefinedProperty) {        
        // The value starts after the label width plus a 2-pixel gap. With no label at index i it
        // starts at x=10.
        int width = 0;
        if (i < nw.length) {
          String p = nw[i];
          g.setColor(Color.black);
          g.drawString(p,11, 21 +i*13);
          g.setColor(Color.white);
          g.drawString(p,10, 20 +i*13);
          width =2+ (int) g.getFontMetrics().getStringBounds(p,g).getWidth();          
        }
        
        String p  = o.toString();
        g.setColor(Color.black);
        g.drawString(p,11+width, 21 +i*13);
        g.setColor(Color.white);
        g.drawString(p,10+width, 20 +i*13);
      }
    }    
      
    for(int i=0; i<swT.length; i++) {
      Object o = im.getProperty(swT[i]);
      // South-west only shows String or Integer values; other types are skipped.
      if (o != null && (o instanceof String || o instanceof Integer)) {
        int width = 0;
        if (i < sw.length) {
          String p = sw[i];
          annotDraw(g,10,h-10 -i*13, p);
          width =2+ (int) g.getFontMetrics().getStringBounds(p,g).getWidth();          
        }
        
        String p  = o.toString();
        annotDraw(g,10+width, h-10 -i*13, p);

      }
    }    
    
    for(int i=0; i<neT.length; i++) {
      Object o = im.getProperty(neT[i]);
      if (o != null && o != BufferedImage.UndefinedProperty) {   
        String p  = o.toString();
        // Right-aligned at x = w - textWidth - 20, so with w=512 and an 80-pixel value the text
        // starts at 412. These corners draw no labels.
        int width =10+ (int) g.getFontMetrics().getStringBounds(p,g).getWidth();
        annotDraw(g,w-width-10, 20 +i*13, p);
      }
    }  
    
    for(int i=0; i<seT.length; i++) {
      Object o = im.getProperty(seT[i]);
      if (o != null && o != BufferedImage.UndefinedProperty) {   
        String p  = o.toString();
        int width =10+ (int)g.getFontMetrics().getStringBounds(p,g).getWidth();   
        annotDraw(g,w-width-10, h-10 -i*13, p);
      }
    }  

  
  }

  public static void annotDraw(Graphics g, int x, int y, String text) {
    g.setColor(Color.black);
    g.drawString(text, x+1, y+1);
    g.setColor(Color.white);
    g.drawString(text,x,y);    
  }

  /**
   * Shared by every getDefault caller. The setters store the given array, so changing it alters
   * the annotations everywhere it is used.
   */
  private static TPortAnnot defAnnot=null;
  
  
  public static TPortAnnot getDefault() {
    if (defAnnot==null) {
      defAnnot = new TPortAnnot();
      defAnnot.setNWTags(new String[] {"16,16"} );
      
      defAnnot.setSW (new String[] { "NF:", "Fr:" , "Im:", "Se:" }  );
      defAnnot.setSWTags (new String[] { "40,8", "0,1" ,   "32,19", "32,17"}  );
    }
    return defAnnot;
  }
}

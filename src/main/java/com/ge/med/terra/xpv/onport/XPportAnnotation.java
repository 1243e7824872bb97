/*
 * Draws corner annotations on an image, taking each value from an image property named in a tag
 * array. The top-left and bottom-left corners can put a label from the matching label array in
 * front of a value. Setters replace whole arrays, and draw uses whatever arrays are set when it is
 * called. getDefault returns one shared layout that is built on first use.
 */
package com.ge.med.terra.xpv.onport;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Holds the annotation layout of an image port: for each corner a set of
 * labels and a set of image property tags whose values are drawn.
 */
 
public class XPportAnnotation {

    /* labels and property tags per corner
     */
    String     []nw    = new String[0];
    /**
     * Each array starts empty rather than null because draw reads the length of every tag array
     * and of the nw and sw label arrays. A setter given null makes the next draw throw.
     */
    String     []ne    = new String[0];
    String     []sw    = new String[0];
    String     []se    = new String[0];
    String     []nwT   = new String[0];
    String     []neT   = new String[0];
    String     []swT   = new String[0];
    String     []seT   = new String[0];
    
    /**
     * Setters store the caller's array itself, so later changes the caller makes to it appear in
     * the next draw.
     */
    public void             setNWTags (String[]nwT) {
	this.nwT = nwT;
    }
    public String[] 	    getNWTags ()    	{
	return this.nwT;
    }    
    public void             setNETags (String[]neT) {
	this.neT = neT;
    }
    public String[] 	    getNETags ()    	{
	return this.neT;
    }        
    public void             setSWTags (String[]swT) {
	this.swT = swT;
    }
    public String[] 	    getSWTags ()    	{
	return this.swT;
    }        
    public void             setSETags (String[]seT) {
	this.seT = seT;
    }
    public String[] 	    getSETags ()    	{
	return this.seT;
    }        

    public void             setNW (String[]nw) {
	this.nw = nw;
    }
    public String[] 	    getNW ()    	{
	return this.nw;
    }    
    public void             setNE (String[]ne) {
	this.ne = ne;
    }
    public String[] 	    getNE ()    	{
	return this.ne;
    }        
    public void             setSW (String[]sw) {
	this.sw = sw;
    }
    public String[] 	    getSW ()    	{
	return this.sw;
    }        
    public void             setSE (String[]se) {
	this.se = se;
    }
    public String[] 	    getSE ()    	{
	return this.se;
    }        
 
    /**
     * Draw, tags are mapping to image property contents. On the left-hand side a label
     * is prepended to the content if one is supplied for that line, otherwise only the
     * content is displayed.
     */ 

    public void draw (BufferedImage im, Graphics g, int w, int h)
    {
	if (im == null) return;
	
		for (int i=0; i < nwT.length; i++)
		{
		// Line i takes its value from property nwT[i] and its label from nw[i] when that index
		// exists. A missing property leaves its line blank, and the other lines keep their rows.
		Object o = im.getProperty (nwT[i]);
		if (o != null && o != BufferedImage.UndefinedProperty)
		    {
		    int off = 0;
		    if (i< nw.length)
		    {
		    String s = nw[i];
		    g.setColor (Color.black);
		    g.drawString (s, 11, 21+(i*13));
		    g.setColor (Color.white);
		    g.drawString (s, 10, 20+(i*13));
		    // The value moves right by the label's drawn width plus a 2-pixel gap, so a 24-pixel
		    // label puts the value at x=36.
		    off = 2+(int)g.getFontMetrics().getStringBounds (s, g).getWidth ();
		    }
		    String s = o.toString ();
		    g.setColor (Color.black);
		    g.drawString (s, 11+off, 21+(i*13));    	    
		    g.setColor (Color.white);
		    g.drawString (s, 10+off, 20+(i*13));
		    }
		}
		
		for (int i=0; i < swT.length; i++)
		{
		Object o = im.getProperty (swT[i]);
		// This corner accepts only String or Integer property values.
		if (o != null && (o instanceof String || o instanceof Integer))
		    {
		    int off = 0;
		    if (i < sw.length)
		    {
		    String s = sw[i];
		    annotDraw (g, 10, h-10-(i*13), s);
		    off = 2+(int)g.getFontMetrics().getStringBounds (s, g).getWidth ();
		    }
		    String s = o.toString ();
		    annotDraw (g, 10+off, h-10-(i*13), s);
		    }
		}
		
		
		for (int i=0; i < neT.length; i++)
		{
		Object o = im.getProperty (neT[i]);
		if (o != null && o != BufferedImage.UndefinedProperty)
		    {
		    String s = o.toString ();
		    // Values here are right-aligned at x = w - width - 20, so a 40-pixel value on a
		    // 512-wide image starts at x=452.
		    int len = 10+(int)g.getFontMetrics().getStringBounds (s, g).getWidth();
		    annotDraw (g, w-len-10, 20+(i*13), s);
		    } 
		}
		
		for (int i=0; i < seT.length; i++)
		{
		Object o = im.getProperty (seT[i]);
		if (o != null && o != BufferedImage.UndefinedProperty)
		    {
		    String s = o.toString ();
		    int len = 10+(int)g.getFontMetrics().getStringBounds (s, g).getWidth();		    
		    annotDraw (g, w-len-10, h-10-(i*13), s);
		    } 
		}	
		
    }
    

   /**
    * draw white text over a black shadow, so it stays readable on any background.
    */
   
   public static void annotDraw (Graphics g, int x, int y, String s)
   {
	g.setColor (Color.black);
	g.drawString (s, x+1, y+1);    	    
	g.setColor (Color.white);
	g.drawString (s, x, y);
   }
   
   /**
    * Every caller of getDefault gets this same object, so setters called on it change the default
    * for all users.
    */
   private static XPportAnnotation defAnnot = null;
   
   public static XPportAnnotation getDefault ()
   {
	if (defAnnot == null)
	{		    
	defAnnot = new XPportAnnotation ();

	// "Im:" pairs with the first bottom-left tag and sits on the bottom line, and "Se:" pairs with
	// the second tag on the line above.
	defAnnot.setNWTags (new String[]{"16,16"});	    
	defAnnot.setSW (new String[]{"Im:", "Se:"});	    
	defAnnot.setSWTags (new String[]{"32,19", "32,17"});
	}
	return defAnnot;
   }
   
}

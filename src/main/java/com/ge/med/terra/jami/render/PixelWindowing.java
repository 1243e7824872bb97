/*
 * Builds a lookup table that maps stored pixel values to opaque ARGB colors for a window width and
 * level, as a grey ramp or through a colormap, optionally inverted. Public overloads read the
 * window settings and colormap from attribute objects and forward them. The protected fill writes
 * a low flat run, a ramp and a high flat run, then reapplies recorded non-grey override colors.
 * lIdx and hIdx remember the previous fill's range on the same table, so a later fill can skip
 * entries that already hold the end values.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpLog;

public class PixelWindowing extends PixelWindowingBase {
    /**
     * Lowest index the next fill on the same table rewrites; set to the previous low window edge
     * after each fill.
     */
    private int        lIdx   = 0;
    /**
     * Index where the previous ramp overflowed; entries above it already hold the high end value,
     * so the next fill stops its top run here.
     */
    private int        hIdx   = 0;
    private int[]      pColorTable = null;
    private boolean    pVideoInverted = false;
	private ColorOverrides cover = null;

    
    /**
     * Creates a new instance of PixelWindowing
     */
    public PixelWindowing() {

    }

    public final void fillColorTable(XpImageRenderAttributes attr, int[] rgb, 
                                     double rescaleSlope, double rescaleIntercept, int pixelRepresentation) {
    	fillColorTable(attr.getWindowWidth(), attr.getWindowLevel(),attr.isVideoInverted(),
                       attr.getColormap(),rgb,rescaleSlope,rescaleIntercept,pixelRepresentation);
    }

    public final void fillColorTable(XpImagePixelAttributes attr, 
                                     int[] rgb, double rescaleSlope, double rescaleIntercept, int pixelRepresentation) {
    	fillColorTable(attr.getWindowWidth(), attr.getWindowLevel(), attr.isVideoInverted(),
                       attr.getColormap(), rgb, rescaleSlope, rescaleIntercept, pixelRepresentation);
    }

    public final void fillColorTable(XpImageRenderAttributes attr, int[] rgb, boolean invVideo, 
                                     double rescaleSlope, double rescaleIntercept, int pixelRepresentation) {
    	fillColorTable(attr.getWindowWidth(), attr.getWindowLevel(), 
                       invVideo, attr.getColormap(), rgb, rescaleSlope, rescaleIntercept, pixelRepresentation);
    }

    public final void fillColorTable(XpImagePixelAttributes attr, 
                                     int[] rgb, boolean invVideo, double rescaleSlope, double rescaleIntercept, int pixelRepresentation) {

    	fillColorTable(attr.getWindowWidth(), attr.getWindowLevel(), 
                       invVideo, attr.getColormap(), rgb, rescaleSlope, rescaleIntercept, pixelRepresentation);
    }

    //
    // Fill up the color table.
    //
    @Override
    protected final void fillColorTable(double winwidth, double winlevel, boolean ivideo,
			                     boolean isCMAP, boolean changeCM, int [] rgb, double rescaleSlope, double rescaleIntercept, int pixelRepresentation) {
        boolean videoInverted = ivideo;
    	// Converts the window from rescaled units into stored values; e.g. width 400, level 40,
    	// slope 1, intercept -1024 gives ww 400, wl 1064 and a low edge plo of 864.
    	double ww = winwidth/rescaleSlope;
    	double wl = (winlevel-rescaleIntercept)/rescaleSlope;

    	double plo = wl - 0.5*ww;
    	double phi = plo+ww;
        
        int ilo=(int) plo;
        if (ilo>=rgb.length) ilo=rgb.length-1;
        
        // Unsigned data (representation 0) uses indices 0..length-1; signed data uses
        // -half..half-1, whose negative values land in the upper half through the mask below, e.g.
        // -1 & 65535 = 65535 for a 65536-entry table.
        int half = rgb.length >> 1;
        final int X_LO = pixelRepresentation==0? 0: -half;
        final int X_HI = pixelRepresentation==0? (rgb.length-1):half-1;
        

        // A different table, a flipped inversion or a colormap change voids the remembered range,
        // so the whole index range is rewritten.
        if (pColorTable != rgb ||
            pVideoInverted != videoInverted ||
            changeCM 
            ) {
            pColorTable    = rgb;
            lIdx = X_LO;
            hIdx = X_HI;
            pVideoInverted = videoInverted;
        }

        // Ramp step per stored value; with ww 400 and no colormap dp is 0.6375, so ilo+200 maps to
        // grey 127 and the ramp overflows past 255 just after ilo+400.
        double dp = isCMAP?(cmap.length/ww):(255/ww);
        //
        // fill the table up to ilo with the minimum value
        //
        if ( ilo <= lIdx ) lIdx = Math.max(ilo,X_LO);
        int i=Math.max(lIdx,X_LO);
        int overflowIdx=X_HI;
        int b;
        int len = isCMAP?cmap.length:256;
        
        //take care of video inverted
        int OFFSET =0;
        int SIGN =1;
        int MINVALUE = isCMAP?cmap[0]:0xff000000;  //mirror image
        int MAXVALUE = isCMAP?cmap[len-1]:0xffffffff;
        // Inversion mirrors the ramp by reading it from the top (b becomes len-1-b) and swaps the
        // end values.
        if (videoInverted) {
                 OFFSET = len-1;
                 SIGN = -1;
                 MINVALUE = isCMAP?MAXVALUE:0xffffffff;  //mirror image
                 MAXVALUE = isCMAP?cmap[0]:0xff000000;
        }
        
        // The mask wraps indices correctly only when the table length is a power of two.
        final int M_VALUE = rgb.length-1;

        try {
            for (; i<=ilo; i++) {
                rgb[i & M_VALUE]=MINVALUE;
            }

            int x;
            if( isCMAP ) {
                for (; i<=X_HI; i++) {
                    b=(int)((i-ilo)*dp);
                    if (b>len-1) {overflowIdx=i;break;}
                    b=OFFSET+SIGN*b;
                    rgb[i & M_VALUE]=cmap[b];
                }
            } else {
                for (; i<=X_HI; i++) {
                    b=(int)((i-ilo)*dp);
                    if(b>255) {overflowIdx=i;break;}
                    b=OFFSET+SIGN*b;
                    // Opaque grey: the same 8-bit level in red, green and blue.
                    x=0xff000000 | (b<<16) | (b<<8) | b;
                    rgb[i& M_VALUE]=x;
                }
            }

            // Entries above hIdx were already set to the high value by an earlier fill of this
            // table.
            for (; i<=hIdx; i++) rgb[i& M_VALUE]=MAXVALUE;

            if (cover != null && cover.length > 0) {
            	applyColorOverride(rgb);
            }
        }
        // Just in case the bounds for data is wrong..it crashes.
        catch(ArrayIndexOutOfBoundsException aie) {
            //
            // offending one...
            //
            int idx = i & M_VALUE;
            XpLog.logger().severe("Exception: WW/WL bad index="+i+" uindex="+idx+" ilo="+ilo);
        }

        // Stored even after a logged index error, so the next fill starts from this window.
        lIdx = ilo;
        hIdx = overflowIdx;
    }

    private static void printRGB(int idx, int v )
    {
        int r=(v&0xff0000)>>16;
        int g=(v&0xff00)>>8;
        int b=(v&0xff);
        short val = (short)idx;
        System.err.println("" + idx + "   " + val + "   : (r,g,b) = (" + r + "," + g +"," + b +")");
    }

	
	private void applyColorOverride(int[] rgb) {
		for ( int j = 0; j < cover.length; ++j ) {
			// Only the low 16 bits are used as the table index.
			int idx = cover.luminance[j] & 0xffff; // short stored as int
			int color = cover.color[j];
			rgb[idx] = color;
		}
	}

	
		
	/** 
     * Setup the color table overrides.
     * @param size number of entries in colormap
     */
    @Override
    protected void initializeColorOverrides( int size ) {
        // Buffers are reallocated only when the size changes; the override count is cleared every
        // time.
        if ( cmTable == null || cmTable.length != size ) {
            cmTable = new int[size];
		    cover = new ColorOverrides(size);
        }
		cover.reset();
	}
            
    /**
     *  load color table overrides
     */
	@Override
	protected void loadColorOverrides(int size) { 
        // Process the standard map and save off the overrides.
		for ( int i = 0; i < size; ++i ) {
			int pixVal = cmTable[i];
			int red   = (pixVal & 0x00ff0000) >> 16; 
			int green = (pixVal & 0x0000ff00) >> 8;
			int blue  =  pixVal & 0x000000ff;
		    
		    // Only entries whose red, green and blue differ, that is non-grey colors, are
		    // recorded; one per index below size, so at most the store's capacity.
		    if ( red != green || red != blue ) {
		        cover.overrideColors(i, pixVal);
			}
		}
	}	
            

	/**
	 * Parallel arrays of table index and color; length counts the valid leading entries, and
	 * overrideColors appends without checking capacity.
	 */
	private static class ColorOverrides {
		public int[] luminance  = null;
		public int[] color = null;
		public int length  = 0;
		
        public ColorOverrides(int size) {
	        luminance = new int[size];
            color = new int[size];
	    }

		public final void reset() {
			length = 0;
		}
		
		public final void overrideColors(int lumIndex, int colorVal) {
			luminance[length] = lumIndex;
			color[length] = colorVal;
			++length;
		} 
	}
                 
      
}

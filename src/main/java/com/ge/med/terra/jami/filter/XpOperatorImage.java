/*
 * Holds operator output as an XpImage. The pixels come either from a ready BufferedImage or from a
 * producer that fills a new image on first access, and the image size is written into the supplied
 * slice. A default window width and level are derived from pixel statistics on first request and
 * cached until resetWWWL; the rescale slope and intercept are only stored.
 */
package com.ge.med.terra.jami.filter;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpSlice;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;

/**
 * A helper class for operators that stores the output of an operator in an XpOperatorImage. 
 */
public class XpOperatorImage implements XpImage {
	public static final int HIST_EQUALIZE=0;
	
	public static final int POSITIVE_STRETCH=1;
	
	private XpBufferedImageProducer bip=null;
	
	private int bipKey=-1;
	
	private BufferedImage bi=null;

	private XpSlice slice=null;
	
	private boolean loadedDefWWWL=false;
	
	/**
	 * The window getters always compute from statistics before returning, so these starting values
	 * are replaced before any getter reads them.
	 */
	private double defwidth=1200;
	
	private double deflevel=600;
	
	private double azimuth=0;
	
	private XpPixelStatistics pixStats=null;
	
	private int stretchPolicy=HIST_EQUALIZE;

	private double rescaleIntercept=0;
	
	private double rescaleSlope=1;
	
	private double[] minmax = new double[2];
	
	public XpOperatorImage(BufferedImage bi, XpSlice slice) {
		this.bi=bi;
		this.slice=slice;
		// The slice passed in is modified in place to carry this image's size.
		slice.width=bi.getWidth();
		slice.height=bi.getHeight();
	}
	
	/**
	 * Set up for lazily creating the BufferedImage
	 * @param bip the producer filling the BufferedImage
	 * @param key the subIndex passed to the producer
	 * @param slice the slice of this image
	 */
	public XpOperatorImage(XpBufferedImageProducer bip, int key, XpSlice slice) {
		bipKey=key;
		this.bip=bip;
		this.slice=slice;
		slice.width=bip.getWidth();
		slice.height=bip.getHeight();
	}

	public final RenderedImage getPixelData() {
		// Creates and fills the image only once, using the producer's size and type and bipKey as
		// the sub-index. With no image and a negative key, this returns null.
		if (bi==null && bip!=null && bipKey>=0) {
			int w=bip.getWidth();
			int h=bip.getHeight();
			int type=bip.getBufferedImageType();
			bi= new BufferedImage(w,h,type);
			bip.fillBufferedImage(bi, bipKey);
		}
		return bi;
	}

	public final DataBuffer getDataBuffer() {
		BufferedImage tbi = (BufferedImage)getPixelData();
		return tbi.getRaster().getDataBuffer();
	}
	
	/**
	 * DIMENSIONS
	 */

	public double getPixelDimensionX() {
		return slice.pixelSizeX;
	}

	public double getPixelDimensionY() {
		return slice.pixelSizeY;
	}

	public XpSlice getSlice() {
		return slice;
	}

	/**
	 * The new policy takes effect only at the next computation; cached defaults stay until
	 * resetWWWL or a direct call to stretchWWWL.
	 */
	public void setStretchPolicy(int stretch) {
		stretchPolicy=stretch;
	}
	
	/**
	 * WWWL
	 */

	public final double getDefaultWindowWidth() {
		if (!loadedDefWWWL) {
			stretchWWWL();
			loadedDefWWWL=true;
		}
		return defwidth;
	}

	public final double getDefaultWindowLevel() {
		if (!loadedDefWWWL) {
			stretchWWWL();
			loadedDefWWWL=true;
		}
		return deflevel;
	}

	public final double getRescaleIntercept() {
		return rescaleIntercept;
	}

	public final double getRescaleSlope() {
		return rescaleSlope;
	}

	public final void resetWWWL() {
		loadedDefWWWL=false;
	}
	
	/**
	 * Recomputes statistics on every call, sampling with factor 16. With min -100 and max 900, the
	 * default policy gives width 1000 and level 400, while POSITIVE_STRETCH moves min to 0 for
	 * width 900 and level 450; both results are truncated toward zero. Calling this directly does
	 * not mark the defaults as loaded.
	 */
	public final void stretchWWWL() {
		getPixelStatistics(16);
		double min=pixStats.getMin();
		double max=pixStats.getMax();
		double oldmin=min;
		if (stretchPolicy==POSITIVE_STRETCH && max>0) {
			min=0;
		}		
		double ww=max-min;
		double wl=(max+min)/2;
		defwidth=(int)ww;
		deflevel=(int)wl;
	}
	
	private XpPixelStatistics getPixelStatistics(int subSampleFactor) {
		// The first call creates the statistics object; later calls pass it back to calcStats and
		// keep the same reference.
		if (pixStats==null) {
			pixStats=XpImageUtils.calcStats(this, subSampleFactor, null);
		}
		else {
			XpImageUtils.calcStats(this, subSampleFactor, pixStats);
		}
		return pixStats;
	}
	
	
	public final double getAzimuth() {
		return azimuth;
	}

	
	public final void setRescaleIntercept(double rIntercept) {
		rescaleIntercept=rIntercept;
	}
	
	public final void setRescaleSlope(double rSlope) {
		rescaleSlope=rSlope;
	}
}

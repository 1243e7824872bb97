package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.dm.DMImage;

import java.awt.image.RenderedImage;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is an Adapter which wraps a DMImage object as an XpMedicalImage.
 * Utility methods are provided to wrap an array of DMImages as an array of XpMedicalImages.
 */
public class XpMedicalDmImage implements XpMedicalImage, XjDicomObjectFrame
{
	private DMImage dmi = null;
	private XpSlice _slice = null;
	private double deflevel = 0;
	private double defwidth = 0;
	private double rescaleIntercept = 0;
	private double rescaleSlope = 1;
	private double azimuth = 0;
	/**
	 * Each loaded flag is true once its value is known, from a setter, a tag or pixel statistics;
	 * initImage and the getters only fill in values whose flag is still false.
	 */
	private boolean loadedDefWL = false;
	private boolean loadedDefWW = false;
	private double minmax[] = new double[2];
	private boolean init = false;
	private boolean loadedSlope = false;
	private boolean loadedIntercept = false;
	
	/**
	 * Method Name: XpMedicalDmImage
	 *
	 * Purpose: constructs this class wrapping the given DM Image
	 * @param dmi = the DMImage 
	 */
	public XpMedicalDmImage(DMImage dmi)
	{
		this.dmi = dmi;
	}
	
	/**
	 * Method Name: setDefaultWindowLevel
	 *
	 * Purpose: Set the Default WindowLevel
	 * @param wl = window level
	 */
	protected void setDefaultWindowLevel( double wl )
	{
		this.deflevel = wl;
		loadedDefWL = true;
	}
	
	/**
	 * Method Name: setDefaultWindowWidth
	 *
	 * Purpose:  Sets the default window width
	 * @param ww = window width
	 */
	protected void setDefaultWindowWidth( double ww )
	{
		this.defwidth = ww;
		loadedDefWW = true;
	}
	
	/**
	 * Method Name: setRescaleSlope
	 *
	 * Purpose: sets the rescale slope
	 * @param rs = rescale slope
	 */
	protected void setRescaleSlope( double rs )
	{
		this.rescaleSlope = rs;
		loadedSlope = true;
	}
	/**
	 * Method Name: setRescaleIntercept
	 *
	 * Purpose: sets the rescale intercept
	 * @param ri = intercept
	 */
	protected void setRescaleIntercept( double ri )
	{
		this.rescaleIntercept = ri;
		loadedIntercept = true;
	}
	
	/**
	 * Method Name: initImage
	 *
	 * Purpose: initializes this image
	 */
	protected void initImage()
	{
		// Runs once per object; every getter calls it, so tags are parsed lazily on first use.
		if ( init ) 
			 return;
		_slice = new XpSlice( (XpDicomObject)this );		
		Object o = null;
		if ( !loadedDefWL )
		{
			// The DICOM Window Center value may hold several values separated by backslashes, and
			// only the first is used, so "40\400" gives 40. A non-numeric first value is logged
			// and leaves the level unloaded.
			o = dmi.getValue( 0x0028, 0x1050 );
			if ( o instanceof String )
			{
				StringTokenizer st = new StringTokenizer( (String)o, "\\" );
				try
				{
					setDefaultWindowLevel(Float.parseFloat(st.nextToken()));
				}
				catch (NumberFormatException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1050)");
				}
				catch (NoSuchElementException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1050)");
				}
			}
			else if ( o instanceof Integer )
				setDefaultWindowLevel( ((Integer)o).intValue() );
		}
		
		if ( !loadedDefWW )
		{
			// Same rule as the level: only the first backslash-separated Window Width value is
			// taken.
			o = dmi.getValue( 0x0028, 0x1051 );
			if ( o instanceof String )
			{
				StringTokenizer st = new StringTokenizer( (String)o, "\\" );
				try
				{
					setDefaultWindowWidth(Float.parseFloat(st.nextToken()));
				}
				catch (NumberFormatException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1051)");
				}
				catch (NoSuchElementException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1051)");
				}
			}
			else if ( o instanceof Integer )
				setDefaultWindowWidth( ((Integer)o).intValue() );
		}
		
		// A level and width that are both zero count as absent, so the getters derive them from
		// the pixel range instead.
		if ( defwidth == 0 && deflevel == 0 )
		{
			loadedDefWL = false;
			loadedDefWW = false;
		}
		if ( !loadedIntercept )
		{
			o = dmi.getValue( 0x0028, 0x1052 );
			if ( o instanceof String )
			{
				String snum = (String)o;
				// An empty string is replaced by "0" so the tokenizer has a token and the
				// intercept comes out as zero.
				if ( snum.length() <= 0 )
					snum = "0";
				StringTokenizer st = new StringTokenizer( snum, "\\" );
				try
				{
					setRescaleIntercept(Double.parseDouble(st.nextToken()));
				}
				catch (NumberFormatException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1052)");
				}
			}
			else if ( o instanceof Number )
				setRescaleIntercept( ((Number)o).doubleValue() );
		}

		if ( !loadedSlope )
		{
			o = dmi.getValue( 0x0028, 0x1053 );
			if ( o instanceof String )
			{
				String snum = (String)o;
				// An empty string becomes "1" so an empty slope leaves pixel values unscaled.
				if ( snum.length() <= 0 )
					snum = "1";
				StringTokenizer st = new StringTokenizer( snum, "\\" );
				try
				{
					setRescaleSlope(Double.parseDouble(st.nextToken()));
				}
				catch (NumberFormatException e)
				{
					XpLog.warning("Invalid tag in image (0x0028,0x1053)");
				}
			}
			else if ( o instanceof Number )
				setRescaleSlope( ((Number)o).doubleValue() );
		}
		
		// A zero slope, whether parsed or set, is treated as missing and replaced by 1.
		if ( rescaleSlope == 0 )
			rescaleSlope = 1;

		// From here on intercept and slope count as known; absent tags leave the defaults 0 and 1.
		loadedIntercept = true;
		loadedSlope = true;
		
		// Computed once here; getAzimuth returns this cached value.
		azimuth = XpImageUtils.gehcAzimuth( this );
		
		init = true;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getPixelData()
	 */
	public RenderedImage getPixelData()
	{ 
		return dmi.getPixelData();
	}

	public XpSlice getSlice()
	{
		initImage();
		return _slice;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getDefaultWindowWidth()
	 */
	public double getDefaultWindowWidth() 
	{ 
		initImage();		
		if ( !loadedDefWW )
		{
			// Falls back to the sampled pixel minimum and maximum; min -100 and max 300 give width
			// 400 and level 100. Both values are set. This step of 17 (5 for images up to 128 by
			// 128) differs from the 16 and 4 in getDefaultWindowLevel, so whichever getter runs
			// first decides the sampling for both.
			int subsample = 17;
			if ( _slice.width <= 128 && _slice.height <= 128 )
				subsample = 5;
			XpImageUtils.getMinMax( this, subsample, minmax );
			double min = minmax[0];
			double max = minmax[1];
			double ww = max - min;
			double wl = (max + min)/2;
			defwidth = ww;
			deflevel = wl;
			loadedDefWL = true;
			loadedDefWW = true;
		}
		return defwidth;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getDefaultWindowLevel()
	 */
	public double getDefaultWindowLevel() 
	{ 
		initImage();
		if ( !loadedDefWL )
		{
			// Same derivation as getDefaultWindowWidth with a step of 16, or 4 for small images.
			int subsample = 16;
			if ( _slice.width <= 128 && _slice.height <= 128 )
				subsample = 4;

			XpImageUtils.getMinMax( this, subsample, minmax );
			double min = minmax[0];
			double max = minmax[1];
			double ww = max - min;
			double wl = (max + min)/2;
			defwidth = ww;
			deflevel = wl;
			loadedDefWL = true;
			loadedDefWW = true;
		}
		return deflevel;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getPixelDimensionX()
	 */
	public double getPixelDimensionX() 
	{ return getSlice().pixelSizeX; }

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getPixelDimensionY()
	 */
	public double getPixelDimensionY() 
	{ return getSlice().pixelSizeY; }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.jami.XpMedicalImage#getValue(com.ge.med.terra.jami.XpDicomElement)
	 */
	public int getValue(XpDicomElement value)
	{
		// Group 0 is read as a property keyed "group,element", not as a tag; element 16 gives
		// "0,16".
		if (value.group == 0)
			value.value = dmi.getProperty("" + value.group + "," + value.element);
		else
			value.value = dmi.getValue(value.group, value.element);

		// 0 means a value was found, 1 that it is null.
		if (value.value != null)
			return 0;
		else
			return 1;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.XpMedicalImage#getValues(com.ge.med.terra.jami.XpDicomElement[])
	 */
	public int getValues(XpDicomElement values[])
	{ 
		// Returns the number of elements left without a value; 0 means every element was filled.
		int notLoaded = 0;
		for (int i=0;i<values.length;i++)
		{
			int result = getValue(values[i]);
			if ( result == 1 )
				notLoaded++;
		}
		return notLoaded;
	}

	/**
	 * Method Name: getDMImage
	 *
	 * Purpose: This returns the internal DMImage object which this object wraps
	 * @return final DM Image
	 */
	public final DMImage getDMImage() { return dmi; }
	
	/**
	 * Method Name: getRescaleIntercept
	 *
	 * Purpose: this returns the rescale intercept
	 * @return double 
	 */
	public double getRescaleIntercept()
	{ 
		initImage(); 
		return rescaleIntercept;
	}
	/**
	 * Method Name: getRescaleSlope
	 *
	 * Purpose: return the rescale slope
	 * @return double = rescale slope
	 */
	public double getRescaleSlope()
	{ 
		initImage(); 
		return rescaleSlope;
	}
	
	/**
	 * Method Name: getAzimuth
	 *
	 * Purpose: this returns the azimuth
	 * @return azimuth of this image
	 */
	public final double getAzimuth()
	{ 
		initImage(); 
		return azimuth;
	} 

	/**
	 * Method Name: wrapDMImages
	 *
	 * Purpose: wraps each of the DM Images and returns an array of medical images
	 * @param dmi = DM Image array
	 * @return XpMedicalImage Array
	 */
	public static XpMedicalImage[] wrapDMImages( DMImage[] dmi )
	{
		// The result has the same length and order as the input, with one new wrapper per entry.
		XpMedicalImage[] imgs = new XpMedicalImage[dmi.length];
		for ( int i = 0; i < dmi.length; i++ )
			imgs[i] = new XpMedicalDmImage( dmi[i] );
		return imgs;
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getFrameNumber()
	 */
	public int getFrameNumber() 
	{ 
		return dmi.getFrameNumber(); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getNumberOfFrames()
	 */
	public int getNumberOfFrames() 
	{
		return dmi.getNumberOfFrames(); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getMultiFrameType()
	 */
	public MultiFrameType getMultiFrameType() 
	{
		return dmi.getMultiFrameType(); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValue(String)
	 */
	public Object getValue(String tagPath)
	{
		return dmi.getValue(tagPath); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValue(XjTagValue)
	 */
	public Object getValue(XjTagValue tag)
	{
		return dmi.getValue(tag); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValue(int, int, int)
	 */
	public Object getValue(int frameNumber, int group, int element)
	{
		return dmi.getValue(frameNumber, group, element); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValue(int, XjTagValue)
	 */
	public Object getValue(int frameNumber, XjTagValue tag)
	{
		return dmi.getValue(frameNumber, tag); 
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValues(int, XjTagValue[])
	 */
	public int getValues(int frameNumber, XjTagValue[] tags)
	{
		return dmi.getValues(frameNumber, tags);
	}

	/**
	 * @see com.ge.med.idc.XjDicomObjectFrame#getValues(XjTagValue[])
	 */
	public int getValues(XjTagValue[] tags)
	{
		// Tags are read from the wrapped image's current frame.
		return dmi.getValues(dmi.getFrameNumber(), tags); 
	}

	/**
	 * Returns the value of the given tag in the current frame.
	 */
	public Object getValue(int group, int element)
	{
		return dmi.getValue(dmi.getFrameNumber(), group, element); 
	}

}

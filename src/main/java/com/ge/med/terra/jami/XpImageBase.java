package com.ge.med.terra.jami;

/**
 * A base class for 2d (or 2d slices of 3D imagery)
 * Slice is everything aside from X/Y spatial information
 * 
 */
public interface XpImageBase {
    public double getPixelDimensionX();

    public double getPixelDimensionY();

    public XpSlice getSlice();

    public double getDefaultWindowWidth();

	public double getDefaultWindowLevel();

    public double getRescaleIntercept();

    public double getRescaleSlope();

    public double getAzimuth();    

}

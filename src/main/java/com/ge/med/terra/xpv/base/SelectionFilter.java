package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

/**
	filter a selection according to a set of criteria
*/
public interface SelectionFilter{

/**
	set the filter properties
*/
	public void setProperties(Properties p);

/**
@return an array determined to pass this filter
*/
	public DMObject[] filterSeries(DMObject[] dmo);

/**
@return an array determined to pass this filter
*/
	public DMObject[] filterImages(DMObject[] dmo);
}

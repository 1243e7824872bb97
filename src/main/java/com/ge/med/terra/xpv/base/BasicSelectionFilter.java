/*
 * Passes selections through unchanged: both filters return the same array they receive, and
 * properties are ignored.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

/**
 * Dummy implementation of SelectionFilter, returns its input unchanged.
 */

public class BasicSelectionFilter implements SelectionFilter {
    public void setProperties( Properties properties ) {}
    public DMObject[] filterSeries( DMObject[] series ) { return series; }
    public DMObject[] filterImages( DMObject[] images ) { return images; }
}

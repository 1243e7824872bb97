/*
 * Capable exposing an int array colour map, with COLOR_MAP as its name.
 */
package com.ge.med.idc;

public interface ColorMapCapable extends Capable
{
    public static final String COLOR_MAP = "COLOR_MAP";
    public void setColorMap(int[] colormap);
    public int[] getColorMap();
}

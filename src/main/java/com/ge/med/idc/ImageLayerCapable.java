/*
 * Colour map, video inversion and window min and max are set per image layer index and read back
 * by layer number, alongside a getter for the last layer attribute change.
 */
package com.ge.med.idc;

/**
 *  A FusionCapable with display attributes set per image layer.
 */
public interface ImageLayerCapable extends FusionCapable {
    public int getLastImageLayerAttributeChange();
    public void setColorMap(int imageLayer, int ColorMap[]);
    public void setVideoInverted(int imageLayer, boolean invertVideo);
    public void setWinMinMax(int imageLayer, double windMin, double windMax);
    public int[] getColorMap(int layerNumber);
    public boolean isVideoInverted(int layerNumber);
    public double getWinMin(int layerNumber);
    public double getWinMax(int layerNumber);
}

/*
 * Capable for view transforms: zoom, rotation, pan set on both axes or one at a time, vertical and
 * horizontal flips, and a reset of pan and zoom.
 */
package com.ge.med.idc;

public interface PanZoomCapable extends Capable {
  /**
   * Interpolation choices are int constants from 10001 to 10003; ZOOM and PAN are String names.
   */
  public static final int INTERPOLATION_NEARESTNEIGHBOR = 10001;
  public static final int INTERPOLATION_BILINEAR = 10002;
  public static final int INTERPOLATION_BICUBIC = 10003; 
  public static final String ZOOM = "zoom";
  public static final String PAN = "pan";


    public void setZoom(double zoom);

    public double getZoom();
    
    public void setRotate(double rotate);

    public double getRotate();    
     
    /**
     * setPan takes both axes at once, while setPanX and setPanY each change one axis.
     */
    public void setPan(double px, double py);

    public void setPanY(double py);

    public double getPanY();

    public void setPanX(double px);

    public double getPanX();

    public void flipVertical();

    public void flipHorizontal();
    
    public void resetPanZoom();

}

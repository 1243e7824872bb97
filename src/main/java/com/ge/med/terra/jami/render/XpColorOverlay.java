/*
 * Bundles a per-pixel overlay array with the color map and geometry needed to paint it. The
 * overlay is held as either a byte or a short array behind a plain Object, and only the
 * short-array constructors accept an XpOverlayFilter. The state counter acts as a version number:
 * callers bump it with changeState after editing the overlay data, and readers compare state()
 * values to detect that change.
 */
package com.ge.med.terra.jami.render;

/**
 * Pixel color overlay.
 */
public class XpColorOverlay {
  /**
   * Holds either a byte[] or a short[]; callers of getOverlay must test the runtime type before
   * using it.
   */
  private Object colorOverlay = null;
  private int[]  colorMap = null;
  private int    width = 0;
  private int    height = 0;
  /**
   * Computed once as width * height in int arithmetic; for example, 512 x 512 gives 262144. It is
   * not updated later.
   */
  private int    length = 0;
  private int    offset = 0;
  /**
   * Starts at 0 and is changed only by changeState, which increments it.
   */
  private int    theState = 0;
  private XpOverlayFilter overlay_filter = null;
  
  public XpColorOverlay(byte[] colorOverlay, int[] colorMap, int width, int height) {
    this(colorOverlay, colorMap, width, height, 0);
  }
  
  public XpColorOverlay(byte[] colorOverlay, int[] colorMap, int width, int height, int offset) {
    this.colorOverlay = colorOverlay;
    this.colorMap = colorMap;
    this.width = width;
    this.height = height;
    this.length = width * height;
    this.offset = offset;
  }
  
  public XpColorOverlay(short[] colorOverlay, int[] colorMap, int width, int height) {
    this(colorOverlay, colorMap, width, height, 0);
  }
  
  public XpColorOverlay(short[] colorOverlay, int[] colorMap, int width, int height, int offset) {
    this.colorOverlay = colorOverlay;
    this.colorMap = colorMap;
    this.width = width;
    this.height = height;
    this.length = width * height;
    this.offset = offset;
  }
  
  public XpColorOverlay(short[] colorOverlay, int[] colorMap, 
                        XpOverlayFilter filter, int width, int height) {
    this(colorOverlay, colorMap, filter, width, height, 0);
  }
  
  public XpColorOverlay(short[] colorOverlay, int[] colorMap, 
                        XpOverlayFilter filter, int width, int height, int offset) {
    // Chains to the plain short[] constructor so that every other field is set before the filter.
    this(colorOverlay, colorMap, width, height, offset);
    this.overlay_filter = filter;
  }
  
  public final int getWidth(){
    return this.width;
  }
  
  public final int getHeight(){
    return this.height;
  }
  
  public final int getLength(){
    return this.length;
  }
  
  public final int getOffset() {
    return this.offset;
  }
  
  public final int[] getColorMap(){
    return this.colorMap;
  }
  
  public final Object getOverlay(){
    return this.colorOverlay;
  }

  public final XpOverlayFilter getOverlayFilter(){
    return this.overlay_filter;
  }

  /**
   * Call after mutating the overlay or color map in place, because no other member changes
   * theState.
   */
  public final void changeState(){
    this.theState++;
  }
  
  public final int state(){
    return this.theState;
  }
}

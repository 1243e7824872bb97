/*
 * Holds per-image geometry, pixel format and file path as returned by WSCaller.getImage. The
 * constructor stores the values and the getters hand them back.
 */
package com.ge.med.terra.jami.remote.session;

/**
 * Java type version of a WSImageInfo.
 * Used for transferring image information
 * over web services.
 */
public class WSImageInfo {
    /**
     * Every field is assigned in the constructor, so these initial values are always overwritten.
     */
    private int bpp = 0;
    private int pixelType = 1;
    private int width = 0;
    private int height = 0;
    /**
     * The three arrays are kept by reference, and their getters return those same arrays, so a
     * change by one holder is seen by all.
     */
    private double[] ulhc = null;
    private double[] xdir = null;
    private double[] ydir = null;
    private String filePath = null;

    public WSImageInfo(int bpp, int pixelType, int width, int height, double[] ulhc, double[] xdir, double[] ydir, String filePath) {
        this.bpp = bpp;
        this.pixelType = pixelType;
        this.width = width;
        this.height = height;
        this.ulhc = ulhc;
        this.xdir = xdir;
        this.ydir = ydir;
        this.filePath = filePath;
    }

    public int getBpp() {
        return bpp;
    }

    public int getPixelType() {
        return pixelType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double[] getUlhc() {
        return ulhc;
    }

    public double[] getXdir() {
        return xdir;
    }

    public double[] getYdir() {
        return ydir;
    }

    public String getFilePath() {
        return filePath;
    }
}

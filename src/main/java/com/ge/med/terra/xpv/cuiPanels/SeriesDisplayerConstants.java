/*
 * Holds fixed display limits for window width and level, zoom, viewport size, grid rows and
 * columns, viewport count and text page layout. It also holds string keys for color map,
 * inversion, filter and gse properties, and it has no behaviour of its own.
 */
package com.ge.med.terra.xpv.cuiPanels;

public class SeriesDisplayerConstants {

    public static final double MAX_WW = 65535.0;
    public static final double MIN_WW = 0.0;
    public static final double MAX_WL = 32767.0;
    public static final double MIN_WL = -32767.0;
    public static final double MAX_ZOOM = 8;
    public static final double MIN_ZOOM = 0.1;
    public static final int MIN_VIEWPORT_SIZE = 192;
    public static final int MAX_ROWCOL = 5;
    public static final int MAX_VIEWPORTS = 20;
    public static final int TEXT_PAGE_FONT = 11;
    public static final int TEXT_PAGE_WIDTH = 550;
    public static final int TEXT_PAGE_HEIGHT = 550;
    public static final String COLOR_MAP = "colorMap";
    public static final String INVERTED = "inverted";
    public static final String FILTER = "filter";
    public static final String GSE = "gse";
}

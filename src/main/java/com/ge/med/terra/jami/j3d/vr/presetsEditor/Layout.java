/*
 * Splits a component's height into three stacked bands: the opacity area from the top border down
 * to op_bottom, then a color band of color_gap pixels, then a tick band of tick_gap pixels above
 * the bottom border. It also maps between values in MIN..MAX and x pixels inside the left and
 * right borders. setHeight must be called before any band field is read.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Insets;

/* package */
class Layout {
    public int graphSplit = 50;

    public static final int tick_gap = 28;
    public static final int color_gap = 32;
    public Insets BORDER = new Insets(10, 5, 5, 5);
    public static double MIN = -4096.0;
    public static double MAX = 4096.0;
    public static final double OpacityMin = 0.5;
    public static  final double OpacityMax = 0.0;

    int height;
    int op_top = BORDER.top;
    int op_bottom;

    int tick_top;
    int tick_bottom;

    int color_top;
    int color_bottom;

    public void setHeight(int h) {
        height = h;

        // For example, h=300 gives op_bottom 300-5-28-32=235, a color band from 235 to 267, and
        // ticks from 267 to 295.
        op_bottom = h - BORDER.bottom - tick_gap - color_gap;
        color_top = op_bottom;
        color_bottom = op_bottom + color_gap;

        tick_top = color_bottom;
        tick_bottom = tick_top + tick_gap;
    }

    public int getOpacityTop() {
        return BORDER.top;
    }

    public int getOpacityBottom() {
        return op_bottom;
    }

    int getColorY() {
        return (color_top + color_bottom) / 2;
    }

    public int getXRange(int w) {
        return w - BORDER.left - BORDER.right;
    }

    /**
     * For example, w=810 gives a range of 800, so v=0 maps to 5+400=405; getVfromX inverts this,
     * apart from the int truncation.
     */
    public int getXpos(int w, double v) {
        return (int)(BORDER.left + getXRange(w) * (v - MIN) / (MAX - MIN));
    }

    public double getVfromX(int w, int x) {
        return MIN + (MAX - MIN) * (x - BORDER.left) / (getXRange(w));
    }

    public double getNormalizedPosition(double value) {
        return (value - MIN) / (MAX - MIN);
    }

    /**
     * Like getXpos but with no left border, for callers that add their own x offset.
     */
    public int getRawXpos(int width, double v) {
        return (int)(width * (v - MIN) / (MAX - MIN));
    }
}

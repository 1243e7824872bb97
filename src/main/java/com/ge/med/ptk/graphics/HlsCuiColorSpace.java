package com.ge.med.ptk.graphics;

import java.awt.color.ColorSpace;

/**
 * Hue, lightness and saturation colour space over sRGB. All three components run from 0 to 1:
 * hue is the fraction of the colour circle (0 red, 1/3 green, 2/3 blue), lightness is the mean of
 * the largest and smallest RGB component, and a grey has hue and saturation 0.
 */
public class HlsCuiColorSpace extends ColorSpace {
    private static final ColorSpace SRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    public HlsCuiColorSpace() {
        super(ColorSpace.TYPE_HLS, 3);
    }

    public float[] fromRGB(float[] rgb) {
        float r = rgb[0], g = rgb[1], b = rgb[2];
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2;
        if (max == min) {
            return new float[] { 0, l, 0 };
        }
        float d = max - min;
        // Example: r 1, g 0.5, b 0 gives l 0.5, s 1 and h 1/12.
        float s = l <= 0.5f ? d / (max + min) : d / (2 - max - min);
        float h;
        if (max == r) {
            h = (g - b) / d;
        } else if (max == g) {
            h = 2 + (b - r) / d;
        } else {
            h = 4 + (r - g) / d;
        }
        h /= 6;
        // Hues between magenta and red come out negative, so adding 1 brings them back into [0,
        // 1).
        if (h < 0) {
            h += 1;
        }
        return new float[] { h, l, Math.min(1, s) };
    }

    public float[] toRGB(float[] hls) {
        float h = hls[0], l = hls[1], s = hls[2];
        if (s == 0) {
            return new float[] { l, l, l };
        }
        float m2 = l <= 0.5f ? l * (1 + s) : l + s - l * s;
        float m1 = 2 * l - m2;
        // Red reads the hue a third ahead of green, and blue a third behind.
        return new float[] { value(m1, m2, h + 1f / 3), value(m1, m2, h), value(m1, m2, h - 1f / 3) };
    }

    /** One RGB component from the two lightness bounds and a hue offset. */
    private static float value(float m1, float m2, float h) {
        // Wraps the hue into [0, 1), so h + 1/3 beyond 1 and h - 1/3 below 0 both land on the
        // circle.
        h -= (float)Math.floor(h);
        float v;
        if (h < 1f / 6) {
            v = m1 + (m2 - m1) * h * 6;
        } else if (h < 0.5f) {
            v = m2;
        } else if (h < 2f / 3) {
            v = m1 + (m2 - m1) * (2f / 3 - h) * 6;
        } else {
            v = m1;
        }
        return Math.max(0, Math.min(1, v));
    }

    public float[] fromCIEXYZ(float[] xyz) {
        // XYZ conversions go through sRGB, so the HLS values are those of the matching sRGB
        // colour.
        return fromRGB(SRGB.fromCIEXYZ(xyz));
    }

    public float[] toCIEXYZ(float[] hls) {
        return SRGB.toCIEXYZ(toRGB(hls));
    }
}

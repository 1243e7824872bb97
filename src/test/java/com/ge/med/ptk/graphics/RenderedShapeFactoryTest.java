/*
 * Checks that the shape factory caches rendered images by their inputs and shades them as
 * expected, and that the HLS colour space converts in both directions. The first test asks for a
 * rounded rectangle image twice with equal shapes and once at a wider size, then samples a corner
 * pixel and the middle pixel. The second test checks known RGB to HLS results, then round trips
 * two colours.
 */
package com.ge.med.ptk.graphics;

import static org.junit.Assert.*;

import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.RoundRectangleShapeGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class RenderedShapeFactoryTest {

    @Test
    public void equalShapesShareOneRenderedImage() {
        EdgeProfileRounded profile = new EdgeProfileRounded(2.3, 1.2);
        RoundRectangleShapeGenerator generator = new RoundRectangleShapeGenerator(profile, 5);
        // widths are rounded up one by one: 3 + 2
        assertEquals(new Insets(5, 5, 5, 5), generator.getInsets());
        Dimension size = new Dimension(30, 20);
        // Two calls give two Shape objects, so the assertSame below shows the cache matches equal
        // shapes, not only the same object.
        Shape a = generator.getShape(size);
        Shape b = generator.getShape(size);
        BufferedImage first = RenderedShapeFactory.getRenderedShape(size, a, profile, Color.blue, Color.white, null);
        assertSame(first, RenderedShapeFactory.getRenderedShape(size, b, profile, Color.blue, Color.white, null));
        // One pixel of extra width must give a different image, so the size is part of what the
        // cache compares.
        assertNotSame(first, RenderedShapeFactory.getRenderedShape(new Dimension(31, 20), generator.getShape(new Dimension(31, 20)),
                                                                   profile, Color.blue, Color.white, null));
        // the rounded corner lies outside the shape, shaded white; the middle keeps the interior colour
        Color corner = new Color(first.getRGB(0, 0));
        assertTrue(corner.toString(), corner.getRed() > 200 && corner.getRed() == corner.getBlue());
        assertEquals(Color.blue.getRGB(), first.getRGB(15, 10));
    }

    @Test
    public void hlsConvertsBothWays() {
        HlsCuiColorSpace hls = new HlsCuiColorSpace();
        // Components are hue, lightness and saturation, with hue as a fraction of a turn: pure red
        // is hue 0, lightness 0.5, full saturation.
        assertArrayEquals(new float[] { 0, 0.5f, 1 }, hls.fromRGB(new float[] { 1, 0, 0 }), 1e-6f);
        assertArrayEquals(new float[] { 2f / 3, 0.25f, 1 }, hls.fromRGB(new float[] { 0, 0, 0.5f }), 1e-6f);
        // A grey has saturation 0, and its hue comes back as 0.
        assertArrayEquals(new float[] { 0, 0.8f, 0 }, hls.fromRGB(new float[] { 0.8f, 0.8f, 0.8f }), 1e-6f);
        float[] rgb = { 0.2f, 0.7f, 0.4f };
        assertArrayEquals(rgb, hls.toRGB(hls.fromRGB(rgb)), 1e-5f);
        rgb = new float[] { 0.9f, 0.85f, 0.3f };
        assertArrayEquals(rgb, hls.toRGB(hls.fromRGB(rgb)), 1e-5f);
    }
}

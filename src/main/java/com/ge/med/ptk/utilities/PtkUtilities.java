package com.ge.med.ptk.utilities;

import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Helpers shared by the toolkit's users.
 */
public class PtkUtilities {
    /**
     * Reads an image from the class path and scales it by the look and feel's scale
     * ("cui.scale"). Returns null when the resource is missing or unreadable.
     *
     * @param resource class path of the image, e.g. "com/ge/med/terra/xpv/cuiIcons/x.gif"
     */
    public static Image getScaledImage(String resource) {
        BufferedImage image;
        // try-with-resources closes the stream on every path. A missing resource gives a null
        // stream, so the image stays null.
        try (InputStream in = PtkUtilities.class.getClassLoader().getResourceAsStream(resource)) {
            image = in == null ? null : ImageIO.read(in);
        } catch (IOException ex) {
            return null;
        }
        double scale = CuiLookAndFeel.getScale();
        // ImageIO.read gives null for an unsupported format. A scale of 1 returns the decoded
        // image itself.
        if (image == null || scale == 1.0) {
            return image;
        }
        // Each side is rounded and then held at 1 or more so a small scale never asks for size 0.
        // For example, 20x16 at 1.5 gives 30x24.
        return image.getScaledInstance(Math.max(1, (int)Math.round(image.getWidth() * scale)),
                                       Math.max(1, (int)Math.round(image.getHeight() * scale)),
                                       Image.SCALE_SMOOTH);
    }
}

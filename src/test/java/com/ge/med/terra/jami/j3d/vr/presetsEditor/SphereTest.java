package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class SphereTest
{
    @Test
    public void theDiscIsOpaqueInTheForegroundColour()
    {
        Sphere sphere = new Sphere();
        // No layout runs, so the size must be set before painting.
        sphere.setSize(100, 100);
        BufferedImage shot = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        sphere.paint(shot.getGraphics());
        // the centre is the full cyan, not cyan at alpha 1 over the black of the shot
        assertEquals(0x00ffff, shot.getRGB(50, 50) & 0xffffff);
    }
}

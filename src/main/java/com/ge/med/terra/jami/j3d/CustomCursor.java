package com.ge.med.terra.jami.j3d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * Mouse cursors of the 3D views.
 */
public class CustomCursor
{
    /** Shown over the orientation cube while it rotates the view: a circling arrow. */
    public static final Cursor ROTATION_3D_CURSOR = createRotationCursor();

    private static Cursor createRotationCursor()
    {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // The black pass must come first so the white pass draws on top of it.
        for (int pass = 0; pass < 2; pass++)
        {
            // a dark outline under a white arrow, so it shows on any image
            g.setColor(pass == 0 ? Color.black : Color.white);
            // A 4 px stroke under a 2 px one leaves a 1 px dark rim on each side of the white
            // line.
            g.setStroke(new BasicStroke(pass == 0 ? 4f : 2f));
            g.drawArc(6, 6, 20, 20, 30, 300);
            g.fillPolygon(new int[] {26, 31, 21}, new int[] {8, 17, 17}, 3);
        }
        g.dispose();
        // The hot spot (16, 16) is the centre of the arc: 6 + 20 / 2 = 16.
        return Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(16, 16), "Rotation3D");
    }
}

/*
 * Tests rounded-corner borders: painting a PtkBorderFactory border into an ARGB image and sampling
 * pixels, the inset rule the factory picks from insets and corner radii, painting after insets
 * were asked for with no component, and CuiBorder's inset arithmetic.
 */
package com.ge.med.ptk;

import static org.junit.Assert.*;

import com.ge.med.ptk.border.CuiBorder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.junit.Test;

public class PtkBorderFactoryTest {

    @Test
    public void roundedCornerBorderPaintsBandAndCorners() {
        JPanel panel = new JPanel();
        panel.setSize(40, 30);
        // The zero radius, the second entry, is the square bottom-left corner the pixel checks
        // find.
        Border border = PtkBorderFactory.createRoundedCornerBorder(6, 6, 6, 6, new double[] { 6, 0, 6, 6 }, Color.red, Color.white);
        assertEquals(new Insets(6, 6, 6, 6), border.getBorderInsets(panel));
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        border.paintBorder(panel, g, 0, 0, 40, 30);
        g.dispose();
        // Outside a rounded corner the second colour, white, is painted; inside the band it is
        // red.
        assertEquals(Color.white.getRGB(), image.getRGB(0, 0));      // rounded top-left corner
        assertEquals(Color.red.getRGB(), image.getRGB(0, 29));       // square left-bottom corner
        assertEquals(Color.white.getRGB(), image.getRGB(39, 29));    // rounded bottom-right corner
        assertEquals(Color.red.getRGB(), image.getRGB(20, 2));       // top band
        assertEquals(Color.red.getRGB(), image.getRGB(2, 15));       // left band
        // 0 means no pixel was drawn: the border leaves the interior transparent.
        assertEquals(0, image.getRGB(20, 15));                       // inside left unpainted
    }

    @Test
    public void insetRuleFollowsWhichSidesHoldTheCorners() {
        double[] corners = { 4, 4, 4, 4 };
        // With no top or bottom inset the rule is MAXIMIZE_HEIGHT; the mirrored case gives
        // MAXIMIZE_WIDTH, and insets on all sides below the radius give MAXIMIZE_AREA.
        assertEquals(CuiBorder.MAXIMIZE_HEIGHT, rule(new Insets(0, 4, 0, 4), corners));
        assertEquals(CuiBorder.MAXIMIZE_WIDTH, rule(new Insets(4, 0, 4, 3), corners));
        assertEquals(CuiBorder.MAXIMIZE_AREA, rule(new Insets(3, 3, 3, 3), corners));
        // a larger right-top corner needs room on both the top and the right
        assertEquals(CuiBorder.MAXIMIZE_WIDTH, rule(new Insets(6, 4, 4, 4), new double[] { 4, 4, 4, 6 }));
    }

    private static int rule(Insets insets, double[] corners) {
        return ((CuiBorder) PtkBorderFactory.createRoundedCornerBorder(insets, corners)).getInsetRule();
    }

    @Test
    public void focusRingPaintsAfterInsetsOfNoComponent() {
        CuiBorder border = new CuiBorder();
        // The test has no assertions: it passes when painting after this call does not throw.
        border.getBorderInsets(null);   // as combo boxes ask for the soft insets
        // Reporting focus makes the border paint its focus ring.
        JButton button = new JButton() { public boolean hasFocus() { return true; } };
        Graphics2D g = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB).createGraphics();
        border.paintBorder(button, g, 0, 0, 40, 20);
        g.dispose();
    }

    @Test
    public void cuiBorderInsetsAddEdgesCornersAndMargin() {
        // interior 1.6 and exterior 1 take 3 pixels; radius 10 less the interior edge takes
        // ceil(8.4 * 0.293) = 3 under MAXIMIZE_AREA, or all 9 on one axis under MAXIMIZE_WIDTH
        boolean[] all = { true, true, true, true };
        CuiBorder area = new CuiBorder(1.6, 1, new double[] { 10, 10, 10, 10 }, all, all, new Insets(0, 0, 0, 0), CuiBorder.MAXIMIZE_AREA);
        // 3 pixels of edges plus 3 of corner room give 6 on every side.
        assertEquals(new Insets(6, 6, 6, 6), area.getBorderInsets(new JPanel()));
        CuiBorder width = new CuiBorder(1.6, 1, new double[] { 10, 10, 10, 10 }, all, new boolean[] { true, false, true, true },
                                        new Insets(0, 0, 0, 0), CuiBorder.MAXIMIZE_WIDTH);
        // Top and bottom get 3 + 9 = 12, while the sides get only edge pixels.
        assertEquals(new Insets(12, 2, 12, 3), width.getBorderInsets(new JPanel()));
        JButton button = new JButton();
        button.setMargin(new Insets(5, 1, 5, 1));
        // The numbers fit edges plus the larger of corner room and margin: 3 + max(3, 5) = 8 and 3
        // + max(3, 1) = 6.
        assertEquals(new Insets(8, 6, 8, 6), new CuiBorder(1.6, 1, new double[] { 10, 10, 10, 10 }, all, all,
                                        new Insets(0, 0, 0, 0), CuiBorder.MAXIMIZE_AREA).getBorderInsets(button));
    }
}

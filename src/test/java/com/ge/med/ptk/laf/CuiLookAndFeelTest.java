/*
 * Checks the custom Swing look and feel and its helpers. Components built under it get its UI
 * delegates and borders, and they are painted off-screen so pixel colours can be checked. The tree
 * cell renderer uses the focus border only on the focused cell. The font-name decoder accepts
 * dash-separated and space-separated styles and sizes. The palette, scale and saturation system
 * properties override the defaults. The global look and feel and the properties are restored in
 * finally blocks so later tests see the defaults.
 */
package com.ge.med.ptk.laf;

import static org.junit.Assert.*;

import com.ge.med.ptk.border.CuiBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class CuiLookAndFeelTest {

    @Test
    public void paintsComponentsUnderTheLookAndFeel() throws Exception {
        // The previous look and feel is kept so the finally block can put it back.
        LookAndFeel old = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new CuiLookAndFeel());
        try {
            // The components are built, painted and checked on the event thread, as Swing
            // requires.
            SwingUtilities.invokeAndWait(() -> {
                JFrame frame = new JFrame();
                JPanel panel = new JPanel();
                JButton button = new JButton("Button");
                panel.add(button);
                panel.add(new JCheckBox("Check", true));
                panel.add(new JTextField("Text"));
                frame.getContentPane().add(panel, BorderLayout.CENTER);
                // pack lays out the frame, so the button bounds and frame size used below are
                // real.
                frame.pack();
                assertTrue(button.getUI() instanceof CuiButtonUI);
                assertTrue(button.getBorder() instanceof CuiBorder);
                assertEquals(16, UIManager.getIcon("InternalFrame.closeIcon").getIconWidth());

                BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                // The root pane is painted into an image, so pixels can be checked without showing
                // the frame.
                frame.getRootPane().paint(g);
                g.dispose();
                frame.dispose();

                // The image is in root pane coordinates, so the button bounds are converted from
                // the panel into them.
                Rectangle r = SwingUtilities.convertRectangle(panel, button.getBounds(), frame.getRootPane());
                int y = r.y + r.height / 2;
                // inside: the button colour; the rendered edge: a shadow darker than the panel
                assertEquals(button.getBackground().getRGB() & 0xffffff, image.getRGB(r.x + 5, y) & 0xffffff);
                Color edge = new Color(image.getRGB(r.x, y));
                // The edge must be clearly darker: its channel sum must be more than 60 below the
                // panel's.
                assertTrue(edge.getRed() + edge.getGreen() + edge.getBlue()
                    < panel.getBackground().getRed() + panel.getBackground().getGreen() + panel.getBackground().getBlue() - 60);
            });
        } finally {
            UIManager.setLookAndFeel(old);
        }
    }

    @Test
    public void theFocusBorderStaysOnTheFocusedCell() {
        JTree tree = new JTree();
        Border focus = new LineBorder(Color.red);
        tree.putClientProperty("Tree.focusCellHighlightBorder", focus);
        CuiTreeCellRenderer r = new CuiTreeCellRenderer();
        // Arguments after the value: not selected, not expanded, leaf, row 0, focused, so the
        // focus border from the client property is used.
        r.getTreeCellRendererComponent(tree, "a", false, false, true, 0, true);
        assertSame(focus, r.getBorder());
        // Row 1 without focus falls back to the tree's cell border.
        r.getTreeCellRendererComponent(tree, "b", false, false, true, 1, false);
        assertEquals(Utilities.getUIPropertyBorder(tree, "Tree.cellBorder"), r.getBorder());
    }

    @Test
    public void fontNamesCarryStyleAndSize() {
        // The dash form carries both the style and the size.
        Font f = CuiContext.Font_decode("Arial-bold-14");
        assertEquals(Font.BOLD, f.getStyle());
        assertEquals(14, f.getSize());
        // A name with a space and no size keeps the whole name and gets size 12.
        f = CuiContext.Font_decode("Albany AMT");
        assertEquals("Albany AMT", f.getName());
        assertEquals(12, f.getSize());
        // A trailing number after a space is taken as the size, and the style stays plain.
        f = CuiContext.Font_decode("Arial 18");
        assertEquals("Arial", f.getName());
        assertEquals(Font.PLAIN, f.getStyle());
        assertEquals(18, f.getSize());
    }

    @Test
    public void systemPropertiesOverridePaletteScaleAndSaturation() {
        // Palette entries are name:hex pairs. P2's value is not valid hex, and the assertions
        // below show it ends up with a default grey.
        System.setProperty("ptk.palette", "P1:FF0000, P2:zz");
        // The scale is given in percent, so 100 and 150 become 1.0 and 1.5.
        System.setProperty("ptk.scale", "100,150");
        System.setProperty("ptk.saturation", "0");
        try {
            Map p = CuiContext.getSystemProperties();
            // saturation 0 turns every colour grey at its own lightness: red becomes mid grey
            assertGrey(127, (Color) p.get("P1"));
            assertGrey((47 + 110) / 2, (Color) p.get("P10"));
            assertGrey((240 + 247) / 2, (Color) p.get("P2"));
            assertArrayEquals(new double[] { 1.0, 1.5 }, (double[]) p.get("scale"), 0);

            // A scale entry that does not parse leaves only the valid value, 1.0.
            System.setProperty("ptk.scale", "100,x");
            System.clearProperty("ptk.saturation");
            p = CuiContext.getSystemProperties();
            assertArrayEquals(new double[] { 1.0 }, (double[]) p.get("scale"), 0);
            // With saturation cleared, P1 keeps the pure red given in the palette.
            assertEquals(new Color(255, 0, 0), p.get("P1"));
        } finally {
            System.clearProperty("ptk.palette");
            System.clearProperty("ptk.scale");
            System.clearProperty("ptk.saturation");
        }
    }

    @Test
    public void emptyScaleFallsBackToOne() {
        // A scale with no values falls back to 1.0.
        System.setProperty("ptk.scale", ",");
        try {
            assertArrayEquals(new double[] { 1.0 }, (double[]) CuiContext.getSystemProperties().get("scale"), 0);
        } finally {
            System.clearProperty("ptk.scale");
        }
    }

    /**
     * A grey has equal channels, and its level may differ from the expected one by at most 1.
     */
    private static void assertGrey(int level, Color c) {
        assertEquals(c.toString(), c.getRed(), c.getGreen());
        assertEquals(c.toString(), c.getRed(), c.getBlue());
        assertEquals(c.toString(), level, c.getRed(), 1);
    }
}

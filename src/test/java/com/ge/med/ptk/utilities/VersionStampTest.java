/*
 * Checks the version query answered by the button UI class's main method, and how getScaledImage
 * sizes an icon by the cui.scale UIManager entry. run captures what main prints and restores
 * System.out even if main throws.
 */
package com.ge.med.ptk.utilities;

import static org.junit.Assert.*;

import com.ge.med.ptk.laf.CuiButtonUI;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.junit.Test;

public class VersionStampTest {

    private static String run(String... argv) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            CuiButtonUI.main(argv);
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    @Test
    public void mainAnswersTheVersionQuery() {
        assertEquals("ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)",
            run("-x", "-version"));
        // -v answers as -version does, while no arguments or a word without a dash print nothing.
        assertEquals(run("-version"), run("-v"));
        assertEquals("", run());
        assertEquals("", run("version"));
    }

    @Test
    public void scaledImageFollowsTheLookAndFeelScale() {
        String icon = "com/ge/med/ptk/laf/icons/close.png";
        UIManager.put("cui.scale", Double.valueOf(1.5));
        try {
            // A 16 pixel icon at scale 1.5 is 24 pixels wide; finally clears the entry, so the
            // next call sees the unscaled size.
            assertEquals(24, new ImageIcon(PtkUtilities.getScaledImage(icon)).getIconWidth());
        } finally {
            UIManager.put("cui.scale", null);
        }
        Image plain = PtkUtilities.getScaledImage(icon);
        assertEquals(16, plain.getWidth(null));
        // A resource that cannot be found gives null.
        assertNull(PtkUtilities.getScaledImage("com/ge/med/ptk/laf/icons/none.png"));
    }
}

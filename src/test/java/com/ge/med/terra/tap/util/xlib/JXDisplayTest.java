package com.ge.med.terra.tap.util.xlib;

import static org.junit.Assert.*;

import java.io.File;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Talks X11 over TCP to an Xvfb of its own with two screens, on display 0 (where XRooms looks)
 * when that is free, else on another free display.
 */
public class JXDisplayTest {

    static Process xvfb;
    static int display;

    @BeforeClass
    public static void startX() throws Exception {
        // Display 0 is tried first, then 1 upward. A display counts as taken when its lock file
        // exists or its TCP port 6000+N accepts a connection.
        for (display = 69; display < 90; display++) {
            if (display == 69) display = 0;
            if (new File("/tmp/.X" + display + "-lock").exists()) continue;
            // A connection that succeeds means the display is in use. The exception means the
            // display is free.
            try { new Socket("127.0.0.1", 6000 + display).close(); continue; } catch (Exception free) { }
            break;
        }
        // TCP listening is needed because JXDisplay connects over TCP. -ac lifts access control.
        // -noreset keeps the server up between clients. Two screens make screen 1 exist.
        xvfb = new ProcessBuilder("Xvfb", ":" + display, "-listen", "tcp", "-ac", "-noreset",
                "-screen", "0", "320x240x24", "-screen", "1", "320x240x24").redirectErrorStream(true).start();
        // Waits up to 50 × 100 ms = 5 s for the server's port to accept.
        for (int i = 0; i < 50; i++) {
            try { new Socket("127.0.0.1", 6000 + display).close(); return; } catch (Exception e) { Thread.sleep(100); }
        }
        fail("Xvfb did not start");
    }

    @AfterClass
    public static void stopX() {
        xvfb.destroy();
    }

    /** JXDisplay job: connect, read both screens, intern an atom and read its name back. */
    @Test(timeout = 20000)
    public void connectsAndInternsAtoms() throws Exception {
        JXDisplay d = new JXDisplay();
        d.connect("localhost:" + display + ".1");
        assertNotNull(d.getScreen(1).getRoot());
        int atom = d.internAtom("_XROOMS_CURRENT", false);
        assertTrue(atom > 0);
        assertEquals("_XROOMS_CURRENT", d.getAtomName(atom));
        // With onlyIfExists true, an atom never interned gives 0 (None) instead of being created.
        assertEquals(0, d.internAtom("_PARTJ_NEVER_MADE", true));
    }

    /** A display name without a host (":N.1", as in DISPLAY) connects to this machine. */
    @Test(timeout = 20000)
    public void connectsWithoutHost() throws Exception {
        JXDisplay d = new JXDisplay();
        d.connect(":" + display + ".1");
        assertNotNull(d.getScreen(1).getRoot());
    }

    /** A request the server answers with an error returns instead of waiting for a reply. */
    @Test(timeout = 20000)
    public void errorReplyDoesNotHang() throws Exception {
        JXDisplay d = new JXDisplay();
        d.connect("localhost:" + display + ".1");
        int atom = d.internAtom("_XROOMS_CURRENT", false);
        // The server answers this request with an error. getProperty must return 0 rather than
        // block, and the next request shows the connection is still in step.
        assertEquals(0, d.getProperty(new JXWindow(d.getScreen(1), 0x1fffff), atom, 0, 0, 4, false));
        assertEquals("_XROOMS_CURRENT", d.getAtomName(atom));
    }

    /** XRooms job: the desktop is the atom that the root window's property names. */
    @Test(timeout = 20000)
    public void xroomsReadsDesktop() throws Exception {
        // "32a" sets the root property on screen 0 as a 32-bit atom list naming the atom "Scan".
        Process p = new ProcessBuilder("xprop", "-display", "localhost:" + display + ".0", "-root",
                "-f", "_XROOMS_CURRENT", "32a", "-set", "_XROOMS_CURRENT", "Scan").start();
        assertEquals(0, p.waitFor());
        // XRooms reads display 0 only, so the test is skipped when another display was used.
        org.junit.Assume.assumeTrue("XRooms looks at display 0 only", display == 0);
        XRooms x = new XRooms("localhost", 0);
        assertEquals("Scan", x.getDesktop());
    }
}

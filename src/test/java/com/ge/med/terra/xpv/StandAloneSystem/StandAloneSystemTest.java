/*
 * Drives the stand-alone viewer through its start programs and its session setup. One test waits
 * for the cozy bar's window through Screens.shown and counts its buttons. The other points
 * user.home at a fresh temporary folder, builds a StandAloneSystem, applies a file session from
 * the configure panel, and then checks the saved configuration file, the browser's exam table, the
 * selection and the paging calls.
 */
package com.ge.med.terra.xpv.StandAloneSystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dmui.DicomStudies;
import com.ge.med.terra.xpv.Screens;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

public class StandAloneSystemTest {

    @Test
    public void cozyBarShowsItsThreeButtons() throws Exception {
        // Screens.shown records the windows already open, runs main, then polls up to 100 times,
        // 50 ms apart, for a new showing window that holds a TerraVisionCozyBar; on timeout it
        // returns null, which the assertNotNull below turns into a failure.
        Window w = Screens.shown(new Runnable() {
            public void run() {
                TerraVisionCozyBar.main(new String[0]);
            }
        }, TerraVisionCozyBar.class);
        assertNotNull(w);
        // Screens.all walks the tree depth first, so the list follows containment order and index
        // 2 is the third button found.
        List<JButton> buttons = Screens.all(w, JButton.class);
        assertEquals(3, buttons.size());
        assertNotNull(buttons.get(2).getIcon());
        w.dispose();
    }

    /**
     * The configure panel saves the session in the configuration file and starts the browser on
     * it; the exams selected are the system's selection, paged in the order of the exam table.
     */
    @Test
    public void configuredSessionIsBrowsed() throws Exception {
        String home = System.getProperty("user.home");
        // user.home is swapped for a new empty folder so that no configuration file exists at the
        // start; the finally block puts the old value back even when an assertion fails.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        try {
            StandAloneSystem system = new StandAloneSystem();
            system.init("viewer", null, null);
            BrowserPanel browser = system.browser;
            ConfigurePanel configure = system.pConfigure;
            assertFalse(configure.isConfigFileExist());
            assertEquals(0, browser.browser.jtab1.getModel().getRowCount());

            configure.session.setText("file " + DicomStudies.folder().getPath());
            // apply writes the file checked below, viewer.cfg, named like the first init argument,
            // and loads the sample folder into the browser as two exam rows.
            configure.apply();
            assertTrue(new File(System.getProperty("user.home"), "viewer.cfg").exists());
            assertEquals(2, browser.browser.jtab1.getModel().getRowCount());
            // Rows are loaded but none is selected yet, so the selection is null rather than an
            // empty array.
            assertNull(system.getSelection());

            // Selecting rows 0 to 1 makes both exams selected; jtab2's model hands back the
            // DMObjects of those two rows.
            browser.browser.jtab1.getSelectionModel().setSelectionInterval(0, 1);
            DMObject[] exams = browser.browser.jtab2.getModel().getData(new int[] {0, 1});
            // Whether the flag is false or true, the next exam after the first selected one is the
            // second, in table order.
            assertSame(exams[1], system.getNextInBrowser(exams[0], false));
            assertSame(exams[1], system.getNextInBrowser(exams[0], true));
            system.setSelection(new DMObject[] {exams[1]});
            assertArrayEquals(new DMObject[] {exams[1]}, system.getSelection());
        } finally {
            System.setProperty("user.home", home);
        }
    }
}

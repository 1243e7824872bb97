/*
 * Opens the camera preconfiguration program. It then checks that a camera file under a temporary
 * user.home is listed, selected and taken by a film composer together with its settings, and that
 * a filmer built before any camera is chosen fails.
 */
package com.ge.med.terra.xpv.jfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.terra.xpv.Screens;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class FilmComposerTest {

    @Test
    public void cameraListShows() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                JFCCameraPreConfig.main(new String[0]);
            }
        }, JFCCameraPreConfig.class);
        assertNotNull(w);
        w.dispose();
    }

    /** A preconfigured camera (user.home/app-defaults/print/NAME.cfg) becomes the filming camera. */
    @Test
    public void preconfiguredCameraIsChosenWithItsSettings() throws Exception {
        String home = System.getProperty("user.home");
        File dir = Files.createTempDirectory("home").toFile();
        File print = new File(dir, "app-defaults/print");
        print.mkdirs();
        FileWriter w = new FileWriter(new File(print, "laser.cfg"));
        w.write("format=2x2\n");
        w.close();
        // notes.txt sits beside laser.cfg, but the list below holds only one entry, so it is not
        // offered as a camera.
        new File(print, "notes.txt").createNewFile();
        System.setProperty("user.home", dir.getPath());
        try {
            JavaFilmComposer composer = new JavaFilmComposer();
            try {
                // With no camera chosen yet, constructing a JavaFilmer throws IOException; the
                // empty catch lets the test go on.
                new JavaFilmer();
                fail("a composer without camera takes no film");
            } catch (IOException expected) {
            }
            // populateList reads the print folder under the current user.home, so it has to run
            // after the property is set.
            composer.cameraList.populateList();
            assertEquals(1, composer.cameraList.jList1.getModel().getSize());
            composer.cameraList.jList1.setSelectedIndex(0);
            // doClick fires the select button as a click would; the composer then reports laser as
            // its camera and shows the file's text in setting.
            composer.cameraList.jbSelect.doClick();
            assertEquals("laser", composer.getCamera());
            assertTrue(composer.setting.getText().contains("format=2x2"));
            // Once a camera is chosen, a filmer can be built; its connection is closed straight
            // away.
            new JavaFilmer().closeConnection();
        } finally {
            System.setProperty("user.home", home);
        }
    }
}

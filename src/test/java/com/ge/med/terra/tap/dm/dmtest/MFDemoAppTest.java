/*
 * Writes a four-frame file with SampleData.slice, loads it through the multi-frame demo window's
 * fields and Load button, then checks the frames the window holds.
 */
package com.ge.med.terra.tap.dm.dmtest;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MFDemoAppTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The multi-frame demo job: Load reads the frames of the named file into the port. */
    @Test
    public void loadsTheFramesOfAFile() throws Exception {
        File file = SampleData.slice(new File(tmp.newFolder("mf"), "MF"), 1, 4);
        MFDemoApp app = new MFDemoApp();
        app.fileNameField.setText(file.getPath());
        app.frameNumField.setText("2");
        app.load.doClick();
        assertEquals(4, app.frames.length);
        // The slice has z = 1, so frame f holds (1+f)*300 at pixel (0,0); frame index 2 gives
        // 3*300 = 900.
        assertEquals(3 * 300, app.frames[2].getPixelData().getRaster().getSample(0, 0, 0));
        app.dispose();
    }
}

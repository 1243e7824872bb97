/*
 * Builds a two-slice CT folder and sets the film printer name and the film output folder as system
 * properties. It switches the properties manager to the default DM system and shows the folder's
 * series in a 128-pixel port. The F1 film action then runs on the event thread against that
 * screen, and the test polls until Film1-1.ps has content.
 */
package com.ge.med.cse.cvf.action;

import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Filming (F1): the image of the selected port goes to the film printer named by FILMER_NAME
 * through the viewer's print service; the film printer stand-in prints its sheet as PostScript
 * into jfk.filmDir.
 */
public class FilmTest {

    @Test
    public void theSelectedImageIsFilmed() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvffilm").toFile(), 1, 2, "1\\0\\0\\0\\1\\0");
        File films = new File(dir, "films");
        films.mkdirs();
        // Both properties are set before the action runs, so it reads them when it films.
        System.setProperty("FILMER_NAME", "Film1");
        System.setProperty("jfk.filmDir", films.getPath());
        // This must come before the DMSession is opened on the file folder.
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, series, 128);
        SwingUtilities.invokeAndWait(() -> {
            XpF1FilmAction film = new XpF1FilmAction();
            film.setCapable(screen);
            film.actionPerformed(new ActionEvent(screen, 0, null));
        });
        File sheet = new File(films, "Film1-1.ps");
        // The sheet is written after the action returns, so the test polls 100 times 50 ms, about
        // five seconds; a missing file also has length 0.
        for (int i = 0; i < 100 && sheet.length() == 0; i++)
            Thread.sleep(50);
        assertTrue(sheet.getPath(), sheet.length() > 0);
    }
}

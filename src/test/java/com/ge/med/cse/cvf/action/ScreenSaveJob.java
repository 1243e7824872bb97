/*
 * Takes a folder path as its only argument and initialises the DM system on a file session over
 * it. It loads the series of the local database into a series displayer in the single port of a
 * 1x1 screen and waits up to about five seconds for a first frame. It then runs the screen save
 * action on the event thread and exits with 0. SaveImageTest starts it through CvfTestData.java
 * and looks for the licence message in its output.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Test program: shows the CT series of a folder (file session) in a series displayer and saves
 * the screen as a DICOM secondary capture, as the viewer's screen save does.
 */
public class ScreenSaveJob {

    public static void main(String[] args) throws Exception {
        // NO_LOCK is set before any framework class reads it.
        System.setProperty("NO_LOCK", "true");
        // The DM system class must be set before getDMSystem creates the system that is
        // initialised next.
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        CvUtils.getDMSystem().init("ScreenSaveJob", null, new String[] {"file", args[0]});
        final DMObject[] series = CvUtils.getDMSystem().getLocalDB().getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = new CvSeriesDisplayer();
        SwingUtilities.invokeAndWait(() -> {
            screen.setLayout(XPscreenLayout.layout1x1());
            screen.addPort(disp, 0);
            screen.setSelectedPortNumber(0);
            CvImageLoader.getInstance().setScreen(screen);
            CvImageLoader.getInstance().loadData(disp, series, false);
        });
        // Loading finishes off the event thread, so the job polls 100 times 50 ms and then saves
        // whether or not a frame arrived.
        for (int i = 0; i < 100 && disp.getNumFrames() == 0; i++)
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            XpScreenSaveAction save = new XpScreenSaveAction();
            save.setCapable(screen);
            save.actionPerformed(new ActionEvent(screen, 0, null));
        });
        // The explicit exit ends the JVM even though Swing threads are still running; it is
        // reached only if the save returns.
        System.exit(0);
    }
}

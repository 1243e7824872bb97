/*
 * Drives calibration through real Swing windows. Each test uses dcmodify to erase Pixel Spacing
 * (0028,0030) of a one-image CT and shows the image on a BaseScreen in a visible JFrame. It then
 * starts XpCalibrationAction on the screen and posts mouse events to the system event queue at
 * points converted from the view that holds the CvCalibrateVc. Next it waits for a showing
 * JDialog, types a length into the dialog's first text component and clicks its first button. The
 * first test expects the pixel size to follow the entered length; the second expects a 0-pixel
 * line to leave it unchanged.
 */
package com.ge.med.cse.cvf.roi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.action.XpCalibrationAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Calibrate on an image without pixel spacing: a line dragged over the image and the length
 * entered for it set the pixel size.
 */
public class CvCalibrateVcTest {

    @Test
    public void aDragAndItsLengthSetThePixelSize() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfcal").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        // dcmodify erases Pixel Spacing (0028,0030) in place, without a backup, so the image
        // carries no pixel spacing.
        CvfTestData.run(dir, "dcmodify", "-nb", "-e", "(0028,0030)", "SE1IM1");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, series, 0);
        final JFrame frame = new JFrame();
        final Point[] at = new Point[2];
        SwingUtilities.invokeAndWait(() -> {
            frame.add(screen);
            frame.setSize(400, 400);
            frame.setVisible(true);
            XpCalibrationAction calibrate = new XpCalibrationAction();
            calibrate.setCapable(screen);
            // Starts the action directly with a synthetic event; the calibration view then appears
            // in the frame, where find locates it.
            calibrate.actionPerformed(new ActionEvent(screen, 0, null));
            // The parent of the CvCalibrateVc gives the size and coordinate space for the drag
            // points.
            Component view = find(frame, CvCalibrateVc.class).getParent();
            // across the middle of the image, away from the annotation text
            at[0] = SwingUtilities.convertPoint(view, view.getWidth() / 4, view.getHeight() / 2, frame);
            // Points are converted to frame coordinates because the events below are posted with
            // the frame as source.
            at[1] = SwingUtilities.convertPoint(view, view.getWidth() * 3 / 4, view.getHeight() / 2, frame);
        });
        // the drag, as the window gets it from the mouse
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // The events are posted rather than dispatched, so they pass through the event queue like
        // real mouse input; press and drag carry the button-1 down mask.
        q.postEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, at[0].x, at[0].y, 1, false, MouseEvent.BUTTON1));
        q.postEvent(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, at[1].x, at[1].y, 1, false, MouseEvent.BUTTON1));
        // the line is painted (and measured) before the button is let go, behind the drag's repaint
        SwingUtilities.invokeAndWait(() -> {});
        // Each invokeAndWait returns only after everything queued before it has run, so two of
        // them also cover work queued by the first.
        SwingUtilities.invokeAndWait(() -> {});
        // The release carries no modifier mask, since no button is down after it.
        q.postEvent(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, 0, 0, at[1].x, at[1].y, 1, false, MouseEvent.BUTTON1));
        // the length dialog offers the line's length in image pixels: enter twice that in mm
        final JTextComponent[] field = new JTextComponent[1];
        // The dialog opens from the event queue, so this polls up to 100 times, 50 ms apart, for a
        // showing JDialog and takes its first text component.
        for (int i = 0; i < 100 && field[0] == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    field[0] = (JTextComponent) find(w, JTextComponent.class);
        }
        assertNotNull("no length dialog", field[0]);
        SwingUtilities.invokeAndWait(() -> {
            // Worked example: if the field offers 120 pixels, 240 is entered, so each pixel
            // becomes 240 / 120 = 2 mm, the value checked below.
            field[0].setText("" + 2 * Double.parseDouble(field[0].getText()));
            ((JButton) find(SwingUtilities.getWindowAncestor(field[0]), JButton.class)).doClick();
        });
        // Disposes the frame on the event thread before the pixel size is read.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        assertEquals(2.0, disp.getFrame().getSlice().pixelSizeX, 1e-9);
    }

    @Test
    public void aClickWithoutDragLeavesThePixelSize() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfcal").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        CvfTestData.run(dir, "dcmodify", "-nb", "-e", "(0028,0030)", "SE1IM1");
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        final DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        final BaseScreen screen = new BaseScreen();
        final CvSeriesDisplayer disp = CvfTestData.show(screen, series, 0);
        final JFrame frame = new JFrame();
        final Point[] at = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.add(screen);
            frame.setSize(400, 400);
            frame.setVisible(true);
            XpCalibrationAction calibrate = new XpCalibrationAction();
            calibrate.setCapable(screen);
            calibrate.actionPerformed(new ActionEvent(screen, 0, null));
            Component view = find(frame, CvCalibrateVc.class).getParent();
            at[0] = SwingUtilities.convertPoint(view, view.getWidth() / 2, view.getHeight() / 2, frame);
        });
        // Keeps the pixel size before calibration, for comparison at the end.
        final double before = disp.getFrame().getSlice().pixelSizeX;
        // pressed and let go on the same spot: a line of 0 pixels
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        q.postEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, at[0].x, at[0].y, 1, false, MouseEvent.BUTTON1));
        SwingUtilities.invokeAndWait(() -> {});
        SwingUtilities.invokeAndWait(() -> {});
        // Releases on the press point after the press has been handled, so the line has 0 pixels.
        q.postEvent(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, 0, 0, at[0].x, at[0].y, 1, false, MouseEvent.BUTTON1));
        final JTextComponent[] field = new JTextComponent[1];
        for (int i = 0; i < 100 && field[0] == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    field[0] = (JTextComponent) find(w, JTextComponent.class);
        }
        assertNotNull("no length dialog", field[0]);
        SwingUtilities.invokeAndWait(() -> {
            // 10 mm over a 0-pixel line gives no finite pixel size; the check below expects the
            // old size to remain.
            field[0].setText("10");
            ((JButton) find(SwingUtilities.getWindowAncestor(field[0]), JButton.class)).doClick();
        });
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        assertEquals(before, disp.getFrame().getSlice().pixelSizeX, 1e-9);
    }

    /**
     * Depth-first search: returns c itself if it is an instance of type, otherwise the first match
     * among its children in component order, or null when nothing matches.
     */
    private static Component find(Component c, Class<?> type) {
        if (type.isInstance(c))
            return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, type);
                if (f != null)
                    return f;
            }
        return null;
    }
}

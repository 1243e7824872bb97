/*
 * Starts each cui control panel through its main method, waits through Screens.shown for a window
 * holding it, and checks the tabs, presets and combo contents that were built. Other tests call
 * panels directly: annotation levels are applied on a bare screen, logging output is caught on
 * System.err, and zoom text is checked under a comma decimal locale. The tests that swap
 * System.err or the default locale put them back in finally blocks.
 */
package com.ge.med.terra.xpv.cuiPanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.xpv.Screens;
import com.ge.med.terra.xpv.base.DefaultViewportContext;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.PaletteComboButton;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JTabbedPane;

import org.junit.Test;

/** The cui control panels, each as its own program opens it. */
public class CuiPanelsTest {

    /**
     * Fails with the program's class name when no window holding the component appears, so a
     * timeout shows which program did not open.
     */
    static Window open(final Runnable main, Class<?> c) throws Exception {
        Window w = Screens.shown(main, c);
        assertNotNull(c.getName(), w);
        return w;
    }

    @Test
    public void controlPanelBuildsItsTabsFromTheSampleTable() throws Exception {
        Window w = open(new Runnable() {
            public void run() {
                CuiControlPanel.main(new String[0]);
            }
        }, CuiControlPanel.class);
        JTabbedPane tabs = Screens.find(w, JTabbedPane.class);
        // The sample table gives three tabs, and the second of them is titled Tools.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tools", tabs.getTitleAt(1));
        // combo cells of the tools tab are palette buttons of their actions
        assertEquals(2, Screens.all(w, PaletteComboButton.class).size());
        // find returns the first palette button in depth-first order, and that button lists four
        // items.
        assertEquals(4, Screens.find(w, PaletteComboButton.class).getItemCount());
        w.dispose();
    }

    @Test
    public void windowingPanelListsThePresetsOfTheModality() throws Exception {
        Window w = open(new Runnable() {
            public void run() {
                WindowingPanel.main(new String[0]);
            }
        }, WindowingPanel.class);
        WindowingPanel panel = Screens.find(w, WindowingPanel.class);
        DefaultViewportContext ct = new DefaultViewportContext();
        ct.setModality("CT");
        // ViewportContextChanged reloads the preset groups for the context's modality; for CT that
        // gives four groups, with Lung second.
        panel.ViewportContextChanged(ct);
        assertEquals(4, panel.presetGroups.getModel().getSize());
        assertEquals("Lung", panel.presetGroups.getModel().getElementAt(1));
        // a modality without presets gets placeholders
        ct.setModality("XA");
        // The same context object is reused; the panel reads the new modality on each call.
        panel.ViewportContextChanged(ct);
        assertEquals("Predef1", panel.presetGroups.getModel().getElementAt(0));
        w.dispose();
    }

    @Test
    public void presetEditorComboTakesThePresetNames() {
        ListComboBoxModel m = new ListComboBoxModel(Arrays.asList("Abdomen", "Lung"));
        // The model starts with no selection even though its list holds two names.
        assertEquals(null, m.getSelectedItem());
        m.setSelectedItem("Lung");
        assertEquals("Lung", m.getSelectedItem());
        assertEquals(2, m.getSize());
    }

    @Test
    public void cineFlipRotateAndZoomPanelsOpen() throws Exception {
        // Each open waits for its window and fails if none appears; the window is disposed before
        // the next program starts.
        open(new Runnable() {
            public void run() {
                CinePanel.main(new String[0]);
            }
        }, CinePanel.class).dispose();
        open(new Runnable() {
            public void run() {
                FlipRotatePanel.main(new String[0]);
            }
        }, FlipRotatePanel.class).dispose();
        open(new Runnable() {
            public void run() {
                ZoomPanel.main(new String[0]);
            }
        }, ZoomPanel.class).dispose();
    }

    /** Custom annotation still applies on a port that holds no image yet. */
    @Test
    public void customAnnotationAppliesOnAnEmptyPort() {
        XPscreen screen = new XPscreen();
        // The port is added at index 0 with no image loaded.
        screen.addPort(new XpImageViewport(), 0);
        AnnotationPanel panel = new AnnotationPanel();
        panel.setScreen(screen);
        panel.applyCustomAnnot();
        assertEquals("custom", FactoryPreferenceCapble.getInstance().getScreenAnnotationLevel());
    }

    /** A custom level posted before the panel has built its list is ignored. */
    @Test
    public void customLevelBeforeTheListIsIgnored() {
        XPscreen screen = new XPscreen();
        new CustomAnnotationPanel().setScreen(screen);
        // There is no assertion: the test passes as long as posting the client property throws
        // nothing.
        screen.putClientProperty("screen_custom_annotation_level", Integer.valueOf(1));
    }

    @Test
    public void transactionLogNameTagsTheLogRecords() {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is replaced by an autoflushing stream on a buffer so the log output of main
        // lands in it.
        System.setErr(new PrintStream(out, true));
        try {
            TransactionLogName.main(new String[0]);
            // The handlers of the com.ge logger are flushed before the old stream comes back, so
            // buffered records reach the buffer.
            for (java.util.logging.Handler h : java.util.logging.Logger.getLogger("com.ge").getHandlers()) {
                h.flush();
            }
        } finally {
            System.setErr(old);
        }
        // The captured text is also the failure message, so a failure shows what was logged.
        assertTrue(out.toString(), out.toString().contains("TestOperation"));
    }

    /** Under a comma decimal locale the slider still sets its zoom. */
    @Test
    public void zoomSliderWorksUnderACommaLocale() {
        Locale old = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the field must still show "1.5" with
        // a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            ZoomPanel p = new ZoomPanel();
            // A slider value of 150 shows as a factor of 1.5, so the slider counts in hundredths.
            p.zoomCtr.setValue(150);
            assertEquals("1.5", p.zoomF.getText());
        } finally {
            Locale.setDefault(old);
        }
    }
}

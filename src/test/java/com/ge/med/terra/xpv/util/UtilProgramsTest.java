package com.ge.med.terra.xpv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ge.med.terra.xpv.Screens;

import java.awt.Window;

import org.junit.Test;

public class UtilProgramsTest {

    static Window opens(Runnable main, Class<?> c) throws Exception {
        Window w = Screens.shown(main, c);
        assertNotNull(c.getName(), w);
        w.dispose();
        return w;
    }

    /** The graph program draws its two curves, each its own series. */
    @Test
    public void graphShowsItsCurves() throws Exception {
        Window w = opens(new Runnable() {
            public void run() {
                Graph2DPort.main(new String[0]);
            }
        }, Graph2DPort.class);
        Graph2DPort g = Screens.find(w, Graph2DPort.class);
        assertEquals(2, g.addCurve(new double[] {0, 1}, new double[] {1, 0}));
    }

    @Test
    public void examInfoPageAndSplashOpen() throws Exception {
        opens(new Runnable() {
            public void run() {
                ExamInfoTextPage.main(new String[0]);
            }
        }, ExamInfoTextPage.class);
        opens(new Runnable() {
            public void run() {
                SplashWindow.main(new String[0]);
            }
        }, SplashWindow.class);
        Prefs.main(new String[0]);
    }

    /** Presets are numbered from 1 per modality, found by label in any case. */
    @Test
    public void displayPreferencesGiveThePresetsOfAModality() {
        PrefernceCapble prefs = FactoryPreferenceCapble.getInstance();
        assertArrayEquals(new String[] {"Abdomen", "Lung", "Bone", "Brain"}, prefs.getPresetLabels("CT"));
        assertArrayEquals(new double[] {1500, -600}, prefs.getWLPreset("ct", "LUNG"), 0);
        assertArrayEquals(new double[] {80, 40}, prefs.getWLPreset("CT", 4), 0);
        assertEquals(null, prefs.getPresetLabels("XA"));
        assertEquals("all", prefs.getScreenAnnotationLevel());
    }
}

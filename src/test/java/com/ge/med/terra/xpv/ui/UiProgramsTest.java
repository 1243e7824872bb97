package com.ge.med.terra.xpv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.xpv.Screens;

import java.awt.Dimension;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.Test;

/** Each program of the UI kit opens its window with its component in it. */
public class UiProgramsTest {

    /**
     * Runs a program's static main by reflection and returns its window, already disposed.
     */
    static Window opens(final Class<?> program, Class<?> component) throws Exception {
        final Method main = program.getMethod("main", String[].class);
        Window w = Screens.shown(new Runnable() {
            public void run() {
                try {
                    // The cast passes the empty array as the one argument instead of spreading it
                    // as varargs.
                    main.invoke(null, (Object) new String[0]);
                } catch (Exception e) {
                    // Reflection errors are rethrown unchecked because run cannot throw checked
                    // ones.
                    throw new RuntimeException(e);
                }
            }
        }, component);
        assertNotNull(program.getName(), w);
        w.dispose();
        return w;
    }

    @Test
    public void comboButton() throws Exception {
        opens(ComboButton.class, ComboButton.class);
    }

    @Test
    public void dualSlider() throws Exception {
        opens(DualSlider.class, DualSlider.class);
    }

    /** One click on the top up button raises the upper end by one step. */
    @Test
    public void dualSliderStepsOncePerClick() {
        DualSlider s = new DualSlider();
        // One step is a hundredth of the range: a range of 0 to 1000 steps by 10.
        int expected = s.getWmax() + (s.getWmaxRange() - s.getWminRange()) / 100;
        s.buttonTopUp.doClick();
        assertEquals(expected, s.getWmax());
    }

    @Test
    public void numberedThumbSlider() throws Exception {
        opens(NumberedThumbSlider.class, NumberedThumbSlider.class);
    }

    /** The palette combo box takes the palette UI, which gives it its arrow button. */
    @Test
    public void paletteComboButton() throws Exception {
        Window w = opens(PaletteComboButton.class, PaletteComboButton.class);
        PaletteComboButton b = Screens.find(w, PaletteComboButton.class);
        assertTrue(b.getUI() instanceof CuiPaletteComboBoxUI);
        // The arrow button is read back from the client property the palette UI sets.
        assertNotNull(b.getClientProperty("ComboBox.button"));
    }

    @Test
    public void paletteComboButton2() throws Exception {
        opens(PaletteComboButton2.class, PaletteComboButton2.class);
    }

    @Test
    public void rowColumnButton() throws Exception {
        opens(RowColumnButton.class, RowColumnButton.class);
    }

    @Test
    public void rowColumnCombo() throws Exception {
        opens(RowColumnCombo.class, RowColumnCombo.class);
    }

    @Test
    public void subTitlePanel() throws Exception {
        opens(SubTitlePanel.class, SubTitlePanel.class);
    }

    @Test
    public void titlePanel() throws Exception {
        opens(TitlePanel.class, TitlePanel.class);
    }

    @Test
    public void windowLevelControl() throws Exception {
        opens(WindowLevelControl.class, WindowLevelControl.class);
    }

    /** Its program keeps the default look and feel (the Cui one's panel UI adds a listener too early). */
    @Test
    public void xpTitlePanel() throws Exception {
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        Window w = opens(XPtitlePanel.class, XPtitlePanel.class);
        // The title panel holds three buttons.
        assertEquals(3, Screens.all(Screens.find(w, XPtitlePanel.class), JButton.class).size());
    }

    /** Both build their component and show nothing. */
    @Test
    public void rowColSelectAndFadeAwayOverLay() {
        // No assertion: the test passes if neither main throws.
        RowColSelect.main(new String[0]);
        FadeAwayOverLay.main(new String[0]);
    }

    /** A shrunk side column with no bottom row lays out, and the panel's size is its own. */
    @Test
    public void onPortLayoutSizesAndLaysOutANarrowPanel() {
        JPanel p = new JPanel(new OnPortLayoutManager());
        JPanel east = new JPanel();
        east.setPreferredSize(new Dimension(40, 400));
        p.add(east, OnPortLayoutManager.EAST);
        // The 10 pixel width is below the east column's preferred 40, so the column must shrink.
        p.setSize(10, 100);
        p.doLayout();
        // The preferred size is the panel's own 10x100, not the child's 40x400.
        assertEquals(new Dimension(10, 100), p.getPreferredSize());
    }

    /** The palette combo UI's program answers a version query. */
    @Test
    public void paletteComboBoxUIVersion() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped to capture the version and restored in the finally.
        System.setOut(new PrintStream(out, true));
        try {
            CuiPaletteComboBoxUI.main(new String[] {"-version"});
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().trim().length() > 0);
    }
}

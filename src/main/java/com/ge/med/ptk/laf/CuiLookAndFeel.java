/*
 * Builds a look and feel on Metal that installs its own CuiTheme as the current Metal theme while
 * it is active and restores the default Metal theme when removed. Static getters read tuning
 * values such as the scale, edges, slopes and fonts from the UIManager defaults by key. Each
 * getter falls back to a fixed default when the key is absent or holds the wrong type. Delegates
 * read these values when they are installed, as CuiInternalFrameUI does with getScale.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Font;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class CuiLookAndFeel extends MetalLookAndFeel {
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    protected MetalTheme theme_;

    public CuiLookAndFeel() {
        // The theme is built here but becomes the current theme only in initialize.
        theme_ = new CuiTheme();
    }

    protected CuiLookAndFeel(Map labelsOrProperties) {
        theme_ = new CuiTheme(labelsOrProperties);
    }

    public String getName() {
        return "CUI";
    }

    public String getID() {
        return "GEMS_CUI";
    }

    public String getDescription() {
        return "GE Medical Systems Common Look and Feel";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    public boolean isSupportedLookAndFeel() {
        return true;
    }

    public void initialize() {
        // The theme must be current before super.initialize, because Metal builds its defaults
        // from the current theme.
        setCurrentTheme(theme_);
        super.initialize();
    }

    public void uninitialize() {
        super.uninitialize();
        // Metal's current theme is static, so it is reset here; otherwise a later Metal look and
        // feel would keep this theme.
        setCurrentTheme(new DefaultMetalTheme());
    }

    public void update() {
        ((CuiTheme)theme_).update();
    }

    public static void setTextUtilities(TextUtilities jlfgrTextUtilities) {
        Utilities.setTextUtilities(jlfgrTextUtilities);
    }

    // /=========================================================================
    // Access to UIManager-configured settings
    // /=========================================================================

    public static double getScale() {
        // The default of 1 leaves sizes unchanged; a "cui.scale" of 1.5 makes the scaled
        // internal-frame sizes half again as large.
        return getDoubleProperty("cui.scale", 1);
    }

    public static double getInteriorEdge() {
        return getDoubleProperty("cui.interiorEdge", 0);
    }

    public static double getExteriorEdge() {
        return getDoubleProperty("cui.exteriorEdge", 0);
    }

    public static double getCornerRadius() {
        return getDoubleProperty("cui.cornerRadius", 0);
    }

    public static double getRoundoverSlope() {
        return getDoubleProperty("cui.roundoverSlope", 0);
    }

    public static double getBevelSlope() {
        return getDoubleProperty("cui.bevelSlope", 0);
    }

    public static int getTextAntialiasing() {
        return getIntProperty("cui.textAntialiasing", 12);
    }

    public static Font getSansserifPlain() {
        return getFontProperty("cui.sansserifPlain", "sansserif 12");
    }

    public static Font getSansserifBold() {
        return getFontProperty("cui.sansserifBold", "sansserif Bold 12");
    }

    // /=========================================================================
    // Reading config attrs/props from UIManager
    // /=========================================================================

    protected static double getDoubleProperty(String name, double defaultValue) {
        Object o = UIManager.get(name);
        // Any Number is accepted, so Integer 2 reads as 2.0. A String "2" is not a Number, so the
        // default is returned.
        if (o instanceof Number) {
            return ((Number)o).doubleValue();
        } else {
            return defaultValue;
        }
    }

    protected static int getIntProperty(String name, int defaultValue) {
        Object o = UIManager.get(name);
        if (o instanceof Number) {
            // intValue truncates, so a stored 12.9 reads as 12.
            return ((Number)o).intValue();
        } else {
            return defaultValue;
        }
    }

    protected static boolean getBooleanProperty(String name, boolean defaultValue) {
        Object o = UIManager.get(name);
        if (o instanceof Boolean) {
            return ((Boolean)o).booleanValue();
        } else {
            return defaultValue;
        }
    }

    protected static Font getFontProperty(String name, String defaultValue) {
        Object o = UIManager.get(name);
        if (o instanceof Font) {
            return (Font)o;
        } else {
            // The default is a "family style size" string parsed by Font.decode, for example
            // "sansserif Bold 12".
            return Font.decode(defaultValue);
        }
    }
}

/*
 * Loads mouse sensitivities and a drag interpolation hint from the jami properties into static
 * fields that every subclass instance shares. The first controller constructed does the load and
 * clears init, so later constructions reuse the same values. Unrecognised interpolation names
 * leave dragInterpolation null.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.awt.RenderingHints;

import javax.swing.event.MouseInputAdapter;

/**
 * Abstract class to provide Jami 2D mouse functionality and hold
 * Jami mouse operation "constants"
 */
public abstract class Xp2DViewerMouseController
	extends MouseInputAdapter
	implements XpMouseController
{
    /**
     * Static and true until a constructor completes the load, so the properties are read once for
     * all subclasses rather than once per instance.
     */
    protected static boolean init = true;
    
    protected static double wlSensitivity = 1.0;

    protected static double wwSensitivity = 1.0;

    protected static double zoomSensitivity = 0.01;

    /**
     * Holds one of the RenderingHints interpolation values, or null when the property is "none" or
     * any other unrecognised name.
     */
    protected static Object dragInterpolation = null;

    /**
     * constructor - reads mouse sensitivity and drag interpolation settings
     * from the jami properties
     */
    public Xp2DViewerMouseController() {
        if (init) {
            String wlStr = XpPropertiesManager.getProperty(
                    "jami.wlSensitivity", "1");
            String wwStr = XpPropertiesManager.getProperty(
                    "jami.wwSensitivity", "1");
            String zStr = XpPropertiesManager.getProperty(
                    "jami.zoomSensitivity", "0.01");
            String interp = XpPropertiesManager.getProperty(
                    "jami.draginterpolation", "none");
            // A non-numeric value in any of the three throws
            // NumberFormatException.
            Double wlD = new Double(wlStr);
            Double wwD = new Double(wwStr);
            Double zoD = new Double(zStr);
            wlSensitivity = wlD.doubleValue();
            wwSensitivity = wwD.doubleValue();
            zoomSensitivity = zoD.doubleValue();
            // Lowercasing makes the match below case-insensitive, so "Bilinear" and "BILINEAR"
            // both select bilinear.
            interp = interp.toLowerCase();
            
            XpLog.logger().info("JAMI DRAG INTERPOLATION = " + interp);
            XpLog.logger().config(
                    "JAMI ww/wl mouse sensitivity = [" +
                    wwSensitivity + "/" + wlSensitivity + "]");
            XpLog.logger().config(
                    "JAMI zoom mouse sensitivity  = [" +
                    zoomSensitivity + "]");

            if (interp.equals("nearest neighbor")
                    || interp.equals("nearestneighbor")) {
                dragInterpolation = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
            } else if (interp.equals("bilinear")) {
                dragInterpolation = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
            } else if (interp.equals("bicubic")) {
                dragInterpolation = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
            } else {
                dragInterpolation = null;
            }
            // Cleared only after every parse has succeeded, so a NumberFormatException above
            // leaves init true and the next constructor tries the load again.
            init = false;
        }
    }
}

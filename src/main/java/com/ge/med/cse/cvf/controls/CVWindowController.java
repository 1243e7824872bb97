/*
 * Turns mouse drags on a single view into window/level changes. A press records the view's
 * starting window minimum and maximum and the press point. Each drag measures its offset from that
 * press point and passes it to wwwl, which reloads the current modality's limits, builds a new
 * window from the starting values and writes it back to the view. setTarget must first have
 * supplied a window/level capability before a press arrives.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpResponseCurve;
import com.ge.med.terra.jami.j3d.WLMouseController;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * <p>Gesture based window/level controller.
 * This class controls only one view.</p>
 *
 */

public class CVWindowController extends WLMouseController {

    
    private WindowLevelCapable wlCapable = null;
    private double startWW = 0;
    private double startWL = 0;
    private double startMin = 0;
    private double startMax = 0;
    private static final double wlSensitivity = 0.7;
    private static final double wwSensitivity = 0.7;
    private static XpResponseCurve wlResponse = new XpResponseCurve();
    // window limits, reloaded for the current modality on each drag
    private double MAX_WW = 65535;
    private double MIN_WW = 0;
    private double MAX_WL = 32767;
    private double MIN_WL = -32767;
    Point prev_pt = new Point();
    Point start_pt = new Point();

    @Override
    public void mousePressed(MouseEvent me) {
        Point p = me.getPoint();
        prev_pt.setLocation(p);
        // The press point is kept so that every drag offset is a total from the press, not a step
        // from the previous event.
        start_pt = p;

        startMin = wlCapable.getWinMin();
        startMax = wlCapable.getWinMax();
        // Width and center come from the bounds, so min 100 and max 500 give a width of 400 and a
        // level of 300.
        startWW = startMax - startMin;
        startWL = (startMax + startMin) / 2.0;
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        Point p = me.getPoint();
        // Offsets are taken from start_pt, not prev_pt, so each drag event recomputes the window
        // from the values saved at press time.
        double dx = p.x - start_pt.x;
        double dy = p.y - start_pt.y;
        wwwl(dx, dy);
        prev_pt.setLocation(p);
    }

    @Override
    public void setTarget(JComponent c) {
        super.setTarget(c);
        if (c instanceof Capable) {
            // The result is cast directly, so the looked-up capability must implement
            // WindowLevelCapable.
            wlCapable = (WindowLevelCapable) ((Capable) c).getCapable(
                    WindowLevelCapable.class.getName());
        } else {
            wlCapable = null;
        }
    }

    @Override
    protected void wwwl(double dx, double dy) {

        String modality = "";
        // Appending "" turns the result into a String, and a null result becomes "null".
        modality = CvUtils.getCurrentModality(wlCapable) + "";
        MAX_WW = CvUtils.getMaxWW(modality);
        MIN_WW = CvUtils.getMinWW(modality);
        MAX_WL = CvUtils.getMaxWL(modality);
        MIN_WL = CvUtils.getMinWL(modality);


        // For PT, horizontal motion moves the minimum and vertical motion moves the maximum, each
        // with its direction inverted.
        if (modality.equals("PT")) {
            double mxdelta = wlSensitivity * -dx;
            double mydelta = wlSensitivity * -dy;
            double min = wlResponse.response(startMin, mxdelta);
            double max = wlResponse.response(startMax, mydelta);
            wlCapable.setWinMinMax(min, max);
        } else {

            double wwdelta = wwSensitivity * dx;
            double wldelta = wwSensitivity * dy;


            // CT inverts both directions relative to the other modalities.
            if (modality.equalsIgnoreCase("CT")) {
                wwdelta = -wwdelta;
                wldelta = -wldelta;
            }
            double ww = wlResponse.response(startWW, wwdelta);
            double wl = wlResponse.response(startWL, wldelta);

            // Width and level are clamped to the modality limits that were just loaded.
            if (ww > MAX_WW) {
                ww = MAX_WW;
            }
            if (wl > MAX_WL) {
                wl = MAX_WL;
            }
            if (wl < MIN_WL) {
                wl = MIN_WL;
            }
            if (ww < MIN_WW) {
                ww = MIN_WW;
            }
            // A width of 400 and a level of 300 give min 100 and max 500.
            double min = wl - ww / 2.0;
            double max = min + ww;
           
            wlCapable.setWinMinMax(min, max);
        }
        wlCapable.repaint();      
    }
}

/*
 * Hides a cubic-curve ROI's handles while an anchor is held and shows them again on release,
 * calling sync before the superclass release handling runs. A creator for variant 0 builds a
 * default curve whose start point is the position it is given.
 */
package com.ge.med.terra.jami.roi.aw;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpRoiComponentCreator;
import com.ge.med.terra.jami.roi.XpCubicCurveRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.event.MouseEvent;
import java.awt.geom.CubicCurve2D;

public class XpAwCubicCurve extends XpCubicCurveRoi {

    public XpAwCubicCurve(CubicCurve2D cc2d) {
        super(cc2d);
    }

    // hide the handles while an anchor is being moved
    public void anchorPressed(MouseEvent e, Object jc) {
        int noHandles = getNumHandles();
        for (int i = 0; i < noHandles; i++) {
            get(i).setVisible(false);
        }
        super.anchorPressed(e, jc);
    }

    // show the handles again and sync once the anchor is released
    public void anchorReleased(MouseEvent e, Object jc) {
        int noHandles = getNumHandles();
        for (int i = 0; i < noHandles; i++) {
            get(i).setVisible(true);
        }
        sync();
        super.anchorReleased(e, jc);
    }

    public static ComponentCreator getComponentCreator(int variant) {
        if (variant == 0) {
            return (new XpAwCubicCurveCreator());
        }
        // Any variant other than 0 yields no creator.
        return null;
    }

    private static class XpAwCubicCurveCreator extends
            XpRoiComponentCreator {

        public RoiActor getRoiActor(double x, double y) {
            CubicCurve2D.Double dc;
            int w = 100;
            int h = 50;
            // With w=100 and h=50, w / 4 is integer division (25), so the curve runs from (x, y)
            // through controls (x+25, y+35) and (x+75, y+15) to (x+98, y+48).
            dc = new CubicCurve2D.Double(x, y, x + w / 4, y + h - 15, x + w * 0.75, y + 15, x + w - 2, y + h - 2);
            XpStatisticsRoi m = new XpAwCubicCurve(dc);
            return m;
        }
    }
}

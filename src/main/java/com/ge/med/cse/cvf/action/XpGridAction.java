/*
 * Turns a measurement grid overlay on the selected port on or off, either as a toggle or
 * explicitly from an "on"/"off" parameter. actionPerformed first refuses frames whose measurements
 * are not valid. It then sends a parameter to addGrid or removeGrid; with no parameter it removes
 * the first CvImageGrid among the ROIs and adds one only when none was present. addGrid picks a
 * coordinate system by walking the selection chain in fetchCoordSystem. When preferences are
 * enabled, it copies display preferences into static CvImageGrid setters before adding the grid.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

/**
 * Action for displaying grid lines on port.
 */
public class XpGridAction extends BaseAction {

    /**
     * Read once when the class loads and defaults to true, so display preferences are applied
     * unless the property is set to false.
     */
    private static final boolean grid_prefs_enabled = CvPropertiesManager.getBoolean("cvf.grid.prefs_enabled", true);
    /**
     * Read once at class load with a default of true, and passed to each new grid.
     */
    private static final boolean show_move_handle = CvPropertiesManager.getBoolean("cvf.grid.show_move_handle", true);

    @Override
    protected String getName() {
        return "XP_GRID";
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Capable cap = getROICapable();
        // Only frame-backed capables are checked; a null capable, or one that is not FrameCapable,
        // skips this check and continues.
        if (cap != null && cap instanceof FrameCapable) {
            XpImage img = ((FrameCapable) cap).getFrame();
            if (!CvUtils.measurementsValid(img)) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                return;
            }
        }

        String[] params = getParams();
        // set off or on programmatically
        if (params != null && params.length > 0) {

            // Matching ignores case, so "ON" also adds the grid; any other word only logs and
            // changes nothing.
            if (params[0].toLowerCase().equals("on")) {
                addGrid();
            } else if (params[0].toLowerCase().equals("off")) {
                removeGrid();
            } else {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid command argument");
            }
            // Params are cleared after use, so a later invocation with no params set falls into
            // the toggle branch.
            setParams(null);
        } else {
            List<RoiActor> roiList = getROICapable().getRois();

            //Remove the grid if one is present
            for (int i = 0; i < roiList.size(); i++) {
                // Returning after the first grid is removed makes this a toggle; the add below
                // runs only when no CvImageGrid is among the ROIs.
                final RoiActor ra = roiList.get(i);
                if (ra instanceof CvImageGrid) {
                    getROICapable().remove(ra);
                    return;
                }
            }

            addGrid();
        }
    }

    /**
     * To add grid on port
     */
    private void addGrid() {
        // The coordinate system is resolved before the null check; a null capable yields 0 because
        // null is not a SelectionCapable.
        byte csystem = fetchCoordSystem(getCapable());

        if (getCapable() != null) {
            CvImageGrid grid = new CvImageGrid(show_move_handle, csystem);
            // The values go through static setters, so they are set on the CvImageGrid class
            // rather than on this instance; when disabled, whatever values the class already holds
            // stay in effect.
            if (grid_prefs_enabled) {
                boolean glOn = XPDisplayPrefsUtils.getGridLinesOn();
                String ls = XPDisplayPrefsUtils.getLineStyle();
                double gs = XPDisplayPrefsUtils.getGridSpacing();
                double ts = XPDisplayPrefsUtils.getTickSpacing();
                double tl = XPDisplayPrefsUtils.getTickLength();

                CvImageGrid.setGridSpacing(gs);
                CvImageGrid.setTickSpacing(ts);
                CvImageGrid.setTickLength(tl);
                CvImageGrid.setLineStyle(ls);
                CvImageGrid.setGridLinesOn(glOn);
            }

            getROICapable().add(grid);
            return;
        }

        getLogger().log(Level.WARNING, "Unable to fetch the singular port");

    }

    /**
     * To remove grid on port
     */
    private void removeGrid() {
        // Removes only the first CvImageGrid found; with no grid present the call does nothing.
        List<RoiActor> roiList = getROICapable().getRois();
        for (int i = 0; i < roiList.size(); i++) {
            final RoiActor ra = roiList.get(i);
            if (ra instanceof CvImageGrid) {
                getROICapable().remove(ra);
                return;
            }
        }
    }

    /**
     * Walks down the selected viewports to find the coordinate system of the
     * selected port.
     *
     * @param cap Capable
     * @return 5 for a 3D viewport, otherwise 0
     */
    protected byte fetchCoordSystem(Capable cap) {
        // Each pass descends to the currently selected child component. A composite port stops the
        // walk with 0, a 3D viewport with 5, and reaching a component that is not SelectionCapable
        // ends it with 0. Example: a screen whose selected child is a T3DViewport yields 5.
        while (cap instanceof SelectionCapable) {
            cap = (Capable) ((SelectionCapable) cap).getViewportComponent(((SelectionCapable) cap).getComponentSelection());
            if (cap instanceof XpCompositePort) {
                return 0;
            }
            if (cap instanceof T3DViewport) {
                return 5;
            }
        }
        return 0;
    }
}

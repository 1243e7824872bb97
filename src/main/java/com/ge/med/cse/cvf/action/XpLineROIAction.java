/*
 * Adds a line ROI to the selected port, taking its end points from four numeric parameters or from
 * coordinates gathered through ROIUtils. The action is refused unless the capable offers a volume,
 * or a frame with valid measurements. When the cvf.imageCalibration property is true, a 2D DICOM
 * frame that needs calibration gets a dialog instead of an ROI. parseParams turns the four values
 * into two end points and passes each through CvUtils.getValidImagePoint.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Action to create line roi on port.
 *
 */
public class XpLineROIAction extends BaseAction {

    private static final Logger logger = Logger.getLogger(XpLineROIAction.class.getName());
    /**
     * Parsed once at class load; any value other than "true" (ignoring case) turns the calibration
     * check off.
     */
    private static final boolean imageCalibration = Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.imageCalibration", "false"));
    /**
     * Reset to true on each invocation and set false only when an inspected 2D DICOM frame
     * needs calibration.
     */
    private boolean calibrated = true;

    @Override
    public void setCapable(Capable cap) {
        super.setCapable(cap);
    }

    @Override
    protected String getName() {

        return "XP_LINE_ROI";

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        logger.log(Level.INFO, "XpLineROIAction.actionPerformed()");
        final XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());
        final FrameCapable frameCapable = (FrameCapable) getCapable().getCapable(FrameCapable.class.getName());
	 // A volume alone is enough; without one, a frame must exist and carry valid measurements.
	 if (volCap == null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame())) ){
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            return;
        }

	if (imageCalibration) {
            // Reset before inspection so that an earlier uncalibrated image does not block this
            // one.
            calibrated = true;
            JComponent port = getSelectedViewport();
            // 3D ports, ports that own no frame, and frames that are not DICOM objects stay
            // treated as calibrated.
            if (port != null && !(port instanceof T3DCapable) && port instanceof FrameOwner) {
                XpImage img = ((FrameOwner) port).getFrame();
                if (img instanceof XpDicomObject) {
                    XpDicomObject dicomObj = (XpDicomObject) img;
                    calibrated = !CvUtils.needCalibration(dicomObj);
                }
            }
        }

        if (imageCalibration && !calibrated) {
                String message = CvUtils.getResourceBundle().getString("ROI_NOT_SUPPORTED");
                // The dialog is parented to the main viewport, not the selected viewport that was
                // inspected.
                JComponent comp = getSelectedMainViewport();
                JOptionPane.showMessageDialog(comp, message);
        } else{
        Point2D[] pts = null;
        String[] params = getParams();

        try {
            //line end points given as parameters
            if (params != null && params.length > 0) {
                // Params are cleared even when parsing fails, so a bad set is not reused on the
                // next call.
                pts = parseParams(params);
                setParams(null);
            } else {
                pts = CvUtils.getROIUtils().getROICoordinates(getROICapable(),ROIUtils.ROITYPE.LINE);
            }

            // Null points come either from a failed parse or from the interactive path returning
            // none; both cases only log a warning.
            if (pts != null) {
                getROICapable().add(new CvPolygonRoi(pts));
            } else {
                getLogger().log(Level.WARNING, "Line Points returned NULL.");
            }

        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during the line roi add", exp);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
        }    }
    }

    /**
     *Parses the four coordinates of the line end points passed to the action.
     */
    private Point2D[] parseParams(String[] st) {
        Point2D[] pts = null;
        // Exactly four values are required in the order x1 y1 x2 y2; for example "10 20 30 40"
        // gives the points (10,20) and (30,40).
        if (st.length != 4) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
            getLogger().log(Level.WARNING, "Invalid Line ROI arguments");
        } else {
            try {
                Double[]dpts = new Double[4];
                for (int i = 0; i < st.length; i++) {
                    dpts[i] = Double.parseDouble(st[i]);
                }
                pts = new Point2D[2];
                pts[0] = new Point2D.Double(dpts[0],dpts[1]);
                pts[1] = new Point2D.Double(dpts[2],dpts[3]);
		pts[0] = CvUtils.getValidImagePoint(pts[0],getROICapable());
		pts[1] = CvUtils.getValidImagePoint(pts[1],getROICapable());
            } catch (Exception e) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid argument for Line ROI", e);
            }
        }
        return pts;
    }
}

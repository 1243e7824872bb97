/*
 * Adds an ellipse measurement ROI to the current viewport when the viewport supports measurements
 * and, if the calibration check is enabled, the displayed DICOM frame does not need calibration.
 * actionPerformed first requires either a volume capable, or a frame capable whose frame passes
 * measurementsValid. It then recomputes the calibrated flag from the selected viewport and either
 * shows a ROI_NOT_SUPPORTED dialog or builds the ellipse. The shape comes from eight parameters
 * parsed by parseParams or, with none, from interactive placement through ROIUtils, and is wrapped
 * in CvRectangularRoi.Ellipse.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The class XpEllipseROIAction, is the class that handles the ellipse ROI action.
 */
public class XpEllipseROIAction extends BaseAction {

    static private final Logger logger = Logger.getLogger(XpEllipseROIAction.class.getName());
    /**
     * Read once when the class loads; without the cvf.imageCalibration property the check is off
     * and the calibrated field is never consulted.
     */
    static private final boolean imageCalibration = Boolean.parseBoolean(
        CvPropertiesManager.getProperty("cvf.imageCalibration", "false"));
    /**
     * This is instance state that is reset on each action while imageCalibration is on, and stays
     * true when the current viewport is 3D, is not a FrameOwner, or has no DICOM frame.
     */
    private boolean calibrated = true;

    /**
     * Overrides the setCapable method in BaseAction, and call it's parent setCapable class.
     */
    public void setCapable(Capable cap) {
        super.setCapable(cap);
    }

    /**
     * Overrides the getName method
     *
     * @return Returns the String XP_ELLIPSE_ROI
     */
    protected String getName() {
        return "XP_ELLIPSE_ROI";
    }

    /**
     * Overrides the actionPerformed method in BaseAction class, performs the Elllipse ROI action on the selected view
     * port
     *
     * @param e
     *            the event that triggered this method
     */
    public void actionPerformed(ActionEvent e) {
        logger.log(Level.INFO, "XpEllipseROIAction.actionPerformed()");
        // Either capable may be null. The ROI is allowed if a volume capable exists, or if a frame
        // capable exists and its frame passes measurementsValid.
        XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());
        FrameCapable frameCapable = ((FrameCapable) getCapable().getCapable(FrameCapable.class.getName()));

        if (volCap == null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame()))) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            return;
        }
        if (imageCalibration) {
            // Reset first so that an earlier uncalibrated result does not block a viewport that
            // the checks below do not examine.
            calibrated = true;
            JComponent port = getSelectedViewport();
            // T3DCapable viewports are skipped, so 3D views are treated as calibrated.
            if (port != null && !(port instanceof T3DCapable) && port instanceof FrameOwner) {
                XpImage img = ((FrameOwner) port).getFrame();
                if (img instanceof XpDicomObject) {
                    XpDicomObject dicomObj = (XpDicomObject) img;
                    // Only a DICOM frame can mark the view as uncalibrated, and only when
                    // needCalibration reports true for it.
                    calibrated = !CvUtils.needCalibration(dicomObj);
                }
            }
        }
        if (imageCalibration && !calibrated) {
            String message = CvUtils.getResourceBundle().getString("ROI_NOT_SUPPORTED");
            // The message dialog is parented to the main viewport, and no ROI is added on this
            // branch.
            JComponent comp = getSelectedMainViewport();
            JOptionPane.showMessageDialog(comp, message);

        } else {
            Shape roiShape = null;
            String[] params = this.getParams();
            try {
                if (params != null && params.length > 0) {
                    roiShape = this.parseParams(params);
                    // Cleared so a later call without parameters uses interactive placement.
                    setParams(null);
                } else {
                    roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(),
                        ROIUtils.ROITYPE.ELLIPSE);
                }

                // Both the parameter path and the interactive path must yield an Ellipse2D. Any
                // other type raises ClassCastException, which the catch reports to the user as not
                // supported.
                if (roiShape != null)
                    getROICapable().add(new CvRectangularRoi.Ellipse((Ellipse2D) roiShape));
                else
                    getLogger().log(Level.WARNING, "Ellipse Shape returned NULL.");

            } catch (Exception exp) {
                getLogger().log(Level.WARNING, "Exception during the ellipse roi add", exp);
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            }
        }
    }

    /**
     * Parses the same way as the matte action: eight numbers become four x,y points, adjusted by
     * getValidImagePoint and reduced to their bounding box. Returns null when the count is wrong
     * or a value does not parse.
     */
    private Shape parseParams(String[] values) {
        Shape shape = null;

        Point2D[] points = null;
        if (values.length != 8) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
        } else {
            try {

                Double[] doubleParams = new Double[8];
                for (int i = 0; i < values.length; i++) {
                    doubleParams[i] = Double.parseDouble(values[i]);
                }

                points = new Point2D[4];
                points[0] = new Point2D.Double(doubleParams[0], doubleParams[1]);
                points[1] = new Point2D.Double(doubleParams[2], doubleParams[3]);
                points[2] = new Point2D.Double(doubleParams[4], doubleParams[5]);
                points[3] = new Point2D.Double(doubleParams[6], doubleParams[7]);

                points[0] = CvUtils.getValidImagePoint(points[0], getROICapable());
                points[1] = CvUtils.getValidImagePoint(points[1], getROICapable());
                points[2] = CvUtils.getValidImagePoint(points[2], getROICapable());
                points[3] = CvUtils.getValidImagePoint(points[3], getROICapable());

                double minX = points[0].getX();
                double maxX = points[0].getX();
                double minY = points[0].getY();
                double maxY = points[0].getY();

                for (int i = 1; i < 4; i++) {
                    if (minX > points[i].getX())
                        minX = points[i].getX();
                    if (maxX < points[i].getX())
                        maxX = points[i].getX();
                    if (minY > points[i].getY())
                        minY = points[i].getY();
                    if (maxY < points[i].getY())
                        maxY = points[i].getY();
                }
                // Width and height are truncated to whole units; for example, points spanning x
                // 5.5 to 30.2 give width 24, with x still 5.5.
                int width = Math.abs((int) (maxX - minX));
                int height = Math.abs((int) (maxY - minY));

                shape = new Ellipse2D.Double(minX, minY, width, height);

            } catch (Exception e) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid Ellipse Matte ROI arguments", e);
            }
        }
        return shape;
    }
}

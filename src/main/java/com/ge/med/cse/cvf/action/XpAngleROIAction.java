/*
 * Adds an angle ROI, a three-point polygon, to the ROI capable of the current view. The points
 * come either from six numeric command parameters, parsed and clamped to the image by parseParams,
 * or from an interactive pick through the ROI utilities. The view must have a volume capable or a
 * frame with valid measurements.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;

/**
 * Angle ROI functionality.
 */
public class XpAngleROIAction extends BaseAction {

    /** {@inheritDoc} */
    protected String getName() {
        return "XP_ANGLE_ROI";
    }

    /**
     * {@inheritDoc}
     * <b>Note:</b>
     * Adding angle representation to ROIManager 
     **/
    public void actionPerformed( ActionEvent e ) {
        getLogger().log(Level.INFO, "XpAngleROIAction.actionPerformed()");
        XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());

        FrameCapable frameCapable = (FrameCapable)getCapable().getCapable(FrameCapable.class.getName());
        // Refused with CMD_NOT_SUPPORTED unless a volume capable exists or the frame capable's
        // current frame passes measurementsValid.
        if(volCap==null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame()))  ) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            return;
        }

        Point2D[] pts = null;
        String params[] = getParams();

        try {
            if( params != null && params.length > 0 ) {
                // this should be three coordinates x1 y1 x2 y2 x3 y3
                // validate the params, center lies (x2, y2)
                pts = parseParams(params);
                // Clearing the parameters makes the next invocation fall back to the interactive
                // pick.
                setParams(null);
            } else {
                // let the user pick the angle points interactively
                pts = CvUtils.getROIUtils().getROICoordinates(getROICapable(), ROIUtils.ROITYPE.ANGLE);
            }

            // Null here means parseParams rejected the input and already told the user, or the
            // interactive pick gave no points.
            if( pts != null ) {

                CvPolygonRoi angleROI = new CvPolygonRoi(pts);
                getROICapable().add(angleROI);

            } else {
                getLogger().log(Level.WARNING, "Angle Points returned NULL.");
            }
        }
        catch (Exception exp) {
            // Any failure while picking, parsing or adding is logged with its cause and reported
            // to the user as unsupported.
            getLogger().log(Level.WARNING, "Exception during the angle roi add", exp);
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
        }
    }

    /**
     * Turns six numbers into three points taken pairwise, e.g. 10 20 30 40 50 60 gives (10,20),
     * (30,40), (50,60), each passed through getValidImagePoint. A count other than six reports
     * INSUFF_PARAM and a number that fails to parse reports INV_PARAM; both return null.
     */
    private Point2D[] parseParams( String[] params ) {
        Point2D[] pts = null;
        // validate params
        if( params.length != 6 ) {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM") );
        } else {
            try {
                Double[] dpts = new Double[6];
                for( int i=0; i< params.length; i++ ) {
                    dpts[i] = Double.parseDouble(params[i]);
                }
                pts = new Point2D[3];
                pts[0] = new Point2D.Double(dpts[0], dpts[1]);
                pts[1] = new Point2D.Double(dpts[2], dpts[3]);
                pts[2] = new Point2D.Double(dpts[4], dpts[5]);

                pts[0] = CvUtils.getValidImagePoint(pts[0], getROICapable());
                pts[1] = CvUtils.getValidImagePoint(pts[1], getROICapable());
                pts[2] = CvUtils.getValidImagePoint(pts[2], getROICapable());

            } catch(Exception e) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"), e );
            }
        }
        return pts;
    }

}

/*
 * Adds a rectangular ROI to the selected viewport when measurement is possible, meaning there is a
 * volume capable or the current frame passes measurementsValid. With cvf.imageCalibration enabled,
 * a 2D DICOM frame that needs calibration is refused with a dialog. The shape comes either from
 * ROIUtils' default rectangle position or from eight coordinates reduced to their bounding box.
 * Parsing, cast or add failures are logged and reported to the user as an unsupported command.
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
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * This class implements the behavior associated with the event to add an ROI.
 * 
 * 
 */
public class XpRectangularROIAction extends BaseAction {
	private static final Logger logger = Logger.getLogger(XpRectangularROIAction.class.getName());
	/**
	 * Read once when the class loads; it defaults to false, so calibration checks stay off unless
	 * the property parses as true, which ignores case.
	 */
	private static final boolean imageCalibration = Boolean
			.parseBoolean(CvPropertiesManager.getProperty("cvf.imageCalibration", "false"));
	/**
	 * Reset on each call and only set false for an uncalibrated 2D DICOM frame.
	 */
	private boolean calibrated = true;

	/**
	 * Constructor.
	 */
	public XpRectangularROIAction() {
	}

	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
	}

	@Override
	protected String getName() {
		return "XP_RECTANGULAR_ROI";
	}

	/**
	 * Adds a rectangular ROI to the selected viewport
	 * 
	 * @param e
	 *            method argument
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		logger.log(Level.INFO, "XpRectangularROIAction.actionPerformed()");
		XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());
		FrameCapable frameCapable = (FrameCapable) getCapable().getCapable(FrameCapable.class.getName());
		// A volume capable alone is enough; otherwise the frame must exist and pass
		// measurementsValid, or only the unsupported-command message is shown.
		if (volCap != null || (frameCapable != null && CvUtils.measurementsValid(frameCapable.getFrame()))) {
			if (imageCalibration) {
				calibrated = true;
				JComponent port = getSelectedViewport();
				// 3D ports are skipped and are treated as calibrated.
				if (port != null && !(port instanceof T3DCapable)) {
					if (port instanceof FrameOwner) {
						XpImage img = ((FrameOwner) port).getFrame();
						if (img instanceof XpDicomObject) {
							XpDicomObject dicomObj = (XpDicomObject) img;
							calibrated = !CvUtils.needCalibration(dicomObj);
						}
					}
				}
			}

			if (imageCalibration && !calibrated) {
				String message = CvUtils.getResourceBundle().getString("ROI_NOT_SUPPORTED");
				JComponent comp = getSelectedMainViewport();
				// The dialog is parented to the main viewport and blocks until the user dismisses
				// it.
				JOptionPane.showMessageDialog(comp, message);
			} else {

				Shape roiShape = null;
				String[] params = getParams();

				try {

					if (params == null || params.length <= 0) {
						roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(),
								ROIUtils.ROITYPE.RECTANGLE);
					} else {
						roiShape = parseParams(params);
						setParams(null);
					}

					if (roiShape != null) {
						// The shape is cast to Rectangle2D; parseParams always produces one, and
						// any other type throws into the catch below.
						getROICapable().add(new CvRectangularRoi.Rectangle((Rectangle2D) roiShape));
					} else {
						getLogger().log(Level.WARNING, "Rectangle Shape returned NULL.");
					}

				} catch (Exception exp) {
					getLogger().log(Level.WARNING, "Exception during the rectangular roi add", exp);
					getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
				}
			}
		} else {

			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
		}
	}

	/**
	 * Turns eight numbers into four points, clamps each one with getValidImagePoint, and returns
	 * their bounding box. Returns null after logging when there are not exactly eight values or a
	 * value is not numeric.
	 */
	private Shape parseParams(String[] args) {
		Shape shape = null;
		Point2D[] pts = null;

		if (args.length != 8) {
			getLogger().log(Level.WARNING, "Invalid Rectangular ROI arguments");
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		} else {
			try {
				Double[] dpts = new Double[8];
				for (int i = 0; i < args.length; i++) {
					dpts[i] = Double.parseDouble(args[i]);
				}
				pts = new Point2D[4];
				pts[0] = new Point2D.Double(dpts[0].doubleValue(), dpts[1].doubleValue());
				pts[1] = new Point2D.Double(dpts[2].doubleValue(), dpts[3].doubleValue());
				pts[2] = new Point2D.Double(dpts[4].doubleValue(), dpts[5].doubleValue());
				pts[3] = new Point2D.Double(dpts[6].doubleValue(), dpts[7].doubleValue());

				// convert get valid image point for this
				pts[0] = CvUtils.getValidImagePoint(pts[0], getROICapable());
				pts[1] = CvUtils.getValidImagePoint(pts[1], getROICapable());
				pts[2] = CvUtils.getValidImagePoint(pts[2], getROICapable());
				pts[3] = CvUtils.getValidImagePoint(pts[3], getROICapable());

				// Example: points (5,5), (30,5), (30,25), (5,25) give min (5,5) and max (30,25),
				// and so the rectangle (5, 5, 25, 20).
				double minX = pts[0].getX();
				double maxX = pts[0].getX();
				double minY = pts[0].getY();
				double maxY = pts[0].getY();
				for (int i = 1; i < 4; i++) {
					if (minX > pts[i].getX()) {
						minX = pts[i].getX();
					}
					if (maxX < pts[i].getX()) {
						maxX = pts[i].getX();
					}
					if (minY > pts[i].getY()) {
						minY = pts[i].getY();
					}
					if (maxY < pts[i].getY()) {
						maxY = pts[i].getY();
					}
				}
				// The int cast truncates, so a span of 19.9 gives a height of 19.
				int width = Math.abs((int) (maxX - minX));
				int height = Math.abs((int) (maxY - minY));
				shape = new Rectangle2D.Double(minX, minY, width, height);

			} catch (Exception e) {
				getLogger().log(Level.WARNING, "Invalid Rectangular ROI arguments", e);
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
		}
		return shape;
	}
}
